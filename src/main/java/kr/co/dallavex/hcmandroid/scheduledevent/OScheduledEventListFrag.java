/*
 * Runs the scheduled-event editing pages. For the page type given at construction, it builds
 * ClassListInfo rows from the current scheduled event and has the paired ScheduledEventListFrag
 * show them. Row clicks, button presses and notification results are turned into edits. Each edit
 * is written straight into CurrScheduledEvent after the old value is copied into the matching
 * backup field, which lets RollBackSetValue restore it. Saving through m_ComC1 runs on one
 * background thread at a time held in thTCPCmd, with a waiting indicator and cover dialog raised
 * first. Notification outcomes come back through onNotiClicked and onCloseTimeOut, which pick the
 * next page.
 */
package kr.co.dallavex.hcmandroid.scheduledevent;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.hcmandroid.scheduledevent.EventMainFrag;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventListFrag;
import com.bratevo.hcmandroid.scheduledevent.ScheduledEventNotificationFrag;
import com.bratevo.hcmandroid.scheduledevent.data.ClassDay;
import com.bratevo.hcmandroid.scheduledevent.data.ClassTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.RoomInfo;
import kr.co.dallavex.hcmandroid.data.ScenesInfo;
import kr.co.dallavex.hcmandroid.data.ScheduledEventInfo;

/**
 * ShowNoti registers this object as both the click listener and, when a timeout is given, the
 * close-timeout listener of every notification it opens, so those results come back here.
 */
public class OScheduledEventListFrag extends OBaseFragment implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener {
    /**
     * Rows of the current page. Each setData builder assigns a new list, and onItemClick indexes
     * it by click position, so positions must match the order in which rows were added.
     */
    private ArrayList<ClassListInfo> infos = new ArrayList<ClassListInfo>();
    /**
     * The row last clicked. SaveSceneLink later reads its nId as a scene index, so it must still
     * be the scene-list row when notification 5012 returns its button.
     */
    ClassListInfo selectedItem;
    /**
     * UI half of the pair. onResume asks it to showData after the rows are built, and
     * SaveEventTimer reads the entered minutes from it.
     */
    private ScheduledEventListFrag uiFrag = null;

    /**
     * Hours, minutes and AM/PM of the time page. setDataTimes builds it from the event and
     * SaveEventTime reads it back, so any edits made to this object in between are what gets
     * stored. It is null until setDataTimes runs.
     */
    public ClassTime times = null;

    /**
     * Timer length in minutes. setDataTimer presets it to 0 or 30, and SaveEventTimer overwrites
     * it with the value entered in uiFrag.
     */
    public int mTimer = 0;

    /**
     * type selects which rows setData builds and which branch of each click handler runs. uiFrag
     * must not be null, because onResume calls it.
     */
    public OScheduledEventListFrag(int type, ScheduledEventListFrag uiFrag) {
        this.type = type;
        this.uiFrag = uiFrag;
    }

