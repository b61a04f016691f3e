/*
 * Chooses what a notification screen shows from a type code and hands it to the UI fragment, then
 * forwards button presses back through that fragment's listener. On activity creation, setData
 * picks a bar value, a title, content text and button labels, and pushes them to the UI fragment
 * through setNoti before the fragment is asked to show its data. Cases 5 and 8 read connection
 * state from pOMain, which the base class sets in onAttach, so setData must run after attachment.
 */
package kr.co.dallavex.hcmandroid;

import android.view.View;

import com.bratevo.hcmandroid.MainNotificationFrag;
import com.bratevo.hcmandroid.R;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OMainNotificationFrag extends OBaseFragment
{
	private MainNotificationFrag mFrag = null;

	public OMainNotificationFrag(int nType, MainNotificationFrag uiFrag)
	{
		super();
		type = nType;
		this.mFrag = uiFrag;
	}

	@Override
	public void onActivityCreated()
	{
		// setData must run first so that showData renders the values it has just pushed.
		setData();
		mFrag.showData();
		
	}

	@Override
	public void onCreateView()
	{
	}
	
	public void setData() {
		// These are the defaults for any case that leaves them alone; case 6, for example, keeps
		// bar 1 and this content and changes only the title.
		int bar = 1;
		String title = "urc_noti_notification";
		String content = "urc_noti_contents_launch_connecting";
		
		switch(type)
		{			
			case 1:
				bar = 2;
				title = "urc_noti_title_launch_init";
				content = "urc_noti_loading";
				break;
			case 2:
				mFrag.setBtnText("Try Again", "Quit");
				bar = 0;
				content = "urc_noti_contents_launch_9999";
				break;
			case 3:
				mFrag.setBtnText("Try Again", "Quit");
				bar = 0;
				content = "urc_noti_contents_launch_9998";
				break;
			case 4:
				mFrag.setBtnText("Try Again", "Quit");
				bar = 0;
				title = "urc_noti_title_launch_home_system_not_found";
				content = "urc_noti_contents_launch_home_system_not_found";
				break;
			case 5:
				bar = 0;
				title = "urc_noti_title_launch_home_system_found";
				// With a null pC1Info the name becomes an empty string, and the IP and MAC below
				// fall back to fixed literal strings.
				content = String.format("Home Controller Found:\n\n%s Base Station", (pOMain.m_ComC1.pC1Info == null) ? "" : pOMain.m_ComC1.pC1Info.name);
				ArrayList<String> arrStr = new ArrayList<String>();
				arrStr.add(pOMain.strRoomName);
				arrStr.add((pOMain.m_ComC1.pC1Info == null) ? "111.111.111.111" : pOMain.m_ComC1.pC1Info.ip);
				arrStr.add((pOMain.m_ComC1.pC1Info == null) ? "11:22:33:44:55:66" : CUtil.GetMacString(pOMain.m_ComC1.pC1Info.mac));
				// The list holds the room name, then the IP, then the MAC string, in that order.
				mFrag.arrStr = arrStr;
				
				mFrag.setBtnText("Connect", "Quit");
				break;
			case 7:
				mFrag.setBtnText("Try Again", "Select a Different Home to Control", "Quit");
				bar = 0;
				title = "urc_noti_title_launch_home_system_unable";
				content = "urc_noti_contents_launch_home_system_not_unable";
				break;
			case 6:
				title = "urc_noti_title_launch_connecting";
				break;
			case 9:
				bar = 2;
				title = "Update";
				break;
		
			case 99:
				bar = 0;
				title = "Notification";
				// The cast needs objINPUT to hold a String; any other type throws
				// ClassCastException.
				content = (String) mFrag.objINPUT;
				break;
			case 8:
				bar = 2;
				title = "Home Connection";
				content = "Connecting...";
				if (pOMain.m_ComC1.bIsOffSite)
				{
					content = "Connecting..." + " (Remote)";
				}				
				break;
			default:
				bar = 0;
				// Unknown type codes pass null title and content to setNoti.
				title = null;
				content = null;
				break;
		}

		mFrag.setNoti(bar, title, content);
	}
	
	public void onClickButton(View v, int position) {	
		DBParser.CJYLogMsg("TYPE_SIDE_ITEM_OK");
	}
	
	/**
	 * A null view leaves id at 0, which matches no button id, so nothing is forwarded. The beep
	 * still plays whenever a listener is set.
	 */
	public void onClickButton(View v) {
		if(mFrag.mOnNotiListener != null) {
			int id = 0;
			if(v != null) {
				id = v.getId();
			}
			
			pOMain.playBeep();
			if(id == R.id.btn_noti_first) {
				mFrag.mOnNotiListener.onNotiClicked(type, 1);
			} else if(id == R.id.btn_noti_second) {
				mFrag.mOnNotiListener.onNotiClicked(type, 2);
			} else if(id == R.id.btn_noti_third) {
				mFrag.mOnNotiListener.onNotiClicked(type, 3);
			}
		}
	}	
}
