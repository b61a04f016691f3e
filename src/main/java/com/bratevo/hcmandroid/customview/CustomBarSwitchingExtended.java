/*
 * Drives a three-button switching bar whose icons and click handling depend on a layout type code
 * held in nLayoutType. setLayoutType stores the code and makes this view the click listener of the
 * buttons that code uses. onClick repaints the pressed button and passes a state code to the
 * listener field inherited from CustomLayoutButtonClick. resetBackground paints each button's
 * normal look for the current code, and setBackground, highlightFavorite, setViewOrientation and
 * onClick build on it. highlightFavorite sets bCannotChangeLayout, which stops setViewOrientation
 * from later clearing that highlight.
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

/**
 * This custom view intend to change background buttons when click button function.
 * 
 */
public class CustomBarSwitchingExtended extends CustomLayoutButtonClick implements View.OnClickListener {
    /**
     * Kept for the inflater lookup, the dp-to-pixel conversion and the landscape check in
     * setViewOrientation.
     */
    private Context context = null;
    private ImageButton ibtn_switching_keyboard = null;
    private ImageButton ibtn_switching_keyboard_favorites = null;
    private ImageButton ibtn_switching_favorites = null;
    // layout type code: 3005, 3006, 3007 or 3008 (no function)
    private int nLayoutType = 3008;
    /**
     * Set to true only by highlightFavorite and never cleared in this class, so after that call
     * setViewOrientation no longer resets the buttons.
     */
    public boolean bCannotChangeLayout = false;
    

    
    /**
     * init runs here, so all three buttons are found and painted before any setter can be called.
     */
    public CustomBarSwitchingExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Init view
     */
    private void init() {
        // init layout
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the view from a predefined XML layout
        layoutInflater.inflate(R.layout.urc_layout_extened_switching, this);

        // These lookups must come before setSoundEffectsEnabled and resetBackground, because both
        // dereference all three buttons.
        ibtn_switching_keyboard = (ImageButton)findViewById(R.id.ibtn_switching_keyboard);
        ibtn_switching_keyboard_favorites = (ImageButton)findViewById(R.id.ibtn_switching_keyboard_favorites);
        ibtn_switching_favorites = (ImageButton)findViewById(R.id.ibtn_switching_favorites);
        setSoundEffectsEnabled();
        // With the default code 3008 this clears every icon, leaving three plain normal
        // backgrounds until a type is set and the bar is repainted.
        resetBackground();
    }

    /**
     * Turn off the touch sound of all buttons
     */
    private void setSoundEffectsEnabled() {
        ibtn_switching_keyboard.setSoundEffectsEnabled(false);
        ibtn_switching_keyboard_favorites.setSoundEffectsEnabled(false);
        ibtn_switching_favorites.setSoundEffectsEnabled(false);
    }
    
    /**
     * Set layout type and register click events for it
     * @param nType layout type code
     */
    public void setLayoutType(int nType) {
        // No repaint happens here; call resetBackground or setBackground afterwards to show the
        // icons for the new code. Listeners attached for an earlier code are not removed.
        nLayoutType = nType;

        registerEvent();
    }
    
    /**
     * Register event for each button
     */
    private void registerEvent() {
        // 3005 falls through into 3006, so both codes attach only the combined keyboard_favorites
        // button. 3007 attaches the keyboard and favorites buttons. 3008 or any other code
        // attaches none.
        switch (nLayoutType) {
            case 3005:ibtn_switching_keyboard_favorites.setOnClickListener(this);
            case 3006:ibtn_switching_keyboard_favorites.setOnClickListener(this);
                break;
            case 3007:
                ibtn_switching_keyboard.setOnClickListener(this);
                ibtn_switching_keyboard.setOnClickListener(this);
                ibtn_switching_favorites.setOnClickListener(this);
                break;
        }
    }
    
    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored completely, including the pressed look.
        if (mSetOnClickButtonListener == null) {
            return;
        }
        // 3008 is reported if the clicked id matches none of the three buttons.
        int nState = 3008;
        int id = view.getId();
        // reset all buttons to normal state
        resetBackground();
        
