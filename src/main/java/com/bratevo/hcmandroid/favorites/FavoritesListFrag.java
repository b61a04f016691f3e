/*
 * Fragment that shows a list page and hands each overridden lifecycle callback, configuration
 * change and button click to an OFavoritesListFrag built in the constructor. The type given at
 * construction decides, in setPageType, the two side types, whether the switching layout is used
 * and which list kind showData builds. showData makes an AdapterText from the delegate's data,
 * then either sends item clicks to the delegate or gives the adapter the delegate itself. The
 * delegate call comes after the superclass call in each callback.
 */
package com.bratevo.hcmandroid.favorites;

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
import com.bratevo.tcandroid.snp_2.helper.FileCache;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.favorites.OFavoritesListFrag;

public class FavoritesListFrag extends BaseListFlag implements
		CustomLayoutButtonClick.OnClickButtonListener {

	private OFavoritesListFrag osFrag;

	public FavoritesListFrag(int type) {
		this.type = type;
		// The delegate gets this fragment and the same type, so type must be set before it is
		// built and before setPageType switches on it.
		osFrag = new OFavoritesListFrag(type, this);
	}

	@Override
	public void onAttach(Activity activity) {
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The layout is chosen by device class and added under rl_custom, but the method returns
		// mView, not this layout.
		final RelativeLayout relative_switching = ClassCommon.isTablet ?
				(RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list_tab, null)
				: (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list, null); 

		rl_custom.addView(relative_switching);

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
		
		// Only the mixed page (4001) highlights the favorite on resume, in the tablet or phone
		// switching control to match the device.
		if (type == 4001) {
			if (ClassCommon.isTablet)
				custom_mixed_switching.highlightFavorite();
			else
				custom_extended_switching.highlightFavorite();
		}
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
	public void onClickButton(View v, int resId) {
		DBParser.CJYLogMsg(resId + "");

		// Ids of 3000 and up go to the switching handler with their view. Lower ids go to the
		// plain handler with a null view, so 3005 takes the first branch and 120 the second.
		if (resId >= 3000)
			osFrag.onClickSwitcingButton(v, resId);
		else
			osFrag.onClickButton(null, resId);
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void changeOrientation(boolean isInit) {
		super.changeOrientation(isInit);
	}

	@Override
	public void setPageType(boolean isInit) {
		super.setPageType(isInit);

		// Each case sets the side types and the list kind. For example, 4016 gives 602 and 610 and
		// list kind 503. A type with no case keeps its fields and never calls showData.
		switch (type) {
		case 4002: // favorite
			m_SideFirstType = 602;
			m_SideSecondType = 624;
			m_bUsedSwitchingLayout = false;
			showData(isInit, 501); // widget
			break;
		case 4004: // routines
			m_SideFirstType = 602;
			m_SideSecondType = 624;
			m_bUsedSwitchingLayout = false;
			showData(isInit, 502);
			break;
		case 4012: // Show library
			m_SideFirstType = 602;
			m_SideSecondType = 624;
			m_bUsedSwitchingLayout = false;
			showData(isInit, 501);
			break;
		case 4016: // Favorites
			m_SideFirstType = 602; // Home
			m_SideSecondType = 610; // Favorite 
			m_bUsedSwitchingLayout = false;
			showData(isInit, 503);
			break;
		case 4001: // Mixed
			m_SideFirstType = -1;
			m_SideSecondType = -1;
			m_bUsedSwitchingLayout = true;
			showData(isInit, 504);
			break;
		}

		// An init pass only sets fields. Listeners and switching controls are wired only on a
		// later call with isInit false.
		if (isInit)
			return;

		if (this.type != 4001)
			custom_btns.setOnClickButtonListener(this);
		else {
			if (ClassCommon.isTablet) {
				custom_mixed_switching.setLayoutType(nExtendedType);
				custom_mixed_switching
						.setData(((BaseActivity) pMain).osActivity.arrNDAreaState);
				custom_mixed_switching.setOnClickButtonListener(this);
				custom_mixed_switching.highlightFavorite();
			} else {
				custom_switching.setData(((BaseActivity) pMain).osActivity.arrNDAreaState);
				custom_switching.setOnClickButtonListener(this);
				custom_extended_switching.setOnClickButtonListener(this);
				custom_extended_switching.setLayoutType(nExtendedType);
				custom_extended_switching.highlightFavorite();
			}
		}
	}

	@Override
	public void showData(boolean isInit, int type) {
		// On init this returns at once, so the adapter is built only on non-init calls, each time
		// anew from osFrag.getData().
		if (isInit)
			return;
		adapterText = new AdapterText(pMain, osFrag.getData(), type);
		super.showData(isInit, type);

		// Kinds 501, 502 and 504 send row clicks to the delegate. Kind 503 sets no click listener
		// and gives the adapter the delegate instead.
		switch (type) {
		case 501: // Favorites
		case 502: // Routines
		case 504: // Mixed
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					osFrag.onItemClick(view, position, id);
				}
			});

			break;
		case 503: // Home/items in fav
			adapterText.setOsFrag(osFrag);
			break;
		}
	}
	
	/**
	 * Makes a FileCache for pMain and clears all of it.
	 */
	public void removeAllLogoImage() {
		final FileCache fileCache = new FileCache(pMain);
		fileCache.clear();
	}

	@Override
	public void onClickButton(View v) {
	}

}
