/*
 * Acts as the app's central controller, which the main screen activity creates and whose lifecycle
 * methods it forwards to. On create it sets up storage folders, an uncaught-exception logger,
 * loaded settings, the wake lock, the local and cloud communication objects, two background
 * workers, an ongoing notification and the launcher button grid. Screen changes are always posted
 * to the UI thread through the activity's fragment helpers, so worker threads can request pages
 * safely. The static obj field holds the latest instance so other code can reach this shared
 * state; onStop tears the workers down only when the activity is finishing.
 */
package kr.co.dallavex.hcmandroid;

import android.app.ActivityManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.MainNotificationFrag;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.CustomEventHandler;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.entertainment.EntertainmentListFrag;
import com.bratevo.hcmandroid.entertainment.EntertainmentTrackFrag;
import com.bratevo.hcmandroid.favorites.FavoritesGridFrag;
import com.bratevo.hcmandroid.favorites.FavoritesListFrag;
import com.bratevo.hcmandroid.helper.StorageHelper;
import com.bratevo.hcmandroid.normaldevice.NormalDeviceFrag;
import com.bratevo.hcmandroid.settings.SettingsListFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherManager;
import com.bratevo.hcmandroid.settings.data.ClassLV;
import com.bratevo.tcandroid.snp_2.SNP2MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;
import kr.co.dallavex.hcmandroid.data.SettingInfo;
import kr.co.dallavex.hcmandroid.favorites.Thread_GetChannelInfo;
import kr.co.dallavex.hcmandroid.upnp.UPnPManager;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2DiscoveryServer;

public class OMainActivity implements BaseFragment.OnCloseTimeoutListener
{
    /**
     *  모델 관련 설정 시작
     */
    public static boolean m_bIsHCM = false;
    public static boolean m_bIsAppLauncherShow = true;
    public static boolean m_bIsSettingBtnShow = true;
    public static boolean m_bShowLog = true;
    public static boolean m_bWriteLog = false;
    public static boolean m_bOffSite = false;
    public static int m_nOffSitePort = -1;
    public static String m_szOffSiteIP = "";
    public static int m_ModelType = 2; // 1: HS-C100, 2: MXHP-H500
    /**
     * PAGE_NUM and BTN_NUM set the size of the default launcher grid built by setDataLauncher when
     * no saved launcher data exists.
     */
    public static int PAGE_NUM = 2;
    public static int BTN_NUM = 4;

    /**
     *  모델 관련 설정 끝
     */

    public static OMainActivity obj = null;
    public MainActivity uiActivity = null;
    public SettingInfo  m_settingData = null;
    public UPnPManager m_UpnpMgr = null;

    public HCMComCloud      m_ComCloud  = null;   // cloud
    public HCMComC1         m_ComC1     = null;   // local b/s
    public HCMComC1_Setup   m_ComC1_Setup = null;
    public HCMComTMS        m_ComTMS    = null;   // tms server

    public Thread_GetChannelInfo m_thGetChInfo = null;
    public Launcher m_Launcher = null;
    /**
     * Set only in onStop, once the activity is finishing, after the workers are stopped.
     */
    public boolean m_bAppStop = false;

    public ArrayList<ButtonTriggerInfo.Action.PowerPage>          mPowerList                      = null;

    private PowerManager.WakeLock m_WakeLock = null;

    Vibrator m_Vibe = null;
    AudioManager m_AudioManager = null;

    public ArrayList<Boolean> arrNDAreaState = null;
    /**
     * Launcher slots grouped by page: the outer list is the pages and each inner list is that
     * page's buttons.
     */
    public ArrayList<ArrayList<ClassLV>> arrLauncher = null;
    public int selectedBtn = 0;
    public int selectedPage = 0;
    public String strEventName;
    public int nRoomId;
    public String strRoomName;
    public String strDeviceName;
    CustomEventHandler mEventHandler;
    public boolean bIsPowerPage = false;

    // TS518
    public String m_strBSModelName = "HCM-C1";
    public boolean m_bIsIniLanuncherOffSiteOK = true;
    public boolean bIsSceneModuleShow = true;   // HCM의 scene 모듈 출력 여부
    private boolean bIsSNP2ModuleShow = true;   // HCM의 snp2 모듈 출력 여부
    public boolean m_bIsBSSetupMenuShow = true; // HCM의 ts518(Mo, Page) BS Setup 출력 여부
    public boolean m_bIsSipProssesApplyOK = true; // HCM의 SIP process을 할 수 있냐?
    public ClassListInfo SelectedBSInfo = null; // 관리목록에서 선택된 BS 모델 정보
    public boolean bIsBaseStationSetuping = false; // BS를 선택 후한 상태

