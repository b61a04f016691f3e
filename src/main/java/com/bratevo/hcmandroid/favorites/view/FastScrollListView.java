/*
 * ListView that estimates a scrollbar thumb length each time the framework asks for its vertical
 * scroll extent, and notifies a listener when that estimate changes, while still returning the
 * platform's own extent.
 */
package com.bratevo.hcmandroid.favorites.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.bratevo.hcmandroid.common.ClassCommon;

/**
 * ListView that reports a computed scroll extent to a listener.
 */
public class FastScrollListView extends ListView
{
	public interface OnChangeScrollExtentListener
	{
		public void onChangeScrollExtent(int i);
	}
	
	private int MIN_SCROLLBAR_HOVER_HEIGHT = -1;
	private OnChangeScrollExtentListener mSetOnChangeScrollExtenetListener;
	int margin = 0;
	
	public FastScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		MIN_SCROLLBAR_HOVER_HEIGHT = ClassCommon.dpChangeToPx(context, 30);
	}

	public void SetOnChangeScrollExtenetListener(OnChangeScrollExtentListener listener)
	{
		mSetOnChangeScrollExtenetListener = listener;
	}

	int m_nScrollExtent = -1;

	@Override
	protected int computeVerticalScrollExtent()
	{
		int total = getCount();
		if (total > 0)
		{
			int rows = (total + 1 - 1) / 1;
			// The row height is taken from the first child plus margin, so the estimate is
			// height²/content height. For example, height 1000 with 50 rows of 100 gives 1000/5 =
			// 200, and results below 30 dp are raised to it.
			int ItemH = getChildAt(0).getHeight() + margin;
			int nScrollExtent = (int) (getHeight() * 1.0 / ((ItemH * rows) * 1.0 / getHeight()));

			if (MIN_SCROLLBAR_HOVER_HEIGHT > nScrollExtent)
				nScrollExtent = MIN_SCROLLBAR_HOVER_HEIGHT;

			// The cache starts at -1, so the first estimate is always reported; after that the
			// listener fires only on change.
			if (m_nScrollExtent != nScrollExtent)
			{
				m_nScrollExtent = nScrollExtent;
				if(mSetOnChangeScrollExtenetListener != null)
					mSetOnChangeScrollExtenetListener.onChangeScrollExtent(nScrollExtent);
			}
		}
		return super.computeVerticalScrollExtent();
	}
	
}
