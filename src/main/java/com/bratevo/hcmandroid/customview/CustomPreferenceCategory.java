/*
 * Styles a settings category header when it is bound. The standard title view gets a size in sp
 * from ClassCommon.getScaleTextSize for the stored resource id, the settings category color and a
 * normal sans-serif face.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomPreferenceCategory extends PreferenceCategory {

	Context context;

	private Typeface typeFace;
	private int fontSizeResId;

	public CustomPreferenceCategory(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CustomPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomPreferenceCategory(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		DBParser.KTHLogMsg("422 CustomPreferenceCategory onBindView done ");
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon
				.getScaleTextSize(context, fontSizeResId));
		titleView.setTextColor(context.getResources().getColor(
				R.color.settings_category));
		// The face is set to sans-serif normal on every bind.
		titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}

	/**
	 * fontSize is stored as the size resource id read by the next bind; until this is called it is
	 * 0.
	 */
	public void setStyle(Typeface typeFace, int fontSize) {
		this.typeFace = typeFace;
		fontSizeResId = fontSize;
	}
}
