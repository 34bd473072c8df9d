/*
 * Abstract contract for every drawable block of the hold-small-rect game: a subclass picks its
 * current bitmap from a type string and reports the four edges of the rectangle it is drawn in.
 * Only the left and top edges can be set through this contract. The public isDraw flag starts true
 * and can be cleared to mark a block as not to be drawn.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res;

import android.graphics.Bitmap;

/**
 * 按住小矩形游戏中所有可绘制块的基类
 */
public abstract class BitmapBase {

	// 当前绘制的图片
	protected Bitmap bitmapBase = null;
	// 是否绘制
	public boolean isDraw = true;

	public abstract Bitmap getBitmap();

	public abstract void setBitmap(String type);

	public abstract float getDrawLeft();

	public abstract float getDrawTop();

	public abstract float getDrawRight();

	public abstract float getDrawBottom();

	public abstract void setDrawLeft(float left);

	public abstract void setDrawTop(float top);
}
