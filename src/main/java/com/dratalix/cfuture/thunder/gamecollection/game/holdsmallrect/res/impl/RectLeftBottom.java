/*
 * Holds the lower-left rectangle in two colours, both cropped from the shared sprite sheet when
 * the object is built, and starts out blue at (20, 700). setBitmap swaps between the stored blue
 * and red crops, and the right and bottom edges follow the size of whichever crop is current.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

public class RectLeftBottom extends BitmapBase{
	
	private Bitmap image_blue = null;
	private Bitmap image_red = null;
	
	/**
	 * The blue and red crops share y = 375 and differ only in x, 45 versus 121.
	 */
	private static final int MARGIN_LEFT_BLUE = 45 ;
	private static final int MARGIN_TOP_BLUE = 375;
	
	private static final int MARGIN_LEFT_RED = 121 ;
	private static final int MARGIN_TOP_RED = 375;
	
	//绘制位置
	private float draw_left  = 20;
	private float draw_top = 700;

	public RectLeftBottom(){
		image_blue = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_BLUE, MARGIN_TOP_BLUE, (int)HoldSmallRect.RECT_LEFT_BOTTOM_WIDTH, (int)HoldSmallRect.RECT_LEFT_BOTTOM_HEIGHT);
		image_red = Bitmap.createBitmap(HoldSmallRect.bitmap_rects, MARGIN_LEFT_RED, MARGIN_TOP_RED, (int)HoldSmallRect.RECT_LEFT_BOTTOM_WIDTH, (int)HoldSmallRect.RECT_LEFT_BOTTOM_HEIGHT);
		bitmapBase = image_blue;
	}
	
	@Override
	public Bitmap getBitmap() {
		return bitmapBase;
	}

	@Override
	public void setBitmap(String type) {
		// Only the exact strings "blue" and "red" switch colour; any other string keeps the
		// current bitmap, and a null type throws NullPointerException.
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
