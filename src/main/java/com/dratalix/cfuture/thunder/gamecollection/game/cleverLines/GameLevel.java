/*
 * Holds the data of one level: the dots, the lines joining them and the color used for a dragged
 * dot. It only stores and returns these values with no checks, and the two lists are kept as
 * passed, so later edits by the caller show through here.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.cleverLines;

import java.util.List;

/**
 * 游戏关卡类
 */
public class GameLevel {

	// 所有的点
	private List<MDot> dots;
	// 所有的线
	private List<MLine> lines;
	// 拖动点的颜色
	private int dragColor;

	public GameLevel() {

	}

	public GameLevel(List<MDot> dots, List<MLine> lines, int dragColor) {
		this.dots = dots;
		this.lines = lines;
		this.dragColor = dragColor;
	}

	public List<MDot> getDots() {
		return dots;
	}

	public void setDots(List<MDot> dots) {
		this.dots = dots;
	}

	public List<MLine> getLines() {
		return lines;
	}

	public void setLines(List<MLine> lines) {
		this.lines = lines;
	}

	public int getDragColor() {
		return dragColor;
	}

	public void setDragColor(int dragColor) {
		this.dragColor = dragColor;
	}

	@Override
	public String toString() {
		return "GameLevel [dots=" + dots + ", lines=" + lines + ", dragColor="
				+ dragColor + "]";
	}

}
