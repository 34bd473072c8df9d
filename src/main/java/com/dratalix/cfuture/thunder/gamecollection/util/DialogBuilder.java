/*
 * Two factories that fill a CustomDialog.Builder with a title, a message and two buttons and
 * return the Dialog from create(); neither of them shows it.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

/**
 * 
 * @ClassName: DialogBuilder.java
 * 
 */
public class DialogBuilder {
	
	
	/**
	 * @param context
	 * @return
	 * 自定义弹出窗
	 * ps:取消与确认按钮的回调函数传入了null
	 */
	public static Dialog newDialog(Context context){

		// Fixed placeholder texts are used, and both buttons get null listeners; what a click then
		// does rests with CustomDialog.Builder.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle("Custom title")
                .setMessage("Custom body")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Confirm", null);
        return customBuilder.create();
	}

	
	/**
	 * @param context
	 * @param title
	 * @param msg
	 * @param negativeName
	 * @param negative
	 * @param positiveName
	 * @param positive
	 * @return
	 * 自定义弹出框
	 */
	public static Dialog newDialog(Context context,String title,String msg,String negativeName,
			DialogInterface.OnClickListener negative,String positiveName,DialogInterface.OnClickListener positive){

		// Passes every argument through unchanged, so null names or listeners reach the builder as
		// given.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negativeName, negative)
                .setPositiveButton(positiveName, positive);
        return customBuilder.create();
	}
	
	
	
}
