/*
 * Shows entertainment items in a ListView and forwards each lifecycle callback, tap, long press
 * and touch-down to a paired OEntertainmentListFrag after doing its own work. Touches on the list
 * pass through an OnTouchListener into a GestureDetector whose callbacks set selectedItempos and
 * send messages to mHandler, which swaps the touched row's overlay image between pressed and
 * normal. A long press turns on progress mode and posts longClickFireRunnable, which runs the
 * long-click action 4 seconds later only if pMain.isFinishProgress() returns true. init must run
 * before touch handling or setData, because lv, pMain and mAdapter are first assigned there.
 */
package com.bratevo.hcmandroid.entertainment;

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
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.entertainment.adapter.AdapterEnterTainment;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.entertainment.OEntertainmentListFrag;

/**
 * 엔터테인먼트 버튼 메뉴 클릭시
 */
public class EntertainmentListFrag extends BaseFragment implements View.OnLayoutChangeListener {
	OEntertainmentListFrag osFrag;
	private final int _TAB_COUNT = 100;
	ArrayList<EntertainmentListItem> itemList = new ArrayList<EntertainmentListItem>();
	ListView lv;
	AdapterEnterTainment mAdapter;
	/**
	 * Message codes for mHandler: _ITEM_PRESSED shows the pressed overlay on row selectedItempos,
	 * and _ITEM_NORMAL restores the normal overlay and clears the selection.
	 */
	private static final int _ITEM_PRESSED = 0;
	private static final int _ITEM_NORMAL = 1;
	/**
	 * Position of the touched row in itemList, or -1 when none; set by the gesture callbacks and
	 * reset to -1 by each _ITEM_NORMAL message.
	 */
	int selectedItempos = -1;
	/**
	 * While true, the touch listener hands every event straight to the gesture detector;
	 * onItemClick and onResume set it back to false.
	 */
	boolean isSingleTabed = false;
	/**
	 * Set by onLongPress; the next ACTION_UP turns progress mode off, clears this flag and
	 * consumes the event so no tap is reported.
	 */
	boolean isLongPressed = false;

