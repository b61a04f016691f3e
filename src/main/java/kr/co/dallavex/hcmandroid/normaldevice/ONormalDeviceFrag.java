/*
 * Controller behind a device remote-control screen. It builds six-slot button groups from the
 * current device's visible pages, works out which button areas have any command, and turns
 * touches, presses and keyboard keys into commands sent on background threads. onActivityCreated
 * runs the setup in order: fill arrOthers, set the area flags on pOMain, then have uiFrag draw.
 * Every sending path keeps its newest thread in the shared thTCPCmd. Release handlers read that
 * field to follow the thread that sent the matching press.
 */
package kr.co.dallavex.hcmandroid.normaldevice;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.common.frag.KeyboardFarg;
import com.bratevo.hcmandroid.data.ClassNDOther;
import com.bratevo.hcmandroid.normaldevice.NormalDeviceFrag;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.Page;

public class ONormalDeviceFrag extends OBaseFragment implements KeyboardFarg.OnKeyboardListener
{
    /**
     * Kept with its own concrete type so this class can call showData and updateOtherItem; the
     * constructor also hands it to the base class.
     */
    private NormalDeviceFrag uiFrag = null;

    /**
     * One inner list per non-hidden page, each holding exactly six slots in index order.
     * setDataOthers fills it, getDataOthers hands it to the UI, and getHasOtherIRorIP scans it.
     */
    private ArrayList<ArrayList<ClassNDOther>> arrOthers = null;

    public ONormalDeviceFrag(int type, NormalDeviceFrag uiFrag){
        super(uiFrag);
        this.type = type;
        this.uiFrag = uiFrag;
    }

    @Override
    public void onAttach(Activity activity ) {
        super.onAttach( activity );
        DBParser.LogMsg("ONormalDeviceFrag::onAttach()");
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();

        DBParser.LogMsg("ONormalDeviceFrag::onActivityCreated()");

        // setData must come before getNDAreaState, because the fourth area flag is computed from
        // arrOthers; showData then draws from both.
        setData();
        getNDAreaState();
        uiFrag.showData();

        pOMain.SetNaviButton();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBParser.LogMsg("ONormalDeviceFrag::onCreate()");
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        DBParser.LogMsg("ONormalDeviceFrag::onCreateView()");
    }

