/*
 * Builds a two-button command bar whose icons, visibility, touch handling and reported command
 * numbers all depend on one integer layout id. A caller passes the id to setLayoutType (or
 * setButtonType), which stores it in nCurrentView, sets the button icons, attaches this object as
 * touch listener to the buttons in use and, through chkCommand, decides whether the tablet side
 * blanks will show. setViewOrientation then resizes the inflated children for phone or tablet in
 * portrait or landscape, and finishes by reapplying the icons through resetBackground. During a
 * touch, onTouch swaps between pressed and normal icons for each button. A release that stays
 * inside the button sends a number from getCommand to the listener inherited from
 * CustomLayoutButtonClick.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;

import kr.co.dallavex.hcmandroid.DBParser;

/**
 * Serves as the OnTouchListener for its own buttons, so a single onTouch handles every button and
 * tells them apart by view id together with nCurrentView.
 */
public class CustomBarBottom extends CustomLayoutButtonClick implements View.OnTouchListener {

    /**
     * The three buttons that can receive touches; which of them listen depends on nCurrentView
     * through registerEvent. ibtn_first_txt is used only by layout 634, where ibtn_first is hidden
     * and its container ly_ibtn_first is shown instead.
     */
    private ImageButton ibtn_first = null, ibtn_first_txt = null, ibtn_second = null;

    /**
     * Label shown with the 634 text button. Its colour switches between light_grey and white as
     * ibtn_first_txt is released or pressed, and its text is set through the public
     * setButtonText(String).
     */
    private TextView tv_ibtn_first = null;
    /**
     * Containers that the orientation methods resize. ll_left_blank and ll_right_blank are the
     * tablet side spacers, whose width is derived from the device width. ly_ibtn_icon changes its
     * stacking direction only for layout 634.
     */
    private LinearLayout ly_ibtn_first, ll_left_blank = null, ll_right_blank, ly_ibtn_icon;
    /**
     * Views sized as separators. v_blank gets a 2dp thickness for most ids and zero for 602 to
     * 605. v_btn_icon is the 634 gap, sized from string resources through ClassCommon.getWidth.
     */
    private View v_blank=null, v_btn_icon=null;
    /**
     * Given a fixed 2dp width only in tablet landscape; no other mode touches them.
     */
    private View v_left_blank=null,v_right_blank=null;

    /**
     * Layout id stored by setButtonType. Every switch in the class keys on it, so it must be set
     * before registerEvent, getCommand, resetBackground or the orientation methods run. It is zero
     * until then, which matches no case, so those switches take their default branches.
     */
    private int nCurrentView = 0;

    /**
     * Kept from the constructor for the inflater, the orientation checks and the resource lookups.
     * init reads it, so the constructor must assign it first.
     */
    private Context context = null;

    /**
     * Set to true by chkCommand for the listed command ids and read by setViewOrientationTablet to
     * choose between visible and invisible side blanks in landscape. Nothing in this class sets it
     * back to false.
     */
    private boolean bHasCmd = false;

    /**
     * Bounds of the view being handled, loaded from rects at the start of each onTouch call.
     * moveOutsideBounds reads it, so it must hold the rect captured on that same view's
     * ACTION_DOWN.
     */
    private Rect rect;
    /**
     * Per-call copy of whether the current view is in ignoredViews. When it is true, onTouch
     * returns before changing any icon or reporting a command.
     */
    private boolean ignore = false;
    /**
     * Bounds of each button in parent coordinates, captured at ACTION_DOWN and keyed by view, so
     * the two buttons keep separate gestures.
     */
    private final Map<View, Rect> rects = new HashMap<View, Rect>();
    /**
     * Views whose current gesture has slid outside their captured bounds. Membership blocks
     * further handling of that view until its next ACTION_DOWN removes it.
     */
    private final Set<View> ignoredViews = new HashSet<View>();

