/*
 * Shows the Tetris view as the whole screen and registers the activity with ApplicationUtil. It
 * pauses the game when the screen is left and frees the view's timer and sounds on destroy.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.tetris;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 俄罗斯方块, 先显示菜单
 */
public class TetrisActivity extends Activity {

	private TetrisView mTetrisView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setContentView(mTetrisView);
		ApplicationUtil.getInstance().addActivity(this);
	}

	private void init() {
		mTetrisView = new TetrisView(this);
	}

	/**
	 * 离开界面时暂停游戏, 回来后可从菜单继续
	 */
	@Override
	protected void onPause() {
		// The pause runs before super.onPause, so the fall timer is already stopped when the
		// activity pauses.
		mTetrisView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTetrisView != null) {
			// Stops the fall timer and releases the sound player.
			mTetrisView.free();
		}
	}
}