    public boolean m_bFinishSNP = false;

    public AppLauncherManager appManager;

    /**
     * Guards CloseCurrentPage against re-entry; once set, later calls return early until something
     * clears it.
     */
    public boolean bIsClosingCurrentPage = false;

    /**
     * The context must be the app's MainActivity and must also implement CustomEventHandler,
     * because both casts below throw otherwise.
     */
    public OMainActivity(Context context)
    {
        DBParser.LogMsg("OMainActivity::OMainActivity() : " + context.getPackageName());
        // Both model cases set the same storage paths and differ only in the model name; any other
        // model type, or m_bIsHCM set to true, leaves the DataMap paths and the model name
        // untouched.
        if(m_bIsHCM == false){
            switch (m_ModelType) {
                case 1:     // HS-C100
                    m_strBSModelName = "HS-C100";

                    DataMap.REMOTE_STORE = StorageHelper.getInternalDir(context).getPath();
                    DataMap.REMOTE_STORE_DATA = StorageHelper.getInternalDataDir(context).getPath();
                    DataMap.REMOTE_STORE_PRG = StorageHelper.getInternalPrgDir(context).getPath();

                    DataMap.APP_LANCHER_DATA = StorageHelper.getInternalAppLauncherDir(context).getPath();
                    // The icon folder is the launcher folder plus a .nomedia subpath.
                    DataMap.ICON_DIR_DATA = DataMap.APP_LANCHER_DATA + "/" + ".nomedia";
                    break;
                case 2:     // MXHP-H500
                    m_strBSModelName = "MXHP-H500";
                    DataMap.REMOTE_STORE = StorageHelper.getInternalDir(context).getPath();
                    DataMap.REMOTE_STORE_DATA = StorageHelper.getInternalDataDir(context).getPath();
                    DataMap.REMOTE_STORE_PRG = StorageHelper.getInternalPrgDir(context).getPath();

                    DataMap.APP_LANCHER_DATA = StorageHelper.getInternalAppLauncherDir(context).getPath();
                    DataMap.ICON_DIR_DATA = DataMap.APP_LANCHER_DATA + "/" + ".nomedia";
                    break;
            }
        }

        uiActivity = (MainActivity) context;
        mEventHandler = (CustomEventHandler) context;

        appManager = new AppLauncherManager(context);

        obj = this;
        DBParser.LogMsg("OMainActivity::OMainActivity() : OMainActivity.obj = " + obj);
    }

    public void DebugMsg(String strMsg)
    {
    }

    public void onCreate()
    {
        DBParser.LogMsg("*-----------------------------------------------------*");
        DBParser.LogMsg("OMainActivity::onCreate()");

        // Covers the case where obj was cleared after the constructor ran.
        if(obj==null)
        {
            obj = this;
        }

        // These folders rely on the DataMap paths the constructor set, so onCreate must run after
        // construction.
        CUtil.mkdir(DataMap.REMOTE_STORE);
        CUtil.mkdir(DataMap.REMOTE_STORE_DATA);
        CUtil.mkdir(DataMap.APP_LANCHER_DATA);
        CUtil.mkdir(DataMap.REMOTE_STORE_DATA + "/favorites");

        // error log 관련
        SetErrorLog();

        m_settingData = new SettingInfo();
        m_settingData.createSettingsFile(uiActivity);
        // Settings have to be loaded before setAlwaysOn, which reads bAlwaysOnState from them.
        m_settingData.openSettingData(uiActivity); // 설정 로딩

        setAlwaysOn(m_settingData.bAlwaysOnState); // 설정값에 따라서 화면이 계속 켜지는 기능

        // .nomedia 파일 생성
        createNoMediaFile();

        m_UpnpMgr = new UPnPManager(uiActivity);

        m_ComCloud = new HCMComCloud(this);
        m_ComC1 = new HCMComC1(this);
        m_ComC1_Setup = new HCMComC1_Setup(this);
        m_ComTMS = new HCMComTMS(this);

        m_Launcher = new Launcher(this);
        // Launcher is started after the communication objects exist, since it receives this
        // controller.
        m_Launcher.Start();

        m_thGetChInfo = new Thread_GetChannelInfo(this);
        m_thGetChInfo.Start();


        ShowShortcut();
        setData();
    }

