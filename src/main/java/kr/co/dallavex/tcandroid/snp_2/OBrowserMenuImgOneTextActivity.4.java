package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.ArrayList;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Browser menu screen for rows of an image and one text line. It fills ubActivity.arr for the page
 * in ubActivity.nPageDetail and handles back navigation between pages.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
    // Member Variables
    private BrowserMenuImgOneTextActivity ubActivity = null;
    /**
     * First position returned by ShowBrowserlist. It is written on the UI thread.
     */
    int m_nStartPos = 0;
    

    //***********************************
    // Local Methods
    //***********************************
    
    void GoBack() throws Exception
    {
        Util.Log("GoBack() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
        
        switch(ubActivity.nPageDetail)
        {
            case 50:
            case 100:
            case 200:
            case 300:
            case 400:
            case 500:
            case 900:
                // These pages all go back to page 50.
                pMain.ShowMenuBrowserPage(50);
                break;
                
            case 101:
            	// When nGoBackPage is 4, back returns to the now playing page instead of a browser
            	// page.
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		pMain.SetListFromBrowserlist();
                    pMain.pList.nSelectType = 3;
                    pMain.pList.nPageDetail = 100;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
            	}
                
                break;
                
            case 103:
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
            
            case 202:
            case 205:
            case 213:
            case 215:
            case 217:
            case 218:
            	// As with 101, back goes to now playing when nGoBackPage is 4, but here
            	// nGoBackPage is then set to 5. At depth 1 the list is cleared and page 200 is
            	// shown; deeper levels go to the page before.
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 200;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        
                        // set before top
                        pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
                        
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            case 302:
            case 303:
            case 306:
            case 311:
            case 315:
            case 318:
            case 319:
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
                
            case 308:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 300;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                        
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            // These pages always go back to page 300 with a fresh list, whatever the depth.
            case 312:
            case 314:
                pMain.SetListFromBrowserlist();
                pMain.pList.clear();
                pMain.pList.nPageDetail = 300;
                pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                break;
                
            case 317:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		pMain.pList.nSelectType = 1;
                    pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
            	}
                
                break;
                
            case 401:
            case 402:
            case 405:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 400;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            case 502:
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
                
            // All codes down to 999 share this branch; the blank lines between the labels do not
            // end it.
            case 901:
            case 905:
            case 906:
            case 919:
            case 907:
            case 909:
            case 930:
            	
            case 902:
                
            case 903:
            
            case 904:
                
            case 910:
            case 920:
            case 917:
            case 933:
            case 934:
            case 931:
            case 912:
            case 922:
            case 927:
            case 932:
            case 914:
            case 925:
            case 940:
            case 924:
            case 936:
            case 937:
            case 938:
            case 939:
            case 941:
            case 942:
            case 943:
            case 944:
            case 945:
            case 946:
            case 999:
                if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        // Unlike 308 and 401, depth 1 here reloads the list from the browser list
                        // before clearing it.
                        pMain.SetListFromBrowserlist();
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 900;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;    

            // Unknown page codes also return to page 50.
            default:
                pMain.ShowMenuBrowserPage(50);
                break;
        }
    }
    
    public void showList()
    {
    	Util.Log("OBrowserMenuImgOneTextActivity::showList() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
    	// Loading runs on a worker thread, and UI changes are posted with runOnUiThread. The
    	// finally block always sets the title, hides the waiting indicator and sets bIsLauncerEnd,
    	// even after an error.
    	thTCPCmd=new Thread(new Runnable()
        {
            public void run()
            {
            	
            	try{
            		
            		ubActivity.mbIsShowIndexBar = false;

                    switch(ubActivity.nPageDetail)
                    {
                        case 50:
                            pMain.SetListFromBrowserlist();
                            setListSNP2Top();
                            
                            // Show Login Failed Message
                            if(pMain.bIsLoginFailed)
                            {
                                // The flag is cleared once the message is shown, so the message
                                // appears only once.
                                showMessageLoginFailed();
                                pMain.bIsLoginFailed = false;
                            }
                            
                            break;
                            
                        case 100:
                            ubActivity.SetOptionBar(110, true);
                            setListPandoraTop();
                            break;
                            
                        case 101:
                        	ubActivity.SetOptionBar(102, false);
                        	setListPandoraCreateNewStation();
                            break;
                            
                        case 103:
                        	ubActivity.SetOptionBar(102, false);
                        	// The list type is set before loading so the request for 103 uses type
                        	// 4. Page 101 keeps whatever type is already set.
                        	pMain.pList.btCreateNewStationListType = 4;
                        	setListPandoraCreateNewStation();
                            break;
                            
                        case 200:
                            pMain.SetListFromBrowserlist();
                            setListRhapsody();
                            break;
                            
                        case 202:
                        case 205:
                        case 213:
                        case 215:
                        case 217:
                        case 218:
                        	setListRhapsody();
                        	break;  
                        	
                        case 300:
                            pMain.SetListFromBrowserlist();
                            setListMyMusic();
                            break;
                            
                        case 302:
                        case 303:
                        case 306:
                        case 308:
                        case 311:
                        case 312:
                        case 314:
                        case 315:
                        case 317:
                        case 318:
                        case 319:
                        	setListMyMusic();
                        	break;
                            
                        case 400:
                            pMain.SetListFromBrowserlist();
                            setListvTuner();
                            break;
                            
                        case 401:
                        case 402:
                        case 405:
                            setListvTuner();
                            break;
                            
                        case 500:
                        case 502:
                            setListSiriusXM();
                            break;    
                            
                        case 900:
                            pMain.SetListFromBrowserlist();
                            setListDeezer();
                            break;
                            
                        case 901:
                        case 905:
                        case 906:
                        case 919:
                        case 907:
                        case 909:
                        case 930:
                            
                        case 902:
                            
                        case 903:
                        
                        case 904:
                            
                        case 910:
                        case 920:
                        case 917:
                        case 933:
                        case 934:
                        case 931:
                        case 912:
                        case 922:
                        case 927:
                        case 932:
                        case 914:
                        case 925:
                        case 940:
                        case 924:
                        case 936:
                        case 937:
                        case 938:
                        case 939:
                        case 941:
                        case 942:
                        case 943:
                        case 944:
                        case 945:
                        case 946:
                        case 999:
                        	setListDeezer();
                        	// This checks pList.nPageDetail, not the activity's page, after the
                        	// list is loaded. An empty list on 933 with bIsAnotherUser false opens
                        	// notice page 914.
                        	if(pMain.pList.bIsAnotherUser==false && pMain.pList.nListTotalCount == 0 && pMain.pList.nPageDetail == 933)
                            {
                                pMain.ShowDeezerNotiPage(914);
                            }
                        	break;
                        
                        default:
                        	break;
                    }
            	
	            }
	            catch(Exception e)
	            {
	                Util.Log("showList() Error : " + e);
	                
	                try{
	                    // The message "0001" is thrown by setListPandoraCreateNewStation after it
	                    // has already shown the receive error, so no second error page is shown
	                    // here; GoBack still runs.
	                    if(e.getMessage().equals("0001"))
	                    {
	                        // Nothing of do
	                    }
	                    else
	                    {
	                    	Hashtable<String, Object> ht=new Hashtable<String, Object>();
	                    	ht.put("nTimeOut", -1);
	                    	ht.put("notiType", 11);
	                    	ht.put("title", "Error");
	                    	ht.put("content", e.getMessage());
	                    	pMain.ShowNotiPage(ht);
	                    }
	                	
	                	// Whether or not an error page was shown, the worker waits 3000 ms and
	                	// then calls GoBack on this worker thread. Any failure in this path is
	                	// only printed.
	                	Thread.sleep(3000);
	                	GoBack();
	                }catch(Exception e1){
	                	e1.printStackTrace();
	                }
	            }
	            finally
	            {
	            	// set top title
	            	ubActivity.runOnUiThread(new Runnable() {
            			@Override
            			public void run() {
            				SetTopTitle();
            			}
            		});
	            	
	                ubActivity.HideWaiting();
	                pMain.bIsLauncerEnd = true;
	            }
            }
        });
        // The indicator is shown before the thread starts; only the worker's finally hides it.
        ubActivity.ShowWaiting(500);
        thTCPCmd.start();
    }
    
    //************************
    // Set List Value Methods
    //************************
    private void setListSNP2Top() throws Exception
    {
        Util.Log("OBrowserMenuImgOneTextActivity::setListSNP2Top()");
        
        try
        {
        	// On a configuration change the list built before is kept and nothing is fetched. The
        	// UI block below rebuilds the view from it and clears the flag.
        	if(!ubActivity.isConfigurationChanged)
        	{
	            // Create empty listview
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            
	            SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
	            
	            pMain.m_msTCPComm.GetSNP2TopListInfo(list);
	            
	            // On a receive error nothing is added to arr and the UI block is skipped. The
	            // finally below still sets option bar 100.
	            if(pMain.m_Ret.bIsError)
	            {
	                pMain.ShowNotiTCPRevError();
	                return;
	            }
	            
	            // The call order sets the row order: rows 0 to 5, then 7 before 6, then the fixed
	            // Settings row 9.
	            addRowListSNP2Top(list, 0);
	            addRowListSNP2Top(list, 1);
	            addRowListSNP2Top(list, 2);
	            addRowListSNP2Top(list, 3);
	            addRowListSNP2Top(list, 4);
	            addRowListSNP2Top(list, 5);
	            addRowListSNP2Top(list, 7);

	            addRowListSNP2Top(list, 6);
	            addRowListSNP2Top(list, 9);
        	}
            
            ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
            		ubActivity.setDevName(pMain.strSNP2Name);
            	   
                    ubActivity.setBrowserListTitle("Music Menu");
                
                    Util.Log("*---this.pMain.nSelectedServiceIndex = " + pMain.nSelectedServiceIndex);
		            ubActivity.setFirstViewItem(pMain.nSelectedServiceIndex);
		            
		            ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
        }
        catch(Exception e)
        {
            Util.Log("setListSNP2Top() Error : " + e);
            throw e;
        }
        finally
        {
            ubActivity.SetOptionBar(100, false);
        }
    }
    
    private void addRowListSNP2Top(SNP2_ITEM_LIST list, int nNo) {
        // Row 9 does not come from the device list and is always added.
        if(nNo == 9) {
            ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
            info.nNo = nNo;
            info.strValue = "Settings";
            info.nLocalPath = R.drawable.list_icon_settings;
            
            ubActivity.arr.add(info);
        } else {
        	// Every list row whose nNo matches is added, so a repeated nNo gives repeated rows.
        	// nNo values with no case below add nothing.
        	for(int i=0; i<list.rows.size(); i++){
        		SNP2_ITEM item = list.rows.get(i);
        		if(item.nNo == nNo) {
        			ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
        			info.nNo = item.nNo;
        			info.strValue = item.strItemName;
                    switch(item.nNo){
                        case 0:
                        	info.nLocalPath = R.drawable.list_icon_favorites;
                            ubActivity.arr.add(info);
                        break;
                        case 3:
                        	info.nLocalPath = R.drawable.list_icon_mymusic_new;
                            ubActivity.arr.add(info);
                        break;
                        case 5:
                        	info.nLocalPath = R.drawable.list_icon_siriusxm;
                            ubActivity.arr.add(info);
                        break;
                        case 1:
                        	info.nLocalPath = R.drawable.list_icon_napster;
                            ubActivity.arr.add(info);
                        break;
                        case 2:
                        	info.nLocalPath = R.drawable.list_icon_pandora;
                            ubActivity.arr.add(info);
                        break;
                        case 4:
                        	info.nLocalPath = R.drawable.list_icon_vtuner;
                            ubActivity.arr.add(info);
                        break;
                        case 6:
                        	info.nLocalPath = R.drawable.list_icon_windowsmedia;
                            ubActivity.arr.add(info);
                        break;
                        case 7:
                        	info.nLocalPath = R.drawable.list_icon_deezer;
                            ubActivity.arr.add(info);
                        break;
                    }
        		}
        	}
        }
    }
    
    //-------------
    // Show Top
    //-------------
    private void setListPandoraTop() throws Exception
    {
        Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraTop()");
        try
        {
        	// The image download thread is stopped before arr is replaced. It is started again
        	// only after the new list is shown.
        	stopImageDownloadThread();
        	
        	if(!ubActivity.isConfigurationChanged)
        	{
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            
	            pMain.pList.rows.clear();
	            
	            SetSelectCondition(pMain.pList);
	            
	            pMain.m_msPandoraComm.GetListInfo(pMain.pList);
	            
	            if(pMain.m_Ret.bIsError)
	            {
	                pMain.ShowNotiTCPRevError();
	                
	                // Loading failed at this level, so the depth is stepped back before returning
	                // to the service top. Returning instead of throwing keeps showList from
	                // showing its own error page and calling GoBack.
	                pMain.pList.nDepth --;
	                pMain.GotoServiceTop(0);
	                return;
	            }
	            
	            for(int i=0; i<pMain.pList.rows.size(); i++)
	            {
	                SNP2_ITEM item = pMain.pList.rows.get(i);
	                
	                ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
	                info.nNo = item.nNo;
	                info.strItemId = item.strItemId;
	                info.strValue = item.strItemName;
	                info.strURL = item.strURL;
	                info.isTrack = true;

	                ubActivity.arr.add(info);
	            }
        	}
            
            ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    m_nStartPos = ShowBrowserlist(pMain.pList);
                    startImageDownloadThread();
                    
                    ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
            // arr is read on this worker thread right after the UI block is posted, so the empty
            // notice does not wait for the view. On a configuration change it checks the kept
            // list.
            if(ubActivity.arr.size() == 0)
            {
                pMain.ShowNotiPage(107);
            }
        }
        catch(Exception e)
        {
            Util.Log("OBrowserMenuImgOneTextActivity() Error : " + e);
            throw e;
        }
        finally
        {
            Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraTop() - end");
        }
    }
    private void setListPandoraCreateNewStation() throws Exception
    {
        Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation()");
        try{
        	stopImageDownloadThread();
        	
        	if(!ubActivity.isConfigurationChanged)
        	{
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            pMain.pList.rows.clear();
	            SetSelectCondition(pMain.pList);
	            pMain.m_msPandoraComm.GetCreateNewStationListInfo(pMain.pList);
	            if(pMain.m_Ret.bIsError){
	                pMain.ShowNotiTCPRevError();
	                throw new Exception("0001");
	            }
	            int plus=0;
	            ClassSNP2BrowserInfo info = null;
	            
	            for(int i=0; i<pMain.pList.rows.size(); i++)
	            {
	                SNP2_ITEM item = pMain.pList.rows.get(i);
	                
	                ClassSNP2BrowserInfo dividerinfo=new ClassSNP2BrowserInfo();
	                if(pMain.pList.btCreateNewStationListTypeRes==1){
	                	if(item.nNo == 0){
		                	addDevider(plus, "Artists", dividerinfo);
		                	plus++;
	                	}
	                	
	                	if(pMain.pList.nArtistCnt == item.nNo){
		                	addDevider(item.nNo+plus, "Tracks", dividerinfo);
		                	plus++;
	                	}
	                	
	                }
	                info=new ClassSNP2BrowserInfo();
	                // plus counts the divider rows inserted so far, so nNo is the row's position
	                // in arr. With nArtistCnt 2 and four rows: "Artists" is 0, rows 1 and 2,
	                // "Tracks" is 3, then rows 4 and 5.
	                info.nNo = item.nNo + plus;
	                info.strItemId = item.strItemId;
	                info.strValue = item.strItemName;
	                info.strURL = item.strURL;
	                info.btType = item.btDevideType;
	                info.isTrack = true;
	                
	                ubActivity.arr.add(info);

	                Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
	                
	                // When every row is an artist, no row meets the nArtistCnt check above, so a
	                // "Tracks" divider is appended after the last row.
	                if(pMain.pList.btCreateNewStationListTypeRes==1 && (pMain.pList.nListTotalCount - pMain.pList.nArtistCnt)==0 &&
	                	pMain.m_Currlist.nListTotalCount-1 == item.nNo){
	                	addDevider(item.nNo+plus, "Tracks", info);
	                	plus++;
	                }
	            }
	            // An empty result still shows both headers. With no rows read, plus is 0, so
	            // "Artists" gets nNo 0 and "Tracks" gets 1.
	            if(pMain.pList.nListTotalCount==0){
	            	addDevider(0+plus, "Artists", info);
	            	plus++;
	            	addDevider(0+plus, "Tracks", info);
	            }
        	}
            
        	ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
                    if(pMain.pList.nGoBackPage == 4) {
                    	ubActivity.setDevName("Pandora");
                    }
                    
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    m_nStartPos = ShowBrowserlist(pMain.pList);
                    startImageDownloadThread();
                    
                    ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
        } catch (Exception e){
        	 Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation() Error : " + e);
             throw e;
        } finally {
            Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation() - end");
        }
    }
    
    private void addDevider(int no, String title, ClassSNP2BrowserInfo dividerinfo){
    	// The argument is replaced by a new object, so the caller's object is never added or
    	// changed. Every call appends one fresh divider row to ubActivity.arr.
    	dividerinfo = new ClassSNP2BrowserInfo();
		dividerinfo.nNo = no;
    	dividerinfo.strValue = title;
    	dividerinfo.isDevider = true;
    	ubActivity.arr.add(dividerinfo);
    	Util.Log(String.format("%d, [%s], [%s]", dividerinfo.nNo, dividerinfo.strItemId, dividerinfo.strValue));
    }

}
