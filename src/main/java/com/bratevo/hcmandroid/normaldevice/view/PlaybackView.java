/*
 * Builds a keypad panel of eight playback image buttons from a phone or tablet layout and shows
 * their touch state through pressed, normal and disabled drawables. Each button is tagged with a
 * string code. Touch handling is attached only to buttons whose code the hosting MainActivity's
 * osActivity reports as existing; the rest get a disabled icon and no listener. onTouch stores
 * each button's frame at ACTION_DOWN in a map, ends the press once the finger leaves that frame,
 * and forwards events to the inherited mSetOnTouchButtonListener. The owner must call
 * setOrientation to size the panel, which then reapplies the normal backgrounds.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

public class PlaybackView extends CustomLayoutButtonClick implements View.OnTouchListener {

	LinearLayout ll_nd_playback_view;
	LinearLayout ll_nd_playback_side;

	/**
	 * onTouch reloads ignore and rect from the two maps at the start of every call, so they only
	 * hold values for the button being handled in that call.
	 */
	private boolean ignore = false;
	private Rect rect;
	/**
	 * Holds each button's frame in parent coordinates, as captured at its latest ACTION_DOWN;
	 * every new press replaces the entry, and nothing removes one.
	 */
	private final Map<View, Rect> rects = new HashMap<View, Rect>();
	/**
	 * Holds buttons whose current gesture has already left their bounds; their later events are
	 * dropped until the next ACTION_DOWN on that button clears the entry.
	 */
	private final Set<View> ignoredViews = new HashSet<View>();

	private ImageButton ibtn_nd_keypad_item_skip_minus = null;
	private ImageButton ibtn_nd_keypad_item_play = null;
	private ImageButton ibtn_nd_keypad_item_pause = null;
	private ImageButton ibtn_nd_keypad_item_skip_plus = null;
	private ImageButton ibtn_nd_keypad_item_rewind = null;
	private ImageButton ibtn_nd_keypad_item_record = null;
	private ImageButton ibtn_nd_keypad_item_stop = null;
	private ImageButton ibtn_nd_playback_item_forward = null;

	/**
	 * setButtonTag puts these codes on the buttons, and setEvent passes them to the activity to
	 * decide whether each button is enabled.
	 */
	public static final String TAG_PLAYBACK_PLAY = "288";
	public static final String TAG_PLAYBACK_STOP = "289";
	public static final String TAG_PLAYBACK_PAUSE = "291";
	public static final String TAG_PLAYBACK_REWIND = "292";
	public static final String TAG_PLAYBACK_FORWARD = "293";
	public static final String TAG_PLAYBACK_SKIP_PLUS = "294";
	public static final String TAG_PLAYBACK_SKIP_MINUS = "295";
	public static final String TAG_PLAYBACK_RECORD = "296";

	public PlaybackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context is set before init because init uses it to inflate, to look up resources and to
		// cast to MainActivity.
		this.context = context;
		init();
	}

	/**
	 * Turns the event's view-local point into parent coordinates by adding the view's left and
	 * top, then tests it against the frame saved for this view. For example, a button at left 100,
	 * top 50 touched at (30, 10) is tested at (130, 60). rect must already be loaded by onTouch.
	 * Rect.contains treats the right and bottom edges as outside.
	 */
	private boolean moveOutsideBounds(View v, MotionEvent event) {
		int x = v.getLeft() + (int) event.getX();
		int y = v.getTop() + (int) event.getY();

		if (!rect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int buttonPressed = v.getId();
		int action = event.getAction();
		boolean outside = false;
		// Per-button state is read back first, so the buttons can be pressed separately without
		// mixing up their frames or ignore flags.
		rect = rects.get(v);
		ignore = ignoredViews.contains(v);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new press starts fresh: the current frame is captured and any earlier ignore mark
			// for this button is cleared.
			ignore = false;

			rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			rects.put(v, rect);
			ignoredViews.remove(v);

			break;

		// A second pointer lifting is handled like the finger leaving the button, so a two-finger
		// gesture ends the press.
		case MotionEvent.ACTION_POINTER_2_UP:
			outside = true;

			break;

		case MotionEvent.ACTION_MOVE:
			outside = moveOutsideBounds(v, event);

			break;

		}

		// Once a gesture has left the button, every later event returns here, before any icon
		// change or listener call. The release is therefore reported only once.
		if (ignore == true) {
			return false;
		}
		// The mark is stored after the ignore check, so the event that crosses the edge is still
		// handled below (normal icon, synthetic release) and only the events after it are dropped.
		if (outside) {
			ignoredViews.add(v);
		}

		// The cast holds because only the eight ImageButtons are ever given this listener, in
		// setEvent.
		ImageButton btn = (ImageButton) v;
		// Each branch swaps only the foreground icon of its own button: the press drawable on
		// DOWN, and the normal drawable on UP, on CANCEL, or when the touch leaves. Setting ignore
		// in these branches changes only the field; the map was already updated above.
		if (buttonPressed == R.id.ibtn_nd_keypad_item_skip_minus) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_skip_minus_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_skip_minus_normal");
					ignore = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_skip_minus_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_skip_minus_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_play) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_play_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_play_normal");
					ignore = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_play_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_play_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_pause) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_pause_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_pause_normal");
					ignore = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_pause_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_pause_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_skip_plus) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_skip_plus_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_skip_plus_normal");
					ignore = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_skip_plus_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_skip_plus_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_rewind) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_rewind_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_rewind_normal");
					ignore = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_rewind_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_rewind_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_record) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_record_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_record_normal");
					ignore = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_record_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_record_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_keypad_item_stop) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_stop_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_stop_normal");
					ignore = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_stop_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_stop_normal");
				break;

			}
		} else if (buttonPressed == R.id.ibtn_nd_playback_item_forward) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setImageResources(btn, "urc_ic_nd_pb_forward_press");
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setImageResources(btn, "urc_ic_nd_pb_forward_normal");
					ignore = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResources(btn, "urc_ic_nd_pb_forward_normal");
				break;

			case MotionEvent.ACTION_CANCEL:
				setImageResources(btn, "urc_ic_nd_pb_forward_normal");
				break;

			}
		}

		// Background handling shared by the eight buttons, and it decides what reaches the
		// listener. DOWN, UP and CANCEL fall through to the call at the end. A move that stays
		// inside returns here without notifying. A move out, or a second pointer lifting, is
		// rewritten to ACTION_UP and sent once. Any other action also returns without notifying.
		if (buttonPressed == R.id.ibtn_nd_keypad_item_skip_minus || buttonPressed == R.id.ibtn_nd_keypad_item_play || buttonPressed == R.id.ibtn_nd_keypad_item_pause || buttonPressed == R.id.ibtn_nd_keypad_item_skip_plus || buttonPressed == R.id.ibtn_nd_keypad_item_rewind
				|| buttonPressed == R.id.ibtn_nd_keypad_item_record || buttonPressed == R.id.ibtn_nd_keypad_item_stop || buttonPressed == R.id.ibtn_nd_playback_item_forward) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setBackgroundResources(btn, "urc_bg_nd_playback_btn_press");

				break;

			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_MOVE:
				if (outside) {
					setBackgroundResources(btn, "urc_bg_nd_playback_btn_normal");

					// leaving the button is reported to the listener as a release
					event.setAction(MotionEvent.ACTION_UP);
					if (mSetOnTouchButtonListener != null) {
						mSetOnTouchButtonListener.onTouchButton(v, event);
					}
				}
				// Every path returns false, so the event is not consumed here and the button's own
				// touch handling still runs.
				return false;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundResources(btn, "urc_bg_nd_playback_btn_normal");
				break;

			default:
				return false;

			}
		}

		// Reached for DOWN, UP and CANCEL with the event unchanged; the listener is optional and
		// skipped when unset.
		if (mSetOnTouchButtonListener != null) {
			mSetOnTouchButtonListener.onTouchButton(v, event);
		}

		return false;
	}

	/**
	 * The tablet flag picks which layout is inflated into this view. The order matters: the
	 * buttons must be found before setButtonTag tags them, and tagged before registerEvent,
	 * because setEvent reads each tag.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (ClassCommon.isTablet == true) {
			inflater.inflate(R.layout.urc_view_nd_playback_tab, this);
		} else {
			inflater.inflate(R.layout.urc_view_nd_playback, this);
		}

		ll_nd_playback_view = (LinearLayout) findViewById(R.id.ll_nd_playback_view);
		ll_nd_playback_side = (LinearLayout) findViewById(R.id.ll_nd_playback_side);

		ibtn_nd_keypad_item_skip_minus = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_skip_minus);
		ibtn_nd_keypad_item_play = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_play);
		ibtn_nd_keypad_item_pause = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_pause);
		ibtn_nd_keypad_item_skip_plus = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_skip_plus);
		ibtn_nd_keypad_item_rewind = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_rewind);
		ibtn_nd_keypad_item_record = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_record);
		ibtn_nd_keypad_item_stop = (ImageButton) findViewById(R.id.ibtn_nd_keypad_item_stop);
		ibtn_nd_playback_item_forward = (ImageButton) findViewById(R.id.ibtn_nd_playback_item_forward);

		setButtonTag();
		registerEvent();

		// Only tablets with soft keys get the extra 3 dp side margins on each button.
		if (ClassCommon.isTablet == true) {
			if (ClassCommon.bHaveSoftKey == true) {
				setMargin(ibtn_nd_keypad_item_skip_minus);
				setMargin(ibtn_nd_keypad_item_play);
				setMargin(ibtn_nd_keypad_item_pause);
				setMargin(ibtn_nd_keypad_item_skip_plus);
				setMargin(ibtn_nd_keypad_item_rewind);
				setMargin(ibtn_nd_keypad_item_record);
				setMargin(ibtn_nd_keypad_item_stop);
				setMargin(ibtn_nd_playback_item_forward);
			}
		}
	}

	/**
	 * Edits the button's existing LayoutParams object in place instead of assigning a new one. The
	 * cast assumes the button's parent is a LinearLayout.
	 */
	private void setMargin(ImageButton view) {

		LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

		layoutParams.leftMargin = ClassCommon.dpChangeToPx(context, 3);
		layoutParams.rightMargin = ClassCommon.dpChangeToPx(context, 3);
	}

	/**
	 * Called at the end of setOrientation. It resets every button to the normal background, and on
	 * phones it also sets the panel's main background.
	 */
	private void setBackgroundImage() {
		if (ClassCommon.isTablet == false) {
			setBackgroundResources(ll_nd_playback_view, "urc_bg_nd_main");
		}

		setBackgroundResources(ibtn_nd_keypad_item_skip_minus, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_play, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_pause, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_skip_plus, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_rewind, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_record, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_keypad_item_stop, "urc_bg_nd_playback_btn_normal");
		setBackgroundResources(ibtn_nd_playback_item_forward, "urc_bg_nd_playback_btn_normal");
	}

	private void setButtonTag() {
		ibtn_nd_keypad_item_skip_minus.setTag(TAG_PLAYBACK_SKIP_MINUS);
		ibtn_nd_keypad_item_play.setTag(TAG_PLAYBACK_PLAY);
		ibtn_nd_keypad_item_pause.setTag(TAG_PLAYBACK_PAUSE);
		ibtn_nd_keypad_item_skip_plus.setTag(TAG_PLAYBACK_SKIP_PLUS);
		ibtn_nd_keypad_item_rewind.setTag(TAG_PLAYBACK_REWIND);
		ibtn_nd_keypad_item_record.setTag(TAG_PLAYBACK_RECORD);
		ibtn_nd_keypad_item_stop.setTag(TAG_PLAYBACK_STOP);
		ibtn_nd_playback_item_forward.setTag(TAG_PLAYBACK_FORWARD);
	}

	private void registerEvent() {

		setEvent(ibtn_nd_keypad_item_skip_minus);
		setEvent(ibtn_nd_keypad_item_play);
		setEvent(ibtn_nd_keypad_item_pause);
		setEvent(ibtn_nd_keypad_item_skip_plus);
		setEvent(ibtn_nd_keypad_item_rewind);
		setEvent(ibtn_nd_keypad_item_record);
		setEvent(ibtn_nd_keypad_item_stop);
		setEvent(ibtn_nd_playback_item_forward);
	}

	/**
	 * The tag set in setButtonTag is the key asked of osActivity, so this needs a tag on the
	 * button and a context that is a MainActivity. Buttons reported as existing get this class as
	 * their touch listener. Any other button keeps no listener and only has its icon swapped to
	 * the disabled drawable chosen by its id.
	 */
	private void setEvent(ImageButton btn) {
		String id = btn.getTag().toString();

		boolean bIsExists = ((MainActivity) context).osActivity.bIsExistsHardButtonId(id);
		if (bIsExists == true) {
			btn.setOnTouchListener(this);
		} else {
			int btnKey = btn.getId();
			if (btnKey == R.id.ibtn_nd_keypad_item_skip_minus) {
				setImageResources(btn, "urc_ic_nd_pb_skip_minus_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_play) {
				setImageResources(btn, "urc_ic_nd_pb_play_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_pause) {
				setImageResources(btn, "urc_ic_nd_pb_pause_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_skip_plus) {
				setImageResources(btn, "urc_ic_nd_pb_skip_plus_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_rewind) {
				setImageResources(btn, "urc_ic_nd_pb_rewind_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_record) {
				setImageResources(btn, "urc_ic_nd_pb_record_disabled");
			} else if (btnKey == R.id.ibtn_nd_keypad_item_stop) {
				setImageResources(btn, "urc_ic_nd_pb_stop_disabled");
			} else if (btnKey == R.id.ibtn_nd_playback_item_forward) {
				setImageResources(btn, "urc_ic_nd_pb_forward_disabled");
			}
		}
	}

	// 이미지 설정
	private void setBackgroundResources(View view, String resName) {
		// Looks up the drawable id by name through ClassCommon and applies it as the view's
		// background through ClassCommon.backImg.
		int drawableResId = ClassCommon.getDrawableResourceId(context, resName);
		ClassCommon.backImg(context, view, drawableResId);
	}

	// 이미지 설정
	private void setImageResources(ImageButton btn, String resName) {
		// Same name lookup as the background helper, but sets the result as the button's
		// foreground image.
		int drawableResId = ClassCommon.getDrawableResourceId(context, resName);
		btn.setImageResource(drawableResId);
	}

	/**
	 * Entry point for the owner on layout changes: it dispatches on the tablet flag, then restores
	 * the normal backgrounds that presses may have changed.
	 */
	public void setOrientation(int nContentWidth, boolean keyboard, int gap) {

		if (ClassCommon.isTablet == true) {
			setOrientationTablet(nContentWidth, keyboard, gap);
		} else {
			setOrientationPhone(nContentWidth, keyboard, gap);
		}
		setBackgroundImage();
	}

	public void setOrientationPhone(int nContentWidth, boolean keyboard, int gap) {
		// The sizes set below are written straight into the existing params of the main, view and
		// side layouts. Only the panel view's params are reassigned at the end.
		CustomLayoutButtonClick ll_nd_playback_main = (CustomLayoutButtonClick) findViewById(R.id.ll_nd_playback_main);
		LinearLayout.LayoutParams llMainLayoutParams = (LinearLayout.LayoutParams) ll_nd_playback_main.getLayoutParams();
		LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) ll_nd_playback_view.getLayoutParams();

		if (ClassCommon.isLandscape(context)) {
			// In landscape the panel is horizontal. bringChildToFront moves a child to the end of
			// the child list, so side then view leaves the side strip first and the playback view
			// after it.
			ll_nd_playback_main.setOrientation(ll_nd_playback_main.HORIZONTAL);

			ll_nd_playback_main.bringChildToFront(ll_nd_playback_side);
			ll_nd_playback_main.bringChildToFront(ll_nd_playback_view);

			llMainLayoutParams.topMargin = ClassCommon.dpChangeToPx(context, 2);
			llMainLayoutParams.bottomMargin = ClassCommon.dpChangeToPx(context, 2);

			if (keyboard) {
				// With the keyboard flag set, the width becomes the device height less the width
				// that nContentWidth falls short of the device width, plus gap. For example, a
				// device 1080 wide and 1920 high, with content 1000 and gap 0, gives 1920 − 80 =
				// 1840.
				nContentWidth = (int) (ClassCommon.deviceHeight - (ClassCommon.deviceWidth - nContentWidth) + gap);
			}

			// 4 dp is taken off before the widths are derived from nContentWidth.
			nContentWidth = nContentWidth - ClassCommon.dpChangeToPx(context, 4);

			ll_nd_playback_view.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_main_width, R.string.urc_nd_main_height, nContentWidth, context);
			// The height is computed from the width just assigned on the line above, so the two
			// lines must stay in this order.
			ll_nd_playback_view.getLayoutParams().height = ClassCommon.getHeight(R.string.urc_nd_main_width, R.string.urc_nd_main_height, ll_nd_playback_view.getLayoutParams().width, context);

			ll_nd_playback_side.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_side_width_l, R.string.urc_nd_side_height_l, nContentWidth, context);
			// In landscape the side strip fills the panel's height; its width comes from the
			// landscape side resources.
			ll_nd_playback_side.getLayoutParams().height = LayoutParams.MATCH_PARENT;

			llLayoutParams.leftMargin = ClassCommon.dpChangeToPx(context, 10);
			llLayoutParams.topMargin = 0;
			llLayoutParams.bottomMargin = 0;
		} else {
			// In portrait the child order is reversed, so the playback view comes first and the
			// side strip below it.
			ll_nd_playback_main.setOrientation(ll_nd_playback_main.VERTICAL);

			ll_nd_playback_main.bringChildToFront(ll_nd_playback_view);
			ll_nd_playback_main.bringChildToFront(ll_nd_playback_side);

			llMainLayoutParams.topMargin = 0;
			llMainLayoutParams.bottomMargin = 0;

			// In portrait the sizes come from fixed string resources through ClassCommon.getWidth,
			// and nContentWidth, keyboard and gap are not used.
			ll_nd_playback_view.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_main_width, context);
			ll_nd_playback_view.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_main_height, context);

			ll_nd_playback_side.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_side_width_p, context);
			ll_nd_playback_side.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_side_height_p, context);

			llLayoutParams.leftMargin = 0;
			// In portrait the vertical margins space the view from the side strip; in landscape a
			// left margin does this instead.
			llLayoutParams.topMargin = ClassCommon.dpChangeToPx(context, 20);
			llLayoutParams.bottomMargin = ClassCommon.dpChangeToPx(context, 10);
		}

		// Reassigning the view's params applies the margins set on llLayoutParams in either
		// branch.
		ll_nd_playback_view.setLayoutParams(llLayoutParams);
	}

	/**
	 * Uses none of its arguments: it only sets one resource-derived width on all eight buttons,
	 * and leaves the panel's orientation and margins as the tablet layout defines them.
	 */
	public void setOrientationTablet(int nContentWidth, boolean keyboard, int gap) {
		int width = ClassCommon.getWidth(R.string.urc_nd_playback_item_width_tab, context);

		ibtn_nd_keypad_item_skip_minus.getLayoutParams().width = width;
		ibtn_nd_keypad_item_play.getLayoutParams().width = width;
		ibtn_nd_keypad_item_pause.getLayoutParams().width = width;
		ibtn_nd_keypad_item_skip_plus.getLayoutParams().width = width;
		ibtn_nd_keypad_item_rewind.getLayoutParams().width = width;
		ibtn_nd_keypad_item_record.getLayoutParams().width = width;
		ibtn_nd_keypad_item_stop.getLayoutParams().width = width;
		ibtn_nd_playback_item_forward.getLayoutParams().width = width;
	}
}
