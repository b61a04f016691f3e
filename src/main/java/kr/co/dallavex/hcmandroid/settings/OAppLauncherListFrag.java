/*
 * Builds the list of launchable apps on the device and, when the user picks one, writes that app
 * into the launcher slot chosen earlier. In onActivityCreated, setData queries the package manager
 * and fills AppInfoList before the paired AppLauncherListFrag is asked to show it. A tap on an app
 * item goes through getSelectedItem, which copies the app's name, package and icon into
 * pOMain.arrLauncher at pOMain.selectedPage and pOMain.selectedBtn, saves the icon and persists
 * the launcher. A pick, the go-back command and destruction each call restratLauncher.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.settings.AppLauncherListFrag;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherManager;
import com.bratevo.hcmandroid.settings.data.ClassAppInfo;
import com.bratevo.hcmandroid.settings.data.ClassLV;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OAppLauncherListFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener
{
	/**
	 * Raw launcher query result kept from setData so storeAppIcon can hand it to
	 * AppLauncherManager; it stays null until setData has run.
	 */
	ArrayList<ResolveInfo> list;
	
	private AppLauncherListFrag uiFrag = null;
	/**
	 * Apps in query order, where each entry's id equals its index, so a list position maps
	 * straight to an entry; null until setData has run.
	 */
	public ArrayList<ClassAppInfo> AppInfoList = null;
	/**
	 * Replaced by pOMain's own list in getSelectedItem, so changes made through it land in the
	 * shared launcher data that storeAppLauncher saves.
	 */
	public ArrayList<ArrayList<ClassLV>> arrLauncher = new ArrayList<ArrayList<ClassLV>>();
	
	/**
	 * Position of the last tap seen by onItemClick.
	 */
	int nSelectedPos = 0;
	public OAppLauncherListFrag(int type, AppLauncherListFrag frag)
	{
		super(frag);
		this.type=type;
		this.uiFrag=frag;
	}

	@Override
	public void onCloseTimeOut(int type) 
	{
		
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		DBParser.LogMsg("OAppListFrag::onAttach()");
	}

	@Override
	public void onActivityCreated()
	{
		super.onActivityCreated();
		DBParser.LogMsg("OAppListFrag::onActivityCreated()");
		// setData runs first so AppInfoList is filled by the time the UI is asked to show data.
		setData();
		uiFrag.showData();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		DBParser.LogMsg("OAppListFrag::onCreate()");
	}

	@Override
	public void onCreateView()
	{
		super.onCreateView();
		DBParser.LogMsg("OAppListFrag::onCreateView()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DBParser.LogMsg("OAppListFrag::onStart()");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DBParser.LogMsg("OAppListFrag::onResume()");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DBParser.LogMsg("OAppListFrag::onPause()");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DBParser.LogMsg("OAppListFrag::onStop()");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		DBParser.LogMsg("OAppListFrag::onDestroyView()");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.LogMsg("OAppListFrag::onDestroy()");
		pOMain.uiActivity.restratLauncher();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		DBParser.LogMsg("OAppListFrag::onDetach()");
	}
	
	@Override
	public void onConfigurationChanged()
	{
		super.onConfigurationChanged();
		DBParser.LogMsg("OAppListFrag::onConfigurationChanged()");
	}
	
	/**
	 * Asks the package manager for every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER
	 * and wraps each in a ClassAppInfo with its label, application icon and package name. A
	 * package with two launcher activities yields two entries with the same package name. The
	 * returned list and the AppInfoList field are the same object.
	 */
	private ArrayList<ClassAppInfo> setData(){
		
		PackageManager pmPackageManager = puiMain.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        int nSize = 0;
        list = (ArrayList<ResolveInfo>) pmPackageManager.queryIntentActivities(intent, 0);
        
        // 아이템 추가
        AppInfoList = new ArrayList<ClassAppInfo>();
        ArrayList<ClassAppInfo> AppInfoArray = new ArrayList<ClassAppInfo>();
        for (ResolveInfo val : list) 
        {
        	String packageName = val.activityInfo.applicationInfo.packageName;
        	Drawable appIcon = val.activityInfo.applicationInfo.loadIcon(pmPackageManager);
        	String appName = val.loadLabel(pmPackageManager).toString();

        	ClassAppInfo thisAppInfo = new ClassAppInfo();
        	// Ids run 0, 1, 2 in query order, so the third app gets id 2 and sits at index 2.
        	thisAppInfo.setAppId(nSize);
        	thisAppInfo.setAppName(appName);
        	thisAppInfo.setAppIcon(appIcon);
        	thisAppInfo.setPackageName(packageName);
        	
        	AppInfoArray.add(thisAppInfo);
    		nSize ++;
		}
        
        AppInfoList = AppInfoArray;
		return AppInfoList;
	}
	
	// AppIcon 저장
	private void storeAppIcon(Drawable appIcon, String packageName)
	{
		// 앱 아이콘 저장
		boolean isFormPreference = false;
		// The query list from setData is passed in with isFormPreference false; before setData has
		// run that list is still null.
		AppLauncherManager appLM = new AppLauncherManager(this, isFormPreference, list);
        appLM.getPackageIconImages(appIcon, packageName);
	}
	
	/**
	 * Null until onActivityCreated has run setData.
	 */
	public ArrayList<ClassAppInfo> getData(){
		return AppInfoList;
	}
		
	/**
	 * 선택된 vire Idx 받아오는 함수
	 * 선택된 리스트의 paackageName 가져옴
	 */
	@Override
	public void onItemClick(View v, int position, long id) 
	{
		DBParser.LogMsg(String.format( "OAppLauncherListFrag::onItemClick(view, %d, %d)",position, id));
		nSelectedPos = position;
		pOMain.playBeep();
		
		// Only a view with id app_item fills the slot; getSelectedItem saves it before the
		// launcher is restarted and the page closed, and other views only beep.
		if(v.getId() == R.id.app_item)
		{
			getSelectedItem(position);
			((AppLauncherListFrag)uiFrag).pMain.restratLauncher();
			
			pOMain.CloseCurrentPage(((AppLauncherListFrag)uiFrag).pMain);
		}
	}
	
	/**
	 * Uses position directly as an index into AppInfoList, so position 2 picks the third queried
	 * app, and writes that app into the slot at selectedPage and selectedBtn. setData must have
	 * run and both slot indices must be in range, or ArrayList.get throws. Returns the position
	 * unchanged.
	 */
	public int getSelectedItem(int position)
	{
		DBParser.LogMsg(String.format( "OAppLauncherListFrag::getSelectedItem(view, %d)", position));
		
		int selectedBtn=pOMain.selectedBtn;
		int selectedPage=pOMain.selectedPage;
		arrLauncher = pOMain.arrLauncher;

		// 선택된 item의 AppInfoList index값을 읽어옴
		int data = position;
		// 선택된 item의 appName을 읽어옴
		String appName = AppInfoList.get(data).getAppName();
		// 선택된 item의 package명 저장 
		String packageName = AppInfoList.get(data).getPackageName(); 
		// 아이콘 이미지
		Drawable appIcon = AppInfoList.get(data).getAppIcon();
		// 앱 아이콘 저장
		storeAppIcon(appIcon, packageName);
		
        // 가져온 정보 launcher에 저장함.        
        arrLauncher.get(selectedPage).get(selectedBtn).setHaveApp(true);
		// The app label is stored in the slot's device name field.
		arrLauncher.get(selectedPage).get(selectedBtn).setDeviceName(appName);
		arrLauncher.get(selectedPage).get(selectedBtn).setPackageName(packageName);
		arrLauncher.get(selectedPage).get(selectedBtn).setAppIcon(appIcon);
		((AppLauncherListFrag)uiFrag).pMain.p_adapter.notifyDataSetChanged();

		// Persists pOMain.arrLauncher with the new slot contents after the adapter refresh.
		pOMain.storeAppLauncher();
	
		return data;
	}
	
	/**
	 * Command 624 is the side go-back item: it restarts the launcher and closes the page without
	 * touching any slot, while other commands only beep. The cover dialog is raised before and
	 * lowered after, whatever the command.
	 */
	public void onClickButton(View v, int command) 
	{
		DBParser.LogMsg("OAppListFrag::onClickButton()");	
		puiMain.setCoverDialog(true);
		pOMain.playBeep();
		// side "go back" item
		if( command == 624)
		{
			DBParser.CJYLogMsg("TYPE_SIDE_ITEM_GOBACK");
			puiMain.restratLauncher();
			pOMain.CloseCurrentPage(((AppLauncherListFrag)uiFrag).pMain);
		}		
		puiMain.setCoverDialog(false);
		
		
	}
	
	@Override
	public void onNotiClicked(int type, int buttonId)
	{

	}
}
