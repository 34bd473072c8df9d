/*
 * Maps a colour name or a '#'-prefixed hex string to an Android colour int.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import android.graphics.Color;

/**
 * 
 * @ClassName: ColorFactory.java
 * @Description:简单快捷的获取一个颜色
 * 
 */

public class ColorFactory {
	
	private final static String RED = "red";
	private final static String BLUE = "blue";
	private final static String BLACK = "black";
	private final static String WHITE = "white";
	private final static String YELLOW = "yellow";
	private final static String GREEN = "green";
	private final static String CYAN = "cyan";
	

	/**
	 * 返回指定的颜色,可选颜色如下<br>
	 * red/blue/black/white/yellow/green/cyan<br>
	 * 也可以类似 #8848ac格式得颜色
	 * 
	 * @param color
	 * @return color
	 */
	public static int getColor(String color) {
		int _color = 0;

		// Names match without regard to case, so "Red" works; a null argument throws
		// NullPointerException here.
		if (color.equalsIgnoreCase(YELLOW)) {
			_color = Color.YELLOW;
		} else if (color.equalsIgnoreCase(RED)) {
			_color = Color.RED;
		} else if (color.equalsIgnoreCase(BLUE)) {
			_color = Color.BLUE;
		} else if (color.equalsIgnoreCase(BLACK)) {
			_color = Color.BLACK;
		} else if (color.equalsIgnoreCase(WHITE)) {
			_color = Color.WHITE;
		} else if (color.equalsIgnoreCase(GREEN)) {
			_color = Color.GREEN;
		} else if (color.equalsIgnoreCase(CYAN)) {
			_color = Color.CYAN;
		} else {
			// Anything else is cut from its first '#', so "c#8848ac" parses as #8848ac; without a
			// '#', indexOf gives -1 and substring throws, and bad hex makes parseColor throw
			// IllegalArgumentException.
			_color = Color.parseColor(color.substring(
					color.indexOf('#'), color.length()));
		}

		return _color;
	}
}
