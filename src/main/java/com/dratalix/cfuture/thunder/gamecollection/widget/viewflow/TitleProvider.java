/*
 * Supplies the title text shown by the indicator for a page position.
 */
package com.dratalix.cfuture.thunder.gamecollection.widget.viewflow;

/**
 * 为TitleFlowIndicator提供每一页的标题
 */
public interface TitleProvider {

	public String getTitle(int position);
}
