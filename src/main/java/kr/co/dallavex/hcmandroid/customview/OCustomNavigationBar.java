/*
 * Turns touches on the navigation bar into actions. Releasing the home button returns to the
 * launcher, then opens the main or settings page, or exits the other main activity. The volume and
 * mute buttons send a macro and a button status on press, and a release status on release, each
 * from its own background thread. The field thPress links these threads, so a release waits for
 * the last press sender before it sends. OMainActivity.obj is read again on every touch.
 */
package kr.co.dallavex.hcmandroid.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.customview.CustomNavigationBar;
import com.bratevo.hcmandroid.settings.SettingsListFrag;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

public class OCustomNavigationBar
{
	public OMainActivity pOMain;
	/**
	 * Macro ids for the volume buttons. getMacroId picks one by view id and keeps it only if the
	 * main activity reports it as an existing hard button id.
	 */
	public static final String TAG_VOL_PLUS="275";
	public static final String TAG_VOL_MINUS="276";
	public static final String TAG_VOL_MUTE="277";
	public BaseActivity 		puiMain;
	CustomNavigationBar ui;
	// The press sender, so a release is sent only after it.
	private Thread thPress = null;
	
	public OCustomNavigationBar(Context context , CustomNavigationBar ui)
	{
		this.puiMain = (BaseActivity)context;
		this.pOMain = OMainActivity.obj;
		
		this.ui = ui;
			
	}
	
	public void	onTouch(final View v , MotionEvent e, final boolean bFlag)
	{
		final int action = e.getAction();
		
		DBParser.LogMsg("OCustomNavigationBar::onTouch() - " + CUtil.EventName(action));
		pOMain = OMainActivity.obj;
		try
		{
			// Every down event beeps, whichever button is touched, home included.
			if(action == MotionEvent.ACTION_DOWN)
			{
				pOMain.playBeep();
			}
			
			if( v.getId() == R.id.navi_home)
			{
				// Home acts only on ACTION_UP; a move or cancel does nothing, and the return keeps
				// home out of the macro path below.
				if( action != MotionEvent.ACTION_DOWN)
				{
					if(action == MotionEvent.ACTION_UP)
					{
						BaseActivity.isAppListClicked = false;
						BaseActivity.isClickedLauncher = false;
						
						puiMain.showLauncher();
						
						if(puiMain.inMainActivity())
						{
							// bFlag chooses the main fragment when true, or the settings list page
							// when false.
							if(bFlag)
								puiMain.goMainFrag();
							else
								pOMain.ShowPage(SettingsListFrag.class.getName(),1022);								
						}
						else
						{
							DBParser.LogMsg("OCustomNavigationBar::onTouch() : this = " + puiMain);
							OSNP2MainActivity.obj.exit();
						}
					}
				}
				return;
			}
			
			// Read at touch time and captured by the sender thread, so a later device change does
			// not alter a send already started.
			final int nDeviceId = pOMain.m_ComC1.nCurrentNormalDeviceId;
			if(action == MotionEvent.ACTION_DOWN)
			{
				thPress = new Thread(new Runnable() 
				{
					public void run() 
					{
						String nId = getMacroId(v);
						// An empty id means the view is not a volume button or its id is not a
						// known hard button, so nothing is sent.
						if( nId.length() == 0 )
						{
							DBParser.LogMsg("nId.length() == 0 then return!!");
							return;
						}
						
						pOMain.m_ComC1.CmdMacro(0, nDeviceId, nId);
						pOMain.m_ComC1.CmdButtonStatus(nDeviceId, nId, action, false);
					}
				});
				thPress.start();
			}
			else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL )
			{
				// Copied before the new thread starts, so a later press overwriting thPress does
				// not change which thread is awaited. A cancel is sent as ACTION_UP too.
				final Thread thPrev = thPress;
				new Thread(new Runnable() 
				{
					public void run() 
					{
						OBaseFragment.waitForThread(thPrev);
						String nId = getMacroId(v);
								
						if( nId.length() == 0 )
						{
							DBParser.LogMsg("nId.length() == 0 then return!!");
							return;
						}
						
						pOMain.m_ComC1.CmdButtonStatus(nDeviceId, nId, MotionEvent.ACTION_UP, false);
							
					}
				}).start();
			}
		}
		catch(Exception ex){ex.printStackTrace();}	
	}
	
	/**
	 * Returns "" for any other view or an unknown id; for example, navi_vol_plus yields
	 * TAG_VOL_PLUS only if bIsExistsHardButtonId accepts it.
	 */
	String getMacroId(View v)
	{
		String nId = "";
		
		if( v.getId() == R.id.navi_vol_minus)
			nId =  TAG_VOL_MINUS;
		else if( v.getId() == R.id.navi_vol_plus)
			nId = TAG_VOL_PLUS;
		else if( v.getId() == R.id.navi_mute)
			nId = TAG_VOL_MUTE;
		
		if( !pOMain.bIsExistsHardButtonId(nId))
		{
			 nId = "";
		}
		
		return nId;
	}
}
