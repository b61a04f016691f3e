/*
 * Backs the scheduled-event main screen. Each resume rebuilds the room's schedule_event list into
 * EventmainListItem rows for the paired EventMainFrag. A row click opens a
 * ScheduledEventNotificationFrag page (5002 when the row's option is 1, 5003 otherwise), with this
 * object as its listener, and onNotiClicked routes that page's buttons to toggling the event,
 * starting it now or opening the timer list. The clicked row is kept in m_item, and the toggle and
 * start-now worker threads read it, so a click must come before either action. Both workers share
 * thTCPCmd and refuse to start while an earlier one is still alive.
 */
package kr.co.dallavex.hcmandroid.scheduledevent;

import android.app.Activity;
import android.app.Fragment;

import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.scheduledevent.EventMainFrag;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventListFrag;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventNotificationFrag;
import com.bratevo.hcmandroid.scheduledevent.data.EventmainListItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.RoomInfo;
import kr.co.dallavex.hcmandroid.data.ScheduledEventInfo;

public class OEventMainFrag extends OBaseFragment implements BaseFragment.OnCloseTimeoutListener, BaseNotificationFrag.OnNotiListener{
	EventMainFrag uiFrag;
	/**
	 * The last clicked row, assigned only after its page was shown without error; it is null until
	 * the first click, and the worker threads dereference it.
	 */
	EventmainListItem m_item;
	
