/*
 * Shows a bar of five image-button tabs: a navigation/keypad tab, an other tab, and three extra
 * tabs whose listeners and images depend on the layout type. The host calls setLayoutType and then
 * setData, which wires click listeners, turns off click sounds and paints every tab in its normal
 * or disabled look from the area states. A tap repaints the bar, highlights the tapped tab through
 * setBackground and reports a layout id to the inherited mSetOnClickButtonListener. Every method
 * shares the layout type and the area-state list, and resetBackground needs the list to be set
 * first.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomBarSwitchingMixed extends CustomLayoutButtonClick implements View.OnClickListener {

    private ImageButton ibtn_switching_navigation = null;
    private ImageButton ibtn_switching_other = null;
    private ImageButton ibtn_switching_keyboard = null;
    private ImageButton ibtn_switching_keyboard_favorites = null;
    private ImageButton ibtn_switching_favorites = null;
    /**
     * Selects which of the three extra tabs are live, and the cases handled are 3005 to 3008. The
     * default 3008 leaves all three with no listener and no image. Any other value matches no
     * case, so those tabs keep whatever listener and image they already had.
     */
    private int nLayoutType = 3008;
    /**
     * Area states are read at indexes 0 to 3, so the list needs at least four entries. It is
     * stored by reference, so changes the caller makes later show up at the next repaint for
     * images and at the next setData for listeners.
     */
    public ArrayList<Boolean> arrNDAreaState;

    public CustomBarSwitchingMixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this bar as root makes the layout's views children of the bar, which is
        // what lets the findViewById calls below find the tabs.
        inflater.inflate(R.layout.urc_layout_switching_mixed, this);
        ibtn_switching_navigation = (ImageButton) findViewById(R.id.ibtn_switching_navigation_keypad);
        ibtn_switching_other = (ImageButton) findViewById(R.id.ibtn_switching_other);

        ibtn_switching_keyboard = (ImageButton) findViewById(R.id.ibtn_switching_keyboard);
        ibtn_switching_keyboard_favorites = (ImageButton) findViewById(R.id.ibtn_switching_keyboard_favorites);
        ibtn_switching_favorites = (ImageButton) findViewById(R.id.ibtn_switching_favorites);
    }

    /*
     * checker holds one state per area. Entries 0 to 2 enable the
     * navigation/keypad tab and entries 2 and 3 enable the other tab; a tab
     * whose entries are all false is shown disabled and gets no click listener.
     */
    public void setData(ArrayList<Boolean> checker) {
        // The order matters: registerEvent and resetBackground both read this list and
        // nLayoutType, so setLayoutType must be called before this for the extra tabs to be wired
        // and painted for the right type.
        arrNDAreaState = checker;
        registerEvent();
        setSoundEffectsEnabled();
        resetBackground();
    }

    /**
     * Turns off the system click sound on all five tabs.
     */
    private void setSoundEffectsEnabled() {
        ibtn_switching_navigation.setSoundEffectsEnabled(false);
        ibtn_switching_other.setSoundEffectsEnabled(false);

        ibtn_switching_keyboard.setSoundEffectsEnabled(false);
        ibtn_switching_keyboard_favorites.setSoundEffectsEnabled(false);
        ibtn_switching_favorites.setSoundEffectsEnabled(false);
    }

    /**
     * Only stores the type. Listeners change at the next setData call and images at the next
     * repaint, not here.
     */
    public void setLayoutType(int nType) {
        nLayoutType = nType;
    }

    /**
     * A tab whose listener is set to null never reaches onClick when tapped. These checks mirror
     * the ones in resetBackground, so a tab drawn as disabled also ignores taps.
     */
    private void registerEvent() {

        // NAV_KEYPAD - Normal or Press or Disabled
        if (arrNDAreaState.get(0) == true || arrNDAreaState.get(1) == true
                || arrNDAreaState.get(2) == true) {
            ibtn_switching_navigation.setOnClickListener(this);
        } else {
            ibtn_switching_navigation.setOnClickListener(null);
        }
        // OTHER - Normal or Press or Disabled
        if (arrNDAreaState.get(2) == true || arrNDAreaState.get(3) == true) {
            ibtn_switching_other.setOnClickListener(this);
        } else {
            ibtn_switching_other.setOnClickListener(null);
        }

        // Types 3005 and 3006 make only the keyboard-favorites tab live, and its tap id is the
        // type itself. Type 3007 makes the keyboard and favorites tabs live instead, and 3008
        // makes none live.
        switch (nLayoutType) {
            case 3005:
            case 3006:
                ibtn_switching_keyboard.setOnClickListener(null);
                ibtn_switching_keyboard_favorites.setOnClickListener(this);
                ibtn_switching_favorites.setOnClickListener(null);
                break;

            case 3007:
                ibtn_switching_keyboard.setOnClickListener(this);
                ibtn_switching_keyboard_favorites.setOnClickListener(null);
                ibtn_switching_favorites.setOnClickListener(this);
                break;
            case 3008:
                ibtn_switching_keyboard.setOnClickListener(null);
                ibtn_switching_keyboard_favorites.setOnClickListener(null);
                ibtn_switching_favorites.setOnClickListener(null);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Example: with nLayoutType 3006, a tap on the keyboard-favorites tab gives bar and layout
        // id 3006, and setBackground(3006) then presses that same tab. A view id that matches no
        // case keeps -1, so every tab stays normal and -1 is still reported.
        int id = v.getId();
        int nbarID = -1;
        int nLayoutID = -1;
        resetBackground();
        switch (id) {
            case R.id.ibtn_switching_navigation_keypad:
                nbarID = 3001;
                nLayoutID = 3001;
                break;

            case R.id.ibtn_switching_keyboard:
                nbarID = 3005;
                nLayoutID = 3005;
                break;
            case R.id.ibtn_switching_keyboard_favorites:
                nbarID = nLayoutType;
                nLayoutID = nLayoutType;
                break;

            case R.id.ibtn_switching_favorites:
                nbarID = 3006;
                nLayoutID = 3006;
                break;

            case R.id.ibtn_switching_other:
                nbarID = 3004;
                nLayoutID = 3004;
                break;

            default:
                break;

        }
        setBackground(nbarID);

        // The listener gets the layout id after the highlight is drawn, and this bar is passed as
        // the source view.
        mSetOnClickButtonListener.onClickButton(this, nLayoutID);
    }

    /**
     * Paints every tab in its unpressed look. The navigation and other tabs get their normal icon,
     * or their disabled icon depending on the area states. Each extra tab that is live for the
     * current type gets its icon, and the rest are left blank. Throws if setData has not yet
     * supplied the area states.
     */
    public void resetBackground() {

        ibtn_switching_navigation.setBackgroundResource(R.drawable.urc_bg_switching_normal);
        ibtn_switching_navigation.setImageResource(R.drawable.urc_ic_switching_nav_keypad_normal_tab);

        ibtn_switching_other.setBackgroundResource(R.drawable.urc_bg_switching_normal);
        ibtn_switching_other.setImageResource(R.drawable.urc_ic_switching_other_normal_tab);

        // NAV_KEYPAD
        if (arrNDAreaState.get(0) == true || arrNDAreaState.get(1) == true
                || arrNDAreaState.get(2) == true) {
        } else {
            ibtn_switching_navigation
                    .setImageResource(R.drawable.urc_ic_switching_nav_keypad_disabled_tab);
        }
        // OTHER
        if (arrNDAreaState.get(2) == true || arrNDAreaState.get(3) == true) {
        } else {
            ibtn_switching_other.setImageResource(R.drawable.urc_ic_switching_other_disabled_tab);
        }
        // For 3005 the keyboard-favorites tab carries the keyboard icon, and for 3006 it carries
        // the favorite icon. For 3007 the keyboard and favorites tabs carry those icons, and 3008
        // blanks all three.
        switch (nLayoutType) {
            case 3005:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites
                        .setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_normal_tab);

                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;

            case 3006:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites
                        .setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_normal_tab);

                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;

            case 3007:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard
                        .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_normal_tab);
                ibtn_switching_keyboard_favorites
                        .setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageDrawable(null);

                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_normal_tab);
                break;

            case 3008:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites
                        .setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageDrawable(null);

                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;

        }
    }

    /**
     * Clears all highlights and then presses the tab for id: 3001 is navigation/keypad, 3004 is
     * other, and for 3005 and 3006 the layout type picks the tab. Example: id 3005 presses the
     * keyboard tab with type 3007 and the keyboard-favorites tab with type 3005. With type 3006 or
     * 3008 it presses nothing and leaves the bar all normal. Any other id also leaves every tab
     * normal.
     */
    public void setBackground(int id) {
        DBParser.CJYLogMsg("20141121 id = " + id);
        resetBackground();
        switch (id) {
            case 3001:
                ibtn_switching_navigation.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_navigation.setImageResource(R.drawable.urc_ic_switching_nav_keypad_press_tab);
                break;

            case 3005:
                switch (nLayoutType) {
                    case 3007:
                        ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard
                                .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press_tab);
                        break;

                    case 3005:
                        ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press_tab);
                        break;
                }
                break;

            case 3004:
                ibtn_switching_other.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_other.setImageResource(R.drawable.urc_ic_switching_other_press_tab);
                break;

            case 3006:
                switch (nLayoutType) {
                    case 3006:
                        ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);
                        break;
                    case 3007:
                        ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);

                        break;
                }
                break;

            default:
                break;

        }
    }

    /**
     * Uses the same id-to-tab mapping as setBackground(int) but does not reset first, so a tab
     * pressed earlier stays pressed alongside the new one.
     */
    public void setBackground(int id, boolean press) {
        DBParser.CJYLogMsg("20141121 id = " + id);
        switch (id) {
            case 3001:
                ibtn_switching_navigation.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_navigation.setImageResource(R.drawable.urc_ic_switching_nav_keypad_press_tab);
                break;

            case 3005:
                switch (nLayoutType) {
                    case 3007:
                        ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard.setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press_tab);
                        break;
                    case 3005:
                        ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press_tab);
                        break;
                }
                break;

            case 3004:
                ibtn_switching_other.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_other.setImageResource(R.drawable.urc_ic_switching_other_press_tab);
                break;

            case 3006:
                switch (nLayoutType) {
                    case 3006:
                        ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_keyboard_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);
                        break;
                    case 3007:
                        ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                        ibtn_switching_favorites
                                .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);
                        break;
                }
                break;
        }
    }

    /**
     * Presses the tab holding the favorite icon for the current type: the keyboard-favorites tab
     * for 3006 and the favorites tab for 3007. For 3005 and 3008 nothing changes. The other extra
     * tabs are repainted in the same normal look resetBackground gives them, and the
     * navigation/keypad and other tabs are not touched.
     */
    public void highlightFavorite() {
        switch (nLayoutType) {
            case 3006:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_keyboard_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;
            case 3007:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard
                        .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_normal_tab);
                ibtn_switching_keyboard_favorites
                        .setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageDrawable(null);

                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press_tab);
                break;
        }
    }

    /**
     * Gives the navigation/keypad, keyboard, keyboard-favorites and favorites tabs a right margin
     * of 2 dp, converted to pixels by ClassCommon.dpChangeToPx, while the other tab keeps its
     * margin. The casts require these tabs to sit in a LinearLayout.
     */
    public void setViewOrientation(boolean isPort) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ibtn_switching_navigation.getLayoutParams();
        // Returns if the navigation/keypad tab already has that margin, so only the first call
        // changes anything. The check works because all four margins are set together below.
        if (params.rightMargin == ClassCommon.dpChangeToPx(context, 2)) {
            return;
        }

        params.rightMargin = ClassCommon.dpChangeToPx(context, 2);
        ((LinearLayout.LayoutParams) ibtn_switching_keyboard.getLayoutParams()).rightMargin = ClassCommon
                .dpChangeToPx(context, 2);
        ((LinearLayout.LayoutParams) ibtn_switching_keyboard_favorites.getLayoutParams()).rightMargin = ClassCommon
                .dpChangeToPx(context, 2);

        ((LinearLayout.LayoutParams) ibtn_switching_favorites.getLayoutParams()).rightMargin = ClassCommon
                .dpChangeToPx(context, 2);

    }

}
