/*
 * Shows two side-by-side buttons whose labels the caller sets, styles them with a device-dependent
 * font, white text and a scaled pixel size, and reports each click to the inherited
 * OnClickButtonListener. init inflates the layout and looks up the views before wiring listeners,
 * styles and sound settings, because all three steps need the found buttons. setViewOrientation
 * resizes the buttons and sets vertical padding from the tablet and landscape checks in
 * ClassCommon.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;

/**
 * 가로 방향으로 버튼 2개를 담고 있는 Layout
 */
public class CustomLayoutHorizontalTwoButtons extends CustomLayoutButtonClick implements View.OnClickListener
{
	private LinearLayout ll_noti_h_btn = null;
	private Button btn_noti_h_first = null;
	private Button btn_noti_h_second = null;

	public CustomLayoutHorizontalTwoButtons(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Set before init because the base constructor leaves context unset, and init needs it for
		// the inflater and the size lookups.
		this.context = context;

		init();
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.urc_view_horizontal_two_buttons, this);

		ll_noti_h_btn = (LinearLayout) findViewById(R.id.ll_noti_h_btn);
		btn_noti_h_first = (Button) findViewById(R.id.btn_noti_h_first);
		btn_noti_h_second = (Button) findViewById(R.id.btn_noti_h_second);

		registerEvent();
		setButtonText();
		setSoundEffectsEnabled();
	}
	
	//버튼 클릭음 해제
	private void setSoundEffectsEnabled() {
		btn_noti_h_first.setSoundEffectsEnabled(false);
		btn_noti_h_second.setSoundEffectsEnabled(false);
	}
	
	private void setButtonText()
	{
		// Both buttons take the same size, read from the urc_add_move_btn dimension and scaled by
		// ClassCommon.getTextScale.
		setButtonText(btn_noti_h_first, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_add_move_btn"), context));
		setButtonText(btn_noti_h_second, getTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_add_move_btn"), context));
	}

	private void setButtonText(Button _btn, Typeface _typeface, int _resColor, int _resSize)
	{
		_btn.setTextColor(getResources().getColor(_resColor));
		// COMPLEX_UNIT_PX applies the value as raw pixels, so no further density scaling happens
		// here.
		_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, _resSize);
		_btn.setTypeface(_typeface);
	}

	private void registerEvent()
	{
		btn_noti_h_first.setOnClickListener(this);
		btn_noti_h_second.setOnClickListener(this);
	}

	public void setText(String _btnFirstText, String _btnSecondText)
	{
		btn_noti_h_first.setText(_btnFirstText);
		btn_noti_h_second.setText(_btnSecondText);
	}

	@Override
	public void onClick(View v)
	{
		if (mSetOnClickButtonListener != null)
		{
			// Passes the clicked button itself, so the listener tells first from second by
			// comparing v.getId() with btn_noti_h_first or btn_noti_h_second.
			mSetOnClickButtonListener.onClickButton(v);
		}
	}
	
	public void setViewOrientation(boolean _bIsTablet)
	{
		int nMarginTop = 0, nMarginBottom = 0;
		// The branch depends on ClassCommon.isTablet and the current orientation: tablets get 0
		// top and 8dp bottom padding; phones get 5dp top and 2dp bottom in landscape, 2dp top and
		// 5dp bottom in portrait.
		if (ClassCommon.isTablet)
		{
			nMarginTop = 0;
			nMarginBottom = ClassCommon.dpChangeToPx(context, 8);
			// Width and height both come from string resources resolved through
			// ClassCommon.getWidth, with separate tablet and phone values.
			btn_noti_h_first.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_noti_h_btns_width_tab, context);
			btn_noti_h_first.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_noti_h_btns_height_tab, context);
			btn_noti_h_second.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_noti_h_btns_width_tab, context);
			btn_noti_h_second.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_noti_h_btns_height_tab, context);
		}
		else
		{
			if (ClassCommon.isLandscape(context))
			{
				nMarginTop = ClassCommon.dpChangeToPx(context, 5);
				nMarginBottom = ClassCommon.dpChangeToPx(context, 2);
			}
			else
			{
				nMarginTop = ClassCommon.dpChangeToPx(context, 2);
				nMarginBottom = ClassCommon.dpChangeToPx(context, 5);
			}
			btn_noti_h_first.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_noti_h_btns_width, context);
			btn_noti_h_first.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_noti_h_btns_height, context);
			btn_noti_h_second.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_noti_h_btns_width, context);
			btn_noti_h_second.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_noti_h_btns_height, context);
		}
		// Only vertical padding changes; left and right stay at nZero.
		ll_noti_h_btn.setPadding(nZero, nMarginTop, nZero, nMarginBottom);
	}
	
	/**
	 * Tablets use Droid Sans and other devices Calibri Bold, both supplied by FontFactory.
	 */
	private Typeface getTypeface() {
		Typeface typeface;
		if (ClassCommon.isTablet) {
			typeface = FontFactory.getDroidSans();
		} else {
			typeface = FontFactory.getCalibriBold();
		}
		return typeface;
	}
}
