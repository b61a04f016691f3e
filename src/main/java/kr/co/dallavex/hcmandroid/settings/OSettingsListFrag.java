/*
 * Drives a settings list screen whose rows and actions depend on a numeric type given at
 * construction: 1022 offers login, add-home and exit, 1004 offers a new-system setup or cancel,
 * and 1023 collects a user id and password and then signs in. setData builds the row list, and the
 * paired SettingsListFrag is then told to show it. Row taps, keyboard entries, notification
 * buttons and notification timeouts all come back here as callbacks, routed by type, row id or
 * notification id. The sign-in runs on a background thread that retries cloud downloads. Two flags
 * it shares with the 20000 timeout handler decide whether it is abandoned and which page follows.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.common.frag.KeyboardFarg;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.settings.LauncherListFrag;
import com.bratevo.hcmandroid.settings.LauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsListFrag;
import com.bratevo.hcmandroid.settings.SettingsListSelectHomeFrag;
import com.bratevo.hcmandroid.settings.SettingsNotificationFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.HCMComCloud;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.Launcher;

/**
 * Registers itself as the listener on every keyboard and notification fragment it creates, so all
 * follow-up input returns to the switches below.
 */
public class OSettingsListFrag extends OBaseFragment implements KeyboardFarg.OnKeyboardListener, BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener {
    /**
     * Rows in display order. Each row's position equals its nId because setData adds them in id
     * order, and setInitData and Login rely on that; Login reads position 0 as the user id and
     * position 1 as the password.
     */
    private ArrayList<ClassListInfo> infos = new ArrayList<>();     // 리스트 정보들....
    /**
     * View-side fragment that supplies the string resources and is asked to redraw through
     * showData and updateItem; it must be non-null by onActivityCreated.
     */
    private SettingsListFrag uiFrag = null;
    /**
     * Row last tapped. The keyboard callback receives no position, so this value tells it which
     * row to update.
     */
    int nSelectedPos = 0;
    /**
     * Raised by the 1015 timeout. The login worker checks it before every download attempt and
     * returns as soon as it is true.
     */
    boolean bIsLoginTimeout = false;
    /**
     * Set true when the worker ends in success (1016) or in an exception (1021); while it is
     * false, the 1015 timeout and the default timeout branch still act.
     */
    boolean bIsLoginProcessEnd = false;

    /**
     * type selects which rows setData builds and how taps are routed; uiFrag is the view this
     * controller feeds.
     */
    public OSettingsListFrag(int type, SettingsListFrag uiFrag) {
        super();
        this.type = type;
        this.uiFrag = uiFrag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DBParser.LogMsg("OSettingsListFrag::onAttach()");
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        DBParser.LogMsg("OSettingsListFrag::onActivityCreated()");

        // Rows are built first so they exist when the view is asked to show them.
        setData();
        uiFrag.showData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBParser.LogMsg("OSettingsListFrag::onCreate()");
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        DBParser.LogMsg("OSettingsListFrag::onCreateView()");
    }

