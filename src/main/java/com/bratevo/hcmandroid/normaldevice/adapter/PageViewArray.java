/*
 * Builds one page of a pager of "other" command buttons for a device screen, as a Fragment whose
 * page index, page count and button data are set by newInstance. onCreateView first loads a shared
 * panel background, then branches on ClassCommon.isTablet. On phones it fills one panel of up to
 * six buttons from a flat list. On tablets it fills up to two panels from a list of lists, two
 * entries per page. Every button forwards its press events, tagged with the entry's device id and
 * command id, to the ONormalDeviceFrag passed to newInstance, and swaps its background between the
 * normal and pressed images.
 */
package com.bratevo.hcmandroid.normaldevice.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.data.ClassNDOther;
import com.bratevo.hcmandroid.normaldevice.view.OtherButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.normaldevice.ONormalDeviceFrag;

public class PageViewArray extends Fragment{

	/**
	 * Phone data: one entry per button slot; only the first six are shown.
	 */
	private ArrayList<ClassNDOther> arrPageInfo = null;
	/**
	 * Tablet data: one inner list per panel; page p reads indices 2p-1 and 2p.
	 */
	private ArrayList<ArrayList<ClassNDOther>> arrTabletPageInfo = null;
	/**
	 * Index of this page within the pager; page 0 is always left blank.
	 */
	private int page = 0;
	/**
	 * Number of pages (phone) or panel count bound (tablet) used to decide which pages stay blank.
	 */
	private int total = 0;
	private LinearLayout Pager;
	private ONormalDeviceFrag osActivity = null;
	private int realPage = 0;
	private int reightRealPage = 0;
	
	/**
	 * Panel background decoded once by setImage and reused on later calls to onCreateView for this
	 * instance.
	 */
	private BitmapDrawable pannelImage = null;
	
	public PageViewArray() {
	}

	/**
	 * Stores the phone data straight into fields; the attached Bundle stays empty, so these values
	 * exist only on this instance.
	 */
	public static PageViewArray newInstance(int page, int total, ArrayList<ClassNDOther> arrPageInfo, ONormalDeviceFrag activity) {
		PageViewArray pageView = new PageViewArray();
		Bundle args = new Bundle();

		pageView.arrPageInfo = arrPageInfo;
		pageView.page = page;
		pageView.realPage = page-1;
		pageView.total = total;
		pageView.osActivity = activity;
		pageView.setArguments(args);

		return pageView;
	}

	/**
	 * Tablet counterpart of the phone factory, taking one button list per panel instead of a
	 * single list.
	 */
	public static PageViewArray newInstance(int page, int total, ArrayList<ArrayList<ClassNDOther>> arrTabletPageInfo, ONormalDeviceFrag activity, boolean isTablet) {
		PageViewArray pageView = new PageViewArray();
		Bundle args = new Bundle();

		pageView.arrTabletPageInfo = arrTabletPageInfo;
		pageView.page = page;
		pageView.realPage = page-1;
		pageView.total = total;
		pageView.osActivity = activity;
		pageView.setArguments(args);

		return pageView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before either builder, since both read pannelImage as the panel background.
		setImage();
		if (!ClassCommon.isTablet) {
			return onCreateViewPhone(inflater, container, savedInstanceState);
		} else {
			return onCreateViewTablet(inflater, container, savedInstanceState);
		}		
	}

	public View onCreateViewPhone(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.urc_view_nd_others, container, false);
		Pager = (LinearLayout) v.findViewById(R.id.pager_item_1);
		
