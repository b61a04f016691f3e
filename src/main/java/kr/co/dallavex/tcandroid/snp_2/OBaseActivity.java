/*
 * Holds lifecycle and touch logic shared by SNP-2 screens; the BaseActivity passed in calls these
 * hooks. onCreate must run first, because it takes pMain from the static OSNP2MainActivity.obj and
 * most other methods use pMain. Now-playing metadata starts and stops by posting messages 1 and 2
 * to pMain's handler, based on pMain.bIsPlaying(). Holding a menu button for 3 seconds posts
 * message 0 to this object's own handler, which jumps back to the menu browser page 50. Thread
 * stops only raise flags that the running thread is expected to check.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.BaseActivity;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBaseActivity {	
    /**
     * Subclasses such as OKeyboardActivity declare their own ubActivity field, which hides this
     * one. Code in this class always uses this field.
     */
    BaseActivity ubActivity = null;
    
    /**
     * Stays null until onCreate runs.
     */
    public OSNP2MainActivity pMain = null;
    
    /**
     * Nothing here starts these threads. ThreadStop and stopImageDownloadThread only set the
     * matching stop flags and never interrupt.
     */
    public Thread thTCPCmd           = null;
    public boolean    bIsTCPCmdThreadStop = false;
    
    public Thread  thImageDownLoad           = null;
    public boolean     bIsImageDownLoadThreadStop = false;
        
    /**
     * Becomes true when the 3-second hold fires, and is reset when a new hold starts in onTouch.
     */
    public boolean     bIsHold                = false;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so it
     * must be created on a looper thread such as the main thread.
     */
    public Handler m_Handler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
    		
			if(msg.what == 0)
			{
				bIsHold = true;    			    		
				Util.Log("3초가 지났습니다 - SNP-2 Top list로 이동...");
          
				// The menu browser screen is not finished here, so a hold there only beeps and
				// reloads page 50.
				if(!(OBaseActivity.this.pMain.topActivity instanceof BrowserMenuImgOneTextActivity))
				{
					ubActivity.finish();
				}   			
				    			    		
				pMain.playBeep();
				pMain.ShowMenuBrowserPage(50);  
			}    		
		}
    };
    
	public OBaseActivity(Context context)
	{
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		ubActivity = (BaseActivity) context;
	}
	
	public void onCreate()
	{
		Util.Log("OBaseActivity::onCreate() - " + this.getClass().getSimpleName());
		
		pMain = OSNP2MainActivity.obj;		
		
		// Without status info, the metadata start/stop decision is skipped, but pMain is already
		// set.
		if(pMain.g_statInfo == null)
			return;
		
		// The start is not forced, so a pending message 1 is kept, and only the play status in the
		// title is refreshed.
		if(pMain.bIsPlaying())
		{
			StartShowMetaData(false);
		}
		else
		{
			StopShowMetaData();
		}
	}
	
	public void onConfigurationChanged()
	{
		Util.Log("OBaseActivity::onConfigurationChanged()");		
		
		if(pMain.bIsPlaying())
		{
			StartShowMetaData(false);
		}
		else
		{
			StopShowMetaData();
		}
		
		SetTitleArtwork(pMain.imgData);
		
		setNavigation();
	}
	
    public void onRestart()
    {
    	Util.Log("OBaseActivity::onRestart() - " + this.getClass().getSimpleName());
    }
   
	public void onStart()
	{
		Util.Log("OBaseActivity::onStart() - " + this.getClass().getSimpleName());
		
		setNavigation();		
	}
	
	public void onResume()
	{
		Util.Log("OBaseActivity::onResume() - " + this.getClass().getSimpleName());
		
		SetTitleArtwork(pMain.imgData);
		
		// Records the current screen's page number in the shared main object. onTouch's check for
		// page 50 uses the same number.
		pMain.nPageDetail = ubActivity.nPageDetail;
		
		Util.Log("@@@ --- this.pMain.nPageDetail = " + pMain.nPageDetail);		
		
		// Metadata stops when nothing is playing, or when music service type 0 is playing. In
		// other cases nothing is started here; onCreate handles that.
		if(!pMain.bIsPlaying())
		{
			StopShowMetaData();
		}
		else if(pMain.g_trackInfo.statInfo.nMusicServiceType == 0)
		{
			StopShowMetaData();
		}
	}
	
	public void onWindowFocusChanged(boolean hasFocus)
	{}
	
	public void onPause()
	{
		Util.Log("OBaseActivity::onPause() - " + this.getClass().getSimpleName());
	}
	
	public void onStop()
	{
		Util.Log("OBaseActivity::onStop() - " + this.getClass().getSimpleName());
	}
	
	public void onDestroy()
	{
		Util.Log("OBaseActivity::onDestroy() - " + this.getClass().getSimpleName());
		
		// Non-blocking, so onDestroy returns without waiting and the stop flag stays raised.
		ThreadStop(false);
	}
		
	public void onBackPressed()
	{
		Util.Log("OBaseActivity::onBackPressed() - " + this.getClass().getSimpleName());
	}
	
	public void exit()
	{
		Util.Log("OBaseActivity::exit()");
	}
	
	public void dispatchTouchEvent(MotionEvent ev)
	{
		// A press marks the hold in the main object and resets its go-back counter to 30.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		pMain.bIsPressHold = true;
    		
    		pMain.nGoBackCnt = 30;
    	}

		if (ev.getAction() == MotionEvent.ACTION_UP)
    	{    		
			pMain.bIsPressHold = false;
    		
    		//----------------------------------------------------------------------------------
    		if(pMain.m_pMain.m_bFinishSNP)
    		{
    			Util.Log("RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
    			
    			pMain.StopTCPCmd();
    		}
    		//----------------------------------------------------------------------------------
    	}
	}
		
	public void setTitleText()
	{
		if(pMain.bIsPlaying())
		{					
			ubActivity.topBar.setNowPlayStatusSNP2(true);
		}
		else
		{			
			ubActivity.topBar.setNowPlayStatusSNP2(false);
		}		
	}
	
	/**
	 * The work is posted to the main looper, so the top bar is changed on the main thread whatever
	 * thread calls this. imgData is read when the task runs, not when it is posted.
	 */
	public void SetTitleArtwork(byte[] imgData)
	{
		Util.Log("OBaseActivity::SetTitleArtwork()");
		
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new Runnable() {
			public void run() {
				
				// Now-playing screens always show the service icon instead of the downloaded art,
				// and other screens show it only when there are no image bytes.
				if(imgData == null || OBaseActivity.this instanceof ONowPlayingBaseActivity)
				{
					int resId = 0;
							
					switch(pMain.g_statInfo.nMusicServiceType)
					{
						case 1 :      // My Music
				        	resId = R.drawable.snp2_art_mymusic_sm;
				        	break;
				        	
				        case 2 : // Pandora
				        	resId = R.drawable.snp2_art_pandora_sm;
				        	break;
				        	
				        case 3 : // Napster
				        	resId = R.drawable.snp2_art_napster_sm;
				        	break;
				        	
				        case 4 :     // SiriusXM
				        	resId = R.drawable.snp2_art_siriusxm_sm;
				        	break;
				        	
				        case 5 :  // vTuner
				        	resId = R.drawable.snp2_art_vtuner_sm;
				        	break;
				        	
				        case 6 :      // Windows Media
				        	resId = R.drawable.snp2_art_wm_sm;
				        	break;
				        	
				        case 7 :   //Deezer
				        	
				        	// Deezer is the only service with a separate title-size icon for
				        	// now-playing screens.
				        	if(OBaseActivity.this instanceof ONowPlayingBaseActivity)
				        		resId = R.drawable.snp2_art_deezer_title;
				        	else
				        		resId = R.drawable.snp2_art_deezer_sm;
				        	
				        	break;				        		
					}						
					
					// Service types outside 1..7, such as 0, leave the current artwork unchanged.
					if(resId == 0)
						return;
					
					ubActivity.topBar.setArtworkImage(resId);
				}
				else
				{	
					Util.Log(String.format("imgData.length = %d", imgData.length));	
					
					Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, CUtil.GetBitmapOption());
					
					ubActivity.topBar.setArtworkImage(bitmap);
				}
			}
		});
	}	
	
	/**
	 * With bIsBlock true, join waits for the thread to end and the flag is then cleared, so a new
	 * thread does not see a stale stop. With false, the flag stays true. A thread that is not
	 * alive is left alone, and an InterruptedException from join is only logged.
	 */
	public void ThreadStop(boolean bIsBlock)
	{
		try
		{
			if(thTCPCmd != null && thTCPCmd.isAlive())
			{
				Util.Log("OBaseActivity::thTCPCmd.join()");
				
				bIsTCPCmdThreadStop = true;
				
				if(bIsBlock)
				{
					thTCPCmd.join();
					bIsTCPCmdThreadStop = false;
				}
				
				Util.Log("OBaseActivity::thTCPCmd.join() - end");
			}
		}
		catch(Exception e)
		{
			Util.Log("OBaseActivity::ThreadStop() Error :" + e);					
		}
	}
	
	public boolean isThreadAlive()
	{
		if(thTCPCmd == null)
			return false;
	    
		return thTCPCmd.isAlive();
	}
	
	// Signals the image download thread to stop
	public void stopImageDownloadThread()
	{
		Util.Log("OBaseActivity::stopImageDownloadThread() - " + this.getClass().getSimpleName());
		
		try
		{			
			// The flag is raised only for a live thread and is never cleared in this class.
			if(thImageDownLoad != null && thImageDownLoad.isAlive())
			{				
				bIsImageDownLoadThreadStop = true;				
			}
		}
		catch(Exception e)
		{		
			e.printStackTrace();
		}
		finally
		{				
			Util.Log("OBaseActivity::stopImageDownloadThread() end - " + this.getClass().getSimpleName());
		}
	}
		
    /**
     * On the menu buttons, a press stops the TCP command and, except on page 50, schedules message
     * 0 for 3000 ms later. A release or cancel removes it, so letting go at 2 seconds never
     * triggers the jump.
     */
    public void onTouch(int id, int nEvent)
    {	
		Util.Log("OBaseActivity::onTouch() - " + CUtil.EventName(nEvent) + " - " + this.getClass().getSimpleName());
		
		if(id == R.id.ibtn_menu || id == R.id.btn_snp2_now_playing_menu)
		{
			if(nEvent == MotionEvent.ACTION_DOWN)
			{
				pMain.StopTCPCmd();
				
				if(ubActivity.nPageDetail != 50)
				{
					bIsHold = false;
					m_Handler.sendEmptyMessageDelayed(0, 3000);					
				}    						
			}
			
			if(MotionEvent.ACTION_UP == nEvent ||
			   nEvent == MotionEvent.ACTION_CANCEL)
			{				
				m_Handler.removeMessages(0);
			}						
		}
	}
		
	/**
	 * Without force, a pending message 1 is left alone and only the play status is refreshed. With
	 * force, any pending copy is removed before sending, so one stays queued. A null handler or
	 * top bar does nothing.
	 */
	public void StartShowMetaData(boolean bForceExecute)
	{
		Util.Log("OBaseActivity::StartShowMetaData() : " + this.getClass().getSimpleName());
        
        if(pMain.m_Handler == null)
        {
        	Util.Log("m_Handler == null");
        	return;
        }
            
        if(ubActivity.topBar == null)
		{
        	Util.Log("this.ubActivity.topBar == null");			
        	return;
		}
        
        if(!bForceExecute)
        {	        
	        if(pMain.m_Handler.hasMessages(1))
	        {
	        	setTitleText();
	        	Util.Log("OBaseActivity::StartShowMetaData() -> already then pass!! ");
	    		return;
	        }
        }
        
        pMain.m_Handler.removeMessages(1);
		pMain.m_Handler.sendEmptyMessage(1);
		
        Util.Log("OBaseActivity::StartShowMetaData() - end");
	}
	
	public void StopShowMetaData()
	{
		Util.Log("OBaseActivity::StopShowMetaData() : " + this.getClass().getSimpleName());		
        
        if(pMain.m_Handler == null)
        {
        	Util.Log("m_Handler == null");
        	return;
        }
            
        if(ubActivity.topBar == null)
		{
        	Util.Log("this.ubActivity.topBar == null");			
        	return;
		}
        
        // At most one stop message stays queued. A pending start message 1 is not removed here.
        if(pMain.m_Handler.hasMessages(2))
		{
        	Util.Log("OBaseActivity::StopShowMetaData() - if(m_Handler.hasMessages(2))");		     
        	pMain.m_Handler.removeMessages(2);
		}
        
        pMain.m_Handler.sendEmptyMessage(2);
        
        Util.Log("OBaseActivity::StopShowMetaData() - end");
	}
	
	/**
	 * Service IDs 1..7 match the numbering used in SetTitleArtwork. Any other ID falls back to
	 * pMain.strSNP2Name.
	 */
	public String GetServiceName(int nServiceID)
	{
		String sServiceName = pMain.strSNP2Name;
		
		switch(nServiceID)
		{
			case 1 :       // My Music
				sServiceName = "My Music";
				break;
				
			case 2 :  // Pandora
				sServiceName = "Pandora";
				break;
				
			case 3 :  // Napster
				sServiceName = "Napster";
				break;
				
			case 4 :       // SiriusXM
				sServiceName = "SiriusXM";
				break;
				
		    case 5 :   // vTuner
		    	sServiceName = "vTuner";
		    	break;
		    	
		    case 7 :   // Deezer
		    	sServiceName = "Deezer";
		    	break;
		    	
				
		    case 6 :       // Windows Media
		    	sServiceName = "Windows Media";
		    	break;			    	
		}
		
		return sServiceName;
	}
	
	public void setEventMenuBtn(int cmd)
	{
		ubActivity.setEventMenuBtn(cmd);
	}
	
	private void setNavigation()
	{
        ubActivity.setNavigationMode(0x01);					
		
		// The last three flags depend on whether the main screen has hard button IDs "276", "277"
		// and "275".
		ubActivity.setActivateMode(
				true, 
				pMain.m_pMain.bIsExistsHardButtonId("276"), 
				pMain.m_pMain.bIsExistsHardButtonId("277"), 
				pMain.m_pMain.bIsExistsHardButtonId("275"));
	}
}