	/**
	 * Posted 4 seconds after a long press; onConfigurationChanged and onItemLongClick remove it
	 * again.
	 */
	Runnable longClickFireRunnable =  new Runnable() {
		@Override
		public void run() {
			if(pMain.isFinishProgress()) {
				onItemLongClick();
			}
		}
	};
	/**
	 * No-argument Handler, so it runs on the looper of the thread that created the fragment. Each
	 * message is dropped when nothing is selected or the selected row is scrolled off screen,
	 * because getWantedListItemView then returns null.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(selectedItempos < 0) {
				return;
			}

			View view = getWantedListItemView(selectedItempos);

			if(view == null) {
				return;
			}
			ImageView item_img_overlay = (ImageView) view.findViewById(R.id.item_img_overlay);
			switch(msg.what) {
				case _ITEM_PRESSED:
					item_img_overlay.setImageResource(R.drawable.bg_main_item_overlay_press);
					break;

				case _ITEM_NORMAL:
					item_img_overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
					selectedItempos = -1;
					break;
			}

		}

	};

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

	}

	/**
	 * The delegate receives this fragment, so it is created once per instance and kept for the
	 * whole lifecycle.
	 */
	public EntertainmentListFrag(int type) {

		this.type = type;
		osFrag = new OEntertainmentListFrag(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DBParser.LogMsg("EntertainmentListFrag::onAttach()");
		osFrag.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBParser.LogMsg("EntertainmentListFrag::onCreate()");
		osFrag.onCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DBParser.LogMsg("EntertainmentListFrag::onCreateView()");
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.view_entertainment, container, false);
		osFrag.onCreateView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DBParser.LogMsg("EntertainmentListFrag::onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		// init must come before registerEvent, which attaches its touch listener to the lv that
		// init looks up.
		init();
		registerEvent();
		osFrag.onActivityCreated();
	}

	@Override
	public void onStart() {
		DBParser.LogMsg("EntertainmentListFrag::onStart()");
		super.onStart();
		osFrag.onStart();
	}

	@Override
	public void onResume() {
		DBParser.KTHLogMsg("133 onResume execute!!");
		DBParser.LogMsg("EntertainmentListFrag::onResume()");
		super.onResume();
		DBParser.KTHLogMsg("6888 onResume #777 pressed : " + selectedItempos);
		// Clears press state left by a gesture that was cut off when the fragment was paused; lv
		// and mAdapter are null before init, hence the guards.
		isSingleTabed = false;
		isLongPressed = false;

		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

		if(lv != null) {
			refreshAllListItem();
			showScrollbar();
		}
		osFrag.onResume();
	}

	@Override
	public void onPause() {
		DBParser.LogMsg("EntertainmentListFrag::onPause()");
		super.onPause();
		osFrag.onPause();
	}

	@Override
	public void onStop() {
		DBParser.LogMsg("EntertainmentListFrag::onStop()");
		super.onStop();
		osFrag.onStop();
	}

	@Override
	public void onDestroyView() {
		DBParser.LogMsg("EntertainmentListFrag::onDestroyView()");
		super.onDestroyView();
		osFrag.onDestroyView();
	}

	@Override
	public void onDestroy() {
		DBParser.LogMsg("EntertainmentListFrag::onDestroy()");
		super.onDestroy();
		mAdapter.onDestroyed();
		osFrag.onDestroy();
	}

	@Override
	public void onDetach() {
		DBParser.LogMsg("EntertainmentListFrag::onDetach()");
		super.onDetach();
		osFrag.onDetach();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DBParser.LogMsg("EntertainmentListFrag::onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);

		// Padding and tablet weights depend on orientation, so both are recomputed here.
		setListViewWidth();
		setUILayout();
		osFrag.onConfigurationChanged();

		// Only when this fragment is the current one: resets the overlay, drops a pending long
		// click and progress mode, and dispatches a synthetic ACTION_CANCEL so the ListView ends
		// its own touch tracking. The obtained MotionEvent is recycled after dispatch.
		if(pMain.getCurrentFragmentName().startsWith(EntertainmentListFrag.class.getName())) {
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			mHandler.removeCallbacks(longClickFireRunnable);
			pMain.setProgressMode(false);
			isLongPressed = false;
			MotionEvent motionEvent = MotionEvent.obtain(
					SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(),
					MotionEvent.ACTION_CANCEL, 0, 0, 0);
			lv.dispatchTouchEvent(motionEvent);
			motionEvent.recycle();
			showScrollbar();
		}
	}

	/**
	 * Runs from longClickFireRunnable on mHandler's thread, so the _ITEM_NORMAL sent here cannot
	 * be handled before this returns, and itemList.get still sees the valid selectedItempos.
	 */
	private void onItemLongClick() {
		DBParser.LogMsg("EntertainmentListFrag::onItemLongClick() : " + selectedItempos);
		if(selectedItempos > -1) {
			mHandler.removeCallbacks(longClickFireRunnable);
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			pMain.setProgressMode(false);
			EntertainmentListItem item = itemList.get(selectedItempos);
			osFrag.onItemLongClick(item);
		    refreshAllListItem();
		}
	}

	/**해당 포지션에 대한 item onclick
	 * @param position 포지션
	 */
	private void onItemClick(int position) {
		// Hides the scrollbar and queues the normal overlay 100 ms later, so the pressed look
		// stays visible briefly before the delegate acts on the item.
		DBParser.LogMsg("EntertainmentListFrag::listItemClick() : " + position);
		hideScrollbar();
		isItemClicked = true;
		isSingleTabed = false;
		selectedItempos = position;
		EntertainmentListItem item = itemList.get(position);
		mHandler.sendEmptyMessageDelayed(_ITEM_NORMAL, 100);
		osFrag.onItemClick(item);
		refreshAllListItem();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		DBParser.KTHLogMsg("248 menuVisible : " + menuVisible);
		super.setMenuVisibility(menuVisible);
	}


	/**
	 * Tablet only. In landscape it hides the top and bottom containers and gives the left and
	 * right containers weight 4 each; in portrait it shows them again with weight 1.5 each.
	 */
	private void setUILayout() {
		if (pMain._ISTABLET) {
			View top_container = (View) getView().findViewById(R.id.entertainment_top_container);
			View bottom_container = (View) getView().findViewById(R.id.entertainment_bottom_container);
			View left_container = (View) getView().findViewById(R.id.entertainment_left_container);
			View right_container = (View) getView().findViewById(R.id.entertainment_right_container);


			if(ClassCommon.isLandscape(getActivity())) {
				top_container.setVisibility(View.GONE);
				bottom_container.setVisibility(View.GONE);
				((LinearLayout.LayoutParams) left_container.getLayoutParams()).weight = 4.0F;
				((LinearLayout.LayoutParams) right_container.getLayoutParams()).weight = 4.0F;

			}else {
				top_container.setVisibility(View.VISIBLE);
				bottom_container.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams) left_container.getLayoutParams()).weight = 1.5F;
				((LinearLayout.LayoutParams) right_container.getLayoutParams()).weight = 1.5F;
			}
		}
	}

	private void adjustFontSize() {
	}

