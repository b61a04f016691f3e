/*
 * Builds a numeric keypad with channel-minus, previous and channel-plus side buttons, inflating
 * either a tablet or a phone layout and wiring each button's touch events. Construction inflates
 * the layout, gives every button a string tag, and then attaches this view as touch listener only
 * to buttons whose tag the hosting MainActivity reports as existing; every other button is
 * disabled. The caller must then call setOrientation, which sizes the layout for the device and
 * orientation and only afterwards applies backgrounds and text, so disabled buttons get the
 * greyed-out colour. onTouch swaps pressed and normal backgrounds, forwards events to the
 * inherited mSetOnTouchButtonListener, and turns a drag off the button or a second finger into one
 * synthetic release.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

/**
 * Relies on the context field and mSetOnTouchButtonListener inherited from
 * CustomLayoutButtonClick. The context handed to the constructor must be a MainActivity, because
 * setEvent casts it to reach osActivity.
 */
public class KeypadView extends CustomLayoutButtonClick implements View.OnTouchListener
{
	/**
	 * Tag strings attached to the buttons by setButtonTag; setEvent passes each one to
	 * osActivity.bIsExistsHardButtonId to decide whether that button stays enabled.
	 */
	public static final String TAG_KEYPAD_0 = "336";
	public static final String TAG_KEYPAD_1 = "337";
	public static final String TAG_KEYPAD_2 = "338";
	public static final String TAG_KEYPAD_3 = "339";
	public static final String TAG_KEYPAD_4 = "340";
	public static final String TAG_KEYPAD_5 = "341";
	public static final String TAG_KEYPAD_6 = "342";
	public static final String TAG_KEYPAD_7 = "343";
	public static final String TAG_KEYPAD_8 = "344";
	public static final String TAG_KEYPAD_9 = "345";
	public static final String TAG_KEYPAD_SPECIAL = "346";
	public static final String TAG_KEYPAD_ENTER = "348";
	public static final String TAG_KEYPAD_CH_MINUS = "280";
	public static final String TAG_KEYPAD_PREV = "278";
	public static final String TAG_KEYPAD_CH_PLUS = "279";
	
	LinearLayout ll_nd_keypad_view;
	LinearLayout ll_nd_keypad_side;
	private Button btn_nd_keypad_item_text_1 = null;
	private Button btn_nd_keypad_item_text_2 = null;
	private Button btn_nd_keypad_item_text_3 = null;
	private Button btn_nd_keypad_item_text_4 = null;
	private Button btn_nd_keypad_item_text_5 = null;
	private Button btn_nd_keypad_item_text_6 = null;
	private Button btn_nd_keypad_item_text_7 = null;
	private Button btn_nd_keypad_item_text_8 = null;
	private Button btn_nd_keypad_item_text_9 = null;
	private Button btn_nd_keypad_item_text_special = null;
	private Button btn_nd_keypad_item_text_0 = null;
	private Button btn_nd_keypad_item_text_enter = null;
	private Button btn_nd_keypad_side_ch_minus = null;
	private Button btn_nd_keypad_side_prev = null;
	private Button btn_nd_keypad_side_ch_plus = null;
	
	/**
	 * Scratch copies that onTouch reloads from rects and ignoredViews at the start of every call,
	 * so the values they hold between calls are never read.
	 */
	private Rect rect;
	private boolean ignore = false;
	/**
	 * Bounds of each button as captured at its latest ACTION_DOWN, in the parent's coordinates,
	 * read back by later events of the same gesture.
	 */
	private final Map<View, Rect> rects = new HashMap<View, Rect>();
	/**
	 * Buttons whose current gesture has been cancelled; their events are dropped until the next
	 * ACTION_DOWN on that button removes them.
	 */
	private final Set<View> ignoredViews = new HashSet<View>();

