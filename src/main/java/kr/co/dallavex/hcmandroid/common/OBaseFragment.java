/*
 * Base for the logic half of each screen fragment. It mirrors the platform fragment lifecycle with
 * logging and takes its activity references in onAttach. It forwards fragment and dialog requests
 * to the BaseActivity. Any method that uses puiMain or pOMain needs onAttach to have run first. It
 * can also own one worker thread, thTCPCmd, which ThreadStop flags and can optionally join.
 */
package kr.co.dallavex.hcmandroid.common;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.bratevo.hcmandroid.common.BaseActivity;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class OBaseFragment {

	public OMainActivity pOMain;
	/**
	 * Both stay null until onAttach runs.
	 */
	public BaseActivity puiMain;

	public Thread thTCPCmd = null;
	
	/**
	 * ThreadStop raises this flag for thTCPCmd, and the flag is lowered again only after a waiting
	 * join.
	 */
	public boolean bIsTCPCmdThreadStop = false;

	/**
	 * Stays -1 until a subclass constructor assigns it.
	 */
	protected int type = -1;
	
	public boolean bIsResultGoback = false;

	public OBaseFragment() {

	}
	
	public OBaseFragment(Fragment uiFrag) {

	}
	
	public void onAttach(Activity activity) {	
		DBParser.LogMsg("OBaseFragment::onAttach() - "+getClass().getSimpleName());
		// Throws ClassCastException if the activity is not a BaseActivity.
		puiMain = (BaseActivity)activity;
		pOMain = puiMain.osActivity; 
		
	}
	
	public void onActivityCreated() {
		DBParser.LogMsg("OBaseFragment::onActivityCreated() - "+getClass().getSimpleName());
	}
	
	public void onCreate()
	{
		DBParser.LogMsg("OBaseFragment::onCreate() - "+getClass().getSimpleName());
	}
	
	public void onCreateView() {	
		DBParser.LogMsg("OBaseFragment::onCreateView() - "+getClass().getSimpleName());
	}
	
	public void onStart() {
		DBParser.LogMsg("OBaseFragment::onStart() - "+getClass().getSimpleName());
	}
	
	public void onResume() {
		bIsResultGoback = false;
		DBParser.LogMsg("OBaseFragment::onResume() - "+getClass().getSimpleName());
	}
	
	public void onPause() {
		DBParser.LogMsg("OBaseFragment::onPause() - "+getClass().getSimpleName());
	}
	
	public void onStop() {
		DBParser.LogMsg("OBaseFragment::onStop() - "+getClass().getSimpleName());
	}
	
	public void onDestroyView() {
		DBParser.LogMsg("OBaseFragment::onDestroyView() - "+getClass().getSimpleName());	
		// Passing false raises the stop flag without blocking view teardown.
		ThreadStop(false);
		pOMain.bIsClosingCurrentPage = false;
	}
	
	public void onDestroy() {
		DBParser.LogMsg("OBaseFragment::onDestroy() - "+getClass().getSimpleName());
	}
	
	public void onDetach() {
		DBParser.LogMsg("OBaseFragment::onDetach() - "+getClass().getSimpleName());
	}
	
	public void onConfigurationChanged() {
		DBParser.LogMsg("OBaseFragment::onConfigurationChanged() - "+getClass().getSimpleName());		
	}
	
	public void addFragment(Fragment frag, boolean remove, boolean anim) {
		
		// The parameter named remove goes into the addBackStack position of the four-argument
		// call.
		puiMain.addFragment(frag, remove, anim, -999);
	}
	
	public void addFragment(Fragment frag, boolean addBackStack, boolean anim, int inLayout) {
		puiMain.addFragment(frag, addBackStack, anim, inLayout);
	}
	
	public void removeFragment(Fragment frag) {
		puiMain.removeFragment(frag);
	}
	
	public void showCustomDialog(int nCode) {
		puiMain.showCustomDialog(nCode);
	}
	
	public void dismissCustomDialog() {	
		puiMain.hideCustomDialog(false);
	}
	
	public BaseActivity getActivity() {
		
		return puiMain;
	}
	
	public void onItemClick(View v, int position, long id) {
		
	}

	public void onBackPressed() {
		// Posting to the UI thread lets worker threads call this method.
		puiMain.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				puiMain.onBackPressed();
			}
		});
	}
	
	public String getString(int resId) {
		return puiMain.getString(resId) ;
	}
	
	public void ThreadStop(boolean bIsWait) // bIsWait: join until the thread has ended
	{ 
		try
		{
			// If no live thread exists, nothing changes, including the flag.
			if(thTCPCmd != null && thTCPCmd.isAlive())
			{					
				DBParser.LogMsg("OBaseFragment::thTCPCmd.join()");	
				bIsTCPCmdThreadStop = true;
				if( bIsWait)
				{
					thTCPCmd.join();
					// The flag is cleared only after the join. Without waiting it stays true.
					bIsTCPCmdThreadStop = false;
				}
				DBParser.LogMsg("OBaseFragment::thTCPCmd.join() - end");			
			}			
		}
		catch (Exception e){
			DBParser.LogMsg("OBaseFragment::ThreadStop() Error :"+e);
		}				
	}

	public boolean isThreadAlive()
	{
		if (thTCPCmd == null) return false;
		return thTCPCmd.isAlive();
	}

	/**
	 * Waits for the given thread to end, so a release is sent only after the press before it.
	 */
	public static void waitForThread(Thread th)
	{
		if( th == null ) return;
		try {
			th.join();
		} catch( InterruptedException e ) {
			// Restores the interrupt status so that callers can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
