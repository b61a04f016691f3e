/*
 * Shows one selected entertainment item's picture and caption with a yes button and a no button,
 * laid out inside the base side-layout frame. Each lifecycle callback calls the base method, logs,
 * and then forwards to osFrag, and the click, bottom-bar and indexed-button callbacks are
 * forwarded to osFrag too. The item must be passed to setSelectedItem before onActivityCreated,
 * because init sizes the item frame from it and setData fills the picture and caption from it.
 * Phone and tablet differ in fonts, fallback images and container sizing, and both re-run their
 * layout on every configuration change.
 */
package com.bratevo.hcmandroid.entertainment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomBottomBar;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.customview.autoresizetextview.AutofitTextView;
import com.bratevo.hcmandroid.data.UIDataMap;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.entertainment.OCustomizeIconFrag;

public class CustomizeIconFrag extends BaseSideLayoutFrag implements CustomBottomBar.OnCustomBottomItemClickListener, CustomLayoutButtonClick.OnClickButtonListener, View.OnClickListener
{
	
	/**
	 * These view fields are found in init and stay null until onActivityCreated has run.
	 */
	TextView titleView;
	ImageView icon_img;
	AutofitTextView icon_title;
	Button btnYes, btnNo;
	
	/**
	 * Set through setSelectedItem and read by init (frame height) and setData (picture and
	 * caption); if it is null, the frame keeps its layout height and no picture or caption is set.
	 */
	public EntertainmentListItem selectedListItem;
	
	/**
	 * Created in the constructor with this fragment and called last in each lifecycle callback,
	 * after the base class.
	 */
	OCustomizeIconFrag osFrag;
	
	public CustomizeIconFrag(int nPageType)
	{
		this.type = nPageType;
		osFrag = new OCustomizeIconFrag(this);
	}

	@Override	
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		DBParser.LogMsg( "CustomizeIconFrag::onAttach()" );
		osFrag.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DBParser.LogMsg( "CustomizeIconFrag::onCreate()" );
		osFrag.onCreate();	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		DBParser.LogMsg( "CustomizeIconFrag::onCreateView()" );
		super.onCreateView(inflater, container, savedInstanceState);

