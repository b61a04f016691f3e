/*
 * Drives the list pages of a launcher setup flow. Each instance is bound to one LauncherListFrag
 * view and to an integer type. The type decides which rows are built into infos and how the page
 * reacts to row taps, buttons, notification buttons, keyboard entry and notification timeouts.
 * Rows come from shared state on pOMain: base stations found by m_UpnpMgr, Wi-Fi scan results, and
 * the network and Wi-Fi settings in m_ComC1_Setup.pNetworkConf, which several pages edit in turn
 * before a Save sends them. Network work runs on the inherited thTCPCmd worker, started only when
 * no earlier worker is alive, with the waiting indicator and cover dialog raised before it starts
 * and cleared when it ends. Child list, keyboard and notification pages are opened through
 * addFragment with this object as their listener, so their results come back into the callbacks
 * here.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.common.frag.KeyboardFarg;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.settings.LauncherListFrag;
import com.bratevo.hcmandroid.settings.LauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.NetworkConf;
import kr.co.dallavex.hcmandroid.data.WiFiScanInfo;
import kr.co.dallavex.hcmandroid.upnp.OnUpnpListener;
import kr.co.dallavex.hcmandroid.Launcher;

/**
 * Registers itself as the keyboard, notification and close-timeout listener on the pages it opens
 * in ShowKeyboardPage and ShowNoti. Those pages then report back through onKeyBoardEnterClicked,
 * onNotiClicked and onCloseTimeOut.
 */
public class OLauncherListFrag extends OBaseFragment implements KeyboardFarg.OnKeyboardListener, BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener {

    /**
     * Rows shown by uiFrag. Each rebuild assigns a new list instead of clearing this one, so a
     * reference obtained earlier from getData keeps the old rows. Worker threads index into this
     * list with nSelectedPos.
     */
    private ArrayList<ClassListInfo> infos = new ArrayList<>();
    /**
     * The view that displays infos. showData is called on it after the rows change, and its pMain
     * is what CloseCurrentPage receives when this page closes itself.
     */
    private LauncherListFrag uiFrag = null;
    /**
     * Row last tapped in onItemClick. The workers in SendNetworkInfo, ShowProgramingKey and
     * ShowNetWorkConfigure read it later to fetch the same row from infos, so it has to stay a
     * valid index while they run.
     */
    int nSelectedPos = 0;

    /**
     * Stores the page type in the inherited type field and keeps the view. No rows are built until
     * the lifecycle callbacks run.
     */
    public OLauncherListFrag(int type, LauncherListFrag in_ui)
    {
        this.type = type;

        uiFrag = in_ui;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        DBParser.LogMsg("OLauncherListFrag::onAttach()");

    }

    /**
     * Builds the rows for the type and hands them to the view. Types 1300, 1301 and 1304 have no
     * case in setData, so they show the current infos (empty at first) until the discovery worker
     * started in onCreate calls setListBSData.
     */
    @Override
    public void onActivityCreated()
    {
        super.onActivityCreated();
        DBParser.LogMsg("OLauncherListFrag::onActivityCreated()");
        setData();

        uiFrag.showData();

    }

