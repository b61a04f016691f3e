/*
 * Holds the content of a notification page and pushes it into the CustomNotiView bound as ll_noti.
 * The page has a title, body text or left/center/right text, up to three bottom buttons and an
 * optional horizontal button pair. The setNoti and setBtnText overloads only store values in
 * public fields. Nothing reaches the view until showData or setButtonText runs, and both need init
 * to have bound ll_noti first. On an orientation change, changeOrientation swaps the background
 * drawable and, on phones, the button arrangement, then hands off to the side-layout base.
 * bHasButtons, set by setButtonText, later decides in setNaviVisible whether phone landscape hides
 * the navigation.
 */
package com.bratevo.hcmandroid.common.frag;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomNotiView;

import java.util.ArrayList;

public class BaseNotificationFrag extends BaseSideLayoutFrag {

	/**
	 * Body styles passed unchanged to CustomNotiView.setBody through bodyType.
	 */
	public static final int NO_SPINNER = 0;
	public static final int SPINNER_TITLE = 1;
	public static final int SPINNER_BODY = 2;
	public static final int TEXT_SCROLL = 3;

	protected CustomNotiView ll_noti = null;

	/**
	 * Values of typeButton, also passed to showButtons; NONE_BUTTON is used to hide the bottom
	 * buttons in phone landscape.
	 */
	public static final int NONE_BUTTON = 0;
	public static final int ONE_BUTTON = 1;
	public static final int TWO_BUTTON = 2;
	public static final int THREE_BUTTON = 3;

	public String title = null;
	public String content = null;
	public String content_add_center = null;
	public String content_add_left = null;
	public String content_add_right = null;
	public String strBtnTextFirst = null;
	public String strBtnTextSecond = null;
	public String strBtnTextThird = null;
	public int bodyType = NO_SPINNER;
	public String strAddText="test";
	public boolean bHasButtons = false;
	public int typeButton = NONE_BUTTON;

	public boolean bHasHorizontalButtons = false;
	public String strBtnTextHorizontalFirst = null;
	public String strBtnTextHorizontalSecond = null;

	public boolean bHasHorizontalContent = false;
	public boolean bHasImages = false;
	
	/**
	 * When true on a phone with two buttons, portrait shows the bottom pair and landscape hides it
	 * in favour of the horizontal pair; it also keeps setButtonText from setting bHasButtons.
	 */
	public boolean bPortVertLandHori = false;

	@Override
	public void onResume() {
		// Reapplies navigation visibility on every resume, using whatever bHasButtons the last
		// setButtonText left.
		setNaviVisible();		
		super.onResume();
	}

	@Override
	public void init() {
		super.init();
		// ll_noti stays null until this runs, so every method that touches the view needs init
		// first.
		ll_noti = (CustomNotiView) mView.findViewById(R.id.ll_noti);

	}

	/**
	 * With bListinitOnly true the button setup is skipped and only content, gravity and navigation
	 * are refreshed.
	 */
	protected void showData(boolean bListinitOnly) {
		if (!bListinitOnly){
			// Example: a phone page with two buttons and bPortVertLandHori true shows NONE_BUTTON
			// in landscape plus the horizontal pair, and in portrait shows both bottom buttons
			// with the horizontal pair hidden.
			if(bPortVertLandHori && !ClassCommon.isTablet && typeButton == TWO_BUTTON){
				if (ClassCommon.isLandscape(pMain)) {
					ll_noti.showButtons(NONE_BUTTON);
					setButtonText();
					ll_noti.showHorizontalButtons(bHasHorizontalButtons);
					ll_noti.showImageIcon(bHasImages);
					setButtonHorizontalText();	
				} else{
					ll_noti.showButtons(typeButton);
					setButtonText();
					ll_noti.showHorizontalButtons(false);
					ll_noti.showImageIcon(bHasImages);
					setButtonHorizontalText();
				}
			} else {			
				ll_noti.showButtons(typeButton);
				setButtonText();
				ll_noti.showHorizontalButtons(bHasHorizontalButtons);
				ll_noti.showImageIcon(bHasImages);
				setButtonHorizontalText();			
			}
		}

		// Page types 1212 / 1213 show the content as horizontal text views
		if (!ClassCommon.isTablet) {
			// Landscape forces bHasHorizontalContent to true; portrait keeps its current value,
			// which changeOrientation resets to false, so portrait falls back to plain content.
			if (ClassCommon.isLandscape(pMain)) {
				if (type == 1212) {
					bHasHorizontalContent = true;
					ll_noti.showHorizontalTextView(true);
					setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				} else if (type == 1213) {
					bHasHorizontalContent = true;
					ll_noti.showHorizontalTextViewhasCenter(true);
					setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				}
			} else {
				if (type == 1212) {
					ll_noti.showHorizontalTextView(bHasHorizontalContent);
					setGravity(Gravity.CENTER);
				} else if (type == 1213) {
					ll_noti.showHorizontalTextViewhasCenter(bHasHorizontalContent);
					setGravity(Gravity.CENTER);
				}
			}
		}
		
		// Runs after setButtonText so that bHasButtons already reflects the buttons just applied.
		setNaviVisible();

		
		ll_noti.setBody(bodyType);
		ll_noti.setTitleText(title);
		
		// The three-text form is used only when content_add_center is set, which only the
		// five-argument setNoti does, and nothing here clears it again.
		if (bHasHorizontalContent) {
			if(content_add_center==null) {
				ll_noti.setContentText(content_add_left, content_add_right);
			} else {
				ll_noti.setContentText(content_add_center,content_add_left, content_add_right);
			}
		} else {
			ll_noti.setContentText(content);

		}

	}

