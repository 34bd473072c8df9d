/*
 * Text view that shows the current page's title: the page flow calls onSwitched with the new
 * position and the view asks its title provider for the text.
 */
package com.dratalix.cfuture.thunder.gamecollection.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示ViewFlow当前页的标题
 */
public class TitleFlowIndicator extends TextView {

	private TitleProvider titleProvider = null;

	public TitleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleProvider(TitleProvider provider) {
		titleProvider = provider;
	}

	/**
	 * ViewFlow切换到某一页时调用
	 */
	public void onSwitched(int position) {
		// Before a provider is set, a switch leaves the text as it was.
		if (titleProvider != null) {
			setText(titleProvider.getTitle(position));
		}
	}
}
