/*
 * Inflates the core bar layout into this horizontal container and lets a caller swap the logo
 * image and receive Help and Off button events through one listener. Touches on a view with the
 * help or off id become onClickHelp or onClickOff once the gesture ends.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;

public class CustomCoreBar extends LinearLayout implements View.OnTouchListener
{
	private Context context;

	/**
	 * Receiver for the Help and Off callbacks; it stays null until setOnClickButtonListener is
	 * called, and onTouch skips the callback while it is null.
	 */
	private OnClickButtonListener mSetOnClickButtonListener;

	public void setOnClickButtonListener(
			OnClickButtonListener setOnClickButtonListener)
	{
		this.mSetOnClickButtonListener = setOnClickButtonListener;
	}
	
	public interface OnClickButtonListener
	{
		void onClickHelp();
		
		void onClickOff();
	}

	public CustomCoreBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_core_bar, this);
	}
	
	/**
	 * Replaces the logo drawable with the given resource id, using the iv_logo view that init
	 * inflated.
	 */
	public void onChangeImage(int res) {
		ImageView im = (ImageView) findViewById(R.id.iv_logo);
		im.setImageResource(res);
	}
	
	@SuppressWarnings("unused")
	private void initText()
	{
		Button btnHelp = (Button) findViewById(R.id.btn_help);
		btnHelp.setText("Help");
		btnHelp.setOnTouchListener(this);
		
		Button btnOff = (Button) findViewById(R.id.btn_off);
		btnOff.setText("Off");
		btnOff.setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		int action = event.getAction();
		
		if(id == R.id.btn_help) {
			// A finished press and a cancelled gesture both count here, so a finger that slides
			// off the button also fires onClickHelp.
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {		
				if(mSetOnClickButtonListener != null)
					mSetOnClickButtonListener.onClickHelp();
			}
		} else if(id == R.id.btn_off) {
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				if(mSetOnClickButtonListener != null)
					mSetOnClickButtonListener.onClickOff();
			}
		}
		// Returning false leaves the event unconsumed, so the button keeps its own pressed state
		// and click handling.
		return false;
	}
}
