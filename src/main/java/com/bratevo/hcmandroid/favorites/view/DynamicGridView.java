package com.bratevo.hcmandroid.favorites.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.favorites.adapter.DynamicGridAdapterInterface;

/**
 * The favorites grid.
 * Normal mode: a press on a cell reports onStartClicked, after the tap timeout onShortPressed and
 * after the long-press timeout onLongPressed; the release reports onLongPressEnded after a long
 * press, else onEndClicked; moving the finger away (a scroll) reports onCanceled and
 * onImmediateDragStarted. Clicks still go to the item click listener.
 * Edit mode (setEditAble(true), after a long press): pressing the long-pressed cell picks it up; a
 * copy of it and the cover image follow the finger, the grid scrolls at its edges, and over
 * another cell the adapter moves the item there (onDragPositionsChanged). The release reports
 * onActionDrop.
 * The last cell is the grid's add/edit entry: it is only clicked, never long-pressed, taken or
 * passed over.
 */
public class DynamicGridView extends GridView
{
	public interface ImmediateScrollListener
	{
		void onImmediateScrollChanged();

		void onImmediateDragStarted();
	}

	public interface OnChangeScrollExtentListener
	{
		void onChangeScrollExtent(int nExtent);
	}

	public interface OnDropListener
	{
		void onActionDrop();
	}

	public interface OnDragListener
	{
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	public interface OnCustomLongClickListener
	{
		void onShortPressed(View currentCell, int position);

		void onLongPressed(View currentCell, int position);

		void onLongPressEnded(View currentCell, int position);

		void onCanceled();

		void onStartClicked(View currentView, int position);

		void onEndClicked();
	}

	private ImmediateScrollListener mImmediateScrollListener;
	private OnChangeScrollExtentListener mSetOnChangeScrollExtenetListener;
	private OnDropListener mDropListener;
	private OnDragListener mDragListener;
	private OnCustomLongClickListener mCustomLongClickListener;

	private int MIN_SCROLLBAR_HOVER_HEIGHT = -1;
	private int m_nScrollExtent = -1;
	private int mTopMargin = 0;
	private int mTouchSlop;

	// press tracking in normal mode
	private int mPressPos = INVALID_POSITION;
	private View mPressView;
	private boolean mLongPressed = false;
	private boolean mMoved = false;
	private float mDownX, mDownY;

	// edit mode and drag
	private boolean mEditAble = false;
	private boolean mDragging = false;
	private int mSelectedPos = INVALID_POSITION;
	private int mMobilePos = INVALID_POSITION;
	private ImageView mCoverView;
	private int mCoverLeft, mCoverTop;
	private int mLastSelTop;
	private Bitmap mHoverBitmap;
	private int mHoverLeft, mHoverTop;
	private int mDragDX, mDragDY;

	private final Runnable mShortPress = new Runnable()
	{
		public void run()
		{
			if (mCustomLongClickListener != null)
				mCustomLongClickListener.onShortPressed(mPressView, mPressPos);
		}
	};

	private final Runnable mLongPress = new Runnable()
	{
		public void run()
		{
			mLongPressed = true;
			mSelectedPos = mPressPos;
			if (mCustomLongClickListener != null)
				mCustomLongClickListener.onLongPressed(mPressView, mPressPos);
		}
	};

