/*
 * Shows a list fragment built on a side-layout base class, with a tablet and a phone layout and a
 * list whose data comes from osFrag. Each lifecycle callback logs, runs the base class step and
 * then forwards to osFrag, so osFrag sees events after the base fragment has handled them.
 * Orientation changes go through changeOrientation, setPageType and showData. In portrait,
 * showData creates the list adapter once and refreshes its items on later passes. Button taps
 * reach this class through custom_btns and are passed on to osFrag as a type code.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.settings.adapter.AdapterSelectHome;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OSettingsListSelectHomeFrag;

public class SettingsListSelectHomeFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener{
	private LinearLayout ll_listbg = null;
	private ListView list = null;
	/**
	 * Stays null until the first portrait pass of showData; whether it is null decides between
	 * building the list and refreshing it.
	 */
	private AdapterSelectHome adapter = null;
	/**
	 * Created in the constructor, so it exists before any lifecycle callback forwards to it.
	 */
	private OSettingsListSelectHomeFrag osFrag;
	public SettingsListSelectHomeFrag(){
		// Set before osFrag is built so that osFrag receives the same type value this fragment
		// uses.
		type = 1002;
		osFrag = new OSettingsListSelectHomeFrag(type, this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
	
		// Both layouts are inflated with no parent and then attached to rl_custom.
		RelativeLayout rl = ClassCommon.isTablet?(RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_list_tab, null):(RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list, null);
		rl_custom.addView(rl);
		// list_bg is looked up only after the inflated layout has been added to rl_custom.
		ll_listbg = (LinearLayout) mView.findViewById(R.id.list_bg);
		if(!ClassCommon.isTablet){
			rl_custom.setBackgroundResource(R.drawable.urc_bg_list_black);
		}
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
		osFrag.onResume();
		// Does nothing until showData has assigned list.
		showScrollbar();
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
		showScrollbar();
		osFrag.onConfigurationChanged();
	}

	@Override
	public void onClickButton(View v) {
		
	}

	@Override
	public void onClickButton(View v, int type) {
		// Only the type code is forwarded; the tapped View is replaced by null.
		osFrag.onClickButton(null, type);
	}

	@Override
	public void init() {
		super.init();
		if(ClassCommon.isTablet){
			ClassCommon.backImg(getActivity(), ll_listbg, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_custom"));
			// On tablets the list background gets 5dp of top and bottom padding, converted to
			// pixels for pMain's screen.
			int padding = ClassCommon.dpChangeToPx(pMain, 5);
			ll_listbg.setPadding(0, padding, 0, padding);
		}
		// Routes button taps to onClickButton(View, int) above.
		custom_btns.setOnClickButtonListener(this);
	}
	
	@Override
	public void changeOrientation(boolean is_landscape) {
		if(ClassCommon.isTablet){
			// Edits the existing layout params object in place. Width and height are both read
			// through getWidth from string resources.
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ll_listbg.getLayoutParams();
			layout.width = ClassCommon.getWidth(R.string.urc_custom_width, pMain);
			layout.height = ClassCommon.getWidth(R.string.urc_custom_height, pMain);
			layout.bottomMargin = ClassCommon.dpChangeToPx(pMain, 2);
			layout.topMargin = ClassCommon.dpChangeToPx(pMain, 2);
		}
		// The page state is set up before the base class handles the orientation change.
		setPageType(is_landscape);
		super.changeOrientation(is_landscape);
	}
	
	private void setPageType(boolean is_landscape){
		// In portrait, closeAllView runs first. It currently reaches only the empty closeListView.
		if(!is_landscape)
			closeAllView();
		// Both side types are reassigned on every call, in either orientation.
		m_SideFirstType = 602;
		m_SideSecondType = 624;
		m_bUsedSwitchingLayout = false;
		
		showData(is_landscape);
	}

	private void showData(boolean is_landscape) {
		// Landscape shows nothing here, so no adapter is created in that orientation.
		if(is_landscape){
			
		}else{
			if(adapter == null){
				// The adapter receives osFrag as well as its data, so items can call back into
				// osFrag.
				adapter = new AdapterSelectHome(pMain, osFrag.getData(), osFrag);
				list = (ListView) mView.findViewById(R.id.list);
				if(ClassCommon.isTablet){
					int padding = ClassCommon.dpChangeToPx(pMain, 5);
					list.setPadding(padding, 0, padding, 0);						
				}
				// Clears the ListView's own background so the list_bg container behind it shows
				// through.
				list.setBackgroundDrawable(null);
				list.setAdapter(adapter);
			}else{
				// Later portrait passes reuse the adapter and only reload its items.
				updateItem();	
			}
		}
	}
	
	
	
	private void closeAllView() {
		closeListView();
	}

	private void closeListView() {
	}
	
	public void updateItem(){
		// Posting to the UI thread lets callers on other threads trigger a refresh. adapter must
		// already exist when the Runnable runs, or setItems is called on null.
		pMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.setItems(osFrag.getData());
			}
		});
	}

	// Nudges the scroll position so the scrollbar is redrawn
	private void showScrollbar(){
		if(list != null){
			// For example, a scrollY of 40 becomes 41 and then 40 again, so the list ends at its
			// old position.
			int scrollPosition = list.getScrollY();
			list.setScrollY(scrollPosition+1);
			list.setScrollY(scrollPosition);
		}
	}

}
