/*
 * Tracks which cell of a box grid is selected by row and column, and draws the selector bitmap
 * over that cell's rectangle. The grid is indexed [row][col] and must be at least col wide and row
 * tall.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

public class Selector {

	private static Paint paint;

	static {
		if (paint == null) {
			paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}
	private Bitmap selector;

	private int mCol = 0;
	private int mRow = 0;
	private Box[][] mBoxes = null;
	private int nowSelCol = 0;
	private int nowSelRow = 0;

	public Selector(Context context, Box[][] boxes, int col, int row) {
		mBoxes = boxes;
		mCol = col;
		mRow = row;
		// The field is always null here, so the bitmap is read from GameConstant on each
		// construction.
		if(selector == null) {
			selector = GameConstant.CloseLightMan.bitmap_selector;
		}
	}
	

	public void drawSelector(Canvas canvas) {
		Rect rect = mBoxes[nowSelRow][nowSelCol].getRect();
		canvas.drawBitmap(selector, null, rect, paint);
	}
	
	public Box getSelBox() {
		return mBoxes[nowSelRow][nowSelCol];
	}

	public int getNowSelCol() {
		return nowSelCol;
	}

	public void setNowSelCol(int nowSelCol) {
		// Out-of-range values are ignored; e.g. with 5 columns, 5 or -1 leaves the column
		// unchanged.
		if(nowSelCol < mCol && nowSelCol >= 0) {
			this.nowSelCol = nowSelCol;
		}
	}

	public int getNowSelRow() {
		return nowSelRow;
	}

	public void setNowSelRow(int nowSelRow) {
		if(nowSelRow < mRow && nowSelRow >= 0) {
			this.nowSelRow = nowSelRow;
		}
	}

	
	
}
