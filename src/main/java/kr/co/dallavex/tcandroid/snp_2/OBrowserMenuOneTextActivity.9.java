package kr.co.dallavex.tcandroid.snp_2;

import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP{

	private BrowserMenuOneTextActivity ubActivity = null;
	/**
	 * Pause in milliseconds between artwork download attempts.
	 */
	long sleepTime=300;


	@Override
	public Object setData() {
		// This page supplies no data object.
		return null;
	}

	/**
	 * <p>SiriusXM</p>
	 * 
	 * <ul>
	 * <li>Context MENU</li>
	 * </ul>
	 * @param nMenuIndex selected menu index
	 */
	private void menuSiriusXMOther(int nMenuIndex){
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuSiriusXMOther(%d)", nMenuIndex));
		try{
			switch(pMain.nNotiPage){
			// Page 500 plays with false, page 502 with true; other menu indexes on these pages do
			// nothing.
			case 500:{
				switch(nMenuIndex){
				case 1:{//Play
					playSiriusXM(pMain.SelectedInfo, false);
					break;
				}
				case 2:{
					pMain.ShowFavoritesBrowserPage(504);
					break;
				}
				case 3:{
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				}
				break;
			}
			case 502:{
				switch(nMenuIndex){
				case 1:{//Play
					playSiriusXM(pMain.SelectedInfo, true);
					break;
				}
				case 2:{
					pMain.ShowNowPlayingPage(false);
					break;
				}
				}
				break;
			}
			case 508:{
				// Page 508 acts on any menu index and clears nNotiPage afterwards.
				pMain.GotoServiceTop(4);
				pMain.nNotiPage = 0;
				break;
			}

			}
		}catch(Exception e){
			Util.Log("OBrowserMenuOneTextActivity::menuSiriusXMOther() error : " + e);
			// Errors end here and are shown as a notification; nothing is rethrown.
			pMain.ShowNotiPage(e.getMessage(), true);
		}
		finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuSiriusXMOther(%d) - end", nMenuIndex));
		}
	}


	/**
	 * <p>deezer</p>
	 * 
	 * <ul>
	 * <li>Clicked Item</li>
	 * </ul>
	 * @param info Object :  Click Object
	 */
	private void menuDeezerClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuDeezerClicked(): "+ubActivity.nPageDetail);
		try {

			switch (ubActivity.nPageDetail) {
			case 908:
				playDeezer(info);
				break;
			case 911:
				switch (info.nNo) {
				case 0:{
					pMain.pList.nPageDetail = 912;
					break;
				}
				case 1:{
					pMain.pList.nPageDetail = 913;
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			case 913:
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.nPageDetail=914;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			case 918:
			case 923:
				// Both the artist id and the item id take the clicked id, and the list type is
				// reset to 0 before the artist page 906 opens.
				pMain.pList.btListType = 0;
				pMain.pList.nSelectType = 0;
				pMain.pList.strArtistId = info.strItemId;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.nPageDetail=906;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			case 921:
			{
				// For nNo outside 0 to 3, nPageDetail and btListType keep their earlier values and
				// that page is shown again.
				switch (info.nNo) {
				case 0:{
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 922;
					break;
				}
				case 1:{
					pMain.pList.btListType = 1;
					pMain.pList.nPageDetail = 923;
					break;
				}
				case 2:{
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 924;
					break;
				}
				case 3:{
					pMain.pList.btListType = 3;
					pMain.pList.nPageDetail = 925;
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				// Builds on the "<genre> Charts" title set on page 916, e.g. "Rock Charts" with
				// "Albums" becomes "Rock\nAlbums Charts"; every " Charts" in the title is
				// replaced.
				pMain.pList.strLeftTitle = pMain.pList.strLeftTitle.replace(" Charts", "\n" + info.strValue + " Charts");
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			case 926:{
				pMain.pList.nPageDetail = 927;
				pMain.pList.strGenreId = info.strItemId;
				pMain.pList.nSelectType = 0;
				pMain.pList.strLeftTitle = info.strValue + "\nRadio Stations";
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			case 915:
			{
				switch (info.nNo) {
				case 0:{
					// This entry sets no btListType, so page 916 sees the previous list type.
					pMain.pList.nPageDetail = 916;
					pMain.pList.strLeftTitle = "Genres";
					break;
				}
				case 1:{
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 917;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 2:{
					pMain.pList.btListType = 1;
					pMain.pList.nPageDetail = 918;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 3:{
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 919;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 4:{
					pMain.pList.btListType = 3;
					pMain.pList.nPageDetail = 920;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			case 916:
			{
				pMain.pList.nPageDetail = 921;
				pMain.pList.nSelectType = 0;
				pMain.pList.strGenreId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue + " Charts";
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}

			} // end switch
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuDeezerClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}


	/**
	 * <p>deezer</p>
	 * 
	 * <ul>
	 * <li>Layer Menu Item</li>
	 * </ul>
	 * @param nMenuIndex selected menu index
	 * @throws Exception 
	 */
	private void menuDeezerOther(int nMenuIndex) throws Exception{
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuDeezerOther(%d)", nMenuIndex));
		try{
			switch(pMain.nNotiPage){
			case 905:{
				switch(nMenuIndex){
				case 1:{//Add to Library
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				}
				case 2:{//Send to Playlist
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);
					break;
				}
				case 3:{
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				}
				break;
			}
			}
		}catch(Exception e){
			Util.Log("OBrowserMenuOneTextActivity::menuDeezerOther() error : " + e);
			// Unlike the SiriusXM handler, errors are logged and passed on to the caller instead
			// of shown.
			throw e;
		}
		finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuDeezerOther(%d) - end", nMenuIndex));
		}
	}
	/** 
	 * @param info
	 * @throws Exception 
	 * 
	 */
	private void playDeezer(ClassSNP2BrowserInfo info) throws Exception 
	{
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		curItem.nCurrentItemIndex = info.nNo;
		pMain.pList.nCurrentItemIndex = info.nNo;
		// Only page 908 sends a request; the error check below reads m_Ret as the last request
		// left it.
		if (ubActivity.nPageDetail == 908) {//TRACKS

			pMain.ShowNotiPage(2, 
					String.format("Starting\n%s.", info.strValue));


			curItem.btListType = pMain.pList.btListType;
			curItem.strAlbumId = pMain.pList.strAlbumId;
			curItem.strLeftTitle = pMain.pList.strLeftTitle;
			curItem.strGetItemId= info.strItemId ;
			curItem.strGetItemName = info.strValue;
			pMain.m_msDeezerComm.PlayTrack(curItem, pMain.g_trackInfo);


		}
		// On success the notification is closed before Now Playing opens.
		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else
		{
			// Hide Message
			pMain.pm.finishPage("snp_2.NotificationListActivity");

			pMain.ShowNowPlayingPage(true);

		}
	}


	// **************************************************
	// Add to Library
	// **************************************************
	private void addToLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		curItem.strGetItemId = info.strItemId ;
		curItem.strGetItemName = info.strValue;
		// Pages other than 903, 906, 907 and 908 still send the request, but confirm with empty
		// content.
		String strresult="This Track has been Added to your Deezer library.";

		switch(ubActivity.nPageDetail){
			case 903:{
				// Page 903 always sends list type 2, whatever pList holds.
				curItem.btListType = 2;
				break;
			}
			case 906:
			case 908:{
				curItem.btListType = pMain.pList.btListType;
				break;
			}
			case 907:{
				curItem.btListType = pMain.pList.btListType;
				strresult = "This Album has been Added to your Deezer library.";
				break;
			}
			default:{
				strresult = "";
				break;
			}
		}

		pMain.m_msDeezerComm.AddToLibrary(curItem);
		
		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else { 
			Hashtable<String, Object> info=new Hashtable<String, Object>();

			// A confirmation of type 11 that closes after 3000 ms.
			info.put("nTimeOut",3000);
			info.put("notiType",11);
			info.put("title","Confirmation");
			info.put("content", strresult );

			pMain.ShowNotiPage(info);
		}
	}

	@Override
	public void SetLibraryDeezer(boolean bSetOn) throws Exception {
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		String strresult;
		switch(ubActivity.nPageDetail){
		case 906:{

			if(bSetOn){
				strresult="This Artist has been Added to your Deezer library.";
				// List types pair as 1 add artist, 3 remove artist, 2 add album, 4 remove album.
				curItem.btListType = 1;
			}else{
				strresult="This Artist has been Removed from your Deezer library.";
				curItem.btListType = 3;	
			}
			curItem.strGetItemId = pMain.pList.strArtistId ;
			curItem.strGetItemName = pMain.pList.strArtistName;

			break;
		}
		case 908:{

			if(bSetOn){
				strresult="This Album has been Added to your Deezer library.";
				curItem.btListType = 2;
			}else{			
				strresult="This Album has been Removed from your Deezer library.";
				curItem.btListType = 4;
			}	
			curItem.strGetItemId = pMain.pList.strAlbumId ;
			// On page 908 the list title is sent as the album name.
			curItem.strGetItemName = pMain.pList.strLeftTitle;

			break;

		}
		default:
		{
			// Any other page fails here before a request is sent.
			throw new Exception("This page should not use.");
		}
		}

		pMain.m_msDeezerComm.SetLibrary(curItem);

		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else { 
			
			switch(ubActivity.nPageDetail){			
			case 906:
			{
				if(bSetOn){
					pMain.pList.btIsExistInMyLibrary=1;
					// The option bar shows 131 after an artist is added and 130 after removal;
					// albums use 133 and 132.
					ubActivity.SetOptionBar(131,false);
				}    
				else{
					pMain.pList.btIsExistInMyLibrary=0;
					ubActivity.SetOptionBar(130,false);
				}
				break;
			}
			case 908:
			{
				
				if(bSetOn){
					pMain.pList.btIsExistInMyLibrary=1;
					ubActivity.SetOptionBar(133,false);
				}    
				else{
					pMain.pList.btIsExistInMyLibrary=0;
					ubActivity.SetOptionBar(132,false);
				}
				break;
			}
			
			}
			
			Hashtable<String, Object> info=new Hashtable<String, Object>();
			info.put("nTimeOut",3000);
			info.put("notiType",11);
			info.put("title","Confirmation");
			info.put("content", strresult );

			pMain.ShowNotiPage(info);
			
	
		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		
		super.onWindowFocusChanged(hasFocus);
	}



	void startImageDownloadThread(){
		Util.Log("OBrowserMenuOneTextActivity::startImageDownloadThread()");	

		// The flag is cleared before the thread starts so the retry loops inside it run; each call
		// starts a new thread and replaces thImageDownLoad.
		bIsImageDownLoadThreadStop = false;
		thImageDownLoad = new Thread(new Runnable ()
		{
			@Override
			public void run()
			{

				// Pages not listed here start a thread that returns at once without touching the
				// artwork.
				switch(ubActivity.nPageDetail){
				case 204:
				case 206:
				case 216:
				{
					
					Thread_downLoadThumnail(R.drawable.snp2_art_napster_lg);
					break;
				}
				case 309:
				case 316:{//MY MUSIC
					Thread_downLoadMyMusicThumnail();
					break;
				}			
				case 406:{
					Thread_downLoadThumnail(R.drawable.snp2_art_vtuner_lg);
					break;
				}			
				case 908:{
					Thread_downLoadThumnail(R.drawable.snp2_art_deezer_lg);
					break;
				}
				default:{
					break;
				}  
				}	

			}

		});
		thImageDownLoad.start();
	}

	/**
	 *  MY MUSIC 앨범 이미지
	 */
	void Thread_downLoadMyMusicThumnail() {   //이미지 있는 페이지.. 
		
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadMyMusicThumnail()");
		// The cache key joins the album id and the list title, so album 12 titled "Blue" gives
		// "12Blue"; the same title under another album id gets its own entry.
		pMain.pList.strArtworkURL=pMain.pList.nAlbumId+pMain.pList.strLeftTitle;
		
		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));
		String strLocalPath=null;

       if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)){
    		strLocalPath=pMain.im.cachemanger.get(pMain.pList.strArtworkURL);	
    		Util.Log("strLocalPath = "+strLocalPath);
    		ubActivity.setSubTitleArtwork(strLocalPath);

    		// title
    		ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
    		return;
       }
       else
       {
   		strLocalPath=null;	

   		ubActivity.setSubTitleArtwork(R.drawable.snp2_art_mymusic_lg);
   		// title
   		ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
   		// image
   		while (!bIsImageDownLoadThreadStop) {

   			try {
   			  int nAlbumId =pMain.pList.nAlbumId;
   			  MyMusicComm.MyMusicImageData resp = pMain.m_msMyMusicComm.new MyMusicImageData();
                      pMain.m_msMyMusicComm.GetAlumartImage((byte) 1, nAlbumId,resp);
				
				if (pMain.m_Ret.bIsError)
   				 {
   				 throw new Exception(pMain.m_Ret.strMsg);
   				 }
                          // An artwork type other than 1 or 2 leaves strLocalPath null and still
                          // leaves the loop through the break below.
                          switch (resp.btAlbumArtworkType){
					case 1:
						{
							Util.Log(String.format("URL : [%s]", resp.strURL));
							if (pMain.im.isInternetReachable()) {
								// 해당 디렉토리 파일 삭제
								pMain.im.deleteFile();
								// 다운로드 시작
								strLocalPath = pMain.im.downloadBitmap(resp.strURL);	
							}
							else {    				
								throw new Exception("인터넷 연결 실패"); 	   					
							}
							// 다운로드 실패시 다시 재시작. 
							if (null == strLocalPath) {        				
								throw new Exception("다운로드 실패"); 
							}
							break;
					 }
			  case 2:
					 {
						 Util.Log("AlbumArtwork DataLength = "
								 +resp.nAlbumArtworkDataLength);
						 strLocalPath=pMain.im.SaveBitmap(resp.imageBuffer);
						 break;
					 }

				  }
				break;
   			} catch (Exception e) {
   				ubActivity.setSubTitleArtwork(R.drawable.snp2_art_mymusic_lg);
   				Util.Log("Thread_downLoadMyMusicThumnail() Error : "+e);   				
   			}
   			try {
   				// 다음을 sleepTime 대기 했다가 시작한다. 
   				Thread.sleep(sleepTime);
   			} catch (InterruptedException ie) {
   				// An interrupt only skips the pause; the loop ends only through the stop flag or a
   				// success.
   				continue;
   			}
   		}
   		Util.Log("다운로드완료"); 

		//cache에 넣어두기, key 와 value
		pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
		Util.Log("strLocalPath = "+strLocalPath);

   	// 포커스가 있는 화면에 적응. 
   	ubActivity.setSubTitleArtwork(strLocalPath);
       }
       
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadMyMusicThumnail()- end");
	}
	/**
	 *  strArtworkURL 이미지, 없으면 기본 이미지
	 */
	void Thread_downLoadThumnail(int imageID) {   //이미지 있는 페이지.. 
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadThumnail()");

		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));

		// With an empty URL no download starts and nothing is cached; the page keeps the default
		// image given by imageID.
		if(pMain.pList.strArtworkURL.length()==0){
			ubActivity.setSubTitleArtwork(imageID);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			return;
		}
		String strLocalPath=null;
		if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)){

			strLocalPath=pMain.im.cachemanger.get(pMain.pList.strArtworkURL);	
			Util.Log("strLocalPath = "+strLocalPath);
			ubActivity.setSubTitleArtwork(strLocalPath);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			return;

		}else{

			// The default image and title are shown first, so the page has artwork while the
			// download retries.
			ubActivity.setSubTitleArtwork(imageID);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			strLocalPath=null;   		
			while (!bIsImageDownLoadThreadStop) {

				try {
					
					if (pMain.im.isInternetReachable()) {
						// 해당 디렉토리 파일 삭제
						pMain.im.deleteFile();
						// 다운로드 시작
						strLocalPath = pMain.im.downloadBitmap(pMain.pList.strArtworkURL);	
					}
					else {    				
						throw new Exception("인터넷 연결 실패"); 	   					
					}
					// 다운로드 실패시 다시 재시작. 
					if (null == strLocalPath) {        				
						throw new Exception("다운로드 실패"); 
					}
					// 오류 없으면 download 성공. 
					break;

				} catch (Exception e) {
					
					Util.Log("Thread_downLoadThumnail() Error : "+e);
				}
				try {
					// 다음을 sleepTime 대기 했다가 시작한다. 
					Thread.sleep(sleepTime);
				} catch (InterruptedException ie) {
					continue;
				}
			}
			Util.Log("다운로드완료"); 

			//cache에 넣어두기, key 와 value
			pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
			Util.Log("strLocalPath = "+strLocalPath);

			// 포커스가 있는 화면에 적응. 
			ubActivity.setSubTitleArtwork(strLocalPath);
		}
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadThumnail()- end");
	}
}
