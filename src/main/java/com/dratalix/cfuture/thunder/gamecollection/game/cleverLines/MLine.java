/*
 * Holds one line between two dots with its stroke width, three colors (the one shown now, the
 * unlinked one and the linked one) and a linked flag. The win check reads the flag, and nothing
 * here ties the shown color to the flag.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.cleverLines;

/**
 * 
 * 线实体类
 * 
 */
public class MLine {

	// 开始点
	private MDot startDot;
	// 结束点
	private MDot endDot;
	// 线的宽度
	private float strokeWidth;
	// 显示的颜色
	private int showColor;
	// 未连接情况下的颜色
	private int normalColor;
	// 连接成功的颜色
	private int linkColor;
	// 是否连接
	private boolean isLink;

	public MLine() {

	}

	/**
	 * The dots are stored by reference, so moving a dot moves this line's ends too. showColor is
	 * taken as given and is not picked from isLink.
	 */
	public MLine(MDot startDot, MDot endDot, float strokeWidth, int showColor,
			int normalColor, int linkColor, boolean isLink) {
		this.startDot = startDot;
		this.endDot = endDot;
		this.strokeWidth = strokeWidth;
		this.showColor = showColor;
		this.normalColor = normalColor;
		this.linkColor = linkColor;
		this.isLink = isLink;
	}

	public MDot getStartDot() {
		return startDot;
	}

	public void setStartDot(MDot startDot) {
		this.startDot = startDot;
	}

	public MDot getEndDot() {
		return endDot;
	}

	public void setEndDot(MDot endDot) {
		this.endDot = endDot;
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

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}

	public int getLinkColor() {
		return linkColor;
	}

	public void setLinkColor(int linkColor) {
		this.linkColor = linkColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public boolean isLink() {
		return isLink;
	}

	/**
	 * Changes only the flag, so showColor must be updated separately.
	 */
	public void setLink(boolean isLink) {
		this.isLink = isLink;
	}
}
