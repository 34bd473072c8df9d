/*
 * Hosts the snake board and its status text from the layout, puts the game in READY and gives the
 * board key focus. When leaving, it pauses a running game, and on destroy it stops the board's
 * ticks and sound.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.snake;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 贪吃蛇: 棋盘 R.id.snake, 状态文字 R.id.text
 */
public class SnakeActivity extends Activity {

	private SnakeView mSnakeView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snake_layout);
		init();
		ApplicationUtil.getInstance().addActivity(this);
	}

	private void init() {
		mSnakeView = (SnakeView) findViewById(R.id.snake);
		mSnakeView.setTextView((TextView) findViewById(R.id.text));
		// The status TextView must be set before setMode, because setMode writes to it.
		mSnakeView.setMode(SnakeView.READY);
		// The board needs focus to receive the key events that start and steer the game.
		mSnakeView.requestFocus();
	}

	/**
	 * 离开界面时暂停游戏
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mSnakeView.mMode == SnakeView.RUNNING) {
			mSnakeView.setMode(SnakeView.PAUSE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSnakeView != null) {
			// Stops the tick chain and the sound player.
			mSnakeView.doGameOver();
		}
	}

}
