/*
 * Inflates the shared urc_frag layout and arranges the side bars around the central rl_custom
 * area. A phone shows either the switching bars or a pair of button bars; a tablet shows either
 * the mixed switching bar or custom_btns. changeOrientation routes to a phone or tablet path. That
 * path first sizes the bars for the current orientation, then calls setSideLayout to choose which
 * bars are visible and, on phones, their order and margins. m_bUsedSwitchingLayout selects between
 * switching and button bars, and m_SideFirstType and m_SideSecondType feed the button bars'
 * setLayoutType. A configuration change reruns this with bListInit true, while an explicit
 * changeOrientation() passes false.
 */
package com.bratevo.hcmandroid.common.frag;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomBarBottom;
import com.bratevo.hcmandroid.customview.CustomBarSwitching;
import com.bratevo.hcmandroid.customview.CustomBarSwitchingExtended;
import com.bratevo.hcmandroid.customview.CustomBarSwitchingMixed;

import kr.co.dallavex.hcmandroid.DBParser;

public class BaseSideLayoutFrag extends BaseFragment {

	/**
	 * All of these stay null until onCreateView binds them from the inflated layout.
	 */
	protected CustomBarSwitching custom_switching;
    protected CustomBarSwitchingExtended custom_extended_switching;
    protected CustomBarSwitchingMixed custom_mixed_switching;
	protected CustomBarBottom custom_btns;
	protected CustomBarBottom custom_blank;

	/**
	 * On phones the first type goes to custom_blank and the second to custom_btns; tablets use
	 * only the second.
	 */
	protected int m_SideFirstType = 0;
	protected int m_SideSecondType = 0;
	protected boolean m_bUsedSwitchingLayout = false;
	public int nExtendedType = 3008;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	    // mView, main_view, rl_custom and the bar fields set here are what every later layout
	    // method reads.
	    mView = inflater.inflate(R.layout.urc_frag, container, false);
		
		main_view = (LinearLayout) mView.findViewById(R.id.ll_main);
		rl_custom = (RelativeLayout) mView.findViewById(R.id.rl_custom);

