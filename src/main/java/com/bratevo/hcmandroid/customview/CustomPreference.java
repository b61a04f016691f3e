/*
 * Restyles the standard title and summary views of a settings row each time the row is bound,
 * coloring them from the settings palette and sizing them in sp through
 * ClassCommon.getScaleTextSize. The size resource ids come from setStyle, so it should be called
 * before the row is bound; until then both ids are 0.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomPreference extends Preference {
    Context context;
    
    int titleFontResId;
    int summaryFontResId;

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public CustomPreference(Context context) {
        super(context);

        this.context = context;
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Any exception while styling is caught and printed, leaving the row with what
        // super.onBindView set.
        try {
            TextView titleView = (TextView) view.findViewById(android.R.id.title);
            TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
          
            if(titleView == null)
            	DBParser.KTHLogMsg("titleView is null!!"); 
            
            if(summaryView == null)
            	DBParser.KTHLogMsg("summaryView is null!!"); 
            
            titleView.setTextColor(getContext().getResources().getColor(R.color.settings_title));
            summaryView.setTextColor(getContext().getResources().getColor(R.color.settings_summary));
            
            // Sizes are applied in sp, so the user's font scale adds to what getScaleTextSize
            // returns.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getContext(), titleFontResId));
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getContext(), summaryFontResId));
           
         
        } catch (Exception e) {
            e.printStackTrace();
         } 

    }
    
    /**
     * Both arguments are stored as resource ids and take effect at the next onBindView.
     */
    public void setStyle(int titleFontSize, int summaryFontSize) {
    	titleFontResId = titleFontSize;
    	summaryFontResId = summaryFontSize;
    }
}
