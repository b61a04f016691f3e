/*
 * Renders a list of ClassListInfo rows into one shared row layout, with the look of every row set
 * by a single list type given at construction. getView styles a row only when it inflates a new
 * view and caches the child views in a ViewHolder tag. On every call it then sizes the row from
 * ClassCommon dimensions and binds the text, icons and click handlers for that type. Several types
 * keep their state in the items themselves: the check-box and radio types flip bIndicator, and the
 * time and timer types write new labels back into strSecondText so a later rebind shows them. The
 * time type reads and changes the ClassTime passed to setTimes, while the timer type keeps its
 * value in mTimer, which can be read back through getTimer.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.SelectorFactory;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.tcandroid.snp_2.helper.ImageLoader;
import com.bratevo.hcmandroid.scheduledevent.data.ClassTime;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.settings.OLauncherListFrag;

public class AdapterText extends BaseAdapter {

    private OBaseFragment osFrag;
    private OLauncherListFrag LauncherFrag;
    Context context;
    ArrayList<ClassListInfo> items;
    /**
     * For type 512, the row at this position is drawn in white and every other row in the ffcc00
     * color. The starting value -1 matches no position, so every row starts in ffcc00.
     */
    public int lastPosition = -1;
    /**
     * Fixed for the adapter's life, and both switches in getView branch on it. A value with no
     * case leaves the row with the layout's defaults and sets no text.
     */
    private int mType;
    /**
     * Timer value for type 518, set through setTimer and changed by the arrow handlers. Binding
     * shows 0 as "Timer Off" and any other value as that number of minutes.
     */
    private int mTimer = 0;
    /**
     * Read and changed by the type 515 arrows: rows 0, 1 and 2 step its hour, its minutes and its
     * AM/PM, and each row shows the string that comes back.
     */
    private ClassTime times;
    private boolean bReverseTextColor = false;
    public ImageLoader imageLoader;
    /**
     * For type 506, when true, rows after 0 and 1 whose bIndicator is false get the normal text
     * background at bind.
     */
    public boolean ishasPassword = false;


    /**
     * Keeps the given list itself, not a copy, so click handlers that change items also change the
     * caller's list.
     */
    public AdapterText(Context context, ArrayList<ClassListInfo> items, int mType) {
        this.context = context;
        this.items = items;
        this.mType = mType;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // item.
        return position;
    }

    /**
     * Replaces the list and notifies observers, so the visible rows rebind against the new items.
     */
    public void setItems(ArrayList<ClassListInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Child views of one inflated row, looked up once and stored as the view's tag so that a
     * recycled row can skip findViewById.
     */
    public class ViewHolder {

        public LinearLayout item = null;
        public LinearLayout item_bg = null;
        public LinearLayout ll_text = null;
        public TextView tv_text_first_line = null;
        public TextView tv_text_second_line = null;
        public ImageView iv_network_signal = null;
        public ImageView iv_chk_box = null;
        public ImageView iv_radio_btn = null;
        public ImageButton ibtn_arrow_left = null;
        public ImageButton ibtn_arrow_right = null;
        public View v_top_blank = null;
        public View v_bottom_blank = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        // Final copies of the position and the item let the click listeners created below capture
        // this row's position and item.
        final int _position = position;
        final ClassListInfo info = items.get(position);

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.urc_item_text, parent, false);

            holder = new ViewHolder();

            holder.item = (LinearLayout) v.findViewById(R.id.item);
            holder.item_bg = (LinearLayout) v.findViewById(R.id.item_bg);
            holder.ll_text = (LinearLayout) v.findViewById(R.id.ll_text);
            holder.tv_text_first_line = (TextView) v.findViewById(R.id.tv_text_first_line);
            holder.tv_text_second_line = (TextView) v.findViewById(R.id.tv_text_second_line);
            holder.iv_chk_box = (ImageView) v.findViewById(R.id.iv_chk_box);
            holder.iv_radio_btn = (ImageView) v.findViewById(R.id.iv_radio_btn);
            holder.iv_network_signal = (ImageView) v.findViewById(R.id.iv_network_signal);
            holder.ibtn_arrow_left = (ImageButton) v.findViewById(R.id.ibtn_arrow_left);
            holder.ibtn_arrow_right = (ImageButton) v.findViewById(R.id.ibtn_arrow_right);
            // Tablets swap in their own background selector before the type styling runs.
            if (ClassCommon.isTablet) {
                holder.item_bg.setBackgroundResource(R.drawable.selector_text_btn_click_tab);
            }
            // Style the row once per inflated view, according to the list type
            switch (mType) {
                // Single-line types: only the first line is styled, and the second line and the
                // check box are hidden.
                case 501:
                case 504:
                case 513:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.tv_text_second_line.setVisibility(View.GONE);
                    holder.iv_chk_box.setVisibility(View.GONE);
                    break;
                // The check-box type keeps iv_chk_box visible; which image it shows is chosen at
                // bind from bIndicator.
                case 503:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.tv_text_second_line.setVisibility(View.GONE);
                    break;
                case 502:
                    // The first line uses ffcc00 on tablets and e5b800 on phones; the second line
                    // uses white on tablets and light_grey on phones.
                    setTextStyle(holder.tv_text_first_line, getTypeface(), ClassCommon.isTablet ? R.color.ffcc00 : R.color.e5b800, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    setTextStyle(holder.tv_text_second_line, getTypeface(), ClassCommon.isTablet ? R.color.white : R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_second"), context));
                    holder.iv_chk_box.setVisibility(View.GONE);
                    break;
                case 505:
                case 506:
                case 507:
                case 508:
                case 516:
                case 517:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), ClassCommon.isTablet ? R.color.white : R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    setTextStyle(holder.tv_text_second_line, getTypeface(), R.color.ffcc00, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_second"), context));
                    holder.iv_chk_box.setVisibility(View.GONE);
                    // The centering and the hidden second line are decided from the item at
                    // inflation. The second line's visibility is set again for each item at bind.
                    if (517 == mType) {
                        holder.tv_text_first_line.setGravity(Gravity.CENTER);
                        holder.tv_text_second_line.setGravity(Gravity.CENTER);
                        if (info.strSecondText.isEmpty()) {
                            holder.tv_text_second_line.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 509:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.iv_network_signal.setVisibility(View.VISIBLE);
                    holder.tv_text_second_line.setVisibility(View.GONE);
                    holder.iv_chk_box.setVisibility(View.GONE);
                    break;
                case 510:
                case 511:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.iv_chk_box.setVisibility(View.GONE);
                    holder.tv_text_second_line.setVisibility(View.GONE);
                    holder.iv_radio_btn.setVisibility(View.VISIBLE);
                    break;
                case 512:
                    // This color is right only for the position the row was inflated for. The
                    // binding switch sets it again on every bind, so a recycled row gets the color
                    // of its new position.
                    setTextStyle(holder.tv_text_first_line, getTypeface(), position == lastPosition ? R.color.white : R.color.ffcc00, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.tv_text_second_line.setVisibility(View.GONE);
                    holder.iv_chk_box.setVisibility(View.GONE);
                    break;
                case 514:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    setTextStyle(holder.tv_text_second_line, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_second"), context));
                    holder.iv_chk_box.setVisibility(View.GONE);
                    break;
                // Arrow types: both arrow buttons are shown, both lines are centred horizontally,
                // and tablets take the _tab arrow drawables.
                case 515:
                case 518:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), R.color.ffcc00, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    setTextStyle(holder.tv_text_second_line, getTypeface(), ClassCommon.isTablet ? R.color.white : R.color.light_grey, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_second"), context));
                    holder.iv_chk_box.setVisibility(View.GONE);
                    holder.ibtn_arrow_left.setVisibility(View.VISIBLE);
                    holder.ibtn_arrow_right.setVisibility(View.VISIBLE);
                    holder.tv_text_first_line.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.tv_text_second_line.setGravity(Gravity.CENTER_HORIZONTAL);

                    if (ClassCommon.isTablet) {
                        holder.ibtn_arrow_left.setImageDrawable(SelectorFactory.getSelector(
                                context, R.drawable.urc_btn_event_left_normal_tab, R.drawable.urc_btn_event_left_press_tab));
                        holder.ibtn_arrow_right.setImageDrawable(SelectorFactory.getSelector(
                                context, R.drawable.urc_btn_event_right_normal_tab, R.drawable.urc_btn_event_right_press_tab));
                    } else {
                        holder.ibtn_arrow_left.setImageDrawable(SelectorFactory.getSelector(
                                context, R.drawable.urc_btn_event_left_normal, R.drawable.urc_btn_event_left_press));
                        holder.ibtn_arrow_right.setImageDrawable(SelectorFactory.getSelector(
                                context, R.drawable.urc_btn_event_right_normal, R.drawable.urc_btn_event_right_press));
                    }
                    break;
                default:
                    break;
            }
            // The tag holds the ViewHolder so that the else branch can recover it from a recycled
            // view.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Sizing is skipped while the parent has no height, so rows built before the first layout
        // keep the sizes from the XML. Once the parent is laid out, every bind writes these sizes
        // again.
        if (parent.getHeight() > 0) {
            if (ClassCommon.isTablet) {
                // Tablet sizes come from the _tab string resources through ClassCommon.getWidth,
                // and only tablets also set the width of the background.
                holder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_def_list_item_height_tab, context);
                holder.item_bg.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_list_item_width_tab, context);
                holder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width_tab, context);
                holder.iv_radio_btn.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width_tab, context);
                holder.iv_network_signal.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_list_item_icon_width_tab, context);
                holder.ibtn_arrow_left.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width_tab, context);
                holder.ibtn_arrow_right.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width_tab, context);
            } else {
                if (ClassCommon.isLandScape) {
                    // Landscape phones pass true to getWidth and take one pixel off the row
                    // height.
                    holder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_def_list_item_height, context, true) - 1;
                    holder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context, true);
                    holder.iv_radio_btn.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context, true);
                    holder.iv_network_signal.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_list_item_icon_width, context, true);
                    holder.ibtn_arrow_left.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width, context, true);
                    holder.ibtn_arrow_right.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width, context, true);
                } else {
                    holder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_def_list_item_height, context);
                    holder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context);
                    holder.iv_radio_btn.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context);
                    holder.iv_network_signal.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_list_item_icon_width, context);
                    holder.ibtn_arrow_left.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width, context);
                    holder.ibtn_arrow_right.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_def_arrow_width, context);
                }
            }
            // The margins go into item_bg's own LinearLayout params in every mode and are then set
            // back on item_bg.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.item_bg.getLayoutParams();
            lp.leftMargin = ClassCommon.getWidth(R.string.urc_btn_margin_horizontal, context);
            lp.rightMargin = ClassCommon.getWidth(R.string.urc_btn_margin_horizontal, context);
            lp.topMargin = ClassCommon.getWidth(R.string.urc_btn_margin_vertical, context);
            lp.bottomMargin = ClassCommon.getWidth(R.string.urc_btn_margin_vertical, context);
            holder.item_bg.setLayoutParams(lp);
        }
        if (holder != null) {
            switch (mType) {
                case 501:
                case 513:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    break;
                case 506:
                    // When the password flag is on, rows 0 and 1 keep their background. Later rows
                    // whose bIndicator is false get the normal text background, on tablets the
                    // _tab variant.
                    if (ishasPassword) {
                        if (position != 0 && position != 1) {
                            if (!info.bIndicator) {
                                if (!ClassCommon.isTablet) {
                                    holder.item_bg.setBackgroundResource(R.drawable.urc_bg_item_text_normal);
                                } else {
                                    holder.item_bg.setBackgroundResource(R.drawable.urc_bg_item_text_normal_tab);
                                }
                            }
                        }

                    }
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    break;
                case 508:
                    // Row 0 and rows with bIndicator set keep the background they already have;
                    // every other row gets the normal text background.
                    if (position != 0 && !info.bIndicator) {
                        if (!ClassCommon.isTablet) {
                            holder.item_bg.setBackgroundResource(R.drawable.urc_bg_item_text_normal);
                        } else {
                            holder.item_bg.setBackgroundResource(R.drawable.urc_bg_item_text_normal_tab);
                        }
                    }
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    break;
                case 502:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    break;
                case 505:
                case 507:
                case 516:
                case 517:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    if (517 == mType) {
                        // Visibility is set both ways on each bind, because a recycled row keeps
                        // whatever visibility it had for its last item.
                        holder.tv_text_second_line.setVisibility(info.strSecondText.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    break;
                case 512:
                    setTextStyle(holder.tv_text_first_line, getTypeface(), position == lastPosition ? R.color.white : R.color.ffcc00, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_text_first"), context));
                    holder.tv_text_first_line.setText(info.strFirstText);
                    break;
                case 503:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    // The check image follows bIndicator on every bind, so a recycled row shows
                    // the state of its new item.
                    setCheckBox(holder.iv_chk_box, info.bIndicator);
                    // Sound effects are turned off for the row, and setting a new listener
                    // replaces the one a recycled row carried from its earlier position.
                    holder.item.setSoundEffectsEnabled(false);
                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            info.bIndicator = !info.bIndicator;
                            setCheckBox(holder.iv_chk_box, info.bIndicator);
                            // When row 0 reads "Every Day", it acts as a select-all. Checking row
                            // 0 checks every row, and unchecking any other row also unchecks row
                            // 0, while unchecking row 0 leaves the other rows as they are.
                            // Example: Every Day, Mon and Tue are all checked; tapping Mon sets
                            // Mon and Every Day to false and leaves Tue true.
                            if (items.get(0).strFirstText.equals("Every Day")) {
                                if (0 == _position && info.bIndicator) {
                                    for (int i = 0; i < items.size(); i++) {
                                        items.get(i).bIndicator = true;
                                    }
                                    notifyDataSetChanged();
                                } else if (0 != _position && !info.bIndicator && items.get(0).bIndicator) {
                                    items.get(0).bIndicator = false;
                                    notifyDataSetChanged();
                                }
                            } else {
                                // For any other list the click goes to the fragment set by
                                // setOsFrag, with a null view and an id of -1, and nothing is sent
                                // while that fragment is null.
                                if (null != osFrag) {
                                    osFrag.onItemClick(null, _position, -1L);
                                }
                            }
                        }
                    });
                    break;
                case 504:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_first_line.setGravity(Gravity.CENTER);
                    break;
                case 509:
                    // When wps is 1 the WPS icon is drawn as the background behind the signal
                    // icon; otherwise the background is cleared so a recycled row drops an earlier
                    // WPS mark.
                    if (info.wps == 1) {
                        holder.iv_network_signal.setBackgroundResource(R.drawable.urc_ic_lc_wps);
                    } else {
                        holder.iv_network_signal.setBackgroundDrawable(null);
                    }
                    holder.iv_network_signal.setImageResource(info.iconID);
                    holder.tv_text_first_line.setText(info.strFirstText);
                    break;
                case 510:
                case 511:
                    DBParser.NHKLogMsg("\uc5b4\ub311\ud130!!");
                    holder.tv_text_first_line.setText(info.strFirstText);
                    DBParser.NHKLogMsg("adapter info " + info.strFirstText);
                    DBParser.NHKLogMsg("adapter info bIndicator: " + info.bIndicator);
                    DBParser.NHKLogMsg("-------------------------------------");
                    // The radio image follows bIndicator on every bind, so after the redraw in the
                    // click handler every row shows its current state.
                    setRadioButton(holder.iv_radio_btn, info.bIndicator);
                    holder.item.setSoundEffectsEnabled(false);
                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears every item and then sets this row's item, so after a click it
                            // is the only item marked. The launcher fragment, if one is set, is
                            // told before the list redraws.
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).bIndicator = false;
                            }
                            info.bIndicator = true;
                            if (null != LauncherFrag) {
                                LauncherFrag.onItemClick(null, _position, -1L);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case 514:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    // An empty second text hides the line. Visibility is set both ways because a
                    // recycled row keeps its last state.
                    if (0 == info.strSecondText.length()) {
                        holder.tv_text_second_line.setVisibility(View.GONE);
                    } else {
                        holder.tv_text_second_line.setVisibility(View.VISIBLE);
                    }
                    break;
                case 515:
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    // The left arrow lowers the hour on row 0 and the minutes on row 1, and sets
                    // AM on row 2; any other row returns at once. The new text is stored in the
                    // item so later binds show it.
                    holder.ibtn_arrow_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strTime;
                            switch (_position) {
                                case 0:
                                    strTime = times.minusHour();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                case 1:
                                    strTime = times.minusMinutes();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                case 2:
                                    times.setAM(true);
                                    strTime = times.getAMPM();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                default:
                                    return;
                            }
                            holder.tv_text_second_line.setText(strTime);
                        }
                    });
                    // Mirrors the left arrow: row 0 raises the hour, row 1 raises the minutes and
                    // row 2 sets PM, and the new text is stored in the item.
                    holder.ibtn_arrow_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strTime;
                            switch (_position) {
                                case 0:
                                    strTime = times.plusHour();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                case 1:
                                    strTime = times.plusMinutes();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                case 2:
                                    times.setAM(false);
                                    strTime = times.getAMPM();
                                    items.get(_position).strSecondText = strTime;
                                    break;
                                default:
                                    return;
                            }
                            holder.tv_text_second_line.setText(strTime);
                        }
                    });
                    break;
                case 518:
                    // Every row of this type gets the timer label on each bind, written into its
                    // item, although only row 0's arrows change the timer.
                    if (mTimer == 0) {
                        info.strSecondText = "Timer Off";
                    } else {
                        info.strSecondText = mTimer + " Minutes";
                    }
                    holder.tv_text_first_line.setText(info.strFirstText);
                    holder.tv_text_second_line.setText(info.strSecondText);
                    // The timer steps by 15 minutes and wraps between 0 and 120
                    holder.ibtn_arrow_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only row 0 changes the timer.
                            if (_position != 0) {
                                return;
                            }
                            // Example: from 0 the value becomes 120; from 30 it becomes 15, and
                            // the next press brings it to 0, shown as "Timer Off".
                            if (mTimer == 0) {
                                mTimer = 120;
                            } else {
                                mTimer -= 15;
                            }
                            String strTimer;
                            if (mTimer == 0) {
                                strTimer = "Timer Off";
                            } else {
                                strTimer = mTimer + " Minutes";
                            }
                            items.get(_position).strSecondText = strTimer;
                            holder.tv_text_second_line.setText(strTimer);
                        }
                    });
                    holder.ibtn_arrow_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (_position != 0) {
                                return;
                            }
                            // Example: from 105 the value becomes 120, and the next press wraps it
                            // to 0, shown as "Timer Off".
                            if (120 == mTimer) {
                                mTimer = 0;
                            } else {
                                mTimer += 15;
                            }
                            String strTimer;
                            if (mTimer == 0) {
                                strTimer = "Timer Off";
                            } else {
                                strTimer = mTimer + " Minutes";
                            }
                            items.get(_position).strSecondText = strTimer;
                            holder.tv_text_second_line.setText(strTimer);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    /**
     * Receives type 503 clicks whenever row 0 does not read "Every Day".
     */
    public void setOsFrag(OBaseFragment osFrag) {
        this.osFrag = osFrag;
    }

    /**
     * Must be set before any type 515 arrow is pressed on rows 0 to 2, since those handlers call
     * it directly.
     */
    public void setTimes(ClassTime times) {
        this.times = times;
    }

    /**
     * The new value shows only at the next bind of type 518 rows, because this setter does not
     * notify the list.
     */
    public void setTimer(int mTimer) {
        this.mTimer = mTimer;
    }

    public int getTimer() {
        return this.mTimer;
    }
    public void setTextColerReverse() {
        this.bReverseTextColor = true;
    }

    /**
     * Every styled line uses the regular typeface from FontFactory.
     */
    private Typeface getTypeface() {
        return FontFactory.getRegular();
    }

    /**
     * The color argument is a color resource id resolved through the context. The size is applied
     * in pixels, as the scaled value returned by ClassCommon.getTextScale.
     */
    private void setTextStyle(TextView tv, Typeface tf, int color, int textSize) {
        tv.setTextColor(context.getResources().getColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTypeface(tf);
    }

    /**
     * Chooses the on or off check image from the flag.
     */
    private void setCheckBox(ImageView imageView, boolean b) {
        if (b)
            imageView.setImageResource(R.drawable.urc_ic_chk_on);
        else
            imageView.setImageResource(R.drawable.urc_ic_chk_off);
    }

    /**
     * Chooses the on or off radio image from the flag.
     */
    private void setRadioButton(ImageView imageView, boolean b) {
        if (b)
            imageView.setImageResource(R.drawable.img_radio_on);
        else
            imageView.setImageResource(R.drawable.img_radio_off);
    }

}
