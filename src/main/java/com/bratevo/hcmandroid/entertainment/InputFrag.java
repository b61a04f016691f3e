/*
 * Builds the input screen for an entertainment device. It places a text area and a navigation pad
 * inside an inflated layout that is added to the inherited custom container, and the OInputFrag
 * helper supplies both the text and the bottom-button label. Every lifecycle callback except
 * onResume logs, calls the superclass and then forwards to that helper, and button clicks and
 * touches are passed on to it too. onActivityCreated finds the views and then lays them out
 * through changeOrientation, which chooses tablet or phone arrangements from ClassCommon flags and
 * refreshes the text from the helper. A configuration change reruns init and then
 * changeOrientation(true), so the navigation touch listener is not added again.
 */
package com.bratevo.hcmandroid.entertainment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.entertainment.data.TrackItem;
import com.bratevo.hcmandroid.normaldevice.view.NavigationView;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.entertainment.OInputFrag;

/**
 * Acts as both click and touch listener: clicks come from the bottom custom buttons registered in
 * init, and touches come from the navigation view registered in showNavigation.
 */
public class InputFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener, CustomLayoutButtonClick.OnTouchButtonListener{
	private MainActivity activity = null;
	private RelativeLayout nd_layout = null;
	private LinearLayout ll_nd_layout = null;
	private TextView tvContent = null;
	private LinearLayout ly_input = null;
	/**
	 * Holds a color resource id rather than a color value; setButtonText resolves it through
	 * getResources().
	 */
	private int nColorContensText = R.color.white;
	private NavigationView m_Navigation = null;
	/**
	 * Reference height in pixels, read from MainActivity in init; it replaces the measured height
	 * when the root is not yet measured or is taller in landscape.
	 */
	public int nPhoneLandscapeFragHeight	= 0;
	public TrackItem selectedListItem;
	private OInputFrag osFrag = null;
	
	/**
	 * The helper is created here, before any lifecycle callback, because each callback forwards to
	 * it; it is also given this fragment.
	 */
	public InputFrag(int type){
		this.type = type;
		osFrag = new OInputFrag(type, this);
	}

	@Override
	public void onAttach(Activity activity) {
		DBParser.NHKLogMsg("");
		super.onAttach(activity);
		osFrag.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DBParser.NHKLogMsg("");
		super.onCreate(savedInstanceState);
		osFrag.onCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DBParser.NHKLogMsg("");
		// Returns the inherited mView unchanged after both calls; this method inflates nothing
		// itself.
		super.onCreateView(inflater, container, savedInstanceState);
		osFrag.onCreateView();
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.NHKLogMsg("");
		super.onActivityCreated(savedInstanceState);
		// init comes first because it sets activity and the reference height that showNormalDevice
		// reads below.
		init();
		
		if(ClassCommon.isTablet)
			nd_layout = (RelativeLayout)View.inflate(getActivity(), R.layout.urc_view_nd_input_tab, null);
		else
			nd_layout = (RelativeLayout)View.inflate(getActivity(), R.layout.urc_view_nd_input, null);
		// The chosen layout is added to rl_custom before ly_input and tvContent are looked up.
		rl_custom.addView(nd_layout);
		ly_input = (LinearLayout)mView.findViewById(R.id.ly_input);
		tvContent = (TextView)mView.findViewById(R.id.tv_input_content);
		
		// An existing view is kept; otherwise it is looked up by ll_nd_nav_1, while showNavigation
		// falls back to a different id.
		if(m_Navigation == null)
			m_Navigation=(NavigationView) mView.findViewById(R.id.ll_nd_nav_1);
		
		setText();		
		// The argument false lets showNavigation register this fragment as the touch listener;
		// after that, the side part of the navigation is hidden.
		showNormalDevice(false);
		m_Navigation.ll_nd_nav_side.setVisibility(View.GONE);
		osFrag.onActivityCreated();
		// Runs last because it needs ly_input, tvContent, m_Navigation and nd_layout, all set
		// above; on phones it calls showNormalDevice(false) again.
		changeOrientation();
	}