	/**
	 * Measures each item's text with a default TextView paint and returns the widest one. Because
	 * the comparison is strict, the first item wins a tie; widths 40, 60, 60 return the second
	 * text, and an empty list returns "".
	 */
	private String getLongTextStr() {
		TextView tv = new TextView(pMain);
		String longStr = "";
		float tmpWidth = 0;
		for (int i = 0; i < itemList.size(); i++) {
			EntertainmentListItem item = itemList.get(i);
			float textWidth = tv.getPaint().measureText(item.strText);
			if (tmpWidth < textWidth) {
				tmpWidth = textWidth;
				longStr = item.strText;
			}
		}

		return longStr;
	}

	/**
	 * Phone only. In landscape, equal side padding leaves getListViewWidth pixels for the content;
	 * with deviceWidth 1920 and a width of 1080, each side gets (1920 - 1080) / 2 = 420. Portrait
	 * removes the padding.
	 */
	private void setListViewWidth() {
		if(!pMain._ISTABLET) {
			int nMargin = (int) ClassCommon.getListViewWidth(getActivity());
			if(ClassCommon.isLandscape(getActivity())) {
				int nComplexMargin = (int)((ClassCommon.deviceWidth - nMargin) / 2.0);
				lv.setPadding(nComplexMargin, 0, nComplexMargin, 0);
			}else {
				lv.setPadding(0, 0, 0, 0);
			}
		}


	}

