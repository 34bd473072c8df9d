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
		// The view takes about 1.5 s to stop its threads and sound, so that runs on a thread of
		// its own and the main thread goes on.
		if(mKillCrabView != null){
			new Thread(new Runnable() {
				public void run() {
					mKillCrabView.doGameOver();
				}
			}).start();
		}
	}

}
