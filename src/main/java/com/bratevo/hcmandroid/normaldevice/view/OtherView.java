/*
 * A ViewPager that snaps back when the user drags past its first or last real page. The down X is
 * recorded in both onInterceptTouchEvent and the touch listener. On up, the horizontal distance
 * goes to scrollBy, which checks it against the current item and mCount. If the drag leaves the
 * range, scrollBy re-selects the current item after a short delay. mCount must be supplied through
 * setTotalItem. The setOrientation methods size the pager for phone or tablet layouts.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

/**
 * View pager for other view
 */
public class OtherView extends ViewPager implements View.OnTouchListener {
    private Context context;
    private int mCount = 0;

    /**
     * Delay in milliseconds before the snap-back runs.
     */
    private final int DELAY_FLICKING = 10;

    /**
     * X of the last down event; onTouch uses it to compute the drag distance on release.
     */
    private int m_iX;

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.setOnTouchListener(this);

        // Keeps one page on each side of the current one attached.
        this.setOffscreenPageLimit(1);
    }

    private void doElastic(final int currentItem) {
        // Waits on a background thread, then calls setCurrentItem on the UI thread with smooth
        // scroll, animating back to the same item. The context is cast to Activity for this.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(DELAY_FLICKING);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentItem(currentItem, true);
                    }
                });
            }
        }).start();
    }

    @Override
    public void scrollBy(int x, int y) {
        boolean flag = false;
        int currentItem = getCurrentItem();

        // Item 1 is treated as the first real page, so a drag toward the left at item 1 snaps
        // back. On phones, item mCount - 2 is the last; with mCount 6 that is item 4. On tablets
        // the item index is doubled, since each item covers two entries: with mCount 6, item 2
        // gives 4 >= 4. While mCount is 0, only the item 1 check can match on a phone.
        if (currentItem == 1 && x < 0) {
            flag = true;
        } else if (!ClassCommon.isTablet && currentItem == mCount - 2 && x > 0) {
            flag = true;
        } else if (ClassCommon.isTablet && currentItem * 2 >= mCount - 2 && x > 0) {
            flag = true;
        }

        if (flag) {
            doElastic(currentItem);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            m_iX = (int) event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // A positive difference means the finger moved left, toward the next page.
            scrollBy(m_iX - x, -1);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Records the start X here as well, since onInterceptTouchEvent receives the down event
        // even when a child page goes on to handle it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            m_iX = (int) event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Set new orientation
     *
     * @param deviceHeight
     * @param isNotify
     */
    public void setOrientation(int deviceHeight, boolean isNotify, int screenContent) {
        if (ClassCommon.isTablet) {
            setOrientationTablet(deviceHeight, isNotify, screenContent);
        } else {
            setOrientationPhone(deviceHeight, isNotify, screenContent);
        }
    }

    /**
     * Set new orientation for phone
     *
     * @param deviceHeight
     * @param isNotify
     */
    public void setOrientationPhone(int deviceHeight, boolean isNotify, int screenContent) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();

        if (ClassCommon.isLandscape(context)) {
            params.topMargin = ClassCommon.dpChangeToPx(context, 2);
            params.bottomMargin = 0;

            // Removes 10 dp and the indicator height from the height before the width is derived,
            // leaving room for the indicator below the pager.
            deviceHeight = deviceHeight - ClassCommon.dpChangeToPx(context,10);
            deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_indicator_height, context, true);

            getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_other_width, R.string.urc_nd_other_height, deviceHeight, context);
            // The height comes from the width just computed and the same width/height resource
            // pair, so both come from one pair of dimensions.
            getLayoutParams().height = ClassCommon.getHeight( R.string.urc_nd_other_width, R.string.urc_nd_other_height, getLayoutParams().width, context);
        } else {
            params.topMargin = ClassCommon.dpChangeToPx(context, 20);
            params.bottomMargin = 0;

            getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_other_width, context);
            getLayoutParams().height = ClassCommon.getWidth( R.string.urc_nd_other_height, context);
        }

        setLayoutParams(params);
    }

    /**
     * Set new orientation for tablet
     *
     * @param deviceHeight
     * @param isNotify
     */
    public void setOrientationTablet(int deviceHeight, boolean isNotify, int screenContent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        if (isNotify) {
            deviceHeight += screenContent;
        }

        if (ClassCommon.isLandscape(context)) {
            params.width = ClassCommon.getWidth( R.string.urc_nd_keypad_width_tab, context);
            params.width = params.width * 2;
            // Two keypad widths plus four sixths of the leftover device width, with each sixth
            // truncated. A 300 px keypad on a 1200 px screen gives 600 + 100 * 4 = 1000.
            params.width += (int) ((ClassCommon.deviceWidth - params.width) / 6.0) * 4;

            params.height = ClassCommon.getWidth( R.string.urc_nd_keypad_height_tab, context);
        } else {
            params.height = ClassCommon.getWidth( R.string.urc_nd_keypad_height_tab, context);

            deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_playback_item_height_tab, context);
            deviceHeight = deviceHeight - ClassCommon.dpChangeToPx(context, 50);

            int height = params.height * 2;

            // Portrait height is two keypad rows plus a third of the space left after them. With
            // 1000 px available and 200 px rows, the padding is (1000 - 400) / 3 = 200, giving a
            // height of 600.
            int padding = (deviceHeight - height) / 3;

            params.width = ClassCommon.getWidth( R.string.urc_nd_keypad_width_tab, context);
            params.width += ClassCommon.dpChangeToPx(context, 20);

            params.height = height + padding;
        }

        setLayoutParams(params);
    }

    /**
     * Set total of item
     *
     * @param total total of item
     */
    public void setTotalItem(int total) {
        // Used by scrollBy's edge checks; it is not read from the adapter.
        mCount = total;
    }
}
