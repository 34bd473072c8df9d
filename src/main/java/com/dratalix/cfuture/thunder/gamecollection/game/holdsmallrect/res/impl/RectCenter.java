/*
 * Represents the small red rectangle at the game's centre, cut from the shared rectangle sprite
 * sheet and placed at an origin from HoldSmallRect constants; setBitmap switches the current
 * bitmap by colour name, and the edge getters measure whichever bitmap is current.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

/**
 * 按住小矩形入口游戏，中间红色的消除过程结束中点小矩形
 *
 */
public class RectCenter extends BitmapBase{
	private Bitmap image_red = null;
	private Bitmap image_yellow = null;
	//绘制位置
	private float draw_left  = HoldSmallRect.RECT_CENTER_MARGIN_LEFT;
	private float draw_top = HoldSmallRect.RECT_CENTER_MARGIN_TOP;
	public boolean isSafe = false;
	
	/**
	 * These give the pixel offset of the red crop inside HoldSmallRect.bitmap_rects: x = 87 + 150
	 * = 237, y = 151 + 64 = 215.
	 */
	private static final int MARGIN_LEFT_RED = 87+150;
	private static final int MARGIN_TOP_RED = 151+64;
	
	
	public RectCenter(){
		// createBitmap copies a RECT_CENTER_SIZE square starting at that offset; the square must
		// fit inside the sheet, or the call throws IllegalArgumentException.
		image_red = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_RED, MARGIN_TOP_RED, (int)HoldSmallRect.RECT_CENTER_SIZE, (int)HoldSmallRect.RECT_CENTER_SIZE);
		bitmapBase = image_red;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmapBase;
	}

	@Override
	public void setBitmap(String type) {
		if(type.equals("red")){
			bitmapBase = image_red;
		}else if(type.equals("yellow")){
			bitmapBase = image_yellow;
		}
	}

	@Override
	public float getDrawLeft() {
		return draw_left;
	}

	@Override
	public float getDrawTop() {
		return draw_top;
	}

	@Override
	public void setDrawLeft(float left) {
		draw_left = left;
		
	}

	@Override
	public void setDrawTop(float top) {
		draw_top = top;
		
	}

	@Override
	public float getDrawRight() {
		return draw_left + bitmapBase.getWidth();
	}
	@Override
	public float getDrawBottom() {
		return draw_top + bitmapBase.getHeight();
	}

}