		// The first and last pages show no buttons; for example, with total 5 only pages 1 to 3
		// get a panel.
		if(page == 0 || page == total-1){
			Pager.setVisibility(View.INVISIBLE);
		}else{
			((LinearLayout) v.findViewById(R.id.pager_item_1)).setBackgroundDrawable(pannelImage);
			// Position i maps to button slot i+1 in the layout; entries past the sixth skip to the
			// next loop turn and are never shown.
			for(int i = 0 ; i < arrPageInfo.size() ; i++){
				final ClassNDOther pageData = arrPageInfo.get(i);
				final OtherButton button;
				switch(i){
				case 0:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text1);
					break;
				case 1:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text2);
					break;
				case 2:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text3);
					break;
				case 3:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text4);
					break;
				case 4:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text5);
					break;
				case 5:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text6);
					break;
				default:
					continue;
				}
				
				ClassCommon.backImg(getActivity(), button, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
				
				// Only entries with a command are made visible; others keep whatever visibility
				// the layout gives the button.
				if (pageData.bHaveCommand) {
					button.setVisibility(View.VISIBLE);
				}
				setButtonText(button, pageData.strText,getTypeface(),R.color.superlight_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(getActivity(), "urc_nd_other"), getActivity()));
				button.setOnCustomLongClickListener(new OtherButton.OnCustomLongClickListener() {
					
					@Override
					public void onLongPressed(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_press"));
						osActivity.onLongPressed(pageData.nDeviceId, pageData.nId);
					}
					
					@Override
					public void onLongPressEnded(View finishPressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)finishPressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
						osActivity.onLongPressEnded(pageData.nDeviceId, pageData.nId);
					}
					
					@Override
					public void onShortPressed(final View pressView) {
					
						((OtherButton)pressView).postDelayed(new Runnable() {
							@Override
							public void run() {
								ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
							}
						}, 50);
						osActivity.onShortPressed(pageData.nDeviceId, pageData.nId);
						
					}
					
					@Override
					public void onCanceled(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
						osActivity.onCanceled(pageData.nDeviceId, pageData.nId);
					}

					@Override
					public void onPressed(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_press"));
						
					}
				});
			}			
		}
		
		return v;		
	}
	
	/**
	 * Lays out two panels and three spacer views, sized for the current orientation, then fills
	 * the panels from arrTabletPageInfo.
	 */
	public View onCreateViewTablet(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = null;
		v = inflater.inflate(R.layout.urc_view_nd_others_tab, container, false);
		Pager = (LinearLayout) v.findViewById(R.id.pager);
		
		View vNdBlank1 = (View) v.findViewById(R.id.pager_nd_blank1);
		View vNdBlank2 = (View) v.findViewById(R.id.pager_nd_blank2);
		View vNdBlank3 = (View) v.findViewById(R.id.pager_nd_blank3);
		
		LinearLayout pager_item_1 = (LinearLayout) v.findViewById(R.id.pager_item_1);
		LinearLayout pager_item_2 = (LinearLayout) v.findViewById(R.id.pager_item_2);
		
		pager_item_1.setBackgroundDrawable(pannelImage);
		pager_item_2.setBackgroundDrawable(pannelImage);
		
		// Panel size and padding are whatever ClassCommon.getWidth returns for these string
		// resources.
		int pannelW = ClassCommon.getWidth(R.string.urc_nd_keypad_width_tab, getActivity());
		int pannelH = ClassCommon.getWidth(R.string.urc_nd_keypad_height_tab, getActivity());
		int padding = ClassCommon.getWidth(R.string.urc_nd_padding_tab, getActivity());
		
		pager_item_1.setPadding(padding, padding, padding, padding);
		pager_item_2.setPadding(padding, padding, padding, padding);
		
		if (ClassCommon.isLandscape(getActivity())) {						//가로
			Pager.setOrientation(LinearLayout.HORIZONTAL);
			Pager.setGravity(Gravity.CENTER);
			
			pager_item_1.getLayoutParams().width = pannelW;
			pager_item_2.getLayoutParams().width = pannelW;
			
			// Spacer weights 1, 2, 1 split the free width so the gap between the two panels is
			// twice each outer gap.
			LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) vNdBlank1.getLayoutParams();
			param1.width = 0;
			param1.height = LinearLayout.LayoutParams.MATCH_PARENT;
			param1.weight = 1;
			
			LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) vNdBlank2.getLayoutParams();
			param2.width = 0;
			param2.height = LinearLayout.LayoutParams.MATCH_PARENT;
			param2.weight = 2;
			
			LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) vNdBlank3.getLayoutParams();
			param3.width = 0;
			param3.height = LinearLayout.LayoutParams.MATCH_PARENT;
			param3.weight = 1;
			
		} else {													//세로
			Pager.setOrientation(LinearLayout.VERTICAL);
			Pager.setGravity(Gravity.CENTER);

			pager_item_1.getLayoutParams().width = pannelW;
			pager_item_1.getLayoutParams().height = pannelH;
			
			pager_item_2.getLayoutParams().width = pannelW;
			pager_item_2.getLayoutParams().height = pannelH;
			
			// In portrait the outer spacers get zero height and weight, so only the middle spacer
			// takes free height between the stacked panels.
			LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) vNdBlank1.getLayoutParams();
			param1.width = LinearLayout.LayoutParams.MATCH_PARENT;
			param1.height = 0;
			param1.weight = 0;
			
			LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) vNdBlank2.getLayoutParams();
			param2.width = LinearLayout.LayoutParams.MATCH_PARENT;
			param2.height = 0;
			param2.weight = 1;
			
			LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) vNdBlank3.getLayoutParams();
			param3.width = LinearLayout.LayoutParams.MATCH_PARENT;
			param3.height = 0;
			param3.weight = 0;
		}
		
		// Page 0 is blank, as is any page whose left index would run past the data: with total 5,
		// page 3 gives 6 >= 5 and is hidden.
		if((page == 0 || page*2 >= total)){
			Pager.setVisibility(View.INVISIBLE);
		}else{
			// The left panel reads index 2p-1; for page 2 that is entry 3.
			realPage = (page * 2) - 1;
			final ArrayList<ClassNDOther> arrOtherInfo = arrTabletPageInfo.get(realPage);
				realPage = realPage - 1;
				int buttonCount = arrOtherInfo.size();
			
				// Same slot mapping as on the phone, but buttons are also sized for the tablet and
				// drawn with white text.
				for (int i = 0; i < arrOtherInfo.size(); i++) {	
				final ClassNDOther pageData = arrOtherInfo.get(i);
				final OtherButton button;
				switch(i){
				case 0:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text1);
					break;
				case 1:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text2);
					break;
				case 2:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text3);
					break;
				case 3:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text4);
					break;
				case 4:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text5);
					break;
				case 5:
					button = (OtherButton) v.findViewById(R.id.btn_other_item_1_text6);
					break;
				default:
					continue;
				}
				ClassCommon.backImg(getActivity(), button, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
				if (pageData.bHaveCommand) {
					button.setVisibility(View.VISIBLE);
				}
				setButtonSizeTablet(v, button);
				setButtonText(button, pageData.strText,getTypeface(),R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(getActivity(), "urc_nd_other"), getActivity()));
				button.setOnCustomLongClickListener(new OtherButton.OnCustomLongClickListener() {
					
					@Override
					public void onLongPressed(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_press"));
						osActivity.onLongPressed(pageData.nDeviceId, pageData.nId);
					}
					
					@Override
					public void onLongPressEnded(View finishPressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)finishPressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
						osActivity.onLongPressEnded(pageData.nDeviceId, pageData.nId);
					}
					
					@Override
					public void onShortPressed(final View pressView) {
						
						((OtherButton)pressView).postDelayed(new Runnable() {
							@Override
							public void run() {
								ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
							}
						}, 50);
						osActivity.onShortPressed(pageData.nDeviceId, pageData.nId);
						
					}
					
					@Override
					public void onCanceled(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
						osActivity.onCanceled(pageData.nDeviceId, pageData.nId);
					}

					@Override
					public void onPressed(View pressView) {
						ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_press"));
					}
				});
			}
				
				// Sizes the slots the loop did not reach, so all six slots of the left panel share
				// one size whatever the button count; six or more entries need nothing here.
				switch (buttonCount) {
				case 0:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text1);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text2);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text3);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text4);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text5);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				case 1:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text2);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text3);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text4);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text5);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				case 2:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text3);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text4);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text5);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				case 3:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text4);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text5);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				case 4:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text5);
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				case 5:
					setButtonSizeTablet(v, R.id.btn_other_item_1_text6);
					break;
				}
				// With total 3 only page 1 is drawn, and its right panel and middle spacer are
				// removed from layout entirely.
				if(total == 3){
					pager_item_2.setVisibility(View.GONE);
					vNdBlank2.setVisibility(View.GONE);
				}else{
					// The right panel needs index 2p to exist: with total 5 and page 2, 6 > 5, so
					// it is hidden but still holds its place.
					if((page+1) * 2 > total){
						pager_item_2.setVisibility(View.INVISIBLE);
						vNdBlank2.setVisibility(View.INVISIBLE);
					}else{
					// The right panel reads index 2p; for page 2 that is entry 4.
					reightRealPage = page * 2;
					final ArrayList<ClassNDOther> arrOtherInfo2 = arrTabletPageInfo.get(reightRealPage);
						reightRealPage = reightRealPage - 1;
						int buttonCount2 = arrOtherInfo2.size();
					
					for (int i = 0; i < arrOtherInfo2.size(); i++) {	
						final ClassNDOther pageData = arrOtherInfo2.get(i);
						final OtherButton button;
						switch(i){
						case 0:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text1);
							break;
						case 1:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text2);
							break;
						case 2:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text3);
							break;
						case 3:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text4);
							break;
						case 4:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text5);
							break;
						case 5:
							button = (OtherButton) v.findViewById(R.id.btn_other_item_2_text6);
							break;
						default:
							continue;
						}
						ClassCommon.backImg(getActivity(), button, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
						if (pageData.bHaveCommand) {
							button.setVisibility(View.VISIBLE);
						}
						setButtonSizeTablet(v, button);
						setButtonText(button, pageData.strText,getTypeface(),R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(getActivity(), "urc_nd_other"), getActivity()));
						button.setOnCustomLongClickListener(new OtherButton.OnCustomLongClickListener() {
							
							@Override
							public void onLongPressed(View pressView) {
								osActivity.onLongPressed(pageData.nDeviceId, pageData.nId);
							}
							
							@Override
							public void onLongPressEnded(View finishPressView) {
								ClassCommon.backImg(getActivity(), (OtherButton)finishPressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
								osActivity.onLongPressEnded(pageData.nDeviceId, pageData.nId);
							}
							
							@Override
							public void onShortPressed(final View pressView) {
								
								((OtherButton)pressView).postDelayed(new Runnable() {
									@Override
									public void run() {
										ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
									}
								}, 50);
								osActivity.onShortPressed(pageData.nDeviceId, pageData.nId);
								
							}
							
							@Override
							public void onCanceled(View pressView) {
								ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_normal"));
								osActivity.onCanceled(pageData.nDeviceId, pageData.nId);
							}

							@Override
							public void onPressed(View pressView) {
								ClassCommon.backImg(getActivity(), (OtherButton)pressView, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_nd_other_btn_press"));
							}
						});
					}
					
					// Sizes the right panel's unused slots up to the fifth; the sixth is sized
					// after the switch for counts 0 to 5.
					switch (buttonCount2) {
					case 0:
						setButtonSizeTablet(v, R.id.btn_other_item_2_text1);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text2);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text3);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text4);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text5);
						break;
					case 1:
						setButtonSizeTablet(v, R.id.btn_other_item_2_text2);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text3);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text4);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text5);
						break;
					case 2:
						setButtonSizeTablet(v, R.id.btn_other_item_2_text3);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text4);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text5);
						break;
					case 3:
						setButtonSizeTablet(v, R.id.btn_other_item_2_text4);
						setButtonSizeTablet(v, R.id.btn_other_item_2_text5);
						break;
					case 4:
						setButtonSizeTablet(v, R.id.btn_other_item_2_text5);
						break;
					case 5:
						break;
					// Six or more entries means the loop already sized all six slots, so the view
					// is returned without further sizing.
					default:
						return v;
					}
					setButtonSizeTablet(v, R.id.btn_other_item_2_text6);
					}
				}
		}
		
		return v;		
	}
	
	/**
	 * Tablets use the DroidSans face and phones the Calibri face from FontFactory.
	 */
	private Typeface getTypeface(){
		if(ClassCommon.isTablet){
			return FontFactory.getDroidSans();
		}else{
			return FontFactory.getCalibri();
		}
	}
	
	/**
	 * Resolves rgbcolor as a color resource id and applies fontSize in raw pixels, so the caller
	 * must pass an already scaled pixel size.
	 */
	private void setButtonText(Button button, String text, Typeface typeFace,int rgbcolor, int fontSize){
		
		button.setText(text);
		button.setTextColor(getResources().getColor(rgbcolor));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		button.setTypeface(typeFace);	
		
	}

	/**
	 * Looks up the button by id so slots with no data entry still get the tablet width and height.
	 */
	private void setButtonSizeTablet(View v, int resId) {
		OtherButton btn = (OtherButton) v.findViewById(resId);
		btn.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_other_item_width_tab, getActivity());
		btn.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_other_item_height_tab, getActivity());
	}
	
	/**
	 * Same sizing as the id-based overload, for a button already in hand; v is not read.
	 */
	private void setButtonSizeTablet(View v, OtherButton button) {
		button.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_other_item_width_tab, getActivity());
		button.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_other_item_height_tab, getActivity());
	}

	@Override
	protected void finalize() throws Throwable {
		pannelImage = null;		
		super.finalize();
	}
	
	/**
	 * Decodes a raw resource stream into a BitmapDrawable; the stream is closed in every case and
	 * a failure to close is ignored.
	 */
	public BitmapDrawable backImg(int id){
        // Uses the application context's resources, so the fragment must be attached when this is
        // called.
        InputStream is = PageViewArray.this.getActivity().getApplicationContext().getResources().openRawResource(id);
        BitmapDrawable background;
        try {
            background = new BitmapDrawable(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    	return background;
    }	
	
	/**
	 * Lazy loader for pannelImage: the early return keeps a rebuilt view from decoding the image
	 * again.
	 */
	private void setImage(){
		if(pannelImage != null)return;
		
		// Tablets use the "urc_bg_nd_main" drawable as the panel background, and phones use
		// "urc_bg_nd_other".
		if(ClassCommon.isTablet){
			pannelImage = backImg(ClassCommon.getDrawableResourceId(getActivity(),"urc_bg_nd_main"));
		}else{
			pannelImage = backImg(ClassCommon.getDrawableResourceId(getActivity(),"urc_bg_nd_other"));
		}
		
	}
	
}
