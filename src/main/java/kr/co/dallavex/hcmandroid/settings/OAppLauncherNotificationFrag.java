/*
 * Shows a notice about a launcher slot and handles its two horizontal buttons: either a
 * confirmation to remove the app from the selected slot or an app-not-found message.
 * onActivityCreated fills the texts with setData from the type given to the constructor, then has
 * AppLauncherNotificationFrag display them. A button press is reported to the UI fragment's
 * listener. The second button also clears the slot at pOMain.selectedPage and pOMain.selectedBtn
 * through removeItem before the page closes.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.settings.AppLauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherManager;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OAppLauncherNotificationFrag extends OBaseFragment{
	private AppLauncherNotificationFrag uiFrag=null;
	
	public OAppLauncherNotificationFrag(int type,AppLauncherNotificationFrag frag)
	{
		this.type=type;
		this.uiFrag=frag;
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
		// Destruction restarts the launcher as well, on top of the restart at the end of
		// onClickButton.
		pOMain.uiActivity.restratLauncher();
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

	
	public void onClickButton(View v)
	{
		// Without a listener nothing happens, not even the beep. A null view becomes id 0, which
		// matches neither button, so only the launcher restart runs. The first button reports
		// index 1 and closes; the second reports index 2, clears the slot and closes; the restart
		// at the end runs in every case past this check.
		if(uiFrag.mOnNotiListener == null)
			return;

		int id = 0;
		if(v != null)
			id = v.getId();
		pOMain.playBeep();
		if( id == R.id.btn_noti_h_first )
		{
			uiFrag.mOnNotiListener.onNotiClicked(type, 1);
			pOMain.CloseCurrentPage(uiFrag.pMain);
		}
		else if( id == R.id.btn_noti_h_second )
		{
			uiFrag.mOnNotiListener.onNotiClicked(type, 2);
			removeItem();
			pOMain.CloseCurrentPage(uiFrag.pMain);
		}
		uiFrag.pMain.restratLauncher();
	}
	
	public void setData()
	{
		String title = null;
		String contents = null;
		// Type 6002 is the removal confirmation with Cancel and Remove labels and 6003 the
		// not-found message; any other type reaches setNoti with null title and contents.
		switch(type)
		{
			case 6002:
			{
				title = "urc_noti_title_app_launcher_remove";
				contents = "urc_noti_contents_app_launcher_remove";
				uiFrag.setNotiHorizontalText("Cancel", "Remove");	
			}
			break;		
			
			case 6003: 
			{
				title = "urc_noti_title_app_not_found_error";
				contents = "urc_noti_contents_app_not_found_error";
			}
			break;				
		}
		uiFrag.setNoti(0, title, contents);
	}
	
	/**
	 * Reads the slot's package name first, because the image file is deleted by that name and the
	 * field is nulled just after. The slot is then emptied, the launcher saved and the adapter
	 * refreshed.
	 */
	public void removeItem()
	{
		int selectedBtn=pOMain.selectedBtn;
		int selectedPage=pOMain.selectedPage;
		String packageName = pOMain.arrLauncher.get(selectedPage).get(selectedBtn).getPackageName();
		
		// image file 삭제
		AppLauncherManager appLM = new AppLauncherManager(this);
		appLM.deleteImageFile(packageName);
		
		pOMain.arrLauncher.get(selectedPage).get(selectedBtn).setHaveApp(false);
		pOMain.arrLauncher.get(selectedPage).get(selectedBtn).setAppIcon(null);
		pOMain.arrLauncher.get(selectedPage).get(selectedBtn).setDeviceName(null);
		pOMain.arrLauncher.get(selectedPage).get(selectedBtn).setPackageName(null);
		
		pOMain.storeAppLauncher();
		((AppLauncherNotificationFrag)uiFrag).pMain.p_adapter.notifyDataSetChanged();
	}
}
