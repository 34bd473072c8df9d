/*
 * Reads the requested level from the launching intent, defaulting to 1, and builds the game view
 * for it with this activity as context. It shows that view and registers the activity with
 * ApplicationUtil.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

public class CleverLinesActivity extends Activity {

	private ClevelLinesView mClevelLinesView = null;
	public int now_level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
		setContentView(mClevelLinesView);
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化工作
	 */
	private void init() {
		now_level = getIntent().getIntExtra(GameConstant.ClevelLines.INTENT_NOW_LEVEL, 1);
		mClevelLinesView = new ClevelLinesView(this, now_level);
	}
}