	@Override
	public void onStart() {
		DBParser.NHKLogMsg("");
		super.onStart();
		osFrag.onStart();
		
	}

	/**
	 * Only logs and calls super; unlike the other callbacks, nothing is forwarded to the helper.
	 */
	@Override
	public void onResume() {
		DBParser.NHKLogMsg("");
		super.onResume();
	}
	
	@Override
	public void onPause() {
		DBParser.NHKLogMsg("");
		super.onPause();
		osFrag.onPause();
	}
	

	@Override
	public void onStop() {
		DBParser.NHKLogMsg("");
		super.onStop();
		osFrag.onStop();
	}

	@Override
	public void onDestroyView() {
		DBParser.NHKLogMsg("");
		super.onDestroyView();
		osFrag.onDestroyView();
		
	}

	@Override
	public void onDestroy() {
		DBParser.NHKLogMsg("");
		super.onDestroy();
		osFrag.onDestroy();
	}
	
	@Override
	public void onDetach() {
		DBParser.NHKLogMsg("");
		super.onDetach();
		osFrag.onDetach();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DBParser.NHKLogMsg("");
		
		// init runs before super so the activity, reference height and bottom-button text are
		// refreshed; true then stops showNavigation from adding the touch listener again.
		init();
		super.onConfigurationChanged(newConfig);
		changeOrientation(true);
		osFrag.onConfigurationChanged();
	}

	@Override
	public void onClickButton(View v) {
		
	}

	@Override
	public void onClickButton(View v, int nButtonType) {
		DBParser.NHKLogMsg("onclickButton nButtonType = " + nButtonType);
		osFrag.onClickButton(v, nButtonType);
	}

	@Override
	public void onTouchButton(View v, MotionEvent event) {
		DBParser.NHKLogMsg("");
		try {
			// The command string is the view's tag; a view without a tag throws here, the
			// exception is printed and the touch is dropped.
			String strCmd = v.getTag().toString();
			osFrag.onTouch(strCmd, event.getAction());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shared by onActivityCreated and onConfigurationChanged, so the inherited side types, the
	 * switching flag and the listener are set again on every call.
	 */
	@Override
	public void init() {
		super.init();
		activity = (MainActivity) getActivity();
		nPhoneLandscapeFragHeight = activity.getPhoneLandscapeFragHeight();
		m_SideFirstType	= 601;
		m_SideSecondType = 634;
		m_bUsedSwitchingLayout = false;
		
		custom_btns.setOnClickButtonListener(this);
		setBottomBtnText();
	}
	
	/**
	 * 
	 * @param bChangedOrientation	방향 전환 이후에 호출되는지 여부
	 */
	private void showNormalDevice(boolean bChangedOrientation) {
		if( ClassCommon.isTablet ) {
			showNormalDeviceTablet(bChangedOrientation);
		} else {
			showNormalDevicePhone(bChangedOrientation);
		}
	}
	
	/**
	 * Navigaion UI show
	 * */
	private void showNavigation(boolean bChangedOrientation) {
		showNavigation(bChangedOrientation, -1);
	}
	
	/**
	 * A source height of -1 means the measured height of main_view. Two dp are then subtracted:
	 * with a 700 px source where 2 dp is 6 px, the navigation is sized to 694 px.
	 */
	private void showNavigation(boolean bChangedOrientation, int nHeightSource) {
		if( nHeightSource == -1 ) {
			nHeightSource = main_view.getHeight();
		}
		
		if( m_Navigation == null )
			m_Navigation=(NavigationView) mView.findViewById(R.id.ll_nd_nav);
		
		final int nHeight = nHeightSource - ClassCommon.dpChangeToPx(pMain, 2);
		// The view changes are posted through runOnUiThread; the listener step below does not
		// depend on them.
		pMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_Navigation.setOrientation(nHeight, bChangedOrientation, getSoftKeySize());
				nd_layout.getChildAt(0).setVisibility(View.VISIBLE);
				nd_layout.requestLayout();
			}
		});	
		
