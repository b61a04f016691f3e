/*
 * A ViewPager that pulls the user back to the current page when a finger drag goes past page 1 or
 * page 2. It records the finger's start x on down, both in onTouch and in onInterceptTouchEvent.
 * On up it passes the horizontal change to scrollBy, which may start a short delayed
 * setCurrentItem. Every dispatched touch also restarts the host BaseActivity's launcher timeout,
 * unless the app list has been clicked. setViewHeight sizes the pager from a shared height lookup.
 */
package com.bratevo.hcmandroid.settings.launcherview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;

import kr.co.dallavex.hcmandroid.DBParser;

public class PagerView extends ViewPager implements View.OnTouchListener {

	private Context context;
	private int m_iX;
	private int mCount = 0;
	/**
	 * The delay, in milliseconds, before the snap-back is posted to the UI thread.
	 */
	private final int DELAY_FLICKING = 10;
	/**
	 * Read once while the object is being built, and not updated by the code here. scrollBy reads
	 * the live page into its own local variable instead.
	 */
	public int currentItem = getCurrentItem();
	public Handler m_handler = null;

	TextView text;
	ImageView view_page1, view_page2;
	RelativeLayout ly;

	public PagerView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		setOnTouchListener(this);
		init();

	}

	private void init() {
	}

	public void setOrientation(int orientation, boolean isTablet, int nSubCategory) {
	}

	public void setOrientationPhone(int orientation, boolean isTablet, int nSubCategory) {
	}

	public void setOrientationTablet(int orientation, boolean isTablet, int nSubCategory) {
	}

	/**
	 * Snaps back to the current page when dragged past page 1 or page 2.
	 */
	@Override
	public void scrollBy(int x, int y) {
		int currentItem = getCurrentItem();
		// This override does not call super, so a call here never scrolls. It only decides whether
		// to snap back. Example: on page 1 with x = -100 (a drag to the right), bLimit is true and
		// page 1 is set again.
		boolean bLimit = (currentItem == 1 && x < 0) || (currentItem == 2 && x > 0);

		if (bLimit)
			doElastic(currentItem);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			m_iX = (int) event.getX();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			int iUpX = (int) event.getX();

			// Start x minus end x: positive for a drag to the left, negative for a drag to the
			// right. Example: down at 300 and up at 400 gives -100.
			scrollBy(m_iX - iUpX, -1);

		}

		return false;
	}

	/**
	 * Simulate elastic scrolling.
	 */
	private void doElastic(final int currentItem) {
		// Sleeps on a background thread and then sets the page on the UI thread with smooth
		// scrolling. This needs the context to be an Activity.
		new Thread(new Runnable() {
			public void run() {

				SystemClock.sleep(DELAY_FLICKING);
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {

						setCurrentItem(currentItem, true);
					}
				});
			}
		}).start();
	}

	public void setViewHeight() {
		int nHeight;
		if (ClassCommon.isTablet) {
			// The tablet and phone layouts use different height keys. -1 is passed as the third
			// argument to ClassCommon.getHeight.
			nHeight = ClassCommon.getHeight(R.string.urc_common_launcher_tab, getContext(), -1);
		} else {
			nHeight = ClassCommon.getHeight(R.string.urc_common_launcher, getContext(), -1);
		}
		DBParser.CJYLogMsg("height = " + nHeight);
		// Changes the existing layout params in place, so the view must already have params, and
		// the new height applies at the next layout pass.
		this.getLayoutParams().height = nHeight;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// The start x is also recorded here, so it is set even when a child view takes the
			// touch and onTouch does not see the DOWN event.
			m_iX = (int) event.getX();
		}

		return super.onInterceptTouchEvent(event);
	}

	public void setTotalItem(int mCount) {
		this.mCount = mCount;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		((BaseActivity) context).StopTimeout();
		if (BaseActivity.isAppListClicked == false)
			((BaseActivity) context).startLauncherTimeout();
		return super.dispatchTouchEvent(ev);
	}
}
