/*
 * Shows playback status icons in a two-button bar inflated from a layout, with repeat/shuffle,
 * thumbs, categories/go-live or "don't play again" indicators chosen by the mode passed to
 * setLayout. setLayout must run before the status setters, because it assigns status1, status2 and
 * mType. Each setter caches the last value and returns early when called again with the same one.
 * Touches on either button are passed to the hosting activity, which must be a
 * NowPlayingBaseActivity.
 */
package com.bratevo.tcandroid.snp_2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.NowPlayingBaseActivity;

public class CustomLCDPlayBar extends LinearLayout implements View.OnTouchListener {
	private int mVisibleTransportCnt = 0;
	private ImageButton status1 = null;
	private ImageButton status2 = null;
	/**
	 * Stays -1 until setLayout. -1 matches no setter case, so setters then only record the value
	 * without changing icons.
	 */
	private int mType = -1;
	/**
	 * Cached states. iRepeat and iThumbs start at -1, so the first real value always gets through.
	 * bShuffleOn starts false, so a first setShuffleStatus(false) returns at once, leaving the
	 * shuffle-off icon set by setLayout.
	 */
	private boolean bShuffleOn = false;
	private int iRepeat = -1;
	private int iThumbs = -1;
	public static final int STATUS_REPEAT_OFF = 0;
	public static final int STATUS_REPEAT_ONCE = 1;
	public static final int STATUS_REPEAT_ALL = 2;
	public static final int STATUS_THUMBS_BASIC = 0;
	public static final int STATUS_THUMBS_DOWN = 1;
	public static final int STATUS_THUMBS_UP = 2;
	
	private Context context;
	
