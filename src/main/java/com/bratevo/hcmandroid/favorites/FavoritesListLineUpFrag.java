/*
 * Shows a fast-scroll list inside the side-layout base fragment. It inflates a tablet or phone
 * layout into rl_custom and forwards each lifecycle callback it overrides, configuration changes
 * and two-argument button clicks to an OFavoritesListLineUpFrag built in the constructor with the
 * same type. In portrait, changeOrientation sets the side types and binds an AdapterFavLineUp over
 * osFrag.getData(); in landscape the list is left as it was. The list reports its scroll extent
 * back so the FastScrollFrameLayout thumb height follows it, and showScrollbar shows the thumb
 * again on resume and configuration change once the list exists.
 */
package com.bratevo.hcmandroid.favorites;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.favorites.adapter.AdapterFavLineUp;
import com.bratevo.hcmandroid.favorites.view.FastScrollFrameLayout;
import com.bratevo.hcmandroid.favorites.view.FastScrollListView;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.favorites.OFavoritesListLineUpFrag;

public class FavoritesListLineUpFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener, FastScrollListView.OnChangeScrollExtentListener
{
	private LinearLayout				ll_listbg		= null;
	
	private FastScrollListView			list			= null;
	private AdapterFavLineUp			adapterLineUp	= null;
	
	/**
	 * Delegate created once in the constructor and handed this fragment; it also supplies the list
	 * data and is passed to the adapter.
	 */
	private OFavoritesListLineUpFrag	osFrag			= null;
	

	/**
	 * The inherited type is stored before the delegate is built, and the delegate receives the
	 * same value.
	 */
	public FavoritesListLineUpFrag(int iType)
	{
		this.type = iType;
		osFrag = new OFavoritesListLineUpFrag(iType, this);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		DBParser.CJYLogMsg("");
		super.onAttach(activity);
		
		osFrag.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Runs first because the code below relies on the inherited rl_custom and mView that the
		// base sets up.
		super.onCreateView(inflater, container, savedInstanceState);
		
		RelativeLayout rl = null;
		if (ClassCommon.isTablet)
		{
			rl = (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list_fast_scroll_tab, null);
		}
		else
		{
			rl = (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_list_fast_scroll, null);
		}
		
		rl_custom.addView(rl);
		
		// Looked up through mView rather than rl; init and changeOrientation use it on tablets, so
		// it must be set before they run.
		ll_listbg = (LinearLayout)mView.findViewById(R.id.list_bg);
		
		// On phones the black list background goes on the whole container; tablets get their
		// background in init instead.
		if (!ClassCommon.isTablet)
		{
			rl_custom.setBackgroundResource(R.drawable.urc_bg_list_black);
		}
		
		osFrag.onCreateView();
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		DBParser.CJYLogMsg("");
		super.onActivityCreated(savedInstanceState);
		
		osFrag.onActivityCreated();
	}
	
	@Override
	public void onStart()
	{
		DBParser.CJYLogMsg("");
		super.onStart();
		
		osFrag.onStart();
	}
	
	@Override
	public void onResume()
	{
		DBParser.CJYLogMsg("");
		super.onResume();
		
		// Does nothing until showData has assigned list, so the first resume before a portrait
		// layout shows no thumb.
		showScrollbar();
		
		osFrag.onResume();
	}
	
	@Override
	public void onPause()
	{
		DBParser.CJYLogMsg("");
		super.onPause();
		
		osFrag.onPause();
	}
	
	@Override
	public void onStop()
	{
		DBParser.CJYLogMsg("");
		super.onStop();
		
		osFrag.onStop();
	}
	
	@Override
	public void onDestroyView()
	{
		DBParser.CJYLogMsg("");
		super.onDestroyView();
		
		osFrag.onDestroyView();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.CJYLogMsg("");
		
		osFrag.onDestroy();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		DBParser.CJYLogMsg("");
		osFrag.onDetach();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		DBParser.CJYLogMsg("");
		
		showScrollbar();
		osFrag.onConfigurationChanged();
	}
	
	/**
	 * Single-argument clicks are ignored; only the id form below reaches the delegate.
	 */
	@Override
	public void onClickButton(View v)
	{
	}
	

