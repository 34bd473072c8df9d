/*
 * Shows a four-page swipe guide in a ViewPager, with each page's background decoded from asset
 * images. Three plain pages come first, then a finish page with a checkbox and a button. Pressing
 * the button stores false under Public.SP_NOTIC_GUIDE_AGAIN in the SP_DATA preferences if the box
 * is checked. It then closes and opens GameInitActivity with no extra, so the main screen loads.
 * The adapter serves the views built once in initView instead of inflating them per position.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.util.BitmapUtil;

import java.util.LinkedList;
import java.util.List;

public class GuideActivity extends Activity{
	
	/**
	 * Has to equal the number of views initView adds (three plus the finish page); getCount
	 * returns it and instantiateItem indexes mViewList with positions below it.
	 */
	private static final int VIEW_COUNT = 4;
	
	private AssetManager mAssetManager = null;
	private LayoutInflater mLayoutInflater = null;
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	private ViewPager mViewPager = null;
	private List<View> mViewList = null;
	private CheckBox mcheckBox_is_notice_agian = null;
	private ImageButton imageButton_guide_finish = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main);
        init();
    }
	
	private void init(){
		mAssetManager = getAssets();
		mLayoutInflater = getLayoutInflater();
		mSharedPreferences = getSharedPreferences(Public.SP_DATA, MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		
		initView();
		mViewPager.setAdapter(new ViewPagerAdapter());
	}
	
	private void initView(){
		mViewList = new LinkedList<View>();
		
		String prefix = "res/guide/img/";
		View tempView = null;
		// Pages use 1-based file names, so i from 0 to 2 reads guide_page_1.jpg to
		// guide_page_3.jpg.
		for(int i = 0; i < 3; i ++){
			tempView = mLayoutInflater.inflate(R.layout.guide_view_pager, null);
			tempView.findViewById(R.id.linearLayout_guide).setBackgroundDrawable(
					new BitmapDrawable(
						BitmapUtil.getBitmap(mAssetManager, prefix + "guide_page_" + (i + 1) + ".jpg")
				));
			mViewList.add(tempView);
		}
		
		tempView = mLayoutInflater.inflate(R.layout.guide_view_pager_finish, null);
		tempView.findViewById(R.id.linearLayout_guide_finish_page).setBackgroundDrawable(
				new BitmapDrawable(
					BitmapUtil.getBitmap(mAssetManager, prefix + "guide_page_4.jpg")
			));
		
		// Looked up in the finish page's own view, which is not yet attached to the Activity
		// layout.
		mcheckBox_is_notice_agian = (CheckBox)tempView.findViewById(R.id.checkBox_is_notice_agian);
		
		imageButton_guide_finish = (ImageButton)tempView.findViewById(R.id.imageView_guide_finish);
		imageButton_guide_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a checked box writes; if unchecked, whatever value is already stored stays
				// as it is.
				if(mcheckBox_is_notice_agian.isChecked()){
					mEditor.putBoolean(Public.SP_NOTIC_GUIDE_AGAIN, false);
					mEditor.commit();
				}
				finish();
				// No INTENT_TYPE extra is set, so GameInitActivity falls back to INIT_DEFAULT and
				// loads the main screen.
				startActivity(new Intent(GuideActivity.this, GameInitActivity.class));
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
		
		// Added last so the finish page sits at position 3, after the three plain pages.
		mViewList.add(tempView);
	}
	
	/**
	 * 自定义的ViewPager适配器
	 */
	final class ViewPagerAdapter extends PagerAdapter{

		// 返回ViewPager中View的数量
		@Override
		public int getCount() {
			return VIEW_COUNT;
		}

		// 判断View是否是Object
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so a plain identity
			// check matches them.
			return view == object;
		}

		// 初始化View
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(mViewList.get(position),0);
            // The same view is added to the pager and returned as its key, which isViewFromObject
            // relies on.
            return mViewList.get(position);
		}

		// 销毁View
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(mViewList.get(position));
		}
		
		@Override
		public void finishUpdate(View container) {}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		/**
		 * Returning null means the pager keeps no adapter state; the pages are rebuilt by initView
		 * when the Activity is created.
		 */
		@Override
		public Parcelable saveState() {return null;}

		@Override
		public void startUpdate(View container) {}
	}
}