		// On orientation changes this returns before the listener step, so the listener is not
		// registered twice.
		if( bChangedOrientation )
			return;
		m_Navigation.setOnTouchButtonListener(this);
	}
	
	private void showNormalDevicePhone(boolean bChangedOrientation) {	
		
		// 높이를 알 수 없거나 가로 화면이 기준 높이보다 크면 기준 높이를 사용
		if( main_view.getHeight() == 0 || (main_view.getHeight() > nPhoneLandscapeFragHeight && ClassCommon.isLandScape) ) {
			showNavigation(bChangedOrientation, nPhoneLandscapeFragHeight);
		} else {
			showNavigation(bChangedOrientation);
		}
		DBParser.NHKLogMsg("nPhoneLandscapeFragHeight : " +nPhoneLandscapeFragHeight);
	}
	
	private void showNormalDeviceTablet(boolean bChangedOrientation) {
		// 높이를 알 수 없거나 가로 화면이 기준 높이보다 크면 기준 높이를 사용
		if( main_view.getHeight() == 0 || (main_view.getHeight() > nPhoneLandscapeFragHeight && ClassCommon.isLandScape) ) {
			showNavigation(bChangedOrientation, nPhoneLandscapeFragHeight);
		} else {
			showNavigation(bChangedOrientation);
		}
		
	}
	
	@Override
	public void changeOrientation() {
		super.changeOrientation();
		changeOrientation( false );
	}
	

	@Override
	public void changeOrientation(boolean bChangedOrientation) {
		super.changeOrientation(bChangedOrientation);
		if( ClassCommon.isTablet ) {
			// Landscape puts text and navigation side by side, with a right margin after the text
			// taken from a string resource through ClassCommon.getWidth; portrait stacks them with
			// a bottom margin.
			if( ClassCommon.isLandScape ) {
				ly_input.setOrientation(LinearLayout.HORIZONTAL);
				rl_custom.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 0, ClassCommon.getWidth(R.string.urc_entertainment_input_page_land_margin_tab, pMain), 0);
				tvContent.setLayoutParams(params);
				m_Navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				m_Navigation.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				ly_input.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, ClassCommon.getWidth(R.string.urc_entertainment_input_page_port_margin_tab, pMain));
				tvContent.setLayoutParams(params);
				m_Navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		} else {
			// nd_layout's own params are edited in place, moving the whole input layout right in
			// landscape and back to zero in portrait.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nd_layout.getLayoutParams();
			
			if( ClassCommon.isLandScape ) {
				ly_input.setOrientation(LinearLayout.HORIZONTAL);
				layoutParams.leftMargin = ClassCommon.getWidth(R.string.urc_entertainment_input_page_land_margin, pMain);
				tvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				m_Navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				ly_input.setOrientation(LinearLayout.VERTICAL);
				layoutParams.leftMargin = 0;
				// Zero height with weights 1.0 and 1.5 splits the height 2:3, so in a 1000 px
				// column the text gets 400 px and the navigation 600 px.
				tvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
				m_Navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.5f));
			}
			showNormalDevice(bChangedOrientation);
		}
		
		// The text is refreshed from the helper on every layout pass, for both orientations and
		// both device types.
		tvContent.setText(osFrag.setData());
	}
	
	private void setText() {
		// The size comes from the urc_notification_contents text-size resource scaled by
		// ClassCommon, and setButtonText applies it in pixels.
		setButtonText(tvContent, getContentsTypeface(), nColorContensText, 
				ClassCommon.getTextScale(
						ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain));

	}
	
	private void setButtonText(TextView tv, Typeface typeface, int colorId, int nSize){
		tv.setTextColor(getResources().getColor(colorId));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nSize);
		tv.setTypeface(typeface);
	}
	
	private Typeface getContentsTypeface(){
		
		if(ClassCommon.isTablet)
			return FontFactory.getRegular();
		else
			return FontFactory.getRegular();
	}

	/**
	 * The label is whatever the helper returns, and it is set again on each init.
	 */
	private void setBottomBtnText(){
		String btnText = "";	
		btnText = osFrag.setBottomBtnText();
		custom_btns.setButtonText(btnText);
	}
	
	public void setSelectedItem(TrackItem selectedItem) {
		this.selectedListItem = selectedItem;
	}
}
