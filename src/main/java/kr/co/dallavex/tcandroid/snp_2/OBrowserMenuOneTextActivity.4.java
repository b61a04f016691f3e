package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Fills the browser list of a BrowserMenuOneTextActivity from the Rhapsody or SiriusXM list data
 * in pMain.pList, and handles picks in the Windows Media list. Fetching runs on the calling
 * thread; list display is posted to the UI thread.
 */
public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {

    /**
     * Starts null and every method here dereferences it, so it must be assigned before any of them
     * runs.
     */
    private BrowserMenuOneTextActivity ubActivity = null;

    /**
     * Rebuilds ubActivity.arr from a fresh Rhapsody fetch unless the activity is coming back from
     * a configuration change, in which case the existing arr is shown again. Errors are logged and
     * rethrown, and the option bar and search button are set in every case, including the early
     * return and the thrown "0001".
     */
    private void setListRhapsody() throws Exception
    {
        Util.Log("OBrowserMenuOneTextActivity::setListRhapsody()");
        try
        {
            // After a configuration change the list already in arr is reused as is. Only the image
            // download, the UI update and the option bar run.
            if( ubActivity.isConfigurationChanged == false )
            {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                Util.Log("*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
                Util.Log("*--- ubActivity.nPageDetail = " + ubActivity.nPageDetail);

                switch (pMain.pList.nTopListItemNo)
                {
                    case 0:
                        {
                            switch(ubActivity.nPageDetail)
                            {
                                case 201:
                                case 203:
                                    {
                                        if (pMain.pList.nSelectType == 0)
                                        {
                                            ubActivity.setDevName("Napster");
                                            // This break leaves the page switch, not the if. With
                                            // select type 0 nothing is fetched or cleared, so
                                            // pList.rows is still copied into arr below as it
                                            // stands.
                                            break;

                                        }
                                        else
                                        {
                                            pMain.pList.rows.clear();
                                            SetSelectCondition(pMain.pList);
                                            pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
                                        }
                                    }
                                    break;
                                case 204:
                                case 206:
                                case 207:
                                case 208:
                                case 209:
                                    {
                                        pMain.pList.rows.clear();
                                        SetSelectCondition(pMain.pList);
                                        pMain.m_msRhapsodyComm.GetLibraryListInfo(pMain.pList);
                                    }
                                    break;
                            }
                        }
                        break;
                    case 1:
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        pMain.m_msRhapsodyComm.GetMusicGuideListInfo(pMain.pList);
                        break;
                    case 2:
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        pMain.m_msRhapsodyComm.GetRadioListInfo(pMain.pList);
                        break;
                    case 3:
                    {
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);

                        if (ubActivity.nPageDetail != 212)
                        {
                            pMain.m_msRhapsodyComm.GetMyPlaylistsListInfo(pMain
                                    .pList);

                            // An empty playlist result goes to notification page 315 instead of
                            // the generic error. The return skips the UI update, but the finally
                            // block still sets the option bar.
                            if (pMain.m_Ret.bIsError
                                    && Arrays.equals(
                                    ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_NO_DATA,
                                    pMain.m_Ret.Code))
                            {
                                pMain.ShowRhapsodyNotiPage(315);
                                return;
                            }

                        }
                        else
                        {
                            pMain.m_msRhapsodyComm
                                    .GetAddToPlaylistListInfo(pMain.pList);
                        }
                    }
                        break;
                    case 4:
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        if (pMain.pList.strSearchKeyword.length() == 0)
                            pMain.m_msRhapsodyComm
                                    .GetMyLibraryListInfo(pMain.pList);
                        else
                            pMain.m_msRhapsodyComm
                                    .GetSearchMyLibraryListInfo(pMain.pList);

                        break;
                }

                // Any other fetch error shows the TCP error and sets the title, then aborts. The
                // catch rethrows it after the finally block has run.
                if (pMain.m_Ret.bIsError)
                {
                    pMain.ShowNotiTCPRevError();
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    throw new Exception("0001");
                }

                // On page 212 the "Create a New Playlist" entry goes in first, so it stays at
                // index 0 above every fetched row. Its id -2 marks it apart from real rows.
                if (ubActivity.nPageDetail == 212) // Add to Playlist 이면 아래코드 추가
                {
                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = -2;
                    info.strItemId = "-2";
                    info.strValue = "Create a New Playlist";
                    info.nLocalPath = R.drawable.list_addcreate;

                    ubActivity.arr.add(info);
                }

                Util.Log("*-------------List Cnt = " + pMain.pList.rows.size());

                // 0xFF is a type no row is expected to carry, so the first row always gets a
                // divider check. Afterwards the check runs only when the divider type changes
                // between rows.
                byte lastDevideType = (byte) 0xFF;
                for (int i = 0; i < pMain.pList.rows.size(); i++)
                {
                    SNP2_ITEM r = pMain.pList.rows.get(i);
                    if (lastDevideType != r.btDevideType)
                    {
                        // lastDevideType moves only when a divider was really added. On pages
                        // without dividers the helper simply returns 0 for every row.
                        if (addRhapsodySimilarArtistsDivider(r) == 1) // 구분선 추가
                            lastDevideType = r.btDevideType;
                    }

                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = r.nNo;
                    info.strItemId = r.strItemId;
                    info.strValue = r.strItemName;
                    info.strSubItemId = r.strParentItemId;
                    info.strSubValue = r.strParentItemName;
                    info.btType = pMain.pList.btListType;
                    info.nSubItemCnt = r.nSubItemCnt;

                    // A chart number of 0 or more is prefixed to the shown name, e.g. chart 3 and
                    // "Song" give "3. Song". strEtc1 keeps the bare name.
                    if (r.nChartNo > -1)
                    {
                        info.nCharNo = r.nChartNo;
                        info.strValue = String.format("%d. %s", r.nChartNo, r.strItemName);
                        info.strEtc1 = r.strItemName;
                    }

                    ubActivity.arr.add(info);
                }
            }

            switch (ubActivity.nPageDetail)
            {
                case 206:
                case 216:
                    startImageDownloadThread();
                    break;

                case 204:
                    // Needs at least one entry in arr, or get(0) throws and the error is rethrown.
                    // The first entry gets the play-station icon.
                    ubActivity.arr.get(0).nLocalPath = R.drawable.list_playstation;
                    startImageDownloadThread();
                    break;
            }

            // The adapter and views are touched only on the UI thread. This runnable may run after
            // the finally block below has already set the option bar.
            ubActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (pMain.pList.btAlphaIndexFlag == 1)
                    {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
                    }
                    else
                    {
                        ubActivity.mbIsShowIndexBar = false;
                    }
                    ubActivity.getData();

                    // Pages 204, 206 and 216 keep whatever title they already have.
                    switch (ubActivity.nPageDetail)
                    {
                        case 204:
                        case 206:
                        case 216:
                            break;
                        default:
                            ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                            break;
                    }

                    ShowBrowserlist(pMain.pList);
                    // Cleared only once the list is shown, so the next call fetches again.
                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::setListRhapsody() Error : " + e);
            throw e;
        }
        finally
        {
            Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
            // At depth 1 the option bar depends on the top-level page. Page 212 always gets bar
            // 102, at any depth.
            if (pMain.pList.nDepth == 1)
            {
                switch (ubActivity.nPageDetail)
                {
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                        ubActivity.SetOptionBar(101, false);
                        break;

                    case 212: // Add to Playlist
                        ubActivity.SetOptionBar(102, false);
                        break;

                    default:
                        ubActivity.SetOptionBar(101, true);
                        break;
                }
            }
            else
            {
                switch (ubActivity.nPageDetail)
                {
                    case 211:
                        if (pMain.pList.btListType == 0)
                            ubActivity.SetOptionBar(112, false);
                        else if (pMain.pList.btListType == 1)
                            ubActivity.SetOptionBar(113, false);
                        break;

                    case 206:
                        ubActivity.SetOptionBar(114, false);
                        break;

                    case 212: // Add to Playlist,
                        ubActivity.SetOptionBar(102, false);
                        break;

                    case 216:
                        if (pMain.pList.strSearchKeyword.length() == 0)
                        {
                            ubActivity.SetOptionBar(116, false);
                        }
                        else
                            ubActivity.SetOptionBar(116, false);
                        break;

                    case 214: // Music Search
                        if (pMain.pList.strSearchKeyword.length() == 0)
                            ubActivity.SetOptionBar(101, false);
                        else
                            ubActivity.SetOptionBar(102, false);

                        break;

                    default:
                        ubActivity.SetOptionBar(101, false);
                        break;

                }
            }

            // The search button shows only on the two search pages, and only while no keyword has
            // been entered.
            if (ubActivity.nPageDetail == 214 || ubActivity.nPageDetail == 216)
            {
                if (pMain.pList.strSearchKeyword.length() == 0)
                    ubActivity.setSearchBtnVisible(true);
                else
                    ubActivity.setSearchBtnVisible(false);
            }
            else
                ubActivity.setSearchBtnVisible(false);

            Util.Log("OBrowserMenuOneTextActivity::setListRhapsody() - end");
        }

    }


    /**
     *
     * @Desc 구분선 출력
     */
    private int addRhapsodySimilarArtistsDivider(SNP2_ITEM r)
    {
        String strSectionTitle = "";
        int ret = 0;

        if(ubActivity.nPageDetail != 209)
            return ret;

        switch (r.btDevideType)
        {
            case 0:
                strSectionTitle = "Contemporaries";
                ret = 1;
                break;
            case 1:
                strSectionTitle = "Influences";
                ret = 1;
                break;
            case 2:
                strSectionTitle = "Followers";
                ret = 1;
                break;
            case 3:
                strSectionTitle = "Related Projects";
                ret = 1;
                break;
        } // end switch

        if(ret == 1)
        {
            ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
            // The header's number is the index it occupies in arr.
            info.nNo = ubActivity.arr.size();
            // e.g. type 2 gives "0x02".
            info.strItemId = String.format("0x%02X", r.btDevideType);
            info.strValue = strSectionTitle;

            info.isDevider = true;
            ubActivity.arr.add(info);

            Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

        }

        return ret;
    }

    /**
     * Rebuilds ubActivity.arr from a SiriusXM fetch unless a configuration change is being
     * restored. Errors abort with "0001" and are rethrown, and the option bar is still set.
     */
    private void setListSiriusXM() throws Exception
    {
        Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM()");
        try
        {
            if( ubActivity.isConfigurationChanged == false )
            {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
                pMain.pList.rows.clear();

                SetSelectCondition( pMain.pList );
                pMain.m_msSiriusXMComm.GetListInfo(pMain.pList);

                if( pMain.m_Ret.bIsError )
                {
                    pMain.ShowNotiTCPRevError();
                    throw new Exception("0001");
                }

                byte lastDevideType = (byte) 0xFF;
                for (int i = 0; i < pMain.pList.rows.size(); i++)
                {
                    SNP2_ITEM r = pMain.pList.rows.get(i);
                    if (lastDevideType != r.btDevideType)
                    {
                        if (addSiriusXMFeaturedShowsDivider(r) == 1) // 구분선 추가
                            lastDevideType = r.btDevideType;
                    }

                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = r.nNo;
                    info.strItemId = r.strItemId;
                    info.strValue = r.strItemName;
                    info.strSubValue = r.strParentItemName;
                    info.strSubItemId = r.strParentItemId;
                    // Unlike the Rhapsody list, the item type here is the row's divider type, not
                    // the list type.
                    info.btType = r.btDevideType;
                    info.btArtworkType = r.btArtworkType;

                    info.strEtc1 = r.strEtc1;
                    info.strEtc2 = r.strEtc2;
                    ubActivity.arr.add(info);
                }
            }

            ubActivity.runOnUiThread(new Runnable(){
                @Override
                public void run()
                {
                    if(pMain.pList.btAlphaIndexFlag == 1)
                    {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt; // A,B,C,D,..,Z
                    }
                    else
                    {
                        ubActivity.mbIsShowIndexBar = false;
                    }

                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

                    ubActivity.getData();
                    ShowBrowserlist( pMain.pList );
                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM() Error : "+e);
            throw e;
        }
        finally
        {
            Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM() - end");

            // Page 503 is the only lower-level page with its own option bar, 117.
            if(pMain.pList.nDepth == 1) // 상위 리스트 일 때
                ubActivity.SetOptionBar(101, true);
            else
            {
                if(ubActivity.nPageDetail == 503)
                    ubActivity.SetOptionBar(117, false);
                else
                    ubActivity.SetOptionBar(101, false);
            }
        }
    }

    /**
     *
     * @Desc 구분선 출력
     */
    private int addSiriusXMFeaturedShowsDivider(SNP2_ITEM r)
    {
        String strSectionTitle = "";
        int ret = 0;

        if(ubActivity.nPageDetail != 504)
        {
            Util.Log("ubActivity.nPageDetail = " + ubActivity.nPageDetail);
            return ret;
        }

        switch (r.btDevideType)
        {
            case 0:
                strSectionTitle = "Now Playing"; // Section Title
                ret = 1;
                break;
            case 1:
                strSectionTitle = "On Demand";
                ret = 1;
                break;
            case 2:
                strSectionTitle = "Upcoming";
                ret = 1;
                break;
        } // end switch

        if(ret == 1)
        {
            ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
            info.nNo = ubActivity.arr.size();
            info.strItemId = String.format("0x%02X", r.btDevideType);
            info.strValue = strSectionTitle;

            info.isDevider = true;
            ubActivity.arr.add(info);

            Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

        }

        return ret;
    }

    /**
     * Handles a pick in the Windows Media list. Types 0 and 1 open the next list level and type 2
     * plays a track. Exceptions are caught and shown as a notification, not rethrown.
     */
    protected void menuWindowsMedia(ClassSNP2BrowserInfo tmp)
    {
        Util.Log("OBrowserMenuOneTextActivity::menuWindowsMedia()");
        try
        {
            switch( tmp.btType )
            {
                case 0:
                case 1:
                {
                    // The pick becomes the selection and title for the next fetch, so these fields
                    // must be set before setListWindowsMedia runs.
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = tmp.strItemId;
                    pMain.pList.strLeftTitle = tmp.strValue;
                    pMain.pList.nCurrentItemIndex = tmp.nNo;
                    setListWindowsMedia();
                    // If the opened level has no rows, a notification is shown and nNotiPage is
                    // set to 800.
                    if( pMain.pList.rows.size() == 0 )
                    {
                        pMain.ShowNotiPage(tmp.strValue+ " information is not available.", true);
                        pMain.nNotiPage = 800;
                    }
                }
                break;
                case 2: // Track
                {
                    // The "Starting" notification is shown before PlayTrack. If the play fails,
                    // the TCP error is shown instead of the now-playing page.
                    pMain.ShowNotiPage(2, String.format("Starting %s.", tmp.strValue));
                    pMain.pList.nCurrentItemIndex = tmp.nNo;
                    pMain.m_msWindowsMeidaComm.PlayTrack(pMain.pList.strStorageDeviceId, pMain.pList.strParentItemId, tmp.nNo, pMain.g_trackInfo);

                    if( pMain.m_Ret.bIsError )
                    {
                        pMain.ShowNotiTCPRevError();
                        return;
                    }
                    else
                    {
                        // The notification list page is closed before the now-playing page opens.
                        pMain.pm.finishPage( "snp_2.NotificationListActivity" );
                        pMain.ShowNowPlayingPage( true );
                    }

                }
                break;
                default:
                {
                    // e.g. type 5 is logged as "info.btType = 0x05".
                    String s = String.format("info.btType = 0x%02X", tmp.btType);
                    Util.Log(s);
                }
                break;
            }

        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::menuWindowsMedia() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }


}
