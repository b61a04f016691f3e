package kr.co.dallavex.tcandroid.snp_2;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Browser page that sends Deezer library and favorite requests and fills row artwork on a
 * background thread. The thread reads m_nStartPos and m_scrollState while the UI thread changes
 * them.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
    private BrowserMenuImgOneTextActivity ubActivity = null;
    private boolean bIsPlayOK = false;
    
    int m_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;	// 현재 스크롤 상태를 백업한다.
    boolean m_hasFocus = true;											// 현재 윈도우 포커스 상태를 백업한다.
    int m_nStartPos = 0;												// ImageDownloadThread에서 이미지를 받아올 현재 위치
    /**
     * Pause in milliseconds between polls of the download loop while it waits.
     */
    long sleepTime = 300;
    int nUpdateCnt = 0;													// ListItem Update 카운트.
	
	/**
	 * The item type and the request both depend on nPageDetail. Pages 919 and 924 use the playlist
	 * request and leave btListType unset.
	 */
	private void addToLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		item.strGetItemId	= info.strItemId;
		item.strGetItemName	= info.getStrValue();
		
		switch(ubActivity.nPageDetail){
			case 914:
			case 907:
				item.btListType = 1;
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Album has been added to your Deezer library.";
				break;
			case 906:
			case 908:
				// Pages 906 and 908 reuse the list type of the current list instead of a fixed
				// value.
				item.btListType = pMain.pList.btListType;	// Playlist로부터 넘어온 btListType으로 구한다.
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Track has been Added to your Deezer library.";
				break;
			case 919:
			case 924:
				pMain.m_msDeezerComm.AddToLibraryForPlaylist(item);
				sMsg = "This Playlist has been Added to your Deezer library.";
				break;
			case 903:
			case 920:
			case 925:
				item.btListType = 2;
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Track has been Added to your Deezer library.";
				break;
			case 927:
				item.btListType = 1;
				pMain.m_msDeezerComm.RadioStationByGenreHold(item);
				sMsg = "This Radio station has been Added to your Deezer library.";
				break;
		}
		
		// The popup is shown only when the request reported no error.
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		
		
		Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
		param.put("nTimeOut", 3000);
		param.put("notiType", 11);
		param.put("title", "Confirmation");                              // 팝업 타이틀.
		param.put("content", sMsg/*Message*/);							// 팝업 메세지.
		pMain.ShowNotiPage(param);                                    
	}
		
	@Override
	public void SetLibraryDeezer(boolean bOfflineMode) throws Exception {
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		switch(ubActivity.nPageDetail){

			case 906:
				if (bOfflineMode){
					item.btListType = 1;
					sMsg = "This Artist has been Added to your Deezer library.";
				}
				else{
					item.btListType					= 3;
					sMsg = "This Artist has been Removed from your Deezer library.";
				}
				item.strGetItemId				= pMain.pList.strArtistId;
				item.strGetItemName				= pMain.pList.strArtistName;
				break;
			case 908:
				if (bOfflineMode){
					item.btListType = 2;
					sMsg = "This Album has been Added to your Deezer library.";
				}
				else{
					item.btListType = 4;
					sMsg = "This Album has been Removed from your Deezer library.";
				}
				item.strGetItemId				= pMain.pList.strAlbumId;
				item.strGetItemName				= pMain.pList.strLeftTitle;
				break;
			default:
				throw new Exception("This page should not use.");
		}
		
		pMain.m_msDeezerComm.SetLibrary(item);

		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		
		switch(ubActivity.nPageDetail){

		case 906:
			if (bOfflineMode){
				pMain.pList.btIsExistInMyLibrary = 0x01;
				ubActivity.SetOptionBar(131, false);
			}
			else{
				pMain.pList.btIsExistInMyLibrary = 0x00;
				ubActivity.SetOptionBar(130, false);
			}
			break;
		case 908:
			if (bOfflineMode){
				pMain.pList.btIsExistInMyLibrary = 0x01;
				ubActivity.SetOptionBar(133, false);
			}
			else{
				pMain.pList.btIsExistInMyLibrary = 0x00;
				ubActivity.SetOptionBar(132, false);
			}
			break;
		}
		
		
		Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
		param.put("nTimeOut", 3000);
		param.put("notiType", 11);
		param.put("title", "Confirmation");                              // 팝업 타이틀.
		param.put("content", sMsg/*Message*/);							// 팝업 메세지.
		pMain.ShowNotiPage(param);                                    
	
	}
	
	/**
	 * Remove Library Artist, Album, Tracks
	 * @param info
	 * @throws Exception
	 */
	public void RemoveFromLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();

		item.btListType = pMain.pList.btListType;
		item.strGetItemId = info.strItemId;
		
		pMain.m_msDeezerComm.RemoveFromLibrary(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		// The row is removed only after the server request succeeds.
		ubActivity.DeleteItem(info);	// 리스트에서 삭제
	}
	
	/**
	 * Remove Track from Playlist
	 * @param info
	 * @throws Exception
	 */
	public void RemoveTrackFromPlaylistDeezer(ClassSNP2BrowserInfo info) throws Exception{
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		
		item.strPlaylistId 		= pMain.pList.strPlaylistId;
		item.strPlaylistName 	= pMain.pList.strPlaylistName;
		item.strGetItemId 		= info.strItemId;
		item.strGetItemName 	= info.getStrValue();

		pMain.m_msDeezerComm.RemoveTrackFromPlaylist(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		ubActivity.DeleteItem(info);	// 리스트에서 삭제
	}
	
	private void AddToFavoritesDeezer(ClassSNP2BrowserInfo info) throws Exception{
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesDeezer()");
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		switch(ubActivity.nPageDetail){
			case 905:
				item.btListType = 1;
				// Page 905 takes the playlist from the current list, while the other pages take it
				// from the selected row.
				item.strGetItemId	= pMain.pList.strPlaylistId;
				item.strGetItemName	= pMain.pList.strPlaylistName;
				sMsg = "This Playlist has been Added to your favorites.";
				break;
			case 919:
			case 924:
			case 933:
				item.btListType = 1;
				item.strGetItemId	= info.strItemId;
				item.strGetItemName	= info.getStrValue();
				sMsg = "This Playlist has been Added to your favorites.";
				break;
			case 927:
				item.btListType			= 0;
				item.strGetItemId		= info.strItemId;
				item.strGetItemName	= info.strValue;
				sMsg = "This radio station has been added to your favorites.";
				break;
		}

		pMain.m_msDeezerComm.AddToFavorites(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
		}else{
			Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
			param.put("nTimeOut", 3000);
			param.put("notiType", 11);
			param.put("title", "Confirmation");                              // 팝업 타이틀.
			param.put("content", sMsg/*Message*/);							// 팝업 메세지.
			pMain.ShowNotiPage(param);                                    
		}
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesDeezer() - end");
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		
		// Changes from a list that is not shown are ignored, so they neither move the start
		// position nor start a download.
		if (view.isShown() == false)
			return;
		
		m_scrollState = scrollState;
		Util.Log("scrollState = "+ scrollState);
		switch (scrollState){
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:	// called when scroll was stopped
				try {
					ubActivity.updateList();
					// When scrolling stops, the download resumes from the first visible row, so
					// on-screen images come first.
					m_nStartPos = firstVisibleItem;
					Util.Log("*--- m_nStartPos = "+ m_nStartPos);
					nUpdateCnt = 0;
					
					startImageDownloadThread();				// 이미지를 다운로드 해야하는지 판단해서, 이미지를 다운로드 받는다.
				} catch (Exception ex) {
					Util.Log("onScrollStateChanged() error : "+ ex);
				}
				break;
		}
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		m_hasFocus = hasFocus;
		Util.Log("OBrowserMenuImgOneTextActivity::onWindowFocusChanged("+ hasFocus +")");
		
		if (hasFocus == false)
			return;
		
		// No download starts while bIsPlayOK is set. The focus state is still recorded above.
		if (bIsPlayOK == true) 
			return;
				
	    startImageDownloadThread();
    }	
	
	void startImageDownloadThread(){
		Util.Log("OBrowserMenuImgOneTextActivity::startImageDownloadThread()");
		boolean bNeedImageDownload = false;
		
		// image를 다운로드 해야 하는 리스트들. (MyMusic 리스트)
		switch (ubActivity.nPageDetail){
			case 302:
			case 303:
			case 308:
			case 311:
			case 312:
			case 314:
			case 315:
			case 318:
			case 319:
				bNeedImageDownload = true;	
				break;
		}	
		
		if (bNeedImageDownload == false)
			return;
		
		// An empty list starts no thread.
		if (ubActivity.arr.size() == 0)	// 아이템이 없으면 나간다.
			return;
		
		// The flag is cleared before the liveness check. A thread still running keeps going with
		// the cleared flag, and no second thread is started.
		bIsImageDownLoadThreadStop = false;
		
		if (thImageDownLoad != null && thImageDownLoad.isAlive() == true){
			Util.Log("이미지 DownLoad thread 이미 실행 중임");
		}else{
			thImageDownLoad = new Thread(new Runnable() {
				@Override
				public void run() {
					switch (ubActivity.nPageDetail){
						case 100:
						case 101:
						case 103:
							Thread_downLoadThumnail(R.drawable.snp2_art_pandora_sm);
							break;
						case 202:
						case 205:
						case 215:
							Thread_downLoadThumnail(R.drawable.snp2_art_napster_sm);
							break;
						case 405:
							Thread_downLoadThumnail(R.drawable.list_nopodcastartwork);
							break;
						case 502:
							Thread_downLoadThumnail(R.drawable.snp2_art_siriusxm_sm);
							break;
						case 217:
						case 218:
							Thread_downLoadThumnail(R.drawable.snp2_art_napster_sm);
							break;
						case 302:
						case 303:
						case 308:
						case 311:
						case 312:
						case 314:
						case 315:
						case 318:
						case 319:
							Thread_downLoadMyMusicThumnail();
							break;
						case 401:
						case 402:
							Thread_downLoadThumnail(R.drawable.list_nostationartwork);
							break;
					}
				}
			});
			thImageDownLoad.start();
		}
	}
	
	@Override
	public void stopImageDownloadThread() {
		Util.Log("OBrowserMenuImgOneTextActivity::stopImageDownloadThread()");
		super.stopImageDownloadThread();
		
		// A later start resumes from the selected row.
		m_nStartPos = ubActivity.GetSelectedItemPosition();
		nUpdateCnt = 0;
	}
	
	/**
	 * Walks the rows from m_nStartPos and fills each row's local image path. Rows without a URL
	 * get nLocalPath. Each stage re-checks the stop flag, and the loop pauses while the screen is
	 * not resumed, the configuration is changing, or the list is scrolling.
	 */
	void Thread_downLoadThumnail(int nLocalPath) {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadThumnail() : m_nStartPos = "+ m_nStartPos);
		try {
			if (ubActivity.arr.size() >= 1) {
				do {
					if (bIsImageDownLoadThreadStop == true){
						break;
					}
					
					if (pMain.bIsChildResumed == false){
						Util.Log("this.pMain.bIsChildResumed == false then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (((BrowserMenuImgOneTextActivity)ubActivity).isConfigurationChanged == true){
						Util.Log("ubActivity.isConfigurationChanged == true then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						Thread.sleep(sleepTime);
						continue;
					}
					
					// Past the last row the loop does not finish. It sleeps and polls, so rows
					// appended later are still handled. The loop ends only on the stop flag or an
					// exception.
					if (m_nStartPos > ubActivity.arr.size() - 1){
						Thread.sleep(sleepTime);
						continue;
					}
					
					// A negative position is clamped to the first row.
					if (m_nStartPos < 0){
						m_nStartPos = 0;
					}
					
					ClassSNP2BrowserInfo item = ubActivity.arr.get(m_nStartPos);
					Util.Log(String.format("m_nStartPos=%d, nUpdateCnt=%d : [%s]", m_nStartPos, nUpdateCnt, item.strURL));
									
					// Rows with a negative number are Play All Now rows and have no artwork.
					if (item.nNo < 0){
						Util.Log("Play all Now 임");
						m_nStartPos++;
						continue;
					}
					
					// A row with an empty URL gets the fallback drawable passed in and is never
					// requested. A null URL would throw here and end the thread.
					if (item.strURL.length() == 0){
						item.nLocalPath = nLocalPath;
						Util.Log("default image 임");
						m_nStartPos++;
						
						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							// Refreshes are capped at 8 per pass. The counter keeps rising, so
							// with 20 cached rows only the first 8 trigger updateList. The rest
							// still advance. The count restarts at 0 after a scroll stops or the
							// thread is stopped.
							if (++nUpdateCnt > 8){	// 리스트 갱신은 8번까지만 한다.
								continue;
							}
							ubActivity.updateList();
						}
						continue;
					}
					
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)){	// Data가 존재하면 성공으로 판단한다.
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;
						
						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					if (pMain.im.isInternetReachable() == false){
						Util.Log("인터넷 연결 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					pMain.im.deleteFile();
					item.strLocalPath = pMain.im.downloadBitmap(item.strURL);
					// A stop requested during the download leaves before the result is cached or
					// the list is refreshed.
					if (bIsImageDownLoadThreadStop == true){
						Util.Log("this.bIsImageDownLoadThreadStop == true");
						break;
					}
					
					// On a failed download the position is not advanced, so the same row is
					// retried after each pause.
					if (item.strLocalPath == null){
						Util.Log("다운로드 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log("다운로드완료");
					pMain.im.cachemanger.put(item.strURL, item.strLocalPath);

					if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if (++nUpdateCnt <= 8){
							ubActivity.updateList();
						}
					}
					
					m_nStartPos++;
					
				} while (true);
			}
		} catch (Exception ex) {
			Util.Log("Thread_downLoadThumnail() Error : "+ ex);
			ex.printStackTrace();
		} finally {
			Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadThumnail()- end");
		}
	}
	
	/**
	 * MyMusic에서 이미지를 다운로드 받기 위해 따로 처리한다.
	 * 데이터 모양이 틀리기 때문에 따로 처리해야한다.
	 */
	void Thread_downLoadMyMusicThumnail() {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadMyMusicThumnail()");
		try {
			if (ubActivity.arr.size() >= 1) {
				do {
					if (bIsImageDownLoadThreadStop == true){
						break;
					}
					
					if (pMain.bIsChildResumed == false){
						Util.Log("this.pMain.bIsChildResumed == false then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (((BrowserMenuImgOneTextActivity)ubActivity).isConfigurationChanged == true){
						Util.Log("ubActivity.isConfigurationChanged == true then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos > ubActivity.arr.size() - 1){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos < 0){
						m_nStartPos = 0;
					}
					
					ClassSNP2BrowserInfo item = ubActivity.arr.get(m_nStartPos);
					Util.Log(String.format("*--- m_nStartPos=%d, nUpdateCnt=%d, info.btArtworkType =0x%02X ---*", m_nStartPos, nUpdateCnt, item.btArtworkType));
					
					// Play All Now 데이터 스킵
					if (item.nNo < 0){
						m_nStartPos++;
						continue;
					}
					
					// DefaultImg 셋팅
					if (item.btArtworkType == 0) {
						item.nLocalPath = R.drawable.snp2_art_mymusic_sm;
						Util.Log("default image 임");
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){	// 리스트 갱신은 8번까지만 한다.
								continue;
							}
							ubActivity.updateList();
						}
						continue;
					}

					// 아트워크 형식이 버퍼인 경우 strItemId+strValue 를 키로 CacheManager 에서 확인한다.
					if (item.btArtworkType == 2){
						item.strURL =  item.strItemId + item.strValue;
					}
					
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)) {
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					// MSG 전송
					MyMusicComm.MyMusicImageData myMusicImgData;
					try {
						int nPageDetail = ubActivity.nPageDetail;
						// Pages 303, 311, 312, 318 and 319 request with album type 0, and every
						// other MyMusic page with 1.
						byte btAlbumType = (byte) ((nPageDetail == 303 || nPageDetail == 311 || nPageDetail == 312 ||
								nPageDetail == 318 || nPageDetail == 319) ? 0 : 1);
						// A non-numeric item id throws here. The inner catch sleeps and retries
						// the same row without advancing.
						int nAlbumId = Integer.parseInt(item.strItemId);
						myMusicImgData = pMain.m_msMyMusicComm.new MyMusicImageData();
						pMain.m_msMyMusicComm.GetAlumartImage(btAlbumType, nAlbumId, myMusicImgData);
						
						// A failed request ends the whole thread, not just this row.
						if (pMain.m_Ret.bIsError){
							pMain.ShowNotiTCPRevError();
							return;
						}
						
						// Set Artwork URL
						switch (myMusicImgData.btAlbumArtworkType){
							case 0x01:
								item.strURL = myMusicImgData.strURL;
								Util.Log("AlbumArtwork URL = " + item.strURL);
								break;
							case 0x02:
								Util.Log("AlbumArtwork DataLength = " + myMusicImgData.nAlbumArtworkDataLength);
								item.strURL =  item.strItemId + item.strValue;
								break;
						}
					} catch (Exception e) {
						Util.Log("!!- ERROR : "+ e);
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log(String.format("URL : [%s]", item.strURL));
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)) {
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					pMain.im.deleteFile();
					
					// Only URL artwork needs the network. Every other type is saved from the
					// received buffer.
					if (myMusicImgData.btAlbumArtworkType == 0x01){	// URL 방식이면
						if (pMain.im.isInternetReachable() == false){
							Util.Log("인터넷 연결 실패");
							Thread.sleep(sleepTime);
							continue;
						}
						
						item.strLocalPath = pMain.im.downloadBitmap(item.strURL);
					}else{
						item.strLocalPath = pMain.im.SaveBitmap(myMusicImgData.imageBuffer);
					}
					
					if (item.strLocalPath == null){
						Util.Log("다운로드 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log("다운로드완료");
					pMain.im.cachemanger.put(item.strURL, item.strLocalPath);

					if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if (++nUpdateCnt <= 8){
							ubActivity.updateList();
						}
					}
					m_nStartPos++;
				} while (true);
			}
		} catch (Exception ex) {
			Util.Log("Thread_downLoadMyMusicThumnail() Error : "+ ex);
			ex.printStackTrace();
		} finally {
			Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadMyMusicThumnail()- end");
		}
	}
}
