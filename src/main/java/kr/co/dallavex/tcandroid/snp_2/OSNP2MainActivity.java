/*
 * Runs the controller for a networked music player screen: onCreate builds one communication
 * helper per service plus shared status, track and time records, reads the target device from the
 * launching intent and starts a timer. onTimer_Start then steps through a connect, status fetch,
 * login check and goIn sequence before opening the UDP channel. OnRecv_Noti folds each pushed
 * notification into g_statInfo, g_trackInfo or g_playInfo and decides which page to show. The
 * Show* methods open list, now-playing, favorite, keyboard and notification pages through intents
 * that carry nPageDetail. exit marks bIsDestroying, finalizes every helper and clears the static
 * obj.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Message;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.hcmandroid.customview.CustomTopBar;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.KeyboardActivity;
import com.bratevo.tcandroid.snp_2.MoreOptionActivity;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingDeezerActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingPandoraActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingRhapsodyActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingSiriusXMActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingVTunerActivity;
import com.bratevo.tcandroid.snp_2.NowPlayingWMActivity;
import com.bratevo.tcandroid.snp_2.SNP2MainActivity;
import com.bratevo.tcandroid.snp_2.SNP2WindowListActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.DeezerComm;
import kr.co.dallavex.tcandroid.snp_2.logic.FavoritesComm;
import kr.co.dallavex.tcandroid.snp_2.logic.ImageManager;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import kr.co.dallavex.tcandroid.snp_2.logic.PageManager;
import kr.co.dallavex.tcandroid.snp_2.logic.PandoraComm;
import kr.co.dallavex.tcandroid.snp_2.logic.RhapsodyComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2TCPComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2UDPComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_NOTI_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_PAN;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_TCP_RETURN_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_TIME_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_TRACK_INFO;
import kr.co.dallavex.tcandroid.snp_2.logic.SettingsMenuComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SiriusXMComm;
import kr.co.dallavex.tcandroid.snp_2.logic.TimerManager;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;
import kr.co.dallavex.tcandroid.snp_2.logic.VTunerComm;
import kr.co.dallavex.tcandroid.snp_2.logic.WindowsMediaComm;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Holds the shared state that every page launched from here reads back through the static obj.
 * topActivity and toposActivity track the page currently in front, and nPageDetail and nNotiPage
 * record what is on screen so repeated calls can be skipped.
 */
public class OSNP2MainActivity extends OBaseActivity implements InterfaceOTKP{
	/**
	 * Host Android activity, cast from the constructor's context; used as the Context for every
	 * intent, for getIntent in onCreate and for finish in exit.
	 */
	public SNP2MainActivity	ubActivity = null;
	/**
	 * Set by the constructor and reset to null at the end of exit, so code that reaches this
	 * controller through obj finds null once the screen has shut down.
	 */
	public static OSNP2MainActivity obj = null;
	
	/**
	 * UDP helper; its m_strSNP2Ip is set in onResume and again in timer step 2, it is closed at
	 * step 1 and opened at step 4 of onTimer_Start.
	 */
	public SNP2UDPComm	m_msComm = null;
	/**
	 * TCP helper used for status, track and login queries; its m_Ret-driven results decide which
	 * branch goIn takes.
	 */
	public SNP2TCPComm	m_msTCPComm = null;
	public PandoraComm			m_msPandoraComm = null;
	public WindowsMediaComm		m_msWindowsMeidaComm = null;
	public MyMusicComm			m_msMyMusicComm = null;
	public RhapsodyComm			m_msRhapsodyComm = null;
	public FavoritesComm		m_msFavoriteComm = null;
	public SettingsMenuComm		m_msSettingMenuComm = null;
	public VTunerComm			m_msVTunerComm = null;
	public SiriusXMComm			m_msSiriusXMComm = null;
	public DeezerComm			m_msDeezerComm = null;
	
	/**
	 * Shared main controller, read for m_bFinishSNP, the off-site settings, IP lookup and
	 * playBeep; refreshed in onCreate as well as in the constructor.
	 */
	public OMainActivity		m_pMain;
	
	public TimerManager		timer = null;
	public PageManager		pm = null;
	public ImageManager		im = null;
	
	/**
	 * Overwritten in onCreate by the "ip" intent extra; getSNP2IPAddress falls back to it when the
	 * MAC lookup returns null or an empty string.
	 */
	public String strTargetIP = "192.168.123.187";
	/**
	 * Overwritten in onCreate by the "mac" extra; getSNP2IPAddress uses it as the lookup key both
	 * on site and off site.
	 */
	private String strTargetMac = "0A:D0:0D:00:0B:AD";
	public String strRoomName = "Home Theater";
	public String strSNP2Name = "";
	/**
	 * Replaced in onCreate by the "ByteMac" extra, so it becomes null when that extra is absent.
	 */
	public byte[] ByteMac = new byte[6];
	/**
	 * Selects the goIn branch; getIntExtra gives 0 when "ServiceId" is missing, which goIn treats
	 * like an explicit 0.
	 */
	public int		nServiceIndex;
	
	/**
	 * Page code of the screen last requested; 10 marks now playing, 11 the more-option page, 12
	 * the keyboard and 13 a notification, and several methods return early when the code they
	 * would set is already present.
	 */
	public int nPageDetail = 0;
	public int nBeforePage = 0;
	/**
	 * Code of the notification last built; OnRecv_Noti and SetUDPMessage compare against it (111,
	 * 503, 506 to 510, 310, 3) so the same notice is not reopened while it is up.
	 */
	public int nNotiPage = 0;
	/**
	 * Stored by ShowKeyboardPage so the keyboard flow can later tell which search was requested.
	 */
	public int nSearchType = 0;
	
	/**
	 * Set at the start of exit; it stops onPause and onDestroy from running exit twice and makes
	 * the Show* methods return without opening pages.
	 */
	public boolean	bIsDestroying = false;
	/**
	 * When true, getIsThisModule answers true without querying the running task list.
	 */
	public boolean	bIsChildResumed = false;
	/**
	 * Cleared at timer step 1 and set at step 4, once login and page setup have finished.
	 */
	public boolean	bIsConnected = false;
	
	/**
	 * Last status, time and track records; notification handlers copy new data into them and pages
	 * read them back through this controller.
	 */
	public SNP2_STATUS_INFO g_statInfo = null;
	public SNP2_TIME_INFO g_playInfo = null;
	public SNP2_TRACK_INFO g_trackInfo = null;
	
	/**
	 * Android activity in front, used for instanceof checks that decide whether an open page can
	 * be reused.
	 */
	public Activity topActivity = null;
	/**
	 * Controller object of the page in front, used for callbacks such as SetTrackInfoFromThread
	 * and StartShowMetaData; onCreate and onResume point both fields back at this screen.
	 */
	public Object toposActivity = null;
	public OBaseActivity pNotiMain = null;
	
	/**
	 * Browse list numbered 0; GetListPointer, SetList and GotoServiceTop move pList between it and
	 * m_Currlist.
	 */
	public SNP2_ITEM_LIST	m_list = null;
	public SNP2_TCP_RETURN_INFO m_Ret = new SNP2_TCP_RETURN_INFO();
	/**
	 * Second browse list, numbered 1, kept for the service that is currently playing while another
	 * category is browsed.
	 */
	public SNP2_ITEM_LIST	m_Currlist = null;
    /**
     * Points at whichever of the three lists is active; goIn sets it to m_list before anything
     * else touches it.
     */
    public SNP2_ITEM_LIST	pList = null;
    /**
     * Search list, numbered 2; SetSearchListPointer switches to it and records the previous list
     * number in nBeforeListNo.
     */
    public SNP2_ITEM_LIST	m_Searchlist = null;
	
	/**
	 * Artwork bytes from the latest download, or null when none was fetched; reset at the start of
	 * every GetArtWorkImg run.
	 */
	public byte[] imgData = null;
	public ClassSNP2BrowserInfo PlayingInfo = new ClassSNP2BrowserInfo();
	public ClassSNP2BrowserInfo SelectedInfo = new ClassSNP2BrowserInfo();
	
	/**
	 * Listener slots for the notification and keyboard pages; they are only stored here.
	 */
	public ONotificationListActivity.OnNotiListener NotiHandler = null;
	public OKeyboardActivity.OnKeyboardListener KeyboardHandler = null;
	
	/**
	 * Idle countdown read by onTimer_GoBackFromTimeOut; -1 means idle, and 30 is written whenever
	 * a page change should restart the countdown.
	 */
	public int nGoBackCnt = -1;
	public int nSelectedServiceIndex;
	/**
	 * While true, onTimer_GoBackFromTimeOut returns before counting down.
	 */
	public boolean bIsTCPCommuicating = false;
	
	/**
	 * Starts as the main controller's static off-site flag and is read again in onCreate; it
	 * switches getSNP2IPAddress to discovery and silences some duplicate-status logging.
	 */
	public boolean		bIsOffSite = OMainActivity.m_bOffSite;
	/**
	 * Default off-site endpoint, replaced in onCreate by the main controller's values when
	 * off-site mode is on.
	 */
	public String strOffSiteIP = "203.0.113.74";
	public int nOffSitePort = 60006;
	
	/**
	 * Only stored here; nothing in this class reads it.
	 */
	public boolean		bIsRefreshList = false;
    
	/**
	 * Set at timer step 3 when the account setup list has exactly four rows; ShowMoreOptionPage
	 * forwards it as an extra.
	 */
	public boolean bIsAddedDeezer = false;
	public boolean bIsLauncerEnd = false;
	/**
	 * Last flag passed to SetList.
	 */
	boolean bIsPlayAction= false;
	/**
	 * False when GetListPointer found the playing service differs from the requested category;
	 * SetList reads it and sets it back to true.
	 */
	boolean bIsEqualCategory =true;
	/**
	 * Category requested by the last GetListPointer call; case 50 of ShowMenuBrowserPage resets it
	 * to 0.
	 */
	int	nCurrentCategory =0;
	int	nSearchCategory =0;
	/**
	 * Set by goIn when login fails or is skipped, and cleared at the start of each goIn.
	 */
	public boolean bIsLoginFailed = false;
	
	/**
	 * The context must be a SNP2MainActivity, otherwise the cast throws ClassCastException before
	 * obj is set.
	 */
	public OSNP2MainActivity(Context context)
	{
		super(context);
		ubActivity = (SNP2MainActivity)context;
		// Publishes this instance immediately so helpers built later can reach it through the
		// static field.
		obj = this;
		this.m_pMain = OMainActivity.obj;
	}
	
	public void onCreate()
	{
		super.onCreate();
		Util.Log("OSNP2MainActivity::onCreate()");
		// Reads OMainActivity.obj again because the main controller may have changed since
		// construction.
		this.m_pMain = OMainActivity.obj;
		
		// Every helper is created here, so exit and getSNP2IPAddress, which call into them without
		// null checks, need onCreate to have run first.
		this.pm = new PageManager();
		this.m_msComm = new SNP2UDPComm(this);
		this.m_msTCPComm = new SNP2TCPComm(this);
		this.m_msPandoraComm = new PandoraComm(this);
		this.m_msWindowsMeidaComm = new WindowsMediaComm(this);
		this.m_msMyMusicComm = new MyMusicComm(this);
		this.m_msRhapsodyComm = new RhapsodyComm(this);
		this.m_msFavoriteComm = new FavoritesComm(this);
		this.m_msSettingMenuComm = new SettingsMenuComm(this);
		this.m_msVTunerComm = new VTunerComm(this);
		this.m_msSiriusXMComm = new SiriusXMComm(this);
		this.m_msDeezerComm = new DeezerComm(this);
		this.timer = new TimerManager(this);
		// ImageManager gets the host activity rather than this controller.
		this.im = new ImageManager(ubActivity);
		
		this.g_statInfo = new SNP2_STATUS_INFO();
		this.g_playInfo = new SNP2_TIME_INFO();
		this.g_trackInfo = new SNP2_TRACK_INFO();
		
		// The three lists get fixed numbers 0, 1 and 2 so SetList and SetSearchListPointer can
		// tell them apart by nListNo alone.
		this.m_list = new SNP2_ITEM_LIST();
		this.m_Currlist = new SNP2_ITEM_LIST();
		this.m_Searchlist = new SNP2_ITEM_LIST();
		this.m_list.nListNo = 0;
		this.m_Currlist.nListNo =1;
		this.m_Searchlist.nListNo =2;

		// Intent extras replace the field defaults; a missing string extra turns the field into
		// null.
		this.strTargetIP = ubActivity.getIntent().getStringExtra("ip");
		this.strTargetMac = ubActivity.getIntent().getStringExtra("mac");
		this.strRoomName = ubActivity.getIntent().getStringExtra("name");
		this.nServiceIndex = ubActivity.getIntent().getIntExtra("ServiceId", 0);
		this.strSNP2Name = ubActivity.getIntent().getStringExtra("snpname");
		this.ByteMac = ubActivity.getIntent().getByteArrayExtra("ByteMac");
		
		Util.Log("-------------------------------------------------------------");
		Util.Log(String.format("Room Name  : [%s]", this.strRoomName));
		Util.Log(String.format("Service ID : [%d]", this.nServiceIndex));
		Util.Log(String.format("SNP-2 IP   : [%s]", this.strTargetIP));
		Util.Log(String.format("SNP-2 Mac. : [%s]", this.strTargetMac));
		Util.Log(String.format("SNP-2 Name : [%s]", this.strSNP2Name));
		Util.Log("-------------------------------------------------------------");
		
		// Starts the timer that drives onTimer_Start, whose first step announces the start and
		// moves on.
		this.timer.setTimer(10, 0);
		
		// Until another page reports itself, the host screen is treated as the page in front.
		topActivity = ubActivity;
		toposActivity = this;
		
		// Off-site IP and port are copied only when the flag is on; otherwise the field defaults
		// stay.
		this.bIsOffSite = OMainActivity.m_bOffSite;
		if(this.bIsOffSite)
		{
			this.strOffSiteIP = OMainActivity.m_szOffSiteIP;
			this.nOffSitePort = OMainActivity.m_nOffSitePort;
			Util.Log(String.format("Off-Site IP        : [%s]", this.strOffSiteIP));
			Util.Log(String.format("Off-Site PORT      : [%d]", this.nOffSitePort));
		}
	}
	
	public void onRestart()
	{
		super.onRestart();
		Util.Log("OSNP2MainActivity::onRestart()");
	}

	public void onStart()
	{
		super.onStart();
		Util.Log("OSNP2MainActivity::onStart()");
	}
	
	public void onResume()
	{
		super.onResume();
		Util.Log("OSNP2MainActivity::onResume()");
		// Pushes the intent IP into the UDP helper on every resume; timer step 2 later replaces it
		// with the resolved address.
		this.m_msComm.m_strSNP2Ip = this.strTargetIP;
		topActivity = ubActivity;
		toposActivity = this;
		
		ubActivity.ShowWaiting(0);
	}

