package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceTKP;
import com.bratevo.hcmandroid.customview.CustomScrollView;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.tcandroid.snp_2.ONotificationListActivity;

/**
 * Notification screen with zero to five buttons. Lifecycle and touch events
 * are forwarded to {@link ONotificationListActivity}.
 */
public class NotificationListActivity extends BaseActivity implements View.OnClickListener, InterfaceTKP, AbsListView.OnScrollListener, View.OnTouchListener {

	private ONotificationListActivity osActivity = null;

	public static final int NOTI_TYPE_NO_BTN = 0;
	public static final int NOTI_TYPE_ONE_BTN = 1;
	public static final int NOTI_TYPE_TWO_BTN = 2;
	public static final int NOTI_TYPE_SMALL = 11;
	public static final int NOTI_TYPE_SMALL_PROGRESS = 10;

	/**
	 * -1 disables the automatic timeout. The other values are delays in milliseconds.
	 */
	public static final int NOTI_TIMEOUT_NONE = -1;
	public static final int NOTI_TIMEOUT_SHORT = 3000;
	public static final int NOTI_TIMEOUT_5_SEC = 5000;
	public static final int NOTI_TIMEOUT_MEDIUM = 15000;
	public static final int NOTI_TIMEOUT_20_SEC = 20000;
	public static final int NOTI_TIMEOUT_LONG = 30000;

	public static final int NOTI_TYPE_THREE_BTN = 3;
	public static final int NOTI_TYPE_FOUR_BTN = 4;

	public static final int NOTI_TYPE_FIVE_BTN = 5;

	/**
	 * Holds a NOTI_TYPE_* value. The small types 10 and 11 fall outside 0–5, so registerEvent
	 * attaches no button or scroll listeners for them.
	 */
	public int m_iListType = NOTI_TYPE_NO_BTN;

	public boolean m_bAlert = false;

	private Typeface face = null;
	private CustomScrollView scroll = null;
	private TextView content = null;
	private int textHeight = 0;
	private int itemPos = 0;
	private int itemMaxCnt = 0; // 한화면에 보여줄 수 있는 라인수
	private int itemTotalCnt = 0; // 데이터의 라인수
	private int initialPos = 0;

	// screen timeout
	public int m_nTimeout = NOTI_TIMEOUT_NONE;

	private ImageView ivSpinner = null;

	private final int iSpinnerMaxCnt = 12;
	private int iSpinnerCnt = 1;
	private boolean isStop = false;

	private Runnable	mRunnable = new Runnable() {

		public void run() {
			onConfigurationChanged();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		// All lifecycle forwards below dereference osActivity, so it must be assigned here before
		// any of them run.
		osActivity = new ONotificationListActivity(this);
		osActivity.onCreate();
	}

	@Override
	public void onConfigurationChanged() {

		super.onConfigurationChanged();
		init();

		osActivity.onConfigurationChanged();

		// Posted rather than called directly, so setContentsLocation measures the views rebuilt by
		// init() on a later loop pass.
		onWindowFocusChangedHandler.sendEmptyMessageDelayed(0, 0);
		isConfigurationChanged = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Set before super so that onTouch ignores every touch until the posted rebuild has run
		// and onConfigurationChanged() clears the flag.
		isConfigurationChanged = true;
		super.onConfigurationChanged(newConfig);

		// Dropping any pending rebuild first means several quick rotations lead to a single init()
		// pass, run after the current dispatch returns.
		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();

		osActivity.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		osActivity.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		osActivity.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		osActivity.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		osActivity.onPause();

		isStop = true;
	}

	/**
	 * A message with what 0 means the screen timed out. It is armed with m_nTimeout milliseconds
	 * and cleared by touches.
	 */
	public Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			osActivity.onTimeOut();
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			setContentsLocation(false);
		}

