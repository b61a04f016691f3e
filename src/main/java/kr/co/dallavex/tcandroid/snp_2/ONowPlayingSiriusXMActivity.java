/*
 * Drives the SiriusXM now-playing screen on behalf of the NowPlayingSiriusXMActivity passed in as
 * its context, and keeps the shared pMain state pointed at that screen while it is alive.
 * Lifecycle callbacks register the hosting activity with the page manager, make it the top
 * activity and install this class's notification handler. onTouch turns button releases into
 * play-control commands, favorite adds, browser pages or a go-to-live request. Each network
 * request runs on the single thTCPCmd thread: a request is dropped if one is still running, a
 * waiting indicator is shown before the thread starts, and the thread's finally block hides it.
 * Notification clicks are routed by pMain.nNotiPage.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingSiriusXMActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_SIR;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingSiriusXMActivity extends ONowPlayingBaseActivity implements InterfaceOTKP {
	/**
	 * Set only in the constructor by casting the context, so passing any other Context type throws
	 * ClassCastException there.
	 */
	private NowPlayingSiriusXMActivity	ubActivity		= null;

	public ONowPlayingSiriusXMActivity( Context context ) {
		super(context);
		ubActivity = (NowPlayingSiriusXMActivity) context;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Util.Log( "ONowPlayingSiriusXMActivity::onCreate()" );
		// Paired with the removal in onDestroy, so the page manager tracks the hosting activity
		// exactly while it exists.
		pMain.pm.add(ubActivity);

		pMain.topActivity	= ubActivity;
		pMain.toposActivity	= this;
		// Notifications shown through pMain are answered by this screen's m_NotiHandler from here
		// on.
		pMain.NotiHandler = m_NotiHandler;
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log( "ONowPlayingSiriusXMActivity::onConfigurationChanged()" );
	}

	@Override
	public void onRestart() {
		super.onRestart();

		Util.Log( "ONowPlayingSiriusXMActivity::onRestart()" );
	}

	@Override
	public void onStart() {
		super.onStart();

		Util.Log( "ONowPlayingSiriusXMActivity::onStart()" );
	}

	@Override
	public void onResume() {
		super.onResume();
		Util.Log( "ONowPlayingSiriusXMActivity::onResume()" );

		pMain.bIsChildResumed	= true;
		// Repeats the onCreate assignments so that pMain points back at this screen each time it
		// returns to the foreground.
		pMain.topActivity		= ubActivity;
		pMain.toposActivity		= this;
		pMain.NotiHandler = m_NotiHandler;
		
		// Uses the same page value of 10 that onTouch stores in nBeforePage before it opens a
		// browser page.
		ubActivity.nPageDetail = 10;
	}

	@Override
	public void onPause() {
    	super.onPause();

    	Util.Log( "ONowPlayingSiriusXMActivity::onPause()" );

		pMain.bIsChildResumed	= false;

		// When the main screen has flagged the service to finish, pausing runs exit(), which also
		// finishes the hosting activity.
		if( pMain.m_pMain.m_bFinishSNP ) {
			Util.Log( "ONowPlayingSiriusXMActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!" ); 
			exit();
		}		
    }

	@Override
	public void onStop() {
		super.onStop();
		
		Util.Log( "ONowPlayingSiriusXMActivity::onStop()" );
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	Util.Log( "ONowPlayingSiriusXMActivity::onDestroy()" );

    	pMain.pm.remove(ubActivity);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();

    	Util.Log( "ONowPlayingSiriusXMActivity::onBackPressed()" );
    }
    
    public void exit() {
    	// The base exit runs first, and then the hosting activity is closed.
    	super.exit();

    	Util.Log( "ONowPlayingSiriusXMActivity::exit()" );
    	
    	ubActivity.finish();
    }
    
    public void  dispatchTouchEvent(MotionEvent ev) {
    	super.dispatchTouchEvent(ev);
    }

    public void onTouch(View v, MotionEvent event) {
    	int		id = v.getId();
		int		action	= event.getAction();

		// The base class sees every touch action, but the branches below act only on ACTION_UP, so
		// presses and moves do nothing here.
		super.onTouch(id, action);
		Util.Log( "ONowPlayingSiriusXMActivity::onTouch()" );

		if( action == MotionEvent.ACTION_UP ) {
			if( id == R.id.ibtn_skip_back ) {
				// Commands 0x05 and 0x09 take the long-wait path in SetPlayControl, with a 30000
				// ms wait and the transport progress bar.
				SetPlayControl( (byte)0x05 );
			}
			else if( id == R.id.ibtn_pause ) {
				SetPlayControl( (byte)0x07 );
			}
			else if( id == R.id.ibtn_play || id == R.id.img_status_paused || id == R.id.img_status_stop ) {
				SetPlayControl( (byte)0x06 );
			}
			else if( id == R.id.ibtn_stop ) {
				SetPlayControl( (byte)0x08 );
			}
			else if( id == R.id.ibtn_skip_ahead ) {
				SetPlayControl( (byte)0x09 );
			}
			else if( id == R.integer.img_btn_ctrl_add_to_fav ||
					 id == R.integer.img_btn_ctrl_add_to_fav_1 ||
					 id == R.integer.img_btn_ctrl_add_to_fav_2 ||
					 id == R.integer.img_btn_ctrl_add_to_fav_3 ||
					 id == R.integer.img_btn_ctrl_add_to_fav_4 ||
					 id == R.integer.img_btn_ctrl_add_to_fav_5 ) {
				AddToFavorites();
			}
			else if( id == R.integer.img_btn_ctrl_channel_info ) {
				pMain.playBeep();
				// Records this page as the one to return to; the SiriusXM favorites and status1
				// branches leave nBeforePage unchanged.
				pMain.nBeforePage = 10;
				pMain.ShowFavoritesBrowserPage( 502 );
			}
			else if( id == R.integer.img_btn_ctrl_show_info ) {
				pMain.playBeep();
				pMain.nBeforePage = 10;
				pMain.ShowFavoritesBrowserPage( 504 );
			}
			else if( id == R.integer.img_btn_ctrl_siriusxm_fav ||
					 id == R.integer.img_btn_ctrl_siriusxm_fav_1	) {
				pMain.playBeep();
				pMain.ShowFavoritesBrowserPage( 500 );
			}
			else if( id == R.id.ibtn_status1 ) {
				pMain.playBeep();
				pMain.ShowFavoritesBrowserPage( 10 );
			}
			else if( id == R.id.ibtn_status2 ) {
				// The tap is ignored unless the status info reports nLiveOff == 1.
				if( pMain.g_playInfo.statInfo.nLiveOff == 1 ) {
					goToLive();
				}
			}
		}		
    }

	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
    	return null;
	}

	/**
	 * A tap while a previous command thread is still running is dropped, not queued.
	 */
	private void SetPlayControl( final byte btCmdId ) {
		Util.Log( "ONowPlayingSiriusXMActivity::SetPlayControl() : " + btCmdId );

    	if( isThreadAlive() ) {
    		Util.Log( "this.isThreadAlive() == true then return!!" );
    		return;
    	}
		// Create thread
		thTCPCmd = new Thread( new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
	    			pMain.m_msSiriusXMComm.NowPlayingSetControl( btCmdId );
		    		
		    		// The call reports its outcome through the shared pMain.m_Ret, read after it
		    		// returns; the error code is compared byte by byte with Arrays.equals.
		    		if( pMain.m_Ret.bIsError ) {
		    			// The skip-limit error gets its own three-second notice, and every other
		    			// error goes to the generic TCP error page.
		    			if( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SKIP_EXCEEDED, pMain.m_Ret.Code) ) {
			    			Hashtable<String, Object> MSG_HASH = new Hashtable<String, Object>();
							MSG_HASH.put("nTimeOut", 3000);
							MSG_HASH.put("notiType", 1);
							MSG_HASH.put("title", "Rewind/Fast Forward Limit Exceeded");
							MSG_HASH.put("content", "Sorry you've reached the Rewind/Fast Forward limit for this channel.");
							MSG_HASH.put("btn1", "OK");
							pMain.ShowNotiPage(MSG_HASH);
		    			}
		    			else {
		    				pMain.ShowNotiTCPRevError();
		    			}
	    			}
				} catch( Exception e ) {
					Util.Log( "SetPlayControl() Error : " + e );
					pMain.ShowNotiPage( e.getMessage(), true );
				}
				finally {
					// Runs on success, error and exception alike, so the indicators shown below
					// are always cleared.
					ubActivity.HideWaiting();
					ubActivity.showTransportProgress( false );
				}
			}
		});

		// The indicators are shown before start(), so the thread's finally cannot hide them before
		// they appear. For example, 0x09 shows waiting for 30000L with progress, while 0x07 uses
		// the default ShowWaiting().
		pMain.playBeep();
		if( btCmdId == 0x05 || btCmdId == 0x09 ) { // rewind, fast forward
			ubActivity.ShowWaiting( 30000L );
			ubActivity.showTransportProgress( true );
		}
		else {
			ubActivity.ShowWaiting();
		}
		thTCPCmd.start();
	}
	
	/**
	 * Asks the service to return the current channel, identified by the authDatas channel id, to
	 * its live position, using the same one-thread guard.
	 */
	private void goToLive() {
		Util.Log( "ONowPlayingSiriusXMActivity::goToLive()" );

    	if( isThreadAlive() ) {
    		Util.Log( "this.isThreadAlive() == true then return!!" );
    		return;
    	}
		// Create thread
		thTCPCmd = new Thread( new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					SNP2_STATUS_INFO_SIR info	= (SNP2_STATUS_INFO_SIR)pMain.g_playInfo.statInfo.authDatas;
					// A missing status object becomes an exception, so the user sees its message
					// and the finally block still clears the waiting indicators.
					if( info == null ) {
						throw new Exception( "info == null" );
					}
	    			pMain.m_msSiriusXMComm.GoToLive( info.strChannelId );
		    		
		    		if( pMain.m_Ret.bIsError ) {
	    				pMain.ShowNotiTCPRevError();
	    			}
				} catch( Exception e ) {
					Util.Log( "SetPlayControl() Error : " + e );
					pMain.ShowNotiPage( e.getMessage(), true );
				}
				finally {
					ubActivity.HideWaiting();
					ubActivity.showTransportProgress( false );
				}
			}
		});

		pMain.playBeep();
		// Always uses the long wait and the progress bar, like rewind and fast forward.
		ubActivity.ShowWaiting( 30000L );
		ubActivity.showTransportProgress( true );
		thTCPCmd.start();
	}
	
	private void AddToFavorites() {
		Util.Log( "ONowPlayingSiriusXMActivity::AddToFavorites()" );

    	if( isThreadAlive() ) {
    		Util.Log( "this.isThreadAlive() == true then return!!" );
    		return;
    	}
		// Create thread
		thTCPCmd = new Thread( new Runnable() {
	    	@SuppressWarnings("unchecked")
		public void run() {

				try {
					SNP2_STATUS_INFO_SIR info	= (SNP2_STATUS_INFO_SIR)pMain.g_playInfo.statInfo.authDatas;
					pMain.m_msSiriusXMComm.AddToFavorites( info.strChannelId, pMain.g_playInfo.statInfo.strLocName );

					// On success, a confirmation notice with notiType 11 names the channel from
					// strLocName.
					if( !pMain.m_Ret.bIsError ) {
						Hashtable MSG_HASH	= new Hashtable();
						MSG_HASH.put("nTimeOut", 3000);
						MSG_HASH.put("notiType", 11);
						MSG_HASH.put("title", "Confirmation");
						MSG_HASH.put( "content", pMain.g_playInfo.statInfo.strLocName + "\nhas been added to your Favorites List." );
						pMain.ShowNotiPage( MSG_HASH );
					}
		    		else {
		    			// The "already a favorite" code shows a plain message with the flag set to
		    			// false; exceptions use true.
		    			if( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code) ) {
		    				String	strMsg = pMain.g_playInfo.statInfo.strLocName + "\n"
		    						+ "is already in your Favorites List.";

		    				pMain.ShowNotiPage( strMsg, false );
		    			}
		    			else {
		    				pMain.ShowNotiTCPRevError();
		    			}
					}
				} catch( Exception e ) {
					Util.Log( "AddToFavorites() Error : " + e );
					pMain.ShowNotiPage( e.getMessage(), true );
				}
				finally {
					// Only the waiting indicator is cleared, because this path never shows
					// transport progress.
					ubActivity.HideWaiting();
					Util.Log( "ONowPlayingSiriusXMActivity::AddToFavorites() - end" );
				}
			}
		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	/**
	 * Handed to pMain.NotiHandler in onCreate and onResume; the branch is chosen by
	 * pMain.nNotiPage, not by dataSet.
	 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler	=
		new ONotificationListActivity.OnNotiListener() {

			public void onNotiClicked( int dataSet ) {
				Util.Log( String.format("ONowPlayingSiriusXMActivity::onNotiClicked(%d)", dataSet) );
				
				try {
					switch( pMain.nNotiPage ) {
					case 503:
					case 111:
						// For pages 503 and 111, dataSet is passed on as the inactivity timeout
						// value.
						pMain.SetInactivityTimeout( dataSet );
						break;
						
					case 508: // Go To Service Top
						pMain.GotoServiceTop( 4 );
						// Reset after jumping to the service top, so a later click takes the
						// default branch unless a new page is set.
						pMain.nNotiPage	= 0;
						break;
						
					default:
						pMain.playBeep();
						// Any other page beeps and closes the notification list page.
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
					}
				}
				catch( Exception e ) {
					// Failures here are only logged, so the click is silently lost.
					Util.Log( "ONowPlayingSiriusXMActivity::onNotiClicked() error : " + e );
				}
				finally {
					Util.Log( String.format("ONowPlayingSiriusXMActivity::onNotiClicked(%d) - end", dataSet) );
				}
			}

			public void onNotiCloseTimeOut() {
				Util.Log( "ONowPlayingSiriusXMActivity::onNotiCloseTimeOut()" );
				
				return;
			}
		};

}
