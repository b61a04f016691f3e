package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.ArrayList;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Builds image-plus-one-line browser lists for the My Music, Rhapsody and vTuner sources. Each
 * builder fills ubActivity.arr on the calling thread, then hands display to the UI thread.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
  	
	//User define variable area...
	private BrowserMenuImgOneTextActivity 	ubActivity = null;
	int							m_nStartPos = 0;

	/**
	 * Fetches the My Music list for the current page and adds fixed action rows such as Play All,
	 * Create or Delete All before the fetched rows.
	 */
	private void setListMyMusic() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListMyMusic()");
		
		try {
			// After a configuration change the fetch and rebuild are skipped and the existing arr
			// is shown again. The UI runnable clears the flag only after that redraw.
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				int  nPageDetail = 0;
				pMain.pList.rows.clear();
				SetSelectCondition(pMain.pList);	
				
				nPageDetail = ubActivity.nPageDetail;
				if(nPageDetail == 312 || nPageDetail == 314) {
					pMain.m_msMyMusicComm.GetSearchListInfo(pMain.pList);
				} else {
					pMain.m_msMyMusicComm.GetListInfo(pMain.pList);
				}
				
				// The transport error is shown to the user here. The exception only ends the build
				// and reaches the catch below, which logs it and rethrows it.
				if(pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				}

				SNP2_ITEM _item;
				nPageDetail = ubActivity.nPageDetail;
				
				// Play All is put first only when the first returned row has nNo 0 and the page is
				// one of these kinds. Its nNo of -1, like the -2 rows below, keeps it apart from
				// real row numbers.
				if(pMain.pList.rows.size() > 0 && pMain.pList.rows.get(0).nNo == 0 &&
						(nPageDetail == 303 || nPageDetail == 308 || nPageDetail == 315 ||
						nPageDetail == 311 || nPageDetail == 312)) {
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -1;
					info.strItemId = "-1";
					info.strValue = "Play All Now";
					info.nLocalPath = R.drawable.play_all_now;
					ubActivity.arr.add(info);
				}
				
				if(nPageDetail == 317) 	{
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -2;
					info.strItemId = "-2";
					info.strValue = "Create a New Playlist";
					info.nLocalPath = R.drawable.list_addcreate;
					ubActivity.arr.add(info);	
					
					pMain.pList.strLeftTitle = "Select a playlists to add items";
				}
				if(nPageDetail == 318) 	{
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -2;
					info.strItemId = "-2";
					info.strValue = "Delete All Tracks";
					info.strSubValue = "Deletes the entire Playlist";
					info.nLocalPath = R.drawable.snp2_mymusic_toplist_icon6;
					ubActivity.arr.add(info);	
				}

				for(int i = 0; i < pMain.pList.rows.size(); i++) {
					_item = pMain.pList.rows.get(i);
					
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = _item.nNo;
					info.strItemId = _item.strItemId;
					info.strValue = _item.strItemName;
					info.strSubValue = _item.strParentItemName;
					info.strSubItemId = _item.strParentItemId;
					info.btType = pMain.pList.btListType;
					info.btArtworkType = _item.btArtworkType;
					
					switch(nPageDetail){
					case 300:
						// The drawable name comes from the row index, so row 2 looks up
						// "snp2_mymusic_toplist_icon2". Android's getIdentifier returns 0 when no
						// drawable has that name.
						String s = "snp2_mymusic_toplist_icon" + (i);
						
					    int id = ubActivity.getResources().getIdentifier(
					    		s, "drawable", ubActivity.getPackageName());
					    
						info.nLocalPath = id;
						break;
					case 306:
					case 317:
						switch (_item.btArtworkType){
						case 0:
							info.nLocalPath = R.drawable.list_snp_2;
							break;
						case 1:
							info.nLocalPath = R.drawable.list_itunes;
							break;
						case 2:
							info.nLocalPath = R.drawable.list_pc;
							break;
						}
						break;
					}
					
					ubActivity.arr.add(info);	
					// For 317 only rows whose btArtworkType is 0 stay in the list. Any other row
					// is added and then taken out again.
					if(nPageDetail == 317)
					{
						
						if(info.btArtworkType != 0)
							ubActivity.arr.remove(info);
					}
				}
			}
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(pMain.pList.btAlphaIndexFlag == 1) {
						ubActivity.mbIsShowIndexBar = true;
						ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
					}else{
						ubActivity.mbIsShowIndexBar = false;
					}
					// Page 317 never shows the index bar, whatever btAlphaIndexFlag says.
					if(ubActivity.nPageDetail == 317){
						ubActivity.mbIsShowIndexBar = false;
					}
					
					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						
					
				    if(ubActivity.nPageDetail == 318) {
				    	ubActivity.setViewType(23);
						ubActivity.setBrowserListTitle("Deletes Track");
					} else if(ubActivity.nPageDetail == 319) {
						ubActivity.setViewType(24);
						ubActivity.setBrowserListTitle("Reorder Playlist");
						ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.ffcc00));
					} else	{
						ubActivity.setViewType(12);
						ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.white));
					}
					//Run Apdater...
					ubActivity.getData();
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity() Error : " + e);
			throw e;
		} finally {
			if(pMain.pList.nDepth == 1) {
				switch(ubActivity.nPageDetail) {
				case 312:
				case 314:			
					ubActivity.SetOptionBar(102, false);
					break;
				case 308:
					ubActivity.SetOptionBar(101, false);
					break;
				default:
					ubActivity.SetOptionBar(101, true);
				}
			} else {
				switch(ubActivity.nPageDetail) {
				case 317:
				case 318:
				case 319:
					ubActivity.SetOptionBar(102, false);
					break;
				case 311:
					Util.Log("*--- pMain.pList.btPlaylistType = " + pMain.pList.btPlaylistType);
					if(pMain.pList.btPlaylistType == 0)
						ubActivity.SetOptionBar(111, false);
					else
						ubActivity.SetOptionBar(120, false);
					break;
				default:
					ubActivity.SetOptionBar(101, false);
				}
			}
			Util.Log("OBrowserMenuImgOneTextActivity::setListMyMusic() - end");
		}
	}
	
	/**
	 * Picks the Rhapsody request from nTopListItemNo and the page, then adds album-type dividers
	 * between the returned rows.
	 */
	private void setListRhapsody() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody()");
		
		try {
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				
				switch(pMain.pList.nTopListItemNo) {
				case 4:
					pMain.pList.rows.clear();
					SetSelectCondition(pMain.pList);
					
					// If search keyword is empty, run normal get list
					if(pMain.pList.strSearchKeyword.length() == 0) {
						pMain.m_msRhapsodyComm.GetMyLibraryListInfo(pMain.pList);
					} else {
						pMain.m_msRhapsodyComm.GetSearchMyLibraryListInfo(pMain.pList);
					}
					break;
				case 1:
					switch(ubActivity.nPageDetail) {
					case 200:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetTopListInfo(pMain.pList);
						break;
					default:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetMusicGuideListInfo(pMain.pList);				
						break;
					}
					break;
				case 0:
					int  nPageDetail = 0;
					nPageDetail = ubActivity.nPageDetail;

					switch(nPageDetail) {
					case 200:	// Get top-level items from Rhapsody device
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetTopListInfo(pMain.pList);
						break;						
					case 202:	// Search by page: Get top-level from search results
						// With select type 0 nothing is fetched and rows are not cleared, so the
						// loop below uses whatever rows pList already holds.
						if(pMain.pList.nSelectType == 0) {
							ubActivity.setDevName("Napster");
						} else {
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
						}
						break;
					case 205:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetLibraryListInfo(pMain.pList);	// Album List
						break;
					}
					break;
					
				}
				
				if(pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				
				} else if(pMain.pList.rows.size() > 0) {
					
					if(pMain.pList.rows.get(0).nNo == 0) {
							if(ubActivity.nPageDetail == 215)
							{
								ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
								info.nNo = -1;
								info.strItemId = "-1";
								info.strValue = "Play All Now";
								info.nLocalPath = R.drawable.play_all_now;
								ubActivity.arr.add(info);
							}
					}

							// Starts at (byte)0xFF, which is -1, so the first row always gets a
							// divider check unless its own btDevideType is also 0xFF.
							byte _btDevideType = (byte)0xFF;
							SNP2_ITEM _item;

							for(int i = 0; i < pMain.pList.rows.size(); i++) {
								_item = pMain.pList.rows.get(i);

								if(_btDevideType != _item.btDevideType) {
									// Only a return of 1 records the type. On 0 the next row is
									// checked again, so each run of equal btDevideType values gets
									// at most one divider.
									if(addRhapsodyAlbumDivider(_item) == 1) {
										_btDevideType = _item.btDevideType;
									}
								}

								ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
								// nNo is the position this entry will take in ubActivity.arr,
								// counting the Play All row and any dividers already added. With
								// Play All at 0 and a divider at 1, the first row gets 2.
								info.nNo = ubActivity.arr.size();
								info.strItemId = _item.strItemId;
								info.strValue = _item.strItemName;
								info.strSubItemId = _item.strParentItemId;
								info.strSubValue = _item.strParentItemName;
								info.btType = pMain.pList.btListType;
								info.btArtworkType = _item.btArtworkType;
								info.strURL = _item.strURL;
								
								switch(ubActivity.nPageDetail) {
								case 200:
									// Same index-based lookup as in My Music. Row 0 uses
									// "snp2_napster_toplist_icon0".
									String s = "snp2_napster_toplist_icon" + i;
									
								    int id = ubActivity.getResources().getIdentifier(
								    		s, "drawable", ubActivity.getPackageName());
								    
									info.nLocalPath =id;
									break;
								case 213:
									s = "snp2_napster_mylibrary_top_icon" + i;
									
								    id = ubActivity.getResources().getIdentifier(
								    		s, "drawable", ubActivity.getPackageName());
								    
									info.nLocalPath =id;
									break;
								}

								// A chart number of -1 means unranked. Chart 3 for "Song" is shown
								// as "3. Song", and the bare name is kept in strEtc1.
								if(_item.nChartNo > -1) {
									info.nCharNo = _item.nChartNo;
									info.strValue = String.format("%d. %s", _item.nChartNo, _item.strItemName);
									info.strEtc1 = _item.strItemName;
								}

								Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

								ubActivity.arr.add(info);
							}
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(pMain.pList.btAlphaIndexFlag == 1) {
						ubActivity.mbIsShowIndexBar = true;
						ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
					}else{
						ubActivity.mbIsShowIndexBar = false;
					}
					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						
					//Run Apdater...
					ubActivity.getData();
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody() Error : " + e);
			throw e;
		} finally {
			Util.Log("this.pList.nDepth = " + pMain.pList.nDepth);
			
			if(pMain.pList.nDepth == 1) {
				if(ubActivity.nPageDetail != 202)		
					ubActivity.SetOptionBar(101, true);
				else
					ubActivity.SetOptionBar(101, false);
			} else {
				switch(ubActivity.nPageDetail) {
					case 217:
					case 218:
						if(pMain.pList.strSearchKeyword.length() == 0)			
							ubActivity.SetOptionBar(101, false);
						else
							ubActivity.SetOptionBar(102, false);
						break;			
					case 200:
						ubActivity.SetOptionBar(101, true);
						break;
					case 215:
							if(pMain.pList.strSearchKeyword.length() == 0)		
								ubActivity.SetOptionBar(115, false);
							else
								ubActivity.SetOptionBar(115, false);
							break;
					default:
							ubActivity.SetOptionBar(101, false);
				}
			}
			// The search button shows only on pages 215, 217 and 218, and only while no search
			// keyword is set.
			switch(ubActivity.nPageDetail) {
			case 215:
			case 217:
			case 218:
				if(pMain.pList.strSearchKeyword.length() == 0)			
					ubActivity.setSearchBtnVisible(true);
				else
					ubActivity.setSearchBtnVisible(false);
				break;
			default:
				ubActivity.setSearchBtnVisible(false);
			}
			
			Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody() - end");
		}	
	}

	/**
	 * Builds a vTuner station list. The sub text joins location, mime and shortened quality unless
	 * the page clears it.
	 */
	private void setListvTuner() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListvTuner() " + pMain.pList.nSelectType);
		
		try {
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				
				// Rows are fetched only for select types 1 and 3 or for page 400. Otherwise the
				// loop rebuilds arr from rows already held in pMain.pList.
				if(pMain.pList.nSelectType == 1 || pMain.pList.nSelectType == 3 
						|| ubActivity.nPageDetail == 400) {
					pMain.pList.rows.clear();
					SetSelectCondition(pMain.pList);
					
					int nPageDetail = ubActivity.nPageDetail;
					if(nPageDetail == 400) {
						// Page 400 needs its page number and list type 16 set on pList before
						// GetListInfo is called.
						pMain.pList.nPageDetail = nPageDetail;
						pMain.pList.btListType = 16;
					}
						
					pMain.m_msVTunerComm.GetListInfo(pMain.pList);
					
					if(pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						// Returning here still runs the finally block, but no UI runnable is
						// posted, so the list is not redrawn and isConfigurationChanged is not
						// cleared.
						return;
					}
				}
				
				byte _btDevideType = (byte)0xFF;
				SNP2_ITEM _item;
				
				for(int i = 0; i < pMain.pList.rows.size(); i++) {
					_item = pMain.pList.rows.get(i);
					
					if(_btDevideType != _item.btDevideType) {
						// Only the first row is ever offered to addVTunerDivider, so a vTuner list
						// gets at most one divider, and it sits at the top.
						if(i == 0) {	
							if(addVTunerDivider(_item) == 1) {
								_btDevideType = _item.btDevideType;
							}
						}
					}
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = _item.nNo;
					info.strItemId = _item.strStationId;
					info.strValue = _item.strStationName;
					// Location "Paris", mime "MP3" and quality "128Kbps" give "Paris - MP3 128K".
					// With an empty location the text starts at the mime.
					info.strSubValue = _item.strLocation.length() > 0 ? _item.strLocation + " - " : "";
					info.strSubValue += _item.strStreamMime + " ";
					info.strSubValue += _item.strStreamQuality.replace("Kbps", "K");
					info.strStationId = _item.strStationId;
					info.strTitleLocation = _item.strTitleLocation;
					info.strStationName = _item.strStationName;
					info.strStreamStation = _item.strStreamStation;
					info.strStreamLogo = _item.strURL;
					info.strStreamURL = _item.strStreamURL;
					info.strStreamMime = _item.strStreamMime;
					info.strStreamQuality = _item.strStreamQuality;
					info.strEtc1 = _item.strParentItemId;
					info.strEtc2 = _item.strParentItemName;
					info.btType = pMain.pList.btListType;
					info.btArtworkType = _item.btArtworkType;
					info.strURL = _item.strURL;
					info.strShowName = _item.strEtc1;
					
					int nPageDetail = ubActivity.nPageDetail;
					switch(nPageDetail) {
					case 400:
						String s = "snp2_vtuner_toplist_icon" + i;
						
					    int id = ubActivity.getResources().getIdentifier(
					    		s, "drawable", ubActivity.getPackageName());
					    
						info.nLocalPath = id;
						info.strSubValue = null;
						break;
					case 401:
						if(_item.strEtc1.length() > 0)
							info.strValue = _item.strEtc1;
						info.strSubValue = null;
						break;
					case 402:
						if(pMain.pList.nSubListType == 1) {
							info.isTrack = true;
						}
						break;
					case 405:
						info.strSubValue = null;
						break;
					}
					
					ubActivity.arr.add(info);
				}
			}

			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					//Run Apdater...
					ubActivity.getData();

					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						

					// show browser list...
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("setListvTuner() Error : " + e);
			e.printStackTrace();
			// Unlike the other two builders, this one wraps the exception in a new one instead of
			// rethrowing it unchanged.
			throw new Exception(e);
		} finally {
			if(pMain.pList.nDepth == 1) {
				if(ubActivity.nPageDetail != 401)			
					ubActivity.SetOptionBar(101, true);
				else
					ubActivity.SetOptionBar(101, false);
			} else {
				ubActivity.SetOptionBar(101, false);
			}
		}	
	}
	
	/**
	 * Adds the "Stations and Shows" header, only on page 401 and only for divider types 0 and 1.
	 */
	private int addVTunerDivider(SNP2_ITEM item) {
		String str = "";
		int nRet = 0;

		if(ubActivity.nPageDetail != 401)
			return nRet;

		switch(item.btDevideType) {
		case 0:
		case 1:
			str = "Stations and Shows";
			nRet = 1;
			break;
		}

		if(nRet == 1) {
			ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
			info.nNo = ubActivity.arr.size();
			// The divider id is the type in hex, so type 1 becomes "0x01".
			info.strItemId = String.format("0x%02X", item.btDevideType);
			info.strValue = str;
			info.isDevider = true;
			ubActivity.arr.add(info);

			Util.Log(String.format("addVTunerDivider %d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
		}
		return 1;
	}

	/**
	 * Adds a section header before Rhapsody album rows, only on page 205 and only for types 0 to
	 * 3. Any other type adds nothing and returns 0.
	 */
	private int addRhapsodyAlbumDivider(SNP2_ITEM item) {
		String str = "";
		int nRet = 0;

		if(ubActivity.nPageDetail != 205)
			return nRet;

		switch(item.btDevideType) {
		case 0:
			str = "Main Releases";
			nRet = 1;
			break;
		case 1:
			str = "Singles & EPs";
			nRet = 1;
			break;
		case 2:
			str = "Compilations";
			nRet = 1;
			break;
		case 3:
			str = "Other";
			nRet = 1;
			break;
		}

		if(nRet == 1) {
			ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
			info.nNo = ubActivity.arr.size();
			info.strItemId = String.format("0x%02X", item.btDevideType);
			info.strValue = str;
			info.isDevider = true;
			ubActivity.arr.add(info);
			Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
		}
		return nRet;
	}
}
