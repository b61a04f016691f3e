/*
 * Builds a navigation pad: four corner buttons, four arrow buttons around a select button, and
 * four colour buttons on a side bar, inflated from one of four layouts chosen by the tablet and
 * HCM flags. The constructor inflates the layout and tags each button with a string code. It
 * attaches the touch listener only to buttons whose code the host activity reports as existing,
 * and disables the rest. Callers then call setOrientation, which sizes the containers, applies
 * backgrounds, scales button positions from design units to those sizes, and sets button text, in
 * that order. onTouch swaps pressed and normal images and passes events to
 * mSetOnTouchButtonListener when it is set. A finger leaving a button, or a second finger, becomes
 * a synthetic ACTION_UP, and the rest of that gesture is ignored for the view.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

/**
 * Serves as the OnTouchListener for every enabled button, so the per-gesture state below is keyed
 * by view and shared across all of them.
 */
public class NavigationView extends CustomLayoutButtonClick implements View.OnTouchListener {

	private RelativeLayout rl_nd_nav_view;
    /**
     * Public; setOrientationPhone and setOrientationTablet rewrite its size, padding and child
     * orientation.
     */
    public LinearLayout ll_nd_nav_side;
    /**
     * Bounds of the view being handled, loaded from rects at the start of each onTouch call and
     * read by moveOutsideBounds.
     */
    private Rect rect;
    /**
     * Re-read from ignoredViews at the start of each onTouch call, so the ignore = true
     * assignments inside the branches last only for that call.
     */
    private boolean ignore = false;
    /**
     * Bounds of each button in its parent's coordinates, recorded at ACTION_DOWN; an entry is
     * replaced at the view's next ACTION_DOWN and never removed.
     */
    private final Map<View, Rect> rects = new HashMap<View, Rect>();
    /**
     * Views whose current gesture left their bounds or gained a second finger; onTouch drops their
     * later events until the next ACTION_DOWN removes them.
     */
    private final Set<View> ignoredViews = new HashSet<View>();

	private Button btn_nd_nav_menu = null;
	private Button btn_nd_nav_guide = null;
	private Button btn_nd_nav_info = null;
	private Button btn_nd_nav_exit = null;
	
	private Button btn_nd_nav_left = null;
	private Button btn_nd_nav_top = null;
	private Button btn_nd_nav_right = null;
	private Button btn_nd_nav_bottom = null;
	private Button btn_nd_nav_sel = null;
	
	private Button btn_nd_nav_side_yellow = null;
	private Button btn_nd_nav_side_blue = null;
	private Button btn_nd_nav_side_red = null;
	private Button btn_nd_nav_side_green = null;
    
    /**
     * Each code is stored on its button by setButtonTag and passed to bIsExistsHardButtonId, whose
     * answer decides whether the button is enabled; setDisableImages compares against these same
     * strings.
     */
    public static final String TAG_NAVIGATION_MENU = "305";
    public static final String TAG_NAVIGATION_GUIDE = "304";
    public static final String TAG_NAVIGATION_INFO = "306";
    public static final String TAG_NAVIGATION_EXIT = "307";

    public static final String TAG_NAVIGATION_LEFT = "320";
    public static final String TAG_NAVIGATION_RIGHT = "321";
    public static final String TAG_NAVIGATION_TOP = "322";
    public static final String TAG_NAVIGATION_BOTTOM = "323";
    public static final String TAG_NAVIGATION_SEL = "324";

    public static final String TAG_NAVIGATION_YELLOW = "548";
    public static final String TAG_NAVIGATION_BLUE = "549";
    public static final String TAG_NAVIGATION_RED = "550";
    public static final String TAG_NAVIGATION_GREEN = "551";
    
