/*
 * Shows a list of power and input steps as stacked rows inside a scroll view, where an enabled row
 * is expanded with help text and buttons and the rest are collapsed. setData fills trackList and
 * rebuilds every row. Tapping a row through the gesture detector, or pressing a row's next button,
 * changes which item is enabled and rebuilds the rows again; after the last step a completion view
 * is appended. Each lifecycle callback and every button touch is also passed to the
 * OEntertainmentTrackFrag helper built in the constructor. setData needs onActivityCreated to have
 * run first, because init sets mainContainerView and registerEvent creates the gesture detector
 * the rows use.
 */
package com.bratevo.hcmandroid.entertainment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomBottomBar;
import com.bratevo.hcmandroid.customview.CustomCircleProgressDialog;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.entertainment.data.TrackItem;

import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;
import kr.co.dallavex.hcmandroid.entertainment.OEntertainmentTrackFrag;

/**
 * Of the click callbacks it implements, only the indexed custom-button one does work, passing the
 * event to osFrag; the others are empty.
 */
public class EntertainmentTrackFrag extends BaseSideLayoutFrag implements View.OnClickListener, CustomBottomBar.OnCustomBottomItemClickListener, CustomLayoutButtonClick.OnClickButtonListener{

    /**
     * Steps in display order. Each item.idx is used as a 1-based position, so the item with idx n
     * is trackList.get(n - 1) and its row is child n - 1 of mainContainerView.
     */
    List<TrackItem> trackList = new ArrayList<TrackItem>();

    ScrollView mainContainerScrollView;
    LinearLayout mainContainerView;

    GestureDetector gestureDetector;
    /**
     * Zero-based index of the row last touched, stored before the gesture detector sees the event;
     * stays -1 until a row is touched.
     */
    int selectedItemPos = -1;

    /**
     * Compared case-insensitively with ACTION_TYPE_SYSTEM_OFF to choose the off-page titles, texts
     * and completion defaults; null counts as not the off page.
     */
    public String strPageType;
    /**
     * Completion state given to a row when it becomes enabled; init sets it to false on the off
     * page and otherwise it stays true.
     */
    private boolean isCompletedFlag = true; // 처음에 아이템 한개를 선택했을때, Completed 를 어떻게 처리할지에 대해

    /**
     * Reassigned by createItemView, so it ends up holding the subtitle view of the row built last.
     */
    TextView subTitleTv = null;
    /**
     * Set by setData as soon as an item of a type other than 2 (power) or of type 2 (input) is
     * seen; nothing here resets either flag.
     */
    private boolean hasPower = false;
    private boolean hasInput = false;

    OEntertainmentTrackFrag osFrag;
    public ArrayList<ButtonTriggerInfo.Action.PowerPage> list;
    CustomCircleProgressDialog pd;



	/**
	 * Creates the helper with a back reference here, so osFrag exists before any lifecycle
	 * callback forwards to it.
	 */
	public EntertainmentTrackFrag(int type) {
        this.type = type;
        osFrag = new OEntertainmentTrackFrag(this);
	} 
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DBParser.LogMsg("EntertainmentTrackFrag::onAttach()");

        osFrag.onAttach(activity);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBParser.LogMsg("EntertainmentTrackFrag::onCreate()");

        osFrag.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DBParser.LogMsg("EntertainmentTrackFrag::onCreateView()");

        // The base call runs first; the track layout is then added inside rl_custom, and the
        // base's mView is returned rather than the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.view_track_main, container, false);
        rl_custom.addView(layout);

        osFrag.onCreateView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DBParser.LogMsg("EntertainmentTrackFrag::onActivityCreated()");

