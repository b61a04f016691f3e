/*
 * Runs the app's main screen on the launcher layout and hands each lifecycle callback, the back
 * key, the action-bar back click and every touch to an OMainActivity delegate, after the base
 * class has done its own part. onCreate logs startup, builds the FontFactory, sets the layout,
 * then creates the delegate and calls its onCreate before init, so the delegate exists before any
 * later callback reaches it. Other helpers read view positions and heights on screen and schedule
 * a return to the main fragment on the main thread.
 */
package com.bratevo.hcmandroid;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.CustomEventHandler;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.CustomActionBar;

import java.io.IOException;
import java.io.InputStream;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class MainActivity extends BaseActivity implements CustomActionBar.OnClickButtonListener, CustomEventHandler {

    public static final int _MODE_NAVIGATION_SHOW = 1;
    public static final int _MODE_NAVIGATION_HIDE = 2;
    public static final int _MODE_NAVIGATION_HIDE_ALL = 3;
    public static final int _ALART_MSG_TITMEOUT = 2000;
    Handler mHandler = new Handler();
    FontFactory FontFactory;
    String topFragName = "";
    FrameLayout mainFrame;
    public static int _MAIN_FRAGMENT_HEIGHT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DBParser.LogMsg("*-----------------------------------------------------*");
        DBParser.LogMsg(" MainActivity::onCreate() HCM Mobile for Android Start!");
        DBParser.LogMsg(" MainActivity::onCreate() App ver." + getAppVersion());
        DBParser.LogMsg("*-----------------------------------------------------*");

        super.onCreate(savedInstanceState);

        FontFactory = new FontFactory(this);

        setContentView(R.layout.launcher);

        // The delegate is created only after setContentView, and it must exist before any other
        // callback, because every forwarding method below dereferences osActivity with no null
        // check.
        osActivity = new OMainActivity(this);
        osActivity.onCreate();

        init();
    }

    @Override
    protected void onRestart() {
        DBParser.LogMsg("MainActivity::onRestart()");
        super.onRestart();

        osActivity.onRestart();
    }

    @Override
    protected void onStart() {
        DBParser.LogMsg("MainActivity::onStart()");
        super.onStart();

        osActivity.onStart();
    }

    @Override
    protected void onResume() {
        DBParser.LogMsg("MainActivity::onResume()");
        super.onResume();

        osActivity.onResume();
    }

    @Override
    protected void onPause() {
        DBParser.LogMsg("MainActivity::onPause()");
        super.onPause();

        osActivity.onPause();
    }

    @Override
    protected void onStop() {
        DBParser.LogMsg("MainActivity::onStop()");
        super.onStop();

        osActivity.onStop();
    }

    @Override
    protected void onDestroy() {
        DBParser.LogMsg("MainActivity::onDestroy()");
        super.onDestroy();

        osActivity.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DBParser.LogMsg("MainActivity::onKeyUp()");
        // No keyCode is checked, so releasing any key clears isClickedLauncher and calls
        // showLauncher before the default key handling runs.
        isClickedLauncher = false;
        showLauncher();

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        DBParser.LogMsg("MainActivity::onBackPressed()");

        // Drops any pending what-0 messages on mHandler, which is the only use of that handler
        // shown here.
        mHandler.removeMessages(0);

        // While coverView is visible the back press is ignored completely: nothing reaches the
        // settings blind, the delegate or the default handling.
        if(coverView.getVisibility() == View.VISIBLE)
            return;

        if (m_bSettingsShow) {
            setBlindforSettings(true);
        }

        // The delegate decides whether the default back behaviour runs, which it does only if the
        // delegate returns true; the settings blind above is applied either way.
        if (osActivity.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The delegate sees each touch first, but its result is discarded, so it can observe
        // touches and never consume them.
        osActivity.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    public String getAppLabelName() {
        String s = "";
        // Appending the label to an empty string turns the CharSequence into a String; if the
        // package lookup fails, the empty string is returned.
        try {
            s += (getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo
                    .loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public void init() {
        super.init();
    }



    @Override
    public void onItemClick(int index, View v) {

    }

    @Override
    public void onButtonItemClicked(View v) {
    }

    @Override
    public void onActionBarBackClicked() {
        osActivity.onActionBarBackClicked();

        setBlindforSettings(true);
    }

    public int getNaviLineLoc() {
        int[] location = new int[2];
        try {
            naviLine.getLocationOnScreen(location);
            // Distance in pixels from the top of naviLine to the bottom of the screen, plus 1 dp.
            // For example, with deviceHeight 1920, the view's top at 1800 and 1 dp converting to 3
            // px, the result is 123. Any exception gives 0.
            double result = ClassCommon.deviceHeight - location[1];
            result = result + ClassCommon.dpChangeToPx(this.getApplicationContext(), 1);
            return (int) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    public void goMainFrag(final long delayMs) {
        DBParser.LogMsg(String.format("MainActivity::goMainFrag(%d)", delayMs));

        // The handler is bound to the main looper, so this method can be called from any thread
        // and the fragment switch still runs on the UI thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The switch happens first and setCoverDialog(false) runs after it, in the same
                // posted task.
                goMainFrag();

                setCoverDialog(false);
            }
        }, delayMs);
    }

    /**
     * Returns the current height of frag_main. It is -1 when the view is not found or an exception
     * occurs, and it is 0 if the view has not been laid out yet.
     */
    public int getPhoneLandscapeFragHeight()
    {
        FrameLayout frag = null;
        int height = -1;
        try
        {
            frag = (FrameLayout)findViewById(R.id.frag_main);

            if(frag == null)
                return height;

            height = frag.getHeight();

        }
        catch (Exception e)
        {

        }

        return height;

    }

    private String ReadCPUinfo() {
        ProcessBuilder cmd;
        String result = "";
        String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
        try {
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int count;
            while ((count = in.read(re)) != -1) {
                System.out.println(new String(re, 0, count));
                result = result + new String(re, 0, count);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public void onListItemClick(View view, int position, int selectIdx) {

    }
}