	/**
	 * The context is stored before init because init inflates with it and setEvent casts it to
	 * MainActivity, so this view must be created with a MainActivity context.
	 */
	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * getX and getY are relative to the view, and adding getLeft and getTop moves the point into
	 * the parent coordinates used by rect. For a button spanning 100..180 by 50..90, a touch at x
	 * 85, y 10 becomes 185, 60, which is outside because Rect.contains excludes the right and
	 * bottom edges. It needs rect to have been set by an earlier ACTION_DOWN for this view.
	 */
	private boolean moveOutsideBounds(View v, MotionEvent event){
        return !rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		int action = event.getAction();
		boolean bOutSide = false;
		// The fields are shared by all buttons, and another button may have been touched since, so
		// this view's saved bounds and ignore state are restored first.
		rect = rects.get(v);
		ignore = ignoredViews.contains(v);

   	 	switch(action) {
   	 		// A new gesture records fresh bounds and clears any ignore state, so the view is
   	 		// handled normally again.
   	 		case MotionEvent.ACTION_DOWN:
				ignore = false;
                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                rects.put(v, rect);
                ignoredViews.remove(v);
                break;
   	        case MotionEvent.ACTION_MOVE:
                bOutSide = moveOutsideBounds(v, event);
                break;
            // A second finger counts as leaving the button, so the press ends at once.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                bOutSide = true;
                break;
   	 	}

		// Every later event of an ignored gesture, including its real ACTION_UP, stops here, so
		// the listener sees only the synthetic ACTION_UP sent when the gesture was abandoned.
		if (ignore) return false;
		// Adding the view to the set is what makes the ignore last past this call; the abandon
		// itself is still handled below on this call, because ignore was read as false.
		if (bOutSide) {
			ignoredViews.add(v);
		}

		// Each branch matches one button id. ACTION_DOWN and ACTION_UP or ACTION_CANCEL set the
		// pressed or normal image and break to the shared forward at the end. Moves inside the
		// bounds return without forwarding. Leaving the bounds or a second finger restores the
		// normal image, rewrites the event to ACTION_UP and forwards it.
		if (id == R.id.btn_nd_nav_left) {
			
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_ic_nd_nav_left_press");
					
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_ic_nd_nav_left_normal");

					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_ic_nd_nav_left_normal");
                        // This changes the event object itself, so the Button's own onTouchEvent
                        // also receives ACTION_UP when it runs after this listener returns false.
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
                    // Returning here skips the shared forward, so moves inside the bounds never
                    // reach the listener.
                    return false;

				// Other actions, such as a second pointer going up, change no image and are not
				// forwarded.
				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_top) {

			// Same handling as the left arrow, using the top-arrow images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_ic_nd_nav_top_press");
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_ic_nd_nav_top_normal");
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_ic_nd_nav_top_normal");
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_right) {

			// Same handling as the left arrow, using the right-arrow images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_ic_nd_nav_right_press");
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_ic_nd_nav_right_normal");
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_ic_nd_nav_right_normal");
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_bottom) {

			// Same handling as the left arrow, using the bottom-arrow images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_ic_nd_nav_bottom_press");
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_ic_nd_nav_bottom_normal");
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_ic_nd_nav_bottom_normal");
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_menu || id == R.id.btn_nd_nav_guide || id == R.id.btn_nd_nav_info
				|| id == R.id.btn_nd_nav_exit || id == R.id.btn_nd_nav_sel) {

			// Menu, guide, info, exit and select share one handling: a press shows the shared
			// urc_ic_nd_nav_sel image, and release or abandon clears the background to transparent
			// instead of restoring a named image.
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					setBackgroundResources(v, "urc_ic_nd_nav_sel");
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundColor(Color.TRANSPARENT);
					break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
                    return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_side_yellow) {

			// Colour buttons use the three-argument setBackgroundResources, so on a phone in
			// landscape the _l image variants are used, matching what setBackgroundImage applied.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_bg_nd_side_yellow_press", true);
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_bg_nd_side_yellow_normal", true);
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_bg_nd_side_yellow_normal", true);
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_side_blue) {

			// Same handling as the yellow button, using the blue images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_bg_nd_side_blue_press", true);
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_bg_nd_side_blue_normal", true);
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if(bOutSide) {
						setBackgroundResources(v, "urc_bg_nd_side_blue_normal", true);
						event.setAction(MotionEvent.ACTION_UP);
						ignore = true;
						if (mSetOnTouchButtonListener != null) {
							mSetOnTouchButtonListener.onTouchButton(v, event);
						}
					}
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_side_red) {

			// Same handling as the yellow button, using the red images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_bg_nd_side_red_press", true);
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_bg_nd_side_red_normal", true);
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_bg_nd_side_red_normal", true);
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		} else if (id == R.id.btn_nd_nav_side_green) {

			// Same handling as the yellow button, using the green images.
			switch (action) {
				case MotionEvent.ACTION_DOWN :
					setBackgroundResources(v, "urc_bg_nd_side_green_press", true);
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL:
					setBackgroundResources(v, "urc_bg_nd_side_green_normal", true);
					break;
				case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if(bOutSide) {
                        setBackgroundResources(v, "urc_bg_nd_side_green_normal", true);
                        event.setAction(MotionEvent.ACTION_UP);
                        ignore = true;
                        if (mSetOnTouchButtonListener != null) {
                            mSetOnTouchButtonListener.onTouchButton(v, event);
                        }
                    }
					return false;

				default:
					return false;
			}
		}

		// Reached by ACTION_DOWN and ACTION_UP or ACTION_CANCEL from every branch, and by any
		// action of a view whose id matches none of the branches.
		if(mSetOnTouchButtonListener != null) {
			mSetOnTouchButtonListener.onTouchButton(v, event);
		} 
		
		// onTouch always returns false, so the Button's own onTouchEvent still runs; a clickable
		// button consumes ACTION_DOWN, so later events of the gesture keep arriving here.
		return false;
	}

