/*
 * Wraps the game's background picture as a drawable with a movable origin that starts at (0, 0);
 * callers read the bitmap and the four edges, which are computed from that origin and the bitmap's
 * dimensions.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.HoldSmallRect;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;

/**
 * 按住小矩形游戏 图片背景
 *
 */
public class ImageBackground extends BitmapBase{
	private Bitmap image = null;
	//绘制位置
	private float draw_left = 0;
	private float draw_top = 0;
	public ImageBackground(){
		// This is taken from the shared constant at construction, so HoldSmallRect.bitmap_game_bg
		// must be loaded first; later reassigning that constant does not change this object's
		// bitmap.
		image = HoldSmallRect.bitmap_game_bg;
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
	public float getDrawBottom() {
		return draw_top + bitmapBase.getHeight();
	}

	@Override
	public float getDrawLeft() {
		return draw_left;
	}

	@Override
	public float getDrawRight() {
		return draw_left + bitmapBase.getWidth();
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
	
}
