/*
 * Runs a list screen built on BrowserMenuBaseActivity and passes each lifecycle, touch, scroll,
 * focus and back event to an OBrowserMenuOneTextActivity delegate. It follows the same scheme as
 * its sibling screen but has no drag-to-reorder. onCreate sets mType before the base runs, and
 * init wires the scroll listener before the delegate exists. SetMsg queues a clear-and-reload on
 * the UI thread. A configuration change sets isConfigurationChanged so touch and scroll are
 * ignored while the rebuild is posted.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.OBrowserMenuOneTextActivity;

public class BrowserMenuOneTextActivity extends BrowserMenuBaseActivity implements InterfaceTKP, AbsListView.OnScrollListener {

    public OBrowserMenuOneTextActivity osActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees this type during its own setup.
        mType = 1;
        super.onCreate(savedInstanceState);
        this.init();
        osActivity = new OBrowserMenuOneTextActivity(this);
        osActivity.onCreate();
    }

    @Override
    public int SetMsg(final int nPageDetail) {
        // Unlike its sibling, this SetMsg does not call the base SetMsg first; -1 means no
        // delegate, -2 no adapter, and 1 only means the reload was queued.
        if (osActivity == null)
            return -1;
        if (adapter == null)
            return -2;
        arr = new ArrayList<ClassSNP2BrowserInfo>();
        this.nPageDetail = nPageDetail;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures while clearing, stopping image downloads or rebuilding the list are
                    // printed and otherwise ignored.
                    adapter.clear();
                    osActivity.stopImageDownloadThread();
                    osActivity.showList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return 1;
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        init();
        osActivity.onConfigurationChanged();
        showLauncher();
    }

    private Runnable mRunnable = new Runnable() {
        public void run() {
            onConfigurationChanged();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Touch and scroll handlers bail out while this flag is set.
        isConfigurationChanged = true;
        super.onConfigurationChanged(newConfig);

        // Rebuild the layout from the rotation handler rather than inline
        rotationHandler.removeCallbacks(mRunnable);
        // Dropping pending callbacks before posting keeps rapid changes down to one rebuild.
        rotationHandler.postDelayed(mRunnable, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        osActivity.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        osActivity.onResume();
    }

    @Override
    public void init() {
        super.init();
        registerEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        osActivity.onDestroy();
    }

    @Override
    protected void onStop() {
        // Here the delegate stops before the base class, the reverse of the order in the other
        // lifecycle callbacks.
        osActivity.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    @Override
    public void registerEvent() {
        // The scroll listener is attached before the base registration and again on each init
        // call, including the one made after a configuration change.
        mListView.setOnScrollListener(this);

        super.registerEvent();
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void getData() {
        super.getData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // The event is reported as consumed in every case: during a pending configuration
            // change, after forwarding, or when an exception is swallowed.
            if (isConfigurationChanged)
                return true;
            super.onTouch(v, event);
            int nId = v.getId();
            int nAction = event.getAction();
            osActivity.onTouch(nId, nAction);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // There is no try block here, so an exception from the delegate propagates out of the
        // scroll callback.
        if (isConfigurationChanged)
            return;

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (osActivity != null)
            osActivity.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        osActivity.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        osActivity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void getCurrentFoucsChar(char c) {
        osActivity.TouchUpAlphaIndex(c);
    }

    /**
     * Removes the given object from the adapter on the UI thread.
     */
    public void DeleteItem(final ClassSNP2BrowserInfo data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.remove(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling depends entirely on the delegate.
        osActivity.onBackPressed();
    }

}