    /**
     * Constructor used when the bar is inflated from a layout file. The context is stored before
     * init runs because init needs it for the inflater and for every later lookup.
     */
    public CustomBarBottom(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    /**
     * Inflates urc_layout_side with this view as parent, then caches the child views by id. Every
     * later method uses these fields directly, so an id missing from the layout leaves a null
     * field that fails on its first use.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated hierarchy to the bar, which is what lets
        // the findViewById calls below reach the children.
        layoutInflater.inflate(R.layout.urc_layout_side, this);

        ibtn_first = (ImageButton) findViewById(R.id.ibtn_first);
        tv_ibtn_first = (TextView) findViewById(R.id.tv_ibtn_first);
        ly_ibtn_first = (LinearLayout) findViewById(R.id.ly_ibtn_first);
        ibtn_first_txt = (ImageButton) findViewById(R.id.ibtn_first_txt);
        ibtn_second = (ImageButton) findViewById(R.id.ibtn_second);
        ll_left_blank = (LinearLayout) findViewById(R.id.ll_left_blank);
        v_left_blank = findViewById(R.id.v_left_blank);
        v_blank = findViewById(R.id.v_blank);
        v_btn_icon = findViewById(R.id.v_ibtn_icon);
        ly_ibtn_icon =  (LinearLayout) findViewById(R.id.ly_ibtn_icon);
        ll_right_blank = (LinearLayout) findViewById(R.id.ll_right_blank);
        v_right_blank = findViewById(R.id.v_right_blank);

        // Runs once at construction, so click sounds stay off for all three buttons whatever
        // layout id is chosen later.
        setSoundEffectsEnabled();
    }

    /**
     * Turns off the platform click sound on each button. It takes no argument, so it is a separate
     * private method, not an override of View.setSoundEffectsEnabled(boolean).
     */
    private void setSoundEffectsEnabled() {
        ibtn_first.setSoundEffectsEnabled(false);
        ibtn_second.setSoundEffectsEnabled(false);
        ibtn_first_txt.setSoundEffectsEnabled(false);
    }

    /**
     * Public entry that applies a layout id and updates bHasCmd. The order matters: chkCommand
     * reads the nCurrentView that setButtonType has just stored. Calling setButtonType on its own
     * leaves bHasCmd untouched.
     */
    public void setLayoutType(int nLayoutID) {
        setButtonType(nLayoutID);
        chkCommand();
    }

    /**
     * Raises bHasCmd for ids 610 to 628 and for 634. Any other id, including 601 to 605 and 635,
     * leaves it as it was. Ids 620, 622, 627 and 628 are in this list but fall to setButtonType's
     * default case, which hides the bar.
     */
    private void chkCommand() {
        switch (nCurrentView) {
            case 610:
            case 611:
            case 612:
            case 613:
            case 614:
            case 615:
            case 616:
            case 617:
            case 618:
            case 619:
            case 620:
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
            case 626:
            case 627:
            case 628:
            case 634:
                bHasCmd = true;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the id, sets icons or plain backgrounds on the two buttons, then registers touch
     * listeners. Ids 601 and 605, and any id without a case, set the whole bar GONE. Only 602 and
     * 603 set it VISIBLE, and only in landscape; the other ids leave the bar's visibility as it
     * was, so a bar hidden by an earlier call stays hidden. Icons are looked up by base name
     * through setImageResources, and resetBackground later swaps in the _l drawables for phone
     * landscape.
     */
    public void setButtonType(int nLayoutID) {
        nCurrentView = nLayoutID;

        switch (nCurrentView) {
            case 601:
                this.setVisibility(View.GONE);
                break;
            case 602:
                // 602 and 603 differ only in the first button's background: 602 gets a drawable
                // and 603 gets none. In portrait both remove the bar from the layout.
                if (ClassCommon.isLandscape(context)) {
                    ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_blank);
                    ibtn_second.setVisibility(View.GONE);
                    this.setVisibility(View.VISIBLE);
                } else {
                    this.setVisibility(View.GONE);
                }
                break;
            case 603:
                if (ClassCommon.isLandscape(context)) {
                    ibtn_first.setBackgroundDrawable(null);
                    ibtn_second.setVisibility(View.GONE);
                    this.setVisibility(View.VISIBLE);
                } else {
                    this.setVisibility(View.GONE);
                }
                break;
            case 604:
                // 604 needs both a tablet and landscape. Otherwise the bar becomes INVISIBLE,
                // which unlike GONE still reserves its space. The tablet branch leaves the
                // visibility unchanged.
                if (ClassCommon.isTablet && ClassCommon.isLandscape(context)) {
                    ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_blank);
                    ibtn_second.setVisibility(View.GONE);
                } else {
                    this.setVisibility(View.INVISIBLE);
                }
                break;
            case 605:
                this.setVisibility(View.GONE);
                break;
            // Ids 610 to 619 give each button an icon. These name pairs must match the press and
            // normal names in the corresponding onTouch cases and in resetBackground, or a touch
            // would leave a different icon from the one set here.
            case 610:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_save_normal");
                break;
            // 611 keeps the same first icon as 610 and uses the done icon on the second button.
            // getCommand turns a tap on that second button into 621.
            case 611:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_done_normal");
                break;
            // 612 puts the add icon on the second button, which getCommand maps to 622.
            case 612:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_add_normal");
                break;
            // 613 uses the ok icon on the second button, reported as 623.
            case 613:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                break;
            // 614 uses the refresh icon on the second button, reported as 626.
            case 614:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                break;
            // 615 uses the settings icon on the second button, reported as 627.
            case 615:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                setImageResources(ibtn_second, "urc_ic_side_settings_normal");
                break;
            // From 616 on, the first button no longer carries the goback icon, and its command
            // changes with it: 628 here, then 629 for 617 and 630 for 618 and 619.
            case 616:
                setImageResources(ibtn_first, "urc_ic_side_addnetwork_normal");
                setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                break;
            case 617:
                setImageResources(ibtn_first, "urc_ic_side_forgotpassword_normal");
                setImageResources(ibtn_second, "urc_ic_side_done_normal");
                break;
            case 618:
                setImageResources(ibtn_first, "urc_ic_side_edit_event_normal");
                setImageResources(ibtn_second, "urc_ic_side_cancel_normal");
                break;
            case 619:
                setImageResources(ibtn_first, "urc_ic_side_edit_event_normal");
                setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                break;
            // 621, like 623, 625 and 626 below, shows only a plain background on the first button
            // and an icon on the second. registerEvent listens only to the second button, so the
            // first one reacts to nothing.
            case 621:
                ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                setImageResources(ibtn_second, "urc_ic_side_done_normal");
                break;
            case 623:
                ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                break;
            // 624 mirrors that pattern: an icon on the first button and a plain background on the
            // second, and only the first button gets a listener.
            case 624:
                setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                ibtn_second.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                break;
            case 625:
                ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                setImageResources(ibtn_second, "urc_ic_side_cancel_normal");
                break;
            case 626:
                ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                break;
            // 634 replaces ibtn_first with the ly_ibtn_first container, which holds ibtn_first_txt
            // and its label, so touches on that side arrive from ibtn_first_txt.
            case 634:
                ibtn_first.setVisibility(View.GONE);
                ly_ibtn_first.setVisibility(View.VISIBLE);
                setImageResources(ibtn_first_txt, "urc_ic_side_input_normal");
                setImageResources(ibtn_second, "urc_ic_side_next_normal");
                break;
            // 635 gives both buttons a plain background and no icon. registerEvent attaches no
            // listener for it, so neither button reports a command.
            case 635:
                ibtn_first.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                ibtn_second.setBackgroundResource(R.drawable.urc_bg_side_btn_normal);
                break;
            default:
                this.setVisibility(View.GONE);
                break;
        }

        // Listeners are attached only after the switch, because registerEvent must see the new
        // nCurrentView to choose its buttons.
        DBParser.CJYLogMsg("id = "+nCurrentView);
        registerEvent();
    }

    /**
     * Resolves a drawable id from its name through ClassCommon and sets it as the button's image.
     * This lets one name serve every configuration, whereas the phone-landscape paths refer to the
     * _l drawables directly.
     */
    private void setImageResources(ImageButton imgBtn, String strImgName){
        imgBtn.setImageResource(ClassCommon.getDrawableResourceId(context, strImgName));
    }

    /**
     * Attaches this object as touch listener to the buttons that carry a command for the current
     * id. Ids 610 to 619 use both buttons, 621, 623, 625 and 626 only the second, 624 only the
     * first, and 634 the text button plus the second; other ids attach none. Listeners are only
     * added here, never removed, so a button keeps listening if the id later changes to one that
     * does not register it.
     */
    private void registerEvent() {
        switch (nCurrentView) {
            case 610:
            case 611:
            case 612:
            case 613:
            case 614:
            case 615:
            case 616:
            case 617:
            case 618:
            case 619:
                ibtn_first.setOnTouchListener(this);
                ibtn_second.setOnTouchListener(this);
                break;
            case 621:
            case 623:
            case 625:
            case 626:
                ibtn_second.setOnTouchListener(this);
                break;
            case 624:
                ibtn_first.setOnTouchListener(this);
                break;
            case 634:
                ibtn_first_txt.setOnTouchListener(this);
                ibtn_second.setOnTouchListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the current layout id and the touched view's id to the command number sent to the
     * listener. It returns 0 for an id with no case, such as 635, or for a view that is neither
     * button under a two-button id. Example: under 616 the first button yields 628 and the second
     * yields 626.
     */
    private int getCommand(int viewId) {
        int command = 0;

        switch(nCurrentView){
            // 634 is the only id whose first command comes from ibtn_first_txt; passing ibtn_first
            // here gives 0.
            case 634:
                if (viewId == R.id.ibtn_first_txt)
                    command = 632;
                else if (viewId == R.id.ibtn_second)
                    command = 633;
                break;
            // For 610 to 615 the first button always yields 624, the same number the single-button
            // id 624 reports. Only the second button's command differs: 620, 621, 622, 623, 626
            // and 627 in turn.
            case 610:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 620;
                break;

            case 611:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 621;
                break;

            case 612:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 622;
                break;

            case 613:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 623;
                break;

            case 614:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 626;
                break;

            case 615:
                if (viewId == R.id.ibtn_first)
                    command = 624;
                else if (viewId == R.id.ibtn_second)
                    command = 627;
                break;

            // 616 to 619 give the first button its own commands, 628, 629, 630 and 630, while the
            // second button reuses numbers seen above: 626, 621, 625 and 623.
            case 616:
                if (viewId == R.id.ibtn_first)
                    command = 628;
                else if (viewId == R.id.ibtn_second)
                    command = 626;
                break;

            case 617:
                if (viewId == R.id.ibtn_first)
                    command = 629;
                else if (viewId == R.id.ibtn_second)
                    command = 621;
                break;
            case 618:
                if (viewId == R.id.ibtn_first)
                    command = 630;
                else if (viewId == R.id.ibtn_second)
                    command = 625;
                break;
            case 619:
                if (viewId == R.id.ibtn_first)
                    command = 630;
                else if (viewId == R.id.ibtn_second)
                    command = 623;
                break;
            // Single-button ids report their own number as the command without checking viewId.
            // registerEvent makes sure only one button can reach this point.
            case 621:
                command = 621;
                break;
            case 623:
                command = 623;
                break;
            case 624:
                command = 624;
                break;
            case 625:
                command = 625;
                break;
            case 626:
                command = 626;
                break;
            default:
                break;
        }

        return command;
    }

    /**
     * Reapplies the normal icons for the current id, typically after an orientation pass. Phone
     * landscape (not a tablet) uses the _l drawables by direct reference, and every other
     * combination looks names up as setButtonType does. The single-button ids clear the unused
     * button's image, which removes any icon left from an earlier id. Ids 601 to 605 and 635 are
     * left unchanged.
     */
    public void resetBackground() {
        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
            switch (nCurrentView) {
                // 634 repeats setButtonType's container swap, so calling this method alone still
                // shows the text container instead of ibtn_first.
                case 634:
                    DBParser.NHKLogMsg("가로 모드로 들어옴");
                    ibtn_first.setVisibility(View.GONE);
                    ly_ibtn_first.setVisibility(View.VISIBLE);
                    ibtn_first_txt.setImageResource(R.drawable.urc_ic_side_input_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_next_normal_l);
                    break;
                case 610:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_save_normal_l);
                    break;
                case 611:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                    break;
                case 612:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_add_normal_l);
                    break;
                case 613:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                    break;
                case 614:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                    break;
                case 615:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_settings_normal_l);
                    break;
                case 616:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_addnetwork_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                    break;
                case 617:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_forgotpassword_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                    break;
                case 618:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                    break;
                case 619:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                    break;
                case 621:
                    // Clearing the drawable, not setting a background, is what this method does
                    // for the idle button of the single-button ids; its background stays whatever
                    // setButtonType gave it.
                    ibtn_first.setImageDrawable(null);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                    break;
                case 623:
                    ibtn_first.setImageDrawable(null);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                    break;
                case 624:
                    ibtn_first.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    ibtn_second.setImageDrawable(null);
                    break;
                case 625:
                    ibtn_first.setImageDrawable(null);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                    break;
                case 626:
                    ibtn_first.setImageDrawable(null);
                    ibtn_second.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                    break;
                default:
                    break;
            }
        } else {
            // Non-phone-landscape branch: the same icon names as setButtonType, so a rotation from
            // phone landscape back to portrait swaps the _l drawables out again.
            switch (nCurrentView) {
                case 634:
                    ibtn_first.setVisibility(View.GONE);
                    ly_ibtn_first.setVisibility(View.VISIBLE);
                    setImageResources(ibtn_first_txt, "urc_ic_side_input_normal");
                    setImageResources(ibtn_second, "urc_ic_side_next_normal");
                    break;
                case 610:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_save_normal");
                    break;
                case 611:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_done_normal");
                    break;
                case 612:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_add_normal");
                    break;
                case 613:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                    break;
                case 614:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                    break;
                case 615:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    setImageResources(ibtn_second, "urc_ic_side_settings_normal");
                    break;
                case 616:
                    setImageResources(ibtn_first, "urc_ic_side_addnetwork_normal");
                    setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                    break;
                case 617:
                    setImageResources(ibtn_first, "urc_ic_side_forgotpassword_normal");
                    setImageResources(ibtn_second, "urc_ic_side_done_normal");
                    break;
                case 618:
                    setImageResources(ibtn_first, "urc_ic_side_edit_event_normal");
                    setImageResources(ibtn_second, "urc_ic_side_cancel_normal");
                    break;
                case 619:
                    setImageResources(ibtn_first, "urc_ic_side_edit_event_normal");
                    setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                    break;
                case 621:
                    ibtn_first.setImageDrawable(null);
                    setImageResources(ibtn_second, "urc_ic_side_done_normal");
                    break;
                case 623:
                    ibtn_first.setImageDrawable(null);
                    setImageResources(ibtn_second, "urc_ic_side_ok_normal");
                    break;
                case 624:
                    setImageResources(ibtn_first, "urc_ic_side_goback_normal");
                    ibtn_second.setImageDrawable(null);
                    break;
                case 625:
                    ibtn_first.setImageDrawable(null);
                    setImageResources(ibtn_second, "urc_ic_side_cancel_normal");
                    break;
                case 626:
                    ibtn_first.setImageDrawable(null);
                    setImageResources(ibtn_second, "urc_ic_side_refresh_normal");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * if Device(Tablet or Phone) is landscape,
     * then set CustomBarBottom.landscape layout parameters(width, padding, etc.)
     * else then set CustomBarBottom.portrait layout parameters(width, padding, etc.)
     */
    public void setViewOrientation(boolean isPhoneDevice) {
        // Chooses the tablet or phone sizing path from ClassCommon.isTablet; isPhoneDevice is
        // passed through unchanged.
        if (ClassCommon.isTablet)
            setViewOrientationTablet(isPhoneDevice);
        else
            setViewOrientationPhone(isPhoneDevice);
    }

    /**
     * if Device(Phone) is landscape,
     * then set CustomBarBottom.landscape layout parameters(width, padding, etc.)
     * else then set CustomBarBottom.portrait layout parameters(width, padding, etc.)
     */
    public void setViewOrientationPhone(boolean isPhoneDevice) {
        // ll_btns holds the buttons and is cast to CustomLayoutButtonClick. setOrientation
        // switches it between stacking the buttons vertically in landscape and horizontally in
        // portrait.
        CustomLayoutButtonClick btnContainer = (CustomLayoutButtonClick) findViewById(R.id.ll_btns);
        // Resets the label to bold light grey at a scaled pixel size on each call. This is also
        // the released look that onTouch restores.
        setButtonText(tv_ibtn_first, FontFactory.getBold(), R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_bottom_btn_text"), context));

        // Orientation is read when this runs, and the sizes set here stay until the next call, so
        // a rotation needs another call to resize.
        if (ClassCommon.isLandscape(context)) {
            btnContainer.setOrientation(LinearLayout.VERTICAL);

            // In landscape each button fills the width with zero height. Along the vertical axis
            // its size then comes only from a LinearLayout weight, if one is set. Portrait below
            // does the reverse.
            ibtn_first.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            ibtn_first.getLayoutParams().height = 0;

            ly_ibtn_first.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            ly_ibtn_first.getLayoutParams().height = 0;

            ibtn_second.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            ibtn_second.getLayoutParams().height = 0;

            // v_blank spans the cross axis, and its thickness along the stacking axis is 2dp, or 0
            // for 602 to 605 so those ids get no separator thickness. 634 also turns the icon row
            // vertical and sizes its gap from a height resource.
            switch(nCurrentView){
                case 634:
                    ly_ibtn_icon.setOrientation(LinearLayout.VERTICAL);
                    v_btn_icon.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                    v_btn_icon.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_entertainment_text_blank_height, context);
                    v_blank.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    v_blank.getLayoutParams().height = ClassCommon.dpChangeToPx(context, 2);

                     break;
                case 602:
                case 603:
                case 604:
                case 605:

                        v_blank.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                        v_blank.getLayoutParams().height = 0;
                    break;
                default:
                    v_blank.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    v_blank.getLayoutParams().height = ClassCommon.dpChangeToPx(context, 2);
                    break;
            }

        } else {
            // Portrait swaps the roles: zero width with full height for each button, and v_blank
            // takes its 2dp as a width instead of a height.
            btnContainer.setOrientation(LinearLayout.HORIZONTAL);

            ibtn_first.getLayoutParams().width = 0;
            ibtn_first.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            ly_ibtn_first.getLayoutParams().width = 0;
            ly_ibtn_first.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            ibtn_second.getLayoutParams().width = 0;
            ibtn_second.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            switch(nCurrentView){
                // The 634 gap takes a width resource here instead of a height, to match the
                // horizontal icon row.
                case 634:
                    ly_ibtn_icon.setOrientation(LinearLayout.HORIZONTAL);
                    v_btn_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_entertainment_text_blank_width, context);
                    v_btn_icon.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                case 602:
                case 603:
                case 604:
                case 605:

                    v_blank.getLayoutParams().width = 0;
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                default:
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
            }

        }

        // Icons are reapplied last because the choice between _l and by-name drawables depends on
        // the orientation just handled.
        resetBackground();
    }

    /**
     * if Device(Tablet) is landscape,
     * then set CustomBarBottom.landscape layout parameters(width, padding, etc.)
     * else then set CustomBarBottom.portrait layout parameters(width, padding, etc.)
     */
    public void setViewOrientationTablet(boolean isPhoneDevice) {
        // Tablet path. Buttons are zero-width and full-height in both orientations, so only the
        // separators, the 634 gap and the side blanks differ between the two branches.
        setButtonText(tv_ibtn_first, FontFactory.getBold(), R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_bottom_btn_text"), context));

        if (ClassCommon.isLandscape(context)) {
            ibtn_first.getLayoutParams().width = 0;
            ibtn_first.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            ibtn_second.getLayoutParams().width = 0;
            ibtn_second.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            switch(nCurrentView){
                case 634:
                    // On tablets only the width of the 634 gap is set; its height and the row's
                    // orientation keep their layout-file values.
                    v_btn_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_entertainment_text_blank_land_width_tab, context);
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                case 602:
                case 603:
                case 604:
                case 605:

                    v_blank.getLayoutParams().width = 0;
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                default:
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
            }

            // Each side blank takes half of what remains after subtracting the urc_noti_width_l
            // size. Example: a 1280px width and an 800px middle give (1280 - 800) / 2 = 240px per
            // side. Integer division drops an odd pixel, so 1281 also gives 240. deviceWidth is
            // truncated to int before any of this, and the per-device deduction below is converted
            // from dp by ClassCommon.dpChangeToPx.
            int width = (int) ClassCommon.deviceWidth;
            // the D01E device gives up 60dp of its width
            if(Build.DEVICE.equals("D01E"))
                width -= ClassCommon.dpChangeToPx(context, 60);
            // If the middle size is larger than the available width the result is negative, and -1
            // and -2 are the same values as MATCH_PARENT and WRAP_CONTENT in LayoutParams.
            width = (width - ClassCommon.getWidth(R.string.urc_noti_width_l, context)) / 2;
            ll_left_blank.getLayoutParams().width = width;
            ll_right_blank.getLayoutParams().width = width;
            // The inner 2dp views are sized here only; the portrait branch leaves them as they
            // are, while the whole blank containers are hidden there.
            v_left_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
            v_right_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);

            // bHasCmd decides whether the side blanks show. INVISIBLE still reserves the computed
            // width, unlike the GONE used in portrait below.
            if (bHasCmd) {
                ll_left_blank.setVisibility(View.VISIBLE);
                ll_right_blank.setVisibility(View.VISIBLE);
            } else {
                ll_left_blank.setVisibility(View.INVISIBLE);
                ll_right_blank.setVisibility(View.INVISIBLE);
            }
        } else {
            ibtn_first.getLayoutParams().width = 0;
            ibtn_first.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            ibtn_second.getLayoutParams().width = 0;
            ibtn_second.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            switch(nCurrentView){
                case 634:
                    v_btn_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_entertainment_text_blank_port_width_tab, context);
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                case 602:
                case 603:
                case 604:
                case 605:

                    v_blank.getLayoutParams().width = 0;
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
                default:
                    v_blank.getLayoutParams().width = ClassCommon.dpChangeToPx(context, 2);
                    v_blank.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    break;
            }

            // Portrait tablets remove the side blanks from the layout entirely, so a width left
            // from an earlier landscape pass takes no space.
            ll_left_blank.setVisibility(View.GONE);
            ll_right_blank.setVisibility(View.GONE);
        }