	/**
	 * Inflating into this view makes the layout's views its children, which findViewById then
	 * finds.
	 */
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each of the four layouts must provide every id looked up below; a missing one leaves a
        // null field that fails in setButtonTag.
        if (ClassCommon.isTablet) {
            if(OMainActivity.m_bIsHCM) {
                layoutInflater.inflate(R.layout.urc_view_nd_nav_tab_hcm, this);
            } else {
                layoutInflater.inflate(R.layout.urc_view_nd_nav_tab, this);
            }
        }
        else {
            if(OMainActivity.m_bIsHCM) {
                layoutInflater.inflate(R.layout.urc_view_nd_nav_hcm, this);
            } else {
                layoutInflater.inflate(R.layout.urc_view_nd_nav, this);
            }
        }
		
		rl_nd_nav_view = (RelativeLayout)findViewById(R.id.rl_nd_nav_view);
        ll_nd_nav_side = (LinearLayout)findViewById(R.id.ll_nd_nav_side);
		
		btn_nd_nav_menu = (Button) findViewById(R.id.btn_nd_nav_menu);
		btn_nd_nav_guide = (Button) findViewById(R.id.btn_nd_nav_guide);
		btn_nd_nav_info = (Button) findViewById(R.id.btn_nd_nav_info);
		btn_nd_nav_exit = (Button) findViewById(R.id.btn_nd_nav_exit);

		btn_nd_nav_left = (Button) findViewById(R.id.btn_nd_nav_left);
		btn_nd_nav_top = (Button) findViewById(R.id.btn_nd_nav_top);
		btn_nd_nav_right = (Button) findViewById(R.id.btn_nd_nav_right);
		btn_nd_nav_bottom = (Button) findViewById(R.id.btn_nd_nav_bottom);
		btn_nd_nav_sel = (Button) findViewById(R.id.btn_nd_nav_sel);

		btn_nd_nav_side_yellow = (Button) findViewById(R.id.btn_nd_nav_side_yellow);
		btn_nd_nav_side_blue = (Button) findViewById(R.id.btn_nd_nav_side_blue);
		btn_nd_nav_side_red = (Button) findViewById(R.id.btn_nd_nav_side_red);
		btn_nd_nav_side_green = (Button) findViewById(R.id.btn_nd_nav_side_green);
		
		// setButtonTag must come before registerEvent, because setEvent calls getTag().toString(),
		// which throws on a button that has no tag yet.
		setButtonTag();
        