    /**
     * The lifecycle overrides other than onResume only call super and log the callback name.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        DBParser.LogMsg("OScheduledEventListFrag::onAttach()");
    }
    @Override
    public void onActivityCreated() {
        super.onActivityCreated();

        DBParser.LogMsg("OScheduledEventListFrag::onActivityCreated()");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DBParser.LogMsg("OScheduledEventListFrag::onCreate()");
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        DBParser.LogMsg("OScheduledEventListFrag::onCreateView()");
    }

    @Override
    public void onStart() {
        super.onStart();

        DBParser.LogMsg("OScheduledEventListFrag::onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();

        DBParser.LogMsg("OScheduledEventListFrag::onResume()");
        // Rows are rebuilt from the current event before showData, so coming back to this page
        // after a sub-page save shows the new values.
        setData();
        uiFrag.showData();
    }

    @Override
    public void onPause() {
        super.onPause();

        DBParser.LogMsg("OScheduledEventListFrag::onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();

        DBParser.LogMsg("OScheduledEventListFrag::onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        DBParser.LogMsg("OScheduledEventListFrag::onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DBParser.LogMsg("OScheduledEventListFrag::onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        DBParser.LogMsg("OScheduledEventListFrag::onDetach()");
    }
    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();

        DBParser.LogMsg("OScheduledEventListFrag::onConfigurationChanged()");
    }
    /**
     * Maps a tapped row to its action, with the cover dialog raised while it runs and lowered in
     * finally. On the 5007 page the row's nId, not its position, decides the action: 0 opens the
     * days page (5008), 1 opens the time page (5009), and 2 loads the home scenes. This matters
     * because rows can be missing from the list.
     */
    @Override
    public void onItemClick(View v, int position, long resId) {
        DBParser.LogMsg("OScheduledEventListFrag::onItemClick()");
        DBParser.LogMsg("position " + position);

        pOMain.playBeep();
        try {
            puiMain.setCoverDialog(true);

            selectedItem = infos.get(position);
            switch (type) {
                case 5007:
                    switch (selectedItem.nId) {
                        case 0:
                            addFragment(new ScheduledEventListFrag(5008), true, false);
                            break;
                        case 1:
                            addFragment(new ScheduledEventListFrag(5009), true, false);
                            break;
                        case 2:
                            ShowSelectHomeScenePage();
                            break;
                        default:
                            break;
                    }
                    break;
                case 5011:
                    // On the scene list the row's nId is an index into scenes (see
                    // setDataLinkedEvent). The scene's name and room name go to notification 5012
                    // as its input list, in that order.
                    ScenesInfo.Scene scene = pOMain.m_ComC1.pScenesInfo.scenes.get(selectedItem.nId);

                    ArrayList<Object> objects = new ArrayList<Object>();
                    objects.add(scene.name);
                    objects.add(scene.roomName);

                    ShowNoti(5012, false, -1, objects);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            puiMain.setCoverDialog(false);
        }
    }

    /**
     * Handles page buttons by type. Every branch that closes the page also lowers the cover
     * dialog. Button 620 on the 5007 page leaves the cover raised, since EditEventData raises it
     * again for its background save. On an exception the cover is lowered here.
     */
    public void onClickButton(View view, int id) {
        DBParser.LogMsg("OScheduledEventListFrag::onClickButton()");
        try {
            puiMain.setCoverDialog(true);

            pOMain.playBeep();
            switch (type) {
                case 5007:
                    if (id == 620) {
                        EditEventData();
                    } else if (id == 624) {
                        // Button 624 on the edit list restores the backed-up days, time and scene
                        // before closing, so values changed on the sub-pages are dropped.
                        RollBackSetValue();

                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 5008:
                    if (id == 621) {
                        // SaveEventDays only changes CurrScheduledEvent; nothing is saved through
                        // m_ComC1 from the days page itself.
                        SaveEventDays();
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    } else if (id == 624) {
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 5009:
                    if (id == 621) {
                        SaveEventTime();
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    } else if (id == 624) {
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 5011:
                    if (id == 624) {
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    }
                    break;
                case 5014:
                    if (id == 621) {
                        // Unlike the days and time saves, SaveEventTimer starts a background save
                        // at once through EditEventTimer.
                        SaveEventTimer();
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    } else if (id == 624) {
                        pOMain.CloseCurrentPage();
                        puiMain.setCoverDialog(false);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            puiMain.setCoverDialog(false);
        }
    }

    public void onClick(View v) {

    }

    @Override
    public void onNotiClicked(int notiId, int buttonId) {
        DBParser.LogMsg(String.format("OScheduledEventListFrag::onNotiClicked(%d, %d)", notiId, buttonId));

        try {
            puiMain.setCoverDialog(true);
            switch (notiId) {
                case 5012:
                    switch (buttonId) {
                        case 1:
                            SaveSceneLink();
                            break;
                        case 2:
                            if(pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent.option == 1) {
                                pOMain.ShowPage(ScheduledEventListFrag.class.getName(), 5007);
                            } else {
                                pOMain.CloseCurrentPage();
                            }

                            puiMain.setCoverDialog(false);
                            break;
                        case 624:
                            pOMain.CloseCurrentPage();
                            puiMain.setCoverDialog(false);
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseTimeOut(int notiId) {
        DBParser.LogMsg(String.format("OScheduledEventListFrag::onCloseTimeOut(%d)", notiId));

        switch (notiId) {
            case 5901:
                pOMain.CloseCurrentPage();
                break;
            case 5013:
                pOMain.ShowPage(ScheduledEventListFrag.class.getName(), 5007);
                puiMain.setCoverDialog(false);
                break;
            case 5010:
                if(pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent.option == 1) {
                    pOMain.ShowPage(ScheduledEventListFrag.class.getName(), 5007);
                } else {
                    ShowEventMaintPage();
                }
                break;
            case 5900:
                ShowEventMaintPage();
                break;
            default:
                pOMain.CloseCurrentPage();
                break;
        }
    }


    /**
     * Dispatches on type to that page's row builder. An unknown type leaves infos unchanged.
     */
    private void setData() {
        DBParser.LogMsg("OScheduledEventListFrag::setData() type = " + type);

        switch (type) {
            case 5007:
                setDataEditList();
                break;
            case 5008:
                setDataDays();
                break;
            case 5009:
                setDataTimes();
                break;
            case 5014:
                setDataTimer();
                break;
            case 5011:
                setDataLinkedEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live list rather than a copy. Each builder assigns a new list, so a reference
     * taken before the next setData will not see the rebuilt rows.
     */
    public ArrayList<ClassListInfo> getData() {
        return infos;
    }

    /**
     * 편집 가능 목록 설정
     */
    private void setDataEditList() {
        DBParser.LogMsg("OScheduledEventListFrag::setDataEditList()");
        ClassListInfo listInfo;

        try {

            infos = new ArrayList<>();
            ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;

            // The days and time rows (nId 0 and 1) appear only when the event's option is 1.
            // Otherwise the list holds at most the scene row, which keeps nId 2, because
            // onItemClick switches on nId.
            if(sc.option == 1) {
                for (int i = 0; i < 2; i++) {
                    listInfo = new ClassListInfo();
                    listInfo.nId = i;

                    switch (i) {
                        case 0:
                            listInfo.strFirstText = "Set Event Days";
                            listInfo.strSecondText = pOMain.m_ComC1.pScheduledEventInfo.GetStringOfEventDays();
                            break;
                        case 1:
                            listInfo.strFirstText = "Set Event Time";
                            listInfo.strSecondText = pOMain.m_ComC1.pScheduledEventInfo.GetStringOfEventTime(pOMain.m_ComC1.clock_format);
                            break;
                        default:
                            break;
                    }
                    infos.add(listInfo);
                }
            }


            // The scene row needs both a two-way device found under "TRF-ZW1" and
            // bIsSceneModuleShow. ShowSelectHomeScenePage looks up the same device to fetch the
            // scenes. An exception leaves infos holding the rows added so far.
            RoomInfo.TowWayDevice device = pOMain.m_ComCloud.pRoom.GetTowWayDevice("TRF-ZW1");
            if (device != null) {
                if(pOMain.bIsSceneModuleShow) {
                    DBParser.LogMsg("user manual event  & TRF-ZW1이 있는경우");
                    listInfo = new ClassListInfo();
                    listInfo.nId = 2;
                    listInfo.strFirstText = "Link Event To Home Scene";
                    listInfo.strSecondText = sc.scene_name;

                    infos.add(listInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBParser.LogMsg("OScheduledEventListFrag::setDataEditList() - end");
        }
    }

    /**
     * Builds fixed sample rows without reading the event; each row keeps the default nId.
     */
    private void setTestDataEditList() {
        ClassListInfo info;
        infos = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            info = new ClassListInfo();
            switch (i) {
                case 0:
                    info.strFirstText = "Set Event Days";
                    info.strSecondText = "M";
                    break;
                case 1:
                    info.strFirstText = "Set Event Time";
                    info.strSecondText = "10:00 pm";
                    break;
                case 2:
                    info.strFirstText = "Link Event to Home Scene";
                    info.strSecondText = "<Name of Linked Scene>";
                    break;
                default:
                    break;
            }
            infos.add(info);
        }
    }

    /**
     * Builds eight rows, "Every Day" and then Monday to Sunday, and sets each check from the
     * day_week bit mask: Sunday is 1, Monday 2, Tuesday 4, and so on up to Saturday 64. "Every
     * Day" is checked only when the mask is exactly 127, all seven bits. For example, 34 = 2 + 32
     * checks Monday and Friday and leaves Every Day clear.
     */
    private void setDataDays() {
        ClassListInfo info;
        infos = new ArrayList<>();

        int day_week = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent.day_week;

        infos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            info = new ClassListInfo();

            switch (i) {
                case 0:
                    info.strFirstText = "Every Day";
                    if(day_week == 127)
                        info.bIndicator = true;
                    break;
                case 1:
                    info.strFirstText = "Monday";
                    if((day_week & 2) > 0)
                        info.bIndicator = true;
                    break;
                case 2:
                    info.strFirstText = "Tuesday";
                    if((day_week & 4) > 0)
                        info.bIndicator = true;
                    break;
                case 3:
                    info.strFirstText = "Wednesday";
                    if((day_week & 8) > 0)
                        info.bIndicator = true;
                    break;
                case 4:
                    info.strFirstText = "Thursday";
                    if((day_week & 16) > 0)
                        info.bIndicator = true;
                    break;
                case 5:
                    info.strFirstText = "Friday";
                    if((day_week & 32) > 0)
                        info.bIndicator = true;
                    break;
                case 6:
                    info.strFirstText = "Saturday";
                    if((day_week & 64) > 0)
                        info.bIndicator = true;
                    break;
                case 7:
                    info.strFirstText = "Sunday";
                    if((day_week & 1) > 0)
                        info.bIndicator = true;
                    break;
                default:
                    break;
            }
            infos.add(info);
        }

    }

    /**
     * Sample days page with the same eight rows, labelled from the first entry of each ClassDay
     * array and all unchecked.
     */
    private void setTestDataDays() {
        ClassListInfo info;
        infos = new ArrayList<>();
        ClassDay day = new ClassDay();
        for (int i = 0; i < 8; i++) {
            info = new ClassListInfo();
            switch (i) {
                case 0:
                    info.strFirstText = day.EveryDay[0];
                    info.bIndicator = false;
                    break;
                case 1:
                    info.strFirstText = day.Monday[0];
                    info.bIndicator = false;
                    break;
                case 2:
                    info.strFirstText = day.Tuesday[0];
                    info.bIndicator = false;
                    break;
                case 3:
                    info.strFirstText = day.Wednesday[0];
                    info.bIndicator = false;
                    break;
                case 4:
                    info.strFirstText = day.Thursday[0];
                    info.bIndicator = false;
                    break;
                case 5:
                    info.strFirstText = day.Friday[0];
                    info.bIndicator = false;
                    break;
                case 6:
                    info.strFirstText = day.Saturday[0];
                    info.bIndicator = false;
                    break;
                case 7:
                    info.strFirstText = day.Sunday[0];
                    info.bIndicator = false;
                    break;
                default:
                    break;
            }
            infos.add(info);
        }

    }

    /**
     * Parses the event's time string with the clock format into times. It then adds Hour and
     * Minutes rows, plus an "AM or PM" row only for a 12-hour clock, giving two or three rows.
     */
    private void setDataTimes() {
        ClassListInfo listInfo;
        infos = new ArrayList<>();

        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
        times = new ClassTime(pOMain.m_ComC1.clock_format, sc.time);

        int MAX_COUNT = 0;
        if (times.getIs24hours()) {
            MAX_COUNT = 2;
        } else {
            MAX_COUNT = 3;
        }
        for (int i = 0; i < MAX_COUNT; i++) {
            listInfo = new ClassListInfo();
            switch (i) {
                case 0:
                    listInfo.strFirstText = "Hour";
                    listInfo.strSecondText = "" + times.getHours();
                    break;
                case 1:
                    listInfo.strFirstText = "Minutes";
                    listInfo.strSecondText = "" + times.getMinutes();
                    break;
                case 2:
                    listInfo.strFirstText = "AM or PM";
                    listInfo.strSecondText = times.getAMPM();
                    break;
                default:
                    break;
            }
            infos.add(listInfo);
        }
    }

    /**
     * Sample time page for a 12-hour clock set to 5:20 AM, which gives three rows.
     */
    private void setTestDataTimes() {
        ClassListInfo listInfo;
        infos = new ArrayList<>();
        boolean isAM = true;
        times = new ClassTime();
        times.setIs24hours(false);
        times.setAM(isAM);
        times.setHours(5);
        times.setMinutes(20);

        int MAX_COUNT = 0;
        if (times.getIs24hours()) {
            MAX_COUNT = 2;
        } else {
            MAX_COUNT = 3;
        }
        for (int i = 0; i < MAX_COUNT; i++) {
            listInfo = new ClassListInfo();
            switch (i) {
                case 0:
                    listInfo.strFirstText = "Hour";
                    listInfo.strSecondText = "" + times.getHours();
                    break;
                case 1:
                    listInfo.strFirstText = "Minutes";
                    listInfo.strSecondText = "" + times.getMinutes();
                    break;
                case 2:
                    listInfo.strFirstText = "AM/PM";
                    listInfo.strSecondText = times.getAMPM();
                    break;
                default:
                    break;
            }
            infos.add(listInfo);
        }
    }


    /**
     * Builds the single timer row. A positive stored timer presets mTimer to 0 and shows "Timer
     * Off"; zero or less presets 30 and shows "30 Minutes".
     */
    private void setDataTimer() {
        ClassListInfo listInfo;
        infos = new ArrayList<>();
        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;

        listInfo = new ClassListInfo();
        listInfo.strFirstText = "Set Event Timer to:";
        if (0 < sc.timer) {
            mTimer = 0;
            listInfo.strSecondText = "Timer Off";
        } else {
            mTimer = 30;
            listInfo.strSecondText = mTimer + " Minutes";
        }
        infos.add(listInfo);
    }

    /**
     * 홈 장면 연결 데이터
     */
    private void setDataLinkedEvent() {
        ClassListInfo listInfo;
        infos = new ArrayList<>();
        ScenesInfo.Scene scene;
        // Adds one row per scene in list order, with nId set to the scene's index and text "name -
        // room ". onItemClick and SaveSceneLink read scenes by that index, so the list must not
        // change between building the rows and saving the link.
        for (int i = 0; i < pOMain.m_ComC1.pScenesInfo.scenes.size(); i++) {
            listInfo = new ClassListInfo();
            scene = pOMain.m_ComC1.pScenesInfo.scenes.get(i);

            listInfo.nId = i;
            listInfo.strFirstText = String.format("%s - %s ", scene.name, scene.roomName);
            infos.add(listInfo);
        }
    }

    private void setTestDataLinkedEvent() {
        ClassListInfo info;
        infos = new ArrayList<>();

        // Thirty numbered sample rows, each with the default nId.
        for (int i = 0; i < 30; i++) {
            info = new ClassListInfo();
            info.strFirstText = "Scene Name - Room Name " + i;
            infos.add(info);
        }
    }

    /**
     * Copies the old mask into day_week_bak, then rebuilds day_week from rows 1 to 7. Row 0,
     * "Every Day", is not read, so checking all seven days gives 2+4+8+16+32+64+1 = 127. For
     * example, Monday and Friday checked gives 2 + 32 = 34. This relies on infos still holding the
     * eight rows from setDataDays.
     */
    private void SaveEventDays() {
        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
        int week = sc.day_week;
        DBParser.LogMsg("OScheduledEventListFrag::SaveEventDays() day_week = " + week);

        pOMain.m_ComC1.pScheduledEventInfo.day_week_bak = sc.day_week;

        // 체크값 설정
        sc.day_week = 0;
        // Assigning here rather than adding gives the same result, because the mask was just reset
        // to 0.
        if (infos.get(1).bIndicator)
            sc.day_week = 2;
        if (infos.get(2).bIndicator)
            sc.day_week += 4;
        if (infos.get(3).bIndicator)
            sc.day_week += 8;
        if (infos.get(4).bIndicator)
            sc.day_week += 16;
        if (infos.get(5).bIndicator)
            sc.day_week += 32;
        if (infos.get(6).bIndicator)
            sc.day_week += 64;
        if (infos.get(7).bIndicator)
            sc.day_week += 1;

        DBParser.LogMsg("OScheduledEventListFrag::SaveEventDays() day_week = " + sc.day_week);
    }

    /**
     * Copies the old time into time_bak, then writes times into the event as "HH:mm:ss" with
     * seconds at zero. On a 24-hour clock the values are formatted directly, so 7 and 5 give
     * "07:05:00".
     */
    private void SaveEventTime() {
        DBParser.LogMsg("OScheduledEventListFrag::SaveEventTime() " + times.getHours() + ", " + times.getMinutes() + ", isAM = " + times.isAM());

        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
        pOMain.m_ComC1.pScheduledEventInfo.time_bak = sc.time; // backup

        if (times.getIs24hours()) {
            sc.time = String.format("%02d:%02d:00", times.getHours(), times.getMinutes());
        } else {
            // On a 12-hour clock the hour is turned into a 0–23 hour of day on a Calendar for
            // today, then formatted without a date. 12 AM becomes 0, 5 PM becomes 17 and 12 PM
            // stays 12, so 12:30 AM gives "00:30:00".
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MINUTE, times.getMinutes());
            cal.set(Calendar.SECOND, 0);
            if (times.isAM()) {
                if (times.getHours() == 12)
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                else
                    cal.set(Calendar.HOUR_OF_DAY, times.getHours());
            } else {
                if (times.getHours() < 12)
                    cal.set(Calendar.HOUR_OF_DAY, times.getHours() + 12);
                else
                    cal.set(Calendar.HOUR_OF_DAY, times.getHours());
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            sc.time = simpleDateFormat.format(cal.getTime());
        }
        DBParser.LogMsg("OScheduledEventListFrag::SaveEventTime() sc.time = " + sc.time);
    }

    /**
     * Copies the scene id and name into their backups, then links the scene at index
     * selectedItem.nId. It shows notification 5013 for 3000 ms with the cover raised; its timeout
     * then reopens the edit list.
     */
    private void SaveSceneLink() {
        DBParser.LogMsg("OScheduledEventListFrag::SaveSceneLink()");

        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;

        // backup
        pOMain.m_ComC1.pScheduledEventInfo.scene_id_bak = sc.scene_id;
        pOMain.m_ComC1.pScheduledEventInfo.scene_name_bak = sc.scene_name;

        ScenesInfo.Scene scene = pOMain.m_ComC1.pScenesInfo.scenes.get(selectedItem.nId);
        sc.scene_id = scene.id;
        sc.scene_name = scene.name;

        ShowNoti(5013, false, 3000);
        pOMain.uiActivity.setCoverDialog(true);
    }

    /**
     * Stores the timer as an absolute end time in epoch seconds: now plus minutes × 60. For
     * example, 30 minutes at 1,000,000 s gives 1,001,800, and zero or fewer minutes stores 0. The
     * old value goes to timer_bak first, and EditEventTimer restores it if the save fails.
     */
    private void SaveEventTimer() {
        mTimer = uiFrag.getEditTimer();
        DBParser.LogMsg("OScheduledEventListFrag::SaveEventTimer() mTimer = " + mTimer);

        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
        pOMain.m_ComC1.pScheduledEventInfo.timer_bak = sc.timer;

        Calendar cal = Calendar.getInstance();
        if (0 < mTimer) {
            sc.timer = (System.currentTimeMillis() / 1000) + (mTimer * 60);
            cal.setTimeInMillis(sc.timer * 1000L);
            // This is a log only; Calendar.MONTH counts from 0 and Calendar.HOUR is the 12-hour
            // field.
            DBParser.LogMsg(String.format("timer datetime =  year : %d, month: %d, day: %d, hour: %d, minute: %d",
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE)));
        } else {
            sc.timer = 0L;
        }
        EditEventTimer();
    }

    /**
     * 취소 시 백업해 둔 이전 데이터값으로 되돌리는 함수
     */
    private void RollBackSetValue() {
        // Each backup is applied only when it is non-zero or non-empty, so a field whose backup is
        // 0 or empty keeps its edited value. The backups themselves are not reset here.
        ScheduledEventInfo.ScheduledEvent sc = pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent;
        if (pOMain.m_ComC1.pScheduledEventInfo.day_week_bak != 0) {
            sc.day_week = pOMain.m_ComC1.pScheduledEventInfo.day_week_bak;
        }
        if (pOMain.m_ComC1.pScheduledEventInfo.time_bak.length() > 0) {
            sc.time = pOMain.m_ComC1.pScheduledEventInfo.time_bak;
        }
        if (pOMain.m_ComC1.pScheduledEventInfo.scene_id_bak != 0) {
            sc.scene_id = pOMain.m_ComC1.pScheduledEventInfo.scene_id_bak;
        }
        if (pOMain.m_ComC1.pScheduledEventInfo.scene_name_bak.length() > 0) {
            sc.scene_name = pOMain.m_ComC1.pScheduledEventInfo.scene_name_bak;
        }
    }

    /**
     * Opens a notification with no timeout and no input.
     */
    void ShowNoti(int notiId, boolean isPopBackStack) {
        ShowNoti(notiId, isPopBackStack, -1, null);
    }

    void ShowNoti(int notiId, boolean isPopBackStack, int timeout) {
        ShowNoti(notiId, isPopBackStack, timeout, null);
    }

    /**
     * Adds a ScheduledEventNotificationFrag for notiId with this object as its click listener. A
     * timeout of -1 means no auto-close. Only other values set nCloseTimeout and the close-timeout
     * listener, so onCloseTimeOut fires only for notifications opened with a timeout. objINPUT is
     * handed on as given.
     */
    void ShowNoti(int notiId, boolean isPopBackStack, int timeout, Object objINPUT) {
        ScheduledEventNotificationFrag notificationFrag = new ScheduledEventNotificationFrag(notiId);
        notificationFrag.mOnNotiListener = this;
        if (timeout != -1) {
            notificationFrag.mOnCloseTimeoutListener = this;
            notificationFrag.nCloseTimeout = timeout;
        }
        notificationFrag.objINPUT = objINPUT;
        OScheduledEventListFrag.this.addFragment(notificationFrag, false, isPopBackStack);
    }

    /**
     * 이벤트 편집 정보(요일, 시간) 전송
     */
    private void EditEventData() {
        DBParser.LogMsg("OScheduledEventListFrag::EditEventData()");

        // Only one background request runs at a time; a call made while thTCPCmd is still alive is
        // dropped.
        if (this.isThreadAlive()) {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A result of 409 shows notification 5900 for 3000 ms and returns without the
                    // success notification. Success shows 5901, whose timeout closes the page.
                    int retValue = pOMain.m_ComC1.SetScheduledEventData();
                    if (retValue == 409) {
                        ShowNoti(5900, true, 3000);
                        return;
                    }
                    // Any other result below 1 counts as a failure. It is logged and shown
                    // through the notification page.
                    if (retValue < 1)
                        throw new Exception("Save Days & Time Event Failed");

                    ShowNoti(5901, true, 3000);
                } catch (Exception e) {
                    DBParser.LogMsg("OEventMainFrag::EditEventData() Error : " + e);
                    e.printStackTrace();
                    pOMain.ShowNotiPage(e);
                } finally {
                    // The waiting indicator is hidden on every path, including the 409 return.
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OEventMainFrag::EditEventData() - end");
                }
            }
        });
        // The waiting indicator and cover are raised before start, so they are up before the
        // worker can finish and call HideWaiting.
        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * 이벤트 타이머 정보 전송
     */
    private void EditEventTimer() {
        DBParser.LogMsg("OScheduledEventListFrag::EditEventTimer()");

        if (this.isThreadAlive()) {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the same guard and 409 handling as EditEventData. Here, though, success
                    // switches straight to the event main page, and a failure puts the timer back
                    // from timer_bak before the error page, so the event keeps its earlier timer.
                    int retValue = pOMain.m_ComC1.SetScheduledEventTimer();
                    if (retValue == 409) {
                        ShowNoti(5900, true, 3000);
                        return;
                    }
                    if (retValue < 1)
                        throw new Exception("Save Days & Time Event Failed");

                    ShowEventMaintPage();
                } catch (Exception e) {
                    DBParser.LogMsg("OEventMainFrag::EditEventData() Error : " + e);
                    e.printStackTrace();
                    pOMain.m_ComC1.pScheduledEventInfo.CurrScheduledEvent.timer = pOMain.m_ComC1.pScheduledEventInfo.timer_bak;
                    pOMain.ShowNotiPage(e);
                } finally {
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OEventMainFrag::EditEventData() - end");
                }
            }
        });
        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

    /**
     * Posts the page switch to the UI thread, because EditEventTimer calls it from its worker
     * thread.
     */
    private void ShowEventMaintPage() {
        puiMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pOMain.uiActivity.inclusiveList(EventMainFrag.class.getName());
            }
        });
    }

    /**
     * Fetches the home scenes in the background from the target address of the "TRF-ZW1" device. A
     * null or empty scene list shows notification 5010 for 3000 ms; its timeout returns to the
     * edit list or the event main page. Otherwise the 5011 scene-list page is pushed. A result
     * below 1, or any other exception, ends on the error notification page.
     */
    private void ShowSelectHomeScenePage() {

        DBParser.LogMsg("OScheduledEventListFrag::ShowSelectHomeScenePage()");

        if (this.isThreadAlive()) {
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    RoomInfo.TowWayDevice device = pOMain.m_ComCloud.pRoom.GetTowWayDevice("TRF-ZW1");
                    int retValue = pOMain.m_ComC1.GetScenesData(device.target_addr);
                    if (retValue < 1) {
                        throw new Exception("Failed search Home Scene List.");
                    }
                    if (pOMain.m_ComC1.pScenesInfo.scenes == null) {
                        ShowNoti(5010, false, 3000);
                    } else
                        // 장면이 없을 경우 팝업 표시
                        if (pOMain.m_ComC1.pScenesInfo.scenes.size() == 0) {
                            ShowNoti(5010, false, 3000);
                        } else {
                            ScheduledEventListFrag mainPage = new ScheduledEventListFrag(5011);
                            OScheduledEventListFrag.this.addFragment(mainPage, true, false);
                        }
                } catch (Exception e) {
                    DBParser.LogMsg("OEventMainFrag::ShowSelectHomeScenePage() Error : " + e);
                    e.printStackTrace();
                    // Failures here, as in the save methods, are also shown to the user
                    // through the notification page.
                    pOMain.ShowNotiPage(e);
                } finally {
                    pOMain.HideWaiting();
                    DBParser.LogMsg("OEventMainFrag::ShowSelectHomeScenePage() - end");
                }
            }
        });
        pOMain.ShowWaiting(500);
        pOMain.uiActivity.setCoverDialog(true);
        thTCPCmd.start();
    }

}
