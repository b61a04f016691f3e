/*
 * Screen that shows a reorderable list of settings rows, with a header icon and title, option
 * buttons, up/down arrows and, in the favorites delete and reorder modes, a numbered column that
 * scrolls in step with the list. Lifecycle, touch, scroll, drop and back events are forwarded to
 * the companion osActivity, created in onCreate, which calls back into the public methods here to
 * fill the list, switch modes and move or reset rows. setData picks the mode and builds the
 * header, registerEvent binds listeners for that mode, and showData attaches the adapter over
 * arrInfo. Row and position state (itemPos, mFirstViewItem, iRowHeight, iFavoritesNumScrollPos) is
 * shared between the scroll callback, the arrow buttons and the number column.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomReorderListView;
import com.bratevo.hcmandroid.customview.CustomReorderListView.DropListener;
import com.bratevo.hcmandroid.customview.CustomReorderListView.KeyDownGrabberListener;
import com.bratevo.tcandroid.snp_2.adpater.AdapterSNP2WindowList;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;
import com.bratevo.tcandroid.snp_2.data.DateAndTime;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.OSNP2WindowListActivity;

/**
 * Acts as its own listener for touches on the header buttons, list scrolling, drag drops, grabber
 * presses and arrow clicks; each callback is handled here and then passed on to osActivity.
 */