        registerEvent();
	}

	/**
	 * Normal images go on first and setDisableImages runs after them, overwriting the image of any
	 * arrow or colour button whose code is not available; doing these in the other order would
	 * lose the disabled look.
	 */
	private void setBackgroundImage() {

        // On a phone the pad and the side bar get separate backgrounds; on a tablet one background
        // goes on the outer ll_nd_nav_main container.
        if(!ClassCommon.isTablet) {
            setBackgroundResources(rl_nd_nav_view, "urc_bg_nd_nav");
            setBackgroundResources(ll_nd_nav_side, "urc_bg_nd_side_bar", true);
        } else {
            CustomLayoutButtonClick ll_nd_nav_all = (CustomLayoutButtonClick)findViewById(R.id.ll_nd_nav_main);
            setBackgroundResources(ll_nd_nav_all, "urc_bg_nd_nav");
        }
		
		setBackgroundResources(btn_nd_nav_left, "urc_ic_nd_nav_left_normal");
		setBackgroundResources(btn_nd_nav_top, "urc_ic_nd_nav_top_normal");
		setBackgroundResources(btn_nd_nav_right, "urc_ic_nd_nav_right_normal");
		setBackgroundResources(btn_nd_nav_bottom, "urc_ic_nd_nav_bottom_normal");
		
		setBackgroundResources(btn_nd_nav_side_yellow, "urc_bg_nd_side_yellow_normal", true);
		setBackgroundResources(btn_nd_nav_side_blue, "urc_bg_nd_side_blue_normal", true);
		setBackgroundResources(btn_nd_nav_side_red, "urc_bg_nd_side_red_normal", true);
		setBackgroundResources(btn_nd_nav_side_green, "urc_bg_nd_side_green_normal", true);
		
		setDisableImages(btn_nd_nav_left);
		setDisableImages(btn_nd_nav_top);
		setDisableImages(btn_nd_nav_right);
		setDisableImages(btn_nd_nav_bottom);
		
		setDisableImages(btn_nd_nav_side_yellow);
		setDisableImages(btn_nd_nav_side_blue);
		setDisableImages(btn_nd_nav_side_red);
		setDisableImages(btn_nd_nav_side_green);
	}

	/**
	 * Each button keeps its code as a String tag, which setEvent and setDisableImages read back
	 * with toString.
	 */
	private void setButtonTag() {
		btn_nd_nav_guide.setTag(TAG_NAVIGATION_GUIDE);
		btn_nd_nav_menu.setTag(TAG_NAVIGATION_MENU);
		btn_nd_nav_info.setTag(TAG_NAVIGATION_INFO);
		btn_nd_nav_exit.setTag(TAG_NAVIGATION_EXIT);

		btn_nd_nav_left.setTag(TAG_NAVIGATION_LEFT);
		btn_nd_nav_right.setTag(TAG_NAVIGATION_RIGHT);
		btn_nd_nav_top.setTag(TAG_NAVIGATION_TOP);
		btn_nd_nav_bottom.setTag(TAG_NAVIGATION_BOTTOM);
		btn_nd_nav_sel.setTag(TAG_NAVIGATION_SEL);

		btn_nd_nav_side_yellow.setTag(TAG_NAVIGATION_YELLOW);
		btn_nd_nav_side_blue.setTag(TAG_NAVIGATION_BLUE);
		btn_nd_nav_side_red.setTag(TAG_NAVIGATION_RED);
		btn_nd_nav_side_green.setTag(TAG_NAVIGATION_GREEN);
	}
	
	private void registerEvent() {
		setEvent(btn_nd_nav_menu);
		setEvent(btn_nd_nav_guide);
		setEvent(btn_nd_nav_info);
		setEvent(btn_nd_nav_exit);
		
		setEvent(btn_nd_nav_left);
		setEvent(btn_nd_nav_top);
		setEvent(btn_nd_nav_right);
		setEvent(btn_nd_nav_bottom);
		setEvent(btn_nd_nav_sel);

		setEvent(btn_nd_nav_side_yellow);
		setEvent(btn_nd_nav_side_blue);
		setEvent(btn_nd_nav_side_red);
		setEvent(btn_nd_nav_side_green);
	}
	
	/**
	 * A button whose code the activity does not report is disabled and gets no touch listener, so
	 * onTouch never runs for it; setButtonText later reads isEnabled to grey its text.
	 */
	private void setEvent(Button btn_event) {
		String tag = btn_event.getTag().toString();

        // This cast requires the context passed to the constructor to be a MainActivity.
        if (!((MainActivity) context).osActivity.bIsExistsHardButtonId(tag)){
			btn_event.setEnabled(false);
		} else {
			btn_event.setOnTouchListener(this);
		}
	}
	
	/**
	 * Only the four arrow codes and four colour codes have disabled images. Each match sets the
	 * image on the field holding that tag, which is the button passed in. This method is called
	 * only for arrows and colour buttons, so a missing corner or select button shows no disabled
	 * image and is marked only by grey text.
	 */
	private void setDisableImages(Button btn_event) {
		String tag = btn_event.getTag().toString();
		
		if(! ((MainActivity)context).osActivity.bIsExistsHardButtonId(tag)) {
			if(tag.equals(TAG_NAVIGATION_LEFT)) {
				setBackgroundResources(btn_nd_nav_left, "urc_ic_nd_nav_left_disable");
			} else if(tag.equals(TAG_NAVIGATION_RIGHT)) {
				setBackgroundResources(btn_nd_nav_right, "urc_ic_nd_nav_right_disable");
			} else if(tag.equals(TAG_NAVIGATION_TOP)) {
				setBackgroundResources(btn_nd_nav_top, "urc_ic_nd_nav_top_disable");
			} else if(tag.equals(TAG_NAVIGATION_BOTTOM)) {
				setBackgroundResources(btn_nd_nav_bottom, "urc_ic_nd_nav_bottom_disable");
			} else if(tag.equals(TAG_NAVIGATION_YELLOW)) {
				setBackgroundResources(btn_nd_nav_side_yellow, "urc_bg_nd_side_yellow_disable", true);
			} else if(tag.equals(TAG_NAVIGATION_BLUE)) {
				setBackgroundResources(btn_nd_nav_side_blue, "urc_bg_nd_side_blue_disable", true);
			} else if(tag.equals(TAG_NAVIGATION_RED)) {
				setBackgroundResources(btn_nd_nav_side_red, "urc_bg_nd_side_red_disable", true);
			} else if(tag.equals(TAG_NAVIGATION_GREEN)) {
				setBackgroundResources(btn_nd_nav_side_green, "urc_bg_nd_side_green_disable", true);
			}
		}
	}
	
	/**
	 * All five text buttons get the same typeface, white colour and size, and the size is
	 * recomputed on each call from the urc_nd_nav text size resource through ClassCommon.
	 */
	private void setButtonText() {
        setButtonText(btn_nd_nav_menu, "Menu", getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_nd_nav"), context));
        setButtonText(btn_nd_nav_guide, "Guide", getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_nd_nav"), context));
        setButtonText(btn_nd_nav_info, "Info", getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_nd_nav"), context));
        setButtonText(btn_nd_nav_exit, "Exit", getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_nd_nav"), context));
        setButtonText(btn_nd_nav_sel, "Sel", getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_nd_nav"), context));
	}

	private Typeface getTypeface() {
        return FontFactory.getCalibri();
	}
	
	/**
	 * Buttons disabled by setEvent get the grayed_out colour instead of colorId. The size is
	 * applied in raw pixels, so textSize must already be a pixel value.
	 */
	private void setButtonText(Button btn, String buttonText, Typeface typeface, int colorId, int textSize) {
		btn.setText(buttonText);
		if(btn.isEnabled()) {
			btn.setTextColor(getResources().getColor(colorId));
		} else {
			btn.setTextColor(getResources().getColor(R.color.grayed_out));
		}
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		btn.setTypeface(typeface);
	}
	
	/**
	 * The drawable is found by name through ClassCommon at run time, not through an R constant, so
	 * the name must match an existing drawable.
	 */
	private void setBackgroundResources(View view, String sResName) {
		ClassCommon.backImg(context, view, ClassCommon.getDrawableResourceId(context, sResName));
	}
	
	/**
	 * On a phone in landscape this appends _l to the name, so urc_bg_nd_side_red_normal becomes
	 * urc_bg_nd_side_red_normal_l, and that drawable must exist. Tablets and portrait phones use
	 * the name as given.
	 */
	private void setBackgroundResources(View view, String sResName, boolean b) {		
		
		if(!ClassCommon.isTablet && ClassCommon.isLandscape(getContext())) {
			sResName += "_l";
		}		
		ClassCommon.backImg(context, view, ClassCommon.getDrawableResourceId(context, sResName));
	}	
	
	/**
	 * Sizing runs first because setButtonLocation scales from the container sizes written here.
	 * Text runs last; its colour depends on the enabled state set during construction.
	 */
	public void setOrientation(int parentSize, boolean screenIsFixed, int hardwareBtnSize) {
        if (ClassCommon.isTablet) {
            setOrientationTablet(parentSize, screenIsFixed, hardwareBtnSize);
        }
        else {
            setOrientationPhone(parentSize, screenIsFixed, hardwareBtnSize);
        }
        setBackgroundImage();
        setButtonLocation();
        setButtonText();
	}

    /**
     * parentSize and the fixed-screen arguments matter only in landscape, while portrait takes
     * every size from resources. Both branches leave the pad's layout params holding explicit
     * pixel sizes, which setButtonLocationPhone scales against.
     */
    public void setOrientationPhone(int parentSize, boolean screenIsFixed, int hardwareBtnSize) {

        CustomLayoutButtonClick ll_all = (CustomLayoutButtonClick)findViewById(R.id.ll_nd_nav_main);
        // These casts require ll_nd_nav_main, rl_nd_nav_view and the blue button to sit directly
        // inside LinearLayouts.
        LinearLayout.LayoutParams btn_all_param = (LinearLayout.LayoutParams)ll_all.getLayoutParams();
        LinearLayout.LayoutParams nav_view_param = (LinearLayout.LayoutParams)rl_nd_nav_view.getLayoutParams();
        LinearLayout.LayoutParams side_blue_param = (LinearLayout.LayoutParams)btn_nd_nav_side_blue.getLayoutParams();
        int padding;
        int nav_view_width;
        int ll_side_width;

        if(ClassCommon.isLandscape(context)) {
            ll_all.setOrientation(LinearLayout.HORIZONTAL);
            // bringChildToFront moves a child to the end of the child list, so after both calls
            // the side bar comes before the pad in this horizontal row.
            ll_all.bringChildToFront(ll_nd_nav_side);
            ll_all.bringChildToFront(rl_nd_nav_view);

            btn_all_param.topMargin = ClassCommon.dpChangeToPx(context, 2);
            btn_all_param.bottomMargin = ClassCommon.dpChangeToPx(context, 2);

            // A parentSize of 0 selects fixed widths from resources, with the pad height derived
            // from its width and the side bar height filling the parent.
            if (parentSize == 0) {
                nav_view_width = ClassCommon.getWidth(R.string.urc_nd_main_width, context);
                rl_nd_nav_view.getLayoutParams().width = nav_view_width;
                rl_nd_nav_view.getLayoutParams().height = ClassCommon.getHeight(R.string.urc_nd_main_width, R.string.urc_nd_main_height, nav_view_width, context);

                ll_side_width = ClassCommon.getWidth(R.string.urc_nd_side_width_l, context);
                ll_nd_nav_side.getLayoutParams().width = ll_side_width;
                ll_nd_nav_side.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else{
                if (screenIsFixed) {
                    // The part of the screen not given to the parent, deviceWidth minus
                    // parentSize, is taken from deviceHeight instead, and hardwareBtnSize is added
                    // back. With deviceHeight 1920, deviceWidth 1080, parentSize 400 and
                    // hardwareBtnSize 96, this gives 1920 − 680 + 96 = 1336, truncated to an int.
                    parentSize = (int) (((double) ClassCommon.deviceHeight) - (((double) ClassCommon.deviceWidth) - ((double) parentSize)) + (double) hardwareBtnSize);
                }
                // Leave 4dp of padding around this area
                padding = parentSize - ClassCommon.dpChangeToPx(context, 4);

                // The pad width comes from the available size and the two pad resources, and its
                // height is then derived from that width with the same two resources. The side bar
                // width comes from the available size in the same way.
                nav_view_width = ClassCommon.getWidth(R.string.urc_nd_main_width, R.string.urc_nd_main_height, padding, context);
                rl_nd_nav_view.getLayoutParams().width = nav_view_width;
                rl_nd_nav_view.getLayoutParams().height = ClassCommon.getHeight(R.string.urc_nd_main_width, R.string.urc_nd_main_height, nav_view_width, context);
                ll_side_width = ClassCommon.getWidth(R.string.urc_nd_side_width_l, R.string.urc_nd_side_height_l, padding, context);
                ll_nd_nav_side.getLayoutParams().width = ll_side_width;
                ll_nd_nav_side.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            nav_view_param.leftMargin = ClassCommon.dpChangeToPx(context, 10);
            nav_view_param.topMargin = 0;
            nav_view_param.bottomMargin = 0;

            ll_nd_nav_side.setOrientation(LinearLayout.VERTICAL);

            // In the vertical side bar the colour buttons fill the bar's width and get a height of
            // 0; portrait below swaps the two, so the 0 always lies along the bar's stacking axis.
            btn_nd_nav_side_yellow.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_yellow.getLayoutParams().height = 0;
            btn_nd_nav_side_blue.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_blue.getLayoutParams().height = 0;
            btn_nd_nav_side_red.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_red.getLayoutParams().height = 0;
            btn_nd_nav_side_green.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_green.getLayoutParams().height = 0;

            side_blue_param.leftMargin = 0;
            // The 5dp gap goes above the button in the vertical bar and to its left in the
            // horizontal one.
            side_blue_param.topMargin = ClassCommon.dpChangeToPx(context, 5);
        } else {
            ll_all.setOrientation(LinearLayout.VERTICAL);
            // The reverse order of calls leaves the pad before the side bar, so in this vertical
            // column the pad sits above the bar.
            ll_all.bringChildToFront(rl_nd_nav_view);
            ll_all.bringChildToFront(ll_nd_nav_side);

            btn_all_param.topMargin = 0;
            btn_all_param.bottomMargin = 0;

            // Portrait takes all four container sizes straight from resources, with no use of
            // parentSize.
            rl_nd_nav_view.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_main_width, context);
            rl_nd_nav_view.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_main_height, context);
            ll_nd_nav_side.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_side_width_p, context);
            ll_nd_nav_side.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_side_height_p, context);

            ll_all.setOrientation(LinearLayout.VERTICAL);

            nav_view_param.leftMargin = 0;
            nav_view_param.topMargin = ClassCommon.dpChangeToPx(context, 20);
            nav_view_param.bottomMargin = ClassCommon.dpChangeToPx(context, 10);

            ll_nd_nav_side.setOrientation(LinearLayout.HORIZONTAL);

            btn_nd_nav_side_yellow.getLayoutParams().width = 0;
            btn_nd_nav_side_yellow.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_blue.getLayoutParams().width = 0;
            btn_nd_nav_side_blue.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_red.getLayoutParams().width = 0;
            btn_nd_nav_side_red.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            btn_nd_nav_side_green.getLayoutParams().width = 0;
            btn_nd_nav_side_green.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            side_blue_param.leftMargin = ClassCommon.dpChangeToPx(context, 5);
            side_blue_param.topMargin = 0;
        }

        // The edited params objects are set back on the views. The same blue params object is also
        // given to green and to either red or yellow, so those buttons get the blue margins, width
        // and height. The one left out is yellow when the HCM flag is set and red otherwise, and
        // it keeps its own params.
        rl_nd_nav_view.setLayoutParams(nav_view_param);
        btn_nd_nav_side_blue.setLayoutParams(side_blue_param);
        if(OMainActivity.m_bIsHCM) {
            btn_nd_nav_side_red.setLayoutParams(side_blue_param);
        } else {
            btn_nd_nav_side_yellow.setLayoutParams(side_blue_param);
        }
        btn_nd_nav_side_green.setLayoutParams(side_blue_param);
    }

    /**
     * Sizes the outer container, the side bar and the colour buttons from tablet resources alone;
     * none of the three arguments is read. setButtonLocation scales against the container size set
     * here when running on a tablet.
     */
    public void setOrientationTablet(int parentSize, boolean screenIsFixed, int hardwareBtnSize) {
        CustomLayoutButtonClick ll_all = (CustomLayoutButtonClick)findViewById(R.id.ll_nd_nav_main);
        int padding = ClassCommon.getWidth(R.string.urc_nd_padding_tab, context);

        int width = ClassCommon.getWidth(R.string.urc_nd_keypad_width_tab, context);
        ll_all.getLayoutParams().width = width;
        ll_all.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_keypad_height_tab, context);
        ll_all.setPadding(0, 0, 0, padding);
        
        DBParser.CJYLogMsg("ClassCommon.deviceWidth " + ClassCommon.deviceWidth + ", " + ClassCommon.getWidth(R.string.urc_nd_keypad_width_tab, context));

        ll_nd_nav_side.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_nd_keypad_item_height_tab, context);
        ll_nd_nav_side.setPadding(padding, 0, padding, 0);

        btn_nd_nav_side_yellow.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_color_width_tab, context);
        btn_nd_nav_side_blue.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_color_width_tab, context);
        btn_nd_nav_side_red.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_color_width_tab, context);
        btn_nd_nav_side_green.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_nd_color_width_tab, context);
    }
	
	private void setButtonLocation() {
        if (ClassCommon.isTablet) { setButtonLocationTablet(); }
        else { setButtonLocationPhone(); }
	}

    /**
     * Left and top values are in the design units of the urc_nd_main_width by urc_nd_main_height
     * panel, and setButtonLocation scales them to the pad's current size. Integer.valueOf throws
     * NumberFormatException if a size resource is not an integer string.
     */
    private void setButtonLocationPhone() {
        setButtonLocation(btn_nd_nav_menu, 13, 16, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height)));
        setButtonLocation(btn_nd_nav_guide, 547, 16, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height)));
        setButtonLocation(btn_nd_nav_info, 13, 299, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height)));
        setButtonLocation(btn_nd_nav_exit, 547, 299, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height)));

        setButtonLocation(btn_nd_nav_left, 137, 154, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_height)));
        setButtonLocation(btn_nd_nav_top, 261, 10, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_height)));
        setButtonLocation(btn_nd_nav_right, 442, 154, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_height)));
        setButtonLocation(btn_nd_nav_bottom, 261, 317, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_height)));
        setButtonLocation(btn_nd_nav_sel, 280, 158, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height)));
        DBParser.CJYLogMsg(rl_nd_nav_view.getLayoutParams().width + ", " + rl_nd_nav_view.getLayoutParams().height);
    }

    /**
     * Tablet positions are in the units of the urc_nd_main_width_tab by urc_nd_main_height_tab
     * panel and are scaled against the ll_nd_nav_main size set in setOrientationTablet.
     */
    private void setButtonLocationTablet() {
        setButtonLocation(btn_nd_nav_menu, 44, 44, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height_tab)));
        setButtonLocation(btn_nd_nav_guide, 844, 44, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height_tab)));
        setButtonLocation(btn_nd_nav_info, 44, 314, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height_tab)));
        setButtonLocation(btn_nd_nav_exit, 844, 314, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height_tab)));

        setButtonLocation(btn_nd_nav_left, 283, 178, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_height_tab)));
        setButtonLocation(btn_nd_nav_top, 421, 18, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_height_tab)));
        setButtonLocation(btn_nd_nav_right, 632, 178, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_left_right_height_tab)));
        setButtonLocation(btn_nd_nav_bottom, 421, 367, Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_arrow_up_down_height_tab)));
        setButtonLocation(btn_nd_nav_sel, 443, 178, Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_width_tab)), Integer.valueOf(context.getString(R.string.urc_nd_nv_menu_height_tab)));
    }

    // Scales a button's size and position from panel design units to the current layout size
    private void setButtonLocation(Button btn, int left, int top, int width, int height) {
        // The cast requires each button to sit in a RelativeLayout, where the margins set below
        // place it from the container's top-left corner.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)btn.getLayoutParams();

        int pannelWidth, pannelHeight;
        int currentWidth, currentHeight;

        if (ClassCommon.isTablet) {
            pannelWidth = Integer.valueOf(context.getString(R.string.urc_nd_main_width_tab));
            pannelHeight = Integer.valueOf(context.getString(R.string.urc_nd_main_height_tab));

            CustomLayoutButtonClick ll_all = (CustomLayoutButtonClick)findViewById(R.id.ll_nd_nav_main);
            currentWidth = ll_all.getLayoutParams().width;
            currentHeight = ll_all.getLayoutParams().height;
            DBParser.CJYLogMsg("pannel = " + pannelWidth + ", " + pannelHeight);
            DBParser.CJYLogMsg("current = " + currentWidth + ", " + currentHeight);
        } else {
            pannelWidth = Integer.valueOf(context.getString(R.string.urc_nd_main_width));
            pannelHeight = Integer.valueOf(context.getString(R.string.urc_nd_main_height));

            // This reads the explicit pixel size written by setOrientationPhone. A MATCH_PARENT or
            // WRAP_CONTENT value here is negative and would give negative sizes and margins.
            currentWidth = rl_nd_nav_view.getLayoutParams().width;
            currentHeight = rl_nd_nav_view.getLayoutParams().height;
        }

        // Multiplying before dividing means integer division truncates only once. With a design
        // width of 700 and a current width of 350, a button at left 137 with width 100 gets margin
        // 68 and width 50. A zero panel size in resources would throw ArithmeticException.
        param.width = width * currentWidth / pannelWidth;
        param.height = height * currentHeight / pannelHeight;
        param.leftMargin = currentWidth * left / pannelWidth;
        param.topMargin = currentHeight * top / pannelHeight;
    }
}
