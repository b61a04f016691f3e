package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import java.util.ArrayList;

/**
 * The phone's tab bar of a device page: navigation (3001), keypad (3002), playback (3003) and
 * other (3004), one per entry 0 to 3 of arrNDAreaState. A tab whose area is off shows the disabled
 * icon and takes no clicks. A click presses the tab and reports the bar itself with the tab's id.
 * setData must run before resetBackground, setBackground or any click.
 */
public class CustomBarSwitching extends CustomLayoutButtonClick implements View.OnClickListener {

    private static final int[] TAB_IDS = {3001, 3002, 3003, 3004};
    private static final int[] ICON_NORMAL = {R.drawable.urc_ic_switching_navigation_normal,
            R.drawable.urc_ic_switching_keypad_normal, R.drawable.urc_ic_switching_playback_normal,
            R.drawable.urc_ic_switching_other_normal};
    private static final int[] ICON_PRESS = {R.drawable.urc_ic_switching_navigation_press,
            R.drawable.urc_ic_switching_keypad_press, R.drawable.urc_ic_switching_playback_press,
            R.drawable.urc_ic_switching_other_press};
    private static final int[] ICON_DISABLED = {R.drawable.urc_ic_switching_navigation_disabled,
            R.drawable.urc_ic_switching_keypad_disabled, R.drawable.urc_ic_switching_playback_disabled,
            R.drawable.urc_ic_switching_other_disabled};

    private ImageButton[] ibtn_switching = new ImageButton[TAB_IDS.length];
    public ArrayList<Boolean> arrNDAreaState;

    public CustomBarSwitching(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_IDS.length; i++) {
            ibtn_switching[i] = new ImageButton(context);
            ibtn_switching[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ibtn_switching[i].setSoundEffectsEnabled(false);
            ibtn_switching[i].setBackgroundResource(R.drawable.urc_bg_switching_normal);
            addView(ibtn_switching[i], new LinearLayout.LayoutParams(0, nMatchParent, 1));
        }
    }

    /*
     * checker holds one state per area, 0 to 3 in tab order; the list needs at least four
     * non-null entries.
     */
    public void setData(ArrayList<Boolean> checker) {
        arrNDAreaState = checker;
        registerEvent();
        resetBackground();
    }

    private void registerEvent() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ibtn_switching[i].setOnClickListener(arrNDAreaState.get(i) ? this : null);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v == ibtn_switching[i]) {
                setBackground(TAB_IDS[i]);
                if (mSetOnClickButtonListener != null)
                    mSetOnClickButtonListener.onClickButton(this, TAB_IDS[i]);
                return;
            }
        }
    }

    /**
     * Draws every tab unpressed: the normal icon, or the disabled one for an area that is off.
     */
    public void resetBackground() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ibtn_switching[i].setBackgroundResource(R.drawable.urc_bg_switching_normal);
            ibtn_switching[i].setImageResource(arrNDAreaState.get(i) ? ICON_NORMAL[i] : ICON_DISABLED[i]);
        }
    }

    /**
     * Clears all press states, then presses the tab with this id; any other id (3000, 3005,
     * 3006) only resets.
     */
    public void setBackground(int id) {
        resetBackground();
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == id) {
                ibtn_switching[i].setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching[i].setImageResource(ICON_PRESS[i]);
            }
        }
    }

    /**
     * Like CustomBarSwitchingExtended: a column in landscape, a row in portrait, with a 2 dp gap
     * before every tab but the first. The tabs are reset too unless bSkipReset, or before setData.
     */
    public void setViewOrientation(boolean bSkipReset) {
        boolean bLandscape = ClassCommon.isLandscape(context);
        int nSpace = ClassCommon.dpChangeToPx(context, 2);
        setOrientation(bLandscape ? VERTICAL : HORIZONTAL);

        for (int i = 0; i < TAB_IDS.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ibtn_switching[i].getLayoutParams();
            params.width = bLandscape ? nMatchParent : nZero;
            params.height = bLandscape ? nZero : nMatchParent;
            params.weight = 1;
            params.leftMargin = (!bLandscape && i > 0) ? nSpace : 0;
            params.topMargin = (bLandscape && i > 0) ? nSpace : 0;
            ibtn_switching[i].setLayoutParams(params);
        }

        if (!bSkipReset && arrNDAreaState != null)
            resetBackground();
    }
}
