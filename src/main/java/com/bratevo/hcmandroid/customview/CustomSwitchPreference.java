/*
 * SwitchPreference whose row is restyled on every bind: title and summary get colours from the
 * settings colour resources and sp sizes from the resource ids given to setStyle. Exceptions from
 * the styling steps are caught and printed, so a missing view is logged, then the next call on it
 * throws into the catch and the remaining styling is skipped.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import kr.co.dallavex.hcmandroid.DBParser;

/**
 * SwitchPreference styled like CustomPreference: title and summary colours and sp sizes are
 * applied on every bind.
 */
public class CustomSwitchPreference extends SwitchPreference {
    /**
     * Both stay 0 until setStyle runs, and a later setStyle takes effect only at the next bind.
     */
    int titleFontResId;
    int summaryFontResId;

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        try {
            TextView titleView = (TextView) view.findViewById(android.R.id.title);
            TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

            if(titleView == null)
            	DBParser.KTHLogMsg("titleView is null!!");

            if(summaryView == null)
            	DBParser.KTHLogMsg("summaryView is null!!");

            titleView.setTextColor(getContext().getResources().getColor(R.color.settings_title));
            summaryView.setTextColor(getContext().getResources().getColor(R.color.settings_summary));

            // The value from getScaleTextSize is applied as sp, so the system font scale also
            // affects it.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getContext(), titleFontResId));
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getContext(), summaryFontResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments are resource ids passed to ClassCommon.getScaleTextSize, not sizes.
     */
    public void setStyle(int titleFontSize, int summaryFontSize) {
    	titleFontResId = titleFontSize;
    	summaryFontResId = summaryFontSize;
    }
}
