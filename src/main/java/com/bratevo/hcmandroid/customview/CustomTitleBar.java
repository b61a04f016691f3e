package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.frag.data.TitlebarItem;

/**
 * Strip under the top bar that shows the page title (segment idx 0) and, after it, the subtitle
 * (idx 1), each in its item's colour when one is set.
 */
public class CustomTitleBar extends LinearLayout
{
	private TextView tvTitle, tvSubTitle;

	public CustomTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int nPadding = ClassCommon.dpChangeToPx(context, 8);
		setPadding(nPadding, 0, nPadding, 0);

		tvTitle = makeTextView(context);
		tvSubTitle = makeTextView(context);
		tvSubTitle.setPadding(nPadding, 0, 0, 0);
		addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(tvSubTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	private TextView makeTextView(Context context)
	{
		TextView tv = new TextView(context);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(Color.WHITE);
		return tv;
	}

	/**
	 * Like CustomNavigationBar.setViewHeight, from the design size "urc_common_titlebar"; the text
	 * takes 40% of the height. Without that size the layout's height stays.
	 */
	public void setViewHeight()
	{
		int nResId = ClassCommon.getTextSizeResourceId(getContext(), "urc_common_titlebar");
		if (nResId == 0)
			return;
		int nHeight;
		if (!ClassCommon.isTablet && ClassCommon.isLandscape(getContext()))
			nHeight = ClassCommon.getWidth(nResId, getContext(), true);
		else
			nHeight = ClassCommon.getWidth(nResId, getContext());
		getLayoutParams().height = nHeight;
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nHeight * 0.4f);
		tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nHeight * 0.4f);
		requestLayout();
	}

	/**
	 * Clears both segments, then shows the given ones. null (no title for the page) leaves the
	 * bar empty; segments past idx 1 are not shown.
	 */
	public void setTitle(TitlebarItem... items)
	{
		tvTitle.setText("");
		tvSubTitle.setText("");
		tvTitle.setTextColor(Color.WHITE);
		tvSubTitle.setTextColor(Color.WHITE);
		tvSubTitle.setVisibility(View.GONE);
		if (items == null)
			return;

		for (TitlebarItem item : items)
		{
			if (item == null)
				continue;
			TextView tv;
			if (item.getIdx() == 0)
				tv = tvTitle;
			else if (item.getIdx() == 1)
				tv = tvSubTitle;
			else
				continue;
			tv.setTypeface(FontFactory.getRegular());
			tv.setText(item.getTitle());
			if (item.getColor() != -1)
				tv.setTextColor(item.getColor());
			tv.setVisibility(View.VISIBLE);
		}
	}
}