    @Override
    public void onStart() {
        super.onStart();
        DBParser.LogMsg("OSettingsListFrag::onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();

        DBParser.LogMsg("OSettingsListFrag::onResume()");

        // Clears the base-station flag that the 1004 new-system row sets, so returning to this
        // page ends that setup state.
        pOMain.bIsBaseStationSetuping = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        DBParser.LogMsg("OSettingsListFrag::onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        DBParser.LogMsg("OSettingsListFrag::onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DBParser.LogMsg("OSettingsListFrag::onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBParser.LogMsg("OSettingsListFrag::onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DBParser.LogMsg("OSettingsListFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        DBParser.LogMsg("OSettingsListFrag::onConfigurationChanged()");
    }

    /**
     * Routes a tap first by list type, then by the tapped row's nId. The cover dialog is raised
     * for the duration, and the finally block lowers it even when a branch throws, for example on
     * an out-of-range position passed to infos.get.
     */
    @Override
    public void onItemClick(View view, int nSelectedPos, long id) {
        DBParser.LogMsg("OSettingsListFrag::onItemClick() : position " + nSelectedPos);

        try {
            puiMain.setCoverDialog(true);
            pOMain.playBeep();

            // The parameter shadows the field, so this copy is what the later keyboard callback
            // sees.
            this.nSelectedPos = nSelectedPos;
            switch (type) {
                case 1004:
                    switch (infos.get(nSelectedPos).nId) {
                        case 0:
                            // Starts the two-step setup prompt that onNotiClicked continues; it
                            // has no close timeout and cannot be closed by the user.
                            ShowNoti(1200, false);
                            pOMain.bIsBaseStationSetuping = true;
                            break;
                        case 1:
                            puiMain.setCoverDialog(true);
                            // Cancel row: closes this page.
                            pOMain.CloseCurrentPage();
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                case 1022:
                    switch (infos.get(nSelectedPos).nId) {
                        case 0:
                            // 1022 row 0 opens a new list of type 1023, the credential form.
                            ShowLoginPage();
                            break;
                        case 1:
                            ShowAddHomePage();
                            break;
                        case 2:
                            pOMain.exit();
                            break;
                    }
                    break;
                case 1023:
                    switch (infos.get(nSelectedPos).nId) {
                        case 0:
                            // Only a filled row (bIndicator true) holds real input; otherwise
                            // strSecondText is placeholder resource text, which must not be put
                            // into the keyboard as a starting value.
                            String strUserId = "";
                            if (infos.get(nSelectedPos).bIndicator)
                                strUserId = infos.get(nSelectedPos).strSecondText;
                            // Keyboard id 1005 is used for the user id and 1006 for the password;
                            // the enter callback ignores the id and uses nSelectedPos instead.
                            KeyboardFarg farg = new KeyboardFarg(1005);
                            farg.strText = strUserId;
                            farg.mOnKeyboardListener = this;
                            addFragment(farg, false, false);
                            break;
                        case 1:

                            String strUserPwd = "";
                            if (infos.get(nSelectedPos).bIndicator)
                                strUserPwd = infos.get(nSelectedPos).strSecondText;
                            KeyboardFarg farg2 = new KeyboardFarg(1006);
                            farg2.strText = strUserPwd;
                            farg2.mOnKeyboardListener = this;
                            addFragment(farg2, false, false);
                            break;

                        case 2:
                            // Opens the cloud account-change page in an external browser through
                            // an intent.
                            OpenWebBrowser(pOMain.m_ComCloud.strCloudURL + "/user-login-change#/login");
                            break;
                        case 3:
                            puiMain.setCoverDialog(true);
                            pOMain.CloseCurrentPage();
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            puiMain.setCoverDialog(false);
        }
    }


    @Override
    public void onKeyBoardButtonTouch(int nButtonId, String strText) {

    }

    /**
     * Empty input restores the row to its placeholder through setInitData, which also clears
     * bIndicator. Non-empty input is stored in the row, which is then marked filled. Example:
     * entering nothing on password row 1 of type 1023 brings back login_system_pwd_value, and
     * Login will then return early.
     */
    @Override
    public void onKeyBoardEnterClicked(int nKeyboardId, String strSecondText) {
        // The entered text may be a password, so only the keyboard id is logged
        DBParser.LogMsg(String.format("OSettingsListFrag::onKeyBoardEnterClicked(%d)", nKeyboardId));

        try {
            puiMain.setCoverDialog(true);

            if (strSecondText.length() == 0)
                setInitData(nSelectedPos, infos.get(nSelectedPos));
            else {
                infos.get(nSelectedPos).strSecondText = strSecondText;
                infos.get(nSelectedPos).bIndicator = true;
            }

            // The list is refreshed before the keyboard page closes, so the new value shows when
            // the list reappears.
            uiFrag.updateItem();
            pOMain.CloseCurrentPage();

        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            puiMain.setCoverDialog(false);
        }
    }

    /**
     * Continues the setup prompt started from the 1004 list. On 1200, button 1 moves on to 1201.
     * On 1201, button 1 opens the launcher list (1300) and button 2 goes back to 1200. Button 625
     * closes the current page on either prompt. Other ids fall through with no effect, and the
     * finally block always lowers the cover dialog.
     */
    @Override
    public void onNotiClicked(int nNotiType, int nBtnNo) {
        DBParser.LogMsg(String.format("OSettingsListFrag::onNotiClicked(%d, %d)", nNotiType, nBtnNo));
        DBParser.NHKLogMsg(String.format("OSettingsListFrag::onNotiClicked(%d, %d)", nNotiType, nBtnNo));

        try {
            puiMain.setCoverDialog(true);

            //nBtnNo 값 1 : 예/네 버튼~!!!
            DBParser.NHKLogMsg("type = " + nNotiType + " btnNo: " + nBtnNo);

            switch (nNotiType) {
                case 1200:
                    switch (nBtnNo) {
                        case 1:
                            ShowNoti(1201, true);
                            puiMain.setCoverDialog(false);
                            break;
                        case 625:
                            pOMain.CloseCurrentPage();
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                case 1201:
                    switch (nBtnNo) {
                        case 1:
                            addFragment(new LauncherListFrag(1300), false, true);
                            puiMain.setCoverDialog(false);
                            break;
                        case 2:
                            ShowNoti(1200, true);
                            puiMain.setCoverDialog(false);
                            break;
                        case 625:
                            pOMain.CloseCurrentPage();
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            puiMain.setCoverDialog(false);
        } finally {
            puiMain.setCoverDialog(false);
        }
    }

    /**
     * Handles the side buttons: 624 closes the page, 621 starts Login and 629 opens the
     * forgot-password page. Unlike the other handlers, it does not raise the cover dialog around
     * the switch, and an exception is only printed.
     */
    public void onClickButton(View view, int nButtonId) {
        DBParser.LogMsg("OSettingsListFrag::onClickButton()");

        try {

            pOMain.playBeep();

            switch (nButtonId) {
                case 624:
                    DBParser.CJYLogMsg("TYPE_SIDE_ITEM_GOBACK");
                    puiMain.setCoverDialog(true);
                    pOMain.CloseCurrentPage();
                    puiMain.setCoverDialog(false);
                    break;
                case 621:
                    DBParser.CJYLogMsg("TYPE_SIDE_ITEM_DONE");
                    // Login does nothing unless both credential rows are filled, and it does
                    // nothing while an earlier login thread is still alive.
                    Login();
                    break;
                case 629:
                    DBParser.CJYLogMsg("TYPE_SIDE_ITEM_FORGOTPASSWORD");
                    OpenWebBrowser(pOMain.m_ComCloud.strCloudURL + "/user-login-change#/forgot");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to notification timeouts by id: 1015 is the overall login limit, 1016 follows a
     * successful download, 1017 follows a rejected login, and any other id goes to the default
     * branch.
     */
    @Override
    public void onCloseTimeOut(int nTimeoutId) {
        DBParser.LogMsg(String.format("OSettingsListFrag::onCloseTimeOut(%d)", nTimeoutId));

        switch (nTimeoutId) {
            case 1015:
                // Acts only while the launcher process is running and the worker has not finished.
                // Raising bIsLoginTimeout stops the worker at its next check, and the saved
                // credentials are cleared before the 1021 failure notice.
                if (pOMain.IsLaunchering() && !bIsLoginProcessEnd) {
                    bIsLoginTimeout = true;
                    pOMain.m_settingData.strUserId = "";
                    pOMain.m_settingData.strUserPwd = "";
                    ShowNoti(1021, true, 3000);
                }
                break;
            case 1016:
                // Success path: opens the home-selection page, then lowers the cover dialog.
                ShowSelectHomeToControlPage();
                pOMain.uiActivity.setCoverDialog(false);
                break;
            case 1017:
                pOMain.CloseCurrentPage();
                pOMain.uiActivity.setCoverDialog(false);
                break;
            default:
                // Covers 1021 among others. Example: after a 1015 timeout, bIsLoginProcessEnd is
                // still false, so the 1021 timeout closes this page. After a worker exception it
                // is true, so the page stays.
                if (!bIsLoginProcessEnd) {
                    pOMain.CloseCurrentPage();
                    pOMain.uiActivity.setCoverDialog(false);
                }
                break;
        }
    }

    /**
     * Rebuilds the list from scratch, so calling it again discards typed values. For 1023, the
     * first two rows are prefilled from saved settings and marked filled when non-empty; otherwise
     * they show placeholder text. Any other type leaves the list empty.
     */
    private void setData() {
        infos = new ArrayList<ClassListInfo>();
        ClassListInfo info;
        switch (type) {
            case 1022:
                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.intro_login_first);
                info.strSecondText = uiFrag.getString(R.string.intro_login_second);
                info.nId = 0;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.intro_installer_first);
                info.strSecondText = uiFrag.getString(R.string.intro_installer_second);
                info.nId = 1;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.intro_close);
                info.strSecondText = "";
                info.nId = 2;
                infos.add(info);
                break;

            case 1004:    // 홈 추가
                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.add_home_new_system_first);
                info.strSecondText = uiFrag.getString(R.string.add_home_new_system_second);
                info.nId = 0;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.add_home_cancel);
                info.strSecondText = "";
                info.nId = 1;
                infos.add(info);
                break;

            case 1023:
                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.login_system_username_title);

                // strUserId must be non-null here; an empty string means nothing is saved.
                if (pOMain.m_settingData.strUserId.length() != 0) {
                    info.strSecondText = pOMain.m_settingData.strUserId;
                    info.bIndicator = true;

                } else {
                    info.strSecondText = uiFrag.getString(R.string.login_system_username_value);
                }
                info.nId = 0;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.login_system_pwd_title);
                if (pOMain.m_settingData.strUserPwd.length() != 0) {
                    info.strSecondText = pOMain.m_settingData.strUserPwd;
                    info.bIndicator = true;
                } else {
                    info.strSecondText = uiFrag.getString(R.string.login_system_pwd_value);
                }
                info.nId = 1;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.login_system_account_setting_first);
                info.strSecondText = uiFrag.getString(R.string.login_system_account_setting_second);
                info.nId = 2;
                infos.add(info);

                info = new ClassListInfo();
                info.strFirstText = uiFrag.getString(R.string.login_system_cancel);
                info.strSecondText = "";
                info.nId = 3;
                infos.add(info);
                break;
        }
    }

    /**
     * Returns the live list itself, so edits made by onKeyBoardEnterClicked show through to
     * whoever holds it.
     */
    public ArrayList<ClassListInfo> getData() {
        return infos;
    }

    /**
     * Restores one row to the text setData gives it when nothing is saved, and clears bIndicator.
     * nPos is matched as the row id, which holds because rows are added in id order. For 1023 rows
     * 0 and 1, it always uses the placeholder text, never the saved credentials.
     */
    void setInitData(int nPos, ClassListInfo info) {
        info.bIndicator = false;
        switch (type) {
            case 1022:
                switch (nPos) {
                    case 0:
                        info.strFirstText = uiFrag.getString(R.string.intro_login_first);
                        info.strSecondText = uiFrag.getString(R.string.intro_login_second);
                        break;
                    case 1:
                        info.strFirstText = uiFrag.getString(R.string.intro_installer_first);
                        info.strSecondText = uiFrag.getString(R.string.intro_installer_second);
                        break;
                    case 2:
                        info.strFirstText = uiFrag.getString(R.string.intro_close);
                        info.strSecondText = "";
                        break;
                }
                break;
            case 1004:    // 홈 추가
                switch (nPos) {
                    case 0:
                        info.strFirstText = uiFrag.getString(R.string.add_home_new_system_first);
                        info.strSecondText = uiFrag.getString(R.string.add_home_new_system_second);
                        break;

                    case 1:
                        info.strFirstText = uiFrag.getString(R.string.add_home_cancel);
                        info.strSecondText = "";
                        break;
                }
                break;
            case 1023:
                switch (nPos) {
                    case 0:
                        info.strFirstText = uiFrag.getString(R.string.login_system_username_title);
                        info.strSecondText = uiFrag.getString(R.string.login_system_username_value);
                        break;
                    case 1:
                        info.strFirstText = uiFrag.getString(R.string.login_system_pwd_title);
                        info.strSecondText = uiFrag.getString(R.string.login_system_pwd_value);
                        break;
                    case 2:
                        info.strFirstText = uiFrag.getString(R.string.login_system_account_setting_first);
                        info.strSecondText = uiFrag.getString(R.string.login_system_account_setting_second);
                        break;
                    case 3:
                        info.strFirstText = uiFrag.getString(R.string.login_system_cancel);
                        info.strSecondText = "";
                        break;
                }
                break;
        }
    }

    /**
     * Starts the cloud sign-in on a worker thread. The worker first downloads the systems list
     * with the typed credentials. For the first system it then fetches that system's CRC and its
     * database file. It ends by showing 1016 on success, 1017 on a -2 result or 1021 on an
     * exception, and each notice's timeout decides the next page.
     */
    private void Login() {
        DBParser.LogMsg("OSettingsListFrag::Login()");

        // Row 0 must hold a user id and row 1 a password; these positions match the credential
        // rows only for type 1023.
        if (!infos.get(0).bIndicator)
            return;

        if (!infos.get(1).bIndicator)
            return;

        // Only one worker runs at a time; a tap while one is running is ignored.
        if (super.isThreadAlive()) {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable() {
            public void run() {
                try {
                    // Reset at start because an earlier timeout may have left it true.
                    bIsLoginTimeout = false;
                    String strUserId = infos.get(0).strSecondText;
                    String strUserPwd = infos.get(1).strSecondText;
                    // Retries the systems query until the result is at least 1. A result of -2
                    // leaves the loop and leads to the 1017 notice, and any other result below 1
                    // retries at once.
                    while (true) {
                        if (pOMain.m_bAppStop) {
                            return;
                        }
                        if (bIsLoginTimeout) {
                            return;
                        }
                        int nResult = pOMain.m_ComCloud.DownLoadDB(strUserId, strUserPwd, "", "", HCMComCloud.CRC_SYSTEMS);
                        if (nResult < 1) {
                            if (nResult == -2) {
                                break;
                            }
                            continue;
                        }
                        // When the launcher was already starting, the fragment stack is cleared on
                        // the UI thread and the launcher is set back to PROCESS_START. No notice
                        // is shown, and bIsLoginProcessEnd stays false.
                        if (pOMain.m_Launcher.bIsAlreadyStarting) {
                            puiMain.runOnUiThread(new Runnable() {
                                public void run() {
                                    pOMain.uiActivity.removeAllFrag();
                                }
                            });

                            pOMain.m_Launcher.nStep = Launcher.PROCESS_START;
                            pOMain.uiActivity.setCoverDialog(false);
                            return;
                        }
                        // With at least one system, only the first one is used: its CRC is
                        // fetched, then its database file, each retried until it returns at least
                        // 1. With no systems, both downloads are skipped and success is still
                        // reported.
                        if (pOMain.m_ComCloud.pSystems.systems.size() > 0) {
                            int systemid = pOMain.m_ComCloud.pSystems.systems.get(0).id;
                            while (true) {
                                if (pOMain.m_bAppStop) {
                                    return;
                                }
                                if (bIsLoginTimeout) {
                                    return;
                                }
                                nResult = pOMain.m_ComCloud.DownLoadDB(Integer.toString(systemid), "", HCMComCloud.CRC_SYSTEM);
                                if (nResult < 1) {
                                    continue;
                                }
                                break;
                            }
                            while (true) {
                                if (pOMain.m_bAppStop) {
                                    return;
                                }
                                if (bIsLoginTimeout) {
                                    return;
                                }
                                nResult = pOMain.m_ComCloud.DownLoadDB(Integer.toString(systemid), "", HCMComCloud.DB_FILE_NAME_SYSTEM);
                                if (nResult < 1) {
                                    continue;
                                }
                                // Checked again after the download, so a timeout that fired during
                                // it does not lead to the success notice.
                                if (bIsLoginTimeout) {
                                    return;
                                }
                                break;
                            }
                        }
                        // The 1016 notice closes after its 3000 timeout, and onCloseTimeOut then
                        // opens home selection.
                        ShowNoti(1016, true, 3000);
                        bIsLoginProcessEnd = true;
                        return;
                    }
                    // Reached only through the -2 break; the 1017 timeout then closes the page.
                    ShowNoti(1017, true, 3000);
                } catch (Exception e) {
                    DBParser.LogMsg("OSettingsListFrag::Login() Error : " + e);
                    e.printStackTrace();
                    // Marking the process ended here keeps both the 1015 handler and the default
                    // branch for this 1021 notice from acting.
                    ShowNoti(1021, true, 3000);
                    bIsLoginProcessEnd = true;
                } finally {
                    DBParser.LogMsg("OSettingsListFrag::Login() - end");
                }
            }
        });

        // The 20000 timeout on 1015 is the overall limit for the login. The flag is reset before
        // the thread starts, so a fast worker's final value cannot be overwritten afterwards.
        ShowNoti(1015, false, 20000);
        pOMain.uiActivity.setCoverDialog(true);
        bIsLoginProcessEnd = false;
        thTCPCmd.start();
    }

    private void OpenWebBrowser(String strUrl) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        puiMain.startActivity(browserIntent);
    }

    /**
     * Passes -1, which leaves the timeout listener unattached.
     */
    void ShowNoti(int nNotiId, boolean bIsCloseable) {
        ShowNoti(nNotiId, bIsCloseable, -1);
    }

    /**
     * Ids 1200 to 1202 use the launcher notification fragment, and every other id uses the
     * settings one. This controller always receives the button clicks, but it receives the timeout
     * callback only when nCloseTimeout is not -1, and that value is then given to the fragment as
     * its close timeout.
     */
    void ShowNoti(int nNotiId, boolean bIsCloseable, int nCloseTimeout) {
        BaseNotificationFrag frag;

        switch (nNotiId) {
            case 1200:
            case 1201:
            case 1202:
                frag = new LauncherNotificationFrag(nNotiId);
                break;

            default:
                frag = new SettingsNotificationFrag(nNotiId);
                break;
        }

        frag.mOnNotiListener = this;

        if (nCloseTimeout != -1) {
            frag.mOnCloseTimeoutListener = this;
            frag.nCloseTimeout = nCloseTimeout;
        }

        // bIsCloseable is passed through to addFragment, and the second argument is always false
        // here.
        addFragment(frag, false, bIsCloseable);
    }

    /**
     * Added through the activity directly rather than through this fragment's own addFragment.
     */
    public void ShowSelectHomeToControlPage() {
        SettingsListSelectHomeFrag frag = new SettingsListSelectHomeFrag();
        pOMain.uiActivity.addFragment(frag, true, true);
    }

    /**
     * Opens a new list of type 1023 and switches the activity controls: settings button shown, app
     * launcher button hidden, navigation mode 2.
     */
    public void ShowLoginPage() {
        SettingsListFrag frag = new SettingsListFrag(1023);
        pOMain.uiActivity.addFragment(frag, true, false, frag.type);
        pOMain.uiActivity.showSettingButton(true);
        pOMain.uiActivity.showAppLauncherButton(false);
        pOMain.uiActivity.setNavigationMode(2);
    }

    /**
     * Same as ShowLoginPage but for the 1004 add-home list.
     */
    public void ShowAddHomePage() {
        SettingsListFrag frag = new SettingsListFrag(1004);
        pOMain.uiActivity.addFragment(frag, true, false, frag.type);
        pOMain.uiActivity.showSettingButton(true);
        pOMain.uiActivity.showAppLauncherButton(false);
        pOMain.uiActivity.setNavigationMode(2);
    }
}
