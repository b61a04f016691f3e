package kr.co.dallavex.tcandroid.snp_2;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Hashtable;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
	private BrowserMenuOneTextActivity ubActivity = null;

	@Override
	public void onTouch(final int id, int action) {
		super.onTouch(id, action);
		Util.Log("OBrowserMenuOneTextActivity::onTouch() : " + CUtil.EventName(action));
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		if (id == R.id.ll_title_bar_now_play) {
			return;
		}
		if(bIsHold) {
			Util.Log("super.bIsHold == true then pass~~");
			return;
		}
		// Only one command thread runs at a time; a tap during a running command only re-arms the
		// button through setEventMenuBtn and is otherwise dropped.
		if(isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			setEventMenuBtn(id);
			return;
		}
		// The command runs off the UI thread; the finally block always hides the waiting
		// indicator, even when a branch throws.
		thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {
					if (id == R.id.ibtn_menu || id == R.id.ibtn_go_back) {
						GoBack();
					} else if (id == R.integer.img_btn_ctrl_add_to_playlist
							|| id == R.integer.img_btn_ctrl_add_to_playlist_1
							|| id == R.integer.img_btn_ctrl_add_to_playlist_2
							|| id == R.integer.img_btn_ctrl_add_to_playlist_3
							|| id == R.integer.img_btn_ctrl_add_to_playlist_4
							|| id == R.integer.img_btn_ctrl_add_to_playlist_5) {
						//album
						pMain.pList.nTopListItemNo = 3;
						pMain.pList.nSelectType = 0;
						pMain.pList.nCurrentItemIndex = 0;
						pMain.pList.strGetItemId = pMain.pList.strAlbumId;
						pMain.pList.btListType = 1;
						pMain.pList.nPageDetail = 212;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else if (id == R.integer.img_btn_ctrl_add_to_lib
							|| id == R.integer.img_btn_ctrl_add_to_lib_1
							|| id == R.integer.img_btn_ctrl_add_to_lib_2) {
						//album
						SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
						list.strGetItemId = pMain.pList.strAlbumId;
						list.btListType = 1;
						pMain.m_msRhapsodyComm.AddToLibrary(list);
						// The result of AddToLibrary is read from pMain.m_Ret, so this check must
						// directly follow the call.
						if (pMain.m_Ret.bIsError == false) {
							Hashtable<String, Object> params = new Hashtable<String, Object>();
							params.put("nTimeOut", 3000);
							params.put("notiType", 11);
							params.put("title", "Confirmation");
							params.put("content", "This Album has been added to your library.");
							pMain.ShowNotiPage(params);
						} else {
							pMain.ShowNotiTCPRevError();
						}
					} else if (id == R.integer.img_btn_ctrl_more_artist
							|| id == R.integer.img_btn_ctrl_more_artist_1
							|| id == R.integer.img_btn_ctrl_more_artist_2
							|| id == R.integer.img_btn_ctrl_more_artist_3
							|| id == R.integer.img_btn_ctrl_more_artist_4) {
						pMain.pList.nTopListItemNo = 0;
						pMain.pList.btListType = 0;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = "";
						pMain.pList.strLeftTitle = pMain.pList.strArtistName;
						pMain.pList.nCurrentItemIndex = 0;
						pMain.pList.nPageDetail = 204;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else if (id == R.integer.img_btn_ctrl_create_new_playlist) {
						pMain.ShowKeyboardPage(33, "Create name for new playlist:");
					} else if (id == R.integer.img_btn_ctrl_remove_playlist) {
						pMain.m_msRhapsodyComm.MyPlaylistRemovePlaylist(pMain.pList.strPlaylistId);
						if (pMain.m_Ret.bIsError == false) {
							pMain.ShowRhapsodyNotiPage(316);
						} else {
							pMain.ShowNotiTCPRevError();
						}
					} else if (id == R.id.ibtn_search || id == R.id.ibtn_search_p) {
						pMain.ShowKeyboardPage(34, String.format("Search %s:", pMain.pList.strLeftTitle));
					} else if (id == R.integer.img_btn_ctrl_remove_album) {
						RemoveFromAlbumLibraryRhapsody();
					} else if (id == R.integer.img_btn_ctrl_filter) {
						pMain.ShowFavoritesBrowserPage(503);
					} else if (id == R.integer.img_btn_ctrl_add_albums_to_lib) {
						Util.Log("add album to library");
						SetLibraryDeezer(true);
					} else if (id == R.integer.img_btn_ctrl_remove_albums_to_lib) {
						Util.Log("remove from library");
						SetLibraryDeezer(false);
					} else if (id == R.integer.img_btn_ctrl_add_to_playlist_7) {
						//album
						pMain.pList.nSelectType = 0;
						// The index stored is one past the first visible row, e.g. first visible
						// row 4 gives 5.
						pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem()+1;
						pMain.pList.btListType = 1;
						pMain.pList.strGetItemId = pMain.pList.strAlbumId;
						pMain.pList.strGetItemName = pMain.pList.strLeftTitle;
						pMain.pList.nPageDetail = 999;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					}
				} catch (Exception e) {
					Util.Log("OBrowserMenuOneTextActivity::onTouch() Error : " + e);
					// On failure the button is re-armed and the exception message is shown to the
					// user.
					setEventMenuBtn(id);
					pMain.ShowNotiPage(e.getMessage(), true);
				} finally {
					ubActivity.HideWaiting();
				}
			}
		});
		// Beep and waiting indicator are shown before the thread starts, so HideWaiting in finally
		// always follows ShowWaiting.
		pMain.playBeep();
		ubActivity.ShowWaiting(500);
		thTCPCmd.start();
	}

	// A press held for 1.8 s fires message 0 (long press); release or cancel removes it.
	public void onTouchLIstItem(View view, final int id, final ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::onTouchLIstItem() "+id);

		switch(id) {
			case MotionEvent.ACTION_DOWN:
				// The "Play All Now" row with nNo -1 never arms a long press and does not change
				// SelectedInfo.
				if(info.nNo == -1 && info.strValue.startsWith("Play All Now")) return;
				// The flag is cleared here so that a popup opened by this press's long press can
				// set it again.
				bIsOptionPopupOpen = false;

				Message m1 = new Message();
				m1.what = 0;
				m1.obj = info.strValue;

				// If not removed by release or cancel within 1800 ms, message 0 fires as a long
				// press carrying the row text.
				m_Handler.sendMessageDelayed(m1, 1800);
				pMain.SelectedInfo = info;

				break;
			case MotionEvent.ACTION_CANCEL:
				m_Handler.removeMessages(0);
				break;

			case MotionEvent.ACTION_UP:
				m_Handler.removeMessages(0);
				// A release after a long press has opened the option popup does not also count as
				// a tap.
				if(bIsOptionPopupOpen)return;

				// Unlike onTouch, a tap on a list row while a command runs is dropped without
				// re-arming anything.
				if(isThreadAlive()) {
					Util.Log("this.isThreadAlive() == true then return!!");
					return;
				}

				thTCPCmd = new Thread(new Runnable() {
					public void run() {

						try {
							// Routing follows the page detail of the shown activity; unlisted
							// pages do nothing, though beep and waiting still occur.
							switch (ubActivity.nPageDetail) {
								case 102:
									pMain.pList.nSelectType = 0;
									pMain.pList.nCurrentItemIndex = info.nNo;
									pMain.pList.strSearchKeyword = info.strItemId;
									pMain.pList.nPageDetail = 103;
									pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
									break;
								//My_Music List
								case 301:
								case 304:
								case 305:
								case 307:
								case 309:
								case 313:
								case 316:
									menuMyMusicClicked(info);
									break;
								//VTM
								case 403:
								case 404:
								case 406:
								case 407:
								case 408:
									menuvTunerClicked(info);
									break;

								//Rhap
								case 201:
								case 203:
								case 204:
								case 206:
								case 207:
								case 208:
								case 209:
								case 210:
								case 211:
								case 212:
								case 214:
								case 216:
									menuRhapsodyClicked(info);
									break;
								//deezer
								case 908:
								case 911:
								case 913:
								case 915:
								case 916:
								case 918:
								case 921:
								case 923:
								case 926:
									menuDeezerClicked(info);
									break;
								case 501:
								case 503:
								case 504:
								case 505:
								case 506:
									menuSiriusXMClicked(info);
									break;
								case 600:
										pMain.pList.nSelectType = 0;
										menuWindowsMedia(info);
										break;

								default:
									break;
							}
						} catch (Exception e) {
							Util.Log("onTouchLIstItem() Error : " + e);
						} finally {
							ubActivity.HideWaiting();
						}
					}
				});
				pMain.playBeep();
				ubActivity.ShowWaiting(500);
				thTCPCmd.start();
				break;
		}
	}

	/**
	 * Runs on the command thread; exceptions reach the catch in onTouch, which notifies the user.
	 */
	void GoBack() throws Exception {
		Util.Log("GoBack() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
		switch (ubActivity.nPageDetail) {
			//deezer
			case 908:
			case 911:
			case 913:
			case 915:
			case 916:
			case 918:
			case 921:
			case 923:
			case 926:
				{
					// nGoBackPage 4 means the list was opened from now playing; going back returns
					// there and sets it to 5.
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 900;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						// Only the Deezer and Rhapsody branches restore the previous top list item
						// number; 309 and the VTM pages keep the current one.
						pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			//Rhapsody
			case 201:
			case 203:
			case 204:
			case 206:
			case 207:
			case 208:
			case 209:
			case 210:
			case 211:
			case 212:
			case 214:
			case 216:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 200;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;
			case 600:
			{
				if (pMain.pList.nDepth == 1) {
					// Depth 1 here shows page 50 without clearing pList.
					pMain.ShowMenuBrowserPage(50);
				}
				else{
					pMain.pList.nSelectType = 1;
					setListWindowsMedia();
				}
			}
			break;

			case 102:
				{
					pMain.SetListFromBrowserlist();
					// Select type 3 is used only on the way back from page 102 to page 100.
					pMain.pList.nSelectType = 3;
					pMain.pList.nPageDetail = 100;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				}
				break;

			// These pages always return to page 300, whatever the depth.
			case 312:
			case 313:
			{
				pMain.SetListFromBrowserlist();
				pMain.pList.clear();
				pMain.pList.nPageDetail = 300;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
			}
			break;

			case 309:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 300;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			//VTM
			case 403:
			case 404:
			case 406:
			case 407:
			case 408:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 400;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			case 301:
			case 304:
			case 305:
			case 307:
			case 316:
			case 501:
			case 503:
			case 504:
			case 505:
			case 506:
			{
				pMain.pList.nSelectType = 1;
				pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
			}
			break;

			default:
				break;
		}
	}
}
