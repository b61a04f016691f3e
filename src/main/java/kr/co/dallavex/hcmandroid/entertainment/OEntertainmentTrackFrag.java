/*
 * Drives the track page that steps through a list of power actions. When the activity is created
 * it turns the page's PowerPage list into TrackItem rows, hands them to the EntertainmentTrackFrag
 * and asks it to show them. Touches on a step's power button send a macro and press/release status
 * through pOMain.m_ComC1 on background threads kept in thTCPCmd. A matching input-type step also
 * opens an InputFrag for that item. The done button and click id 621 both end in DoneAction, which
 * either records a system power-off and returns to the main page or just closes the current page.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.entertainment.EntertainmentTrackFrag;
import com.bratevo.hcmandroid.entertainment.InputFrag;
import com.bratevo.hcmandroid.entertainment.data.TrackItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.ButtonTriggerInfo;

public class OEntertainmentTrackFrag extends OBaseFragment {

    /**
     * Typed view of the wrapped fragment: setData reads its list and writes rows back into it, and
     * DoneAction reads its strPageType.
     */
    EntertainmentTrackFrag uiFrag = null;
    public OEntertainmentTrackFrag(Fragment fragment) {
        super(fragment);
        // The cast throws ClassCastException unless the fragment is an EntertainmentTrackFrag.
        this.uiFrag = (EntertainmentTrackFrag) fragment;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        DBParser.LogMsg("OEntertainmentTrackFrag::onAttach()");
    }

    @Override
    public void onActivityCreated(){
        super.onActivityCreated();

        DBParser.LogMsg("OEntertainmentTrackFrag::onActivityCreated()");

        // setData must run before showData so the fragment already holds the rows it is asked to
        // display; if setData returns early on a null list, showData works with whatever the
        // fragment held before.
        setData();
        uiFrag.showData();
    }

    @Override
    public void onCreate(){
        super.onCreate();

        DBParser.LogMsg("OEntertainmentTrackFrag" + "::onCreate()");
    }

    @Override
    public void onCreateView(){
        super.onCreateView();

        DBParser.LogMsg("OEntertainmentTrackFrag::onCreateView()");
    }

    @Override
    public void onStart(){
        super.onStart();

        DBParser.LogMsg("OEntertainmentTrackFrag::onStart()");
    }

    @Override
    public void onResume(){
        super.onResume();

        DBParser.LogMsg("OEntertainmentTrackFrag::onResume()");
    }

    @Override
    public void onPause(){
        super.onPause();

        DBParser.LogMsg("OEntertainmentTrackFrag::onPause()");
    }

    @Override
    public void onStop(){
        super.onStop();

        DBParser.LogMsg("OEntertainmentTrackFrag::onStop()");
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        DBParser.LogMsg("OEntertainmentTrackFrag::onDestroyView()");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        DBParser.LogMsg("OEntertainmentTrackFrag::onDestroy()");
    }

    @Override
    public void onDetach(){
        super.onDetach();

        DBParser.LogMsg("OEntertainmentTrackFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged(){
        super.onConfigurationChanged();

        DBParser.LogMsg("OEntertainmentTrackFrag::onConfigurationChanged()");
    }

    /**
     * Handles press and release on a step's buttons, where item is the TrackItem of the touched
     * row. Any exception, including one from DoneAction, is printed and swallowed here.
     */
    public void onTouch(View v, final MotionEvent event, final TrackItem item) {
        DBParser.LogMsg(String.format("OEntertainmentTrackFrag::onTouch(%d, %s)", v.getId(), CUtil.EventName(event.getAction())));
        try
        {
            switch (v.getId())
            {
                case R.id.btn_track_power:
                    // Only ACTION_DOWN and ACTION_UP are handled; moves and ACTION_CANCEL send
                    // nothing for this button.
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            pOMain.playBeep();
                            // The macro and the press status go out on a new thread kept in
                            // thTCPCmd, so the network sends stay off the UI thread that delivers
                            // the touch, while the beep plays at once.
                            thTCPCmd = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    pOMain.m_ComC1.CmdMacro(3, item.nDevice_id, Integer.toString(item.nFunc_id));
                                    pOMain.m_ComC1.CmdButtonStatus(item.nDevice_id, Integer.toString(item.nFunc_id), MotionEvent.ACTION_DOWN, false);
                                }
                            });
                            thTCPCmd.start();
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                        {
                            // The previous thread is copied to a final local before thTCPCmd is
                            // overwritten; reading thTCPCmd inside run would instead find this
                            // release thread itself.
                            final Thread thPrev = thTCPCmd;
                            thTCPCmd = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    waitForThread(thPrev);
                                    pOMain.m_ComC1.CmdButtonStatus(item.nDevice_id, Integer.toString(item.nFunc_id), MotionEvent.ACTION_UP, false);
                                }
                            });
                            thTCPCmd.start();

                            // Input-type steps open the input selection page
                            if(item.nType == 2 && item.nNavigate == 1){
                                InputFrag fragment = new InputFrag(2400);
                                fragment.setSelectedItem(item);
                                addFragment(fragment, false, false);
                            }
                        }
                        break;
                    }
                    break;
                case R.id.btn_track_done:
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            // The cover dialog goes up on press and comes down on release only
                            // after DoneAction has run.
                            puiMain.setCoverDialog(true);
                            pOMain.playBeep();
                            break;
                        case MotionEvent.ACTION_UP:
                            DoneAction();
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

    public void onTouch(MotionEvent event) {
        pOMain.playBeep();
    }

    /**
     * Every click beeps and raises the cover dialog first; only id 621 then runs DoneAction and
     * lowers the cover.
     */
    public void onClickButton(View v, int id)
    {
        DBParser.LogMsg("OEntertainmentTrackFrag::onClickButton()");
        puiMain.setCoverDialog(true);
        pOMain.playBeep();

        switch (id)
        {
            case 621:
                DoneAction();
                puiMain.setCoverDialog(false);
                break;
        }
    }

    /**
     * Builds one TrackItem per PowerPage in uiFrag.list and hands the rows to uiFrag.setData. idx
     * is 1-based and only the first step starts completed and enabled: with three entries the rows
     * get idx 1, 2, 3 and only idx 1 has isCompleted and isEnabled set. A null list returns before
     * uiFrag.setData is called, while an empty list passes an empty list on.
     */
    private void setData() {
        ArrayList<ButtonTriggerInfo.Action.PowerPage> list = uiFrag.list;
        try
        {
            ArrayList<TrackItem> mList = new ArrayList<TrackItem>();

            if (list == null) return;

            DBParser.LogMsg("list size = " + list.size());

            for (int i = 0; i < list.size(); i++)
            {
                ButtonTriggerInfo.Action.PowerPage t = list.get(i);

                TrackItem item = new TrackItem();
                item.idx = i + 1;
                item.nDevice_id = t.device_id;
                item.nFunc_id = t.func_id;
                item.subTitle = t.name;
                item.isCompleted = i == 0 ? true : false;
                item.nType = t.type;
                item.nNavigate = t.navigate;
                item.isEnabled = i == 0 ? true : false;

                mList.add(item);
            }

            uiFrag.setData(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTestData() {
        ArrayList<ButtonTriggerInfo.Action.PowerPage> list = uiFrag.list;
        try
        {
            ArrayList<TrackItem> mList = new ArrayList<TrackItem>();

            if (list == null) return;

            DBParser.LogMsg("list size = " + list.size());

            for (int i = 0; i < list.size(); i++)
            {
                ButtonTriggerInfo.Action.PowerPage t = list.get(i);

                TrackItem item = new TrackItem();
                item.idx = i + 1;
                item.nDevice_id = t.device_id;
                item.nFunc_id = t.func_id;
                item.subTitle = "TV or Sound Bar";
                item.isCompleted = i == 0 ? true : false;
                item.nType = t.type;
                item.isEnabled = i == 0 ? true : false;

                mList.add(item);
            }

            for (int i = 0; i < list.size(); i++)
            {
                ButtonTriggerInfo.Action.PowerPage t = list.get(i);

                TrackItem item = new TrackItem();
                item.idx = i + 1;
                item.nDevice_id = t.device_id;
                item.nFunc_id = t.func_id;
                item.subTitle = "TV or Sound Bar";
                item.isCompleted = false;
                item.nType = t.type;
                item.isEnabled = false;

                mList.add(item);
            }

            DBParser.LogMsg("mList size = " + mList.size());

            uiFrag.setData(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a system-off page it clears nCurrentNormalDeviceId to 0 and sets bIsPowerOff on the
     * shared m_ComC1 before going to the main fragment; any other page type just closes the
     * current page. strPageType must be non-null, because equals is called on it.
     */
    public void DoneAction() {
        if(uiFrag.strPageType.equals(ButtonTriggerInfo.ACTION_TYPE_SYSTEM_OFF)) {
            pOMain.m_ComC1.nCurrentNormalDeviceId = 0;
            DBParser.LogMsg("nCurrentNormalDeviceId = " + 0);
            pOMain.m_ComC1.bIsPowerOff = true;
            puiMain.goMainFrag();
        }
        else {
            pOMain.CloseCurrentPage();
        }
    }
}
