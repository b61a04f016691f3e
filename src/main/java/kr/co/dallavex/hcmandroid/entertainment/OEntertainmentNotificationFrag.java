/*
 * Controller for an EntertainmentNotificationFrag whose content is fixed by the type given at
 * construction. When the activity is created, it maps that type to a title and contents, passes
 * them to the view through setNoti, then asks the view to show its data. Its button handler logs
 * known types and closes the current page for button id 623. It lowers the cover dialog in
 * finally.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.entertainment.EntertainmentNotificationFrag;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OEntertainmentNotificationFrag extends OBaseFragment
{
	private EntertainmentNotificationFrag mFrag = null;

	public OEntertainmentNotificationFrag(int type, EntertainmentNotificationFrag frag)
	{
		// type is the inherited field that both setData and onClickButton switch on; no UI
		// fragment goes to the base constructor here.
		this.type = type;
		mFrag = frag;
	}

	@Override
	public void onAttach(Activity uiActivity) {
		super.onAttach(uiActivity);
		DBParser.LogMsg("EntertainmentNotificationFrag::onAttach()");
	}

	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("EntertainmentNotificationFrag::onActivityCreated()");
		
		// setData runs before showData, so setNoti has filled the view before it displays
		// anything.
		setData();
		mFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("EntertainmentNotificationFrag::onCreate()");
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("EntertainmentNotificationFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("EntertainmentNotificationFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("EntertainmentNotificationFrag::onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("EntertainmentNotificationFrag::onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		DBParser.LogMsg("EntertainmentNotificationFrag::onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("EntertainmentNotificationFrag::onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("EntertainmentNotificationFrag::onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("EntertainmentNotificationFrag::onDetach()");
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("EntertainmentNotificationFrag::onConfigurationChanged()");
	}

	public void onClickButton(View view, int id)
	{
		DBParser.CJYLogMsg("TYPE_SIDE_ITEM_OK");
		try
		{
			puiMain.setCoverDialog(true);
			pOMain.playBeep();

			// This switch only writes a log line for known types; the action depends solely on the
			// button id below.
			switch(type)
			{
			case 2100:
				DBParser.CJYLogMsg("ENT_NOTI_HELP_MAIN_MENU");
				break;
			case 2101:
				DBParser.CJYLogMsg("ENT_NOTI_HELP_SELECT_NEW_ICON");
				break;
			case 2300:
				DBParser.CJYLogMsg("ENT_NOTI_ALERT");
				break;
			}

			switch(id)
			{
			case 623:
				pOMain.CloseCurrentPage();
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The cover is lowered even when closing the page throws, since the exception is
			// caught above and finally runs afterwards.
			puiMain.setCoverDialog(false);
		}
	}

	public void setData()
	{
		String strTitleKey = null;
		String strContentsKey = null;
		// true: "please wait" notification without its own title
		boolean bTitle = false;
		// Most cases pass resource key names. Cases 3007 and 2002 build finished text from a
		// resource plus pOMain.strDeviceName or mFrag.strAddText, and 2102 passes a literal
		// sentence. Types not listed leave both values null.
		switch(type)
		{
		case 2100:
			strTitleKey = "urc_noti_title_ent_help_main_menu";
			strContentsKey = "urc_noti_contents_ent_help_main_menu";
			break;
		case 2101:
			strTitleKey = "urc_noti_title_ent_help_select_new_icon";
			strContentsKey = "urc_noti_contents_ent_help_select_new_icon";
			break;
		case 2103:
			strTitleKey = "urc_noti_title_ent_help_power_on";
			strContentsKey = "urc_noti_contents_ent_help_power_on";
			break;
		case 2104:
			strTitleKey = "urc_noti_title_ent_help_power_off";
			strContentsKey = "urc_noti_contents_ent_help_power_off";
			break;
		case 3007:
			strTitleKey = "urc_noti_title_nd_help_no_power_page";
			// The device name is the one stored by the last list item tap; for example, TV gives
			// "You have selected the TV to control." followed by two newlines and the resource
			// text.
			strContentsKey = String.format("You have selected the %s to control.\n\n", pOMain.strDeviceName)
					+ puiMain.getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_noti_contents_nd_help_no_power_page"));
			break;
		case 2300:
			strTitleKey = "urc_noti_alert";
			break;
		case 2005:
			strContentsKey = "urc_noti_contents_ent_logging_onto_urc_cloud_server";
			bTitle = true;
			break;
		case 2102:
			strContentsKey = "Turning off your devices.";
			bTitle = true;
			break;
		case 2002:
			String contents = mFrag.getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(),"urc_noti_contents_ent_selecting_device"));
			contents = mFrag.strAddText + contents;
			strContentsKey = contents;
			bTitle = true;
			break;
		case 2007:
			strContentsKey = "urc_noti_contents_ent_select_new_icon";
			bTitle = true;
			break;
		case 2202:
			bTitle = true;
			break;
		case 2401:
			strTitleKey = "urc_noti_title_set_help_input";
			strContentsKey = "urc_noti_contents_set_help_input";
			break;
		}
		// Please-wait types replace their title with urc_noti_please_wait and send 1 as setNoti's
		// first argument. Others send 0 and keep their own title, which is null when their case
		// sets none.
		if(bTitle)
			strTitleKey = "urc_noti_please_wait";
		mFrag.setNoti(bTitle ? 1 : 0, strTitleKey, strContentsKey);
	}
}
