/*
 * Controller for the EntertainmentListFrag view. On every resume it rebuilds the list from the
 * cloud main-page buttons, closes the menu popup and refreshes the navigation buttons. Tapping an
 * item either opens the scheduled event page or, on a background thread, sends a macro command and
 * then two button-status commands. A long press opens a CustomizeIconFrag whose close timeout
 * closes the current page. Both background paths reuse the thTCPCmd slot and refuse to start while
 * an earlier thread is still alive.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.app.Fragment;

import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.entertainment.CustomizeIconFrag;
import com.bratevo.hcmandroid.entertainment.EntertainmentListFrag;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;
import com.bratevo.hcmandroid.scheduledevent.EventMainFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.Page;

public class OEntertainmentListFrag extends OBaseFragment implements BaseFragment.OnCloseTimeoutListener
{
	EntertainmentListFrag uiFrag;
	public OEntertainmentListFrag(Fragment uiFrag)
	{
		super(uiFrag);
		this.uiFrag = (EntertainmentListFrag) uiFrag;
	}

	@Override
	public void onAttach(Activity uiActivity) {
		super.onAttach(uiActivity);
		DBParser.LogMsg("OEntertainmentListFrag::onAttach()");
	}

	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OEntertainmentListFrag::onActivityCreated()");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OEntertainmentListFrag::onCreate()");
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OEntertainmentListFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OEntertainmentListFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OEntertainmentListFrag::onResume()");
		
		// setData runs on each resume, not once, so the list follows the cloud's current main page
		// whenever the page returns.
		setData();	
		
		puiMain.closeMenuPopup(0);
		pOMain.SetNaviButton();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OEntertainmentListFrag::onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("OEntertainmentListFrag::onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OEntertainmentListFrag::onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OEntertainmentListFrag::onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OEntertainmentListFrag::onDetach()");
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OEntertainmentListFrag::onConfigurationChanged()");
	}

	public void onDown(EntertainmentListItem item)
	{
		DBParser.LogMsg("OEntertainmentListFrag:onDown()");
		pOMain.playBeep();
	}
	
	public void onItemClick(EntertainmentListItem item) 
	{
		DBParser.LogMsg("OEntertainmentListFrag::onItemClick()");
		
		// Scheduled Event List Page.
		if(item.nId == -999)
		{
			ShowScheduledEventMainPage();
			return;
		}
		
		// 스레드 존재시 새로운 명령을 처리해선 안됨
		if(super.isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}
		
		// The worker writes pOMain.strDeviceName before sending, so later readers of the device
		// name see this item's text. The macro uses the item's nDeviceId and its id as a string.
		thTCPCmd = new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				pOMain.strDeviceName = item.strText; 
				
				pOMain.m_ComC1.CmdMacro(0, item.nDeviceId, Integer.toString(item.nId));
				// A 50 ms pause separates the macro from the two status requests, which differ
				// only in their third argument, 0 then 1.
				CUtil.ThreadSleep(50);
				pOMain.m_ComC1.CmdButtonStatus(item.nDeviceId, Integer.toString(item.nId), 0, false);
				pOMain.m_ComC1.CmdButtonStatus(item.nDeviceId, Integer.toString(item.nId), 1, false);
			}
		});
		pOMain.ShowWaiting(1000);
		thTCPCmd.start();
	}

	public void onItemLongClick(EntertainmentListItem item)
	{
		DBParser.LogMsg("OEntertainmentListFrag::onItemLongClick()");
		
		CustomizeIconFrag frag = new CustomizeIconFrag(2004);
		frag.mOnCloseTimeoutListener = this;
		// With this as listener and a 10000 timeout, a timeout reported by the customize page
		// reaches onCloseTimeOut, which closes the current page.
		frag.nCloseTimeout = 10000;
		frag.setSelectedItem(item);
		this.addFragment(frag, false, false);
	}
	
	@Override
	public void onCloseTimeOut(int type) {
		pOMain.CloseCurrentPage();
	}
	
	
	
	// load the main page buttons into the list page
	private void setData()
	{
		try
		{
			ArrayList<EntertainmentListItem> list = new ArrayList<EntertainmentListItem>();
			
			ArrayList<Page.Button> mList =  (ArrayList<Page.Button>) pOMain.m_ComCloud.GetMainPageData();
			// A null page list still calls uiFrag.setData, here with an empty list, so the view is
			// updated on every pass.
			if(mList == null)
			{
				uiFrag.setData(list);
				return;
			}
				
			DBParser.LogMsg("list size = " + mList.size());
			for(int i = 0; i < mList.size(); i++)
			{
				Page.Button mButton = mList.get(i);

				EntertainmentListItem item = new EntertainmentListItem();
				// Every item gets the same device id, the cloud main-page id, while nId carries
				// the button's own id. A button with text_hidden other than 0 gets an empty
				// caption.
				item.nDeviceId 		= pOMain.m_ComCloud.GetMainPageId();
				item.nId 			= mButton.id;
				item.strImageName 	= mButton.image;
				item.strImagePath 	= GetDeviceIconImagePath(mButton.image);
				item.strText 		= (mButton.text_hidden == 0) ? mButton.text : "";
				
				list.add(item);
			}
			DBParser.LogMsg("mList size = " + list.size());
			uiFrag.setData(list);
		} 
		catch (Exception e)
		{
			// Any failure, including a page list that is not an ArrayList, is printed and skips
			// the final uiFrag.setData call.
			e.printStackTrace();
		}
	}
	
	String GetDeviceIconImagePath(String strImageName)
	{
		// Null or empty names give an empty path. Otherwise the path is the icon directory, the
		// name and .jpg; for example, name tv in directory /icons gives /icons/tv.jpg.
		if(strImageName == null)	return "";
		if(strImageName.length() == 0)	return "";
		
		String strImagePath = "";
		strImagePath = String.format("%s/%s.jpg", pOMain.m_ComCloud.strDeviceIconPath, strImageName);
		DBParser.LogMsg(strImagePath);
		
		return strImagePath;
	}
	
	public void ShowScheduledEventMainPage()
	{
		DBParser.LogMsg("OEntertainmentListFrag::ShowScheduledEventMainPage()");
		
		// 스레드 존재시 새로운 명령을 처리해선 안됨
		if(super.isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() 
		{
			public void run()
			{
				try 
				{
					String strScheduledEventId = "";
					
					// The id of the schedule held before the refresh is captured first, because
					// GetScheduledEventData may replace pScheduledEventInfo; an empty string
					// stands in when none was held.
					if( pOMain.m_ComC1.pScheduledEventInfo != null)	strScheduledEventId = pOMain.m_ComC1.pScheduledEventInfo.dbId;
					
					// A result of zero or less jumps to the catch block, so no page is added, but
					// finally still hides the waiting indicator.
					if(pOMain.m_ComC1.GetScheduledEventData() <= 0)
						throw new Exception("Get Scheduled Event List Failed.");
					
					if(strScheduledEventId.equals(pOMain.m_ComC1.pScheduledEventInfo.dbId) == true) 
					{
						// Fragments are added through runOnUiThread because this code runs on the
						// worker thread.
						pOMain.uiActivity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								EventMainFrag frag = new EventMainFrag(5001);
								pOMain.uiActivity.addFragment(frag, true, false);
							}
						});
					}
					else
					{
						pOMain.uiActivity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								EventMainFrag frag = new EventMainFrag(5001);
								pOMain.uiActivity.addFragment(frag, true, false);
							}
						});	
					}
					
				} 
				catch (Exception e) 
				{
					DBParser.LogMsg("OEntertainmentListFrag::ShowScheduledEventMainPage() Error : " + e);
					e.printStackTrace();
				} 
				finally 
				{
					pOMain.HideWaiting();
					DBParser.LogMsg("OEntertainmentListFrag::ShowScheduledEventMainPage() - end");
				}
			}
		});
		// ShowWaiting comes before start(), and the worker's finally block hides it on success or
		// failure.
		pOMain.ShowWaiting(500);
		thTCPCmd.start();
	}
}
