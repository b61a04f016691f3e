/*
 * Shows one notification screen: it picks one of several inflated layouts by a numeric type, then
 * fills the title, the content and up to five button slots, each with an optional comment line and
 * a small label. The first screen comes from the launching intent through init, which runs
 * getIntentData, getData and registerEvent in that order. Later screens arrive as a Hashtable
 * through SetMsg, which moves to the UI thread and refills the layout already on screen without
 * inflating a new one. Tablets and phones take separate branches in getData, setMsg, registerEvent
 * and setContentsLocation. Lifecycle, touch, back and timeout events go to an
 * ONotificationListActivity, while two Handlers drive the shared state: m_handler fires the
 * timeout and handlerSpinner steps the spinner animation.
 */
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
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import android.widget.ImageButton;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Notification screen with zero to five buttons. Lifecycle and touch events
 * are forwarded to {@link ONotificationListActivity}.
 *
 * Full-screen notification view whose layout, buttons and texts are chosen by m_iListType and the
 * launching intent's extras.
 *
 * Shows one notification screen whose layout is picked by the notiType extra. Buttons, comments,
 * title and content all come from intent extras. Tablet and phone use separate fill logic.
 *
 * Shows one notification screen whose layout type, buttons, colours and timeout come from a
 * Hashtable message passed to setMsg. Type, alert flag, timeout, spinner state and the item limit
 * are fields, so they carry over from one message to the next unless the new message overrides
 * them.
 */
public class NotificationListActivity extends BaseActivity implements View.OnClickListener, InterfaceTKP, AbsListView.OnScrollListener, View.OnTouchListener {

	/**
	 * Receives every lifecycle, touch, back-key and timeout event from this screen. It is only
	 * assigned in onCreate after init has finished, so the first pass of init, with getData,
	 * setContentsLocation and registerEvent, runs while it is still null. Code reached from that
	 * first pass must therefore not call it directly.
	 */
	private ONotificationListActivity osActivity = null;

	/**
	 * Values for m_iListType. Types 0 to 5 inflate snp2_notification0 to snp2_notification5, whose
	 * button slots match the number. Types 10 and 11 both inflate notification_wait: 10 shows its
	 * progress bar and 11 hides it. The numbers are read from the notiType intent extra or message
	 * key, so the sender has to use these same values.
	 */
	public static final int NOTI_TYPE_NO_BTN = 0;
	public static final int NOTI_TYPE_ONE_BTN = 1;
	public static final int NOTI_TYPE_TWO_BTN = 2;
	public static final int NOTI_TYPE_SMALL = 11;
	public static final int NOTI_TYPE_SMALL_PROGRESS = 10;

	/**
	 * Delays in milliseconds for m_nTimeout. NOTI_TIMEOUT_NONE is the sentinel that the arming
	 * checks compare against. Some checks in setMsg test the literal -1 instead, so changing this
	 * value means changing those checks too.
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
	 *
	 * Read by getDataTablet. Must be set before it is called, and values without a case keep the
	 * current layout.
	 *
	 * Layout type taken from the notiType extra. The values handled are 0–5, 10 and 11.
	 *
	 * Values 0 to 5 select the button layouts handled in setMsg, and 10 and 11 only show or hide
	 * the progress bar. Any other value falls through the switch and only the title, content and
	 * timeout are applied.
	 */
	public int m_iListType = NOTI_TYPE_NO_BTN;

	/**
	 * When true, types 0 and 1 switch to the alert backgrounds and yellow content text. In type 0
	 * an alert also hides a running spinner and sets isStop, which ends its frame chain. It comes
	 * from the is_alert extra or message key.
	 */
	public boolean m_bAlert = false;

	/**
	 * Shared font from ClassCommon, loaded first in init. setTextStringFace and every small label
	 * apply it, so a text set before init has loaded it gets a null typeface.
	 */
	private Typeface face = null;
	/**
	 * Scroll view of the current layout. It is looked up only for some types (0 and 1 on tablets,
	 * 0 to 3 on phones) and is never reset to null, so the other types keep the view found by an
	 * earlier pass. setContentsLocation measures the visible line count from it whenever it is
	 * non-null.
	 */
	private CustomScrollView scroll = null;
	/**
	 * Main message view. getData and setMsg set it to null before their switch, so that afterwards
	 * they can tell whether the chosen layout supplied tv_noti_content and otherwise fall back to
	 * tv_contents.
	 */
	private TextView content = null;
	/**
	 * Line height in pixels from the last setContentsLocation. The scroll listeners divide the
	 * scroll offset by it to get a line index, so it is 0 until the first measurement.
	 */
	private int textHeight = 0;
	/**
	 * Index of the first visible content line, computed as scrollY divided by textHeight in the
	 * scroll listeners. It is passed to the arrow helpers so they can show the scroll position.
	 */
	private int itemPos = 0;
	/**
	 * Set per type in getDataTablet. Types 5, 10 and 11 do not change it.
	 *
	 * Maximum item count for the current layout. It is set per type in getData, and types that do
	 * not set it keep the previous value.
	 *
	 * Limit set per layout type in setMsg. Type 5 and types 10 and 11 do not assign it, so it
	 * keeps its last value.
	 */
	private int itemMaxCnt = 0; // 한화면에 보여줄 수 있는 라인수
	/**
	 * Filled from content.getLineCount() in setContentsLocation. It stays 0 until the content has
	 * been laid out, and that is why setContentsLocation checks for 0 before showing the text.
	 */
	private int itemTotalCnt = 0; // 데이터의 라인수
	/**
	 * Pixel scroll offset saved by the phone onScrollStopped listener. The phone branch of
	 * setContentsLocation restores it when the text overflows, so a later re-measure leaves the
	 * text where scrolling last stopped.
	 */
	private int initialPos = 0;

	// screen timeout
	/**
	 * Taken from the nTimeOut extra, and -1 when the extra is absent.
	 *
	 * -1 disables the automatic timeout. Otherwise it is the delay in milliseconds for message 0
	 * on m_handler.
	 */
	public int m_nTimeout = NOTI_TIMEOUT_NONE;

	/**
	 * Small spinner view of the type 0 layout. It is looked up only while it is null and is never
	 * cleared. Once it has been found, later passes skip starting a second frame chain, and
	 * onResume uses it to decide whether to restart the animation.
	 */
	private ImageView ivSpinner = null;

	/**
	 * Number of spinner frames. handlerSpinner wraps iSpinnerCnt back to 1 when it goes above this
	 * value.
	 */
	private final int iSpinnerMaxCnt = 12;
	/**
	 * Number of the next spinner frame, 1 to 12, used as the suffix of the drawable name. It goes
	 * up after each frame and keeps its value across a pause, so the animation resumes where it
	 * stopped.
	 */
	private int iSpinnerCnt = 1;
	/**
	 * Once true, the type 0 spinner is never started again for this instance.
	 *
	 * Once true, the type 0 spinner is never started. It is set by an alert or by the
	 * is_progress_stop extra.
	 *
	 * Once true, the non-alert plain layout no longer starts the spinner. It is set from
	 * "is_progress_stop" or by an alert while a spinner exists.
	 */
	private boolean isStop = false;
	/**
	 * Set in onPause and cleared in onResume. While it is true, handlerSpinner still draws the
	 * frame it receives but schedules no further frame, and onResume uses it to restart the chain
	 * only after a real pause.
	 */
	private boolean isPaused = false;
	/**
	 * Timer of the latest scheduled spinner frame, kept only so that onPause can cancel a frame
	 * that is still pending. Each setProgress call replaces it.
	 */
	private Timer spinnerTimer = null;

	/**
	 * Posted by onConfigurationChanged(Configuration) to run the rebuild in
	 * onConfigurationChanged() from the message queue rather than inside the system callback.
	 */
	private Runnable	mRunnable = new Runnable() {

		public void run() {
			onConfigurationChanged();
		}

	};

	/**
	 * init builds the layout, texts and listeners first. osActivity is created and told about
	 * onCreate only afterwards, so it finds the screen already filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		osActivity = new ONotificationListActivity(this);
		osActivity.onCreate();
	}

	/**
	 * Second half of a configuration change, run by mRunnable. It rebuilds the whole screen
	 * through init, which rereads the launching intent, so the type, alert, timeout and stop flags
	 * go back to their launch values. Then osActivity reacts, and a queued focus message
	 * re-measures the text. isConfigurationChanged is cleared last, so onTouch starts accepting
	 * touches again only after all of this has been queued.
	 */
	@Override
	public void onConfigurationChanged() {

		super.onConfigurationChanged();
		// A full init, not just a re-layout: setContentView is called again for the current type,
		// and listeners are attached again to the new views.
		init();

		osActivity.onConfigurationChanged();

		// The zero-delay message runs onWindowFocusChanged(true) on a later turn of the queue,
		// which re-measures the content in the rebuilt layout. By then nFocusTrueCnt is normally
		// already 2, so the timeout is not armed a second time.
		onWindowFocusChangedHandler.sendEmptyMessageDelayed(0, 0);
		isConfigurationChanged = false;
	}

	/**
	 * First half of a configuration change. It raises the flag that makes onTouch swallow touches
	 * and defers the rebuild to mRunnable. Removing any pending mRunnable before posting means
	 * several quick changes lead to a single rebuild.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		isConfigurationChanged = true;
		super.onConfigurationChanged(newConfig);

		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();

		osActivity.onStart();
	}

	/**
	 * The spinner is restarted only after a real pause, only while a spinner view exists and only
	 * if isStop has not been set by an alert or by the is_progress_stop value.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		osActivity.onResume();

		if (isPaused) {
			isPaused = false;
			if (ivSpinner != null && !isStop) {
				// A frame message still queued from before the pause is removed before the new one
				// is sent. If both stayed, each would schedule its own next frame and two chains
				// would run at double speed.
				handlerSpinner.removeMessages(1);
				handlerSpinner.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Only delegates. The spinner Timer has already been cancelled in onPause, which the platform
	 * calls before onDestroy.
	 */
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

	/**
	 * Setting isPaused stops handlerSpinner from scheduling further frames, and cancelling
	 * spinnerTimer drops a frame that was already scheduled. The animation then stays idle until
	 * onResume restarts it. The timeout on m_handler is left running.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		osActivity.onPause();

		isPaused = true;
		// spinnerTimer is null when no frame has ever been scheduled, for example for every type
		// other than 0.
		if (spinnerTimer != null) {
			spinnerTimer.cancel();
		}
	}

	/**
	 * A message with what 0 means the screen timed out. It is armed with m_nTimeout milliseconds
	 * and cleared by touches.
	 *
	 * Message 0 on this handler is the timeout, scheduled by setMsg and cancelled at the start of
	 * every setMsg. It must be non-null before the first message arrives.
	 */
	public Handler m_handler = new Handler() {
		// Every message ends the screen through osActivity.onTimeOut, because the what value is
		// not checked. In practice only message 0 is sent here, by onWindowFocusChanged,
		// dispatchTouchEvent and setMsg.
		public void handleMessage(Message msg) {
			osActivity.onTimeOut();
		}
	};

