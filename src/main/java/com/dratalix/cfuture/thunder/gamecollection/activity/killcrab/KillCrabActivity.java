package com.dratalix.cfuture.thunder.gamecollection.activity.killcrab;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

public class KillCrabActivity extends Activity {

	private KillCrabView mKillCrabView = null;
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init() must run first because it creates the view that setContentView receives.
		init();
		setContentView(mKillCrabView);
		ApplicationUtil.getInstance().addActivity(this);
	}

	private void init() {
		mKillCrabView = new KillCrabView(this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view pauses here for about 1.5 s while it stops its threads and sound.
		if(mKillCrabView != null){
			mKillCrabView.doGameOver();
		}
	}

}
