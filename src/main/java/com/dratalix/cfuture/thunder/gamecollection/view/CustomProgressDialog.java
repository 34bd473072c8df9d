/*
 * Loading dialog built by createDialog, which applies the progress theme, sets the progress_dialog
 * layout and starts the round animation on its image. setMessage then fills in the caption and
 * returns the dialog so calls can be chained.
 */
package com.dratalix.cfuture.thunder.gamecollection.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;

/**
 * 加载中对话框: 旋转的图片与提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		// The content view has to be set first, because the image lookup on the next line searches
		// that content.
		dialog.setContentView(R.layout.progress_dialog);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_loading);
		imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_round));
		return dialog;
	}

	/**
	 * Depends on the layout set by createDialog; on a dialog built with the plain constructor the
	 * text view lookup finds nothing.
	 */
	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.textView_loading_msg)).setText(message);
		return this;
	}
}
