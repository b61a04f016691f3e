/*
 * Settings list screen: the superclass supplies the frame and list, and this class inflates a
 * tablet or phone list layout into rl_custom. Each lifecycle callback it overrides is passed to an
 * OSettingsListFrag built with the same type. For types 1004, 1022 and 1023, onResume sets the
 * navigation mode and settings button, and setPageType sets side-menu values and builds an
 * AdapterText from the delegate's data with id 507 or 517. Row clicks and button ids go to the
 * delegate, and updateItem pushes fresh delegate data into the existing adapter.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseListFlag;
import com.bratevo.hcmandroid.customview.AdapterText;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OSettingsListFrag;

/**
 * 설정 리스트 화면
 * 
 * 
 */
public class SettingsListFrag extends BaseListFlag implements CustomLayoutButtonClick.OnClickButtonListener {

	/**
	 * Public delegate created in the constructor; showData and updateItem read list data from it
	 * through getData().
	 */
	public OSettingsListFrag osFrag;

	public SettingsListFrag(int type) {
		super();
		this.type = type;
		osFrag = new OSettingsListFrag(type, this);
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
		View view = mView;

		RelativeLayout content_layout = null;
		// ClassCommon.isTablet picks the layout: urc_frag_list_tab on tablets, urc_frag_list
		// otherwise.
		if (ClassCommon.isTablet) {
			content_layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_list_tab, null);
		} else {
			content_layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_list, null);
		}

		rl_custom.addView(content_layout);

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
		// pMain is assigned here from the host activity, which must be a BaseActivity, and
		// setPageType also calls it. Types other than 1004, 1022 and 1023 only hide the help.
		pMain = (BaseActivity) getActivity();
		pMain.hideHelp();
		if (type == 1022) {
			pMain.setNavigationMode(3);
			pMain.showSettingButton(false);

		} else if (type == 1004) {
			pMain.setNavigationMode(2);
			pMain.showSettingButton(true);
			
		} else if (type == 1023) {
			pMain.setNavigationMode(2);
			pMain.showSettingButton(true);
		}

		// The delegate resumes after the navigation mode and buttons are set.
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
	public void onClickButton(View v, int id) {
		DBParser.CJYLogMsg("");
		// The view argument is not passed on; the delegate receives null and the id.
		osFrag.onClickButton(null, id);
	}

	@Override
	public void init() {
		super.init();
		custom_btns.setOnClickButtonListener(this);

	}

	@Override
	public void changeOrientation(boolean bFlag) {
		super.changeOrientation(bFlag);

	}

	@Override
	public void setPageType(boolean bFlag) {
		super.setPageType(bFlag);

		// 1004 and 1023 share id 507 and differ only in the second side value, 635 against 617;
		// 1022 uses 517 and also hides the setting button. For any other type this switch does
		// nothing.
		switch (type) {
		case 1004:
			m_SideFirstType = 602;
			m_SideSecondType = 635;

			m_bUsedSwitchingLayout = false;
			showData(bFlag, 507);
			pMain.showAppLauncherButton(false);
			break;
		case 1023:
			m_SideFirstType = 602;
			m_SideSecondType = 617;

			m_bUsedSwitchingLayout = false;
			showData(bFlag, 507);
			pMain.showAppLauncherButton(false);
			break;
		case 1022:
		
			m_SideFirstType = 602;
			m_SideSecondType = 635;

			m_bUsedSwitchingLayout = false;
			showData(bFlag, 517);
			pMain.showSettingButton(false);
			pMain.showAppLauncherButton(false);
			break;
		}
	}

	@Override
	public void showData(boolean bFlag, int urc_id) {
		// With bFlag true, nothing is built and the superclass showData is not called; only a
		// false flag creates a new AdapterText from the delegate's current data, before the
		// superclass display runs.
		if (bFlag) {
			return;
		}
		adapterText = new AdapterText(pMain, osFrag.getData(), urc_id);
		super.showData(bFlag, urc_id);
		// Both ids that setPageType passes install a listener that forwards the view, position and
		// id of each clicked row to the delegate.
		if (urc_id == 507 || urc_id == 517) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					osFrag.onItemClick(view, position, id);
				}
			});
		}
	}

	/**
	 * Uses the adapterText that showData creates when bFlag is false, replacing its items with the
	 * delegate's current data instead of building a new adapter.
	 */
	public void updateItem() {
		adapterText.setItems(osFrag.getData());
	}
}
