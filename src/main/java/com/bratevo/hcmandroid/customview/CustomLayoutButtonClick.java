/*
 * Base layout for button-holding subclasses: it stores their click and touch listeners, plus a
 * zero constant and the MATCH_PARENT value for sizing and padding.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 버튼을 담고 있는 Layout에 대하여 Click 또는 Touch 이벤트 발생시 알려주는 Listener를 설정
 */
public class CustomLayoutButtonClick extends LinearLayout
{
	protected final int nZero = 0;
	protected final int nMatchParent = LayoutParams.MATCH_PARENT;
	/**
	 * The constructor here does not set this; each subclass must assign it before inflating, as
	 * the two-button layout does.
	 */
	protected Context context;
	protected boolean bInit = false;
	protected OnClickButtonListener mSetOnClickButtonListener;
	protected OnTouchButtonListener mSetOnTouchButtonListener;
	
	/**
	 * Implementers must supply both overloads; the two-button layout calls only the
	 * single-argument form.
	 */
	public interface OnClickButtonListener
	{
		void onClickButton(View v);
		void onClickButton(View v, int btnNum);
	}
	public interface OnTouchButtonListener
	{
		void onTouchButton(View v, MotionEvent event);
	}	
	public void setOnClickButtonListener(OnClickButtonListener setOnClickButtonListener)
	{
		this.mSetOnClickButtonListener = setOnClickButtonListener;
	}	
	public void setOnTouchButtonListener(OnTouchButtonListener setOnTouchButtonListener)
	{
		this.mSetOnTouchButtonListener = setOnTouchButtonListener;
	}
	
	public CustomLayoutButtonClick(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    
}