	public OEventMainFrag(Fragment frag){
		super(frag);
		// The cast throws ClassCastException for any Fragment that is not an EventMainFrag.
		uiFrag = (EventMainFrag) frag;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("OEventMainFrag::onAttach()");
	}
	
	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OEventMainFrag::onActivityCreated()");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OEventMainFrag::onCreate()");
	}
	
	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OEventMainFrag::onCreateView()");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OEventMainFrag::onStart()");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OEventMainFrag::onResume()");
		
		// The list is rebuilt on every resume, so changes to schedule_event show up when returning
		// to this screen.
		setData();
		
		puiMain.closeMenuPopup(0);
		pOMain.SetNaviButton();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OEventMainFrag::onPause()");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OEventMainFrag::onStop()");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OEventMainFrag::onDestroyView()");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OEventMainFrag::onDestroy()");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OEventMainFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OEventMainFrag::onConfigurationChanged()");
	}

	/**
	 * A press only beeps; the page itself opens from onItemClick.
	 */
	public void onDown(EventmainListItem item){
		DBParser.LogMsg("OEventMainFrag:onDown()");
		pOMain.playBeep();
	}
	
	public void onItemClick(EventmainListItem item) {
		DBParser.LogMsg("OEventMainFrag::onItemClick()");
		String strMsg, strText="";
		ScheduledEventInfo.ScheduledEvent scheduledEvent;
		ArrayList<Object> aTemp;
		
		try{
			// Any exception in this block skips the page and leaves m_item at the previous row.
			scheduledEvent = pOMain.m_ComC1.pScheduledEventInfo.GetEvent(item.nId);
			aTemp = new ArrayList<Object>();
			strText = item.strText;

			// Option 1 builds a three-element list in the order setData case 5002 reads it: title,
			// body, toggle label. For example, with default_state 1 the body is "Event currently
			// on" plus the days and time lines, and the label "Off" makes the first button "Turn
			// Event Off".
			if(item.nOption == 1){
				strMsg = String.format("Event currently %s", scheduledEvent.default_state == 1 ? "on" : "off");
				if(scheduledEvent.default_state == 1){
					strMsg += String.format("\n%s\nat %s."
										,pOMain.m_ComC1.pScheduledEventInfo.GetStringOfEventDays()
										,pOMain.m_ComC1.pScheduledEventInfo.GetStringOfEventTime(pOMain.m_ComC1.clock_format)
										);
				}
				aTemp.add(strText);
				aTemp.add(strMsg);
				aTemp.add(scheduledEvent.default_state == 1 ? "Off" : "On");
				DBParser.LogMsg("strMsg = " + strMsg);

				// A timeout of -1 means the page never closes by itself.
				ShowNotiPage(5002, -1, aTemp);
			}else{
				ShowNotiPage(5003, -1, strText);
			}
			
			m_item = item;
		}catch(Exception e){
			e.printStackTrace();
			DBParser.LogMsg("OEventMainFrag::onItemClick() error : " + e);
		}
	}

	@Override
	public void onCloseTimeOut(int nNotiId) {
		DBParser.LogMsg(String.format("OEventMainFrag::onCloseTimeOut(%d)", nNotiId));
		
		// 5004, 5005 and 5900 are the 3000 ms result pages from SetTrunEvent; on timeout they pass
		// EventMainFrag's class name to inclusiveList and lower the cover raised for the toggle,
		// while any other page just closes.
		switch(nNotiId){
		case 5004:
		case 5005:
		case 5900:
			pOMain.uiActivity.inclusiveList(EventMainFrag.class.getName());
			puiMain.setCoverDialog(false);
			break;
		default:
			pOMain.CloseCurrentPage();
			break;
		}
	}

	@Override
	public void onNotiClicked(int nNotiId, int nButtonId) {
		DBParser.LogMsg(String.format("OEventMainFrag::onNotiClicked(%d, %d)", nNotiId, nButtonId));
		
		try{
			// The cover goes up before dispatch. Branches that open or close a page lower it
			// again, the toggle and start-now paths keep it up for their worker, and an unmatched
			// id leaves it raised.
			puiMain.setCoverDialog(true);
			
		// Button numbers follow setData's label order: 5002 has the toggle as button 1, but 5003
		// has no toggle, so its start and timer buttons are 1 and 2.
		switch(nNotiId){
		case 5002:
			switch(nButtonId){
			case 1: // Turn Event On/Off
				SetTrunEvent();
				break;
				
			case 2: // Start Event Now
				StartEventNow();
				break;
				
			case 3: // Set Event Timer
				SetEventTimer();
				break;
				
			case 623:
			case 625:
				pOMain.CloseCurrentPage();
				puiMain.setCoverDialog(false);
				break;
				
			case 630:
				ScheduledEventListFrag listFrag = new ScheduledEventListFrag(5007);
				pOMain.uiActivity.addFragment(listFrag, true, false, listFrag.type);
				puiMain.setCoverDialog(false);
				break;
			}
			break;
			
		case 5003:
			switch(nButtonId){
			case 1: // Start Event Now
				StartEventNow();
				break;
				
			case 2: // Set Event Timer
				SetEventTimer();
				break;
				
			case 623:
			case 625:
				pOMain.CloseCurrentPage();
				puiMain.setCoverDialog(false);
				break;
				
			case 630:
				ScheduledEventListFrag listFrag = new ScheduledEventListFrag(5007);
				pOMain.uiActivity.addFragment(listFrag, true, false, listFrag.type);
				puiMain.setCoverDialog(false);
				break;
			}
			break;
		}
		
		}catch(Exception e){
			e.printStackTrace();
			puiMain.setCoverDialog(false);
		}
	}
	
	/**
	 * A null schedule_event gives the UI an empty list. A row whose text_hidden is not 0 gets
	 * empty text. An exception leaves the UI list as it was.
	 */
	private void setData(){
		try{
			ArrayList<EventmainListItem> mList = new ArrayList<EventmainListItem>();
			ArrayList scheduleEventlist = pOMain.m_ComCloud.pRoom.schedule_event;
			RoomInfo.ScheduleEvent scheduledEvent;
			EventmainListItem item;
			
			if (scheduleEventlist == null) {
				uiFrag.setData(mList);
				return;
			}else
				DBParser.LogMsg("list size = " + scheduleEventlist.size());
			
			for (int i = 0; i < scheduleEventlist.size(); i++) {

				scheduledEvent = (RoomInfo.ScheduleEvent) scheduleEventlist.get(i);

				item = new EventmainListItem();
				item.nId = scheduledEvent.id;
				item.strImageName = scheduledEvent.image;
				item.strImagePath = GetDeviceIconImagePath(scheduledEvent.image);
				item.strText = scheduledEvent.text_hidden == 0 ? scheduledEvent.text : "";
				item.nOption = scheduledEvent.option;
				mList.add(item);
			}
			DBParser.LogMsg("mList size = " + mList.size());
			uiFrag.setData(mList);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns "" for a null or empty name. Otherwise, with strDeviceIconPath "/icons" and image
	 * "lamp", it returns "/icons/lamp.jpg".
	 */
	String GetDeviceIconImagePath(String strImage){
		String strPath;
		
		if(strImage == null) return "";
		if(strImage.length() == 0) return "";
		
		strPath = String.format("%s/%s.jpg", pOMain.m_ComCloud.strDeviceIconPath, strImage);
		DBParser.LogMsg(strPath);
		
		return strPath;
	}
	
	void ShowNotiPage(int nId){
		ShowNotiPage(nId, -1, null);
	}
	
	/**
	 * Only a timeout other than -1 registers this as the close-timeout listener, so onCloseTimeOut
	 * is reached only from timed pages. The local uiFrag hides the field of the same name.
	 */
	public void ShowNotiPage(int nId, int nTimeout, Object objInput){
		try{
			ScheduledEventNotificationFrag uiFrag = new ScheduledEventNotificationFrag(nId);
			uiFrag.mOnNotiListener = this;
			if(nTimeout != -1){
				uiFrag.mOnCloseTimeoutListener = this;
				uiFrag.nCloseTimeout = nTimeout;
			}
			uiFrag.objINPUT = objInput;
			pOMain.uiActivity.addFragment(uiFrag, true, false, uiFrag.type);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void SetTrunEvent() {
		DBParser.LogMsg("OEventMainFrag::SetTrunEvent()");
		
		// Guards against a second worker overwriting thTCPCmd while the first is still talking to
		// the device.
		if (super.isThreadAlive() == true) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {

			@Override
			public void run() {
				int nRvTemp = -1;

				try {
					ScheduledEventInfo.ScheduledEvent scheduledEvent = pOMain.m_ComC1.pScheduledEventInfo.GetEvent(m_item.nId);
					// The state is flipped in memory before SetScheduledEventData sends it. 409
					// shows the mismatch page, a result below 1 flips it back and shows the
					// failure, and otherwise the page matches the new state.
					scheduledEvent.default_state =  scheduledEvent.default_state == 1 ? 0 : 1;
					nRvTemp = pOMain.m_ComC1.SetScheduledEventData();
					
					if(nRvTemp == 409){
						// events do not match the base station
						ShowNotiPage(5900, 3000, null);
					}else if(nRvTemp < 1){
						scheduledEvent.default_state =  scheduledEvent.default_state == 1 ? 0 : 1;
						// Throwing sends control to the catch, which shows the error page built
						// from the exception.
						throw new Exception("Save Turn Event Failed");
					}else if(scheduledEvent.default_state == 1){
						// The 3000 ms result pages come back through onCloseTimeOut when they
						// expire.
						ShowNotiPage(5004, 3000, null);
					}else{
						ShowNotiPage(5005, 3000, null);
					}

				} catch (Exception e) {
					DBParser.LogMsg("OEventMainFrag::SetTrunEvent() Error : " + e);
					e.printStackTrace();
					pOMain.ShowNotiPage(e);
				} finally {
					pOMain.HideSpinner();
					DBParser.LogMsg("OEventMainFrag::SetTrunEvent() - end");
				}
			}
		});

		// Waiting indicator and cover are raised before the thread starts; the worker's finally
		// hides the spinner whatever the outcome.
		pOMain.ShowWaiting(500);
		pOMain.uiActivity.setCoverDialog(true);
		thTCPCmd.start();
	}
	
	/**
	 * Sends CmdMacro and then two CmdButtonStatus calls, with 0 and then 1, all using 999 and the
	 * event id as a string. Failures are only logged, and the 5006 wait page opens before the
	 * thread starts.
	 */
	private void StartEventNow() {
		DBParser.LogMsg("OEventMainFrag::StartEventNow()");
		

		if (super.isThreadAlive() == true) {
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ScheduledEventInfo.ScheduledEvent scheduledEvent = pOMain.m_ComC1.pScheduledEventInfo.GetEvent(m_item.nId);
					String strMsg = Integer.toString(scheduledEvent.id);
					
					pOMain.m_ComC1.CmdMacro(0, 999, strMsg);
					pOMain.m_ComC1.CmdButtonStatus(999, strMsg, 0, false);
					pOMain.m_ComC1.CmdButtonStatus(999, strMsg, 1, false);
					
				} catch (Exception e) {
					DBParser.LogMsg("OEventMainFrag::StartEventNow() Error : " + e);
					e.printStackTrace();
				} finally {
					DBParser.LogMsg("OEventMainFrag::StartEventNow() - end");
				}
			}
		});

		ShowNotiPage(5006);
		pOMain.uiActivity.setCoverDialog(true);
		thTCPCmd.start();
	}

	/**
	 * Opens the timer list page (type 5014) through the base addFragment and lowers the cover
	 * raised in onNotiClicked.
	 */
	private void SetEventTimer(){
		ScheduledEventListFrag listFrag = new ScheduledEventListFrag(5014);
		addFragment(listFrag, true, false);
		puiMain.setCoverDialog(false);
	}
	
	/**
	 * Posts goMainFrag onto the UI thread, so it can be called from a worker thread.
	 */
	private void ShowEntertainmentPage(){
		puiMain.runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				puiMain.goMainFrag();
			}
		});
	}
}
