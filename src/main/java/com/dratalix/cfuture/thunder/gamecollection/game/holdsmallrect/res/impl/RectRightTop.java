/*
 * Holds the upper-right rectangle as blue and red crops of the shared sprite sheet, starting blue
 * at (1350, 20). setBitmap selects the current crop by colour name, and the right and bottom edges
 * come from the origin plus that crop's size.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

public class RectRightTop extends BitmapBase{
	private Bitmap image_blue = null;
	private Bitmap image_red = null;
	
	/**
	 * Both crops start at x = 394; blue is at y = 15 + 3 = 18 and red at y = 15 + 79 = 94.
	 */
	private static final int MARGIN_LEFT_BLUE = 0+394;
	private static final int MARGIN_TOP_BLUE = 15+3;
	
	private static final int MARGIN_LEFT_RED = 394;
	private static final int MARGIN_TOP_RED = 15+79;
	
	
	//绘制位置
	private float draw_left  = 1350;
	private float draw_top = 20;
	
	public RectRightTop(){
		image_blue = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_BLUE, MARGIN_TOP_BLUE, (int)HoldSmallRect.RECT_RIGHT_TOP_WIDTH, (int)HoldSmallRect.RECT_RIGHT_TOP_HEIGHT);
		image_red = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_RED, MARGIN_TOP_RED, (int)HoldSmallRect.RECT_RIGHT_TOP_WIDTH, (int)HoldSmallRect.RECT_RIGHT_TOP_HEIGHT);
		bitmapBase = image_blue;
	}
	
	@Override
	public Bitmap getBitmap() {
		return bitmapBase;
	}

	@Override
	public void setBitmap(String type) {
		// Only "blue" and "red" change the current crop; any other string leaves it as is, and a
		// null type throws NullPointerException.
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
