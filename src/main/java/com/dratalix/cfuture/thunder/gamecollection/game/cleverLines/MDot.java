/*
 * Holds one dot of the line game: its circle center and radius, the color drawn now, the two
 * colors it can show when unlinked or linked, a linked flag and an optional marker bitmap for a
 * start or end point. Radius and the two palette colors are set only through the full constructor
 * and are read-only afterwards. Position, shown color, linked flag and bitmap can be changed later
 * through their setters.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.cleverLines;

import android.graphics.Bitmap;

/**
 * 
 * 点实体类
 * 
 */
public class MDot {

	// 圆心x坐标
	private float x;
	// 圆心y坐标
	private float y;
	// 半径
	private float radius;
	// 显示的颜色
	private int showColor;
	// 未连接情况下的颜色
	private int normalColor;
	// 连接成功的颜色
	private int linkColor;
	// 是否连接
	private boolean isLink;
	// 起点或终点的标记图片
	private Bitmap img;

	/**
	 * Leaves every number at zero, the flag false and the bitmap null, so radius and palette
	 * colors stay zero for dots built this way.
	 */
	public MDot() {

	}

	public MDot(float x, float y, float radius, int showColor, int normalColor,
			int linkColor, boolean isLink, Bitmap img) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.showColor = showColor;
		this.normalColor = normalColor;
		this.linkColor = linkColor;
		this.isLink = isLink;
		this.img = img;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getRadius() {
		return radius;
	}

	public int getShowColor() {
		return showColor;
	}

	public void setShowColor(int showColor) {
		this.showColor = showColor;
	}

	public int getNormalColor() {
		return normalColor;
	}

	public int getLinkColor() {
		return linkColor;
	}

	public void setLink(boolean isLink) {
		this.isLink = isLink;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}
}
