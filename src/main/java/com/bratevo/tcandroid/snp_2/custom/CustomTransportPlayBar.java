/*
 * A custom LinearLayout that inflates a bar of transport image buttons and picks which of them
 * show for a given play type. It swaps the play, pause and stop buttons as the playback status
 * changes, and gives each button pressed, normal or disabled artwork. setLayout turns a play type
 * into a layout code that setTransportLayout switches on. setPlayStatus and showTransportProgress
 * then toggle the same buttons and share iPlayStatus. Every button's touches go through onTouch,
 * which updates its image and forwards the event to the hosting NowPlayingBaseActivity; four flags
 * let onTouch drop touches on buttons currently drawn disabled.
 */
package com.bratevo.tcandroid.snp_2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.NowPlayingBaseActivity;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomTransportPlayBar extends LinearLayout  implements View.OnTouchListener
{

	/**
	 * Playback states for setPlayStatus. showTransportProgress compares iPlayStatus against the
	 * raw numbers 0 and 1, which match PAUSED and PLAY here, so renumbering these changes that
	 * method too.
	 */
	public static final int PLAY_MENU_PAUSED	= 0;
	public static final int PLAY_MENU_PLAY		= 1;
	public static final int PLAY_MENU_STOP		= 2;
	public static final int PLAY_MENU_GONE		= 3;
	public static final int PLAY_MENU_REWIND	= 4;
	public static final int PLAY_MENU_FORWARD	= 5;
	
	/**
	 * Image states accepted by showSkipMinus, showSkipPlus, showRewind and showForward; any other
	 * value matches no case and changes nothing.
	 */
	public static final int IMAGE_NORMAL		= 0;
	public static final int IMAGE_PRESSED		= 1;
	public static final int IMAGE_DISABLED		= 2;
	
	/**
	 * Layout code chosen by setLayout and used as the case label in setTransportLayout. Values
	 * such as 121, 122 and 141 select layouts rather than count buttons.
	 */
	private int mVisibleTransportCnt = 0;
	
	/**
	 * Play type from the last setLayout call. Its initial -1 matches none of the type checks in
	 * setPlayStatus or showSkipMinus.
	 */
	private int mType = -1;
	
	private Context context;
	
	/**
	 * Status last applied by setPlayStatus. Starting at -1 means the first call with any real
	 * status passes the early-return check.
	 */
	private int iPlayStatus = -1;
	
	/**
	 * True while the button shows normal artwork and false once it has been set disabled; while
	 * false, onTouch returns early for that button and does not forward the touch to the activity.
	 */
	private boolean m_bSkipBackNormalStatus		= true;
	private boolean m_bSkipAheadNormalStatus 	= true;
	private boolean m_bRewindNormalStatus		= true;
	private boolean m_bForwardNormalStatus		= true;
		
	/**
	 * Both constructors keep the context because onTouch later casts it to the hosting activity.
	 */
	public CustomTransportPlayBar(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		init();
		
	}

	public CustomTransportPlayBar(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * The layout is inflated into this view first so findViewById can reach the child buttons;
	 * registerEvent looks them up, so it must run after inflation.
	 */
	private void init() {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.snp2_tp_play_bar, this);
		
		registerEvent();
	}
	

	/**
	 * Maps a play type to a layout code, for example type 4 or 10 to 122 and types 2, 5, 6 and 9
	 * to 3. A type outside 0 to 10 leaves mVisibleTransportCnt unchanged, so the previous layout
	 * is applied again, or code 0 if none was set.
	 */
	public void setLayout(int playType) {
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.play_btn_group);
		mType = playType;
		
		switch (playType) {
			case 0:
			case 1:
				mVisibleTransportCnt = 4;
				break;
			case 2:
			case 9:
				mVisibleTransportCnt = 3;
				break;
			case 3:
				mVisibleTransportCnt = 121;
				break;
				
			case 4:
			case 10:
				mVisibleTransportCnt = 122;
				break;

			case 5:
				mVisibleTransportCnt = 3;
				break;
				
			case 6:
				mVisibleTransportCnt = 3;
				break;
				
			case 7:
				mVisibleTransportCnt = 1;
				break;
				
			case 8:
				mVisibleTransportCnt = 141;
				break;				
		}
				
		setTransportLayout(mVisibleTransportCnt);
		
	}
	
	/**
	 * INVISIBLE keeps a button's space in the row while GONE collapses it, which decides where the
	 * visible buttons sit. A code with no case, such as 2, leaves the button visibilities as they
	 * were.
	 */
	private void setTransportLayout( int visibleTransportCnt ) {
		
		ImageButton 	ibtnSkipBack = (ImageButton)findViewById( R.id.ibtn_skip_back );
		ImageButton 	ibtnStop = (ImageButton)findViewById( R.id.ibtn_stop );
		ImageButton 	ibtnStop_1 = (ImageButton)findViewById( R.id.ibtn_stop_1 );
		ImageButton 	ibtnPause	= (ImageButton)findViewById( R.id.ibtn_pause );
		ImageButton 	ibtnPlay 	= (ImageButton)findViewById( R.id.ibtn_play );
		ImageButton 	ibtnSkipAhead = (ImageButton)findViewById( R.id.ibtn_skip_ahead );		
		ImageButton 	ibtnRewind = (ImageButton)findViewById( R.id.ibtn_rewind );
		ImageButton 	ibtnForward = (ImageButton)findViewById( R.id.ibtn_forward );
		TextView 		black3 = (TextView)findViewById( R.id.tv_black_3 );
		TextView 		black = (TextView)findViewById( R.id.tv_black );
		TextView 		black1 = (TextView)findViewById( R.id.tv_black_1 );
		// The spacer tv_black's params object is set on both tv_black and tv_black_1 below, so the
		// two spacers end up with the same weight.
		LinearLayout.LayoutParams bPrarms = (LinearLayout.LayoutParams) black.getLayoutParams();

		// phone in landscape uses tv_black_3 instead of tv_black
		if( !ClassCommon.isTablet && ClassCommon.isLandscape(context))
		{
			black3.setVisibility(View.VISIBLE);
			black.setVisibility(View.GONE);	
		}
	
		switch( visibleTransportCnt ) {
			// Code 0 is reached only when no known play type has been set, and it hides every
			// control.
			case 0:
				ibtnSkipBack	.setVisibility( View.INVISIBLE );
				ibtnStop		.setVisibility( View.INVISIBLE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.INVISIBLE );
				ibtnPlay		.setVisibility( View.GONE );
				ibtnSkipAhead	.setVisibility( View.INVISIBLE );
				ibtnRewind 	.setVisibility( View.GONE );
				ibtnForward 	.setVisibility( View.GONE );
				break;
			
			// Code 1 (type 7) shows only the stop button; the invisible skip and pause buttons
			// keep their space, so stop stays in its usual slot.
			case 1:		
				ibtnSkipBack	.setVisibility( View.INVISIBLE );
				ibtnStop		.setVisibility( View.VISIBLE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.INVISIBLE );
				ibtnPlay		.setVisibility( View.GONE );
				ibtnSkipAhead	.setVisibility( View.INVISIBLE );
				ibtnRewind		.setVisibility( View.GONE );
				ibtnForward 	.setVisibility( View.GONE );
				
				// In portrait, swaps back to tv_black from the landscape spacer chosen above.
				if( ! ClassCommon.isLandscape(context) ) {
					black3.setVisibility(View.GONE);
					black.setVisibility(View.VISIBLE);
					
					//weight 값 설정
					black.setLayoutParams(bPrarms);
					black1.setLayoutParams(bPrarms);						
				}
				
				break;		
				
			case 3:		
				ibtnSkipBack	.setVisibility( View.VISIBLE );
				ibtnStop		.setVisibility( View.GONE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.GONE );
				ibtnPlay		.setVisibility( View.VISIBLE );
				ibtnSkipAhead	.setVisibility( View.VISIBLE );
				ibtnRewind		.setVisibility( View.GONE );
				ibtnForward 	.setVisibility( View.GONE );
				black3.setVisibility(View.GONE);
				black.setVisibility(View.VISIBLE);
				black.setLayoutParams(bPrarms);
				black1.setLayoutParams(bPrarms);
				break;		
				
			case 4:
				ibtnSkipBack	.setVisibility( View.VISIBLE );
				ibtnStop		.setVisibility( View.VISIBLE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.GONE );
				ibtnPlay		.setVisibility( View.VISIBLE );
				ibtnSkipAhead	.setVisibility( View.VISIBLE );
				ibtnRewind		.setVisibility( View.GONE );
				ibtnForward		.setVisibility( View.GONE );
				break;
					
			// Code 121 (type 3) starts with skip back drawn disabled and its flag cleared, so
			// onTouch ignores it until showSkipMinus(IMAGE_NORMAL) restores it.
			case 121:	
				ibtnSkipBack	.setVisibility( View.VISIBLE );
				ibtnSkipBack.setImageResource(R.drawable.trans_skip_back_disabled);
				m_bSkipBackNormalStatus = false;
				ibtnStop		.setVisibility( View.VISIBLE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.GONE );
				ibtnPlay		.setVisibility( View.GONE );
				ibtnSkipAhead	.setVisibility( View.VISIBLE );
				ibtnRewind		.setVisibility( View.GONE );
				ibtnForward 	.setVisibility( View.GONE );
				black3.setVisibility(View.GONE);
				black.setVisibility(View.VISIBLE);
				black.setLayoutParams(bPrarms);
				black1.setLayoutParams(bPrarms);
				break;	
				
			// Code 141 (type 8) replaces both skip buttons with rewind and forward.
			case 141:
				ibtnSkipBack	.setVisibility( View.GONE );
				ibtnStop		.setVisibility( View.VISIBLE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.GONE );
				ibtnPlay		.setVisibility( View.VISIBLE );
				ibtnSkipAhead	.setVisibility( View.GONE );
				ibtnRewind 	.setVisibility( View.VISIBLE );
				ibtnForward 	.setVisibility( View.VISIBLE );
				break;
					
			case 122:
				ibtnSkipBack	.setVisibility( View.VISIBLE );
				ibtnSkipBack.setImageResource(R.drawable.trans_skip_back_disabled);
				m_bSkipBackNormalStatus = false;
				// The listener stays attached; the cleared flag alone makes onTouch ignore skip
				// back until showSkipMinus(IMAGE_NORMAL) restores the image and flag.
				ibtnStop		.setVisibility( View.GONE );
				ibtnStop_1		.setVisibility( View.GONE );
				ibtnPause		.setVisibility( View.VISIBLE );
				ibtnPlay		.setVisibility( View.GONE );
				ibtnSkipAhead	.setVisibility( View.VISIBLE );
				ibtnRewind		.setVisibility( View.GONE );
				ibtnForward 	.setVisibility( View.GONE );				
				black3.setVisibility(View.GONE);
				black.setVisibility(View.VISIBLE);
				black.setLayoutParams(bPrarms);
				black1.setLayoutParams(bPrarms);	
				break;
					
		}
		
		// In portrait, tv_black ends up visible whatever layout code was applied.
		if( !ClassCommon.isLandscape(context) ) {
			black.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * All eight buttons share this view as their touch listener; ibtn_temp is not registered.
	 */
	private void registerEvent()
	{
		ImageButton 	ibtnSkipBack = (ImageButton)findViewById( R.id.ibtn_skip_back );
		ImageButton 	ibtnStop = (ImageButton)findViewById( R.id.ibtn_stop );
		ImageButton 	ibtnStop_1 = (ImageButton)findViewById( R.id.ibtn_stop_1 );
		ImageButton 	ibtnPause	= (ImageButton)findViewById( R.id.ibtn_pause );
		ImageButton 	ibtnPlay = (ImageButton)findViewById( R.id.ibtn_play );
		ImageButton 	ibtnSkipAhead = (ImageButton)findViewById( R.id.ibtn_skip_ahead );		
		ImageButton 	ibtnRewind = (ImageButton)findViewById( R.id.ibtn_rewind );
		ImageButton 	ibtnForward = (ImageButton)findViewById( R.id.ibtn_forward );
		
		ibtnSkipBack.setOnTouchListener(this);
		ibtnStop.setOnTouchListener(this);
		ibtnStop_1.setOnTouchListener(this);
		ibtnPause.setOnTouchListener(this);
		ibtnPlay.setOnTouchListener(this);
		ibtnSkipAhead.setOnTouchListener(this);
		ibtnRewind.setOnTouchListener(this);
		ibtnForward.setOnTouchListener(this);
	}
	
	public void setPlayStatus(int iStatus)
	{
		// Repeating the current status does nothing. setTransportLayout and showTransportProgress
		// change the same buttons without updating iPlayStatus, so after them a repeated status
		// does not restore these buttons.
		if(iPlayStatus == iStatus)
		{
			return;
		}
		
		ImageButton ibtnPause = (ImageButton)findViewById( R.id.ibtn_pause );
		ImageButton ibtnPlay = (ImageButton)findViewById( R.id.ibtn_play );
		ImageButton ibtnStop = (ImageButton)findViewById( R.id.ibtn_stop );		
		ImageButton ibtnStop_1 = (ImageButton)findViewById( R.id.ibtn_stop_1 );
		
		// All four buttons are hidden first so only the ones chosen below show. For example, type
		// 7 while playing shows just ibtn_stop_1.
		ibtnPause.setVisibility(View.GONE);
		ibtnPlay.setVisibility(View.GONE);
		ibtnStop.setVisibility(View.GONE);
		ibtnStop_1.setVisibility(View.GONE);
		
		// For types 0, 1 and 8 the stop button stays visible in every status.
		if(mType == 0 || mType == 1 || mType == 8) ibtnStop.setVisibility(View.VISIBLE);		
		
		switch (iStatus)
		{
			case PLAY_MENU_STOP:
				// 停止状态，播放按钮显示
				ibtnPlay.setVisibility(View.VISIBLE);				
				break;
			case PLAY_MENU_PAUSED:
				// 暂停状态，播放按钮显示
				ibtnPlay.setVisibility(View.VISIBLE);
				break;
			case PLAY_MENU_PLAY:
				// 播放状态，暂停按钮显示
				if (mType == 3)			
					ibtnPause.setVisibility(View.VISIBLE);		
				else if(mType == 7)
					ibtnStop_1.setVisibility(View.VISIBLE);
				else
					ibtnPause.setVisibility(View.VISIBLE);
				break;
			// While rewinding or fast-forwarding, play is offered so the user can return to normal
			// playback.
			case PLAY_MENU_REWIND:
			case PLAY_MENU_FORWARD:
				ibtnPlay.setVisibility(View.VISIBLE);
				break;
			// Other statuses, including PLAY_MENU_GONE, leave every control hidden except stop for
			// types 0, 1 and 8.
			default:
				break;
		}
		// Recorded even for statuses the switch does not handle, so a repeated call with that
		// status returns early.
		iPlayStatus = iStatus;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		// The cast relies on registerEvent attaching this listener only to ImageButtons.
		ImageButton iBtn = ((ImageButton)v);
		int resID = iBtn.getId();

		
        if (resID == R.id.ibtn_skip_back)
        {
        	//스킵 back 버튼 연속적으로 눌렀을때 흐려지는
        	if( m_bSkipBackNormalStatus == false ) return false;
        	
        	if (action == MotionEvent.ACTION_DOWN)
        	{         		
        		iBtn.setImageResource(R.drawable.trans_skip_back_press);    		        		
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_skip_back_normal);
        	}
        }
        else if (resID == R.id.ibtn_stop || resID == R.id.ibtn_stop_1)
        {
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_stop_press);
        	}      	
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_stop_normal);
        	}
        }
        else if (resID == R.id.ibtn_pause)
        {
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_pause_press);
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_pause_normal);
        	}
        }
        else if (resID == R.id.ibtn_play)
        {
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_play_press);
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_play_normal);
        	}
        }
        else if (resID == R.id.ibtn_skip_ahead)
        {
        	//스킵 ahead 버튼 연속적으로 눌렀을때 흐려지는
        	if( m_bSkipAheadNormalStatus == false ) return false;
        	
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_skip_ahead_press);
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_skip_ahead_normal);
        	}
        }
        else if (resID == R.id.ibtn_rewind)
        {
        	// Rewind and forward use the same gating as the skip buttons, driven by showRewind and
        	// showForward.
        	if( m_bRewindNormalStatus == false ) return false;
        	
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_rewind_press);
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_rewind_normal);
        	}
        }
        else if (resID == R.id.ibtn_forward)
        {
        	if( m_bForwardNormalStatus == false ) return false;
        	
        	if (action == MotionEvent.ACTION_DOWN)
        	{
        		iBtn.setImageResource(R.drawable.trans_forward_press);
        	}
        	else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) 
        	{
        		iBtn.setImageResource(R.drawable.trans_forward_normal);
        	}
        }

        ((NowPlayingBaseActivity) context).onTouch(iBtn, event);
		
		return false;
	}
	
	/**
	 * Scales a size given for a 1024-pixel reference to the device, using deviceWidth in landscape
	 * and deviceHeight in portrait. For example, 70 on a 1280-wide landscape screen gives 70 ×
	 * 1280 / 1024 = 87.5, truncated to 87.
	 */
	public int getViewWidth(int ivWidth) {
		
		if( ClassCommon.isLandscape(context) ) {
			return (int) ((ClassCommon.deviceWidth)*((double)ivWidth/(double)1024));
		} else {
			return (int) ((ClassCommon.deviceHeight)*((double)ivWidth/(double)1024));
		}
		
	}
	
	/**
	 * When true, shows the progress area in place of the play, pause and temp buttons. When false,
	 * it hides the area and restores one button based on iPlayStatus: 0 shows play, 1 shows pause,
	 * and anything else, including stop (2), shows ibtn_temp.
	 */
	public void showTransportProgress(boolean bShow)
	{
		LinearLayout ll = (LinearLayout) findViewById(R.id.trans_progress_area);

		ImageButton ibtnPause = (ImageButton)findViewById( R.id.ibtn_pause );
		ImageButton ibtnPlay = (ImageButton)findViewById( R.id.ibtn_play );
		ImageButton ibtnTemp = (ImageButton)findViewById( R.id.ibtn_temp );
		
		if(bShow)
		{			
			ll.setVisibility(View.VISIBLE);
			ibtnPause.setVisibility(View.GONE);
			ibtnPlay.setVisibility(View.GONE);
			ibtnTemp.setVisibility(View.GONE);
			
			ProgressBar progressbar = (ProgressBar)findViewById(R.id.trans_progress);
			
			
			// Width and height use the same scaled value, so the spinner stays square.
			progressbar.getLayoutParams().width = getViewWidth(70);
			progressbar.getLayoutParams().height = getViewWidth(70);
		}
		else
		{
			ll.setVisibility(View.GONE);			
			switch (iPlayStatus)
			{
				case 0:
					ibtnPlay.setVisibility(View.VISIBLE);
					break;
				case 1:
					ibtnPause.setVisibility(View.VISIBLE);
					break;
				default:
					ibtnTemp.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
	
	
	public void showSkipMinus(int iType)
	{
		// Play type 4 returns here, so its skip back button keeps whatever image and flag
		// setTransportLayout gave it.
		if (mType == 4) return;
		
		ImageButton ibtnSkipBack = (ImageButton)findViewById( R.id.ibtn_skip_back );
		
		switch (iType)
		{
			// IMAGE_NORMAL and IMAGE_DISABLED act only on a change of flag, so repeated calls do
			// not redraw. IMAGE_PRESSED swaps the image but leaves the flag alone.
			case IMAGE_NORMAL:
				//현재 회색상태일때만 원래 색상으로
				if( m_bSkipBackNormalStatus == false ) {
					
					ibtnSkipBack.setImageResource(R.drawable.trans_skip_back_normal);
					m_bSkipBackNormalStatus = true;
				}
				
				break;
				
			case IMAGE_PRESSED:
				ibtnSkipBack.setImageResource(R.drawable.trans_skip_back_press);
				break;
				
			case IMAGE_DISABLED:
			{
				if( m_bSkipBackNormalStatus ) {
					ibtnSkipBack.setImageResource(R.drawable.trans_skip_back_disabled);
					m_bSkipBackNormalStatus = false;
				}
				break;
				
			}
		}
	}	

	/**
	 * Follows the same pattern as showSkipMinus for skip ahead, but with no play-type check.
	 */
	public void showSkipPlus(int iType)
	{
		ImageButton ibtnSkipAhead = (ImageButton)findViewById( R.id.ibtn_skip_ahead );
		
		
		// Logs every call with the requested image state, including repeats that change nothing.
		DBParser.CJYLogMsg("1121 " + iType);
		
		switch (iType)
		{
			case IMAGE_NORMAL:				
				if( m_bSkipAheadNormalStatus == false ) {
					
					ibtnSkipAhead.setImageResource(R.drawable.trans_skip_ahead_normal);
					
					m_bSkipAheadNormalStatus = true;
				}
				break;
				
			case IMAGE_PRESSED:
				
				ibtnSkipAhead.setImageResource(R.drawable.trans_skip_ahead_press);
				break;
				
			case IMAGE_DISABLED:
			{
				if( m_bSkipAheadNormalStatus ) {
					
					ibtnSkipAhead.setImageResource(R.drawable.trans_skip_ahead_disabled);
					m_bSkipAheadNormalStatus = false;
				}
				break;
			}
		}	
	}
	
	/**
	 * Same normal, pressed and disabled handling as the skip methods, applied to rewind and its
	 * flag.
	 */
	public void showRewind(int iType)
	{
		ImageButton ibtnRewind = (ImageButton)findViewById( R.id.ibtn_rewind );
		
		switch (iType)
		{
			case IMAGE_NORMAL:
				//현재 회색상태일때만 원래 색상으로
				if( m_bRewindNormalStatus == false ) {
					
					ibtnRewind.setImageResource(R.drawable.trans_rewind_normal);
					m_bRewindNormalStatus = true;
				}
				
				break;
				
			case IMAGE_PRESSED:
				ibtnRewind.setImageResource(R.drawable.trans_rewind_press);
				break;
				
			case IMAGE_DISABLED:
			{
				if( m_bRewindNormalStatus ) {
					ibtnRewind.setImageResource(R.drawable.trans_rewind_disabled);
					m_bRewindNormalStatus = false;
				}
				break;
				
			}
		}
	}	
	
	/**
	 * Same handling for forward and its flag; only layout code 141 makes this button visible.
	 */
	public void showForward(int iType)
	{
		ImageButton ibtnForward = (ImageButton)findViewById( R.id.ibtn_forward );
		
		switch (iType)
		{
			case IMAGE_NORMAL:
				//현재 회색상태일때만 원래 색상으로
				if( m_bForwardNormalStatus == false ) {
					
					ibtnForward.setImageResource(R.drawable.trans_forward_normal);
					m_bForwardNormalStatus = true;
				}
				
				break;
				
			case IMAGE_PRESSED:
				ibtnForward.setImageResource(R.drawable.trans_forward_press);
				break;
				
			case IMAGE_DISABLED:
			{
				if( m_bForwardNormalStatus ) {
					ibtnForward.setImageResource(R.drawable.trans_forward_disabled);
					m_bForwardNormalStatus = false;
				}
				break;
				
			}
		}
	}	
}
