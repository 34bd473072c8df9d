/*
 * Holds the bottom border line of the hold-the-small-rectangle entry game as one fixed bitmap plus
 * a movable draw origin; the right and bottom edges are derived from that origin and the bitmap's
 * size.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

/**
 * 按住小矩形入口游戏，底部border
 *
 */
public class BottomLine extends BitmapBase{
	
	//绘制位置
		private float draw_left = HoldSmallRect.RECT_LINE_BOTTOM;
		private float draw_top = 0;
	
	/**
	 * This is read when the object is built, so HoldSmallRect.bitmap_line must be loaded first;
	 * field initialisers run before the constructor body copies it into bitmapBase.
	 */
	private Bitmap image = HoldSmallRect.bitmap_line;
	
	public BottomLine(){
		bitmapBase = image;
		
		
	}

	@Override
	public Bitmap getBitmap() {
		return bitmapBase;
	}

	@Override
	public void setBitmap(String type) {
		
	}
	@Override
	public void setDrawLeft(float left){
		draw_left = left;
	}
	
	@Override
	public float getDrawLeft(){
		return draw_left;
	}

	@Override
	public float getDrawRight() {
		return draw_left + bitmapBase.getWidth();
	}
	
	@Override
	public void setDrawTop(float mTop){
		draw_top = mTop;
	}
	
	@Override
	public float getDrawTop(){
		return draw_top ;
	}
	
	@Override
	public float getDrawBottom() {
		return draw_top + bitmapBase.getHeight();
	}

}