	protected void setNaviVisible() {
		if (!ClassCommon.isTablet) {
			if (ClassCommon.isLandscape(pMain)) {
				// Only phones in landscape hide the navigation, and only when buttons were
				// applied; tablets are left untouched.
				if (bHasButtons){
					pMain.hideNavi();
				}
				else{
					pMain.showNavi();
				}
					
			} else {
				pMain.showNavi();
			}
		}
	}

	public void setBody(int type) {
		ll_noti.setBody(type);
	}

	public void setTitle(String strTitle) {
		ll_noti.setTitleText(strTitle);
	}

	public void setContent(String strContent) {

		ll_noti.setContentText(strContent);

	}

	public void setGravity(int gravity) {
		ll_noti.setGravity(gravity, true);
	}

	/**
	 * Reapplies the phone two-button swap, picks the background, then runs setPageType before the
	 * base relays out the side bars.
	 */
	@Override
	public void changeOrientation(boolean bListinitOnly) {

		if(bPortVertLandHori && !ClassCommon.isTablet && typeButton == TWO_BUTTON){
			if (ClassCommon.isLandscape(pMain)) {
				ll_noti.showButtons(NONE_BUTTON);
				setButtonText();
				ll_noti.showHorizontalButtons(bHasHorizontalButtons);
				ll_noti.showImageIcon(bHasImages);
				setButtonHorizontalText();	
			} else{
				ll_noti.showButtons(typeButton);
				setButtonText();
				ll_noti.showHorizontalButtons(false);
				ll_noti.showImageIcon(bHasImages);
				setButtonHorizontalText();
			}
		}
		
		
		if (ClassCommon.isLandscape(pMain)) {

			// Type 2300 gets the alert backgrounds; type 4010 on a phone uses the same drawable in
			// both orientations.
			if (type == 2300) {
				setBackgroundResources(ll_noti, "urc_bg_noti_alert_l");
			} else if (type == 4010 && !ClassCommon.isTablet) {
				setBackgroundResources(ll_noti, "urc_bg_add_move");
			} else {
				setBackgroundResources(ll_noti, "urc_bg_noti_l");
			}
		} else {
			// Clearing this makes the next showData in portrait use the plain content text.
			bHasHorizontalContent = false;

			if (type == 2300) {
				setBackgroundResources(ll_noti, "urc_bg_noti_alert");
			} else if (type == 4010 && !ClassCommon.isTablet) {
				setBackgroundResources(ll_noti, "urc_bg_add_move");
			} else {
				setBackgroundResources(ll_noti, "urc_bg_noti");
			}
		}
		setPageType(bListinitOnly);
		super.changeOrientation(bListinitOnly);
	}
	/**
	 * Resolves the drawable by its resource name through ClassCommon.getDrawableResourceId.
	 */
	private void setBackgroundResources(LinearLayout layout, String strId) {
		layout.setBackgroundResource(ClassCommon.getDrawableResourceId(getActivity(), strId));
	}

	protected void setPageType(boolean bListInitOnly) {

		// Type 1211 on a phone re-sets the plain content; types 2100 and 2101 on a tablet get
		// top-centred gravity; all other types change nothing.
		switch (type) {
		case 1211:
		    
			if (ClassCommon.isTablet) {break;}
			
            ll_noti.setContentText(content);
			break;
		case 2100:
		case 2101:
		    if (ClassCommon.isTablet) {
		        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    }
		    break;
		default:
		    break;
		}
	}
	
	/**
	 * Stores the horizontal button pair and turns it on; it becomes visible at the next showData
	 * or changeOrientation.
	 */
	public void setNotiHorizontalText(String strLeft, String strRight) {
		strBtnTextHorizontalFirst = strLeft;
		strBtnTextHorizontalSecond = strRight;
		bHasHorizontalButtons = true;
	}
	
