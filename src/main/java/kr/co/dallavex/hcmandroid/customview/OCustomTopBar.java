/*
 * Handles the top bar buttons. Outside HCM mode, the logo is set from the model type at
 * construction and after each configuration change. onClick closes an open launcher or toggles it,
 * and opens the menu popup. onClickPowerBtn, and onClickfromHelpBtn for page 2001, send a fixed
 * macro on a background thread unless an entertainment track page, or an entertainment
 * notification of type 2103 or 2104, is already showing. Other help clicks map a source page id to
 * a help page type and push the matching notification fragment. OMainActivity.obj is reread on
 * each click, and BaseActivity.isClickedLauncher is static state shared with other screens.
 */
package kr.co.dallavex.hcmandroid.customview;

import android.app.Fragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.customview.CustomTopBar;
import com.bratevo.hcmandroid.entertainment.EntertainmentNotificationFrag;
import com.bratevo.hcmandroid.entertainment.EntertainmentTrackFrag;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventNotificationFrag;
import com.bratevo.hcmandroid.settings.LauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;

public class OCustomTopBar
{
	CustomTopBar ui;
	public BaseActivity  puiMain;
	public OMainActivity	pOMain;
	
	public OCustomTopBar(Context context,CustomTopBar ui)
	{
		DBParser.LogMsg("OCustomTopBar::OCustomTopBar() : OMainActivity.obj = " + OMainActivity.obj);
		this.puiMain = (BaseActivity)context;
		this.pOMain = OMainActivity.obj;
		
		this.ui = ui;

		// Model types 1 and 2 get the same logo; 0 and any other value leave the view's logo as it
		// is.
		if(!OMainActivity.m_bIsHCM)
		{
			switch(OMainActivity.m_ModelType)
			{
			case 0:
				break;
			case 1:		
					ui.setLogo(R.drawable.ic_urc_logo);
				break;
			case 2:		
					ui.setLogo(R.drawable.ic_urc_logo);
				break;
			}
		}
			
	}
	
	/**
	 * Repeats the constructor's logo choice so the logo is set again after a configuration change.
	 */
	public void onConfigurationChanged()
	{
		if(!OMainActivity.m_bIsHCM)
		{
			switch(OMainActivity.m_ModelType)
			{
			case 0:
				break;
			case 1:		
					ui.setLogo(R.drawable.ic_urc_logo);
				break;
			case 2:		
					ui.setLogo(R.drawable.ic_urc_logo);
				break;
			}
		}

	}
	
	
	public void onClick(View v)
	{
		DBParser.LogMsg("OCustomTopBar::onClick() : " + v.getId());
		pOMain = OMainActivity.obj;
		
		pOMain.playBeep();
		
		// If the launcher is open and another button is clicked, the flag is cleared and
		// showLauncher is called before that button's own action runs.
		if(BaseActivity.isClickedLauncher && v.getId() != R.id.btn_launcher)
		{
			BaseActivity.isClickedLauncher = false;
			
			puiMain.showLauncher();
		}
		else
		{
			DBParser.LogMsg("OCustomTopBar::onClick() : " + BaseActivity.isClickedLauncher);
			
			if(v.getId() != R.id.btn_launcher)
				DBParser.LogMsg("OCustomTopBar::onClick() : !=");
			else
				DBParser.LogMsg("OCustomTopBar::onClick() : ==");			
		}
				
		if(v.getId() != R.id.btn_launcher)
			DBParser.LogMsg("OCustomTopBar::onClick() : !=");
		else
			DBParser.LogMsg("OCustomTopBar::onClick() : ==");
		
		
		int id = v.getId();
		switch (id) {
			// Toggles the flag; if the launcher was open, the branch above only logged, so this
			// click closes it.
			case R.id.btn_launcher:
				if(!BaseActivity.isClickedLauncher)
					BaseActivity.isClickedLauncher = true;
				else
					BaseActivity.isClickedLauncher = false;
				
				puiMain.showLauncher();
				
				break;
			// Help and off do nothing here beyond the beep and the launcher handling above.
			case R.id.btn_help:
				break;
			case R.id.btn_off:				
				break;
			case R.id.btn_settings:
				// The popup opens only when SettingsMainFrag is not already in the back stack.
				if(!puiMain.hasFragInStack(SettingsMainFrag.class.getName()))
				{
					puiMain.openMenuPopup();
				}
	
				break;
		}

	}
	
