/*
 * Inflates view_two_row_bar into itself and offers setters that write a title and a value into the
 * layout's two TextViews.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;

public class CustomTwoRowButtonBar extends LinearLayout{
	Context mCtx;
	public CustomTwoRowButtonBar(Context context) {
		super(context);
		init(context);
	}

	public CustomTwoRowButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mCtx = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.view_two_row_bar, this);
	}	
	
	/**
	 * Each setter looks up its TextView by id on every call, so the inflated layout must contain
	 * both ids.
	 */
	public void setTitle(String text) {
		TextView tvTitle = (TextView)findViewById(R.id.two_row_bar_title);
		tvTitle.setText(text);
	}
	
	public void setValue(String _value) {
		TextView tvValue = (TextView)findViewById(R.id.two_row_bar_value);
		tvValue.setText(_value);
	}
}
