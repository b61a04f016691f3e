/*
 * Hosts the launcher panel: it inflates the launcher layout with its pager view, top bar and a
 * blank area, and lets the owning activity show or hide the panel. A click on the blank area
 * clears the static BaseActivity.isClickedLauncher flag and hands control back to the activity
 * through showLauncher.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.settings.adapter.AppLauncherPagerAdapter;
import com.bratevo.hcmandroid.settings.launcherview.PagerView;

import kr.co.dallavex.hcmandroid.OMainActivity;

public class CustomLauncherView extends LinearLayout implements
		View.OnClickListener
{
	PagerAdapter adapter;
	public CustomTopBar topBar;
	Context context;

	AppLauncherPagerAdapter p_adapter;

	public OMainActivity osActivity = null;

	boolean enableEvent = false;

	public BaseActivity pMain;
	PagerView pagerView;
	LinearLayout ly_launcher;

	LinearLayout btnContainer;
	ViewPager pager;

	View blank_view;

	public CustomLauncherView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException during
		// inflation; onClick relies on this reference.
		pMain = (BaseActivity) context;
		init();
		registerEvent();
	}

	int type;

	public void setType(int type)
	{
		this.type = type;
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_launcher, this);

		ly_launcher = (LinearLayout) findViewById(R.id.ly_lc);
		pagerView = (PagerView) findViewById(R.id.vp_launcher);
		blank_view = (View) findViewById(R.id.blank_launcher);
		// Only the blank area is given a click listener here; the pager and top bar are looked up
		// without one.
		blank_view.setOnClickListener(this);

		topBar = (CustomTopBar) findViewById(R.id.topbar);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden panel also gives up its space in the parent
	 * layout.
	 */
	public void setVisible(boolean flag)
	{
		if (flag)
			ly_launcher.setVisibility(View.VISIBLE);
		else
			ly_launcher.setVisibility(View.GONE);

	}

	private void registerEvent()
	{

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.blank_launcher)
		{
			BaseActivity.isClickedLauncher = false;
			pMain.showLauncher();
		}
	}
}