	public void onClickfromHelpBtn(View v , int nPageType)
	{
		DBParser.LogMsg(String.format("OCustomTopBar::onClick()"));
		pOMain = OMainActivity.obj;
		
		// Page 2001 sends a macro instead of opening a help page.
		if(nPageType == 2001)
		{
			if(pOMain.m_ComC1.bIsPowerOff)
			{
				pOMain.strDeviceName = "Entertainment";
			}
			Fragment curFragment = puiMain.getCurrentFragment();
			// Returns before the beep, so an already open page neither beeps nor resends.
			if (curFragment instanceof EntertainmentTrackFrag)
			{
				DBParser.LogMsg(" 이미 열려있음!!");
				return;
			}
			else if (curFragment instanceof EntertainmentNotificationFrag)
			{
				EntertainmentNotificationFrag frag = (EntertainmentNotificationFrag) curFragment;
				int nType =frag.GetType();
				DBParser.LogMsg("nPageType = " + nType);
				// 2103 and 2104 are the types showHelp gives for 2210 and 2211; either one showing
				// stops a resend.
				if (nType == 2103)
				{
					DBParser.LogMsg("already open page !!");
					return;
				}else if (nType == 2104)
				{
					DBParser.LogMsg("already open page !!");
					return;
				}
			}				
			pOMain.playBeep();
			// The send runs off the UI thread: the macro first, then an ACTION_UP status, both
			// with device id -1.
			new Thread(new Runnable() 
			{
				public void run() 
				{
					pOMain.m_ComC1.CmdMacro(0, -1, "4642");
					pOMain.m_ComC1.CmdButtonStatus(-1, "4642", MotionEvent.ACTION_UP, false);
				}
			}).start();
		}
		else
		{
			pOMain.playBeep();
			showHelp(nPageType);
		}
	}
	
	
	/**
	 * Same checks as the 2001 branch of onClickfromHelpBtn, but with its own macro id.
	 */
	public void onClickPowerBtn(View v)
	{
		DBParser.LogMsg(String.format("OCustomTopBar::onTouch()"));
		
		 pOMain = OMainActivity.obj;
		 if(pOMain.m_ComC1.bIsPowerOff)
		 {
			 pOMain.strDeviceName = "Entertainment";
		 }
			
		 Fragment curFragment = puiMain.getCurrentFragment();
		 
		 if (curFragment instanceof EntertainmentTrackFrag)
		 {
			 DBParser.LogMsg(" 이미 열려있음!!");
			 return;
		 }
		 else if (curFragment instanceof EntertainmentNotificationFrag)
		 {
			 EntertainmentNotificationFrag frag = (EntertainmentNotificationFrag) curFragment;
			 int nPageType =frag.GetType();
			 DBParser.LogMsg("nPageType = " + nPageType);
			 if (nPageType == 2103)
			 {
				 DBParser.LogMsg("already open page !!");
				 return;
			 }else if (nPageType == 2104)
			 {
				 DBParser.LogMsg("already open page !!");
				 return;
			 }
		 }
		 
		 pOMain.playBeep();
		 new Thread(new Runnable() 
		 {
			 public void run() 
			 {
				 pOMain.m_ComC1.CmdMacro(0, -1, "4624");
				 pOMain.m_ComC1.CmdButtonStatus(-1, "4624", MotionEvent.ACTION_UP, false);
			 }
		 }).start();
	}
	
	/**
	 * Works in two steps: map the source id to a help page type, where -1 means show nothing, then
	 * pick the fragment class from the range of that type. For example, 1212 maps to 1404 and
	 * pushes LauncherNotificationFrag(1404).
	 */
	private void showHelp(int nSrcId)
	{	
		DBParser.LogMsg(String.format("OCustomTopBar::showHelp(%d)", nSrcId));
		
		int nPageType = -1;
		
		String szPrevFragName="";
		
		switch (nSrcId) 
		{
		case 1200:
			nPageType = 1401;			
			break;
		case 1212:
			nPageType = 1404;			
			break;
		case 1300:
			nPageType = 1403;
			break;
		case 1301:
			nPageType = 1406;
			break;
		case 1201:
			nPageType = 1402;			
			break;
		case 1213:
			nPageType = 1405;			
			break;		
		case 1217:
			nPageType = 1402;
			break;	
		case 2001:
			nPageType = 2100;
			break;
		case 2006:
			nPageType = 2101;
			break;
		case 2210:
			nPageType = 2103;
			break;
		case 2211:
			nPageType = 2104;
			break;
		case 2400:
			nPageType = 2401;
			break;
		// Outside a power page, both ids show page 3007. On a power page, 3004 reopens the power
		// page and 4009 shows nothing.
		case 3004:
		case 4009:
			if( !pOMain.bIsPowerPage )
			{
				nPageType = 3007;
			}
			else
			{
				// On a power page the power page itself is shown instead of a help page
				if( 3004 == nSrcId )
				{
					pOMain.ShowPowerPage(ButtonTriggerInfo.ACTION_TYPE_POWER, pOMain.mPowerList);
				}
				nPageType = -1;
			}
			
			break;
		case 5002:
			nPageType = 5101;break;
		case 5009:
			nPageType = 5104;break;
			
		case 5008:
			nPageType = 5103;break;

		case 5003:
			nPageType = 5102;break;
			
		case 5011:
			nPageType = 5105;break;
		default:
			nPageType = -1;			
		}

		// Types 1401–1406 use LauncherNotificationFrag, and types 5000–5999 use
		// ScheduledEventNotificationFrag. Any other type, for example 2006 mapped to 2101, uses
		// EntertainmentNotificationFrag.
		if (nPageType != -1)
		{
			switch (nPageType)
			{
				case 1401:
				case 1402:
				case 1403:
				case 1404:
				case 1405:
				case 1406:
					puiMain.getCurrentFragmentName();
					LauncherNotificationFrag frag = new LauncherNotificationFrag(nPageType);
					puiMain.addFragment(frag, false, false);
					break;
					
				default :
					szPrevFragName = puiMain.getCurrentFragmentName();
					if( nPageType >= 5000 && nPageType <= 5999 )
					{
						ScheduledEventNotificationFrag newFrag = new ScheduledEventNotificationFrag(nPageType);
						puiMain.addFragment(newFrag, false, false);
					}
					else if (!szPrevFragName.startsWith(EntertainmentNotificationFrag.class.getName())) 
					{
						EntertainmentNotificationFrag newFrag = new EntertainmentNotificationFrag(nPageType);
						puiMain.addFragment(newFrag, false, false);	
					}
			}
		}

	}
	
	/**
	 * The argument goes straight to showHelp as a source id, so only the ids showHelp maps open
	 * anything.
	 */
	public void showHelpPage(int nDeviceId)
	{
		showHelp(nDeviceId);
	}
}
