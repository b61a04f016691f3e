package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A drag starts when a row is pressed on its
 * grabber view (setGrabberId; -1 turns dragging off) while the type is not 0; with a position set
 * (setPosition, -1 for any) only that row can be taken. The pressed row is reported to the
 * KeyDownGrabberListener, a copy of it follows the finger (the list scrolls near its edges), and
 * on release the DropListener gets the start and end positions, equal when the row was put back.
 */
public class CustomReorderListView extends ListView {

	private static final int SCROLL_STEP_DIVIDER = 8;

	private DropListener mDropListener;
	private KeyDownGrabberListener mKeyDownGrabberListener;
	private int mGrabberId = -1;
	private int mType = 0;
	private int mPosition = -1;

	private Bitmap mDragBitmap;
	private final Paint mDragPaint = new Paint();
	private int mSrcPos = INVALID_POSITION;
	private int mDragPos = INVALID_POSITION;
	private int mDragY;
	private int mDragOffsetY;

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface KeyDownGrabberListener {
		void keyDownGrabber(int position);
	}

	public CustomReorderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragPaint.setAlpha(180);
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setKeyDownGrabberListener(KeyDownGrabberListener l) {
		mKeyDownGrabberListener = l;
	}

	public void setGrabberId(int id) {
		mGrabberId = id;
	}

	/**
	 * 0 turns dragging off; the screens use 1 and 2 for their reorder modes.
	 */
	public void setType(int type) {
		mType = type;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY()))
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null)
			return super.onTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragTo((int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			dragTo((int) ev.getY());
			int from = mSrcPos, to = mDragPos;
			stopDrag();
			if (mDropListener != null)
				mDropListener.drop(from, to);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	/**
	 * Starts a drag when (x, y) lies on the grabber of a row that may be taken.
	 */
	private boolean startDrag(int x, int y) {
		if (mType == 0 || mGrabberId == -1)
			return false;
		int pos = pointToPosition(x, y);
		if (pos == INVALID_POSITION || (mPosition >= 0 && pos != mPosition))
			return false;
		View row = getChildAt(pos - getFirstVisiblePosition());
		if (row == null)
			return false;
		View grabber = row.findViewById(mGrabberId);
		if (grabber == null || grabber.getVisibility() != VISIBLE)
			return false;
		Rect r = new Rect();
		grabber.getDrawingRect(r);
		if (grabber != row)
			((android.view.ViewGroup) row).offsetDescendantRectToMyCoords(grabber, r);
		r.offset(row.getLeft(), row.getTop());
		if (!r.contains(x, y))
			return false;

		mDragBitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragBitmap));
		mSrcPos = mDragPos = pos;
		mDragOffsetY = y - row.getTop();
		mDragY = y;
		if (mKeyDownGrabberListener != null)
			mKeyDownGrabberListener.keyDownGrabber(pos);
		invalidate();
		return true;
	}

	/**
	 * Moves the copy to y, scrolls when y is near the top or bottom edge, and takes the row under
	 * y as the drop place (the last row below the end of the list).
	 */
	private void dragTo(int y) {
		mDragY = Math.max(0, Math.min(y, getHeight() - 1));
		int edge = getHeight() / SCROLL_STEP_DIVIDER;
		if (mDragY < edge)
			smoothScrollBy(-edge, 0);
		else if (mDragY > getHeight() - edge)
			smoothScrollBy(edge, 0);

		int pos = pointToPosition(getWidth() / 2, mDragY);
		if (pos == INVALID_POSITION) {
			View last = getChildAt(getChildCount() - 1);
			if (last != null && mDragY >= last.getBottom())
				pos = getLastVisiblePosition();
			else if (mDragY < getPaddingTop())
				pos = getFirstVisiblePosition();
		}
		if (pos != INVALID_POSITION)
			mDragPos = pos;
		invalidate();
	}

	private void stopDrag() {
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null)
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
	}
}