    /**
     * Starts base-station discovery on a worker for the types whose rows come from the network.
     * The other types get their rows synchronously in setData.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        DBParser.LogMsg("OLauncherListFrag::onCreate()");

        switch (type)
        {
            case 1300:
            case 1301:
            case 1304:
                ShowBaseStationList();
                break;
        }


    }

    @Override
    public void onCreateView()
    {
        super.onCreateView();
        DBParser.LogMsg("OLauncherListFrag::onCreateView()");


    }

    @Override
    public void onStart()
    {
        super.onStart();
        DBParser.LogMsg("OLauncherListFrag::onStart()");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DBParser.LogMsg("OLauncherListFrag::onResume()");

        // These three types read their rows from pNetworkConf, which the child pages opened from
        // them edit. Rebuilding on resume shows those edits once a child page has closed.
        switch (type)
        {
            case 1305:
            case 1307:
            case 1309:
                setData();
                uiFrag.showData();
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DBParser.LogMsg("OLauncherListFrag::onPause()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DBParser.LogMsg("OLauncherListFrag::onStop()");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        DBParser.LogMsg("OLauncherListFrag::onDestroyView()");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DBParser.LogMsg("OLauncherListFrag::onDestroy()");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        DBParser.LogMsg("OLauncherListFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged()
    {
        super.onConfigurationChanged();
        DBParser.LogMsg("OLauncherListFrag::onConfigurationChanged()");
    }

    /**
     * The nSelectedPos parameter shadows the field and is copied into it so that later workers can
     * find the tapped row. Rows are looked up in infos by position, except for type 1309, which
     * switches on the row's nId. Any exception is only printed.
     */
    @Override
    public void onItemClick(View view, int nSelectedPos, long id)
    {
        DBParser.LogMsg(String.format("OLauncherlistFrag::onItemClick(%d, %d)", type, nSelectedPos));
        try {
            // The cover is raised before handling. Branches that finish here lower it themselves,
            // while branches that start a worker (SendNetworkInfo, ShowNetWorkConfigure,
            // ShowWirelessNetworkList) leave that to the worker.
            puiMain.setCoverDialog(true);

            pOMain.playBeep();

            ClassListInfo info;
            NetworkConf.NetworkInfo netinfo;
            LauncherListFrag FragmentList;
            this.nSelectedPos = nSelectedPos;

            switch (type)
            {
                case 1300:
                case 1301:
                    // Only the URL and MAC of the tapped base station are copied into a fresh
                    // SelectedBSInfo. The empty password tells SendNetworkInfo to scan Wi-Fi
                    // through this base station first.
                    info = infos.get(this.nSelectedPos);
                    pOMain.SelectedBSInfo = new ClassListInfo();
                    pOMain.SelectedBSInfo.strBSURL = info.strBSURL;
                    pOMain.SelectedBSInfo.strBSMac = info.strBSMac;
                    SendNetworkInfo("");
                    break;
                case 1303:
                    DBParser.NHKLogMsg("SET_LIST_SELECT_SECURITY");
                    break;
                case 1304:
                    info = infos.get(this.nSelectedPos);
                    // The row with nId -1 is the extra last row that setListBSData appends for
                    // type 1304. Tapping it opens notification 1217 instead of querying a base
                    // station.
                    if (info.nId != -1)
                    {
                        pOMain.SelectedBSInfo = new ClassListInfo();
                        pOMain.SelectedBSInfo.strBSURL = info.strBSURL;
                        pOMain.SelectedBSInfo.strBSMac = info.strBSMac;
                        ShowNetWorkConfigure();
                    }
                    else {
                        ShowNoti(1217, false);

                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1305:
                    // Positions follow the order setData builds for 1305: 0 is Wireless Search, 1
                    // is Network Settings and 2 is Add Other Network.
                    switch (nSelectedPos)
                    {
                        case 0:
                            ShowWirelessNetworkList();
                            break;
                        case 1:
                            // The network settings are backed up before page 1307 opens, so that
                            // its Go Back button can restore them with RollBackupData.
                            pOMain.m_ComC1_Setup.pNetworkConf.SetBackupData();
                            FragmentList = new LauncherListFrag(1307);
                            addFragment(FragmentList, true, false, FragmentList.type);
                            puiMain.setCoverDialog(false);
                            break;
                        case 2:
                            pOMain.m_ComC1_Setup.bIsChangeWiFiOther = false;
                            // DoneAddOtherNetwork strips these placeholder texts again and treats
                            // a name or password still equal to them as not entered.
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid = "Input Name";
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = 0;
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.password = "Input Password";
                            FragmentList = new LauncherListFrag(1309);
                            addFragment(FragmentList, true, false, FragmentList.type);
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                case 1306:
                    info = infos.get(this.nSelectedPos);
                    // Makes the tapped scan result the current AP. A secured AP asks for a
                    // password on keyboard 1013, whose Enter reaches DoneWirelessSearch with the
                    // text. An open AP goes straight there with an empty password.
                    pOMain.m_ComC1_Setup.pWiFiScanInfo.SetCurrentAP(info.ssid);
                    if (pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.security != 0)
                    {
                        ShowKeyboardPage(1013, "");
                        puiMain.setCoverDialog(false);
                    }
                    else
                        DoneWirelessSearch("");
                    break;
                case 1307:
                    info = infos.get(nSelectedPos);
                    netinfo = pOMain.m_ComC1_Setup.pNetworkConf.network;
                    // Row 0 opens the DHCP/static choice page. Rows 1 to 4 open a keyboard only
                    // when bIndicator is true, which setData sets only for dhcp == 0. With DHCP
                    // these rows do nothing except lower the cover.
                    switch (nSelectedPos)
                    {
                        case 0:
                            FragmentList = new LauncherListFrag(1308);
                            addFragment(FragmentList, false, false, FragmentList.type);

                            break;
                        case 1:
                            if (info.bIndicator)
                            {
                                ShowKeyboardPage(1008, netinfo.ip, 2);
                            }
                            break;
                        case 2:
                            if (info.bIndicator)
                            {
                                ShowKeyboardPage(1009, netinfo.mask, 2);
                            }
                            break;
                        case 3:
                            if (info.bIndicator)
                            {
                                ShowKeyboardPage(1010, netinfo.gateway, 2);
                            }
                            break;
                        case 4:
                            if (info.bIndicator)
                            {
                                ShowKeyboardPage(1011, netinfo.dns, 2);
                            }
                            break;
                    }
                    puiMain.setCoverDialog(false);
                    break;
                case 1309:
                    info = infos.get(nSelectedPos);
                    // Rows are matched by nId (0 name, 1 security, 2 password), as setData assigns
                    // them for 1309. The password row opens the keyboard only when bIndicator is
                    // set, that is, when security is not 0.
                    switch (info.nId)
                    {
                        case 0:
                            ShowKeyboardPage(1007, "");
                            break;
                        case 1:
                            FragmentList = new LauncherListFrag(1303);
                            addFragment(FragmentList, true, false, FragmentList.type);
                            break;
                        case 2:
                            if (info.bIndicator)
                            {
                                ShowKeyboardPage(1014, "");
                            }
                            break;
                    }
                    puiMain.setCoverDialog(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here type is the parameter, the code of the notification page whose button was pressed, and
     * it shadows this page's own type field. The default case and the catch block lower the cover
     * raised on entry.
     */
    @Override
    public void onNotiClicked(int type, int btnNo)
    {
        DBParser.LogMsg(String.format("OLauncherlistFrag::onNotiClicked(%d, %d)", type, btnNo));
        try {
            puiMain.setCoverDialog(true);
            DBParser.NHKLogMsg("type = " + type + " btnNo: " + btnNo);

            LauncherListFrag fragment;
            switch (type)
            {
                case 1202:
                    // ShowBaseStationList shows 1202 when discovery for 1300/1301 finds nothing.
                    // Its refresh button closes the current page and runs discovery again.
                    if (btnNo == 626)
                    {
                        DBParser.NHKLogMsg("Refresh");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        ShowBaseStationList();
                    }
                    break;
                case 1203:
                    switch (btnNo)
                    {
                        case 1:
                            DBParser.NHKLogMsg("Add Network");
                            break;
                        case 2:
                            DBParser.NHKLogMsg("Refresh");
                            break;
                        case 3:
                            DBParser.NHKLogMsg("instead of");
                            break;
                    }
                    // continues with the button handling of 1201
                case 1201:
                    switch (btnNo)
                    {
                        case 1:
                            fragment = new LauncherListFrag(1300);
                            addFragment(fragment, true, false, fragment.type);
                            puiMain.setCoverDialog(false);
                            break;
                        case 2:
                            pOMain.CloseCurrentPage(uiFrag.pMain);
                            puiMain.setCoverDialog(false);
                            break;
                        case 625:
                            pOMain.ShowPage(SettingsMainFrag.class.getName());
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                // 1207 and 1208 are shown after SendNetworkInfo succeeds for types 1300 and 1301.
                // Their OK button (623) starts the programing-key request, whose worker lowers the
                // cover.
                case 1207:
                case 1208:
                    switch (btnNo)
                    {
                        case 623:
                            DBParser.NHKLogMsg("OK");
                            ShowProgramingKey();
                            break;
                    }
                    break;
                // Shown when discovery for type 1304 finds nothing; button 1 leads on to
                // notification 1217.
                case 1210:
                    switch (btnNo)
                    {
                        case 624:
                            DBParser.NHKLogMsg("Go Back");
                            pOMain.CloseCurrentPage(uiFrag.pMain);
                            puiMain.setCoverDialog(false);
                            break;
                        case 626:
                            DBParser.NHKLogMsg("Refresh");
                            ShowBaseStationList();
                            break;
                        case 1:
                            ShowNoti(1217, false);
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                // 1211 is the configuration summary from ShowNetWorkConfigure. Button 627 clears
                // the three change flags before opening page 1305, so the Save there sees only
                // changes made from this point on.
                case 1211:
                    if (btnNo == 627)
                    {
                        DBParser.NHKLogMsg("Settings");
                        pOMain.m_ComC1_Setup.bIsChangeWiFi = false;
                        pOMain.m_ComC1_Setup.bIsChangeNewWorkSettings = false;
                        pOMain.m_ComC1_Setup.bIsChangeWiFiOther = false;
                        fragment = new LauncherListFrag(1305);
                        addFragment(fragment, true, true, fragment.type);
                        puiMain.setCoverDialog(false);
                    }
                    else if (btnNo == 624)
                    {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                // 1212 carries the programing key for type 1300. Button 1 shows notification 1200
                // with the close flag and passes the LauncherListFrag class name to
                // removeFragment.
                case 1212:
                    switch (btnNo)
                    {
                        case 1:
                            DBParser.NHKLogMsg("Another Base Station");
                            ShowNoti(1200, true);
                            puiMain.removeFragment(LauncherListFrag.class.getName());
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                // 1213 carries the programing key for type 1301. Button 1 opens a LauncherListFrag
                // page of type 1304 through ShowPage.
                case 1213:
                    switch (btnNo)
                    {
                        case 1:
                            pOMain.ShowPage(LauncherListFrag.class.getName(),
                                    1304);
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                // 1216 follows a saved Wi-Fi change in ChangeNetworkInfo. OK opens 1215 with a
                // 3000 timeout, after which onCloseTimeOut moves to SettingsMainFrag.
                case 1216:
                    switch (btnNo)
                    {
                        case 623:
                            DBParser.NHKLogMsg("OK");
                            ShowNoti(1215, false, 3000);
                            break;
                    }
                    break;
                // 1217 comes from the extra row of type 1304 or from button 1 of 1210. Button 1
                // here opens a type 1301 list, which starts discovery in its onCreate.
                case 1217:
                    switch (btnNo)
                    {
                        case 1:
                            fragment = new LauncherListFrag(1301);
                            addFragment(fragment, true, false, fragment.type);
                            puiMain.setCoverDialog(false);
                            break;
                        case 2:
                            pOMain.CloseCurrentPage(uiFrag.pMain);
                            puiMain.setCoverDialog(false);
                            break;
                        case 625:
                            pOMain.ShowPage(SettingsMainFrag.class.getName());
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                default:
                    puiMain.setCoverDialog(false);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            puiMain.setCoverDialog(false);
        }
    }

    /**
     * Handles the view's buttons by page type. The codes used are 626 (logged as Refresh), 624 (Go
     * Back), 621 (Done) and 620 (Save). Unlike onItemClick, this does not raise the cover first,
     * and exceptions are only printed.
     */
    public void onClickButton(View view, int btnNo)
    {
        DBParser.LogMsg("OLauncherlistFrag::onClickButton() type = " + type);
        try {

            pOMain.playBeep();

            NetworkConf.NetworkInfo networkinfo;

            switch (type) {
                case 1300:
                case 1301:
                    if (btnNo == 626) {
                        DBParser.NHKLogMsg("Refresh");
                        ShowBaseStationList();
                    }
                    break;
                case 1304:
                    if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                    } else if (btnNo == 626) {
                        DBParser.NHKLogMsg("Refresh");
                        ShowBaseStationList();
                    }
                    break;
                case 1308:
                    if (btnNo == 621) {
                        DBParser.NHKLogMsg("Done");
                        networkinfo = pOMain.m_ComC1_Setup.pNetworkConf.network;
                        // Row 0 of page 1308 is DHCP, so its indicator when Done is pressed
                        // decides the mode: set gives dhcp 1, clear gives dhcp 0. The value stays
                        // in pNetworkConf, and page 1307 shows it on resume.
                        if (infos.get(0).bIndicator)
                            networkinfo.dhcp = 1;
                        else
                            networkinfo.dhcp = 0;
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1305:
                    if (btnNo == 620) {
                        DBParser.NHKLogMsg("Save");
                        // Save sends pNetworkConf to the device on a worker, and ChangeNetworkInfo
                        // lowers the cover itself.
                        ChangeNetworkInfo();
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1309:
                    if (btnNo == 621) {
                        DBParser.NHKLogMsg("Done");
                        // DoneAddOtherNetwork checks the name and password and may stay on this
                        // page with a timed warning notification.
                        DoneAddOtherNetwork();
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1303:
                    if (btnNo == 621) {
                        DBParser.NHKLogMsg("Done");
                        // The three checks run in row order, so if more than one indicator is set
                        // the later row wins (2 over 1 over 0). If none is set, security keeps its
                        // previous value.
                        if (infos.get(0).bIndicator)
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = 0;
                        if (infos.get(1).bIndicator)
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = 1;
                        if (infos.get(2).bIndicator)
                            pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = 2;

                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1306:
                    if (btnNo == 626) {
                        DBParser.NHKLogMsg("Refresh");
                        // Refresh rescans. Because this page is type 1306, ShowWirelessNetworkList
                        // opens the new list with the close flag set.
                        ShowWirelessNetworkList();
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 1307:
                    if (btnNo == 621) {
                        DBParser.NHKLogMsg("Done");
                        // Done keeps the edited values and only marks them as changed. They are
                        // sent later by Save on page 1305.
                        DoneNetworkSettings();
                    } else if (btnNo == 624) {
                        DBParser.NHKLogMsg("Go Back");
                        // Restores the copy that SetBackupData took when page 1307 was opened from
                        // 1305, dropping the edits made here.
                        pOMain.m_ComC1_Setup.pNetworkConf.RollBackupData();
                        pOMain.CloseCurrentPage(uiFrag.pMain);
                        puiMain.setCoverDialog(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only notifications shown with a timeout register this listener (see ShowNoti). 1215 leads to
     * the settings main page; 1209, 1214 and any other code close the current page.
     */
    @Override
    public void onCloseTimeOut(int nPage) {
        DBParser.LogMsg(String.format("OLauncherlistFrag::onCloseTimeOut(%d)", nPage));
        switch (nPage) {
            case 1209:
            case 1214:
                pOMain.CloseCurrentPage(uiFrag.pMain);
                puiMain.setCoverDialog(false);
                break;
            case 1215:
                pOMain.ShowPage(SettingsMainFrag.class.getName());
                puiMain.setCoverDialog(false);
                break;
            default:
                pOMain.CloseCurrentPage(uiFrag.pMain);
                puiMain.setCoverDialog(false);
                break;
        }
    }

    /**
     * Single key presses are ignored; only Enter is handled.
     */
    @Override
    public void onKeyBoardButtonTouch(int type, String text)
    {
    }

    /**
     * The keyboard type decides where the text goes: 1007 SSID, 1014 password, and 1008 to 1011
     * IP, mask, gateway and DNS, each followed by closing the keyboard page. 1012 resumes
     * SendNetworkInfo with the text as the password, and 1013 passes it to DoneWirelessSearch.
     */
    @Override
    public void onKeyBoardEnterClicked(int type, String text)
    {
        DBParser.LogMsg(String.format("OLauncherlistFrag::onKeyBoardEnterClicked(%d, %s)", type, text));
        try {
            puiMain.setCoverDialog(true);

            // Empty input changes no setting and does not close the keyboard page; only the cover
            // is lowered.
            if (text.length() == 0)
            {
                puiMain.setCoverDialog(false);
                return;
            }

            switch (type)
            {
                case 1007:
                    pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1014:
                    pOMain.m_ComC1_Setup.pNetworkConf.wifi.password = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1008:
                    pOMain.m_ComC1_Setup.pNetworkConf.network.ip = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1009:
                    pOMain.m_ComC1_Setup.pNetworkConf.network.mask = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1010:
                    pOMain.m_ComC1_Setup.pNetworkConf.network.gateway = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1011:
                    pOMain.m_ComC1_Setup.pNetworkConf.network.dns = text;
                    pOMain.CloseCurrentPage(uiFrag.pMain);
                    puiMain.setCoverDialog(false);
                    break;
                case 1012:
                    // With a non-empty password, SendNetworkInfo skips its scan phase and uses the
                    // AP chosen by the earlier empty-password run.
                    SendNetworkInfo(text);
                    break;
                case 1013:
                    DoneWirelessSearch(text);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the discovery worker after GetBaseStationList. It builds one row per base station,
     * with nId equal to its list index and the MAC as the displayed text. URL and MAC are kept on
     * the row for the later connect and configure steps. It calls showData itself because the view
     * already received the earlier, empty list.
     */
    private void setListBSData()
    {
        DBParser.LogMsg("OLauncherListFrag::setListBSData()");

        infos = new ArrayList<>();

        for (int i=0; i<pOMain.m_UpnpMgr.m_BSList.size(); i++)
        {
            OnUpnpListener.HcmInfo hcminfo = pOMain.m_UpnpMgr.m_BSList.get(i);
            ClassListInfo info = new ClassListInfo();
            info.strFirstText = hcminfo.strMac;
            info.strBSURL = hcminfo.strUrl;
            info.strBSMac = hcminfo.strMac;
            info.nId = i;
            infos.add(info);
        }

        // Only type 1304 gets the trailing row with nId -1, which onItemClick routes to
        // notification 1217.
        if (this.type == 1304)
        {
            ClassListInfo info = new ClassListInfo();
            info.nId = -1;
            info.strFirstText = "Replace/Add a Base Station";
            infos.add(info);
        }


        uiFrag.showData();
    }

    /**
     * Rebuilds infos from pNetworkConf, the scan results or m_ComC1_Setup for the page types
     * listed. Any other type, including 1300, 1301 and 1304, leaves infos as it was. The first
     * ClassListInfo allocated is replaced in every case.
     */
    private void setData()
    {
        DBParser.LogMsg("OLauncherListFrag::setData() type = " + this.type);

        ClassListInfo info = new ClassListInfo();

        switch (type)
        {
            case 1305:
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.strFirstText = "Wireless Search";
                // GetSelectedInfo supplies the second line of each of the three entries, indexed 0
                // to 2 in row order.
                info.strSecondText = pOMain.m_ComC1_Setup.GetSelectedInfo(0);
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Network Settings";
                info.strSecondText = pOMain.m_ComC1_Setup.GetSelectedInfo(1);
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Add Other Network";
                info.strSecondText = pOMain.m_ComC1_Setup.GetSelectedInfo(2);
                infos.add(info);
                break;
            case 1306:
                infos = new ArrayList<>();
                WiFiScanInfo currInfo = pOMain.m_ComC1_Setup.pWiFiScanInfo;

                // One row per scanned AP. For example, an AP on channel 6 named Home shows as "06
                // Home". ssid is stored separately because onItemClick looks the AP up by it.
                for (int i =0; i<currInfo.aps.size(); i++)
                {
                    WiFiScanInfo.AP ap = currInfo.aps.get(i);
                    info = new ClassListInfo();
                    info.iconID = GetSignal(ap);
                    info.strFirstText = String.format("%02d %s", ap.channel, ap.ssid);
                    info.ssid = ap.ssid;
                    info.wps = ap.wps;
                    infos.add(info);
                }
                break;
            case 1307:
                infos = new ArrayList<>();
                NetworkConf.NetworkInfo networkinfo = pOMain.m_ComC1_Setup.pNetworkConf.network;

                info = new ClassListInfo();
                info.strFirstText = "DHCP or Static IP";
                // dhcp 0 reads as Static and any other value as DHCP. The address rows below can
                // be edited (bIndicator) only in static mode.
                info.strSecondText = networkinfo.dhcp == 0 ? "Static" : "DHCP";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "IP Address";
                info.strSecondText = networkinfo.ip;
                info.bIndicator = (networkinfo.dhcp == 0) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Subnet Mask";
                info.strSecondText = networkinfo.mask;
                info.bIndicator = (networkinfo.dhcp == 0) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Gateway";
                info.strSecondText = networkinfo.gateway;
                info.bIndicator = (networkinfo.dhcp == 0) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "DNS";
                info.strSecondText = networkinfo.dns;
                info.bIndicator = (networkinfo.dhcp == 0) ? true : false;
                infos.add(info);
                break;
            case 1309:
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.nId = 0;
                info.strFirstText = "Network Name (SSID)";
                info.strSecondText = pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid;
                infos.add(info);

                info = new ClassListInfo();
                info.nId = 1;
                info.strFirstText = "Security";
                info.strSecondText = pOMain.m_ComC1_Setup.GetSecurityText(pOMain.m_ComC1_Setup.pNetworkConf.wifi.security);
                infos.add(info);

                // The password row can be edited only when security is not 0; the security text
                // comes from GetSecurityText.
                int security =  pOMain.m_ComC1_Setup.pNetworkConf.wifi.security;

                info = new ClassListInfo();
                info.nId = 2;
                info.strFirstText = "Password";
                info.strSecondText = pOMain.m_ComC1_Setup.pNetworkConf.wifi.password;
                info.bIndicator = (security != 0) ? true : false;
                infos.add(info);
                break;
            case 1308:
                infos = new ArrayList<>();
                networkinfo = pOMain.m_ComC1_Setup.pNetworkConf.network;

                info = new ClassListInfo();
                info.strFirstText = "DHCP";
                // Exactly one indicator is set when dhcp is 0 or 1; for any other value neither
                // row is marked. onClickButton reads row 0 back on Done.
                info.bIndicator = (networkinfo.dhcp == 1) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Static IP";
                info.bIndicator = (networkinfo.dhcp == 0) ? true : false;
                infos.add(info);
                break;
            case 1303:
                // Rows are in security order 0, 1, 2, the same order onClickButton reads them back
                // in.
                int nSecurity =  pOMain.m_ComC1_Setup.pNetworkConf.wifi.security;
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.strFirstText = "None";
                info.bIndicator = (nSecurity == 0) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "WEP";
                info.bIndicator = (nSecurity == 1) ? true : false;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "WPA/WPA2-PSK";
                info.bIndicator = (nSecurity == 2) ? true : false;
                infos.add(info);
                break;
        }
    }

    private void setDataTest()
    {
        DBParser.LogMsg("OLauncherListFrag::setData() type = " + this.type);

        ClassListInfo info = new ClassListInfo();

        switch (type)
        {
            case 1303:
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.strFirstText = "None";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "WEP";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "WPA/WPA2-PSK";
                infos.add(info);
                break;
            case 1305:
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.strFirstText = "Wireless Search";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Network Settings";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Add Other Network";
                infos.add(info);
                break;
            case 1306:
                infos = new ArrayList<>();

                for (int i=0; i<20; i++)
                {
                    info = new ClassListInfo();
                    info.iconID = R.drawable.urc_ic_lc_secure_signal2;
                    info.strFirstText = "Wireless Network SSID"+i;
                    infos.add(info);
                }
                break;
            case 1307:
                infos = new ArrayList<>();

                info = new ClassListInfo();
                info.strFirstText = "DHCP or Static IP";
                info.strSecondText = "<DHCP>";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "IP Address";
                info.strSecondText = "<192.168.1.101>";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Subnet Mask";
                info.strSecondText = "<255.255.255.0>";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Gateway";
                info.strSecondText = "<192.168.1.1>";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "DNS";
                info.strSecondText = "<203.0.113.101>";
                infos.add(info);
                break;
            case 1309:
                info = new ClassListInfo();
                info.strFirstText = "Password";
                info.strSecondText = "Input Password";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Security";
                info.strSecondText = "<WEP>";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Network Name(SSID)";
                info.strSecondText = "<SSID>";
                infos.add(info);
                break;
            case 1308:
                info = new ClassListInfo();
                info.strFirstText = "DHCP";
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = "Static IP";
                infos.add(info);
                break;
        }
    }

    /**
     * Returns the live list, not a copy; it is replaced whenever the rows are rebuilt.
     */
    public ArrayList<ClassListInfo> getData()
    {
        return infos;
    }

    /**
     * These overloads fill the unused arguments with -1 (no timeout) and null (no input object).
     */
    void ShowNoti(int nNotipage, boolean bClosePage)
    {
        ShowNoti(nNotipage, bClosePage, -1, null);
    }
    void ShowNoti(int nNotipage, boolean bClosePage, int nTimeOut)
    {
        ShowNoti(nNotipage, bClosePage, nTimeOut, null);
    }
    void ShowNoti(int nNotipage, boolean bClosePage, Object objINPUT)
    {
        ShowNoti(nNotipage, bClosePage, -1, objINPUT);
    }
    /**
     * Opens a notification page with code nNotipage and this object as its button listener. The
     * timeout listener and nCloseTimeout are set only when nTimeOut is not -1, so onCloseTimeOut
     * fires only for timed notifications. objINPUT carries data for the page, such as summary
     * text, a MAC or a list. bClosePage is passed to addFragment as its third argument.
     */
    void ShowNoti(int nNotipage, boolean bClosePage, int nTimeOut, Object objINPUT)
    {
        DBParser.NHKLogMsg("nNotipage :" + nNotipage + " , nTimeOut : " + nTimeOut);
        LauncherNotificationFrag fragment = new LauncherNotificationFrag(nNotipage);

        fragment.mOnNotiListener = OLauncherListFrag.this;

        if (nTimeOut != -1) {
            fragment.mOnCloseTimeoutListener = OLauncherListFrag.this;
            fragment.nCloseTimeout = nTimeOut;
        }

        fragment.objINPUT = objINPUT;
        addFragment(fragment, false, bClosePage, fragment.type);
    }

    /**
     * Index of the last row, or -1 when infos is empty.
     */
    public int setListLastItem()
    {
        return infos.size()-1;
    }

    /**
     * Discovery for types 1300, 1301 and 1304. If the previous worker is still alive the call is
     * ignored, so repeated Refresh presses during a search start no second search. The waiting
     * indicator and cover are raised before the thread starts, and the thread clears them when it
     * ends.
     */
    private void ShowBaseStationList()
    {
        DBParser.LogMsg("OLauncherListFrag::ShowBaseStationList()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    switch (type)
                    {
                        case 1300:
                        case 1301:
                            // Discovery is called with false for 1300/1301 and with true for 1304.
                            pOMain.m_UpnpMgr.GetBaseStationList(pOMain.m_strBSModelName, false);

                            // With no base station found, 1300/1301 show 1202 and keep the page,
                            // while 1304 shows 1210 with the close flag and a 3000 timeout.
                            if (pOMain.m_UpnpMgr.m_BSList.size() == 0)
                                ShowNoti(1202, false);
                            else
                                setListBSData();
                            break;
                        case 1304:
                            pOMain.m_UpnpMgr.GetBaseStationList(pOMain.m_strBSModelName, true);

                            if (pOMain.m_UpnpMgr.m_BSList.size() == 0)
                                ShowNoti(1210, true, 3000);
                            else
                                setListBSData();
                            break;
                    }

                    puiMain.setCoverDialog(false);
                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::ShowBaseStationList() Error : " + e);
                    e.printStackTrace();
                    puiMain.setCoverDialog(false);
                } finally {
                    // Runs on every exit, including exceptions, so the waiting indicator never
                    // outlives the worker.
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OLauncherListFrag::ShowBaseStationList() - end");
                }

            }
        });

        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    private void ShowKeyboardPage(int type, String strText)
    {
        ShowKeyboardPage(type, strText, 0);
    }

    /**
     * The keyboard page gets this object as its listener, so Enter comes back to
     * onKeyBoardEnterClicked with the same type.
     */
    private void ShowKeyboardPage(int type, String strText, int nType)
    {
        KeyboardFarg fragment = new KeyboardFarg(type);

        fragment.setKeyboardType(nType);
        fragment.mOnKeyboardListener = OLauncherListFrag.this;
        fragment.strText = strText;
        // Both the scan info and its current AP are checked for null. When a current AP exists,
        // its SSID becomes the keyboard title, even for IP or DNS entry.
        if (pOMain.m_ComC1_Setup.pWiFiScanInfo != null)
            if (pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP != null)
                fragment.objTitleText = pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.ssid;
        addFragment(fragment, false, false, fragment.type);
    }

    /**
     * Connects in two phases. With an empty password, it scans Wi-Fi through the selected base
     * station, requires the phone to be on Wi-Fi, and makes the phone's current network the
     * current AP. A secured AP then stops at keyboard 1012, whose Enter calls this method again
     * with the password. With a password, or for an open AP, it waits, reads the device
     * configuration, writes the AP and DHCP into it and sends it back, ending in notification
     * 1207/1208 or 1209.
     */
    private void SendNetworkInfo(String strPassword)
    {
        DBParser.LogMsg("OLauncherListFrag::SendNetworkInfo()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The launcher step is held at PROCESS_WATTING while this runs. The finally
                    // block moves it to PROCESS_CHECK_C1 only when bIsAlreadyStarting is true.
                    pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;

                    ClassListInfo info = infos.get(nSelectedPos);

                    if (strPassword.length() == 0)
                    {
                        // Failures in this phase throw, so the catch block only logs and lowers
                        // the cover; no notification is shown.
                        if (pOMain.m_ComC1_Setup.getWiFiSearch(info.strBSURL) < 1)
                        {
                            throw new Exception("Wi-Fi Search Error !!");
                        }

                        if (pOMain.m_ComC1_Setup.pWiFiScanInfo.aps.size() == 0)
                            throw new Exception("Wi-Fi List zero!!");

                        // When m_bAppStop is set, the work is dropped without a notification; the
                        // finally block still runs.
                        if(pOMain.m_bAppStop)
                            return;

                        // GetNetWorkConnectState must return 1 before the phone's Wi-Fi connection
                        // is read.
                        if (pOMain.GetNetWorkConnectState() != 1)
                            throw new Exception("Wi-Fi로 연결되어있지 않음.");

                        // The AP the phone is connected to, as reported by WifiManager, becomes
                        // the current AP. Its SSID and security are what get written into the base
                        // station's configuration below.
                        WifiManager wifi = (WifiManager)puiMain.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiinfo = wifi.getConnectionInfo();
                        pOMain.m_ComC1_Setup.pWiFiScanInfo.SetCurrentAP(wifiinfo.getSSID());

                        if(pOMain.m_bAppStop)
                            return;

                        // CurrAP stays null when the phone's network is not among the scanned APs,
                        // and that case throws.
                        if (pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP == null)
                            throw new Exception("Mobile에 설정된 AP가 AP 리스트에 없음.");

                        if (pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.security != 0)
                        {
                            // Returning here ends the worker; the finally block still hides the
                            // indicator and resets the step. Once this thread has ended, the
                            // second call from keyboard Enter passes the isThreadAlive check.
                            ShowKeyboardPage(1012, "");
                            puiMain.setCoverDialog(false);
                            return;
                        }
                        else
                        {
                            pOMain.HideWaiting();
                            ShowNoti(1204, true);
                        }
                    }

                    // This fixed three-second pause runs in both phases before the configuration
                    // is read.
                    Thread.sleep(3000);

                    // An nRet below 1 counts as failure, both for this read and for the later
                    // write.
                    int nRet = pOMain.m_ComC1_Setup.getNetWorkConfigure(info.strBSURL);
                    if(pOMain.m_bAppStop)
                        return;

                    if (nRet < 1)
                    {
                        // 1209 is shown with the close flag and a 3000 timeout, after which
                        // onCloseTimeOut closes the current page.
                        ShowNoti(1209, true, 3000);
                        return;
                    }

                    // The configuration sent back always uses DHCP, with SSID and security from
                    // the current AP and the entered password (empty for an open AP).
                    pOMain.m_ComC1_Setup.pNetworkConf.network.dhcp = 1;
                    pOMain.m_ComC1_Setup.pNetworkConf.wifi.password = strPassword;
                    pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid = pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.ssid;
                    pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.security;
                    pOMain.m_ComC1_Setup.bIsChangeWiFi = true;

                    nRet = pOMain.m_ComC1_Setup.SetNetWorkConfigure(info.strBSURL);
                    if(pOMain.m_bAppStop)
                        return;

                    if (nRet < 1)
                    {
                        ShowNoti(1209, true, 3000);
                        return;
                    }

                    // The success notification depends on the page type. Its OK button then starts
                    // ShowProgramingKey through onNotiClicked.
                    switch (type)
                    {
                        case 1300:
                            ShowNoti(1207, true);
                            break;
                        case 1301:
                            ShowNoti(1208, true);
                            break;
                    }

                    puiMain.setCoverDialog(false);

                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::SendNetworkInfo() Error : " + e);
                    e.printStackTrace();
                    puiMain.setCoverDialog(false);
                } finally {
                    pOMain.HideWaiting();
                    if (pOMain.m_Launcher.bIsAlreadyStarting == true)
                        pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
                    DBParser.LogMsg("OLauncherListFrag::SendNetworkInfo() - end");
                }

            }
        });

        // The first phase shows the waiting indicator. The password phase shows notification 1204
        // instead, the same page the open-AP path shows from inside the thread.
        if (strPassword.length() == 0)
            pOMain.ShowWaiting(0);
        else
            ShowNoti(1204, true);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * Looks up the base station's address by MAC, then requests its programing key. The key goes,
     * together with the model name (type 1300) or the selected MAC (type 1301), to notification
     * 1212 or 1213. An empty address or a key of the wrong length shows 1214 with a 3000 timeout,
     * which closes the page through onCloseTimeOut.
     */
    private void ShowProgramingKey()
    {
        DBParser.LogMsg("OLauncherListFrag::ShowProgramingKey()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;

                    // This is the row tapped on the base-station list, found through the
                    // nSelectedPos saved in onItemClick.
                    ClassListInfo info = infos.get(nSelectedPos);

                    pOMain.m_Launcher.GetIpByMac(info.strBSMac, 60000);
                    if(pOMain.m_bAppStop)
                        return;

                    // An empty strC1URL after GetIpByMac is treated as the address not being
                    // found.
                    if (pOMain.m_ComC1_Setup.strC1URL.length() == 0)
                    {
                        ShowNoti(1214, true, 3000);
                        return;
                    }

                    DBParser.LogMsg("pOMain.m_ComC1_Setup.strC1URL = " + pOMain.m_ComC1_Setup.strC1URL);

                    // Overwrites the URL stored on the tapped row in infos with the address just
                    // found.
                    info.strBSURL = pOMain.m_ComC1_Setup.strC1URL;
                    String strProgramingKey = "";

                    // The request is repeated ten times, with an m_bAppStop check before each, and
                    // only the value from the last call is checked below.
                    for (int i = 0; i < 10; i++)
                    {
                        if(pOMain.m_bAppStop)
                            return;

                        strProgramingKey = pOMain.m_ComC1_Setup.getProgramingKey(info.strBSURL, info.strBSMac);
                    }

                    // a valid programing key is 19 characters long
                    if (strProgramingKey.length() != 19)
                    {
                        ShowNoti(1214, true, 3000);
                        return;
                    }

                    // A raw list whose index 0 is the key and index 1 is the model name or MAC; it
                    // is passed to the notification as objINPUT.
                    ArrayList list = new ArrayList();
                    list.add(strProgramingKey);

                    switch (type)
                    {
                        case 1300:
                            list.add(pOMain.m_strBSModelName);
                            ShowNoti(1212, true, list);
                            break;
                        case 1301:
                            list.add(pOMain.SelectedBSInfo.strBSMac);
                            ShowNoti(1213, true, list);
                            break;
                    }

                    puiMain.setCoverDialog(false);

                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::ShowProgramingKey() Error : " + e);
                    e.printStackTrace();
                    puiMain.setCoverDialog(false);
                } finally {
                    if (pOMain.m_Launcher.bIsAlreadyStarting == true)
                        pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OLauncherListFrag::ShowProgramingKey() - end");
                }

            }
        });

        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * Reads the selected base station's network configuration and shows it as multi-line text in
     * notification 1211. For example, type 0 with dhcp 1 starts "Wired Ethernet\nDHCP\n". A failed
     * read is only logged, and the finally block lowers the cover on every path.
     */
    private void ShowNetWorkConfigure()
    {
        DBParser.LogMsg("OLauncherListFrag::ShowNetWorkConfigure()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;

                    ClassListInfo info = infos.get(nSelectedPos);

                    int nRet = pOMain.m_ComC1_Setup.getNetWorkConfigure(info.strBSURL);

                    if(pOMain.m_bAppStop)
                        return;

                    if (nRet < 1)
                        throw new Exception("C1 Network Configure Get Error !!");

                    NetworkConf.NetworkInfo networkinfo = pOMain.m_ComC1_Setup.pNetworkConf.network;
                    String strInfo = "";
                    strInfo += (networkinfo.type == 0 ? "Wired" : "Wireless") + " Ethernet\n";
                    strInfo += (networkinfo.dhcp == 0 ? "Static" : "DHCP") + "\n";
                    strInfo += "IP: " + networkinfo.ip + "\n";
                    strInfo += "Subnet Mask: " + networkinfo.mask + "\n";
                    strInfo += "Gateway: " + networkinfo.gateway + "\n";
                    strInfo += "DNS: " + networkinfo.dns + "\n";
                    strInfo += "MAC: " + info.strBSMac + "\n";
                    NetworkConf.Version v = pOMain.m_ComC1_Setup.pNetworkConf.versions;
                    strInfo += "F/W: " + v.main + "\n";
                    strInfo += "IR Micom: " + v.micom + "\n";
                    strInfo += "Connected to System";

                    ShowNoti(1211, false, strInfo);

                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::ShowNetWorkConfigure() Error : " + e);
                    e.printStackTrace();
                } finally {
                    puiMain.setCoverDialog(false);
                    if (pOMain.m_Launcher.bIsAlreadyStarting == true)
                        pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OLauncherListFrag::ShowNetWorkConfigure() - end");
                }

            }
        });

        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * Maps an AP's signal value and security to a drawable id. A negative signal gets the index of
     * the first threshold it does not exceed: -70 is above -99, -85 and -75 but at most -65,
     * giving 3, so a secured AP uses urc_ic_lc_secure_signal3. Values of 0 or more skip the loop
     * and get 0, as do values at or below -99. getIdentifier returns 0 when no drawable has the
     * built name.
     */
    private int GetSignal(WiFiScanInfo.AP ap)
    {
        int[] signals = {-99, -85, -75, -65, -55, -1};
        int s = 0;
        if (ap.signal < 0) {
            for (int i = 0; i < signals.length; i++) {
                if (ap.signal <= signals[i]) {
                    s = i;
                    break;
                }
            }
        }

        int resID = 0;

        if (ap.security == 0)
        {
            String strSignalRes = "urc_ic_lc_signal" + s;
            resID = puiMain.getResources().getIdentifier(strSignalRes, "drawable", puiMain.getPackageName());
        }
        else
        {
            String strSignalRes = "urc_ic_lc_secure_signal" + s;
            resID = puiMain.getResources().getIdentifier(strSignalRes, "drawable", puiMain.getPackageName());
        }

        return resID;
    }

    /**
     * Asks the device for a Wi-Fi scan without a base station URL. An empty result shows 1203 with
     * the close flag; otherwise a new type 1306 list opens, with the close flag set when this page
     * is already a 1306 list (Refresh). Errors are only logged, and the finally block lowers the
     * cover and hides the indicator.
     */
    private void ShowWirelessNetworkList()
    {
        DBParser.LogMsg("OLauncherListFrag::ShowWirelessNetworkList()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    int nRet = pOMain.m_ComC1_Setup.getWiFiSearch();

                    if (nRet < 1)
                    {
                        throw new Exception("Error !!");
                    }

                    if (pOMain.m_ComC1_Setup.pWiFiScanInfo.aps.size() == 0)
                        ShowNoti(1203, true);
                    else
                    {
                        LauncherListFrag fragment = new LauncherListFrag(1306);

                        if (type == 1306)
                            addFragment(fragment, true, true, fragment.type);
                        else
                            addFragment(fragment, true, false, fragment.type);
                    }
                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::ShowWirelessNetworkList() Error : " + e);
                    e.printStackTrace();
                } finally {

                    puiMain.setCoverDialog(false);
                    pOMain.HideWaiting();

                    DBParser.LogMsg("OLauncherListFrag::ShowWirelessNetworkList() - end");
                }

            }
        });

        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * Requires CurrAP to be set, as onItemClick does through SetCurrentAP before calling here.
     * Copies the AP into pNetworkConf.wifi with the given password, marks a scanned-AP change and
     * clears the other-network flag. It then shows page 1305, where Save sends the settings.
     */
    private void DoneWirelessSearch(final String strPassword)
    {
        pOMain.m_ComC1_Setup.bIsChangeWiFi = true;
        pOMain.m_ComC1_Setup.bIsChangeWiFiOther = false;
        pOMain.m_ComC1_Setup.pNetworkConf.wifi.password = strPassword;
        pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid = pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.ssid;
        pOMain.m_ComC1_Setup.pNetworkConf.wifi.security = pOMain.m_ComC1_Setup.pWiFiScanInfo.CurrAP.security;
        // DHCP is forced to 1 only when DoneNetworkSettings has marked the network settings as
        // changed.
        if (pOMain.m_ComC1_Setup.bIsChangeNewWorkSettings)
            pOMain.m_ComC1_Setup.pNetworkConf.network.dhcp = 1;
        pOMain.ShowPage(LauncherListFrag.class.getName(), 1305);
        puiMain.setCoverDialog(false);
    }

    /**
     * Only marks the network settings as changed and closes page 1307. The values edited there
     * stay in pNetworkConf until Save on page 1305.
     */
    private void DoneNetworkSettings()
    {
        puiMain.setCoverDialog(true);
        pOMain.m_ComC1_Setup.bIsChangeNewWorkSettings = true;
        pOMain.CloseCurrentPage(uiFrag.pMain);
        puiMain.setCoverDialog(false);
    }

    /**
     * Checks that the name, and for a secured network the password, differ from the placeholders
     * set when page 1309 was opened. For example, an untouched SSID "Input Name" becomes "" and
     * shows 1218 with a 3000 timeout; the default timeout branch then closes the current page and
     * lowers the cover. replace removes the placeholder anywhere in the text, so "Input Name2"
     * counts as "2".
     */
    private void DoneAddOtherNetwork()
    {
        puiMain.setCoverDialog(true);

        String strName = pOMain.m_ComC1_Setup.pNetworkConf.wifi.ssid.replace("Input Name", "");
        if (strName.length() == 0)
        {
            ShowNoti(1218, false, 3000);
            return;
        }

        if (pOMain.m_ComC1_Setup.pNetworkConf.wifi.security != 0)
        {
            // The password check is skipped for security 0, so an open network may keep the
            // placeholder password.
            String strPassword = pOMain.m_ComC1_Setup.pNetworkConf.wifi.password.replace("Input Password", "");
            if (strPassword.length() == 0)
            {
                ShowNoti(1219, false, 3000);
                return;
            }
        }

        // Marks an other-network change and clears the scanned-AP flag, the reverse of what
        // DoneWirelessSearch sets.
        pOMain.m_ComC1_Setup.bIsChangeWiFiOther = true;
        pOMain.m_ComC1_Setup.bIsChangeWiFi = false;
        if (pOMain.m_ComC1_Setup.bIsChangeNewWorkSettings)
            pOMain.m_ComC1_Setup.pNetworkConf.network.dhcp = 1;
        pOMain.CloseCurrentPage(uiFrag.pMain);
        puiMain.setCoverDialog(false);
    }

    /**
     * Sends the whole pNetworkConf to the device. If either Wi-Fi flag is set, the result is 1216
     * with the selected base station's MAC and no timeout. Otherwise it is 1215 with a 3000
     * timeout, which onCloseTimeOut turns into the settings main page. A failed send is only
     * logged and lowers the cover.
     */
    private void ChangeNetworkInfo()
    {
        DBParser.LogMsg("OLauncherListFrag::ChangeNetworkInfo()");

        if (super.isThreadAlive() == true)
        {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    pOMain.m_Launcher.nStep = Launcher.PROCESS_WATTING;

                    // This overload takes no URL, unlike the calls in SendNetworkInfo; nRet below
                    // 1 throws into the catch block.
                    int nRet = pOMain.m_ComC1_Setup.SetNetWorkConfigure();
                    if(pOMain.m_bAppStop)
                        return;

                    if (nRet < 1)
                    {
                        throw new Exception("Set network configure failed!!");
                    }

                    if (pOMain.m_ComC1_Setup.bIsChangeWiFi || pOMain.m_ComC1_Setup.bIsChangeWiFiOther)
                        ShowNoti(1216, false, pOMain.SelectedBSInfo.strBSMac);
                    else
                        ShowNoti(1215, false, 3000);

                } catch (Exception e) {
                    DBParser.LogMsg("OLauncherListFrag::ChangeNetworkInfo() Error : " + e);
                    e.printStackTrace();
                    puiMain.setCoverDialog(false);
                } finally {
                    pOMain.HideWaiting();
                    if (pOMain.m_Launcher.bIsAlreadyStarting == true)
                        pOMain.m_Launcher.nStep = Launcher.PROCESS_CHECK_C1;
                    DBParser.LogMsg("OLauncherListFrag::ChangeNetworkInfo() - end");
                }
            }
        });

        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }
}
