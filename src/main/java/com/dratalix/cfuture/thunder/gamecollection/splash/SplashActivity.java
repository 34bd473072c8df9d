/*
 * Shows a run of splash images on a white frame, fading each one in, then opens the guide or the
 * game start screen and closes itself. onCreate sets up the Handler, the layout and the image
 * list, and only then does showSplash queue one delayed message per image plus a closing one. The
 * Handler swaps the image on what 0 and navigates on any other what.
 */
package com.dratalix.cfuture.thunder.gamecollection.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.GuideActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

	private FrameLayout frameLayout;
	private ImageView imageView;
	private List<SplashResource> mSplashParams;
	private Handler handler;
	private int mAnimationDuration = 2000;
	
	private SharedPreferences mSharedPreferences = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
		
		setContentView(createSplashLayout());
		
		addSplashResource();
		
		onSplash();
		
		showSplash();

	}
	
	private void init(){

		mSharedPreferences= this.getSharedPreferences(
				Public.SP_DATA, Context.MODE_PRIVATE);
		

		mSplashParams = new ArrayList<SplashResource>();
		// The no-argument Handler binds to the looper of the thread running onCreate, so
		// handleMessage runs on the UI thread, where touching imageView is allowed.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					int resId = msg.arg1;
					int startAlpha = msg.arg2;
					// arg2 carries the 0-10 step, so with the configured 2 each image fades from
					// 0.2 to full opacity.
					AlphaAnimation animation = new AlphaAnimation(converToAlpha(startAlpha), 1.0f);
					animation.setDuration(mAnimationDuration);
					imageView.setImageResource(resId);
					imageView.startAnimation(animation);
				}else{
					nextUI();//跳转
					SplashActivity.this.finish();
				}
				super.handleMessage(msg);
			}
		};
	}
	private View createSplashLayout(){
		//new content view
		frameLayout = new FrameLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(layoutParams);
		
		//setting background
		frameLayout.setBackgroundColor(getSplashScreenBackground());
		
		//new ImageView
		imageView = new ImageView(this);
		// The image keeps its own size and is centred.
		FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		imageViewLayoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(imageView,imageViewLayoutParams);
		
		return frameLayout;
	}
	
	private void addSplashResource(){
		mSplashParams.add(new SplashResource(R.drawable.presents, 1500, 2));
		mSplashParams.add(new SplashResource(R.drawable.game_store,1500,2));
	}
	
	
	
	//默认白色
	protected int getSplashScreenBackground(){
		return Color.WHITE;
	}
	
	/**
	 * 转换透明度
	 * @param step [0,10]
	 */
	private float converToAlpha(int step){
		// Clamps the step to 0..10 and then scales it: 2 gives 0.2, 15 gives 1.0 and -3 gives 0.0.
		return  (float)(Math.max(0, Math.min(step, 10))/10.0);
	}
	
	private void onSplash(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
			}
		}).start();
	}
	
	private void showSplash(){
		int sumLife = 0;
		// Index of the last image; the loop runs one step past it to queue the closing message, so
		// at least one resource is required, since that final step reads the last entry.
		int size = mSplashParams.size()-1;
		for(int i=0;i<=mSplashParams.size() ;i++){
			if(i <= size){
				if(i==0){
					// Delays add up from now: with the two 1500 ms entries, image 1 shows at 100
					// ms, image 2 at 1600 ms, and the closing message fires at 3100 ms.
					sumLife += 100; 
				}else{
					sumLife += mSplashParams.get(i-1).getLife();
				}
				Message message = new Message();
				message.what = 0;
				message.arg1 = mSplashParams.get(i).getImageResId();
				message.arg2 = mSplashParams.get(i).getStartAlpha();
				handler.sendMessageDelayed(message, sumLife);
			}else{
				sumLife += mSplashParams.get(size).getLife();
				Message message = new Message();
				message.what = 1;
				handler.sendMessageDelayed(message, sumLife);
				
			}
		}
	}

	private void nextUI(){
		// 判断 是否进入介绍 activity
		boolean isGuid = mSharedPreferences.getBoolean(
				Public.SP_NOTIC_GUIDE_AGAIN, true);
		// The flag defaults to true, so the guide opens whenever the preference has never been
		// written.
		if (isGuid) {
			startActivity(new Intent(this, GuideActivity.class));
		}else{
			startActivity(new Intent(this, GameInitActivity.class));
		}
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called: a first back press returns false, while every other
		// key, and a repeated back press, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return true;
	}
	
	
}
