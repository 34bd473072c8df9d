/*
 * Moves one small rect diagonally on its own thread, bouncing at the play area's edges, and reacts
 * when it touches the center rect held by the SmallRectView. Each unpaused pass tests for a hit,
 * steps the rect by the shared speed on both axes and sleeps 10 ms. The pause flag and center rect
 * belong to the view and are read across threads, and stopThread clears a volatile flag so the
 * loop exits.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.impl;

import com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect.SmallRectView;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.ThreadBase;

public class MoveRectThread extends ThreadBase {
	
	/**
	 * 方块线程，每个方块拥有一个
	 */
	private BitmapBase rect = null;
	/**
	 * 主窗口的引用
	 */
	private SmallRectView gameSurfaceView = null;

	/**
	 * Horizontal direction: true steps right, false steps left; move() flips it at the edges.
	 */
	private boolean isPlusX = false;
	private boolean isPlusY = false;
	
	/**
	 * Volatile so a stopThread call from another thread is seen by this loop on its next check.
	 */
	public volatile boolean flag = true;

	public MoveRectThread() {
	}

	public MoveRectThread(SmallRectView gameSurfaceView, BitmapBase rect,
			boolean isPlusX, boolean isPlusY) {
		super();
		this.gameSurfaceView = gameSurfaceView;
		this.rect = rect;
		this.isPlusX = isPlusX;
		this.isPlusY = isPlusY;
	}

	@Override
	public void run() {
		while (flag) {
			if (!gameSurfaceView.isGamePause) {
				// isSafe() returns false on overlap, so this branch handles a hit: it paints the
				// rect red, stops all threads, and posts HANDLER_NEXT_LEVEL. move() still runs once
				// more in the same pass.
				if (!isSafe()) {
					rect.setBitmap("red");
					gameSurfaceView.stopAllThread();
					gameSurfaceView.mHandler.sendEmptyMessage(SmallRectView.HANDLER_NEXT_LEVEL);
				}

				move();
				try {
					// With speed 3, each axis moves 3 units per pass, about 300 units per second
					// given this 10 ms pause.
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	/**
	 * 判断小方块的任一角是否落在中心方块内，落在其内时返回false，否则返回true
	 */
	private boolean isSafe( ) {
		boolean bReturn = false;
		float rLeft = rect.getDrawLeft();
		float rRight = rect.getDrawRight();
		float rTop = rect.getDrawTop();
		float rBottom = rect.getDrawBottom();
		
		float rcLeft = gameSurfaceView.rectCenter.getDrawLeft();
		float rcRight = gameSurfaceView.rectCenter.getDrawRight();
		float rcTop = gameSurfaceView.rectCenter.getDrawTop();
		float rcBottom = gameSurfaceView.rectCenter.getDrawBottom();
		synchronized(gameSurfaceView.rectCenter){
			// Only the four corners are tested, with strict bounds. Center 100..200 on both axes
			// and a rect at left 190, top 50, bottom 110: the bottom-left corner (190,110) lies
			// inside, so it counts as a hit.
			if((rLeft > rcLeft && rLeft < rcRight && rTop > rcTop && rTop < rcBottom)
					|| (rRight > rcLeft && rRight <rcRight && rTop > rcTop && rTop <rcBottom)
					|| (rLeft > rcLeft && rLeft < rcRight && rBottom > rcTop && rBottom < rcBottom)
					|| (rRight > rcLeft && rRight < rcRight && rBottom > rcTop && rBottom < rcBottom)){
				bReturn = false;
			}else{
				bReturn = true;
			}
			return bReturn;
		}
	}

	private void move( ) {
		float speed = GameConstant.HoldSmallRect.speed;
		float left = rect.getDrawLeft();
		float top = rect.getDrawTop();
		float right = left + rect.getBitmap().getWidth();
		float bottom = top + rect.getBitmap().getHeight();
		// Direction flips before the step, so the rect turns once its next step would reach
		// RECT_LINE_BOTTOM on the right or 0 on the left; speed 5 and left 2 give -3, so it heads
		// right and left becomes 7.
		if (right + speed >= GameConstant.HoldSmallRect.RECT_LINE_BOTTOM) {
			isPlusX = false;
		} else if (left - speed <= 0) {
			isPlusX = true;
		}
		if (bottom + speed >= Public.SCREEN_HEIGHT) {
			isPlusY = false;
		} else if (top - speed <= 0) {
			isPlusY = true;
		}
		if (isPlusX && isPlusY) {
			rect.setDrawLeft(left + speed);
			rect.setDrawTop(top + speed);
		} else if (!isPlusX && isPlusY) {
			rect.setDrawLeft(left - speed);
			rect.setDrawTop(top + speed);
		} else if (isPlusX && !isPlusY) {
			rect.setDrawLeft(left + speed);
			rect.setDrawTop(top - speed);
		} else if (!isPlusX && !isPlusY) {
			rect.setDrawLeft(left - speed);
			rect.setDrawTop(top - speed);
		}
	}

	@Override
	public void stopThread() {
		flag = false;
	}

}
