/*
 * Shows a notification page on top of BaseNotificationFrag. It inflates urc_frag_noti into
 * rl_custom and forwards lifecycle callbacks, configuration changes and both click forms to an
 * OFavoritesNotificationFrag built with the same type. setPageType picks side types from the
 * numeric type and then calls showData. In landscape, showData first asks the delegate to set
 * data, then lets the base render and adds per-type touches. For type 4010 that means the icon and
 * text, and for type 4006 on phones it means resized characters.
 */
package com.bratevo.hcmandroid.favorites;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import kr.co.dallavex.hcmandroid.favorites.OFavoritesNotificationFrag;

public class FavoritesNotificationFrag extends BaseNotificationFrag implements CustomLayoutButtonClick.OnClickButtonListener
{
	private OFavoritesNotificationFrag	osFrag	= null;
	/**
	 * Public fields read only by showData for type 4010; if nothing sets them, null is passed to
	 * ll_noti.
	 */
	public Bitmap						bmIcon	= null;
	public String						strIconText = null;
	
	public FavoritesNotificationFrag(int iType)
	{
		this.type = iType;
		osFrag = new OFavoritesNotificationFrag(iType, this);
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
		super.onCreateView(inflater, container, savedInstanceState);
		
		RelativeLayout rl = (RelativeLayout)View.inflate(getActivity(), R.layout.urc_frag_noti, null);
		rl_custom.addView(rl);
		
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
		osFrag.onConfigurationChanged();
	}
	
	@Override
	public void onClickButton(View v, int id)
	{
		DBParser.CJYLogMsg("");
		osFrag.onClickButton(null, id);
	}
	
	/**
	 * Unlike the id form, this passes the real view on to the delegate.
	 */
	@Override
	public void onClickButton(View v)
	{
		DBParser.CJYLogMsg("");
		osFrag.onClickButton(v);
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// Clicks from both the side buttons and the notification panel arrive at this fragment.
		custom_btns.setOnClickButtonListener(this);
		ll_noti.setOnClickButtonListener(this);
	}
	
	@Override
	public void changeOrientation(boolean bLandscape)
	{
		super.changeOrientation(bLandscape);
		// The panel is told the orientation only after the base has handled it.
		ll_noti.setViewOrientation(bLandscape);
	}
	
	@Override
	public void setPageType(boolean bLandscape)
	{
		// The base runs first, and the switch then overrides its side types; unlisted types fall
		// to 604/604.
		super.setPageType(bLandscape);
		
		switch (type)
		{
			// For example, 4010 gives 601/624 and turns on horizontal buttons and images, while
			// 4018 gets the same 604/623 as the 4006 group.
			case 4005:
			case 4015:
				m_SideFirstType = 604;
				m_SideSecondType = 604;
				break;
			case 4006:
			case 4008:
			case 4013:
			case 4017:
			case 4019:
				m_SideFirstType = 604;
				m_SideSecondType = 623;
				break;
			case 4010:
				m_SideFirstType = 601;
				m_SideSecondType = 624;
				bHasHorizontalButtons = true;
				bHasImages = true;
				break;
			case 4014:
				m_SideFirstType = 604;
				m_SideSecondType = 613;
				break;
			case 4018:
				m_SideFirstType = 604;
				m_SideSecondType = 623;
				break;
			default:
				m_SideFirstType = 604;
				m_SideSecondType = 604;
		}
		
		// Called last, so the data is shown with the side types chosen above.
		showData(bLandscape);
	}
	
	@Override
	public void showData(boolean bLandscape)
	{
		// Only landscape refreshes the delegate's data before the base renders it.
		if (bLandscape)
		{
			osFrag.setData();
		}
		
		super.showData(bLandscape);
		
		switch (type)
		{
			case 4010:
			{
				ll_noti.setIconImage(bmIcon);
				ll_noti.setIconText(strIconText);
				break;
			}
			// Tablets skip this case and keep the base text.
			case 4006:
			{ 
				if(ClassCommon.isTablet)
				{
					break;
				}
				// Built from the inherited content; setSpan needs at least 164 characters, since
				// it resizes the single characters at offsets 75 and 163.
				SpannableStringBuilder ssbText = new SpannableStringBuilder(content);
				int size = 0;
				// The size comes from the activity's current orientation, not from bLandscape: it
				// is the scaled contents size minus 15 in landscape and plus 15 in portrait.
				if (ClassCommon.isLandscape(getActivity()))
				{
					size = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain) - 15;
				}
				else
				{
					size = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain) + 15;
				}
				ssbText.setSpan(new AbsoluteSizeSpan(size), 75, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssbText.setSpan(new AbsoluteSizeSpan(size), 163, 164, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Replaces the content text the base set in super.showData.
				ll_noti.setContentText(ssbText);
				break;
			}
		}
	}
}