    @Override
    public void onStart() {
        super.onStart();
        DBParser.LogMsg("ONormalDeviceFrag::onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        DBParser.LogMsg("ONormalDeviceFrag::onResume()");
    }
    @Override
    public void onPause() {
        super.onPause();
        DBParser.LogMsg("ONormalDeviceFrag::onPause()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DBParser.LogMsg("ONormalDeviceFrag::onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DBParser.LogMsg("ONormalDeviceFrag::onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBParser.LogMsg("ONormalDeviceFrag::onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DBParser.LogMsg("ONormalDeviceFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        DBParser.LogMsg("ONormalDeviceFrag::onConfigurationChanged()");
    }

    /**
     * Values 3001 to 3004 only log. 3005 opens the keyboard and 3006 opens favorites. Any other
     * value does nothing.
     */
    public void onClickSwitcingButton( View v, int nSegIndex)
    {
        switch( nSegIndex ){
            case 3001: // Navigation
            case 3002: // KeyPad
            case 3003: // Playback
            case 3004: // Others
                DBParser.CJYLogMsg("Change to Pages ");
                break;
            case 3005: // Keyboard
                DBParser.CJYLogMsg("Add to Keyboard ");
                KeyboardFarg pKeyboardFarg = new KeyboardFarg( 3005 );
                // Registering this class as the listener routes key presses back into
                // onKeyBoardButtonTouch.
                pKeyboardFarg.mOnKeyboardListener = this;
                addFragment( pKeyboardFarg, false, false );
                break;
            case 3006: // Favorites
                DBParser.CJYLogMsg("Move to Favorites ");
                ShowFavoritesPage();
                break;
        }
    }

    public void onClickButton(View v, int nId){
        pOMain.playBeep();
    }

    /**
     * strId is sent to the device as the button id. ACTION_CANCEL is handled like a release and
     * sends ACTION_UP. Other actions, such as ACTION_MOVE, send nothing.
     */
    public void onTouch(final String strId, final int nEventAction)
    {
        // Read once on the calling thread so the commands sent from the background threads all use
        // the same device id.
        final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;

        switch(nEventAction){
            case MotionEvent.ACTION_DOWN:
                DBParser.LogMsg(String.format("ONormalDeviceFrag::onTouch(%s, ACTION_DOWN)", strId));
                pOMain.playBeep();
                thTCPCmd = new Thread(new Runnable()
                {
                    public void run()
                    {
                        // The macro is sent before the DOWN button status, in the same thread, so
                        // the two always go out in that order.
                        pOMain.m_ComC1.CmdMacro(0, nDeviceId, strId);
                        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strId, nEventAction, false);
                    }
                });
                thTCPCmd.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DBParser.LogMsg(String.format("ONormalDeviceFrag::onTouch(%s, ACTION_UP)", strId));
                // The press thread is captured before thTCPCmd is replaced. Without this, run()
                // would read the field, which by then points to the new thread itself.
                final Thread thPrev = thTCPCmd;
                thTCPCmd = new Thread(new Runnable()
                {
                    public void run()
                    {
                        waitForThread(thPrev);
                        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strId, MotionEvent.ACTION_UP, false );
                    }
                });
                thTCPCmd.start();
                break;
        }
    }

    /**
     * Sends the press half only, the same macro then DOWN pair that onTouch sends.
     * onLongPressEnded sends the matching release.
     */
    public void onLongPressed(final int nDeviceId, final int nId)
    {
        DBParser.CJYLogMsg("nDeviceId "+nDeviceId+", nId = "+nId);
        pOMain.playBeep();
        thTCPCmd = new Thread(new Runnable()
        {
            public void run()
            {
                pOMain.m_ComC1.CmdMacro(0, nDeviceId, Integer.toString(nId));
                pOMain.m_ComC1.CmdButtonStatus(nDeviceId, Integer.toString(nId), MotionEvent.ACTION_DOWN, false);
            }
        });
        thTCPCmd.start();
    }

    /**
     * Unlike onTouch, the wait and the UP command run on the calling thread, not a new one. It
     * waits on whatever thTCPCmd holds at that moment.
     */
    public void onLongPressEnded(final int nDeviceId, final int nId)
    {
        DBParser.CJYLogMsg("nDeviceId "+nDeviceId+", nId = "+nId);

        waitForThread(thTCPCmd);
        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, Integer.toString(nId), MotionEvent.ACTION_UP, false);
    }

		/**
		 * Sends a full click in one thread: macro, then DOWN, then UP back to back. No separate
		 * release call is needed.
		 */
		public void onShortPressed(final int nDeviceId, final int nId)
    {
			DBParser.CJYLogMsg("nDeviceId "+nDeviceId+", nId = "+nId);
			pOMain.playBeep();
			thTCPCmd = new Thread(new Runnable()
			{
				public void run()
				{
						pOMain.m_ComC1.CmdMacro(0, nDeviceId, Integer.toString(nId));
						pOMain.m_ComC1.CmdButtonStatus(nDeviceId, Integer.toString(nId), MotionEvent.ACTION_DOWN, false);
						pOMain.m_ComC1.CmdButtonStatus(nDeviceId, Integer.toString(nId), MotionEvent.ACTION_UP, false);
				}
			});
			thTCPCmd.start();
    }

    /**
     * Only logs, so no ACTION_UP is sent for a press that is canceled here.
     */
    public void onCanceled(final int nDeviceId, final int nId)
    {
        DBParser.CJYLogMsg("nDeviceId "+nDeviceId+", nId = "+nId);
    }


    @Override
    public void onKeyBoardEnterClicked(final int nDeviceId, final String strKeyId)
    {
        DBParser.LogMsg(String.format("ONormalDeviceFrag::onKeyBoardEnterClicked(%s)", strKeyId));
    }

    /**
     * Same press and release scheme as onTouch. The one difference is that the macro's first
     * argument is 2 here rather than 0.
     */
    @Override
    public void onKeyBoardButtonTouch(final int nEventAction, final String strKeyId)
    {
        DBParser.LogMsg(String.format("ONormalDeviceFrag::onKeyBoardButtonTouch(%s, %s)", CUtil.EventName(nEventAction), strKeyId));

        final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;

        switch(nEventAction)
        {
            case MotionEvent.ACTION_DOWN:
                pOMain.playBeep();
                thTCPCmd = new Thread(new Runnable()
                {
                    public void run()
                    {
                        pOMain.m_ComC1.CmdMacro(2, nDeviceId, strKeyId);
                        pOMain.m_ComC1.CmdButtonStatus( nDeviceId, strKeyId, nEventAction, false );
                    }
                });
                thTCPCmd.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Captured for the same reason as in onTouch, so the release waits on the key's
                // press thread and not on itself.
                final Thread thPrevKey = thTCPCmd;
                thTCPCmd = new Thread(new Runnable()
                {
                    public void run()
                    {
                        waitForThread(thPrevKey);
                        pOMain.m_ComC1.CmdButtonStatus(nDeviceId, strKeyId, MotionEvent.ACTION_UP, false );
                    }
                });
                thTCPCmd.start();
                break;
        }
    }

    /*****************************************
     * Getters
     *****************************************/
    public ArrayList<ArrayList<ClassNDOther>> getDataOthers() {
        return arrOthers;
    }

    /*****************************************
     * Functions
     *****************************************/
    private void setData()
    {
        if( arrOthers == null){
            arrOthers = new ArrayList<ArrayList<ClassNDOther>>();
        }
        setDataOthers();
    }

    /**
     * Writes "test" into slot 0 of group nPos on a new thread, then asks uiFrag to refresh the
     * other-buttons view. nPos must be a valid group index.
     */
    private void testUpdateitem(final int nPos )
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                final int position = nPos;
    				    arrOthers.get(position).get(0).strText = "test";
        				uiFrag.updateOtherItem();
        		}
        }).start();
    }

    /**
     * Hidden pages (hidden == 1) get no group, so group numbers can differ from page numbers.
     * Example: pages A, hidden B and C give two groups, A then C.
     */
    private void setDataOthers()
    {
    		int nCurrentDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;

        ArrayList<Page> pages = pOMain.m_ComCloud.pRoom.GetNormalDeviceData( nCurrentDeviceId );

    		for( int j = 0 ; j < pages.size() ; j++)
    		{
    				Page pg = pages.get(j);
    				if( pg.hidden == 1 ) continue;
    				ArrayList<ClassNDOther> innerList = new ArrayList<ClassNDOther>();
    		    // Each group always has six slots, 0 to 5, matched to a button by its idx field. A
    		    // page whose buttons have idx 0 and 3 gets real slots there and placeholders at 1,
    		    // 2, 4 and 5.
    		    for( int i = 0 ; i < 6 ; i++ )
    		    {
    		        final ClassNDOther temp = new ClassNDOther();

    		        temp.nDeviceId = nCurrentDeviceId;

    		        Page.Button bt = GetButton( pg.buttons, i);
    		        if( bt != null) {
    		          temp.nId = bt.id;
    		          temp.strText = bt.text;
    		        }
    		        else {
    		          // Placeholder for an empty slot: id -1, empty label, and no command.
    		          temp.nId = -1;
    		          temp.strText = "";
    		          temp.bHaveCommand = false;
    		        }
    		        innerList.add(temp);
    		    }
    		    arrOthers.add(innerList);
    		}
    }

    /**
     * Linear search that skips null entries and returns the first button whose idx equals idx, or
     * null if none does. An empty list gives null.
     */
    private Page.Button GetButton( ArrayList<Page.Button> bts, int idx )
    {
      for( int i = 0 ; i < bts.size() ; i++ )
      {
        Page.Button bt = bts.get(i);
        if( bt != null )
        {
          if (bt.idx == idx) return bt;
        }
      }
      return null;
    }

    /**
     * Fills twelve groups of six with labels numbered 1 to 72. Slot 2 of each group is marked as
     * having no command.
     */
    private void setTestDataOthers()
    {
        int nCount = 1;
        for(int j = 0 ; j < 12 ; j++)
        {
            ArrayList<ClassNDOther> innerList = new ArrayList<ClassNDOther>();
            for(int i = 0 ; i < 6 ; i++){
                ClassNDOther temp = new ClassNDOther();
                temp.strText = nCount++ + " fgijpy";
                if(i == 2)
                    temp.bHaveCommand = false;
                innerList.add(temp);
            }
            arrOthers.add(innerList);
        }
    }

    private void ShowFavoritesPage()
    {
        DBParser.LogMsg("ONormalDeviceFrag::ShowFavoritesPage()");
        // A second tap while any command thread is still running is ignored and no waiting
        // indicator is shown.
        if( this.isThreadAlive() ){
            DBParser.LogMsg("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable(){
            public void run(){

                // Stays empty when no favorites info was loaded yet, so any loaded dbId then
                // counts as a change.
                String strOrigFavoritesId = "";

                try{
                    if( pOMain.m_ComC1.pFavoritesInfo != null ){
                        strOrigFavoritesId = pOMain.m_ComC1.pFavoritesInfo.dbId;
                    }

                    // A result of zero or less is turned into an exception, so the catch block
                    // reports it and the favorites screen is not opened.
                    if( pOMain.m_ComC1.GetFavoritesData() <= 0 ){
                        throw new Exception("Failed to lookup favorites channel list.");
                    }

                    // Compares the id from before the fetch with the one after it. A changed id
                    // passes 1 as the second argument of ShowFavoritesMain, an unchanged one
                    // passes 0.
                    if( !strOrigFavoritesId.equals(pOMain.m_ComC1.pFavoritesInfo.dbId) ){
                        pOMain.ShowFavoritesMain( false, 1);
                    }else{
                        pOMain.ShowFavoritesMain( false,0);
                    }

                }catch(Exception e ){
                    DBParser.LogMsg("ONormalDeviceFrag::ShowFavoritesPage() Error : "+e);
                    e.printStackTrace();
                    pOMain.ShowNotiPage(e);
                }finally{
                    // Runs on success and on failure, so the waiting indicator started before
                    // start() is always hidden.
                    pOMain.HideWaiting();
                    DBParser.LogMsg("ONormalDeviceFrag::ShowFavoritesPage() - end");
                }
            }

        });

        pOMain.ShowWaiting(500);
        thTCPCmd.start();
    }

    /*****************************************
     * Get View state for Block type (역할 : 해당 뷰에 버튼이 하나라도 있는지 check)
     *****************************************/
    public void getNDAreaState()
    {
        if(pOMain.arrNDAreaState == null)
        {
            pOMain.arrNDAreaState = new ArrayList<Boolean>();
            for(int i = 0 ; i < 4 ; i++)
                pOMain.arrNDAreaState.add(true);
        }
        pOMain.arrNDAreaState.set(0, getHasNavigationIRorIP());
        pOMain.arrNDAreaState.set(1, getHasKeypadIRorIP());
        pOMain.arrNDAreaState.set(2, getHasPlaybackIRorIP());
        // arrOthers must already be filled here. With no groups this flag is false.
        pOMain.arrNDAreaState.set(3, getHasOtherIRorIP());
    }

    private boolean getHasNavigationIRorIP()
    {
        boolean bHasButton = false;

        // Each call keeps true once it is set, so the result is true if any listed id exists.
        // Every id is still looked up, even after one matches.
        bHasButton = getIRorIP("304", bHasButton);
        bHasButton = getIRorIP("305", bHasButton);
        bHasButton = getIRorIP("306", bHasButton);
        bHasButton = getIRorIP("307", bHasButton);
        bHasButton = getIRorIP("320", bHasButton);
        bHasButton = getIRorIP("321", bHasButton);
        bHasButton = getIRorIP("322", bHasButton);
        bHasButton = getIRorIP("323", bHasButton);
        bHasButton = getIRorIP("324", bHasButton);
        bHasButton = getIRorIP("548", bHasButton);
        bHasButton = getIRorIP("549", bHasButton);
        bHasButton = getIRorIP("550", bHasButton);
        bHasButton = getIRorIP("551", bHasButton);

        return bHasButton;
    }

    private boolean getHasKeypadIRorIP()
    {
        boolean bHasButton = false;

        bHasButton = getIRorIP("278", bHasButton);
        bHasButton = getIRorIP("279", bHasButton);
        bHasButton = getIRorIP("280", bHasButton);
        bHasButton = getIRorIP("336", bHasButton);
        bHasButton = getIRorIP("337", bHasButton);
        bHasButton = getIRorIP("338", bHasButton);
        bHasButton = getIRorIP("339", bHasButton);
        bHasButton = getIRorIP("340", bHasButton);
        bHasButton = getIRorIP("341", bHasButton);
        bHasButton = getIRorIP("342", bHasButton);
        bHasButton = getIRorIP("343", bHasButton);
        bHasButton = getIRorIP("344", bHasButton);
        bHasButton = getIRorIP("345", bHasButton);
        bHasButton = getIRorIP("346", bHasButton);
        bHasButton = getIRorIP("348", bHasButton);

        return bHasButton;
    }

    private boolean getHasPlaybackIRorIP()
    {
        boolean bHasButton = false;

        bHasButton = getIRorIP("288", bHasButton);
        bHasButton = getIRorIP("289", bHasButton);
        bHasButton = getIRorIP("291", bHasButton);
        bHasButton = getIRorIP("292", bHasButton);
        bHasButton = getIRorIP("293", bHasButton);
        bHasButton = getIRorIP("295", bHasButton);
        bHasButton = getIRorIP("294", bHasButton);
        bHasButton = getIRorIP("296", bHasButton);

        return bHasButton;
    }

    private boolean getHasOtherIRorIP()
    {
        boolean bHasButton = false;

        // Both loops stop at the first slot with bHaveCommand true. Empty groups or no groups give
        // false.
        int groupcount = arrOthers.size();

        for(int i = 0 ; i < groupcount ; i++)
        {
            int count = arrOthers.get(i).size();
            for(int j = 0 ; j < count ; j++)
            {
                if(arrOthers.get(i).get(j).bHaveCommand ==    true)
                {
                    bHasButton = true;
                    break;
                }
            }
            if(bHasButton == true)
                break;
        }
        return bHasButton;
    }

    /**
     * A running OR: returns true if bHasButton is already true or if pOMain reports the id as
     * present. Example: false with a present id gives true, and true with an absent id stays true.
     */
    private boolean getIRorIP(String strHardButtonId, boolean bHasButton)
    {
        if(pOMain.bIsExistsHardButtonId(strHardButtonId)){
            bHasButton = true;
        }

        return bHasButton;
    }
}
