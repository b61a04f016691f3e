package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP{
	private BrowserMenuImgOneTextActivity ubActivity = null;
	int m_nStartPos = 0;
	long sleepTime = 300;
	int nUpdateCnt = 0;
	
	public Thread thLeftImageDownLoad = null;
	public boolean bIsLeftImageDownLoadThreadStop = false;
	
	@Override
	public Object setData() {
		return null;
	}

	public void drop(int from, int to) {
		Util.Log("OBrowserMenuImgOneTextActivity::drop()");
		Util.Log(String.format("from = %d, to = %d", from, to));
		pMain.playBeep();
		try {
			pMain.m_msMyMusicComm.ReorderPlaylist(pMain.pList.nPlaylistId, from, to);
			
			// On a reported error the local list is not reordered and the error notice is shown
			// instead.
			if(pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			((BrowserMenuImgOneTextActivity)ubActivity).reorderInsert(from, to);
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::drop() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	public void keyDownGrabber(int nSelPos) {
		pMain.playBeep();
	}
	
	@Override
	public void TouchUpAlphaIndex(char aIndex) {
		Util.Log("OBrowserMenuImgOneTextActivity::TouchUpAlphaIndex()");
		// Paging counters restart from zero before the base class handles the new index.
		m_nStartPos = 0;
		nUpdateCnt  = 0;
		super.TouchUpAlphaIndex(aIndex);
	}
	
	public void stopLeftImageDownloadThread() {
		String procName = "OBrowserMenuImgOneTextActivity::stopLeftImageDownloadThread()";
		Util.Log(procName + " - " + getClass().getSimpleName());
		try {
			if(thLeftImageDownLoad != null && thLeftImageDownLoad.isAlive()) {
				// This only raises a flag; the thread is neither interrupted nor joined here.
				bIsLeftImageDownLoadThreadStop = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			Util.Log(procName + " end - " + getClass().getSimpleName());
		}
	}
	
	void startLeftImageDownloadThread() {
		Util.Log("OBrowserMenuImgOneTextActivity::startLeftImageDownloadThread()");
		// Cleared before the new thread starts so an earlier stop request does not carry over.
		bIsLeftImageDownLoadThreadStop = false;
		thLeftImageDownLoad = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Only page details 905, 906 and 936 load artwork; for any other value the thread
				// ends at once.
				switch(((BrowserMenuImgOneTextActivity)ubActivity).nPageDetail) {
				case 905:
				case 906:
				case 936:
					Thread_downLoadLeftImage(R.drawable.snp2_art_deezer_lg);
					break;
				default:
					break;
				}
			}
		});
		
		thLeftImageDownLoad.start();
	}

	void Thread_downLoadLeftImage(int DefaultLargeImage) {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage()");
		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));
		// An empty artwork URL shows the default large image and skips both cache and download.
		if(pMain.pList.strArtworkURL.length() == 0) {
			((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(DefaultLargeImage);
			return;
		}
		
		// A cached URL reuses the stored local path without touching the network.
		if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)) { // cache?
			String strLocalPath = pMain.im.cachemanger.get(pMain.pList.strArtworkURL);
			Util.Log("strLocalPath = " + strLocalPath);
			((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(strLocalPath);
			return;
		}
		
		((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(DefaultLargeImage);
		
		String strLocalPath = null;
		// Retries every sleepTime ms (300) until a non-null path comes back or
		// bIsImageDownLoadThreadStop is set; failures alone never end the loop.
		while(true && !bIsImageDownLoadThreadStop) {
			try {
				if(pMain.im.isInternetReachable() == true) {
					pMain.im.deleteFile();
					strLocalPath = pMain.im.downloadBitmap(pMain.pList.strArtworkURL);
					
					if(strLocalPath == null) {
						throw new Exception("다운로드 실패");
					}
					
					break;
				} else {
					throw new Exception("인터넷 연결 실패");
				}				
			} catch (Exception e) {
				Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage() Error : " + e);
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					// An interrupt during the pause just retries at once and does not end the
					// loop.
					continue;
				}
			}
		}
		
		// After a stop the default image stays and nothing is cached.
		if(bIsImageDownLoadThreadStop) {
			Util.Log("bIsImageDownLoadThreadStop == true then return!!");
			return;
		}
		
		Util.Log("다운로드완료");
		pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
		Util.Log("strLocalPath = " + strLocalPath);
		((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(strLocalPath);
		
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage()- end");
	}
}
