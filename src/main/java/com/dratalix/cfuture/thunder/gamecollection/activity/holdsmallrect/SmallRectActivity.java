/*
 * Hosts the hold-the-small-rect game: it builds a SmallRectView as its whole content and registers
 * itself with ApplicationUtil. It then passes lifecycle changes on to the view's pause flag and to
 * its thread shutdown.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

public class SmallRectActivity extends Activity {

	private SmallRectView mSmallRectView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
        init();
        
        setContentView(this.mSmallRectView);
        
        //管理activity
        ApplicationUtil.getInstance().addActivity(this);
    }
    
    private void init()
    {
    	this.mSmallRectView = new SmallRectView(this);
    }

	/***
	 * 暂停游戏业务
	 */
	@Override
	protected void onResume() {
		if(this.mSmallRectView.isGamePause)
		{
			this.mSmallRectView.isGamePause = false;
			// Focus is set again so the view receives key events after resuming.
			this.mSmallRectView.setFocusable(true);
		}
		super.onResume();
	}

	/***
	 * 暂停游戏业务
	 */
	@Override
	protected void onPause() {
		if(!this.mSmallRectView.isGamePause)
		{
			this.mSmallRectView.isGamePause = true;
		}
		super.onPause();
	}

	/***
	 * 游戏结束后，线程停止
	 */
	@Override
	protected void onStop() {
		if(this.mSmallRectView != null)
		{
			// Stops the mover, timer and draw threads each time the activity stops being visible.
			this.mSmallRectView.stopAllThread();
		}
		super.onStop();
	}
	
    
}
