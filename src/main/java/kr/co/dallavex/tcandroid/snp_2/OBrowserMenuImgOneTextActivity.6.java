package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {

	private BrowserMenuImgOneTextActivity ubActivity = null;

	int m_nStartPos = 0;

	private void setListSiriusXM() throws Exception
	{
		Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM()");
		try
		{
			// When isConfigurationChanged is set, nothing is fetched and arr is not rebuilt, so
			// the existing rows are redrawn. The UI runnable clears the flag only after it has
			// redrawn them.
			if(!ubActivity.isConfigurationChanged)
			{
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				pMain.pList.rows.clear();
				SetSelectCondition(pMain.pList);
				
				pMain.m_msSiriusXMComm.GetListInfo(pMain.pList);

				if(pMain.m_Ret.bIsError){
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				}

				for(int i=0; i<pMain.pList.rows.size(); i++)
				{
					SNP2_ITEM user = (SNP2_ITEM)pMain.pList.rows.get(i);

					//-- 카테고리가 바뀔 때 구분선 추가
					if(ubActivity.nPageDetail == 502 && !strCategoryName.equals(user.strCategoryName))
					{
						AddAllChannelsDivider(ubActivity.arr, user);
						strCategoryName = user.strCategoryName;
					}

					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = user.nNo;
					_item.strItemId = user.strItemId;
					_item.strValue = user.strItemName;
					_item.strSubValue = user.strParentItemName;
					_item.strSubItemId = user.strParentItemId;
					_item.btType = pMain.pList.btListType;
					_item.btArtworkType = user.btArtworkType;
					_item.strURL = user.strURL;

					if(ubActivity.nPageDetail == 500)
					{
						// The icon name comes from the row index, so row 0 looks up
						// snp2_siriusxm_toplist_icon0. getIdentifier returns 0 when no such
						// drawable exists.
						_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_siriusxm_toplist_icon" + i, "drawable", ubActivity.getPackageName());
					}

					ubActivity.arr.add(_item);
					Util.Log(String.format("%d, [%s], [%s]", _item.nNo, _item.strItemId, _item.strValue));
				}
			}
			
			// View calls must run on the UI thread. If this method runs on another thread, the
			// runnable can run after the finally block below has already set the option bar.
			ubActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

					ubActivity.getData();
				
					m_nStartPos = ShowBrowserlist(pMain.pList);

					if(!ubActivity.isConfigurationChanged)
					{
						// For an nSelectType 0 request with nListGetCount of 1000 or more, the
						// view jumps to the first divider whose text equals strGetItemName. That
						// index replaces the start position that ShowBrowserlist returned.
						if(pMain.pList.nSelectType == 0 && pMain.pList.nListGetCount >= 1000)
						{
							for(int i=0; i<ubActivity.arr.size(); i++)
							{
								ClassSNP2BrowserInfo _item = (ClassSNP2BrowserInfo)ubActivity.arr.get(i);
								if(_item.isDevider)
								{
									if(_item.strValue.equals(pMain.pList.strGetItemName))
									{
										ubActivity.setFirstViewItem(i);
										m_nStartPos = i;
										break;
									}
								}
							}
						}
					}
					
					startImageDownloadThread();
					
					ubActivity.isConfigurationChanged = false;
				}
			});

		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM() Error : " + e);
			// The exception is rethrown unchanged after logging, and the finally block still runs.
			throw e;
		}
		finally
		{
			// This runs even after a failed request. At depth 1 bar 101 is enabled; at any other
			// depth it is disabled, and page 503 uses bar 117 instead.
			if(pMain.pList.nDepth != 1)
			{
				if(ubActivity.nPageDetail == 503) {
					ubActivity.SetOptionBar(117, false);
				} else {
					ubActivity.SetOptionBar(101, false);
				}
			}
			else
			{
				ubActivity.SetOptionBar(101, true);
			}

			Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM() - end");
		}
	}

	private void setListDeezer() throws Exception
	{
		Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer()");
		try
		{
			if(!ubActivity.isConfigurationChanged)
			{
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				// request the list that belongs to the current page
				switch(ubActivity.nPageDetail)
				{
					case 900:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetTopListInfo(pMain.pList);
					break;

					case 901:
					case 902:
					case 903:
					case 904:
						// With nSelectType 0 these pages send no request and keep the current
						// rows, which are then rebuilt into arr below. Pages 907 and 909 do the
						// same.
						if(pMain.pList.nSelectType == 0)
						{
							ubActivity.setDevName("Deezer");
						}
						else
						{	
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msDeezerComm.GetSearchListInfo(pMain.pList);
						}
					break;

					case 906:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetArtistsListInfo(pMain.pList);
						break;

					case 907:
					case 909:
						if(pMain.pList.nSelectType != 0)
						{
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msDeezerComm.GetListInfo(pMain.pList);
						}
						break;

					case 910:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetHearThisListInfo(pMain.pList);
					break;

					case 912:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreDeezerPicksListInfo(pMain.pList);
					break;

					case 914:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreAlbumsOfGenreListInfo(pMain.pList);
					break;

					case 917:
					case 919:
					case 920:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartTopListInfo(pMain.pList);
					break;

					case 922:
					case 924:
					case 925:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartByGenreListInfo(pMain.pList);
					break;

					case 927:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetRadioStationListByGenreInfo(pMain.pList);
					break;

					case 930:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						// This flag is cleared only for page 930 and set only for page 946. The
						// other library pages keep its value, and the option-bar choices below
						// read it.
						pMain.pList.bIsAnotherUser = false;
						break;

					case 931:
					case 932:
					case 933:
					case 934:
					case 937:
					case 938:
					case 939:
					case 940:
					case 941:
					case 942:
					case 943:
					case 944:
					case 945:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						break;

					case 905:
					case 936:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetTracksOfPlaylistListInfo(pMain.pList);

						break;

					case 946:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						pMain.pList.bIsAnotherUser = true;
						break;
						
					case 999:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetAddToPlaylistListInfo(pMain.pList);
					}

				if(pMain.m_Ret.bIsError)
				{
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				}

				// The "Create a New Playlist" entry (nNo -2) goes first, so every fetched row sits
				// one position later in arr than in rows.
				if(ubActivity.nPageDetail == 999)
				{
					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = -2;
					_item.strItemId = "-2";
					_item.strValue = "Create a New Playlist";
					_item.nLocalPath = R.drawable.list_addcreate;
					ubActivity.arr.add(_item);					
					pMain.pList.strLeftTitle = "Select a playlists to add items";
				}
				
				// The value -1 makes the first row check for a divider. The last type is updated
				// only when addDeezerAlbumDivider returns 1, so a refused divider is tried again
				// on the next row of that type.
				byte nLastDevideType = -1; 
				for(int i = 0; i < pMain.pList.rows.size(); i++)
				{
					SNP2_ITEM lib = (SNP2_ITEM) pMain.pList.rows.get(i);

					if(nLastDevideType != lib.btDevideType)
					{
						if(addDeezerAlbumDivider(lib) == 1)
							nLastDevideType = lib.btDevideType;
					}

					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = lib.nNo;
					_item.strItemId = lib.strItemId;
					_item.strValue = lib.strItemName;
					_item.strSubItemId = lib.strParentItemId;
					_item.strSubValue = lib.strParentItemName;
					_item.btType = pMain.pList.btListType;
					_item.btArtworkType = lib.btArtworkType;
					_item.strURL = lib.strURL;
					_item.isDevider = lib.isDevider;
					_item.btIsReadable = lib.btIsReadable;

					switch(ubActivity.nPageDetail)
					{
						case 900:
							// Icon names use the index in rows, not in arr, so dividers and the
							// added entry do not shift them.
							_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_toplist_icon" + i, "drawable", ubActivity.getPackageName());
						break;
						case 906:
							// Only the first three rows (0 to 2) get a fixed icon.
							if(i < 3) _item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_artistslist_icon" + i, "drawable", ubActivity.getPackageName());
							break;

						case 930:
							// Names are 1-based here: row 0 uses
							// snp2_deezer_my_library_toplist_icon1.
							_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_my_library_toplist_icon" + (i+1), "drawable", ubActivity.getPackageName());
							break;
						case 946:
							// Row 0 uses snp2_deezer_toplist_icon1, and later rows use
							// my_library_toplist_icon{i}, so row 1 also gets icon1.
							if(i == 0)
								_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_toplist_icon1", "drawable", ubActivity.getPackageName());
							else
								_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_my_library_toplist_icon" + i, "drawable", ubActivity.getPackageName());
						break;

						case 910:
							// On this page each row takes its own item type instead of the list
							// type.
							_item.btType = lib.btItemType;
							break;

						default:
							// A row with no URL gets the stock art, because no image can be
							// downloaded for it.
							if(lib.strURL.equals(""))
								_item.nLocalPath = R.drawable.snp2_art_mymusic_sm;
							break;
					}
					
					//Chart rank prefix
					if(lib.nChartNo > -1)
					{
						_item.nCharNo = lib.nChartNo;
						_item.strValue = String.format("%d. %s", lib.nChartNo, lib.strItemName);
						_item.strEtc1 = lib.strItemName;
					}

					Util.Log(String.format("%d, [%s], [%s]", _item.nNo, _item.strItemId, _item.strValue));
					
					ubActivity.arr.add(_item);
				}
			}
					
			switch(ubActivity.nPageDetail)	
			{
				case 905:
					// This block also runs on a configuration change. The contains check stops the
					// creator line being appended a second time, e.g. "Mix" becomes "Mix\nCreated
					// by\nName" only once.
					if(!pMain.pList.strLeftTitle.contains("Created by"))
						pMain.pList.strLeftTitle = String.format("%s\nCreated by\n%s", pMain.pList.strLeftTitle, pMain.pList.strCreatorName);

					startLeftImageDownloadThread();
					break;
				case 906:
					// Example: 1234567 fans shows as "1,234,567 fans", with the grouping separator
					// of the default locale.
					DecimalFormat df = new DecimalFormat("##,###");

					ubActivity.setArtistFans(String.format("%s fans", df.format(pMain.pList.nNumberOfFans)));
					
					startLeftImageDownloadThread();
				break;
				case 936:
					startLeftImageDownloadThread();
					break;
			}


			ubActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					switch(ubActivity.nPageDetail)
					{
						case 936:
							ubActivity.setViewType(23);
							// These prefixes are guarded the same way, so redrawing does not stack
							// them.
							if(!pMain.pList.strLeftTitle.contains("Delete Tracks in"))
								pMain.pList.strLeftTitle = "Delete Tracks in\n" + pMain.pList.strPlaylistName;
							break;
						case 934:
						case 938:
							ubActivity.setViewType(23);
							if(!pMain.pList.strLeftTitle.contains("Delete"))
								pMain.pList.strLeftTitle = "Delete\n" + pMain.pList.strLeftTitle;
							break;
						case 932:
						case 940:
						case 942:
							ubActivity.setViewType(23);
							break;
						case 999:
							ubActivity.setViewType(12);

							// This replaces the title set at 282, because that title's wording
							// does not contain this text.
							if(!pMain.pList.strLeftTitle.contains("Select a playlist to add items"))
								pMain.pList.strLeftTitle = "Select a playlist to add items";
							break;
						default:
							ubActivity.setViewType(12);

							// The title colour is set to white only for pages in this default
							// branch.
							ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.white));

							break;						
					}
				
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

					ubActivity.getData();

					m_nStartPos = ShowBrowserlist(pMain.pList);

					startImageDownloadThread();
					
					ubActivity.isConfigurationChanged = false;
				}

			});
		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer() Error : " + e);
			throw e;
		}
		finally
		{
			Util.Log("this.pList.nDepth = " + pMain.pList.nDepth);

			// At depth 1 the bar is 101, enabled on every page except the search pages 901 to 904.
			if(pMain.pList.nDepth == 1)
			{
				switch(ubActivity.nPageDetail)
				{
					case 901:
					case 902:
					case 903:
					case 904:
						ubActivity.SetOptionBar(101, false);
						break;

					default:
						ubActivity.SetOptionBar(101, true);
					break;
				}
			}
			else
			{
				switch(ubActivity.nPageDetail)	
				{
					case 906:
					{
						if(pMain.pList.btIsExistInMyLibrary == 0)
						{
							ubActivity.SetOptionBar(130, false);
						}
						else
						{
							ubActivity.SetOptionBar(131, false);
						}
					}
					break;
					case 905:
					{
						if(pMain.pList.btListType == 0)
						{
							ubActivity.SetOptionBar(136, false);
						}
						else
						{
							ubActivity.SetOptionBar(143, false);
						}
					}
					break;

					case 931:
					{
						// An empty keyword means the list is being browsed. The bar then depends
						// on whether the library belongs to another user, while a search result
						// always gets bar 102.
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(141, false);

							}
							else
								ubActivity.SetOptionBar(134, false);
						
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}
					case 933:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(142, false);

							}
							else
								ubActivity.SetOptionBar(135, false);
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}

					case 937:
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(144, false);
							}
							else
								ubActivity.SetOptionBar(138, false);
						}else
							ubActivity.SetOptionBar(102, false);
					break;
					case 939:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser)
								ubActivity.SetOptionBar(145, false);
							else
								ubActivity.SetOptionBar(139, false);
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}
					case 941:
					{                                    
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser)
								ubActivity.SetOptionBar(146, false);
							else
								ubActivity.SetOptionBar(140, false);
						}
						else
							ubActivity.SetOptionBar(102, false);  
						break;
					}                      
					case 943:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
							ubActivity.SetOptionBar(101, false);
						else
							ubActivity.SetOptionBar(102, false);
						break;
					}
					case 932:
					case 934:
					case 936:
					case 938:
					case 940:
					case 942:
					case 999:
						ubActivity.SetOptionBar(102, false);
						break;
					default:
						ubActivity.SetOptionBar(101, false);
					break;
				}
			}

			// The search button shows only on these library pages, and only while no keyword is
			// set.
			if(ubActivity.nPageDetail == 931
					|| ubActivity.nPageDetail == 933
					|| ubActivity.nPageDetail == 937
					|| ubActivity.nPageDetail == 939
					|| ubActivity.nPageDetail == 941
					|| ubActivity.nPageDetail == 943)
			{
				if(pMain.pList.strSearchKeyword.length() == 0)
					ubActivity.setSearchBtnVisible(true);
				else
					ubActivity.setSearchBtnVisible(false);
			}
			else
				ubActivity.setSearchBtnVisible(false);

			Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer() - end");
		}
	}
   }
