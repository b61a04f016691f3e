/*
 * Shows a settings-style text list whose content and behaviour depend on the level number passed
 * to the constructor. A companion OScheduledEventListFrag supplies the data and timers and handles
 * item clicks and button presses. setPageType maps each known level to side types and an
 * item-count code, and showData builds an AdapterText and wires extras for that code. Codes 503,
 * 515 and 518 return before the item click listener is installed. getEditTimer reads the edited
 * timer back from the adapter.
 */
package com.bratevo.hcmandroid.scheduledevent;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseListFlag;
import com.bratevo.hcmandroid.customview.AdapterText;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.tcandroid.snp_2.helper.FileCache;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.scheduledevent.OScheduledEventListFrag;

public class ScheduledEventListFrag extends BaseListFlag implements CustomLayoutButtonClick.OnClickButtonListener {

	private OScheduledEventListFrag osFrag;

	public ScheduledEventListFrag(int anThisLevel) {
		super();
		type = anThisLevel;
		osFrag = new OScheduledEventListFrag(type ,this);
	}

	@Override
	public void onAttach(Activity activity) {
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// Picks the tablet or phone list layout and adds it to rl_custom before the companion
		// builds its own views.
		rl_custom.addView(ClassCommon.isTablet ? (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list_tab, null) : (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list, null));
	
		osFrag.onCreateView();

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.CJYLogMsg("");
		super.onActivityCreated(savedInstanceState);
		osFrag.onActivityCreated();
	}

	@Override
	public void onStart() {
		DBParser.CJYLogMsg("");
		super.onStart();
		osFrag.onStart();
	}

	@Override
	public void onResume() {
		DBParser.CJYLogMsg("");
		super.onResume();
		showScrollbar();
		osFrag.onResume();
	}
	
	@Override
	public void onPause() {
		DBParser.CJYLogMsg("");
		super.onPause();
		osFrag.onPause();
	}
	
	@Override
	public void onStop() {
		DBParser.CJYLogMsg("");
		super.onStop();
		osFrag.onStop();
	}
	
	@Override
	public void onDestroyView() {
		DBParser.CJYLogMsg("");
		super.onDestroyView();
		osFrag.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.CJYLogMsg("");
		osFrag.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.CJYLogMsg("");
		osFrag.onDetach();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DBParser.CJYLogMsg("");
		osFrag.onConfigurationChanged();

	}
	
	@Override
	public void onClickButton(View v) {
	}

	@Override
	public void onClickButton(View v ,int n) {
		DBParser.CJYLogMsg("" +n);
		osFrag.onClickButton(null, n);
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void changeOrientation(boolean bLand) {
		super.changeOrientation(bLand);
	}

	@Override
	public void setPageType(boolean bOrientation) {

		super.setPageType(bOrientation);

		// Each known level sets both side types, turns off layout switching and shows a fixed
		// item-count code. Level 5007 instead takes its count from setTypeItemsCnt over the
		// companion's data. Any other level only gets the base setup.
		switch (type) {

			case 5007: {
				super.m_SideFirstType = 602;
				super.m_SideSecondType = 610;
				super.m_bUsedSwitchingLayout = false;
				showData(bOrientation, setTypeItemsCnt(osFrag.getData())  );
			}break;
			case 5008:   {
				super.m_SideFirstType = 602;
				super.m_SideSecondType = 611;
				super.m_bUsedSwitchingLayout = false;
				showData(bOrientation, 503 );
			}break;
			case 5009:   {
				super.m_SideFirstType = 602;
				super.m_SideSecondType = 611;
				super.m_bUsedSwitchingLayout = false;
				showData(bOrientation, 515 );
			}break;
			case 5011:   {
				super.m_SideFirstType = 603;
				super.m_SideSecondType = 624;
				super.m_bUsedSwitchingLayout = false;
				showData(bOrientation, 501 );
			}break;
			case 5014: {
				super.m_SideFirstType = 602;
				super.m_SideSecondType = 611;
				super.m_bUsedSwitchingLayout = false;
				// Level 5014 also sets the content text from a resource that ClassCommon chooses
				// by text size.
				String sFirstRowTitle =  getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(),"urc_noti_body_event_set_timer"));
				setContentText(sFirstRowTitle);

				showData(bOrientation, 518 );
			}break;

		}

		// The button listener is attached only on the non-orientation pass.
		if(bOrientation)
			return;

		custom_btns.setOnClickButtonListener(this);
			
	}

	@Override
	public void showData(boolean bOrientation, int aItemsCnt){

		// An orientation pass keeps the current adapter and listeners.
		if (bOrientation)
			return;

		// The adapter is rebuilt with the companion's data before super.showData runs.
		adapterText = new AdapterText(pMain, osFrag.getData(), aItemsCnt);

		super.showData(bOrientation, aItemsCnt);
		// 503, 515 and 518 give the adapter the companion and, where needed, its timer values,
		// then return without an item click listener. 502 reverses the text colour and falls
		// through with every other code to install the listener.
		switch (aItemsCnt) {
			case 503: {
				((AdapterText) adapterText).setOsFrag(osFrag);
			}
			return;
			case 515: {
				((AdapterText) adapterText).setTimes(osFrag.times);
				((AdapterText) adapterText).setTimer(osFrag.mTimer);
				((AdapterText) adapterText).setOsFrag(osFrag);
			}
			return;
			case 518: {
				((AdapterText) adapterText).setTimer(osFrag.mTimer);
				((AdapterText) adapterText).setOsFrag(osFrag);
			}
			return;
			case 502: {
				((AdapterText) adapterText).setTextColerReverse();
				break;
			}
		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				osFrag.onItemClick(v, position, id);
			}
		});
	}
	
	/** 변경 된 Timer 시간 받음 */
	public int getEditTimer() {
		// Returns 0 for any level other than 5014, or before showData has created an adapter.
		if( 5014 == type && adapterText != null)
			return ((AdapterText) adapterText).getTimer();
		return 0;
	}
	
	public void removeAllLogoImage()
	{
		// Clears the FileCache tied to pMain.
		FileCache fc = new FileCache(pMain);
		fc.clear();
	}



}
