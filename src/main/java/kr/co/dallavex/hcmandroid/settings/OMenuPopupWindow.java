/*
 * Runs the menu popup: it fills the popup with the rooms of the cloud system info and acts on item
 * clicks. Position 0 opens settings, position 1 shows a connection-status notice whose buttons
 * switch to a local or remote connection, and positions from 2 select a room. Room and connection
 * changes run on one worker thread kept in thTCPCmd, and a new job is dropped while the last one
 * is still alive. Each job shows a waiting dialog, sets the launcher step to waiting, and hides
 * the dialog in finally. show() must run before the other methods, since it sets pOMain.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.content.Context;

import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.settings.MenuPopupWindow;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;
import com.bratevo.hcmandroid.settings.SettingsNotificationFrag;
import com.bratevo.hcmandroid.settings.data.MenuPopupItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.HCMComCloud;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.data.SystemInfo;
import kr.co.dallavex.hcmandroid.Launcher;

public class OMenuPopupWindow implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener
{
	MenuPopupWindow ui;
	public BaseActivity puiMain;
	public OMainActivity pOMain;
	
	/**
	 * The single worker slot shared by every background job; isThreadAlive() reads it so that only
	 * one job runs at a time.
	 */
	public Thread thTCPCmd = null;
	/**
	 * Set by ThreadStop when a stop is asked for, and cleared again only after a joined stop ends.
	 */
	public boolean bIsTCPCmdThreadStop = false;
	
	public OMenuPopupWindow(Context c, MenuPopupWindow ui)
	{
		this.puiMain = (BaseActivity)c;
		this.ui = ui;
	}
	
	public void show()
	{
		// pOMain is read again from the static activity reference on every show, then the room
		// list is rebuilt from it.
		pOMain = OMainActivity.obj;
		setData();
	}
	
	public void onItemClick(int pos)
	{
		DBParser.LogMsg(String.format("OMenuPopupWindow::onItemClick(%d)", pos));
		pOMain.playBeep();
		
		// Room items come after the two fixed entries, so pos maps to room index pos-2: pos 3
		// selects rooms.get(1), the second room.
		switch(pos)
		{
		case 0: // Settings
			puiMain.setCoverDialog(true);
			ui.dismiss();
			puiMain.isMenuPopupShowing = false;
			puiMain.bInSettingFragment = true;

			// fragment change
			SettingsMainFrag f = new SettingsMainFrag();
			puiMain.addFragment(f, true, false);
			puiMain.setBlindforSettings(true);
			puiMain.setCoverDialog(false);
			
			break;
			
		case 1: // Connection Status
			// While the launcher is running, the click is ignored and the popup stays open.
			if(pOMain.IsLaunchering())
				return;
			puiMain.setCoverDialog(true);
			ui.dismiss();
			puiMain.isMenuPopupShowing = false;
			puiMain.bInSettingFragment = true;
			String noticeText = pOMain.m_ComCloud.pSystem.system.name + "\n" + "Currently connected via ";
			// Off-site mode means a remote link, so the text ends in "Mobile Broadband", otherwise
			// "Wi-Fi"; -1 means the notice has no close timeout.
			ShowNoti(1100, pOMain.m_ComC1.bIsOffSite?noticeText + "Mobile Broadband":noticeText + "Wi-Fi", -1);
			puiMain.setCoverDialog(false);
			break;
			
		default:
			if(pOMain.IsLaunchering())
				return;
			puiMain.setCoverDialog(true);
			ControlThisRoom(pos-2);
			puiMain.setCoverDialog(false);
			break;
		}
	}
	
	@Override
	public void onNotiClicked(int nNotiID, int nButton)
	{
		DBParser.LogMsg(String.format("OMenuPopupWindow::onNotiClicked(%d, %d)", nNotiID, nButton));
		// Only the buttons of notice 1100 are handled: 1 switches to local, 2 to remote, and 3
		// closes the page and reopens the menu. Other notices and buttons do nothing here.
		switch(nNotiID)
		{
		case 1100:
			switch(nButton)
			{
			case 1:
				SetLocalConnectCheck();
				break;
				
			case 2:
				SetRemoteConnectCheck();
				break;
				
			case 3:
				puiMain.setCoverDialog(true);
				pOMain.CloseCurrentPage();
				puiMain.openMenuPopup();
				puiMain.setCoverDialog(false);
				break;
			}
		}
	}
	
	@Override
	public void onCloseTimeOut(int nNotiID)
	{
		// Called only for notices shown with a close time, which here are the 1101 to 1104 result
		// notices.
		DBParser.LogMsg(String.format("OCustomMenuPopupWindow::onCloseTimeOut(%d)", nNotiID));
		pOMain.CloseCurrentPage();
		puiMain.openMenuPopup();
	}
	
	private void setData()
	{
		try
		{
			ArrayList<MenuPopupItem> data = new ArrayList<MenuPopupItem>();
			// While the launcher is running, the popup gets an empty list and access mode is
			// turned off.
			if(pOMain.IsLaunchering()){
				ui.setData(data);
				ui.setEnabledAccessMode(false);
				return;
			}
			SystemInfo.System system = pOMain.m_ComCloud.pSystem.system;

			for(int i = 0; i < system.rooms.size(); i++){
				SystemInfo.System.Room r = system.rooms.get(i);
				MenuPopupItem item = new MenuPopupItem();
				item.roomName = r.name;
				item.roomNo = r.id;
				// radioState marks the room the cloud link reports as current.
				item.radioState = pOMain.m_ComCloud.bIsCurrentRoom(r.id);
				data.add(item);
			}
			ui.setData(data);
		}
		catch(Exception e)
		{
			// A failure, such as missing system info, is only printed, and the popup keeps its
			// previous data.
			e.printStackTrace();
		}
	}

	void ShowNoti(int nNotiID)
	{
		ShowNoti(nNotiID, null, -1);
	}
	
	void ShowNoti(int nNotiID, Object Msg, int nSecClose)
	{
		SettingsNotificationFrag f = new SettingsNotificationFrag(nNotiID);
		f.mOnNotiListener = this;
		// Msg is cast to String, so a value of any other type throws ClassCastException.
		f.strAddText = (String)Msg;
		if(nSecClose != -1)
		{
			f.mOnCloseTimeoutListener = this;
			f.nCloseTimeout = nSecClose;
		}

		// Notice 1100 is added with both flags false, and every other notice with both flags true.
		if(nNotiID != 1100) {
			puiMain.addFragment(f, true, true);
		} else {
			puiMain.addFragment(f, false, false);
		}
	}

	private void SetRemoteConnectCheck()
	{
		DBParser.LogMsg("OMenuPopupWindow::SetRemoteConnectCheck()");
		if(isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The flag is saved so that the catch block can restore it if either step fails.
				boolean bOrgIsOffSite = pOMain.m_ComC1.bIsOffSite;
				try 
				{	
					pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
					// A result below 1 from SetOffSite or getSystemInfo counts as failure. The
					// Wi-Fi option is cleared and notice 1102 is shown only if both steps succeed.
					if(pOMain.m_ComC1.SetOffSite(true) < 1)
					{
						throw new Exception("failed Set Off-site !!");
					}
					
					if(pOMain.m_ComC1.getSystemInfo() < 1)
					{
						throw new Exception("failed get system info.!!");
					}
					pOMain.m_settingData.bAccessOptionUseWifi = false;
					ShowNoti(1102, null, 3000);
				} 
				catch (Exception e) 
				{
					DBParser.LogMsg("OMenuPopupWindow::SetRemoteConnectCheck() Error : " + e);
					e.printStackTrace();
					pOMain.m_ComC1.bIsOffSite = bOrgIsOffSite;
					ShowNoti(1104, null, 3000);
				}
				finally
				{
					// Runs on success and on failure. The step goes back to PROCESS_CHECK_C1 only
					// if the launcher was already started.
					HideWaiting();
					if(pOMain.m_Launcher.bIsAlreadyStarting)
					{
						pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
					}
					DBParser.LogMsg("OMenuPopupWindow::SetRemoteConnectCheck() - end");
				}
			}
		});

		ShowWaiting(500);
		thTCPCmd.start();
	}
	
	private void SetLocalConnectCheck()
	{
		DBParser.LogMsg("OMenuPopupWindow::SetLocalConnectCheck()");
		if(isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() 
		{
			@Override
			public void run() {
				boolean bOrgIsOffSite = pOMain.m_ComC1.bIsOffSite;
				try 
				{
					pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
					pOMain.m_ComC1.bIsOffSite = false;
					pOMain.m_Launcher.GetIpByMac();
					
	                // An empty C1 URL after GetIpByMac counts as a failed search and leads to
	                // notice 1103.
	                if(((HCMComC1)pOMain.m_ComC1).strC1URL.length() == 0)
	                {
	                	throw new Exception("UPNP search failed!!");
	                }
					
					if(pOMain.m_ComC1.getSystemInfo() < 1)
					{
						throw new Exception("failed get system info.!!");
					}
					
					pOMain.m_settingData.bAccessOptionUseWifi = true;
					ShowNoti(1101, null, 3000);
				} 
				catch (Exception e) 
				{
					DBParser.LogMsg("OMenuPopupWindow::SetLocalConnectCheck() Error : " + e);
					e.printStackTrace();
					pOMain.m_ComC1.bIsOffSite = bOrgIsOffSite;
					ShowNoti(1103, null, 3000);
				}
				finally
				{
					HideWaiting();
					if(pOMain.m_Launcher.bIsAlreadyStarting)
					{
						pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
					}
					DBParser.LogMsg("OMenuPopupWindow::SetLocalConnectCheck() - end");
				}
			}
		});

		ShowWaiting(500);
		thTCPCmd.start();
	}
	
	private void ControlThisRoom(final int nPos)
	{
		DBParser.LogMsg("OMenuPopupWindow::ControlThisHome()");
		if(isThreadAlive())
		{
			DBParser.LogMsg("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() 
		{
			@Override
			public void run() {
				try 
				{		
					// The popup is closed first, so the catch block must reopen it on failure.
					puiMain.closeMenuPopup(0);
					pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;
					// The current room DB is backed up before the download so that the catch block
					// can roll it back.
					pOMain.m_ComCloud.BackupDB(pOMain.m_ComCloud.pRoom, HCMComCloud.DB_FILE_NAME_ROOM);
					int systemNo = pOMain.m_ComCloud.pSystem.system.id;
					// An nPos outside the room list throws here and takes the same rollback path.
					int roomNo = pOMain.m_ComCloud.pSystem.system.rooms.get(nPos).id;
					if(pOMain.m_ComCloud.DownLoadDB(Integer.toString(systemNo), Integer.toString(roomNo), HCMComCloud.DB_FILE_NAME_ROOM) < 1)
		            {
		            	throw new Exception("falied select room!!");
		            }
					
					ShowEntertainmentPage();
				} 
				catch (Exception e) 
				{
					DBParser.LogMsg("OMenuPopupWindow::ControlThisHome() Error : " + e);
					e.printStackTrace();
					pOMain.m_ComCloud.RollBackDB(HCMComCloud.DB_FILE_NAME_ROOM);
					// Reopening the popup touches the UI, so it is posted to the UI thread.
					puiMain.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							puiMain.openMenuPopup();
						}
					});

				}
				finally
				{
					HideWaiting();
					// Unlike the connection jobs, this always sets PROCESS_CHECK_C1, whether or
					// not the launcher had started.
					pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
					DBParser.LogMsg("OMenuPopupWindow::ControlThisHome() - end");
				}
			}
		});

		ShowWaiting(500);
		thTCPCmd.start();
	}
	
	public void ThreadStop(boolean bJoin)
	{
		try
		{
			// Without bJoin, the stop flag stays true after the call returns. An interrupted join
			// is only logged.
			if(thTCPCmd != null && thTCPCmd.isAlive())
			{
				DBParser.LogMsg("OBaseFragment::thTCPCmd.join()");
				bIsTCPCmdThreadStop = true;
				if(bJoin)
				{
					thTCPCmd.join();
					bIsTCPCmdThreadStop = false;
				}
				DBParser.LogMsg("OBaseFragment::thTCPCmd.join() - end");
			}
		}
		catch(Exception e)
		{
			DBParser.LogMsg("OBaseFragment::ThreadStop() Error :" + e);
		}
	}
	
	public boolean isThreadAlive()
	{
		if(thTCPCmd == null) return false;
		return thTCPCmd.isAlive();
	}
	
	public void ShowWaiting(int nHideMiliSec)
	{
		puiMain.showCustomDialog(nHideMiliSec);
	}
	
	public void HideWaiting()
	{
		puiMain.hideCustomDialog(false);
	}
	
	public void ShowEntertainmentPage()
	{
		// closeMenuPopup runs on the calling thread, which is the worker when this is called from
		// ControlThisRoom. goMainFrag is posted to the UI thread.
		puiMain.closeMenuPopup(0);
		puiMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				puiMain.goMainFrag();				
			}
		});
	}
}
