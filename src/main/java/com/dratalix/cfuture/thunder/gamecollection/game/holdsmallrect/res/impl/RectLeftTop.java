/*
 * Holds the upper-left rectangle as blue and red crops of the shared sprite sheet, starting blue
 * at (20, 20). setBitmap picks the current crop by colour name, and the right and bottom edges add
 * that crop's size to the stored origin.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

public class RectLeftTop extends BitmapBase{
	public Bitmap image_blue = null;
	public Bitmap image_red = null;
	
	/**
	 * The blue crop's offset is x = 20 + 0 = 20, y = 15 + 3 = 18; the red crop uses the same y at
	 * x = 188, and both are RECT_LEFT_TOP_SIZE squares.
	 */
	private static final int MARGIN_LEFT_BLUE = 20+0;
	private static final int MARGIN_TOP_BLUE = 15+3;
	
	private static final int MARGIN_LEFT_RED = 188;
	private static final int MARGIN_TOP_RED = 15+3;
	
	//绘制位置
	private float draw_left  = 20;
	private float draw_top = 20;
	
	public RectLeftTop(){
		image_blue = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_BLUE, MARGIN_TOP_BLUE, (int)HoldSmallRect.RECT_LEFT_TOP_SIZE, (int)HoldSmallRect.RECT_LEFT_TOP_SIZE);
		image_red = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_RED, MARGIN_TOP_RED, (int)HoldSmallRect.RECT_LEFT_TOP_SIZE, (int)HoldSmallRect.RECT_LEFT_TOP_SIZE);
		bitmapBase = image_blue;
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
	public Bitmap getBitmap() {
		return bitmapBase;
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
		// This uses the current crop's width; for example, left 20 with a crop 60 px wide gives a
		// right edge of 80.
		return draw_left + bitmapBase.getWidth();

	}
	@Override
	public float getDrawBottom() {
		return draw_top + bitmapBase.getHeight();
	}
}
