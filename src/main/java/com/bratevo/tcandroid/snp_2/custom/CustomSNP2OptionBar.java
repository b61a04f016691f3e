/*
 * Builds the row of control buttons at the top of the SNP2 screen, plus a set of icon buttons for
 * the selected layout type. On tablets that icon set is inflated into this view itself. On phones
 * it sits in a PopupWindow that the options button toggles and that closes itself after 10
 * seconds. A setLayout overload stores the layout type, calls setLayoutItems to turn it into
 * layoutItem records, and setViews lays those out with weighted spacer views. It then calls
 * registerEvent, setButtonType and setOptionBarVisible to choose which fixed button shows and to
 * attach this view as the touch listener. onTouch swaps pressed and normal images, closes the
 * popup, and passes every event on to the hosting BaseActivity, which must be the Context. The
 * popup's open state is in the static isShow, and a Timer posting message 1 to mHandler drives the
 * automatic close.
 */
package com.bratevo.tcandroid.snp_2.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * SNP2 상단 Control 아이콘들을 생성하는 Class
 * 
 */
public class CustomSNP2OptionBar extends LinearLayout implements View.OnTouchListener {
	
	/**
	 * Used for inflation, resources and system services, and cast to BaseActivity in onTouch, so
	 * touches only work when the view is hosted by a BaseActivity.
	 */
	private Context context;

	/* UI Layout Constant */
	public static final int OPTIONBAR_NONE = 100;
	/**
	 * These two types build an empty icon set and hide the option bar, differing only in the fixed
	 * button they select: BTN_MENU or BTN_GOBACK. OPTIONBAR_NONE instead hides the options button
	 * on phones and the whole view on tablets.
	 */
	public static final int OPTIONBAR_NONE_MENU = 101;
	public static final int OPTIONBAR_NONE_GOBACK = 102;
	/**
	 * Static and so shared by every instance. When true in phone landscape, registerEvent removes
	 * the menu button and its spacer, and createCtrlBarPopupLand opens the popup to the right of
	 * the options button instead of to its left.
	 */
	public static boolean CTRL_HIDEMENUBUTTON = false;
	
	/* App Layout Constant */
	public static final int OPTIONBAR_MYMUSIC = 111;
	/**
	 * App layout types: setLayoutItems maps each one to its own list of popup buttons, and the
	 * second setLayout overload maps most of them to BTN_MENU.
	 */
	public static final int OPTIONBAR_PANDORA = 110;     
	public static final int OPTIONBAR_RAHPSODY_1 = 112;  
	public static final int OPTIONBAR_RAHPSODY_2 = 113;  
	public static final int OPTIONBAR_RAHPSODY_3 = 114;  
	public static final int OPTIONBAR_RAHPSODY_4 = 115;  
	public static final int OPTIONBAR_RAHPSODY_5 = 116;  
	public static final int OPTIONBAR_SIRIUS_XM_FILTER = 117;
	public static final int OPTIONBAR_MYMUSIC2 = 120;
	
	/**
	 * Deezer layout types; several come in pairs whose _DISABLE or _REMOVE_LIB variant reuses the
	 * same button ids with a disabled image, no touch listener, or the other of two alternative
	 * buttons shown.
	 */
	public static final int OPTIONBAR_DEEZER_ARTIST = 130;
	public static final int OPTIONBAR_DEEZER_ARTIST_REMOVE_LIB = 131;
	public static final int OPTIONBAR_DEEZER_ALBUMS = 132;
	public static final int OPTIONBAR_DEEZER_ALBUMS_REMOVE_LIB = 133;
	public static final int OPTIONBAR_DEEZER_FAVORITES_TRACK = 134;	
	public static final int OPTIONBAR_DEEZER_PLAYLIST = 135;	
	public static final int OPTIONBAR_DEEZER_PLAYLIST_TRACK = 136;	
	
	
	public static final int OPTIONBAR_DEEZER_LIBRARY_ALBUMS = 138;	
	public static final int OPTIONBAR_DEEZER_LIBRARY_ARTIST = 139;	
	public static final int OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION = 140;					
	public static final int OPTIONBAR_DEEZER_FAVORITES_TRACK_DISABLE = 141;
	public static final int OPTIONBAR_DEEZER_PLAYLIST_DISABLE = 142;
	public static final int OPTIONBAR_DEEZER_PLAYLIST_TRACK_REMOVE_ABLE = 143;
	public static final int OPTIONBAR_DEEZER_LIBRARY_ALBUMS_DISABLE = 144;
	public static final int OPTIONBAR_DEEZER_LIBRARY_ARTIST_DISABLE = 145;
	public static final int OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION_DISABLE  = 146;


	/* Button Background Constant */
	public static final int BTN_MENU = 0;
	/**
	 * Fixed-button types read by setButtonType to pick which one of menu, done, delete or go-back
	 * is visible; BTN_SERVICE_TOP shows the menu button with the music-menu image instead.
	 */
	public static final int BTN_DONE = 1;
	public static final int BTN_DELETE = 2;
	public static final int BTN_GOBACK = 3;
	public static final int BTN_SERVICE_TOP = 4;

	/**
	 * -1 means no type chosen yet; setLayout and setButtonType replace -1 with BTN_MENU or the
	 * passed type, and onTouch compares it with BTN_SERVICE_TOP to pick the menu images.
	 */
	private int mBtnType  = -1;
	/**
	 * Last layout type passed to setLayout; setButtonType checks it for OPTIONBAR_NONE to blank
	 * the phone buttons.
	 */
	private int mLayoutType = -1;
	/**
	 * Whether the phone options button is active; when false registerEvent and
	 * closeCtrlBarPopup(boolean) leave its listener off and skip its image handling.
	 */
	private boolean mbOptionVisible = false;
	/**
	 * Static, so one flag covers every instance: openCtrlBarPopup sets it,
	 * closeCtrlBarPopup(boolean) clears it, and onTouch reads it to decide whether an options tap
	 * opens or closes the popup.
	 */
	public static boolean isShow = false;

	/**
	 * Built lazily by createCtrlBarPopup or createCtrlBarPopupLand on the first open or close and
	 * then reused, with only its content and size reset on later builds.
	 */
	public  PopupWindow pwCtrlBar = null;
	/**
	 * Holds the icon row inflated from snp2_ctrl_bar; on tablets inflate with a root returns that
	 * root, so this field is the view itself, while on phones it is a detached view used as the
	 * popup content.
	 */
	private View vCtrlBar = null;

	/**
	 * Popup position in screen pixels, computed by the two create methods and consumed by
	 * showAtLocation in openCtrlBarPopup.
	 */
	private int pwYPos = 0;
	private int pwXPos = 0;
	/**
	 * Non-null only while an auto-close countdown is pending; each close path cancels it and sets
	 * it back to null.
	 */
	private Timer mTimer = null;
	/**
	 * Whether the tablet option bar should show in portrait, passed to setOptionBarVisible at the
	 * end of each setLayout overload.
	 */
	private boolean m_bOptionBarVisible = false;

	/**
	 * Used when inflated from XML; both constructors store the context before init because init
	 * needs it for inflation.
	 */
	public CustomSNP2OptionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public CustomSNP2OptionBar(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * Tablets and phones get different view trees here, and every later findViewById depends on
	 * which one was inflated. Any exception is swallowed, which leaves vCtrlBar null and makes
	 * later setViews calls fail.
	 */
	private void init() {
		try{
			if (ClassCommon.isTablet) {
				// Attaching the control bar layout straight into this view puts ll_optionbar and
				// the fixed buttons in one tree, so no popup is needed on tablets.
				vCtrlBar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.snp2_ctrl_bar, this);
				
				// The v_search_p view is shown only in tablet landscape.
				if (!ClassCommon.isLandscape(context))
					findViewById(R.id.v_search_p).setVisibility(View.GONE);
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				inflater.inflate(R.layout.snp2_button_bar, this);

				// Resets the static popup flag, because a freshly built phone bar has no popup
				// open.
				isShow = false;
				// Inflated without a parent so it can later become the PopupWindow content instead
				// of taking up space in this row.
				vCtrlBar = inflater.inflate(R.layout.snp2_ctrl_bar, null);

				ImageButton tmpButton = (ImageButton) findViewById(R.id.ibtn_options);
				// In phone landscape the options button keeps its slot but is invisible until
				// registerEvent or setLayout makes it visible.
				if (ClassCommon.isLandscape(context)) {
					tmpButton.setImageResource(R.drawable.button_blank_normal_l_p);
					tmpButton.setVisibility(View.INVISIBLE);
				} else
					tmpButton.setImageResource(R.drawable.control_blank_normal_l_p);
			}
		} catch(Exception e) {

		}
	}


