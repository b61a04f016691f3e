package kr.co.dallavex.hcmandroid.favorites;

import android.util.Log;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.data.FavoritesInfo;

/**
 * Background poller that requests program information for favorite channels, one per tick, while
 * the app is in front.
 */
public class Thread_GetChannelInfo extends Thread{

	/* Global objects */
	OMainActivity pMain;

	/* Normal variables */
	volatile boolean bIsStop = true;
	/**
	 * Tick period in ms. With 5 favorite channels, a full pass takes about 5 seconds plus request
	 * time.
	 */
	int nWaitingTime = 1000;
	int nIndex = 0;
	
	public Thread_GetChannelInfo(OMainActivity pMain){
		this.pMain = pMain;
	}
	
	public void Start(){
		
		// The stop flag starts true and must be cleared before start(). A second Start() throws
		// IllegalThreadStateException.
		bIsStop = false;
		start();
	}
	
	public void Stop(){
		bIsStop = true;
	}
	
	@Override
	public void run() {
		DBParser.LogMsg("Thread_GetChannelInfo::run()");
		
		try{
			while(true){
				// While the app is not in front the loop only sleeps, unless the stop flag is set.
				if(!pMain.getIsThisApp() && !bIsStop){
					CUtil.Sleep(nWaitingTime);
					continue;
				}
				
				if(bIsStop){
					DBParser.LogMsg("bIsStop == true then break!!");
					break;				
				}
				
				GetFavoritesChannelInfo();
				
				CUtil.Sleep(nWaitingTime);
			} // End of while loop

		}catch(Exception e){
			DBParser.LogMsg("Thread_GetChannelInfo::run() error : " + Log.getStackTraceString(e));
		}
		
		DBParser.LogMsg("Thread_GetChannelInfo::run() - end");
	}
	
	// Requests program information for one favorite channel per call, cycling through the list
	private void GetFavoritesChannelInfo() throws Exception{
		if(pMain.m_ComC1.pFavoritesInfo == null)
			return;
		
		ArrayList<FavoritesInfo.Channel> chs = pMain.m_ComC1.pFavoritesInfo.channels;
		if(chs == null || chs.size()==0){
			nIndex = 0;
			return;
		}
		
		// Wraps to the start when the list shrank or the end was reached.
		if(chs.size() <= nIndex){
			DBParser.LogMsg("chs.size() < nIndex then nIndex = 0;");
			nIndex = 0;
		}
		
		FavoritesInfo.Channel pCh = chs.get(nIndex);
		// Non-channel entries and stations already being searched are skipped but still advance
		// the index, so each costs one tick.
		if(!pCh.type.equals("channel")){
			nIndex++;
			return;
		}
		
		if(pMain.m_ComTMS.IsSearching(pCh.stationId) != null){
			nIndex++;
			return;
		}		
		
		pMain.m_ComTMS.GetProgramInformation2(pCh.stationId);
		nIndex++;
	}
}
