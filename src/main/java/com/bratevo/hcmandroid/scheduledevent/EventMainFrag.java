/*
 * Shows a list of event items and draws a pressed or normal overlay on the row under the finger.
 * Each lifecycle step and item tap is passed on to a companion OEventMainFrag built in the
 * constructor. Touches reach a GestureDetector: onDown marks a row and posts the pressed overlay,
 * scroll or fling resets it, and a single tap runs onItemClick. selectedItempos is the state
 * shared by the gesture callbacks, mHandler and setHighlightListItem, with -1 meaning no row. init
 * (called from onActivityCreated) must run before setData, which needs mAdapter.
 */
package com.bratevo.hcmandroid.scheduledevent;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.scheduledevent.adapter.AdapterScheduledEvent;
import com.bratevo.hcmandroid.scheduledevent.data.EventmainListItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.scheduledevent.OEventMainFrag;

public class EventMainFrag extends BaseFragment implements View.OnLayoutChangeListener {
	
	ListView lv ;
	AdapterScheduledEvent mAdapter;
	ArrayList<EventmainListItem> itemList = new ArrayList<EventmainListItem>();
    /**
     * Message codes for mHandler: pressed draws the press overlay on the selected row; normal
     * restores it and clears the selection.
     */
    private final static int _ITEM_PRESSED = 0;
    private final static int _ITEM_NORMAL = 1;
    
    /**
     * Adapter position of the row shown as pressed, or -1 for none; mHandler ignores every message
     * while this is negative.
     */
    int selectedItempos = -1;
    /**
     * onSingleTapUp sets this before calling onItemClick, which clears it again; onResume also
     * clears it. While true, the touch listener skips its ACTION_UP reset.
     */
    boolean isSingleTabed = false;

    /**
     * Handles messages on the thread that created the fragment. It acts only on the row at
     * selectedItempos, and skips rows scrolled off screen because getWantedListItemView returns
     * null for them. _ITEM_NORMAL also sets the selection back to -1, so later messages do nothing
     * until another row is chosen.
     */
    Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if (selectedItempos<0)
    			return;
    		View v = getWantedListItemView(selectedItempos);
			if (v==null) return;
    		
			ImageView overlay = (ImageView) v.findViewById(R.id.item_img_overlay);
    		