	/**
	 * The short overload always treats the layout as having an options button and the menu button.
	 * Unlike the three-argument overload, it does not adjust per type. If registerEvent fails it
	 * returns before button type and visibility are applied.
	 */
	public void setLayout(int nLayoutType) {
		Util.Log("3412 setlayout np mLayoutType = " + nLayoutType);

		this.mLayoutType = nLayoutType;
		setLayoutItems(nLayoutType);

		// Overwrites any earlier type, so setButtonType below always shows the plain menu button
		// for this overload.
		this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
		this.m_bOptionBarVisible = true;
		this.mbOptionVisible = true; //option 버튼이 보여야 하는 것으로 판단된다면
		if(!registerEvent())
			return ;
		setButtonType(this.mBtnType);
		setOptionBarVisible(this.m_bOptionBarVisible);	

		// Phone landscape drops the menu button and its spacer, whatever CTRL_HIDEMENUBUTTON says.
		if(ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
			TextView tv_emptyspace = (TextView) findViewById(R.id.tv_emptyspace);
			tv_emptyspace.setVisibility(View.GONE);

			ImageButton tmpButton = (ImageButton) findViewById(R.id.ibtn_menu);
			tmpButton.setVisibility(View.GONE);
		}
	}

	
	/**
	 * SNP2 상단 Control Icon Type(Layout) Setting
	 * @param nLayoutType  Control Icon들의 Type(Layout)
	 * @param bChangeBGButton 사용되지 않음
	 * @param bMusicMenu  메뉴버튼 이미지 종류 - Music App사용여부
	 */
	public void setLayout(int nLayoutType, boolean bChangeBGButton, boolean bMusicMenu) {
		// Stores the type first because setButtonType reads mLayoutType, not its argument, to spot
		// OPTIONBAR_NONE.
		this.mLayoutType = nLayoutType;
		Util.Log("3412 setlayout mLayoutType = " + this.mLayoutType + ", " + bMusicMenu + ", " + nLayoutType);
		this.mbOptionVisible = true;
		this.m_bOptionBarVisible = true;
		// Must run before the switch, because the Deezer cases below index into the children that
		// setViews has just created.
		setLayoutItems(nLayoutType);
		// Resets a tablet view that an earlier OPTIONBAR_NONE call hid; only that case hides it
		// again.
		if(ClassCommon.isTablet) setVisibility(View.VISIBLE);

		switch (nLayoutType) {
		// Type 0 still builds its four popup buttons but turns the tablet bar off; mBtnType keeps
		// its previous value, so on a first call the -1 checks further down turn it into BTN_MENU.
		case 0:
			this.m_bOptionBarVisible = false;
			break;
		// On phones only the options button is dropped and processing continues. On tablets the
		// whole bar is hidden and the method returns before registerEvent, so no listeners are
		// attached for this type.
		case OPTIONBAR_NONE:
			if(!ClassCommon.isTablet) {
				this.mbOptionVisible = false;
			} else {
				setVisibility(View.INVISIBLE);
				ImageButton tmpButton = (ImageButton) findViewById(R.id.ibtn_menu);
				tmpButton.setVisibility(INVISIBLE);
				return;
			}
			break;
		// mBtnType is set explicitly here, so a type left over from an earlier call cannot carry
		// into these empty layouts.
		case OPTIONBAR_NONE_MENU:
			this.mbOptionVisible = false;
			this.m_bOptionBarVisible = false;
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_NONE_GOBACK:
			this.mbOptionVisible = false;
			this.m_bOptionBarVisible = false;
			this.mBtnType = CustomSNP2OptionBar.BTN_GOBACK;
			break;

		case OPTIONBAR_MYMUSIC2:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_PANDORA:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_MYMUSIC:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_RAHPSODY_1:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_RAHPSODY_2:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_RAHPSODY_3:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_RAHPSODY_4:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_RAHPSODY_5:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_SIRIUS_XM_FILTER:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		// setArtistListOptions and setAlbumListOptions pick by child index which of the two
		// alternative buttons shows: true shows add-to-library, false shows remove-from-library.
		case OPTIONBAR_DEEZER_ARTIST:
			setArtistListOptions(true);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_ARTIST_REMOVE_LIB:
			setArtistListOptions(false);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_ALBUMS:
			setAlbumListOptions(true);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_ALBUMS_REMOVE_LIB:
			setAlbumListOptions(false);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_FAVORITES_TRACK:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_PLAYLIST_TRACK_REMOVE_ABLE:
			// Both playlist-track types build the same two buttons; the flag only switches the
			// remove-track button between its enabled and disabled states.
			setPlayListTackListOption(true);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_PLAYLIST_TRACK:
			setPlayListTackListOption(false);
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_FAVORITES_TRACK_DISABLE:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_PLAYLIST_DISABLE:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_PLAYLIST:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		case OPTIONBAR_DEEZER_LIBRARY_ALBUMS:					
		case OPTIONBAR_DEEZER_LIBRARY_ALBUMS_DISABLE:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_LIBRARY_ARTIST:
		case OPTIONBAR_DEEZER_LIBRARY_ARTIST_DISABLE:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;
		case OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION:
		case OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION_DISABLE:
			this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
			break;

		// Types with no case here, including the numeric layouts 2 to 10, keep the current
		// mBtnType and turn the phone options button off.
		default:
			this.mbOptionVisible = false;
			break;
		}

		// registerEvent reads mbOptionVisible, so it must run after the switch has settled that
		// flag; if a required view is missing it returns false and nothing below runs.
		if(!registerEvent()) return ;
		
		// The music-menu flag overrides every type chosen in the switch, including BTN_GOBACK.
		if (bMusicMenu)
			this.mBtnType = CustomSNP2OptionBar.BTN_SERVICE_TOP;

		// Only phones have an options button. registerEvent already set it up, and this block
		// repeats that work and picks the blank image for the current orientation.
		if(!ClassCommon.isTablet) {
			ImageButton tmpButton = (ImageButton) findViewById(R.id.ibtn_options);
			if (mbOptionVisible) {
				tmpButton.setImageResource(R.drawable.sysui_control_options_normal);
				tmpButton.setVisibility(View.VISIBLE);
			}
			else if (mbOptionVisible == false) {
				if (ClassCommon.isLandscape(context)) {
					tmpButton.setImageResource(R.drawable.button_blank_normal_l_p);
					tmpButton.setVisibility(View.INVISIBLE);
				} else {
					tmpButton.setImageResource(R.drawable.control_blank_normal_l_p);
					tmpButton.setVisibility(View.VISIBLE);
				}
				// Clears the listener registerEvent attached, so tapping the blank slot cannot
				// open the popup.
				tmpButton.setOnTouchListener(null);
			}

			// Still -1 only when the switch never assigned a type and no earlier call did.
			// Example: a first call with type 0 and bMusicMenu false arrives here with -1 and ends
			// with BTN_MENU.
			if(this.mBtnType == -1) {
				this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
				tmpButton.setOnTouchListener(null);
			}
		} else {
			if(this.mBtnType == -1)
				this.mBtnType = CustomSNP2OptionBar.BTN_MENU;
		}
		
		// Button type is applied last so it can override visibilities set above; for example,
		// BTN_GOBACK hides the options button on phones again.
		setButtonType(this.mBtnType);
		setOptionBarVisible(m_bOptionBarVisible);	

	}
	
	
	/**
	 * Only the tablet shows the icon row inline. In landscape it is always visible; in portrait it
	 * follows show, and INVISIBLE keeps its space in the layout. Example: type 0 in portrait
	 * passes false, so the row stays laid out but is not drawn.
	 */
	private void setOptionBarVisible(boolean show) {
		if (!ClassCommon.isTablet) return;
		
		LinearLayout ll_optionbar = (LinearLayout) findViewById(R.id.ll_optionbar);
		if ((!show) && (!ClassCommon.isLandscape(context))) {
			ll_optionbar.setVisibility(INVISIBLE);
		} else if ((show) && (!ClassCommon.isLandscape(context))) {
			ll_optionbar.setVisibility(VISIBLE);
		} else if(ClassCommon.isLandscape(context)) {
			ll_optionbar.setVisibility(VISIBLE);
		} 
	}
	

	/**
	 * Background Button - OnTouch Listener Register
	 * @return
	 */
	private boolean registerEvent(){
		// Every findViewById result is used without a null check, so a layout missing one of these
		// ids throws; the catch turns that into a false return, which both setLayout overloads
		// treat as a stop.
		try {
			ImageButton tmpButton = (ImageButton) findViewById(R.id.ibtn_menu);
			tmpButton.setOnTouchListener(this);

			tmpButton = (ImageButton) findViewById(R.id.ibtn_go_back);
			tmpButton.setOnTouchListener(this);

			tmpButton = (ImageButton) findViewById(R.id.ibtn_delete);
			tmpButton.setOnTouchListener(this);

			tmpButton = (ImageButton) findViewById(R.id.ibtn_done);
			tmpButton.setOnTouchListener(this);
			
			// Tablet layouts have no options button, so registration ends here for them.
			if (ClassCommon.isTablet)
				return true;
			
			tmpButton = (ImageButton) findViewById(R.id.ibtn_options);
			tmpButton.setOnTouchListener(this);

			/* Control Bar의 Menu 버튼의 Visibility(for Application Mode) */
			if(ClassCommon.isLandscape(context) && CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON == true) {
				// Hides the spacer together with the menu button so the remaining buttons close
				// the gap.
				TextView tv_emptyspace = (TextView) findViewById(R.id.tv_emptyspace);
				tv_emptyspace.setVisibility(View.GONE);

				tmpButton = (ImageButton) findViewById(R.id.ibtn_menu);
				tmpButton.setVisibility(View.GONE);
			}

			// Options enabled: the button is forced visible with its normal image, which also
			// undoes any blank image set by setBlankBtnFirst.
			if(this.mbOptionVisible == true) {
				tmpButton = (ImageButton) findViewById(R.id.ibtn_options);
				tmpButton.setVisibility(View.VISIBLE);

				DBParser.CJYLogMsg("1222 " + mbOptionVisible);

				tmpButton.setImageResource(R.drawable.sysui_control_options_normal);
			} else {
				// Options disabled: the button keeps whatever image it had but gets no listener,
				// undoing the registration a few lines up.
				tmpButton = (ImageButton) findViewById(R.id.ibtn_options);
				tmpButton.setOnTouchListener(null);
			}
		} catch (Exception e) {
			// Any failure above, usually a missing view, makes this method return false.
			e.printStackTrace();		
			return false;
		}
		return true;
	}