public class SNP2WindowListActivity extends BaseActivity 
	implements OnTouchListener,  OnScrollListener, DropListener, KeyDownGrabberListener, OnClickListener
{
	int[] iListHeight;
	public OSNP2WindowListActivity osActivity = null;
	private CustomReorderListView list = null;
	public AdapterSNP2WindowList adapter = null;
	/**
	 * Current mode, one of the TYPE_ constants; it stays -1 until setData runs, and registerEvent,
	 * onTouch and the adapter all branch on it.
	 */
	public int mType = -1;
	public boolean haveDone = false;
	/**
	 * Index of the top visible row as last seen by onScroll; the up and down arrow buttons step it
	 * by one row.
	 */
	private int itemPos= -1;
	/**
	 * Rows that fit on one page, parsed from a string resource in init; it caps the down arrow and
	 * is passed on to the scroll-arrow update.
	 */
	private int itemMaxCnt= -1;
	/**
	 * Holds whichever helper thread was started last, either the number column builder or the
	 * updateListItem poster.
	 */
	private Thread thread = null;
	/**
	 * Set back to true by addHandler each time a batch from updateListItem has been put into the
	 * adapter.
	 */
	public boolean bIsAddUI = true;
	/**
	 * Top row to restore when the adapter is attached again in showData; onScroll keeps it current
	 * and insertItemToList shifts it.
	 */
	private int mFirstViewItem = 0;
	public ArrayList<ClassSNP2SettingsInfo> arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
	/**
	 * Batch handed over by updateListItem and read on the handler thread by insertItemToList or
	 * addItemToList.
	 */
	private ArrayList<ClassSNP2SettingsInfo> arrAddInfo = null;

	/**
	 * Only the delete and reorder modes show the number column and get the three-button layout in
	 * portrait; the sorting mode shows an edit button.
	 */
	public static final int TYPE_FAVORITES_SORTING = 0;
	public static final int TYPE_FAVORITES_DELETE = 1;
	public static final int TYPE_FAVORITES_REORDER = 2;
	public static final int TYPE_IMG_TWO_TEXT = 10;
	public static final int TYPE_DELETE_STATIONS = 20;
	public static final int TYPE_QUAD_CHECK = 21;
	public static final int TYPE_IMG_ONE_TEXT = 22;
	public static final int TYPE_TWO_ARROW = 23;
	
	/**
	 * Height of one number-column row, computed in setAddNumberArea and used by onScroll to turn a
	 * row index into a pixel offset.
	 */
	int iRowHeight = 0;
	/**
	 * Posted by the configuration-change handler so the no-argument rebuild runs as a separate
	 * step on rotationHandler.
	 */
	private Runnable mRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			onConfigurationChanged();
		}
	};
	
	/**
	 * Last pixel offset given to the number column; setScrollHandler restores it after the column
	 * has been rebuilt.
	 */
	int iFavoritesNumScrollPos = 0;
	int rowCnt = 10;
	
	/**
	 * init builds the layout before osActivity exists, so osActivity.onCreate runs against views
	 * that are already in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		init();
		
		iListHeight = new int[2];
		iListHeight[0] = 0;
		iListHeight[1] = 0;
		
		osActivity = new OSNP2WindowListActivity(this);
		osActivity.onCreate();
	} 
	
	/**
	 * Rebuild path after a configuration change: inflates the layout again through init and lets
	 * osActivity redo its own setup.
	 */
	@Override
	public void onConfigurationChanged() 
	{
		super.onConfigurationChanged();
		
		init();
		
		osActivity.onConfigurationChanged();
	}
	
	/**
	 * Marks the rotation as in progress (onTouch and onScroll ignore events while the flag is set)
	 * and makes the root view visible before the base class reacts.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		isConfigurationChanged = true;
		View view = findViewById(R.id.root_view);
		if(view != null) {
			view.setVisibility(View.VISIBLE);
		}
		
		super.onConfigurationChanged(newConfig);
		
		// Dropping any pending callback first means rapid configuration changes leave a single
		// queued rebuild, which runs after the current message finishes.
		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0);
	}
	
	/**
	 * Each lifecycle callback runs the base class first and then forwards the same callback to
	 * osActivity.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		osActivity.onStart();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		osActivity.onResume();
	}
	
	/**
	 * Inflates the settings frame into snp1_layout, so each call (onCreate and every rotation)
	 * adds a fresh copy of that frame.
	 */
	@Override
	public void init() 
	{
		super.init();
		
		LinearLayout layout = findViewById(R.id.snp1_layout);
		
		// The list, headers and buttons looked up after this line come from the frame inflated
		// here.
		FrameLayout framelayout = (FrameLayout) View.inflate(this, R.layout.snp2_settings, null);
		layout.addView(framelayout);
		
		list = findViewById(R.id.list);
		list.setDivider(null);
		
		// The resource must hold a plain integer string, otherwise Integer.valueOf throws here.
		itemMaxCnt = Integer.valueOf(getString(R.string.overlay_max_cnt)).intValue();
		
		setText();
		
		View lineLayout = findViewById(R.id.theme_bg);
		lineLayout.setVisibility(View.VISIBLE);
		// The theme background strip is sized to the top bar height plus 2 dp converted to pixels.
		int iTopHeight = topBar.setViewHeight() + ClassCommon.dpChangeToPx(this, 2);
		lineLayout.getLayoutParams().height = iTopHeight;
	}
	
	/**
	 * Styles the sub-title with the shared typeface in white, using a size read as a float from a
	 * string resource and scaled for the device.
	 */
	private void setText()
	{
		TextView tv_subTitle = findViewById(R.id.overlay_sub_title);
		tv_subTitle.setTypeface(face); 
		tv_subTitle.setTextColor(Color.WHITE);
		String strCmnLst1 = getString(R.string.common_list_title_1);
		float fCmnLst1Size = Float.valueOf(strCmnLst1).floatValue();
		tv_subTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), fCmnLst1Size));
	}
	
	/**
	 * Configures the header for mode nType: button layout, option labels, the grabber and the
	 * number column; nImgID of -1 leaves the icon and title unchanged. Any exception is printed
	 * and swallowed, so the setup can end half applied.
	 */
	public void setData(int nType, int nImgID, String sTitle, boolean bHaveDone)
	{
		try {	
			mType = nType;
			
			// In portrait the button area is cleared and refilled, three buttons for delete and
			// reorder and two for all other modes.
			if( !ClassCommon.isLandscape(this) )
			{	
				LinearLayout layout = findViewById(R.id.snp2_settings_btn_area);
				layout.removeAllViews();
				
				FrameLayout framelayout = null;
				if(nType == TYPE_FAVORITES_DELETE || nType == TYPE_FAVORITES_REORDER)
					framelayout = (FrameLayout) View.inflate(this, R.layout.snp2_settings_btn_3ea, null);
				else
					framelayout = (FrameLayout) View.inflate(this, R.layout.snp2_settings_btn_2ea, null);
				framelayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layout.addView(framelayout);
			}
				
			ImageButton ibtnOption1 = findViewById(R.id.ibtn_option_1);
			ImageButton ibtnOption2 = findViewById(R.id.ibtn_option_2);
			TextView optionTextView = findViewById(R.id.tv_option);
			optionTextView.setVisibility(View.GONE);
			optionTextView.setIncludeFontPadding(false);
			optionTextView.setTypeface(face); 
			ImageView overlaySubIcon = findViewById(R.id.overlay_sub_icon);
			overlaySubIcon.setVisibility(View.INVISIBLE);
			haveDone = bHaveDone;
			
			TextView tv_separator = null;
			// tv_separator is looked up only in portrait, so it stays null in landscape and only
			// the portrait reorder branch uses it.
			if( ClassCommon.isLandscape(this) )
			{	
				ibtnOption1.setVisibility(View.INVISIBLE);
				ibtnOption2.setVisibility(View.INVISIBLE);
				overlaySubIcon.setVisibility(View.GONE);
				// Landscape turns the drag grabber off here; the landscape reorder branch turns it
				// back on.
				list.setGrabberId(-1);
			}
			else
			{
				tv_separator = findViewById(R.id.tv_option_1);
				tv_separator.setVisibility(View.GONE);
			}
			
			switch(mType)
			{
			case TYPE_FAVORITES_SORTING:
				if( ClassCommon.isLandscape(this) )
					ibtnOption2.setVisibility(View.VISIBLE);
				else
					ibtnOption2.setImageResource(R.drawable.sysui_button_edit_normal);
				setAddNumberArea(false);
				break;
				
			case TYPE_FAVORITES_DELETE:
				if( ClassCommon.isLandscape(this) )
				{
					ibtnOption1.setVisibility(View.VISIBLE);
					ibtnOption2.setVisibility(View.VISIBLE);
				}
				setAddNumberArea(true);
				
				if( ClassCommon.isLandscape(this) )
				{	
					optionTextView.setVisibility(View.VISIBLE);
					optionTextView.setTextColor(getResources().getColor(R.color.light_gray));
					optionTextView.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), 9.0f));
					String strDelete = "delete";
					optionTextView.setText(strDelete);
				}
				else
				{
					optionTextView.setVisibility(View.VISIBLE);
					optionTextView.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), 9.0f));
					optionTextView.setText("delete   ");
				}
				registerEvent();
				break;
				
			case TYPE_FAVORITES_REORDER:
				if( ClassCommon.isLandscape(this) )
				{
					// Reorder mode lets rows be dragged by the view with id ibtn_grabber, in both
					// orientations.
					list.setGrabberId(R.id.ibtn_grabber);
					ibtnOption1.setVisibility(View.VISIBLE);
					ibtnOption2.setVisibility(View.VISIBLE);
				}	
				setAddNumberArea(true);
				if( ClassCommon.isLandscape(this) )
				{	
					optionTextView.setVisibility(View.VISIBLE);
					optionTextView.setText("Drag an item to reposition it.");
					optionTextView.setTextColor(getResources().getColor(R.color.yellow));
					optionTextView.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), 9.0f));
					overlaySubIcon.setVisibility(View.VISIBLE);
				}
				else
				{	
					list.setGrabberId(R.id.ibtn_grabber);
					tv_separator.setIncludeFontPadding(false);
					tv_separator.setTypeface(face); 
					tv_separator.setVisibility(View.VISIBLE);
					tv_separator.setText("Drag to reposition   ");
					tv_separator.setTextColor(getResources().getColor(R.color.yellow));
					tv_separator.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), 9.0f));
					overlaySubIcon.setVisibility(View.VISIBLE);
				}
				
				registerEvent();
				break;
				
			case TYPE_IMG_TWO_TEXT:
				setAddNumberArea(false);
				break;
				
			case TYPE_QUAD_CHECK:
				setAddNumberArea(false);
				break;
				
			case TYPE_DELETE_STATIONS:
				setAddNumberArea(false);
				break;
				
			case TYPE_IMG_ONE_TEXT:
				setAddNumberArea(false);
				break;	
				
			case TYPE_TWO_ARROW:
				setAddNumberArea(false);
				break;	
					
			default:
				setAddNumberArea(false);
				break;
			}
			
			// A done button takes over the second option slot whatever the mode.
			if(bHaveDone && ibtnOption2 != null)
			{
				ibtnOption2.setVisibility(View.VISIBLE);
			}
			
			// Returning here skips the header icon, title and the coloured-suffix step.
			if(nImgID == -1)
				return;
			
			ImageView imageView = findViewById(R.id.overlay_icon);
			imageView.setImageResource(nImgID);
			
			TextView tv_subTitle = findViewById(R.id.overlay_sub_title);
			tv_subTitle.setText(sTitle);
			tv_subTitle.setTextColor(Color.WHITE);
			tv_subTitle.setTypeface(face); 
			
			setText(tv_subTitle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Forwards to osActivity after the base class has torn down.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		osActivity.onDestroy();
	}	
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		osActivity.onStop();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		osActivity.onPause();
	}
	
	/**
	 * Binds touch listeners for the current mode; showData runs it again after each list build, so
	 * it must be safe to call repeatedly.
	 */
	public void registerEvent()
	{
		super.registerEvent();
		
		((ImageButton) findViewById(R.id.ibtn_go_back)).setOnTouchListener(this);
		
		ImageButton ibtnOption1 = findViewById(R.id.ibtn_option_1);
		ImageButton ibtnOption2 = findViewById(R.id.ibtn_option_2);
		
		switch(mType)
		{
		case TYPE_FAVORITES_SORTING:
			ibtnOption2.setImageResource(R.drawable.sysui_button_edit_normal);
			ibtnOption2.setOnTouchListener(this);
			break;
		case TYPE_FAVORITES_DELETE:
			if( ClassCommon.isLandscape(this))
			{	
				ibtnOption1.setImageResource(R.drawable.sysui_button_delete_press);
				ibtnOption2.setImageResource(R.drawable.sysui_button_reorder_normal);
			}
			else
			{
				ibtnOption1.setImageResource(R.drawable.sysui_button_delete3_press);
				ibtnOption2.setImageResource(R.drawable.sysui_button_reorder3_normal);
			}
			
			// In delete mode only the reorder button reacts, the delete button is shown pressed,
			// and drag callbacks are removed from the list (type 0).
			ibtnOption1.setOnTouchListener(null);
			ibtnOption2.setOnTouchListener(this);
			list.setDropListener(null);
			list.setKeyDownGrabberListener(null);
			list.setType(0);
			break;
		case TYPE_FAVORITES_REORDER:
			if( ClassCommon.isLandscape(this))
			{	
				ibtnOption1.setImageResource(R.drawable.sysui_button_delete_normal);
				ibtnOption2.setImageResource(R.drawable.sysui_button_reorder_press);
			}
			else
			{
				ibtnOption1.setImageResource(R.drawable.sysui_button_delete3_normal);
				ibtnOption2.setImageResource(R.drawable.sysui_button_reorder3_press);
			}
			
			// Reorder mode mirrors delete mode: only the delete button reacts, and the list
			// reports drops and grabber presses back to this activity (type 1).
			ibtnOption1.setOnTouchListener(this);
			ibtnOption2.setOnTouchListener(null);
			list.setDropListener(this);
			list.setKeyDownGrabberListener(this);
			list.setType(1);
			break;
		case TYPE_IMG_TWO_TEXT:
			break;
			
		case TYPE_QUAD_CHECK:
			break;
			
		case TYPE_DELETE_STATIONS:
			break;
		
		case TYPE_IMG_ONE_TEXT:
			break;
			
		case TYPE_TWO_ARROW:
			break;
			
		}
		
		// Applied after the switch so the done image and listener win over any mode-specific
		// setting of the second button.
		if(haveDone)
		{
			ibtnOption2.setImageResource(R.drawable.sysui_button_done_normal);
			ibtnOption2.setOnTouchListener(this);
		}
		
		ImageButton ibtn_up = findViewById(R.id.ibtn_up);
		ibtn_up.setOnClickListener(this);
		ImageButton ibtn_down = findViewById(R.id.ibtn_down);
		ibtn_down.setOnClickListener(this);
		
		list.setOnScrollListener(this);
		
		// Layouts without the number column end the setup here.
		ScrollView numScrollView = (ScrollView)findViewById(R.id.sv_favorites_number);
		if(numScrollView == null)
			return;
		// The number column only follows the list; it swallows its own touches.
		numScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
	    });
	}
	
	@Override
	public void exit() 
	{
		super.exit();
	}
	
	/**
	 * osActivity sees every touch first; its result is ignored and normal dispatch then decides
	 * the return value.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent _ev) 
	{
		osActivity.dispatchTouchEvent(_ev);
		return super.dispatchTouchEvent(_ev);
	}
	
	/**
	 * Base loading runs first, then the list is shown.
	 */
	@Override
	public void getData() 
	{
		super.getData();	
		showData();
	}
	
	/**
	 * Clears the rotation flag, lets the base class load, then attaches a new adapter over arrInfo
	 * and restores the saved top row; an empty arrInfo leaves the adapter unchanged.
	 */
	@Override
	public void showData()
	{	
		try
		{
			isConfigurationChanged = false;
			
			super.showData();
			// The adapter is rebuilt only while the flag is still false after super.showData().
			if(arrInfo.size() != 0)
			{
				if (!isConfigurationChanged) {
					adapter = new AdapterSNP2WindowList(this, R.layout.snp2_settings_list_row, arrInfo, mType, osActivity);
				}
				
				list.setAdapter(adapter);
				list.setSelection(mFirstViewItem);
			}
			else
			{
				registerEvent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every pass, including failures, so the listeners always match the mode.
			registerEvent();
		}
	}
	
	/**
	 * For the favorites modes, colours everything after the first "-" in a fixed colour. Example:
	 * "Favorites - 3" has "-" at index 10, so the span runs from 11 to 13 and covers " 3".
	 */
	private void setText(TextView tv)
	{
		try
		{
			String strText = tv.getText().toString();
			
			if(mType == TYPE_FAVORITES_SORTING || mType == TYPE_FAVORITES_DELETE || mType == TYPE_FAVORITES_REORDER)
			{
				// Text without "-" is left plain.
				if(strText.contains("-"))
				{
					 // Colour the part after the first "-"
					 int nLen = strText.indexOf("-")+1;
					 int nTLen = strText.length();
					 
					 SpannableStringBuilder ssb = new SpannableStringBuilder(strText);
					 ssb.setSpan(new ForegroundColorSpan(0xFFFFA500), nLen, nTLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					 tv.setText(ssb);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows or hides the number column; when shown, builds its numbered rows once per layout on
	 * the UI thread and then restores its saved scroll offset.
	 */
	private void setAddNumberArea(boolean bIsNumVisible)
	{
		final ScrollView sv_favorites_number = (ScrollView)findViewById(R.id.sv_favorites_number);
		if(sv_favorites_number == null)
			return;

		if(bIsNumVisible)
		{
			sv_favorites_number.setVisibility(View.VISIBLE);
			final LinearLayout ll_favorites_number = findViewById(R.id.ll_favorites_number);
			// The rows already exist, so they are not added twice.
			if(ll_favorites_number.getChildCount() > 0)
				return;
				
			// The worker only waits; all view work is handed back to the UI thread through
			// runOnUiThread.
			thread = new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					// After a rotation it waits one second before the rows are measured and built.
					if (isConfigurationChanged) {
						CUtil.Sleep(1000);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							// Row height is the list height divided by the rows per page, e.g. 600
							// px / 10 = 60 px, so each number lines up with a list row.
							iRowHeight = list.getHeight() / Integer.parseInt(getString(R.string.overlay_max_cnt));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iRowHeight);
							int nPadding = (int)ClassCommon.getScaleTextSize(getApplicationContext(), 5);
							for (int i=1; i<=120; i++) 
							{
								TextView tv = new TextView(SNP2WindowListActivity.this);
								tv.setLayoutParams(params);
								tv.setGravity(Gravity.CENTER);
								tv.setIncludeFontPadding(false);
								tv.setTextColor(getApplicationContext().getResources().getColor(R.color.orange));
								String strCmnSeg1 = getApplicationContext().getString(R.string.common_list_second_line_1);
								float fCmnSeg1Size = Float.valueOf(strCmnSeg1).floatValue();
								tv.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), fCmnSeg1Size));
								tv.setPadding(0, nPadding, 0, 0);
								tv.setTypeface(face); 
								
								// Numbers are zero-padded to three digits, 001 through 120.
								String strNum = String.format("%03d", i);
								tv.setText(strNum);
								
								ll_favorites_number.addView(tv);
							}
							
							// The column stays hidden until setScrollHandler has scrolled it to
							// the saved offset 100 ms later, then shows it.
							if(sv_favorites_number != null)
							{
								sv_favorites_number.setVisibility(View.INVISIBLE);
								setScrollHandler.sendEmptyMessageDelayed(0,100);
							}
						}
					});
				}
			});
			
			thread.start();
		}
		else
		{
			sv_favorites_number.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Moves the rebuilt number column to iFavoritesNumScrollPos and makes it visible again.
	 */
	private Handler setScrollHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			list = findViewById(R.id.list);
			if(list != null)
			{
				ScrollView sv_favorites_number = (ScrollView)findViewById(R.id.sv_favorites_number);
				if(sv_favorites_number != null)
				{
					sv_favorites_number.scrollTo(0, iFavoritesNumScrollPos);
					sv_favorites_number.setVisibility(View.VISIBLE);
				}
			}
		};
	};
	
	/**
	 * Swaps pressed and normal images for the back, option and done buttons, then forwards the
	 * view id and action to osActivity and consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		try {
			// Touches are consumed and ignored while a configuration change is in progress.
			if ( isConfigurationChanged ) {
				return true;
			}
			
			super.onTouch(v, event);
			
			ImageButton image =  null;
		
			// A view that is not an ImageButton leaves image null; the sorting and done branches
			// then throw, and the outer catch returns false before osActivity sees the event.
			try {
				image = (ImageButton)v;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(v.getId() == R.id.ibtn_go_back)
			{	
				if( ClassCommon.isLandscape(this) )
				{ 
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{	
						image.setImageResource(R.drawable.sysui_button_goback_press);
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						image.setImageResource(R.drawable.sysui_button_goback_normal);
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{
						image.setImageResource(R.drawable.sysui_button_goback_normal);
						ImageButton backButton = (ImageButton)findViewById(R.id.ibtn_go_back);
						// After the landscape release, the back button stops reporting touches
						// here.
						backButton.setOnTouchListener(null);
					}
				}
				else
				{
					if(mType == TYPE_FAVORITES_DELETE || mType == TYPE_FAVORITES_REORDER)
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_goback3_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_goback3_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							image.setImageResource(R.drawable.sysui_button_goback3_normal);
						}
					}
					else
					{	
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_goback_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_goback_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							image.setImageResource(R.drawable.sysui_button_goback_normal);
						}
					}
				}
			}
			
			switch(mType)
			{
			case TYPE_FAVORITES_SORTING:
				if(image.getId() == R.id.ibtn_option_2)
				{
					if( ClassCommon.isLandscape(this) )
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_edit_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_edit_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							image.setImageResource(R.drawable.sysui_button_edit_normal);
						}
					}
					else
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_edit_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_edit_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							image.setImageResource(R.drawable.sysui_button_edit_normal);
						}
					}
				}
				break;
				
			case TYPE_FAVORITES_DELETE:
			case TYPE_FAVORITES_REORDER:
				int id = v.getId();
				if (id == R.id.ibtn_option_1)
				{
					
					if( ClassCommon.isLandscape(this))
					{	
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_delete_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_delete_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							
						}
					}
					else
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_delete3_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_delete3_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							
						}
					}
				}
				else if (id == R.id.ibtn_option_2)
				{	
					if( ClassCommon.isLandscape(this))
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_reorder_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_reorder_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							
						}
					}
					else
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{	
							image.setImageResource(R.drawable.sysui_button_reorder3_press);
						}
						else if(event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							image.setImageResource(R.drawable.sysui_button_reorder3_normal);
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							
						}
					}
				}
				break;
				
			case TYPE_IMG_TWO_TEXT:
				break;
		
			case TYPE_QUAD_CHECK:
				break;
				
			case TYPE_DELETE_STATIONS:
				break;
				
			case TYPE_IMG_ONE_TEXT:
				break;	
				
			case TYPE_TWO_ARROW:
				break;	
			}
			
			// The done image is handled here only in modes that have no edit, delete or reorder
			// images of their own.
			if(haveDone && mType != TYPE_FAVORITES_SORTING && mType != TYPE_FAVORITES_DELETE && mType != TYPE_FAVORITES_REORDER)
			{
				if(image.getId() == R.id.ibtn_option_2)
				{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{	
						image.setImageResource(R.drawable.sysui_button_done_press);
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						image.setImageResource(R.drawable.sysui_button_done_normal);
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{
						image.setImageResource(R.drawable.sysui_button_done_normal);
					}
				}
			}
			
			// Every touch that gets this far reaches osActivity, whatever the mode or branch.
			osActivity.onTouch(v.getId(), event.getAction());
	        return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Records the top row, updates the scroll arrows, aligns the number column in delete and
	 * reorder modes, then forwards to osActivity; nothing happens during a rotation or before
	 * osActivity exists.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		if(isConfigurationChanged)
			return;
		
		if(osActivity == null)
			return;
		
		mFirstViewItem = firstVisibleItem;
		
		itemPos = firstVisibleItem;
		ClassCommon.setScrollArrowStatusImage(this, firstVisibleItem, totalItemCount, itemMaxCnt);
		
		// Keep the favorites number column aligned with the list
		try
		{
			if(list != null && list.getChildCount() > 0)
			{
				if(mType == TYPE_FAVORITES_DELETE || mType == TYPE_FAVORITES_REORDER)
				{	
					// Pixel offset of the number column = rows above × iRowHeight + how far the
					// first row is scrolled off + 11. Example: row height 60, first visible row 3,
					// first child top -20 gives 180 + 20 + 11 = 211.
					int rowsAboveY = 0; 
					for(int i = 0; i < list.getFirstVisiblePosition(); ++i) 
					{ 
						rowsAboveY += iRowHeight;
					} 
					
					// getTop is zero or negative for a partly hidden first row, so negating it
					// gives the hidden part.
					int firstRowOffsetY = -1 * list.getChildAt(0).getTop();
					int iAplyMargin = 11;
					int iPosition = firstRowOffsetY+rowsAboveY + iAplyMargin;
					
					ScrollView numscroll = (ScrollView)findViewById(R.id.sv_favorites_number);
					if(numscroll == null)
						return;
					numscroll.scrollTo(0, iPosition);
					// Saved so the column can be put back at the same offset after it is rebuilt.
					iFavoritesNumScrollPos = iPosition;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		osActivity.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);	
	}

	/**
	 * Logs and forwards each scroll state change to osActivity.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		Log.d("WindowList", "onScrollStateChanged");
		osActivity.onScrollStateChanged(view, scrollState);	
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		osActivity.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * A drop back onto its own row does nothing; any other move goes to osActivity.
	 */
	@Override
	public void drop(int from, int to) 
	{
		if (from == to)
			return;
		
		osActivity.drop(from, to);
	}

	@Override
	public void keyDownGrabber(int position) 
	{
		osActivity.keyDownGrabber(position);
	}

	/**
	 * Swaps two rows. Example: [A,B,C,D], from 1 to 3: remove B gives [A,C,D], insert B at 3 gives
	 * [A,C,D,B], remove D gives [A,C,B], insert D at 1 gives [A,D,C,B].
	 */
	public void reorderSwap(int from, int to) 
	{
		ClassSNP2SettingsInfo item_From = adapter.getItem(from);
		ClassSNP2SettingsInfo item_To = adapter.getItem(to);
		adapter.remove(item_From);
		adapter.insert(item_From, to);
		adapter.remove(item_To);
		adapter.insert(item_To, from);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts the row from "from" where the row at "to" was and drops the latter, so the list shrinks
	 * by one. Example: [A,B,C,D], 1 to 3: removing B leaves D at 2, D is removed, and B goes in at
	 * 2, giving [A,C,B].
	 */
	public void reorderReplace(int from, int to) 
	{
		ClassSNP2SettingsInfo item_From = adapter.getItem(from);
		ClassSNP2SettingsInfo item_To = adapter.getItem(to);
		adapter.remove(item_From);
		
		int nPos = adapter.getPosition(item_To);
		adapter.remove(item_To);
		adapter.insert(item_From, nPos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Moves a row to "to". Moving down uses the adapter's insert helpers and leaves a "No Favorite
	 * Stored" entry at the old position; moving up is a plain move, e.g. [A,B,C,D] from 3 to 1
	 * gives [A,D,B,C].
	 */
	public void reorderInsert(int from, int to) 
	{
		ClassSNP2SettingsInfo item_From = adapter.getItem(from);
		// The downward case inserts at "to" before removing at "from", so "to" is still counted in
		// the original order.
		if(from < to)
		{
			adapter.InsertAddItem(item_From, to);
			adapter.InsertRemoveItem(from);
			ClassSNP2SettingsInfo data = new ClassSNP2SettingsInfo();
			data.strValue = "No Favorite Stored";
			adapter.InsertAddItem(data, from);
		}
		else
		{
			adapter.remove(item_From);
			adapter.insert(item_From, to);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes the row from arrInfo and redraws; nothing happens while there is no adapter.
	 */
	public void deleteListItem(int nPos)
	{
		if(adapter == null)
			return;
		arrInfo.remove(nPos);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the row at nPos with a placeholder that carries a fixed label and an icon decoded
	 * from resources, keeping the list length the same; needs a non-null adapter.
	 */
	public void resetFavoritesItem(int nPos)
	{
		ClassSNP2SettingsInfo data = new ClassSNP2SettingsInfo();
		data.strValue = "No Favorite Stored";
		data.imgData = BitmapFactory.decodeResource(getResources(), R.drawable.list_icon_mymusic, CUtil.GetBitmapOption());
		arrInfo.remove(nPos);
		arrInfo.add(nPos, data);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Arrow clicks scroll the list one row at a time, starting from the position last seen by
	 * onScroll.
	 */
	public void onClick(View v)
	{
		ListView listView = findViewById(R.id.list);
		int id = v.getId();
		if (id == R.id.ibtn_up)
		{
			if(itemPos != 0)
			{
				itemPos --;
				listView.setSelectionFromTop(itemPos, 0);
			}
		}
		else if (id == R.id.ibtn_down)
		{
			// The down arrow stops once the last page is full. Example: 25 rows and 10 per page
			// allow the top row to reach 15, showing rows 15 to 24.
			if(itemPos < listView.getCount() - itemMaxCnt)
			{
				itemPos ++;
				listView.setSelectionFromTop(itemPos, 0);		
			}
		}
	}
	
	/**
	 * Stores the top row so showData can restore it, and jumps there at once when the list exists.
	 */
	public void setFirstViewItem(int n)
	{
		mFirstViewItem = n;
		
		if(list != null)
			list.setSelection(mFirstViewItem);
	}
	
	/**
	 * Queues a batch for the adapter: bIsNext true appends it, false prepends it; the change is
	 * made by addHandler, not by this worker.
	 */
	public void updateListItem(ArrayList<ClassSNP2SettingsInfo> arr, final boolean bIsNext)
	{
		arrAddInfo = arr;
		
		thread = new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				if(!Thread.currentThread().isInterrupted())
				{
					if(bIsNext)
					{
						addHandler.sendEmptyMessage(1);
					}
					else
					{
						addHandler.sendEmptyMessage(0);
					}
					
					Thread.currentThread().interrupt();
				}
			}
		});
		
		thread.start();
	}
	
	/**
	 * Created without a looper argument, so it binds to the thread that builds the activity, and
	 * the adapter changes run there.
	 */
	private Handler addHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				insertItemToList();
				break;
			case 1:
				addItemToList();
				break;
			default:
				break;
			}
			
			// Set after either branch, and also for an unknown message.
			bIsAddUI = true;
		};
	};
	
	/**
	 * Inserting from last to first at index 0 keeps the batch order: [X,Y] into [A,B] gives
	 * [Y,A,B], then [X,Y,A,B].
	 */
	public void insertItemToList()
	{
		for(int i = arrAddInfo.size() - 1; i >= 0; i--)
		{
			adapter.insert(arrAddInfo.get(i), 0);
		}
		
		// Shifts the saved top row by the batch size so the same rows stay on screen, e.g. 5 + 2 =
		// 7.
		setFirstViewItem(mFirstViewItem + arrAddInfo.size());
	}
	
	/**
	 * Appends the batch at the end in its own order.
	 */
	public void addItemToList()
	{
		for(int i = 0; i < arrAddInfo.size(); i++)
		{
			adapter.add(arrAddInfo.get(i));
		}
	}
	
	/**
	 * Reads the row at count - 1 from the adapter.
	 */
	public ClassSNP2SettingsInfo GetLastItem()
	{
		int nCount = adapter.getCount();
		int nLastItemPos = nCount - 1;
		return adapter.getItem(nLastItemPos);
	}
	
	public ClassSNP2SettingsInfo GetFirstItem()
	{
		return adapter.getItem(0);
	}

	/**
	 * On the UI thread, lets osActivity refresh its data, then passes the current mode to the
	 * adapter and redraws.
	 */
	public void chgViewFavoritesEdit()
	{
		if(osActivity == null)
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				osActivity.setUiData();
				adapter.setWindowType(mType);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Redraws the list from any thread by posting to the UI thread.
	 */
	public void refreshView()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Empties the list, records the page id in nPageDetail and has osActivity rebuild the list and
	 * UI for that page; errors are printed and swallowed.
	 */
	public void setMsg(int _id) 
	{
		if(osActivity == null)
			return;
		
		try 
		{
			// A fresh arrInfo replaces the old one, and the adapter is cleared before osActivity
			// fills the new page.
			arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
			adapter.clear();
			nPageDetail = _id;
			osActivity.ShowListAndSetUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Jumps to a row only once an adapter is attached.
	 */
	public void setListPosition(int nPos)
	{
		if(adapter != null)
			list.setSelection(nPos);
	}
	
	public void setDateNTime(DateAndTime datenTime) 
	{
		if(adapter != null)
			adapter.setDateNTime(datenTime);
	}

	public void setTime(int iTimeOffset) 
	{
		if(adapter != null)
			adapter.setTime(iTimeOffset);
	}
	
	/**
	 * Returns -1 while there is no adapter; getDateNTime returns null in the same case.
	 */
	public int getTime() 
	{
		if(adapter != null)
			return adapter.getTime();
		else
			return -1;
	}
	
	public DateAndTime getDateNTime()
	{
		if(adapter != null)
			return adapter.getDateNTime();
		else
			return null;
	}

	/**
	 * Views are looked up on the calling thread and their visibility is changed on the UI thread;
	 * hidden arrows stay INVISIBLE so the layout does not shift.
	 */
	public void setImageArrow(final boolean bVisible)
	{
		final ImageButton ibtn_up = findViewById(R.id.ibtn_up);
		final ImageButton ibtn_down = findViewById(R.id.ibtn_down);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				if(bVisible)
				{
					ibtn_up.setVisibility(View.VISIBLE);
					ibtn_down.setVisibility(View.VISIBLE);
				}
				else
				{
					ibtn_up.setVisibility(View.INVISIBLE);
					ibtn_down.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Back handling is left entirely to osActivity; the base class's onBackPressed is not called
	 * here.
	 */
	@Override
	public void onBackPressed() {
		osActivity.onBackPressed();
	}
}