    public CustomLCDPlayBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomLCDPlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    /**
     * Inflating into this view makes the buttons its children, so registerEvent has to run after
     * the inflate to find them.
     */
    private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.snp2_lcd_play_bar, this);
	    
	    registerEvent();
	}
	
	/**
	 * Types 0, 1, 2 and 9 share the repeat/shuffle icons. Type 3 shows them disabled and
	 * untouchable, types 6 to 8 hide both buttons, and an unknown type leaves the inflated icons
	 * as they are.
	 */
	public void setLayout(int type) {
		LinearLayout btnGroup = (LinearLayout) findViewById(R.id.status_btn_group);
		status1 = (ImageButton) findViewById(R.id.ibtn_status1);
		status2 = (ImageButton) findViewById(R.id.ibtn_status2);
		mType = type;
		switch(type) {
		case 0:
		case 1:
		case 2:
		case 9:
			status1.setImageResource(R.drawable.indicator_repeat_off);
			status2.setImageResource(R.drawable.indicator_shuffle_off);
			break;
		case 3:
			status1.setImageResource(R.drawable.snp2_repeat_off_disabled);
			status2.setImageResource(R.drawable.snp2_shuffle_off_disabled);
			// Clears the listeners set by registerEvent, so touches on the disabled icons no
			// longer reach the activity.
			status1.setOnTouchListener(null);
			status2.setOnTouchListener(null);
			break;
		case 4:
			// On phones in landscape the thumbs icons swap sides, so status1 holds thumbs-up.
			// setThumbsStatus follows the same rule on phones.
			if(!ClassCommon.isTablet && ClassCommon.isLandscape(context)) {
				status2.setImageResource(R.drawable.thumbs_dn_off);
				status1.setImageResource(R.drawable.thumbs_up_off);
			} else {
				status1.setImageResource(R.drawable.thumbs_dn_off);
				status2.setImageResource(R.drawable.thumbs_up_off);
			}
			break;
		case 5:
			status1.setImageResource(R.drawable.indicator_categoriesoff);
			status2.setImageResource(R.drawable.indicator_gotolive);
			break;
		case 6:
			status1.setVisibility(View.INVISIBLE);
			status2.setVisibility(View.INVISIBLE);
			break;
		case 7:
			status1.setVisibility(View.INVISIBLE);
			status2.setVisibility(View.INVISIBLE);
			break;
		case 8:
			status1.setVisibility(View.INVISIBLE);
			status2.setVisibility(View.INVISIBLE);
			break;
		// GONE rather than INVISIBLE, so the hidden button and blank label take no space and
		// status1 is shown alone.
		case 10:
			TextView status2_tv = (TextView) findViewById(R.id.tv_blank);
			status2_tv.setVisibility(View.GONE);
			status2.setVisibility(View.GONE);
			status1.setImageResource(R.drawable.indicator_dont_normal);
			break;
		default:
			break;
		}
	}
	
	private void registerEvent() {
		ImageButton icon1 = (ImageButton) findViewById(R.id.ibtn_status1);
		ImageButton icon2 = (ImageButton) findViewById(R.id.ibtn_status2);
		
		icon1.setOnTouchListener(this);
		icon2.setOnTouchListener(this);
	}
	/**
	 * Only types 0, 1, 2 and 9 change the icon, but the new value is cached for every type.
	 */
	public void setShuffleStatus(boolean bStatus) {
		if(bShuffleOn == bStatus)
			return;
		switch (mType) {
		case 0:
		case 1:
		case 2:
		case 9:
			if(bStatus)
				status2.setImageResource(R.drawable.indicator_shuffle_on);
			else
				status2.setImageResource(R.drawable.indicator_shuffle_off);
			break;
		default:
			break;
		}
		bShuffleOn = bStatus;
	}
	public void setRepeatStatus(int iStatus) {
		if(iRepeat == iStatus)
			return;
		switch (mType) {
		case 0:
		case 1:
		case 2:
		case 9:
			// A value outside 0 to 2 changes no icon but is still cached in iRepeat.
			switch(iStatus) {
			case STATUS_REPEAT_OFF:
				status1.setImageResource(R.drawable.indicator_repeat_off);
				break;
			case STATUS_REPEAT_ONCE:
				status1.setImageResource(R.drawable.indicator_repeat_once);
				break;
			case STATUS_REPEAT_ALL:
				status1.setImageResource(R.drawable.indicator_repeat_all);
				break;
			}
			break;
		default:
			break;
		}
		iRepeat = iStatus;
	}
	public void setThumbsStatus(int iStatus) {
		if(iThumbs == iStatus)
			return;
		if(mType == 4) {
			// Tablets always keep thumbs-down in status1. Phones swap the sides in landscape,
			// matching setLayout, and check orientation on each call.
			if(ClassCommon.isTablet) {
				switch(iStatus) {
				case STATUS_THUMBS_BASIC:
					status1.setImageResource(R.drawable.thumbs_dn_off);
					status2.setImageResource(R.drawable.thumbs_up_off);
					break;
				case STATUS_THUMBS_DOWN:
					status1.setImageResource(R.drawable.thumbs_dn_on);
					status2.setImageResource(R.drawable.thumbs_up_off);
					break;
				case STATUS_THUMBS_UP:
					status1.setImageResource(R.drawable.thumbs_dn_off);
					status2.setImageResource(R.drawable.thumbs_up_on);
					break;
				}
			} else {
				switch(iStatus) {
				case STATUS_THUMBS_BASIC:
					if(ClassCommon.isLandscape(context)) {
						status2.setImageResource(R.drawable.thumbs_dn_off);
						status1.setImageResource(R.drawable.thumbs_up_off);
					} else {
						status1.setImageResource(R.drawable.thumbs_dn_off);
						status2.setImageResource(R.drawable.thumbs_up_off);
					}
					break;
				case STATUS_THUMBS_DOWN:
					if(ClassCommon.isLandscape(context)) {
						status2.setImageResource(R.drawable.thumbs_dn_on);
						status1.setImageResource(R.drawable.thumbs_up_off);
					}else {
						status1.setImageResource(R.drawable.thumbs_dn_on);
						status2.setImageResource(R.drawable.thumbs_up_off);
					}
					break;
				case STATUS_THUMBS_UP:
					if(ClassCommon.isLandscape(context)) {
						status2.setImageResource(R.drawable.thumbs_dn_off);
						status1.setImageResource(R.drawable.thumbs_up_on);
					}else {
						status1.setImageResource(R.drawable.thumbs_dn_off);
						status2.setImageResource(R.drawable.thumbs_up_on);
					}
					break;
				}
			}
		}
		iThumbs = iStatus;
	}
	/**
	 * Looks up the button itself and ignores mType, so it works before setLayout and no cached
	 * value skips repeat calls.
	 */
	public void setGoToLiveStatus(boolean bStatus) {
		ImageButton status = (ImageButton) findViewById(R.id.ibtn_status2);
		if(bStatus) {
			status.setImageResource(R.drawable.indicator_gotolive);
		} else
			status.setImageResource(R.drawable.indicator_gotolive_disabled);
	}
	public void setDontPlayAgain(boolean bStatus) {
		ImageButton status = (ImageButton) findViewById(R.id.ibtn_status1);
		if(bStatus) {
			status.setImageResource(R.drawable.indicator_dont_press);
		} else
			status.setImageResource(R.drawable.indicator_dont_disabled);
	}
	/**
	 * The cast fails if the view's context is not a NowPlayingBaseActivity.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((NowPlayingBaseActivity)context).onTouch(v, event);
		// Returning false leaves the event unconsumed, so the button's own pressed-state and click
		// handling still runs.
		return false;
	}
}