    		switch (msg.what) {
			case _ITEM_PRESSED: {
				overlay.setImageResource(R.drawable.bg_main_item_overlay_press);
				
				
				break;
				}
			case _ITEM_NORMAL: {
				overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
				selectedItempos = -1;
				
				
				break;
				}
			}
    	}
    };

	OEventMainFrag osFrag;
	/**
	 * Stores the level in the inherited type field and creates the companion with this fragment.
	 * The companion then gets each lifecycle call after the matching super call.
	 */
	public EventMainFrag(int anThisLevel) {
		super();
		type = anThisLevel;	
		osFrag = new OEventMainFrag(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("EventMainFrag::onAttach()");
		osFrag.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBParser.LogMsg("EventMainFrag::onCreate()");
		osFrag.onCreate();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DBParser.LogMsg("EventMainFrag::onCreateView()");
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.view_entertainment, container, false);
		osFrag.onCreateView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.LogMsg("EventMainFrag::onActivityCreated()");
		super.onActivityCreated(savedInstanceState);

		// init must come before registerEvent, because registerEvent attaches its touch listener
		// to the lv that init looks up.
		init();
		registerEvent();
		osFrag.onActivityCreated();
	}

	@Override
	public void onStart() {
		DBParser.LogMsg("EventMainFrag::onStart()");
		super.onStart();
		osFrag.onStart();
	}

	@Override
	public void onResume(){
		DBParser.KTHLogMsg("133 onResume execute!!");
		DBParser.LogMsg("EventMainFrag::onResume()");
		pMain.showNavi();
		super.onResume();
		DBParser.KTHLogMsg("6888 onResume #777 pressed : " + selectedItempos);
		// Clears any leftover tap state on return to this screen, redraws the rows, resets every
		// visible overlay after a short delay and briefly shows the scrollbar.
		isSingleTabed = false;
		if (mAdapter!=null)
			mAdapter.notifyDataSetChanged();
		if (lv!=null) {
			refreshAllListItem();
			showScrollbar();
		}
		
		osFrag.onResume();
	}
	
	@Override
	public void onPause(){
		DBParser.LogMsg("EventMainFrag::onPause()");
		super.onPause();
		osFrag.onPause();
		
	}
	
	@Override
	public void onStop(){
		DBParser.LogMsg("EventMainFrag::onStop()");
		super.onStop();
		osFrag.onStop();
	}
	
	@Override
	public void onDestroyView() {
		DBParser.LogMsg("EventMainFrag::onDestroyView()");
		super.onDestroyView();
		osFrag.onDestroyView();
	}

	@Override
	public void onDestroy() {
		DBParser.LogMsg("EventMainFrag::onDestroy()");
		super.onDestroy();
		osFrag.onDestroy();
	}

	@Override
	public void onDetach() {
		DBParser.LogMsg("EventMainFrag::onDetach()");
		super.onDetach();
		osFrag.onDetach();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DBParser.LogMsg("EventMainFrag::onConfigurationChanged()");
		
		super.onConfigurationChanged(newConfig);
		
        // Padding and container weights are both recomputed from the new orientation before the
        // companion is told.
        setListViewWidth();
		setUILayout();
		
		osFrag.onConfigurationChanged();

		// Only when this fragment is on top: reset the overlay, then dispatch a synthetic
		// ACTION_CANCEL so the list drops any press still in progress. The obtained event is
		// recycled once dispatched.
		if (pMain.getCurrentFragmentName().startsWith("com.bratevo.hcmandroid.scheduledevent.EventMainFrag")) {
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
			lv.dispatchTouchEvent(event);
			event.recycle();
			showScrollbar();
		}

	}
	
	/*
	 * caution : 리스트 아이템 클릭시 이동할 화면을 선택
	 */
	private void onItemClick(int pos) {
		// The normal message posted below is handled only after this method returns, so
		// selectedItempos stays pos for the rest of this call. itemList.get throws if pos is out
		// of range. pMain must be a BaseActivity, because the chosen item's text is stored on its
		// osActivity.
		DBParser.LogMsg("EventMainFrag::listItemClick() : "+ pos);
		
		hideScrollbar();
		isItemClicked = true;
		isSingleTabed = false;
		selectedItempos = pos;
		
		EventmainListItem item = itemList.get(pos);
		mHandler.sendEmptyMessageDelayed(_ITEM_NORMAL, 0);
		
		osFrag.onItemClick(item);
		refreshAllListItem();
		
		BaseActivity mActivity = (BaseActivity) pMain;
		mActivity.osActivity.strEventName = item.strText;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		DBParser.KTHLogMsg("248 menuVisible : " + visible);
		super.setMenuVisibility(visible);

	}
	
	/**
	 * Tablet only. Landscape hides the top and bottom containers and gives each side container
	 * weight 4.0. Portrait shows them and uses weight 1.5. The existing LayoutParams are changed
	 * in place.
	 */
	private void setUILayout() { 
		if(pMain._ISTABLET)
		{
			View vEntertainmentTopContainer = (View) getView().findViewById(R.id.entertainment_top_container);
			View vEntertainmentBottomContainer = (View) getView().findViewById(R.id.entertainment_bottom_container);

			View vEntertainmentLeftContainer = (View) getView().findViewById(R.id.entertainment_left_container);
			View vEntertainmentRightContainer = (View) getView().findViewById(R.id.entertainment_right_container);

			if(ClassCommon.isLandscape(getActivity()))
			{
				vEntertainmentTopContainer.setVisibility(View.GONE);
				vEntertainmentBottomContainer.setVisibility(View.GONE);

				((LinearLayout.LayoutParams) vEntertainmentLeftContainer.getLayoutParams()).weight = 4.0f;
				((LinearLayout.LayoutParams) vEntertainmentRightContainer.getLayoutParams()).weight = 4.0f;
					
			}
			else
			{
				vEntertainmentTopContainer.setVisibility(View.VISIBLE);
				vEntertainmentBottomContainer.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams) vEntertainmentLeftContainer.getLayoutParams()).weight = 1.5f;
				((LinearLayout.LayoutParams) vEntertainmentRightContainer.getLayoutParams()).weight = 1.5f;
			}
		}
	}

	/**
	 * Measures each item's text with the default paint of a new TextView and returns the widest
	 * one; a tie keeps the earlier item, and an empty list gives "". Example: widths 40, 55, 55
	 * select the second item.
	 */
	private String getLongTextStr() {
		String strSelected = "";
		float nCurWidth = 0.0f;

		TextView tv = new TextView(pMain);
		for (int i=0; i<itemList.size(); i++) {
			EventmainListItem item = itemList.get(i);
			float nNewWidth = tv.getPaint().measureText(item.strText);
			if (nCurWidth < nNewWidth) {
				strSelected = item.strText;
				nCurWidth = nNewWidth;
			}
		}

		return strSelected;
	}

	/**
	 * Phone only. In landscape the list gets equal side padding so it sits centred; for example,
	 * deviceWidth 1920 and a list width of 1080 give 420 on each side. Portrait removes the
	 * padding.
	 */
	private void setListViewWidth() { 
		if(!pMain._ISTABLET)
		{
			// 가로 화면에서는 좌우 여백을 같게 주어 리스트를 가운데에 배치
			int screenWidth = (int)ClassCommon.getListViewWidth(getActivity());

			if(ClassCommon.isLandscape(getActivity()))
			{
				int nGapX = (int) ((ClassCommon.deviceWidth - screenWidth)/2);
				lv.setPadding(nGapX, 0, nGapX, 0);
			}
			else
			{
				lv.setPadding(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void init() {
		super.init();
		
		lv = (ListView)getView().findViewById(R.id.list);
		lv.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				DBParser.KTHLogMsg("35444 onMovedToScrapHeap!!");
			}
		});
		
		// pMain is set here, before setListViewWidth and setUILayout read its _ISTABLET flag.
		pMain = (MainActivity) getActivity();
		
        // The adapter holds itemList itself, so setData refills that list and only has to notify
        // the adapter.
        mAdapter = new AdapterScheduledEvent(getActivity(), itemList);
        lv.setAdapter(mAdapter);
        pMain.showTopBars();
        setListViewWidth();
        setUILayout();
	}
	
	/**
	 * The listener returns true (consuming the event) for multi-touch and for an empty list, so
	 * the list sees no touch then. Otherwise the event goes to the gesture detector, whose result
	 * decides whether the list also handles it. In the non-tap state, ACTION_UP additionally posts
	 * the normal reset.
	 */
	private void registerEvent() {
		GestureDetector gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// 멀티 터치 방지
				if (event.getPointerCount()>1) {
					DBParser.KTHLogMsg("3800 MultiTouch execute!!");
					return true;
				}
				
				if (itemList.size()<=0) {
					return true;
				}
				
				if (isSingleTabed) {
					return gestureDetector.onTouchEvent(event);
				} else {
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_UP:
						mHandler.sendEmptyMessageDelayed(_ITEM_NORMAL, 0);
						return gestureDetector.onTouchEvent(event);
					default:
						break;
					}
					return gestureDetector.onTouchEvent(event);
				}
			}
		};
		
		lv.setOnTouchListener(gestureListener);
	}
	
	/**
	 * Returns the child view for an adapter position, or null when that row is not currently laid
	 * out on screen.
	 */
	private View getWantedListItemView(int wantedPosition) {
		int firstPosition = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount(); // This is the same as child #0
		int wantedChild = wantedPosition - firstPosition;
		// Say, first visible position is 8, you want position 10, wantedChild will now be 2
		// So that means your view is child #2 in the ViewGroup:
		if (wantedChild < 0 || wantedChild >= lv.getChildCount()) {
	        return null;
	      }
		
	    // Actually Get the wanted view
	    return lv.getChildAt(wantedChild);
	}
	
	/**
	 * Press feedback is posted through tHandler rather than applied at once. A scroll that arrives
	 * before onDownRunnable runs removes it, so a drag does not leave a row drawn as pressed.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		Handler tHandler = new Handler(Looper.getMainLooper());
		Runnable onDownRunnable = new Runnable() {
			@Override
			public void run() {
				if (selectedItempos>-1) {
					mHandler.sendEmptyMessage(_ITEM_PRESSED);
				}
				if (selectedItempos>-1) {
					osFrag.onDown( itemList.get(selectedItempos) );
				}
			}
		};
			
		int cnt = 0;
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			DBParser.KTHLogMsg("388 onSingleTapUp : " + selectedItempos);
			// Consumes the tap (returns true) when it lands outside any row; otherwise it selects
			// the row, shows it pressed and opens it.
			selectedItempos = lv.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(selectedItempos < 0) return true;
			
			mHandler.sendEmptyMessage(_ITEM_PRESSED);
			isSingleTabed = true;
			onItemClick( selectedItempos );
			
			return false;
		};
		
		
		
		@Override
		  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		    DBParser.KTHLogMsg("388 onFling  pos : ");
		    // Drops any pending pressed message before resetting, so a fling never ends with a row
		    // drawn as pressed. Returns true only when the fling started outside every row.
		    mHandler.removeMessages(_ITEM_PRESSED);
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			
		    int pos = lv.pointToPosition((int) e1.getX(), (int) e1.getY());
		    return pos < 0;
		  }
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Records the touched row and schedules the press feedback only for a valid position,
			// then returns the default onDown result.
			selectedItempos = lv.pointToPosition((int) e.getX(), (int) e.getY());
			DBParser.KTHLogMsg("388 onDown pos : " + selectedItempos);
			if (selectedItempos >= 0) {
				tHandler.postDelayed(onDownRunnable, 0);
			}
			return super.onDown(e);
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			DBParser.KTHLogMsg("388 onScrolled");
			
			// Cancels the pending press and resets the overlay. The touch is consumed when the
			// scroll started outside a row.
			tHandler.removeCallbacks(onDownRunnable);
			
			mHandler.removeMessages(_ITEM_PRESSED);
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			
			int pos = lv.pointToPosition((int) e1.getX(), (int) e1.getY());
			if (pos<0) return true;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	boolean isConfigurationChanged = false;
	
	/**
	 * Set by onItemClick; not cleared anywhere in this class.
	 */
	public boolean isItemClicked = false;
	
	int notVisibleFlagItemIdx = -1;
	
	View.OnTouchListener gestureListener = null;
	
	boolean isDoubleTabped = false;
	
	/**
	 * Copies each entry into itemList, resets the adapter's text size to -1 and gives it the
	 * widest item text, then redraws.
	 */
	public void setData(ArrayList<EventmainListItem> aList) {
		itemList.clear();
		for (EventmainListItem song : aList)
			itemList.add(song);
		
		String strMyData = getLongTextStr();
		mAdapter.setTextSize(-1.0f);
		mAdapter.setLongText(strMyData);
		mAdapter.notifyDataSetChanged();		
	}

	public void setHighlightListItem(int pos) {
		DBParser.KTHLogMsg("388 #77 setHighlightListItem(int pos) : " + pos);
		// Ignored when the row at adapter position pos is not on screen.
		if (getWantedListItemView(pos)==null) {
			return;
		}
		
		selectedItempos = pos;
		// Marks the row as selected and draws it pressed; the selection stays until a normal
		// message clears it.
		mHandler.sendEmptyMessage(_ITEM_PRESSED);
		
	}
	
	/**
	 * Posts one reset per visible child, each run 110 ms later. The child index is captured at
	 * post time, so if the list scrolls meanwhile, whatever view sits at that index is reset. A
	 * view that has gone is skipped.
	 */
	public void refreshAllListItem() {
		for (int j=0; j<lv.getChildCount(); j++) {
			final int position = j;
			// delay를 주어 모든 뷰를 normal상태로 다시 설정.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					View view = lv.getChildAt(position);
					if (view!=null) {
						ImageView overlay = (ImageView) view.findViewById(R.id.item_img_overlay);
						overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
					}
				}
			}, 110);
			
		}
	}
	
	/**
	 * Resets every visible row's overlay at once, but only after init has created the adapter.
	 */
	void refreshVisibleViews() {
		if (mAdapter!=null) {
			for (int i=0; i<lv.getChildCount(); i++) {
				lv.getHeaderViewsCount();
				lv.getFirstVisiblePosition();
				View vRow = lv.getChildAt(i);
				ImageView overlay = (ImageView) vRow.findViewById(R.id.item_img_overlay);
				overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
			}
		}
	}
	
	/**
	 * Counter raised by hideScrollbar and zeroed by showScrollbar. Scrolling the list by one pixel
	 * and back makes View.scrollTo wake the scrollbars without moving the content.
	 */
	int flag = 0;
	private void showScrollbar() {
		if (lv!=null) {
			if (flag>0) flag = 0;
			int currentY = lv.getScrollY();
			lv.setScrollY(currentY-1);
			lv.setScrollY(currentY);
		}
	}
	
	private void hideScrollbar() {
		if (lv!=null) {
			flag += 1;
		}
	}
}