	@Override
	public void init() {
		super.init();
		lv = (ListView) getView().findViewById(R.id.list);
		lv.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				DBParser.KTHLogMsg("35444 onMovedToScrapHeap!!");
			}
		});

		// pMain is assigned here, and setListViewWidth and setUILayout below read it, so they must
		// stay after this line.
		pMain = (MainActivity) getActivity();
		mAdapter = new AdapterEnterTainment(getActivity(), itemList);
		lv.setAdapter(mAdapter);
		pMain.showTopBars();

		setListViewWidth();
		setUILayout();
	}

	private void registerEvent() {
		final GestureDetector gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
		// Returning true consumes the event, so the ListView never sees multi-touch events or any
		// touch while the list is empty. Otherwise the detector's result is returned, and false
		// lets the ListView scroll as usual.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getPointerCount() > 1) {
					DBParser.KTHLogMsg("3800 MultiTouch execute!!");
					return true;
				} else if(itemList.size() <= 0) {
					return true;
				} else {
					if(isSingleTabed) {
						return gestureDetector.onTouchEvent(event);
					}

					if(event.getAction() == MotionEvent.ACTION_UP) {
						// Schedules the overlay reset for every finger lift; a lift that ends a
						// long press only switches progress mode off and reports no tap.
						mHandler.sendEmptyMessageDelayed(_ITEM_NORMAL, 100);
						if(isLongPressed) {
							pMain.setProgressMode(false);
							isLongPressed = false;
							return true;
						}else {
							return gestureDetector.onTouchEvent(event);
						}
					}
					return gestureDetector.onTouchEvent(event);
				}
			}
		};
		lv.setOnTouchListener(gestureListener);
	}

	/**
	 * Converts an adapter position to a child index among the visible rows. With first visible
	 * position 10, no headers and 6 children, the visible range is 10 to 15, so position 12 gives
	 * child 2 and position 16 gives null.
	 */
	private View getWantedListItemView(int position) {
		final int firstListItemPosition = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount();
		final int lastListItemPosition = firstListItemPosition + lv.getChildCount() - 1;

		if(position < firstListItemPosition || position > lastListItemPosition) {
			return null;
		} else {
			final int childIndex = position - firstListItemPosition;
			return lv.getChildAt(childIndex);
		}
	}

	/**
	 * set item data
	 * @param datas 메인 아이템 데이터
	 */
	public void setData(ArrayList<EntertainmentListItem> datas) {
		// The list is refilled in place, not replaced, so it stays the same object that init
		// handed to the adapter; mAdapter must already exist.
		itemList.clear();
		for (EntertainmentListItem item : datas) {
			itemList.add(item);
		}

		String longStr = getLongTextStr();
		mAdapter.setTextSize(-1);
		mAdapter.setLongText(longStr);
		mAdapter.notifyDataSetChanged();
	}

	public void setHighlightListItem(int position) {
		DBParser.KTHLogMsg("388 #77 setHighlightListItem(int pos) : " + position);
		// Highlights the row only when it is on screen; otherwise the selection is left unchanged.
		if(getWantedListItemView(position) != null) {
			selectedItempos = position;
			mHandler.sendEmptyMessage(_ITEM_PRESSED);
		}
	}

	public boolean isItemClicked = false;
	public void refreshAllListItem() {
		for(int i=0; i<lv.getChildCount(); i++) {
			final int index = i;
			// Each reset runs after 110 ms, just after the 100 ms _ITEM_NORMAL messages. The child
			// is fetched again by index when it runs, and the null check covers a list that has
			// fewer children by then.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					View currentView = lv.getChildAt(index);
					if(currentView != null) {
						ImageView item_img_overlay = (ImageView) currentView.findViewById(R.id.item_img_overlay);
						item_img_overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
					}
				}
			}, 110);

		}
	}

	/**
	 * Same reset as refreshAllListItem, but done at once, and only after the adapter exists.
	 */
	void refreshVisibleViews() {
		if(mAdapter != null) {
			for(int i=0; i<lv.getChildCount(); i++) {
				View currentView = lv.getChildAt(i);
				ImageView overlay = (ImageView) currentView.findViewById(R.id.item_img_overlay);
				overlay.setImageResource(R.drawable.bg_main_item_overlay_normal);
			}
		}
	}

	int notVisibleFlagItemIdx = -1;
	View.OnTouchListener gestureListener = null;
	boolean isDoubleTabped = false;

	/**
	 * listview touch 이벤트
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * The press is shown 100 ms after touch-down, so a scroll that starts within that time
		 * removes onDownRunnable in onScroll and the row never flashes as pressed.
		 */
		Handler tHandler = new Handler(Looper.getMainLooper());
		Runnable onDownRunnable = new Runnable() {
			@Override
			public void run() {
				if (selectedItempos > -1) {
					mHandler.sendEmptyMessage(_ITEM_PRESSED);
				}


				if (selectedItempos > -1) {
					osFrag.onDown(itemList.get(selectedItempos));
				}
			}
		};

		int cnt = 0;
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			DBParser.KTHLogMsg("388 onSingleTapUp : " + selectedItempos);
			// pointToPosition returns -1 (ListView.INVALID_POSITION) off any row, and that tap is
			// consumed. On a row, returning false still lets the ListView handle the event.
			selectedItempos = lv.pointToPosition((int) e.getX(), (int) e.getY());
			if(selectedItempos < 0) {
				return true;
			}else {
				mHandler.sendEmptyMessage(_ITEM_PRESSED);
			}
			isSingleTabed = true;
			onItemClick(selectedItempos);
			return false;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			DBParser.KTHLogMsg("388 onFling " + " pos : ");
			// A fling cancels a queued press and restores the normal overlay at once.
			mHandler.removeMessages(_ITEM_PRESSED);
			mHandler.sendEmptyMessage(_ITEM_NORMAL);
			final int pos = lv.pointToPosition((int)e1.getX(), (int)e1.getY());
			if(pos < 0) {
				return true;
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Progress mode starts only on a row; a press outside the rows changes nothing except
			// selectedItempos, which becomes -1.
			selectedItempos = lv.pointToPosition((int) e.getX(), (int) e.getY());
			DBParser.KTHLogMsg("388 onLongPress " + (int)e.getX() + "," + (int)e.getY());
			if(selectedItempos >= 0) {
				isLongPressed = true;
				pMain.setProgressMode(true);
				// long click fires only after the progress has been held for 4 seconds
				mHandler.postDelayed(longClickFireRunnable, 4*1000);
			}
			super.onLongPress(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			selectedItempos = lv.pointToPosition((int)e.getX(), (int)e.getY());
			DBParser.KTHLogMsg("388 onDown pos : " + selectedItempos);
			if(selectedItempos >= 0) {
				tHandler.postDelayed(onDownRunnable, 100);
			}
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			DBParser.KTHLogMsg("388 onScrolled");
			// Scrolling cancels the delayed press from onDown and any queued _ITEM_PRESSED, so a
			// drag never leaves a row highlighted.
			tHandler.removeCallbacks(onDownRunnable);
			mHandler.removeMessages(_ITEM_PRESSED);
			mHandler.sendEmptyMessage(_ITEM_NORMAL);


			final int pos = lv.pointToPosition((int)e1.getX(), (int)e1.getY());
			if(pos < 0) {
				return true;
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Number of hideScrollbar calls since the last showScrollbar; when it is above zero, the next
	 * showScrollbar keeps the bar disabled and resets this to 0.
	 */
	int flag = 0;

	private void showScrollbar() {
		if(lv != null) {
			if (flag > 0) {
				lv.setVerticalScrollBarEnabled(false);
				flag = 0;
			} else {
				lv.setVerticalScrollBarEnabled(true);
			}

			// Moves scrollY by one pixel and back, so the net scroll position is unchanged.
			int listScrollY = lv.getScrollY();
			lv.setScrollY(listScrollY - 1);
			lv.setScrollY(listScrollY);
		}
	}

	private void hideScrollbar() {
		if(lv != null) {
			flag++;
			lv.setVerticalScrollBarEnabled(false);
		}


	}

}
