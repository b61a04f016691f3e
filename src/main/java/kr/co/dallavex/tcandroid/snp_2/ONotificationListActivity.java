/*
 * Wraps a NotificationListActivity passed in as its context and keeps the shared pMain state in
 * step with that activity's lifecycle. onCreate adds it to pMain.pm, marks it and this wrapper as
 * the top activity, and takes the listener from pMain.NotiHandler; onResume refreshes those fields
 * and onDestroy removes it from pMain.pm. Taps on five notification buttons and a timeout are
 * passed to that listener. Depending on pMain.nNotiPage, a timeout notifies the listener at once
 * or waits until onDestroy.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONotificationListActivity extends OBaseActivity implements InterfaceOTKP {
	
	/**
	 * The context must be a NotificationListActivity, or the cast throws ClassCastException.
	 */
	public ONotificationListActivity(Context context) {
		super(context);
		ubActivity=(NotificationListActivity)context;
	}

	//************************************************************************

	private NotificationListActivity 			ubActivity	= null;
		
	private OnNotiListener	mOnNotiListener = null;
	public interface OnNotiListener{
		public void onNotiCloseTimeOut();
		public void onNotiClicked(int nClickIndex);
	}
	
	//우선 timeout 인경우 부터 메인으로 처리 하준다.
	boolean bIsTimeouted = false;
	
	//************************************************************************
	
	//************************************************************************
	@Override
	public void onCreate(){
		super.onCreate();
		Util.Log("ONotificationListActivity::onCreate()");
		pMain.pm.add(ubActivity);
		
		pMain.topActivity=ubActivity;
		pMain.toposActivity=this;
		
		// The listener is read only here, so the touch and timeout callbacks use whatever
		// pMain.NotiHandler held at creation.
		mOnNotiListener = pMain.NotiHandler;
	}
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("ONotificationListActivity::onConfigurationChanged()");
	};
	@Override
	public void onRestart() {
		super.onRestart();
		Util.Log("ONotificationListActivity::onRestart()");
	};
	@Override
	public void onStart(){
		super.onStart();
		Util.Log("ONotificationListActivity::onStart()");
	}
	@Override
	public void onResume(){
		super.onResume();
		Util.Log("ONotificationListActivity::onResume()");
		// These pMain fields are set again on every resume so they point back at this screen after
		// another screen has been on top.
		pMain.bIsChildResumed = true;
		pMain.topActivity=ubActivity;
		pMain.toposActivity=this;
		pMain.nPageDetail = 13;
	}
	@Override
	public void onPause(){
		super.onPause();
		Util.Log("ONotificationListActivity::onPause()");
		pMain.bIsChildResumed = false;
		
		// When m_bFinishSNP is set during a pause, exit() finishes the wrapped activity.
		if(pMain.m_pMain.m_bFinishSNP){
			Util.Log("OBrowserMenuImgOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}
	}
	@Override
	public void onStop(){
		super.onStop();
		Util.Log("ONotificationListActivity::onStop()");
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		Util.Log("ONotificationListActivity::onDestroy()");
		pMain.pm.remove(ubActivity);
		
		//우선 timeout 인경우 부터 메인으로 처리 하준다.
		if(bIsTimeouted){
			if(mOnNotiListener!=null)
				mOnNotiListener.onNotiCloseTimeOut();
		}
	}
	@Override
	public void onBackPressed() {
		Util.Log("ONotificationListActivity::onBackPressed()");
		// list types 0, 10 and 11 ignore the back key
		int m_iListType = ubActivity.m_iListType;
		// Any other list type, such as 5, runs exit() and so finishes the wrapped activity.
		if(m_iListType!=0 && m_iListType!=10 && m_iListType!=11){
			exit();
		}
	}
	@Override
	public void exit() {
		// The base exit logic runs before the wrapped activity is finished.
		super.exit();
		Util.Log("ONotificationListActivity::exit()");
		ubActivity.finish();
	}
	
	//************************************************************************	
	@Override
	public void dispatchTouchEvent(MotionEvent motionEvent) {
		super.dispatchTouchEvent(motionEvent);
	}
	public void onTouch(View v,MotionEvent event) {
		Util.Log("ONotificationListActivity::onTouch() : MotionEvent = " + event.getAction());
		int id = v.getId();

		// Only ACTION_UP counts, so one press gives one click; the index passed on is the button
		// number 1 to 5, and any other view is ignored.
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			if(id==R.id.ll_noti_btn_1_bg){
				mOnNotiListener.onNotiClicked(1);
			}
			else if(id==R.id.ll_noti_btn_2_bg){
				mOnNotiListener.onNotiClicked(2);	
			}
			else if(id==R.id.ll_noti_btn_3_bg){
				mOnNotiListener.onNotiClicked(3);	
			}
			else if(id==R.id.ll_noti_btn_4_bg){
				mOnNotiListener.onNotiClicked(4);	
			}
			else if(id==R.id.ll_noti_btn_5_bg){
				mOnNotiListener.onNotiClicked(5);	
			}
		}
	}
	
	public void onTimeOut(){
		Util.Log("ONotificationListActivity::onTimeOut()");
		
		// The activity finishes first. If nNotiPage is 326 the listener hears at once; otherwise
		// the flag makes onDestroy send the notice after the activity leaves pMain.pm.
		ubActivity.finish();
		
		if(pMain.nNotiPage==326){
			if(mOnNotiListener!=null)
				mOnNotiListener.onNotiCloseTimeOut();
		}
		else{
			bIsTimeouted = true;
		}
	}
	
	@Override
	public Object setData() {
		return null;
	}
	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}
}
