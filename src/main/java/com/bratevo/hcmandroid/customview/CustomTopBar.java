/*
 * Builds the app's top bar from view_top_bar: a launcher button, Help and Off buttons, a settings
 * button, a logo and a now-playing area. Every click goes to the OCustomTopBar created in init.
 * The host context must be a BaseActivity, because the constructor casts it. Static flags on
 * OMainActivity decide whether the launcher and settings buttons show. BaseActivity's static click
 * flags choose the launcher image and whether it can be clicked. A configuration change
 * re-inflates the bar and re-registers the listeners, then puts back the saved mode and Help
 * label.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.SelectorFactory;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;
import kr.co.dallavex.hcmandroid.customview.OCustomTopBar;

public class CustomTopBar extends LinearLayout implements View.OnClickListener {
	LinearLayout ly_launcher;
	LinearLayout btnContainer;
	LinearLayout imgContainer;
	ImageButton btn_launcher;
	Button btn_off;
	Button btn_help;
	ImageButton btn_settings;
	CustomLauncherView lc;
	Context context;
    /**
     * The same object as context, cast to BaseActivity; a host of any other type fails in the
     * constructor.
     */
    public BaseActivity pMain;
    
  
	/**
	 * Passed to the help handler on each Help click; it is read at click time, so setType can run
	 * after construction.
	 */
	int type;
	boolean enableEvent = false;
	boolean isclicked = false;
	private ImageView titleBarNowPlayIcon = null;
	
    /**
     * mode and helpMode are kept so onConfigurationChanged can apply them again after init resets
     * the labels.
     */
    boolean mode = true;
	boolean helpMode = true;
	

	public CustomTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.pMain = (BaseActivity) context;
		init();
		registerEvent();
	}

	public void setType(int type) {
		this.type = type;
	}

	private void init() {
		// init runs again on configuration change; clearing first stops a second inflated copy
		// from stacking next to the first.
		this.removeAllViews();
		DBParser.KTHLogMsg("126 CustomTop init()");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_top_bar, this);

		btn_launcher = (ImageButton) findViewById(R.id.btn_launcher);
		isclicked = BaseActivity.isClickedLauncher;
		setLauncherBG(isclicked);

		btn_launcher.setAdjustViewBounds(true);
		btn_launcher.setScaleType(ImageView.ScaleType.CENTER_CROP);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_off = (Button) findViewById(R.id.btn_off);

		btn_settings = (ImageButton) findViewById(R.id.btn_settings);
		btn_settings.setImageDrawable(SelectorFactory.getSelector(context,
				R.drawable.ic_settings_normal, R.drawable.ic_settings_press));

		titleBarNowPlayIcon = (ImageView) findViewById(R.id.icon_top_nowplaying);

		// INVISIBLE keeps the button's space, while updateSettingBtnVisibility uses GONE and gives
		// the space up.
		if (!pMain.inMainActivity() || !OMainActivity.m_bIsSettingBtnShow)
			btn_settings.setVisibility(INVISIBLE);

		btn_help.setText("Help");
		btn_off.setText("Off");

		btn_help.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon
				.getScaleTextSize(context, R.integer.common_top_btn_text));
		btn_off.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon
				.getScaleTextSize(context, R.integer.common_top_btn_text));

		btn_help.setTypeface(FontFactory.getRegular());
		btn_off.setTypeface(FontFactory.getRegular());


		btnContainer = (LinearLayout) findViewById(R.id.top_bar_btn_container);
		
		imgContainer = (LinearLayout) findViewById(R.id.top_bar_image_container);
		if(!OMainActivity.m_bIsAppLauncherShow)
		{
			btn_launcher.setVisibility(View.GONE);
	        LayoutParams params = (LayoutParams) imgContainer.getLayoutParams();
	        // When the launcher is hidden, the image container's weight is raised to 7 so it can
	        // fill the freed space.
	        params.weight = 7;
		}
		// A fresh handler is created on each init, so after a configuration change the click
		// listeners and onConfigurationChanged reach the new instance.
		osActivity = new OCustomTopBar(context,this);
	}

	private void registerEvent() {

		// Activities that do not use the top bar get no listeners at all, so none of the buttons
		// respond.
		if(pMain.isNotUsingTopbar())
			return;
		
		btn_settings.setOnClickListener(this);
		// disableClick is also what attaches this view as the launcher's click listener.
		disableClick();

		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				osActivity.onClickfromHelpBtn(v, type);
			}
		});

		btn_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				osActivity.onClickPowerBtn(v);
			}
		});
	}



	/**
	 * Always attaches the listener, and makes the launcher clickable only while
	 * BaseActivity.isAppListClicked is false.
	 */
	public void disableClick()
	{
		btn_launcher.setOnClickListener(this);
		if (BaseActivity.isAppListClicked) {
			btn_launcher.setClickable(false);
		} else {
			btn_launcher.setClickable(true);
		}	
	}

	public void setLogo(int imagePath) {
		View topbar = findViewById(R.id.iv_logo);
		ImageView iv = (ImageView) topbar;
		iv.setImageResource(imagePath);
	}
	public void setLogo(Bitmap b) {
		View topbar = findViewById(R.id.iv_logo);
		ImageView iv = (ImageView) topbar;
		iv.setImageBitmap(b);
	}
	/**
	 * With mode false, both button labels are blanked; with mode true, the default labels come
	 * back.
	 */
	public void setMode(boolean mode) {
		if(mode) {
			btn_help.setText("Help");
			btn_off.setText("Off");
		}
		else {
			btn_help.setText("");
			btn_off.setText("");
		}
		
		this.mode = mode;
	}
	/**
	 * While the app list is clicked, the pressed image is shown whatever isClicked says. Otherwise
	 * the phone or tablet image pair is chosen by the argument.
	 */
	public void setLauncherBG(boolean isClicked) {
		if (!BaseActivity.isAppListClicked) 
		{
			if (!ClassCommon.isTablet) {
				if (isClicked) {
					btn_launcher.setImageResource(R.drawable.ic_launcher_press);
				} else {
					btn_launcher.setImageResource(R.drawable.ic_launcher_normal);
				}
			} 
			else 
			{
				if (isClicked) 
				{
					btn_launcher.setImageResource(R.drawable.ic_launcher_tablet_press);
				} 
				else 
				{
					btn_launcher.setImageResource(R.drawable.ic_launcher_tablet_normal);
				}
			} 
		} 
		else {
			btn_launcher.setImageResource(R.drawable.ic_launcher_press);
		}

	}

	/**
	 * Turning help mode off blanks the Help label only when mode is also false; with mode true the
	 * label stays.
	 */
	public void setHelpMode(boolean helpMode) {
			if(helpMode) {
				btn_help.setText("Help");
			} else {
				if(!mode)
					btn_help.setText("");
			}
			this.helpMode = helpMode;
	}
	
	
	/**
	 * Settings and launcher clicks both arrive here (Help and Off have their own listeners) and
	 * are passed to the handler.
	 */
	public void onClick(View v) {
		osActivity.onClick(v);		
		
		
	}
	public OCustomTopBar osActivity;
	
	/**
	 * Phones in landscape call getWidth with an extra true argument. The height is written into
	 * the existing layout params, so the view must already have a parent's params.
	 */
	public int setViewHeight() {
		int height;
		if(!ClassCommon.isTablet && ClassCommon.isLandscape(getContext())) {
			height = ClassCommon.getWidth(
					ClassCommon.getImageSizeResourceId(getContext(),
							"urc_common_topbar"), getContext(), true);
		} else {
			height = ClassCommon.getWidth(
					ClassCommon.getImageSizeResourceId(getContext(), "urc_common_topbar"), getContext());
		}
		getLayoutParams().height = height;
		return height;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		DBParser.KTHLogMsg("126 CustomTop onConfigurationChanged ");
		super.onConfigurationChanged(newConfig);
		// The Help text is saved because init resets it to "Help". setMode and setHelpMode then
		// run, and the saved text is written back last, overriding them.
		CharSequence helpText = btn_help.getText();
		init();
		registerEvent();
		setMode(mode);
		setHelpMode(helpMode);
		btn_help.setText(helpText);
		osActivity.onConfigurationChanged();
	}

	/**
	 * Only true changes anything, resetting the launcher to its normal phone image.
	 */
	public void clickeBlank(boolean isBlank) {
		if (isBlank) {
			btn_launcher.setImageResource(R.drawable.ic_launcher_normal);
		}
	}

	public void setNowPlayStatusSNP2(boolean bShowView)
	{
		LinearLayout llTopBarNowPlayGroup = (LinearLayout) findViewById(R.id.ll_title_bar_now_play);

		if(bShowView)
			llTopBarNowPlayGroup.setVisibility(View.VISIBLE);
		else
			llTopBarNowPlayGroup.setVisibility(View.GONE);

		// DBParser.CJYLogMsg logs the visibility flag that was set.
		DBParser.CJYLogMsg(""+bShowView);
	}

	public void setArtworkImage(final int nResId)
	{
		// Posted to the UI thread so the artwork can be set from any thread; the same holds for
		// the Bitmap overload.
		pMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleBarNowPlayIcon.setImageResource(nResId);
			}
		});

	}

	public void setArtworkImage(final Bitmap bmAlbumImg)
	{
		pMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleBarNowPlayIcon.setImageBitmap(bmAlbumImg);
			}
		});
	}
	
	/**
	 * Re-reads the static flag so the launcher follows changes made after init; unlike init, the
	 * container weight is left as it is.
	 */
	public void updateAppLauncherBtnVisibility()
	{
		if(!OMainActivity.m_bIsAppLauncherShow)
			btn_launcher.setVisibility(View.GONE);
		else
			btn_launcher.setVisibility(View.VISIBLE);
	}
	
	public void updateSettingBtnVisibility()
	{
		if(!OMainActivity.m_bIsSettingBtnShow)
			btn_settings.setVisibility(View.GONE);
		else
			btn_settings.setVisibility(View.VISIBLE);
		
	}

}
