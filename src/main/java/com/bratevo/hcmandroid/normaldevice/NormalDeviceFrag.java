/*
 * Fragment that shows one of several remote-control panels (navigation, keypad, playback or a
 * paged "other" list) inside the side layout, and switches between them when a switching-bar
 * button is clicked. Each lifecycle callback is logged, handed to the superclass and then
 * forwarded to osFrag, which also receives every click and touch. The integer codes in
 * nCurrentView, nBeforeView and nSwitchingView decide which panel is visible and which bar button
 * is highlighted. onActivityCreated inflates a phone or tablet layout first, and only then do
 * changeOrientation, chkEnableView and showNormalDevice run. Panel sizes are computed from the
 * measured views, the device size and the soft key size.
 */
package com.bratevo.hcmandroid.normaldevice;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.normaldevice.adapter.AdapterNDOther;
import com.bratevo.hcmandroid.normaldevice.view.KeypadView;
import com.bratevo.hcmandroid.normaldevice.view.NavigationView;
import com.bratevo.hcmandroid.normaldevice.view.OtherPageIndicator;
import com.bratevo.hcmandroid.normaldevice.view.OtherView;
import com.bratevo.hcmandroid.normaldevice.view.PlaybackView;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.normaldevice.ONormalDeviceFrag;

public class NormalDeviceFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener,
        CustomLayoutButtonClick.OnTouchButtonListener {

    /**
     * Tablet-only row holding the navigation view, the keypad and three spacer views; it is looked
     * up in onActivityCreated and rearranged by showNavigationKeypad.
     */
    private LinearLayout m_ll_nav_keypad = null;
    /**
     * Added to the number of "other" items to get the pager's page count, so 3 items give 5 pages
     * at positions 0..4. showOther's page listener treats the first and last positions as edges.
     */
    private final int ELASTIC_CNT = 2;

    /**
     * Root of the inflated panel layout. On phones, children 0 to 3 are the navigation, keypad,
     * playback and other panels, which is the order the showX methods index them by.
     */
    private RelativeLayout nd_layout = null;
    /**
     * Tablet-only container: child 0 holds the navigation/keypad group and child 1 the other-pager
     * group. Its height is saved into m_iND_layoutHeight when the configuration changes.
     */
    private LinearLayout ll_nd_layout = null;

    private NavigationView m_Navigation = null;
    private KeypadView m_Keypad = null;
    private PlaybackView m_Playback = null;
    /**
     * The pager, indicator and adapter stay null until the first time the other panel is shown,
     * and then they are reused.
     */
    private OtherView m_Other_pager = null;
    private OtherPageIndicator m_Other_indicator = null;
    private AdapterNDOther m_Other_adapter = null;
    private int m_Other_nPageCount = 0;
    /**
     * Starts at 1, the first page after the leading edge page, and is updated from the pager's
     * onPageSelected callback.
     */
    private int m_Other_nSelectedPagePosition = 1;

    /**
     * Code of the panel now shown; getCurrentScreen maps 3001 to 3004 to Navigation, Keypad,
     * Playback and Other.
     */
    public int nCurrentView = 0;
    /**
     * Last clicked code below 3005. onResume (through checkBeforeView) and changeOrientation fall
     * back to it, so a code from the extended bar is not kept across those paths.
     */
    private int nBeforeView = 0;
    /**
     * Code passed to the switching bars' setBackground; it follows nCurrentView after clicks,
     * enable checks and resume.
     */
    private int nSwitchingView = 0;

    /**
     * Height cap for phone landscape panels. This class only reads it; it never assigns it.
     */
    public int nPhoneLandscapeFragHeight = 0;
    // set when the configuration changed while another fragment was on screen
    private boolean bHiddenConfigurationChanged = false;
    /**
     * Starts high so that the first landscape Other layout in showNormalDevicePhone clamps it down
     * to nPhoneLandscapeFragHeight.
     */
    private int m_iLandHeight = 9999;
    Handler mHandler = new Handler();

    /**
     * Orientation that the tablet navigation/keypad arrangement was last built for;
     * showNavigationKeypad rebuilds the arrangement when this differs from the current
     * orientation.
     */
    private boolean bNavigationLandScape = false;

    /**
     * Saved ll_nd_layout height, -1 until saved. The phone landscape branch of showOtherKeypad
     * subtracts it.
     */
    private int m_iND_layoutHeight = -1;
    private boolean bFirstChangedOrientation = true;

    /**
     * Companion object that receives every lifecycle callback, click and touch; it is built with
     * the same type code and a reference to this fragment.
     */
    private ONormalDeviceFrag osFrag;

    /**
     * With no type given, the fragment starts on code 3001, which getCurrentScreen labels
     * Navigation.
     */
    public NormalDeviceFrag() {
        super();
        type = 3001;
        nCurrentView = 3001;
        nBeforeView = nCurrentView;
        nSwitchingView = nCurrentView;
        osFrag = new ONormalDeviceFrag(type, this);
    }

    /**
     * All three view codes start at the given type, so that the first layout and the first resume
     * both show that panel.
     */
    public NormalDeviceFrag(int type) {
        super();
        this.type = type;
        nCurrentView = type;
        nBeforeView = type;
        nSwitchingView = type;
        osFrag = new ONormalDeviceFrag(type, this);
    }

    /**
     * Same as the single-argument constructor, but also stores the layout type that
     * onActivityCreated passes to the extended or mixed switching bar.
     */
    public NormalDeviceFrag(int type, int nExtendedType) {
        super();
        this.type = type;
        nCurrentView = type;
        nBeforeView = type;
        nSwitchingView = type;
        this.nExtendedType = nExtendedType;
        osFrag = new ONormalDeviceFrag(type, this);
    }

    @Override
    public void onAttach(Activity activity) {
        // Every lifecycle method below follows the same pattern: log, call super, then forward to
        // osFrag so that its state follows this fragment's lifecycle.
        DBParser.CJYLogMsg("");
        super.onAttach(activity);
        osFrag.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        super.onCreate(savedInstanceState);
        osFrag.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        // The base class builds the view. This method returns mView, not an inflated result of its
        // own.
        super.onCreateView(inflater, container, savedInstanceState);
        osFrag.onCreateView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        super.onActivityCreated(savedInstanceState);
        // init runs before anything is inflated so that m_bUsedSwitchingLayout is already true
        // when the base class sets up the switching layout.
        init();

        if (ClassCommon.isTablet) {
            // Tablets use a single mixed switching bar and look up the nav/keypad row, the
            // container and the playback view directly. These lookups come after nd_layout has
            // been added to rl_custom.
            nd_layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_nd_tab, null);
            rl_custom.addView(nd_layout);
            m_ll_nav_keypad = (LinearLayout) mView.findViewById(R.id.ll_nd_nav_keypad);
            ll_nd_layout = (LinearLayout) mView.findViewById(R.id.ll_nd_layout);
            m_Playback = (PlaybackView) mView.findViewById(R.id.ll_nd_playback);
            custom_mixed_switching.setOnClickButtonListener(this);
            custom_mixed_switching.setLayoutType(nExtendedType);

        } else {
            // Phones get two bars: custom_switching for the panel buttons and
            // custom_extended_switching for the extended codes, which takes the extended layout
            // type.
            nd_layout = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_nd, null);
            rl_custom.addView(nd_layout);
            custom_switching.setOnClickButtonListener(this);
            custom_extended_switching.setOnClickButtonListener(this);
            custom_extended_switching.setLayoutType(nExtendedType);

        }
        osFrag.onActivityCreated();
        // Runs last, after osFrag has been notified and the layout and listeners exist.
        changeOrientation();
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
        // Restores nCurrentView from nBeforeView before the title and the panel are refreshed, so
        // a code of 3005 or above selected before pausing is not shown again.
        checkBeforeView();

        setTitleBarText(nCurrentView);
        if (ClassCommon.isTablet) {
            // Tablets redraw the panel as a plain show (no orientation change); phones keep the
            // views laid out by earlier calls.
            showNormalDeviceTablet(false);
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
        DBParser.CJYLogMsg("");
        super.onDestroy();
        osFrag.onDestroy();
    }

    @Override
    public void onDetach() {
        DBParser.CJYLogMsg("");
        super.onDetach();
        osFrag.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DBParser.CJYLogMsg("");

        // The change happened while another fragment is on top. The flag makes the next
        // other-panel layout recompute its height. Tablets save the container height and skip both
        // super and osFrag here, while phones still fall through to both.
        if (!pMain.getCurrentFragmentName().contains("NormalDeviceFrag")) {
            bHiddenConfigurationChanged = true;
            if (ClassCommon.isTablet) {
                m_iND_layoutHeight = ll_nd_layout.getHeight();
                return;
            }
        }

        super.onConfigurationChanged(newConfig);
        osFrag.onConfigurationChanged();
    }

    /**
     * Handles clicks from the switching bars; v tells which bar and id is the code of the button.
     */
    public void onClickButton(View v, int id, boolean bForce) {

        // osFrag is told about every click, including ones ignored below.
        osFrag.onClickButton(v, id);

        // Clicking the panel already shown does nothing unless forced; code 3005 is let through to
        // the checks below.
        if (id != 3005 && (nCurrentView == id) && !bForce)
            return;

        boolean bNormalDevice = false;

        // Only the normal-device bars (phone switching, tablet mixed) lead to a panel being
        // redrawn. A click from the phone extended bar only updates the codes, the title and the
        // highlights.
        switch (v.getId()) {
        case R.id.custom_switching:
            bNormalDevice = true;
            break;
        case R.id.custom_extended_switching:
            break;
        case R.id.custom_mixed_switching:
            bNormalDevice = true;
            break;

        }

        // only the normal device views are remembered as the previous view
        if (id < 3005)
            nBeforeView = id;

        // Repeating 3005 without force stops here, after osFrag was notified but with nBeforeView
        // unchanged.
        if (nCurrentView == id && !bForce)
            return;

        nCurrentView = id;
        nSwitchingView = id;

        DBParser.CJYLogMsg("Current Screen is " + getCurrentScreen() + ", bNormalDevice = " + bNormalDevice);
        setTitleBarText(nCurrentView);

        if (ClassCommon.isTablet) {
            custom_mixed_switching.setBackground(nSwitchingView);
            osFrag.onClickSwitcingButton(null, id);

        } else {
            custom_switching.setBackground(nSwitchingView);
            custom_extended_switching.setBackground(nSwitchingView);
            osFrag.onClickSwitcingButton(null, id);

        }

        // For the extended bar the panel is not redrawn here; osFrag.onClickSwitcingButton has
        // already been told the new code.
        if (bNormalDevice) {
            showNormalDevice(false);
        }
    }

    @Override
    public void onClickButton(View v, int id) {
        // Ordinary clicks are never forced, so repeating the current panel is ignored.
        onClickButton(v, id, false);
    }

    @Override
    public void onClickButton(View v) {
    }

    /**
     * The touched view's tag string is forwarded with the raw action to osFrag. A null tag throws
     * inside the try, and that exception is printed and ignored.
     */
    @Override
    public void onTouchButton(View v, MotionEvent event) {

        try {
            String strTag = v.getTag().toString();
            osFrag.onTouch(strTag, event.getAction());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        super.init();
        // Marks that this fragment uses the switching-bar layout; this is set after super.init()
        // has run.
        m_bUsedSwitchingLayout = true;

    }

    // moves to the next enabled view when the current one is disabled
    private void chkEnableView() {

        // The title is refreshed only when the enable check moved nCurrentView.
        if (ClassCommon.isTablet) {
            if (chkEnableViewTablet())
                setTitleBarText(nCurrentView);

        } else {
            if (chkEnableViewPhone())
                setTitleBarText(nCurrentView);
        }

    }

    /**
     * Cascade over arrNDAreaState, where index i is the enabled flag for code 3001 + i. It starts
     * only from 3001 and steps forward while the area is disabled, moving all three codes each
     * time. For example, with 3001 and areas 0 and 1 disabled but area 2 enabled, it ends on 3003
     * and returns true. If all four areas are disabled it ends on 3000, which no panel branch
     * shows. It returns false at once when the view is not 3001 or area 0 is enabled.
     */
    private boolean chkEnableViewPhone() {

        boolean bRet = false;

        if (nCurrentView == 3001
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(0)) {
            nCurrentView = 3002;
            nSwitchingView = 3002;
            nBeforeView = 3002;
            bRet = true;
        } else {
            return bRet;
        }

        if (nCurrentView == 3002
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(1)) {
            nCurrentView = 3003;
            nSwitchingView = 3003;
            nBeforeView = 3003;
            bRet = true;
        } else {
            return bRet;
        }

        if (nCurrentView == 3003
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(2)) {
            int type = 3004;
            nCurrentView = type;
            nSwitchingView = type;
            nBeforeView = type;
            bRet = true;
        } else {
            return bRet;
        }

        if (nCurrentView == 3004
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(3)) {
            int type = 3000;
            nCurrentView = type;
            nSwitchingView = type;
            nBeforeView = type;
            bRet = true;
        } else {
            return bRet;
        }

        return bRet;
    }

    /**
     * On tablets navigation, keypad and playback share one group, so the cascade leaves 3001 only
     * when areas 0 to 2 are all disabled, and then goes to 3004. If area 3 is also disabled it
     * goes to 3000 and hides the playback view.
     */
    private boolean chkEnableViewTablet() {
        boolean bRet = false;

        if (nCurrentView == 3001 && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(0)
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(1)
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(2)) {
            nCurrentView = 3004;
            nSwitchingView = 3004;
            nBeforeView = 3004;
            bRet = true;
        } else {
            return bRet;
        }

        if (nCurrentView == 3004
                && !((BaseActivity) pMain).osActivity.arrNDAreaState.get(3)) {
            int type = 3000;
            nCurrentView = type;
            nSwitchingView = type;
            nBeforeView = type;
            bRet = true;
            m_Playback.setVisibility(View.INVISIBLE);
        } else {
            return bRet;
        }

        return bRet;
    }

    @Override
    public void changeOrientation(boolean bChangedOrientation) {
        // The base class handles the shared orientation work first; this method then arranges the
        // bars and panels for the current device.
        super.changeOrientation(bChangedOrientation);

        if (ClassCommon.isTablet) {
            custom_mixed_switching.setViewOrientation(bChangedOrientation);

        } else {
            // bringChildToFront moves a child to the end of the LinearLayout, so these calls set
            // the order. In landscape it becomes extended bar, content, switching bar, laid out
            // horizontally. In portrait it becomes content, switching bar, extended bar, laid out
            // vertically.
            if (ClassCommon.isLandScape) {
                main_view.setOrientation(LinearLayout.HORIZONTAL);
                main_view.bringChildToFront(custom_extended_switching);
                main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_switching);
            } else {
                main_view.setOrientation(LinearLayout.VERTICAL);
                main_view.bringChildToFront(rl_custom);
                main_view.bringChildToFront(custom_switching);
                main_view.bringChildToFront(custom_extended_switching);
            }

            custom_switching.setViewOrientation(bChangedOrientation);
            custom_extended_switching.setViewOrientation(bChangedOrientation);
        }

        // Codes above 3004 have no panel here, so the last normal-device code is used instead; the
        // enable check may then move it further.
        if (nCurrentView > 3004)
            nCurrentView = nBeforeView;

        chkEnableView();

        if (ClassCommon.isTablet) {
            // The bar receives the area enable flags and the highlighted code before the panel is
            // drawn. Code 3000 (nothing enabled) draws no panel.
            custom_mixed_switching.setData(((BaseActivity) pMain).osActivity.arrNDAreaState);
            custom_mixed_switching.setBackground(nSwitchingView);
            switch (nCurrentView) {
            case 3004:
            case 3001:
            case 3002:
            case 3003:
                showNormalDevice(bChangedOrientation);
                break;
            }
        } else {
            custom_switching.setData(((BaseActivity) pMain).osActivity.arrNDAreaState);
            custom_switching.setBackground(nSwitchingView);
            custom_extended_switching.setBackground(nSwitchingView);
            switch (nCurrentView) {
            case 3004:
            case 3001:
            case 3002:
            case 3003:
                showNormalDevice(bChangedOrientation);
                break;
            }
        }

    }

    private void showNormalDevice(boolean bChangedOrientation) {
        if (ClassCommon.isTablet) {
            showNormalDeviceTablet(bChangedOrientation);
        } else {
            showNormalDevicePhone(bChangedOrientation);
        }
    }

    /**
     * Hides every panel, then shows the one for the current code. A code of 3005 is mapped to
     * nBeforeView in a local variable only, so the field keeps 3005.
     */
    private void showNormalDevicePhone(boolean bChangedOrientation) {

        for (int i = 0; i < nd_layout.getChildCount(); i++)
            nd_layout.getChildAt(i).setVisibility(View.GONE);

        int nCurrentView = this.nCurrentView;

        if (nCurrentView == 3005)
            nCurrentView = nBeforeView;

        // During a rotation the pager and indicator stay invisible until showOther sizes them
        // again.
        if (m_Other_pager != null && bChangedOrientation) {
            m_Other_pager.setVisibility(View.INVISIBLE);
            m_Other_indicator.setVisibility(View.INVISIBLE);
        }

        DBParser.CJYLogMsg(main_view.getHeight() + ", " + nPhoneLandscapeFragHeight);
        switch (nCurrentView) {
        case 3001:
            // The measured main_view height is used when it is known and either the device is in
            // portrait or the height is within the cap. Otherwise the cap is passed in. For
            // example, landscape with main_view 900 and a cap of 700 passes 700.
            if (main_view.getHeight() != 0 && (main_view.getHeight() <= nPhoneLandscapeFragHeight
                    || !ClassCommon.isLandScape)) {
                showNavigation(bChangedOrientation);
            } else {
                showNavigation(bChangedOrientation, nPhoneLandscapeFragHeight);
            }
            break;
        case 3002:
            if (main_view.getHeight() != 0 && (main_view.getHeight() <= nPhoneLandscapeFragHeight
                    || !ClassCommon.isLandScape)) {
                showKeypad(bChangedOrientation);
            } else {
                showKeypad(bChangedOrientation, nPhoneLandscapeFragHeight);
            }
            break;
        case 3003:
            if (main_view.getHeight() != 0 && (main_view.getHeight() <= nPhoneLandscapeFragHeight
                    || !ClassCommon.isLandScape)) {
                showPlayback(bChangedOrientation);
            } else {
                showPlayback(bChangedOrientation, nPhoneLandscapeFragHeight);
            }
            break;
        case 3004:
            // In landscape m_iLandHeight is first lowered to the cap. If it is still taller than
            // the device height, the excess over the device width is taken off. For example, with
            // deviceHeight 1080, deviceWidth 1920 and m_iLandHeight 1200, it becomes 1080 - (1920
            // - 1200) = 360.
            if (ClassCommon.isLandScape) {
                if (m_iLandHeight > nPhoneLandscapeFragHeight)
                    m_iLandHeight = nPhoneLandscapeFragHeight;

                if (m_iLandHeight > ClassCommon.deviceHeight)
                    m_iLandHeight = (int) (ClassCommon.deviceHeight
                            - (ClassCommon.deviceWidth - m_iLandHeight));

                // m_iLandHeight is used when main_view is unmeasured, exactly at the cap, or
                // taller than it is wide. Otherwise the pager sizes itself from main_view.
                if (main_view.getHeight() == 0)
                    showOther(bChangedOrientation, m_iLandHeight);
                else {
                    if (nPhoneLandscapeFragHeight == main_view.getHeight())
                        showOther(bChangedOrientation, m_iLandHeight);
                    else if (main_view.getWidth() < main_view.getHeight()) {
                        showOther(bChangedOrientation, m_iLandHeight);
                    } else {
                        showOther(bChangedOrientation);
                    }
                }
            } else {
                showOther(bChangedOrientation);
            }
            break;
        }
    }

    /**
     * Code 3006 leaves the tablet panels untouched.
     */
    private void showNormalDeviceTablet(boolean bChangedOrientation) {

        if (nCurrentView == 3006)
            return;

        // The playback view's bottom margin is 10dp in landscape and 40dp in portrait. It is
        // written into the existing layout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_Playback.getLayoutParams();
        if (ClassCommon.isLandScape) {
            params.bottomMargin = ClassCommon.dpChangeToPx(pMain, 10);
        } else {
            params.bottomMargin = ClassCommon.dpChangeToPx(pMain, 40);
        }

        ll_nd_layout.getChildAt(0).setVisibility(View.GONE);
        ll_nd_layout.getChildAt(1).setVisibility(View.GONE);

        int nCurrentView = this.nCurrentView;
        if (nCurrentView == 3005)
            nCurrentView = nBeforeView;

        // Codes 3001 to 3003 all show the combined navigation/keypad group; only 3004 shows the
        // other pager group.
        switch (nCurrentView) {
        case 3001:
        case 3002:
        case 3003:
            ll_nd_layout.getChildAt(0).setVisibility(View.VISIBLE);
            showNavigationKeypad(bChangedOrientation);
            break;
        case 3004:
            ll_nd_layout.getChildAt(1).setVisibility(View.VISIBLE);
            showOtherKeypad(bChangedOrientation);
            break;
        }
    }

    private void showNavigation(boolean bChangedOrientation) {
        showNavigation(bChangedOrientation, -1);
    }

    private void showNavigation(final boolean bChangedOrientation, int cHeight) {
        // The height passed in, or main_view's height when it is -1, less a 2dp line. For example,
        // at 2px per dp and main_view 800, the result is 796.
        final int nHeight = ((cHeight == -1) ? main_view.getHeight() : cHeight) - ClassCommon.dpChangeToPx(pMain, 2);

        if (m_Navigation == null) {
            m_Navigation = (NavigationView) mView.findViewById(R.id.ll_nd_nav);
        }

        // Sizing and visibility run on the UI thread through the activity. The listener line below
        // runs on the caller's thread right after the Runnable is posted.
        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_Navigation.setOrientation(nHeight, bChangedOrientation, getSoftKeySize());
                nd_layout.getChildAt(0).setVisibility(View.VISIBLE);
                nd_layout.requestLayout();
            }
        });

        // the touch listener is already set when only the orientation changed
        if (bChangedOrientation)
            return;

        m_Navigation.setOnTouchButtonListener(this);
    }

    private void showKeypad(boolean bChangedOrientation) {
        showKeypad(bChangedOrientation, -1);
    }

    /**
     * Same flow as showNavigation, but for the keypad at child 1 of nd_layout.
     */
    private void showKeypad(final boolean bChangedOrientation, int cHeight) {
        final int nHeight = ((cHeight == -1) ? main_view.getHeight() : cHeight) - ClassCommon.dpChangeToPx(pMain, 2);

        if (m_Keypad == null) {
            m_Keypad = (KeypadView) mView.findViewById(R.id.ll_nd_keypad);
        }

        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_Keypad.setOrientation(nHeight, bChangedOrientation, getSoftKeySize());
                nd_layout.getChildAt(1).setVisibility(View.VISIBLE);
            }
        });

        if (bChangedOrientation)
            return;

        m_Keypad.setOnTouchButtonListener(this);
    }

    private void showPlayback(boolean bChangedOrientation) {
        showPlayback(bChangedOrientation, -1);
    }

    /**
     * Same flow as showNavigation, but for the playback view at child 2. The view may already
     * exist from the tablet lookup.
     */
    private void showPlayback(final boolean bChangedOrientation, int cHeight) {
        final int nHeight = ((cHeight == -1) ? main_view.getHeight() : cHeight) - ClassCommon.dpChangeToPx(pMain, 2);

        if (m_Playback == null) {
            m_Playback = (PlaybackView) mView.findViewById(R.id.ll_nd_playback);
        }

        pMain.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                m_Playback.setOrientation(nHeight, bChangedOrientation, getSoftKeySize());
                nd_layout.getChildAt(2).setVisibility(View.VISIBLE);
            }
        });

        if (bChangedOrientation)
            return;

        m_Playback.setOnTouchButtonListener(this);
    }

    private void showOther(boolean bChangedOrientation) {
        showOther(bChangedOrientation, -1);
    }

    /**
     * nHeight of -1 means "use main_view's height". On the first call the pager, indicator,
     * adapter and page listener are built and sized with the full height, and the call returns
     * before the hidden-change flag is cleared. Later calls take a 2dp line off the height and
     * clear the flag.
     */
    private void showOther(final boolean bChangedOrientation, int nHeight) {

        int nLineHeight = ClassCommon.dpChangeToPx(pMain, 2);

        DBParser.CJYLogMsg(nHeight + "");

        int cHeight = (nHeight == -1) ? main_view.getHeight() : nHeight;
        // On devices with soft keys, the difference between the portrait and landscape soft key
        // sizes is taken off. This is skipped only for a rotation that follows a hidden
        // configuration change.
        if (ClassCommon.bHaveSoftKey && !(bChangedOrientation && bHiddenConfigurationChanged)) {
            cHeight -= (ClassCommon.m_iPortraitSoftKeySize - ClassCommon.m_iLandscapeSoftKeySize);
        }

        if (m_Other_pager == null) {
            m_Other_pager = (OtherView) mView.findViewById(R.id.vp_nd_other);
            m_Other_indicator = (OtherPageIndicator) mView.findViewById(R.id.ic_nd_other);
            m_Other_pager.setOrientation(cHeight, bChangedOrientation || bHiddenConfigurationChanged, getSoftKeySize());
            m_Other_indicator.setOrientation(cHeight, bChangedOrientation || bHiddenConfigurationChanged,
                    getSoftKeySize());
            m_Other_adapter = new AdapterNDOther(pMain.getSupportFragmentManager(), osFrag.getDataOthers(), osFrag);
            // The page count is fixed here from the current data size; updateOtherItem later swaps
            // the adapter data without changing it.
            m_Other_nPageCount = osFrag.getDataOthers().size() + ELASTIC_CNT;
            m_Other_pager.setTotalItem(m_Other_nPageCount);
            m_Other_pager.setAdapter(m_Other_adapter);
            m_Other_pager.setCurrentItem(m_Other_nSelectedPagePosition);
            m_Other_indicator.setCurrentPage(m_Other_nPageCount, m_Other_nSelectedPagePosition);
            m_Other_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                public void onPageScrollStateChanged(int arg0) {
                }

                public void onPageSelected(int arg0) {
                    m_Other_nSelectedPagePosition = arg0;

                    // the first and last pages are the elastic edges
                    if ((m_Other_nSelectedPagePosition != 0)
                            && (m_Other_nSelectedPagePosition != m_Other_nPageCount - 1)) {
                        m_Other_indicator.setCurrentPage(m_Other_nPageCount, m_Other_nSelectedPagePosition);
                    }
                }
            });

            m_Other_pager.requestLayout();
            nd_layout.getChildAt(3).setVisibility(View.VISIBLE);

            m_Other_pager.setVisibility(View.VISIBLE);
            m_Other_indicator.setVisibility(View.VISIBLE);
            return;
        }

        m_Other_pager.setOrientation(cHeight - nLineHeight, bChangedOrientation || bHiddenConfigurationChanged,
                getSoftKeySize());
        m_Other_indicator.setOrientation(cHeight - nLineHeight, bChangedOrientation || bHiddenConfigurationChanged,
                getSoftKeySize());
        m_Other_indicator.setCurrentPage(m_Other_nPageCount, m_Other_nSelectedPagePosition);
        nd_layout.getChildAt(3).setVisibility(View.VISIBLE);
        m_Other_pager.setVisibility(View.VISIBLE);
        m_Other_indicator.setVisibility(View.VISIBLE);

        bHiddenConfigurationChanged = false;
    }

    /**
     * Tablet layout of the navigation/keypad row. bFirstTime is set true when m_Navigation was
     * already found on an earlier call. The row is rearranged on the first lookup or when the
     * orientation differs from bNavigationLandScape. Sizing and listeners are applied only on the
     * first lookup.
     */
    private void showNavigationKeypad(boolean bChangedOrientation) {
        boolean bFirstTime = false;

        if (m_Navigation == null) {
            m_Navigation = (NavigationView) mView.findViewById(R.id.ll_nd_nav);
            bNavigationLandScape = ClassCommon.isLandScape;
        } else {
            bFirstTime = true;
        }

        if (m_Keypad == null) {
            m_Keypad = (KeypadView) mView.findViewById(R.id.ll_nd_keypad);
        }

        View v1 = mView.findViewById(R.id.v_nd_nav_blank1);
        View v2 = mView.findViewById(R.id.v_nd_nav_blank2);
        View v3 = mView.findViewById(R.id.v_nd_nav_blank3);

        if (!bFirstTime || bNavigationLandScape != ClassCommon.isLandScape) {
            // The spacers get zero size along the row's axis and fill the other axis. Landscape
            // orders the row as spacer, keypad, spacer, navigation, spacer; portrait puts the
            // navigation before the keypad.
            if (ClassCommon.isLandScape) {
                m_ll_nav_keypad.setOrientation(LinearLayout.HORIZONTAL);
                v1.getLayoutParams().width = 0;
                v1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                v2.getLayoutParams().width = 0;
                v2.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                v3.getLayoutParams().width = 0;
                v3.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                m_ll_nav_keypad.bringChildToFront(v1);
                m_ll_nav_keypad.bringChildToFront(m_Keypad);
                m_ll_nav_keypad.bringChildToFront(v2);
                m_ll_nav_keypad.bringChildToFront(m_Navigation);
                m_ll_nav_keypad.bringChildToFront(v3);
            } else {
                m_ll_nav_keypad.setOrientation(LinearLayout.VERTICAL);
                v1.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                v1.getLayoutParams().height = 0;

                v2.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                v2.getLayoutParams().height = 0;

                v3.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                v3.getLayoutParams().height = 0;

                m_ll_nav_keypad.setOrientation(LinearLayout.VERTICAL);
                m_ll_nav_keypad.bringChildToFront(v1);
                m_ll_nav_keypad.bringChildToFront(m_Navigation);
                m_ll_nav_keypad.bringChildToFront(v2);
                m_ll_nav_keypad.bringChildToFront(m_Keypad);
                m_ll_nav_keypad.bringChildToFront(v3);
            }
            bNavigationLandScape = ClassCommon.isLandScape;
        }
        // A rotation here also sets the hidden-change flag and saves the container height, so the
        // next other-panel layout in showOtherKeypad recomputes its height.
        if (bChangedOrientation) {
            bHiddenConfigurationChanged = true;
            m_iND_layoutHeight = ll_nd_layout.getHeight();
        }

        if (bFirstTime)
            return;

        // Navigation and keypad share the same width and height resources, read through
        // ClassCommon.getWidth. Playback fills the width with its own item height.
        m_Navigation.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_keypad_width_tab, pMain);
        m_Navigation.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_keypad_height_tab, pMain);

        m_Keypad.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_keypad_width_tab, pMain);
        m_Keypad.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_keypad_height_tab, pMain);

        m_Playback.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        m_Playback.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_playback_item_height_tab,
                pMain);

        // Passing -1 lets each view size itself rather than from a computed height.
        m_Navigation.setOrientation(-1, bChangedOrientation, getSoftKeySize());
        m_Keypad.setOrientation(-1, bChangedOrientation, getSoftKeySize());

        m_Playback.setOrientation(-1, bChangedOrientation, getSoftKeySize());

        m_Navigation.setOnTouchButtonListener(this);
        m_Playback.setOnTouchButtonListener(this);
        m_Keypad.setOnTouchButtonListener(this);

    }

    /**
     * Tablet layout of the other pager plus playback. bFirstTime is set true when the pager was
     * already found. The method returns early when the pager exists and no rotation or hidden
     * change is pending. Otherwise it computes a height, rebuilds the adapter if needed, restores
     * the selected page and clears the hidden-change flag.
     */
    private void showOtherKeypad(boolean bChangedOrientation) {
        boolean bChanged = false;
        if (bChangedOrientation || bHiddenConfigurationChanged) {
            bChanged = true;
        }

        boolean bFirstTime = false;

        if (m_Other_pager == null) {
            m_Other_pager = (OtherView) mView.findViewById(R.id.vp_nd_other);
            m_Other_indicator = (OtherPageIndicator) mView.findViewById(R.id.ic_nd_other);
        } else {
            bFirstTime = true;
        }

        // nothing to update when the pager exists and the orientation did not change
        if (!bChanged && bFirstTime)
            return;

        int cHeight = 0;
        // For a rotation in landscape, the height is |(W - H) - (H + H/2 - H/8)| with W the device
        // width and H the device height. For example, W 2560 and H 1600 give |960 - 2200| = 1240.
        // In portrait it is |H - W + (W/2 + W/4 - W/8)|, so H 1600 and W 2560 give |-960 + 1600| =
        // 640.
        if (bChangedOrientation) {
            if (ClassCommon.isLandscape(pMain)) {
                cHeight = Math.abs((int) ((ClassCommon.deviceWidth - ClassCommon.deviceHeight)
                        - (ClassCommon.deviceHeight + ((double) ClassCommon.deviceHeight / 2.0)
                                - ((double) ClassCommon.deviceHeight / 8.0))));
            } else {
                cHeight = Math
                        .abs((int) (ClassCommon.deviceHeight - ClassCommon.deviceWidth
                                + ((double) ClassCommon.deviceWidth / 2.0 + (double) ClassCommon.deviceWidth / 4.0
                                        - (double) ClassCommon.deviceWidth / 8.0)));
            }

        } else if (bHiddenConfigurationChanged) {

            if (bFirstChangedOrientation) {
                bFirstChangedOrientation = false;

                if (ClassCommon.isLandscape(pMain)) {
                    cHeight = Math.abs((int) ((ClassCommon.deviceWidth - ClassCommon.deviceHeight)
                            - (nd_layout.getHeight())));
                } else {
                    cHeight = Math.abs((int) ((ClassCommon.deviceHeight - ClassCommon.deviceWidth)
                            + (nd_layout.getHeight())));
                }
            }
            // Tablets reuse the same formulas as for a rotation. Phones use the saved container
            // height and the soft key size in landscape, or the landscape cap less the soft key
            // size in portrait.
            if (ClassCommon.isTablet) {

                if (ClassCommon.isLandscape(pMain)) {
                    cHeight = Math.abs((int) ((ClassCommon.deviceWidth - ClassCommon.deviceHeight)
                            - ((double) ClassCommon.deviceHeight
                                    + ((double) ClassCommon.deviceHeight / 2.0)
                            - ((double) ClassCommon.deviceHeight / 8.0))));
                } else {

                    cHeight = Math.abs((int) ((ClassCommon.deviceHeight - ClassCommon.deviceWidth)
                            + ((double) ClassCommon.deviceWidth / 2.0 + (double) ClassCommon.deviceWidth / 4.0
                                    - (double) ClassCommon.deviceWidth / 8.0)));
                }
            } else {
                if (ClassCommon.isLandscape(pMain)) {

                    double dND_layoutHeight = m_iND_layoutHeight;
                    double dSoftKeySize = getSoftKeySize();

                    cHeight = Math.abs((int) (ClassCommon.deviceWidth - ClassCommon.deviceHeight - dND_layoutHeight
                            - dSoftKeySize));
                } else {
                    int nSoftKeySize = getSoftKeySize();
                    // fall back to 48dp when the soft key size is unknown
                    if (nSoftKeySize == 0)
                        nSoftKeySize = ClassCommon.dpChangeToPx(pMain, 48);

                    cHeight = nPhoneLandscapeFragHeight - nSoftKeySize;
                }
            }
        } else if (nd_layout.getHeight() != 0) {
            cHeight = nd_layout.getHeight();
        } else {
            cHeight = nPhoneLandscapeFragHeight - ClassCommon.dpChangeToPx(pMain, 48);
        }

        m_Other_nPageCount = osFrag.getDataOthers().size() + ELASTIC_CNT;

        m_Other_pager.setTotalItem(m_Other_nPageCount);
        // A pager that already existed gets a new adapter only after a change; a newly found pager
        // always gets one.
        if (bFirstTime) {
            if (bChanged) {
                // a new adapter rebuilds the pages after a rotation
                m_Other_adapter = new AdapterNDOther(pMain.getSupportFragmentManager(), osFrag.getDataOthers(), osFrag);
                m_Other_pager.setAdapter(m_Other_adapter);
            }

        } else {

            m_Other_adapter = new AdapterNDOther(pMain.getSupportFragmentManager(), osFrag.getDataOthers(), osFrag);
            m_Other_pager.setAdapter(m_Other_adapter);
        }

        m_Other_pager.setOrientation(cHeight, bChangedOrientation, getSoftKeySize());
        m_Other_indicator.setOrientation(cHeight, bChangedOrientation, getSoftKeySize());

        // Position 0 is the leading edge page, so position 1 is shown instead.
        if (m_Other_nSelectedPagePosition == 0)
            m_Other_nSelectedPagePosition = 1;

        m_Other_indicator.setStartIdx(m_Other_nSelectedPagePosition);
        m_Other_pager.setCurrentItem(m_Other_nSelectedPagePosition);
        m_Other_indicator.setCurrentPage(m_Other_nPageCount, m_Other_nSelectedPagePosition);

        m_Playback.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        m_Playback.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_playback_item_height_tab,
                pMain);

        m_Playback.setOrientation(-1, bChangedOrientation, getSoftKeySize());

        bHiddenConfigurationChanged = false;

        if (bFirstTime)
            return;

        m_Other_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageSelected(int arg0) {
                m_Other_nSelectedPagePosition = arg0;

                // The int division happens before Math.round, and one is added for odd counts. For
                // example, 5 pages give nMiddle 3, so positions 1, 2 and 4 move the indicator but
                // 0 and 3 do not. For 4 pages, nMiddle is 2.
                int nMiddle = Math.round(m_Other_nPageCount / 2);
                if (m_Other_nPageCount % 2 != 0)
                    nMiddle = nMiddle + 1;

                if ((m_Other_nSelectedPagePosition != 0) && (m_Other_nSelectedPagePosition != nMiddle)) {
                    m_Other_indicator.setCurrentPage(m_Other_nPageCount, m_Other_nSelectedPagePosition);
                }
            }
        });

        // The playback listener is set only when the pager was first found, together with the page
        // listener above.
        m_Playback.setOnTouchButtonListener(this);
    }

    /**
     * A nonzero nBeforeView replaces the current code. The constructors set nBeforeView to the
     * type, so it is zero only for type 0. Either way, the bar highlight is resynced to the
     * resulting code.
     */
    private void checkBeforeView() {
        if (nBeforeView != 0) {
            nCurrentView = nBeforeView;
        }
        nSwitchingView = nCurrentView;

        if (ClassCommon.isTablet) {
            custom_mixed_switching.setBackground(nSwitchingView);

        } else {
            custom_switching.setBackground(nSwitchingView);
            custom_extended_switching.setBackground(nSwitchingView);

        }

    }

    /**
     * Label for the click log; any other code is shown as "No NormalDevice" followed by the code.
     */
    private String getCurrentScreen() {
        String strScreen = "No NormalDevice " + nCurrentView;
        switch (nCurrentView) {
        case 3001:
            strScreen = "Navigation";
            break;
        case 3002:
            strScreen = "Keypad";
            break;
        case 3003:
            strScreen = "Playback";
            break;
        case 3004:
            strScreen = "Other";
            break;
        }
        return strScreen;
    }

    /**
     * Runs on the UI thread and passes osFrag's current list to the adapter. It does nothing until
     * a show method has created the adapter.
     */
    public void updateOtherItem() {
        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_Other_adapter != null)
                    m_Other_adapter.setItem(osFrag.getDataOthers());
            }
        });
    }
}
