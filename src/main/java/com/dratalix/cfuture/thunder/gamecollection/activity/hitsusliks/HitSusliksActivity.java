/*
 * Hosts the whack-a-mole view as the whole screen, registers the activity with ApplicationUtil,
 * and on destroy stops the view's step timer so no posted steps keep running.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.hitsusliks;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 打地鼠
 */
public class HitSusliksActivity extends Activity {

	private HitSusliksView mHitSusliksView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setContentView(mHitSusliksView);
		ApplicationUtil.getInstance().addActivity(this);
	}

	private void init() {
		mHitSusliksView = new HitSusliksView(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止出洞与动画的计时
		if(mHitSusliksView != null){
			mHitSusliksView.stopGame();
		}
	}

}
