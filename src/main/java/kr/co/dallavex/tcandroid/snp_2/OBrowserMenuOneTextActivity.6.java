package kr.co.dallavex.tcandroid.snp_2;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {

	private BrowserMenuOneTextActivity ubActivity = null;

	/**
	 * Dispatches on the current page, and on the page's list type where one page serves several
	 * lists. Each navigating branch fills pMain.pList first, then stores the target page in
	 * nPageDetail and shows that same page.
	 */
	private void menuRhapsodyClicked(ClassSNP2BrowserInfo info) {
		// ubActivity must be set before this runs; this line reads it outside the try, so a null
		// here is not caught below.
		Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyClicked() : " + ubActivity.nPageDetail);

		try {
			switch (ubActivity.nPageDetail) {
			case 201:
				switch (pMain.pList.nTopListItemNo) {
				case 0:
					pMain.pList.btListType = 0;
					pMain.pList.nSelectType = 0;
					pMain.pList.strArtistId = info.strItemId;

					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 204;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

					break;
				case 1:
					Util.Log("*--- pMain.pList.btListType : " + pMain.pList.btListType);
					switch (pMain.pList.btListType) {
					case 2:
					case 13:
						// Resetting the top item to 0 sends later clicks on this page through the
						// first branch of the outer switch.
						pMain.pList.nTopListItemNo = 0;
						pMain.pList.btListType = 0;
						pMain.pList.nSelectType = 0;
						pMain.pList.strArtistId = info.strItemId;

						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 204;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

						break;
					case 98: {
						// Positions 0 to 4 map to list types 5 to 9, e.g. position 3 gives type 8.
						// Any other position keeps type 98, yet the page below still reloads.
						int nnM = info.nNo;
						switch (nnM) {
						case 0:
							pMain.pList.btListType = 5;

							break;
						case 1:
							pMain.pList.btListType = 6;

							break;
						case 2:
							pMain.pList.btListType = 7;

							break;
						case 3:
							pMain.pList.btListType = 8;

							break;
						case 4:
							pMain.pList.btListType = 9;

							break;
						default:
							break;
						}

						pMain.pList.nSelectType = 0;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;
						pMain.pList.nPageDetail = 201;

						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					}
					case 99:
						switch (info.nNo) {
						case 0:
							pMain.pList.btListType = 0;
							pMain.pList.nSelectType = 0;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;
							pMain.pList.nPageDetail = 202;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 1:
							pMain.pList.btListType = 1;
							pMain.pList.nSelectType = 0;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;
							pMain.pList.nPageDetail = 202;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 2:
							pMain.ShowRhapsodyNotiPage(306);
							break;
						case 3:
							pMain.pList.btListType = 98;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 201;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

							break;
						case 4:
							pMain.pList.btListType = 11;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 201;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						default:
							break;
						}
						break;
					// These are the types set by the 98 branch above, so all of them open the same
					// page.
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						pMain.pList.btListType = 10;
						pMain.pList.nSelectType = 0;
						pMain.pList.strPlaylistId = info.strItemId;

						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 207;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

						break;
					case 11:
						pMain.pList.btListType = 12;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 201;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					case 12:
						// Only items with sub items can be opened further
						if (info.nSubItemCnt > 0) {
							pMain.pList.btListType = 12;
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = info.strItemId;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;

							pMain.pList.nPageDetail = 201;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						} else {
							pMain.ShowRhapsodyNotiPage(307);
						}
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			case 203:
				playRhapsody(info);

				break;
			case 204:
				Util.Log("Clicked item no = " + info.nNo);
				switch (info.nNo) {
				// Position -1 starts playback directly instead of opening a sub page.
				case -1:
					playRhapsody(info);
					break;
				case 0:
					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 205;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 1:
					pMain.pList.btListType = 3;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 207;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 2:
					pMain.pList.btListType = 4;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 208;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 3:
					pMain.pList.btListType = 5;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 209;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				default:
					break;
				}
				break;
			case 206:
				playRhapsody(info);
				break;
			case 207:
			case 208:
				playRhapsody(info);
				break;
			case 209:
				pMain.pList.btListType = 0;
				pMain.pList.nSelectType = 0;
				pMain.pList.strArtistId = info.strItemId;

				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;

				pMain.pList.nPageDetail = 204;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

				break;
			case 210:
				switch (pMain.pList.btListType) {
				case 0:
				case 1:
				case 3:
					playRhapsody(info);
					break;
				case 2:
					pMain.pList.btListType = 3;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 210;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 99:
					// Positions 0 to 2 are copied as the list type; any other position keeps 99
					// and the page still reloads with this item.
					switch (info.nNo) {
					case 0:
						pMain.pList.btListType = 0;
						break;
					case 1:
						pMain.pList.btListType = 1;
						break;
					case 2:
						pMain.pList.btListType = 2;
						break;
					default:
						break;
					}

					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 210;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				default:
					break;
				}
				break;
			case 211:
				switch (pMain.pList.btListType) {
				case 0:
					// A separate list object is fetched first so pMain.pList keeps its current
					// state if the call fails or the playlist turns out empty; pMain.pList is only
					// rewritten once tracks are known to exist.
					SNP2_ITEM_LIST pListM = new SNP2_ITEM_LIST();

					pListM.btListType = 1;
					pListM.nSelectType = 0;
					pListM.strPlaylistId = info.strItemId;

					pListM.strGetItemId = info.strItemId;
					pListM.strLeftTitle = info.strValue;
					pListM.nCurrentItemIndex = info.nNo;

					pListM.rows.clear();

					pMain.m_msRhapsodyComm.GetMyPlaylistsListInfo(pListM);

					// The fetch reports failure through pMain.m_Ret rather than by throwing, so
					// the flag must be checked right after the call.
					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						return;
					} else {
						// An empty playlist shows a notice and leaves the current page in place
						// instead of opening an empty list.
						if (pListM.nListTotalCount == 0) {
							Hashtable<String, Object> htData = new Hashtable<String, Object>();
							htData.put("nTimeOut", 3000);
							htData.put("notiType", 11);
							htData.put("title", "Playlist Empty");
							htData.put("content", "There are no tracks saved to this playlist.\nPlease add tracks.");
							pMain.ShowNotiPage(htData);
						} else {
							pMain.pList.btListType = 1;
							pMain.pList.nSelectType = 0;
							pMain.pList.strPlaylistId = info.strItemId;

							pMain.pList.strGetItemId = info.strItemId;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;

							pMain.pList.nPageDetail = 211;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
					}
					break;
				case 1:
					playRhapsody(info);
					break;
				default:
					break;
				}
				break;
			case 212:
				// Position -2 opens the keyboard for a new playlist name instead of adding to an
				// existing one.
				if (info.nNo == -2) { // +Create New Playlist.
					pMain.ShowKeyboardPage(35, "Create name for new playlist:");
				} else {
					// Only the item id is replaced; the rest of pMain.pList, as set by earlier
					// navigation, is sent with the add request.
					pMain.pList.strGetItemId = info.strItemId;

					pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte) 1);

					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						return;
					} else {
						pMain.ShowRhapsodyNotiPage(318, "Added to Playlist.");
					}
				}
				break;
			case 214:
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.btListType = 1;

				pMain.pList.nPageDetail = 215;

				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			case 216:
				playRhapsody(info);

				break;
			default:

				break;
			}
		} catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyClicked() error : " + ex);
			pMain.ShowNotiPage(ex.getMessage(), true);
		}
	}

}
