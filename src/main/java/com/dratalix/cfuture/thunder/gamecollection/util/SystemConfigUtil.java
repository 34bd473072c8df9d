/*
 * Makes an activity's window full-screen and without a title bar.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 
 * @ClassName: SystemConfigUtil.java
 * @Description: 系统设置 :例如，全屏等
 * 
 */

public class SystemConfigUtil {
	
	
	
	/**
	 * Call this before the activity's setContentView, since Android rejects requestWindowFeature
	 * once content has been added.
	 */
	public static void setProperty(Activity activity){
		
		
		  //全屏设置
        activity.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
	      //去掉窗体标题
	    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  }
}
