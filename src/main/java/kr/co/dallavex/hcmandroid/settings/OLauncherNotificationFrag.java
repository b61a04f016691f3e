/*
 * Drives the notices for launcher setup and base station connection: it picks title, body, layout
 * and button labels by notice type and passes button presses on as numbered indices.
 * onActivityCreated runs setData and then asks LauncherNotificationFrag to show the result.
 * Several types read their payload from uiFrag.objINPUT, which has to be set before that. Clicks
 * go to the listener in uiFrag.mOnNotiListener, except that the welcome type 1200 first takes the
 * listener from the osFrag of the settings page shown before it. This class's own onNotiClicked
 * does nothing.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.settings.LauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsListFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OLauncherNotificationFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener
{
	private LauncherNotificationFrag uiFrag=null;
	
	public OLauncherNotificationFrag(int type,LauncherNotificationFrag frag)
	{
		this.type=type;
		this.uiFrag=frag;
		DBParser.NHKLogMsg("type ::"+ type);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		DBParser.LogMsg("OLauncherNotificationFrag::onAttach()");
	}

	@Override
	public void onActivityCreated()
	{
		super.onActivityCreated();
		DBParser.LogMsg("OLauncherNotificationFrag::onActivityCreated()");
		setData();
		uiFrag.showData();
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		DBParser.LogMsg("OLauncherNotificationFrag::onCreate()");
	}

	@Override
	public void onCreateView()
	{
		super.onCreateView();
		DBParser.LogMsg("OLauncherNotificationFrag::onCreateView()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DBParser.LogMsg("OLauncherNotificationFrag::onStart()");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DBParser.LogMsg("OLauncherNotificationFrag::onResume()");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DBParser.LogMsg("OLauncherNotificationFrag::onPause()");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DBParser.LogMsg("OLauncherNotificationFrag::onStop()");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		DBParser.LogMsg("OLauncherNotificationFrag::onDestroyView()");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.LogMsg("OLauncherNotificationFrag::onDestroy()");
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
		DBParser.LogMsg("OLauncherNotificationFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged()
	{
		super.onConfigurationChanged();
		DBParser.LogMsg("OLauncherNotificationFrag::onConfigurationChanged()");
	}

	@Override
	public void onNotiClicked(int type, int buttonId)
	{
		
	}
	
	public void onClickButton(View v)
	{
		DBParser.LogMsg("OLauncherNotificationFrag::onClickButton()");
		// welcome launcher: take the listener from the previous settings page
		if(type==1200)
		{
			Fragment fragmentBefore=puiMain.getBeforeFragment();	
			
			if(fragmentBefore instanceof SettingsListFrag)
			{
				uiFrag.mOnNotiListener=((SettingsListFrag)fragmentBefore).osFrag;
			}
			else if(fragmentBefore instanceof SettingsMainFrag)
			{
				uiFrag.mOnNotiListener=((SettingsMainFrag)fragmentBefore).osFrag;
			}
		}
		
		// With no listener the press is dropped before the beep and before the closing timeout is
		// stopped.
		if(uiFrag.mOnNotiListener == null)
			return;

		int id = 0;
		if(v != null)
			id = v.getId();
		pOMain.playBeep();
		// Stopped before any listener call, including for ids that match no button.
		uiFrag.StopClosingTimeout();
		// Vertical buttons report 1 to 3 and horizontal ones 1 or 2, so the first button of either
		// layout gives the listener the same index. A null view gives id 0 and no callback.
		if( id == R.id.btn_noti_first )
		{
			DBParser.NHKLogMsg("btn_noti_first");
			uiFrag.mOnNotiListener.onNotiClicked(type, 1);
		}
		else if( id == R.id.btn_noti_second )
		{
			DBParser.NHKLogMsg("btn_noti_second");
			uiFrag.mOnNotiListener.onNotiClicked(type, 2);
		}
		else if( id == R.id.btn_noti_third )
		{
			DBParser.NHKLogMsg("btn_noti_third");
			uiFrag.mOnNotiListener.onNotiClicked(type, 3);
		}
		else if( id == R.id.btn_noti_h_first )
		{
			DBParser.NHKLogMsg("btn_noti_h_first");
			uiFrag.mOnNotiListener.onNotiClicked(type, 1);
		}
		else if( id == R.id.btn_noti_h_second )
		{
			DBParser.NHKLogMsg("btn_noti_h_second");
			uiFrag.mOnNotiListener.onNotiClicked(type, 2);
		}
	}
	
	/**
	 * The caller supplies the button index, which is passed on unchanged. Unlike the view-based
	 * variant, this one beeps before the listener check and, when no listener is found, closes the
	 * current page instead of returning silently.
	 */
	public void onClickButton(View v, int buttonIndex) 
	{
		DBParser.LogMsg("OLauncherNotificationFrag::onClickButton()");	
		pOMain.playBeep();
		
		if(type==1200)
		{
			Fragment fragmentBefore=puiMain.getBeforeFragment();	
			
			if(fragmentBefore instanceof SettingsListFrag)
			{
				uiFrag.mOnNotiListener=((SettingsListFrag)fragmentBefore).osFrag;
			}
			else if(fragmentBefore instanceof SettingsMainFrag)
			{
				uiFrag.mOnNotiListener=((SettingsMainFrag)fragmentBefore).osFrag;
			}
		}
		
		uiFrag.StopClosingTimeout();
		if( uiFrag.mOnNotiListener != null )
		{
			DBParser.NHKLogMsg("type: "+type+" command: "+ buttonIndex);
			uiFrag.mOnNotiListener.onNotiClicked(type, buttonIndex);
		}
		else
			pOMain.CloseCurrentPage();
	}
	
	
	/**
	 * Fills title and contents for the notice type and ends with one setNoti call using
	 * layoutType, which stays 0 except for 1204 (1) and 1211 (3). Unknown types reach it with null
	 * title and contents. Most cases pass resource-style names while some pass literal English
	 * text, and setNoti receives both the same way.
	 */
	public void setData()
	{
		String title = null;
		String contents = null;
		int layoutType = 0;
		switch(type)
		{
			// 최초 launcher 연결
			case 1201:
			{
				contents = "urc_noti_contents_basestation_connection";
				uiFrag.setBtnText("Yes", "No");
				title =  "urc_noti_title_basestation_connection";			
			}
			break;
			
			case 1200:
			{
				title = "urc_noti_title_launcher_welcome";
				contents  ="urc_noti_contents_launcher_welcome";
				uiFrag.setBtnText("Get Started");			
			}
			break;
			
			//알 수 없는 에러 처리
			case 1214:
			{
				contents = "urc_noti_contents_cannot_obtain_key";
				title = "urc_noti_title_urc_programming_key";			
			}
			break;
			
			// 연결 가능한 무선 네트워크 스캔 창
			case 1203:
			{
				uiFrag.setBtnText("Add network", "Refresh", "Use Wired Ethernet instead of Wi-Fi");
				title = "Wireless Search";
				contents = "No wireless networks found.";
			}
			break;
			
			// 메시지 보내기
			case 1204:
			{
				layoutType = 1;
				title = "urc_noti_please_wait";
				contents = "urc_noti_contents_sendding_information";
			}
			break;
			
			// 베이스 스테이션을 등록해주세요 Popup
			case 1210:
			{
				uiFrag.setBtnText("Replace/Add a Base Station");
				title = "Base Stations";
				contents = "No Base Stations have been found.";
			}
			break;		

			case 1211:
			{
				layoutType = 3;
				// objINPUT has to be a String or null here; any other object makes the cast throw
				// ClassCastException.
				contents = (String)uiFrag.objINPUT;
				title = "Base Station";
			}
			break;
			
			case 1212:
			{
				title = "urc_noti_title_ready_for_programming";
				// objINPUT has to be a list of at least two strings, with the key first and the
				// model second. For key ABC and model M1 the body reads "URC Programming
				// Key:\nABC\n(Expires in 12 hours)\n\nBase Station Model:\nM1".
				ArrayList<String> strList = (ArrayList<String>)uiFrag.objINPUT;
				
				String mKey = strList.get(0);
				String mModel = strList.get(1);
				
				contents = "URC Programming Key:\n"+mKey+"\n(Expires in 12 hours)\n\n"+"Base Station Model:\n"+mModel;
				
				String strKey = "\nURC Programming Key:\n"+mKey+"\n(Expires in 12 hours)\n\n";
				String strModel = "\nBase Station Model:\n"+mModel;
				
				// This call passes key and model as separate parts, and the setNoti after the
				// switch runs again with layout 0 and the combined contents.
				uiFrag.setNoti(0, title, strKey, strModel);		
				uiFrag.setBtnText("I need to setup another base station\nfor my home");
			}
			break;
			
			case 1213:
			{
				title = "urc_noti_title_ready_for_programming";
				// Same payload layout as 1212, with a MAC address in second place.
				ArrayList<String> strList = (ArrayList<String>)uiFrag.objINPUT;
				
				String mKey = strList.get(0);
				String mMac = strList.get(1);
				
				// Here the intro text is resolved from a string resource so it can lead the key
				// and MAC in contents, while the split setNoti call below gets the resource name
				// instead.
				contents = uiFrag.getResources().getString(ClassCommon.getTextResourceId( getActivity(), "urc_noti_contents_ready_for_programming_basestation_setup" ));
				contents += "URC Programming Key:\n"+mKey+"\n(Expires in 12 hours)\n\n"+"Base Station MAC Address:\n"+mMac;
				
				String strKey = "URC Programming Key:\n"+mKey+"\n(Expires in 12 hours)";
				String strMac = "Base Station MAC Address:\n"+mMac;
				String strNoti = "urc_noti_contents_ready_for_programming_basestation_setup";
				uiFrag.setNoti(0, title, strNoti, strKey, strMac);		
				uiFrag.setBtnText("I need to setup another base station\nfor my home");
			}
			break;

			case 1215:
			{
				title = "urc_noti_title_complete_setup";
				contents = "urc_noti_contents_complete_setup";
			}
			break;
			
			case 1218: 
			{
				contents = "SSID have been entered incorrectly.\nPlease Re-Enter SSID.";
				title = "urc_noti_notification";
			}
			break;
			case 1219:
			{
				contents = "Passwords have been entered incorrectly.\nPlease Re-Enter passwords.";
				title = "urc_noti_notification";
			}
			break;
			case 1217:
			{
				title = "urc_noti_notification";
				contents = "urc_noti_contents_help_select_basestation";
			}
			break;		

			// 1207 and 1208 share the success notice.
			case 1207:
			case 1208:
			{
				title = "urc_noti_title_connect_basestation_success";
				contents = "urc_noti_contents_connect_basestation_success";				
			}
			break;			
			case 1209:
			{			
				title = "urc_noti_title_connect_basestation_fail";
				contents = "urc_noti_contents_connect_basestation_fail";
			}
			break;
			case 1202:
			{
				title = "urc_noti_title_not_found_basestation";
				contents = "urc_noti_contents_not_found_basestation";
			}
			break;

			// 확인된 네트워크 리스트 보여주기
			case 1216:
			{
				// objINPUT is the SSID, appended after the resolved intro text.
				String mSSID = (String)uiFrag.objINPUT;
				
				contents = uiFrag.getResources().getString(ClassCommon.getTextResourceId( getActivity(), "urc_noti_contents_select_save_wireless_network" ));
				contents += mSSID;		
				title = "urc_noti_title_select_save_wireless_network";
			}
			break;
			
			
			// help
			case 1401:
			{
				// Help notices run from 1401 to 1406; 1403 and 1406 share their body with 1217,
				// and 1404 and 1405 share a title.
				title = "urc_noti_title_set_help_welcome";
				contents = "urc_noti_contents_set_help_welcome";		
			}
			break;
			case 1402:
			{
				title = "urc_noti_title_set_help_basestation_connection";
				contents = "urc_noti_contents_set_help_basestation_connection";				
			}
			break;
			
			case 1403:
			{
				title =  "urc_noti_title_help_select_basestation";
				contents = "urc_noti_contents_help_select_basestation";			
			}
			break;
			case 1404:
			{
				title =  "urc_noti_title_help_basestation_replacement";
				contents = "urc_noti_contents_help_basestation_replacement";			
			}
			break;
			case 1405: 
			{
				title =  "urc_noti_title_help_basestation_replacement";
				contents = "urc_noti_contents_help_basestation_setup_replacement";			
			}
			break;
			case 1406: 
			{
				title =  "urc_noti_title_help_basestation_setup_select_basestation";
				contents = "urc_noti_contents_help_select_basestation";			
			}
			break;
			
			default:
				break;
		}
		uiFrag.setNoti(layoutType, title, contents);
		
	}
}
