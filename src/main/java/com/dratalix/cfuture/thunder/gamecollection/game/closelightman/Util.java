/*
 * Screen size helpers that read the default display, plus a cell size derived from the screen
 * height.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;
import android.view.WindowManager;

public class Util {

	//获取屏幕宽度
	 public static int getScreenWidth(Context context) {
		 
		 WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 return mWindowManager.getDefaultDisplay().getWidth();
		 
	 }

	//获取屏幕高度
	 public static int getScreenHeight(Context context) {
		 
		 WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 return mWindowManager.getDefaultDisplay().getHeight();
		 
	 }
	 
	 public static int getBoxWidth(Context context, int count, int margin) {
		 // Uses integer division; e.g. height 800, count 5 and margin 5 give 160 - 10 - 10 = 140.
		 return getScreenHeight(context) / count - margin * 2 - 10;
	 }
}