	public KeypadView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		// Stored before init runs, because init needs it both for the inflater service and for the
		// MainActivity cast in setEvent.
		this.context = context;
		init();
	}
	
	/**
	 * Converts the touch point from view-local to parent coordinates by adding the view's left and
	 * top, then tests it against the rectangle saved at ACTION_DOWN. Example: a button spanning
	 * left 100, top 50, right 200, bottom 150 touched at local (120, 30) gives (220, 80); 220 is
	 * not below the right edge 200, so this returns true.
	 */
	private boolean moveOutsideBounds( View v, MotionEvent event )
	{
		int x = v.getLeft() + (int) event.getX();
		int y = v.getTop() + (int) event.getY();
		return !rect.contains( x, y );
	}
	
	/**
	 * Every path returns false, so the button's own touch handling still runs after this listener.
	 * Per-button state lives in rects and ignoredViews, which lets several buttons track separate
	 * gestures.
	 */
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		int id = v.getId();
		boolean cancellevel = false;
		// Loads the saved bounds and cancelled flag for this button before the action is examined.
		rect = rects.get(v);
		ignore = ignoredViews.contains(v);
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN :
				// A new press clears any earlier cancellation and records fresh bounds, so each
				// gesture is judged against the button's position at the moment it was pressed.
				ignore = false;
				rect = new Rect( v.getLeft(), v.getTop(), v.getRight(), v.getBottom() );
				rects.put(v, rect);
				ignoredViews.remove(v);
				break;
			case MotionEvent.ACTION_MOVE :
				cancellevel = moveOutsideBounds( v, event );
				break;
			case 0x105 : // second pointer down
				// A second finger cancels the press wherever it lands.
				cancellevel = true;
				break;
		}
		// Once a gesture is cancelled, all later events for that button stop here: no background
		// change and nothing forwarded.
		if ( ignore )
		{
			return false;
		}
		// Marking the button before the branches below means the synthetic release is sent only
		// once; the following events of the gesture hit the ignore check above.
		if (cancellevel) {
			ignoredViews.add(v);
		}
		// The cast holds because setEvent registers this listener only on Buttons.
		Button button = (Button) v;
		// Digit, special and enter keys share one pair of backgrounds and use the two-argument
		// setter, so they never take the landscape suffix.
		if ( id == R.id.btn_nd_keypad_item_text_1 
				|| id == R.id.btn_nd_keypad_item_text_2 
				|| id == R.id.btn_nd_keypad_item_text_3
				|| id == R.id.btn_nd_keypad_item_text_4
				|| id == R.id.btn_nd_keypad_item_text_5
				|| id == R.id.btn_nd_keypad_item_text_6
				|| id == R.id.btn_nd_keypad_item_text_7
				|| id == R.id.btn_nd_keypad_item_text_8
				|| id == R.id.btn_nd_keypad_item_text_9
				|| id == R.id.btn_nd_keypad_item_text_0
				|| id == R.id.btn_nd_keypad_item_text_special 
				|| id == R.id.btn_nd_keypad_item_text_enter )
		{
			switch ( event.getAction() )
			{
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources( button, "urc_bg_nd_keypad_btn_press" );
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					setBackgroundResources( button, "urc_bg_nd_keypad_btn_normal" );
					break;
				case MotionEvent.ACTION_MOVE :
				case 0x105 : // second pointer down
					if ( cancellevel )
					{
						setBackgroundResources( button, "urc_bg_nd_keypad_btn_normal" );
						// Rewrites the event to a release before forwarding, so the listener sees
						// the press end when the finger slides off or a second finger lands.
						event.setAction( MotionEvent.ACTION_UP );
						ignore = true;
						if ( mSetOnTouchButtonListener != null )
							mSetOnTouchButtonListener.onTouchButton( v, event );
					}
					// Plain moves are never forwarded; only the rewritten release reaches the
					// listener, and then only when the press is cancelled.
					return false;
				default :
					return false;
			}
		}
		else if ( id == R.id.btn_nd_keypad_side_ch_minus  || id == R.id.btn_nd_keypad_side_ch_plus )
		{
			switch ( event.getAction() )
			{
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources( button, "urc_bg_nd_keypad_ch_btn_press", true );
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					setBackgroundResources( button, "urc_bg_nd_keypad_ch_btn_normal", true );
					break;
				case MotionEvent.ACTION_MOVE :
				case 0x105 : // second pointer down
					if ( cancellevel )
					{
						setBackgroundResources( button, "urc_bg_nd_keypad_ch_btn_normal", true );
						event.setAction( MotionEvent.ACTION_UP );
						ignore = true;
						if ( mSetOnTouchButtonListener != null )
							mSetOnTouchButtonListener.onTouchButton( v, event );
					}
					return false;
				default :
					return false;
			}
		}
		else if ( id == R.id.btn_nd_keypad_side_prev )
		{
			switch ( event.getAction() )
			{
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources( button, "urc_bg_nd_keypad_prev_btn_press", true );
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					setBackgroundResources( button, "urc_bg_nd_keypad_prev_btn_normal", true );
					break;
				case MotionEvent.ACTION_MOVE :
				case 0x105 : // second pointer down
					if ( cancellevel )
					{
						setBackgroundResources( button, "urc_bg_nd_keypad_prev_btn_normal", true );
						event.setAction( MotionEvent.ACTION_UP );
						ignore = true;
						if ( mSetOnTouchButtonListener != null )
							mSetOnTouchButtonListener.onTouchButton( v, event );
					}
					return false;
				default :
					return false;
			}
		}
		// Reached for down, up and cancel on the grouped buttons, and for every event on a button
		// outside all three groups.
		if ( mSetOnTouchButtonListener != null )
			mSetOnTouchButtonListener.onTouchButton( v, event );
		return false;
	}

	private void init()
	{
		// The tablet and phone layouts must both contain every id looked up below, since the casts
		// and later calls assume each view exists.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		if ( ClassCommon.isTablet )
		{
			inflater.inflate( R.layout.urc_view_nd_keypad_tab, this );
		}
		else
		{
			inflater.inflate( R.layout.urc_view_nd_keypad, this );
		}
		ll_nd_keypad_view = (LinearLayout) findViewById( R.id.ll_nd_keypad_view );
		ll_nd_keypad_side = (LinearLayout) findViewById( R.id.ll_nd_keypad_side );
		btn_nd_keypad_item_text_1 = (Button) findViewById( R.id.btn_nd_keypad_item_text_1 );
		btn_nd_keypad_item_text_2 = (Button) findViewById( R.id.btn_nd_keypad_item_text_2 );
		btn_nd_keypad_item_text_3 = (Button) findViewById( R.id.btn_nd_keypad_item_text_3 );
		btn_nd_keypad_item_text_4 = (Button) findViewById( R.id.btn_nd_keypad_item_text_4 );
		btn_nd_keypad_item_text_5 = (Button) findViewById( R.id.btn_nd_keypad_item_text_5 );
		btn_nd_keypad_item_text_6 = (Button) findViewById( R.id.btn_nd_keypad_item_text_6 );
		btn_nd_keypad_item_text_7 = (Button) findViewById( R.id.btn_nd_keypad_item_text_7 );
		btn_nd_keypad_item_text_8 = (Button) findViewById( R.id.btn_nd_keypad_item_text_8 );
		btn_nd_keypad_item_text_9 = (Button) findViewById( R.id.btn_nd_keypad_item_text_9 );
		btn_nd_keypad_item_text_special = (Button) findViewById( R.id.btn_nd_keypad_item_text_special );
		btn_nd_keypad_item_text_0 = (Button) findViewById( R.id.btn_nd_keypad_item_text_0 );
		btn_nd_keypad_item_text_enter = (Button) findViewById( R.id.btn_nd_keypad_item_text_enter );
		btn_nd_keypad_side_ch_minus = (Button) findViewById( R.id.btn_nd_keypad_side_ch_minus );
		btn_nd_keypad_side_prev = (Button) findViewById( R.id.btn_nd_keypad_side_prev );
		btn_nd_keypad_side_ch_plus = (Button) findViewById( R.id.btn_nd_keypad_side_ch_plus );
		// Tags must be set before registerEvent, because setEvent reads each button's tag to
		// decide whether to enable it.
		setButtonTag();
		registerEvent();
	}

	/**
	 * Resets every button to its normal background; the side bar gets its own background only on
	 * phones.
	 */
	private void setBackgroundImage()
	{
		setBackgroundResources( ll_nd_keypad_view, "urc_bg_nd_main" );
		if ( !ClassCommon.isTablet )
			setBackgroundResources( ll_nd_keypad_side, "urc_bg_nd_side_bar", true );
		setBackgroundResources( btn_nd_keypad_item_text_1, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_2, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_3, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_4, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_5, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_6, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_7, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_8, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_9, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_special, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_0, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_item_text_enter, "urc_bg_nd_keypad_btn_normal" );
		setBackgroundResources( btn_nd_keypad_side_ch_minus, "urc_bg_nd_keypad_ch_btn_normal", true );
		setBackgroundResources( btn_nd_keypad_side_prev, "urc_bg_nd_keypad_prev_btn_normal", true );
		setBackgroundResources( btn_nd_keypad_side_ch_plus, "urc_bg_nd_keypad_ch_btn_normal", true );
	}

	private void setButtonTag()
	{
		btn_nd_keypad_side_prev.setTag( TAG_KEYPAD_PREV );
		btn_nd_keypad_side_ch_plus.setTag( TAG_KEYPAD_CH_PLUS );
		btn_nd_keypad_side_ch_minus.setTag( TAG_KEYPAD_CH_MINUS );
		btn_nd_keypad_item_text_0.setTag( TAG_KEYPAD_0 );
		btn_nd_keypad_item_text_1.setTag( TAG_KEYPAD_1 );
		btn_nd_keypad_item_text_2.setTag( TAG_KEYPAD_2 );
		btn_nd_keypad_item_text_3.setTag( TAG_KEYPAD_3 );
		btn_nd_keypad_item_text_4.setTag( TAG_KEYPAD_4 );
		btn_nd_keypad_item_text_5.setTag( TAG_KEYPAD_5 );
		btn_nd_keypad_item_text_6.setTag( TAG_KEYPAD_6 );
		btn_nd_keypad_item_text_7.setTag( TAG_KEYPAD_7 );
		btn_nd_keypad_item_text_8.setTag( TAG_KEYPAD_8 );
		btn_nd_keypad_item_text_9.setTag( TAG_KEYPAD_9 );
		btn_nd_keypad_item_text_special.setTag( TAG_KEYPAD_SPECIAL );
		btn_nd_keypad_item_text_enter.setTag( TAG_KEYPAD_ENTER );
	}

	private void registerEvent()
	{
		setEvent( btn_nd_keypad_item_text_0 );
		setEvent( btn_nd_keypad_item_text_1 );
		setEvent( btn_nd_keypad_item_text_2 );
		setEvent( btn_nd_keypad_item_text_3 );
		setEvent( btn_nd_keypad_item_text_4 );
		setEvent( btn_nd_keypad_item_text_5 );
		setEvent( btn_nd_keypad_item_text_6 );
		setEvent( btn_nd_keypad_item_text_7 );
		setEvent( btn_nd_keypad_item_text_8 );
		setEvent( btn_nd_keypad_item_text_9 );
		setEvent( btn_nd_keypad_item_text_special );
		setEvent( btn_nd_keypad_item_text_enter );
		setEvent( btn_nd_keypad_side_ch_minus );
		setEvent( btn_nd_keypad_side_prev );
		setEvent( btn_nd_keypad_side_ch_plus );
	}

	/**
	 * Looks up the button's tag with the activity, for example TAG_KEYPAD_ENTER for the enter key.
	 * A known tag gets this view as touch listener; an unknown one disables the button, which
	 * setButtonText later shows in the greyed-out colour.
	 */
	private void setEvent( Button button )
	{
		String tag = button.getTag().toString();
		if ( ( (MainActivity) context ).osActivity.bIsExistsHardButtonId( tag ) )
		{
			button.setOnTouchListener( this );
		}
		else
		{
			button.setEnabled( false );
		}
	}

	/**
	 * Resolves the drawable name to a resource id and applies it through ClassCommon.backImg, with
	 * no orientation suffix.
	 */
	private void setBackgroundResources( View view, String id )
	{
		ClassCommon.backImg( context, view, ClassCommon.getDrawableResourceId( context, id ) );
	}

	/**
	 * On a phone in landscape, appends "_l" before resolving, so "urc_bg_nd_keypad_ch_btn_normal"
	 * becomes "urc_bg_nd_keypad_ch_btn_normal_l"; tablets and portrait use the plain name.
	 */
	private void setBackgroundResources( View view, String id, boolean isside )
	{
		if ( !ClassCommon.isTablet && ClassCommon.isLandscape( this.getContext() ) )
			id += "_l";
		ClassCommon.backImg( context, view, ClassCommon.getDrawableResourceId( context, id ) );
	}

	/**
	 * Sizes the layout first, then applies backgrounds and text, so the orientation-dependent
	 * drawable names match the new arrangement.
	 */
	public void setOrientation( int baseside, boolean flip, int keyhight )
	{
		if ( ClassCommon.isTablet )
		{
			setOrientationTablet( baseside, flip, keyhight );
		}
		else
		{
			setOrientationPhone( baseside, flip, keyhight );
		}
		setBackgroundImage();
		setButtonText();
	}

	/**
	 * Rearranges the keypad and side bar side by side in landscape or stacked in portrait, and
	 * sizes them from string resources.
	 */
	public void setOrientationPhone( int baseside, boolean flip, int keyhight )
	{
		CustomLayoutButtonClick ll_nd_keypad_main = (CustomLayoutButtonClick) findViewById( R.id.ll_nd_keypad_main );
		LinearLayout.LayoutParams layoutMain = (LinearLayout.LayoutParams) ll_nd_keypad_main.getLayoutParams();
		LinearLayout.LayoutParams layoutKeypad = (LinearLayout.LayoutParams) ll_nd_keypad_view.getLayoutParams();
		LinearLayout.LayoutParams layoutSideminus = (LinearLayout.LayoutParams) btn_nd_keypad_side_ch_minus.getLayoutParams();
		LinearLayout.LayoutParams layoutSideprev = (LinearLayout.LayoutParams) btn_nd_keypad_side_prev.getLayoutParams();
		LinearLayout.LayoutParams layoutSideplus = (LinearLayout.LayoutParams) btn_nd_keypad_side_ch_plus.getLayoutParams();
		if ( ClassCommon.isLandscape( context ) )
		{
			ll_nd_keypad_main.setOrientation( LinearLayout.HORIZONTAL );
			// bringChildToFront moves a child to the end of the child list, so this order leaves
			// the side bar before the keypad, putting it on the left in the horizontal layout.
			ll_nd_keypad_main.bringChildToFront( ll_nd_keypad_side );
			ll_nd_keypad_main.bringChildToFront( ll_nd_keypad_view );
			layoutMain.topMargin = ClassCommon.dpChangeToPx( context, 2 );
			layoutMain.bottomMargin = ClassCommon.dpChangeToPx( context, 2 );
			if ( flip )
			{
				// With flip, baseside is rebuilt from the device sizes. Example: deviceHeight
				// 1080, deviceWidth 1920, baseside 1500, keyhight 100 gives 1080 - (1920 - 1500) +
				// 100 = 760.
				baseside = (int) ( ClassCommon.deviceHeight - ( (double) ClassCommon.deviceWidth - (double) baseside ) + (double) keyhight );
			}
			// Subtracts 4 dp, matching the 2 dp top and bottom margins set on the main layout just
			// above.
			baseside -= ClassCommon.dpChangeToPx( context, 4 );
			// The keypad width comes from the main width and height resources and baseside, and
			// its height is then derived from that width using the same resources.
			ll_nd_keypad_view.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_main_width, R.string.urc_nd_main_height, baseside, context );
			ll_nd_keypad_view.getLayoutParams().height = ClassCommon.getHeight( R.string.urc_nd_main_width, R.string.urc_nd_main_height, ll_nd_keypad_view.getLayoutParams().width, context );
			ll_nd_keypad_side.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_side_width_l, R.string.urc_nd_side_height_l, baseside, context );
			ll_nd_keypad_side.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			layoutKeypad.leftMargin = ClassCommon.dpChangeToPx( context, 10 );
			layoutKeypad.topMargin = 0;
			layoutKeypad.bottomMargin = 0;
			ll_nd_keypad_side.setOrientation( LinearLayout.VERTICAL );
			btn_nd_keypad_side_ch_minus.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			// A zero height lets the weights set below share the side bar's vertical space among
			// the three buttons.
			btn_nd_keypad_side_ch_minus.getLayoutParams().height = 0;
			btn_nd_keypad_side_prev.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			btn_nd_keypad_side_prev.getLayoutParams().height = 0;
			btn_nd_keypad_side_ch_plus.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			btn_nd_keypad_side_ch_plus.getLayoutParams().height = 0;
			// Leaves the order channel plus, previous, channel minus from top to bottom.
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_ch_plus );
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_prev );
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_ch_minus );
			// Weights are parsed from string resources; a value that is not an integer throws
			// NumberFormatException.
			layoutSideplus.weight = Integer.valueOf( context.getString( R.string.urc_nd_ch_height_l ) );
			layoutSideplus.leftMargin = 0;
			layoutSideprev.weight = Integer.valueOf( context.getString( R.string.urc_nd_prev_height_l ) );
			layoutSideprev.topMargin = ClassCommon.dpChangeToPx( context, 5 );
			layoutSideprev.leftMargin = 0;
			layoutSideminus.weight = Integer.valueOf( context.getString( R.string.urc_nd_ch_height_l ) );
			layoutSideminus.topMargin = ClassCommon.dpChangeToPx( context, 5 );
			layoutSideminus.leftMargin = 0;
		}
		else
		{
			// Portrait stacks the keypad above the side bar and takes fixed sizes from resources
			// instead of baseside.
			ll_nd_keypad_main.setOrientation( LinearLayout.VERTICAL );
			ll_nd_keypad_main.bringChildToFront( ll_nd_keypad_view );
			ll_nd_keypad_main.bringChildToFront( ll_nd_keypad_side );
			layoutMain.topMargin = 0;
			layoutMain.bottomMargin = 0;
			ll_nd_keypad_view.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_main_width, context );
			ll_nd_keypad_view.getLayoutParams().height = ClassCommon.getWidth( R.string.urc_nd_main_height, context );
			ll_nd_keypad_side.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_side_width_p, context );
			ll_nd_keypad_side.getLayoutParams().height = ClassCommon.getWidth( R.string.urc_nd_side_height_p, context );
			layoutKeypad.leftMargin = 0;
			layoutKeypad.topMargin = ClassCommon.dpChangeToPx( context, 20 );
			layoutKeypad.bottomMargin = ClassCommon.dpChangeToPx( context, 10 );
			ll_nd_keypad_side.setOrientation( LinearLayout.HORIZONTAL );
			// A zero width lets the weights below share the side bar's horizontal space.
			btn_nd_keypad_side_ch_minus.getLayoutParams().width = 0;
			btn_nd_keypad_side_ch_minus.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			btn_nd_keypad_side_prev.getLayoutParams().width = 0;
			btn_nd_keypad_side_prev.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			btn_nd_keypad_side_ch_plus.getLayoutParams().width = 0;
			btn_nd_keypad_side_ch_plus.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			// Leaves the order channel minus, previous, channel plus from left to right.
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_ch_minus );
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_prev );
			ll_nd_keypad_side.bringChildToFront( btn_nd_keypad_side_ch_plus );
			layoutSideminus.weight = Integer.valueOf( context.getString( R.string.urc_nd_ch_width_p ) );
			layoutSideminus.topMargin = 0;
			layoutSideprev.weight = Integer.valueOf( context.getString( R.string.urc_nd_prev_width_p ) );
			layoutSideprev.topMargin = 0;
			layoutSideprev.leftMargin = ClassCommon.dpChangeToPx( context, 5 );
			layoutSideplus.weight = Integer.valueOf( context.getString( R.string.urc_nd_ch_width_p ) );
			layoutSideplus.topMargin = 0;
			layoutSideplus.leftMargin = ClassCommon.dpChangeToPx( context, 5 );
		}
		// Reassigning the edited layout params makes the views lay out again with the new margins
		// and weights.
		ll_nd_keypad_view.setLayoutParams( layoutKeypad );
		btn_nd_keypad_side_ch_minus.setLayoutParams( layoutSideminus );
		btn_nd_keypad_side_prev.setLayoutParams( layoutSideprev );
		btn_nd_keypad_side_ch_plus.setLayoutParams( layoutSideplus );
	}

	/**
	 * Tablets ignore orientation and the passed sizes; padding, five row heights, key widths and
	 * side button widths all come from tablet resources.
	 */
	public void setOrientationTablet( int baseside, boolean flag, int keyhight )
	{
		int padding = ClassCommon.getWidth( R.string.urc_nd_padding_tab, context );
		ll_nd_keypad_view.setPadding( padding, padding, padding, padding );
		LinearLayout ll_nd_keypad_line1 = (LinearLayout) findViewById( R.id.ll_nd_keypad_line1 );
		LinearLayout ll_nd_keypad_line2 = (LinearLayout) findViewById( R.id.ll_nd_keypad_line2 );
		LinearLayout ll_nd_keypad_line3 = (LinearLayout) findViewById( R.id.ll_nd_keypad_line3 );
		LinearLayout ll_nd_keypad_line4 = (LinearLayout) findViewById( R.id.ll_nd_keypad_line4 );
		LinearLayout ll_nd_keypad_line5 = (LinearLayout) findViewById( R.id.ll_nd_keypad_line5 );
		int lineheight = ClassCommon.getWidth( R.string.urc_nd_keypad_item_height_tab, context );
		ll_nd_keypad_line1.getLayoutParams().height = lineheight;
		ll_nd_keypad_line2.getLayoutParams().height = lineheight;
		ll_nd_keypad_line3.getLayoutParams().height = lineheight;
		ll_nd_keypad_line4.getLayoutParams().height = lineheight;
		ll_nd_keypad_line5.getLayoutParams().height = lineheight;
		int itemwidth = ClassCommon.getWidth( R.string.urc_nd_keypad_item_width_tab, context );
		btn_nd_keypad_item_text_1.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_2.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_3.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_4.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_5.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_6.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_7.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_8.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_9.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_special.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_0.getLayoutParams().width = itemwidth;
		btn_nd_keypad_item_text_enter.getLayoutParams().width = itemwidth;
		btn_nd_keypad_side_ch_minus.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_ch_width_tab, context );
		btn_nd_keypad_side_prev.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_prev_width_tab, context );
		btn_nd_keypad_side_ch_plus.getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_ch_width_tab, context );
	}

	/**
	 * Tablets use white text and "ent", phones light grey and "Ent"; the side buttons ask for
	 * white on both. All keys share one text size resource and the side buttons use their own.
	 */
	private void setButtonText()
	{
		int textcolor = R.color.superlight_grey;
		String enterText = "Ent";
		if ( ClassCommon.isTablet )
		{
			textcolor = R.color.white;
			enterText = "ent";
		}
		setButtonText( btn_nd_keypad_item_text_1, "1", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_2, "2", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_3, "3", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_4, "4", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_5, "5", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_6, "6", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_7, "7", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_8, "8", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_9, "9", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_special, "./-", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_0, "0", getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_item_text_enter, enterText, getTypeface(), textcolor, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_main" ), context ) );
		setButtonText( btn_nd_keypad_side_ch_minus, "CH-", getTypeface(), R.color.white, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_side_ch" ), context ) );
		setButtonText( btn_nd_keypad_side_prev, "Prev", getTypeface(), R.color.white, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_side_prev" ), context ) );
		setButtonText( btn_nd_keypad_side_ch_plus, "CH+", getTypeface(), R.color.white, ClassCommon.getTextScale( ClassCommon.getTextSizeResourceId( context, "urc_nd_keypad_side_ch" ), context ) );
	}

	/**
	 * Tablets use the Droid Sans font, phones Calibri, both obtained from FontFactory.
	 */
	private Typeface getTypeface()
	{
		if ( ClassCommon.isTablet )
		{
			return FontFactory.getDroidSans();
		}
		else
		{
			return FontFactory.getCalibri();
		}
	}

	private void setButtonText( Button btn, String text, Typeface tf, int textcolor, int textsize )
	{
		btn.setText( text );
		// Depends on setEvent having already run: a button disabled there shows the greyed-out
		// colour instead of the requested one.
		if ( btn.isEnabled() )
			btn.setTextColor( getResources().getColor( textcolor ) );
		else
			btn.setTextColor( getResources().getColor( R.color.grayed_out ) );
		// The size from ClassCommon.getTextScale is applied in pixels, not scaled pixels.
		btn.setTextSize( TypedValue.COMPLEX_UNIT_PX, textsize );
		btn.setTypeface( tf );
	}
}
