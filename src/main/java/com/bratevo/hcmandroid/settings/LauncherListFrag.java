/*
 * A list fragment's contents depend on its type code. Lifecycle calls and clicks are forwarded to
 * an OLauncherListFrag companion, which supplies the rows and handles selection. onCreateView
 * inflates a tablet or phone layout into rl_custom. setPageType maps the type to side-panel codes
 * and a list type. showData then builds a new AdapterText in portrait, lets the base class attach
 * it, and wires item clicks to the companion. showAP turns a signal level and a security flag into
 * a drawable id.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseListFlag;
import com.bratevo.hcmandroid.customview.AdapterText;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OLauncherListFrag;

public class LauncherListFrag extends BaseListFlag implements CustomLayoutButtonClick.OnClickButtonListener {
    /**
     * Public, so other classes can reach the companion through this fragment.
     */
    public OLauncherListFrag osFrag = null;

    public LauncherListFrag(int _type) {
        type = _type;
        osFrag = new OLauncherListFrag(_type, this);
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
        // Tablets get the tab variant of the list layout, and phones get the plain one; both are
        // added into rl_custom.
        if (ClassCommon.isTablet) {
            RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_list_tab, null);
            rl_custom.addView(rl);
        } else {
            RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.urc_frag_list, null);
            rl_custom.addView(rl);
        }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBParser.CJYLogMsg("");
        // The companion's onCreate runs after the base fragment's.
        osFrag.onCreate();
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

        // pMain is cast to BaseActivity. The top help is shown only when bIsSelectDefaultHome
        // returns false, and this happens before the companion's onResume.
        if( ((BaseActivity)pMain).osActivity.bIsSelectDefaultHome() == false ) {
            pMain.showTopHelp();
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
        DBParser.CJYLogMsg("");
        // Only the position is forwarded; the parent view is replaced with null.
        osFrag.onClickButton(null, _p);
    }

    @Override
    public void onClickButton(View _parent) {

    }

    @Override
    public void init() {
        super.init();
        DBParser.NHKLogMsg("init()");

        // pMain is reassigned to the hosting activity after super.init. The cast throws if that
        // activity is not a BaseActivity.
        pMain = (BaseActivity) getActivity();
        custom_btns.setOnClickButtonListener(this);
    }

    @Override
    public void changeOrientation(boolean _lanscape) {
        super.changeOrientation(_lanscape);
    }

    @Override
    public void setPageType(boolean _lanscape) {
        // super.setPageType runs first, and the switch then sets the side-panel codes and the list
        // type passed to showData.
        super.setPageType(_lanscape);

        switch (type) {
            // Type 1301 falls through to 1300, so both get codes 602 and 626 and list type 501.
            case 1300: // schedule 추가
            case 1301:
                m_SideFirstType = 602;
                m_SideSecondType = 626;
                m_bUsedSwitchingLayout = false;
                showData(_lanscape, 501);
                break;

            case 1303: // ir test
                m_SideFirstType = 602;
                m_SideSecondType = 611;
                m_bUsedSwitchingLayout = false;
                showData(_lanscape, 511);
                break;

            // Type 1304 is the only case that uses list type 512, which triggers the last-item
            // handling in showData.
            case 1304: //時限設定
                m_SideFirstType = 602;
                m_SideSecondType = 614;
                showData(_lanscape, 512);
                m_bUsedSwitchingLayout = false;
                break;

            case 1305: //アラーム
                m_SideFirstType = 602;
                m_SideSecondType = 610;
                showData(_lanscape, 514);
                m_bUsedSwitchingLayout = false;
                break;

            case 1306: // shortcut
                m_SideFirstType = 602;
                m_SideSecondType = 614;
                showData(_lanscape, 509);
                m_bUsedSwitchingLayout = false;
                break;

            case 1307: //my folder
                m_SideFirstType = 602;
                m_SideSecondType = 611;
                showData(_lanscape, 508);
                m_bUsedSwitchingLayout = false;
                break;


            // より多くのアプリ.
            case 1308:
                m_SideFirstType = 602;
                m_SideSecondType = 611;
                showData(_lanscape, 510);
                m_bUsedSwitchingLayout = false;
                break;

            case 1309: // app launcher set
                m_SideFirstType = 602;
                m_SideSecondType = 611;
                showData(_lanscape, 506);
                m_bUsedSwitchingLayout = false;
                break;

            // Unknown types set nothing and never call showData, so no adapter is built for them.
            default:
                break;
        }
    }

    @Override
    public void showData(boolean _lanscape, int listType) {
        // In landscape it returns before any adapter is made, so adapterText keeps whatever it
        // held before.
        if (_lanscape)
            return;

        // A new adapter is made on every portrait call and replaces the previous one. It is
        // assigned before super.showData so the base class works with the fresh adapter.
        adapterText = new AdapterText(pMain, osFrag.getData(), listType);

        super.showData(_lanscape, listType);

        // Only list type 512 has its adapter's lastPosition set, from the companion's
        // setListLastItem, after the base class has set up the list.
        if (listType == 512) {
            int lastposition = osFrag.setListLastItem();

            (( AdapterText)adapterText).lastPosition = lastposition;
        }

        // The listener is set on list after super.showData, and each call replaces it. A click
        // forwards the view, position and id to the companion, and the parent is dropped.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                osFrag.onItemClick(view, position, id);
            }
        });
    }

    /**
     * Unlike AppLauncherListFrag.updateItem, this does not post to the UI thread; it runs on the
     * caller's thread. adapterText must already exist from a portrait showData call.
     */
    public void updateItem() {
        adapterText.setItems(osFrag.getData());
    }

    /**
     * apCount 0..5 picks the signal level. An apstatus of 0 picks the plain icon, and any other
     * value picks the secure one. Example: showAP(1, 3) gives urc_ic_lc_secure_signal3, and
     * showAP(0, 7) falls to the default and returns 0.
     */
    public int showAP(int apstatus, int apCount) {
        int resid = 0;
        switch (apCount) {
            case 0:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal0 : R.drawable.urc_ic_lc_secure_signal0;
                break;

            case 1:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal1 : R.drawable.urc_ic_lc_secure_signal1;
                break;

            case 2:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal2 : R.drawable.urc_ic_lc_secure_signal2;
                break;

            case 3:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal3 : R.drawable.urc_ic_lc_secure_signal3;
                break;

            case 4:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal4 : R.drawable.urc_ic_lc_secure_signal4;
                break;

            case 5:
                resid = (apstatus == 0) ? R.drawable.urc_ic_lc_signal5 : R.drawable.urc_ic_lc_secure_signal5;
                break;

            default:
                break;
        }
        return resid;
    }
}
