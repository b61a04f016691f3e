/*
 * Fills in the ScheduledEventNotificationFrag pages that OEventMainFrag opens. setData picks
 * title, body and button labels by page type, reading objINPUT for 5002, 5003 and 5012, and
 * onActivityCreated runs it before showData. On resume, the event-detail pages (5002, 5003)
 * relabel the timer button with the minutes left. Button clicks are forwarded to the fragment's
 * mOnNotiListener as the page type plus a 1-based button number.
 */
package kr.co.dallavex.hcmandroid.scheduledevent;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventNotificationFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.ScheduledEventInfo;

public class OScheduledEventNotificationFrag extends OBaseFragment {

	/**
	 * The UI fragment that supplies objINPUT, the listener and the buttons this class labels.
	 */
	private ScheduledEventNotificationFrag mFrag = null;
	
	public OScheduledEventNotificationFrag(int type, ScheduledEventNotificationFrag mainfrag){
		this.type = type;
		mFrag = mainfrag;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("OScheduledEventNotificationFrag::onAttach()");
		
	}
	
	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onActivityCreated()");
		
		// setData must run before showData, so the title, body and buttons are set when shown.
		setData();
		mFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onCreate()");
	}
	
	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onCreateView()");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		String strTemp;
		ScheduledEventInfo.ScheduledEvent currScheduledEvent;
		DBParser.LogMsg("OScheduledEventNotificationFrag::onResume()");
		
		// timer holds epoch seconds and is compared with currentTimeMillis/1000. Minutes round up:
		// 150 s left gives 2 + 1 = "3 Minutes", while exactly 120 s gives 2. An expired timer is
		// reset to 0 on the shared CurrScheduledEvent and the label reverts. A timer of 0 leaves
		// the buttons untouched.
		if(5002 == type || 5003 == type){
			currScheduledEvent = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
			long currTime = System.currentTimeMillis() / 1000L;
			long timer = 0;
			
			if(0 < currScheduledEvent.timer){
				if(currScheduledEvent.timer <= currTime){
					currScheduledEvent.timer = 0;
					strTemp = "Set Event Timer";
				}else{
					timer = currScheduledEvent.timer - currTime;
					strTemp = "Event Timer set to " + (timer/60 + ( 0 < (timer%60) ? 1:0)) + " Minutes";
				}
				
				// The timer button is number 3 on 5002 and number 2 on 5003; it turns ffcc00 while
				// the timer is still running and white once it has just expired.
				if(5002 == type){
					mFrag.setBtnText(3, strTemp);
					if(0 < currScheduledEvent.timer){
						mFrag.setBtnTextColor(3, mFrag.getResources().getColor(R.color.ffcc00));
					}else{
						mFrag.setBtnTextColor(3, mFrag.getResources().getColor(R.color.white));
					}
				}else if(5003 == type){
					mFrag.setBtnText(2, strTemp);
					if(0 < currScheduledEvent.timer){
						mFrag.setBtnTextColor(2, mFrag.getResources().getColor(R.color.ffcc00));
					}else{
						mFrag.setBtnTextColor(2, mFrag.getResources().getColor(R.color.white));
					}
				}
				
				mFrag.setButtonText();
			}
			
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onPause()");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onStop()");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onDestroyView()");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onDestroy()");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OScheduledEventNotificationFrag::onConfigurationChanged()");
	}
	
	/**
	 * Both the vertical ids and the horizontal h_first/h_second ids map to buttons 1 and 2. A null
	 * view yields id 0, which matches nothing, so only the beep happens; with no listener, nothing
	 * happens at all.
	 */
	public void onClickButton(View v){
		DBParser.LogMsg("OScheduledEventNotificationFrag::onClickButton(%d)");
		int nButton;
		
		if(mFrag.mOnNotiListener == null) return;
		
		nButton = 0;
		if(v != null) nButton = v.getId();
		
		pOMain.playBeep();
		if(nButton == R.id.btn_noti_first){
			mFrag.mOnNotiListener.onNotiClicked(type, 1);
		}else if(nButton == R.id.btn_noti_second){
			mFrag.mOnNotiListener.onNotiClicked(type, 2);
		}else if(nButton == R.id.btn_noti_third){
			mFrag.mOnNotiListener.onNotiClicked(type, 3);
		}else if(nButton == R.id.btn_noti_h_first){
			mFrag.mOnNotiListener.onNotiClicked(type, 1);
		}else if(nButton == R.id.btn_noti_h_second){
			mFrag.mOnNotiListener.onNotiClicked(type, 2);
		}
	}
	
	/**
	 * Takes the button number directly. Without a listener, it closes the current page instead.
	 */
	public void onClickButton(View v, int nButton){
		DBParser.LogMsg("OScheduledEventNotificationFrag::onClickButton()");
		
		pOMain.playBeep();
		if(mFrag.mOnNotiListener != null){
			mFrag.mOnNotiListener.onNotiClicked(type, nButton);
		}else{
			pOMain.CloseCurrentPage();
		}
	}

	/**
	 * Each page type sets a title and body, either literal text or key-like strings, which setNoti
	 * receives unchanged. An unlisted type passes null for both.
	 */
	public void setData(){
		String strTitle, strBody;
		boolean bCorner;
		
		strTitle = null;
		strBody = null;
		bCorner = false;
		switch (type) {
		case 5002:{
			// objINPUT must be the three-element list from onItemClick; a different object throws
			// ClassCastException here.
			ArrayList<Object> mList = (ArrayList<Object>)mFrag.objINPUT;
			strTitle = (String) mList.get(0);
			strBody = (String) mList.get(1);
			
			mFrag.bPortVertLandHori = true;
			mFrag.setBtnText(String.format("Turn Event %s", mList.get(2))
								, "Start Event Now"
								, "Set Event Timer");
			break;
		}
		
		case 5003:{
			// For 5003, objINPUT is the row text string itself, not a list.
			strTitle = (String) mFrag.objINPUT;
			strBody = "urc_noti_body_event_detail_user";
			
			mFrag.bPortVertLandHori = true;
			mFrag.setBtnText("Start Event Now", "Set Event Timer");
			break;
		}

		case 5010:{
			strTitle = "urc_noti_title_event_no_zwave_scene";
			strBody = "urc_noti_body_event_no_zwave_scene";
			break;
		}
		
		case 5004:{
			strTitle = "urc_noti_title_event_turn_on_off";
			strBody = String.format("The Event is currently turned %s.", "on");
			break;
		}
		
		case 5005:{
			strTitle = "urc_noti_title_event_turn_on_off";
			strBody = String.format("The Event is currently turned %s.", "off");
			break;
		}
		
		case 5013:{
			strTitle = "urc_noti_title_event_linked";
			strBody = "urc_noti_body_event_linked";
			break;
		}
		
		case 5900:{
			strTitle = "Notification";
			strBody = "Events are not matched\nto the base station.";
			break;
		}
		
		case 5012:{
			strTitle = "urc_noti_title_event_confirm";
			
			ArrayList<Object> mList = (ArrayList<Object>)mFrag.objINPUT;
			// The two list elements fill the two placeholders in order. Phones, where isTablet is
			// false, also get the horizontal button labels.
			strBody = String.format("Are you sure you want to have\n%s from\n%s linked to this Event?"
													, mList.get(0)
													, mList.get(1));
			
			mFrag.bPortVertLandHori = true;
			mFrag.setBtnText("Yes","No");
			if(!ClassCommon.isTablet) mFrag.setNotiHorizontalText("Yes","No");
			break;
		}

		case 5901:{
			// Throws ClassCastException if pMain is not a BaseActivity.
			strTitle = ((BaseActivity)mFrag.pMain).osActivity.strEventName;
			strBody = "Your Event has been saved.";
			break;
		}
		
		case 5006:{
			strTitle = "urc_noti_please_wait";
			strBody = "urc_noti_body_event_starting_event";
			// 5006 is the only page given corner flag 1; it calls setNoti itself and returns.
			bCorner = true;
			
			mFrag.setNoti(bCorner ? 1 : 0, strTitle, strBody);
			return;
		}
		
		case 5102:
			strTitle = "urc_noti_title_help_event_detail";
			strBody = "urc_help_event_detail_user";
			break;
			
		case 5101:
			strTitle = "urc_noti_title_help_event_detail";
			strBody = "urc_help_event_detail";
			break;
			
		case 5103:
			strTitle = "urc_noti_title_help_event_edit_days";
			strBody = "urc_help_event_edit_days";
			break;
			
		case 5104:
			strTitle = "urc_noti_title_help_event_edit_times";
			strBody = "urc_help_event_edit_times";
			break;
			
		case 5105:
			strTitle = "urc_noti_title_help_event_home_scene";
			strBody = "urc_help_event_home_scene";
			break;
		}
		
		mFrag.setNoti(bCorner ? 1 : 0, strTitle, strBody);
	}
}