	/**
	 * Each gain of focus re-measures the content, since the line count and the scroll height are
	 * only reliable once the window is laid out. Only the first gain, while nFocusTrueCnt is still
	 * 1, also arms the timeout, so the countdown starts when the screen first becomes visible
	 * rather than in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			setContentsLocation(false);
		}

		// The counter moves from 1 to 2 on the first gain and never goes back, so later focus
		// changes, including the one queued after a configuration change, never re-arm the timeout
		// from here.
		if( hasFocus == true && nFocusTrueCnt == 1) {
			nFocusTrueCnt++;
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				// Any earlier timeout message is removed first, so only one countdown is ever
				// pending.
				m_handler.removeMessages(0);
				m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
			}
		}

	}

	/**
	 * Lets onConfigurationChanged run the focus logic from the message queue. The message content
	 * is ignored, and each message counts as a focus gain.
	 */
	Handler onWindowFocusChangedHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			onWindowFocusChanged(true);
		}

	};

	/**
	 * Starts at 1, which marks that the timeout has not yet been armed on focus. The first focus
	 * gain sets it to 2.
	 */
	int nFocusTrueCnt = 1;

	/**
	 * Measures the content against the scroll area and places it: text that fits is centred
	 * vertically, and text that overflows keeps its top alignment and gets scroll arrows.
	 * itemMaxCnt is the scroll height divided by the line height, and itemTotalCnt is the laid-out
	 * line count. Example: a 270 px scroll area with 30 px lines gives 9 visible lines, so 6 lines
	 * are centred and 12 lines get arrows. With isOncreate true, placement runs even when both
	 * counts are still 0. Any exception is caught and printed, including division by a zero line
	 * height.
	 */
	private void setContentsLocation(boolean isOncreate) {

		// The tablet branch centres only types 0 to 5, shows a blank_area view and initialises the
		// arrows for types 0 and 1. The phone branch handles types 0 to 3 differently and updates
		// the arrow images for types 0 to 2.
		if (ClassCommon.isTablet) {

			try {

				// Requests a new layout pass. The values read below still come from the current
				// layout, and getLineCount returns 0 while a TextView has no layout yet.
				content.requestLayout();

				textHeight = content.getLineHeight();
				itemTotalCnt = content.getLineCount();
				// Without a scroll view, itemMaxCnt keeps the per-type limit set in getData or
				// setMsg. With one, the measured value replaces that limit.
				if (scroll != null) {
					itemMaxCnt = scroll.getHeight() / textHeight;
				}

				// When both counts are 0 the text has normally not been laid out yet, and
				// placement is skipped unless the caller forces it with isOncreate.
				if (itemTotalCnt != 0 || itemMaxCnt != 0 || isOncreate) {
					// The text fits. Types 0 and 1 centre their whole ll_scroll container, the
					// other button types centre only the content view, and the wait types 10 and
					// 11 keep their own layout. A layout without ll_scroll throws at the cast, and
					// the catch ends the method.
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

				// No laid-out text yet: the method returns before the content is made visible. A
				// later call, such as the focus callback, completes the placement once the line
				// count is known.
				if (itemTotalCnt == 0) {
					return;
				}

				content.setVisibility(View.VISIBLE);

				content.postInvalidate();

				// The blank area is shown once text exists. Layouts without this view return null
				// and are skipped.
				LinearLayout v = (LinearLayout) findViewById(R.id.blank_area);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}

				if (itemTotalCnt < 1) {
					return;
				}

				// On tablets only types 0 and 1 get the arrow setup, which receives the total and
				// visible line counts.
				if (m_iListType == NOTI_TYPE_NO_BTN || m_iListType == NOTI_TYPE_ONE_BTN) {
					ClassCommon.setScrollArrowInit(NotificationListActivity.this, itemTotalCnt, itemMaxCnt);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				textHeight = content.getLineHeight();
				itemTotalCnt = content.getLineCount();

				// As on tablets, a null scroll leaves the per-type itemMaxCnt in place. Type 0 on
				// phones sets no such limit in getData, so it keeps whatever value an earlier pass
				// left.
				if (scroll != null) {
					itemMaxCnt = scroll.getHeight() / textHeight;
				}

				if (itemTotalCnt != 0 || itemMaxCnt != 0 || isOncreate) {
					// Fits on one screen: for types 0 to 3 the container fills its parent with
					// CENTER_VERTICAL gravity, which centres short messages vertically.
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
						// Overflowing text: the container gets fresh FILL_PARENT parameters with
						// gravity argument 1. This replaces any earlier CENTER_VERTICAL, so a text
						// that grew past one screen is no longer centred.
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

				// Unlike the tablet branch, the content is made visible even when no lines have
				// been laid out yet.
				content.setVisibility(View.VISIBLE);

				if (m_iListType == NOTI_TYPE_TWO_BTN
						|| m_iListType == NOTI_TYPE_ONE_BTN
						|| m_iListType == NOTI_TYPE_NO_BTN) {
					// Only overflowing text refreshes the arrow images from itemPos. It also
					// restores initialPos, the pixel offset saved when scrolling last stopped, so
					// a re-measure leaves the reader at the same place.
					if (itemMaxCnt < itemTotalCnt) {

						ClassCommon.setScrollArrowStatusImage(
								NotificationListActivity.this, itemPos,
								itemTotalCnt, itemMaxCnt);
						if (scroll != null) {
							scroll.setScrollY(initialPos);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Touch handler for the button backgrounds and the cover view. During a configuration-change
	 * rebuild every touch is swallowed, so nothing acts on views that are being replaced. Buttons
	 * show the pressed drawable from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and the cover
	 * view keeps its own background. The event then goes to osActivity, which decides what the
	 * touch does. Returning true consumes the gesture so that its later events reach this
	 * listener; any exception returns false instead.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {
			if (isConfigurationChanged) {
				return true;
			}

			// The base class sees the event before the press feedback and before osActivity.
			super.onTouch(v, event);

			if (v.getId() != R.id.cover_view) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.sys_ui_notification_button_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Both ACTION_UP and ACTION_CANCEL clear the background to fully transparent.
					// Without the cancel case, a gesture taken over by a parent view would leave
					// the button looking pressed.
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
			}

			// A touch on these views cancels the pending timeout. The timeout is armed again from
			// dispatchTouchEvent on ACTION_UP.
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				m_handler.removeMessages(0);
			}

			osActivity.onTouch(v, event);

		} catch (Exception e) {
			// A failure anywhere above, including inside osActivity, is not passed on: the
			// listener reports the event as not handled.
			return false;
		}
		return true;
	}

	/**
	 * Builds the screen from the launching intent. face is loaded before any text is set.
	 * getIntentData must run before getData, because getData switches on m_iListType and m_bAlert.
	 * registerEvent must run after getData, because it looks up the new layout's views, scroll and
	 * coverView. Called from onCreate and again after every configuration change. An exception
	 * stops the remaining steps and is only printed.
	 */
	@Override
	public void init() {

		try {
			face = ClassCommon.getFont(this);

			getIntentData();
			// Inflates the layout for the type and fills it. On tablets getData also calls
			// super.init after its switch, so the base init runs twice per pass on tablets.
			getData();
			super.init();
			// Listeners go on last. Attaching them earlier would target views of a layout that
			// getData is about to replace.
			registerEvent();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the left margin of a comment view. The callers use it when a button has no label but
	 * does have a comment. The layout argument is overwritten with the view's own parameters
	 * before use, which is why callers pass null. The cast requires the parent to be a
	 * LinearLayout; otherwise the ClassCastException goes to the caller's catch.
	 */
	private void setMargin(LinearLayout.LayoutParams layout, TextView contents) {

		layout = (LinearLayout.LayoutParams) contents.getLayoutParams();
		layout.leftMargin = 0;
		layout.leftMargin = 0;
		// Setting the parameters back is what makes the margin change take effect, because the
		// object was changed in place.
		contents.setLayoutParams(layout);
	}

	
	/**
	 * Attaches listeners to the layout currently on screen, so it must run after getData or setMsg
	 * has chosen the views. Types 1 to 5 send touches on their button backgrounds to onTouch, and
	 * types 0, 10 and 11 register no button listeners. Scroll tracking is added for types 0 to 5
	 * when a scroll view exists, and coverView always gets onTouch. setMsg calls this again;
	 * setOnTouchListener replaces the earlier listener, so repeated calls do not pile up handlers.
	 */
	@Override
	public void registerEvent() {
		if (ClassCommon.isTablet) {

			try {

				// Type N registers the backgrounds ll_noti_btn_1_bg to ll_noti_btn_N_bg. A layout
				// missing one of them throws at the cast, and the catch then skips the scroll and
				// cover listeners too.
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
					// The listener only watches the gesture. It always returns false, so the
					// scroll view still scrolls itself.
					scroll.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_UP ) {
								// On lift it only starts the custom view's scroller task. The
								// final line position is read in onScrollStopped below.
								scroll.startScrollerTask();
							} else if (event.getAction() == MotionEvent.ACTION_MOVE ) {
								itemPos = scroll.getScrollY() / textHeight;

								ClassCommon.setScrollArrowStatus(NotificationListActivity.this, itemPos, itemTotalCnt, itemMaxCnt);
							}

							return false;
						}
					});

					// The same calculation once scrolling has stopped, so the arrows also match
					// the final position after a fling.
					scroll.setOnScrollStoppedListener(new CustomScrollView.OnScrollStoppedListener() {

						@Override
						public void onScrollStopped() {
							itemPos = scroll.getScrollY() / textHeight;
							ClassCommon.setScrollArrowStatus(NotificationListActivity.this, itemPos, itemTotalCnt, itemMaxCnt);
						}
					});
				}

				// coverView is assigned at the end of getData or setMsg. If it is still null, the
				// NullPointerException is caught after the button and scroll listeners are already
				// in place, and hideScrollBtn still runs.
				coverView.setOnTouchListener(this);

			} catch (Exception e) {

				e.printStackTrace();
			}

			// Runs outside the try, so the tablet arrows are hidden even if a listener lookup
			// failed. The only exception is the one title text that hideScrollBtn leaves alone.
			hideScrollBtn();

		} else {
			// Same button and cover registration as the tablet branch. The scroll listeners here
			// show or hide arrows through setVisibieArrow and also save initialPos.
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
								// Same line-index arithmetic as on tablets.
								itemPos = scroll.getScrollY() / textHeight;
								// While everything fits (more visible lines than text lines), the
								// drag leaves the arrows untouched.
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
							// The raw pixel offset is kept as well as the line index, because
							// setContentsLocation restores the exact position with setScrollY.
							initialPos = scroll.getScrollY();

							// 텍스트가 한화면 이상일때만 보여진다.
							if (itemMaxCnt <= itemTotalCnt) {
								setVisibieArrow();
							}
						}
					});
				}

				// As on tablets, a null coverView throws here, and the catch prints it.
				coverView.setOnTouchListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The phone branch ends by setting arrow visibility from the title, the counterpart of
			// hideScrollBtn on tablets.
			setVisibieArrow();
		}
	}

	/**
	 * Shows the up and down arrows only when the title contains one fixed text, refreshing their
	 * images from itemPos and the line counts; any other title makes both arrows INVISIBLE.
	 * Returns the visibility applied, or -1 when the layout has no up arrow. If reading the title
	 * throws, for example because tv_noti_title is absent, the catch applies the initial value, so
	 * both arrows become GONE.
	 */
	private int setVisibieArrow() {
		int visible = View.GONE;

		TextView noti_title = (TextView) findViewById(R.id.tv_noti_title);
		ImageView btnUp = (ImageView) findViewById(R.id.ibtn_up);
		ImageView btnDown = (ImageView) findViewById(R.id.ibtn_down);
		DBParser.LogMsg("20140513 m_iListType = " + m_iListType);

		// Layouts without arrows end here, before the title is read.
		if (btnUp == null) {
			return -1;
		}

		try {
			String t = noti_title.getText().toString();
			// Plain substring matching on the displayed title, so any title that includes this
			// text, even in the middle, shows the arrows.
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

		// Callers in the shown code ignore the result. It is View.VISIBLE, View.INVISIBLE,
		// View.GONE or -1.
		return visible;
	}

	/**
	 * Receives message 1 to start the spinner. Not created in getDataTablet, so it must be
	 * assigned before that method is called.
	 *
	 * Receives message 1 when the spinner is first shown in the plain layout.
	 */
	public Handler handlerSpinner = new Handler() {
		// Shows the next spinner frame and, unless stopped or paused, schedules the one after.
		// Frames are drawables named sys_ui_spinner_small1 to sys_ui_spinner_small12, looked up by
		// name. The counter wraps from 13 back to 1, so frames go 1 to 12 and round again. With
		// 180 ms between frames, one full turn takes about 2.2 seconds. The what value is not
		// checked, so every message advances one frame.
		public void handleMessage(Message msg) {

			// The wrap happens before the lookup, so a counter left at 13 after frame 12 draws
			// frame 1 next instead of looking up a missing drawable.
			if (iSpinnerCnt > iSpinnerMaxCnt) {
				iSpinnerCnt = 1;
			}

			int resourceId = 0;

			// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
			// then removes the background instead of throwing.
			resourceId = getResources().getIdentifier("sys_ui_spinner_small"
					+ iSpinnerCnt, "drawable", getPackageName());
			iSpinnerCnt++;
			// ivSpinner must already be set. Every sender of message 1 (getData, setMsg, onResume
			// and setProgress) only runs once the spinner view has been found.
			ivSpinner.setBackgroundResource(resourceId);

			// While isStop is set or the screen is paused, no further frame is requested from here.
			if (!isStop && !isPaused) {
				setProgress();
			}
		}
	};

	/**
	 * Sees every touch on the window before any view does. ACTION_DOWN cancels the pending timeout
	 * and ACTION_UP arms a fresh one for the full m_nTimeout, so the countdown restarts after each
	 * completed touch. Example: with m_nTimeout 15000, lifting the finger 10 s after the screen
	 * appeared moves the timeout to 25 s. osActivity then sees the event before the normal
	 * dispatch to views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The removal needs no timeout check, because when m_nTimeout is -1 no message 0 has been
		// queued.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			m_handler.removeMessages(0);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if( m_nTimeout != NOTI_TIMEOUT_NONE) {
				m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
			}
		}

		osActivity.dispatchTouchEvent(ev);
		// The return value follows the normal dispatch, so osActivity cannot consume the event
		// here.
		return super.dispatchTouchEvent(ev);
	}


	
	/**
	 * Inflates the layout for m_iListType and fills it from the launching intent, following the
	 * same steps as the tablet branch of getData. Each button slot n reads btnN for its label,
	 * btnN_comment for the line under it and btnN_small for a small extra label. After the switch,
	 * the title is filled for every type, and for every type except 5 the content is set and
	 * positioned. The switch and the text part have separate catch blocks, so a failure while
	 * filling buttons still lets the title and content be set.
	 */
	public void getDataTablet(){
		// Cleared so that the fallback after the switch can tell whether the chosen layout
		// supplied tv_noti_content. Types 5, 10 and 11 never set it here.
		content = null;
		try{
			switch(m_iListType){
				case 0: {
					// setContentView replaces the whole view tree, so every findViewById below
					// searches the new layout, and views of the previous layout are detached.
					setContentView(R.layout.snp2_notification0);
					content = (TextView)findViewById(R.id.tv_noti_content);
					scroll = (CustomScrollView)findViewById(R.id.scroll);

					// An alert changes the background and content colour. A spinner already
					// running from an earlier pass is hidden and isStop is set, which ends its
					// frame chain at its next message.
					if(m_bAlert){
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.alert);
						content.setTextColor(getResources().getColor(R.color.yellow));

						if(ivSpinner != null){
							ivSpinner.setVisibility(View.INVISIBLE);
							isStop = true;
						}
					}else{
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.notification0);
						content.setTextColor(getResources().getColor(R.color.light_gray));
				        
						// A new chain starts only if no spinner view has been found yet and no
						// stop was requested. Message 1 draws the first frame at once, and each
						// frame then schedules the next through setProgress.
						if(ivSpinner == null&&!isStop){
					        ivSpinner = (ImageView)findViewById(R.id.noti_spinner_small);
					        ivSpinner.setVisibility(View.VISIBLE);
					        handlerSpinner.sendEmptyMessage(1);
						}
					}
					// A fixed limit of 9 lines for the plain layout. Because type 0 also looks up
					// scroll, setContentsLocation replaces it with the measured value.
					itemMaxCnt = 9;
					break;
				}
					
				case 1: {
					setContentView(R.layout.snp2_notification1);
					content = (TextView)findViewById(R.id.tv_noti_content);
					scroll = (CustomScrollView)findViewById(R.id.scroll);
					
			        // Slot 1 rules: if a label is given, set it and then either hide the comment
			        // and spacer or show the spacer and set the comment. If no label is given,
			        // hide the label but still show a comment on its own.
			        String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        // In type 1 (and slot 1 of type 3) a missing comment hides both the
				        // comment and its spacer. The other slots only hide the comment and leave
				        // the spacer as the layout defines it.
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        	tvBtn1Space.setVisibility(View.GONE);
				        }else{
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					// The small label uses setText rather than setTextStringFace. This keeps the
					// smaller snp2_notifiaction_small_text size, which setTextStringFace would
					// replace with the contents size.
					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        // The size is stored as a string resource and parsed as a float. A
				        // non-numeric value throws, and the catch then skips the rest of the
				        // switch, including super.init.
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
					// A type 1 alert changes only the background and the content colour. Type 1
					// has no spinner to stop.
					if(m_bAlert){
						AbsoluteLayout al = (AbsoluteLayout)findViewById(R.id.al_bg);
						al.setBackgroundResource(R.drawable.alert1);
						content.setTextColor(getResources().getColor(R.color.yellow));
					}
					
					// The limit comes from a string resource, so a non-numeric value throws here.
					// Since type 1 has a scroll view, setContentsLocation later replaces it with
					// the measured count.
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
					break;
				}

				// Two-button layout. scroll is not looked up for types 2 to 5 on tablets, so it
				// keeps its previous value (null on a first pass). With null, setContentsLocation
				// keeps the limit set here.
				case 2: {
					setContentView(R.layout.snp2_notification2);
					content = (TextView)findViewById(R.id.tv_noti_content);
					
			        String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        // Slot 2 follows slot 1's rules, reading btn2, btn2_comment and btn2_small.
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
					// Limit from noti_2_max_cnt. It only lasts while scroll is null, as described
					// at the start of this case.
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
					break;
				}
					
				// Three-button layout. Slot 1 hides its spacer when there is no comment, as in
				// type 1. Slots 2 and 3 leave their spacers alone.
				case 3: {
					setContentView(R.layout.snp2_notification3);
					content = (TextView)findViewById(R.id.tv_noti_content);

					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        	tvBtn1Space.setVisibility(View.GONE);
				        }else{
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        // Slot 3 reads btn3, btn3_comment and btn3_small. Its views exist only in
			        // layouts with at least three slots.
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

					// The three-button layout uses noti_3_max_cnt unchanged on tablets. The phone
					// branch of getData subtracts 2 from it.
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));
					break;
				}
					
				// Four-button layout. Its limit is the three-button resource minus 2; for example,
				// if noti_3_max_cnt held 8, itemMaxCnt would be 6.
				case 4: {
					setContentView(R.layout.snp2_notification4);
					content = (TextView)findViewById(R.id.tv_noti_content);

					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        // Slot 4 exists only in the four- and five-button layouts.
			        String btn4 = getIntent().getStringExtra("btn4");
			        if(btn4 != null){
						TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						setTextStringFace(mBtn4, btn4);

						String btn4Comment = getIntent().getStringExtra("btn4_comment");
						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
				        if(btn4Comment == null){
				        	tvBtn4.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn4Space = (TextView)findViewById(R.id.tv_noti_btn_4_space);
				        	tvBtn4Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }else{
			        	TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						mBtn4.setVisibility(View.GONE);

						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
						String btn4Comment = getIntent().getStringExtra("btn4_comment");
				        if(btn4Comment != null){
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }

					String smallBtn4 = getIntent().getStringExtra("btn4_small");
					if(smallBtn4 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_4_small);
				        mBtnSmall.setText(smallBtn4);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

					// Two lines fewer than the three-button limit. Because the string is parsed
					// with Integer.valueOf, a non-numeric resource throws before the subtraction.
					itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) -2;
					break;
				}
					
				// Five-button layout without a content area. content stays null and the method
				// returns right after the title, so no message text is shown, and itemMaxCnt keeps
				// its previous value.
				case 5: {
					setContentView(R.layout.snp2_notification5);
					
					String btn1 = getIntent().getStringExtra("btn1");
			        if(btn1 != null){
						TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						setTextStringFace(mBtn1, btn1);

						String btn1Comment = getIntent().getStringExtra("btn1_comment");
						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
				        if(btn1Comment == null){
				        	tvBtn1.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn1Space = (TextView)findViewById(R.id.tv_noti_btn_1_space);
				        	tvBtn1Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }else{
			        	TextView mBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1);
						mBtn1.setVisibility(View.GONE);

						TextView tvBtn1 = (TextView)findViewById(R.id.tv_noti_btn_1_comment);
						String btn1Comment = getIntent().getStringExtra("btn1_comment");
				        if(btn1Comment != null){
				        	setTextStringFace(tvBtn1, btn1Comment);
				        }
			        }

					String smallBtn1 = getIntent().getStringExtra("btn1_small");
					if(smallBtn1 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_1_small);
				        mBtnSmall.setText(smallBtn1);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
			        
			        String btn2 = getIntent().getStringExtra("btn2");
			        if(btn2 != null){
						TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						setTextStringFace(mBtn2, btn2);

						String btn2Comment = getIntent().getStringExtra("btn2_comment");
						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
				        if(btn2Comment == null){
				        	tvBtn2.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn2Space = (TextView)findViewById(R.id.tv_noti_btn_2_space);
				        	tvBtn2Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }else{
			        	TextView mBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2);
						mBtn2.setVisibility(View.GONE);

						TextView tvBtn2 = (TextView)findViewById(R.id.tv_noti_btn_2_comment);
						String btn2Comment = getIntent().getStringExtra("btn2_comment");
				        if(btn2Comment != null){
				        	setTextStringFace(tvBtn2, btn2Comment);
				        }
			        }

					String smallBtn2 = getIntent().getStringExtra("btn2_small");
					if(smallBtn2 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_2_small);
				        mBtnSmall.setText(smallBtn2);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					
			        String btn3 = getIntent().getStringExtra("btn3");
			        if(btn3 != null){
						TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						setTextStringFace(mBtn3, btn3);

						String btn3Comment = getIntent().getStringExtra("btn3_comment");
						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
				        if(btn3Comment == null){
				        	tvBtn3.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn3Space = (TextView)findViewById(R.id.tv_noti_btn_3_space);
				        	tvBtn3Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }else{
			        	TextView mBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3);
						mBtn3.setVisibility(View.GONE);

						TextView tvBtn3 = (TextView)findViewById(R.id.tv_noti_btn_3_comment);
						String btn3Comment = getIntent().getStringExtra("btn3_comment");
				        if(btn3Comment != null){
				        	setTextStringFace(tvBtn3, btn3Comment);
				        }
			        }

					String smallBtn3 = getIntent().getStringExtra("btn3_small");
					if(smallBtn3 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_3_small);
				        mBtnSmall.setText(smallBtn3);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        String btn4 = getIntent().getStringExtra("btn4");
			        if(btn4 != null){
						TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						setTextStringFace(mBtn4, btn4);

						String btn4Comment = getIntent().getStringExtra("btn4_comment");
						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
				        if(btn4Comment == null){
				        	tvBtn4.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn4Space = (TextView)findViewById(R.id.tv_noti_btn_4_space);
				        	tvBtn4Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }else{
			        	TextView mBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4);
						mBtn4.setVisibility(View.GONE);

						TextView tvBtn4 = (TextView)findViewById(R.id.tv_noti_btn_4_comment);
						String btn4Comment = getIntent().getStringExtra("btn4_comment");
				        if(btn4Comment != null){
				        	setTextStringFace(tvBtn4, btn4Comment);
				        }
			        }

					String smallBtn4 = getIntent().getStringExtra("btn4_small");
					if(smallBtn4 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_4_small);
				        mBtnSmall.setText(smallBtn4);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }

			        // Slot 5 is only present in this layout and is filled like the others.
			        String btn5 = getIntent().getStringExtra("btn5");
			        if(btn5 != null){
						TextView mBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5);
						setTextStringFace(mBtn5, btn5);

						String btn5Comment = getIntent().getStringExtra("btn5_comment");
						TextView tvBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5_comment);
				        if(btn5Comment == null){
				        	tvBtn5.setVisibility(View.GONE);
				        }else{
				        	TextView tvBtn5Space = (TextView)findViewById(R.id.tv_noti_btn_5_space);
				        	tvBtn5Space.setVisibility(View.VISIBLE);
				        	setTextStringFace(tvBtn5, btn5Comment);
				        }
			        }else{
			        	TextView mBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5);
						mBtn5.setVisibility(View.GONE);

						TextView tvBtn5 = (TextView)findViewById(R.id.tv_noti_btn_5_comment);
						String btn5Comment = getIntent().getStringExtra("btn5_comment");
				        if(btn5Comment != null){
				        	setTextStringFace(tvBtn5, btn5Comment);
				        }
			        }

					String smallBtn5 = getIntent().getStringExtra("btn5_small");
					if(smallBtn5 != null){
				        TextView mBtnSmall = (TextView)findViewById(R.id.tv_noti_btn_5_small);
				        mBtnSmall.setText(smallBtn5);
				        mBtnSmall.setTextSize(ClassCommon.getScaleTextSize(
				        		getApplicationContext(), Float.valueOf(getString(
			    			R.string.snp2_notifiaction_small_text)).floatValue()));
				        mBtnSmall.setTypeface(face);
			        }
					break;
				}
					
				// Types 10 and 11 share notification_wait and differ only in whether its progress
				// bar is shown. They have no button slots and leave itemMaxCnt unchanged.
				case 10: {
					// waiting screen with progress bar shown
					setContentView(R.layout.notification_wait);
					
					ProgressBar pb = (ProgressBar)findViewById(R.id.progress_bar);
					pb.setVisibility(View.VISIBLE);
					break;
				}
				
				case 11: {
					// waiting screen with progress bar hidden
					setContentView(R.layout.notification_wait);
					
					ProgressBar pbInNoResp = (ProgressBar)findViewById(R.id.progress_bar);
					pbInNoResp.setVisibility(View.INVISIBLE);
			        break;
				}
			}
			// Runs only if the switch finished without an exception. An unknown type keeps the
			// current view tree and still reaches this line.
			super.init();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			// Layouts without tv_noti_title fall back to tv_title. If neither exists, the
			// NullPointerException ends this block before the content is set.
			TextView title = (TextView)findViewById(R.id.tv_noti_title);
			if(title == null){
				title = (TextView)findViewById(R.id.tv_title);
			}
			String str = getIntent().getStringExtra("title");
			title.setTextColor(getResources().getColor(R.color.white));
			// The title size comes from notification_title_1. The setTextStringFace call below
			// then applies the contents size, font and text.
			title.setTextSize(ClassCommon.getScaleTextSize(
            		getApplicationContext(), Float.valueOf(getString(
        			R.string.notification_title_1)).floatValue()));

			setTextStringFace(title, str);
	
			// Type 5 has no content view in its layout, so it stops after the title.
			// setContentsLocation and the coverView lookup are skipped for it.
			if(m_iListType == 5){
				return;
			}
			String msg = getIntent().getStringExtra("content");
	
			// set contents
			if(content == null){
				content = (TextView)findViewById(R.id.tv_contents);
				content.setTextSize(ClassCommon.getScaleTextSize(
	            		getApplicationContext(), Float.valueOf(getString(
	        			R.string.notification_1)).floatValue()));
				content.setTypeface(face);
			}
			setTextStringFace(content, msg);

			// Called with isOncreate false, so text that has not been laid out yet is left for the
			// focus callback to place.
			setContentsLocation(false);
			
			// registerEvent attaches onTouch to coverView, so this lookup has to happen before
			// registerEvent runs.
			coverView = (ImageView) findViewById(R.id.cover_view);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

 ;



    @Override
    public void getData() {
        // Inflates the layout for m_iListType and fills it from intent extras, with a tablet
        // branch and a phone branch. Both fill each button slot n from btnN, btnN_comment and
        // btnN_small, then set the title, and for every type except 5 set the content and position
        // it. The phone branch also looks up scroll for types 0 to 3, removes margin and padding
        // from comment lines whose label is missing, and limits comments to one line when a small
        // label is present and two otherwise. coverView is assigned last, because registerEvent
        // depends on it.
        if(ClassCommon.isTablet) {
            // Reset so that types whose layout has no tv_noti_content fall back to tv_contents
            // after the switch.
            content = null;
            try {
                switch (m_iListType) {
                    case 0:
                        // Plain layout without buttons. Only here does the spinner start, and only
                        // while no spinner view has been found and isStop is false.
                        setContentView(R.layout.snp2_notification0);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        // An alert uses the alert background and yellow text. If a spinner already
                        // exists it is hidden and isStop ends its animation at the next frame.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));

                           if(ivSpinner != null){
                               ivSpinner.setVisibility(View.INVISIBLE);
                               isStop = true;
                            }
                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                // Message 1 draws frame iSpinnerCnt at once. From then on each
                                // frame schedules the next through setProgress.
                                handlerSpinner.sendEmptyMessage(1);
                            }

                        }
                        // Replaced by the measured line count, because this layout also has a
                        // scroll view.
                        itemMaxCnt = 9;
                        break;
                    case 1:
                        setContentView(R.layout.snp2_notification1);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        // On tablets only types 0 and 1 look up the scroll view. For types 2 to 5
                        // the field keeps its earlier value.
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        String btn1 = getIntent().getStringExtra("btn1");
                        if (btn1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else {    //부가설명이 있는 경우
                                // The spacer is only ever made visible here. When there is no
                                // comment it keeps the visibility the layout defines.
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            // No label text: the label view is hidden, and a comment, if any, is
                            // shown on its own in the same slot.
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small = getIntent().getStringExtra("btn1_small");
                        if (btn1_small != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small);
                            // Float.valueOf returns a Float that is unboxed for getScaleTextSize.
                            // A non-numeric resource throws NumberFormatException and ends the
                            // switch.
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        // Alert styling for the one-button layout: alert1 background and yellow
                        // content. Type 1 has no spinner.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // The string resource is parsed with Integer.valueOf. setContentsLocation
                        // later replaces the result with the measured visible lines.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));

                        break;
                    // Two-button layout. No scroll lookup, so itemMaxCnt keeps the value set here
                    // unless an earlier pass left a scroll view in the field.
                    case 2:
                        setContentView(R.layout.snp2_notification2);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_ = getIntent().getStringExtra("btn1");
                        if (btn1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else {    //부가설명이 있는 경우
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_ != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        // Slot 2 uses the same label, comment and spacer rules as slot 1.
                        String btn2_ = getIntent().getStringExtra("btn2");
                        if (btn2_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_ != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        // Limit for two buttons from noti_2_max_cnt.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));

                        break;
                    // Three-button layout on tablets. Each of its three slots is filled with the
                    // same rules.
                    case 3:
                        setContentView(R.layout.snp2_notification3);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1 = getIntent().getStringExtra("btn1");
                        if (btn1_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_1 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1 != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_1 = getIntent().getStringExtra("btn2");
                        if (btn2_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_1 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1 != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_1 = getIntent().getStringExtra("btn3");
                        if (btn3_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_1 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1 != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        // On tablets the three-button layout uses noti_3_max_cnt unchanged. The
                        // phone branch subtracts 2.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));

                        break;
                    // Four-button layout. Its limit is two lines fewer than the three-button
                    // resource.
                    case 4:
                        setContentView(R.layout.snp2_notification4);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1_ = getIntent().getStringExtra("btn1");
                        if (btn1_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_1_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1_ != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_1_ = getIntent().getStringExtra("btn2");
                        if (btn2_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_1_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1_ != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_1_ = getIntent().getStringExtra("btn3");
                        if (btn3_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1_);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_1_ = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1_ != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1_);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        String btn4_1_ = getIntent().getStringExtra("btn4");
                        if (btn4_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_1_);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_4_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv4_comment, btn4_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null)
                                setTextStringFace(tv4_comment, btn4_comment);
                        }

                        String btn4_small_1_ = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_1_ != null) {
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_1_);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        }

                        // For example, with noti_3_max_cnt at 8 this gives 6. Integer.valueOf
                        // throws first if the resource is not numeric.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    // Five-button layout. No content view is looked up, and the title step returns
                    // before any content is set. itemMaxCnt is not assigned for this type.
                    case 5:
                        setContentView(R.layout.snp2_notification5);
                        String btn1_6 = getIntent().getStringExtra("btn1");
                        if (btn1_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_6);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_1_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            TextView tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null)
                                setTextStringFace(tv1_comment, btn1_comment);
                        }

                        String btn1_small_6 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_6 != null) {
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_6);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        }

                        String btn2_6 = getIntent().getStringExtra("btn2");
                        if (btn2_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_6);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_2_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv2_comment, btn2_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            TextView tv2_comment = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null)
                                setTextStringFace(tv2_comment, btn2_comment);
                        }

                        String btn2_small_6 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_6 != null) {
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_6);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        }

                        String btn3_6 = getIntent().getStringExtra("btn3");
                        if (btn3_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_6);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_3_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv3_comment, btn3_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            TextView tv3_comment = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null)
                                setTextStringFace(tv3_comment, btn3_comment);
                        }

                        String btn3_small_6 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_6 != null) {
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_6);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        }

                        String btn4_6 = getIntent().getStringExtra("btn4");
                        if (btn4_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_6);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_4_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv4_comment, btn4_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            TextView tv4_comment = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null)
                                setTextStringFace(tv4_comment, btn4_comment);
                        }

                        String btn4_small_6 = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_6 != null) {
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_6);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        }

                        // Slot 5 is filled only for type 5, the one layout that has it.
                        String btn5_6 = getIntent().getStringExtra("btn5");
                        if (btn5_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn5_6);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            TextView tv5_comment = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            if (btn5_comment == null)    //부가설명이 없는 경우..
                                tv5_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                            {
                                findViewById(R.id.tv_noti_btn_5_space).setVisibility(View.VISIBLE);
                                setTextStringFace(tv5_comment, btn5_comment);
                            }
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_5).setVisibility(View.GONE);

                            TextView tv5_comment = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            if (btn5_comment != null)
                                setTextStringFace(tv5_comment, btn5_comment);
                        }

                        String btn5_small_6 = getIntent().getStringExtra("btn5_small");
                        if (btn5_small_6 != null) {
                            TextView tv5_comment_small = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tv5_comment_small.setText(btn5_small_6);
                            tv5_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv5_comment_small.setTypeface(face);
                        }
                        break;
                    // Wait screen with a visible progress bar. It has no buttons, and the title
                    // and content go to tv_title and tv_contents through the fallbacks below.
                    case 10:
                        setContentView(R.layout.notification_wait);
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);

                        break;
                    // Reuses the progressBar variable declared in case 10. Cases of one switch
                    // share a scope, so this case only assigns it.
                    case 11:
                        setContentView(R.layout.notification_wait);
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }// end of switch

                // The tablet branch runs the base init here, inside the try. init calls it again
                // after getData returns.
                super.init();

            } //end of try
            catch (Exception e) {
                e.printStackTrace();

            }

            try {
                // tv_title is the fallback for layouts without tv_noti_title. A null title throws,
                // and the catch skips the content step.
                TextView title = (TextView) findViewById(R.id.tv_noti_title);
                if (title == null)
                    title = (TextView) findViewById(R.id.tv_title);

                String strTitle = getIntent().getStringExtra("title");
                title.setTextColor(getResources().getColor(R.color.white));
                // The tablet title size resource is notification_title_1. setTextStringFace then
                // sets the contents size.
                title.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_title_1))));
                setTextStringFace(title, strTitle);

                // Type 5 ends here with only the title filled, so setContentsLocation does not run
                // and coverView keeps its previous value.
                if (m_iListType == 5)
                    return;

                String strContent = getIntent().getStringExtra("content");
                // Types whose case left content null use tv_contents, with the notification_1 size
                // and the shared font.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);

                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_1))));
                    content.setTypeface(face);
                }
                setTextStringFace(content, strContent);

                // Called with isOncreate false, so the placement waits for laid-out text. The
                // focus callback runs it again later.
                setContentsLocation(false);

                // Must be assigned before registerEvent, which attaches onTouch to it.
                coverView = (ImageView) findViewById(R.id.cover_view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Phone branch. Same switch structure, but it looks up scroll for types 0 to 3, sets
            // comment line limits, and strips margin and padding when only a comment is shown.
            content = null;
            try {
                switch (m_iListType) {
                    case 0:
                        DBParser.CJYLogMsg("");
                        setContentView(R.layout.snp2_notification0);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);

                        DBParser.CJYLogMsg("");
                        // Alert styling for the plain layout, as on tablets: a spinner already
                        // found is hidden and stopped.
                        if (m_bAlert) {
                            DBParser.CJYLogMsg("");
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));

                            if(ivSpinner != null){
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }
                            DBParser.CJYLogMsg("");
                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            // The spinner starts only if no spinner view has been found yet and
                            // isStop is clear. onResume restarts it after a pause.
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }
                        // Unlike the tablet branch, type 0 sets no limit here. itemMaxCnt keeps
                        // its previous value until setContentsLocation measures the scroll area.
                        break;
                    case 1:
                        setContentView(R.layout.snp2_notification1);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        // On phones the one-button layout has a scroll view, so its limit below is
                        // later replaced by the measured count.
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1 = getIntent().getStringExtra("btn1");
                        // Declared outside the if so that both branches assign it and the
                        // max-lines step below can use it either way.
                        TextView tv1_comment;
                        if (btn1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                // A comment without a label has its left margin cleared through
                                // the view's own parameters. The null argument is ignored.
                                setMargin(null, tv1_comment);
                                setTextStringFace(tv1_comment, btn1_comment);
                            }
                            // On phones the padding of the comment is cleared whenever the label
                            // is missing, even when there is no comment.
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        // A small label below limits the comment to one line; without one the
                        // comment may use two lines.
                        String btn1_small = getIntent().getStringExtra("btn1_small");
                        if (btn1_small != null) {
                            tv1_comment.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment.setMaxLines(2);
                        }

                        // Alert styling for the one-button phone layout: alert1 background and
                        // yellow content.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }

                        // One-button limit from noti_1_max_cnt, used only until
                        // setContentsLocation measures the scroll view.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));

                        break;
                    // Two-button phone layout. Unlike on tablets it looks up the scroll view, so
                    // its limit is replaced by the measured count.
                    case 2:
                        setContentView(R.layout.snp2_notification2);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1_ = getIntent().getStringExtra("btn1");
                        // Same pattern as slot 1 of type 1: one variable per slot, assigned in
                        // both branches, then used for the line limit.
                        TextView tv1_comment_;
                        if (btn1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_);
                                setTextStringFace(tv1_comment_, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_ != null) {
                            tv1_comment_.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_.setMaxLines(2);
                        }

                        // Slot 2 repeats slot 1's rules with the btn2 keys and the slot 2 views.
                        String btn2_ = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_;
                        if (btn2_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_);
                                setTextStringFace(tv2_comment_, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_ != null) {
                            tv2_comment_.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_.setMaxLines(2);
                        }

                        // Limit from noti_2_max_cnt, replaced once setContentsLocation measures
                        // the scroll view.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));

                        break;
                    // Three-button phone layout, with a scroll view and three slots filled by the
                    // same rules.
                    case 3:
                        setContentView(R.layout.snp2_notification3);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        String btn1_1 = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_1;
                        if (btn1_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_1, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_1);
                                setTextStringFace(tv1_comment_1, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_1 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1 != null) {
                            tv1_comment_1.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_1.setMaxLines(2);
                        }

                        String btn2_1 = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_1;
                        if (btn2_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_1, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_1);
                                setTextStringFace(tv2_comment_1, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_1 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1 != null) {
                            tv2_comment_1.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_1.setMaxLines(2);
                        }

                        String btn3_1 = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_1;
                        if (btn3_1 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_1.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_1, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_1 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_1);
                                setTextStringFace(tv3_comment_1, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_1 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1 != null) {
                            tv3_comment_1.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_1.setMaxLines(2);
                        }

                        // Unlike the tablet branch, phones take 2 off the three-button limit for
                        // this layout.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    // Four-button phone layout. No scroll lookup, so scroll keeps whatever an
                    // earlier pass left.
                    case 4:
                        setContentView(R.layout.snp2_notification4);
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        String btn1_1_ = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_1_;
                        if (btn1_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_1_);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_1_, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_1_);
                                setTextStringFace(tv1_comment_1_, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_1_ = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_1_ != null) {
                            tv1_comment_1_.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_1_);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_1_.setMaxLines(2);
                        }

                        String btn2_1_ = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_1_;
                        if (btn2_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_1_);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_1_, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_1_);
                                setTextStringFace(tv2_comment_1_, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_1_ = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_1_ != null) {
                            tv2_comment_1_.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_1_);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_1_.setMaxLines(2);
                        }

                        String btn3_1_ = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_1_;
                        if (btn3_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_1_);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_1_, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_1_);
                                setTextStringFace(tv3_comment_1_, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_1_ = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_1_ != null) {
                            tv3_comment_1_.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_1_);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_1_.setMaxLines(2);
                        }

                        String btn4_1_ = getIntent().getStringExtra("btn4");
                        TextView tv4_comment_1_;
                        if (btn4_1_ != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_1_);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            tv4_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment_1_.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv4_comment_1_, btn4_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            tv4_comment_1_ = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null) {
                                setMargin(null, tv4_comment_1_);
                                setTextStringFace(tv4_comment_1_, btn4_comment);
                            }
                            initPadding(R.id.tv_noti_btn_4_comment);
                        }

                        String btn4_small_1_ = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_1_ != null) {
                            tv4_comment_1_.setMaxLines(1);
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_1_);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        } else {
                            tv4_comment_1_.setMaxLines(2);
                        }

                        // Same value as for three buttons on phones: noti_3_max_cnt minus 2.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;

                        break;
                    // Five-button phone layout. It has no content view and returns after the
                    // title, and itemMaxCnt is left unchanged.
                    case 5:
                        setContentView(R.layout.snp2_notification5);
                        String btn1_6 = getIntent().getStringExtra("btn1");
                        TextView tv1_comment_6;
                        if (btn1_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1_6);

                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            tv1_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);

                            if (btn1_comment == null)    //부가설명이 없는 경우..
                                tv1_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv1_comment_6, btn1_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_1).setVisibility(View.GONE);

                            tv1_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            String btn1_comment = getIntent().getStringExtra("btn1_comment");
                            if (btn1_comment != null) {
                                setMargin(null, tv1_comment_6);
                                setTextStringFace(tv1_comment_6, btn1_comment);
                            }
                            initPadding(R.id.tv_noti_btn_1_comment);
                        }

                        String btn1_small_6 = getIntent().getStringExtra("btn1_small");
                        if (btn1_small_6 != null) {
                            tv1_comment_6.setMaxLines(1);
                            TextView tv1_comment_small = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tv1_comment_small.setText(btn1_small_6);
                            tv1_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv1_comment_small.setTypeface(face);
                        } else {
                            tv1_comment_6.setMaxLines(2);
                        }

                        String btn2_6 = getIntent().getStringExtra("btn2");
                        TextView tv2_comment_6;
                        if (btn2_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn2_6);

                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            tv2_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);

                            if (btn2_comment == null)    //부가설명이 없는 경우..
                                tv2_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv2_comment_6, btn2_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_2).setVisibility(View.GONE);

                            tv2_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            String btn2_comment = getIntent().getStringExtra("btn2_comment");
                            if (btn2_comment != null) {
                                setMargin(null, tv2_comment_6);
                                setTextStringFace(tv2_comment_6, btn2_comment);
                            }
                            initPadding(R.id.tv_noti_btn_2_comment);
                        }

                        String btn2_small_6 = getIntent().getStringExtra("btn2_small");
                        if (btn2_small_6 != null) {
                            tv2_comment_6.setMaxLines(1);
                            TextView tv2_comment_small = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tv2_comment_small.setText(btn2_small_6);
                            tv2_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv2_comment_small.setTypeface(face);
                        } else {
                            tv2_comment_6.setMaxLines(2);
                        }

                        String btn3_6 = getIntent().getStringExtra("btn3");
                        TextView tv3_comment_6;
                        if (btn3_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn3_6);

                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            tv3_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);

                            if (btn3_comment == null)    //부가설명이 없는 경우..
                                tv3_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv3_comment_6, btn3_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_3).setVisibility(View.GONE);

                            tv3_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            String btn3_comment = getIntent().getStringExtra("btn3_comment");
                            if (btn3_comment != null) {
                                setMargin(null, tv3_comment_6);
                                setTextStringFace(tv3_comment_6, btn3_comment);
                            }
                            initPadding(R.id.tv_noti_btn_3_comment);
                        }

                        String btn3_small_6 = getIntent().getStringExtra("btn3_small");
                        if (btn3_small_6 != null) {
                            tv3_comment_6.setMaxLines(1);
                            TextView tv3_comment_small = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tv3_comment_small.setText(btn3_small_6);
                            tv3_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv3_comment_small.setTypeface(face);
                        } else {
                            tv3_comment_6.setMaxLines(2);
                        }

                        String btn4_6 = getIntent().getStringExtra("btn4");
                        TextView tv4_comment_6;
                        if (btn4_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn4_6);

                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            tv4_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);

                            if (btn4_comment == null)    //부가설명이 없는 경우..
                                tv4_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv4_comment_6, btn4_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_4).setVisibility(View.GONE);

                            tv4_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            String btn4_comment = getIntent().getStringExtra("btn4_comment");
                            if (btn4_comment != null) {
                                setMargin(null, tv4_comment_6);
                                setTextStringFace(tv4_comment_6, btn4_comment);
                            }
                            initPadding(R.id.tv_noti_btn_4_comment);
                        }

                        String btn4_small_6 = getIntent().getStringExtra("btn4_small");
                        if (btn4_small_6 != null) {
                            tv4_comment_6.setMaxLines(1);
                            TextView tv4_comment_small = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tv4_comment_small.setText(btn4_small_6);
                            tv4_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv4_comment_small.setTypeface(face);
                        } else {
                            tv4_comment_6.setMaxLines(2);
                        }

                        String btn5_6 = getIntent().getStringExtra("btn5");
                        TextView tv5_comment_6;
                        if (btn5_6 != null)    //버튼 텍스트가 있는 경우
                        {
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn5_6);

                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            tv5_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);

                            if (btn5_comment == null)    //부가설명이 없는 경우..
                                tv5_comment_6.setVisibility(View.GONE);
                            else    //부가설명이 있는 경우
                                setTextStringFace(tv5_comment_6, btn5_comment);
                        } else    //버튼 텍스트가 없는 경우
                        {
                            findViewById(R.id.tv_noti_btn_5).setVisibility(View.GONE);

                            tv5_comment_6 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            String btn5_comment = getIntent().getStringExtra("btn5_comment");
                            if (btn5_comment != null) {
                                setMargin(null, tv5_comment_6);
                                setTextStringFace(tv5_comment_6, btn5_comment);
                            }
                            initPadding(R.id.tv_noti_btn_5_comment);
                        }

                        String btn5_small_6 = getIntent().getStringExtra("btn5_small");
                        if (btn5_small_6 != null) {
                            tv5_comment_6.setMaxLines(1);
                            TextView tv5_comment_small = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tv5_comment_small.setText(btn5_small_6);
                            tv5_comment_small.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tv5_comment_small.setTypeface(face);
                        } else {
                            tv5_comment_6.setMaxLines(2);
                        }
                        // All five slots are filled for type 5, each with its own comment line
                        // limit.
                        break;
                    // Wait screen with the progress bar visible. The title and content go to the
                    // fallback views after the switch.
                    case 10:
                        setContentView(R.layout.notification_wait);
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);

                        break;
                    // Same wait layout with the bar hidden, reusing the variable declared in case
                    // 10.
                    case 11:
                        setContentView(R.layout.notification_wait);
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }// end of switch

            } //end of try
            catch (Exception e) {
                e.printStackTrace();

            }

            // On phones super.init is not called inside getData; init calls it after getData
            // returns.
            try {
                TextView title = (TextView) findViewById(R.id.tv_noti_title);
                if (title == null)
                    title = (TextView) findViewById(R.id.tv_title);

                String strTitle = getIntent().getStringExtra("title");
                title.setTextColor(getResources().getColor(R.color.white));
                // Phones use the notification_title size resource, where tablets use
                // notification_title_1.
                title.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_title))));
                setTextStringFace(title, strTitle);

                // Type 5 returns before the content, so its screen shows only the title and
                // buttons.
                if (m_iListType == 5)
                    return;

                String strContent = getIntent().getStringExtra("content");
                // Fallback to tv_contents. On phones it is sized with notification_contents, the
                // same size setTextStringFace applies.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);

                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_contents))));
                    content.setTypeface(face);
                }
                setTextStringFace(content, strContent);

                // Positions the content with isOncreate false. The focus callback re-measures it
                // once the window is laid out.
                setContentsLocation(false);

                // Assigned last, so registerEvent, which runs next in init, can attach onTouch to
                // it.
                coverView = (ImageView) findViewById(R.id.cover_view);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the text, the shared font and the notification_contents size on one view. Every view
     * filled through it ends with that size, including the title, so a size set on the view just
     * before the call is replaced. This is why small labels use setText directly. A null string
     * shows empty text, and a null view throws into the caller's catch.
     */
    public void setTextStringFace(TextView textView ,String str)
    {
        textView.setText(str);
        textView.setTypeface(face);
        // The size is parsed from a string resource on every call and scaled through ClassCommon.
        // A non-numeric resource throws NumberFormatException here.
        textView.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_contents))));
    }

    /**
     * Schedules a single message 1 to handlerSpinner 180 ms from now. The message is sent from the
     * Timer's own thread, and the Handler delivers it on its own looper. Each call creates a new
     * Timer, which is cancelled once its message is sent.
     */
    private void setProgress(){
        // A fresh Timer for each frame, so a pause or stop ends the animation simply by not
        // calling this again.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Sent from the Timer thread. Handler delivers it on the thread whose looper it
                // was created with, which is where handlerSpinner touches the view.
                handlerSpinner.sendEmptyMessage(1);
                // The Timer's thread ends after this one task, so frames leave no threads behind.
                timer.cancel();
            }
        };

        // Replacing the reference is enough for onPause, because only the latest frame can still
        // be pending.
        spinnerTimer = timer;
        // 180 ms between frames, so twelve frames take about 2.2 seconds per turn.
        timer.schedule(timerTask, 180);
    }

    /**
     * Copies the four launch options from the intent, with defaults of type 0, no alert, timeout
     * -1 and spinner not stopped. It runs on every init, so a configuration change resets these
     * fields to the launch values, replacing anything set by setMsg or by an alert.
     */
    private void getIntentData(){
        m_iListType = getIntent().getIntExtra("notiType", 0);
        m_bAlert = getIntent().getBooleanExtra("is_alert", false);
        // -1 matches NOTI_TIMEOUT_NONE, so an intent without nTimeOut never arms the timeout.
        m_nTimeout = getIntent().getIntExtra("nTimeOut", -1);
        // A true value keeps the type 0 spinner from ever starting.
        isStop = getIntent().getBooleanExtra("is_progress_stop", false);
    }

    /**
     * Entry point for callers on other threads. setMsg touches views, so it is passed to the UI
     * thread. runOnUiThread runs it at once when already on that thread and queues it otherwise.
     * The Hashtable is shared, not copied, so changes the caller makes before the queued call runs
     * are visible to it.
     */
    public void SetMsg(Hashtable<String, Object> msg) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setMsg(msg);
                }
            });
    }
    



    /**
     * Fills the notification views from the given message. "notiType" selects the
     * layout variant; tablets and phones lay out the button comments differently.
     */
    public void setMsg(Hashtable<String, Object> hashData) {

        // Applies a new message to the layout already on screen. No setContentView is called, so
        // the views of the requested type must already exist, or the first missing view throws and
        // the catch skips the rest. The keys nTimeOut, notiType, is_alert and is_progress_stop
        // update fields only when present, and absent keys keep earlier values. title and content
        // are required: without them toString throws before the content is set. A Hashtable holds
        // no null values, so each get(...) != null test amounts to a key-presence check.
        if (ClassCommon.isTablet) {
            Util.Log("NotificationListActivity::setMsg()");
            // The old timeout is removed before anything else, so it cannot fire while the screen
            // is being refilled. It is armed again near the end if m_nTimeout is set.
            m_handler.removeMessages(0);


            try {


                // Values go through toString and parseInt, so both a String and an Integer are
                // accepted. Anything non-numeric throws and ends the whole update, leaving the
                // earlier screen content.
                if (hashData.containsKey("nTimeOut"))
                    m_nTimeout = Integer.parseInt(hashData.get("nTimeOut").toString());
                // A new type changes which views are filled and which listeners registerEvent
                // attaches, but the layout itself stays as it was.
                if (hashData.containsKey("notiType"))
                    m_iListType = Integer.parseInt(hashData.get("notiType").toString());

                if (hashData.containsKey("is_alert"))
                    m_bAlert = Boolean.parseBoolean(hashData.get("is_alert").toString());

                // is_progress_stop can also clear isStop. A false value lets a later type 0
                // message start the spinner, provided no spinner view has been found yet.
                if (hashData.containsKey("is_progress_stop"))
                    isStop = Boolean.parseBoolean(hashData.get("is_progress_stop").toString());
                // Scratch variable for the small labels, reused for the title view after the
                // switch.
                TextView tvTitle;
                // Reset so that layouts without tv_noti_content fall back to tv_contents after the
                // switch.
                content = null;


                switch (m_iListType) {
                    case 0:

                        // Plain-layout message: the same alert and spinner handling as in getData,
                        // applied to the current views.
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                            if (ivSpinner != null) {
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }

                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            // A spinner is started only once. If getData already found it,
                            // ivSpinner is set and this is skipped.
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }

                        // Set for type 0 here even on phones, where getData leaves it unset.
                        // setContentsLocation then measures the scroll view.
                        itemMaxCnt = 9;
                        break;
                    case 1:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        // Same slot rules as getData. When a label is present it is set and the
                        // comment is either hidden or set with its spacer shown. When the label is
                        // absent, the label is hidden and a comment is still shown.
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                // Here the spacer is shown after the comment text. A missing
                                // comment hides only the comment, not the spacer.
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Alert styling for type 1, the same as in getData.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // Limit from noti_1_max_cnt, later replaced by the measured count because
                        // scroll was looked up for this type.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
                        break;

                    // Two-button message on tablets. scroll is not looked up, so the previous
                    // scroll field is used for measuring.
                    case 2:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Slot 2 follows the same rules with the btn2 keys.
                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // Limit for two buttons from noti_2_max_cnt.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
                        break;

                    // Three-button message on tablets. Its three slots are filled from btn1 to
                    // btn3 and their comment and small keys.
                    case 3:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        // Slot 3, filled only for types that have it.
                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Tablets keep noti_3_max_cnt unchanged for three buttons, as in getData.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt));
                        break;

                    // Four-button message on tablets, with slots 1 to 4.
                    case 4:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Slot 4 exists only in the four- and five-button layouts.
                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            if (hashData.get("btn4_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn4_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                            }
                        }

                        if (hashData.get("btn4_small") != null) {
                            String smallBtn4 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(smallBtn4);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // Two lines fewer than the three-button limit, matching getData.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    // Five-button message. Unlike getData, setMsg looks up tv_noti_content for
                    // type 5 and does not return before the content step.
                    case 5:

                        // If the current layout lacks tv_noti_content, content stays null and the
                        // fallback to tv_contents applies.
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            if (hashData.get("btn1_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn1_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1_comment), hashData.get("btn1_comment").toString());
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            if (hashData.get("btn2_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn2_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2_comment), hashData.get("btn2_comment").toString());
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            if (hashData.get("btn3_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn3_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3_comment), hashData.get("btn3_comment").toString());
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            if (hashData.get("btn4_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn4_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4_comment), hashData.get("btn4_comment").toString());
                            }
                        }


                        if (hashData.get("btn4_small") != null) {
                            String smallBtn4 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(smallBtn4);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }

                        // Slot 5, the last one, filled with the same rules.
                        if (hashData.get("btn5") != null) {
                            String btn = hashData.get("btn5").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn);
                            if (hashData.get("btn5_comment") == null) {
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                                tv.setVisibility(View.GONE);
                            } else {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5_comment), hashData.get("btn5_comment").toString());
                                TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5_space);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5);
                            tv.setVisibility(View.GONE);
                            if (hashData.get("btn5_comment") != null) {
                                setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5_comment), hashData.get("btn5_comment").toString());
                            }
                        }

                        if (hashData.get("btn5_small") != null) {
                            String smallBtn5 = hashData.get("btn5_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tvTitle.setText(smallBtn5);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        }
                        // Type 5 sets no limit, so itemMaxCnt keeps its previous value.
                        break;
                    // The wait types only toggle the progress bar in the current layout. Without a
                    // notification_wait layout on screen, progress_bar is null and the update ends
                    // in the catch.
                    case 10:
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    // Hidden progress bar, reusing the variable declared in case 10.
                    case 11:
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // Layouts without tv_noti_title fall back to tv_title, as in getData.
                tvTitle = (TextView) findViewById(R.id.tv_noti_title);
                if (tvTitle == null) {
                    tvTitle = (TextView) findViewById(R.id.tv_title);
                }


                // A missing title key makes get return null and toString throw, which skips
                // everything after this point, including re-arming the timeout.
                String strTitle = hashData.get("title").toString();

                tvTitle.setTextColor(getResources().getColor(R.color.white));
                // On tablets setMsg sizes the title with notification_1. setTextStringFace then
                // applies the contents size.
                tvTitle.setTextSize(ClassCommon.getScaleTextSize(this, Float.valueOf(getString(R.string.notification_1))));
                setTextStringFace(tvTitle, strTitle);

                // content is required as well. Its absence ends the update before the timeout is
                // re-armed and before registerEvent runs.
                String strContents = hashData.get("content").toString();

                // Fallback to tv_contents for types whose case found no tv_noti_content, with the
                // notification_1 size and the shared font.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);
                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.notification_1))));
                    content.setTypeface(face);
                }

                // Arms the timeout from now with the possibly updated m_nTimeout. With -1 the
                // screen has no timeout, because the old one was already removed at the start.
                if (m_nTimeout != -1) {
                    m_handler.removeMessages(0);
                    m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
                }

                // Listeners are attached again because the type may have changed and with it the
                // set of button backgrounds. On tablets this also runs hideScrollBtn before the
                // content is measured.
                registerEvent();

                // As in the phone branch, the content text is set first and the contents are
                // positioned afterwards.
                setTextStringFace(content, strContents);
                // true forces placement even when both line counts come back 0.
                setContentsLocation(true);

            } catch (Exception e) {
                e.printStackTrace();
                // The error text is also logged through Util. The previous content stays partly or
                // fully in place.
                Util.Log("NotificationListActivity::setMsg() Err : " + e.toString());
            }
            Util.Log("NotificationListActivity::setMsg() end");
        } else {
            // Phone counterpart: the same key handling and required keys. In addition, scroll is
            // looked up for types 0 to 3, comments without a label lose margin and padding, and
            // comment line limits follow the small labels.
            m_handler.removeMessages(0);

            // Everything below shares one catch, so the first failure leaves the rest of the
            // message unapplied.
            try {


                if (hashData.containsKey("nTimeOut"))
                    m_nTimeout = Integer.parseInt(hashData.get("nTimeOut").toString());
                if (hashData.containsKey("notiType"))
                    m_iListType = Integer.parseInt(hashData.get("notiType").toString());

                if (hashData.containsKey("is_alert"))
                    m_bAlert = Boolean.parseBoolean(hashData.get("is_alert").toString());

                if (hashData.containsKey("is_progress_stop"))
                    isStop = Boolean.parseBoolean(hashData.get("is_progress_stop").toString());
                // One comment view per slot, kept so that the small-label step can set its line
                // limit after either branch has assigned it.
                TextView tvTitle;
                TextView tvComment1;
                TextView tvComment2;
                TextView tvComment3;
                TextView tvComment4;
                TextView tvComment5;
                // Reset so that the tv_contents fallback can be detected after the switch.
                content = null;


                switch (m_iListType) {
                    case 0:

                        DBParser.CJYLogMsg("1221");
                        // Plain-layout message on phones: alert styling, spinner start or stop,
                        // and a fixed limit of 9.
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                            if (ivSpinner != null) {
                                ivSpinner.setVisibility(View.INVISIBLE);
                                isStop = true;
                            }

                        } else {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.notification0);
                            content.setTextColor(getResources().getColor(R.color.light_gray));
                            if (ivSpinner == null && !isStop) {
                                ivSpinner = (ImageView) findViewById(R.id.noti_spinner_small);
                                ivSpinner.setVisibility(View.VISIBLE);
                                handlerSpinner.sendEmptyMessage(1);
                            }
                        }

                        // Set here even though getData's phone branch leaves it unset for type 0.
                        itemMaxCnt = 9;
                        break;
                    // One-button phone message with a scroll view, so the limit below is only a
                    // starting value.
                    case 1:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            // The comment view is looked up in both branches, so the line-limit
                            // step can always use tvComment1.
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                // The null first argument is replaced inside setMargin by the
                                // view's own layout parameters.
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                // Padding is cleared only when a comment is given, whereas getData
                                // clears it whenever the label is missing.
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            // One line for the comment when a small label shares the slot,
                            // otherwise two.
                            tvComment1.setMaxLines(1);
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        // Alert styling for the one-button phone layout.
                        if (m_bAlert) {
                            ((AbsoluteLayout) findViewById(R.id.al_bg)).setBackgroundResource(R.drawable.alert1);
                            content.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        // Limit from noti_1_max_cnt, later replaced by the measured count.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_1_max_cnt));
                        break;

                    // Two-button phone message, with a scroll view and slots 1 and 2.
                    case 2:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (hashData.get("btn1") != null) {
                            String btn1 = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn1);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        // Slot 2 uses the same margin, padding and line-limit rules as slot 1.
                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }
                        // Limit from noti_2_max_cnt.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_2_max_cnt));
                        break;

                    // Three-button phone message. It looks up the scroll view, like types 0 to 2.
                    case 3:
                        content = (TextView) findViewById(R.id.tv_noti_content);
                        scroll = (CustomScrollView) findViewById(R.id.scroll);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        // Slot 3 with the same phone-specific rules.
                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        // Phones take 2 off noti_3_max_cnt for three buttons, as getData does.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    // Four-button phone message without a scroll lookup, so the earlier scroll
                    // field is used for measuring.
                    case 4:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        // Slot 4, present only in the four- and five-button layouts.
                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") == null) {
                                tvComment4.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") != null) {
                                setMargin(null, tvComment4);
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                                initPadding(R.id.tv_noti_btn_4_comment);
                            }
                        }

                        if (hashData.get("btn4_small") != null) {
                            tvComment4.setMaxLines(1);
                            String smallBtn4 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(smallBtn4);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment4.setMaxLines(2);
                        }
                        // Same limit as three buttons on phones.
                        itemMaxCnt = Integer.valueOf(getString(R.string.noti_3_max_cnt)) - 2;
                        break;

                    // Five-button phone message. tv_noti_content is looked up, and the method does
                    // not return before the content step.
                    case 5:

                        content = (TextView) findViewById(R.id.tv_noti_content);
                        if (hashData.get("btn1") != null) {
                            String btn = hashData.get("btn1").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_1), btn);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") == null) {
                                tvComment1.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_1);
                            tv.setVisibility(View.GONE);
                            tvComment1 = (TextView) findViewById(R.id.tv_noti_btn_1_comment);
                            if (hashData.get("btn1_comment") != null) {
                                setMargin(null, tvComment1);
                                setTextStringFace(tvComment1, hashData.get("btn1_comment").toString());
                                initPadding(R.id.tv_noti_btn_1_comment);
                            }
                        }

                        if (hashData.get("btn1_small") != null) {
                            tvComment1.setMaxLines(1);
                            String smallBtn1 = hashData.get("btn1_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_1_small);
                            tvTitle.setText(smallBtn1);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment1.setMaxLines(2);
                        }

                        if (hashData.get("btn2") != null) {
                            String btn = hashData.get("btn2").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_2), btn);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") == null) {
                                tvComment2.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_2);
                            tv.setVisibility(View.GONE);
                            tvComment2 = (TextView) findViewById(R.id.tv_noti_btn_2_comment);
                            if (hashData.get("btn2_comment") != null) {
                                setMargin(null, tvComment2);
                                setTextStringFace(tvComment2, hashData.get("btn2_comment").toString());
                                initPadding(R.id.tv_noti_btn_2_comment);
                            }
                        }

                        if (hashData.get("btn2_small") != null) {
                            tvComment2.setMaxLines(1);
                            String smallBtn2 = hashData.get("btn2_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_2_small);
                            tvTitle.setText(smallBtn2);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment2.setMaxLines(2);
                        }


                        if (hashData.get("btn3") != null) {
                            String btn = hashData.get("btn3").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_3), btn);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") == null) {
                                tvComment3.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_3);
                            tv.setVisibility(View.GONE);
                            tvComment3 = (TextView) findViewById(R.id.tv_noti_btn_3_comment);
                            if (hashData.get("btn3_comment") != null) {
                                setMargin(null, tvComment3);
                                setTextStringFace(tvComment3, hashData.get("btn3_comment").toString());
                                initPadding(R.id.tv_noti_btn_3_comment);
                            }
                        }

                        if (hashData.get("btn3_small") != null) {
                            tvComment3.setMaxLines(1);
                            String smallBtn3 = hashData.get("btn3_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_3_small);
                            tvTitle.setText(smallBtn3);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment3.setMaxLines(2);
                        }

                        if (hashData.get("btn4") != null) {
                            String btn = hashData.get("btn4").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_4), btn);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") == null) {
                                tvComment4.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_4);
                            tv.setVisibility(View.GONE);
                            tvComment4 = (TextView) findViewById(R.id.tv_noti_btn_4_comment);
                            if (hashData.get("btn4_comment") != null) {
                                setMargin(null, tvComment4);
                                setTextStringFace(tvComment4, hashData.get("btn4_comment").toString());
                                initPadding(R.id.tv_noti_btn_4_comment);
                            }
                        }


                        if (hashData.get("btn4_small") != null) {
                            tvComment4.setMaxLines(1);
                            String smallBtn4 = hashData.get("btn4_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_4_small);
                            tvTitle.setText(smallBtn4);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment4.setMaxLines(2);
                        }

                        // Slot 5, filled with the same margin, padding and line-limit rules.
                        if (hashData.get("btn5") != null) {
                            String btn = hashData.get("btn5").toString();
                            setTextStringFace((TextView) findViewById(R.id.tv_noti_btn_5), btn);
                            tvComment5 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            if (hashData.get("btn5_comment") == null) {
                                tvComment5.setVisibility(View.GONE);
                            } else {
                                setTextStringFace(tvComment5, hashData.get("btn5_comment").toString());
                            }
                        } else {
                            TextView tv = (TextView) findViewById(R.id.tv_noti_btn_5);
                            tv.setVisibility(View.GONE);
                            tvComment5 = (TextView) findViewById(R.id.tv_noti_btn_5_comment);
                            if (hashData.get("btn5_comment") != null) {
                                setMargin(null, tvComment5);
                                setTextStringFace(tvComment5, hashData.get("btn5_comment").toString());
                                initPadding(R.id.tv_noti_btn_5_comment);
                            }
                        }

                        if (hashData.get("btn5_small") != null) {
                            tvComment5.setMaxLines(1);
                            String smallBtn5 = hashData.get("btn5_small").toString();
                            tvTitle = (TextView) findViewById(R.id.tv_noti_btn_5_small);
                            tvTitle.setText(smallBtn5);
                            tvTitle.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getString(R.string.snp2_notifiaction_small_text))));
                            tvTitle.setTypeface(face);
                        } else {
                            tvComment5.setMaxLines(2);
                        }
                        // No limit for type 5, so itemMaxCnt keeps its earlier value.
                        break;
                    // Only the progress bar of the current layout is shown; the layout is not
                    // switched.
                    case 10:
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    // Hidden progress bar for type 11, reusing the variable from case 10.
                    case 11:
                        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // Title view lookup with the same fallback as the tablet branch.
                tvTitle = (TextView) findViewById(R.id.tv_noti_title);
                if (tvTitle == null) {
                    tvTitle = (TextView) findViewById(R.id.tv_title);
                }


                // Required key: a missing title throws, and the catch ends the update.
                String strTitle = hashData.get("title").toString();

                tvTitle.setTextColor(getResources().getColor(R.color.white));
                // On phones the title is sized with notification_contents, the same size
                // setTextStringFace applies next.
                tvTitle.setTextSize(ClassCommon.getScaleTextSize(this, Float.valueOf(getString(R.string.notification_contents))));
                setTextStringFace(tvTitle, strTitle);

                // Required key as well. Without content the update stops before the timeout is
                // re-armed.
                String strContents = hashData.get("content").toString();

                // Fallback to tv_contents with the notification_contents size, read through the
                // application context.
                if (content == null) {
                    content = (TextView) findViewById(R.id.tv_contents);
                    content.setTextSize(ClassCommon.getScaleTextSize(getApplicationContext(), Float.valueOf(getApplicationContext().getString(R.string.notification_contents))));
                    content.setTypeface(face);
                }

                // The timeout is armed again from now for the current m_nTimeout value.
                if (m_nTimeout != -1) {
                    m_handler.removeMessages(0);
                    m_handler.sendEmptyMessageDelayed(0, m_nTimeout);
                }

                // On phones this also ends with setVisibieArrow, which updates the arrows before
                // the content is measured.
                registerEvent();

                // In this branch the content text is set before setContentsLocation runs, the
                // same order as the tablet branch.
                setTextStringFace(content, strContents);

                // Forced placement with isOncreate true, as in the tablet branch.
                setContentsLocation(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zeroes all four paddings of the view with the given id in the current layout. A missing id
     * throws NullPointerException into the caller's catch.
     */
    private void initPadding(int resId) {
        TextView tvContents = (TextView) findViewById(resId);
        tvContents.setPadding(0, 0, 0, 0);
    }

    /**
     * Hides the up and down arrows on tablets, except when the title contains the one fixed text
     * that setVisibieArrow also checks; for that title the arrows are left as they are. Layouts
     * without tv_noti_title always get their arrows hidden, and layouts without an up arrow are
     * left untouched.
     */
    private void hideScrollBtn() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_noti_title);
        // Without tv_noti_title, as on the wait layout, there is no title to test, so the arrows
        // are simply hidden if present.
        if (tvTitle == null) {
            ImageButton btnUp = (ImageButton) findViewById(R.id.ibtn_up);
            if (btnUp != null) {
                btnUp.setVisibility(View.INVISIBLE);
                ImageButton btnDown = (ImageButton) findViewById(R.id.ibtn_down);
                btnDown.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // A plain substring test on the displayed title, the same one setVisibieArrow uses.
        if (tvTitle.getText().toString().contains("Why Is This Track Playing?")) {
            return;
        }

        ImageButton btnUp = (ImageButton) findViewById(R.id.ibtn_up);
        if (btnUp != null) {
            btnUp.setVisibility(View.INVISIBLE);
            ImageButton btnDown = (ImageButton) findViewById(R.id.ibtn_down);
            btnDown.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void showData() {
    }

    /**
     * Clicks have no effect here. Button presses reach this screen through onTouch, which passes
     * them to osActivity.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * super.onBackPressed is not called, so the back key does not finish the activity by itself.
     * osActivity decides what back does.
     */
    @Override
    public void onBackPressed() {
        osActivity.onBackPressed();
    }

    /**
     * The scroll view here is a CustomScrollView tracked by the listeners set in registerEvent.
     * These AbsListView callbacks have empty bodies.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
    }
}
