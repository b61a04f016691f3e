/*
 * Drives the SNP-2 keyboard screen on top of the shared base behaviour. onCreate adds the activity
 * to pMain.pm and marks it as the top activity. It also takes pMain.KeyboardHandler as its
 * listener and shows the keyboard. onResume marks it as the top activity again, onPause clears the
 * child-resumed flag, and onDestroy removes it from pm. Releasing the exit button finishes the
 * activity and passes the text "R.id.ibtn_exit" to the listener.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.KeyboardActivity;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OKeyboardActivity extends OBaseActivity implements InterfaceOTKP
{
	/**
	 * This hides the base class's ubActivity, and both point to the same activity.
	 */
	private KeyboardActivity ubActivity   = null;
	
	/**
	 * Stays null until onCreate, so onGoKeyClick does nothing before then.
	 */
	private OnKeyboardListener mOnKeyboardListener = null;
	
	public OKeyboardActivity(Context context)
	{
		super(context);
		
		ubActivity = (KeyboardActivity)context;		
	}
	
	public void onCreate()
	{
		// Must run first so that pMain is set. This method continues even when the base returns
		// early for missing status info.
		super.onCreate();
		
		Util.Log("OKeyboardActivity::onCreate()");
		
		pMain.pm.add(ubActivity);		
        
        pMain.topActivity   = ubActivity;        
        pMain.toposActivity = this;
        
        mOnKeyboardListener = pMain.KeyboardHandler;
        
        ubActivity.showKeyboard();               
	}
	
	/**
	 * super is not called, so a configuration change skips the base refresh of metadata, artwork
	 * and navigation.
	 */
	public void onConfigurationChanged()
	{
		Util.Log("OKeyboardActivity::onConfigurationChanged()");
		
		ubActivity.showKeyboard();
		ubActivity.setEditTitle("");
	}
	
	public void onRestart()
    {
		super.onRestart();
		
    	Util.Log("OKeyboardActivity::onRestart()");    
    }
   
	public void onStart()
	{
		super.onStart();
		
		Util.Log("OKeyboardActivity::onStart()");		
	}
	
	public void onResume()
	{
		super.onResume();
		
		Util.Log("OKeyboardActivity::onResume()");
		
		ubActivity.setEditTitle("");
		
		// Set true here and false in onPause, so the main object can tell whether this child
		// screen is in the foreground.
		pMain.bIsChildResumed = true;		
		
		pMain.topActivity   = ubActivity;
		pMain.toposActivity = this;
	}
	
	public void onPause()
	{
		super.onPause();
		
		Util.Log("OKeyboardActivity::onPause()");	
						
		pMain.bIsChildResumed = false;
				
		//----------------------------------------------------------------------------------
		if(pMain.m_pMain.m_bFinishSNP)
		{
			// When the main screen has flagged finish, the keyboard closes itself at pause instead
			// of waiting for user input.
			Util.Log("OBrowserMenuImgOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			
    		exit();
		}
		//----------------------------------------------------------------------------------
	}
	
	public void onStop()
	{
		super.onStop();
		
		Util.Log("OKeyboardActivity::onStop()");		
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		
		 Util.Log("OKeyboardActivity::onDestroy()");
		 
		 // Pairs with the add in onCreate.
		 pMain.pm.remove(ubActivity);		 
	}
		
	/**
	 * The base onBackPressed is not called. Back just finishes the screen through exit.
	 */
	public void onBackPressed()
	{
		Util.Log("OKeyboardActivity::onBackPressed()");
		
		exit();
	}
	
	public void exit()
	{		
		super.exit();
		
		Util.Log("OKeyboardActivity::exit()");
		
		ubActivity.finish();
	}
	
	public void onTouchEnter(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{						
			pMain.playBeep();
		}
	}
	
	public void dispatchTouchEvent(MotionEvent ev)
	{
		super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Touches on cover_view are consumed with no action. Only the release of the exit button is
	 * handled.
	 */
	public void onTouch(View v, MotionEvent event)
	{
		int id = v.getId();
		
		if (id == R.id.cover_view)
		{
		}
		else
		{
			switch (id)
			{				
				case R.id.ibtn_exit:
						if (event.getAction() == MotionEvent.ACTION_UP)
						{
							// finish() does not end this method, so the listener is still notified
							// right after it. The argument is the literal text, not a resource ID.
							exit();					
	
							onGoKeyClick("R.id.ibtn_exit");
						}
						break;
			}
		}
	}
	
	public void onClick(View v)
	{
	}
	
	// Key Event
    public void onGoKeyClick(String str)
    {
    	Util.Log("OKeyboardActivity::onGoKeyClick()");
  
    	if(mOnKeyboardListener == null)
    		return;

        mOnKeyboardListener.onGoKeyClick(str);
    }
	
    /**
     * pMain.KeyboardHandler is assigned to a field of this type, so it must implement this
     * interface.
     */
    public interface OnKeyboardListener {
        public void onGoKeyClick(String string);
    }

	/**
	 * Both data getters return null.
	 */
	public ArrayList<?> setArrayData() 
	{
		return null;
	}

	public Object setData() 
	{
		return null;
	}
}