	/**
	 * control 버튼 이미지를 눌렸을 때 PopupWindow를 오픈하고 기능 수행
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The action is read once, but several branches below still call getAction again; both
		// forms give the same value.
		int action = event.getAction();
		// Every view registered with this listener is an ImageButton, and the cast depends on
		// that.
		ImageButton button = (ImageButton)v;
		DBParser.CJYLogMsg("event = " + event.getAction());

		int id = v.getId();
		// The popup toggles on ACTION_DOWN rather than ACTION_UP, so a single press opens or
		// closes it before the finger lifts.
		if (id == R.id.ibtn_options) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Decides by the static isShow, so a popup opened by another instance also counts
				// as open here.
				if(isShow) {
				    closeCtrlBarPopup(true);
				} else
				    openCtrlBarPopup(v);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

			}

		} else if (id == R.id.ibtn_menu) {
			// Pressed and normal images follow mBtnType, so a BTN_SERVICE_TOP bar keeps its
			// music-menu artwork through the press.
			if (MotionEvent.ACTION_DOWN == action) {
				if( this.mBtnType == BTN_SERVICE_TOP) {
					button.setImageResource(R.drawable.sysui_contro_musicmenu_press);
				} else {
					button.setImageResource(R.drawable.sysui_control_menu_press);
				}
			} else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action){
				if( this.mBtnType == BTN_SERVICE_TOP) {
					button.setImageResource(R.drawable.sysui_contro_musicmenu_normal);					
				} else {
					button.setImageResource(R.drawable.sysui_control_menu_normal);
				}

				// The menu button stops listening after one completed tap, so repeated taps are
				// ignored until registerEvent reattaches the listener, which onWindowFocusChanged
				// does when focus returns.
				if (MotionEvent.ACTION_UP == action) button.setOnTouchListener(null);
			}
		} else if (id == R.id.ibtn_done) {
			// The landscape, tablet and phone branches set the same images for the done and delete
			// buttons.
			if(ClassCommon.isLandscape(context)){
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_done_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_done_normal);
				}
			} else if(ClassCommon.isTablet) {
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_done_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_done_normal);
				}
			}
			else {
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_done_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_done_normal);
				}
			}
		} else if (id == R.id.ibtn_delete) {
			if(ClassCommon.isLandscape(context)){
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_delete_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_delete_normal);
				}
			} else if(ClassCommon.isTablet) {
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_delete_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_delete_normal);
				}
			}
			else {
				if(action == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.sysui_control_delete_press);
				}
				else if(MotionEvent.ACTION_UP == action){
					button.setImageResource(R.drawable.sysui_control_delete_normal);
				}
			}
		} else if (id == R.id.ibtn_go_back) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.sysui_control_goback_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.sysui_control_goback_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_create_station) {

			// Popup buttons are matched by R.integer values because setViews assigns each button's
			// view id from layoutItem.itemId.
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_createstation_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_createstation_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_bookmark) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_bookmark_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_bookmark_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_more_options
				|| id == R.integer.img_btn_ctrl_more_options_1) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_moreoptions_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_moreoptions_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_create_new_playlist
				|| id == R.integer.img_btn_ctrl_create_new_playlist_1) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_newplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_newplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_2) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_3) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_4) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_5) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_6) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_fav_7) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_2) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_3) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_4) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_5) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_6) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_playlist_7) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_lib) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addtolibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addtolibrary_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_lib_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addtolibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addtolibrary_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_lib_2) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addtolibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addtolibrary_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_to_lib_3) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addtodlibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addtodlibrary_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_add_albums_to_lib) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addalbumtolibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addalbumtolibrary_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_more_artist
				|| id == R.integer.img_btn_ctrl_more_artist_1
				|| id == R.integer.img_btn_ctrl_more_artist_2
				|| id == R.integer.img_btn_ctrl_more_artist_3
				|| id == R.integer.img_btn_ctrl_more_artist_4) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_morethisartist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_morethisartist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_remove_playlist
				|| id == R.integer.img_btn_ctrl_remove_playlist_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removeplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removeplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_filter) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_filter_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_filter_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_added_to_fav) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addedfav_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addedfav_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_station_info) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_stationinfo_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_stationinfo_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_similar_stations) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_similarstation_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_similarstation_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_new_station) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_newstation_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_newstation_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_sort_by_date) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.control_bar_sort_date_press);
			}
			else if(MotionEvent.ACTION_CANCEL == action){
				button.setImageResource(R.drawable.control_bar_sort_date_normal);
			}

			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.control_bar_sort_date_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_sort_a_z) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_sortname_press);
			}
			else if(MotionEvent.ACTION_CANCEL == action){
				button.setImageResource(R.drawable.controlbar_sortname_normal);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_sortname_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_delete_stations) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_deletestations_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_deletestations_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_reorder_list) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.control_bar_reorder_list_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.control_bar_reorder_list_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_delete_tracks) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_deletetracks_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_deletetracks_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_rename_playlist) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_renameplaylist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_renameplaylist_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_vtuner_fav) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_vtunerfavorites_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_vtunerfavorites_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_vtuner_fav_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_vtunerfavorites_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_vtunerfavorites_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_channel_info) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_channelinfo_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_channelinfo_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_show_info) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_showinfo_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_showinfo_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_siriusxm_fav) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_siriusxmfavorites_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_siriusxmfavorites_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_siriusxm_fav_1) {

			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_siriusxmfavorites_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_siriusxmfavorites_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_remove_artist) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removeartist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removeartist_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_remove_album) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removealbum_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removealbum_normal);
			}

		} else if (id == R.integer.img_btn_ctrl_fling) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_fling_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_fling_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_artist_page) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_artistpage_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_artistpage_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_remove_track
				|| id == R.integer.img_btn_ctrl_remove_track_1) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removetrack_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removetrack_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_lib_remove_albums) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removealbum_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removealbum_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_lib_remove_artist) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removeartist_dez_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removeartist_dez_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_lib_remove_station) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removestation_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removestation_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_add_artist_to_library) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_addartist_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_addartist_normal);
			}
		} else if (id == R.integer.img_btn_ctrl_remove_artist_to_library
				|| id == R.integer.img_btn_ctrl_remove_albums_to_lib) {
			if(action == MotionEvent.ACTION_DOWN) {
				button.setImageResource(R.drawable.controlbar_removefromlibrary_press);
			}
			else if(MotionEvent.ACTION_UP == action){
				button.setImageResource(R.drawable.controlbar_removefromlibrary_normal);
			}
		}

		// Lifting a finger from any other button while the popup is open closes it 500 ms later
		// through mHandler, which gives the pressed image time to show before the popup goes away.
		if (v.getId() != R.id.ibtn_options && MotionEvent.ACTION_UP == action) {
			if(isShow) 
				mHandler.sendEmptyMessageDelayed(1, 500);
		}

		((BaseActivity)context).onTouch(v, event);

		// Each event has already been forwarded to BaseActivity.onTouch above. Returning true only
		// for ACTION_UP leaves down, move and cancel events unconsumed for the rest of the touch
		// pipeline.
		if(MotionEvent.ACTION_UP == action)
			return true;
		else
			return false;
	}

	/**
	 * OptionBar Background Button 모양 바꾸어주기 
	 */
	public void setButtonType(int btnType){

		// All five buttons are used without null checks, so this method needs a layout that
		// defines every one of these ids.
		ImageButton ib_menu = (ImageButton) findViewById(R.id.ibtn_menu);
		ImageButton ib_done = (ImageButton) findViewById(R.id.ibtn_done);
		ImageButton ib_delete = (ImageButton) findViewById(R.id.ibtn_delete);
		ImageButton ib_goback = (ImageButton) findViewById(R.id.ibtn_go_back);
		ImageButton ib_option = (ImageButton) findViewById(R.id.ibtn_options);
		// Hides the four fixed buttons first so that at most one of them ends up visible.
		ib_menu.setVisibility(View.GONE);
		ib_done.setVisibility(View.GONE);
		ib_delete.setVisibility(View.GONE);
		ib_goback.setVisibility(View.GONE);
		// On phones OPTIONBAR_NONE leaves all four fixed buttons hidden in landscape. In portrait
		// it shows blank options and menu buttons with no listeners attached.
		if(this.mLayoutType == OPTIONBAR_NONE && !ClassCommon.isTablet) {
			if(ClassCommon.isLandscape(context)) {
				return;
			} else {
				setBlankBtnFirst();
				setBlankBtnSecend();
				ib_option.setVisibility(View.VISIBLE);
				ib_menu.setVisibility(View.VISIBLE);
				return;				
			}
		}

		// The argument counts only while mBtnType is still -1; otherwise the stored type wins,
		// which is why both setLayout overloads assign mBtnType before calling this.
		if(this.mBtnType == -1) 
			this.mBtnType = btnType;
		// Any mBtnType value without a case leaves all four fixed buttons hidden.
		switch(this.mBtnType){
		case BTN_MENU:
			ib_menu.setVisibility(View.VISIBLE);
			ib_menu.setImageResource(R.drawable.sysui_control_menu_normal);

			break;
		case BTN_DONE:
			ib_done.setVisibility(View.VISIBLE);
			break;
		case BTN_DELETE:
			ib_delete.setVisibility(View.VISIBLE);
			break;
		case BTN_GOBACK:
			ib_goback.setVisibility(View.VISIBLE);
			// On phones go-back replaces the options button. In portrait the menu slot stays
			// visible, but setBlankBtnSecend below blanks it and removes its listener.
			if(!ClassCommon.isTablet) {
				ib_option.setVisibility(View.GONE);
				if (!ClassCommon.isLandscape(context))
					ib_menu.setVisibility(View.VISIBLE);
			}

			setBlankBtnSecend();

			break;	
		// Shows the same menu button as BTN_MENU but with the music-menu image, which onTouch also
		// keeps during a press.
		case BTN_SERVICE_TOP:
			ib_menu.setVisibility(View.VISIBLE);
			ib_menu.setImageResource(R.drawable.sysui_contro_musicmenu_normal);

			break;				
		// Matches only if mBtnType holds the layout constant 100; the menu button then keeps its
		// space but is not drawn.
		case OPTIONBAR_NONE:
			ib_menu.setVisibility(View.INVISIBLE);
			break;
		}
	}


