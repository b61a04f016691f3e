/*
 * Controller paired with a CustomizeIconFrag view. It passes each lifecycle callback to
 * OBaseFragment, logs it, and asks the view to show its data once the activity is created. A click
 * on the yes button opens a SelectNewIconListFrag seeded with the view's selected list item. The
 * no button and button id 624 close the current page. Both click handlers raise the cover dialog
 * and beep before acting, and lower the cover after their switch.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.entertainment.CustomizeIconFrag;
import com.bratevo.hcmandroid.entertainment.EntertainmentNotificationFrag;
import com.bratevo.hcmandroid.entertainment.SelectNewIconListFrag;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OCustomizeIconFrag extends OBaseFragment
{
	CustomizeIconFrag uiFrag;
	
	public OCustomizeIconFrag(Fragment uiFrag)
	{
		super(uiFrag);
		// The cast requires the fragment passed in to be a CustomizeIconFrag; any other type
		// throws ClassCastException here.
		this.uiFrag = (CustomizeIconFrag) uiFrag;
	}

	@Override
	public void onAttach(Activity uiActivity) {
		super.onAttach(uiActivity);
		DBParser.LogMsg("OCustomizeIconFrag::onAttach()");
	}

	@Override
	public void onActivityCreated() {
		super.onActivityCreated();
		DBParser.LogMsg("OCustomizeIconFrag::onActivityCreated()");
		// showData is called only after super.onActivityCreated() has run, so the base class setup
		// comes before the view fills itself.
		uiFrag.showData();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DBParser.LogMsg("OCustomizeIconFrag::onCreate()");
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		DBParser.LogMsg("OCustomizeIconFrag::onCreateView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		DBParser.LogMsg("OCustomizeIconFrag::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		DBParser.LogMsg("OCustomizeIconFrag::onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		DBParser.LogMsg("OCustomizeIconFrag::onPause()");
	}

	@Override
	public void onStop() {		
		super.onStop();
		DBParser.LogMsg("OCustomizeIconFrag::onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("OCustomizeIconFrag::onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.LogMsg("OCustomizeIconFrag::onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("OCustomizeIconFrag::onDetach()");
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		DBParser.LogMsg("OCustomizeIconFrag::onConfigurationChanged()");
	}
	

	
	public void onClick(View v)
	{
		DBParser.LogMsg("OCustomizeIconFrag::onClick()");
		// The cover stays raised while the chosen action runs and is cleared after the switch; ids
		// other than the two buttons only produce the beep.
		puiMain.setCoverDialog(true);
		pOMain.playBeep();
		
		switch(v.getId())
		{
		case R.id.simple_btn_yes:	// "yes" button
			// add new icon image select page
			SelectNewIconListFrag newIcon = new SelectNewIconListFrag(2006);
			// Hands the view's currently selected list item to the new page, so both pages work on
			// the same entry.
			newIcon.setSelectedItem(uiFrag.selectedListItem);
			addFragment(newIcon, false, true);
			break;
		case R.id.simple_btn_no: // "no" button
			pOMain.CloseCurrentPage();
			break;
		}
		
		puiMain.setCoverDialog(false);
	}
	
	
	public void onClickButton(View v, int id)
	{
		DBParser.LogMsg("OCustomizeIconFrag::onClickButton() : "+id);
		puiMain.setCoverDialog(true);
		pOMain.playBeep();

		// Only id 624 has an action; any other id just beeps and toggles the cover.
		switch(id)
		{
		case 624:
			// close page
			pOMain.CloseCurrentPage();
			break;	
		}	
		
		puiMain.setCoverDialog(false);
	}
	

	// Show Please Wait Notification-Fragment
	void ShowPleasWait(String strNotification)
	{
		EntertainmentNotificationFrag frag = new EntertainmentNotificationFrag(2005);
		addFragment(frag, false, true);
	}


	public void onBottomBtnClicked(int btnType) {
		
	}
}
