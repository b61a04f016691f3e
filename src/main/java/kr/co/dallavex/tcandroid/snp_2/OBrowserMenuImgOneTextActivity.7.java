package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_PAN;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
    private BrowserMenuImgOneTextActivity ubActivity = null;
    /** whether the station created from the search list started playing */
    private boolean bIsPlayOK = false;

    /**
     * Show the message when the logging in is failed.
     */
    private void showMessageLoginFailed() {
        // Maps the current pMain.nServiceIndex back to the menu number that menuMainClicked
        // expects, so the same service's login path runs again. Menu numbers differ from service
        // indices, e.g. service 0 is menu 2 and service 9 is menu 7. Any other index leaves nNo as
        // constructed.
        ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
        switch(pMain.nServiceIndex) {
            default: break;
            case 0: info.nNo = 2; break;// Pandora
            case 4: info.nNo = 1; break;// Rhapsody
            case 5: info.nNo = 5; break;// Sirius XM
            case 8: info.nNo = 0; break;
            case 9: info.nNo = 7; break;// Deezer
        }

        menuMainClicked(info);
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuMainClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuMainClicked()");

        try {
            // Runs before the branch, so the first visible item is recorded even when login fails.
            // A null ubActivity throws here and is reported by the catch.
            pMain.nSelectedServiceIndex = ubActivity.GetFirstViewItem();

            Util.Log("*---this.pMain.nSelectedServiceIndex = " + pMain.nSelectedServiceIndex);

            // Each menu number sets its own list pointer, service index, login byte and page. For
            // example, menu 1 uses list 3, service 4, login byte 1 and page 200. These service
            // indices must stay the inverse of the mapping in showMessageLoginFailed.
            switch(info.nNo) {
                case 0:
                    pMain.ShowFavoritesBrowserPage(700);
                    break;
                case 1:// Rhapsody
                    pMain.GetListPointer(3);

                    // The service index is set before the login call, so it already names this
                    // service when the failure path reads it.
                    pMain.nServiceIndex = 4;
                    pMain.m_msTCPComm.GetLogIn((byte) 1);

                    // The outcome of GetLogIn is read from pMain.m_Ret immediately after the call,
                    // before any other request.
                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Rhapsody is Login");

                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 200;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        // A not-logged-in error opens a service-specific notification page (50 to
                        // 53). menuMainOther later dispatches on that page number, so the two sets
                        // of numbers must match.
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(51);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                case 2:// Pandora
                    pMain.GetListPointer(2);

                    pMain.nServiceIndex = 0;
                    pMain.m_msTCPComm.GetLogIn((byte)0);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Pandora is Login");
                        pMain.pList.clear();
                        pMain.ShowMenuBrowserPage(100);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(50);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                case 3:
                    pMain.GetListPointer(1);

                    pMain.nServiceIndex = 1;
                    pMain.pList.clear();
                    pMain.pList.nPageDetail = 300;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 4:
                    pMain.GetListPointer(5);
                    pMain.nServiceIndex = 2;
                    pMain.pList.clear();
                    pMain.pList.nPageDetail = 400;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 5:// SiriusXM
                    pMain.GetListPointer(4);

                    pMain.nServiceIndex = 5;
                    pMain.m_msTCPComm.GetLogIn((byte)2);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" SiriusXM is Login");
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 500;
                        // List type 99 is set together with page 500 on both SiriusXM success
                        // paths.
                        pMain.pList.btListType = 99;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(52);
                        } else if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_INITIALIZING_CONTENTS, pMain.m_Ret.Code)) {
                            pMain.ShowSiriusXMNotiPage(511);

                            // retry the login every second until the contents are ready
                            while (true) {
                                if(pMain.bIsDestroying) {
                                    Util.Log("pMain.bIsDestroying == true then break!!");
                                    break;
                                }

                                // An InterruptedException from either sleep goes to the outer
                                // catch and is shown as a notification.
                                Thread.sleep(1000);
                                pMain.m_msTCPComm.GetLogIn((byte) 2);

                                if(!pMain.m_Ret.bIsError) {
                                    break;
                                } else {
                                    if(pMain.bIsDestroying) {
                                        Util.Log("pMain.bIsDestroying == true then break!!");
                                        break;
                                    }

                                    Thread.sleep(1000);
                                }
                            }

                            Util.Log(" SiriusXM is Login");
                            pMain.pList.clear();
                            pMain.pList.nPageDetail = 500;
                            pMain.pList.btListType = 99;
                            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                case 6:
                    pMain.GetListPointer(6);
                    pMain.nServiceIndex = 7;
                    pMain.pList.clear();
                    pMain.ShowMenuBrowserPage(600);
                    break;
                case 7:// Deezer
                    pMain.GetListPointer(7);
                    pMain.nServiceIndex = 9;
                    pMain.m_msTCPComm.GetLogIn((byte)3);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Deezer is Login");
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 900;

                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(53);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                // Menu 9 opens popup 800 directly, without a login or a list pointer change.
                case 9:
                    pMain.ShowPopupBrowserPage(800);
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuMainClicked() error : " + e);
            // Any exception from this handler is shown to the user as its message in a
            // notification.
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }

    /**
     * the other menu - Noti Dialog menuclicked.
     * @param nMenuNo the menu no
     */
    private void menuMainOther(int nMenuNo) {
        // Dispatches on the notification page currently shown, and nMenuNo is the button chosen in
        // it. Unmatched buttons close the notification list.
        switch(pMain.nNotiPage) {
            default: break;
            case 50: // pandora account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        // Records the page to come back to before the popup opens over it.
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(802);
                        break;
                    case 2:
                        try {
                            // The activation code is fetched first and then shown on page 100,
                            // whose button 1 performs the device validation below.
                            String strActiviateCode = pMain.m_msTCPComm.GetPandoraActiviateCode();

                            if (!pMain.m_Ret.bIsError) {
                                pMain.ShowNotiPage(100, strActiviateCode);
                            } else {
                                pMain.ShowNotiTCPRevError();
                            }
                        } catch (Exception e) {
                            pMain.ShowNotiPage(e.getMessage(), true);
                        }
                        break;
                }
                break;
            case 51: // rhapsody account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(803);
                        break;
                }
                break;
            case 52: // sirius xm account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(804);
                        break;
                }
                break;
            case 53: // deezer account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = pMain.nPageDetail;
                        pMain.ShowPopupBrowserPage(834);
                        break;
                }
                break;
            case 100: // Pandora AccountVal - try
                switch(nMenuNo) {
                    case 0:
                    default:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        break;
                    case 1:
                        try {
                            pMain.m_msTCPComm.PandoraValidationByDeviceId();

                            if(!pMain.m_Ret.bIsError) {
                                // The notification list is closed only on success. On failure a
                                // new notification replaces it.
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                pMain.pList.clear();
                                pMain.ShowMenuBrowserPage(100);
                            } else {
                                // A device-not-found reply means the account is not activated yet.
                                // It gets a 3000 ms message instead of the generic error.
                                if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_DEVICE_NOT_FOUND, pMain.m_Ret.Code)) {
                                    Hashtable hAll = new Hashtable();
                                    hAll.put("nTimeOut", 3000);
                                    hAll.put("notiType", 0);
                                    hAll.put("title", "Pandora Radio");
                                    hAll.put("content", "Account has not been activated.");
                                    pMain.ShowNotiPage(hAll);
                                } else {
                                    pMain.ShowNotiTCPRevError();
                                }
                            }
                        } catch (Exception e) {
                            pMain.ShowNotiPage(e.getMessage(), true);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuPandoraTopClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraTopClicked()");

        try {
            // Shows a progress message, e.g. "Starting\nJazz Radio.", while the track request
            // runs.
            pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
            pMain.pList.nCurrentItemIndex = info.nNo;

            pMain.m_msPandoraComm.PlayTrack(info.strItemId, pMain.g_trackInfo);

            if(pMain.m_Ret.bIsError) {
                pMain.ShowNotiTCPRevError();
                return;
            }

            // Title format is service, bullet, name, e.g. "Pandora • Jazz Radio".
            pMain.pList.strTopTitle = String.format("%s \u2022 %s", "Pandora", info.strValue);
            ubActivity.setDevName(pMain.pList.strTopTitle);

            // The progress notification is closed only after a successful play, just before the
            // now-playing page.
            pMain.pm.finishPage("snp_2.NotificationListActivity");
            pMain.ShowNowPlayingPage(true);
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraTopClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }

    /**
     * menu browser clicked event, search list page
     * @param info ClassSNP2BrowserInfo
     */
    private void menuPandoraSearchClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraSearchClicked()");

        try {
            byte btType = 0;
            String strValue = null;
            // Maps the search result type to the station type sent to CreateNewStation. Types 0
            // and 1 both create type 0, type 2 creates type 1, and type 3 creates type 3. Unknown
            // types fall into case 0.
            switch(info.btType) {
                default:
                case 0: btType = 0; break;
                case 1: btType = 0; strValue = String.format("%s Radio", info.strValue); break;
                // Keeps only the text before the first " • ". For example, "Song • Artist" gives
                // "Song Radio". Text with no separator is used whole.
                case 2: btType = 1; strValue = String.format("%s Radio", info.strValue.split(" \u2022 ")[0]); break;
                case 3: btType = 3; strValue = String.format("%s Radio", info.strValue); break;
            }

            pMain.ShowNotiPage(108, strValue);

            pMain.m_msPandoraComm.CreateNewStation(btType, info.strItemId, pMain.g_trackInfo);

            Thread.sleep(700);

            if(!pMain.m_Ret.bIsError) {
                pMain.ShowNotiPage(2, String.format("Starting\n%s.", strValue));

                // The new station token is taken from g_trackInfo as filled by CreateNewStation.
                // If authDatas is not that class, the cast throws and the catch clears bIsPlayOK.
                SNP2_STATUS_INFO_PAN statInfo = (SNP2_STATUS_INFO_PAN)pMain.g_trackInfo.statInfo.authDatas;

                pMain.m_msPandoraComm.PlayTrack(statInfo.strStationToken, pMain.g_trackInfo);

                if(pMain.m_Ret.bIsError) {
                    pMain.ShowNotiTCPRevError();
                    return;
                }

                bIsPlayOK = true;

                pMain.pList.strTopTitle = String.format("%s \u2022 %s", "Pandora", strValue);
                ubActivity.setDevName(pMain.pList.strTopTitle);

                pMain.pm.finishPage("snp_2.NotificationListActivity");
                pMain.ShowNowPlayingPage(true);
            } else {// station creation failed
                // An already-existing station gets its own page 109 instead of the generic error.
                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ALREADY_EXIST, pMain.m_Ret.Code)) {
                    pMain.ShowNotiPage(109);
                } else {
                    pMain.ShowNotiTCPRevError();
                }
                // The flag is cleared on every failed station creation and on any exception.
                bIsPlayOK = false;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraSearchClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
            bIsPlayOK = false;
        }
    }

    /**
     * Handles the Pandora station dialogs: page 101 is the station menu and page 110 confirms
     * removal. Exceptions are logged and rethrown to the caller, and the end is always logged.
     */
    private void menuPandoraHold(int menuNo) throws Exception {
        Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraHold(%d)", menuNo));
        try {
            switch (pMain.nNotiPage) {
                case 110: // confirm removing the station
                    switch (menuNo) {
                        default:
                            break;
                        case 1:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            // Byte 1 removes the station and byte 0 adds it to favorites. The
                            // confirmation dialog is closed before the request is sent.
                            pMain.m_msPandoraComm.StationHold((byte) 1, pMain.SelectedInfo.strItemId);

                            if (!pMain.m_Ret.bIsError) {
                                pMain.pList.clear();
                                pMain.ShowMenuBrowserPage(100);
                            } else {
                                pMain.ShowNotiPage(pMain.m_Ret.strMsg, true);
                                pMain.ShowNotiTCPRevError();
                            }
                            break;
                        case 2:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            break;
                    }
                    break;
                case 101: // pandora noti dialog menuclicked
                    switch(menuNo) {
                        default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                        case 1: // Add to Favorites List
                            pMain.m_msPandoraComm.StationHold((byte) 0, pMain.SelectedInfo.strItemId);

                            if(!pMain.m_Ret.bIsError) {
                                Hashtable hAll = new Hashtable();
                                hAll.put("nTimeOut", 3000);
                                hAll.put("notiType", 11);
                                hAll.put("title", "Confirmation");
                                hAll.put("content", pMain.SelectedInfo.strValue + "\nhas been added to your Favorites List.");
                                pMain.ShowNotiPage(hAll);
                            } else {
                                // An item already in favorites is reported with its name instead
                                // of the generic error.
                                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)) {
                                    String strMsg = pMain.SelectedInfo.strValue + "\nis already in your Favorites List.";
                                    pMain.ShowNotiPage(strMsg, false);
                                } else {
                                    pMain.ShowNotiTCPRevError();
                                }
                            }
                            break;
                        case 2: // Delete this Station
                            // The "shuffle" entry, matched case-insensitively, is never offered
                            // for deletion and only closes the dialog. A null strValue throws and
                            // is rethrown.
                            if ( pMain.SelectedInfo.strValue.toString().toLowerCase().equals("shuffle") )
                            {
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                            }
                            else {
                                pMain.ShowNotiPage(110); // 그대로 노티 메시지를 출력
                            }
                            break;
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraHold() error : " + e);
            throw e;
        } finally {
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraHold(%d) - end", menuNo));
        }
    }

    /**
     * Handles search dialog 107: button 1 opens keyboard search, button 2 opens search list page
     * 102 and button 3 closes. Other buttons do nothing.
     */
    private void menuPandoraOther(int menuNo) throws Exception {
        Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraOther(%d)", menuNo));
        try {
            switch(pMain.nNotiPage) {
                default:break;
                case 107:
                    switch(menuNo) {
                        default: break;
                        case 1:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            pMain.ShowKeyboardPage(1, "Search tracks or artists to create a new station:");
                            break;
                        case 2:
                            // The search list pointer must be set before page 102 is shown. The
                            // notification list is not closed on this path.
                            pMain.SetSearchListPointer();
                            pMain.pList.nPageDetail = 102;
                            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                            break;
                        case 3:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            break;
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraOther() error : " + e);
            throw e;
        } finally {
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraOther(%d) - end", menuNo));
        }
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuMyMusicClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicClicked() : " + ubActivity.nPageDetail);

        try {
            // Dispatches on the page of the shown browser activity, not on
            // pMain.pList.nPageDetail.
            switch(ubActivity.nPageDetail) {
                default: break;
                case 300:
                    // The selection is stored before the sub-choice, so it stays stored even when
                    // nNo is 0 and only notification 200 is shown.
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = info.strItemId;
                    pMain.pList.strLeftTitle = info.strValue;
                    pMain.pList.nCurrentItemIndex = info.nNo;

                    switch (info.nNo) {
                        default:
                            break;
                        case 0:
                            pMain.ShowNotiPage(200);
                            return;
                        // Menu rows 1 to 6 map to list type nNo - 1 and page 300 + nNo, e.g. row 3
                        // gives type 2 and page 303. Any other row reshows the previous page.
                        case 1:
                            pMain.pList.btListType = 0;
                            pMain.pList.nPageDetail = 301;
                            break;
                        case 2:
                            pMain.pList.btListType = 1;
                            pMain.pList.nPageDetail = 302;
                            break;
                        case 3:
                            pMain.pList.btListType = 2;
                            pMain.pList.nPageDetail = 303;
                            break;
                        case 4:
                            pMain.pList.btListType = 3;
                            pMain.pList.nPageDetail = 304;
                            break;
                        case 5:
                            pMain.pList.btListType = 4;
                            pMain.pList.nPageDetail = 305;
                            break;
                        case 6:
                            pMain.pList.btListType = 5;
                            pMain.pList.nPageDetail = 306;
                            break;
                    }

                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 302: // Albums
                case 308:
                    // Row -1 plays the whole list instead of opening an album.
                    if (info.nNo == -1) {
                        playMyMusic(info);
                    }
                    else {
                        pMain.pList.btListType = 2;
                        pMain.pList.nSelectType = 0;
                        pMain.pList.strGetItemId = info.strItemId;
                        pMain.pList.strLeftTitle = info.strValue;
                        pMain.pList.nCurrentItemIndex = info.nNo;

                        // A non-numeric item id throws NumberFormatException, which the outer
                        // catch shows as a notification.
                        pMain.pList.nAlbumId = Integer.parseInt(info.strItemId);
                        pMain.pList.nPageDetail = 309;
                        // Only this album path sets the go-back page.
                        pMain.pList.nGoBackPage = 5;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    break;
                case 303: // Songs
                case 311: // Playlist Songs
                case 312:
                    playMyMusic(info);
                    break;
                case 306: // Playlists
                    pMain.pList.btListType = 2;
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = info.strItemId;
                    pMain.pList.strLeftTitle = info.strValue;
                    pMain.pList.nCurrentItemIndex = info.nNo;

                    // The playlist id and type are kept for the later edit and add requests on
                    // pages 311 and 318.
                    pMain.pList.nPlaylistId = Integer.parseInt(info.strItemId);
                    pMain.pList.btPlaylistType = info.btArtworkType;
                    pMain.pList.nPageDetail = 311;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 315:
                case 314:
                    if (info.nNo == -1) {
                        playMyMusic(info);
                    }
                    else {
                        pMain.pList.btListType = 2;
                        pMain.pList.nSelectType = 0;
                        pMain.pList.strGetItemId = info.strItemId;
                        pMain.pList.strLeftTitle = info.strValue;
                        pMain.pList.nCurrentItemIndex = info.nNo;

                        pMain.pList.nAlbumId = Integer.parseInt(info.strItemId);
                        pMain.pList.nPageDetail = 316;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    break;
                case 317: // Add to Playlist Page
                    // Row -2 starts creating a new playlist by asking for its name.
                    if(info.nNo == -2) {
                        pMain.ShowKeyboardPage(23, "Create a name for the new playlist:");
                    } else {
                        // The item being added comes from the earlier selection in
                        // pList.strGetItemId. This row supplies only the target playlist.
                        pMain.m_msMyMusicComm.AddPlaylist(pMain.pList.btAddPlaylistType, (byte)1,
                                Integer.parseInt(pMain.pList.strGetItemId), info.strItemId);

                        if (pMain.m_Ret.bIsError) {
                            pMain.ShowNotiTCPRevError();
                            return;
                        }

                        pMain.ShowNotiPage(202, "Added to Playlist.");
                    }
                    break;
                case 318: // Edit Playlist
                    // Row -2 shows notification 205 with the playlist name instead of removing an
                    // entry.
                    if(info.nNo == -2) {
                        pMain.ShowNotiPage(205, pMain.pList.strLeftTitle);
                    } else {
                        // The row number, as text, names the entry to remove. The row is removed
                        // from the view only after the request succeeds.
                        pMain.m_msMyMusicComm.EditPlaylist2((byte)0, pMain.pList.nPlaylistId, String.valueOf(info.nNo));

                        if (pMain.m_Ret.bIsError) {
                            pMain.ShowNotiTCPRevError();
                            return;
                        }

                        ubActivity.DeleteItem(info);
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }
}
