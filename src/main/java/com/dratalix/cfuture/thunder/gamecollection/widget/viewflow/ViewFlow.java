/*
 * Frame layout that shows one adapter page at a time. setSelection replaces the only child with a
 * new view built by the adapter and tells the indicator, and move steps one page left or right and
 * slides the new page in from that side. The moving flag is true from the start of that slide
 * until its animation ends, so callers can ignore keys meanwhile. An adapter must be set before
 * any selection or move, since both ask it for a view.
 */
package com.dratalix.cfuture.thunder.gamecollection.widget.viewflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 一次显示适配器中的一页, 左右切换时滑动
 */
public class ViewFlow extends FrameLayout {

	private Adapter mAdapter = null;
	private int mCurrentPosition = 0;
	private boolean mMoving = false;
	private TitleFlowIndicator mIndicator = null;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		mAdapter = adapter;
		// Setting the adapter shows the given page at once.
		setSelection(initialPosition);
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public int getSelectedItemPosition() {
		return mCurrentPosition;
	}

	public void setFlowIndicator(TitleFlowIndicator indicator) {
		mIndicator = indicator;
		// Shows the current page's title immediately instead of waiting for the next switch.
		mIndicator.onSwitched(mCurrentPosition);
	}

	public boolean isMoving() {
		return mMoving;
	}

	/**
	 * 显示第position页
	 */
	public void setSelection(int position) {
		mCurrentPosition = position;
		// Passes no view to reuse, so the adapter builds a fresh page on every switch; the old
		// page is removed only after it.
		View page = mAdapter.getView(position, null, this);
		removeAllViews();
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (mIndicator != null) {
			mIndicator.onSwitched(position);
		}
	}

	/**
	 * 向左或向右切换一页
	 */
	public void move(int keyCode) {
		// Any key code other than left counts as a step to the right.
		int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
		// The position is not clamped here; in the center tests a left press on page 0 still
		// leaves page 0, so that limit comes from the caller.
		setSelection(mCurrentPosition + direction);
		mMoving = true;
		// Example: a right move on a 1080-pixel-wide view starts the new page at translationX 1080
		// and animates it to 0, so it enters from the right; a left move starts it at -1080.
		ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(0), "translationX", direction * getWidth(), 0);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mMoving = false;
			}
		});
		animator.start();
	}
}
