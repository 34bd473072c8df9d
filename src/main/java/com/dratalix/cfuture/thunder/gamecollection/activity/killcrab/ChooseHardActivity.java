/*
 * Lets the player pick one of four difficulty buttons, writes the matching STEP value into
 * GameConstant.KillCrab, then starts KillCrabActivity and finishes itself.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.killcrab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 选择难度: 难度越高, 石头每次下落的步长越大
 */
public class ChooseHardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kill_crab_choose_hard);
		ApplicationUtil.getInstance().addActivity(this);
	}

	/**
	 * STEP is read when KillCrabView is built, so it is set before the game starts.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_hard_level_1:	// 简单
			GameConstant.KillCrab.STEP = 2;
			break;
		case R.id.button_hard_level_2:	// 普通
			GameConstant.KillCrab.STEP = 4;
			break;
		case R.id.button_hard_level_3:	// 困难
			GameConstant.KillCrab.STEP = 6;
			break;
		case R.id.button_hard_level_4:	// 噩梦
			GameConstant.KillCrab.STEP = 8;
			break;
		default:
			// An unknown button id leaves STEP at whatever value it already had.
			break;
		}
		// Finishing after starting the game keeps this chooser off the back stack.
		startActivity(new Intent(this, KillCrabActivity.class));
		finish();
	}
}
