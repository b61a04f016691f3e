/*
 * Backs the input selection page: it shows the InputFrag's data, sets the navigation button, and
 * turns touches and clicks into macro and button-status commands sent through pOMain.m_ComC1 on
 * background threads kept in thTCPCmd. Tag-based touches target the device in
 * nCurrentNormalDeviceId. Click 632 replays the TrackItem selected on the fragment as a full
 * press, and click 633 closes the page.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.entertainment.InputFrag;
import com.bratevo.hcmandroid.entertainment.data.TrackItem;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OInputFrag extends OBaseFragment {

    private InputFrag uiFrag = null;

    /**
     * type goes into the inherited field; uiFrag is kept typed so that showData, selectedListItem
     * and getResources are reached without casts.
     */
    public OInputFrag(int type, InputFrag uiFrag){
        super(uiFrag);
        this.type = type;
        this.uiFrag = uiFrag;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        DBParser.NHKLogMsg("OInputFrag::onAttach");
    }

    @Override
    public void onActivityCreated(){
        super.onActivityCreated();

        DBParser.NHKLogMsg("OInputFrag::onActivityCreated()");
        uiFrag.showData();
        pOMain.SetNaviButton();
    }

    @Override
    public void onCreate(){
        super.onCreate();

        DBParser.NHKLogMsg("OInputFrag::onCreate()");
    }

    @Override
    public void onCreateView(){
        super.onCreateView();

        DBParser.NHKLogMsg("OInputFrag::onCreateView()");
    }

    @Override
    public void onStart(){
        super.onStart();

        DBParser.NHKLogMsg("OInputFrag::onStart()");
    }

    @Override
    public void onResume(){
        super.onResume();

        DBParser.NHKLogMsg("OInputFrag::onResume()");
    }

    @Override
    public void onPause(){
        super.onPause();

        DBParser.NHKLogMsg("OInputFrag::onPause()");
    }

    @Override
    public void onStop(){
        super.onStop();

        DBParser.NHKLogMsg("OInputFrag::onStop()");
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        DBParser.NHKLogMsg("OInputFrag::onDestroyView()");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        DBParser.NHKLogMsg("OInputFrag::onDestroy()");
    }

    @Override
    public void onDetach(){
        super.onDetach();

        DBParser.NHKLogMsg("OInputFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged(){
        super.onConfigurationChanged();

        DBParser.NHKLogMsg("OInputFrag::onConfigurationChanged()");
    }

    //====================================================================
    // View Callback Function
    //====================================================================
    public void onTouch(MotionEvent event) {
        DBParser.NHKLogMsg( "OInputFrag::onTouch()");
        pOMain.playBeep();
    }

    public void onTouch(final String strTag, final int action) {
        // The device id is read once into a final local, so both the press and the release threads
        // address the device that was current at the moment of the touch, even if
        // nCurrentNormalDeviceId changes afterwards.
        final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                DBParser.LogMsg(String.format("OInputFrag::onTouch(%s, ACTION_DOWN)", strTag));
                pOMain.playBeep();

                thTCPCmd = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pOMain.m_ComC1.CmdMacro(0, nDeviceId, strTag);
                        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strTag, action, false);
                    }
                });
                thTCPCmd.start();
                break;
            // ACTION_CANCEL is handled like release and explicitly sends ACTION_UP as the status,
            // so a cancelled touch still ends its press. The previous thread is captured in thPrev
            // before thTCPCmd is replaced, so the release thread can hand it to waitForThread.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                DBParser.LogMsg(String.format("OInputFrag::onTouch(%s, ACTION_UP)", strTag));

                final Thread thPrev = thTCPCmd;
                thTCPCmd = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        waitForThread(thPrev);
                        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strTag, MotionEvent.ACTION_UP, false);
                    }
                });
                thTCPCmd.start();
                break;
        }
    }

    public void onClickButton(View v, int id) {
        try {
            pOMain.playBeep();

            switch (id) {
                case 632:
                    DBParser.NHKLogMsg("TYPE_SIDE_ITEM_INPUT");

                    // selectedListItem is read inside run, when the thread executes, not when the
                    // button is clicked. After the macro there is a CUtil.ThreadSleep(50) pause,
                    // and then the press and release statuses are sent back to back. Exceptions
                    // thrown in this thread are not caught by the surrounding try, which only
                    // covers creating and starting it.
                    thTCPCmd = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TrackItem selectedListItem = uiFrag.selectedListItem;

                            pOMain.m_ComC1.CmdMacro(3, selectedListItem.nDevice_id, Integer.toString(selectedListItem.nFunc_id));
                            CUtil.ThreadSleep(50);
                            pOMain.m_ComC1.CmdButtonStatus(selectedListItem.nDevice_id, Integer.toString(selectedListItem.nFunc_id), MotionEvent.ACTION_DOWN, false);
                            pOMain.m_ComC1.CmdButtonStatus(selectedListItem.nDevice_id, Integer.toString(selectedListItem.nFunc_id), MotionEvent.ACTION_UP, false);
                        }
                    });
                    thTCPCmd.start();
                    break;
                case 633:
                    DBParser.NHKLogMsg("TYPE_SIDE_ITEM_NEXT");
                    pOMain.CloseCurrentPage();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns display text rather than setting anything: the string resource whose id
     * ClassCommon.getTextSizeResourceId finds for the key urc_noti_contents_input in the current
     * activity.
     */
    public String setData() {
        return uiFrag.getResources().getString(ClassCommon.getTextSizeResourceId(getActivity(), "urc_noti_contents_input"));
    }

    /**
     * Fixed label for the bottom button.
     */
    public String setBottomBtnText() {
        return "Input";
    }
}
