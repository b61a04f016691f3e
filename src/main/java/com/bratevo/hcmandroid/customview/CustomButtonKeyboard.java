/*
 * Builds one keyboard key from an inflated layout: a background RelativeLayout, an ImageButton,
 * and a text label with blank spacer views. setTextBlankEnterWeight or setTextBlankShitfWeight use
 * those spacers to place the text. Touches and long clicks on the image button go to the
 * registered listeners. The view passed is the RelativeLayout two levels above the button, not the
 * button itself.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;

public class CustomButtonKeyboard extends RelativeLayout implements View.OnTouchListener, View.OnLongClickListener{

	public RelativeLayout rl_bg = null;
	public ImageButton ibtn_bg = null;
	public LinearLayout ll_keyboard_function = null;
	public View v_shift_blank = null;
	public TextView tv_text = null;
	public View v_enter_blank = null;

	private Context context;
	
	/**
	 * Either listener may be null, and onTouch and onLongClick then forward nothing.
	 */
	OnKeyboardFunctionTouchListener mKeyboardButtonTouchListener;
	OnKeyboardFunctionLongClickListener mKeyboardButtonLongClickListener;

	public interface OnKeyboardFunctionTouchListener{
		public void onKeyboardButtonTouch(View v, MotionEvent event);
	}

	public interface OnKeyboardFunctionLongClickListener{
		public void onKeyboardButtonLongCliked(View v);
	}
	
	public void setOnKeyboardButtonTouchListener(OnKeyboardFunctionTouchListener listener){
		mKeyboardButtonTouchListener = listener;
	}
	
	public void setOnKeyboardFunctionLongClickListener(OnKeyboardFunctionLongClickListener listener)
	{
		mKeyboardButtonLongClickListener = listener;
	}
	
	public CustomButtonKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.urc_view_keyboard_button, this);

		rl_bg = (RelativeLayout) findViewById(R.id.rl_keyboard);
		ibtn_bg = (ImageButton) findViewById(R.id.ibtn_keyboard_fuction);
		tv_text = (TextView) findViewById(R.id.tv_keyboard_fuction);

		v_shift_blank = findViewById(R.id.v_shift_blank);
		ll_keyboard_function = (LinearLayout) findViewById(R.id.ll_keyboard_function);
		v_enter_blank = findViewById(R.id.v_enter_blank);

		ibtn_bg.setOnTouchListener(this);
		ibtn_bg.setOnLongClickListener(this);
		ibtn_bg.setSoundEffectsEnabled(false);
		setSoundEffectsEnabled();
	}
	
	private void setSoundEffectsEnabled () {
		ibtn_bg.setSoundEffectsEnabled(false);
	}
	
	public void setText(String param){
		tv_text.setText(param);
	}

	/**
	 * Sends the background to rl_bg instead of this view, so callers styling the key change the
	 * inflated background layout.
	 */
	@Override
	public void setBackgroundResource(int resid){
		rl_bg.setBackgroundResource(resid);
	}
	
	public void setButtonImageResource(int resid){
		ibtn_bg.setImageResource(resid);
	}
	
	/**
	 * Removes the button's image for any argument.
	 */
	public void setButtonImageResource(View resid){
		ibtn_bg.setImageDrawable(null);
	}
	
	public void setTextBackgroundResource(int resid){
		tv_text.setBackgroundResource(resid);
	}

	public void setTextGravity(int gravity){
		tv_text.setGravity(gravity);
	}

	public void setTextBlankEnterWeight(int weight){
		v_shift_blank.setVisibility(View.GONE);
		((LinearLayout.LayoutParams) v_enter_blank.getLayoutParams()).weight = weight;
	}

	/**
	 * Stacks the shift spacer above the text: the enter spacer is hidden and the row turns
	 * vertical. Both children get full width and zero height, so the weights decide their heights.
	 */
	public void setTextBlankShitfWeight(int weight){
		v_enter_blank.setVisibility(View.GONE);
		ll_keyboard_function.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams shiftBlankParams = (LinearLayout.LayoutParams) v_shift_blank.getLayoutParams();
		shiftBlankParams.weight = weight;
		shiftBlankParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		shiftBlankParams.height = 0;
		
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tv_text.getLayoutParams();
		textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		textParams.height = 0;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(v==null){
			return false;
		}
		try {
			// Two getParent calls reach the key's container. If it is not a RelativeLayout the
			// cast throws, the exception is printed and no listener runs.
			RelativeLayout relativelayout = (RelativeLayout) v.getParent().getParent();
			if(mKeyboardButtonTouchListener!=null){
				mKeyboardButtonTouchListener.onKeyboardButtonTouch(relativelayout, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the touch unconsumed, so the ImageButton still handles it itself,
		// including press state and long-click detection.
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		if(v==null){
			return false;
		}
		try {
			RelativeLayout relativelayout = (RelativeLayout) v.getParent().getParent();
			if(mKeyboardButtonLongClickListener!=null){
				mKeyboardButtonLongClickListener.onKeyboardButtonLongCliked(relativelayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false marks the long click as unhandled, so the button's ordinary click
		// handling can still follow on release.
		return false;
	}
}