        super.onActivityCreated(savedInstanceState);
        // init looks up the views, then registerEvent creates the gesture detector, both before
        // the helper's call, so rows built later find both ready.
        init();
        registerEvent();
        osFrag.onActivityCreated();
    }


	@Override
    public void onStart() {
        DBParser.LogMsg("EntertainmentTrackFrag::onStart()");

        super.onStart();
        osFrag.onStart();
    }
	
	@Override
    public void onResume() {
        DBParser.LogMsg("EntertainmentTrackFrag::onResume()");

        super.onResume();
        // Refreshed on every resume so the title follows strPageType if it was set after creation.
        setTrackTitleBar();
        osFrag.onResume();
    }
	
	@Override
    public void onPause() {
        DBParser.LogMsg("EntertainmentTrackFrag::onPause()");

        super.onPause(); 
        osFrag.onPause();
    }
	
	@Override
    public void onStop() {
        DBParser.LogMsg("EntertainmentTrackFrag::onStop()");

        super.onStop();
        osFrag.onStop();
    }
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        osFrag.onDestroyView();
    }
	
	@Override
    public void onDestroy() {
        DBParser.LogMsg("EntertainmentTrackFrag::onDestroy()");

        super.onDestroy();
        osFrag.onDestroy();
    }
	
	@Override
    public void onDetach() {
        super.onDetach();
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        DBParser.LogMsg("EntertainmentTrackFrag::onConfigurationChanged()");

        // On tablets the scroll view is resized for the new orientation before the base class
        // handles the change.
        if( pMain._ISTABLET ){
			setTABUILayout();
        }
        super.onConfigurationChanged(newConfig);
        osFrag.onConfigurationChanged();
    }
	
	@Override
	public void onClickButton(View v, int nIdx) {
		osFrag.onClickButton(v, nIdx);
	}
	
    @Override
    public void changeOrientation(boolean isLand) {
    	// Side types are assigned before the base reacts to the orientation change.
    	setPageType(isLand);
        super.changeOrientation(isLand);
    }
    
    @Override
    public void changeOrientation() {
        super.changeOrientation();
    }

    /**
     * Resizes the scroll view in place: in landscape it takes the width read from urc_noti_width_l
     * and the full height; in portrait it takes the full width and the height read from
     * urc_noti_height_p.
     */
    private void setTABUILayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getView().findViewById(R.id.track_main_scrollview).getLayoutParams();
        if( ClassCommon.isLandscape(getActivity()) ) {
            int w = ClassCommon.getWidth(R.string.urc_noti_width_l, getActivity());
            params.width	= w;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            params.width 	= ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ClassCommon.getWidth(R.string.urc_noti_height_p, getActivity());
            params.height 	= h;
        }
    }

    @Override
    public void init() {
        super.init();

        mainContainerScrollView = (ScrollView) getView().findViewById(R.id.track_main_scrollview);
        mainContainerView = (LinearLayout) getView().findViewById(R.id.customize_icon_main_container);

        /* 탭유아이 관련 */
        if( pMain._ISTABLET ){
			setTABUILayout();
        }

        // Leaves isCompletedFlag false only for the off page; any other page type, null included,
        // keeps the default true.
        if (ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType))
            isCompletedFlag = ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType) ? false : true;
    }

    /**
     * Throws away and rebuilds every row from trackList, attaching fresh listeners each time.
     * Returns without doing anything when the fragment is detached, because the inflater comes
     * from the activity.
     */
    private void makeTrackItemView(){
        
        if( getActivity() == null )
            return;
		
		final LayoutInflater inflater = getActivity().getLayoutInflater();

		mainContainerView.removeAllViews();
		for (int i=0; i<trackList.size(); i++) {
			final TrackItem item = trackList.get(i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			RelativeLayout layout = createItemView(inflater, item);
			mainContainerView.addView(layout, layoutParams);

            // 각 버튼별 Click lister 설정
            Button btnPower = (Button)layout.findViewById(R.id.btn_track_power);
            // Runs for every touch event, not only release, and always returns false so the button
            // still handles the press itself.
            btnPower.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Marks this row with the current completion flag before the helper sees the
                    // event.
                    trackList.get(item.idx-1).isCompleted = isCompletedFlag;
                    osFrag.onTouch(v, event, item);
                    return false;
                }
            });

            Button nextBtn = (Button)layout.findViewById(R.id.btn_track_next);
            nextBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Advancing happens on release only. All rows are disabled first; then, unless
                    // this is the last step, the next item is enabled. With 3 items, next on idx 1
                    // enables trackList.get(1), the second row. Next on idx 3 enables nothing and
                    // appends the done view.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        initializeItemState();
                        if (trackList.size() != item.idx) {
                            trackList.get(item.idx).isEnabled = true;
                            trackList.get(item.idx).isCompleted = isCompletedFlag;
                            makeTrackItemView();
                        } else {
                            makeTrackItemView();

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                            LinearLayout doneLayout = createDoneView(inflater);
                            mainContainerView.addView(doneLayout, layoutParams);
                        }

                        // Child idx is the next step's row, or the done view after the last step.
                        // With 3 items and idx 3, the done view is child 3.
                        scrollToView(mainContainerView.getChildAt(item.idx));
                    }
                    osFrag.onTouch(v, event, item);
                    return false;
                }
            });

            // Records which row was touched, then lets the gesture detector decide whether the
            // touch was a tap.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectedItemPos = item.idx-1;
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        getView().invalidate();
    }

    /**
     * Collapses every row; callers then enable at most one before rebuilding.
     */
    private void initializeItemState(){
        for (TrackItem item : trackList) {
            item.isEnabled = false;
        }
    }

	/**
	 * Builds one row. isEnabled picks the expanded or the collapsed container and the matching
	 * text views; isCompleted picks the colour set.
	 */
	private RelativeLayout createItemView(LayoutInflater inflater, TrackItem track) {
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.item_track, null);

        if( pMain._ISTABLET )
            layout.setPadding(0, 0, 0, 10);

        boolean isEnabled = track.isEnabled;
        boolean isComplted = track.isCompleted;

        View track_enable_container = layout.findViewById(R.id.item_track_enable_container);
        View track_disable_container = layout.findViewById(R.id.item_track_disable_container);
        Button btnPower = (Button)layout.findViewById(R.id.btn_track_power);
        Button btnNext = (Button)layout.findViewById(R.id.btn_track_next);

        TextView titleTv = null;
        TextView stepTv = null;
        TextView centerMsgTv = null;
        // Only the expanded container has a centre message, so centerMsgTv stays null for
        // collapsed rows.
        if(isEnabled) {
            track_enable_container.setVisibility(View.VISIBLE);
            track_disable_container.setVisibility(View.GONE);

            titleTv = (TextView)layout.findViewById(R.id.track_title);
            subTitleTv = (TextView)layout.findViewById(R.id.track_value);
            stepTv = (TextView)layout.findViewById(R.id.track_step_no);
            centerMsgTv = (TextView)layout.findViewById(R.id.track_center_msg);

            centerMsgTv.setText(Html.fromHtml(getTrackCenterExplaination(track.nType)));
        } else {
            track_enable_container.setVisibility(View.GONE);
            track_disable_container.setVisibility(View.VISIBLE);

            titleTv = (TextView)layout.findViewById(R.id.track_disable_title);
            subTitleTv = (TextView)layout.findViewById(R.id.track_disable_value);
            stepTv = (TextView)layout.findViewById(R.id.track_step_disable_no);
        }

        if (isEnabled)	// 항상 활성화 되고
            titleTv.setTextColor(getResources().getColor(R.color.entertainment_title_enable));
        // Either branch sets the title colour again, so the final colour follows isCompleted.
        if (isComplted) {	// completed 면 위에 처럼 처리하고
            titleTv.setTextColor(getResources().getColor(R.color.entertainment_title_enable));
            subTitleTv.setTextColor(getResources().getColor(R.color.entertainment_subtitle_enable));
            stepTv.setTextColor(getResources().getColor(R.color.entertainment_subtitle_enable));
        } else {
            titleTv.setTextColor(getResources().getColor(R.color.entertainment_title_disable));
            subTitleTv.setTextColor(getResources().getColor(R.color.entertainment_subtitle_disable));
            stepTv.setTextColor(getResources().getColor(R.color.entertainment_subtitle_disable));
        }
        setTitleType(titleTv, track.nType);

        subTitleTv.setText(track.subTitle);
        subTitleTv.setSingleLine(true);
        stepTv.setText(track.idx + "");
        stepTv.setTypeface(FontFactory.getRegular());
        titleTv.setTypeface(FontFactory.getRegular());

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_main));
        subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_main));
        stepTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_main));
        btnPower.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_main_btn));
        btnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_main_btn));
        if( centerMsgTv != null )
            centerMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_min_explanation));

        // Type 2 is an input step; every other type is labelled as a power step.
        if (track.nType != 2)
            btnPower.setText("POWER");
        else
            btnPower.setText("INPUT");

        subTitleTv.requestLayout();

        return layout;
    }

    /**
     * The off page always gets the power-off text. Otherwise types below 2 get the power text, and
     * type 2 or higher gets the input text.
     */
    private String getTrackCenterExplaination(int nType){

        if (ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType))
            return getString(R.string.track_center_msg_power_off);
        else
            return nType < 2 ? getString(R.string.track_center_msg_power) : getString(R.string.track_center_msg_input);
    }

    /**
     * Types 0 and 1 get the power prefix and type 2 the input prefix; any other type clears the
     * title.
     */
    private void setTitleType(TextView titleTv, int nType){
        String strTitle = "";

        switch (nType) {
            case 2:
                strTitle = "Input : ";
                break;
            case 0:
            case 1:
                strTitle = "Power : ";
                break;
            default:
                break;
        }
        titleTv.setText(strTitle);
    }

    /**
     * Builds the completion row shown after the last step. Its message depends on whether this is
     * the off page.
     */
    private LinearLayout createDoneView(LayoutInflater inflater) {
    	LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_track_done, null);

        TextView doneMsgTv = (TextView)layout.findViewById(R.id.track_done_msg);
        Button doneBtn = (Button)layout.findViewById(R.id.btn_track_done);
        // The done button has no item of its own, so the helper receives null; returning false
        // leaves the button's own handling intact.
        doneBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                osFrag.onTouch(v, event, null);
                return false;
            }
        });

        if (ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType))
            doneMsgTv.setText(Html.fromHtml(getString(R.string.track_done_off_msg)));
        else
            doneMsgTv.setText(Html.fromHtml(getString(R.string.track_done_msg)));

        // setTextSize without a unit is treated as sp, the same unit the rows use explicitly.
        doneMsgTv.setTextSize(ClassCommon.getScaleTextSize(getActivity(),R.integer.entertainment_track_explanation));
        doneBtn.setTextSize(ClassCommon.getScaleTextSize(getActivity(), R.integer.entertainment_track_main_btn));

        return layout;
    }

	/**
	 * Replaces the list with the given items, sets their initial completion, and rebuilds the
	 * rows; isEnabled is taken from the items as given.
	 */
	public void setData(ArrayList<TrackItem> array) {
        trackList.clear();

        for (int i=0; i<array.size(); i++){

            TrackItem item = array.get(i);

            if(item.nType != 2)
                hasPower = true;
            else
                hasInput = true;

            setTrackTitleBar();

            boolean _isOff = ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType);

            // The first item gets the opposite completion state from the others. On a normal page
            // with 3 items the states are true, false, false; on the off page they are false,
            // true, true.
            if (i > 0)
                item.isCompleted = _isOff ? true : false;
            else
                item.isCompleted = _isOff ? false:true;

            trackList.add(item);
        }

        makeTrackItemView();
    }

    /**
     * The off page is titled with the device name held by the host activity; every other page uses
     * fixed entertainment titles.
     */
    private void setTrackTitleBar() {
        if (ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF.equalsIgnoreCase(strPageType))
            setTitleBarText(((BaseActivity)pMain).osActivity.strDeviceName, "Power");
        else
            setTitleBarText("Entertainment", "Power & Inputs");
    }

    /**
     * Assigns the same two side types whatever the orientation argument is.
     */
    private void setPageType(boolean isLand){

        DBParser.CJYLogMsg("");

        m_SideFirstType = 602;
        m_SideSecondType = 621;
    }

    private void registerEvent() {
        // Created here, after init, because the row touch listeners feed their events to this
        // detector.
        gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
        custom_btns.setOnClickButtonListener(this);
    }

    @Override
    public void onClickButton(View v) {

    }

    @Override
    public void onClick(View v)  {

    }

    /**
     * Gesture handling for the row layouts. selectedItemPos is set by the row listener before any
     * of these callbacks run.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true on down lets the row keep receiving the rest of the gesture; otherwise no
         * tap would be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Each tap release is passed to the helper straight away, before it is known whether a
            // double tap follows.
            osFrag.onTouch(e);
            return super.onSingleTapUp(e);
        }

        /**
         * Runs once a single tap is confirmed. The tapped row is enabled and given the current
         * completion flag, and every other row is collapsed; then the rows are rebuilt and the
         * view scrolls to the tapped row.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i=0; i<trackList.size(); i++) {
                if (selectedItemPos == i) {
                    trackList.get(i).isEnabled = true;
                    trackList.get(i).isCompleted = isCompletedFlag;
                }else {
                    trackList.get(i).isEnabled = false;
                }
            }
            makeTrackItemView();

            scrollToView(mainContainerView.getChildAt(selectedItemPos));

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * The scroll is posted to run after the rows just rebuilt have been laid out, so getTop
     * returns the row's new position rather than zero.
     */
    private void scrollToView(final View view) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainContainerScrollView.smoothScrollTo(0, view.getTop());
            }
        });
    }

    @Override
    public void onBottomBtnClicked(int nKeyCode) {
    }
}
