/*
 * A base screen for the media-player activities. It inflates a shared layout, finds the cover view
 * and progress spinner, loads fonts, and builds the option bar's popup once the window has focus.
 * A "waiting" spinner is shown after a delay through a Timer and a main-thread Handler. While it
 * is requested, all touch events are swallowed. Timers and the option bar are stopped in onPause,
 * and the launcher timeout is restarted in onResume when the launcher was clicked. Subclasses fill
 * in getData, showData, exit and unbindReferences.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomActionBar;
import com.bratevo.tcandroid.snp_2.custom.CustomSNP2OptionBar;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.hcmandroid.DBParser;

public class BaseActivity extends com.bratevo.hcmandroid.common.BaseActivity
        implements CustomActionBar.OnClickButtonListener, InterfaceTKP, View.OnTouchListener {

    /**
     * Values for mTypeNowPlaying, the now-playing source. Its default of -1 matches none of them.
     */
    public static final int NOW_PLAYING_MYMUSIC		=		0;
    public static final int NOW_PLAYING_WINDOW_MEDIA	=	1;
    public static final int NOW_PLAYING_RHAPSODY_NORMAL	=	2;
    public static final int NOW_PLAYING_RHAPSODY_RADIO	=	3;
    public static final int NOW_PLAYING_PANDORA			=	4;
    public static final int NOW_PLAYING_SIRIUS_XM_CHANNEL		=	5;
    public static final int NOW_PLAYING_SIRIUS_XM_ON_DEMAND		=	6;
    public static final int NOW_PLAYING_V_TUNER_STATION	= 7;
    public static final int NOW_PLAYING_V_TUNER_PODCASTS= 8;
    public static final int NOW_PLAYING_DEEZER_NORMAL = 9;
    public static final int NOW_PLAYING_DEEZER_RADIO = 10;

    public CustomSNP2OptionBar OptionBar = null;
    public ImageView coverView = null;
    public int mTypeNowPlaying = -1;
    public Typeface face = null;
    public Typeface boldFace = null;

    public boolean m_bBackgroundGrayed = false;
    private LinearLayout progress = null;

    /**
     * Set as soon as the spinner is requested, not when it appears, so touches are blocked during
     * the delay as well.
     */
    protected boolean isProgress = false;
    protected Timer mOverlayTimer = null;
    protected Timer mProgressTimer = null;
    protected Timer mTimer = null;
    public boolean bInCommonBar = false;
    public int nPageDetail = 0;
    public boolean m_bOptionBarClick = false;
    public boolean isConfigurationChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The page detail comes from the launching intent and is 0 when it is missing.
        nPageDetail = getIntent().getIntExtra("nPageDetail", 0);
        // When true, the base layout is not inflated here and the caller supplies the content.
        if (bInCommonBar == true) {
            return;
        }

        setContentView(R.layout.snp2_base);
    }

    /**
     * Closes the option bar popup, then inflates the base layout again. Views found earlier with
     * findViewById still point to the old layout, so init must be run again to find them.
     */
    public void onConfigurationChanged() {
        if (OptionBar != null) {
            OptionBar.closeCtrlBarPopup();
        }

        setContentView(R.layout.snp2_base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        isAppListClicked = false;
        super.onConfigurationChanged(newConfig);
    }

    public void init() {
        // This must run after setContentView, because the views it looks up exist only in the
        // inflated layout. Otherwise coverView and progress stay null.
        super.init();
        coverView = (ImageView) findViewById(R.id.cover_view);
        boldFace = ClassCommon.getBoldFont( getApplicationContext() );
        face = ClassCommon.getFont( getApplicationContext() );

        progress = (LinearLayout) findViewById(R.id.progress_area);
        setProgressBarParam();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (OptionBar != null) {
            // Stops the option bar's timer whenever the screen leaves the foreground.
            OptionBar.finishTimer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {

        // The whole block, including super.onResume, sits inside a try, so any exception is
        // printed and the resume goes on.
        try {
            DBParser.LogMsg("OMainActivity:onResume()");
            if( isClickedLauncher == true )
                startLauncherTimeout();
            super.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void exit() {
    }

    protected int getContentViewId() {
        return R.id.root_view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is built only once the window has focus and the option bar exists. Landscape
        // mode passes both the height and the width, while portrait passes only the height.
        if (hasFocus) {
            if (OptionBar == null)
                return;

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int iHeight = metrics.heightPixels;
            int iWidth = metrics.widthPixels;

            if (ClassCommon.isLandscape(this) == true)
                OptionBar.createCtrlBarPopupLand(iHeight, iWidth);
            else
                OptionBar.createCtrlBarPopup(iHeight);
        }
    }

    public void setEventMenuBtn(int type) {
        // The option bar must be set before this is called, because it is not checked for null.
        OptionBar.setListener(type);
    }

    @Override
    public void registerEvent() {
        // init must have run first so that coverView has been found.
        coverView.setOnTouchListener(this);
    }

    public void setCoverViewEnable(boolean isShown, int color) {
        if (coverView != null) {
            if (isShown) {
                coverView.setVisibility(View.VISIBLE);
                coverView.setBackgroundColor(color);
            } else {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActionBarBackClicked() {

    }

    public void ShowWaiting() {
        // The spinner appears only after 500 ms, so a HideWaiting call before then means it never
        // shows.
        setProgressBar(true, 500);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (isProgress)
            return true;

        return super.dispatchTouchEvent(ev);
    }

    public void ShowWaiting(long delay) {
        setProgressBar(true, delay);
    }

    public void HideWaiting() {
        setProgressBar(false, 500);
    }

    /**
     * Any pending show timer is cancelled first. Example: ShowWaiting() and then HideWaiting() 200
     * ms later cancels the 500 ms timer and sends message 1, which hides the spinner. The
     * TimerTask runs on the Timer's own thread, so it reaches the views through mProgressHandler.
     */
    public void setProgressBar(boolean isShown, long delay) {

        this.isProgress = isShown;
        exitProgressTimer();
        if (isShown) {
            mProgressTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mProgressHandler.sendEmptyMessage(0);
                }
            };
            mProgressTimer.schedule(task, delay);

        } else
            mProgressHandler.sendEmptyMessage(1);
    }

    public void exitOverlayTimer() {
        if (mOverlayTimer != null) {
            mOverlayTimer.cancel();
            mOverlayTimer = null;
        }
    }

    public void exitProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
    }

    public void exitTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Created while the activity is built on the main thread, so its messages run there. Message 0
     * shows the progress area and any other value hides it.
     */
    Handler mProgressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0)
                progress.setVisibility(View.VISIBLE);
            else
                progress.setVisibility(View.GONE);
        }
    };

    protected void unbindReferences() {
        // Override to add extra un-binding of resources assigned using resource
        // id
    }

    /**
     * Calls unbindReferences before each message it handles is dispatched.
     */
    public Handler rotationHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            unbindReferences();
            super.dispatchMessage(msg);
        }
    };

    public void showData() {

    }

    public void getData() {

    }

    private void setProgressBarParam() {

        try {
            ProgressBar _progress = (ProgressBar) findViewById(R.id.pb_spiner);
            if (_progress == null)
                return;

            int width = 0;
            if (ClassCommon.isLandscape(this))
                width = (int) (ClassCommon.deviceWidth * 70) / 1024;
            else
                width = (int) (ClassCommon.deviceHeight * 70) / 1024;

            _progress.getLayoutParams().width = width;
            _progress.getLayoutParams().height = width;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
