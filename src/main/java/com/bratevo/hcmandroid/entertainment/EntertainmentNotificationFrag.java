/*
 * Adds the urc_frag_noti layout to the base notification fragment and forwards each lifecycle
 * callback and button click to an OEntertainmentNotificationFrag built with the same type.
 * setPageType picks the two side types from type and then calls showData, which asks the delegate
 * to load data only when ScrollTop is true, before the base class renders. For type 4006 on
 * phones, two single characters of the content are resized based on orientation.
 */
package com.bratevo.hcmandroid.entertainment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.entertainment.OEntertainmentNotificationFrag;

public class EntertainmentNotificationFrag extends BaseNotificationFrag implements
		CustomLayoutButtonClick.OnClickButtonListener {

	private OEntertainmentNotificationFrag osFrag;

	public EntertainmentNotificationFrag(int type) {
		this.type = type;
		osFrag = new OEntertainmentNotificationFrag(type, this);
	}

	@Override
	public void onAttach(Activity activity) {
		DBParser.CJYLogMsg("");
		super.onAttach(activity);

		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
		super.onCreateView(inflater, viewgroup, bundle);

		// Inflated with no parent, then added to rl_custom, which the base onCreateView must
		// already have set up; the returned mView also comes from the base class.
		RelativeLayout extra = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_noti, null);
		rl_custom.addView(extra);

		osFrag.onCreateView();

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		DBParser.CJYLogMsg("");
		super.onActivityCreated(bundle);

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

	@Override
	public void onClickButton(View v, int buttonId) {
		DBParser.CJYLogMsg("" + buttonId);

		// The delegate receives only the button id; null is passed in place of the clicked view.
		osFrag.onClickButton(null, buttonId);
	}

	@Override
	public void init() {
		super.init();

		// custom_btns is ready only after the base init, so the listener is set after that call.
		custom_btns.setOnClickButtonListener(this);
	}

	@Override
	public void changeOrientation(boolean isLand) {
		super.changeOrientation(isLand);

		ll_noti.setViewOrientation(isLand);
	}

	@Override
	public void setPageType(boolean ScrollTop) {
		super.setPageType(ScrollTop);

		// The seven listed types use 623 as the second side type; every other type uses 604 for
		// both sides.
		switch(type) {
		case 2100:
		case 2101:
		case 2103:
		case 2104:
		case 2300:
		case 2401:
		case 3007:
			m_SideFirstType = 604;
			m_SideSecondType = 623;
			break;
		default:
			m_SideFirstType = 604;
			m_SideSecondType = 604;
			break;
		}
		showData(ScrollTop);
	}

	@Override
	public void showData(boolean ScrollTop) {
		if(ScrollTop) {
			osFrag.setData();
		}
		super.showData(ScrollTop);

		// Each span covers one character, at index 75 and at index 163, so content must be at
		// least 164 characters long or setSpan throws. AbsoluteSizeSpan(int) sizes in pixels; a
		// base scale of 40 gives 25 in landscape and 55 in portrait.
		if(type == 4006) {
			if(ClassCommon.isTablet) {
				return;
			}

			SpannableStringBuilder builder = new SpannableStringBuilder(content);

			int TEXTSIZE;

			if(ClassCommon.isLandscape(getActivity())) {
				TEXTSIZE = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain) -15;
			}else {
				TEXTSIZE = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain) +15;
			}

			builder.setSpan(new AbsoluteSizeSpan(TEXTSIZE), 75, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new AbsoluteSizeSpan(TEXTSIZE), 163, 164, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ll_noti.setContentText(builder);
		}
	}

	/**
	 * Empty overload; button clicks arrive through onClickButton(View, int).
	 */
	@Override
	public void onClickButton(View v) {

	}


}
