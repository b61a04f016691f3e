/*
 * A row of page dots inside the inflated ll_page layout, showing at most MAX_PAGE dots at a time,
 * with a "more" icon on each side. The public setCurrentPage clamps the page and delegates to the
 * private overload. That overload slides the window held in m_startIdx only when the page falls
 * outside it, so the window persists between calls. setStartIdx can place the window directly. The
 * setOrientation methods size the view from the available device height, and need a LinearLayout
 * parent on phones and a RelativeLayout parent on tablets because of the casts.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

/**
 * Page Indicator view
 */
public class OtherPageIndicator extends LinearLayout {
    /**
     * Each dot gets the view id page index plus this value.
     */
    private static final int PAGE_LAYOUT_START_ID = 11100;
    private Context context;
    private ImageView leftMoreIcon;
    private ImageView rightMoreIcon;
    private final int MAX_PAGE = 10;

    /**
     * First page index shown in the window; 1 rather than 0, because index 0 never gets a dot.
     */
    private int m_startIdx = 1;

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public OtherPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * Init
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.urc_view_nd_others_indicator, this);

        // Both icons are created once and re-added on every redraw; removeAllViews detaches them
        // first, since a view with a parent cannot be added again.
        leftMoreIcon = new ImageView(context);
        rightMoreIcon = new ImageView(context);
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
        // params is the same object getLayoutParams returns, so assignments through either change
        // one set of params, and setLayoutParams applies them.
        LayoutParams params = (LayoutParams) getLayoutParams();

        if (ClassCommon.isLandscape(context)) {
            params.topMargin = ClassCommon.dpChangeToPx(context, 5);
            params.bottomMargin = ClassCommon.dpChangeToPx(context, 5);

            // The 10 dp matches the 5 dp top and bottom margins set just above; the indicator
            // height is subtracted as well before the width is derived.
            deviceHeight = deviceHeight - ClassCommon.dpChangeToPx( context, 10);
            deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_indicator_height, context, true);
            getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_other_width, R.string.urc_nd_other_height, deviceHeight, context);
            getLayoutParams().height = ClassCommon.getWidth( R.string.urc_nd_indicator_height, context);
        } else {
            params.topMargin = 0;
            params.bottomMargin = ClassCommon.dpChangeToPx(context, 5);
            getLayoutParams().width = ClassCommon.getWidth( R.string.urc_nd_other_width, context);
            getLayoutParams().height = ClassCommon.getWidth( R.string.urc_nd_indicator_height, context);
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
        if (isNotify) {
            // When isNotify is set, screenContent is added back to the available height before the
            // fixed parts are subtracted.
            deviceHeight += screenContent;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        deviceHeight = deviceHeight - ClassCommon.dpChangeToPx(context, 20);

        if (!ClassCommon.isLandscape( getContext())) {
            deviceHeight = deviceHeight - ClassCommon.dpChangeToPx(context, 30);
        }

        deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_playback_item_height_tab, context);

        if (ClassCommon.isLandscape( context)) {
            deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_keypad_height_tab, getContext());
            // Landscape gives the indicator half of what remains after one keypad row, and
            // portrait gives it a third after two rows. For example, 1200 px left with a 300 px
            // keypad gives 450 in landscape and 200 in portrait.
            deviceHeight = deviceHeight / 2;
        } else {
            deviceHeight = deviceHeight - ClassCommon.getWidth( R.string.urc_nd_keypad_height_tab, getContext()) * 2;
            deviceHeight = deviceHeight / 3;
        }
        params.height = deviceHeight;

        setLayoutParams(params);
    }

    private void setCurrentPage(int len, int pageNum, int secondLen) {
        LinearLayout pageLayout = findViewById(R.id.ll_page);
        pageLayout.removeAllViews();

        int nWidth = ClassCommon.getWidth( R.string.urc_nd_indicator_more_width_tab, context);
        int nHeight = ClassCommon.getWidth( R.string.urc_nd_indicator_more_height_tab, context);
        LayoutParams moreParams = new LayoutParams(nWidth, nHeight);

        nWidth = ClassCommon.getWidth( R.string.urc_nd_indicator_width_tab, context);
        nHeight = ClassCommon.getWidth( R.string.urc_nd_indicator_height_tab, context);
        LayoutParams pageParams = new LayoutParams(nWidth, nHeight);

        int startIdx = 0;
        int endIdx = secondLen;
        // The window slides right only when the page passes its end. With secondLen 10 and
        // m_startIdx 1, page 12 gives m_startIdx 12 - 9 = 3, so dots 3 to 12 are shown.
        if (pageNum >= this.m_startIdx + endIdx + startIdx) {
            this.m_startIdx = pageNum - (endIdx - 1 + startIdx);
        }

        if (pageNum < this.m_startIdx) {
            this.m_startIdx = pageNum;
        }

        leftMoreIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftMoreIcon.setLayoutParams(moreParams);
        leftMoreIcon.setImageResource(R.drawable.urc_ic_nd_indicator_more);
        leftMoreIcon.setVisibility(View.INVISIBLE);

        pageLayout.addView(leftMoreIcon);
        // The left icon test uses the page count before the tablet halving below.
        if (len > MAX_PAGE && this.m_startIdx > 1) {
            leftMoreIcon.setVisibility(View.VISIBLE);
        }

        if (ClassCommon.isTablet) {
            if (len % 2 != 0) {
                len++;
            }
            // On tablets the count is first made even, then halved, plus one: 15 becomes 16, then
            // 8, then 9. The integer division already truncates, so Math.round changes nothing.
            len = Math.round(len / 2) + 1;
        }

        // Dots run from m_startIdx up to len - 2, so indices 0 and len - 1 never get a dot. With
        // len 15 and m_startIdx 3, the loop stops at 12 because of the secondLen bound.
        for (int i = this.m_startIdx; i < this.m_startIdx + secondLen && i < len - 1 - startIdx; i++) {
            ImageView pageImage = new ImageView(context);
            pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageImage.setId(i + PAGE_LAYOUT_START_ID);
            pageImage.setLayoutParams(pageParams);

            if (i == pageNum) {
                pageImage.setImageResource(R.drawable.urc_ic_nd_indicator_active);
            } else {
                pageImage.setImageResource(R.drawable.urc_ic_nd_indicator_inactive);
            }
            pageLayout.addView(pageImage);
        }

        rightMoreIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightMoreIcon.setLayoutParams(moreParams);
        rightMoreIcon.setImageResource(R.drawable.urc_ic_nd_indicator_more);
        rightMoreIcon.setVisibility(View.INVISIBLE);

        pageLayout.addView(rightMoreIcon);
        // The right icon appears only when more dots lie past the window: 3 + 10 = 13 is below 14
        // for len 15.
        if (len > MAX_PAGE && this.m_startIdx + secondLen < len - 1 - startIdx) {
            rightMoreIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the first image position
     *
     * @param pageNum
     */
    public void setStartIdx(int pageNum) {
        if (pageNum <= MAX_PAGE) {
            m_startIdx = 1;
        } else {
            // The window is placed so that it ends at pageNum: page 14 gives a start of 5,
            // covering 5 to 14.
            m_startIdx = pageNum - (MAX_PAGE - 1);
        }
    }

    /**
     * Set current page
     *
     * @param maxPage - Maximum page count
     * @param pageNum - page
     */
    public void setCurrentPage(int maxPage, int pageNum) {
        // Out-of-range pages are clamped to the last index, maxPage - 1; negative pages pass
        // through unchanged.
        if (pageNum > maxPage - 1) {
            pageNum = maxPage - 1;
        }
        setCurrentPage(maxPage, pageNum, MAX_PAGE);
    }
}