    public void onRestart()
    {
        DBParser.LogMsg("OMainActivity:onRestart()");
        // Coming back to the app counts as user activity, so the screen-off countdown restarts.
        SetWakeUp(); // 화면끄기 카운터 갱신
    }

    public void onStart()
    {
        DBParser.LogMsg("OMainActivity:onStart()");
    }

    public void onResume()
    {
        DBParser.LogMsg("OMainActivity:onResume()");
        // Launcher에서 버튼을 클릭했던 경우 Launcher 타임아웃을 시작함.
        if(BaseActivity.isClickedLauncher){
            uiActivity.startLauncherTimeout();
        }
    }

    public void onPause()
    {
        DBParser.LogMsg("OMainActivity:onPause()");
    }

    public void onStop()
    {
        DBParser.LogMsg("OMainActivity:onStop() : " + uiActivity.isFinishing());

        // Teardown runs only for a real finish, not when the activity is just hidden.
        if(uiActivity.isFinishing())
        {
            m_Launcher.Stop();
            m_thGetChInfo.Stop();

            m_settingData.saveSettingData(uiActivity);

            m_ComCloud.finallize2();
            m_ComC1.finallize2();

            m_bAppStop = true;

            CancelShortcut();
            // If no device-icons database exists, FactoryDefault2 wipes the data folder and exits
            // with status 1, so the exit(0) below is never reached in that case.
            if(!bIsSelectDefaultHome()) { FactoryDefault2(); }

            System.exit(0);
        }
    }

    public void onDestroy()
    {
        DBParser.LogMsg("OMainActivity:onDestroy()");
    }


    public void exit() {
        uiActivity.finish();
    }

    /**
     * Returns false when it handled the key itself and true to let the activity's default back
     * handling run.
     */
    public boolean onBackPressed()
    {
        DBParser.LogMsg("OMainActivity:onBackPressed()");

        Fragment fg = uiActivity.getCurrentFragment();

        // A power page opened by ShowPowerPage goes straight back to the main fragment instead of
        // popping one page.
        if(fg instanceof EntertainmentTrackFrag
                && ((EntertainmentTrackFrag) fg).strPageType.equals(ButtonTriggerInfo.ACTION_TYPE_POWER)) { uiActivity.goMainFrag(); return false; }

        // 다음 화면들은 start fragment 로 이동하기
        if(fg instanceof FavoritesGridFrag) { uiActivity.goMainFrag(); return false; }
        else if(fg instanceof NormalDeviceFrag) { uiActivity.goMainFrag(); return false; }
        else if(bIsBaseStationSetuping) { // 베이스스테이션 설치과정 시에 back key 누를 시에는, 기본 페이지인 SettingsMainFrag로 이동한다.
            // During base-station setup, back goes to the settings main page if it is already in
            // the stack, or otherwise opens the settings list page.
            if(uiActivity.hasFragInStack(SettingsMainFrag.class.getName()))
                this.ShowPage(SettingsMainFrag.class.getName());
            else
                this.ShowPage(SettingsListFrag.class.getName(), 1004); // BS 설정 목록
        }

        else { return true; }

        // Reached by every branch that handled the key, including base-station setup.
        return false;
    }

    public void dispatchTouchEvent(MotionEvent ev)
    {
        // 모든 화면에서 Touch 이벤트 발생 시 Sleep 타이머를 Wakeup 한다
        SetWakeUp();
    }

    public void onPressCompleted() { DBParser.CJYLogMsg(""); }
    public void onClickHelp() { DBParser.CJYLogMsg(""); }
    public void onClickOff() { DBParser.CJYLogMsg(""); }

    @Override
    public void onCloseTimeOut(int nTimeout)
    {
        // Called when a notification page's close timer runs out (see ShowNotiPage); it closes
        // that page and drops the cover.
        DBParser.LogMsg(String.format("OMainActivity::onCloseTimeOut(%d)", nTimeout));
        CloseCurrentPage();
        uiActivity.setCoverDialog(false);
    }