	@Override
	public void onClickButton(View v, int id)
	{
		// The view is dropped and null is passed, so the delegate acts on the id alone.
		osFrag.onClickButton(null, id);
	}

	@Override
	public void onChangeScrollExtent(int extent)
	{
		// The extent the list reports becomes the thumb height; fast_sv is looked up again on each
		// change.
		FastScrollFrameLayout fsf = (FastScrollFrameLayout)mView.findViewById(R.id.fast_sv);
		fsf.setThumbH(extent);
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// Tablets only: the list background gets the custom image and 5 dp of padding at the top
		// and bottom.
		if (ClassCommon.isTablet)
		{
			LinearLayout ll = (LinearLayout)ll_listbg;
			ClassCommon.backImg(getActivity(), ll, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_custom"));
			int padding = ClassCommon.dpChangeToPx(pMain, 5);
			ll.setPadding(0, padding, 0, padding);
		}
		
		custom_btns.setOnClickButtonListener(this);
	}
	
	@Override
	public void changeOrientation(boolean bLandscape)
	{
		if (ClassCommon.isTablet)
		{
			RelativeLayout.LayoutParams lp = null;
			
			// The params object is changed in place: width and height both come from
			// ClassCommon.getWidth with string resources, and the margins are 2 dp.
			lp = (RelativeLayout.LayoutParams)ll_listbg.getLayoutParams();
			lp.width = ClassCommon.getWidth(R.string.urc_custom_width, pMain);
			lp.height = ClassCommon.getWidth(R.string.urc_custom_height, pMain);
			lp.bottomMargin = ClassCommon.dpChangeToPx(pMain, 2);
			lp.topMargin = ClassCommon.dpChangeToPx(pMain, 2);
		}
		
		// The page type and list are set before the base handles the orientation, so the side
		// types are already in place when it runs.
		setPageType(bLandscape);
		
		super.changeOrientation(bLandscape);
	}
	
	private void setPageType(boolean bLandscape)
	{
		// Landscape keeps the earlier side types, adapter and listener unchanged.
		if (bLandscape)
		{
			return;
		}
		else
		{
			// Portrait uses side types 602 and 610, with the switching-layout flag cleared before
			// the list is built.
			m_SideFirstType = 602;
			m_SideSecondType = 610;
			m_bUsedSwitchingLayout = false;
			
			showData(bLandscape);
			
			if (!m_bUsedSwitchingLayout)
			{
				custom_btns.setOnClickButtonListener(this);
			}
		}
	}
	
	private void showData(boolean bLandscape)
	{
		if (bLandscape)
		{
			return;
		}
		
		// A new adapter is made on each portrait pass, over the delegate's current data and with
		// the delegate as its callback target.
		adapterLineUp = new AdapterFavLineUp(pMain, osFrag.getData(), osFrag);
		
		list = (FastScrollListView)mView.findViewById(R.id.list);
		if (ClassCommon.isTablet)
		{
			int padding = ClassCommon.dpChangeToPx(pMain, 5);
			list.setPadding(padding, 0, padding, 0);
		}
		
		list.setBackgroundDrawable(null);
		list.setAdapter(adapterLineUp);
		
		// Sends extent changes to onChangeScrollExtent above.
		list.SetOnChangeScrollExtenetListener(this);
	}
	
	/**
	 * Can only be called after showData has created the adapter; before that adapterLineUp is
	 * null.
	 */
	public void updateItem()
	{
		adapterLineUp.setItems(osFrag.getData());
	}
	
	private void showScrollbar()
	{
		// list stays null until the first portrait showData, so this guard skips the thumb until
		// then.
		if (list != null)
		{
			int y = list.getScrollY();
			
			// nudge the scroll position so the list refreshes before showing the thumb
			list.setScrollY(y + 1);
			list.setScrollY(y);
			
			// The thumb is shown only after the scroll nudge above.
			FastScrollFrameLayout fsf = (FastScrollFrameLayout)mView.findViewById(R.id.fast_sv);
			fsf.showThumb();
		}
	}
}
