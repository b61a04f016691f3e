/*
 * Bottom navigation bar with home, volume down, volume up and mute image buttons. Four activation
 * flags decide whether each button shows a press selector or a disabled image, and whether its
 * touches are passed on; setActivateMode updates the flags and redraws. setMode switches between
 * all buttons, home only and none. Accepted touches go to an OCustomNavigationBar helper created
 * in init, together with the isVisible flag that setMode keeps. The height helpers size the bar
 * from the urc_common_navibar dimension.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.SelectorFactory;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.customview.OCustomNavigationBar;

public class CustomNavigationBar extends LinearLayout implements View.OnTouchListener
{
	Context context;

	ImageButton iBtnHome, iBtnVolMinus, iBtnVolPlus, iBtnMute;
	public CustomNavigationBar(Context context)
	{
		super(context);
		init(context);
	}
	
	public CustomNavigationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/**
	 * Stays -1 until setViewHeight runs; after that it holds the applied height plus 5.
	 */
	public int _height = -1;

	public int getViewNativeHeight(){
		return _height;
	}
	
    /**
     * Needs existing layout params, so call it after the bar has been added to a parent. Example:
     * a resolved height of 120 sets the params height to 120 and getViewNativeHeight() to 125.
     */
    public void setViewHeight()
    {
        int nHeight = 0;
        if(ClassCommon.isTablet)
        	nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(), "urc_common_navibar"), getContext());
        else
        {
	        if(ClassCommon.isLandscape(getContext()))
	        	nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(),	"urc_common_navibar"), getContext(), true);
	        else
	        	nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(),	"urc_common_navibar"), getContext());
        }
        getLayoutParams().height = nHeight;
        _height = nHeight + 5;
    }
    
    /**
     * Same size calculation as setViewHeight but with no side effects, for callers that only need
     * the value.
     */
    public int getViewHeight()
    {
        int nHeight = 0;
        if(ClassCommon.isTablet)
            nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(), "urc_common_navibar"), getContext());
        else
        {
            if(ClassCommon.isLandscape(getContext()))
                nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(), "urc_common_navibar"), getContext(), true);
            else
                nHeight = ClassCommon.getWidth(ClassCommon.getTextSizeResourceId(getContext(), "urc_common_navibar"), getContext());
        }
        return nHeight;
    }
	
	private void init(Context context)
	{
		this.context = context;
		// Created before inflation, so the helper exists before any button listener is registered.
		osActivity = new OCustomNavigationBar(context, this);
		LayoutInflater inflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_navigation_bar, this);

		iBtnHome = (ImageButton) findViewById(R.id.navi_home);
		iBtnVolMinus = (ImageButton) findViewById(R.id.navi_vol_minus);
		iBtnVolPlus = (ImageButton) findViewById(R.id.navi_vol_plus);
		iBtnMute = (ImageButton) findViewById(R.id.navi_mute);
		
		// Field initializers run before this constructor body, so every flag is still true here
		// and all four buttons get press selectors.
		setNaviBtnMode();

		registerEvent();
	}
	
	private void setNaviBtnMode()
	{
		if(isHomeActivated)
			iBtnHome.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.ic_bottom_home_normal, R.drawable.ic_bottom_home_press));
		else
			iBtnHome.setImageResource(R.drawable.ic_bottom_home_disabled);
		
		
		if(isVolMinusActivated)
			iBtnVolMinus.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.ic_bottom_vol_minus_normal, R.drawable.ic_bottom_vol_minus_press));
		else
			iBtnVolMinus.setImageResource(R.drawable.ic_bottom_vol_minus_disabled);
		
		if(isVolPlusActivated)
			iBtnVolPlus.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.ic_bottom_vol_plus_normal, R.drawable.ic_bottom_vol_plus_press));
		else
			iBtnVolPlus.setImageResource(R.drawable.ic_bottom_vol_plus_disabled);
		
		if(isMuteActivated)
			iBtnMute.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.ic_bottom_mute_normal, R.drawable.ic_bottom_mute_press));
		else
			iBtnMute.setImageResource(R.drawable.ic_bottom_mute_disabled);
	}
	
	/**
	 * Bound to the main looper, so the icon changes posted by setMode cases 2 and 3 run on the UI
	 * thread whichever thread calls setMode.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	boolean isVisible = false;

	private void setNavigationIconsNull()
	{
		mHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// setActivateMode first draws disabled images for the three volume buttons, which
				// the next lines then clear to no image.
				setActivateMode(true, false, false, false);
				
				iBtnHome.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.ic_bottom_home_normal, R.drawable.ic_bottom_home_press));
				iBtnVolMinus.setImageDrawable(null);
				iBtnVolPlus.setImageDrawable(null);
				iBtnMute.setImageDrawable(null);
			}
		});

		// Runs at once, before the posted Runnable sets the home flag back to true.
		iBtnHome.setOnTouchListener(this);
	}

	private void setNavigationIconsNull_All()
	{
		mHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				setActivateMode(false, false, false, false);
				
				iBtnHome.setImageDrawable(null);
				iBtnVolMinus.setImageDrawable(null);
				iBtnVolPlus.setImageDrawable(null);
				iBtnMute.setImageDrawable(null);
			}
		});
	}

	public void registerEvent()
	{
		iBtnHome.setOnTouchListener(this);
		iBtnVolMinus.setOnTouchListener(this);
		iBtnVolPlus.setOnTouchListener(this);
		iBtnMute.setOnTouchListener(this);
	}

	/**
	 * Values other than 1, 2 or 3 change nothing. isVisible changes at once, but the flag changes
	 * in cases 2 and 3 wait for the posted Runnable. Mode 1 only redraws from the current flags:
	 * after setMode(3), setMode(1) shows four disabled images until setActivateMode turns the
	 * flags back on.
	 */
	public void setMode(int mode)
	{
		switch (mode)
		{
			case 1:
				setNaviBtnMode();
				isVisible = true;
				break;
			case 2: // 홈 버튼만 표시
				setNavigationIconsNull();
				isVisible = false;
				break;
			case 3: // 모든 버튼 숨김
				setNavigationIconsNull_All();
				isVisible = false;
				break;

		}
	}
	
	/**
	 * Argument order is home, volume down, mute, volume up, which differs from the order of the
	 * button fields.
	 */
	public void setActivateMode(Boolean home, Boolean min, Boolean mute, Boolean plus)
	{
		isHomeActivated = home;
		isVolMinusActivated = min;
		isMuteActivated = mute;
		isVolPlusActivated = plus;
		setNaviBtnMode();
	}
	
	Boolean isHomeActivated = true, isVolMinusActivated = true, isMuteActivated = true, isVolPlusActivated = true;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DBParser.LogMsg("CustomNavigationBar::onTouch()");
		int id = v.getId();  

		if(id == R.id.navi_home)
		{
			// A deactivated button returns false here, so its touch never reaches the helper.
			if(!isHomeActivated)
				return false;
		}
		else if(id == R.id.navi_vol_minus){
			if(!isVolMinusActivated)
				return false;
		}
		else if(id == R.id.navi_vol_plus){
			if(!isVolPlusActivated)
				return false;
		}
		else if(id == R.id.navi_mute){
			if(!isMuteActivated)
				return false;
		}
	
		// Forwards the event with the isVisible value set by setMode, which is true only after
		// mode 1.
		osActivity.onTouch(v, event, isVisible);
		
		// Always false, so the ImageButton still handles the touch itself.
		return false;
	}
	
	OCustomNavigationBar osActivity;
}