    private void SetWakeUp()
    {
        // Null check is needed because touch events can arrive before onCreate creates the
        // Launcher.
        if(m_Launcher != null)
            m_Launcher.lLCDTouchTime = System.currentTimeMillis();
    }

    public void playBeep()
    {
        // Before settings are loaded there is no sound or vibration preference, so nothing plays.
        if(m_settingData == null) return;

        if(m_settingData.bButtonPressSoundState){
            // The audio and vibrator services are looked up on first use and cached in fields.
            if(m_AudioManager == null)
                m_AudioManager = (AudioManager)uiActivity.getSystemService(Context.AUDIO_SERVICE);

            m_AudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }

        if(m_settingData.bButtonPressVibrationFeedbackState){
            if(m_Vibe == null)
                m_Vibe = (Vibrator) uiActivity.getSystemService(Context.VIBRATOR_SERVICE);
            m_Vibe.vibrate(50/*milliseconds*/);
        }
    }

    // AlwaysOn 이냐에 따라 함수 불러올 부분
    public void setAlwaysOn(boolean _isAlwaysOn)
    {
        if(_isAlwaysOn)
            wakeLock(uiActivity); // 화면이 계속 켜지도록 하기
        else
            releaseWakeLock(); // 화면 켜짐 유지 해제
    }

