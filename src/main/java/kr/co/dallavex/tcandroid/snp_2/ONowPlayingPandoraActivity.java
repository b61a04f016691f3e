/*
 * Runs the now-playing screen for a streamed-radio source by wrapping the hosting
 * NowPlayingPandoraActivity. It forwards lifecycle calls to the base class, and on create and
 * resume it publishes itself, the host and its notification listener in shared state held by
 * pMain. Releasing a control maps to a byte command code, and each command is sent on a new
 * thTCPCmd worker thread, but only when isThreadAlive() reports false. After each call the result
 * is read from pMain.m_Ret and shown as a notification page. Clicks on those pages come back
 * through m_NotiHandler and can start a second command.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_PAN;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingPandoraActivity extends ONowPlayingBaseActivity implements InterfaceOTKP
{
    /**
     * Set from the constructor's context; that cast throws ClassCastException for any Context that
     * is not a NowPlayingPandoraActivity.
     */
    private NowPlayingPandoraActivity ubActivity = null;

    /**
     * Track token stored after a successful thumbs command with code 1; SetPlayThumbsControl then
     * skips a code-0 command for the same token. It is read and written only inside the worker
     * thread's run().
     */
    String strMusicTrackToken = "";

    public ONowPlayingPandoraActivity(Context context)
    {
        super(context);

        ubActivity = (NowPlayingPandoraActivity)context;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Util.Log("ONowPlayingPandoraActivity::onCreate()");
        // Adding the host to pMain.pm pairs with its removal in onDestroy; the listener is
        // published so that clicks on notification pages reach m_NotiHandler below.
        pMain.pm.add(ubActivity);
        pMain.topActivity = ubActivity;
        pMain.toposActivity = this;
        pMain.NotiHandler = m_NotiHandler;
    }

    @Override
    public void onConfigurationChanged()
    {
        super.onConfigurationChanged();
        Util.Log("ONowPlayingPandoraActivity::onConfigurationChanged()");
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Util.Log("ONowPlayingPandoraActivity::onRestart()");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Util.Log("ONowPlayingPandoraActivity::onStart()");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Util.Log("ONowPlayingPandoraActivity::onResume()");
        // The same references are written again on every resume, so if another screen replaced
        // them while this one was paused, this screen's values are current again.
        pMain.bIsChildResumed = true;
        pMain.topActivity = ubActivity;
        pMain.toposActivity = this;
        pMain.NotiHandler = m_NotiHandler;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Util.Log("ONowPlayingPandoraActivity::onPause()");
        pMain.bIsChildResumed = false;
        // When pMain.m_pMain.m_bFinishSNP is set, pausing runs exit(), which also finishes the
        // hosting screen.
        if(pMain.m_pMain.m_bFinishSNP)
        {
            Util.Log("ONowPlayingPandoraActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
            this.exit();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Util.Log("ONowPlayingPandoraActivity::onStop()");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Util.Log("ONowPlayingPandoraActivity::onDestroy()");
        // Undoes the add made in onCreate.
        pMain.pm.remove(ubActivity);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Util.Log("ONowPlayingPandoraActivity::onBackPressed()");
    }

    @Override
    public void exit()
    {
        super.exit();
        Util.Log("ONowPlayingPandoraActivity::exit()");
        // Base exit logic runs first, then the hosting screen is finished.
        ubActivity.finish();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev)
    {
        super.dispatchTouchEvent(ev);
    }

    public void onTouch(View v, MotionEvent evt)
    {
        int id = v.getId();
        int action = evt.getAction();

        // The base class receives the id and raw action for every event, before this method
        // filters to ACTION_UP.
        super.onTouch(id, action);

        Util.Log("ONowPlayingPandoraActivity::onTouch()");
        // Only releases send commands: pause sends control 7, play or either status image sends 6,
        // skip sends 9, and any of the six favourite ids sends option 0.
        if(action == MotionEvent.ACTION_UP)
        {
            // thumbs buttons swap places in phone landscape layout
            if(id == R.id.ibtn_status1)
            {
                // Tablets always send 1 for ibtn_status1 and 0 for ibtn_status2. Phones keep that
                // mapping in portrait and invert it in landscape, so ibtn_status1 on a landscape
                // phone sends 0.
                if(ClassCommon.isTablet)
                    this.SetPlayThumbsControl((byte) 1);
                else
                {
                    if (ClassCommon.isLandscape(ubActivity))
                        this.SetPlayThumbsControl((byte) 0);
                    else
                        this.SetPlayThumbsControl((byte) 1);
                }
            }
            else if(id == R.id.ibtn_status2)
            {
                if(ClassCommon.isTablet)
                    this.SetPlayThumbsControl((byte) 0);
                else
                {
                    if (ClassCommon.isLandscape(ubActivity))
                        this.SetPlayThumbsControl((byte) 1);
                    else
                        this.SetPlayThumbsControl((byte) 0);
                }
            }
            else if(id == R.id.ibtn_pause)
                this.SetPlayControl((byte) 7);
            else if(id == R.id.ibtn_play || id == R.id.img_status_paused || id == R.id.img_status_stop)
                this.SetPlayControl((byte) 6);
            else if(id == R.id.ibtn_skip_ahead)
                this.SetPlayControl((byte) 9);
            else if(id == R.integer.img_btn_ctrl_add_to_fav       ||
                    id == R.integer.img_btn_ctrl_add_to_fav_1     ||
                    id == R.integer.img_btn_ctrl_add_to_fav_2     ||
                    id == R.integer.img_btn_ctrl_add_to_fav_3     ||
                    id == R.integer.img_btn_ctrl_add_to_fav_4     ||
                    id == R.integer.img_btn_ctrl_add_to_fav_5)
               this.SetPlayOption((byte) 0);
            else if(id == R.integer.img_btn_ctrl_create_station)
            {
                // The create-station and bookmark buttons only open a choice page (102 or 103)
                // naming the current track and artist; the command is sent later from
                // m_NotiHandler once an entry is picked.
                pMain.playBeep();
                String strMsg = String.format("You are listening to\n%s\nby\n%s", pMain.g_trackInfo.strTrackName, pMain.g_trackInfo.strArtistName);
                pMain.ShowNotiPage(102, strMsg);
            }
            else if(id == R.integer.img_btn_ctrl_bookmark)
            {
                pMain.playBeep();
                String strMsg = String.format("You are listening to\n%s\nby\n%s", pMain.g_trackInfo.strTrackName, pMain.g_trackInfo.strArtistName);
                pMain.ShowNotiPage(103, strMsg);
            }
            else if(id == R.integer.img_btn_ctrl_more_options || id == R.integer.img_btn_ctrl_more_options_1)
            {
                pMain.playBeep();
                // Opens the more-options page; no command is sent from here.
                pMain.ShowMoreOptionPage(false);
            }
        }
    }

    /**
     * Sends playback control codes 6, 7 or 9, with the current station and track tokens, on a new
     * worker thread. The thread is built first, and the beep and setProgressBar(true, 2000) happen
     * only when the guard lets the call through.
     */
    private void SetPlayControl(final byte btCmdId)
    {   
        Util.Log("ONowPlayingPandoraActivity::SetPlayControl() : " + btCmdId);

        // While isThreadAlive() reports true the call returns with no beep and no request, so a
        // quick second tap is dropped rather than queued.
        if(isThreadAlive())
        {
            Util.Log("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The cast requires the current status data to be SNP2_STATUS_INFO_PAN; any
                    // other type throws ClassCastException, which the catch below turns into a
                    // page showing the exception message.
                    SNP2_STATUS_INFO_PAN authDatas = (SNP2_STATUS_INFO_PAN) pMain.g_statInfo.authDatas;
                    pMain.m_msPandoraComm.NowPlayingSetControl(btCmdId, authDatas.strStationToken, authDatas.strTrackToken);
                    // Errors are read from pMain.m_Ret after the call, and exceptions take the
                    // catch path instead.
                    if(pMain.m_Ret.bIsError)
                        pMain.ShowNotiTCPRevError();
                }
                catch(Exception e)
                {
                    Util.Log("SetPlayControl() Error : " + e);
                    String msg = e.getMessage();
                    pMain.ShowNotiPage(msg, true);
                }
                finally
                {
                    // Runs on every path, including the early returns of the thumbs variant.
                    ubActivity.HideWaiting();
                }
            }
        });

        pMain.playBeep();
        ubActivity.setProgressBar(true, 2000);
        thTCPCmd.start();
    }

    /**
     * Sends thumbs code 0 or 1 for the current track token on the worker thread, with the same
     * guard used by SetPlayControl and a waiting indicator in place of the progress bar.
     */
    private void SetPlayThumbsControl(final byte btCmdId)
    {
        Util.Log("ONowPlayingPandoraActivity::SetPlayThumbsControl() : " + btCmdId);

        if(isThreadAlive())
        {
            Util.Log("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
               try
               {
                   SNP2_STATUS_INFO_PAN authDatas = (SNP2_STATUS_INFO_PAN) pMain.g_statInfo.authDatas;
                   // Example: after a successful code 1 on token T, a code 0 on T returns here
                   // without a request, while a code 0 on a new token U is sent.
                   if( (btCmdId == 0) && strMusicTrackToken.equals(authDatas.strTrackToken) )
                   {
                       Util.Log("already thumbs down, then pass!!");
                       return;
                   }

                   pMain.m_msPandoraComm.NowPlayingThumbsSetControl(btCmdId, authDatas.strTrackToken);
                   // Returning before the store below means a failed code 1 leaves
                   // strMusicTrackToken unchanged.
                   if(pMain.m_Ret.bIsError)
                   {
                       pMain.ShowNotiTCPRevError();
                       return;
                   }

                   // Only code 1 records the token; a successful code 0 leaves it as it was.
                   if(btCmdId == 1)
                        strMusicTrackToken = authDatas.strTrackToken;

               }
               catch(Exception e)
               {
                   Util.Log("SetPlayThumbsControl() Error : " + e);
                   String msg = e.getMessage();
                   pMain.ShowNotiPage(msg, true);
               }
               finally
               {
                   ubActivity.HideWaiting();
               }
           }
        });

        pMain.playBeep();
        ubActivity.ShowWaiting();
        thTCPCmd.start();
    }

    /**
     * Runs an option command on the worker thread. Code 0 sends the station token, codes 1 to 4
     * send the track token, and any other code reaches default and sends nothing.
     */
    private void SetPlayOption(final byte btCmdId)
    {
        Util.Log("ONowPlayingPandoraActivity::SetPlayOption() : " + btCmdId);

        if(isThreadAlive())
        {
            Util.Log("this.isThreadAlive() == true then return!!");
            return;
        }

        thTCPCmd = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SNP2_STATUS_INFO_PAN authDatas = (SNP2_STATUS_INFO_PAN) pMain.g_statInfo.authDatas;
                    // 0: add to favorites, 1/2: create station (artist/track), 3/4: bookmark (artist/track)
                    switch(btCmdId)
                    {
                        case 0:
                            // No track info is passed for the favourites request.
                            pMain.m_msPandoraComm.NowPlayingOption(btCmdId, authDatas.strStationToken, null);
                            if(!pMain.m_Ret.bIsError)
                            {
                                Hashtable h = new Hashtable();
                                h.put("nTimeOut", 3000);
                                h.put("notiType", 11);
                                h.put("title", "Confirmation");
                                // The confirmation names the location from g_statInfo, not the
                                // track.
                                h.put("content", pMain.g_statInfo.strLocName + "\nhas been added to your Favorites List.");
                                pMain.ShowNotiPage(h);
                            }
                            else
                            {
                                // The failure code bytes are compared by content, so only the
                                // exact already-in-favourites code gets the softer message, and
                                // every other code gets the generic error page.
                                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code))
                                {
                                    String Msg = pMain.g_statInfo.strLocName + "\nis already in your Favorites List.";
                                    pMain.ShowNotiPage(Msg, false);
                                }
                                else
                                    pMain.ShowNotiTCPRevError();
                            }
                            break;
                        case 4:
                        case 3:
                        {
                            String strMsg = "";
                            // The message is built before the request: code 4 names the track and
                            // code 3 the artist.
                            if(btCmdId == 4)
                                strMsg = String.format("%s\nhas been bookmarked.", pMain.g_trackInfo.strTrackName);
                            else
                                strMsg = String.format("%s\nhas been bookmarked.", pMain.g_trackInfo.strArtistName);
                            pMain.m_msPandoraComm.NowPlayingOption(btCmdId, authDatas.strTrackToken, null);
                            if(!pMain.m_Ret.bIsError)
                            {
                                Hashtable h = new Hashtable();
                                h.put("nTimeOut", 3000);
                                h.put("notiType", 11);
                                h.put("title", "Confirmation");
                                h.put("content", strMsg);
                                pMain.ShowNotiPage(h);
                            }
                            else
                                pMain.ShowNotiTCPRevError();
                            break;
                        }
                        case 2:
                        case 1:
                        {
                            // A 108 page naming the new station is shown before the request is
                            // sent; code 2 uses the track name and code 1 the artist name.
                            if(btCmdId == 2)
                                pMain.ShowNotiPage(108, pMain.g_trackInfo.strTrackName + " Radio");
                            else
                                pMain.ShowNotiPage(108, pMain.g_trackInfo.strArtistName + " Radio");

                            // Unlike the other options, this one passes g_trackInfo as its third
                            // argument.
                            pMain.m_msPandoraComm.NowPlayingOption(btCmdId, authDatas.strTrackToken, pMain.g_trackInfo);
                            if(!pMain.m_Ret.bIsError)
                            {
                                // On success a 2 page names g_statInfo.strLocName. The station
                                // token passed to PlayTrack is read from g_trackInfo.statInfo, not
                                // from g_statInfo.
                                pMain.ShowNotiPage(2, String.format("Starting\n%s.", pMain.g_statInfo.strLocName));

                                SNP2_STATUS_INFO_PAN info = (SNP2_STATUS_INFO_PAN)pMain.g_trackInfo.statInfo.authDatas;
                                pMain.m_msPandoraComm.PlayTrack(info.strStationToken, pMain.g_trackInfo);
                                // A PlayTrack error shows the error page, but the title update and
                                // page close below still run.
                                if(pMain.m_Ret.bIsError)
                                    pMain.ShowNotiTCPRevError();
                                // The top title joins a fixed source label and the location name
                                // with a bullet, and is then pushed to the host's device-name
                                // display.
                                pMain.pList.strTopTitle = String.format("%s • %s", "Pandora", pMain.g_statInfo.strLocName);

                                ubActivity.setDevName(pMain.pList.strTopTitle);
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                            }
                            else
                            {
                                // The already-exists code gets its own page, 109; every other
                                // failure gets the generic error page.
                                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ALREADY_EXIST, pMain.m_Ret.Code))
                                    pMain.ShowNotiPage(109);
                                else
                                    pMain.ShowNotiTCPRevError();
                            }
                        }
                        // Cases 1 and 2 have no break and fall into this default, which only
                        // breaks.
                        default:
                            break;
                    }
                }
                catch(Exception e)
                {
                    Util.Log("SetPlayOption() Error : " + e);
                    String msg = e.getMessage();
                    pMain.ShowNotiPage(msg, true);
                }
                finally
                {
                    ubActivity.HideWaiting();
                }
            }
        });

        pMain.playBeep();
        ubActivity.ShowWaiting();
        thTCPCmd.start();
    }

    @Override
    public Object setData()
    {
        // Always returns null.
        return null;
    }

    @Override
    public ArrayList<?> setArrayData()
    {
        // Always returns null.
        return null;
    }

    /**
     * Published as pMain.NotiHandler from onCreate and onResume. pMain.nNotiPage tells which page
     * was clicked, and iSelect picks the follow-up command.
     */
    public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener()
    {
        @Override
        public void onNotiClicked(int iSelect)
        {
            Util.Log(String.format("ONowPlayingPandoraActivity::onNotiClicked(%d)", iSelect));

            try
            {
                switch(pMain.nNotiPage)
                {
                    // create-station choice page
                    case 102:
                    {
                        // On the create-station page, choice 1 closes the list and sends option 1
                        // and choice 2 sends option 2; any other index beeps and closes the list.
                        switch(iSelect)
                        {
                            case 1:
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                SetPlayOption((byte) 1);
                                break;
                            case 2:
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                SetPlayOption((byte) 2);
                                break;
                            default:
                                myClearNotiPage();
                                break;
                        }
                        break;
                    }

                    // bookmark choice page
                    case 103:
                    {
                        // On the bookmark page, choice 1 sends option 3 and choice 2 sends option
                        // 4; the list is closed first either way.
                        switch(iSelect)
                        {
                            case 1:
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                SetPlayOption((byte) 3);
                                break;
                            case 2:
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                SetPlayOption((byte) 4);
                                break;
                            default:
                                myClearNotiPage();
                                break;
                        }
                        break;
                    }
                    // Pages 111 and 503 pass the index straight to SetInactivityTimeout and leave
                    // the list open.
                    case 111:
                    case 503:
                        pMain.SetInactivityTimeout(iSelect);
                        break;

                    default:
                    {
                        myClearNotiPage();
                        break;
                    }
                }
            }
            catch(Exception e)
            {
                // Exceptions are only logged here; no page is shown.
                Util.Log("ONowPlayingPandoraActivity::onNotiClicked() error : " + e);
            }
            finally
            {
                Util.Log(String.format("ONowPlayingPandoraActivity::onNotiClicked(%d) - end", iSelect));
            }
        }

        @Override
        public void onNotiCloseTimeOut()
        {
            // Timeout closing takes no action beyond the log.
            Util.Log("ONowPlayingPandoraActivity::onNotiCloseTimeOut()");
        }
    };

    /**
     * Beeps and closes the notification list page; it is used for unmatched choices and unknown
     * pages.
     */
    private void myClearNotiPage()
    {
        pMain.playBeep();
        pMain.pm.finishPage("snp_2.NotificationListActivity");
    }
}