        // Tablets never take resetBackground's _l branch, since that branch requires a non-tablet,
        // so icons here are always resolved by name.
        resetBackground();
    }

    /**
     * Tells whether a move has left the bounds captured at ACTION_DOWN. getX and getY are relative
     * to the view, so adding its left and top converts the point to the parent coordinates that
     * rect uses. Rect.contains excludes the right and bottom edges: with rect (10, 0, 110, 60), a
     * touch at view x 100 maps to 110 and counts as outside. It needs rect loaded from rects for
     * this view; with no recorded DOWN, rect would be null.
     */
    private boolean moveOutsideBounds(View view, MotionEvent event) {
        boolean bMove = false;
        int touchX = (int) event.getX() + view.getLeft();
        int touchY = (int) event.getY() + view.getTop();

        if (!rect.contains(touchX, touchY)) {
            bMove = true;
        }

        return bMove;
    }

    /**
     * Shared handler for every registered button. It first restores this view's rect and ignore
     * state, starts a fresh gesture on ACTION_DOWN and checks the bounds on ACTION_MOVE. A view
     * already in ignoredViews is skipped, so after the finger slides out, the release neither
     * swaps icons nor reports. Otherwise the switch on nCurrentView and the view id shows the
     * press icon on DOWN, restores the normal icon on UP, CANCEL or a move outside, and on UP
     * alone sends getCommand's number to the listener if one is set.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        boolean bMove = false;
        // Both lookups can come back empty: rects.get returns null before the first DOWN on a
        // view, and ignore is false for a view that is not in the set.
        rect = rects.get(view);
        ignore = ignoredViews.contains(view);

        switch (event.getAction()) {
            // A new press clears any earlier slide-out and records the current bounds, so each
            // gesture is judged against where the button is now.
            case MotionEvent.ACTION_DOWN:
                ignore = false;
                rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                rects.put(view, rect);
                ignoredViews.remove(view);
                break;
            // Only moves are tested. Whether UP and CANCEL count depends on ignoredViews, which an
            // earlier move may have filled.
            case MotionEvent.ACTION_MOVE:
                bMove = moveOutsideBounds(view, event);
                break;
        }

        // Returning here skips all icon and listener work for a gesture that has already left the
        // button.
        if (ignore) {
            return false;
        }
        // Marks the gesture as abandoned. This event still runs the switch below to restore the
        // normal icon, and later events stop at the check above. The ignore = true assignments
        // further down do not last past this call, because ignore is reloaded from ignoredViews
        // each time.
        if (bMove) {
            ignoredViews.add(view);
        }

        // registerEvent attaches this listener only to ImageButtons, so the cast holds for every
        // view that can arrive here.
        ImageButton ibtn = (ImageButton) view;

        // Each case pairs a press icon with its normal icon for each button. Phone landscape uses
        // the _l drawables directly and other modes look names up. Under every two-button id, a
        // view whose id matches neither branch is left alone.
        switch(nCurrentView){
            // 634: besides its icon, the text button recolours its label, white while pressed and
            // light grey afterwards, with the same bold font and scaled size that the orientation
            // methods use.
            case 634:
                if (id == R.id.ibtn_first_txt) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_input_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_input_press");
                        }
                        setButtonText(tv_ibtn_first, FontFactory.getBold(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_bottom_btn_text"), context));
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_input_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_input_normal");
                        }
                        setButtonText(tv_ibtn_first, FontFactory.getBold(), R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_bottom_btn_text"), context));

                        // Only a real release inside the bounds gets here and reports; for
                        // ibtn_first_txt under 634, getCommand gives 632. CANCEL only restores the
                        // icon and label.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A move outside restores the normal icon and the label colour at once,
                        // before the finger lifts, so the button no longer looks pressed while the
                        // finger is away.
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_input_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_input_normal");
                            }
                            setButtonText(tv_ibtn_first, FontFactory.getBold(), R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_bottom_btn_text"), context));
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    // The second button under 634 has no label to recolour; it swaps the next
                    // icons and reports 633 on release.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_next_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_next_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_next_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_next_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_next_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_next_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 610: the first button uses the goback icons and reports 624, and the second uses the
            // save icons and reports 620.
            case 610:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_save_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_save_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_save_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_save_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_save_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_save_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 611: the first button behaves as under 610, and the second swaps the done icons and
            // reports 621.
            case 611:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_done_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_done_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_done_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_done_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 612: goback and 624 on the first button, add icons and 622 on the second.
            case 612:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_add_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_add_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_add_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_add_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_add_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_add_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 613: goback and 624 on the first button, ok icons and 623 on the second.
            case 613:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_ok_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_ok_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_ok_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_ok_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 614: goback and 624 on the first button, refresh icons and 626 on the second.
            case 614:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_refresh_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_refresh_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_refresh_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_refresh_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 615: goback and 624 on the first button, settings icons and 627 on the second.
            case 615:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_goback_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_settings_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_settings_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_settings_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_settings_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_settings_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_settings_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 616: the first button switches to the addnetwork icons and reports 628, and the
            // second uses refresh and reports 626, the same as under 614.
            case 616:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_addnetwork_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_addnetwork_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_addnetwork_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_addnetwork_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_addnetwork_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_addnetwork_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_refresh_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_refresh_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_refresh_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_refresh_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 617: forgotpassword icons with 629 on the first button, done icons with 621 on the
            // second.
            case 617:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_forgotpassword_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_forgotpassword_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_forgotpassword_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_forgotpassword_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_forgotpassword_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_forgotpassword_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_done_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_done_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_done_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_done_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 618: edit_event icons with 630 on the first button, cancel icons with 625 on the
            // second.
            case 618:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_edit_event_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_edit_event_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_edit_event_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_cancel_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_cancel_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_cancel_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_cancel_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // 619: the same first button as 618, reporting 630, and ok icons with 623 on the
            // second.
            case 619:
                if (id == R.id.ibtn_first) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_edit_event_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_edit_event_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_edit_event_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_edit_event_normal");
                            }
                            ignore = true;
                        }
                    }
                } else if (id == R.id.ibtn_second) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_ok_press_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_ok_press");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_ok_normal");
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mSetOnClickButtonListener != null)
                                mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (bMove) {
                            if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                                ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                            } else {
                                setImageResources(ibtn, "urc_ic_side_ok_normal");
                            }
                            ignore = true;
                        }
                    }
                }
                break;
            // Single-button ids skip the view-id check, since registerEvent attaches only one
            // button for each. 621 swaps the done icons and reports 621.
            case 621:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_done_press_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_done_press");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_done_normal");
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mSetOnClickButtonListener != null)
                            mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bMove) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_done_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_done_normal");
                        }
                        ignore = true;
                    }
                }
                break;
            // 623 swaps the ok icons on the second button and reports 623.
            case 623:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_ok_press_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_ok_press");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_ok_normal");
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mSetOnClickButtonListener != null)
                            mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bMove) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_ok_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_ok_normal");
                        }
                        ignore = true;
                    }
                }
                break;
            // 624 is the one single-button id whose listening button is ibtn_first; it swaps the
            // goback icons and reports 624.
            case 624:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_goback_press_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_goback_press");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_goback_normal");
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mSetOnClickButtonListener != null)
                            mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bMove) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_goback_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_goback_normal");
                        }
                        ignore = true;
                    }
                }
                break;
            // 625 swaps the cancel icons on the second button and reports 625.
            case 625:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_cancel_press_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_cancel_press");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_cancel_normal");
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mSetOnClickButtonListener != null)
                            mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bMove) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_cancel_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_cancel_normal");
                        }
                        ignore = true;
                    }
                }
                break;
            // 626 swaps the refresh icons on the second button and reports 626.
            case 626:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_refresh_press_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_refresh_press");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                        ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                    } else {
                        setImageResources(ibtn, "urc_ic_side_refresh_normal");
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mSetOnClickButtonListener != null)
                            mSetOnClickButtonListener.onClickButton(this, getCommand(view.getId()));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bMove) {
                        if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
                            ibtn.setImageResource(R.drawable.urc_ic_side_refresh_normal_l);
                        } else {
                            setImageResources(ibtn, "urc_ic_side_refresh_normal");
                        }
                        ignore = true;
                    }
                }
                break;
            // A button still listening from an earlier id, for example after a change to 635,
            // reaches this branch and nothing happens.
            default:
                break;
        }

        // Returning false hands every event on to the view's own onTouchEvent, so the button's own
        // touch processing still runs alongside this code.
        return false;
    }

    /**
     * Applies colour, pixel size and typeface to the label. nColor is a colour resource id rather
     * than a colour value, and nSize is used as pixels through COMPLEX_UNIT_PX, so callers pass a
     * size already scaled by ClassCommon.getTextScale.
     */
    private void setButtonText(TextView view, Typeface tf, int nColor, int nSize) {
        view.setTextColor(getResources().getColor(nColor));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, nSize);
        view.setTypeface(tf);
    }

    /**
     * Sets the text of the label shown with the 634 text button; the styling comes from the
     * private overload.
     */
    public void setButtonText(String strText){
        tv_ibtn_first.setText(strText);
    }

}