	/**
	 * Each non-null string is first treated as a resource name. If the lookup or getString throws,
	 * the string itself is kept as literal text. Example: a title with no matching resource ends
	 * up stored as it was passed. A null argument leaves the previous value in place.
	 */
	public void setNoti(int bodyType, String title, String content) {
		this.bodyType = bodyType;

		if (title != null) {
			try {
				this.title = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), title));
			} catch (Exception e) {
				this.title = title;
			}
		}
		if (content != null) {
			try {
				this.content = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content));
			} catch (Exception e) {
				this.content = content;
			}
		}


	}

	/**
	 * Sets only left and right. A content_add_center from an earlier five-argument call survives,
	 * so showData would still use the three-text form.
	 */
	public void setNoti(int bodyType, String title, String content_left, String content_right) {
		this.bodyType = bodyType;

		if (title != null) {
			try {
				this.title = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), title));
			} catch (Exception e) {
				this.title = title;
			}
		}
		if (content_left != null) {
			try {
				this.content_add_left = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content_left));
			} catch (Exception e) {
				this.content_add_left = content_left;
			}
		}
		if (content_right != null) {
			try {
				this.content_add_right = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content_right));
			} catch (Exception e) {
				this.content_add_right = content_right;
			}
		}


	}
	public void setNoti(int bodyType, String title, String content_center,String content_left, String content_right) {
		this.bodyType = bodyType;

		if (title != null) {
			try {
				this.title = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), title));
			} catch (Exception e) {
				this.title = title;
			}
		}
		if(content_center != null){
			try {
				this.content_add_center = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content_center));
			} catch (Exception e) {
				this.content_add_center = content_center;
			}
		}
		if (content_left != null) {
			try {
				this.content_add_left = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content_left));
			} catch (Exception e) {
				this.content_add_left = content_left;
			}
		}
		if (content_right != null) {
			try {
				this.content_add_right = getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), content_right));
			} catch (Exception e) {
				this.content_add_right = content_right;
			}
		}


	}
	
	/**
	 * Each overload sets typeButton from how many texts it receives; the index form below leaves
	 * typeButton alone.
	 */
	public void setBtnText(String strBtnText) {
		strBtnTextFirst = strBtnText;
		typeButton = ONE_BUTTON;
	}
	
	public void setBtnText(String strLeft, String strRight) {
		strBtnTextFirst = strLeft;
		strBtnTextSecond = strRight;
		typeButton = TWO_BUTTON;
	}
	
	public void setBtnText(String strLeft, String strMid, String strRight) {
		strBtnTextFirst = strLeft;
		strBtnTextSecond = strMid;
		strBtnTextThird = strRight;
		typeButton = THREE_BUTTON;
	}
	
	/**
	 * Only indices 1 to 3 replace a text; any other index is ignored, and the button count does
	 * not change.
	 */
	public void setBtnText(int nIndex, String str) {
		
		switch (nIndex) {
		case 1: strBtnTextFirst = str; break;
		case 2: strBtnTextSecond = str; break;
		case 3: strBtnTextThird = str; break;
		}
		

	}

    public void setBtnTextColor(int idx, int color)
    {
        ll_noti.setButtonTextColor(idx, color);
    }
    
    /**
     * Pushes the texts for the current typeButton, and NONE_BUTTON pushes nothing. bHasButtons is
     * only ever set to true here, never back to false.
     */
    public void setButtonText() {

		switch (typeButton) {
		case ONE_BUTTON:
			ll_noti.setButtonText1(strBtnTextFirst);
			if(!bPortVertLandHori){
				bHasButtons = true;
			}
			break;
		case TWO_BUTTON:
			ll_noti.setButtonText2(strBtnTextSecond);
			ll_noti.setButtonText1(strBtnTextFirst);
			if(!bPortVertLandHori){
				bHasButtons = true;
			}
			break;
		case THREE_BUTTON:
			ll_noti.setButtonText3(strBtnTextThird);
			ll_noti.setButtonText2(strBtnTextSecond);
			ll_noti.setButtonText1(strBtnTextFirst);
			if(!bPortVertLandHori){
				bHasButtons = true;
			}
			break;

		}
	}
	
	public void setButtonHorizontalText() {
		
		// Passes the pair even when setNotiHorizontalText was never called, in which case both
		// texts are null.
		ll_noti.setButtonText(strBtnTextHorizontalFirst, strBtnTextHorizontalSecond);
	}

	public ArrayList<String> arrStr;
	public void setArrString(ArrayList<String> arrStr){
		this.arrStr = arrStr;
	}
	public static interface OnNotiListener {
		public abstract void onNotiClicked(int nAction, int nIndex);
	}

	public OnNotiListener mOnNotiListener = null;

	public Object objINPUT;
	
	
}
