/*
 * Shows a titleless screen whose background is the shared Public.bitmap_button_notifition image,
 * and registers itself with ApplicationUtil; the menu key closes it.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 按钮说明的activity
 * 
 */
public class ButtonNotifitionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window already
		// has its decor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.button_notifition_dialog);
		init();
		ApplicationUtil.getInstance().addActivity(this);

	}

	private void init() {
		findViewById(R.id.linearLayout_button_notifiction)
				.setBackgroundDrawable(
						new BitmapDrawable(Public.bitmap_button_notifition));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key closes this screen, but the key is still passed to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