		// The view is inflated with attachToRoot false and added to rl_custom, a base-class field.
		// The method returns the base class's mView, not v, so the whole side-layout frame becomes
		// the fragment's root.
		View v = inflater.inflate(R.layout.view_customize_icon, container, false);
		rl_custom.addView(v);
		osFrag.onCreateView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		DBParser.LogMsg( "CustomizeIconFrag::onActivityCreated()" );
		super.onActivityCreated(savedInstanceState);	
		// The order matters: init looks up the views, registerEvent attaches listeners to them,
		// and setData fills them. Calling setData first would dereference a null icon_img.
		init();
		registerEvent();	
		setData(selectedListItem);
		osFrag.onActivityCreated();
	}
	

	@Override
	public void onStart()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onStart()" );
		super.onStart();
		osFrag.onStart();
	}

	@Override
	public void onResume()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onResume()" );
		super.onResume();
		osFrag.onResume();
	}

	@Override
	public void onPause()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onPause()" );
		super.onPause();
		osFrag.onPause();
	}

	@Override
	public void onStop()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onStop()" );
		super.onStop();
		osFrag.onStop();
	}

	@Override
	public void onDestroyView()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onDestroyView()" );
		super.onDestroyView();
		osFrag.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onDestroy()" );
		super.onDestroy();
		osFrag.onDestroy();
	}

	@Override
	public void onDetach()
	{
		DBParser.LogMsg( "CustomizeIconFrag::onDetach()" );
		super.onDetach();
		osFrag.onDetach();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		DBParser.LogMsg( "CustomizeIconFrag::onConfigurationChanged()" );
		super.onConfigurationChanged(newConfig);
		
		// Re-applies the layout for the new orientation: on a phone it shows or hides the side
		// views and resyncs the caption height; on a tablet it resizes the main container.
		if (!pMain._ISTABLET) setPhoneUILayout();
		else setTABUILayout();
		
		osFrag.onConfigurationChanged();
	}
	
	/**
	 * 이미지의 높이와 타이틀의 높이를 맞춘다.
	 */
	private void matchHeightIconSetLayout()
	{
		// The image height is only known after a layout pass, so the caption container's height is
		// copied from it in a global-layout callback. The listener removes itself after its first
		// run, so each call to this method syncs the height once.
		final LinearLayout icon_title_container = (LinearLayout) getView().findViewById(R.id.item_title_container);
		ViewTreeObserver vto = icon_img.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				icon_title_container.getLayoutParams().height = icon_img.getHeight();
				 
				DBParser.KTHLogMsg("1611 height : "+icon_title_container.getHeight() + ","+icon_img.getHeight());
				ViewTreeObserver obs = icon_img.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });
	}
	
	/**
	 * Phone UI Layout 변경 처리
	 */
	private void setPhoneUILayout()
	{
		View leftSide = getView().findViewById(R.id.customize_icon_left_side);
		View rightSide = getView().findViewById(R.id.customize_icon_right_side);
		// In landscape both side views are visible; in portrait they are GONE and take no space.
		if (ClassCommon.isLandscape(getActivity()))
		{
			leftSide.setVisibility(View.VISIBLE);
			rightSide.setVisibility(View.VISIBLE);
		}
		else
		{
			leftSide.setVisibility(View.GONE);
			rightSide.setVisibility(View.GONE);
		}
		// Title 변경 처리
		titleView.setText(getString(R.string.change_icon_title));
		// 이미지의 높이와 타이틀의 높이를 맞춘다.
		matchHeightIconSetLayout();
	}

	/**
	 * Tablet UI Layout 변경 처리
	 */
	private void setTABUILayout() 
	{
		View container = getView().findViewById(R.id.customize_icon_main_container);				
		// The cast requires the container's parent to be a RelativeLayout, otherwise it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();		
        if (ClassCommon.isLandscape(getActivity()))
        {        
        	// Landscape gives a fixed width with full height, and portrait gives full width with a
        	// fixed height, both read through ClassCommon.getWidth from string resources.
        	layoutParams.width = ClassCommon.getWidth(R.string.urc_noti_width_l,getActivity());    		
    		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;    
        } 
        else 
        {        
        	layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;    			    		
    		layoutParams.height = ClassCommon.getWidth(R.string.urc_noti_height_p,getActivity());    		    							        	
        }		
	}
	
	@Override
	public void onClick(View v)
	{
		// Both btnYes and btnNo are registered to this fragment in registerEvent, so their clicks
		// arrive here.
		osFrag.onClick(v);
	}

	@Override
	public void onBottomBtnClicked(int vid)
	{
		osFrag.onBottomBtnClicked(vid);
	}
		
	public void setData(EntertainmentListItem item)
	{
		// A null item returns at once and leaves the image and caption as they were.
		if (item == null) return;
		
		// 우선 FIT_CENTER 설정
		icon_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// 이미지 파일을 읽지 못한 경우 처리
		Bitmap bmpTemp = BitmapFactory.decodeFile(item.strImagePath, CUtil.GetBitmapOption());
		if (bmpTemp == null)
		{
			// 폰 버전인 경우
			if (!pMain._ISTABLET)
			{
				// On a phone with a positive best height, a black drawable is scaled to best width
				// by best height; for example, 320 and 180 give a 320×180 black bitmap.
				if (ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT > 0)
				{
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_black);
					bmp = Bitmap.createScaledBitmap(bmp,  ClassCommon._ENTERTAINMENT_LIST_BEST_WIDTH, ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT, true);
					icon_img.setImageBitmap(bmp);				
				}
				else
				{
					// This branch is reached only when the best height is zero or negative, and
					// that value is written as the layout height; -1 equals
					// LayoutParams.MATCH_PARENT.
					icon_img.setBackgroundColor(Color.BLACK);
					icon_img.getLayoutParams().height = ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT;
					// Match Parent ==> FIT_XY
					icon_img.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
			// 태블릿 버전인 경우
			else
			{
				// The tablet fallback always uses the black background and the best height,
				// whatever its sign.
				icon_img.setBackgroundColor(Color.BLACK);
				icon_img.getLayoutParams().height = ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT;
				// Match Parent ==> FIT_XY
				icon_img.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		else
		{
			// Tablet shows the image at its decoded size. Phone rescales it to exactly the best
			// width and height when both are positive, which stretches images whose aspect ratio differs.
			if (pMain._ISTABLET)
			{
				icon_img.setImageBitmap(bmpTemp);
			}
			else
			{
				// Best 사이즈에 맞추도록 변경
				if (ClassCommon._ENTERTAINMENT_LIST_BEST_WIDTH > 0 && ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT > 0)
					bmpTemp = Bitmap.createScaledBitmap(bmpTemp,  ClassCommon._ENTERTAINMENT_LIST_BEST_WIDTH, ClassCommon._ENTERTAINMENT_LIST_BEST_HEIGHT, true);
				icon_img.setImageBitmap(bmpTemp);				
			}
		}
		
		// Dialog Title						
		icon_title.setText(item.strText);	
	}

	/**
	 * init needs getView() to be non-null, so it runs from onActivityCreated, after onCreateView.
	 * It sets per-device fonts and scaled text sizes, then applies the phone or tablet layout.
	 */
	@Override
	public void init()
	{
		super.init();
		
		titleView = (TextView) getView().findViewById(R.id.title);		
		icon_img = (ImageView) getView().findViewById(R.id.item_img);
		icon_title = (AutofitTextView) getView().findViewById(R.id.item_title);
		
		btnYes = (Button) getView().findViewById(R.id.simple_btn_yes);		
		btnNo = (Button) getView().findViewById(R.id.simple_btn_no);
		
        // top_line
		View topLine = (View) getView().findViewById(R.id.customize_top_line);
		
		if (pMain._ISTABLET) {
			titleView.setTypeface(FontFactory.getSemiBold());
			icon_title.setTypeface(FontFactory.getRegular());
			btnYes.setTypeface(FontFactory.getDroidSans());
			btnNo.setTypeface(FontFactory.getDroidSans());
		}else{
			titleView.setTypeface(FontFactory.getCalibriBold());
			icon_title.setTypeface(FontFactory.getRegular());
			btnYes.setTypeface(FontFactory.getCalibriBold());
			btnNo.setTypeface(FontFactory.getCalibriBold());
		}
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_customize_title));
		btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_customize_button));
		btnNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_customize_button));
		icon_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_listview_main));
		// The caption's maximum text size is set to the same scaled value as its starting size.
		icon_title.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_listview_main));
		
		// FrameLayout의 높이를 결정
		if (selectedListItem != null)
		{
			FrameLayout item_container = (FrameLayout) getView().findViewById(R.id.item_container);
			// The frame takes the height that the selected list item recorded as listIconHeight.
			item_container.getLayoutParams().height = selectedListItem.listIconHeight;
		}
		
		// The phone path hides the top line and also registers a caption-height listener through
		// setPhoneUILayout; the tablet path shows the top line and only sizes the container.
		if (!pMain._ISTABLET){
			// 폰일 경우 top_line 숨김
			topLine.setVisibility(View.GONE);
			setPhoneUILayout();	
		}
		else
		{
			topLine.setVisibility(View.VISIBLE);
			setTABUILayout();
		}
	}
	
	private void registerEvent()
	{
		// Both buttons share this fragment as their listener. custom_btns, a base-class field,
		// delivers its clicks to the indexed onClickButton.
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		custom_btns.setOnClickButtonListener(this);
	}

	public void setSelectedItem(EntertainmentListItem item)
	{
		selectedListItem = item;
	}
	
	@Override
	public void onClickButton(View v, int nIndex)
	{
		// Indexed button clicks are forwarded to osFrag, while the single-argument overload below
		// does nothing.
		osFrag.onClickButton(v, nIndex);
	}

	@Override
	public void onClickButton(View v)
	{
	}

	/**
	 * 현재 자신의 페이지 방향 전환시에 처리해야할 내용을 넣는 함수
	 * 즉 Side에서 전환이 되었을때의 처리 내용을 넣는다.
	 */
	@Override
	public void changeOrientation()
	{
		// Adds no behaviour of its own and only calls the base class.
		super.changeOrientation();
	}

	/**
	 * m_bUsedSwitchingLayout을 함수 인자로 직접 받아 처리
	 * @param bSwitchingLayout
	 */
	@Override
	public void changeOrientation(boolean bSwitchingLayout)
	{
		// setPageType runs before super.changeOrientation, so the base class sees the new side
		// types when it rebuilds the side layout.
		DBParser.CJYLogMsg("");
		// 회전시 Side 타입을 설정한다.
		setPageType(bSwitchingLayout);
		super.changeOrientation(bSwitchingLayout);
		boolean bUsedSwitchingLayout = m_bUsedSwitchingLayout;
	}

	/**
	 * 회전시 Side 타입을 설정하는 처리
	 * @param bLandscape
	 */
	private void setPageType(boolean bLandscape)
	{
		DBParser.CJYLogMsg("");
		// The argument is not read, so both side types are the same after every rotation: 605 for
		// the first slot and 624 for the second.
		m_SideFirstType = UIDataMap.TYPE_SIDE_ITEM_BLANK_PORT_GONE_LAND_GONE;
		m_SideSecondType = UIDataMap.TYPE_SIDE_ITEM_GOBACK;
	}
}
