/*
 * Panel that inflates a tablet or phone layout, styles its name and time lines and fades in or out
 * on request. openView cancels any visibility timer, sizes the blank icon area for device and
 * orientation, then fades in. closeView fades out, and the view becomes GONE when that animation
 * ends. One second after construction, a posted task rewrites the view's layout params, so the
 * view must have been given layout params by then.
 */
package com.bratevo.hcmandroid.favorites.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;

import java.util.Timer;

public class InfomationView extends LinearLayout
{
	private final int VISIBLE_TIME = 2000;
	private Context context = null;
	private LinearLayout ll_info_blank = null;
	private TextView tv_name = null;
	private TextView tv_time = null;;
	private Animation fadeAnimation = null;
	/**
	 * Cancelled and cleared by exitVisibleTimer.
	 */
	private Timer mVisibleTimer = null;
	
	public InfomationView(Context context){
		super(context);
		this.context = context;
		
		init();
	}
	
	public InfomationView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		
		init();
	}
	
	/**
	 * init View
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(ClassCommon.isTablet) {
			inflater.inflate(R.layout.urc_view_info_tab, this);
		} else {
			inflater.inflate(R.layout.urc_view_info, this);
		}
		
		ll_info_blank = (LinearLayout)findViewById(R.id.ll_info_blank);
		tv_name = (TextView)findViewById(R.id.tv_info_name);
		tv_time = (TextView)findViewById(R.id.tv_info_time);
		
		// Both lines are bold and white, with pixel sizes from ClassCommon's scaled text
		// resources.
		setButtonText();
		
		// mHandler is declared at the bottom of the class, but field initializers run before the
		// constructor body, so it already exists here.
		mHandler.postDelayed(new Runnable()
		{ 
			@Override
			public void run()
			{ 
				if(ClassCommon.isTablet) {
					getLayoutParams().width = ClassCommon.getWidth(R.string.urc_pg_info_width_tab, context);
					getLayoutParams().height = ClassCommon.getWidth(R.string.urc_pg_info_height_tab, context);
				} else {
					getLayoutParams().height = ClassCommon.getWidth(R.string.urc_pg_info_height, context);
				}
			}
		}, 1000L);
	}
	
	/**
	 * Set Text Style
	 */
	private void setButtonText() {
		setButtonText(tv_name, FontFactory.getBold(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_program_info_text"), context));
		setButtonText(tv_time, FontFactory.getBold(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_program_info_time"), context));
	}
	
	/**
	 * Set Text Style method
	 * @param view
	 * @param font
	 * @param textColor
	 * @param size
	 */
	private void setButtonText(TextView view, Typeface font, int textColor, int size) {
		// textColor is a resource id resolved through getResources. The size is set in raw pixels
		// so it is not scaled again.
		view.setTextColor(getResources().getColor(textColor));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		view.setTypeface(font);
	}
	
	
	public void openView() {
		exitVisibleTimer();
		
		if(ClassCommon.isTablet) {
			ll_info_blank.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_pg_info_icon_width, context);
		} else {
			if(ClassCommon.isLandscape(context)) {
				// Only phones in landscape use the overload with the extra flag; tablets and
				// portrait phones share the plain call.
				ll_info_blank.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_pg_info_icon_width, context, true);
			} else {
				ll_info_blank.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_pg_info_icon_width, context);
			}
		}
		
		setFadeInAndOut(true);
	}
	
	public void closeView() {
		exitVisibleTimer();
		// A view that is already GONE is not faded out again.
		if(getVisibility() != View.GONE){
			setFadeInAndOut(false);
		}
	}
	
	public void exitVisibleTimer() {
		if(mVisibleTimer != null) {
    		mVisibleTimer.cancel();
    		mVisibleTimer = null;
    	}
	}
	
	public void setNametext(String strName) {
		// The null checks keep the setters harmless if a layout lacks these views.
		if (tv_name != null) 
			tv_name.setText(strName);
	}
	
	public void setTimetext(String strTime) {
		if (tv_time != null)
			tv_time.setText(strTime);
	}
	
	public void setInfoText(String strName, String strTime) {
		if (tv_name != null)
			tv_name.setText(strName);
		if (tv_time != null)
			tv_time.setText(strTime);
	}
	
	/**
	 * 淡出/淡入效果
	 * @param visible 是否顯示
	 */
	private void setFadeInAndOut(boolean visible) {
		// Don't restart a fade-out that has already begun
		if(fadeAnimation != null && fadeAnimation.hasStarted() && !bAnimationStart && !visible) {
			return;
		}
		
		// Visibility is set before a fade-in so the animation can be seen. bAnimationStart marks
		// the current animation as a fade-in, so a later close is not ignored.
		if(visible) {
			setVisibility(View.VISIBLE);
			fadeAnimation = AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in);
			bAnimationStart = true;
		} else {
			fadeAnimation = AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out);
			 // onAnimationStart clears the flag so repeated close calls during the fade-out return
			 // early. onAnimationEnd removes the view from layout.
			 fadeAnimation.setAnimationListener(new Animation.AnimationListener()
		        {
		            @Override
		            public void onAnimationStart(Animation animation)
		            {
		            	bAnimationStart = false;
		            }
		            
		            @Override
		            public void onAnimationRepeat(Animation animation)
		            {
		            	
		            }
		            
		            @Override
		            public void onAnimationEnd(Animation animation)
		            {
		            	setVisibility(View.GONE);
		            }
		        });
		}
		
		// Both directions run for 400 ms, replacing the duration that comes with the platform
		// animation.
		fadeAnimation.setDuration(400);
		startAnimation(fadeAnimation);
	}
	
	private Handler mHandler = new Handler();
	/**
	 * True from a fade-in request until a fade-out actually starts; setFadeInAndOut reads it to
	 * decide whether a close may restart the fade.
	 */
	private boolean bAnimationStart = false;
}
