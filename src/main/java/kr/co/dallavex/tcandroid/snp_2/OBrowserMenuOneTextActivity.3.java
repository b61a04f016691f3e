package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
	private BrowserMenuOneTextActivity ubActivity = null;



	public void showList() {
        ubActivity.InitLeftTitleAndArtwork();
 		thTCPCmd = new Thread(new Runnable() {
 		@Override
		public void run() {
            try {
				// Picks the list source from nPageDetail. A value not listed here fetches nothing,
				// but the finally block still runs.
				switch ( ubActivity.nPageDetail ) {
					case 201:
					case 214:
					case 216:
					case 203:
					case 204:
					case 206:
					case 207:
					case 208:
					case 209:
					case 210:
					case 211:
					case 212:
						setListRhapsody();
                        // An empty list for page 211 with top item 3 and list type 0 switches to
                        // notice page 315 instead of showing an empty list.
                        if( pMain.pList.nListTotalCount == 0 && pMain.pList.nPageDetail == 211
                                && pMain.pList.nTopListItemNo == 3 && pMain.pList.btListType == 0 ) {
							pMain.ShowRhapsodyNotiPage( 315 );
						}
						break;

					case 301:
					case 304:
					case 305:
					case 307:
					case 313:
						setListMyMusic();
						break;

					case 309:
					case 316:
						setListMyMusic();
						startImageDownloadThread();
						break;

					case 403:
					case 404:
					case 406:
					case 407:
					case 408:
						setListvTuner();
						break;

                    case 102 :
                        setListPandoraCreateNewStation();
                        ubActivity.SetOptionBar( 102, false );
                        break;
					case 501:
					case 503:
					case 504:
					case 505:
					case 506:
						setListSiriusXM();
						break;

					case 600:
						setListWindowsMedia();
						break;


					case 908 :
					case 911 :
					case 913 :
					case 915 :
					case 916 :
					case 918 :
					case 921 :
					case 923 :
					case 926 :
						setListDeezer();
						break;
				}
			}
			catch( Exception ex ) {
				Util.Log( "showList() Error : " + ex );

				try {
					// "0001" marks an error that has already been shown to the user
					if( !ex.getMessage().equals("0001") ) {
						Hashtable<String, Object> hashParam = new Hashtable<String, Object>();
						hashParam.put( "nTimeOut", -1 );
						hashParam.put( "notiType", 11 );
						hashParam.put( "title", "Error" );
						hashParam.put( "content", ex.getMessage() );
						pMain.ShowNotiPage( hashParam );
					}
					// Leaves the notice up for 3 seconds before going back a level. This also
					// happens for "0001" errors, which were already shown.
					Thread.sleep( 3000L );
					GoBack();
				}
				catch( Exception ex2 ) {
					ex2.printStackTrace();
				}
            }
            finally {
                // Runs on success and failure alike, so the waiting indicator is always hidden and
                // bIsLauncerEnd is always set once the fetch ends.
                ubActivity.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        SetTopTitle();
                    }
                } );
                ubActivity.HideWaiting();
                pMain.bIsLauncerEnd = true;
            }
		}} );

        // The waiting indicator starts before the thread, so a fast fetch cannot hide it before it
        // is shown.
        ubActivity.ShowWaiting( 500L );
		thTCPCmd.start();
	}

	private void setListWindowsMedia() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListWindowsMedia()" );

		try {
            // After a configuration change, arr already holds the rows, so only the UI is redrawn
            // and nothing is fetched again.
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                SetSelectCondition(pMain.pList);

                pMain.m_msWindowsMeidaComm.GetListInfo(pMain.pList);
                // On a receive error the depth goes back one level and the method returns
                // normally. No "0001" is thrown, so showList neither goes back nor shows a second
                // notice.
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    pMain.pList.nDepth--;
                    return;
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo       = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue  = item.strItemName;
                    bItem.btType    = item.btItemType;
                    // Item type 2 marks a playable track.
                    if( bItem.btType == 2 ) bItem.isTrack = true;
                    ubActivity.arr.add(bItem);
                }
            }

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();

                    ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    ShowBrowserlist( pMain.pList );

                    // Cleared only after redrawing, so a configuration change that lands while the
                    // fetch is running still skips the next refetch.
                    ubActivity.isConfigurationChanged = false;
                }
            });
		} 
		catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity() Error : " + ex);
			throw ex;
		}
		finally {
		    // The 101 option bar is enabled only at the top level. On error this uses the depth
		    // already decremented above.
		    if( pMain.pList.nDepth == 1 )
		        ubActivity.SetOptionBar( 101, true );
		    else
                ubActivity.SetOptionBar( 101, false );

			Util.Log("OBrowserMenuOneTextActivity::setListWindowsMedia() - end");
		}
	}

	protected void setListPandoraCreateNewStation() throws Exception {
        Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation()" );

        try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                // Set before SetSelectCondition copies the request conditions from pList.
                pMain.pList.btCreateNewStationListType = 3;
                SetSelectCondition(pMain.pList);

                pMain.m_msPandoraComm.GetCreateNewStationListInfo( pMain.pList );
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    // Throwing "0001" makes showList skip its own notice, since one was just
                    // shown, and still go back after the delay.
                    throw new Exception("0001");
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    new ClassSNP2BrowserInfo();
                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue = item.strItemName;
                    bItem.btType = item.btDevideType;
                    ubActivity.arr.add(bItem);

                    Util.Log( String.format("%d, [%s], [%s]", bItem.nNo, bItem.strItemId, bItem.strValue ) );
                }
            }

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();
                    ubActivity.setDevName( pMain.pList.strTopTitle );
                    ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    ShowBrowserlist(pMain.pList);

                    // While something is playing, the top title shown above is replaced with the
                    // "Pandora • location" form.
                    if( pMain.bIsPlaying() ) {
                        pMain.pList.strTopTitle = String.format("%s • %s", "Pandora", pMain.g_statInfo.strLocName);
                        ubActivity.setDevName( pMain.pList.strTopTitle );
                    }

                    ubActivity.isConfigurationChanged = false;
                }
            } );
        }
        catch( Exception ex ) {
            Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation() Error : " + ex );
            throw ex;
        }
        finally {
            ubActivity.SetOptionBar( 102, false );
            Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation() - end" );
        }
    }

	private void setListvTuner() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListvTuner() " + ubActivity.nPageDetail );

		try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                // Only select type 1 fetches from vTuner. Any other type rebuilds the list from
                // the rows already held in pList.
                if( pMain.pList.nSelectType == 1 ) {
                    pMain.pList.rows.clear();
                    SetSelectCondition(pMain.pList);

                    // Applied after SetSelectCondition, so for 403 and 404 these list types
                    // override whatever it set.
                    switch ( ubActivity.nPageDetail ) {
                        case 403: pMain.pList.btListType = 17; break;
                        case 404: pMain.pList.btListType = 18; break;
                    }
                    pMain.m_msVTunerComm.GetListInfo(pMain.pList);
                    // On error this returns normally without going back, and the finally block
                    // still sets the option bar.
                    if( pMain.m_Ret.bIsError ) {
                        pMain.ShowNotiTCPRevError();
                        return;
                    }
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strStationId;
                    bItem.strValue = item.strStationName;

                    bItem.strStationId   = item.strStationId;
                    bItem.strStationName = item.strStationName;

                    bItem.strShowEpisodeId   = item.strShowEpisodeId;
                    bItem.strShowEpisodeName = item.strShowEpisodeName;

                    bItem.strStreamStation = item.strStreamStation;
                    bItem.strStreamLogo    = item.strStreamLogo;
                    bItem.strStreamURL     = item.strStreamURL;
                    bItem.strStreamMime    = item.strStreamMime;
                    bItem.strStreamQuality = item.strStreamQuality;

                    bItem.strEtc1 = item.strParentItemId;
                    bItem.strEtc2 = item.strParentItemName;

                    // Every row takes the list type of the request, not a per-item type.
                    bItem.btType =  pMain.pList.btListType;
                    if( ubActivity.nPageDetail == 406 ) bItem.isTrack = true;
                    ubActivity.arr.add( bItem );

                }
            }
			if ( ubActivity.nPageDetail == 406 ) {
				// The contains check keeps the prefix from being added again when the page is
				// redrawn.
				if( !pMain.pList.strLeftTitle.contains( "Episodes\nAvailable for:\n" ) )
					pMain.pList.strLeftTitle = "Episodes\nAvailable for:\n" + pMain.pList.strLeftTitle;

				startImageDownloadThread();
			}

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();

                    // Page 406 uses the prefixed title set above, so the plain list title is not
                    // set here.
                    if( ubActivity.nPageDetail != 406 ) {
                        ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    }

                    ShowBrowserlist( pMain.pList );

                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch( Exception ex ) {
            Util.Log( "OBrowserMenuOneTextActivity() setListvTuner Error : " + ex );
            ex.printStackTrace();
            throw ex;
        }
        finally {
            Util.Log( "this.pMain.pList.nDepth = " + pMain.pList.nDepth );
            if( pMain.pList.nDepth == 1 ) {
                if( ubActivity.nPageDetail != 309 )
                    ubActivity.SetOptionBar( 101, true );
                else
                    ubActivity.SetOptionBar( 101, false );
            }
            else
                ubActivity.SetOptionBar( 101, false );

            Util.Log( "OBrowserMenuOneTextActivity::setListvTuner() - end" );
        }
	}

	private void setListMyMusic() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListMyMusic()" );

		try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                SetSelectCondition(pMain.pList);

                // Page 313 is a search result, so it uses the search request instead of the normal
                // list request.
                if( this.ubActivity.nPageDetail != 313 )
                    pMain.m_msMyMusicComm.GetListInfo(pMain.pList);
                else
                    pMain.m_msMyMusicComm.GetSearchListInfo(pMain.pList);
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    throw( new Exception("0001") );
                }

				// A synthetic "Play All Now" row goes first, but only on pages 307, 309 and 316
				// and only when the first fetched row is numbered 0. Its nNo and id of -1 keep it
				// apart from server items.
				if( pMain.pList.rows.size() > 0 && pMain.pList.rows.get(0).nNo == 0 &&
                        (  ubActivity.nPageDetail == 307 || ubActivity.nPageDetail == 309 || ubActivity.nPageDetail == 316 )
                    )
				{
                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = -1;
                    bItem.strItemId = "-1";
                    bItem.strValue = "Play All Now";
                    bItem.nLocalPath = R.drawable.play_all_now;
                    ubActivity.arr.add(bItem);
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue = item.strItemName;
                    bItem.btType = pMain.pList.btListType;
                    ubActivity.arr.add(bItem);

                }
            }

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // The alpha index bar shows only when the server flags it. Its per-letter
                    // counts come from the same response.
                    if( pMain.pList.btAlphaIndexFlag == 1 ) {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
                    }
                    else
                        ubActivity.mbIsShowIndexBar = false;

                    ubActivity.getData();

                    // Pages 309 and 316 keep their existing list title.
                    if( ubActivity.nPageDetail != 309 && ubActivity.nPageDetail != 316 )
                        ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );

                    ShowBrowserlist( pMain.pList );

                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
		catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity() Error : " + ex);
			throw ex;
		}
		finally {
			Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
			if( pMain.pList.nDepth == 1 ) {
			    // At top level, 309 disables bar 101 and 313 uses bar 102. Every other page
			    // enables bar 101.
			    switch( this.ubActivity.nPageDetail ) {
                    case 309:
                        ubActivity.SetOptionBar( 101, false );
                        break;
                    case 313:
                        ubActivity.SetOptionBar( 102, false );
                        break;
                    default:
                        ubActivity.SetOptionBar( 101, true );
                        break;
                }
            }
			else
				ubActivity.SetOptionBar( 101, false );

			Util.Log( "OBrowserMenuOneTextActivity::setListMyMusic() - end" );
		}
	}

}
