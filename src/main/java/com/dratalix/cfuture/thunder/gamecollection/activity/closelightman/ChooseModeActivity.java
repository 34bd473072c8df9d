/*
 * Shows the close-light-man mode chooser and starts CloseLightManActivity with the picked mode as
 * an int extra under GameMode.MODE, which that activity reads to set up its game. The activity
 * registers itself with ApplicationUtil after its layout is set, and finishes after any button
 * click.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.closelightman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 
 * ChooseModeActivity.java
 * Descp: 关掉灯的选择游戏模式Activity
 * 
 */
public class ChooseModeActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_light_man_choose_mode);
		init();
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	private void init() {
		// The background comes from a bitmap held in GameConstant.CloseLightMan, so it is shared
		// with other screens rather than loaded from resources here.
		findViewById(R.id.linearLayout_choose_model).setBackgroundDrawable(new BitmapDrawable(GameConstant.CloseLightMan.bitmap_choose_mode_bg));
	}

	//按钮点击事件
	public void onButtonClick(View view){
		// The same intent serves both buttons; only the mode extra differs.
		Intent intent = new Intent(this, CloseLightManActivity.class);
		switch (view.getId()) {
		//经典模式
		case R.id.choose_classic:
			intent.putExtra(GameConstant.CloseLightMan.GameMode.MODE, GameConstant.CloseLightMan.GameMode.MODE_CLASSIC);
			startActivity(intent);
			break;
		//关卡模式
		case R.id.choose_stage:
			intent.putExtra(GameConstant.CloseLightMan.GameMode.MODE, GameConstant.CloseLightMan.GameMode.MODE_STAGE);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Runs for every click, including ids that match neither case, so the chooser always
		// closes even when no game was started.
		finish();
	}
}
