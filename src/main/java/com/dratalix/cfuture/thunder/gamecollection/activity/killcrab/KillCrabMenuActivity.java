/*
 * Shows the menu for the crab game over a background bitmap held in GameConstant. Its start button
 * opens the difficulty choice, and its exit button closes only this menu.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.killcrab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

public class KillCrabMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kill_crab_menu);
		init();
		ApplicationUtil.getInstance().addActivity(this);
	}

	private void init() {
		// The background bitmap comes from GameConstant.KillCrab, so it must be loaded before this
		// activity is created.
		findViewById(R.id.linear_layout_menu).setBackgroundDrawable(new BitmapDrawable(GameConstant.KillCrab.bitmap_menu_bg));
	}

	/**
	 * Start opens ChooseHardActivity and does not finish this menu, so going back returns here.
	 */
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_start_game:
        	Intent intent= new Intent(this, ChooseHardActivity.class);  
            startActivity(intent);
            break;
        case R.id.button_exit_game:
        	finish();
            break;
        default:
            break;
        }
    }
	
}