		// nFocusTrueCnt starts at 1 and is only ever incremented, so only the first focus gain
		// arms the timeout; later focus gains leave it alone.
		if( hasFocus == true && nFocusTrueCnt == 1) {
			nFocusTrueCnt++;
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				m_handler.removeMessages(0);
				m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
			}
		}

	}

	Handler onWindowFocusChangedHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			onWindowFocusChanged(true);
		}

	};

	int nFocusTrueCnt = 1;

	private void setContentsLocation(boolean isOncreate) {

		if (ClassCommon.isTablet) {

			try {

				content.requestLayout();

				textHeight = content.getLineHeight();
				itemTotalCnt = content.getLineCount();
				if (scroll != null) {
					// Integer division gives the number of whole lines that fit, e.g. height 600
					// and line height 40 give 15. A zero line height would throw
					// ArithmeticException, which the catch below only logs.
					itemMaxCnt = scroll.getHeight() / textHeight;
				}

				// Skipped only when both counts are still zero outside creation, that is, before
				// the text has been laid out.
				if (itemTotalCnt != 0 || itemMaxCnt != 0 || isOncreate) {
					// When all text fits, the block is centred vertically instead of being pinned
					// to the top.
					if (itemTotalCnt <= itemMaxCnt) {
						if (m_iListType == NOTI_TYPE_ONE_BTN || m_iListType == NOTI_TYPE_NO_BTN) {
							((LinearLayout) findViewById(R.id.ll_scroll)).setLayoutParams(new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.FILL_PARENT,
									FrameLayout.LayoutParams.FILL_PARENT,
									Gravity.CENTER_VERTICAL));

						} else if (m_iListType != NOTI_TYPE_SMALL
								&& m_iListType != NOTI_TYPE_SMALL_PROGRESS) {
							this.content.setLayoutParams(new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.FILL_PARENT,
									FrameLayout.LayoutParams.FILL_PARENT,
									Gravity.CENTER_VERTICAL));
						}

					}
				}

				// With no lines measured yet, the content is left hidden and the arrows untouched.
				if (itemTotalCnt == 0) {
					return;
				}

				content.setVisibility(View.VISIBLE);

				content.postInvalidate();

				LinearLayout v = (LinearLayout) findViewById(R.id.blank_area);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}

				if (itemTotalCnt < 1) {
					return;
				}

				if (m_iListType == NOTI_TYPE_NO_BTN || m_iListType == NOTI_TYPE_ONE_BTN) {
					// On tablets the arrows are initialised only for the no-button and one-button
					// types.
					ClassCommon.setScrollArrowInit(NotificationListActivity.this, itemTotalCnt, itemMaxCnt);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				textHeight = content.getLineHeight();
				itemTotalCnt = content.getLineCount();

				if (scroll != null) {
					itemMaxCnt = scroll.getHeight() / textHeight;
				}

				if (itemTotalCnt != 0 || itemMaxCnt != 0 || isOncreate) {
					if (itemTotalCnt <= itemMaxCnt) {
						if (m_iListType == NOTI_TYPE_TWO_BTN
								|| m_iListType == NOTI_TYPE_THREE_BTN
								|| m_iListType == NOTI_TYPE_ONE_BTN
								|| m_iListType == NOTI_TYPE_NO_BTN) {
							((LinearLayout) findViewById(R.id.ll_scroll))
									.setLayoutParams(new FrameLayout.LayoutParams(
											FrameLayout.LayoutParams.FILL_PARENT,
											FrameLayout.LayoutParams.FILL_PARENT,
											Gravity.CENTER_VERTICAL));
						} else if (m_iListType != NOTI_TYPE_SMALL
								&& m_iListType != NOTI_TYPE_SMALL_PROGRESS) {
							this.content.setLayoutParams(new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.FILL_PARENT,
									FrameLayout.LayoutParams.FILL_PARENT,
									Gravity.CENTER_VERTICAL));
						}
					}
					else {
						if ((m_iListType == NOTI_TYPE_TWO_BTN
								|| m_iListType == NOTI_TYPE_THREE_BTN
								|| m_iListType == NOTI_TYPE_ONE_BTN
								|| m_iListType == NOTI_TYPE_NO_BTN)) {
							((LinearLayout) findViewById(R.id.ll_scroll))
									.setLayoutParams(new FrameLayout.LayoutParams(
											FrameLayout.LayoutParams.FILL_PARENT,
											FrameLayout.LayoutParams.FILL_PARENT, 1));
						}
					}
				}

				content.setVisibility(View.VISIBLE);

				if (m_iListType == NOTI_TYPE_TWO_BTN
						|| m_iListType == NOTI_TYPE_ONE_BTN
						|| m_iListType == NOTI_TYPE_NO_BTN) {
					// On phones the arrows are set up only when the text is longer than the
					// visible area.
					if (itemMaxCnt < itemTotalCnt) {

						ClassCommon.setScrollArrowStatusImage(
								NotificationListActivity.this, itemPos,
								itemTotalCnt, itemMaxCnt);
						if (scroll != null) {
							// Restores the offset saved in onScrollStopped, so a refocus or
							// rotation keeps the reading position.
							scroll.setScrollY(initialPos);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {
			if (isConfigurationChanged) {
				return true;
			}

			super.onTouch(v, event);

			// The cover view gets no press highlight. Buttons show the pressed drawable on down
			// and go transparent on up or cancel.
			if (v.getId() != R.id.cover_view) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.sys_ui_notification_button_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
			}

			// Any touch on a registered view also cancels the pending timeout.
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				m_handler.removeMessages(0);
			}

			osActivity.onTouch(v, event);

		} catch (Exception e) {
			// On failure the event is reported as not consumed.
			return false;
		}
		return true;
	}

	@Override
	public void init() {

		// Every failure here is only logged, so the screen can come up with some listeners
		// missing.
		try {
			face = ClassCommon.getFont(this);

			getIntentData();
			getData();
			super.init();
			registerEvent();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setMargin(LinearLayout.LayoutParams layout, TextView contents) {

		layout = (LinearLayout.LayoutParams) contents.getLayoutParams();
		layout.leftMargin = 0;
		layout.leftMargin = 0;
		contents.setLayoutParams(layout);
	}

	
	@Override
	public void registerEvent() {
		if (ClassCommon.isTablet) {

			try {

				switch (m_iListType) {
				case NOTI_TYPE_ONE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_TWO_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_THREE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_FOUR_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_4_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_FIVE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_4_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_5_bg))
							.setOnTouchListener(this);
					break;
				default:
					break;
				}

				// scroll listeners only for the types without to five buttons
				if (m_iListType >= NOTI_TYPE_NO_BTN && m_iListType <= NOTI_TYPE_FIVE_BTN && scroll != null) {
					scroll.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_UP ) {
								scroll.startScrollerTask();
							} else if (event.getAction() == MotionEvent.ACTION_MOVE ) {
								// Index of the top visible line, e.g. scrollY 130 with line height
								// 40 gives 3.
								itemPos = scroll.getScrollY() / textHeight;

								ClassCommon.setScrollArrowStatus(NotificationListActivity.this, itemPos, itemTotalCnt, itemMaxCnt);
							}

							// Returning false lets the scroll view still handle the gesture
							// itself.
							return false;
						}
					});

					scroll.setOnScrollStoppedListener(new CustomScrollView.OnScrollStoppedListener() {

						@Override
						public void onScrollStopped() {
							itemPos = scroll.getScrollY() / textHeight;
							ClassCommon.setScrollArrowStatus(NotificationListActivity.this, itemPos, itemTotalCnt, itemMaxCnt);
						}
					});
				}

				coverView.setOnTouchListener(this);

			} catch (Exception e) {

				e.printStackTrace();
			}

			// Tablets hide the scroll buttons here, while phones decide through setVisibieArrow.
			hideScrollBtn();

		} else {
			try {

				switch (m_iListType) {
				case NOTI_TYPE_ONE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_TWO_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_THREE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_FOUR_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_4_bg))
							.setOnTouchListener(this);
					break;
				case NOTI_TYPE_FIVE_BTN:
					((LinearLayout) findViewById(R.id.ll_noti_btn_1_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_2_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_3_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_4_bg))
							.setOnTouchListener(this);
					((LinearLayout) findViewById(R.id.ll_noti_btn_5_bg))
							.setOnTouchListener(this);
					break;
				default:
					break;
				}

				// scroll listeners only for the types without to five buttons
				if (m_iListType >= NOTI_TYPE_NO_BTN && m_iListType <= NOTI_TYPE_FIVE_BTN && scroll != null) {
					scroll.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_UP ) {
								scroll.startScrollerTask();
							} else if (event.getAction() == MotionEvent.ACTION_MOVE ) {
								itemPos = scroll.getScrollY() / textHeight;
								// When all text fits, the arrows are left as they are.
								if (itemMaxCnt > itemTotalCnt) {
									return false;
								} else {
									setVisibieArrow();
								}
							}
							return false;
						}
					});

					scroll.setOnScrollStoppedListener(new CustomScrollView.OnScrollStoppedListener() {

						@Override
						public void onScrollStopped() {
							itemPos = scroll.getScrollY() / textHeight;
							// Raw pixel offset, reapplied by setContentsLocation.
							initialPos = scroll.getScrollY();

							// 텍스트가 한화면 이상일때만 보여진다.
							if (itemMaxCnt <= itemTotalCnt) {
								setVisibieArrow();
							}
						}
					});
				}

				coverView.setOnTouchListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			setVisibieArrow();
		}
	}

	/**
	 * Returns the visibility applied to both arrows, or -1 when the layout has no up arrow. Arrows
	 * show only for the title containing that phrase. Other titles get INVISIBLE, which keeps
	 * their space, and any exception leaves them GONE.
	 */
	private int setVisibieArrow() {
		int visible = View.GONE;

		TextView noti_title = (TextView) findViewById(R.id.tv_noti_title);
		ImageView btnUp = (ImageView) findViewById(R.id.ibtn_up);
		ImageView btnDown = (ImageView) findViewById(R.id.ibtn_down);
		DBParser.LogMsg("20140513 m_iListType = " + m_iListType);

		if (btnUp == null) {
			return -1;
		}

		try {
			String t = noti_title.getText().toString();
			if (t.contains("Why Is This Track Playing?")) {
				visible = View.VISIBLE;
				ClassCommon.setScrollArrowStatusImage(
						NotificationListActivity.this, itemPos, itemTotalCnt,
						itemMaxCnt);

			} else {
				visible = View.INVISIBLE;
			}

			btnUp.setVisibility(visible);
			btnDown.setVisibility(visible);

		} catch (Exception e) {
			btnUp.setVisibility(visible);
			btnDown.setVisibility(visible);
		}

		return visible;
	}

	public Handler handlerSpinner = new Handler() {
		public void handleMessage(Message msg) {

			// Cycles through frames sys_ui_spinner_small1 to sys_ui_spinner_small12, wrapping back
			// to 1 after 12.
			if (iSpinnerCnt > iSpinnerMaxCnt) {
				iSpinnerCnt = 1;
			}

			int resourceId = 0;

			resourceId = getResources().getIdentifier("sys_ui_spinner_small"
					+ iSpinnerCnt, "drawable", getPackageName());
			iSpinnerCnt++;
			ivSpinner.setBackgroundResource(resourceId);

			// Once onPause sets isStop, no further frame is requested from here.
			if (!isStop) {
				setProgress();
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every press cancels the pending timeout, even with NOTI_TIMEOUT_NONE, and the release
		// re-arms it, so the timeout counts from the last finger release.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			m_handler.removeMessages(0);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
			}
		}

		osActivity.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
