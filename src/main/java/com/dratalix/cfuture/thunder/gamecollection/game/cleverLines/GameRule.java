/*
 * Answers touch and win questions for the view. It hit-tests coordinates against the view's dot
 * list and checks the view's line list for a win, reading those fields directly on each call so it
 * always sees the current level. It also writes the view's win flag.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.cleverLines;

import com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines.ClevelLinesView;

import java.util.List;

/**
 * 游戏规则类
 */
public class GameRule {

	private ClevelLinesView gameSurfaceView = null;
	

	public GameRule(ClevelLinesView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	/**
	 * 判断点击的坐标是否包含在点中
	 */
	public MDot getTouchDot(float x, float y) {

		List<MDot> dots = gameSurfaceView.dots;
		MDot touchDot = null;
		// 遍历所有点
		for (MDot dot : dots) {

			// The hit area is the square of side twice the radius around the center, with open
			// bounds; e.g. a dot at (100,100) with radius 20 takes x and y strictly between 80 and
			// 120. The first match in list order wins.
			float left = dot.getX() - dot.getRadius();
			float right = dot.getX() + dot.getRadius();
			float top = dot.getY() - dot.getRadius();
			float bottom = dot.getY() + dot.getRadius();

			if (x < right && x > left && y > top && y < bottom) {
				touchDot = dot;
				break;
			}
		}
		return touchDot;
	}

	/**
	 * 滑动进入圆形范围再松开，取得选择的点
	 */
	public MDot getEnterDot(float x, float y, MDot preDot) {

		List<MDot> dots = gameSurfaceView.dots;
		MDot touchDot = null;
		// 遍历所有点
		for (MDot dot : dots) {

			float left = dot.getX() - dot.getRadius();
			float right = dot.getX() + dot.getRadius();
			float top = dot.getY() - dot.getRadius();
			float bottom = dot.getY() + dot.getRadius();

			if (x < right && x > left && y > top && y < bottom) {
				touchDot = dot;
				// preDot must not be null. A hit on preDot is skipped and the search goes on, so
				// null comes back if no other dot contains the point.
				if (!preDot.equals(touchDot)) {
					return touchDot;
				} else
					touchDot = null;
			}
		}
		return touchDot;
	}

	/**
	 * Returns true only when every line is linked, and an empty line list counts as won. The
	 * view's win flag is set only on that true path.
	 */
	public boolean isWinTheGame(){
		boolean isWin = true;
		for(MLine line:gameSurfaceView.lines){
			if(!line.isLink()){
				isWin = false;
				return isWin;
			}
		}
		gameSurfaceView.isGameWin = true;	//游戏赢了
		return isWin;
	}
}
