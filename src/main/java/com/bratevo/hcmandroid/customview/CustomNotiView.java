/*
 * Builds a notification panel from an inflated layout that holds a title with a spinner, a content
 * area, an optional icon block, up to three stacked buttons and a horizontal button row. The
 * content area shows one text, a left/right split, or a center text plus the split. init finds
 * every child view, styles the texts and wires the clicks, and all public setters rely on those
 * lookups having run in the constructor. Clicks from the stacked buttons and from the horizontal
 * row both end in the listener held by the parent class. The public bHasImages flag, set by
 * showImageIcon, decides where setContentText writes and which sizing path setViewOrientation
 * takes, so showImageIcon should be called first.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomNotiView extends CustomLayoutButtonClick implements View.OnClickListener,
		CustomLayoutButtonClick.OnClickButtonListener {
	
	private CustomLayoutButtonClick notification = null;
	private RelativeLayout rl_Title = null;
	private TextView tv_Title = null;
	private ProgressBar pb_Spinner = null;
	private View v_title_bottom_margin = null;
	
	private LinearLayout ll_Content = null;
	
	private LinearLayout ll_noti_text = null;
	private LinearLayout ll_noti_divide_text = null;
	private LinearLayout ll_noti_content_center = null;
	private TextView tv_Content = null; 
	private TextView tv_Content_center = null;
	private TextView tv_Content_left = null;
	private TextView tv_Content_right = null;
	
	private ProgressBar pb_ContentSpinner = null;
	
	private TextView tv_no_title_Content = null;
	
	private LinearLayout ll_noti_icon = null;
	private FrameLayout fl_icon = null;
	private ImageView iv_icon = null;
	private TextView item_text = null;
	/**
	 * Set only by showImageIcon; read by the one- and two-argument String setContentText calls and
	 * by setViewOrientation and setViewOrientationDefault.
	 */
	public boolean bHasImages = false;
	
	private Button btn_first = null;
	private Button btn_second = null;
	private Button btn_third = null;
	
	/**
	 * Holds color resource ids, not color values; stays -1 until init picks them, and
	 * setButtonText resolves them through getResources().
	 */
	private int nColorTitleText = -1;
	private int nColorContensText = -1;
	
	private CustomLayoutHorizontalTwoButtons ll_noti_btns = null;

	/**
	 * context is assigned before init because init uses it to get the inflater and the text sizes.
	 */
	public CustomNotiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * Fires for the three stacked buttons registered in registerEvent and passes the view to the
	 * inherited listener; with no listener set, the click is dropped.
	 */
	@Override
	public void onClick(View v) {	
		if(mSetOnClickButtonListener != null){
			mSetOnClickButtonListener.onClickButton(v);
		}
	}
	
	/**
	 * Called by the horizontal two-button row for its clicks, which are forwarded the same way as
	 * in onClick.
	 */
	@Override
	public void onClickButton(View v) {	
		if(mSetOnClickButtonListener != null){
			mSetOnClickButtonListener.onClickButton(v);
		}
	}
	
	/**
	 * Positional clicks are not forwarded to the listener.
	 */
	@Override
	public void onClickButton(View v, int pos) {
	}
	
	private void init() {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views to this view, so the
		// findViewById lookups below search them.
		inflater.inflate(R.layout.urc_view_noti, this);
		
		notification = (CustomLayoutButtonClick) findViewById(R.id.ll_noti);
		rl_Title = (RelativeLayout) findViewById(R.id.rl_noti_title);
		tv_Title = (TextView) findViewById(R.id.tv_noti_title);
		pb_Spinner = (ProgressBar) findViewById(R.id.pb_noti_spinner);
		v_title_bottom_margin = (View) findViewById(R.id.v_title_bottom_margin);
		ll_Content = (LinearLayout) findViewById(R.id.ll_noti_content);
		
		ll_noti_text =(LinearLayout)findViewById(R.id.ll_noti_text);
		ll_noti_divide_text = (LinearLayout)findViewById(R.id.ll_noti_divide_text);
		tv_Content = (TextView) findViewById(R.id.tv_noti_content);
		ll_noti_content_center = (LinearLayout)findViewById(R.id.ll_noti_content_center);
		tv_Content_center = (TextView) findViewById(R.id.tv_noti_content_center);
		tv_Content_left = (TextView) findViewById(R.id.tv_noti_content_left);
		tv_Content_right = (TextView) findViewById(R.id.tv_noti_content_right);
		
		pb_ContentSpinner = (ProgressBar)findViewById(R.id.center_progress);
		
		
		btn_first = (Button) findViewById(R.id.btn_noti_first);
		btn_second = (Button) findViewById(R.id.btn_noti_second);
		btn_third = (Button) findViewById(R.id.btn_noti_third);
		
		tv_no_title_Content = (TextView) findViewById(R.id.tv_no_title_contents);
		
		ll_noti_icon = (LinearLayout)findViewById(R.id.ll_noti_icon);
		fl_icon = (FrameLayout)findViewById(R.id.fl_icon);
		iv_icon = (ImageView)findViewById(R.id.iv_icon);
		
		item_text = (TextView)findViewById(R.id.item_text);
		ll_noti_btns = (CustomLayoutHorizontalTwoButtons) findViewById(R.id.ll_noti_h_btn);
		
		
		// Tablets get white titles and phones a superlight grey title; content text is white on
		// both.
		if(ClassCommon.isTablet) {
			nColorTitleText = R.color.white;
			nColorContensText = R.color.white;
		}
		else {
			nColorTitleText = R.color.superlight_grey;
			nColorContensText = R.color.white;
		}
		
		// These run after the lookups because each one dereferences the views found above; an id
		// missing from the layout would throw here.
		registerEvent();
		setButtonText();
		setSoundEffectsEnabled();
		
	}
	
	private void setSoundEffectsEnabled() {
		btn_first.setSoundEffectsEnabled(false);
		btn_second.setSoundEffectsEnabled(false);
		btn_third.setSoundEffectsEnabled(false);
	}
	
	private void setButtonText() {
		// Each text size comes from ClassCommon.getTextScale for a named size resource and is
		// applied in pixels; titles use the title typeface and contents use the contents typeface.
		setButtonText(tv_Title, getTitleTypeface(), nColorTitleText, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_title"), context));
		
		setButtonText(tv_Content, getContentsTypeface(), nColorContensText, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		setButtonText(tv_Content_center, getContentsTypeface(), nColorContensText, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		setButtonText(tv_Content_left, getContentsTypeface(), nColorContensText, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		setButtonText(tv_Content_right, getContentsTypeface(), nColorContensText, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		// The no-title text uses the title typeface with the add-move title size; on phones it is
		// shown in place of the title when showImageIcon hides the title.
		setButtonText(tv_no_title_Content, getTitleTypeface(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_add_move_title"), context));
	
		setButtonText(btn_first, FontFactory.getRegular(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		setButtonText(btn_second, FontFactory.getRegular(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		setButtonText(btn_third, FontFactory.getRegular(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_notification_contents"), context));
		
		
		setButtonText(item_text, FontFactory.getBold(), R.color.white, ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_grid_item_text"), context));
	}
	
	/**
	 * color must be a resource id, because it is resolved through getResources().getColor before
	 * being set.
	 */
	private void setButtonText(TextView tv, Typeface ttf,  int color, int textSize) {
		tv.setTextColor(getResources().getColor(color));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setTypeface(ttf);
	}
	
	/**
	 * Java picks this overload for Button arguments because Button is the more specific subtype of
	 * TextView; it applies the same color, pixel size and typeface as the TextView version.
	 */
	private void setButtonText(Button btn, Typeface ttf,  int color, int textSize) {
		btn.setTextColor(getResources().getColor(color));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		btn.setTypeface(ttf);
	}
	
	/**
	 * nType 1 shows the title spinner and 2 shows the content spinner, each leaving the other
	 * spinner as it was. 3 hides both after setting phone-only scrolling, and any other value just
	 * hides both.
	 */
	public void setBody(int nType) {
		
		 switch (nType) {
			case 1:
				pb_Spinner.setVisibility(View.VISIBLE);  //title
				break;
			case 2:
				pb_ContentSpinner.setVisibility(View.VISIBLE);  //center
				// The cast requires tv_Content to sit in a LinearLayout; its width becomes
				// WRAP_CONTENT, so it takes only the width of its text.
				LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) tv_Content.getLayoutParams();
				param.width = LayoutParams.WRAP_CONTENT;
				tv_Content.setLayoutParams(param);
				break;
			case 3:
				// On phones in landscape the content text scrolls and its scrollbar is forced to
				// draw, while in portrait the scrolling is removed; tablets keep whatever movement
				// method they had.
				if(!ClassCommon.isTablet) {
				
					if (ClassCommon.isLandScape) {
						
						tv_Content.setMovementMethod(new ScrollingMovementMethod());
						showScrollbar();				
					} else {
						
						tv_Content.setMovementMethod(null);
					}
				}
				
				pb_Spinner.setVisibility(View.GONE);
				pb_ContentSpinner.setVisibility(View.GONE);
				break;
			default:
				pb_Spinner.setVisibility(View.GONE);
				pb_ContentSpinner.setVisibility(View.GONE);
				break;
		}
	}
	
	 // Nudges the scroll position so the scrollbar is drawn
	 protected void showScrollbar() {
	        
	        // Guards against a call made before init has found the view.
	        if (tv_Content == null)
	           return;
	        
	        // Moves the scroll back one pixel and then returns it, so offset 0 goes to -1 and back
	        // to 0 and the final position is unchanged.
	        int offset = tv_Content.getScrollY();
	        tv_Content.setScrollY(--offset);     
	        tv_Content.setScrollY(++offset);
	    }
	 
	private void registerEvent() {
		
		// Stacked buttons report through onClick(View), and the horizontal row reports through
		// onClickButton(View).
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		btn_third.setOnClickListener(this);
		
		ll_noti_btns.setOnClickButtonListener((OnClickButtonListener) this);
		
	}
	
	public void setTitleText(String text) {
		// A null title leaves the current text in place; the text, button and icon setters below
		// follow the same null rule.
		if(text!=null)
			tv_Title.setText(text);
	}
	
	public void setContentText(String text) {
		// With bHasImages set, the text goes to the no-title field; otherwise it goes to the main
		// content text.
		if(text!=null){
			if(bHasImages )
				tv_no_title_Content.setText(text);
			else
				tv_Content.setText(text);
		}
	}
	
	public void setContentText(String left, String right) {
		// Only left is null-checked; with bHasImages set, right is dropped and left goes to the
		// no-title field.
		if(left!=null){
			if(bHasImages)
				tv_no_title_Content.setText(left);
			else{
				tv_Content_left.setText(left);
				tv_Content_right.setText(right);
			}
		}
	}
	
	/**
	 * Writes the center and split fields without checking bHasImages; only center is null-checked.
	 */
	public void setContentText(String center, String left, String right) {
		if(center!=null){
			tv_Content_center.setText(center);
			tv_Content_left.setText(left);
			tv_Content_right.setText(right);
		}
	}
	
	/**
	 * The Spannable variants keep styling spans and, unlike the String ones, do not check
	 * bHasImages.
	 */
	public void setContentText(SpannableStringBuilder text) {
		if(text!=null){
			tv_Content.setText(text);
		}
	}
	
	public void setContentText(SpannableStringBuilder left, SpannableStringBuilder right) {
		if(left!=null){
			tv_Content_left.setText(left);
			tv_Content_right.setText(right);
		}
	}
	
	public void setContentText(SpannableStringBuilder center, SpannableStringBuilder left, SpannableStringBuilder right) {
		if(center!=null){
			tv_Content_center.setText(center);
			tv_Content_left.setText(left);
			tv_Content_right.setText(right);
		}
	}
	
	public void setButtonText1(String text) {
		if(text!=null)
			btn_first.setText(text);
	}

	public void setButtonText2(String text) {
		if(text!=null)
			btn_second.setText(text);
	}
	
	public void setButtonText3(String text) {
		if(text!=null)
			btn_third.setText(text);
	}
	
	/**
	 * color here is a packed color value passed straight to setTextColor, not a resource id as in
	 * the private setButtonText helpers; any nBtn outside 1 to 3 does nothing.
	 */
	public void setButtonTextColor(int nBtn, int color) {
		
		switch(nBtn) {
		case 1:
			btn_first.setTextColor(color);
			break;
		case 2:
			btn_second.setTextColor(color);
			break;
		case 3:
			btn_third.setTextColor(color);
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards both strings to the horizontal button row.
	 */
	public void setButtonText(String num, String title) {
		ll_noti_btns.setText(num, title);
	}
	
	public void setIconImage(Bitmap bitmap) {
		if(bitmap!=null)
			iv_icon.setImageBitmap(bitmap);
	}

	public void setIconText(String text) {
		if(text!=null)
			item_text.setText(text);		
	}
	
	/**
	 * The same gravity is applied to the center, left and right texts.
	 */
	public void setGravity(int gravity, boolean HasCenter){
		tv_Content_center.setGravity(gravity);
		tv_Content_left.setGravity(gravity);
		tv_Content_right.setGravity(gravity);
	}



	
	/**
	 * On tablets the layout params of the ll_noti container are edited in place: landscape gets a
	 * fixed width and full height, and portrait gets full width and a fixed height. Phones with an
	 * icon then size only the icon, and every other case goes through the default layout. The
	 * horizontal row is always told the orientation.
	 */
	public void setViewOrientation(boolean isLandScape) {
		
		if (ClassCommon.isTablet) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)notification.getLayoutParams();
			if (ClassCommon.isLandscape(context)) {
				params.width = ClassCommon.getWidth(R.string.urc_noti_width_l, context);
				params.height = LayoutParams.MATCH_PARENT;
			}
			else {
				params.width = LayoutParams.MATCH_PARENT;
				params.height = ClassCommon.getWidth(R.string.urc_noti_height_p, context);
			}
		}
		
		if(bHasImages && !ClassCommon.isTablet){
			setViewOrientationImage(isLandScape);
		}else
			setViewOrientationDefault(isLandScape);

		ll_noti_btns.setViewOrientation(isLandScape);
	}
	
	private void setViewOrientationDefault(boolean isLandScape) {
		
		LinearLayout.LayoutParams titleParam, contentParam;
		
		int nSpinnerWidth;
		
		// The branch follows ClassCommon.isLandscape(context); the isLandScape argument is only
		// passed on to setViewOrientationImage. Landscape sizes use the three-argument
		// ClassCommon.getWidth form and portrait sizes the two-argument form.
		if (ClassCommon.isLandscape(context)) {
			titleParam = (LinearLayout.LayoutParams)rl_Title.getLayoutParams();

			contentParam = (LinearLayout.LayoutParams)ll_Content.getLayoutParams();
			
			if (ClassCommon.isTablet) {
				// Title and content weights stand in a fixed ratio; phone landscape, for example,
				// gives 99 to 318. Portrait gives the content more weight, with 540 on phones and
				// 1363 on tablets.
				titleParam.weight = 197;
				contentParam.weight = 859;
				nSpinnerWidth = ClassCommon.getWidth(R.string.urc_noti_spinner_tab, context, true);
			}
			else {
				titleParam.weight = 99;
				contentParam.weight = 318;
				nSpinnerWidth = ClassCommon.getWidth(R.string.urc_noti_spinner, context, true);
			}
			
		}
		else {
			titleParam = (LinearLayout.LayoutParams)rl_Title.getLayoutParams();

			contentParam = (LinearLayout.LayoutParams)ll_Content.getLayoutParams();
			if (ClassCommon.isTablet) {
				titleParam.weight = 197;
				contentParam.weight = 1363;
				nSpinnerWidth = ClassCommon.getWidth(R.string.urc_noti_spinner_tab, context);
			}
			else {
				titleParam.weight = 99;
				contentParam.weight = 540;
				nSpinnerWidth = ClassCommon.getWidth(R.string.urc_noti_spinner, context);
			}
		}
		rl_Title.setLayoutParams(titleParam);
		ll_Content.setLayoutParams(contentParam);
		
		// Both spinners are made square at nSpinnerWidth; their params objects are changed in
		// place, without a setLayoutParams call.
		ViewGroup.LayoutParams params = pb_Spinner.getLayoutParams();
		params.width = params.height = nSpinnerWidth;
		
		
		params = pb_ContentSpinner.getLayoutParams();
		params.width = params.height = nSpinnerWidth;
		
		// Reached with bHasImages set only on tablets, because phones with images skip this method
		// in setViewOrientation.
		if(bHasImages){
			setViewOrientationImage(isLandScape);
		}
		

		resetBackground();
		
		// Each stacked button is resized for tablet or phone after the weights are set.
		setButtonLayout(btn_first);
		
		setButtonLayout(btn_second);
		
		setButtonLayout(btn_third);
	}

	// Rounds an odd size up to the next even value
	private int getSizeOdd(int size){
		// For example, 37 gives 38 and 40 stays 40; a negative odd size such as -3 leaves a
		// remainder of -1 and becomes -2.
		boolean isOdd = size % 2 != 0;
		return isOdd ? size + 1 : size;
	}
	
	private void setViewOrientationImage(boolean isLandScape){
		
		if (ClassCommon.isLandscape(context)) {
			// The icon frame's width and height are each made even; landscape uses the
			// three-argument getWidth form.
			fl_icon.getLayoutParams().width = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, context, true));
			fl_icon.getLayoutParams().height = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, context, true));
		}
		else {
			fl_icon.getLayoutParams().width = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, context));
			fl_icon.getLayoutParams().height = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, context));
		}

	}

	
	/**
	 * Chooses tablet or phone sizing from ClassCommon.isTablet.
	 */
	public void setButtonLayout(Button btn) {
		
		if(ClassCommon.isTablet){
			setButtonLayoutTablet(btn);
		}else{
			setButtonLayoutPhone(btn);
		}
	}
	
	public void setButtonLayoutPhone(Button btn) {
		// The casts require the button to sit in a LinearLayout, or a ClassCastException is
		// thrown; the params object is edited through temp and then set back on the button.
		ViewGroup.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
		
		
		if (ClassCommon.isLandscape(context)) {
			LinearLayout.LayoutParams temp = (android.widget.LinearLayout.LayoutParams) params;
			temp.bottomMargin = ClassCommon.getWidth(R.string.urc_btn_margin_vertical, context, true);
			temp.width = ClassCommon.getWidth(R.string.urc_noti_btns_width, context, true);
			temp.height = ClassCommon.getWidth(R.string.urc_noti_btns_height, context, true);
		}
		else {
			LinearLayout.LayoutParams temp = (android.widget.LinearLayout.LayoutParams) params;
			temp.bottomMargin = ClassCommon.getWidth(R.string.urc_btn_margin_vertical, context);
			temp.width = ClassCommon.getWidth(R.string.urc_noti_btns_width, context);
			temp.height = ClassCommon.getWidth(R.string.urc_noti_btns_height, context);
		}
		
		btn.setLayoutParams(params);
		
	}
	
	public void setButtonLayoutTablet(Button btn) {

		// Tablet sizes use the _tab resources and do not vary with orientation.
		ViewGroup.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
		LinearLayout.LayoutParams temp = (android.widget.LinearLayout.LayoutParams) params;
		temp.bottomMargin = ClassCommon.getWidth(R.string.urc_btn_margin_vertical_tab, context);
		temp.width = ClassCommon.getWidth(R.string.urc_noti_btns_width_tab, context);
		temp.height = ClassCommon.getWidth(R.string.urc_noti_btns_height_tab, context);

		btn.setLayoutParams(params);
		
	}
	
	public void resetBackground() {
		
	}
	
	public void setBackground() {
		
	}

	public void setBackground(int nTotalLineCount) {
		
		
	}

	/**
	 * Counts 0 to 3 show that many buttons, starting from the first, and hide the rest; any other
	 * count leaves visibility unchanged.
	 */
	public void showButtons(int count) {

		switch (count) {
			case 0:
				btn_first.setVisibility(View.GONE);
				btn_second.setVisibility(View.GONE);
				btn_third.setVisibility(View.GONE);
				break;
			case 1:
				btn_first.setVisibility(View.VISIBLE);
				btn_second.setVisibility(View.GONE);
				btn_third.setVisibility(View.GONE);
				break;
			case 2:
				btn_first.setVisibility(View.VISIBLE);
				btn_second.setVisibility(View.VISIBLE);
				btn_third.setVisibility(View.GONE);
				break;
			case 3:
				btn_first.setVisibility(View.VISIBLE);
				btn_second.setVisibility(View.VISIBLE);
				btn_third.setVisibility(View.VISIBLE);
				break;
		}

	}
	
	public void showHorizontalButtons(boolean bShow) {

		if (bShow ) {
			ll_noti_btns.setVisibility(View.VISIBLE);
		} else {
			ll_noti_btns.setVisibility(View.GONE);
		}
	}
	
	/**
	 * true hides the single content text, shows the left/right split and turns the left text to
	 * the ffcc00 color; false swaps the views back without resetting that color.
	 */
	public void showHorizontalTextView(boolean bShow) {
		if(bShow){
			ll_noti_text.setVisibility(View.GONE);
			ll_noti_divide_text.setVisibility(View.VISIBLE);
			tv_Content_left.setTextColor(getResources().getColor(R.color.ffcc00));
		}else{
			ll_noti_text.setVisibility(View.VISIBLE);
			ll_noti_divide_text.setVisibility(View.GONE);
		}
	}
	/**
	 * Works like showHorizontalTextView, but also shows or hides the center text row.
	 */
	public void showHorizontalTextViewhasCenter(boolean bShow) {
		if(bShow){
			ll_noti_text.setVisibility(View.GONE);
			ll_noti_divide_text.setVisibility(View.VISIBLE);
			ll_noti_content_center.setVisibility(View.VISIBLE);
			tv_Content_left.setTextColor(getResources().getColor(R.color.ffcc00));
		}else{
			ll_noti_text.setVisibility(View.VISIBLE);
			ll_noti_divide_text.setVisibility(View.GONE);
			ll_noti_content_center.setVisibility(View.GONE);
		}
	}

	/**
	 * On phones an icon replaces the title: the title, its bottom margin and the single content
	 * text are hidden, and the no-title text is shown. On tablets the title stays and only the
	 * single content text is hidden. false hides only the icon block and leaves the other views as
	 * they were.
	 */
	public void showImageIcon(boolean bVisibility) {
		
		bHasImages = bVisibility;
		DBParser.CJYLogMsg("bHasImages = " + bHasImages );
		
		if(bHasImages && !ClassCommon.isTablet){
			tv_no_title_Content.setVisibility(View.VISIBLE);
			ll_noti_icon.setVisibility(View.VISIBLE);
			rl_Title.setVisibility(View.GONE);
			v_title_bottom_margin.setVisibility(View.GONE);
			ll_noti_text.setVisibility(View.GONE);
		}else if(bHasImages){
			ll_noti_icon.setVisibility(View.VISIBLE);
			ll_noti_text.setVisibility(View.GONE);
		}
		else {
			ll_noti_icon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tablets use the semi-bold font for titles, and phones use getCalibriBold.
	 */
	private Typeface getTitleTypeface() {
		if (ClassCommon.isTablet)
			return FontFactory.getSemiBold();
		
		return FontFactory.getCalibriBold();
	}
	
	private Typeface getContentsTypeface() {
		if (ClassCommon.isTablet)
			return FontFactory.getRegular();
		
		return FontFactory.getRegular();
	}
}