		custom_switching = (CustomBarSwitching) mView.findViewById(R.id.custom_switching);
		custom_extended_switching = (CustomBarSwitchingExtended) mView.findViewById(R.id.custom_extended_switching);
        custom_mixed_switching = (CustomBarSwitchingMixed) mView.findViewById(R.id.custom_mixed_switching);
		custom_btns = (CustomBarBottom) mView.findViewById(R.id.custom_ll_btns);
		custom_blank = (CustomBarBottom) mView.findViewById(R.id.custom_blank);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);

		// Relays out with bListInit true after the configuration change.
		changeOrientation(true);
	}

	@Override
	public void init() {
		super.init();

	}

	@Override
	public void changeOrientation() {
		super.changeOrientation();
		// An explicit orientation change relays out with bListInit false, after the base's own
		// handling.
		changeOrientation(false);
	}

	public void changeOrientation(boolean bListInit) {
		if (ClassCommon.isTablet) {
			changeOrientationTablet(bListInit);
		} else {
			changeOrientationPhone(bListInit);
		}
	}

	@Override
	public void changeOrientationPhone(boolean bListInit) {

		// Returns early when onCreateView has not yet bound the views.
		if (custom_switching == null) {
			return;
		}
		super.changeOrientationPhone(bListInit);

		// Any exception here stops the remaining steps silently, leaving whatever sizing was
		// already applied.
		try {
			if (ClassCommon.isLandscape(pMain)) {
			    // Landscape gives each bar a width from a string resource and full height;
			    // portrait gives full width and a resource height.
			    custom_switching.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_switching_width_l, pMain);
			    custom_switching.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                custom_extended_switching.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_switching_extended_width_l, pMain);
                custom_extended_switching.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                custom_btns.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_side_btn_width_l, pMain);
                custom_btns.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                custom_blank.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_side_btn_width_l, pMain);
                custom_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;

			} else {

				custom_switching.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			    custom_switching.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_switching_height_p, pMain, true);
	            custom_extended_switching.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                custom_extended_switching.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_switching_extended_height_p, pMain, true);
	            custom_btns.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                custom_btns.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_side_btn_height_p, pMain, true);
                custom_blank.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                custom_blank.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_side_btn_height_p, pMain, true);
			}
			
			// Runs after sizing because setSideLayoutPhone edits margins on these same
			// LayoutParams objects.
			setSideLayout(m_bUsedSwitchingLayout);
		
			// Only the pair that setSideLayout made visible is told to lay out for the new
			// orientation.
			if (m_bUsedSwitchingLayout) {
				custom_switching.setViewOrientation(bListInit);
				custom_extended_switching.setViewOrientation(bListInit);
			} else {			    
				custom_btns.setViewOrientation(bListInit);
				custom_blank.setViewOrientation(bListInit);
			}
			
		} catch (Exception e) {

		}

	}

	@Override
	public void changeOrientationTablet(boolean bListInit) {


		if (custom_switching == null) {
			DBParser.CJYLogMsg(" null");
			return;
		}
		super.changeOrientationTablet(bListInit);

	
		try {
			if (ClassCommon.isLandscape(pMain)) {
						DBParser.CJYLogMsg("m_SideSecondType " + m_SideSecondType);

	            // Both orientations give custom_btns the same full width and tablet resource
	            // height.
	            custom_btns.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                custom_btns.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_side_btn_height_tab, pMain);
			} else {

                custom_btns.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                custom_btns.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_side_btn_height_tab, pMain);
			}
			
			// The mixed bar is sized the same way whether or not it ends up visible.
			custom_mixed_switching.getLayoutParams().width = LayoutParams.MATCH_PARENT;
	        custom_mixed_switching.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_side_btn_height_tab, pMain);
	        
			setSideLayout(m_bUsedSwitchingLayout);

			if (m_bUsedSwitchingLayout) {
			    custom_mixed_switching.setViewOrientation(bListInit);
			} else {
				custom_btns.setViewOrientation(bListInit);
			}

		} catch (Exception e) {

		}

	}

	private void setSideLayout(boolean bUseSwitching) {
		if (ClassCommon.isTablet) {
			setSideLayoutTablet(bUseSwitching);
		} else {
			setSideLayoutPhone(bUseSwitching);
		}
	}

	private void setSideLayoutPhone(boolean bUseSwitching) {

		// nTemp is a 2 dp gap between the content area and the side bars in phone landscape.
		int nTemp = ClassCommon.dpChangeToPx(pMain, 2);
		if (m_bUsedSwitchingLayout) {			
			LinearLayout.LayoutParams lp_custom_es = (LinearLayout.LayoutParams) custom_extended_switching.getLayoutParams();
			LinearLayout.LayoutParams lp_custom = (LinearLayout.LayoutParams) custom_switching.getLayoutParams();
			
			custom_switching.setVisibility(View.VISIBLE);
			custom_extended_switching.setVisibility(View.VISIBLE);			
			custom_btns.setVisibility(View.GONE);
			custom_blank.setVisibility(View.GONE);
			
			if (ClassCommon.isLandscape(pMain)) {
			    // bringChildToFront moves a child to the end of the LinearLayout, so the last call
			    // ends up last. Landscape gives extended, content, switching, with the gap on the
			    // inner edges. Portrait gives content, switching, extended with no margins.
			    main_view.bringChildToFront(custom_extended_switching);
                main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_switching);
				
				lp_custom_es.rightMargin = nTemp;
				lp_custom.leftMargin = nTemp;
			} else {
			    main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_switching);
                main_view.bringChildToFront(custom_extended_switching);
	           
				lp_custom_es.rightMargin = 0;
				lp_custom.leftMargin = 0;
			}
		} else {
			// lp_btn holds custom_blank's params and lp_blank holds custom_btns's. Landscape order
			// is blank, content, buttons, with the 2 dp gap on the blank bar's right and the
			// buttons' left.
			LinearLayout.LayoutParams lp_btn = (LinearLayout.LayoutParams) custom_blank.getLayoutParams();
			LinearLayout.LayoutParams lp_blank = (LinearLayout.LayoutParams) custom_btns.getLayoutParams();		
			custom_switching.setVisibility(View.GONE);
			custom_extended_switching.setVisibility(View.GONE);			
			custom_btns.setVisibility(View.VISIBLE);
			custom_blank.setVisibility(View.VISIBLE);
			
			if (ClassCommon.isLandscape(pMain)) {	
			    main_view.bringChildToFront(custom_blank);
                main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_btns);
                
				lp_btn.rightMargin = nTemp;
				lp_blank.leftMargin = nTemp;
			} else {
			    main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_blank);
                main_view.bringChildToFront(custom_btns);
				
				lp_btn.rightMargin = 0;
				lp_blank.leftMargin = 0;
			}
			
			custom_blank.setLayoutType(m_SideFirstType);
			custom_btns.setLayoutType(m_SideSecondType);
			
			// Reassigning the params makes the changed margins take effect on the next layout
			// pass.
			custom_blank.setLayoutParams(lp_btn);
			custom_btns.setLayoutParams(lp_blank);
		}

	}

	private void setSideLayoutTablet(boolean bUseSwitching) {
		DBParser.CJYLogMsg(""+bUseSwitching);

		


		// A tablet shows only the mixed bar in switching mode, and otherwise only custom_btns; it
		// sets no reordering or margins.
		if (m_bUsedSwitchingLayout) {			
		
			custom_switching.setVisibility(View.GONE);
			custom_extended_switching.setVisibility(View.GONE);	
            custom_mixed_switching.setVisibility(View.VISIBLE);          
            custom_blank.setVisibility(View.GONE);
			custom_btns.setVisibility(View.GONE);

		} else {	

			custom_switching.setVisibility(View.GONE);
			custom_extended_switching.setVisibility(View.GONE);	
			custom_mixed_switching.setVisibility(View.GONE);              
			custom_blank.setVisibility(View.GONE);			
			custom_btns.setVisibility(View.VISIBLE);

			custom_btns.setLayoutType(m_SideSecondType);
		}

	}
	
	/**
	 * Returns frag_main's current height, 0 if it has not been laid out yet, or -1 when the layout
	 * has no such view; orientation is not checked.
	 */
	public int getPhoneLandscapeFragHeight()
	{
		FrameLayout frag_main = (FrameLayout)mView.findViewById(R.id.frag_main);
		
		if (frag_main == null)
			return -1;
		
		return frag_main.getHeight();
	}
}
