/*
 * A side-panel fragment shows an app list in a ListView. It forwards each lifecycle callback and
 * the list button presses to an OAppLauncherListFrag companion, which supplies the rows. Each
 * lifecycle override calls super before forwarding to the companion. When attached, it sets
 * BaseActivity's static launcher flags and shows the launcher. changeOrientation drives
 * setPageType, which sets the side-panel codes. In portrait it also builds the list adapter on the
 * first call and refreshes it on later calls.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseSideLayoutFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;
import com.bratevo.hcmandroid.settings.adapter.AdapterAppList;
import com.bratevo.hcmandroid.settings.data.ClassLV;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OAppLauncherListFrag;

public class AppLauncherListFrag extends BaseSideLayoutFrag implements CustomLayoutButtonClick.OnClickButtonListener {
    private OAppLauncherListFrag osFrag = null;

    /**
     * Public list that other classes can read or fill directly.
     */
    public ArrayList<ClassLV> appInfo = new ArrayList<ClassLV>();

    /**
     * Null until the first portrait showData call creates it. updateItem dereferences it, so it
     * must not run before then.
     */
    AdapterAppList mAdapter;

    private LinearLayout ll_listbg = null;
    private ListView list = null;

    public AppLauncherListFrag(int _type) {
        // The type is fixed at 6001, and the companion is built after that assignment, so it
        // receives 6001.
        type = 6001;
        osFrag = new OAppLauncherListFrag(type, this);
    }

    @Override
    public void onAttach(Activity activity) {
        DBParser.CJYLogMsg("");
        super.onAttach(activity);
        // The two static flags are set before showLauncher runs, so the launcher sees the app list
        // as opened rather than the launcher as clicked.
        BaseActivity.isClickedLauncher = false;
        BaseActivity.isAppListClicked = true;
        pMain.showLauncher();
        osFrag.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout has to be added into rl_custom first; the lookup of applist_bg just below
        // searches mView and only finds the view after this addView.
        RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.app_list, null);
        rl_custom.addView(rl);

        ll_listbg = (LinearLayout) mView.findViewById(R.id.applist_bg);

        // The companion's view setup runs after the layout is in place.
        osFrag.onCreateView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        super.onActivityCreated(savedInstanceState);

        registerEvent();

        osFrag.onActivityCreated();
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
        super.onDestroy();
        DBParser.CJYLogMsg("");
        osFrag.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DBParser.CJYLogMsg("");
        osFrag.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DBParser.CJYLogMsg("");
        osFrag.onConfigurationChanged();
    }

    @Override
    public void onClickButton(View _parent, int _p) {
        // Forwards only the position; the parent view is replaced with null.
        osFrag.onClickButton(null, _p);
    }

    @Override
    public void onClickButton(View _parent) {
        // Same flag reset and launcher display as in onAttach, without touching isAppListClicked.
        BaseActivity.isClickedLauncher = false;
        pMain.showLauncher();
    }

    @Override
    public void init() {
        super.init();
        int padding = 0;

        // Only tablets get the custom background and 5dp of vertical padding on the list
        // container.
        if(ClassCommon.isTablet) {
            ClassCommon.backImg(getActivity(), ll_listbg, ClassCommon.getDrawableResourceId(getActivity(), "urc_bg_custom"));
            padding = ClassCommon.dpChangeToPx(pMain, 5);
            ll_listbg.setPadding(0, padding, 0, padding);
        }

        custom_btns.setOnClickButtonListener(this);
    }

    @Override
    public void changeOrientation(boolean _lanscape) {
        if(ClassCommon.isTablet) {
            // Tablet only: width and height both come from ClassCommon.getWidth with string
            // resources, and the top and bottom margins are 2dp. The existing LayoutParams object
            // is edited in place.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_listbg.getLayoutParams();
            int width = ClassCommon.getWidth(R.string.urc_custom_width, pMain);
            params.width = width;

            int height = ClassCommon.getWidth(R.string.urc_custom_height, pMain);
            params.height = height;

            int layout_margin_topdown = ClassCommon.dpChangeToPx(pMain, 2);
            params.bottomMargin = layout_margin_topdown;
            params.topMargin = layout_margin_topdown;
        }
        // The page type is applied before super.changeOrientation runs.
        setPageType(_lanscape);

        super.changeOrientation(_lanscape);
    }

    public void setPageType(boolean _lanscape) {
        if(!_lanscape) {
            closeAllView();
        }
        // These side-panel codes and the disabled switching layout are the same in both
        // orientations.
        m_SideFirstType = 602;
        m_SideSecondType = 624;
        m_bUsedSwitchingLayout = false;

        showData(_lanscape);
    }

    private void showData(boolean _lanscape) {
        // In landscape nothing is built or refreshed; the list is only touched in portrait.
        if (_lanscape)
            return;

        if(mAdapter == null) {
            // The adapter gets the companion's current data and the companion itself; the ListView
            // is looked up from mView only on this first build.
            mAdapter = new AdapterAppList(pMain, osFrag.getData(), osFrag);
            list = (ListView)mView.findViewById(R.id.app_list);
            if(ClassCommon.isTablet) {
                int padding = ClassCommon.dpChangeToPx(pMain, 5);
                list.setPadding(padding, 0, padding, 0);
            }
            // Removes the ListView's own background so the container's background shows.
            list.setBackgroundDrawable(null);
            list.setAdapter(mAdapter);
        } else {
            updateItem();
        }
    }

    private void closeAllView() {
        closeListView();
    }

    public void updateItem() {
        // Posted to the UI thread so the method can be called from other threads; each run
        // replaces the adapter's items with the companion's latest data.
        pMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setItems(osFrag.getData());
            }
        });
    }

    private void showScrollbar() {
        if (list != null) {
            int scrollY = list.getScrollY();
            list.setScrollY(scrollY + 1);
            list.setScrollY(scrollY);
        }
    }
    private void closeListView() {

    }

    private void registerEvent() {

    }
}
