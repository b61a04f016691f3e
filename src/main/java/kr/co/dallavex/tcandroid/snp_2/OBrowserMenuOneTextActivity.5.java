package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Fills and handles the one-text browser list for Deezer, vTuner and My Music pages, working
 * through the shared list state in pMain.pList.
 */
public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
	/**
	 * Every method dereferences this, so it must be set before any of them runs.
	 */
	private BrowserMenuOneTextActivity ubActivity = null;
	private void setListDeezer() throws Exception {
		Util.Log("OBrowserMenuOneTextActivity::setListDeezer()");

		try {
			// When the configuration has changed, the list already built in ubActivity.arr is
			// reused and no request is sent; the UI task below clears the flag once the list has
			// been shown again.
			if (!ubActivity.isConfigurationChanged) {
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				Util.Log("*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
				Util.Log("*--- ubActivity.nPageDetail = " + ubActivity.nPageDetail);
				switch (ubActivity.nPageDetail) {
					case 908:
						// Rows are cleared before the request so the new result is not appended to
						// the previous page's rows. A page code not listed here sends no request
						// and rebuilds the list from whatever rows are already held.
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetListInfo(pMain.pList);
						break;
					case 911:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreTopListInfo(pMain.pList);
						break;
					case 913:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreGenresListInfo(pMain.pList);
						break;
					case 918:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartTopListInfo(pMain.pList);
						break;
					case 921:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartGenresTopListInfo(pMain.pList);
						break;
					case 923:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartByGenreListInfo(pMain.pList);
						break;
					case 915:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartMainListInfo(pMain.pList);

						break;
					case 916:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartGenresListInfo(pMain.pList);
						break;
					case 926:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetRadioStationGenresListInfo(pMain.pList);
						break;
				}

				// On a failed request the error notice is shown and the title still updated, then
				// the throw skips the list and UI update; the finally block still sets the option
				// bar.
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
					throw new Exception("0001");
				}

				for (int i = 0; i < pMain.pList.rows.size(); i++) {
					SNP2_ITEM row = pMain.pList.rows.get(i);
					// Insert a divider whenever the category changes
					if (ubActivity.nPageDetail == 908 && pMain.pList.btAlbumtype != 0) {
						// A divider goes in before the first row of each new category. Dividers
						// appear only on page 908 when btAlbumtype is non-zero.
						if (!strCategoryName.equals(row.strCDName)) {
							addDeezerTrackDivider(ubActivity.arr, row);
							strCategoryName = row.strCDName;
						}
					}

					ClassSNP2BrowserInfo browserInfo = new ClassSNP2BrowserInfo();
					browserInfo.nNo = row.nNo;
					browserInfo.strItemId = row.strItemId;
					browserInfo.strValue = row.strItemName;
					browserInfo.strSubItemId = row.strParentItemId;
					browserInfo.strSubValue = row.strParentItemName;
					browserInfo.btType = pMain.pList.btListType;
					browserInfo.btIsReadable = row.btIsReadable;

					// A chart number of -1 means the row is not ranked. For chart number 3 and
					// name "Song", the shown value becomes "3. Song" and strEtc1 keeps the bare
					// "Song".
					if (row.nChartNo > -1) {
						browserInfo.nCharNo = row.nChartNo;
						browserInfo.strValue = String.format("%d. %s", row.nChartNo, row.strItemName);
						browserInfo.strEtc1 = row.strItemName;
					}

					ubActivity.arr.add(browserInfo);
				}
			}

			// Runs on page 908 even when the list was reused after a configuration change.
			if (ubActivity.nPageDetail == 908) {
				startImageDownloadThread();
			}

			ubActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
					ubActivity.getData();
					ShowBrowserlist(pMain.pList);
					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::setListDeezer() Error : " + e);
			throw e;
		} finally {
			// Runs on success and on error, so the option bar always matches the current depth and
			// page.
			Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
			if (pMain.pList.nDepth == 1) {
				// At depth 1, pages 902, 903 and 906 get option bar 101 turned off; all other
				// pages get it on.
				if (ubActivity.nPageDetail == 902 || ubActivity.nPageDetail == 903 || ubActivity.nPageDetail == 906) {
					ubActivity.SetOptionBar(101, false);// 리스트 옵션바 클릭
				} else {
					ubActivity.SetOptionBar(101, true);// 리스트 옵션바 클릭
				}
			} else {
				if (ubActivity.nPageDetail == 908) {
					// Below depth 1, page 908 picks option bar 132 or 133 depending on whether the
					// item is already in My Library.
					if (pMain.pList.btIsExistInMyLibrary == 0) {
						ubActivity.SetOptionBar(132, false);
					} else {
						ubActivity.SetOptionBar(133, false);
					}
				} else {
					ubActivity.SetOptionBar(101, false);// 리스트 옵션바 클릭
				}
			}
			Util.Log("OBrowserMenuOneTextActivity::setListDeezer() - end");
		}
	}

	private void menuvTunerClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuvTunerClicked() " + ubActivity.nPageDetail);

		try {
			// The selected item is recorded before branching, so every page below requests the
			// list for this item.
			pMain.pList.nSelectType = 0; //Item selected.
			pMain.pList.strGetItemId = info.strItemId;
			pMain.pList.nCurrentItemIndex = info.nNo;

			switch (ubActivity.nPageDetail) {
				case 403: //"14.vTuner Main Menu"
					// An unmatched item number leaves the list type, title and next page as they
					// were.
					switch (info.nNo) {
						case 0: //Overall
							pMain.pList.btListType = 4; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Popular Stations OverAll";
							pMain.pList.nPageDetail = 402; //Station List Page
							break;
						case 1: //Countries
							pMain.pList.btListType = 5; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Countries Popular Stations";
							pMain.pList.nPageDetail = 407; //Country List Page
							break;
						case 2: //Genres
							pMain.pList.btListType = 6; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Genres Popular Stations";
							pMain.pList.nPageDetail = 407; //Genre List Page
							break;
						case 3: //Local
							pMain.pList.btListType = 7; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Local Popular Stations";
							pMain.pList.nPageDetail = 402; //Local List Page
							break;
					}
					break;
				case 404: //Best Of on Now
					switch (info.nNo) {
						case 0:
							pMain.pList.btListType = 8; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Location - Best of On Now";
							pMain.pList.nPageDetail = 407; //Best of On Now Category List Page
							break;
						case 1:
							pMain.pList.btListType = 9; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Genres - Best of On Now";
							pMain.pList.nPageDetail = 407; //Best of Now Country List Page
							break;
					}
					break;
				// Page 406 is handed to menuVTunerOther and returns here, so no list request is
				// sent.
				case 406:
				{
					menuVTunerOther(1);
				}
				return;
				case 407: //vTuner Country List(List of Countries)
				case 408: //vTuner Country List(call another List))
					pMain.pList.strSelectedItemUrl = info.strEtc1;
					pMain.pList.strSelectedItemBackupUrl = info.strEtc2;

					// Sub list type 0 gives a program list (15) when coming from page 408 and a
					// station list (14) otherwise.
					switch (pMain.pList.nSubListType) {
						case 0: //Show vTuner Category List
							if (ubActivity.nPageDetail == 408) {
								pMain.pList.btListType = 15; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
								pMain.pList.nPageDetail = 405; //Show Program List Page
							} else {
								pMain.pList.btListType = 14; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							}
							break;
						case 2: //Show vTuner Program List
							pMain.pList.btListType = 15; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							break;
					}

					pMain.pList.strLeftTitle = info.strValue;

					// The title suffix depends on the list type of the previous history entry
					byte btListType = pMain.pList.arrHistory.get(pMain.pList.arrHistory.size() - 1).btListType;

					// Types 8 and 9 append a suffix, type 11 adds a prefix, and any other type
					// keeps the plain item name.
					switch (btListType) {
						case 8:
						case 9:
							pMain.pList.strLeftTitle += " - Best on On Now";
							break;
						case 11:
							pMain.pList.strLeftTitle = "Browse " + pMain.pList.strLeftTitle;
							break;
					}

					break;
			}

			pMain.pList.rows.clear();
			SetSelectCondition(pMain.pList);
			pMain.m_msVTunerComm.GetListInfo(pMain.pList);

			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			// After the request, the sub list type picks the next page. Type 0 keeps 408 if it is
			// already set, and any other value keeps the page chosen before the request.
			switch (pMain.pList.nSubListType) {
				case 0:

					if (pMain.pList.nPageDetail != 408) {
						pMain.pList.nPageDetail = 407; //vTuner Country Category List
					}

					break;
				case 1:

					pMain.pList.nPageDetail = 402; //vTuner Station list
					break;
				case 2:

					pMain.pList.nPageDetail = 405; //vTuner Program List Page
					break;
				case 3:

					pMain.pList.nPageDetail = 406;
					break;
			}

			pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuvTunerClicked() error : " + e);
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	private void menuMyMusicClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuMyMusicClicked()");

		try {
			Util.Log("ubActivity.nPageDetail = " + ubActivity.nPageDetail);

			switch (ubActivity.nPageDetail) {
				case 301: // 트랙 전체 클릭

					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					// Item ids must be numeric; a parse failure is caught below and shown as a
					// notice with the exception message.
					pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 308;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 304: //장르 클릭
					pMain.pList.btListType = 0;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nGenreId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 307;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 305: //Composer 클릭
					pMain.pList.btListType = 2;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nComposerId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 303;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 307: // 트랙장르 클릭(서브)

					// An item number of -1 plays the selection instead of opening the artist's
					// track list.
					if (info.nNo == -1) {
						playMyMusic(info);
					} else {
						pMain.pList.btListType = 1;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;
						pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
						pMain.pList.nPageDetail = 308;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					}

					break;

				case 309:
				case 316:
					playMyMusic(info);
					break;

				case 313:
					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 315;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				default:
					break;
			}
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuMyMusicTopClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	private void playMyMusic(ClassSNP2BrowserInfo info) throws Exception {
		pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
		pMain.pList.nCurrentItemIndex = info.nNo;
		// A fresh item list carries only the id for the current page, so no filter from the
		// browsing state reaches the play request except where one is copied in.
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();

		switch (ubActivity.nPageDetail) {
			case 301: // 트랙 전체 클릭
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 304: //장르 클릭
				itemList.nGenreId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 305: //Composer 클릭
				itemList.nComposerId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 307: // 트랙장르 클릭(서브)
				// Combines the genre chosen on the earlier genre page with the artist selected
				// here.
				itemList.nGenreId = pMain.pList.nGenreId;
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 313:
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			default:
				// Unlisted pages play with the current browse list and all of its selection state.
				pMain.m_msMyMusicComm.PlayTrack(pMain.pList, "0", pMain.g_trackInfo);
				break;
		}

		// On failure the notice is shown and the now playing page is not opened.
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
			return;
		}
		// The notification list is closed before the now playing page is shown.
		pMain.pm.finishPage("snp_2.NotificationListActivity");
		pMain.ShowNowPlayingPage(true);
	}

	private void menuMyMusicOther(int type) {
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuMyMusicOther(%d)", type));

		try {
			// The action depends on which notice page is open (nNotiPage) and on the button type
			// pressed in it.
			switch (pMain.nNotiPage) {
				case 201:
					switch (type) {
						case 1:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;
							pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
							pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
							// Types 1 and 2 differ only in the add-to-playlist type (0 or 1). Both
							// open page 317 for the selected item.
							pMain.pList.btListType = 5;
							pMain.pList.btAddPlaylistType = 0;
							pMain.pList.nPageDetail = 317;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 2:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;
							pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
							pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
							pMain.pList.btListType = 5;
							pMain.pList.btAddPlaylistType = 1;
							pMain.pList.nPageDetail = 317;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						default:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
				case 203:
					switch (type) {
						case 1:
							playMyMusic(pMain.SelectedInfo);
							break;
						case 2:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
				case 204:
					switch (type) {
						case 1:
							playMyMusic(pMain.SelectedInfo);
							break;
						case 2:
							// Switches from notice 204 to notice 201 instead of closing it.
							pMain.ShowNotiPage(201);
							break;
						case 3:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
			}
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuMyMusicOther() error : " + e);
		} finally {
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuMyMusicOther(%d) - end", type));
		}
	}

}