	public void onPause()
	{
		super.onPause();
		Util.Log("OSNP2MainActivity::onPause()");

		// When the main controller has asked this screen to finish, pausing runs exit unless exit
		// already ran.
		if(this.m_pMain.m_bFinishSNP)
		{
			Util.Log("RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			if(!this.bIsDestroying)
			{
				this.exit();
			}
		}
	}
	
	public void onStop()
	{
		super.onStop();
		Util.Log("OSNP2MainActivity::onStop()");
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		Util.Log("OSNP2MainActivity::onDestroy()");
		
		// The bIsDestroying check keeps the helpers from being finalized a second time when exit
		// already ran from onPause or back.
		if(!this.bIsDestroying)
		{
			this.exit();
		}
	}
	
	public void onBackPressed()
	{
		Util.Log("OSNP2MainActivity::onBackPressed()");
		// Back shuts the whole screen down instead of stepping back through pages.
		this.exit();
	}
	
	public void exit()
	{
		super.exit();
		Util.Log("OSNP2MainActivity::exit()");
		Util.Log("=============================================================== start");
		Util.Log("EXIT snp-2 MODULE ");
		
		// Set before any helper is finalized so Show* calls arriving from other threads during
		// shutdown return early.
		this.bIsDestroying = true;
		
		this.m_msComm.finalize2();
		this.m_msTCPComm.finalize2();
		this.m_msPandoraComm.finalize2();
		this.m_msWindowsMeidaComm.finalize2();
		this.m_msMyMusicComm.finalize2();
		this.m_msRhapsodyComm.finalize2();
		this.m_msFavoriteComm.finalize2();
		this.m_msSettingMenuComm.finalize2();
		this.m_msVTunerComm.finalize2();
		this.m_msSiriusXMComm.finalize2();
		this.m_msDeezerComm.finalize2();
		this.timer.finalize2();
		this.pm.finalize2();
		this.pm.finalize2();
		this.im.finalize2();

		// Drops any pending title refresh (what 1) so the handler does not call into a page after
		// shutdown.
		m_Handler.removeMessages(1);
		
		Util.Log("=============================================================== end");
		// Finishes the host activity before clearing obj, so callbacks that run during finish can
		// still reach this instance.
		ubActivity.finish();
		OSNP2MainActivity.obj = null;
	}
	
	public void playBeep()
	{
		m_pMain.playBeep();
	}

	/**
	 * Reports true when any helper's bIsStop is set, checking them in a fixed order and logging
	 * the first one found; false only when every flag is clear. The helpers are not null-checked
	 * here.
	 */
	public boolean bIsStopedTCPCmd()
	{
		if(this.m_msTCPComm.bIsStop)
		{
			Util.Log("this.m_msTCPComm.bIsStop == true");
			return true;
		}

		if(this.m_msWindowsMeidaComm.bIsStop)
		{
			Util.Log("this.m_msWindowsMeidaComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msPandoraComm.bIsStop)
		{
			Util.Log("this.m_msPandoraComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msMyMusicComm.bIsStop)
		{
			Util.Log("this.m_msMyMusicComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msRhapsodyComm.bIsStop)
		{
			Util.Log("this.m_msRhapsodyComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msFavoriteComm.bIsStop)
		{
			Util.Log("this.m_msFavoriteComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msSettingMenuComm.bIsStop)
		{
			Util.Log("this.m_msSettingMenuComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msVTunerComm.bIsStop)
		{
			Util.Log("this.m_msVTunerComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msSiriusXMComm.bIsStop)
		{
			Util.Log("this.m_msSiriusXMComm.bIsStop == true");
			return true;
		}
		
		if(this.m_msDeezerComm.bIsStop)
		{
			Util.Log("this.m_msDeezerComm.bIsStop == true");
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sets bIsStop on every helper that exists; nothing here clears the flags again, so
	 * bIsStopedTCPCmd stays true afterwards. The null checks let it run before onCreate has
	 * created the helpers.
	 */
	public void StopTCPCmd()
	{
		if(this.m_msTCPComm != null)
		{
			if(!this.m_msTCPComm.bIsStop)
			{
				this.m_msTCPComm.bIsStop = true;
				Util.Log("this.m_msTCPComm.bIsStop = " + this.m_msTCPComm.bIsStop);
			}
		}
		
		if(this.m_msWindowsMeidaComm != null)
		{
			if(!this.m_msWindowsMeidaComm.bIsStop)
			{
				this.m_msWindowsMeidaComm.bIsStop = true;
				Util.Log("this.m_msWindowsMeidaComm.bIsStop = " + this.m_msWindowsMeidaComm.bIsStop);
			}
		}
		
		if(this.m_msPandoraComm != null)
		{
			if(!this.m_msPandoraComm.bIsStop)
			{
				this.m_msPandoraComm.bIsStop = true;
				Util.Log("this.m_msPandoraComm.bIsStop = " + this.m_msPandoraComm.bIsStop);
			}
		}
		
		if(this.m_msMyMusicComm != null)
		{
			if(!this.m_msMyMusicComm.bIsStop)
			{
				this.m_msMyMusicComm.bIsStop = true;
				Util.Log("this.m_msMyMusicComm.bIsStop = " + this.m_msMyMusicComm.bIsStop);
			}
		}
		
		if(this.m_msRhapsodyComm != null)
		{
			if(!this.m_msRhapsodyComm.bIsStop)
			{
				this.m_msRhapsodyComm.bIsStop = true;
				Util.Log("this.m_msRhapsodyComm.bIsStop = " + this.m_msRhapsodyComm.bIsStop);
			}
		}
		
		if(this.m_msFavoriteComm != null)
		{
			if(!this.m_msFavoriteComm.bIsStop)
			{
				this.m_msFavoriteComm.bIsStop = true;
				Util.Log("this.m_msFavoriteComm.bIsStop = " + this.m_msFavoriteComm.bIsStop);
			}
		}
		
		if(this.m_msSettingMenuComm != null)
		{
			if(!this.m_msSettingMenuComm.bIsStop)
			{
				this.m_msSettingMenuComm.bIsStop = true;
				Util.Log("this.m_msSettingMenuComm.bIsStop = " + this.m_msSettingMenuComm.bIsStop);
			}
		}
		
		if(this.m_msVTunerComm != null)
		{
			if(!this.m_msVTunerComm.bIsStop)
			{
				this.m_msVTunerComm.bIsStop = true;
				Util.Log("this.m_msVTunerComm.bIsStop = " + this.m_msVTunerComm.bIsStop);
			}
		}
		
		if(this.m_msSiriusXMComm != null)
		{
			if(!this.m_msSiriusXMComm.bIsStop)
			{
				this.m_msSiriusXMComm.bIsStop = true;
				Util.Log("this.m_msSiriusXMComm.bIsStop = " + this.m_msSiriusXMComm.bIsStop);
			}
		}
		
		if(this.m_msDeezerComm != null)
		{
			if(!this.m_msDeezerComm.bIsStop)
			{
				this.m_msDeezerComm.bIsStop = true;
				Util.Log("this.m_msDeezerComm.bIsStop = " + this.m_msDeezerComm.bIsStop);
			}
		}
	}
	/**
	 * Opens a browse page for a page code, choosing between the image list and the text-only list.
	 * It returns without doing anything while shutting down or after the main controller asked to
	 * finish.
	 */
	public void ShowMenuBrowserPage(int nPageDetail)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowMenuBrowserPage(%d)", nPageDetail));
		
		if(this.bIsDestroying)
		{
			Util.Log("ShowMenuBrowserPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.m_pMain.m_bFinishSNP)
		{
			Util.Log("ShowMenuBrowserPage() this.m_pMain.m_bFinishSNP == true");
			return;
		}
		
		// Page code 0 is treated as 50, the top menu.
		if(nPageDetail == 0)	nPageDetail = 50;
		this.nPageDetail = nPageDetail;
		
		// Becomes true only when startNewActivity actually launched a page rather than refreshing
		// the one in front.
		boolean bIsNowplayingCallback = false;
		
		// 11: list page with images, 1: text-only list page
		switch (nPageDetail)
		{
			// The top menu also resets the remembered category to 0.
			case 50:
				this.nCurrentCategory = 0;
				bIsNowplayingCallback = this.startNewActivity(11);
				break;
				
			// These codes, and any unknown code through default, open the image list; for example
			// 205 calls startNewActivity(11).
			case 100:
			case 101:
			case 103:
			case 200:
			case 202:
			case 205:
			case 213:
			case 215:
			case 217:
			case 218:
			case 300:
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
			case 400:
			case 401:
			case 402:
			case 405:
			case 500:
			case 502:
			case 900:
			case 901:
			case 903:
			case 904:
			case 905:
			case 906:
			case 907:
			case 909:
			case 910:
			case 912:
			case 914:
			case 917:
			case 919:
			case 920:
			case 922:
			case 924:
			case 925:
			case 927:
			case 930:
			case 931:
			case 932:
			case 933:
			case 934:
			case 936:
			case 937:
			case 938:
			case 939:
			case 940:
			case 941:
			case 942:
			case 943:
			case 944:
			case 945:
			case 946:
			case 999:
				bIsNowplayingCallback = this.startNewActivity(11);
				break;
				
			// These codes open the text-only list; for example 201 calls startNewActivity(1).
			case 102:
			case 201:
			case 203:
			case 204:
			case 206:
			case 207:
			case 208:
			case 209:
			case 210:
			case 211:
			case 212:
			case 214:
			case 216:
			case 301:
			case 304:
			case 305:
			case 307:
			case 309:
			case 313:
			case 316:
			case 403:
			case 404:
			case 406:
			case 407:
			case 408:
			case 501:
			case 503:
			case 504:
			case 505:
			case 506:
			case 600:
			case 908:
			case 911:
			case 913:
			case 915:
			case 916:
			case 918:
			case 921:
			case 923:
			case 926:
				bIsNowplayingCallback = this.startNewActivity(1);
				break;
				
			// Unlisted codes are logged and fall back to the image list, so a new code still shows
			// something.
			default:
				Util.Log("Oh!! this.nPageDetail = " + this.nPageDetail);
				bIsNowplayingCallback = this.startNewActivity(11);
				break;
		}
		
		// After a real launch the now-playing pages, the more-option page and the notification
		// list are passed to finishPage so they do not stay above the new list.
		if(bIsNowplayingCallback)
		{
			this.pm.finshAllNowPlayingPage();
			this.pm.finishPage("snp_2.MoreOptionActivity");
			this.pMain.pm.finishPage("snp_2.NotificationListActivity");
		}
		
		Util.Log("OSNP2MainActivity::ShowMenuBrowserPage() - end");
	}
	
	// nActivityType 11 opens the image list page, anything else the text-only list page
	boolean startNewActivity(int nActivityType)
	{
		// Returns false only when a list page of the requested kind is already in front and its
		// SetMsg returns 1; every other path starts a new activity and returns true. It reads the
		// page code from the field, so ShowMenuBrowserPage must store it first.
		if(nActivityType == 11)
		{
			if (this.topActivity instanceof BrowserMenuImgOneTextActivity)
			{
				Util.Log("ImgOneText 창이 열려있어 데이터만 다시 세팅!!");
				// SetMsg returning 1 means the open page took the new code itself; any other
				// result closes all browse pages, waits 500 ms on the calling thread and opens a
				// fresh one.
				if (((BrowserMenuImgOneTextActivity) this.topActivity).SetMsg(nPageDetail) == 1)
					return false;
				else
				{
					Intent intent = new Intent(ubActivity, BrowserMenuImgOneTextActivity.class);
					intent.putExtra("nPageDetail", this.nPageDetail);
					
					this.pm.finshAllBrowserPage();
					CUtil.ThreadSleep(500);
					ClassCommon.startNewActivity(ubActivity, intent);
				}
			}
			else if (this.topActivity instanceof BrowserMenuOneTextActivity)
			{
				// Coming from the text list, the image list is started first and the text list is
				// finished afterwards, so the stack never drops to an empty state between the two.
				Util.Log("ImgOneText 창 새로생성");
				Intent intent = new Intent(ubActivity, BrowserMenuImgOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
				this.pm.finishPage("snp_2.BrowserMenuOneTextActivity");
			}
			else if( IsNowplayingPageTopActivity() )
			{
				// From a now-playing page the new list is stacked on top, and any text list left
				// below is finished.
				Util.Log("ImgOneText 창 새로생성2");
				Intent intent = new Intent(ubActivity, BrowserMenuImgOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
				
				this.pm.finishPage("snp_2.BrowserMenuOneTextActivity");
			}
			else if (this.topActivity instanceof SNP2MainActivity)
			{
				// From the host screen the list is simply pushed; there is nothing to close.
				Util.Log("ImgOneText 창 새로생성3 : " + this.topActivity.getClass().getName());
				Intent intent = new Intent(ubActivity, BrowserMenuImgOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
			}
			else
			{
				// Any other page in front gets all browse pages closed and a 500 ms pause before
				// the new list opens.
				Util.Log("그 외 창인경우도 ImgOneText 창 새로생성 : " + this.topActivity.getClass().getName());
				Intent intent = new Intent(ubActivity, BrowserMenuImgOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				this.pm.finshAllBrowserPage();
				CUtil.ThreadSleep(500);
				ClassCommon.startNewActivity(ubActivity, intent);
			}
		}
		else
		{
			// Mirror of the image branch for the text-only list, with the roles of the two list
			// classes swapped.
			if (this.topActivity instanceof BrowserMenuOneTextActivity)
			{
				Util.Log("OneText 창이 열려있어 데이터만 다시 세팅!!");
				if (((BrowserMenuOneTextActivity) this.topActivity).SetMsg(this.nPageDetail) == 1)
					return false;
				else
				{
					Intent intent = new Intent(ubActivity, BrowserMenuOneTextActivity.class);
					intent.putExtra("nPageDetail", this.nPageDetail);
					
					this.pm.finshAllBrowserPage();
					CUtil.ThreadSleep(500);
					ClassCommon.startNewActivity(ubActivity, intent);
				}
			}
			else if (this.topActivity instanceof BrowserMenuImgOneTextActivity)
			{
				Util.Log("OneText 창 새로생성");
				Intent intent = new Intent(ubActivity, BrowserMenuOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
				// The image list is finished after the text list has been started.
				this.pm.finishPage("snp_2.BrowserMenuImgOneTextActivity");
			}
			else if( IsNowplayingPageTopActivity() )
			{
				Util.Log("OneText 창 새로생성2");
				Intent intent = new Intent(ubActivity, BrowserMenuOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
				
				this.pm.finishPage("snp_2.BrowserMenuImgOneTextActivity");
			}
			else if (this.topActivity instanceof SNP2MainActivity)
			{
				Util.Log("OneText 창 새로생성 : " + this.topActivity.getClass().getName());
				Intent intent = new Intent(ubActivity, BrowserMenuOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				ClassCommon.startNewActivity(ubActivity, intent);
			}
			else
			{
				Util.Log("그 외 창인 경우도 OneText 창 새로생성");
				Intent intent = new Intent(ubActivity, BrowserMenuOneTextActivity.class);
				intent.putExtra("nPageDetail", this.nPageDetail);
				this.pm.finshAllBrowserPage();
				CUtil.ThreadSleep(500);
				ClassCommon.startNewActivity(ubActivity, intent);
			}
		}
		
		return true;
	}
	
	/**
	 * Shows the window-style list for a page code, reusing it when it is already in front. Returns
	 * early while shutting down or finishing.
	 */
	public void ShowPopupBrowserPage(int nPageDetail)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowPopupBrowserPage(%d)", nPageDetail));
		
		if(this.bIsDestroying)
		{
			Util.Log("ShowPopupBrowserPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.m_pMain.m_bFinishSNP)
		{
			Util.Log("ShowPopupBrowserPage() this.m_pMain.m_bFinishSNP == true");
			return;
		}
		
		this.nPageDetail = nPageDetail;

		if( this.topActivity instanceof SNP2WindowListActivity )
		{
			// The update is posted to the UI thread, and run reads nPageDetail from the field when
			// it executes, so a later call made before it runs changes the code it sees.
			ubActivity.runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
						Util.Log("WindowsList 창이 열려있어 데이터만 다시 세팅!!");
						((SNP2WindowListActivity)topActivity).setMsg(OSNP2MainActivity.this.nPageDetail);
				}
			});
		}
		else
		{
			// Otherwise a new window list is opened after a 500 ms pause on the calling thread.
			Intent intent = new Intent(ubActivity, SNP2WindowListActivity.class);
			intent.putExtra("nPageDetail", this.nPageDetail);
			
			CUtil.ThreadSleep(500);
			ClassCommon.startNewActivity(ubActivity, intent);

		}
		
		Util.Log("OSNP2MainActivity::ShowPopupBrowserPage() - end");
	}

	/**
	 * Opens the now-playing page that matches the playing service and mode. With bIsRefresh it
	 * first fetches fresh track info over TCP. Errors from the fetch or the launch are logged and
	 * swallowed by the catch.
	 */
	void ShowNowPlayingPage(boolean bIsRefresh)
	{
		try {
			Util.Log("OSNP2MainActivity::ShowNowPlayingPage()");
			
			if(this.bIsDestroying)
			{
				Util.Log("ShowNowPlayingPage() this.bIsDestroying == true");
				return;
			}
			
			// Page code 10 also makes onTimer_GoBackFromTimeOut stop counting while this page is
			// shown.
			this.nPageDetail = 10;
			if(bIsRefresh)
			{
				this.m_msTCPComm.GetTrackInfo(this.g_trackInfo);
				this.g_trackInfo.statInfo.Copy(this.g_playInfo.statInfo);
			}
			// Service type picks the page class and type_nowplaying value: 1 gives 0, 2 gives 4
			// and 6 gives 1; types 3, 4, 5 and 7 also look at NowPlayingModeType.
			int nMusicServiceType = this.g_trackInfo.statInfo.nMusicServiceType;
			
			Util.Log("*--- nMusicServiceType = "+ nMusicServiceType);
			
			Intent intent = null;
			switch (nMusicServiceType) {
				case 2:
					intent = new Intent(ubActivity, NowPlayingPandoraActivity.class);
					intent.putExtra("type_nowplaying", 4);
					break;
				case 6:
					intent = new Intent(ubActivity, NowPlayingWMActivity.class);
					intent.putExtra("type_nowplaying", 1);
					break;
				case 1:
					intent = new Intent(ubActivity, NowPlayingMyMusicActivity.class);
					intent.putExtra("type_nowplaying", 0);
					break;
				// Type 7 gives type_nowplaying 10 for mode 1 and 9 for every other mode.
				case 7:
					int nModeType = this.g_trackInfo.statInfo.NowPlayingModeType;
					Util.Log("*--- NowPlayingModeType = "+ nModeType);
					switch (nModeType) {
						case 1:
							intent = new Intent(ubActivity, NowPlayingDeezerActivity.class);
							intent.putExtra("type_nowplaying", 10);
							break;
						default:
							intent = new Intent(ubActivity, NowPlayingDeezerActivity.class);
							intent.putExtra("type_nowplaying", 9);
							break;
					}
					break;
				// Type 3 gives 2 for modes 0 and 2 and 3 for mode 1.
				case 3:
					nModeType = this.g_trackInfo.statInfo.NowPlayingModeType;
					Util.Log("*--- NowPlayingModeType = "+ nModeType);
					switch(nModeType){
						case 0:
						case 2:
							intent = new Intent(ubActivity, NowPlayingRhapsodyActivity.class);
							intent.putExtra("type_nowplaying", 2);
							break;
						case 1:
							intent = new Intent(ubActivity, NowPlayingRhapsodyActivity.class);
							intent.putExtra("type_nowplaying", 3);
							break;
					}
					break;
				// Type 4 always uses the same page class; mode 0 adds 5 and mode 1 adds 6.
				case 4:
					intent = new Intent(ubActivity, NowPlayingSiriusXMActivity.class);
					
					nModeType = this.g_trackInfo.statInfo.NowPlayingModeType;
					Util.Log("*--- NowPlayingModeType = "+ nModeType);
					switch(nModeType){
						case 0:
							intent.putExtra("type_nowplaying", 5);
							break;
						case 1:
							intent.putExtra("type_nowplaying", 6);
							break;
					}
					break;
				// Type 5 gives 8 for mode 1 and 7 for mode 0.
				case 5:
					nModeType = this.g_trackInfo.statInfo.NowPlayingModeType;
					Util.Log("*--- NowPlayingModeType = "+ nModeType);
					switch(nModeType){
						case 1:
							intent = new Intent(ubActivity, NowPlayingVTunerActivity.class);
							intent.putExtra("type_nowplaying", 8);
							Util.Log("*--- NowPlayingModeType = NOW_PLAYING_V_TUNER_PODCASTS");
							break;
						case 0:
							intent = new Intent(ubActivity, NowPlayingVTunerActivity.class);
							intent.putExtra("type_nowplaying", 7);
							Util.Log("*--- NowPlayingModeType = NOW_PLAYING_V_TUNER_STATION");
							break;
					}
					break;
			}
			
			intent.putExtra("nPageDetail", this.nPageDetail);
			
			// A now-playing page already in front is closed and given 500 ms before the new one
			// opens, since the service or mode may have changed.
			if(IsNowplayingPageTopActivity())
			{
				Util.Log("Top page is Nowplaying page, then sleep 500");
				
				this.pm.finshAllNowPlayingPage();
				CUtil.ThreadSleep(500);
			}

			ClassCommon.startNewActivity(ubActivity, intent);
			
			// Browse and other pages are closed after the launch, then SetList realigns pList,
			// passing bIsRefresh as the play-action flag.
			this.pm.finshAllBrowserPage();
			this.pm.finshOtherPage();

			this.SetList(bIsRefresh);
			
		}catch(Exception ex){
			Util.Log("OSNP2MainActivity::ShowNowPlayingPage() error : " + ex);
		}finally {
			
			Util.Log("OSNP2MainActivity::ShowNowPlayingPage() - end");
		}
	}
	
	/**
	 * True when the Android activity in front is one of the seven now-playing page classes; used
	 * to decide whether a list or now-playing launch must replace it.
	 */
	boolean IsNowplayingPageTopActivity()
	{
		if (this.topActivity instanceof NowPlayingMyMusicActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingPandoraActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingRhapsodyActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingSiriusXMActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingVTunerActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingWMActivity)
			return true;
		else if(this.topActivity instanceof NowPlayingDeezerActivity)
			return true;
		
		return false;
	}
	/**
	 * Chooses which browse list pList should use after playback starts or the now-playing page
	 * opens. From the search list it returns to the list recorded in nBeforeListNo; otherwise it
	 * clears one list depending on bIsPlayAction and bIsEqualCategory.
	 */
	void SetList(boolean bIsPlayAction)
	{
		Util.Log("@@@--- OSNP2MainActivity::SetList()");
		this.bIsPlayAction =bIsPlayAction;
		Util.Log("play Action : " + bIsPlayAction);
		Util.Log("Category Equal : " + bIsEqualCategory);

		// Search list case: nBeforeListNo 0 goes back to m_list and any other value to m_Currlist,
		// and nothing is cleared.
		if(this.pList.nListNo ==2)
		{
			if(this.pList.nBeforeListNo ==0)
				this.pList = m_list;
			else
				this.pList =m_Currlist ;
		}else{
			// Play action in a different category keeps pList and clears the other list; for
			// example pList numbered 0 clears m_Currlist and then marks the categories equal
			// again.
			if(bIsPlayAction==true&&bIsEqualCategory==false)
			{
				if(this.pList.nListNo ==0)
				{
 					this.m_Currlist.clear();
				}else{
					this.m_list.clear();
				}
				bIsEqualCategory =true;
			}else if(bIsPlayAction==false&&bIsEqualCategory ==false)
			{
				// No play action in a different category clears the list pList points at and
				// switches pList to the other one.
				if(this.pList.nListNo ==0)
				{
					this.m_list.clear();
					this.pList = m_Currlist;
				}
				else{
					this.m_Currlist.clear();
					this.pList = m_list;
				}
				bIsEqualCategory =true;
			}else
			{
				// Same category: the list pList does not point at is cleared, so only one list
				// keeps history.
				if(this.pList.nListNo ==0)
				{
					this.m_Currlist.clear();
					
				}
				else
				{
					this.m_list.clear();
				}
			}
		}
		
		Util.Log("@@@--- OSNP2MainActivity::SetList() - end");
	}

	/**
	 * Only the search-list return part of SetList: when pList is the search list it goes back to
	 * the list numbered in nBeforeListNo, and otherwise pList is left alone.
	 */
	void SetListFromBrowserlist()
	{
		Util.Log("@@@--- OSNP2MainActivity::SetListFromBrowserlist()");
		Util.Log(String.format("this.pList.nListNo = %d,this.pList.nBeforeListNo = %d ",this.pList.nListNo,this.pList.nBeforeListNo));
		if(this.pList.nListNo ==2)
		{
			if(this.pList.nBeforeListNo ==0)
				this.pList = m_list;
			else
				this.pList =m_Currlist ;
		}
		
		Util.Log("@@@--- OSNP2MainActivity::SetListFromBrowserlist() - end");	
	}

	/**
	 * Points pList at the list a category should browse, taking into account whether another
	 * service is playing. The category values match the service type numbers in g_trackInfo; for
	 * example goIn passes 2 for service index 0.
	 */
	void GetListPointer(int nCurrentCategory)
	{
		Util.Log("@@@--- OSNP2MainActivity::GetListPointer()");
		
		try
		{
			this.nCurrentCategory = nCurrentCategory;
			this.bIsEqualCategory = true;
			// Nothing playing means m_list is used and bIsEqualCategory stays true.
			if(this.bIsPlaying())
			{
				Util.Log("@@@--- PlayCategory = " + this.g_trackInfo.statInfo.nMusicServiceType);
				Util.Log("@@@--- CurrCategory = " + nCurrentCategory);
				// The playing service differs from the category: the browse uses m_list while it
				// has no history and m_Currlist once it has, and bIsEqualCategory turns false for
				// SetList.
				if(this.g_trackInfo.statInfo.nMusicServiceType != nCurrentCategory)
				{
					if(this.m_list.arrHistory.size() == 0)
					{
						this.pList = m_list;
					}else{
						this.pList = m_Currlist;
					}
					
					this.bIsEqualCategory = false;
				}else
				{
					// Same service as playing: the list with history is kept and the other
					// cleared; an empty m_Currlist history means m_list is used and m_Currlist is
					// cleared.
					if(this.m_Currlist.arrHistory.size() == 0)
					{
						this.pList = m_list;
						this.m_Currlist.clear();
					}
					else
					{
						this.pList = m_Currlist;
						this.m_list.clear();
					}
				}
			}else{
				this.pList = this.m_list;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Util.Log("@@@--- OSNP2MainActivity::GetListPointer() : bIsEqualCategory = " + bIsEqualCategory);
		Util.Log("@@@--- OSNP2MainActivity::GetListPointer() - end");	
	}
	
	/**
	 * Switches pMain.pList to the search list and clears it, storing the number of the list it
	 * replaces in nBeforeListNo so SetList or SetListFromBrowserlist can return to it.
	 */
	void SetSearchListPointer()
	{
		Util.Log("OSNP2MainActivity::SetSearchListPointer() : "+this.pMain.pList.nListNo);
		// Read before the switch, because afterwards pList is the search list itself.
		int nPrevListNo = this.pMain.pList.nListNo;
		
		this.pMain.pList = this.pMain.m_Searchlist;
		
		this.pMain.pList.clear();
		this.pMain.pList.nBeforeListNo = nPrevListNo;
	}
	
	
	/**
	 * Opens the more-option page for the playing service, only for service types 1 and 2. A second
	 * call while page code 11 is set returns at once.
	 */
	void ShowMoreOptionPage(boolean bIsAddedDeezerPage)
	{
		Util.Log("OSNP2MainActivity::ShowMoreOptionPage()");
		
		if(this.bIsDestroying)
		{
			Util.Log("ShowMoreOptionPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.nPageDetail == 11)
		{
			Util.Log("this.nPageDetail == T.PageDetail.PAGE_NOW_PLAYING_MORE_OPTION, then returns!!");
			return;
		}
		
		this.nPageDetail = 11;
		
		int nMusicServiceType = g_statInfo.nMusicServiceType;
		Util.Log("*--- nMusicServiceType = "+ nMusicServiceType);
		Intent intent = new Intent(ubActivity, MoreOptionActivity.class);
		
		// Type 1 sends mTypeNowPlaying 0 unless the caller asked for the added-account variant,
		// which sends bIsAddedDeezer instead; type 2 sends mTypeNowPlaying 4.
		if(nMusicServiceType == 1){
			if(!bIsAddedDeezerPage){
				intent.putExtra("mTypeNowPlaying", 0);
			}else{
				intent.putExtra("bIsAddedDeezer", this.bIsAddedDeezer );
			}
		}else if(nMusicServiceType == 2){
			intent.putExtra("mTypeNowPlaying", 4);
		}else{
			Util.Log("OSNP2MainActivity::ShowMoreOptionPage() - end2");
			return;
		}
		
		intent.putExtra("nPageDetail", this.nPageDetail);
		
		ClassCommon.startNewActivity(ubActivity, intent);
		Util.Log("OSNP2MainActivity::ShowMoreOptionPage() - end");
	}
	
	/**
	 * Opens the favorites popup with a viewType chosen from the page code, replacing a popup
	 * already in front. Returns early while shutting down or finishing.
	 */
	public void ShowFavoritesBrowserPage(int nPageDetail)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowFavoritesBrowserPage(%d)", nPageDetail));
		
		if(this.bIsDestroying)
		{
			Util.Log("ShowFavoritesBrowserPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.m_pMain.m_bFinishSNP)
		{
			Util.Log("ShowFavoritesBrowserPage() this.m_pMain.m_bFinishSNP == true");
			return;
		}
		
		this.nPageDetail = nPageDetail;
		
		Intent intent = null;
		// Mapping: 10 gives viewType 1, 402 gives 3 plus typeNowPlaying 0, 400, 500 and 700 give
		// 0, 503 gives 2, and 502 and 504 give 3.
		switch (nPageDetail)
		{
			case 10:
				intent = new Intent(ubActivity, FavoritePopUPActivity.class);
				intent.putExtra("viewType", 1);
				break;

			case 402:
				intent = new Intent(ubActivity, FavoritePopUPActivity.class);
				intent.putExtra("viewType", 3);
				intent.putExtra("typeNowPlaying", 0);
				break;
				
			case 400:
			case 500:
			case 700:
				intent = new Intent(ubActivity, FavoritePopUPActivity.class);
				intent.putExtra("viewType", 0);
				break;
				
			case 503:
				intent = new Intent(ubActivity, FavoritePopUPActivity.class);
				intent.putExtra("viewType", 2);
				break;

			case 502:
			case 504:
				intent = new Intent(ubActivity, FavoritePopUPActivity.class);
				intent.putExtra("viewType", 3);
				break;
		}
	
		intent.putExtra("nPageDetail", this.nPageDetail);
		
		// An existing popup is closed and given 500 ms before the new one starts.
		if( topActivity instanceof FavoritePopUPActivity )
		{
			Util.Log("Top page is FavoritePopUPActivity page, then sleep 500");
			
			this.pm.finishPage("snp_2.FavoritePopUPActivity");
			CUtil.ThreadSleep(500);
		}

		ClassCommon.startNewActivity(ubActivity, intent);
		
		Util.Log("OSNP2MainActivity::ShowFavoritesBrowserPage() - end");
	}
	/**
	 * Sink for every notification dialog: it either hands the table to the open notification list
	 * or starts a new one with the table as extras. The table must hold "content" and "notiType",
	 * since both are read through toString and parseInt.
	 */
	public void ShowNotiPage(Hashtable<String, Object> table)
	{
		Util.Log("OSNP2MainActivity::ShowNotiPage()");
		
		if(this.bIsDestroying)
		{
			Util.Log("ShowNotiPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.m_pMain.m_bFinishSNP)
		{
			Util.Log("ShowNotiPage() this.m_pMain.m_bFinishSNP == true");
			return;
		}
		
		// Page code 13 also stops the idle countdown while a notification is up.
		this.nPageDetail = 13;
		Util.Log("===");
		Util.Log(String.format("[%s]", table.get("content").toString()));
		Util.Log("===");

		int notiType = Integer.parseInt(table.get("notiType").toString());
		
		// The open list is reused only when its m_iListType equals the new notiType; otherwise it
		// is closed, given 500 ms, and a new one started.
		if( this.topActivity instanceof NotificationListActivity && notiType == ((NotificationListActivity)this.topActivity).m_iListType )
		{
			Util.Log("Noti 창이 열려있어 데이터만 다시 세팅!!");
			((NotificationListActivity)this.topActivity).SetMsg(table);
		}
		else
		{
			if( this.topActivity instanceof NotificationListActivity )
			{
				this.pm.finishPage("snp_2.NotificationListActivity");
				CUtil.ThreadSleep(500);
			}
			
			Intent intent = new Intent(ubActivity, NotificationListActivity.class);
			Enumeration<String> keys = table.keys();
			while(keys.hasMoreElements())
			{
				String sKey = keys.nextElement();
				
				// notiType and nTimeOut become int extras and is_alert and is_progress_stop
				// boolean extras; everything else is passed as a String, so a stored Integer 3000
				// reaches the page as 3000 again after toString and parseInt.
				if(sKey.equals("notiType"))
				{
					intent.putExtra(sKey, Integer.parseInt(table.get(sKey).toString()));
				}
				else if(sKey.equals("nTimeOut"))
				{
					intent.putExtra(sKey, Integer.parseInt(table.get(sKey).toString()));
				}
				else if(sKey.equals("is_alert"))
				{
					intent.putExtra(sKey, Boolean.parseBoolean(table.get(sKey).toString()));
				}
				else if(sKey.equals("is_progress_stop"))
				{
					intent.putExtra(sKey, Boolean.parseBoolean(table.get(sKey).toString()));
				}
				else
				{
					intent.putExtra(sKey, table.get(sKey).toString());
				}
			}
			intent.putExtra("nPageDetail", this.nPageDetail);
			
			ClassCommon.startNewActivity(ubActivity, intent);
		}
		
		Util.Log("OSNP2MainActivity::ShowNotiPage() - end");
	}
	
	/**
	 * Turns the last TCP error held in pMain.m_Ret into a notification and shows it after a 500 ms
	 * pause. nNotiPage is reset to 0 so it does not match any code checked elsewhere.
	 */
	public void ShowNotiTCPRevError()
	{
		this.nNotiPage = 0;
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		
		table.put("nTimeOut", this.pMain.m_Ret.nTimeOut);
		table.put("notiType", this.pMain.m_Ret.nNotiType);
		table.put("is_alert", this.pMain.m_Ret.bIsAlert);
		table.put("title", this.pMain.m_Ret.strTitle);
		table.put("content", this.pMain.m_Ret.strMsg);
		
		// Only notiType 1 gets an OK button.
		if(this.pMain.m_Ret.nNotiType == 1)
			table.put("btn1", "OK");
		
		CUtil.ThreadSleep(500);
		this.ShowNotiPage(table);
	}
	
	/**
	 * Shorthand for codes that need no text argument; codes that read obj need the two-argument
	 * form.
	 */
	public void ShowNotiPage(int nNotiPage)
	{
		ShowNotiPage(nNotiPage, null);
	}
	
	/**
	 * Builds the dialog table for a general notification code and passes it to
	 * ShowNotiPage(Hashtable). nNotiPage is recorded first so later status notifications can see
	 * which dialog is up.
	 */
	public void ShowNotiPage(int nNotiPage, Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		
		switch(nNotiPage)
		{
			// Code 1 is the alert used when the connection keeps failing; obj supplies the text.
			case 1:
				table.put("notiType", 0);
				table.put("is_alert", true);
				table.put("title", "Alert");
				table.put("content", obj.toString());
				break;
				
			// Code 2 is the progress dialog shown at timer step 1 with "Connecting..." as obj.
			case 2:
				table.put("notiType", 10);
				table.put("title", "Please Wait...");
				table.put("content", obj.toString());
				break;
				
			// Code 503 is the inactivity prompt for service type 4; OnRecv_Noti opens it and
			// SetInactivityTimeout answers it.
			case 503:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", "Are you still listening?");
				table.put("btn1", "Yes - Continue listening");
				table.put("btn2", "No - Stop listening");
				break;
				
			case 50:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Pandora Radio");
				table.put("content", "No account information has been assigned.");
				table.put("btn1", "I have a Pandora account.");
				table.put("btn2", "I'm new to Pandora.");
				table.put("btn3", "Cancel");
				break;
				
			case 51:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Account Not Activated");
				table.put("content", "Napster has not been setup yet.\n\nEnter in your Napster account or go to:\nwww.Napster.com\nto create a new account");
				table.put("btn1", "Enter in account information.");
				table.put("btn2", "Cancel");
				break;
				
			case 52:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "SiriusXM");
				table.put("content", "No account information has been assigned.");
				table.put("btn1", "I have a SiriusXM account.");
				table.put("btn2", "Cancel");
				break;
				
			case 53:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Deezer");
				table.put("content", "No account information has been assigned.");
				table.put("btn1", "I have a Deezer account.");
				table.put("btn2", "Cancel");
				break;
				
			case 100:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Pandora Radio");
				table.put("content", obj.toString());
				table.put("btn1", "Continue");
				table.put("btn2", "Cancel");
				break;
				
			// For obj equal to "shuffle" in any letter case the dialog drops to notiType 2 with
			// only a Cancel button; any other station also gets a delete option and a third
			// button.
			case 101:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Station Options");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Add to Favorites");
				if(obj.toString().toLowerCase().equals("shuffle"))
				{
					table.put("notiType", 2);
					table.put("btn2", "Cancel");
				}
				else
				{
					table.put("btn2_comment", "Delete from Station List");
					table.put("btn3", "Cancel");
				}
				break;
				
			case 102:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Create a Station");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Create a new station based on this artist.");
				table.put("btn2_comment", "Create a new station based on this track.");
				table.put("btn3", "Cancel");
				break;
				
			case 103:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Bookmark");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Bookmark this artist.");
				table.put("btn2_comment", "Bookmark this track.");
				table.put("btn3", "Cancel");
				break;
				
			// ClassCommon.isTablet only changes the line breaks and wording of the texts.
			case 107:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "New Station");
				if(ClassCommon.isTablet)
				{
					table.put("content", "Create a new station to add to your Station List.");
					table.put("btn1_comment", "Enter an artist or track name to create a new station.");
				}
				else
				{
					table.put("content", "Create a new station to add to your\nStation List.");
					table.put("btn1_comment", "Enter an artist or track name to create a\nnew station.");
				}
				table.put("btn2_comment", "Select a genre to create a new station.");	
				table.put("btn3", "Cancel");
				break;
				
			case 108:
				table.put("notiType", 10);
				table.put("title", "Creating Station:");
				table.put("content", obj.toString());
				break;
				
			// Codes 109, 601 and 603 use notiType 11 with no buttons, the same form as the error
			// notice built in OnRecv_Noti.
			case 109:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Station already exist");
				table.put("content", "Station already exist");
				break;
				
			case 110:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Delete Confirmation");
				table.put("content", "Are you sure you want to delete this station?");
				table.put("btn1_comment", "Yes, delete station");
				table.put("btn2_comment", "No, Keep this station");
				break;
				
			// Code 111 is the inactivity prompt for service type 2, opened by OnRecv_Noti and
			// answered through SetInactivityTimeout.
			case 111:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Inactivity Notification");
				table.put("content", "Are you still there?");
				table.put("btn1_comment", "Yes, continue listening");
				table.put("btn2_comment", "Stop listening to Pandora.");
				break;
				
			case 200:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Search");
				table.put("content", "What would you like to search for?");
				table.put("btn1_comment", "Track");
				table.put("btn2_comment", "Artist");
				table.put("btn3_comment", "Album");
				table.put("btn4", "Cancel");
				break;
				
			case 201:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Add to Playlist:");
				table.put("content", "Select if you would like to add the current playing track or the entire album to a playlist.");
				table.put("btn1_comment", "Add track to a playlist.");
				table.put("btn2_comment", "Add album to a playlist.");
				table.put("btn3", "Cancel");
				break;
				
			case 202:
				table.put("nTimeOut", 3000);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", obj.toString());
				table.put("btn1", "OK");
				break;
				
			case 203:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Options:");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Play Now");
				table.put("btn2", "Cancel");
				break;
				
			case 204:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add To Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 205:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Confirmation");
				table.put("content", String.format("Are you sure you want to delete\n%s\nplaylist?", obj.toString()));
				table.put("btn1_comment", "Yes - Delete Playlist");
				table.put("btn2_comment", "No - Do Not Delete Playlist");
				break;
				
			// The fling dialogs show the current g_trackInfo names, so the track info must be
			// filled in before they are opened.
			case 206:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Fling to Pandora");
				table.put("content", "You can Fling the following to this music service.");
				table.put("btn1_small", "track");
				table.put("btn1_comment", g_trackInfo.strTrackName);
				table.put("btn2_small", "Artist");
				table.put("btn2_comment", g_trackInfo.strArtistName);
				table.put("btn3", "Cancel");
				break;
				
			case 207:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Fling to Napster");
				table.put("content", "You can Fling the following to this music service.");
				table.put("btn1_small", "track");
				table.put("btn1_comment", g_trackInfo.strTrackName);
				table.put("btn2_small", "Artist");
				table.put("btn2_comment", g_trackInfo.strArtistName);
				table.put("btn3_small", "Album");
				table.put("btn3_comment", g_trackInfo.strAlbumName);
				table.put("btn4", "Cancel");
				break;
				
			case 208:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Fling to Deezer");
				table.put("content", "You can Fling the following to this music service.");
				table.put("btn1_small", "Track");
				table.put("btn1_comment", g_trackInfo.strTrackName);
				table.put("btn2_small", "Artist");
				table.put("btn2_comment", g_trackInfo.strArtistName);
				table.put("btn3_small", "Album");
				table.put("btn3_comment", g_trackInfo.strAlbumName);
				table.put("btn4", "Cancel");
				break;
				
			case 600:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Favorite Options");
				table.put("content", obj.toString());
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Delete From Favorites List");
				table.put("btn3", "Cancel");
				break;
				
			case 601:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Notification");
				table.put("content", "No favorite is stored to this location.");
				break;
				
			case 602:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Favorite Delete Options");
				table.put("content", "Are you sure you want to delete this favorites?");
				table.put("btn1_comment", "Yes, Delete Favorite");
				table.put("btn2_comment", "No, Keep Favorite");
				table.put("btn3", "Cancel");
				break;
				
			case 603:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", "The favorite has been deleted.");
				break;
				
			case 604:
			{
				// obj must be a String holding two parts joined by "&split"; for example
				// "3&split7" gives "Swap 3 and 7" and "Replace 3 and 7".
				String[] saLocations = ((String) obj).split("&split");
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "New Location Options");
				table.put("content", "What do you want the Favorites List to do?");
				table.put("btn1_comment", String.format("Swap %s and %s", saLocations[0], saLocations[1]));
				table.put("btn2_comment", String.format("Replace %s and %s", saLocations[0], saLocations[1]));
				table.put("btn3_comment", "Insert and shift remaining Favorites down");
				table.put("btn4", "Cancel");
				break;
			}
				
			// Codes 700 and 750 carry no nTimeOut, unlike most dialogs in this method.
			case 700:
				table.put("notiType", 2);
				table.put("title", "Sign Out Confirmation");
				table.put("content", "Are you sure you want to sign out?");
				table.put("btn1_comment", "Yes, sign out");
				table.put("btn2_comment", "No, keep using this account");
				break;
				
			case 701:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Sign Out");
				table.put("is_progress_stop", true);
				table.put("content", "Signing out of Pandora Radio.\nEnter username and password to sign on to\nPandora Radio.");
				break;
				
			case 702:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification:");
				table.put("is_progress_stop", true);
				table.put("content", "Napster account information has been\nremoved from the SNP-2.");
				break;
				
			case 703:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Sign Out");
				table.put("is_progress_stop", true);
				table.put("content", "Signing out of SiriusXM.\nEnter username and password to sign\non to SiriusXM.");
				break;
				
			// Code 704 uses obj as the title and has no nTimeOut.
			case 704:
				table.put("notiType", 0);
				table.put("title", obj.toString());
				table.put("is_progress_stop", true);
				table.put("content", "Checking User Credentials.\nPlease Wait...");
				break;
				
			case 705:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "Validation check... ok.\nEnjoy Pandora Radio on the SNP-2.");
				break;
				
			case 706:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Done/Validation");
				table.put("is_progress_stop", true);
				table.put("content", "Validation unsuccessful.\nPlease check username and password.");
				break;
				
			case 707:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "validation check... ok.\nEnjoy Napster service on your SNP-2.");
				break;
				
			case 708:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "Logon to Napster is unsucceessful.\nPlease check username and password.");
				break;
				
			case 709:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "validation check... ok.\nEnjoy SiriusXM on the SNP-2.");
				break;
				
			case 710:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Account Validation & Check");
				table.put("is_progress_stop", true);
				table.put("content", "Validation unsuccessful.\nPlease check username and password.");
				break;
				
			case 711:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification:");
				table.put("is_progress_stop", true);
				table.put("content", "Tune Start has been set On");
				break;
				
			case 712:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification:");
				table.put("is_progress_stop", true);
				table.put("content", "Tune Start has been set Off");
				break;
				
			case 713:
				table.put("nTimeOut", 15000);
				table.put("notiType", 1);
				table.put("title", "Notification:");
				table.put("content", obj.toString());
				table.put("btn1", "OK");
				break;
				
			// Codes 717 to 721 confirm network changes, with obj as the value being set for 718 to
			// 721.
			case 717:
				table.put("nTimeOut", 20000);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", "You are setting the SNP-2 to DHCP.\nThe SNP-2 shall reboot after confirmation\nof this setting.");
				table.put("btn1", "Confirm");
				table.put("btn1_comment", "SNP-2 will reboot.");
				table.put("btn2", "Cancel");
				if(ClassCommon.isTablet)
				{
					table.put("btn2_comment", "Return to Network Setup and Properties Screen.");
				}
				else
				{
					table.put("btn2_comment", "Return to Previous Screen.");
				}
				break;
				
			case 718:
				table.put("nTimeOut", 20000);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", String.format("You are setting the SNP-2's IP address\nto %s.", obj.toString()));
				table.put("btn1", "Confirm");
				table.put("btn1_comment", "Set the IP address.");
				table.put("btn2", "Cancel");
				table.put("btn2_comment", "Do not set the IP address");
				break;
				
			case 719:
				table.put("nTimeOut", 20000);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", String.format("You are setting the SNP-2's Subnet Mask\naddress to %s.", obj.toString()));
				table.put("btn1", "Confirm");
				table.put("btn1_comment", "Set the Subnet Mask address.");
				table.put("btn2", "Cancel");
				table.put("btn2_comment", "Do not set the Subnet Mask address.");
				break;
				
			case 720:
				table.put("nTimeOut", 20000);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", String.format("You are setting the SNP-2's Default Gateway\naddress to %s.", obj.toString()));
				table.put("btn1", "Confirm");
				table.put("btn1_comment", "Set the Default Gateway address.");
				table.put("btn2", "Cancel");
				table.put("btn2_comment", "Do not set the Default Gateway address.");
				break;
				
			case 721:
				table.put("nTimeOut", 20000);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", String.format("You are setting the SNP-2's DNS Server\naddress to %s.", obj.toString()));
				table.put("btn1", "Confirm");
				table.put("btn1_comment", "Set the DNS Server address");
				table.put("btn2", "Cancel");
				table.put("btn2_comment", "Do not set the DNS Server address");
				break;
				
			case 722:
			{
				table.put("nTimeOut", 20000);
				table.put("notiType", 1);
				table.put("title", "SNP-2 Network Properties");
				// obj must hold five "&split" parts; the first becomes "Yes" when it contains
				// "On", and the rest fill the address lines in order.
				String[] saProperties = obj.toString().split("&split");
				table.put("content", String.format("Use DHCP: %s\nIP Address: %s\nSubnet Mask: %s\nDefault Gateway: %s\nDNS Server: %s",
						saProperties[0].contains("On") ? "Yes" : "No",
						saProperties[1], saProperties[2], saProperties[3], saProperties[4]));
				table.put("btn1", "OK");
				break;
			}
				
			case 723:
				table.put("nTimeOut", 5000);
				table.put("notiType", 0);
				table.put("title", "Notification:");
				table.put("is_progress_stop", true);
				table.put("content", "Screen saver is set to never appear.");
				break;
				
			case 724:
			{
				// obj must hold two "&split" parts, the delay and the cycle text, in that order.
				String[] saTimes = obj.toString().split("&split");
				table.put("nTimeOut", 5000);
				table.put("notiType", 0);
				table.put("title", "Notification:");
				table.put("is_progress_stop", true);
				table.put("content", String.format("Screen saver is set to appear after\n%s of inactivity, and cycle every\n%s.", saTimes[0], saTimes[1]));
				break;
			}
				
			case 750:
				table.put("notiType", 2);
				table.put("title", "Sign Out Confirmation");
				table.put("content", "Are you sure you want to sign out?");
				table.put("btn1_comment", "Yes, sign out");
				table.put("btn2_comment", "No, keep using this account");
				break;
				
			case 751:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "Deezer account information has been\nremoved from the SNP-2.");
				break;
				
			case 752:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "Logon to Deezer is unsuccessful.\nPlease check the username and password.");
				break;
				
			case 753:
				table.put("nTimeOut", 3000);
				table.put("notiType", 0);
				table.put("title", "Notification");
				table.put("is_progress_stop", true);
				table.put("content", "Validation check... ok.\nEnjoy Deezer on your SNP-2.");
				break;
				
			default:
				break;
		}
		
		this.ShowNotiPage(table);
		
		Util.Log(String.format("OSNP2MainActivity::ShowNotiPage(%d) - end", nNotiPage));
	}

	
	/**
	 * Shorthand for codes that do not need obj.
	 */
	public void ShowRhapsodyNotiPage(int nNotiPage)
	{
		ShowRhapsodyNotiPage(nNotiPage, null);
	}
	
	
	/**
	 * Builds dialogs for the service handled by m_msRhapsodyComm; most codes append "?" to obj as
	 * the item name, so they need a non-null obj.
	 */
	public void ShowRhapsodyNotiPage(int nNotiPage,Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowRhapsodyNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable table = new Hashtable();
		switch(nNotiPage)
		{
			case 300:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Search");
				table.put("content", "What would you like to search for?");
				table.put("btn1_comment", "Artist");
				table.put("btn2_comment", "Album");
				table.put("btn3_comment", "Track");
				table.put("btn4", "Cancel");
				break;
				
			case 302:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add To Library");
				table.put("btn3", "Cancel");
				break;
				
			case 303:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add To Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 304:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add To Library");
				table.put("btn3_comment", "Add To Playlist");
				table.put("btn4", "Cancel");
				break;
				
			case 305:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Add To Library");
				table.put("btn2_comment", "Add To Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 306:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Charts");
				table.put("content", "Which charts would you like to look at?");
				table.put("btn1_comment", "Top Artists");
				table.put("btn2_comment", "Top Albums");
				table.put("btn3_comment", "Top Tracks");
				table.put("btn4", "Cancel");
				break;
				
			case 307:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				// Code 307 takes its title from pList.strLeftTitle, so pList must already point at
				// a list.
				table.put("title", pList.strLeftTitle);
				table.put("content", "What would you like to explore?");
				table.put("btn1_comment", "Artists");
				table.put("btn2_comment", "Albums");
				table.put("btn3_comment", "Tracks");
				table.put("btn4", "Cancel");
				break;
				
			// Codes 308 to 310 share one dialog; SetUDPMessage opens 310 for message code 7 on
			// service type 3 and closes it on message code 0.
			case 308:
			case 309:
			case 310:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", "This Napster account is being used on another device.\nSelect \"continue\" to resume playback from this device.");
				table.put("btn1_comment", "Continue");
				table.put("btn2", "Cancel");
				break;
				
			case 311:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Remove From Library");
				table.put("btn3_comment", "Add To Favorites");
				table.put("btn4", "Cancel");
				break;
				
			case 312:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add To Library");
				table.put("btn3_comment", "Add To Favorites");
				table.put("btn4", "Cancel");
				break;
				
			case 313:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Remove from library");
				table.put("btn3", "Cancel");
				break;
				
			case 314:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Remove from playlist");
				table.put("btn2", "Cancel");
				break;
				
			case 315:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "No Playlists");
				table.put("content", "There are no playlists saved to \"My Playlists\".");
				table.put("btn1_comment", "Create a new playlist?");
				table.put("btn2", "Cancel");
				break;
				
			case 316:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", "Playlist has been removed from your library.");
				break;
				
			// Code 317 is the only five-button layout here and puts obj in the title with empty
			// content.
			case 317:
				table.put("nTimeOut", 30000);
				table.put("notiType", 5);
				table.put("title", obj.toString());
				table.put("content", "");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Remove From Library");
				table.put("btn3_comment", "Add To Playlist");
				table.put("btn4_comment", "More from this Artist");
				table.put("btn5", "Cancel");
				break;
				
			case 318:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", obj.toString());
				break;
				
			case 319:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", obj.toString());
				break;
				
			case 320:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Add To Playlist Options");
				
				if(ClassCommon.isTablet){
					table.put("content", "Do you want to add the current playing track or album to your playlist?");
				}else{
					table.put("content", "Add the track or album to a playlist?");
				}
				
				table.put("btn1_comment", "Track");
				table.put("btn2_comment", "Album");
				table.put("btn3", "Cancel");
				break;
				
			case 321:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Add To Library Options");
				
				if(ClassCommon.isTablet){
					table.put("content", "Do you want to add the current playing track or album to your library?");
				}else{
					table.put("content", "Add the track or album to your library?");
				}
				
				table.put("btn1_comment", "Track");
				table.put("btn2_comment", "Album");
				table.put("btn3", "Cancel");
				break;
				
			case 322:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Add To Library Options");
				
				if(ClassCommon.isTablet){
					table.put("content", "Do you want to add the current playing track, album or station to your library?");
				}else{
					table.put("content", "Add track, album or station to your library?");
				}
				
				table.put("btn1_comment", "Track");
				table.put("btn2_comment", "Album");
				table.put("btn3_comment", "Station");
				table.put("btn4", "Cancel");
				break;
				
			case 326:
				table.put("nTimeOut", 30000);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "A match cannot be found\nbased on what has been entered.");
				table.put("btn1", "OK");			
				break;
				
			default:
				break;
		}
		// Every code, including an unknown one, ends here with whatever the table holds.
		this.ShowNotiPage(table);
		Util.Log(String.format("OSNP2MainActivity::ShowRhapsodyNotiPage(%d) - end", nNotiPage));
	}
	/**
	 * Shorthand for codes that do not need obj.
	 */
	public void ShowVTunerNotiPage(int nNotiPage)
	{
		ShowVTunerNotiPage(nNotiPage, null);
	}
	
	/**
	 * Builds dialogs for the service handled by m_msVTunerComm; 400 and 401 are option menus, 402
	 * a self-closing confirmation and 403 a duplicate-favorite notice.
	 */
	public void ShowVTunerNotiPage(int nNotiPage, Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowVTunerNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable table = new Hashtable();
		switch(nNotiPage)
		{
			case 400:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Favorites");
				table.put("btn3_comment", "Station Information");
				table.put("btn4", "Cancel");
				break;
			case 401:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Favorites");
				table.put("btn3", "Cancel");
				break;
			case 402:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", obj.toString());
				break;
			case 403:
				table.put("nTimeOut", 3000);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", String.format("%s\nis already in your Favorites List.", obj.toString()));
				table.put("btn1", "OK");
				break;
			default:
				break;
		}

		this.ShowNotiPage(table);
		Util.Log(String.format("OSNP2MainActivity::ShowVTunerNotiPage(%d) - end", nNotiPage));
	}	
	
	public void ShowSiriusXMNotiPage(int nNotiPage)
	{
		ShowSiriusXMNotiPage(nNotiPage, null);
	}
	
	/**
	 * Builds dialogs for the service handled by m_msSiriusXMComm; codes 506 to 510 are the ones
	 * SetUDPMessage opens from pushed message codes.
	 */
	public void ShowSiriusXMNotiPage(int nNotiPage, Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowSiriusXMNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable table = new Hashtable();
		switch(nNotiPage)
		{
			case 500:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Show Information");
				table.put("btn3", "Cancel");
				break;
			case 501:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Favorites");
				table.put("btn3_comment", "Channel Information");
				table.put("btn4", "Cancel");
				break;
			// Code 502 has nTimeOut -1, like the inactivity and buffer notices.
			case 502:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", "The paused content will be lost if you tune to a different channel.\n\nDo you want to tune to a new channel?");
				table.put("btn1_comment", "Yes, tune to new channel");
				table.put("btn2_comment", "No, stay on current channel");
				break;
			case 504:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Notification");
				table.put("content", "Personalized playback is currently unavailable.");
				break;
			case 505:
				table.put("nTimeOut", -1);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "Please tune to station.");
				table.put("btn1", "OK");
				break;
			case 506:
				table.put("nTimeOut", -1);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "You have reached the end of the buffer.\nPress Play to go to live.");
				table.put("btn1", "OK");
				break;
			case 507:
				table.put("nTimeOut", -1);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "Running low on buffer.");
				table.put("btn1", "OK");
				break;
			case 508:
				table.put("nTimeOut", -1);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "Service is currently unavailable.\nPlease try again later.");
				table.put("btn1", "OK");
				break;
			case 509:
				table.put("nTimeOut", -1);
				table.put("notiType", 0);
				table.put("title", "Please Wait...");
				table.put("content", "Continuing playback.");
				break;
			case 510:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Notification");
				table.put("content", "You are logged in elsewhere.");
				break;
			// Code 511 has no nTimeOut, like the other notiType 10 progress dialogs.
			case 511:
				table.put("notiType", 10);
				table.put("title", "Initial Loading of SiriusXM Data:");
				table.put("content", "It can take up to 5 minutes to load all Data.\nThis process will only occur once.");
				break;
			default:
				break;
		}

		this.ShowNotiPage(table);
		Util.Log(String.format("OSNP2MainActivity::ShowSiriusXMNotiPage(%d) - end", nNotiPage));
	}
	
	public void ShowSettingsNotiPage(int nNotiPage)
	{
		ShowSettingsNotiPage(nNotiPage, null);
	}
	
	/**
	 * Only code 733, a folder-sharing confirmation with obj as its text, fills the table.
	 */
	public void ShowSettingsNotiPage(int nNotiPage, Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowSettingsNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		switch(nNotiPage)
		{
			case 733:
				table.put("nTimeOut", -1);
				table.put("notiType", 2);
				table.put("title", "Notification");
				table.put("content", obj.toString());
				table.put("btn1", "Yes");
				table.put("btn1_comment", "Share this folder.");
				table.put("btn2", "Cancel");
				table.put("btn2_comment", "Do not share this folder.");
				break;
		}
		
		this.ShowNotiPage(table);
		Util.Log(String.format("OSNP2MainActivity::ShowSettingsNotiPage(%d) - end", nNotiPage));
	}
	
	public void ShowDeezerNotiPage(int nNotiPage)
	{
		ShowDeezerNotiPage(nNotiPage, null);
	}
	
	/**
	 * Builds dialogs for the service handled by m_msDeezerComm; 91 and the 900 range are option
	 * menus, 908 and 909 self-closing confirmations, and 999 a no-match notice.
	 */
	public void ShowDeezerNotiPage(int nNotiPage, Object obj)
	{
		Util.Log(String.format("OSNP2MainActivity::ShowDeezerNotiPage(%d)", nNotiPage));
		this.nNotiPage = nNotiPage;
		
		Hashtable table = new Hashtable();
		switch(nNotiPage)
		{
			case 91:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Add to Library?");
				table.put("content", " ");
				table.put("btn1_comment", "Track");
				table.put("btn2", "Cancel");
				break;
				
			case 902:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Library");
				table.put("btn3", "Cancel");
				break;
			case 903:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 904:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Library");
				table.put("btn3_comment", "Add to Playlist");
				table.put("btn4", "Cancel");
				break;
				
			case 905:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Add to Library");
				table.put("btn2_comment", "Add to Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 906:
			case 907:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Play Now");
				table.put("btn2_comment", "Add to Library");
				table.put("btn3_comment", "Add to Favorites");
				table.put("btn4", "Cancel");
				break;
				
			// Codes 908 and 909 show obj as a confirmation with no buttons.
			case 908:
			case 909:
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", "Confirmation");
				table.put("content", obj.toString());
				break;
				
			case 910:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Remove From Library");
				table.put("btn2_comment", "Add to Playlist");
				table.put("btn3", "Cancel");
				break;
				
			case 911:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Remove From Library");
				table.put("btn2_comment", "Add to Favorites");
				table.put("btn3", "Cancel");
				break;
				
			case 912:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Add to Playlist");
				table.put("btn2", "Cancel");
				break;
				
			case 913:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Options");
				table.put("content", obj.toString() + "?");
				table.put("btn1_comment", "Add to Favorites");
				table.put("btn2", "Cancel");
				break;
				
			case 914:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "No Playlists");
				table.put("content", "There are no playlists saved.");
				table.put("btn1_comment", "Create a new playlist?");
				table.put("btn2", "Cancel");
				break;
				
			case 915:
				table.put("nTimeOut", 30000);
				table.put("notiType", 3);
				table.put("title", "Add To Playlist Options");
				table.put("content", "Do you want to add the current playing track or album to a playlist?");
				table.put("btn1_comment", "Track");
				table.put("btn2_comment", "Album");
				table.put("btn3", "Cancel");
				break;
				
			case 916:
				table.put("nTimeOut", 30000);
				table.put("notiType", 2);
				table.put("title", "Add To Playlist Options");
				table.put("content", "Do you want to add the current playing track to a playlist?");
				table.put("btn1_comment", "Track");
				table.put("btn2", "Cancel");
				break;
				
			case 917:
				table.put("nTimeOut", 30000);
				table.put("notiType", 5);
				table.put("title", "Add to Library?");
				table.put("content", " ");
				table.put("btn1_comment", "Playlist");
				table.put("btn2_comment", "Artist");
				table.put("btn3_comment", "Album");
				table.put("btn4_comment", "Track");
				table.put("btn5", "Cancel");
				break;
				
			case 918:
				table.put("nTimeOut", 30000);
				table.put("notiType", 5);
				table.put("title", "Add to Library?");
				table.put("content", " ");
				table.put("btn1_comment", "Station");
				table.put("btn2_comment", "Artist");
				table.put("btn3_comment", "Album");
				table.put("btn4_comment", "Track");
				table.put("btn5", "Cancel");
				break;
				
			case 919:
				table.put("nTimeOut", 30000);
				table.put("notiType", 4);
				table.put("title", "Add to Library?");
				table.put("content", " ");
				table.put("btn1_comment", "Artist");
				table.put("btn2_comment", "Album");
				table.put("btn3_comment", "Track");
				table.put("btn4", "Cancel");
				break;
				
			case 900:
				table.put("nTimeOut", 30000);
				table.put("notiType", 5);
				table.put("title", "Search");
				table.put("content", "");
				table.put("btn1_comment", "Artist");
				table.put("btn2_comment", "Album");
				table.put("btn3_comment", "Track");
				table.put("btn4_comment", "Playlist");
				table.put("btn5", "Cancel");
				break;
			case 999:
				table.put("nTimeOut", 30000);
				table.put("notiType", 1);
				table.put("title", "Notification");
				table.put("content", "A match cannot be found\nbased on what has been entered.");
				table.put("btn1", "OK");
				break;		
		}

		this.ShowNotiPage(table);
		Util.Log(String.format("OSNP2MainActivity::ShowDeezerNotiPage(%d) - end", nNotiPage));
	}
	
	
	/**
	 * Quick notice: nTimeOut 3000 either as a button-less confirmation (notiType 11) or as an OK
	 * message (notiType 1); a null message becomes an empty string.
	 */
	public void ShowNotiPage(String strMsg, boolean bIsConfirmation)
	{
		this.nNotiPage = 0;
		
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		table.put("nTimeOut", 3000);
		table.put("title", "Notification");
		if(bIsConfirmation)
		{
			table.put("notiType", 11);
		}
		else
		{
			table.put("notiType", 1);
			table.put("btn1", "OK");
		}
		table.put("content", strMsg == null ? "" : strMsg);
		
		this.ShowNotiPage(table);
	}
	
	
	
	/**
	 * Same as the three-argument form with an empty starting text.
	 */
	void ShowKeyboardPage(int nSearchType, String strSelected)
	{
		this.ShowKeyboardPage(nSearchType, strSelected, "");
	}
	
	/**
	 * Opens the keyboard page with the selected item and starting text. It returns when page code
	 * 12 is already set, so a second request while the keyboard is up is dropped.
	 */
	void ShowKeyboardPage(int nSearchType, String strSelected, String strInputText)
	{
		if(this.bIsDestroying)
		{
			Util.Log("ShowKeyboardPage() this.bIsDestroying == true");
			return;
		}
		
		if(this.nPageDetail == 12)
		{
			Util.Log("ShowKeyboardPage() 이미 떠있음... then pass!!");
			return;
		}
			
		this.nPageDetail = 12;
		this.nSearchType = nSearchType;

		Intent intent = new Intent(ubActivity, KeyboardActivity.class);
		intent.putExtra("selected", strSelected);
		intent.putExtra("InputText", strInputText);
		intent.putExtra("nPageDetail", this.nPageDetail);
		ClassCommon.startNewActivity(ubActivity, intent);
	}
	
	
	/**
	 * Tells whether one of this screen's pages is in front, so timer and notification handlers
	 * skip work while the user is elsewhere. bIsChildResumed short-circuits to true; otherwise the
	 * top task's short class name is matched by suffix.
	 */
	public boolean getIsThisModule()
	{
		
		if (this.bIsChildResumed) return true;
		
		// Asks only for the single most recent task and reads its top activity.
		ActivityManager am = (ActivityManager) ubActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> aList = am.getRunningTasks(1);
		String shortName = aList.get(0).topActivity.getShortClassName();

		if (shortName.endsWith("SNP2MainActivity"))
			return true;
		else if (shortName.endsWith("BrowserMenuImgOneTextActivity"))
			return true;
		else if (shortName.endsWith("BrowserMenuOneTextActivity"))
			return true;
		else if (shortName.endsWith("MoreOptionActivity"))
			return true;
		else if (shortName.endsWith("SNP2WindowListActivity"))
			return true;
		else if (shortName.endsWith("FavoritePopUPActivity"))
			return true;
		else if (shortName.endsWith("NotificationListActivity"))
			return true;
		else if (shortName.endsWith("KeyboardActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingMyMusicActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingPandoraActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingRhapsodyActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingWMActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingSiriusXMActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingVTunerActivity"))
			return true;
		else if (shortName.endsWith("NowPlayingDeezerActivity"))
			return true;
		else if (shortName.endsWith("VolumeActivity"))
			return true;
		else if (shortName.endsWith("VolumeListActivity"))
			return true;
		else if (shortName.endsWith("TransParentActivity"))
			return true;
		else if (shortName.endsWith("ForFinishActivity"))
			return true;
		else if (shortName.endsWith(".ShortcutsActivity"))
			return true;
		else
		{
			// Any other class name is logged and reported as not belonging here.
			Util.Log(String.format("*** Top Activity : [%s] ***", shortName));
			return false;
		}
	}
	
	/**
	 * Resolves the device address and pushes it into every helper, including the TCP helper inside
	 * the UDP one, then returns it. On site it looks up the MAC and falls back to strTargetIP; off
	 * site it runs discovery and reads the IP for the MAC.
	 */
	public String getSNP2IPAddress()
	{
		String strTmpIP;
		// On site, a null or empty lookup result falls back to the intent address.
		if(!this.bIsOffSite)
		{
			strTmpIP = this.m_pMain.getSNP2IPAddress(this.strTargetMac);
			if( (strTmpIP == null) || strTmpIP.isEmpty() )
				strTmpIP = this.strTargetIP;
		}
		else
		{
			// Off site, discovery runs first and its result is then read back for the MAC; there
			// is no fallback here.
			this.m_pMain.m_ComC1.getDiscover("0004f001", this.strTargetMac);
			strTmpIP = this.m_pMain.m_ComC1.pDiscoverInfo.getIp(this.strTargetMac);
		}
		
		// The UDP helper's own m_strSNP2Ip is not set here; timer step 2 assigns it from the
		// return value.
		this.m_msComm.m_msTCPComm.m_strSNP2Ip = strTmpIP;
		this.m_msTCPComm.m_strSNP2Ip = strTmpIP;
		this.m_msPandoraComm.m_strSNP2Ip = strTmpIP;
		this.m_msWindowsMeidaComm.m_strSNP2Ip = strTmpIP;
		this.m_msMyMusicComm.m_strSNP2Ip = strTmpIP;
		this.m_msRhapsodyComm.m_strSNP2Ip = strTmpIP;
		this.m_msFavoriteComm.m_strSNP2Ip = strTmpIP;
		this.m_msSettingMenuComm.m_strSNP2Ip = strTmpIP;
		this.m_msVTunerComm.m_strSNP2Ip = strTmpIP;
		this.m_msSiriusXMComm.m_strSNP2Ip = strTmpIP;
		this.m_msDeezerComm.m_strSNP2Ip = strTmpIP;
		
		return strTmpIP;
	}
	/**
	 * Opens the first page for nServiceIndex, logging in first where the service needs it. Login
	 * results come back through m_Ret.bIsError; a failure sets bIsLoginFailed and shows the top
	 * menu. Exceptions are logged and rethrown to timer step 3.
	 */
	private void goIn() throws Exception
	{
		Util.Log(String.format("###### goIn() nServiceIndex = %d ######", this.nServiceIndex));
		try
		{
			this.bIsLoginFailed = false;
			// pList must point at a list before GetListPointer and the clear calls below run.
			this.pList = m_list;
			
			switch(this.nServiceIndex)
			{
				// Each login branch first aligns the lists with GetListPointer, then sends
				// GetLogIn with a service byte; for example index 5 uses category 4 and byte 2,
				// and on success opens page 500 with btListType 99.
				case 5:
					GetListPointer(4);
					this.m_msTCPComm.GetLogIn((byte) 2);
					if(!this.m_Ret.bIsError)
					{
						Util.Log(" SiriusXM is Login");
						this.pList.clear();
						this.pList.nPageDetail = 500;
						this.pList.btListType = 99;
						this.ShowMenuBrowserPage(this.pList.nPageDetail);
					}
					else
					{
						this.bIsLoginFailed = true;
						this.ShowMenuBrowserPage(50);
					}
					break;
					
				// Index 8 never logs in; it is marked failed and shows the top menu.
				case 8:
					this.bIsLoginFailed = true;
					this.ShowMenuBrowserPage(50);
					break;
					
				case 9:
					GetListPointer(7);
					this.m_msTCPComm.GetLogIn((byte) 3);
					if(!this.m_Ret.bIsError)
					{
						Util.Log(" Deezer is Login");
						this.pList.clear();
						this.pList.nPageDetail = 900;
						this.ShowMenuBrowserPage(this.pList.nPageDetail);
					}
					else
					{
						this.bIsLoginFailed = true;
						this.ShowMenuBrowserPage(50);
					}
					break;
  
				case 0:
					GetListPointer(2);
					this.m_msTCPComm.GetLogIn((byte) 0);
					if(!this.m_Ret.bIsError)
					{
						Util.Log(" Pandora is Login");
						this.pList.clear();
						this.ShowMenuBrowserPage(100);
					}
					else
					{
						this.bIsLoginFailed = true;
						this.ShowMenuBrowserPage(50);
					}
					break;
					
				// Index 4 uses category 3 and login byte 1; success opens page 200, which
				// ShowMenuBrowserPage sends to the image list.
				case 4:
					GetListPointer(3);
					this.m_msTCPComm.GetLogIn((byte) 1);
					if(!this.m_Ret.bIsError)
					{
						Util.Log(" Rhapsody is Login");
						this.pList.clear();
						this.pList.nPageDetail =200;
						this.ShowMenuBrowserPage(this.pList.nPageDetail);
					}
					else
					{
						this.bIsLoginFailed = true;
						this.ShowMenuBrowserPage(50);
					}
					break;
					
				// Indexes 1, 2 and 7 need no login and open pages 300, 400 and 600 directly.
				case 1:
					GetListPointer(1);
					this.pList.clear();
					this.pList.nPageDetail = 300;
					this.ShowMenuBrowserPage(this.pList.nPageDetail);
					break;
					
				case 2:
					GetListPointer(5);
					this.pList.clear();
					this.ShowMenuBrowserPage(400);
					break;
					
				case 7:
					GetListPointer(6);
					this.ShowMenuBrowserPage(600);
					break;
					
				// Negative indexes -2 to -4 open now playing when something plays and the top menu
				// otherwise.
				case -4:
				case -3:
				case -2:
					if( this.bIsPlaying() )
						this.ShowNowPlayingPage(false);
					else
						this.ShowMenuBrowserPage(50);
					break;
 
				default:
					this.ShowMenuBrowserPage(50);
					break;
			}
		} catch(Exception ex) {
			Util.Log("goIn() error " + ex);
			throw ex;
		} finally {
			Util.Log(String.format("###### goIn() nServiceIndex = %d ###### - end",  this.nServiceIndex));
		}
	}
	
	/**
	 * Playing means g_statInfo holds a non-zero service type; 0 means nothing plays.
	 */
	public boolean bIsPlaying()
	{
		Util.Log(String.format("OSNP2MainActivity::bIsPlaying(%d)",  this.g_statInfo.nMusicServiceType));
		return (this.g_statInfo.nMusicServiceType != 0);
	}

	/**
	 * Tells whether a status notification repeats the stored one and can be ignored. With service
	 * type 0 it only compares service types; otherwise it compares nNowPlayingValidValue, the
	 * status type bytes by content and nMessageCode.
	 */
	boolean bIsDuplicateNoti(SNP2_STATUS_INFO pInfo)
	{
		// Incoming 0 counts as a duplicate only when the stored type is also 0; stored 2 with
		// incoming 0 is not, so the stop is processed.
		if(pInfo.nMusicServiceType == 0)
		{
			if(pInfo.nMusicServiceType == this.g_statInfo.nMusicServiceType)
			{
				if(!this.bIsOffSite)	Util.Log("동일 status info 임으로 무시!!, statInfo.nMusicServiceType = " + pInfo.nMusicServiceType);
				return true;
			}
		}
		else
		{
			if(	(pInfo.nNowPlayingValidValue == this.g_statInfo.nNowPlayingValidValue)	&&
				Arrays.equals(pInfo.baStatusType, this.g_statInfo.baStatusType)			&&
				(pInfo.nMessageCode == this.g_statInfo.nMessageCode)													)
			{
				if(!this.bIsOffSite)	Util.Log(String.format("동일 status info 임으로 무시2!!, StatusType : 0x%02x%02x%02x%02x",
							pInfo.baStatusType[0],
							pInfo.baStatusType[1],
							pInfo.baStatusType[2],
							pInfo.baStatusType[3]));
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Dispatches a pushed notification by comparing its type bytes by content against the known
	 * constants. Each branch copies the new data into the shared records, mostly with the
	 * notification object's Copy, and refreshes or replaces the page in front.
	 */
	public void OnRecv_Noti(SNP2_NOTI_INFO notiInfo)
	{
		if(Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO, notiInfo.nNotiType))
		{
			Util.Log("OnRecv_Noti::SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO ==========");
			// When another screen is in front the data is still stored, so it is current when the
			// user comes back.
			if(!getIsThisModule())
			{
				notiInfo.trackInfo.Copy(this.g_trackInfo);
				return;
			}
			
			// Service type 0 means playback stopped; if something was playing and a now-playing
			// page is up, GotoServiceTop returns to that service's top list before the new data is
			// stored.
			if(notiInfo.trackInfo.statInfo.nMusicServiceType == 0x00)
			{
				if(this.g_trackInfo.statInfo.nMusicServiceType != 0x00)
				{
					if (this.toposActivity instanceof ONowPlayingBaseActivity)
					{
						this.GotoServiceTop(this.g_statInfo.nMusicServiceType);
					}
				}
				
				notiInfo.trackInfo.Copy(this.g_trackInfo);
				return;	
			}
			
			if (this.toposActivity instanceof ONowPlayingBaseActivity)
			{
				Util.Log("toposActivity = ONowPlayingBaseActivity");
				Util.Log(String.format("service type before : %d, now : %d", this.g_trackInfo.statInfo.nMusicServiceType, notiInfo.trackInfo.statInfo.nMusicServiceType));
				Util.Log(String.format("playing mode before : %d, now : %d", this.g_trackInfo.statInfo.NowPlayingModeType, notiInfo.trackInfo.statInfo.NowPlayingModeType));
				// Same service and mode: the page is refreshed in place after the new data is
				// stored; anything else reopens now playing, possibly as a different page class.
				if (	(notiInfo.trackInfo.statInfo.nMusicServiceType == this.g_trackInfo.statInfo.nMusicServiceType)
					&&	(notiInfo.trackInfo.statInfo.NowPlayingModeType == this.g_trackInfo.statInfo.NowPlayingModeType)
					)
				{
					notiInfo.trackInfo.Copy(this.g_trackInfo);
					
					((ONowPlayingBaseActivity)this.toposActivity).SetTrackInfoFromThread();
					((ONowPlayingBaseActivity)this.toposActivity).SetTopTitle();
				}
				else
				{
					notiInfo.trackInfo.Copy(this.g_trackInfo);
					this.ShowNowPlayingPage(false);
				}
			}
			else if (this.toposActivity instanceof OBrowserMenuBaseActivity)
			{
				// On a browse page only the title is refreshed, and only when the service is
				// unchanged.
				Util.Log("topActivity = OBrowserMenuBaseActivity");
				if (notiInfo.trackInfo.statInfo.nMusicServiceType == this.g_trackInfo.statInfo.nMusicServiceType)
				{
					notiInfo.trackInfo.Copy(this.g_trackInfo);
					
					((OBrowserMenuBaseActivity) this.toposActivity).SetTopTitle();
				}
				else
					notiInfo.trackInfo.Copy(this.g_trackInfo);
			}
			else
				notiInfo.trackInfo.Copy(this.g_trackInfo);
			
			// The status part of the track info is stored as well, then artwork and metadata
			// updates start and the idle countdown is rearmed at 30.
			notiInfo.trackInfo.statInfo.Copy(this.g_statInfo);
			this.StartThread_GetArtWorkImg();
			((OBaseActivity)this.toposActivity).StartShowMetaData(true);
			this.nGoBackCnt = 30;
		}
		else if(Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO, notiInfo.nNotiType))
		{
			// Time info is stored before the screen check, so it stays current while the user is
			// elsewhere.
			notiInfo.playInfo.Copy(this.g_playInfo);
			if(!getIsThisModule())
			{
				return;
			}
			
			// Inactivity flag 1 opens the prompt for service type 2 (code 111) or 4 (code 503)
			// unless it is already up, and then returns without updating the page.
			if (this.g_playInfo.statInfo.nInactivityTimeOut == 1)
			{
				switch(this.g_playInfo.statInfo.nMusicServiceType)
				{
					case 2:
						if(this.nNotiPage != 111)
							this.ShowNotiPage(111);
						else
							Util.Log("Inactivity Timeout noti가 떠있음!!! - " + this.nNotiPage);
						break;
						
					case 4:
						if(this.nNotiPage != 503)
							this.ShowNotiPage( 503 );
						else
							Util.Log("Inactivity Timeout noti가 떠있음!!! - " + this.nNotiPage);
						break;
				}
				
				return;
			}
			else
			{
				// Once the flag clears, an inactivity prompt that is still up is closed and
				// nNotiPage reset.
				if((this.nNotiPage == 111) || (this.nNotiPage == 503))
				{
					Util.Log("Inactivity Timeout noti를 닫자!! - " + this.nNotiPage);
					this.pm.finishPage("snp_2.NotificationListActivity");
					this.nNotiPage = 0;
				}
			}
			
			if (this.toposActivity instanceof ONowPlayingBaseActivity)
			{
				((ONowPlayingBaseActivity)this.toposActivity).SetTimeInfoFromThread();
			}
			else if (this.toposActivity instanceof OBrowserMenuBaseActivity)
			{
			}
		}
		else if(Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO, notiInfo.nNotiType))
		{
			if(!this.bIsOffSite)	Util.Log("OnRecv_Noti::SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO ==========");
			// Repeats and notifications arriving while another screen is in front are only stored;
			// a message code consumed by SetUDPMessage also ends here.
			if(bIsDuplicateNoti(notiInfo.statInfo))
			{
				notiInfo.statInfo.Copy(this.g_statInfo);
				return;
			}
			
			if(!getIsThisModule())
			{
				notiInfo.statInfo.Copy(this.g_statInfo);
				return;
			}
			
			if (SetUDPMessage(notiInfo.statInfo.nMessageCode, notiInfo.statInfo.nMusicServiceType))
			{
				notiInfo.statInfo.Copy(this.g_statInfo);
				return;
			}
			
			Util.Log("*--- OnRecv_Noti(): toposActivity = "+ this.toposActivity);
			Util.Log("*--- OnRecv_Noti(): nNotiPage = "+ this.nNotiPage);
			
			// Playback handling runs on now-playing or more-option pages, and also whenever an
			// inactivity prompt is up.
			if (this.toposActivity instanceof ONowPlayingBaseActivity
					|| this.toposActivity instanceof OMoreOptionActivity
					|| (this.nNotiPage == 111) || (this.nNotiPage == 503))
			{
				if(notiInfo.statInfo.nMusicServiceType == 0)
				{
					// If the error notice (nNotiPage 3) is showing, the thread waits 3.5 s before
					// navigating so the notice stays visible.
					if(this.nNotiPage == 3)
					{
						CUtil.ThreadSleep(3500);
						this.nNotiPage = 0;
					}
					
					// g_statInfo still holds the old status here, so the top page of the service
					// that was playing opens; for example stored 4 with incoming 0 opens page 500.
					this.GotoServiceTop(this.g_statInfo.nMusicServiceType);
				}
				else
				{
					if (this.toposActivity instanceof ONowPlayingBaseActivity)
					{
						
						notiInfo.statInfo.Copy(this.g_statInfo);
						((ONowPlayingBaseActivity)this.toposActivity).SetStatusInfoFromThread();
					}
				}
			}else if(this.toposActivity instanceof OBrowserMenuBaseActivity)
			{
				Util.Log("*--- : 1. toposActivity = "+ this.toposActivity);
			}else
			{
				Util.Log("*--- : 2. toposActivity = "+ this.toposActivity);
			}
			
			// A stop also ends the metadata display on the page in front, before the new status is
			// stored last.
			if(notiInfo.statInfo.nMusicServiceType == 0)
			{
				((OBaseActivity)this.toposActivity).StopShowMetaData();
			}
			notiInfo.statInfo.Copy(this.g_statInfo);
		}
		else if(Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_ERROR_INFO, notiInfo.nNotiType))
		{
			Util.Log("OnRecv_Noti::SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_ERROR_INFO ==========");
			// The error notice opens only when nNotiPage is not already 3, so repeated errors do
			// not stack.
			if (this.nNotiPage != 3)
			{
				this.nNotiPage = 3;
				Hashtable<String, Object> table = new Hashtable<String, Object>();
				table.put("nTimeOut", 3000);
				table.put("notiType", 11);
				table.put("title", notiInfo.errorInfo.strErrorTitleMsg);
				table.put("content", notiInfo.errorInfo.strErrorBodyMsg);
				
				this.ShowNotiPage(table);
			}
		}
	}
	
	/**
	 * Handles message codes carried in a status notification. Returns true when the code opened a
	 * notice, so OnRecv_Noti stores the status and stops; returns false for code 0 and unknown
	 * codes so normal handling continues.
	 */
	boolean SetUDPMessage(int nMessageCode, int nMusicServiceType)
	{
		switch (nMessageCode)
		{
			// Codes 1, 2, 5 and 6 open notices 506, 507, 509 and 508, each skipped when that same
			// notice is already up.
			case 1:
				if (this.nNotiPage != 506)
					ShowSiriusXMNotiPage(506);
				else
					Util.Log("NOTI_SIRI_BUFFER_EMPTY noti가 떠있음!!! - " + this.nNotiPage);
				return true;

			case 2:
				if (this.nNotiPage != 507)
					ShowSiriusXMNotiPage(507);
				else
					Util.Log("NOTI_SIRI_BUFFER_ALMOST_RUNNING_OUT noti가 떠있음!!! - " + this.nNotiPage);
				return true;

			case 5:
				if (this.nNotiPage != 509)
					ShowSiriusXMNotiPage(509);
				else
					Util.Log("NOTI_SIRI_NEED_REAUTH noti가 떠있음!!! - " + this.nNotiPage);
				return true;

			case 6:
				if (this.nNotiPage != 508)
					ShowSiriusXMNotiPage(508);
				else
					Util.Log("NOTI_SIRI_FAIL_TO_OBTAIN_32K_CHUNK noti가 떠있음!!! - " + this.nNotiPage);
				return true;

			// Code 7 opens 310 for service type 3 and 510 for others; the skip check compares with
			// 510 only.
			case 7:
				if (this.nNotiPage != 510)
				{
					if (nMusicServiceType == 3)
						ShowRhapsodyNotiPage(310);
					else
						ShowSiriusXMNotiPage(510);
				}
				else
					Util.Log("NOTI_SIRI_USED_BY_OTHERS noti가 떠있음!!! - " + this.nNotiPage);
				return true;

			// Code 0 closes any of the buffer, reauth or in-use notices that is still up and
			// resets nNotiPage.
			case 0:
				switch (this.nNotiPage)
				{
					case 310:
					case 506:
					case 507:
					case 508:
					case 509:
						Util.Log("noti를 닫자!! - " + this.nNotiPage);
						this.pm.finishPage("snp_2.NotificationListActivity");
						this.nNotiPage = 0;
						break;

					default:
						break;
				}
				break;
		}

		return false;
	}
	
	
	/**
	 * Returns to the top page of a service type after playback ends. It clears PlayingInfo and
	 * m_list first and points pList at m_list, then opens the page code for that type: 3 gives
	 * 200, 7 gives 900, 2 gives 100, 6 gives 600, 1 gives 300, 4 gives 500, 5 gives 400 and
	 * anything else the top menu.
	 */
	public void GotoServiceTop(int nServiceIndex)
	{
		this.PlayingInfo = null;
		this.pList = this.m_list;
		this.pList.clear();
		switch(nServiceIndex)
		{
			case 3:
			
				this.pList = this.m_list;
				this.pList.clear();
				this.pList.nPageDetail =200;
				this.ShowMenuBrowserPage(this.pList.nPageDetail);
				break;
				
			case 7:
			
				this.pList = this.m_list;
				this.pList.clear();
				this.pList.nPageDetail = 900;
				this.ShowMenuBrowserPage(this.pList.nPageDetail);
				break;
				
			case 2:
				this.m_list.clear();
				this.ShowMenuBrowserPage(100);
				break;
				
			case 6:
				this.ShowMenuBrowserPage(600);
				break;
				
			case 1:
				this.pList = this.m_list;
				this.pList.clear();
				this.pList.nPageDetail = 300;
				this.ShowMenuBrowserPage(this.pList.nPageDetail);
				break;
				
			// Type 4 also sets btListType 99, the same as the login path in goIn.
			case 4:
				this.pList = this.m_list;
				this.pList.clear();
				this.pList.nPageDetail = 500;
				this.pList.btListType = 99;
				this.ShowMenuBrowserPage(this.pList.nPageDetail);
				break;
				
			case 5:
				this.pList.clear();
				this.pList.nPageDetail = 400;
				this.ShowMenuBrowserPage(this.pList.nPageDetail);
				break;
				
			default:
				this.ShowMenuBrowserPage(50);
				break;
		}
	}

	/**
	 * URL of the artwork being fetched; compared on each new request and emptied when a download
	 * ends.
	 */
	String strAlbumArtworkURL = "";
	/**
	 * True while GetArtWorkImg runs on its worker thread.
	 */
	boolean bIsArtworkDownLoadProcessing = false;
	/**
	 * Starts a background artwork download for the current track URL. A request for the same URL
	 * while a download runs is dropped; a new URL calls ThreadStop(true) and starts another
	 * thread.
	 */
	public void StartThread_GetArtWorkImg()
	{
		Util.Log("StartThread_GetArtWorkImg()");
		if(this.bIsArtworkDownLoadProcessing)
		{
			Util.Log(String.format("[%s]", g_trackInfo.strAlbumArtworkURL));
			if(!this.strAlbumArtworkURL.equals(this.g_trackInfo.strAlbumArtworkURL))
			{
				Util.Log("StartThread_GetArtWorkImg() pass~3");
				this.strAlbumArtworkURL = g_trackInfo.strAlbumArtworkURL;
				this.ThreadStop(true);
			}
			else
			{
				Util.Log("StartThread_GetArtWorkImg() pass~2");
				return;
			}
		}
		
		this.strAlbumArtworkURL = g_trackInfo.strAlbumArtworkURL;
		// The download runs on thTCPCmd so the network call never blocks the calling thread.
		thTCPCmd = new Thread(new Runnable(){
			@Override
			public void run()
			{
				GetArtWorkImg();
			}
		});
		thTCPCmd.start();
	}
	
	/**
	 * Downloads the artwork with up to ten attempts and hands the result, possibly null, to the
	 * page in front. Runs on the worker thread started by StartThread_GetArtWorkImg.
	 */
	private void GetArtWorkImg()
	{
		this.bIsArtworkDownLoadProcessing = true;
		this.imgData = null;
		
		// Worst case is ten failed attempts with 300 ms pauses, about 3 s of waiting plus the
		// request times.
		int nProcessingCnt = 10, i = 0;
		
		while(i < nProcessingCnt)
		{
			Util.Log(String.format("+++++++ GetArtWorkImg() +++++++ (%d/%d)", i, nProcessingCnt));
			
			// The loop ends early when bIsTCPCmdThreadStop is set.
			if(this.bIsTCPCmdThreadStop)
				break;
			
			try {
				// Only nAlbumArtworkType 1 is downloaded; any other type leaves imgData null and
				// ends the loop on the first pass.
				if(g_trackInfo.nAlbumArtworkType == 1)
				{
					Util.Log(String.format("@---[%s]", g_trackInfo.strAlbumArtworkURL));
					downloadBitmap(g_trackInfo.strAlbumArtworkURL);
				}
				
				// One pass without an exception ends the loop.
				break;
			}catch(Exception e) {
				Util.Log("GetArtWorkImg() Error : " + e);
				
				try {
					Thread.sleep(300);
				} catch (Exception e2) {
				}
				
				i++;
			}
		}
		
		((OBaseActivity)this.toposActivity).SetTitleArtwork(this.imgData);
		// The title artwork is always set, and a now-playing page also gets the image.
		if (this.toposActivity instanceof ONowPlayingBaseActivity)
		{
			((ONowPlayingBaseActivity) this.toposActivity).SetArtwork(this.imgData);
		}
		
		// The flags are reset last so a request arriving during the callbacks is still seen as in
		// progress.
		this.bIsArtworkDownLoadProcessing = false;
		this.strAlbumArtworkURL = "";
		Util.Log("+++++++ GetArtWorkImg() +++++++ end ");
	}

    /**
     * Fetches the URL into imgData, following one redirect. Any status other than 200 after that
     * throws, so GetArtWorkImg retries; each error aborts the request and is rethrown.
     */
    private void downloadBitmap(String strUrl) throws Exception
    {
    	int nStatusCode = -1;
    	String strCurrentUrl = strUrl;
    	
    	AndroidHttpClient client = null;
    	InputStream stream = null;
    	HttpEntity entity = null;
    	HttpResponse response = null;
    	
		client = AndroidHttpClient.newInstance("Android");
    	HttpGet httpGet = new HttpGet(strCurrentUrl);
    	
        try {
            response = client.execute(httpGet);

            nStatusCode = response.getStatusLine().getStatusCode();
            // For 301, 302 or 303 the last Location header wins and a second GET is sent; a
            // further redirect fails the status check.
            if((nStatusCode == 302) || (nStatusCode == 301) || (nStatusCode == 303))
            {
            	Header[] heads = response.getHeaders("Location");
				for (Header header : heads) {
					strCurrentUrl = header.getValue();
					Util.Log("Location from connect:" + strCurrentUrl);
				}
				
				httpGet = new HttpGet(strCurrentUrl);
	           	response = client.execute(httpGet);
	           	nStatusCode = response.getStatusLine().getStatusCode();
            }
            
            if (nStatusCode != 200) {
            	String strErrorMessage = "statusCode : "+nStatusCode; 
            	throw new Exception(strErrorMessage);
            }
            
            entity = response.getEntity();
            if (entity != null) {
                try {
                	stream = entity.getContent();
                	
                	// The reading loop copies one byte at a time, counting them in nCurrPos for
                	// the log.
                	int nRecvedLen = (int)entity.getContentLength(), nCurrPos = 0, nReadBuf;
                	Util.Log(String.format("nRecvedLen = %d", nRecvedLen));
                	// the content length may be unknown (-1), so collect the bytes before sizing the array
                	ByteArrayOutputStream buffer = new ByteArrayOutputStream(nRecvedLen > 0 ? nRecvedLen : 1024);
                    while ((nReadBuf = stream.read()) != -1) {
                    	buffer.write(nReadBuf);
                    	nCurrPos++;
                    }
                    this.imgData = buffer.toByteArray();
                    
                    Util.Log(String.format("nReadLen = %d", nCurrPos));
                } finally {
                	if (stream != null)
                        stream.close();
                    // Content is consumed in the finally block whether or not the read succeeded.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            httpGet.abort(); 
            Util.Log("I/O error while retrieving bitmap from " + strCurrentUrl + " : " + e);
            throw e;
        } catch (IllegalStateException e) {
            httpGet.abort();
            Util.Log("Incorrect URL: " + strCurrentUrl);
            throw e;
        } catch (Exception e) {
            httpGet.abort();
            Util.Log("Error while retrieving bitmap from " + strCurrentUrl + " : " + e);
            throw e;
        } finally {
            // The instanceof test also covers the case where client was never assigned.
            if (client instanceof AndroidHttpClient) {
                ((AndroidHttpClient) client).close();
            }
        }
    }
    
	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that built this controller. what 1 refreshes the title text of the page in front;
	 * what 2 cancels pending title refreshes and turns off the now-playing mark in the top bar.
	 */
	public Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				((OBaseActivity) toposActivity).setTitleText();
				break;
			}case 2: {
				OSNP2MainActivity.this.m_Handler.removeMessages(1);
				CustomTopBar titleBar = ((OBaseActivity) toposActivity).ubActivity.topBar;
				// A page without a top bar simply ends the message.
				if (titleBar == null) {
					Util.Log("this.ubActivity.titleBar == null");
					return;
				}
				titleBar.setNowPlayStatusSNP2(false);
			}
			}
		};
	};
	
	/**
	 * Consecutive failed status fetches at step 2; reset to 0 after a successful one.
	 */
	int nConnectErrCnt = 0;
	/**
	 * Timer-driven connection sequence, one step per call, read with timer.getStep(0). The third
	 * setTimer argument always matches the case that handles the next stage. Nothing runs while
	 * another screen is in front, so the sequence pauses there.
	 */
	public void onTimer_Start()
	{
		if(!this.getIsThisModule())	return;
		
		try {
			int nStepCnt = this.timer.getStep(0);
			switch(nStepCnt)
			{
				// Step 0 only logs the start and moves to step 2.
				case 0:
					Util.Log("-----------------------------------------------------------------------");
					Util.Log("SNP-2 Module start!!");
					Util.Log("-----------------------------------------------------------------------");
					this.timer.setTimer(10, 0, 2);
					break;
					
				// Step 1 resets the connection: closes UDP, stops the worker thread, shows
				// "Connecting..." and moves to step 2.
				case 1:
						bIsConnected = false;
						this.m_msComm.closeUDP();
						this.ThreadStop(true);
						this.ShowNotiPage(2, "Connecting...");

						this.timer.setTimer(10, 0, 2);
					break;
					
				// Step 2 resolves the address, then fetches status and, when something plays,
				// track info over TCP.
				case 2:
					this.m_msComm.m_strSNP2Ip = this.getSNP2IPAddress();
					
					try
					{
						Util.Log(String.format("GetStateInfo - try cont = %d", this.nConnectErrCnt));
						this.m_msTCPComm.GetStatusInfo(this.g_statInfo);
						Util.Log(String.format("Music Service Type :[%s]", this.g_statInfo.nMusicServiceType));
						Util.Log(String.format("play status: %d, suffle: %d, repeat: %d, thumbs: %d", 
											this.g_statInfo.nPlayStatus, 
											this.g_statInfo.nSuffle,
											this.g_statInfo.nRepeat, 
											this.g_statInfo.nThumbs
											));
						
						if(bIsPlaying())
						{
							Util.Log(String.format("GetTrackInfo - try cont = %d", this.nConnectErrCnt));	
							this.m_msTCPComm.GetTrackInfo(this.g_trackInfo);
							// The track's status is kept with the time record, and the UDP helper
							// gets the valid value used in later comparisons.
							this.g_trackInfo.statInfo.Copy(g_playInfo.statInfo);
							this.m_msComm.nNowPlayingValidValue = this.g_statInfo.nNowPlayingValidValue;
						}
					}catch(Exception e)
					{
						Util.Log("Error : " + e);
						e.printStackTrace();
						
						// Failures retry step 2 after 3000; the alert opens only once the count
						// passes 3, so on the fifth consecutive failure (count 4).
						if(this.nConnectErrCnt > 3)
							this.ShowNotiPage(1, "Unable to connect to the SNP-2.");
						
						this.timer.setTimer( 3000, 0, 2);
						this.nConnectErrCnt++;
						break;
					}
					
					this.nConnectErrCnt = 0;
					this.timer.setTimer( 10, 0, 3);
					break;
					
				case 3:
					// Step 3 kills the timer first so no tick fires while login and page setup
					// block.
					this.timer.killTimer(0, true);
					try
					{
						SNP2_ITEM_LIST	list = new SNP2_ITEM_LIST();
						m_msSettingMenuComm.getSettingAccountSetupList(list);
						// An account setup list of exactly four rows without a TCP error sets
						// bIsAddedDeezer.
						if((!this.m_Ret.bIsError) && (list.rows.size() == 4))
						{
							this.bIsAddedDeezer = true;
						}
						this.goIn();
					}catch(Exception e)
					{
						// A failure shows the timeout notice and retries step 3 after 3000.
						this.ShowNotiPage(1, "Login Check timeout error.\n\nPlease Check SNP-2 firmware.");
						this.timer.setTimer(3000, 0, 3);
						return;
					}
					this.timer.setTimer(10, 0, 4);
					break;
					
				// Step 4 finishes the connection: kills the timer, marks the connection up, closes
				// the "Connecting..." notice, fetches artwork if playing, opens UDP and starts a
				// second timer with interval 1000.
				case 4:
					this.timer.killTimer(0, true);
					this.bIsConnected = true;

					this.pm.finishPage("snp_2.NotificationListActivity");
					
					if(this.bIsPlaying())	this.StartThread_GetArtWorkImg();
					this.m_msComm.openUDP();
					this.timer.setTimer(1000, 1);
					
					// Rearms the idle countdown at 30.
					this.nGoBackCnt = 30;
					break;
			}
		}catch(Exception ex)
		{
			Util.Log("OSNP2MainActivity::onTimer_Start() Error :" + ex);
		}
	}
	
	/**
	 * While a hold is pressed the idle countdown must not fire.
	 */
	public boolean bIsPressHold = false;
	/**
	 * Each tick counts nGoBackCnt down and, when it reaches 0, steps back from an idle page to now
	 * playing or to a parent page. Returns early while busy, off this screen, on now playing or a
	 * notification, or on a window list other than pages 104, 701 and 702.
	 */
	public void onTimer_GoBackFromTimeOut()
	{
		// Holding keeps the count from ending at 1 by bumping it to 2; for example 3 goes to 2,
		// then 2 to 1 and back to 2, so it never reaches 0 here.
		if(this.bIsPressHold)
		{
			this.nGoBackCnt -= 1;
			
			if(this.nGoBackCnt == 1)
				this.nGoBackCnt++;
			
			Util.Log("******--- nGoBackCnt =" + this.nGoBackCnt);
			return;
		}
		
		if(this.bIsTCPCommuicating)				return;
		if(!this.getIsThisModule())				return;
		if(this.nPageDetail == 10)	return;
		if(this.nPageDetail == 13)	return;
		if((this.topActivity instanceof SNP2WindowListActivity) &&
		   this.nPageDetail != 104 &&
		   this.nPageDetail != 701 && 
		   this.nPageDetail != 702 			)
			return;
		
		// From 30 this fires on the thirtieth tick.
		if( --this.nGoBackCnt == 0)
		{
			Util.Log(" *--- this.nPageDetail =" + this.nPageDetail);
			Util.Log(" *--- this.pMain.pList.nPageDetail =" + this.pMain.pList.nPageDetail);
			
			switch(this.nPageDetail)
			{
				// Keyboard and window-list pages are closed and the countdown rearmed at 30.
				case 12:
					this.pm.finishPage("snp_2.KeyboardActivity");
					this.nGoBackCnt = 30;
					break;
					
				case 101:
					// Page 101 with nGoBackPage 4 jumps to now playing and sets 5; otherwise it
					// returns to the list for page 100.
					if(this.pList.nGoBackPage == 4)
					{
						this.ShowNowPlayingPage(false);
						this.pList.nGoBackPage = 5;
					}
					else
					{
						this.pList.clear();
						this.ShowMenuBrowserPage(100);
						this.nGoBackCnt = 30;
					}
					break;
					
				case 104:
					this.pm.finishPage("snp_2.SNP2WindowListActivity");
					this.nGoBackCnt = 30;
					break;
				
				case 701:
					this.pm.finishPage("snp_2.SNP2WindowListActivity");
					this.pm.finishPage("snp_2.FavoritePopUPActivity");
					this.nGoBackCnt = 30;
					break;
					
				// Any other page, including 702, goes to now playing only when something plays,
				// without rearming the count.
				default:
				{
					if( this.bIsPlaying() )		this.ShowNowPlayingPage(false);

					break;
				}
				
			}
		}
		
		// Clamps the idle value so -1 stays -1 and the count never wraps.
		if( this.nGoBackCnt < 0 )
			this.nGoBackCnt = -1;
		else
			Util.Log(" *--- nGoBackCnt =" + this.nGoBackCnt);
	}
	
	/**
	 * Answers an open inactivity prompt with the button number chosen; the prompt is read from
	 * pMain.nNotiPage. Success closes the notification list and a TCP error opens the error
	 * notice.
	 */
	public void SetInactivityTimeout(int nFunctionNo) throws Exception
	{
		Util.Log(String.format("OSNP2MainActivity::SetInactivityTimeout(%d)", nFunctionNo));
		
		int nPageId = pMain.nNotiPage;
		
		this.playBeep();
		
		switch(nPageId)
		{
			case 111:
			{
				// For code 111 g_statInfo.authDatas must be a SNP2_STATUS_INFO_PAN, since the cast
				// throws otherwise; its station and track tokens go with the control byte.
				SNP2_STATUS_INFO_PAN authDatas = (SNP2_STATUS_INFO_PAN)this.g_statInfo.authDatas;
				
				switch(nFunctionNo)
				{
					// Button 1 sends control byte 6 and button 2 sends control byte 8.
					case 1:
						m_msPandoraComm.NowPlayingSetControl(	(byte) 6, 
																authDatas.strStationToken, 
																authDatas.strTrackToken
															);
						if(pMain.m_Ret.bIsError)
							pMain.ShowNotiTCPRevError();
						else
							pm.finishPage("snp_2.NotificationListActivity");
						
						break;
						
					case 2:
						m_msPandoraComm.NowPlayingSetControl(	(byte) 8, 
																authDatas.strStationToken, 
																authDatas.strTrackToken
															);
						if(pMain.m_Ret.bIsError)
							pMain.ShowNotiTCPRevError();
						else
							pm.finishPage("snp_2.NotificationListActivity");
						
						break;
				}
			}
			break;
			
			
			case 503:
				
				
				switch(nFunctionNo)
				{
					case 1:		
						// For code 503, button 1 sends the current time record's status to
						// ContinueListening and button 2 sends control byte 8.
						m_msSiriusXMComm.ContinueListening(this.g_playInfo.statInfo);
						
						if(pMain.m_Ret.bIsError)
							pMain.ShowNotiTCPRevError();
						else
							pm.finishPage("snp_2.NotificationListActivity");
						
						break;
						
					case 2:	
						m_msSiriusXMComm.NowPlayingSetControl((byte) 8);
						
						if(pMain.m_Ret.bIsError)
							pMain.ShowNotiTCPRevError();
						else
							pm.finishPage("snp_2.NotificationListActivity");
						
						break;
				}
				break;
		}
	}

	/**
	 * Both InterfaceOTKP methods return null here; this controller provides no array or object
	 * data through them.
	 */
	@Override
	public ArrayList<?> setArrayData()
	{
		return null;
	}

	@Override
	public Object setData()
	{
		return null;
	}
}
