/*
 * Drives a now-playing screen by copying shared playback state held on pMain into the views of the
 * NowPlayingBaseActivity it wraps, and by routing menu taps to list pages. Track text comes from
 * g_trackInfo, play, repeat and shuffle indicators from g_statInfo, and clock and progress from
 * g_playInfo; the FromThread variants post these refreshes to the UI thread. A local playInfo
 * snapshot is passed to g_playInfo.Copy at create and pause, and onResume compares it with the
 * shared state to jump to a service top page, rebuild the now-playing page or refresh status,
 * track and artwork. Most branches key on nMusicServiceType, with values 1 to 7 handled per
 * service.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_DEZ;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_MYM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_RHA;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_VTU;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_TIME_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingBaseActivity extends OBaseActivity implements InterfaceOTKP {


	/**
	 * Set once in the constructor by casting the context; constructing with any other kind of
	 * context throws ClassCastException.
	 */
	public	NowPlayingBaseActivity						ubActivity			= null;
	/**
	 * Read only by SetPlayImage for status 2, where it picks between two paused indicator
	 * variants; every other known status sets it back to true.
	 */
	public	boolean											bIsShowPlayImg 		= false;
	/**
	 * Snapshot compared against pMain.g_playInfo and pMain.g_statInfo in onResume to detect
	 * changes made while this screen was away.
	 */
	SNP2_TIME_INFO 										playInfo = null;

	/**
	 * Zero until the first onResume runs to its end, so the service-type checks at the top of
	 * onResume are skipped on the first resume.
	 */
	long		lonResumeCnt = 0;

	public ONowPlayingBaseActivity(Context mContext) {
		super(mContext);

		ubActivity	= (NowPlayingBaseActivity)mContext;
	}

	public void onCreate() {
		super.onCreate();

		Util.Log("ONowPlayingBaseActivity::onCreate()");

		// The snapshot must exist before the Copy call and before onResume reads
		// playInfo.statInfo.
		playInfo = new SNP2_TIME_INFO();

		pMain.g_playInfo.Copy(playInfo);

		SetTrackInfo();
		SetTopTitle();
		SetStatusInfo();
		pMain.StartThread_GetArtWorkImg();

		SetTitleArtwork(null);

		pMain.nSearchCategory = 0;

	}

	public void onConfigurationChanged() {
		super.onConfigurationChanged();

		Util.Log("ONowPlayingBaseActivity::onConfigurationChanged()");

		SetTrackInfo();
		SetTopTitle();
		SetStatusInfo();

		// Reuses the image bytes already held in pMain.imgData instead of starting another artwork
		// fetch as onCreate does.
		SetArtwork(pMain.imgData);

		SetTitleArtwork(null);
	}

	public void onRestart() {
		super.onRestart();

		Util.Log("ONowPlayingBaseActivity::onRestart()");
	}

	public void onStart() {
		super.onStart();
		Util.Log("ONowPlayingBaseActivity::onStart()");
	}

	public void onResume() {
		super.onResume();

		Util.Log("ONowPlayingBaseActivity::onResume()");

		// Only on later resumes: if either shared source now reports service type 0 while the
		// snapshot held a real service, the screen goes to that service's top page and stops here.
		if(lonResumeCnt > 0) {

			if(pMain.g_playInfo.statInfo.nMusicServiceType == 0 && playInfo.statInfo.nMusicServiceType != 0) {
				pMain.GotoServiceTop(playInfo.statInfo.nMusicServiceType);

				return;
			}
			else if(pMain.g_statInfo.nMusicServiceType == 0 && playInfo.statInfo.nMusicServiceType != 0) {
				pMain.GotoServiceTop(playInfo.statInfo.nMusicServiceType);

				return;
			}
		}


		// A change of service or of now-playing mode needs a different page, so the now-playing
		// page is shown again and the rest of the refresh is skipped.
		if(pMain.g_playInfo.statInfo.nMusicServiceType != playInfo.statInfo.nMusicServiceType) {
			pMain.ShowNowPlayingPage(true);
			return;
		}

		if(pMain.g_playInfo.statInfo.NowPlayingModeType != playInfo.statInfo.NowPlayingModeType) {
			pMain.ShowNowPlayingPage(true);
			return;
		}

		// Arrays.equals compares element by element and treats two null arrays as equal; either
		// mismatch redraws the status indicators.
		if(!Arrays.equals(pMain.g_playInfo.statInfo.baStatusType, playInfo.statInfo.baStatusType)) {
			//static status 변경시 status change
			SetStatusInfo();
		}

		if(!Arrays.equals(pMain.g_statInfo.baStatusType, playInfo.statInfo.baStatusType)) {
			//static status 변경시 status change
			SetStatusInfo();
		}


		// Reached only when no early return fired above.
		pMain.nPageDetail = 10;

		initActivity();

		Util.Log(String.format("***--- playinfo.NowPlayingValidValue : before = %d, Now = %d", playInfo.statInfo.nNowPlayingValidValue, pMain.g_playInfo.statInfo.nNowPlayingValidValue));

		// A changed valid value means a different track, so artwork is fetched and track text and
		// title are redrawn; for service type 3 this is done even when the values match.
		if(playInfo.statInfo.nNowPlayingValidValue != pMain.g_playInfo.statInfo.nNowPlayingValidValue) {
			pMain.StartThread_GetArtWorkImg();

			SetTrackInfo();
			SetTopTitle();
		}
		else {
			Util.Log("nNowPlayingValidValue is not same!!");

			if(pMain.g_statInfo.nMusicServiceType == 3) {
				pMain.StartThread_GetArtWorkImg();

				SetTrackInfo();
				SetTopTitle();
			}

		}

		// Early returns above skip both lines, so the counter counts only resumes that ran
		// through.
		lonResumeCnt++;
		pMain.bIsLauncerEnd = true;
	}

	public void onPause() {
		super.onPause();

		Util.Log("ONowPlayingBaseActivity::onPause()");

		// Pairs the snapshot with the shared play info at pause so the next onResume has a
		// baseline to compare with.
		pMain.g_playInfo.Copy(playInfo);

		ubActivity.textScrollAllStop();
	}

	public void onStop() {
		super.onStop();
		Util.Log("ONowPlayingBaseActivity::onStop()");
	}

	public void onDestroy() {
		super.onDestroy();
		Util.Log("ONowPlayingBaseActivity::onDestroy()");
	}

	/**
	 * Hands the back key to pMain without calling a superclass handler.
	 */
	public void onBackPressed() {
		Util.Log("ONowPlayingBaseActivity::onBackPressed()");
		pMain.onBackPressed();
	}

	public void exit() {
		super.exit();

		Util.Log("ONowPlayingBaseActivity::exit()");
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onTouch(int nId, int nAction) {

		super.onTouch(nId, nAction);

		Util.Log("ONowPlayingBaseActivity::onTouch()");

		int		nItemPos    = nId;

		// Only finger-up events act; transport buttons and status images are matched first so they
		// fall into the empty branches and get no extra beep or navigation.
		if(nAction == MotionEvent.ACTION_UP) {

			if((nItemPos == R.id.ibtn_skip_back) || (nItemPos == R.id.ibtn_pause) || (nItemPos == R.id.ibtn_play) ||
					(nItemPos == R.id.ibtn_stop) || (nItemPos == R.id.ibtn_skip_ahead)) {
				// no additional action
			}
			else if(nItemPos == R.id.img_status_paused || nItemPos == R.id.img_status_play || nItemPos == R.id.img_status_stop) {
				// no additional action
			}

			else if(nItemPos == R.id.ibtn_options) {
				pMain.playBeep();
			}

			else  if((nItemPos == R.id.ibtn_menu) || (nItemPos == R.id.btn_snp2_now_playing_menu)) {
				try {
					// While the hold flag is set the menu tap is ignored entirely, with no beep
					// and no GetListPointer call.
					if(super.bIsHold == true) {
						Util.Log("super.bIsHold == true then pass~~");

						return;
					}

					pMain.playBeep();

					// Select type 0 when there is no list history, 3 otherwise; some branches
					// below overwrite it.
					if(pMain.pList.arrHistory.size() == 0) {
						pMain.pList.nSelectType		= 0;
					}
					else {
						pMain.pList.nSelectType		= 3;
					}

					// The page is chosen from the track's service type. For services 1, 3, 4, 5
					// and 7 the pattern is the same: if bIsEqualCategory is false or the history
					// has at most one entry, the list is cleared and the service's root page is
					// shown, otherwise the list's current page is shown again. Services 2 and 6
					// always open a fixed page.
					int	nPlayCategory = pMain.g_trackInfo.statInfo.nMusicServiceType;

					Util.Log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@--- nPlayCategory = " + nPlayCategory);

					switch(nPlayCategory)
					{
					case 1:

						if(pMain.bIsEqualCategory == false)
						{
							pMain.pList.clear();
							pMain.pList.nPageDetail						= 300;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else {

							if(pMain.pList.arrHistory.size() <= 1) {
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 300;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								// This break leaves the outer switch, so GetListPointer still runs
								// after the reset.
								break;
							}

							// Page 0 resets to the root page; page 317 steps back to the page
							// before it with select type 1; any other page is shown as it is.
							switch(pMain.pList.nPageDetail) {
							case 0:
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 300;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;

							case 317:
								if(pMain.pList.arrHistory.size() == 1) {
									pMain.pList.clear();
									pMain.pList.nPageDetail						= 300;
									pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								}
								else {
									//--- move select
									pMain.pList.nSelectType						= 1;

									pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
								}
								break;

							default:
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;
							}
						}

						break;

					case 2:

						pMain.ShowMenuBrowserPage(100);

						break;

					case 3:

						if(pMain.bIsEqualCategory == false)
						{
							pMain.pList.clear();
							pMain.pList.nPageDetail						= 200;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else {

							if(pMain.pList.arrHistory.size() <= 1) {
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 200;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;
							}

							Util.Log("*--- this.pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);

							// Page 212 is stepped back with GoBackPageNoSearch before the current
							// page is shown, so the menu opens on the page below it.
							if(pMain.pList.nPageDetail == 212) {
								pMain.pList.GoBackPageNoSearch();
							}

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}

						break;

					case 4:

						if(pMain.bIsEqualCategory == false)
						{
							pMain.pList.clear();
							pMain.pList.nPageDetail						= 500;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else {

							if(pMain.pList.arrHistory.size() <= 1) {
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 500;
								// Only this reset path sets list type 99; the path where
								// bIsEqualCategory is false leaves btListType as it was.
								pMain.pList.btListType						= 99;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;
							}

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}

						break;

					case 5:

						if(pMain.bIsEqualCategory == false)
						{
							pMain.pList.clear();
							pMain.pList.nPageDetail						= 400;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else {
							Util.Log("223 type " + pMain.pList.nSelectType + ", history " + pMain.pList.arrHistory.size());

							if(pMain.pList.arrHistory.size() <= 1) {
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 400;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;
							}

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}

						break;

					case 6:

						pMain.ShowMenuBrowserPage(600);

						break;

					case 7:

						Util.Log("this.pMain.pList.arrHistory.size() = " + pMain.pList.arrHistory.size());
						Util.Log("pMain.bIsEqualCategory = " + pMain.bIsEqualCategory);

						if(pMain.bIsEqualCategory == false)
						{
							pMain.pList.clear();
							pMain.pList.nPageDetail						= 900;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else {

							if(pMain.pList.arrHistory.size() <= 1) {
								pMain.pList.clear();
								pMain.pList.nPageDetail						= 900;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;
							}

							Util.Log("*--- this.pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);

							// Same step-back rule as page 212 for service 3, applied here to page
							// 999.
							if(pMain.pList.nPageDetail == 999) {
								pMain.pList.GoBackPageNoSearch();
							}

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						break;

					default:
						break;
					}

					//--- set index
					pMain.GetListPointer(nPlayCategory);
				} catch (Exception e) {
					e.printStackTrace();

					// Any exception thrown while navigating is logged and the tap is passed on to
					// setEventMenuBtn with the same id.
					setEventMenuBtn(nId);
				}
			}

		}

	}

	public void onClick(View v) {
		int id= v.getId();
		switch(id){

		case R.id.tv_song :
		case R.id.tv_artist :
		case R.id.tv_album :
			// Tapping song, artist or album text beeps only when bIsScroll reports true for that
			// view; nothing else happens.
			if(ubActivity.bIsScroll(v)) {
				pMain.playBeep();
			}

			break;
		}
	}

	public void SetStatusInfoFromThread() {
		// Posts the redraw to the UI thread so background threads can ask for a status refresh
		// without touching views directly; the two methods below do the same for track and time
		// info.
		ubActivity.runOnUiThread(new Runnable() {
			public void run() {
				SetStatusInfo();
			}
		});
	}

	public void SetTrackInfoFromThread() {
		ubActivity.runOnUiThread(new Runnable() {
			public void run() {
				SetTrackInfo();
			}
		});
	}

	public void SetTimeInfoFromThread() {
		ubActivity.runOnUiThread(new Runnable() {
			public void run() {
				SetTimeInfo();
			}
		});
	}

	/**
	 * Redraws track text from pMain.g_trackInfo. Song and artist are always set; album and the
	 * track counter depend on the service type. The counter shows the index plus one, so index 0
	 * of 12 becomes "track 1 of 12".
	 */
	public void SetTrackInfo() {

		ubActivity.setSongText(pMain.g_trackInfo.strTrackName);
		ubActivity.setArtistText(pMain.g_trackInfo.strArtistName);

		switch(pMain.g_trackInfo.statInfo.nMusicServiceType) {
		case 1 :
			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);
			ubActivity.setTrackNumber(String.format("track %d of %d", pMain.g_trackInfo.nNowTrackIndex+1, pMain.g_trackInfo.nTotalTrackCount));

			break;
		case 3 :

			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);

			if(pMain.g_trackInfo.statInfo.NowPlayingModeType == 0) {
				ubActivity.setTrackNumber(String.format("track %d of %d", pMain.g_trackInfo.nNowTrackIndex+1, pMain.g_trackInfo.nTotalTrackCount));
			}
			else {
				ubActivity.setTrackNumber("");
			}

			break;
		case 4 :

			ubActivity.setTrackNumber("");
			// For service 4 the album line shows the location name instead of an album.
			ubActivity.setAlbumText(pMain.g_trackInfo.statInfo.strLocName);
			break;

		case 5:
			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);

			if(pMain.g_trackInfo.statInfo.NowPlayingModeType == 0) {
				ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);
			}
			else if(pMain.g_trackInfo.statInfo.NowPlayingModeType == 1) {
				// In mode 1 the album line takes its location from g_statInfo rather than
				// g_trackInfo, and the rewind and forward buttons get state 2 when their off flag
				// is 1 and state 0 otherwise.
				ubActivity.setAlbumText(pMain.g_statInfo.strLocName);

				if(pMain.g_trackInfo.statInfo.nRewindOff == 1) {
					ubActivity.showRewind(2);
				}
				else {
					ubActivity.showRewind(0);
				}

				if(pMain.g_trackInfo.statInfo.nForwardOff == 1) {
					ubActivity.showForward(2);
				}
				else {
					ubActivity.showForward(0);
				}
			}

			ubActivity.setTrackNumber("");

			break;

		case 6 :
			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);
			ubActivity.setTrackNumber(String.format("track %d of %d", pMain.g_trackInfo.nNowTrackIndex+1, pMain.g_trackInfo.nTotalTrackCount));

			break;

		case 7 :

			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);

			if(pMain.g_trackInfo.statInfo.NowPlayingModeType == 0) {
				ubActivity.setTrackNumber(String.format("track %d of %d", pMain.g_trackInfo.nNowTrackIndex+1, pMain.g_trackInfo.nTotalTrackCount));
			}
			else {
				ubActivity.setTrackNumber("");
			}


			// Assumes authDatas holds the service-7 status type; any other type throws
			// ClassCastException out of this method.
			SNP2_STATUS_INFO_DEZ item = (SNP2_STATUS_INFO_DEZ)pMain.g_trackInfo.statInfo.authDatas;

			int type = item.NowPlayingPlayType;

			if(type == 1 || type == 2 || type == 3){
				ubActivity.setDeezerNowPlayingAddFavorites(true);
			}else{
				ubActivity.setDeezerNowPlayingAddFavorites(false);
			}

			// Long.parseLong throws NumberFormatException for a non-numeric id; a negative id
			// hides the artist-page action, and zero or above shows it.
			long trackid = Long.parseLong(item.strTrackId);

			if( 0 > trackid ){
				ubActivity.setDeezerNowPlayingArtistPage(false);
			} else{
				ubActivity.setDeezerNowPlayingArtistPage(true);
			}

			break;

		default :
			ubActivity.setAlbumText(pMain.g_trackInfo.strAlbumName);
			ubActivity.setTrackNumber("");

			break;
		}

		// Clock and progress are reset on every track redraw, before the next SetTimeInfo call
		// fills them in.
		SetInitTimeInfo();

		Util.Log("------------------------------------------------------------");
		Util.Log(String.format("*--- [%s] [%s] [%s]", pMain.g_trackInfo.strFileFormatType, pMain.g_trackInfo.strSoundField, pMain.g_trackInfo.strAudioQuality));
		Util.Log("------------------------------------------------------------");

		ubActivity.setInfo1(pMain.g_trackInfo.strFileFormatType);
		ubActivity.setInfo2(pMain.g_trackInfo.strSoundField);
		ubActivity.setInfo3(pMain.g_trackInfo.strAudioQuality);

		// An off flag of 1 gives the skip button state 2; any other value gives state 0.
		if(pMain.g_trackInfo.statInfo.nSkipMinusOff == 1) {
			ubActivity.showSkipMinus(2);
		}
		else {
			ubActivity.showSkipMinus(0);
		}

		if(pMain.g_trackInfo.statInfo.nSkipPlusOff == 1) {
			ubActivity.showSkipPlus(2);
		}
		else {
			ubActivity.showSkipPlus(0);
		}

		// Stopping before starting restarts scrolling so it picks up the text just set.
		ubActivity.textScrollAllStop();
		ubActivity.textScrollAllStart();
	}

	public void SetStatusInfo() {

		// Only service types 1 to 7 update the indicators; any other value leaves every status
		// view as it was.
		int	nPlayCategory = pMain.g_statInfo.nMusicServiceType;

		switch(nPlayCategory)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:

			SetPlayImage();
			SetOtherStatusImage();

			break;

		default:

			break;
		}
	}

	private void SetPlayImage() {

		Util.Log("ONowPlayingBaseActivity::SetPlayImage() this.bIsShowPlayImg : " + bIsShowPlayImg);
		Util.Log("ONowPlayingBaseActivity::SetPlayImage() *--- nPlayStatus : " + pMain.g_statInfo.nPlayStatus);

		// Maps the shared play status to view states: 0 gives 2, 1 gives 0, 3 gives 4 and 4 gives
		// 5. Status 2 gives state 1 with indicator 1 if the last call showed the play image,
		// otherwise indicator 3, so a second call in a row with status 2 shows 3. Values outside 0
		// to 4 change nothing.
		switch(pMain.g_statInfo.nPlayStatus)
		{
		case 0:

			ubActivity.setPlayStatus(2);
			ubActivity.statusPlay(2);

			this.bIsShowPlayImg = true;
			break;

		case 1:

			ubActivity.setPlayStatus(0);
			ubActivity.statusPlay(0);

			this.bIsShowPlayImg = true;
			break;

		case 2:

			ubActivity.setPlayStatus(1);
			if(this.bIsShowPlayImg)
			{
				ubActivity.statusPlay(1);
			}
			else
			{
				ubActivity.statusPlay(3);
			}
			this.bIsShowPlayImg = false;
			break;

		case 3:

			ubActivity.setPlayStatus(4);
			ubActivity.statusPlay(4);

			this.bIsShowPlayImg = true;
			break;

		case 4:

			ubActivity.setPlayStatus(5);
			ubActivity.statusPlay(5);

			this.bIsShowPlayImg = true;
			break;
		}

		Util.Log("ONowPlayingBaseActivity::SetPlayImage() this.bIsShowPlayImg : " + bIsShowPlayImg + "-end");
	}

	private void SetOtherStatusImage() {

		Util.Log("SetOtherStatusImage() : " + pMain.g_statInfo.nMusicServiceType);

		// Services 1, 3, 6 and 7 show repeat and shuffle; shuffle changes only for values 0 and 1,
		// so other values keep the last shown state. Service 2 shows thumbs, service 4 shows live
		// and skip states, and service 5 changes nothing.
		switch(pMain.g_statInfo.nMusicServiceType)
		{
		case 1:
		case 6:

			ubActivity.setRepeatStatus(pMain.g_statInfo.nRepeat);

			if(pMain.g_statInfo.nSuffle == 0)
			{
				ubActivity.setShuffleStatus(false);
			}
			else if(pMain.g_statInfo.nSuffle == 1)
			{
				ubActivity.setShuffleStatus(true);
			}
			break;
		case 3:

			ubActivity.setRepeatStatus(pMain.g_statInfo.nRepeat);

			if(pMain.g_statInfo.nSuffle == 0)
			{
				ubActivity.setShuffleStatus(false);
			}
			else if(pMain.g_statInfo.nSuffle == 1)
			{
				ubActivity.setShuffleStatus(true);
			}
			break;
		case 2:

			ubActivity.setThumbsStatus(pMain.g_statInfo.nThumbs);

			break;
		case 4:

			if(pMain.g_statInfo.nLiveOff == 0) {
				ubActivity.setGoToLiveStatus(false);
			}
			else {
				ubActivity.setGoToLiveStatus(true);
			}

			if(pMain.g_statInfo.nSkipMinusOff == 1) {
				ubActivity.showSkipMinus(2);
			}
			else {
				ubActivity.showSkipMinus(0);
			}

			if(pMain.g_statInfo.nSkipPlusOff == 1) {
				ubActivity.showSkipPlus(2);
			}
			else {
				ubActivity.showSkipPlus(0);
			}

			break;

		case 7:

			ubActivity.setRepeatStatus(pMain.g_statInfo.nRepeat);

			if(pMain.g_statInfo.nSuffle == 0)
			{
				ubActivity.setShuffleStatus(false);
			}
			else if(pMain.g_statInfo.nSuffle == 1)
			{
				ubActivity.setShuffleStatus(true);
			}

			break;
		case 5:

			break;
		}
	}

	/**
	 * Service 5 shows a "Listening Time:" label with a plain counter; the others show elapsed and
	 * remaining time. The progress bar starts at 0 in both cases.
	 */
	public void SetInitTimeInfo() {
		if(pMain.g_trackInfo.statInfo.nMusicServiceType != 5) {
			ubActivity.setCurrentTime("0:00");
			ubActivity.setRemainTime("-0:00");
		}
		else {
			ubActivity.setCurrentTime("Listening Time:");
			ubActivity.setRemainTime("0:00");
		}

		ubActivity.setProgressPlayTime(0);
	}

	/**
	 * Formats times from g_playInfo, which holds milliseconds, then chooses per service which
	 * strings reach the views, and finally sets progress from the elapsed share of the total.
	 */
	public void SetTimeInfo() {
		String curr_time = "";
		String remain_time = "";

		switch(pMain.g_playInfo.statInfo.nMusicServiceType)
		{
		case 4 : {
			// hours:minutes:seconds within one day
			int total = pMain.g_playInfo.nCurrentTime /1000;
			int d = total / 60/60/24;
			int h = (total - (d*60*60*24))/60/60;
			int m = (total - (d*60*60*24) - (h*60*60) )/60;
			int s = total % 60;

			curr_time	= String.format("%d:%02d:%02d", h, m, s);

			total = pMain.g_playInfo.nRemainingTime /1000;
			d = total / 60/60/24;
			h = (total - (d*60*60*24))/60/60;
			m = (total - (d*60*60*24) - (h*60*60) )/60;
			s = total % 60;

			remain_time	= String.format("-%d:%02d:%02d", h, m, s);
			break;
		}

		case 5 : {
			// Minutes are not wrapped into hours: 125,000 ms gives 2 minutes and 5 seconds, shown
			// as "2:05". Service 5 shows remaining time without the leading minus sign.
			curr_time	= String.format("%d:%02d", this.pMain.g_playInfo.nCurrentTime/(60*1000), (this.pMain.g_playInfo.nCurrentTime%(60*1000))/1000);
			remain_time	= String.format("%d:%02d", this.pMain.g_playInfo.nRemainingTime/(60*1000), (this.pMain.g_playInfo.nRemainingTime%(60*1000))/1000);
			break;
		}

		default : {
			curr_time	= String.format("%d:%02d", this.pMain.g_playInfo.nCurrentTime/(60*1000), (this.pMain.g_playInfo.nCurrentTime%(60*1000))/1000);
			remain_time	= String.format("-%d:%02d", this.pMain.g_playInfo.nRemainingTime/(60*1000), (this.pMain.g_playInfo.nRemainingTime%(60*1000))/1000);
			break;
		}

		}

		switch(pMain.g_playInfo.statInfo.nMusicServiceType) {
		case 4 :
			// When nLiveOff is 0 the computed times are replaced by fixed text and the live
			// marker.
			if(pMain.g_playInfo.statInfo.nLiveOff == 0) {
				ubActivity.setCurrentTime("5:00:00");
				ubActivity.setRemainTime("Live");
			}
			else {
				ubActivity.setCurrentTime(curr_time);
				ubActivity.setRemainTime(remain_time);
			}
			break;

		case 5 :
			// Mode 0 shows elapsed time as a listening counter with a full bar and returns before
			// the percentage step.
			if(pMain.g_playInfo.statInfo.NowPlayingModeType == 0) {
				ubActivity.setCurrentTime("Listening Time:");
				ubActivity.setRemainTime(curr_time);
				ubActivity.setProgressPlayTime(100);

				return;
			}
			else if(pMain.g_playInfo.statInfo.NowPlayingModeType == 1) {
				ubActivity.setCurrentTime(curr_time);
				ubActivity.setRemainTime(remain_time);
			}

			break;

		default:
			ubActivity.setCurrentTime(curr_time);
			ubActivity.setRemainTime(remain_time);
			break;
		}

		// A total of zero or less sets progress to 0, which also avoids dividing by zero. Example:
		// 30,000 ms elapsed and 90,000 ms remaining gives a total of 120,000 and 3,000,000 /
		// 120,000 = 25 percent.
		int total = this.pMain.g_playInfo.nCurrentTime + this.pMain.g_playInfo.nRemainingTime;
		if(total <= 0) {
			ubActivity.setProgressPlayTime(0);
		}
		else {
			int percent = (this.pMain.g_playInfo.nCurrentTime *100)/ total;
			ubActivity.setProgressPlayTime(percent);
		}
	}


	/**
	 * Builds the header from the service name for the track's service type, then appends a
	 * bullet-separated detail when one applies, for example "Name • Location playlist".
	 */
	public void SetTopTitle() {

		Util.Log("ONowPlayingBaseActivity::SetTopTitle()");

		String	strTitle = "";

		int	nPlayCategory = pMain.g_trackInfo.statInfo.nMusicServiceType;

		strTitle	= GetServiceName(nPlayCategory);

		SNP2_STATUS_INFO_MYM mym;

		switch(nPlayCategory)
		{
		case 1:

			mym	= (SNP2_STATUS_INFO_MYM) pMain.g_trackInfo.statInfo.authDatas;

			// A playlist id of 0 leaves just the service name.
			if(mym.nPlaylistId != 0) {
				strTitle	=  String.format("%s \u2022 %s", strTitle, mym.strPlaylistName);
			}

			break;
		case 3:

			SNP2_STATUS_INFO_RHA rha = (SNP2_STATUS_INFO_RHA) pMain.g_trackInfo.statInfo.authDatas;

			// Only play types 1 and 2 add a detail; other types leave just the service name.
			switch(rha.NowPlayingPlayType) {

			case 1:
				strTitle	=  String.format("%s \u2022 %s", strTitle, pMain.g_trackInfo.statInfo.strLocName);
				break;

			case 2:
				strTitle	=  String.format("%s \u2022 %s playlist", strTitle, pMain.g_trackInfo.statInfo.strLocName);
				break;
			}

			break;

		case 2:
		case 4:
		case 6:
			strTitle	=  String.format("%s \u2022 %s", strTitle, pMain.g_trackInfo.statInfo.strLocName);

			break;
		case 5:

			if(pMain.g_trackInfo.statInfo.NowPlayingModeType == 0) {
				SNP2_STATUS_INFO_VTU vtu = (SNP2_STATUS_INFO_VTU) pMain.g_trackInfo.statInfo.authDatas;
				strTitle	=  String.format("%s \u2022 %s", strTitle, vtu.strStationName);
			}

			break;

		case 7:

			// An empty location leaves just the service name and skips the cast below.
			if(pMain.g_trackInfo.statInfo.strLocName.length() == 0) {
				break;
			}

			SNP2_STATUS_INFO_DEZ dez = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas;

			switch(dez.NowPlayingPlayType) {

			case 2:

				strTitle	=  String.format("%s \u2022 %s playlist", strTitle, pMain.g_trackInfo.statInfo.strLocName);
				break;

			default:
				strTitle	=  String.format("%s \u2022 %s", strTitle, pMain.g_trackInfo.statInfo.strLocName);
				break;
			}

			break;

		default:

			break;
		}


		ubActivity.setDevName(strTitle);

	}


	public void SetArtwork(final byte[] imgData) {

		Util.Log("ONowPlayingBaseActivity::SetArtwork()");

		// The image is decoded only when data exists and the top activity is a now-playing screen;
		// otherwise the artwork is reset. Decoding runs on the calling thread and only the view
		// update is posted to the UI thread. decodeByteArray returns null for bytes it cannot
		// decode, and that null is what updateArtwork then receives.
		if(imgData != null && pMain.toposActivity instanceof ONowPlayingBaseActivity) {
	    	Util.Log(String.format("imgData.length = %d", imgData.length));


			final Bitmap btmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, CUtil.GetBitmapOption());

			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					ubActivity.updateArtwork(btmap);
				}
			});
		}
    	else {
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					ubActivity.initArtWork();
				}
			});
    	}

	}

	/**
	 * This screen supplies no list or item data through InterfaceOTKP; both methods return null.
	 */
	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}

	private void initActivity(){

		// Finishing the list page runs on a new thread, so onResume continues without waiting for
		// it.
		new Thread(
                new Runnable() {
                    public void run() {
                    	pMain.pm.finishPage("snp_2.SNP2WindowListActivity");

                    }
                }).start();
	}

}
