/*
 * Shows a notification settings page by inflating urc_frag_noti into an inherited container and
 * passing each overridden lifecycle callback and both button-click overloads on to an
 * OSettingsNotificationFrag built with the same page type. Each lifecycle method runs the base
 * implementation before the helper. setPageType sets the two side types from the numeric page type
 * and then calls showData. showData loads helper data in landscape, lets the base render, and then
 * adjusts the notification text for types 1100, 1103 and 1104.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OSettingsNotificationFrag;

public class SettingsNotificationFrag extends BaseNotificationFrag implements CustomLayoutButtonClick.OnClickButtonListener{

	/**
	 * type is assigned before the helper is built because the helper receives it as a constructor
	 * argument. Creating the helper here means it exists before onAttach or any other callback
	 * reaches it.
	 */
	public SettingsNotificationFrag(int nType) {
		super();
		this.type = nType;
		osFrag = new OSettingsNotificationFrag(type, this);
	}

	private OSettingsNotificationFrag osFrag;



	/*******************************************************************************
	 * 	SUPER EVENTS
	 ******************************************************************************/

	@Override
	public void onAttach(final Activity activity) {
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The view returned by the base call is discarded and the inherited mView is returned
		// instead. rl_custom must be non-null after this call, or addView below fails.
		super.onCreateView(inflater, container, savedInstanceState);
		
		RelativeLayout layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_noti, null);
		rl_custom.addView(layout);
		
		osFrag.onCreateView();// 뷰를 붙인 뒤 호출한다.
		return mView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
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


	/*******************************************************************************
	 * 	CUSTOM EVENTS
	 ******************************************************************************/
	@Override
	public void onClickButton(View v, int position) {
		osFrag.onClickButton(null, position);

	}

	@Override
	public void onClickButton(View v) {
		osFrag.onClickButton(v);
	}


	/*******************************************************************************
	 * 	UI SET
	 ******************************************************************************/
	@Override
	public void init() {
		super.init();

		// 버튼 클릭은 이 클래스에서 받아 osFrag로 넘긴다.
		custom_btns.setOnClickButtonListener(this);
		ll_noti.setOnClickButtonListener(this);
	}


	@Override
	public void changeOrientation(boolean landScape) {
		super.changeOrientation(landScape);
		ll_noti.setViewOrientation(landScape);
	}


	@Override
	public void setPageType(boolean landScape) {
		super.setPageType(landScape);
		// Every branch sets both side types and ends in showData. Only type 1001 also turns on
		// bHasHorizontalButtons. Types 1003 and 1100 to 1104 give 603 and 604, so type 1102 gives
		// 603 for the first side. Any other type gives 604 and 604.
		switch(type){
		case 1001:
			bHasHorizontalButtons = true;
			m_SideFirstType = 604;
			m_SideSecondType = 604;
			showData(landScape);
			break;
		case 1003:
		case 1100:
		case 1101:
		case 1102:
		case 1103:
		case 1104:
			m_SideFirstType = 603;
			m_SideSecondType = 604;
			showData(landScape);
			break;
		default:
			m_SideFirstType = 604;
			m_SideSecondType = 604;
			showData(landScape);
			break;
		}

	}


	@Override
	public void showData(boolean landScape) {

		// Helper data is loaded only in landscape, and before the base showData runs. In portrait
		// the base renders without this call.
		if(landScape){
			osFrag.setData();
		}

		super.showData(landScape);

		switch(type){
		case 1100:
			// This reads the global ClassCommon flags rather than the landScape argument, so for
			// type 1100 the text is cleared only on a phone that is currently in landscape.
			if(ClassCommon.isLandScape&&!ClassCommon.isTablet){
				ll_noti.setContentText("");
			}
			break;
		case 1103:
		case 1104 :
			// 첫 줄만 강조 색으로 표시한다.
			SpannableStringBuilder sb = new SpannableStringBuilder( content );
			int color = getResources().getColor( R.color.ffcc00 );
			// Fallback end offset, used only when split returns an empty array. Otherwise the
			// first line's length replaces it.
			int len1st = 27;

			// For content "On\nOff", split gives ["On","Off"], so len1st becomes 2 and characters
			// 0 to 1 get the highlight color.
			String[] split = sb.toString().split("\n");
			if( split.length > 0 ){
				String first = split[0];
				len1st = first.length();
			}
			sb.setSpan(
					new ForegroundColorSpan(color), 
					0, 
					len1st,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			ll_noti.setContentText(sb);
			break;
		}

	}
}
