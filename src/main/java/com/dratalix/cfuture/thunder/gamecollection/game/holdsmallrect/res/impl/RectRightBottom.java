/*
 * Holds the lower-right rectangle as blue and red crops of the shared sprite sheet, starting blue
 * at (1350, 700). setBitmap selects the current crop by colour name; the edge getters read the
 * stored origin and add the current crop's width or height.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

public class RectRightBottom extends BitmapBase{
	
	private Bitmap image_blue = null;
	private Bitmap image_red = null;
	
	/**
	 * Both crops start at x = 343; blue sits at y = 15 + 360 = 375 and red at y = 15 + 437 = 452,
	 * in the same column of the sheet.
	 */
	private static final int MARGIN_LEFT_BLUE = 0+343;
	private static final int MARGIN_TOP_BLUE = 15+360;
	
	private static final int MARGIN_LEFT_RED = 343;
	private static final int MARGIN_TOP_RED = 15+437;
	
	//绘制位置
	private float draw_left  = 1350;
	private float draw_top = 700;
		
	public RectRightBottom(){
		// Each crop copies RECT_RIGHT_BOTTOM_WIDTH by RECT_RIGHT_BOTTOM_HEIGHT pixels and must fit
		// inside the sheet, or createBitmap throws IllegalArgumentException.
		image_blue = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_BLUE, MARGIN_TOP_BLUE, (int)HoldSmallRect.RECT_RIGHT_BOTTOM_WIDTH, (int)HoldSmallRect.RECT_RIGHT_BOTTOM_HEIGHT);
		image_red = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_RED, MARGIN_TOP_RED, (int)HoldSmallRect.RECT_RIGHT_BOTTOM_WIDTH, (int)HoldSmallRect.RECT_RIGHT_BOTTOM_HEIGHT);
		bitmapBase = image_blue;
	}
	
	@Override
	public Bitmap getBitmap() {
		return bitmapBase;
	}

	@Override
	public void setBitmap(String type) {
		if(type.equals("blue")){
			bitmapBase = image_blue;
		}else if(type.equals("red")){
			bitmapBase = image_red;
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