    // 화면이 계속 켜지도록 하기
    public void wakeLock(Context context)
    {
        // Returns early when a lock is already held, so repeated calls never stack up locks;
        // releaseWakeLock clears the field so a new lock can be taken later.
        if (m_WakeLock != null)
            return;
        // The tag only labels the lock; with the defaults (m_bIsHCM false, model type 2) the
        // middle name is used.
        String strPowerType = (m_bIsHCM == false) ?
            (m_ModelType==1?"HS-Android":m_ModelType==2?"MXPH-Android":"HCM-Android") : "HCM-Android";
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        m_WakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                , strPowerType);
        m_WakeLock.acquire();
    }

    public void releaseWakeLock() // 화면 켜짐 유지 해제
    {
        if (m_WakeLock != null) {
            m_WakeLock.release();
            m_WakeLock = null;
        }
    }

    public boolean bIsExistsHardButtonId(String strButtonId)
    {
        if(m_ComC1 == null) return false;
        // Before onCreate builds m_ComC1, every id is reported as missing.
        return m_ComC1.bIsExistsButtonId(strButtonId);
    }

    public boolean bIsSelectDefaultHome()
    {
        // Reads m_ComCloud without a guard, so it must only run after onCreate.
        return m_ComCloud.bIsExists(HCMComCloud.DB_DIR_NAME_DEVICE_ICONS);
    }

    /**
     * 네트워크 연결 여부를 확인한다.
     *
     * @return 네트워크 접속 종류 (wifi, data), 연결이 없으면 -1
     */
    public int GetNetWorkConnectState()
    {
        // The result is compared against -1, not 0, because TYPE_MOBILE is 0 and TYPE_WIFI is 1 in
        // ConnectivityManager.
        int nRet = -1;
        ConnectivityManager manager = (ConnectivityManager) uiActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo infoWIFI = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // WiFi is checked first and wins when both WiFi and mobile are connected.
        if(infoWIFI != null && infoWIFI.isAvailable() && infoWIFI.isConnected()) { nRet = ConnectivityManager.TYPE_WIFI; }
        else
        {
            NetworkInfo infoWCDMA = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 모바일 네트워크 상태
            if(infoWCDMA != null && infoWCDMA.isAvailable() && infoWCDMA.isConnected()) { nRet = ConnectivityManager.TYPE_MOBILE; }
            else { nRet = -1; } // none
        }

        if(nRet == -1) { DBParser.LogMsg(String.format("OMainActivity()::GetNetWorkConnectState() = %d", nRet)); }
        return nRet;
    }

    public void ShowWaiting(int time)
    {
        DBParser.LogMsg("*--- Spiner show");
        uiActivity.showCustomDialog(time);
    }

    public void HideWaiting()
    {
        DBParser.LogMsg("*--- Spiner&Cover hide");
        // The flag passed to hideCustomDialog picks between hiding the spinner together with the
        // cover (false) and the spinner alone (true).
        uiActivity.hideCustomDialog(false);
    }

    public void HideSpinner()
    {
        DBParser.LogMsg("*--- Spiner hide");
        uiActivity.hideCustomDialog(true);
    }

    // if HCM App is alive, return true.
    public boolean getIsThisApp() {
        ActivityManager manager = (ActivityManager) uiActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // Looks only at the single topmost task; the app counts as in front when its main activity
        // or any activity from the SNP2 package is on top.
        if (list.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo taskInfo = list.get(0);
        String topActivityName = taskInfo.topActivity.getClassName(); // 현재 최상위 Activity 이름

        if (topActivityName.endsWith("hcmandroid.MainActivity")) {
            return true;
        }
        if (topActivityName.contains("com.bratevo.tcandroid.snp_2")) {
            return true;
        }

        DBParser.LogMsg(String.format("*** Top Activity : [%s] ***", topActivityName));
        return false;
    }

    public void ShowPage(final String strFragTagName)
    {
        // The page change is posted to the UI thread, so this returns before the fragment actually
        // changes.
        uiActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                uiActivity.inclusiveList(strFragTagName);
            }
        });
    }

    public void ShowPage(final String strFragTagName, final int nPage)
    {
        uiActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                uiActivity.inclusiveList(strFragTagName, nPage);
            }
        });
    }

    public void ShowPowerPage(final String strPageType, ArrayList<ButtonTriggerInfo.Action.PowerPage> list)
    {
        this.uiActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                // Uses fragment id 2211 for the system-off action type and 2210 for any other
                // type.
                int nFragId = strPageType.equals(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF) ? 2211 : 2210;

                EntertainmentTrackFrag frag = new EntertainmentTrackFrag(nFragId);
                frag.list = list;
                frag.strPageType = strPageType;
                uiActivity.addFragment(frag, true, false);
            }
        });
    }

    public void ShowNormalDevicePage()
    {
        uiActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Calls inclusiveList for the entertainment list first, then pushes a new
                // normal-device fragment on top of it.
                uiActivity.inclusiveList(EntertainmentListFrag.class.getName());

                NormalDeviceFrag frag = new NormalDeviceFrag(3004);
                frag.nPhoneLandscapeFragHeight = uiActivity.getPhoneLandscapeFragHeight();
                frag.nExtendedType = m_ComC1.GetExtentedType();
                uiActivity.addFragment(frag, true, false);
            }
        });
    }

    public void ShowSelectedNormalDevice(final View v, final int nSwitchingView, final boolean bRemoveFavoritesFragment)
    {
        uiActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // In one branch inclusiveList for the device page is called; in the other the
                // current fragment list is adjusted in place and its landscape height refreshed,
                // and in both the button click is then replayed on the device fragment.
                if(bRemoveFavoritesFragment){
                    uiActivity.inclusiveList(NormalDeviceFrag.class.getName());
                }else{
                    uiActivity.changeFragTagList();	// 처리
                    uiActivity.setVisibleCurrentFragment(true);
                    uiActivity.setVisibleBeforeFragment(false);

                    if(uiActivity.getCurrentFragment() instanceof NormalDeviceFrag)
                        ((NormalDeviceFrag)uiActivity.getCurrentFragment()).nPhoneLandscapeFragHeight = uiActivity.getPhoneLandscapeFragHeight();
                }
                if(uiActivity.getCurrentFragment() instanceof NormalDeviceFrag)
                    ((NormalDeviceFrag) uiActivity.getCurrentFragment()).onClickButton(v, nSwitchingView, true);

                ((MainActivity)uiActivity).setCoverDialog(false);
            }
        });
    }

    public void UpdateFavoritesMain(final int state)
    {
        // The refresh runs 100 ms later on the main looper, so it comes after the fragment swap
        // queued just before it; state 0 re-runs onResume, state 1 calls onResumeDataChange only
        // if the current page is the favorites grid, and any other value does nothing.
        Handler delayHandler = new Handler(Looper.getMainLooper());
        uiActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                uiActivity.changeFragTagList();	// 처리
                uiActivity.setVisibleCurrentFragment(true);
                uiActivity.setVisibleBeforeFragment(false);
            }
        });
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (state) { // refresh 를 하든, favorites 자체를 재실행하든...
                    case 0: { // resume
                        uiActivity.getCurrentFragment().onResume();
                        break;
                    }
                    case 1: { // favorites main resume
                        Fragment frag = uiActivity.getCurrentFragment();
                        if (frag instanceof FavoritesGridFrag) {
                            ((FavoritesGridFrag) frag).onResumeDataChange();
                        }
                        break;
                    }
                }
            }
        }, 100); // delay 100ms
    }

    public void ShowFavoritesMain(final boolean bRemoveOnND, final int nChangeCnt)
    {
        DBParser.LogMsg("OMainActivity::ShowFavoritesMain():bRemoveOnND = " + bRemoveOnND + ", nChangeCnt = " + nChangeCnt);
        uiActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Optionally uses inclusiveList to drop pages up to the normal-device page before
                // choosing the favorites page.
                if (bRemoveOnND) { uiActivity.inclusiveList(NormalDeviceFrag.class.getName(), false, -999); }
                // An empty lineup id means favorites were never set up: the list page opens and
                // the favorites folder is wiped and recreated. The delete path and the mkdir path
                // point to the same folder only because the constructor set REMOTE_STORE_DATA from
                // the same data directory.
                if (m_ComC1.pFavoritesInfo.lineupId.isEmpty()) {    // 최초 실행이면
                    FavoritesListFrag frag = new FavoritesListFrag(4001);
                    frag.nExtendedType = m_ComC1.GetExtentedType();
                    uiActivity.addFragment(frag, true, false);

                    CUtil.DeleteDir(StorageHelper.getInternalDataDir(uiActivity).getPath() + "/favorites");
                    CUtil.mkdir(DataMap.REMOTE_STORE_DATA + "/favorites");
                } else {
                    // An existing grid is refreshed instead of being added again; nChangeCnt 0
                    // means a plain resume, and any other count reloads its data.
                    if (uiActivity.containsFragment("FavoritesGridFrag") == false) {
                        FavoritesGridFrag frag = new FavoritesGridFrag(4009);
                        frag.nExtendedType = m_ComC1.GetExtentedType();
                        uiActivity.addFragment(frag, true, false);
                    } else {
                        if (nChangeCnt == 0)
                            UpdateFavoritesMain(0); // resume
                        else
                        {
                            UpdateFavoritesMain(1); // favorites main resume
                        }
                    }
                }
            }
        });
    }

    public ArrayList<ArrayList<ClassLV>> getDataLauncher()
    {
        return arrLauncher;
    }

    public void setData()
    {
        if (arrLauncher == null)
        {
            arrLauncher = new ArrayList<ArrayList<ClassLV>>();
        }

        setDataLauncher();
    }

    public void setDataLauncher()
    {
        // 파일이 있는지 검사하고 있으면 로딩, 없으면 신규로 생성한다.
        if(appManager.ishasFile() == true
                && appManager.ishasJsonArr() == true)
        {
            arrLauncher = appManager.loadAppInfo(arrLauncher);
        }
        else
        {
            // itemIndex runs across pages, so with 2 pages of 4 buttons page 1, button 2 gets item
            // id 6 and the ids run 0 to 7.
            int itemIndex=0;
            for (int j=0; j< PAGE_NUM; j++)
            {
                // This local list shadows the static obj field inside the loop.
                ArrayList<ClassLV> obj = new ArrayList<ClassLV>();
                for (int i=0; i< BTN_NUM; i++)
                {
                    ClassLV cls = new ClassLV();
                    cls.setItemId(itemIndex);
                    cls.setPageId(j);
                    cls.setBtnId(i);
                    cls.setHaveApp(false);
                    obj.add(cls);
                    itemIndex++;
                }
                arrLauncher.add(obj);
            }
        }
    }

    public void storeAppLauncher()
    {
        appManager.storeAppInfo(arrLauncher);
    }

    public void onActionBarBackClicked()
    {
        try
        {
            // The cover is shown during the close and the finally block always removes it, even
            // when closing throws.
            uiActivity.setCoverDialog(true);
            playBeep();
            CloseCurrentPage();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            uiActivity.setCoverDialog(false);
        }
    }

    public void ThreadInCloseCurrentPage(){
        uiActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CloseCurrentPage();
            }
        });
    }

    public void CloseCurrentPage(){
        DBParser.LogMsg("OMainActivity::CloseCurrentPage() : bIsClosingCurrentPage = " + bIsClosingCurrentPage);
        if(bIsClosingCurrentPage)
        {
            DBParser.LogMsg("OMainActivity::CloseCurrentPage() - under closing, then pass!!");
            return;
        }

        // The flag is raised before removing the fragment so a second close triggered while the
        // stack is changing is skipped.
        bIsClosingCurrentPage = true;
        uiActivity.removeCurrnetFragment();

        Fragment frag = uiActivity.getCurrentFragment();
        if(frag != null){
            uiActivity.setVisibleCurrentFragment(true);
            // The fragment now on top is made visible and resumed by hand, because removing the
            // page above it does not do that here.
            frag.onResume();
        }
        DBParser.LogMsg("OMainActivity::CloseCurrentPage() - end");
    }

    public void CloseCurrentPage(BaseActivity ctx){
        DBParser.LogMsg("OMainActivity::CloseCurrentPage() : bIsClosingCurrentPage = " + bIsClosingCurrentPage);
        if(bIsClosingCurrentPage)
        {
            DBParser.LogMsg("OMainActivity::CloseCurrentPage() - under closing, then pass!!");
            return;
        }

        bIsClosingCurrentPage = true;

        // The fragment is removed from the given activity, but the next fragment to resume is read
        // from uiActivity.
        ctx.removeCurrnetFragment();

        Fragment frag = uiActivity.getCurrentFragment();
        if(frag != null){
            ctx.setVisibleCurrentFragment(true);
            frag.onResume();
        }
        DBParser.LogMsg("OMainActivity::CloseCurrentPage() - end");
    }

    public boolean IsLaunchering() {
        return this.m_Launcher.bIsLaunchering;
    }

    public void SetNaviButton()
    {
        // Passes whether each of three hardware button ids is configured, so the activity can
        // enable the matching navigation buttons.
        uiActivity.setActivateMode(true, bIsExistsHardButtonId("276"),bIsExistsHardButtonId("277"), bIsExistsHardButtonId("275"));
    }

    // 내부 저장소 전체를 삭제하고 앱을 종료함.
    public void FactoryDefault()
    {
        DBParser.LogMsg(String.format("Factory Default : Finish!!!!"));
        // Deletes the whole internal folder, including the settings and error logs, and then ends
        // the process with status 1.
        CUtil.DeleteDir(StorageHelper.getInternalDir(uiActivity).getPath());
        uiActivity.finish();
        DBParser.LogMsg(String.format("Finish : System.exit(1)!!!!"));
        System.exit(1);
    }

    // 내부 데이터 디렉터리를 삭제하고 앱을 종료함.
    public void FactoryDefault2()
    {
        DBParser.LogMsg(String.format("Factory Default : Finish!!!!"));
        // Deletes only the data subfolder, so the files stored directly in the internal folder
        // remain.
        CUtil.DeleteDir(StorageHelper.getInternalDataDir(uiActivity).getPath());
        uiActivity.finish();
        DBParser.LogMsg(String.format("Finish : System.exit(1)!!!!"));
        System.exit(1);
    }

    Thread.UncaughtExceptionHandler defaultExceptionHandler;
    void SetErrorLog() {
        // The earlier default handler is saved so crashes still reach it after being logged here.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable e)
            {
                // 에러발생시 동작할 코드
                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                DBParser.LogMsg("*--- Error : " + stackTrace.toString());

                SaveErrorLog(stackTrace);
                // Traces that contain the UPnP router shutdown call are logged and saved but not
                // passed on, so that exception alone does not reach the saved handler.
                if (!stackTrace.toString().contains("org.fourthline.cling.UpnpServiceImpl.shutdownRouter"))
                    defaultExceptionHandler.uncaughtException(thread, e);
            }

            private void SaveErrorLog(StringWriter stackTrace)
            {
                try {
                    // Each crash writes a new file named Error_ followed by a yyyyMMdd_HHmmss
                    // timestamp, in the internal folder; a failed write is silently dropped.
                    SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String strDate = formatYMDHMS.format(Calendar.getInstance().getTime());
                    String strPath = StorageHelper.getInternalDir(uiActivity) + "/"
                            + "Error" + "_" + strDate + ".txt";
                    FileWriter fileWriter = new FileWriter(strPath);
                    fileWriter.write(stackTrace.toString());
                    fileWriter.close();
                } catch (IOException e2) {

                }

            }
        });
    }

    // 앱으로 돌아오기 위한 상시 알림 등록
    private void ShowShortcut() {
        try {
            PendingIntent pendingIntent = null;
            // From API 31 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there.
            if(Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(uiActivity.getApplicationContext(), 0, new Intent(uiActivity.getApplicationContext(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                pendingIntent = PendingIntent.getActivity(uiActivity.getApplicationContext(), 0, new Intent(uiActivity.getApplicationContext(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Notification.Builder builder = new Notification.Builder(uiActivity.getApplicationContext());
            builder.setSmallIcon(R.drawable.ic_notify);

            builder.setContentTitle(uiActivity.getAppLabelName());
            builder.setOnlyAlertOnce(true);
            // An ongoing notification can't be swiped away, so it stays until CancelShortcut
            // removes it with the same id.
            builder.setOngoing(true);

            //// 어디를 클릭해도 작동 가능하게
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.getNotification();
            NotificationManager notificationManager = (NotificationManager) uiActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(7777, notification);

        } catch (Exception e) {
            DBParser.LogMsg(Log.getStackTraceString(e));
        }
    }

    private void CancelShortcut() {
        NotificationManager notificationManager = (NotificationManager) uiActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must match the one used by ShowShortcut.
        notificationManager.cancel(7777);
    }

    public void RunSNP2Module(String strMacAddr)
    {
        DBParser.LogMsg(String.format("OMainActivity::RunSNP2Module(%s)", strMacAddr));

        // When the module is turned off the call does nothing, so the SNP2 activity is not opened.
        if(bIsSNP2ModuleShow == false) return;
        m_bFinishSNP = false;

        // 외부 접속이냐? 아니냐?
        if(m_ComC1.bIsOffSite && m_ComC1.nCloudServerMode == 1){
            m_bOffSite = true;
        }
        else
            m_bOffSite = false;

        Intent intent = new Intent(uiActivity, SNP2MainActivity.class);
        intent.putExtra("ip", "");
        intent.putExtra("mac", strMacAddr);
        intent.putExtra("ServiceId", -3);
        // strDeviceName should be set before this call, since it is passed as the module's display
        // name.
        intent.putExtra("snpname", strDeviceName);
        ClassCommon.startNewActivity(uiActivity, intent);
    }

    public void ShowNotiPage(Exception ex)
    {
        MainNotificationFrag frag = new MainNotificationFrag(99);
        // The page closes itself after 3000 ms and calls onCloseTimeOut on this controller.
        frag.nCloseTimeout = 3000;
        frag.mOnCloseTimeoutListener = this;
        // A null exception shows an empty message.
        frag.objINPUT = (ex == null) ? "" : ex.getMessage();
        uiActivity.addFragment(frag, false, false, frag.type);
    }

    /**
     * Written by the discovery listener's thread and polled by getSNP2IPAddress.
     */
    String strSNP2Ip = null;
    public String getSNP2IPAddress(final String strMacAddr)
    {
        SNP2DiscoveryServer discovery = new SNP2DiscoveryServer(strMacAddr, new SNP2DiscoveryServer.OnReceivePacketListener() {
            @Override
            public void setReceivePacket(String strIP) {
                strSNP2Ip = strIP;
            }
        });
        // Cleared after the listener exists but before the thread starts, so an address from an
        // earlier lookup is never returned.
        strSNP2Ip = null;
        discovery.setPriority(Thread.NORM_PRIORITY);
        discovery.start();
        // Blocks the calling thread in 100 ms steps, up to 20 checks (about two seconds), and
        // returns null if no reply arrives.
        for(int i=0; i<20 && strSNP2Ip == null; i++) // 최대 2초 동안 대기
        {
            CUtil.ThreadSleep(100);
            DBParser.LogMsg(String.format("OMainActivity::getSNP2IPAddress() watiing... %d", i));
        }
        discovery.close();

        DBParser.LogMsg("OMainActivity::getSNP2IPAddress() strSNP2Ip = " + strSNP2Ip);
        return strSNP2Ip;
    }

    public void createNoMediaFile()
    {
        try {
            // The file goes directly in the internal folder and is created only if missing;
            // failures are printed and ignored.
            File f = new File(StorageHelper.getInternalDir(uiActivity), ".nomedia");
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
