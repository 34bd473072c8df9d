/*
 * One light cell of the grid. It keeps its screen rectangle, its on or off state and the bitmap
 * for that state, and it can hit-test a point with open bounds. Size, paint and both bitmaps are
 * static and shared by all boxes.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

public class Box {
	/**
	 * width and height must be set before any box is built, since the constructor reads them.
	 */
	public static int height;		//高
	public static int width;		//宽
	private static Paint paint;

	private Rect rect;
	private boolean isOn = true;
	private Bitmap lightStatus;
	private static Bitmap lightOn;  //状态
	private static Bitmap lightOff; //状态
	
	static {
		if (paint == null) {
			paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}
	
	/**
	 * The bitmaps are taken from GameConstant for every box, because the game center recycles
	 * them and the loading screen loads new ones.
	 */
	private Box(Context context) {
		// Each new box reloads the shared bitmaps, so all boxes draw the latest ones.
		lightOn = GameConstant.CloseLightMan.bitmap_light_on;
		lightOff = GameConstant.CloseLightMan.bitmap_light_off;
		
	}
	//row,col 行，列，margin：间隙
	public Box(Context context, int row, int col, int margin) {
		this(context);
		
		rect = new Rect();
		// Each cell takes its width plus a margin on both sides; e.g. margin 5, width 100 and col
		// 2 give left = ALGIN_CENTER + 225. Row 1 with height 100 gives top 115 and bottom 215.
		rect.left = GameConstant.CloseLightMan.ALGIN_CENTER + margin + (margin * 2 + Box.width) * col;
		rect.right = rect.left + Box.width;
		rect.top = (margin * 2 + Box.height) * row + margin;
		rect.bottom = rect.top + Box.height;
	}
	
	public boolean isOn() {
		return isOn;
	}
	
	public void setLightOn() {
		isOn = true;
		// drawLight needs setLightOn or setLightOff called first, because lightStatus starts
		// unset.
		lightStatus = lightOn;
	}
	public void setLightOff() {
		isOn = false;
		lightStatus = lightOff;
	}
	
	public void changeState() {
		if(isOn) {
			setLightOff();
		} else {
			setLightOn();
		}
	}
	
	public boolean inBox(int x, int y) {
		return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom;
	}
	
	public void drawLight(Canvas canvas) {
		canvas.drawBitmap(lightStatus, null, rect, paint);
	}

	public Rect getRect() {
		return rect;
	}
	
	
}
