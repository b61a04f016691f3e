/*
 * Supplies the rows of a settings-style list, building each row in one of several layouts picked
 * by a type code and reporting row touches to the owning activity. A row press runs as a small
 * state machine: the touch listener posts delayed messages to two Handlers, which share flags and
 * the selected position with it and call onTouchItem with phase 0 for press and 1 for release. For
 * the two-arrow layout the adapter also holds a date and time. setDateNTime or setTime seeds it,
 * each arrow tap steps one field through a wrapping setter that writes display text into a fixed
 * item position, and the list is then redrawn.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;
import com.bratevo.tcandroid.snp_2.data.DateAndTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.tcandroid.snp_2.OSNP2WindowListActivity;

public class AdapterSNP2WindowList extends ArrayAdapter<ClassSNP2SettingsInfo> {
	private Context 					context 			= null;
	/**
	 * The same list handed to ArrayAdapter, so InsertAddItem, InsertRemoveItem and the date/time
	 * setters change what the adapter shows once it is notified.
	 */
	private ArrayList<ClassSNP2SettingsInfo> 	items 				= null;
	private OSNP2WindowListActivity 	osActivity 			= null;
	private Typeface 					face 				= null;
	/**
	 * Type code set at construction or by setWindowType. getView dispatches on it: 10 is the
	 * settings row, 0/20/21/22 are default rows, 1/2 are favorites rows and 23 is the two-arrow
	 * row. The touch handlers also read it to pick backgrounds and selection rules.
	 */
	private int 						mType 				= -1;
																							
	/**
	 * Cleared on every release and set back about 100 ms later by setAbleTouch on a worker thread.
	 */
	private boolean 					bAbleTouch 			= true;
	/**
	 * True from a press until a cancel; a release or a delayed press message only acts while it is
	 * set.
	 */
	private boolean 					bSucceedEvent 		= false;
	/**
	 * Set once the pressed look and the phase-0 callback are done for the current gesture, so the
	 * delayed press message and the release path don't both do them.
	 */
	private boolean 					bFinishTouch 		= false;
	/**
	 * Position of the row in the current gesture, read by both handlers when they call the
	 * activity.
	 */
	private int							iSelectedPosition 	= -1;
	/**
	 * Mode values for setHour and setAMPM: TYPE_TIME derives AM/PM from the hour, and TYPE_AMPM
	 * moves the hour into the half chosen by nAM.
	 */
	private final int TYPE_TIME		= 0; 
	private final int TYPE_AMPM	= 1; 
	
	/**
	 * Expects msg.obj to be a row LinearLayout and sets its background to the plain list button
	 * drawable, which both branches use.
	 */
	public Handler						hInitImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LinearLayout row = (LinearLayout) msg.obj;
			if (mType != 1 && mType != 2) {
				row.setBackgroundResource(R.drawable.list_button);
			} else {
				row.setBackgroundResource(R.drawable.list_button);
			}
		}
	};
	
	/**
	 * Keeps the list by reference and loads the shared font once. The Handler fields are created
	 * during construction without a Looper argument, so their messages run on the thread that
	 * builds the adapter.
	 */
	public AdapterSNP2WindowList(Context context, int textViewResourceId,	ArrayList<ClassSNP2SettingsInfo> objects, int nType, OSNP2WindowListActivity osActivity) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = objects;
		this.mType = nType;
		this.osActivity = osActivity;
        
		face = ClassCommon.getFont(context.getApplicationContext());
		
	}
	
	/**
	 * Takes effect on the next getView and on any handler message processed afterwards.
	 */
	public void setWindowType (int nType) {
		mType = nType;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// Cases 2 and 23 return at once and so never get the row touch listener below; the other
		// listed types fall through to it.
		switch (mType) {
		case 10:	v = TYPE_SNP2_SETTINGS(v, position, parent);			break;
		case 0:		v = TYPE_DEFAULT(v, position, parent);					break;
		case 1:		v = TYPE_FAVORITES_HAVE_NUM(v, position, parent);		break;
		case 2:		return TYPE_FAVORITES_HAVE_NUM(v, position, parent);
		
		case 20:	v = TYPE_DEFAULT(v, position, parent);					break;
		case 21:	v = TYPE_DEFAULT(v, position, parent);					break;
		case 22:	v = TYPE_DEFAULT(v, position, parent);					break;
		
		case 23:	return TYPE_TWO_ARROW(v, position, parent);
		}
		
		ViewHolderSettingsItem viewHolder = (ViewHolderSettingsItem) v.getTag();
		final ClassSNP2SettingsInfo info = items.get(position);
		
		// A recycled row may still carry a listener bound to an earlier position and item, so that
		// listener is removed before deciding whether this row gets a new one.
		viewHolder.row.setOnTouchListener(null);
		// Rows with bShow false get no touch listener at all.
		if (info.bShow == false) return v;
		
		viewHolder.row.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// While a press or release message from an earlier gesture is still queued,
					// the new gesture is refused. Returning false on DOWN also means this listener
					// receives none of that gesture's later events.
					if (handler.hasMessages(0) || handlerUpEvent.hasMessages(0)) {
						Log.d("3412", "handler is busy");
						return false;
					}
					if (info.bShow == false) return false;
					
					// Starts a gesture with the pressed look delayed 200 ms. If CANCEL arrives
					// first, bSucceedEvent is false when the message fires, and the row never
					// shows as pressed.
					bSucceedEvent = true;
					bFinishTouch = false;
					iSelectedPosition = position;
					
					ClassWindowListGViewInfo gvInfo = new ClassWindowListGViewInfo();
					gvInfo.view = v;
					gvInfo.info = info;
					gvInfo.imgOther = viewHolder.ibtnOther;
					
					Message msg = new Message();
					msg.what = 0;
					msg.obj = gvInfo;
					msg.arg1 = 0;
					
					handler.sendMessageDelayed(msg, 200);
					break;
					
				case MotionEvent.ACTION_CANCEL:
					// Posts an immediate restore message marked by arg2 10; the handler resets
					// backgrounds and returns before its press logic.
					bSucceedEvent = false;
					ClassWindowListGViewInfo gvCInfo = new ClassWindowListGViewInfo();
					gvCInfo.view = v;
					gvCInfo.info = info;
					gvCInfo.imgOther = viewHolder.ibtnOther;
					
					Message msgC = new Message();
					msgC.what = 0;
					msgC.obj = gvCInfo;
					msgC.arg1 = 0;
					msgC.arg2 = 10;
					
					handler.sendMessage(msgC);
					break;
					
				case MotionEvent.ACTION_UP:
					bAbleTouch = false;
					iSelectedPosition = position;
					
					// On a quick tap, DOWN posts the 200 ms message and UP arrives at, say, 80 ms
					// with bFinishTouch still false. UP shows the press and sends phase 0 itself,
					// then posts the release 100 ms later so the press stays visible. When the 200
					// ms message fires, arg1 is 0 and bFinishTouch is true, so the handler does
					// nothing.
					if (bSucceedEvent) {
						ClassWindowListGViewInfo gvUInfo = new ClassWindowListGViewInfo();
						gvUInfo.view = v;
						gvUInfo.info = info;
						gvUInfo.imgOther = viewHolder.ibtnOther;
						
						Message msgU = new Message();
						msgU.what = 0;
						msgU.obj = gvUInfo;
						msgU.arg1 = 1;
						
						if (bFinishTouch == false) {
							bFinishTouch = true;
							
							switch (mType) {
							default:	v.setBackgroundResource(R.drawable.list_button_press);			break;
							case 1:		v.setBackgroundResource(R.drawable.list_button_press);			break;
							case 2:		v.setBackgroundResource(R.drawable.list_button_press);			break;
							}
							osActivity.onTouchItem(v.getId(), 0, iSelectedPosition);
							
							handlerUpEvent.sendMessageDelayed(msgU, 100);
						} else {
							handlerUpEvent.sendMessage(msgU);
						}
					} else {
						// A release after a cancel makes no callback; only the touch flag is
						// restored.
						setAbleTouch();
					}
					
					break;
				}
				// Consuming every event keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
		
        return v;
    }
	
	/****************************************************************************************************************
	 * <br> Category 			: Type List View Setting 
	 * <br> Description 		: SNP2 Settings Type
	 ****************************************************************************************************************/
	private View TYPE_SNP2_SETTINGS (View v, final int position, ViewGroup parent) {
		ViewHolderSettingsItem viewHolder = null;
		// A null convertView means a fresh row: it is inflated once and its child views are cached
		// in a holder stored as the tag, which recycled rows read back.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snp2_settings_list_row, null);
			
			viewHolder = new ViewHolderSettingsItem();
			viewHolder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			viewHolder.icon = (ImageView) v.findViewById(R.id.iv_img);
	        viewHolder.name = (TextView) v.findViewById(R.id.tv_name);
	        viewHolder.value = (TextView) v.findViewById(R.id.tv_value);
	        viewHolder.ibtnOther = (ImageButton) v.findViewById(R.id.iv_other);
	        
	        viewHolder.name.setTypeface(face);
	        v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSettingsItem) v.getTag();
		}
		ClassSNP2SettingsInfo info = items.get(position);
		if (info != null) {
			// Row height is the parent height split into overlay_max_cnt slots, plus one pixel.
			// For example, a parent of 600 with a count of 6 gives 101.
			int nMaxItem = Integer.parseInt(context.getString(R.string.overlay_max_cnt));
			int nHeightGap = (parent.getHeight() / nMaxItem) + 1;
			
			// With a value view the row uses two text sizes; otherwise there is a single, larger
			// name line centered vertically.
			if (viewHolder.value != null) {
				viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.j_browser_text_first))));
			    viewHolder.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.j_browser_text_second))));
			} else {
				viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.j_browser_text))));
				viewHolder.name.setGravity(Gravity.CENTER_VERTICAL);
				viewHolder.value.setVisibility(View.GONE);
			}
			
			viewHolder.icon.setImageBitmap(info.imgData);
			viewHolder.name.setText(info.strValue);
			viewHolder.value.setText(info.strSubValue);
			
			// Before layout the parent height is 0, so sizes are only applied once it has been
			// measured. The icon is 4/5 of the gap with integer division first: 101 / 5 = 20,
			// times 4 = 80.
			if (parent.getHeight() > 0) {
				LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nHeightGap);
				viewHolder.row.setLayoutParams(param);
				
				if (info.imgData != null) {
					LayoutParams iconParam = viewHolder.icon.getLayoutParams();
					iconParam.height = nHeightGap / 5 * 4;
					iconParam.width = iconParam.height;
					viewHolder.icon.setLayoutParams(iconParam);
				}
			}
			
			// Items with bShow false are grayed; shown items get a light gray name and a value in
			// RGB 255,165,0.
			if (info.bShow == false) {
				viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.grayed_1));
				viewHolder.value.setTextColor(context.getApplicationContext().getResources().getColor(R.color.grayed_1));
			} else {
				viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
				viewHolder.value.setTextColor(Color.rgb(255, 165, 0));
			}
		}
		return v;
	}
	
	/****************************************************************************************************************
	 * <br> Category 			: Type List View Setting 
	 * <br> Description 		: Default Type
	 ****************************************************************************************************************/
	private View TYPE_DEFAULT (View v, final int position, ViewGroup parent) {
		ViewHolderSettingsItem viewHolder = null;
		// Same inflate-and-cache step as the settings row, but the name color, size and font are
		// fixed here at inflate time.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snp2_settings_list_row, null);
			
			viewHolder = new ViewHolderSettingsItem();
			viewHolder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			viewHolder.icon = (ImageView) v.findViewById(R.id.iv_img);
	        viewHolder.name = (TextView) v.findViewById(R.id.tv_name);
	        viewHolder.value = (TextView) v.findViewById(R.id.tv_value);
	        viewHolder.ibtnOther = (ImageButton) v.findViewById(R.id.iv_other);
	        
	        viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
	        viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.snp2_channel_info_text))));

	        // The value view is hidden in this layout, so strSubValue, although set below, is not
	        // displayed.
	        viewHolder.value.setVisibility(View.GONE);
	        
	        viewHolder.name.setTypeface(face);
	        viewHolder.value.setTypeface(face);
	        
	        v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSettingsItem) v.getTag();
		}
		ClassSNP2SettingsInfo info = items.get(position);
		if (info != null) {
			if (parent.getHeight() > 0) {
				int nMaxItem = Integer.parseInt(context.getString(R.string.overlay_max_cnt));
				int nHeightGap = (parent.getHeight() / nMaxItem) + 1;
				
				LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nHeightGap);
				viewHolder.row.setLayoutParams(param);
				
				LayoutParams iconParam = viewHolder.icon.getLayoutParams();
                int type = mType;
                // Type 20 gets a smaller icon: with a gap of 101, 101 / 5 is 20, and 20 * 2.5
                // gives 50 instead of 80.
                switch (type) {
                case 20:
                    iconParam.height = (int) (nHeightGap / 5 * 2.5);
                    break;
                default: 
                    iconParam.height = nHeightGap /5 * 4;
                    break;
                }
				iconParam.width = iconParam.height;
				viewHolder.icon.setLayoutParams(iconParam);
				
				LayoutParams ibtnOtherparam = viewHolder.ibtnOther.getLayoutParams();
				// The trailing button takes 3/5 of the gap, so 60 for a gap of 101.
				ibtnOtherparam.height = nHeightGap /5 * 3;
				ibtnOtherparam.width = ibtnOtherparam.height;
				viewHolder.ibtnOther.setLayoutParams(ibtnOtherparam);
			}
			
			viewHolder.name.setGravity(Gravity.CENTER_VERTICAL);
			viewHolder.icon.setImageBitmap(info.imgData);
			viewHolder.name.setText(info.strValue);
			viewHolder.value.setText(info.strSubValue);
			// Made non-clickable so the trailing image does not consume touches itself.
			viewHolder.ibtnOther.setClickable(false);
			
			if (info.bShow == false) {
				viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.grayed_1));
			} else {
			    viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
			}
		}
		
		// Per-type indicators. Because rows are recycled, each branch sets both of its states
		// rather than only one.
		ImageButton ibtnSelected = (ImageButton) v.findViewById(R.id.iv_other);
		
		switch (mType) {
		// Type 0 shows a single-choice mark driven by isChecked.
		case 0:
			ibtnSelected.setVisibility(View.VISIBLE);
			if (info.isChecked == true) {
				ibtnSelected.setImageResource(R.drawable.list_selected);
			} else {
				ibtnSelected.setImageResource(R.drawable.list_unselected);
			}
			break;
			
    	// Type 21 shows a check or grayed box per item.
    	case 21:
    		ibtnSelected.setVisibility(View.VISIBLE);
    		if (info.isChecked == true) {
    			ibtnSelected.setImageResource(R.drawable.list_checked);
    		} else {
    			ibtnSelected.setImageResource(R.drawable.list_grayed);
    		}
    		break;
            
		// Type 22 collapses the icon when the item has no bitmap.
		case 22:
			if (info.imgData == null) {
				viewHolder.icon.setVisibility(View.GONE);
			} else {
				viewHolder.icon.setVisibility(View.VISIBLE);
			}
			break;
		// Type 20 replaces the bitmap set above with the delete drawable.
		case 20:
			viewHolder.icon.setImageResource(R.drawable.list_delete);
			break;
		}
		
		return v;
	}
	
	/****************************************************************************************************************
	 * <br> Category 			: Type List View Setting 
	 * <br> Description 		: Time Type
	 ****************************************************************************************************************/
	private View TYPE_TWO_ARROW (View v, final int position, ViewGroup parent) {
		ViewHolderSettingsItem viewHolder = null;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// In the arrow layout the holder's name points at tv_value, value at tv_sub_value,
			// ibtnOther at the left arrow and ibtnOther2 at the right arrow.
			v = vi.inflate(R.layout.snp2_settings_list_arrow_row, null);
			
			viewHolder = new ViewHolderSettingsItem();
			viewHolder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
	        viewHolder.name = (TextView) v.findViewById(R.id.tv_value);
	        viewHolder.value = (TextView) v.findViewById(R.id.tv_sub_value);
	        viewHolder.ibtnOther = (ImageButton) v.findViewById(R.id.ibtn_left);
	        viewHolder.ibtnOther2 = (ImageButton) v.findViewById(R.id.ibtn_right);
	        
	        viewHolder.name.setTextColor(Color.rgb(255, 165, 0));
	        viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.j_browser_text_first))));
	        viewHolder.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.j_browser_text_second))));
	        
	        viewHolder.name.setTypeface(face);
	        viewHolder.value.setTypeface(face);
	        v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSettingsItem) v.getTag();
		}
		ClassSNP2SettingsInfo info = items.get(position);
		if (info != null) {
			if (parent.getHeight() > 0) {
				int nMaxItem = Integer.parseInt(context.getString(R.string.overlay_max_cnt));
				int nHeightGap = (parent.getHeight() / nMaxItem) + 1;
				
				// This edits the row's existing layout params instead of creating new ones, so
				// their type is kept.
				LayoutParams param = viewHolder.row.getLayoutParams();
				param.height = nHeightGap;
				viewHolder.row.setLayoutParams(param);
				
				LayoutParams leftParam = viewHolder.ibtnOther.getLayoutParams();
				leftParam.height = nHeightGap;
				viewHolder.ibtnOther.setLayoutParams(leftParam);
				LayoutParams rightParam = viewHolder.ibtnOther2.getLayoutParams();
				rightParam.height = nHeightGap;
				viewHolder.ibtnOther2.setLayoutParams(rightParam);
			}
			
			viewHolder.name.setText(info.strValue);
			viewHolder.value.setText(info.strSubValue);
			
			// Row 5 is the AM/PM row, and item 6 carries the clock format label written by
			// setClockFront. In "24 Hour" mode both arrows look disabled, lose their listeners,
			// and the method returns before new listeners are attached. In "12 Hour" mode they get
			// normal backgrounds.
			if (position == 5) {
			    DBParser.CJYLogMsg("");
                if (items.get(6).strSubValue.contains("24 Hour")) {
                	viewHolder.ibtnOther.setBackgroundResource(R.drawable.list_rocker_left_disabled);
                    viewHolder.ibtnOther2.setBackgroundResource(R.drawable.list_rocker_right_disabled);
                    viewHolder.ibtnOther.setOnTouchListener(null);
                    viewHolder.ibtnOther2.setOnTouchListener(null);
                    return v;
                } else if (items.get(6).strSubValue.contains("12 Hour")) {
                    viewHolder.ibtnOther.setBackgroundResource(R.drawable.list_rocker_left_normal);
                    viewHolder.ibtnOther2.setBackgroundResource(R.drawable.list_rocker_right_normal);
                }
            }
		}
		
		// The left arrow steps the row's field down by one.
		viewHolder.ibtnOther.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN shows the pressed arrow and beeps; CANCEL and UP restore the normal arrow.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.list_rocker_left_press);
					osActivity.pMain.playBeep();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundResource(R.drawable.list_rocker_left_normal);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.list_rocker_left_normal);
					
					// With no date object the adapter is in time-only mode, where row 0 steps the
					// hour and row 1 the minute of p_nTime.
					if(m_nDateNTime == null){
						if(position == 0){
							editTime(true, false);
						}else if(position == 1){
							editTime(false, false);
						}
					}else{
					// Row map in date mode: 0 month, 1 day, 2 year, 3 hour, 4 minute, 5 AM/PM, 6
					// clock format, 7 time zone. Rows 0 to 2 re-apply year and month before the
					// day because setDay reads them to find the month length and re-clamps the
					// day.
					switch (position) {
					case 0:			//Date
						// nYear is an offset from 2012 that setYear adds back, so passing it
						// unchanged rewrites the same year. Stepping back from March 31 (day index
						// 30) into February 2013 gives 28 days, so setDay wraps 30 to index 0, the
						// 1st.
						setYear(m_nDateNTime.nYear);
						setMonth(m_nDateNTime.nMonth - 1);
						setDay(m_nDateNTime.nDay);
						break;
						
					case 1:			//Date
						setYear(m_nDateNTime.nYear);
						// Month and year are rewritten unchanged; a day stepped below 0 wraps to
						// the month's last day.
						setMonth(m_nDateNTime.nMonth );
						setDay(m_nDateNTime.nDay -1 );
						break;
						
					case 2:			//Date
						setYear(m_nDateNTime.nYear - 1);
						setMonth(m_nDateNTime.nMonth);
						setDay(m_nDateNTime.nDay );
						break;
						
					// Hour first, then AM/PM derived from the new hour in TYPE_TIME mode;
					// reversed, the label would follow the old hour. For example, hour 0 minus 1
					// gives -1, which setHour turns into 23, shown as 11pm.
					case 3:			//Time
						setHour(m_nDateNTime.nHour-1, m_nDateNTime.nClockFront, 0);
						setAMPM(m_nDateNTime.nAM, 0);
						break;
						
					case 4:			//Time
						setMinute(m_nDateNTime.nMinutes - 1);
						break;
						
					// AM/PM is flipped first so setHour, in TYPE_AMPM mode, moves the hour into
					// the new half. With nAM 1 minus 1, nAM becomes 0, and hour 14 becomes 2,
					// shown as 2am.
					case 5:
						setAMPM(m_nDateNTime.nAM-1, TYPE_AMPM);
						setHour(m_nDateNTime.nHour, m_nDateNTime.nClockFront, TYPE_AMPM);
						break;
						
					// The format is set first, and the next call's arguments are read after it, so
					// the hour label is redrawn in the new format. Format 0 minus 1 lands in the
					// 24 Hour branch, so the two values alternate.
					case 6:
						setClockFront(m_nDateNTime.nClockFront -1);
						setHour(m_nDateNTime.nHour, m_nDateNTime.nClockFront, TYPE_TIME);
						break;
						
					case 7:			//TimeZone
						setTimeZone(m_nDateNTime.nTimeZone-1);
						break;
					}
					
					// Makes the list rebuild its rows so the new labels appear.
					notifyDataSetInvalidated();
					}
				}
				// Returns false so the button's own touch handling still runs.
				return false;
			}
		});
		
		// The right arrow mirrors the left one, stepping each field up by one.
		viewHolder.ibtnOther2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.list_rocker_right_press);
					osActivity.pMain.playBeep();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundResource(R.drawable.list_rocker_right_normal);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.list_rocker_right_normal);
					
					if(m_nDateNTime == null){
						if(position == 0){
							editTime(true, true);
						}else if(position == 1){
							editTime(false, true);
						}
					}else{
					switch (position) {
					// Stepping right on row 2 from 2012 February 29 (day index 28) gives 2013
					// February with 28 days; 28 ≥ 28, so the day wraps to index 0.
					case 0:			//Date
						setYear(m_nDateNTime.nYear);
						setMonth(m_nDateNTime.nMonth + 1);
						setDay(m_nDateNTime.nDay);
						break;
						
					case 1:			//Date
						setYear(m_nDateNTime.nYear);
						setMonth(m_nDateNTime.nMonth);
						setDay(m_nDateNTime.nDay + 1);
						break;
						
					case 2:			//Date
						setYear(m_nDateNTime.nYear + 1);
						setMonth(m_nDateNTime.nMonth);
						setDay(m_nDateNTime.nDay );
						break;
						
					case 3:			//Time
						// Hour 23 plus 1 is 24, which setHour turns into 0, shown as 12am, and
						// setAMPM then derives AM.
						setHour(m_nDateNTime.nHour+1, m_nDateNTime.nClockFront, 0);
						setAMPM(m_nDateNTime.nAM, 0);
						break;
						
					case 4:			//Time
						setMinute(m_nDateNTime.nMinutes + 1);
						break;
						
					case 5:
						// nAM 1 plus 1 is 2, which setAMPM treats as AM, so repeated taps
						// alternate.
						setAMPM(m_nDateNTime.nAM+1, TYPE_AMPM);
						setHour(m_nDateNTime.nHour, m_nDateNTime.nClockFront, TYPE_AMPM);
						break;
						
					case 6:
						setClockFront(m_nDateNTime.nClockFront +1);
						setHour(m_nDateNTime.nHour, m_nDateNTime.nClockFront, TYPE_TIME);
						break;
						
					case 7:			//TimeZone
						// Index 78 plus 1 wraps to 0 inside setTimeZone.
						setTimeZone(m_nDateNTime.nTimeZone+1);
						break;
					}
					
					notifyDataSetInvalidated();
					}
				}
				return false;
			}
		});
		
		return v;
	}
	
	/****************************************************************************************************************
	 * <br> Category 			: Type List View Setting 
	 * <br> Description 		: Favorites, Have Number Type(icon has changed to device icon...)
	 ****************************************************************************************************************/
	private View TYPE_FAVORITES_HAVE_NUM (View v, final int position, ViewGroup parent) {
		ViewHolderSettingsItem viewHolder = null;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// In the line layout the holder's ibtnOther points at the grabber button and no value
			// view is looked up.
			v = vi.inflate(R.layout.snp2_settings_list_line_row, null);
			
			viewHolder = new ViewHolderSettingsItem();
			viewHolder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			viewHolder.icon = (ImageView) v.findViewById(R.id.iv_img);
	        viewHolder.name = (TextView) v.findViewById(R.id.tv_name);
	        viewHolder.ibtnOther = (ImageButton) v.findViewById(R.id.ibtn_grabber);
	        viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(R.string.snp2_channel_info_text))));
	        viewHolder.name.setTypeface(face);
	        v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSettingsItem) v.getTag();
		}
		
		ClassSNP2SettingsInfo info = items.get(position);
		if (info != null) {
			if (parent.getHeight() > 0) {
				int nMaxItem = Integer.parseInt(context.getString(R.string.overlay_max_cnt));
				int nHeightGap = (parent.getHeight() / nMaxItem) + 1;
				
				LayoutParams param = viewHolder.row.getLayoutParams();
				param.height = nHeightGap;
				viewHolder.row.setLayoutParams(param);
				
				LayoutParams iconParam = viewHolder.icon.getLayoutParams();
				iconParam.height = nHeightGap /5 * 4;
				iconParam.width = iconParam.height;
				viewHolder.icon.setLayoutParams(iconParam);
				
				// The trailing button is sized in 55ths of the row height with integer division
				// first. A gap of 101 gives 101 / 55 = 1, so it is 33 square for type 1 and 42
				// high by 47 wide for type 2.
				LayoutParams nameParam = viewHolder.ibtnOther.getLayoutParams();
				if (mType == 1) {
					nameParam.height = nHeightGap /55 * 33;
					nameParam.width = nameParam.height;
				} else if (mType == 2) {
					nameParam.height = nHeightGap / 55 * 42;
					nameParam.width = nHeightGap / 55 * 47;
				} else {
					nameParam.height = nHeightGap /55 * 33;
					nameParam.width = nameParam.height;
				}
				viewHolder.ibtnOther.setLayoutParams(nameParam);
			}

			// A placeholder row is recognised by its text: the icon keeps its space but is
			// invisible, the trailing button is removed and the name is grayed.
			if (info.strValue.contains("No Favorite Stored")) {
				viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.ibtnOther.setImageBitmap(null);
				viewHolder.ibtnOther.setVisibility(View.GONE);
				viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.grayed_1));
			} else {
				viewHolder.icon.setVisibility(View.VISIBLE);
				// Type 1 shows the delete mark and type 2 the grabber; other types leave the
				// button as it was.
				if (mType == 1) {
					viewHolder.ibtnOther.setVisibility(View.VISIBLE);
					viewHolder.ibtnOther.setBackgroundResource(R.drawable.list_delete);
					viewHolder.ibtnOther.setClickable(false);
				} else if (mType == 2) {
					viewHolder.ibtnOther.setVisibility(View.VISIBLE);
					viewHolder.ibtnOther.setBackgroundResource(R.drawable.grabber_normal);
				}
				viewHolder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
				viewHolder.row.setEnabled(true);
			}
			
			viewHolder.name.setText(info.strValue);
			viewHolder.icon.setImageBitmap(info.imgData);
		}
		
		return v;
	}
	
	/****************************************************************************************************************
	 * <br> Description 		: Re-enables touch after a short delay.
	 ****************************************************************************************************************/
	private void setAbleTouch () {
		// Each call starts its own thread, which sleeps 100 ms and then sets bAbleTouch back to
		// true.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
				bAbleTouch = true;
			}
		});
		thread.start();
	}
	
	public void refreshView () {
		// Notifies the list so rows are rebuilt from the current items.
		notifyDataSetChanged();
	}
	
	/***************************************************************************************************************** 
	 * <br> Category 			: Handler 
	 * <br> Description 		: arg1 == 0: touch down, arg1 == 1: touch up, arg2 == 10: touch cancelled
	 ****************************************************************************************************************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Cancel message: restores the plain background, and for type 1 also the delete mark
			// on the trailing button.
			if (msg.arg2 == 10) {
				ClassWindowListGViewInfo gvInfo = (ClassWindowListGViewInfo) msg.obj;
				
				switch (mType) {
				case 1:
					gvInfo.view.setBackgroundResource(R.drawable.list_button);
					gvInfo.imgOther.setBackgroundResource(R.drawable.list_delete);
					break;
				
				case 2:
					gvInfo.view.setBackgroundResource(R.drawable.list_button);
					break;
				
				default:
					gvInfo.view.setBackgroundResource(R.drawable.list_button);
					break;
				}
				
				return ;
			}
			
			// Acts on a release message, or on the delayed press message while the press has not
			// yet been shown. Everything is ignored once a cancel has cleared bSucceedEvent.
			if (bSucceedEvent && (msg.arg1 == 1 || bFinishTouch == false)) {
				ClassWindowListGViewInfo gvInfo = (ClassWindowListGViewInfo) msg.obj;
				
				switch (mType) {
				default:	gvInfo.view.setBackgroundResource(R.drawable.list_button_press);			break;
				case 1:		gvInfo.view.setBackgroundResource(R.drawable.list_button_press);			break;
				case 2:		gvInfo.view.setBackgroundResource(R.drawable.list_button_press);			break;
				}
				
				// Marks the press as done, so the later UP posts the release at once.
				bFinishTouch = true;
				
				osActivity.onTouchItem(gvInfo.view.getId(), 0, iSelectedPosition);
			}
		}
	};
	
	Handler handlerUpEvent = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Release message: restores backgrounds, reports phase 1 for the selected position,
			// and schedules the touch flag reset before updating selection.
			ClassWindowListGViewInfo gvInfo = (ClassWindowListGViewInfo) msg.obj;
			
			switch (mType) {
			case 1:
				gvInfo.view.setBackgroundResource(R.drawable.list_button);
				gvInfo.imgOther.setBackgroundResource(R.drawable.list_delete);
				break;
			
			case 2:
				gvInfo.view.setBackgroundResource(R.drawable.list_button);
				// Type 2 puts the scroll indicator drawable on the trailing button after release.
				gvInfo.imgOther.setBackgroundResource(R.drawable.sysui_scroll_indicator_updown);
				break;
			
			default:
				gvInfo.view.setBackgroundResource(R.drawable.list_button);
				break;
			}
			
			osActivity.onTouchItem(gvInfo.view.getId(), 1, iSelectedPosition);
			setAbleTouch();
			
			// Type 0 is single choice: every item is cleared and then the tapped one is toggled
			// from false, so it always ends up checked, even if it was checked before.
			if(mType == 0){
				for (int i=0;i<items.size();i++){
					items.get(i).isChecked = false;
				}
				gvInfo.info.isChecked = !gvInfo.info.isChecked;
			}   else if(mType == 21){
				gvInfo.info.isChecked = !gvInfo.info.isChecked;
			}   else if(mType == 1){                  //favorite here
				return;
			}   else if(mType == 2){
                return;
            }
			refreshView();
		}
	};
	
	/**
	 * Time-only state encoded as HHMM, for example 1345 for 13:45, with the hour in 0..23 and the
	 * minute in 0..59.
	 */
	private int p_nTime = 0;
	/**
	 * Date-time state. While it is null the arrow handlers use time-only mode; setDateNTime
	 * creates it, and the date setters dereference it.
	 */
	private DateAndTime m_nDateNTime = null;

	/**
	 * Splits p_nTime and writes the labels for items 0 and 1. For example, 1345 gives "1pm" and
	 * "45", 1200 gives "12pm" and 0 gives "12am".
	 */
	private void setStrTime() {
		int minute = p_nTime % 100;
		// Values of 99 or below have hour 0.
		int hour = (p_nTime > 99) ? (p_nTime - minute) / 100 : 0;

		String strHour = "";

		if (hour > 12) {
			strHour = hour - 12 + "pm";
		} else if (hour == 12) {
			strHour = hour + "pm";
		} else if (hour == 0) {
			strHour = (hour + 12) + "am";
		} else {
			strHour = hour + "am";
		}

		String strMinute = String.format("%02d", minute);

		items.get(0).strSubValue = strHour;
		items.get(1).strSubValue = strMinute;
		notifyDataSetChanged();
	}

	/**
	 * A true flag steps the hour and a false flag steps the minute; the other part is kept and
	 * each part wraps within its range.
	 */
	private void editTime(boolean flag, boolean IsPlus) {
		// flag hour : true, minute : false;
		int min = p_nTime % 100;

		if (flag) {
			if (IsPlus) {
				// 2400 - 100 is 2300, so stepping forward from 2315 gives 15, which is 00:15 with
				// the minute unchanged.
				if (p_nTime >= (2400 - (100 * 1))) {
					p_nTime = p_nTime - (2400 - (100 * 1));
				} else {
					p_nTime += 100;
				}
			} else {
				// Stepping back from 0015 adds 2300 and gives 2315.
				if (p_nTime < 100) {
					p_nTime += 2400 - (100 * 1);
				} else {
					p_nTime -= 100;
				}
			}
		} else {
			if (IsPlus) {
				// The minute wraps within the same hour: 1059 plus one gives 1000, and 1000 minus
				// one gives 1059.
				if (((p_nTime % 100) == 59)) {
					p_nTime = p_nTime - 59;
				} else {
					p_nTime += 1;
				}
			} else {
				if ((p_nTime % 100) == 0) {
					p_nTime += 59;
				} else {
					p_nTime += -1;
				}
			}
		}
		setStrTime();
	}

	/**
	 * Expects an HHMM value and refreshes the two time labels.
	 */
	public void setTime(int time) {
		p_nTime = time;
		setStrTime();
	}

	public int getTime() {
		return p_nTime;
	}

	/**
	 * Returns the live object that arrow taps keep editing, not a copy.
	 */
	public DateAndTime getDateNTime() {
		return m_nDateNTime;
	}

	/**
	 * Copies the fields into a new object, so later edits leave the caller's object alone. Each
	 * setter then normalises its field and writes its label into items 0 to 7, so the list needs
	 * at least eight entries. Year and month come before the day because setDay reads them.
	 */
	public void setDateNTime(DateAndTime time) {

		m_nDateNTime = new DateAndTime();
		m_nDateNTime.nAM = time.nAM;
		m_nDateNTime.nClockFront = time.nClockFront;
		m_nDateNTime.nDay = time.nDay;
		m_nDateNTime.nHour = time.nHour;
		m_nDateNTime.nMinutes = time.nMinutes;
		m_nDateNTime.nMonth = time.nMonth;
		m_nDateNTime.nTimeZone = time.nTimeZone;
		m_nDateNTime.nYear = time.nYear;

		setYear(time.nYear);
		setMonth(time.nMonth);
		setDay(time.nDay);
		setHour(time.nHour, time.nClockFront, TYPE_TIME);
		setMinute(time.nMinutes);
		// Mode 1 is TYPE_AMPM, so the given nAM is normalised rather than derived from the hour.
		setAMPM(time.nAM, 1);
		setClockFront(time.nClockFront);
		setTimeZone(time.nTimeZone);
		notifyDataSetChanged();
	}

	/**
	 * Takes an offset from 2012 and keeps the year in 2012..2100, wrapping at each end. Offset -1
	 * gives 2011, which becomes 2100 and is stored as 88; offset 89 gives 2101, which becomes 2012
	 * and is stored as 0.
	 */
	private void setYear(int year) {// nYear value 2012 : 0
		year += 2012;
		if (year < 2012) {
			year = 2100;
		} else if (year > 2100) {
			year = 2012;
		}
		items.get(2).strSubValue = "" + year;
		m_nDateNTime.nYear = year - 2012;
	}

	/**
	 * Zero-based month in 0..11, wrapping at both ends; the label for item 0 comes from
	 * getMonthName(month + 1).
	 */
	private void setMonth(int month) {
		if (month > 11) {
			month = 0;
		} else if (month < 0) {
			month = 11;
		}
		m_nDateNTime.nMonth = month;
		String strMonth = ClassCommon.getMonthName(month + 1);
		items.get(0).strSubValue = strMonth;
	}

	/**
	 * Zero-based day, wrapped within the length of the stored month, which GregorianCalendar takes
	 * zero-based. For 2012 February (29 days), index 29 wraps to 0 and index -1 wraps to 28, shown
	 * as "29th".
	 */
	private void setDay(int day) {
		GregorianCalendar gregCal = new GregorianCalendar();

		int year = 2012+ m_nDateNTime.nYear;
		int month = m_nDateNTime.nMonth;

		GregorianCalendar calendar = new GregorianCalendar(year, month, 1);
		int maxCount = calendar.getActualMaximum(Calendar.DATE);
		if (day >= maxCount) {
			day = 0;
		} else if (day < 0) {
			day = maxCount - 1;
		}
		try {
		// An index past the 31-entry day table falls back to the 1st.
		items.get(1).strSubValue = mDateandTimeDayType[day];
		} catch (Exception e) {
			items.get(1).strSubValue = mDateandTimeDayType[0];
			day = 0;
		}
		m_nDateNTime.nDay = day;
	}

	// format 0 : 12 hour, 1 : 24 hour / t_fAmPm 0 : hour changed, 1 : am/pm changed
	private void setHour(int hour, int format, int t_fAmPm) {
		String AmPm = "am";
		int resultHour = 12;

		// In TYPE_AMPM mode the hour is first shifted by 12 into the half given by nAM, so setAMPM
		// must run before this call.
		if (t_fAmPm == TYPE_AMPM) {
			if (m_nDateNTime.nAM == 0 && hour > 11) {// keep hour in am range
				hour -= 12;
			} else if (m_nDateNTime.nAM == 1 && hour <= 11) {// keep hour in pm range
				hour += 12;
			}
		}
		if (hour < 0) {
			AmPm = "pm";
			resultHour = 11;
			hour = 23;
		} else if (hour <= 23) {
			if (hour == 12) {
				AmPm = "pm";
				resultHour = hour;
			} else if (hour == 0) {
				AmPm = "am";
				resultHour = 12;
			} else if (hour < 12) {
				AmPm = "am";
				resultHour = hour;
			} else {
				AmPm = "pm";
				resultHour = hour - 12;
			}
		} else {
			AmPm = "am";
			resultHour = 12;
			hour = 0;
		}

		if (format == 1) {
			items.get(3).strSubValue = "" + hour;
		} else {
			items.get(3).strSubValue = "" + resultHour + AmPm;
		}
		m_nDateNTime.nHour = hour;
	}

	private void setMinute(int Minute) {
		if (Minute > 59) {
			Minute = 0;
		} else if (Minute < 0) {
			Minute = 59;
		}
		items.get(4).strSubValue = "" + Minute;
		m_nDateNTime.nMinutes = Minute;
	}

	// nAM : 0 == am, 1 == pm
	private void setAMPM(int ampm, int t_fAmPm) {
		boolean isPm = false;
		String fStr = "AM";
		switch (t_fAmPm) {
		case TYPE_TIME:
			if (m_nDateNTime.nHour < 12) {
				isPm = false;
			} else {
				isPm = true;
			}
			fStr = (isPm) ? "PM" : "AM";
			ampm = (isPm) ? 1 : 0;
			break;
		case TYPE_AMPM:
			if (ampm == 0 || ampm > 1) {
				isPm = false;
			} else {
				isPm = true;
			}
			fStr = (isPm) ? "PM" : "AM";
			ampm = (isPm) ? 1 : 0;
			break;
		default:
			fStr = "";
			break;
		}

		items.get(5).strSubValue = fStr;
		m_nDateNTime.nAM = ampm;
	}

	// nClockFront 0 == 12 hour, 1 == 24 hour
	private void setClockFront(int format) {
		String str;
		if (format == 0) {// 12 hour default
			str = "12 Hour";
		} else {
			if (format > 1) {
				str = "12 Hour";
				format = 0;
			} else {
				str = "24 Hour";
				format = 1;
			}
		}
		items.get(6).strSubValue = str;
		m_nDateNTime.nClockFront = format;
	}

	/**
	 * Wraps within 0..78, the index range of the 79-entry zone table, and writes the name to item
	 * 7.
	 */
	private void setTimeZone(int timezone) {
		if (timezone < 0) {
			timezone = 78;
		} else if (timezone > 78) {
			timezone = 0;
		}
		items.get(7).strSubValue = mDateandTimeTimeZoneType[timezone];
		m_nDateNTime.nTimeZone = timezone;
	}

	/**
	 * Inserts into the backing list without notifying; the row appears only after refreshView or
	 * another notify. List.add rejects positions outside 0..size.
	 */
	public void InsertAddItem(ClassSNP2SettingsInfo Info, int nPostion) {
		items.add(nPostion, Info);
	}

	/**
	 * Removes by index from the backing list, again without notifying; an index outside the list
	 * throws.
	 */
	public void InsertRemoveItem(int nPostion) {
		items.remove(nPostion);
	}
	
	/*
	 * Time zone List
	 */
    private final String[] mDateandTimeTimeZoneType = 
    	{
            "Midway Island GMT-11:00",
            "Hawaii GMT-10:00",
            "Alaska GMT- 8:00",
            "Pacific Time GMT-7:00",
            "Tijuana GMT-7:00",
            "Arizona GMT-7:00",
            "Chihuahua GMT-6:00",
            "Mountain Time GMT-6:00",
            "Central America GMT-5:00",
            "Mexico City GMT5:00",
            "Bogota GMT-5:00",
            "Venezuela GMT-4:30",
            "Eastern Time GMT-4:00",
            "Atlantic Time (Barbados) GMT-4:00",
            "Brasilia GMT-3:00",
            "Buenos Aires GMT-3:00",
            "Montevideo GMT-3:00",
            "Newfoundland GMT-2:30",
            "Greenland GMT-2:00",
            "Mid-Atlantic GMT-2:00",
            "Cape Verde Island GMT-1:00",
            "Azores GMT+0:00",
            "Casablanca GMT+1:00",
            "London, Dublin GMT+1:00",
            "Windhoek GMT+1:00",
            "W. Africa Time GMT+1:00",
            "Amsterdam, Berlin GMT+2:00",
            "Belgrade GMT+2:00",
            "Brussels GMT+2:00",
            "Sarajevo GMT+2:00",
            "Cairo GMT+2:00",
            "Harare GMT+2:00",
            "Amman, Jordan GMT+3:00",
            "Athens, Istanbul GMT+3:00",
            "Beirut, Lebanon GMT+3:00",
            "Helsinki GMT+3:00",
            "Jerusalem GMT+3:00",
            "Minsk GMT+3:00",                    
            "Baghdad GMT+3:00",
            "Kuwait GMT+3:00",
            "Nairobi GMT+3:00",
            "Moscow GMT+4:00",
            "Tbilisi GMT+4:00",
            "Yerevan GMT+4:00",
            "Dubai GMT+4:00",
            "Tehran GMT+4:30",
            "Kabul GMT+4:30",
            "Baku GMT+5:00",
            "Islamabad, Karachi GMT+5:00",
            "Ural\u2019sk GMT+5:00",
            "Kolkata GMT+5:30",
            "Sri Lanka GMT+5:30",
            "Kathmandu GMT+5:45",
            "Yekaterinburg GMT+6:00",
            "Astana GMT+6:30",
            "Yangon GMT+6:30",
            "Bangkok GMT+7:00",
            "Krasnoyarsk GMT+8:00",
            "Beijing GMT+8:00",
            "Hong Kong GMT+8:00",
            "Kuala Lumpur GMT+8:00",
            "Perth GMT+8:00",
            "Taipei GMT+8:00",
            "Irkutsk GMT+9:00",
            "Seoul GMT+9:00",
            "Tokyo, Osaka GMT+9:00",
            "Adelaide GMT+9:30",
            "Darwin GMT+9:30",
            "Yakutsk  GMT+10:00",
            "Brisbane GMT+10:00",
            "Hobart GMT+10:00",
            "Sydney, Canberra GMT+10:00",
            "Guam GMT+10:00",
            "Vladivostok GMT+11:00",
            "Marshall Island GT+12:00",
            "Magadan GMT+12:00",
            "Auckland GMT+12:00",
            "Fiji GMT+12:00",
            "Tonga GMT+13:00"        
    };
    /*
     * DayType
     */
    private final String[] mDateandTimeDayType = {
    		"1st","2nd","3rd","4th","5th","6th","7th","8th","9th",
    		"10th","11th","12th","13th","14th","15th","16th","17th","18th",
    		"19th","20th","21st","22nd", "23rd","24th","25th","26th",
    		"27th","28th","29th","30th","31st"};
}
