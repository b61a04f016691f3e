/*
 * Wraps a ListView or DynamicGridView child in a frame that draws a draggable scroll thumb on its
 * right edge and fades the thumb out after a pause. When a child is added, the frame becomes that
 * child's scroll listener and reads section data from its adapter. onScroll then moves the thumb
 * in step with the first visible item and restarts a 2000 ms hide timer. A touch inside the thumb
 * starts a drag: move events put the thumb under the finger, and scrollTo turns the thumb's share
 * of the track into an item position. ScrollFade, posted on the shared Handler, fades the thumb
 * over 400 ms, and draw hides it at zero alpha.
 */
package com.bratevo.hcmandroid.favorites.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

public class FastScrollFrameLayout extends FrameLayout implements AbsListView.OnScrollListener,
        ViewGroup.OnHierarchyChangeListener { 
	/**
	 * getSections checks adapters against this nested interface, not the platform SectionIndexer,
	 * to decide whether they are section-aware. scrollTo uses getPositionForSection to find where
	 * each section starts and ends.
	 */
	public interface SectionIndexer {

        Object[] getSections();

        // 給一個分頁取出其 postion
        int getPositionForSection(int section);

        // 給一個 position 取出其所在的分頁
        int getSectionForPosition(int position);
    }
	
	// Item 卷軸處理
	public interface OnItemScrollListener {
		/**
		 * Called each time the child enters touch scrolling, and never for flings or idle.
		 */
		public void onItemScrolled();
	}
	/**
	 * May be null; onScrollStateChanged checks it before calling.
	 */
	private OnItemScrollListener mSetOnItemScrollListenerListener;
	
    /**
     * The fade runs from this full opacity down to 0.
     */
    private static final int ALPHA_MAX = 255;
    private static final long FADE_DURATION = 400;

    private Drawable mCurrentThumb;
    private Drawable mOverlayDrawable;
    
    /**
     * Set when the thumb drawable or its alpha changes; onScroll then pins the thumb bounds back
     * to the right edge and clears the flag.
     */
    private boolean mChangedBounds;
    private boolean mDrawOverlay;
    /**
     * Gates both drawing the thumb and hit-testing touches against it.
     */
    private boolean mThumbVisible;
    
	private int mOverlayWidth, mOverlayHeight;
    private RectF mOverlayPos;
    /**
     * Read only when the view is inflated with attributes; otherwise it stays 0 and the thumb has
     * zero width.
     */
    private int mOverlayScrollThumbWidth;
    
    private int mThumbW;    // The width of the scroll thumb.
    private int mThumbH;    // The height of the scroll thumb.
    /**
     * Top edge of the thumb; touch handling keeps it in 0..getHeight() - mThumbH.
     */
    private int mThumbY;    // The Y position of the scroll thumb in pixels.
    
    private Paint mPaint;
    private float mOverlayTextSize;
    
    /**
     * Holds the unwrapped adapter only when it implements SectionIndexer; scrollTo casts it back
     * to that interface.
     */
    private BaseAdapter mListAdapter; // Single adapter wrapped into a wrapped adapter
    private ListView mList;
    private DynamicGridView mGrid;
    /**
     * When this is null or has at most one entry, scrollTo maps the thumb to items linearly.
     */
    private Object[] mSections;
    /**
     * Number of header views; it is added to every computed position because the child's selection
     * index counts headers.
     */
    private int mListOffset;
    /**
     * The first visible index from the last onScroll; a repeat of the same index with no touch
     * scroll leaves the fade timer alone.
     */
    private int mVisibleItem;
    
    private Handler mHandler = new Handler();
    private ScrollFade mScrollFade;
    
    /**
     * True from a down inside the thumb until up or cancel; while true, onScroll neither moves the
     * thumb nor schedules the fade.
     */
    private boolean mDragging;
    /**
     * Cleared by scrollTo and set again by onScroll, so move events jump the list at most once per
     * scroll callback.
     */
    private boolean mScrollCompleted;
    
    RectF pos; // Temp variable for draw.
    /**
     * Lets only the first setThumbH call show the thumb.
     */
    private boolean bFirst = true;
    
    /**
     * Static, so it is shared by every instance; while true, onScroll, showThumb and setThumbH do
     * not re-show the thumb.
     */
    public static boolean   STATE_REORDER = false;			// 長按進入拖拉狀態
    
    public FastScrollFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public FastScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FastScrollFrameLayout(Context context) {
        super(context);
        init(context, null);
    }
   
    /**
     * The width comes from the overlay setting and the height from the drawable's intrinsic
     * height; the bounds are applied later because mChangedBounds is set.
     */
    private void useThumbDrawable(Drawable drawable) {
        mCurrentThumb = drawable;
        mThumbW = mOverlayScrollThumbWidth;
        mThumbH = drawable.getIntrinsicHeight();
        
        mChangedBounds = true;
    }

    /**
     * Without clearing the will-not-draw flag, the framework skips draw for this ViewGroup and the
     * thumb would never paint. Registering as hierarchy listener here means children added during
     * inflation are already seen.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            mOverlayWidth = ClassCommon.getWidth(R.string.urc_def_scrollbar_width, context);
            mOverlayHeight = ClassCommon.getWidth(R.string.urc_def_scrollbar_height, context);
            mOverlayTextSize = 1.0f;
            mOverlayScrollThumbWidth = ClassCommon.getWidth(R.string.urc_def_scrollbar_width, context);
        }
        
    	// Get the thumb and overlay drawables.
        final Resources res = context.getResources();
        useThumbDrawable(res.getDrawable(R.drawable.urc_bg_grid_hold));
        mOverlayDrawable = res.getDrawable(android.R.drawable.alert_dark_frame);

        mScrollCompleted = true;
        setWillNotDraw(false);
        setOnHierarchyChangeListener(this);
       
        mOverlayPos = new RectF();
        mScrollFade = new ScrollFade();
        
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mOverlayTextSize);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void removeThumb() {
        mThumbVisible = false;
        invalidate();
    }

    /**
     * Children are drawn first, so the thumb sits on top. During a fade, alpha is applied doubled
     * and only once it drops below half. For example, at 100 ms getAlpha is 192 and the thumb
     * stays opaque; at 300 ms it is 64 and the thumb gets 128.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!mThumbVisible) {
            return;
        }
        
        final int y = mThumbY;
        final int viewWidth = getWidth();
        Drawable thumb;
        
        int alpha = -1;
        
        thumb = mCurrentThumb;
        
        ScrollFade scrollFade = mScrollFade;
        
        if (scrollFade.mStarted) {
            alpha = scrollFade.getAlpha();
            if (alpha < ALPHA_MAX / 2) {
                mCurrentThumb.setAlpha(alpha * 2);
            }
            mChangedBounds = true;
        }
        // The thumb bounds have top 0, so the canvas is shifted to mThumbY for the draw and
        // shifted back so later drawing is not offset.
        canvas.translate(0, y);
        thumb.draw(canvas);
        canvas.translate(0, -y);
        // While the user drags with the overlay on, leave the thumb as is
        if (!mDragging || !mDrawOverlay) {
            // alpha is -1 when no fade is running, so only a finished fade hides the thumb.
            // Otherwise only the thumb strip is invalidated, which redraws it every frame to drive
            // the fade.
            if (alpha == 0) {
                scrollFade.mStarted = false;
                removeThumb();
            } else {
                invalidate(viewWidth - mThumbW, y, viewWidth, y + mThumbH);
            }
        }
    }

    /**
     * The thumb is pinned to the right edge. The overlay is centred horizontally and its top sits
     * at a tenth of the height: with w 720 and overlay width 200, left is 260 and right is 460.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCurrentThumb != null) {
        	mCurrentThumb.setBounds(w - mThumbW, 0, w, mThumbH);
        }
        pos = mOverlayPos;
        pos.left = (w - mOverlayWidth) / 2;
        pos.right = pos.left + mOverlayWidth;
        pos.top = (h / 10);
        pos.bottom = pos.top + mOverlayHeight;
        mOverlayDrawable.setBounds((int)pos.left, (int)pos.top,
                (int)pos.right, (int)pos.bottom);
    }
    
    public void setOnItemScrollListenerListener(OnItemScrollListener listener)
	{
    	mSetOnItemScrollListenerListener = listener;
	}
    
    /**
     * True between the start of a touch scroll and idle, so onScroll still re-shows the thumb
     * while the finger scrolls within the same first item.
     */
    private boolean bStartScroll = false;
 	@Override
 	public void onScrollStateChanged(AbsListView view, int scrollState)
 	{
 		if(scrollState == SCROLL_STATE_TOUCH_SCROLL)
 		{
 			if (mSetOnItemScrollListenerListener != null)
				mSetOnItemScrollListenerListener.onItemScrolled();
 			
 			bStartScroll = true;
 		}
 		else if(scrollState == SCROLL_STATE_IDLE)
 		{
 			bStartScroll = false;
 		}
 	}
    
    /**
     * The thumb top is proportional to firstVisibleItem over the scrollable range, multiplied
     * before dividing in integers. With height 1000, thumb 100, 50 items, 10 visible and first 20,
     * it is 900*20/40 = 450. When every item fits, the thumb is not moved.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	final int rangeDiff = totalItemCount - visibleItemCount;
    	if (rangeDiff > 0 && !mDragging) {
    		int i = (getHeight() - mThumbH) * firstVisibleItem / rangeDiff;
    		if (i != mThumbY) { // No change
    			mThumbY = i;
    		}
	        
    		if (mChangedBounds) {
    			final int viewWidth = getWidth();
    			mCurrentThumb.setBounds(viewWidth - mThumbW, 0, viewWidth, mThumbH);
    			mChangedBounds = false;
    		}
    	}
    	// Allows the next drag move event to call scrollTo again.
    	mScrollCompleted = true;
    	
    	if (STATE_REORDER)
    		return;
    	
    	// Short-Cut 作用中的必須中間沒變過之前面顯示的頁次，而且 STATE_REORDER 作用狀態為 false
    	if(firstVisibleItem == mVisibleItem && !bStartScroll)
    		return;
	        
	    mVisibleItem = firstVisibleItem;
        // The thumb is re-shown at full alpha if it was hidden or mid-fade. Then any pending fade
        // is cancelled and re-posted for 2000 ms, unless a drag is running; releasing the drag
        // posts it instead.
        if (!mThumbVisible || mScrollFade.mStarted) {
            mThumbVisible = true;
            mCurrentThumb.setAlpha(ALPHA_MAX);
        }
        
        mHandler.removeCallbacks(mScrollFade);
        mScrollFade.mStarted = false;
        if (!mDragging)
        	mHandler.postDelayed(mScrollFade, 2000);
    }

    /**
     * The header count is taken from a HeaderViewListAdapter before unwrapping it. If the inner
     * adapter is not section-aware, mListAdapter and mSections keep their previous values.
     */
    private void getSections() {
        ListAdapter adapter = mList == null ? mGrid.getAdapter() : mList.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            mListOffset = ((HeaderViewListAdapter)adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
        }
        
        if (adapter instanceof SectionIndexer) {
            mListAdapter = (BaseAdapter) adapter;
            mSections = ((SectionIndexer) mListAdapter).getSections();
        }
    }
    
	/**
	 * A view holds only one OnScrollListener, so reorder mode hands the grid's own listener back
	 * and leaving it reinstalls this frame. mGrid must already be set.
	 */
	public void setReorderScrollListener(boolean bReorderMode)
	{
		if(bReorderMode)
			mGrid.setOnScrollListener(mGrid.mScrollListener);
		else
			mGrid.setOnScrollListener(this);
	}
	
	/**
	 * The frame takes over the scroll listener of each list or grid added, and re-reads sections
	 * after every added child.
	 */
	@Override
    public void onChildViewAdded(View parent, View child) {
		if (child instanceof ListView) {
    		mList = (ListView)child;
    		mList.setOnScrollListener(this);
    	}
    	
    	if(child instanceof DynamicGridView) {
    		mGrid = (DynamicGridView) child;
    		mGrid.setOnScrollListener(this);
    	}
        getSections();
    }

	/**
	 * The references are cleared so a removed child's adapter and sections are not used by
	 * scrollTo.
	 */
	@Override
    public void onChildViewRemoved(View parent, View child) {
    	if (child == mList) {
    		mList = null;
    		mListAdapter = null;
    		mSections = null;
    	}
    	
    	if(child == mGrid) {
    		mGrid = null;
    		mListAdapter = null;
    		mSections = null;
    	}
    }

    /**
     * A down inside the thumb (the rightmost mThumbW pixels, from mThumbY to mThumbY + mThumbH) is
     * taken from the child, so the rest of the gesture reaches onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mThumbVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() > getWidth() - mThumbW && ev.getY() >= mThumbY && ev.getY() <= mThumbY + mThumbH) {
                mDragging = true;
                return true;
            }
        }
        return false;
    }

    /**
     * position is the thumb's share of the track, from 0 to 1. With usable sections, it picks a
     * section, finds that section's first item (maxTo) and the next section's first item (minTo),
     * and interpolates between them; otherwise it scales position by the item count.
     */
    private void scrollTo(float position) {
        int count = mList == null ? mGrid.getCount() : mList.getCount();
        mScrollCompleted = false;
        final Object[] sections = mSections;
        
        int sectionIndex = -1; // 目前頁次
        if (sections != null && sections.length > 1) {
            final int sectionCount = sections.length;
            // Position 1.0 yields sectionCount, so the index is clamped to the last section.
            sectionIndex = (int) (position * ((float)sectionCount));
            if (sectionIndex >= sectionCount) {
                sectionIndex = sectionCount - 1;
            }
            
            SectionIndexer baseAdapter = (SectionIndexer) mListAdapter;
            int maxTo = baseAdapter.getPositionForSection(sectionIndex);
            
            int nextIndex = (sectionIndex + 1);
            int minTo = (sectionIndex < sectionCount - 1 ? 
            		baseAdapter.getPositionForSection(nextIndex) : count);
            
            // Quick hack to get the first item to show section header
            if (minTo == maxTo) {
                int prevIndex = sectionIndex;
                int prevTo = maxTo;
                while (prevIndex > 0) {
                    prevIndex--;
                    prevTo = baseAdapter.getPositionForSection(prevIndex);
                    if (prevTo != maxTo) {
                        sectionIndex = prevIndex;
                        break;
                    }
                }
                maxTo = prevTo;
            }
            // Now skip empty sections:
            int skipIndex = nextIndex + 1;
            // Each later section that starts at minTo is empty, so nextIndex moves past it and the
            // interpolation span widens.
            while (skipIndex < sectionCount && baseAdapter.getPositionForSection(skipIndex) == minTo) {
                skipIndex++;
                nextIndex++;
            }
            
            // Rela position = maxTo + (minTo - maxTo) * % : 0 < % < 1
            float fPercentage = (float)sectionIndex / sectionCount;
            float fPercentageNext = (float) nextIndex / sectionCount;
            // Take sections at 0, 10, 20 and 30 with 40 items and position 0.3. sectionIndex is 1,
            // maxTo 10, minTo 20 and the bounds are 0.25 and 0.5, so to = 10 + 10*0.05/0.25 = 12.
            int to = maxTo + (int) ((minTo - maxTo) * (position - fPercentage) / (fPercentageNext - fPercentage));
            
            // 最大的 Item position 則為 count - 1
            if(to > count - 1) to = count - 1;
            
            if(mList == null) mGrid.setSelection(to + mListOffset);
            else mList.setSelectionFromTop(to + mListOffset, 0);
        } else {
            // For example, position 0.5 over 40 items selects item 20, plus the header offset.
            int index = (int) (position * count);
            
            if(mList == null) mGrid.setSelection(index + mListOffset);
            else mList.setSelectionFromTop(index + mListOffset, 0);
        }
        
        if (sectionIndex >= 0) {
            mDrawOverlay = false;
        } else {
        	mDrawOverlay = false;
        }
        
        // Nudge the scroll position by one pixel and back
        if(mList == null){
	        final int scrollY = mGrid.getScrollY();
	        mGrid.setScrollY(scrollY - 1);
	        mGrid.setScrollY(scrollY);
        }else{
        	  final int scrollY = mList.getScrollY();
        	  mList.setScrollY(scrollY - 1);
        	  mList.setScrollY(scrollY);
        }
    }

    /**
     * A synthetic ACTION_CANCEL stops any fling the child is running, so its momentum does not
     * fight the drag. The event comes from MotionEvent's pool and is recycled after the child
     * handles it.
     */
    private void cancelFling() {
        // Cancel the list fling
        MotionEvent cancelFling = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        if(mList == null){
        	mGrid.onTouchEvent(cancelFling);
        }else{
        	mList.onTouchEvent(cancelFling);
        }
        cancelFling.recycle();
    }
    
    /**
     * The action is masked so pointer bits do not hide the base action. A down inside the thumb
     * starts a drag, reads sections if none are cached yet and cancels any fling. Up or cancel
     * ends the drag and schedules the fade. Moves are consumed only while dragging; everything
     * else goes to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // Start dragging the scroll bar handle
            if (me.getX() > getWidth() - mThumbW && me.getY() >= mThumbY && me.getY() <= mThumbY + mThumbH) {
                mDragging = true;
                if (mListAdapter == null && (mList != null || mGrid != null)) {
                    getSections();
                }
                cancelFling();
                
                return true;
            }
        } else if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                || (me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            if (mDragging) {
                mDragging = false;
                mHandler.removeCallbacks(mScrollFade);
                mHandler.postDelayed(mScrollFade, 2000);
                return true;
            }
        } else if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            if (mDragging) {
                final int viewHeight = getHeight();
                // Jump the scroll bar directly to the location touched
                int y = (int)me.getY()- mThumbH + 10; // Top of the scroll bar
                mThumbY = y;
                if (mThumbY < 0) {
                    mThumbY = 0;
                } else if (mThumbY + mThumbH > viewHeight) {
                    mThumbY = viewHeight - mThumbH;
                }
                if (mScrollCompleted) {
                    scrollTo(((float) mThumbY / (viewHeight - mThumbH)));
                }
                return true;
            }
        }
        return super.onTouchEvent(me);
    }
    
    /**
     * Call after the adapter's data or headers change so the sections and header offset are
     * re-read.
     */
    public void listItemsChanged() {
        getSections();
    }
    
    /**
     * Posted after the idle delay. The first run starts a 400 ms fade and invalidates, after which
     * draw reads getAlpha each frame and hides the thumb at 0. onScroll, showThumb and hideThumb
     * cancel it by clearing mStarted.
     */
    public class ScrollFade implements Runnable {
        long mStartTime;
        long mFadeDuration;
        boolean mStarted;

        void startFade() {
            mFadeDuration = 400;
            mStartTime = SystemClock.uptimeMillis();
            mStarted = true;
        }
                
        /**
         * Alpha falls linearly from 255 to 0 across mFadeDuration; 200 ms in, it is 255 - 127 =
         * 128. It returns full alpha when no fade has started.
         */
        int getAlpha() {
            if (!mStarted) {
                return ALPHA_MAX;
            }
            int alpha;
            long now = SystemClock.uptimeMillis();
            if (now > mStartTime + mFadeDuration) {
                alpha = 0;
            } else {
                alpha = (int)(ALPHA_MAX - ((now - mStartTime) * ALPHA_MAX) / mFadeDuration);
            }
            return alpha;
        }
        
        @Override
        public void run() {
            if (!mStarted) {
                startFade();
                invalidate();
            }
            if (getAlpha() <= 0) {
                mStarted = false;
                removeThumb();
            }
        }
    };
    
    /**
     * Shows the thumb at full alpha and restarts the 2000 ms hide timer, in the same order as
     * onScroll, unless reorder mode is on. mVisibleItem is reset to 0.
     */
    public void showThumb()
    {
    	mScrollCompleted = true;
    	mVisibleItem = 0;
    	if (STATE_REORDER)
    		return;
    	
        if (!mThumbVisible || mScrollFade.mStarted) {
            mThumbVisible = true;
            mCurrentThumb.setAlpha(ALPHA_MAX);
        }
        
        mHandler.removeCallbacks(mScrollFade);
        mScrollFade.mStarted = false;
        if (!mDragging)
        	mHandler.postDelayed(mScrollFade, 2000);
    }
    
    /**
     * Cancels any pending or running fade and hides the thumb at once.
     */
    public void hideThumb()
    {
    	mHandler.removeCallbacks(mScrollFade);
        mScrollFade.mStarted = false;
        removeThumb();
    }
    
    /**
     * set after adapter set up, then show thumb
     * @param i
     */
    public void setThumbH(int i)
    {
    	// The bounds are re-applied at the current width right away. Only the first call also
    	// shows the thumb and starts the hide timer; later calls just resize it.
    	this.mThumbH = i;
    	mCurrentThumb.setBounds(getWidth() - mThumbW, 0, getWidth(), mThumbH);
    	if(bFirst)
    	{
    		bFirst = false;
    		mScrollCompleted = true;
		    mVisibleItem = 0;
    	    if (STATE_REORDER)
    		    return;
 	        
            if (!mThumbVisible || mScrollFade.mStarted) {
                mThumbVisible = true;
                mCurrentThumb.setAlpha(ALPHA_MAX);
            }
            
            mHandler.removeCallbacks(mScrollFade);
            mScrollFade.mStarted = false;
            if (!mDragging)
            	mHandler.postDelayed(mScrollFade, 2000);
    	}
    }
}
