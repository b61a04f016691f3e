/*
 * A notification-style fragment whose type comes from its constructor. It inflates urc_frag_noti
 * into the base layout and forwards lifecycle and button events to an OAppLauncherNotificationFrag
 * companion. Building the view marks the app list as open and shows the launcher, and pausing
 * clears that mark. setPageType picks side-panel codes from the type. Types 6002 and 6003 share
 * one pair of codes, and 6002 also turns on horizontal buttons. Any other type uses a default
 * pair.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OAppLauncherNotificationFrag;

public class AppLauncherNotificationFrag extends BaseNotificationFrag implements CustomLayoutButtonClick.OnClickButtonListener {
    private OAppLauncherNotificationFrag osFrag = null;

    /**
     * Unlike AppLauncherListFrag, the type passed in is kept, and the companion receives the same
     * value.
     */
    public AppLauncherNotificationFrag(int _type) {
        type = _type;
        osFrag = new OAppLauncherNotificationFrag(_type, this);
    }

    @Override
    public void onAttach(Activity activity) {
        DBParser.CJYLogMsg("");
        super.onAttach(activity);
        osFrag.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_noti, null);
        rl_custom.addView(rl);

        // The launcher flags are set while the view is created here, not in onAttach as in
        // AppLauncherListFrag.
        BaseActivity.isClickedLauncher = false;
        BaseActivity.isAppListClicked = true;
        pMain.showLauncher();

        osFrag.onCreateView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        super.onActivityCreated(savedInstanceState);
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
        // Cleared after super.onPause and before the companion's onPause, so the companion already
        // sees the list as closed.
        BaseActivity.isAppListClicked = false;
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
        // Both onClickButton overloads end in the companion's single-argument onClickButton. This
        // one drops the position and passes null as the view.
        osFrag.onClickButton(null);
    }

    @Override
    public void init() {
        super.init();

        custom_btns.setOnClickButtonListener(this);
        // Taps on both the custom buttons and the notification layout come back to this fragment's
        // onClickButton.
        ll_noti.setOnClickButtonListener(this);
    }

    @Override
    public void changeOrientation(boolean _lanscape) {
        // Here super runs first and the notification layout's orientation is updated last.
        // AppLauncherListFrag does the reverse and calls super last.
        super.changeOrientation(_lanscape);

        setPageType(_lanscape);
        ll_noti.setViewOrientation(_lanscape);
    }

    @Override
    public void setPageType(boolean _lanscape) {

        // The switch runs after super.setPageType, so its side-panel values take precedence over
        // any the base assigns. Example: type 6003 sets both codes to 604 and leaves
        // bHasHorizontalButtons as it was.
        super.setPageType(_lanscape);
        switch (type) {
            case 6002: // applistprogress
                bHasHorizontalButtons = true;
                m_SideFirstType = 604;
                m_SideSecondType = 604;
                break;

            case 6003: // applaunchnet
                m_SideFirstType = 604;
                m_SideSecondType = 604;
                break;

            default:
                m_SideFirstType = 625;
                m_SideSecondType = 631;
                break;
        }

        // Data is shown only after the side-panel codes for this type are set.
        showData(_lanscape);
    }

    @Override
    public void onClickButton(View _parent) {
        // The clicked view is passed through unchanged.
        osFrag.onClickButton(_parent);
    }
}
