/*
 * Shows a notification screen: the superclass supplies the frame, and this class inflates the
 * notification content into rl_custom. Each lifecycle callback it overrides, and each button
 * click, is passed on to an OLauncherNotificationFrag that is given this fragment when it is
 * built. The type chooses two side-menu values in setPageType. showData then loads data through
 * the delegate and, for types 1211 to 1213, recolours part of the notification text shown in
 * ll_noti.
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
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OLauncherNotificationFrag;

/**
 * 노티 관련 클래스
 * 
 * 처리는 OLauncherNotificationFrag에 위임
 * 
 */
public class LauncherNotificationFrag extends BaseNotificationFrag implements CustomLayoutButtonClick.OnClickButtonListener {

	/**
	 * Delegate built in the constructor with the same type and a reference back to this fragment,
	 * so it already exists when onAttach and the later callbacks forward to it.
	 */
	private OLauncherNotificationFrag osFrag;

	public LauncherNotificationFrag(int type) {
		super();
		this.type = type;
		osFrag = new OLauncherNotificationFrag(type, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View view = mView;

		RelativeLayout content_layout = null;
		content_layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_noti, null);

		// The notification content goes into rl_custom, the container prepared by
		// super.onCreateView, before the delegate's onCreateView runs; the method returns the
		// superclass root mView.
		rl_custom.addView(content_layout);
		osFrag.onCreateView();

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.LogMsg("");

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

		// pMain is assigned in init from getActivity(), so this cast needs the host to be a
		// BaseActivity; the top help is shown only while bIsSelectDefaultHome() returns false.
		BaseActivity activity = (BaseActivity) pMain;
		if (!activity.osActivity.bIsSelectDefaultHome()) {
			pMain.showTopHelp();
		}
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
		osFrag.onClickButton(v);
	}

	@Override
	public void onClickButton(View v, int id) {
		// Only the id reaches the delegate; the view argument is replaced by null.
		osFrag.onClickButton(null, id);

	}

	@Override
	public void init() {
		super.init();
		// pMain is kept here for onResume; both custom_btns and ll_noti report clicks to this
		// fragment, so they arrive in the onClickButton overloads above.
		pMain = (BaseActivity) getActivity();

		custom_btns.setOnClickButtonListener(this);
		ll_noti.setOnClickButtonListener(this);
	}

	@Override
	public void changeOrientation(boolean bFlag) {
		super.changeOrientation(bFlag);

		// ll_noti follows the same orientation flag that the superclass receives.
		ll_noti.setViewOrientation(bFlag);
	}

	@Override
	public void setPageType(boolean bFlag) {
		super.setPageType(bFlag);

		// Maps the type to two side-menu values. The listed 12xx types use 602 first with a
		// type-specific second value, 1401 to 1406 use 604 and 623, and any other type uses 604
		// for both; type 1210, for example, gives 602 and 614.
		switch (type) {

		case 1207:
		case 1208:
			m_SideFirstType = 602;
			m_SideSecondType = 623;
			break;
		case 1210:
			m_SideFirstType = 602;
			m_SideSecondType = 614;
			break;
		case 1211:
			m_SideFirstType = 602;
			m_SideSecondType = 615;
			break;
		case 1216:
			m_SideFirstType = 602;
			m_SideSecondType = 623;
			break;
		case 1217:
			m_SideFirstType = 602;
			m_SideSecondType = 625;
			break;
		case 1200:
		case 1201:
			m_SideFirstType = 602;
			m_SideSecondType = 625;
			break;
		case 1202:
			m_SideFirstType = 602;
			m_SideSecondType = 626;
			break;
		case 1401:
		case 1402:
		case 1403:
		case 1404:
		case 1405:
		case 1406:
			m_SideFirstType = 604;
			m_SideSecondType = 623;
			break;
		default:
			m_SideFirstType = 604;
			m_SideSecondType = 604;
			break;
		}
		showData(bFlag);
	}

	@Override
	public void showData(boolean bFlag) {
		// With bFlag true the delegate loads data before the superclass display runs; with false
		// only the superclass display and the recolouring below run.
		if (bFlag) {
			osFrag.setData();
		}
		super.showData(bFlag);

		switch (this.type) {

		case 1211:
			changeTextColor();
			break;

		// Type 1212 recolours on tablets and on phones in portrait; a phone in landscape sets
		// bHasHorizontalContent instead and leaves the text uncoloured.
		case 1212:
			if (ClassCommon.isTablet) {
				changeTextColor();
			} else {
				if (ClassCommon.isLandScape) {
					bHasHorizontalContent = true;
				} else {
					changeTextColor();
				}
			}
			break;

		case 1213:
			changeTextColor();
			break;
		}
	}

	/**
	 * 문자색 바꾸기
	 */
	public void changeTextColor() {
		// content comes from the superclass; when it is null, ll_noti is left untouched.
		if (this.content == null)
			return;
		SpannableStringBuilder mSBuilder = new SpannableStringBuilder(this.content);
		int color = getResources().getColor(R.color.ffcc00);
		int nStart = 0, nEnd = 0;
		// nStart and nEnd stay 0 for any type other than the three cases below, so the span is
		// then empty. Each case measures the text before a marker word by taking the first piece
		// of a split.
		switch (this.type) {
		
		// 1213 starts one character before "URC Programming": for "A\nURC Programming\nBase" the
		// first piece "A\n" has length 2, so nStart is 1, and nEnd is 18, the length of the text
		// before "Base".
		case 1213:
			if (mSBuilder.toString().split("\n").length > 0) {
				nStart = mSBuilder.toString().split("URC Programming")[0].length() - 1;
				nEnd = mSBuilder.toString().split("Base")[0].length();
			}
			break;

		// 1212 colours from the first "URC Programming" up to the first "Base"; the same example
		// text gives a span from 2 to 18.
		case 1212:
			if (mSBuilder.toString().split("\n").length > 0) {
				nStart = mSBuilder.toString().split("URC Programming")[0].length();
				nEnd = mSBuilder.toString().split("Base")[0].length();
			}
			break;

		// Colours from the first "Connected" to the end: "Status: Connected" gives nStart 8 and
		// nEnd 17. The length check matters because text that is exactly "Connected" splits into
		// an empty array, since split drops trailing empty strings.
		case 1211:
			if (mSBuilder.toString().split("Connected").length > 0) {
				nStart = mSBuilder.toString().split("Connected")[0].length();
				nEnd = mSBuilder.length();
			}
		}
		mSBuilder.setSpan(new ForegroundColorSpan(color), nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The coloured copy replaces the text shown in ll_noti; content itself is unchanged.
		ll_noti.setContentText(mSBuilder);
	}
}
