/*
 * Counts unpaused seconds in the view's time and raises the shared speed by one every
 * timeToPulsSpeed seconds; MoveRectThread reads that speed each step, so rects speed up as play
 * goes on.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.impl;

import com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect.SmallRectView;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.ThreadBase;

/**
 * 时间累加、速度累加
 */

public class TimeControlThread extends ThreadBase {
	
	public volatile boolean flag = true;
	
	private SmallRectView gameSurfaceView;
	
	public TimeControlThread(SmallRectView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	@Override
	public void run() {
		while (flag) {
			if (!gameSurfaceView.isGamePause) {
				gameSurfaceView.time++;
				// With timeToPulsSpeed 10, speed rises at time 10, 20, 30.
				if (gameSurfaceView.time % gameSurfaceView.timeToPulsSpeed == 0) {
					GameConstant.HoldSmallRect.speed += 1;
				}

				try {
					// Sleeping after the increment means time becomes 1 right at start.
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void stopThread() {
		flag = false;
	}

}
