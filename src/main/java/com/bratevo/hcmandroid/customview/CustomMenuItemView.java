/*
 * A LinearLayout that fills itself with the popup menu item layout; every constructor goes through
 * init, which keeps the context and inflates view_popup_menu into this view.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;

public class CustomMenuItemView extends LinearLayout
{
	Context context;
	
	public CustomMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public CustomMenuItemView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	public CustomMenuItemView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Inflating with this as root attaches the layout's views directly as children of this view.
	 */
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_popup_menu, this);
	}

}
