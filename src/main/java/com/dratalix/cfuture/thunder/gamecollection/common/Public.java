/*
 * Holds process-wide static state that the app shares: cached bitmaps for the main screen and the
 * notification button, a font, the SharedPreferences file name and key, the screen size, and the
 * current user's name and id. recycle() releases only the graphics part of that state and leaves
 * the other fields as they are.
 */
package com.dratalix.cfuture.thunder.gamecollection.common;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * 重要的共用资源
 */
public class Public {
	
	// =================================充图=======================================
    /** 作为缓冲池的主界面使用到的图片 */
	public static Bitmap[] main_bitmap_list;
	/** 通知框的按钮 */
	public static Bitmap bitmap_button_notifition;

	public static void recycle() {
		if (FONT_FZWM != null) {
			FONT_FZWM = null;
		}
		// Each non-null entry is recycled, but the array and its slots are kept, so
		// main_bitmap_list must be filled again before its bitmaps are drawn.
		if (main_bitmap_list!=null) {
			for (Bitmap b : main_bitmap_list) {
				if (b != null)b.recycle();
			}
		}
		
		// The isRecycled check stops a second recycle, and nulling the field makes later calls
		// skip it.
		if (bitmap_button_notifition!=null&&!bitmap_button_notifition.isRecycled()) {
			bitmap_button_notifition.recycle();
			bitmap_button_notifition = null;
		}
	}
	
	// =================================共存数据====================================
	
	/** SharedPreferences的文件名称 */
	public static String SP_DATA = "data";
	
	// =================================SP的KEY的定义===========================================
	/** 是否再显示游戏教程 */
	public static final String SP_NOTIC_GUIDE_AGAIN = "sp_notic_guide_again";
	
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	// =================================字体====================================================
	public static Typeface FONT_FZWM = null;
	
	// =================================临时存取用户名====================================================
	public static String userName = null;
	public static Integer userId = null;
	
}
