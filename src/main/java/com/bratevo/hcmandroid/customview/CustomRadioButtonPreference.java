/*
 * Captures the radio group from the row's layout on each bind, so callers can read it or set which
 * unit is checked.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.bratevo.hcmandroid.R;

// Preference holding a Celsius/Fahrenheit radio group
public class CustomRadioButtonPreference extends Preference {

	Context mCtx;
	RadioGroup radioGroup;

	public CustomRadioButtonPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
	}

	public CustomRadioButtonPreference(Context context) {
		super(context);
		mCtx = context;
	}
	
	public CustomRadioButtonPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
	}
	
	@Override
	protected void onBindView(View view) {

		super.onBindView(view);
		// Stays null until the first bind and is replaced by the new group whenever the row is
		// rebound.
		radioGroup = (RadioGroup) view
				.findViewById(R.id.custom_pref_radiogroup);
	}

	public RadioGroup getRadioGorup() {
		return radioGroup;
	}
	
	/**
	 * Does nothing before the first bind; true checks the Fahrenheit radio and false checks the
	 * Celsius one.
	 */
	public void setChecked(boolean bFahrenheit) {
		if(radioGroup == null)
			return;
		if(bFahrenheit)
			radioGroup.check(R.id.custom_pref_radio_f);
		else
			radioGroup.check(R.id.custom_pref_radio_c);
	}

}
