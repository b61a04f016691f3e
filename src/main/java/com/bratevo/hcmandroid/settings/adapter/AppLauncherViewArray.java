/*
 * Builds one page of an app launcher as a fragment, wiring up to four launcher buttons from a list
 * of ClassLV slot entries. newInstance stores the page number and slot list directly on the
 * instance, and onCreateViewPhone inflates the layout. It then sizes every button from values
 * computed in onConfigurationChanged and attaches press callbacks to each button. A short press
 * launches the slot's app, while a three-second hold runs a progress animation that opens either
 * the app picker (empty slot) or a removal notification (filled slot). Notifications are added
 * through the host BaseActivity, and their close timeout reports back here to close the page and
 * restart the launcher.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomTopBar;
import com.bratevo.hcmandroid.settings.AppLauncherListFrag;
import com.bratevo.hcmandroid.settings.AppLauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.data.ClassLV;
import com.bratevo.hcmandroid.settings.launcherview.LauncherButton;
import com.bratevo.hcmandroid.settings.launcherview.PagerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.OMainActivity;

public class AppLauncherViewArray extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener {
    /**
     * Button edge length, set by onConfigurationChanged and applied to each button frame in
     * onCreateViewPhone; btnPaddingTop and btnPaddingSide below follow the same path.
     */
    public int btnSize;
    public int btnPaddingTop;
    public int btnPaddingSide;
    public PagerView pagerView;
    public CustomTopBar topBar;
    public AppLauncherManager am;    
    public BaseActivity pMain;    
    public int tvSize;
    TextView tv;
    /**
     * Left and right padding of the name row, also filled in by onConfigurationChanged.
     */
    public int tvPadding = 0;
    LinearLayout ly_textView = null;
    public boolean isConfiguChanged = false;
    public Handler m_handler = null;
    TextView text;
    Context m_context;
    ProgressBar bar;
    ImageView view_page1, view_page2;
    RelativeLayout layout;
    LinearLayout ly_btn_background;
    /**
     * Read from the "position" argument, which is 0 when the key is absent from the bundle.
     */
    int mPosition;
    /**
     * Slot entries for this page, assigned by newInstance rather than through the arguments
     * bundle.
     */
    private ArrayList<ClassLV> arrPageInfo = null;
    /**
     * Only pages 1 and 2 get buttons wired and a visible indicator.
     */
    private int page = 0;
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static int pageCnt;

    /**
     * Drives a ProgressBar from one value to another over the animation's duration, keeping the
     * last computed value readable in value.
     */
    public class ProgressBarAnimation extends Animation {
        private ProgressBar bar;
        private float from;
        private float to;
        /**
         * Public so the end listener in setProgressMode can tell whether the animation reached its
         * target.
         */
        public float value;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to)
        {
            super();
            this.bar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear between from and to, e.g. from 0 to 100 at interpolatedTime 0.5 gives 50, and
            // progress is set to the truncated int.
            value = from + (to - from) * interpolatedTime;
            bar.setProgress((int) value);
        }

    }


    /**
     * Decodes a raw resource into a drawable and closes the stream afterwards, ignoring a failed
     * close; it needs the fragment to be attached, since it goes through getActivity().
     */
    public BitmapDrawable backImg(int id)
    {
        Resources res = getActivity().getApplicationContext().getResources();
        InputStream is = res.openRawResource(id);
        BitmapDrawable drawable = new BitmapDrawable(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        return drawable;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseActivity or the cast throws; the manager is created before
        // super.onAttach runs.
        pMain = (BaseActivity)activity;
        am = new AppLauncherManager(this);
        super.onAttach(activity);
    }

    /**
     * The arguments bundle stays empty, and the id and p parameters are not used here.
     */
    public static AppLauncherViewArray newInstance(int page, int id, ArrayList<ClassLV> arr, OMainActivity p)
    {
        AppLauncherViewArray launcher = new AppLauncherViewArray();
        Bundle args = new Bundle();
        launcher.arrPageInfo = arr;
        launcher.page = page;
        launcher.setArguments(args);
        return launcher;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
        
        return onCreateViewPhone(inflater, container, savedInstanceState);

    }

    public View onCreateViewPhone(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root_v = inflater.inflate(R.layout.pager_item, container, false);
        // The orientation used for sizing comes from the system configuration, not from the
        // activity's resources.
        Configuration config = Resources.getSystem().getConfiguration();
        bar = (ProgressBar) root_v.findViewById(R.id.launcher_progress);
        view_page1 = (ImageView) root_v.findViewById(R.id.indicator1);
        view_page2 = (ImageView) root_v.findViewById(R.id.indicator2);
        text = (TextView) root_v.findViewById(R.id.launcher_text);
        layout = (RelativeLayout) root_v.findViewById(R.id.ly_launcher_bg);
        ly_btn_background = (LinearLayout) root_v.findViewById(R.id.ly_btn_background);
        ly_textView = (LinearLayout) root_v.findViewById(R.id.ly_textView);

        // Must run after ly_btn_background is found, since it sets that view's background, and
        // before the loop below, which reads the sizes it computes.
        onConfigurationChanged(config);

        pMain.showLauncher();

        // Other page numbers skip button setup entirely and show no indicator.
        if(page==1 || page==2)
        {
            for(int i = 0; i<arrPageInfo.size(); i++)
            {
                final ClassLV data = arrPageInfo.get(i);
                final LauncherButton btn;
                FrameLayout fl;
                // Maps list index to one of four fixed button slots in the layout; the field tv
                // ends up holding the name view of the last slot handled.
                switch(i)
                {
                case 0:
                    btn = (LauncherButton) root_v.findViewById(R.id.btn_launcherApp1);
                    fl = (FrameLayout) root_v.findViewById(R.id.fl_launcherApp1);       
                    tv = (TextView) root_v.findViewById(R.id.tv_launcherApp1);
                    break;
                case 1:
                    btn = (LauncherButton) root_v.findViewById(R.id.btn_launcherApp2);
                    fl = (FrameLayout) root_v.findViewById(R.id.fl_launcherApp2);       
                    tv = (TextView) root_v.findViewById(R.id.tv_launcherApp2);

                    break;
                case 2:
                    btn = (LauncherButton) root_v.findViewById(R.id.btn_launcherApp3);
                    fl = (FrameLayout) root_v.findViewById(R.id.fl_launcherApp3);       
                    tv = (TextView) root_v.findViewById(R.id.tv_launcherApp3);     

                    break;
                case 3:
                    btn = (LauncherButton) root_v.findViewById(R.id.btn_launcherApp4);
                    fl = (FrameLayout) root_v.findViewById(R.id.fl_launcherApp4);       
                    tv = (TextView) root_v.findViewById(R.id.tv_launcherApp4);                                                                                

                    break;
                // Entries past the fourth have no slot and are skipped.
                default:
                    continue;
                }
                // A null typeface leaves each view's current font in place; only colour and pixel
                // size change.
                setText(tv, null, R.color.superlight_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(getActivity(), "urc_lv_app_name"),getActivity()));
                setText(text, null, R.color.superlight_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(getActivity(), "urc_lv_text"),getActivity()));
                // Filled slots show the app icon and name, while empty slots show the placeholder
                // button image and keep their name text.
                if(data.isHaveApp() == true)
                {
                    btn.setImageDrawable(data.getAppIcon()); 
                    tv.setText(data.getDeviceName());
                }
                else
                {
                    btn.setImageResource(R.drawable.ic_launcher_appbtn_normal);
                }
                // These paddings and the indicator are set again on every pass with the same
                // values.
                ly_btn_background.setPadding(btnPaddingSide, btnPaddingTop, btnPaddingSide, 0);
                // Pushes the name row below the buttons; for example, if dpChangeToPx returns 4
                // for 2, btnSize is 120 and btnPaddingTop is 30, the top padding is 154.
                ly_textView.setPadding(tvPadding, ClassCommon.dpChangeToPx(getActivity(), 2)+btnSize+btnPaddingTop, tvPadding, 0);
                setIndicator(page);
                // Assumes each button frame sits in a LinearLayout; the frame is made square at
                // btnSize.
                LinearLayout.LayoutParams btn_param = (LinearLayout.LayoutParams) fl.getLayoutParams();              
                btn_param.width = btnSize;
                btn_param.height = btnSize;
                fl.setLayoutParams(btn_param);           
                LinearLayout.LayoutParams tv_param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                tv_param.width = tvSize;
                tv.setLayoutParams(tv_param);


                // data and btn are final so each callback acts on its own slot.
                btn.setOnCustomLongClickListener(new LauncherButton.OnCustomLongClickListener() {

                    @Override
                    public void onShortPressed(final View v) {

                        // Empty slot: clears the hint and restores the normal image after 50 ms,
                        // after the press image set in onPressed.
                        if(data.isHaveApp()!=true)
                        {
                            text.setText("");
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((LauncherButton)v).setImageResource(R.drawable.ic_launcher_appbtn_normal);

                                }
                            }, 50);
                        }

                        else
                        {
                            ((LauncherButton) v).setAlpha(225);
                            // Stops the host timeout before launching; any exception from the
                            // launch path is caught below.
                            try{
                            pMain.StopTimeout();
							// Indentation differs from the lines around it, but the statement
							// still belongs to the try block.
							String aName = data.getPackageName();
                            startApp(aName);
                            }                               
                            catch(Exception e)
                            {
                                // Shows notification 6003, which closes itself after 3000 ms and
                                // then triggers onCloseTimeOut.
                                ShowNoti(6003, null, 3000);                               
                            }

                        }
                    }

                    // Records which button and page are selected on the host's osActivity before
                    // starting the hold timer.
                    @Override
                    public void onLongPressed(View v) {

                        ((BaseActivity)pMain).osActivity.selectedBtn = data.btnId;
                        ((BaseActivity)pMain).osActivity.selectedPage = data.pageId;

                        {
                        	// Empty slots prompt to add and show the pressed image; filled slots
                        	// dim and prompt to remove.
                        	if(data.isHaveApp()!=true)
                        	{
                                text.setText("Press and Hold to Add");
                        		((LauncherButton)v).setImageResource(R.drawable.ic_launcher_appbtn_press);
                        	}
                        	else 
                        	{
						        ((LauncherButton) v).setAlpha(100);
						        text.setText("Press and Hold to Remove");
                        	}
                     
                        }
                        // Starts the three-second progress run whose completion decides between
                        // adding and removing.
                        setProgressMode(true, data.isHaveApp());

                    }

                    // Undoes the press look without touching the progress bar.
                    @Override
                    public void onCanceled(View v) {
                        if(data.isHaveApp()!=true)
                        {
                            text.setText("");
                            ((LauncherButton) v).setImageResource(R.drawable.ic_launcher_appbtn_normal);
                        }
                        else 
                        	((LauncherButton) v).setAlpha(225);
                        
                    }

                    // Shows the same hint and look as a long press, but passes false, so the bar
                    // stays hidden and nothing is armed.
                    @Override
                    public void onPressed(View v) {


                    {
                    	if(data.isHaveApp()!=true)
                    	{
                            text.setText("Press and Hold to Add");
                    		((LauncherButton)v).setImageResource(R.drawable.ic_launcher_appbtn_press);
                    	}
                    	else 
                    		((LauncherButton) v).setAlpha(100);
                    }
                        // Disables progress mode, which hides the bar and clears any running
                        // animation.
                        setProgressMode(false, data.isHaveApp());
                    }

                    // Restores the slot image or alpha, clears the hint and stops the progress
                    // run, so a hold released early does nothing more.
                    @Override
                    public void onLongPressEnded(View v) {
                        if(data.isHaveApp()==true)
                        {
						    ((LauncherButton) v).setAlpha(225);
                        }    
						else
						{
							((LauncherButton) v).setImageResource(R.drawable.ic_launcher_appbtn_normal);
						}
                        text.setText("");
                        setProgressMode(false, data.isHaveApp());

                    }					



                });

            }
        }

        // Cases 1 and 2 do nothing; for other pages the background layout is looked up again.
        switch(this.page)
        {
        case 1: 
            break;
        case 2: 
            break;

        default:	
            layout = (RelativeLayout) root_v.findViewById(R.id.ly_launcher_bg);
            break;

        }

        return root_v;
    }

    /**
     * Returns the container as given, without inflating anything.
     */
    public View onCreateViewTablet(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_v = container;

        return root_v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
    
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Copies the package's launch intent and starts it from the host activity; the lookup or start
     * can throw, and the short-press handler catches that.
     */
    public void startApp(String n)
    {
        Intent intent = new Intent(pMain.getPackageManager().getLaunchIntentForPackage(n));
        pMain.startActivity(intent);
    }
    
    /**
     * -1 means the notification has no automatic close.
     */
    public void ShowNoti(int id)
    {
        ShowNoti(id, null, -1);
    }

    /**
     * obj must be a String or null because of the cast below, and close_timeout is in
     * milliseconds, as the 3000 passed from the short-press handler shows.
     */
    public void ShowNoti(int id, Object obj, int close_timeout)
    {
        AppLauncherNotificationFrag frag = new AppLauncherNotificationFrag(id);
        frag.mOnNotiListener = this;
        frag.strAddText = (String) obj;

        // Only a timed notification registers this fragment for onCloseTimeOut.
        if(close_timeout != -1)
        {
            frag.mOnCloseTimeoutListener = this;
            frag.nCloseTimeout = close_timeout;
        }

        // The notification is shown by the host activity as an added fragment.
        pMain.addFragment(frag, false, false);


    }
    
    /**
     * Stores into the static pageCnt, which affects every instance.
     */
    public void getPageCnt(int intPageCnt)
    {
    	pageCnt = intPageCnt;
    }


    /**
     * Both indicators are made visible first, then one is marked current; e.g. page 2 highlights
     * the second dot, and any page other than 1 or 2 hides both.
     */
    public void setIndicator(int page) {
    	view_page1.setVisibility(View.VISIBLE);
    	view_page2.setVisibility(View.VISIBLE);

		if(page == 1) {
			view_page1.setBackgroundResource(R.drawable.ic_lc_indicator_current);
			view_page2.setBackgroundResource(R.drawable.ic_lc_indicator);
		} else if(page == 2) {
			view_page2.setBackgroundResource(R.drawable.ic_lc_indicator_current);
			view_page1.setBackgroundResource(R.drawable.ic_lc_indicator);
		} else {
			view_page2.setVisibility(View.INVISIBLE);
			view_page1.setVisibility(View.INVISIBLE);
		}

    }

    /**
     * When enabled, fills the bar from 0 to 100 over 3000 ms; when disabled, hides it and clears
     * the animation. isAppExist is captured for the end callback.
     */
    public void setProgressMode(boolean enable, final boolean isAppExist){
    	if(enable){

    		// A new animation is built for each hold, so no value carries over between holds.
    		final ProgressBarAnimation anim = new ProgressBarAnimation(bar, 0, 100);
    		bar.setVisibility(View.VISIBLE);
    		anim.setDuration(3000);
    		anim.setAnimationListener(new Animation.AnimationListener() {

    			@Override
    			public void onAnimationStart(Animation animation) { }

    			@Override
    			public void onAnimationRepeat(Animation animation) { }

    			@Override
    			public void onAnimationEnd(Animation animation) {
    				// only act when the hold ran the full duration
    				if (anim.value == 100) {
    					// Filled slot: shows notification 6002 with no timeout; empty slot: opens
    					// the app list fragment with id 6001.
    					if(isAppExist)
    					{
    						ShowNoti(6002);
    					}
    					else
    					{
    						AppLauncherListFrag applist = new AppLauncherListFrag (6001);
                            pMain.addFragment(applist, false, false);
    					}
    				}

    			}
    		});

    		bar.startAnimation(anim);

    	}else {
    		// clearAnimation stops the fill, so a cleared run never reaches value 100.
    		bar.setVisibility(View.INVISIBLE);
    		bar.clearAnimation();
    	}
    }

    private Typeface getTypeface() {
        if(ClassCommon.isTablet == true){
            return FontFactory.getDroidSans();
        }else{
            return FontFactory.getCalibri();
        }
    }

    /**
     * Recomputes the background and size fields for the given orientation; it only sets fields and
     * the background, and the sizes reach views only when onCreateViewPhone applies them. An
     * orientation other than landscape or portrait leaves every field unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        switch(newConfig.orientation)
        {
        case Configuration.ORIENTATION_LANDSCAPE:

            // Phones use the plain background; landscape phones use the width-specific side and
            // text padding keys.
            if(!ClassCommon.isTablet){
                ly_btn_background.setBackgroundResource(R.drawable.btn_background);
                btnPaddingTop = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_top_padding"),getActivity());
                btnPaddingSide = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_width_side_padding"),getActivity());
                btnSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_launcher_btns_size"),getActivity());
                tvSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_list_textview_size"),getActivity());
                tvPadding = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_width_tvPadding"),getActivity());
            }else{
                // Tablets use the tab background and the tablet variant of getWidth, except for
                // tvSize.
                ly_btn_background.setBackgroundResource(R.drawable.btn_background_tab);
                btnPaddingTop = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_top_land_padding_tab"),getActivity(),true);
                btnPaddingSide = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_width_side_padding_tab"),getActivity(),true);
                btnSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_launcher_btns_size"),getActivity(),true);
                tvPadding = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_width_tvPadding"),getActivity(),true);
                tvSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_list_textview_size"),getActivity());
            }

            break;

        case Configuration.ORIENTATION_PORTRAIT:
            // Portrait phone sizing differs from landscape only in the side and text padding keys.
            if(!ClassCommon.isTablet){
                ly_btn_background.setBackgroundResource(R.drawable.btn_background);
                btnPaddingTop = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_top_padding"),getActivity());
                btnPaddingSide = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_side_padding"),getActivity());
                btnSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_launcher_btns_size"),getActivity());
                tvSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_list_textview_size"),getActivity());
                tvPadding = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_tvPadding"),getActivity());
            }else{
                ly_btn_background.setBackgroundResource(R.drawable.btn_background_tab);
                // Portrait tablet padding and button size are rounded up to even values, e.g. 45
                // becomes 46 and 44 stays 44.
                btnPaddingTop = getSizeOdd(ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_top_padding_tab"),getActivity(),true));
                btnPaddingSide = getSizeOdd(ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_side_padding_tab"),getActivity(),true));
                btnSize = getSizeOdd(ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_launcher_btns_size"),getActivity(),true));
                tvSize = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_list_textview_size"),getActivity());
                tvPadding = ClassCommon.getWidth(ClassCommon.getImageSizeResourceId(getActivity(), "urc_common_launcher_tvPadding"),getActivity(),true);
            }
            break;
        }
    }

    // rounds an odd size up to the next even value
    private int getSizeOdd(int size){
        // For a negative odd size the remainder is -1, so -3 becomes -2.
        boolean bWidthTap = false;

        if(size % 2 !=0){
            bWidthTap = true;
        }

        if(bWidthTap){
            size++;
        }

        return size;
    }

    /**
     * Sets the colour from a resource and the size in raw pixels; the typeface is applied only
     * when it is not null.
     */
    private void setText(TextView tv, Typeface typeface, int colorId, int textSize) {
        tv.setTextColor(getResources().getColor(colorId));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if(typeface==null)
            return;
        tv.setTypeface(typeface);

    }

    @Override
    public void onNotiClicked(int id, int btn_id) {
    }

    /**
     * Runs when a timed notification expires: closes the host's current page, then calls
     * restratLauncher on the host.
     */
    @Override
    public void onCloseTimeOut(int id) {
        ((BaseActivity)pMain).osActivity.CloseCurrentPage();
        pMain.restratLauncher();

    }

}