	/**
	 * 세로 모드 - Control Icon PopupWindow 생성
	 * @param pxHeight
	 */
	public void createCtrlBarPopup(int pxHeight) {
		// Tablets show the icons inline, so no popup is built for them.
		if (ClassCommon.isTablet) return;
		
		final ImageButton tmpButton = (ImageButton)findViewById(R.id.ibtn_options);
		// Sizes and position come from the options button's current on-screen bounds, so they are
		// only meaningful once that button has been laid out.
		if (tmpButton == null) return ;

		int[] location = new int[2];
		tmpButton.getLocationOnScreen(location); 

		Rect rFullFrame = new Rect();
		rFullFrame.left = location[0];
		rFullFrame.top = location[1];
		rFullFrame.right = location[0] + tmpButton.getWidth();
		rFullFrame.bottom = location[1] + tmpButton.getHeight();

		// Popup height scales with the button at a 171:83 ratio; a 100 px button gives 100 * 171 /
		// 83 = 206 px with integer division.
		int nHeight = (tmpButton.getHeight() * 171 / 83);
		// Width is 81/85 of the first value from ClassCommon.getDisplayMetrice(); for 1080 that is
		// 87480 / 85 = 1029 px.
		int nWidth = (ClassCommon.getDisplayMetrice()[0] * 81 / 85);

		// The popup's bottom edge meets the button's top edge, so it opens directly above the bar.
		this.pwYPos = ((rFullFrame.top - nHeight));
		// Left offset of 2/85 of the same value; for 1080 it is 25 px, so a 1029 px popup ends at
		// 1054 and leaves 26 px on the right, nearly centred.
		this.pwXPos = ClassCommon.getDisplayMetrice()[0] * 2 / 85;
		// Reusing the existing PopupWindow keeps a single instance; only content and size are
		// refreshed, which covers size changes after rotation.
		if(this.pwCtrlBar == null)
			this.pwCtrlBar = new PopupWindow(this.vCtrlBar, nWidth, nHeight); 
		else {
			this.pwCtrlBar.setContentView(this.vCtrlBar);
			this.pwCtrlBar.setWidth(nWidth);
			this.pwCtrlBar.setHeight(nHeight);
		}
		this.pwCtrlBar.setAnimationStyle(R.style.AnimationOptionsPopup);
		this.pwCtrlBar.setTouchable(true);
		// PopupWindow needs a non-null background before it reacts to outside touches and
		// dismissal, so an empty BitmapDrawable is set.
		this.pwCtrlBar.setBackgroundDrawable(new BitmapDrawable());

		// The interceptor is installed only in portrait; createCtrlBarPopupLand leaves an earlier
		// interceptor in place when it reuses the same PopupWindow.
		this.pwCtrlBar.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Outside touches are consumed here and do not reach the popup.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}
				if( event.getAction() == MotionEvent.ACTION_DOWN){

					// Each touch inside an open popup restarts the 10-second auto-close countdown.
					// A cancelled Timer cannot be rescheduled, so a new one is created. With no
					// countdown running (mTimer null), nothing is started.
					if (mTimer != null) {
						TimerTask tTask = new TimerTask() {
							@Override
							public void run() {
								mHandler.sendEmptyMessage(1);
							}
						};
						mTimer.cancel();
						mTimer = new Timer();
						mTimer.schedule(tTask, 10000L);
					}
				}
				// Returning false lets the touch reach the popup's buttons and their onTouch
				// handling.
				return false;
			}
		});			

	}

	/**
	 * 가로 모드 - Control Icon PopupWindow 생성
	 * @param pxHeight
	 * @param pxWidth
	 */
	public void createCtrlBarPopupLand(int pxHeight, int pxWidth) {
		// Landscape counterpart of createCtrlBarPopup: it uses a different aspect ratio, the
		// second metric value for width, and a horizontal position beside the options button.
		if (ClassCommon.isTablet) return;
		
		int subHeight = 0;
		final ImageButton tmpButton = (ImageButton)findViewById(R.id.ibtn_options);
		if (tmpButton == null) return ;

		int[] location = new int[2];
		tmpButton.getLocationOnScreen(location); 

		Rect rFullFrame = new Rect();
		rFullFrame.left = location[0];
		rFullFrame.top = location[1];
		rFullFrame.right = location[0] + tmpButton.getWidth();
		rFullFrame.bottom = location[1] + tmpButton.getHeight();

		// Height is 171/114 of the button height; a 114 px button gives exactly 171 px.
		int nHeight = (tmpButton.getHeight() * 171 / 114);
		int nWidth = (ClassCommon.getDisplayMetrice()[1] * 81 / 85);

		subHeight = 35;


		// The popup is raised by 35/171 of its own height above the button's top; with nHeight 171
		// that is top - 35.
		this.pwYPos = (rFullFrame.top - (nHeight * subHeight / 171));
		// With the menu button hidden, the options button is at the edge of the row, so the popup
		// opens to its right.
		if(CustomSNP2OptionBar.CTRL_HIDEMENUBUTTON == true)
		    this.pwXPos = rFullFrame.right;
		else {
			this.pwXPos = (rFullFrame.left - nWidth);

			// Otherwise it opens to the left of the button. If that would start off-screen, for
			// example a 1000 px popup beside a button at x=600 giving -400, it falls back to the
			// button's right edge.
			if(this.pwXPos < 0)
				this.pwXPos = rFullFrame.right;
		}
		// Same reuse rule as the portrait builder: one PopupWindow, with content and size
		// refreshed on each call.
		if(this.pwCtrlBar == null)
			this.pwCtrlBar = new PopupWindow(this.vCtrlBar, nWidth, nHeight); 
		else {
			this.pwCtrlBar.setContentView(this.vCtrlBar);
			this.pwCtrlBar.setWidth(nWidth);
			this.pwCtrlBar.setHeight(nHeight);
		}
		this.pwCtrlBar.setAnimationStyle(R.style.AnimationOptionsPopup);
		this.pwCtrlBar.setTouchable(true);
		this.pwCtrlBar.setBackgroundDrawable(new BitmapDrawable());
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Any change of window focus closes the popup and cancels its countdown, and regaining
		// focus reattaches the button listeners, including the one the menu button drops after a
		// tap.
		closeCtrlBarPopup();

		if (hasWindowFocus)
			registerEvent();

		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Control PopupWindow 종료
	 */
	public void closeCtrlBarPopup() {
		// Tablets have no popup, so there is nothing to close.
		if (ClassCommon.isTablet) return;
		
		// All steps share one try, so an exception at any step skips the steps after it without
		// notice, for example dismiss when no popup has been built yet.
		try{
			// Drops any pending delayed close so it cannot fire after this explicit close.
			mHandler.removeMessages(1);
			pwCtrlBar.dismiss();

			if (mTimer != null){
				mTimer.cancel();
				mTimer = null;
			}
			// Finishes through the boolean overload, which clears isShow and restores the options
			// button image.
			closeCtrlBarPopup(false);
		}catch(Exception e) {
		}
	}

	/**
	 * Control PopupWindow를 띄우고 10초 후 닫히도록 타이머를 동작 시켜준다
	 */
	public void openCtrlBarPopup(View v) {
		// Phones only; on tablets the icons are always inline.
		if (ClassCommon.isTablet) { 
			return;
		}
		
		// Set before the popup is shown, so a failure in showAtLocation still leaves the bar
		// treated as open until a close runs.
		CustomSNP2OptionBar.isShow = true;

		// Screen size is read from the default display and passed to the builders; the builders
		// size the popup from the options button and ClassCommon.getDisplayMetrice().
		DisplayMetrics  dm  = new DisplayMetrics();
		WindowManager   m   = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display         d   = m.getDefaultDisplay();
		d.getMetrics(dm);
		int scrHeightPx     = dm.heightPixels;
		int scrWidthPx      = dm.widthPixels;		

		// The builder is picked by orientation on every open, so the popup is resized and
		// repositioned after each rotation.
		if(ClassCommon.isLandscape(context)) //가로모드
			createCtrlBarPopupLand(scrHeightPx, scrWidthPx);
		else //세로 모드
			createCtrlBarPopup(scrHeightPx);

		ImageButton options_btn = (ImageButton) findViewById(R.id.ibtn_options);
		// Shows the pressed options image while the popup is open; closeCtrlBarPopup(true)
		// restores the normal one.
		options_btn.setImageResource(R.drawable.sysui_control_options_press);
		try {
			// v is the tapped options button and serves as the window anchor; pwXPos and pwYPos
			// are absolute screen coordinates because NO_GRAVITY is used.
			pwCtrlBar.showAtLocation(v, Gravity.NO_GRAVITY,  pwXPos, pwYPos);
			// After 10 seconds the timer thread posts message 1, and mHandler then closes the
			// popup on its own thread. The portrait touch interceptor pushes this deadline back on
			// each touch.
			TimerTask tTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			};
			mTimer = new Timer();
			mTimer.schedule(tTask, 10000L);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Control PopupWindow Closing 후 Option Background 버튼 이미지 변경
	 */
	public void closeCtrlBarPopup(boolean bCheckMenuPress) {
		// Tablets have no popup, so there is nothing to close.
		if (ClassCommon.isTablet) return;

		// Cleared first, so the next options tap opens the popup even if a later step fails.
		CustomSNP2OptionBar.isShow = false;
		try{
			// When no popup exists yet, one is built so that later code has a PopupWindow to work
			// with; building it does not show it.
			if(this.pwCtrlBar == null) {				
				DisplayMetrics  dm  = new DisplayMetrics();
				WindowManager   m   = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
				Display         d   = m.getDefaultDisplay();
				d.getMetrics(dm);
				int scrHeightPx     = dm.heightPixels;
				int scrWidthPx      = dm.widthPixels;		

				if(ClassCommon.isLandscape(context)) //가로모드
					createCtrlBarPopupLand(scrHeightPx, scrWidthPx);
				else //세로 모드
					createCtrlBarPopup(scrHeightPx);
			}
			// When the options button is off, the method returns here, before the image reset and
			// the dismiss below.
			if(this.mbOptionVisible == false)  return ;

			ImageButton options_btn = (ImageButton) findViewById(R.id.ibtn_options);

			/* 현재 이미지가 normal 이미지와 같으면 normal 이미지로 다시 설정 */
			Drawable dSrc = options_btn.getDrawable();
			// Both drawables are cast to BitmapDrawable; any other drawable type throws, and the
			// catch below then ends the method, skipping the dismiss.
			Drawable dDst = context.getResources().getDrawable(R.drawable.sysui_control_options_normal);
			if(((BitmapDrawable)dSrc).getBitmap().equals(((BitmapDrawable)dDst).getBitmap()))
			{
				options_btn.setImageResource(R.drawable.sysui_control_options_normal);
			}

			// Callers pass true when the options image must be reset: a toggle tap, the 10-second
			// auto-close and the 500 ms close after another button's ACTION_UP.
			if(bCheckMenuPress) {
				options_btn.setImageResource(R.drawable.sysui_control_options_normal);
			}

			// Dismisses only a showing popup and stops the countdown with it, so calling this when
			// already closed only updates the flag and the image.
			if (pwCtrlBar != null && pwCtrlBar.isShowing()) {
				this.pwCtrlBar.dismiss();
				if (mTimer != null){
					mTimer.cancel();
					mTimer = null;
				}
			}
		}catch(Exception e) {
		}
	}

	/**
	 * Option 버튼을 빈 버튼으로 설정하고 Touch Listener 해제
	 */
	public void setBlankBtnFirst() {
		// Phones only. In landscape the options slot is hidden, and in portrait it shows a blank
		// image. In both cases it stops reacting to touches.
		if (ClassCommon.isTablet) return;
		
		ImageButton options_btn = (ImageButton) findViewById(R.id.ibtn_options);
		if(ClassCommon.isLandscape(context))
		{
			options_btn.setImageResource(R.drawable.button_blank_normal_l_p);				
			options_btn.setVisibility(View.INVISIBLE);
		}
		else{
			options_btn.setImageResource(R.drawable.control_blank_normal_l_p);			

		}
		// Removing the listener means a tap on the blank slot cannot open the popup until
		// registerEvent attaches it again.
		options_btn.setOnTouchListener(null);
	}

	/**
	 * Menu 버튼을 빈 버튼으로 설정하고 Touch Listener 해제
	 */
	public void setBlankBtnSecend() {
		// Phones only. In landscape the menu button keeps its image, but both orientations lose
		// the listener.
		if (ClassCommon.isTablet) return;
		
		ImageButton options_btn = (ImageButton) findViewById(R.id.ibtn_menu);

		if(! ClassCommon.isLandscape(context))
		{
			options_btn.setImageResource(R.drawable.control_blank_normal_l_p);						
		}

		options_btn.setOnTouchListener(null);
	}

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs this
	 * view. Messages posted from the Timer thread are therefore handled there, where the view can
	 * be changed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the popup and resets the options image; message 1 is the only
			// kind this class sends.
			CustomSNP2OptionBar.this.closeCtrlBarPopup(true);			
		}			
	};

	/**
	 * Stops any pending countdown and closes the popup without forcing the options image back to
	 * normal.
	 */
	public void finishTimer() {
		if (this.mTimer != null) this.mTimer.cancel();	
		this.closeCtrlBarPopup(false);
	}	

	/**
	 * One popup button description, which setLayoutItems creates and setViews turns into an
	 * ImageButton.
	 */
	class layoutItem {
		/**
		 * Becomes the button's view id in setViews; onTouch matches these values to choose the
		 * pressed and normal images.
		 */
		public int itemId = -1;
		public int itemDrawableId = -1;
		/**
		 * Only changes spacing in setViews; for the first or second entry it drops or resizes the
		 * spacer next to it, so two alternative buttons can sit in one slot while
		 * setArtistListOptions or setAlbumListOptions hides one of them.
		 */
		public boolean itemGone = false;
		/**
		 * False leaves the button without a listener, so its disabled image never changes and taps
		 * are not forwarded to the activity.
		 */
		public boolean itemTouchAble = true;
	}


	/**
	 * Always ends by calling setViews, so every call rebuilds the icon row from scratch. Types
	 * with no case, or with an empty case such as OPTIONBAR_NONE, produce an empty list and leave
	 * the row empty.
	 */
	public void setLayoutItems(int nLayoutType) {
		ArrayList<layoutItem> vArrList = new ArrayList<layoutItem>();
		layoutItem tmpItem; 

		// List order decides screen order: setViews adds the last entry first, so entry 0 ends up
		// at the end of the row.
		switch (nLayoutType) {
		case 0:
			// Each loop creates exactly one item per index, so the loop bound is the number of
			// buttons; setViews handles only 1 to 4.
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_options;
					tmpItem.itemDrawableId = R.drawable.controlbar_moreoptions_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_fling;
					tmpItem.itemDrawableId = R.drawable.controlbar_fling_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_added_to_fav;
					tmpItem.itemDrawableId = R.drawable.controlbar_addedfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 2:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_artist;
					tmpItem.itemDrawableId = R.drawable.controlbar_morethisartist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_lib;
					tmpItem.itemDrawableId = R.drawable.controlbar_addtolibrary_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 3:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_artist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_morethisartist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_lib_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_addtolibrary_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_2;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 4:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_options_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_moreoptions_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_bookmark;
					tmpItem.itemDrawableId = R.drawable.controlbar_bookmark_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_create_station;
					tmpItem.itemDrawableId = R.drawable.controlbar_createstation_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_5;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 5:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_siriusxm_fav;
					tmpItem.itemDrawableId = R.drawable.controlbar_siriusxmfavorites_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_channel_info;
					tmpItem.itemDrawableId = R.drawable.controlbar_channelinfo_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 6:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_siriusxm_fav_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_siriusxmfavorites_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_show_info;
					tmpItem.itemDrawableId = R.drawable.controlbar_showinfo_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_invisible;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_disabled;
					// This favourite button is shown disabled and never gets a listener.
					tmpItem.itemTouchAble = false;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 7:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_vtuner_fav;
					tmpItem.itemDrawableId = R.drawable.controlbar_vtunerfavorites_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_similar_stations;
					tmpItem.itemDrawableId = R.drawable.controlbar_similarstation_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_station_info;
					tmpItem.itemDrawableId = R.drawable.controlbar_stationinfo_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_2;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 8:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_vtuner_fav_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_vtunerfavorites_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_3;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 9:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_artist_page;
					tmpItem.itemDrawableId = R.drawable.controlbar_artistpage_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_6;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_lib_3;
					tmpItem.itemDrawableId = R.drawable.controlbar_addtodlibrary_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_6;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_disabled;
					tmpItem.itemTouchAble = false;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case 10:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_artist_page;
					tmpItem.itemDrawableId = R.drawable.controlbar_artistpage_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_6;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_lib_3;
					tmpItem.itemDrawableId = R.drawable.controlbar_addtodlibrary_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_6;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		// The three empty layout types still call setViews with an empty list, which clears
		// buttons left by the previous layout.
		case OPTIONBAR_NONE:
			break;
		case OPTIONBAR_NONE_MENU:
			break;
		case OPTIONBAR_NONE_GOBACK:
			break;

		// Same four buttons as OPTIONBAR_MYMUSIC, but the first three are disabled and not
		// touchable, so only add-to-favourites can be tapped.
		case OPTIONBAR_MYMUSIC2:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_rename_playlist;
					tmpItem.itemDrawableId = R.drawable.controlbar_renameplaylist_disabled;
					tmpItem.itemTouchAble = false;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_reorder_list;
					tmpItem.itemDrawableId = R.drawable.control_bar_reorder_list_disabled;
					tmpItem.itemTouchAble = false;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_delete_tracks;
					tmpItem.itemDrawableId = R.drawable.controlbar_deletetracks_disabled;
					tmpItem.itemTouchAble = false;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_4;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_PANDORA:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_delete_stations;
					tmpItem.itemDrawableId = R.drawable.controlbar_deletestations_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_sort_a_z;
					tmpItem.itemDrawableId = R.drawable.controlbar_sortname_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_sort_by_date;
					tmpItem.itemDrawableId = R.drawable.control_bar_sort_date_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_new_station;
					tmpItem.itemDrawableId = R.drawable.controlbar_newstation_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;
		case OPTIONBAR_MYMUSIC:
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_rename_playlist;
					tmpItem.itemDrawableId = R.drawable.controlbar_renameplaylist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_reorder_list;
					tmpItem.itemDrawableId = R.drawable.control_bar_reorder_list_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_delete_tracks;
					tmpItem.itemDrawableId = R.drawable.controlbar_deletetracks_normal;
					break;
				case 3:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_4;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;
		case OPTIONBAR_RAHPSODY_1:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_create_new_playlist;
					tmpItem.itemDrawableId = R.drawable.controlbar_newplaylist_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_RAHPSODY_2:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_playlist;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeplaylist_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_RAHPSODY_3:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_artist_2;
					tmpItem.itemDrawableId = R.drawable.controlbar_morethisartist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_lib_2;
					tmpItem.itemDrawableId = R.drawable.controlbar_addtolibrary_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_3;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_RAHPSODY_4:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_artist_3;
					tmpItem.itemDrawableId = R.drawable.controlbar_morethisartist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_artist;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeartist_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_4;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_RAHPSODY_5:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_more_artist_4;
					tmpItem.itemDrawableId = R.drawable.controlbar_morethisartist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_album;
					tmpItem.itemDrawableId = R.drawable.controlbar_removealbum_normal;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_5;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;
		case OPTIONBAR_SIRIUS_XM_FILTER:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_filter;
					tmpItem.itemDrawableId = R.drawable.controlbar_filter_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;	
		case OPTIONBAR_DEEZER_ARTIST:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_artist_to_library;
					tmpItem.itemDrawableId = R.drawable.controlbar_removefromlibrary_normal;
					tmpItem.itemGone = true;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_artist_to_library;
					tmpItem.itemDrawableId = R.drawable.controlbar_addartist_normal;
					tmpItem.itemGone = true;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;			

		case OPTIONBAR_DEEZER_ARTIST_REMOVE_LIB:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_artist_to_library;
					tmpItem.itemDrawableId = R.drawable.controlbar_removefromlibrary_normal;
					tmpItem.itemGone = true;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_artist_to_library;
					tmpItem.itemDrawableId = R.drawable.controlbar_addartist_normal;
					tmpItem.itemGone = true;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_DEEZER_ALBUMS:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_7;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_albums_to_lib;
					tmpItem.itemDrawableId = R.drawable.controlbar_removefromlibrary_normal;
					tmpItem.itemGone = true;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_albums_to_lib;
					tmpItem.itemDrawableId = R.drawable.controlbar_addalbumtolibrary_normal;
					tmpItem.itemGone = true;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;      

		case OPTIONBAR_DEEZER_ALBUMS_REMOVE_LIB:
			for (int nIndex = 0; nIndex < 3; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_playlist_7;
					tmpItem.itemDrawableId = R.drawable.controlbar_addplaylist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_albums_to_lib;
					tmpItem.itemDrawableId = R.drawable.controlbar_removefromlibrary_normal;
					tmpItem.itemGone = true;
					break;
				case 2:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_albums_to_lib;
					tmpItem.itemDrawableId = R.drawable.controlbar_addalbumtolibrary_normal;
					tmpItem.itemGone = true;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;      
		// A single item is added directly instead of through a one-pass loop; the result is the
		// same.
		case OPTIONBAR_DEEZER_FAVORITES_TRACK:
			tmpItem = new layoutItem();
			tmpItem.itemId = R.integer.img_btn_ctrl_remove_track;
			tmpItem.itemDrawableId = R.drawable.controlbar_removetrack_normal;
			vArrList.add(tmpItem);    	
			break;     

		case OPTIONBAR_DEEZER_FAVORITES_TRACK_DISABLE:
			tmpItem = new layoutItem();
			tmpItem.itemId = R.integer.img_btn_ctrl_remove_track;
			tmpItem.itemDrawableId = R.drawable.controlbar_removetrack_disabled;
			tmpItem.itemTouchAble = false;
			vArrList.add(tmpItem);    	
			break;      

		case OPTIONBAR_DEEZER_PLAYLIST:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_playlist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeplaylist_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_create_new_playlist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_newplaylist_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;  	

		case OPTIONBAR_DEEZER_PLAYLIST_DISABLE:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_playlist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeplaylist_disabled;
					tmpItem.itemTouchAble = false;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_create_new_playlist_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_newplaylist_disabled;
					tmpItem.itemTouchAble = false;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;  	

		case OPTIONBAR_DEEZER_PLAYLIST_TRACK:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_track_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_removetrack_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_7;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;    

		case OPTIONBAR_DEEZER_LIBRARY_ALBUMS_DISABLE:							
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_albums;
					tmpItem.itemDrawableId = R.drawable.controlbar_removealbum_disabled;
					tmpItem.itemTouchAble = false;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;  

		case OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION_DISABLE:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_station;
					tmpItem.itemDrawableId = R.drawable.controlbar_removestation_disabled;
					tmpItem.itemTouchAble = false;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_DEEZER_LIBRARY_ARTIST_DISABLE:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_artist;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeartist_disabled;
					tmpItem.itemTouchAble = false;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_DEEZER_PLAYLIST_TRACK_REMOVE_ABLE:
			for (int nIndex = 0; nIndex < 2; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_remove_track_1;
					tmpItem.itemDrawableId = R.drawable.controlbar_removetrack_normal;
					break;
				case 1:
					tmpItem.itemId = R.integer.img_btn_ctrl_add_to_fav_7;
					tmpItem.itemDrawableId = R.drawable.controlbar_addfav_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;    

		case OPTIONBAR_DEEZER_LIBRARY_ALBUMS:							
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_albums;
					tmpItem.itemDrawableId = R.drawable.controlbar_removealbum_normal;
					break;
				}	    		
				vArrList.add(tmpItem);
			}
			break;  

		case OPTIONBAR_DEEZER_LIBRARY_RADIO_STATION:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_station;
					tmpItem.itemDrawableId = R.drawable.controlbar_removestation_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;

		case OPTIONBAR_DEEZER_LIBRARY_ARTIST:
			for (int nIndex = 0; nIndex < 1; nIndex++) {
				tmpItem = new layoutItem();
				switch (nIndex) {
				case 0:
					tmpItem.itemId = R.integer.img_btn_ctrl_lib_remove_artist;
					tmpItem.itemDrawableId = R.drawable.controlbar_removeartist_normal;
					break;
				}
				vArrList.add(tmpItem);
			}
			break;		

		// Unknown types, including 1, fall through to setViews with an empty list.
		default:
			break;
		}

		setViews(vArrList);
	}

	/**
	 * Clears ll_optionbar and rebuilds it. Spacers and buttons alternate, starting and ending with
	 * a spacer, and buttons go in reverse list order. The setArtistListOptions family relies on
	 * this order when it reads children by index.
	 */
	public void setViews(ArrayList<layoutItem> arrItem) {
		// On phones this is the bar inside the detached popup content, and on tablets the bar
		// inside this view, since vCtrlBar is this view there.
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		llOptionBar.removeAllViews();

		// Edge-spacer weight depends on the button count. On phones, with no itemGone flags, the
		// weights always add up to 65: 4 items give 5*5 + 4*10, and 1 item gives 27.5*2 + 10.
		Float fEmptySpaceWeight = 0f;
		Float fButtonWeight = 0f;
		switch (arrItem.size()) {
		case 1:
			fEmptySpaceWeight = 27.5f;
			break;
		case 2:
			// When the first item is an alternative button (itemGone), the middle spacer is
			// dropped and the edge spacers grow to 27.5. This keeps the remaining buttons centred.
			fEmptySpaceWeight = (arrItem.get(0).itemGone)? 27.5f: 20f;
			break;	
		case 3:
			// For three items, an itemGone first entry widens the edges to 20; otherwise 10 + 7.5
			// + 7.5 + 10 plus three buttons at 10 again totals 65 on phones.
			fEmptySpaceWeight = (arrItem.get(0).itemGone)? 20f: 10f;
			break;
		case 4:
			// Four items always get five equal spacers of weight 5, with no itemGone handling.
			fEmptySpaceWeight = 5f;
			break;
		}

		// Tablet buttons are weighted larger, 12 in portrait and 20 in landscape, because the
		// tablet bar splits its height, not its width.
		if (ClassCommon.isTablet) {
			fButtonWeight = (!ClassCommon.isLandscape(context))? 12f: 20f;
		} else {
			fButtonWeight = 10f;
		}
		
		LinearLayout.LayoutParams llpEmptySpace;
		LinearLayout.LayoutParams llpButton; 
		
		// Tablet params use zero height with full width, so weights divide vertical space; phone
		// params do the reverse and divide horizontal space.
		if (ClassCommon.isTablet) {
			llpEmptySpace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
					0, fEmptySpaceWeight);
			llpButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
					0, fButtonWeight);
		} else {
			llpEmptySpace = new LinearLayout.LayoutParams(0, 
					LinearLayout.LayoutParams.MATCH_PARENT, fEmptySpaceWeight);
			llpButton = new LinearLayout.LayoutParams(0, 
					LinearLayout.LayoutParams.MATCH_PARENT, fButtonWeight);
		}

		// 빈 View는 버튼 개수보다 하나 더 필요
		View[] vEmptySpace = new View[arrItem.size() + 1];
		// Sizes 0 and above 4 match no case in the switch below, so the bar is left empty.
		ImageButton[] ibtnCtrlBar = new ImageButton[arrItem.size()];

		// 버튼은 마지막 항목부터 배치된다
		switch (arrItem.size()) {
		case 1:
			// LinearLayout에 빈 View 생성
			vEmptySpace[0] = new View(context);
			vEmptySpace[0].setLayoutParams(llpEmptySpace);
			vEmptySpace[1] = new View(context);
			vEmptySpace[1].setLayoutParams(llpEmptySpace);
			ibtnCtrlBar[0] = new ImageButton(context);
			ibtnCtrlBar[0].setLayoutParams(llpButton);
			ibtnCtrlBar[0].setImageResource(arrItem.get(0).itemDrawableId);
			ibtnCtrlBar[0].setBackgroundDrawable(null);
			ibtnCtrlBar[0].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[0].setId(arrItem.get(0).itemId);
			if (arrItem.get(0).itemTouchAble)
				ibtnCtrlBar[0].setOnTouchListener(this);
			else
				ibtnCtrlBar[0].setOnTouchListener(null);

			// LinearLayout 에 빈 View 붙이기
			llOptionBar.addView(vEmptySpace[0]);
			llOptionBar.addView(ibtnCtrlBar[0]);
			llOptionBar.addView(vEmptySpace[1]);
			break;			
		case 2:
			// LinearLayout에 빈 View 생성			
			vEmptySpace[0] = new View(context);
			vEmptySpace[0].setLayoutParams(llpEmptySpace);
			vEmptySpace[1] = new View(context);
			// Without itemGone a 5-weight spacer separates the two buttons. With it, that spacer
			// gets no params and is not added, so the two buttons sit next to each other.
			if (!arrItem.get(0).itemGone) {
				if (ClassCommon.isTablet) {
					vEmptySpace[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							0, 5f));
				} else
					vEmptySpace[1].setLayoutParams(new LinearLayout.LayoutParams(0, 
							LinearLayout.LayoutParams.MATCH_PARENT, 5f));
			}
			vEmptySpace[2] = new View(context);
			vEmptySpace[2].setLayoutParams(llpEmptySpace);
						
			ibtnCtrlBar[1] = new ImageButton(context);
			ibtnCtrlBar[1].setLayoutParams(llpButton);
			ibtnCtrlBar[1].setImageResource(arrItem.get(1).itemDrawableId);
			ibtnCtrlBar[1].setBackgroundDrawable(null);
			ibtnCtrlBar[1].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[1].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[1].setId(arrItem.get(1).itemId);
			if (arrItem.get(1).itemTouchAble)
				ibtnCtrlBar[1].setOnTouchListener(this);
			else
				ibtnCtrlBar[1].setOnTouchListener(null);

			ibtnCtrlBar[0] = new ImageButton(context);
			ibtnCtrlBar[0].setLayoutParams(llpButton);
			ibtnCtrlBar[0].setImageResource(arrItem.get(0).itemDrawableId);
			ibtnCtrlBar[0].setBackgroundDrawable(null);
			ibtnCtrlBar[0].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[0].setId(arrItem.get(0).itemId);
			if (arrItem.get(0).itemTouchAble)
				ibtnCtrlBar[0].setOnTouchListener(this);
			else
				ibtnCtrlBar[0].setOnTouchListener(null);

			llOptionBar.addView(vEmptySpace[0]);
			llOptionBar.addView(ibtnCtrlBar[1]);
			// Child order for two normal items is spacer, item 1, spacer, item 0, spacer, so item
			// 0 is child 3, the index setPlayListTackListOption uses.
			if (!arrItem.get(0).itemGone)
				llOptionBar.addView(vEmptySpace[1]);
			llOptionBar.addView(ibtnCtrlBar[0]);
			llOptionBar.addView(vEmptySpace[2]);
			break;
		case 3:
			// LinearLayout에 빈 View 생성
			vEmptySpace[0] = new View(context);
			vEmptySpace[0].setLayoutParams(llpEmptySpace);
			// Item 2 is placed first, making it child 1; with the album layouts, that is the
			// add-to-library button that setAlbumListOptions reads at index 1.
			ibtnCtrlBar[2] = new ImageButton(context);
			ibtnCtrlBar[2].setLayoutParams(llpButton);
			ibtnCtrlBar[2].setImageResource(arrItem.get(2).itemDrawableId);
			ibtnCtrlBar[2].setBackgroundDrawable(null);
			ibtnCtrlBar[2].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[2].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[2].setId(arrItem.get(2).itemId);
			if (arrItem.get(2).itemTouchAble)
				ibtnCtrlBar[2].setOnTouchListener(this);
			else
				ibtnCtrlBar[2].setOnTouchListener(null);

			// LinearLayout 에 빈 View 붙이기
			llOptionBar.addView(vEmptySpace[0]);
			llOptionBar.addView(ibtnCtrlBar[2]);

			vEmptySpace[1] = new View(context);
			// If either of the first two items is an alternative button, the spacer between items
			// 2 and 1 is left out. The alternative buttons then become children 1 and 2.
			if (!((arrItem.get(0).itemGone) || (arrItem.get(1).itemGone))) {
				if (ClassCommon.isTablet) {
					vEmptySpace[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							0, 7.5f));
				} else
					vEmptySpace[1].setLayoutParams(new LinearLayout.LayoutParams(0, 
							LinearLayout.LayoutParams.MATCH_PARENT, 7.5f));
			}
			ibtnCtrlBar[1] = new ImageButton(context);
			ibtnCtrlBar[1].setLayoutParams(llpButton);
			ibtnCtrlBar[1].setImageResource(arrItem.get(1).itemDrawableId);
			ibtnCtrlBar[1].setBackgroundDrawable(null);
			ibtnCtrlBar[1].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[1].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[1].setId(arrItem.get(1).itemId);
			if (arrItem.get(1).itemTouchAble)
				ibtnCtrlBar[1].setOnTouchListener(this);
			else
				ibtnCtrlBar[1].setOnTouchListener(null);

			if (!((arrItem.get(0).itemGone) || (arrItem.get(1).itemGone))) {
				llOptionBar.addView(vEmptySpace[1]);
			} 
			llOptionBar.addView(ibtnCtrlBar[1]);			

			vEmptySpace[2] = new View(context);
			// Spacer before item 0 is 5 when item 0 is an alternative button and 7.5 otherwise.
			if (arrItem.get(0).itemGone) {
				if (ClassCommon.isTablet) {
					vEmptySpace[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							0, 5f));
				} else 
					vEmptySpace[2].setLayoutParams(new LinearLayout.LayoutParams(0, 
							LinearLayout.LayoutParams.MATCH_PARENT, 5f));
			} else {
				if (ClassCommon.isTablet) {
					vEmptySpace[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							0, 7.5f));
				} else
					vEmptySpace[2].setLayoutParams(new LinearLayout.LayoutParams(0, 
							LinearLayout.LayoutParams.MATCH_PARENT, 7.5f));
			}
			vEmptySpace[3] = new View(context);
			vEmptySpace[3].setLayoutParams(llpEmptySpace);
			ibtnCtrlBar[0] = new ImageButton(context);
			ibtnCtrlBar[0].setLayoutParams(llpButton);
			ibtnCtrlBar[0].setImageResource(arrItem.get(0).itemDrawableId);
			ibtnCtrlBar[0].setBackgroundDrawable(null);
			ibtnCtrlBar[0].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[0].setId(arrItem.get(0).itemId);
			if (arrItem.get(0).itemTouchAble)
				ibtnCtrlBar[0].setOnTouchListener(this);
			else
				ibtnCtrlBar[0].setOnTouchListener(null);
			llOptionBar.addView(vEmptySpace[2]);
			llOptionBar.addView(ibtnCtrlBar[0]);			
			llOptionBar.addView(vEmptySpace[3]);
			break;			

		case 4:
			// LinearLayout에 빈 View 생성
			vEmptySpace[0] = new View(context);
			vEmptySpace[0].setLayoutParams(llpEmptySpace);
			// Four items give spacer, item 3, spacer, item 2, spacer, item 1, spacer, item 0,
			// spacer; item 3 is child 1 and item 0 is child 7, the indexes the two Deezer
			// now-playing methods use.
			ibtnCtrlBar[3] = new ImageButton(context);
			ibtnCtrlBar[3].setLayoutParams(llpButton);
			ibtnCtrlBar[3].setImageResource(arrItem.get(3).itemDrawableId);
			ibtnCtrlBar[3].setBackgroundDrawable(null);
			ibtnCtrlBar[3].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[3].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[3].setId(arrItem.get(3).itemId);
			if (arrItem.get(3).itemTouchAble)
				ibtnCtrlBar[3].setOnTouchListener(this);
			else
				ibtnCtrlBar[3].setOnTouchListener(null);

			// LinearLayout 에 빈 View 붙이기			
			llOptionBar.addView(vEmptySpace[0]);
			llOptionBar.addView(ibtnCtrlBar[3]);


			vEmptySpace[1] = new View(context);
			vEmptySpace[1].setLayoutParams(llpEmptySpace);
			ibtnCtrlBar[2] = new ImageButton(context);
			ibtnCtrlBar[2].setLayoutParams(llpButton);
			ibtnCtrlBar[2].setImageResource(arrItem.get(2).itemDrawableId);
			ibtnCtrlBar[2].setBackgroundDrawable(null);
			ibtnCtrlBar[2].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[2].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[2].setId(arrItem.get(2).itemId);
			if (arrItem.get(2).itemTouchAble)
				ibtnCtrlBar[2].setOnTouchListener(this);
			else
				ibtnCtrlBar[2].setOnTouchListener(null);
			llOptionBar.addView(vEmptySpace[1]);
			llOptionBar.addView(ibtnCtrlBar[2]);

			vEmptySpace[2] = new View(context);
			vEmptySpace[2].setLayoutParams(llpEmptySpace);
			ibtnCtrlBar[1] = new ImageButton(context);
			ibtnCtrlBar[1].setLayoutParams(llpButton);
			ibtnCtrlBar[1].setImageResource(arrItem.get(1).itemDrawableId);
			ibtnCtrlBar[1].setBackgroundDrawable(null);
			ibtnCtrlBar[1].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[1].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[1].setId(arrItem.get(1).itemId);
			if (arrItem.get(1).itemTouchAble)
				ibtnCtrlBar[1].setOnTouchListener(this);
			else
				ibtnCtrlBar[1].setOnTouchListener(null);
			llOptionBar.addView(vEmptySpace[2]);
			llOptionBar.addView(ibtnCtrlBar[1]);

			vEmptySpace[3] = new View(context);
			vEmptySpace[3].setLayoutParams(llpEmptySpace);
			vEmptySpace[4] = new View(context);
			vEmptySpace[4].setLayoutParams(llpEmptySpace);
			ibtnCtrlBar[0] = new ImageButton(context);
			ibtnCtrlBar[0].setLayoutParams(llpButton);
			ibtnCtrlBar[0].setImageResource(arrItem.get(0).itemDrawableId);
			ibtnCtrlBar[0].setBackgroundDrawable(null);
			ibtnCtrlBar[0].setPadding(0, 0, 0, 0);
			ibtnCtrlBar[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
			ibtnCtrlBar[0].setId(arrItem.get(0).itemId);
			if (arrItem.get(0).itemTouchAble)
				ibtnCtrlBar[0].setOnTouchListener(this);
			else
				ibtnCtrlBar[0].setOnTouchListener(null);
			llOptionBar.addView(vEmptySpace[3]);
			llOptionBar.addView(ibtnCtrlBar[0]);
			llOptionBar.addView(vEmptySpace[4]);
			break;
		}
	}

	/**
	 * Expects the two-item artist layout built by setViews, where child 1 is the add-artist button
	 * and child 2 the remove button. True shows add and hides remove, and false does the reverse.
	 */
	public void setArtistListOptions(boolean bCanAddLib) {
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		ImageButton btnAdd;
		ImageButton btnDel;
		if (bCanAddLib) {
			btnAdd = (ImageButton)llOptionBar.getChildAt(1);
			btnDel = (ImageButton)llOptionBar.getChildAt(2);
		} else {
			btnAdd = (ImageButton)llOptionBar.getChildAt(2);
			btnDel = (ImageButton)llOptionBar.getChildAt(1);
		}
		btnAdd.setVisibility(VISIBLE);
		btnDel.setVisibility(GONE);		
	}	

	/**
	 * Same index rule for the three-item album layouts: child 1 is add-albums-to-library and child
	 * 2 is remove-from-library, with no spacer between them.
	 */
	public void setAlbumListOptions(boolean bCanAddLib) {
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		ImageButton btnAdd;
		ImageButton btnDel;
		if (bCanAddLib) {
			btnAdd = (ImageButton)llOptionBar.getChildAt(1);
			btnDel = (ImageButton)llOptionBar.getChildAt(2);
		} else {
			btnAdd = (ImageButton)llOptionBar.getChildAt(2);
			btnDel = (ImageButton)llOptionBar.getChildAt(1);
		}
		btnAdd.setVisibility(VISIBLE);
		btnDel.setVisibility(GONE);		
	}	

	/**
	 * Child 3 is item 0 of a two-item layout, the remove-track button for the playlist-track
	 * types. The flag switches its image and its listener together, so a disabled button cannot be
	 * tapped.
	 */
	public void setPlayListTackListOption(boolean bCanRemove) {
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		ImageButton btnAdd = (ImageButton)llOptionBar.getChildAt(3);
		if (bCanRemove) {
			btnAdd.setImageResource(R.drawable.controlbar_removetrack_normal);
			btnAdd.setOnTouchListener(this);
		} else {
			btnAdd.setImageResource(R.drawable.controlbar_removetrack_disabled);
			btnAdd.setOnTouchListener(null);
		}

	}	

	/**
	 * Child 1 of a four-item layout is item 3, the add-to-favourites button in layouts 9 and 10.
	 * getChildAt returns null for a missing index, which ends the method.
	 */
	public void setDeezerNowPlayingAddFavorites(boolean bCanAdd) {
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		ImageButton btnAdd = (ImageButton)llOptionBar.getChildAt(1);
		if (btnAdd == null) return;

		if (bCanAdd) {
			btnAdd.setImageResource(R.drawable.controlbar_addfav_normal);
			btnAdd.setOnTouchListener(this);
		} else {
			btnAdd.setImageResource(R.drawable.controlbar_addfav_disabled);
			btnAdd.setOnTouchListener(null);
		}
	}	

	/**
	 * Child 7 of a four-item layout is item 0, the artist-page button in layouts 9 and 10. If the
	 * bar has fewer than eight children, getChildAt returns null and nothing changes.
	 */
	public void setDeezerNowPlayingArtistPage(boolean ArtistPage) {
		LinearLayout llOptionBar = (LinearLayout) vCtrlBar.findViewById(R.id.ll_optionbar);
		ImageButton btnAdd = (ImageButton)llOptionBar.getChildAt(7);
		if (btnAdd == null) return;

		if (ArtistPage) {
			btnAdd.setImageResource(R.drawable.controlbar_artistpage_normal);
			btnAdd.setOnTouchListener(this);
		} else {
			btnAdd.setImageResource(R.drawable.controlbar_artistpage_disabled);
			btnAdd.setOnTouchListener(null);
		}
	}	


	/**
	 * Looks the id up in this view's own tree, which on tablets includes the icon row. A missing
	 * id makes the listener call throw NullPointerException.
	 */
	public void setListener(int id) {
		ImageButton btn = (ImageButton) findViewById(id);
		btn.setOnTouchListener(this);
	}		
	
	public void selectedCtrlBtn(int btnId) {
	}
	
	public void initCtrlBarBtn() {
	}
}