        // push current state button
        if (id == R.id.ibtn_switching_keyboard) {
            ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_press);
            ibtn_switching_keyboard.setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press);
            nState = 3005;
        } else if (id == R.id.ibtn_switching_keyboard_favorites) {
            // The combined button reports the layout type itself. Under 3005 it shows the pressed
            // keyboard icon and reports 3005; under 3006 it shows the pressed favorite icon and
            // reports 3006; under other codes it reports the code with no pressed look.
            nState = nLayoutType;
            if (nState == 3006) {
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_keyboard_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
            } else if (nState == 3005) {
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_keyboard_favorites.setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press);
            }
        } else if (id == R.id.ibtn_switching_favorites) {
            ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
            ibtn_switching_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
            // Example: with type 3007 and the favorites button tapped, the reset shows the normal
            // keyboard and favorite icons, then this button turns pressed and the listener
            // receives 3006.
            nState = 3006;
        }

        // Passing this view lets one listener tell several bars apart.
        mSetOnClickButtonListener.onClickButton(this, nState);
        
    }
    
    /**
     * Reset all buttons to normal state
     */
    public void resetBackground() {
        // Every case sets all three backgrounds to normal and decides which buttons carry an icon.
        // 3005 shows the keyboard icon and 3006 the favorite icon, both on the combined button
        // only. 3007 shows icons on the separate keyboard and favorites buttons, and 3008 shows
        // none. Any other code matches no case and leaves the buttons unchanged.
        switch (nLayoutType) {
            case 3005:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageResource(R.drawable.urc_ic_switching_extended_keyboard_normal);
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;
            case 3006:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_normal);
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;
            case 3007:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard
                        .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_normal);
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageDrawable(null);
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_normal);
                break;

            case 3008:
                ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard.setImageDrawable(null);
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_keyboard_favorites.setImageDrawable(null);
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_normal);
                ibtn_switching_favorites.setImageDrawable(null);
                break;
        }
    }
    
    /**
     * Set pushed background according to current layout type
     */
    public void setBackground() {
        // With the stored type, this presses the combined button under 3005 or 3006, and nothing
        // under 3007 or 3008.
        setBackground(nLayoutType);
    }
    
    /**
     * set background according to layout type and highlight each button 
     * @param nLayoutType
     */
    public void setBackground(int nLayoutType) {
        // reset all backgrounds
        resetBackground();
        // push current layout button
        switch (nLayoutType) {
            // The argument is the state to show, while the field this.nLayoutType picks the button
            // that shows it. Example: argument 3005 with field 3007 presses the separate keyboard
            // button, and with field 3005 it presses the combined one. With field 3006 or 3008,
            // only the reset happens.
            case 3005:
                if (this.nLayoutType == 3005) {
                    ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                    ibtn_switching_keyboard_favorites
                            .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press);
                } else if (this.nLayoutType == 3007) {
                    ibtn_switching_keyboard.setBackgroundResource(R.drawable.urc_bg_switching_press);
                    ibtn_switching_keyboard
                            .setImageResource(R.drawable.urc_ic_switching_extended_keyboard_press);
                }
                break;
            // Same pattern for the favorite state: the combined button under type 3006, the
            // separate favorites button under type 3007.
            case 3006:
                if (this.nLayoutType == 3006) {
                    ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                    ibtn_switching_keyboard_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
                } else if (this.nLayoutType == 3007) {
                    ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                    ibtn_switching_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
                }
                break;
        }
    }
    
    /**
     * Highlight favorite button and block later background resets on orientation change
     */
    public void highlightFavorite() {
        // Set before repainting, and left set, so later orientation changes keep this highlight.
        bCannotChangeLayout = true;
        // reset all buttons
        resetBackground();
        // Types 3005 and 3008 have no favorite icon, so for them this ends with all buttons in the
        // normal state.
        switch (nLayoutType) {
            case 3006:
                ibtn_switching_keyboard_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_keyboard_favorites
                        .setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
                break;
            case 3007:
                ibtn_switching_favorites.setBackgroundResource(R.drawable.urc_bg_switching_press);
                ibtn_switching_favorites.setImageResource(R.drawable.urc_ic_switching_extended_favorite_press);
                break;
        }
    }
    
    /**
     * Set orientation, size and space according to Activity orientation
     * 
     * @param bSkipReset: do not reset background
     */
    public void setViewOrientation(boolean bSkipReset) {
        // The cast requires the inflated layout to hold ll_extented_switching as a
        // CustomLayoutButtonClick; otherwise it throws ClassCastException.
        CustomLayoutButtonClick viewParentSwitching = (CustomLayoutButtonClick)findViewById(R.id.ll_extented_switching);
        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)ibtn_switching_keyboard_favorites.getLayoutParams();
        // Converting 2 dp to pixels keeps the gap the same physical size on screens of any
        // density.
        int nSpace = ClassCommon.dpChangeToPx(context, 2);

        if (ClassCommon.isLandscape(context)) {
            // set vertical orientation
            viewParentSwitching.setOrientation(VERTICAL);

            // In landscape each button fills the width and gets zero height. The portrait branch
            // swaps the two values.
            ibtn_switching_keyboard.getLayoutParams().width = LayoutParams.FILL_PARENT;
            ibtn_switching_keyboard.getLayoutParams().height = 0;

            ibtn_switching_keyboard_favorites.getLayoutParams().width = LayoutParams.FILL_PARENT;
            ibtn_switching_keyboard_favorites.getLayoutParams().height = 0;

            ibtn_switching_favorites.getLayoutParams().width = LayoutParams.FILL_PARENT;
            ibtn_switching_favorites.getLayoutParams().height = 0;
            
            // reset space between views in linear layout
            params.leftMargin = 0;
            // The gap goes above the button when the bar is stacked vertically, and to its left
            // when the bar is horizontal.
            params.topMargin = nSpace;
        } else {
            // set horizontal orientation
            viewParentSwitching.setOrientation(HORIZONTAL);

            ibtn_switching_keyboard.getLayoutParams().width = 0;
            ibtn_switching_keyboard.getLayoutParams().height = LayoutParams.FILL_PARENT;

            ibtn_switching_keyboard_favorites.getLayoutParams().width = 0;
            ibtn_switching_keyboard_favorites.getLayoutParams().height = LayoutParams.FILL_PARENT;

            ibtn_switching_favorites.getLayoutParams().width = 0;
            ibtn_switching_favorites.getLayoutParams().height = LayoutParams.FILL_PARENT;

            // reset space between views in linear layout
            params.leftMargin = nSpace;
            params.topMargin = 0;
        }
        // One params object is applied to both buttons, so both get the same margins. The keyboard
        // button's margins are never changed here.
        ibtn_switching_keyboard_favorites.setLayoutParams(params);
        ibtn_switching_favorites.setLayoutParams(params);

        // Either the flag from highlightFavorite or the caller's bSkipReset keeps the current
        // pressed state. Otherwise a rotation clears any highlight.
        if (!bCannotChangeLayout && !bSkipReset) {
            resetBackground();
        }
    }

}
