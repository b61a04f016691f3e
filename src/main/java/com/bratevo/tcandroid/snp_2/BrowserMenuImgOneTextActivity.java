/*
 * Runs a list screen built on BrowserMenuBaseActivity and forwards its lifecycle, touch, scroll,
 * focus and back events to an OBrowserMenuImgOneTextActivity delegate, usually after the base
 * class has handled them. init wires the list before the delegate is built in onCreate, which is
 * why SetMsg and onScroll check osActivity for null. Every change to the adapter (clear, remove,
 * reorder) is posted to the UI thread. A configuration change sets isConfigurationChanged, which
 * makes touch and scroll handlers return early, and the layout is rebuilt from a runnable posted
 * to rotationHandler. When mType is 24 the list view is switched into drag-to-reorder mode: drops
 * that change position go to the delegate, and reorderInsert moves an item inside the adapter.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomReorderListView;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.OBrowserMenuImgOneTextActivity;

public class BrowserMenuImgOneTextActivity extends BrowserMenuBaseActivity implements InterfaceTKP, AbsListView.OnScrollListener,
        CustomReorderListView.DropListener, CustomReorderListView.KeyDownGrabberListener {

    public OBrowserMenuImgOneTextActivity osActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mType is assigned before super.onCreate so the base class already sees this screen's
        // type while it sets itself up.
        mType = 11;
        super.onCreate(savedInstanceState);
        // init runs while osActivity is still null, so anything it triggers must not depend on the
        // delegate.
        this.init();
        osActivity = new OBrowserMenuImgOneTextActivity(this);
        osActivity.onCreate();
    }

    @Override
    public int SetMsg(final int nPageDetail) {
        super.SetMsg(nPageDetail);
        // Returns -1 when the delegate does not exist yet, -2 when there is no adapter, and 1 once
        // the reload is queued; the clear and showList run later on the UI thread, so 1 does not
        // mean the list is already filled.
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
                    // Any exception from clearing, stopping the image download thread or showList
                    // is only printed, and the caller has already received 1.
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
        // init is repeated after the base rebuild so registerEvent attaches the scroll listener
        // again before the delegate reacts.
        init();
        osActivity.onConfigurationChanged();
        showLauncher();
    }

    /**
     * Posted by the configuration callback so the full rebuild runs from the rotation handler
     * instead of inside the framework callback.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            onConfigurationChanged();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While this flag is set, onTouch and onScroll return at once.
        isConfigurationChanged = true;
        super.onConfigurationChanged(newConfig);

        // Rebuild the layout from the rotation handler rather than inline
        rotationHandler.removeCallbacks(mRunnable);
        // Removing pending callbacks first collapses several quick changes into one rebuild; the
        // zero delay queues the rebuild rather than calling it directly.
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
        super.onStop();
        osActivity.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    @Override
    public void registerEvent() {
        super.registerEvent();

        mListView.setOnScrollListener(this);
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so default back behaviour is left entirely to the
        // delegate.
        osActivity.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch event before normal dispatch, and its result does not
        // affect the returned value.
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
            // During a pending configuration change the event is reported as consumed without
            // being forwarded; exceptions from the base class or the delegate are swallowed, and
            // true is still returned.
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
    public void reLoadActivity() {
        super.reLoadActivity();
        Log.d("3412", "reLoadActivity ");

        // Type 24 enables drag-to-reorder using the delete image as grabber
        if (mType == 24) {
            mListView.setDropListener(this);
            mListView.setKeyDownGrabberListener(this);
            mListView.setGrabberId(R.id.img_delete);
            mListView.setType(2);
        } else {
            // Other types detach both listeners and reset the grabber id to -1, which undoes an
            // earlier reorder setup when the same list view is reloaded.
            mListView.setDropListener(null);
            mListView.setKeyDownGrabberListener(null);
            mListView.setGrabberId(-1);
            mListView.setType(0);
        }
    }

    @Override
    public void getCurrentFoucsChar(char c) {
        osActivity.TouchUpAlphaIndex(c);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks are dropped during a pending configuration change, and delegate
        // exceptions are printed rather than thrown back into the list view.
        if (isConfigurationChanged)
            return;

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        try {
            if (osActivity != null)
                osActivity.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void keyDownGrabber(int id) {
        osActivity.keyDownGrabber(id);
    }

    @Override
    public void drop(int from, int to) {
        Log.d("3412", "drop ");

        // A drop at the starting position only redraws the rows; real moves go to the delegate.
        if (from == to) {
            adapter.notifyDataSetChanged();
        } else {
            osActivity.drop(from, to);
        }
    }

    /**
     * The position `to` applies after the removal: with rows [A, B, C], from 0 and to 2 first give
     * [B, C] and then [B, C, A].
     */
    public void reorderInsert(final int from, final int to) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClassSNP2BrowserInfo item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
            }
        });
    }

    /**
     * Removes the given object rather than a position, on the UI thread.
     */
    public void DeleteItem(final ClassSNP2BrowserInfo data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.remove(data);
            }
        });
    }

}
