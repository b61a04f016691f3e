package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.SelectorFactory;

/**
 * Bar shown instead of the top, title and navigation bars while the settings page is open. It
 * holds a back button that reports to its listener. No caller sets one, so a context that
 * implements OnClickButtonListener is taken as the listener.
 */
public class CustomActionBar extends LinearLayout implements View.OnClickListener
{
	private OnClickButtonListener mSetOnClickButtonListener;

	public interface OnClickButtonListener
	{
		void onActionBarBackClicked();
	}

	public CustomActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (context instanceof OnClickButtonListener)
			mSetOnClickButtonListener = (OnClickButtonListener) context;
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		ImageButton btnBack = new ImageButton(context);
		btnBack.setBackgroundDrawable(null);
		btnBack.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.sysui_button_goback_normal,
				R.drawable.sysui_button_goback_press));
		btnBack.setSoundEffectsEnabled(false);
		btnBack.setOnClickListener(this);
		addView(btnBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v)
	{
		if (mSetOnClickButtonListener != null)
			mSetOnClickButtonListener.onActionBarBackClicked();
	}
}