	/**
	 * Set on the grid by FastScrollFrameLayout while reordering: keeps the drop place under the
	 * finger as the cells scroll, and keeps scrolling while the finger rests at an edge.
	 */
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (mDragging && scrollState == SCROLL_STATE_IDLE)
				scrollAtEdge();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			if (mDragging)
				switchTarget();
		}
	};

	public DynamicGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		MIN_SCROLLBAR_HOVER_HEIGHT = ClassCommon.dpChangeToPx(context, 30);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setImmediateScrollListener(ImmediateScrollListener listener)
	{
		mImmediateScrollListener = listener;
	}

	public void SetOnChangeScrollExtenetListener(OnChangeScrollExtentListener listener)
	{
		mSetOnChangeScrollExtenetListener = listener;
	}

	public void setOnDropListener(OnDropListener listener)
	{
		mDropListener = listener;
	}

	public void setOnDragListener(OnDragListener listener)
	{
		mDragListener = listener;
	}

	public void setOnCustomLongClickListener(OnCustomLongClickListener listener)
	{
		mCustomLongClickListener = listener;
	}

	/**
	 * The view that marks the long-pressed cell; it is moved along with that cell in edit mode.
	 */
	public void setCoverImageView(ImageView view)
	{
		mCoverView = view;
	}

	public boolean getEditAble()
	{
		return mEditAble;
	}

	public void setEditAble(boolean bEditAble)
	{
		mEditAble = bEditAble;
		mLastSelTop = getCellTop(mSelectedPos);
	}

	public boolean isEditMode()
	{
		return mEditAble || mDragging;
	}

	public void stopEditMode()
	{
		changeDisplay();
		mDragging = false;
		mEditAble = false;
		mMobilePos = INVALID_POSITION;
	}

	/**
	 * Puts the display back as outside a drag: the picked-up copy goes and every cell shows.
	 */
	public void changeDisplay()
	{
		if (mHoverBitmap != null)
		{
			mHoverBitmap.recycle();
			mHoverBitmap = null;
		}
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(VISIBLE);
		invalidate();
	}

	/**
	 * Takes the extra top margin of the first row (tablets), which counts into the content height
	 * for the scroll extent, and returns it.
	 */
	public int getTopMargin(int nTopMargin)
	{
		mTopMargin = nTopMargin;
		return mTopMargin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mMoved = false;
			if (mEditAble)
			{
				if (startDrag(pointToPosition(x, y)))
					return true;
				break;
			}
			startPress(pointToPosition(x, y));
			break;

		case MotionEvent.ACTION_MOVE:
			if (mDragging)
			{
				dragTo(ev.getX(), ev.getY());
				return true;
			}
			if (!mMoved && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop))
			{
				mMoved = true;
				if (!mEditAble && !mLongPressed)
				{
					cancelPress();
					if (mImmediateScrollListener != null)
						mImmediateScrollListener.onImmediateDragStarted();
				}
			}
			// After a long press the grid stays still until the release.
			if (mLongPressed)
				return true;
			break;

		case MotionEvent.ACTION_UP:
			if (mDragging)
			{
				dragTo(ev.getX(), ev.getY());
				endDrag();
				return true;
			}
			endPress();
			// In edit mode a tap picks nothing: the grid only scrolls.
			if (mEditAble && !mMoved)
				ev.setAction(MotionEvent.ACTION_CANCEL);
			break;

		case MotionEvent.ACTION_CANCEL:
			if (mDragging)
			{
				endDrag();
				return true;
			}
			cancelPress();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isLastCell(int position)
	{
		return position == getCount() - 1;
	}

	private void startPress(int position)
	{
		mLongPressed = false;
		mPressPos = position;
		mPressView = null;
		if (position == INVALID_POSITION)
			return;
		mPressView = getChildAt(position - getFirstVisiblePosition());
		if (mCustomLongClickListener != null)
			mCustomLongClickListener.onStartClicked(mPressView, position);
		postDelayed(mShortPress, ViewConfiguration.getTapTimeout());
		if (!isLastCell(position))
			postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
	}

	private void cancelPress()
	{
		removeCallbacks(mShortPress);
		removeCallbacks(mLongPress);
		if (mPressPos != INVALID_POSITION && mCustomLongClickListener != null)
			mCustomLongClickListener.onCanceled();
		mPressPos = INVALID_POSITION;
		mLongPressed = false;
	}

	private void endPress()
	{
		removeCallbacks(mShortPress);
		removeCallbacks(mLongPress);
		if (mPressPos != INVALID_POSITION && mCustomLongClickListener != null)
		{
			if (mLongPressed)
				mCustomLongClickListener.onLongPressEnded(mPressView, mPressPos);
			else if (!mMoved)
				mCustomLongClickListener.onEndClicked();
		}
		mPressPos = INVALID_POSITION;
		mLongPressed = false;
	}

	private boolean startDrag(int position)
	{
		if (position == INVALID_POSITION || position != mSelectedPos || isLastCell(position))
			return false;
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null || cell.getWidth() <= 0 || cell.getHeight() <= 0)
			return false;

		mHoverBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(mHoverBitmap));
		mHoverLeft = cell.getLeft();
		mHoverTop = cell.getTop();
		mDragDX = mDragDY = 0;
		if (mCoverView != null)
		{
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCoverView.getLayoutParams();
			mCoverLeft = lp.leftMargin;
			mCoverTop = lp.topMargin;
		}
		mDragging = true;
		mMobilePos = position;
		cell.setVisibility(INVISIBLE);
		if (mDragListener != null)
			mDragListener.onDragStarted(position);
		invalidate();
		return true;
	}

	private void dragTo(float x, float y)
	{
		mDragDX = (int) (x - mDownX);
		mDragDY = (int) (y - mDownY);
		if (mCoverView != null)
		{
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCoverView.getLayoutParams();
			lp.leftMargin = mCoverLeft + mDragDX;
			lp.topMargin = mCoverTop + mDragDY;
			mCoverView.setLayoutParams(lp);
		}
		switchTarget();
		scrollAtEdge();
		invalidate();
	}

	private void endDrag()
	{
		changeDisplay();
		mDragging = false;
		mSelectedPos = mMobilePos;
		if (mDropListener != null)
			mDropListener.onActionDrop();
		else
			stopEditMode();
	}

	/**
	 * Moves the picked-up item to the cell under the centre of its copy.
	 */
	private void switchTarget()
	{
		if (mHoverBitmap == null)
			return;
		int cx = mHoverLeft + mDragDX + mHoverBitmap.getWidth() / 2;
		int cy = mHoverTop + mDragDY + mHoverBitmap.getHeight() / 2;
		int target = pointToPosition(cx, cy);
		if (target == INVALID_POSITION || target == mMobilePos || isLastCell(target))
			return;

		int oldPos = mMobilePos;
		mMobilePos = target;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof DynamicGridAdapterInterface)
			((DynamicGridAdapterInterface) adapter).reorderItems(oldPos, target);
		if (mDragListener != null)
			mDragListener.onDragPositionsChanged(oldPos, target);
	}

	private void scrollAtEdge()
	{
		if (mHoverBitmap == null)
			return;
		int top = mHoverTop + mDragDY;
		int step = mHoverBitmap.getHeight() / 2;
		if (top < 0 && canScrollVertically(-1))
			smoothScrollBy(-step, 100);
		else if (top + mHoverBitmap.getHeight() > getHeight() && canScrollVertically(1))
			smoothScrollBy(step, 100);
	}

	/**
	 * Top of the cell at position, also when it is scrolled out, from the first visible row.
	 */
	private int getCellTop(int position)
	{
		View first = getChildAt(0);
		int nColumns = getNumColumns();
		if (first == null || position == INVALID_POSITION || nColumns <= 0)
			return 0;
		int nRows = position / nColumns - getFirstVisiblePosition() / nColumns;
		return first.getTop() + nRows * (first.getHeight() + getVerticalSpacing());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		// In edit mode the cover stays on the long-pressed cell while the grid scrolls.
		if (mEditAble && !mDragging && mCoverView != null && mSelectedPos != INVALID_POSITION)
		{
			int nTop = getCellTop(mSelectedPos);
			if (nTop != mLastSelTop)
			{
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCoverView.getLayoutParams();
				lp.topMargin += nTop - mLastSelTop;
				mCoverView.setLayoutParams(lp);
				mLastSelTop = nTop;
			}
		}
		if (mDragging)
			switchTarget();
		if (mImmediateScrollListener != null)
			mImmediateScrollListener.onImmediateScrollChanged();
	}

	@Override
	protected void layoutChildren()
	{
		super.layoutChildren();
		// The picked-up item's own cell stays empty wherever the item now sits.
		if (mDragging)
		{
			for (int i = 0; i < getChildCount(); i++)
				getChildAt(i).setVisibility(getFirstVisiblePosition() + i == mMobilePos ? INVISIBLE : VISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (mHoverBitmap != null)
			canvas.drawBitmap(mHoverBitmap, mHoverLeft + mDragDX, mHoverTop + mDragDY, null);
	}

	/**
	 * Like FastScrollListView: extent = height / (content height / height), at least 30 dp, with
	 * rows = ceil(count / columns); the listener hears each change.
	 */
	@Override
	protected int computeVerticalScrollExtent()
	{
		int total = getCount();
		int nColumns = getNumColumns();
		if (total > 0 && nColumns > 0 && getChildAt(0) != null && getHeight() > 0)
		{
			int rows = (total + nColumns - 1) / nColumns;
			int ItemH = getChildAt(0).getHeight() + getVerticalSpacing();
			int nContentH = ItemH * rows + mTopMargin;
			if (nContentH > 0)
			{
				int nScrollExtent = (int) (getHeight() * 1.0 / (nContentH * 1.0 / getHeight()));

				if (MIN_SCROLLBAR_HOVER_HEIGHT > nScrollExtent)
					nScrollExtent = MIN_SCROLLBAR_HOVER_HEIGHT;

				if (m_nScrollExtent != nScrollExtent)
				{
					m_nScrollExtent = nScrollExtent;
					if (mSetOnChangeScrollExtenetListener != null)
						mSetOnChangeScrollExtenetListener.onChangeScrollExtent(nScrollExtent);
				}
			}
		}
		return super.computeVerticalScrollExtent();
	}
}
