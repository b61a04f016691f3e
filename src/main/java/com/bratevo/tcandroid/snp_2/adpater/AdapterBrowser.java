/*
 * Turns a list of ClassSNP2BrowserInfo items into browser rows and passes touches on those rows to
 * the hosting activity's osActivity. The row layout, sizing and artwork depend on a numeric type
 * given at construction. getView picks one of several row builders, each of which inflates or
 * reuses a view tagged with a ViewHolderSNP2BrowserInfo, then attaches a touch listener that
 * drives two Handlers with delayed messages. The touch logic shares the flags mAbleTouch,
 * isSucceedEvent, isFinishTouch and m_nSelectedPosition across all rows, so only one press
 * sequence is tracked at a time. Row heights come from the parent height divided by a
 * per-orientation item count, and the SectionIndexer methods match the first letters of item text.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.BrowserMenuBaseActivity;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import com.bratevo.tcandroid.snp_2.data.ViewHolderSNP2BrowserInfo;
import com.bratevo.tcandroid.snp_2.helper.ImageLoader;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;

/**
 * The context must be a BrowserMenuBaseActivity, because the constructor and getView cast it;
 * sendOSActivity further casts it to BrowserMenuOneTextActivity or BrowserMenuImgOneTextActivity
 * depending on mType.
 */
public class AdapterBrowser extends ArrayAdapter<ClassSNP2BrowserInfo> implements SectionIndexer{
	private Context mContext = null;

	/**
	 * This is the same list reference handed to the ArrayAdapter superclass; getPositionForSection
	 * scans it directly, while the row builders read through getItem.
	 */
	private ArrayList<ClassSNP2BrowserInfo> mList = null;
	/**
	 * Row kind chosen at construction: 1 and 2 are text rows, 11 and 12 are image plus text, 21 is
	 * a checkbox row, 22 is one line with a delete icon, 23 is two lines with a delete icon, and
	 * 24 is two lines with the up/down indicator. Any other value makes getView return the
	 * recycled view unchanged.
	 */
	private int mType = -1;
	
	private Typeface mBoldTypeface = null;
	private boolean mIsTopMenu = false;
	/**
	 * Cleared on ACTION_UP and set back by setAbleTouch about 100 ms later; touches arriving in
	 * that window make the listener return false.
	 */
	private boolean mAbleTouch = true;
	/**
	 * True from an accepted ACTION_DOWN until ACTION_CANCEL; the press timer in handler only
	 * highlights the row while this is still true.
	 */
	private boolean isSucceedEvent = false;
	/**
	 * Set once the row has been highlighted, either by the 200 ms press timer or by an early
	 * ACTION_UP, so each press is highlighted and reported as down only once.
	 */
	private boolean isFinishTouch = false;
	
	public ImageLoader imageLoader;

	/**
	 * Position of the row last released, or -1 when none is selected. Type 24 rows use it to pick
	 * the active indicator, and sendOSActivity passes it to the reorder callback.
	 */
	private int m_nSelectedPosition = -1;
	private LayoutInflater mInflater = null;

	/**
	 * Row height last computed by TYPE_ACTIVE_TWO_TEXT; it stays 0 until a type 23 or 24 row is
	 * bound while the parent has a nonzero height.
	 */
	int iRowHeight = 0;

	/**
	 * @param context
	 * @param textViewResourceId
	 * @param object
	 * @param type
	 * @param setMenuKind 1 = My Music, 2 = Deezer
	 */
	public AdapterBrowser(Context context, int textViewResourceId, ArrayList<ClassSNP2BrowserInfo> object, int type, int setMenuKind) {
		super(context, textViewResourceId, object);
		mContext = context;
		mList = object;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mType = type;

		// setMenuKind 1 makes artwork come from local files and resources, and 2 sets isDeezer.
		// Any other value leaves both flags false, which sends artwork through imageLoader.
		if(setMenuKind == 1)
			isMyMusic = true;
		else if(setMenuKind == 2)
			isDeezer = true;
		// Copied once at construction; later changes to the activity's field are not seen here.
		mIsTopMenu = ((BrowserMenuBaseActivity)mContext).mIsTopMenu;
		mBoldTypeface = ClassCommon.getBoldFont(context);
		
		imageLoader = new ImageLoader(context.getApplicationContext());
	}


	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

		// Types 1/2 and 11/12 pick the two-line builder when strSubValue is set, else the one-line
		// one; for example, mType 11 with strSubValue "Album" goes to TYPE_IMG_TWO_TEXT. getItem
		// must return non-null here, since this dereference is outside any try.
		switch (mType) {
		case 1:		// 1줄 텍스트 타입
		case 2:
			if(info.strSubValue == null) view = TYPE_ONE_TEXT(view, position, parent);
			else view = TYPE_TWO_TEXT(view, position, parent);
			break;
		case 11:	// 이미지 + 텍스트 타입
		case 12:
			if(info.strSubValue == null) view = TYPE_IMG_ONE_TEXT(view, position, parent);
			else view = TYPE_IMG_TWO_TEXT(view, position, parent);
			break;
		case 21:	// 체크박스 타입
			view = TYPE_CHECK_ONE_TEXT(view, position, parent);
			break;
		case 22:
			view = TYPE_ACTIVE_ONE_TEXT(view, position, parent);
			break;
		case 23:
		case 24:	// 순서 변경 타입
			view = TYPE_ACTIVE_TWO_TEXT(view, position, parent);
			break;

		default:
			// For unknown types, the recycled view is returned as is, which is null on first
			// layout, and no touch listener is attached.
			return view;
		}
		
		try{
			// Every builder tags its view with a holder, so this cast holds; any exception in the
			// setup below is caught and printed, and the row is still returned.
			final ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo)view.getTag();
			if(info != null){
				if(holder.img != null){
					// Now-playing types 5 and 6 on the activity, and the "Play All Now" row
					// showing its own drawable, keep the artwork's aspect with FIT_CENTER; every
					// other image is stretched to its square box with FIT_XY.
					int nType = ((BrowserMenuBaseActivity)mContext).mTypeNowPlaying;
					if(nType == 5 || nType == 6){
						holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					}
					else if(info.strValue.equals("Play All Now") && info.nLocalPath == R.drawable.play_all_now) {
						holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					} 
					else{
						holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				// A new listener is set on each bind and replaces the one from the view's previous
				// position, so the captured info, position and holder always match the row as
				// currently shown.
				holder.llBg.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(final View v, MotionEvent event) {
						// Divider rows, and touches during the mAbleTouch cooldown, return false
						// so the list handles them itself.
						if(mAbleTouch && !info.isDevider()){
							switch(event.getAction()){
							case MotionEvent.ACTION_DOWN: 
								// A pending press timer or release message means an earlier touch
								// is still being processed. Returning false on the down refuses
								// this gesture, so its later events do not reach this listener.
								if(handler.hasMessages(0) || handlerUpEvent.hasMessages(0)){
									return false;
								}
								isSucceedEvent = true;
								m_nSelectedPosition = -1;
								isFinishTouch = false;
								
								ClassSNP2GViewInfo viewInfo = new ClassSNP2GViewInfo();
								viewInfo.view = v;
								viewInfo.imgOther = holder.imgOther;
								viewInfo.info = info;

								Message msg = new Message();
								msg.what = 0;
								msg.obj = viewInfo;
								msg.arg1 = 0;
								// If the finger stays down 200 ms, handler highlights the row and
								// reports ACTION_DOWN; arg1 0 marks this message as the press
								// timer.
								handler.sendMessageDelayed(msg, 200);
								break;

							case MotionEvent.ACTION_MOVE:
								break;

							// Locks out further touches and records the released position before
							// handlerUpEvent redraws rows that read it.
							case MotionEvent.ACTION_UP:
								mAbleTouch = false;
								m_nSelectedPosition = position;
								if(isSucceedEvent){
									// Quick tap, where the 200 ms timer has not fired yet: the row
									// is highlighted and reported as down now, then handlerUpEvent
									// finishes the release 100 ms later so the pressed state stays
									// visible. The down is sent before the release is posted, so
									// the activity sees down before up.
									if(!isFinishTouch){
										isFinishTouch = true;
										v.setBackgroundResource(R.drawable.sys_ui_photo_viewer_list_item_press2);

										ClassSNP2GViewInfo viewInfo2 = new ClassSNP2GViewInfo();
										viewInfo2.view = v;
										viewInfo2.imgOther = holder.imgOther;
										viewInfo2.info = info;

										Message msg2 = new Message();
										msg2.what = 0;
										msg2.obj = viewInfo2;
										msg2.arg1 = 1;
										sendOSActivity(v, MotionEvent.ACTION_DOWN, info);
										handlerUpEvent.sendMessageDelayed(msg2, 100);
									}else{
										// Long press: the row was already highlighted and reported
										// down, so the release is handled at once. The check state
										// toggles whenever the row has imgOther, but the icon only
										// changes for type 21, because setCheckBox ignores other
										// types.
										if(holder.imgOther != null){
											boolean isChecked = info.isChecked();
											info.setChecked(!isChecked);
											setCheckBox(holder.imgOther, info.isChecked());
										}
										
										v.setBackgroundColor(0);
										sendOSActivity(v, event.getAction(), info);
										setAbleTouch();
										refreshView();
									}

								}else{
									// A gesture whose press was cancelled only needs the cooldown
									// restarted; nothing is reported to the activity.
									setAbleTouch();
								}
								break;
							case MotionEvent.ACTION_CANCEL:
								// Clearing isSucceedEvent makes a still-pending press timer report
								// ACTION_CANCEL instead of highlighting. The undelayed arg2 10
								// message runs before that timer and restores the idle look.
								isSucceedEvent = false;
								m_nSelectedPosition = -1;
								ClassSNP2GViewInfo viewInfo3 = new ClassSNP2GViewInfo();
								viewInfo3.view = v;
								viewInfo3.info = info;
								viewInfo3.imgOther = holder.imgOther;
								
								Message msg3 = new Message();
								msg3.what = 0;
								msg3.obj = viewInfo3;
								msg3.arg1 = 0;
								msg3.arg2 = 10;
								handler.sendMessage(msg3);

								v.setBackgroundColor(0);
								// Type 21 redraws the box from the stored state, so a cancelled
								// press leaves the check unchanged.
								if(mType == 21)
									setCheckBox(holder.imgOther, info.isChecked());
								sendOSActivity(v, event.getAction(), info);
								break;
							// Any other action, for example ACTION_OUTSIDE, clears the highlight
							// and is forwarded unchanged.
							default:
								v.setBackgroundColor(0);
								sendOSActivity(v, event.getAction(), info);
								break;
							}
							return true;
						}else{
							return false;
						}
					}
				});	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return view;
	}

	/**
	 * Both handlers use the no-argument Handler constructor, so they bind to the looper of the
	 * thread that creates the adapter and run their messages there.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// arg2 == 10 : 터치 취소
			if(msg.arg2 == 10){
				ClassSNP2GViewInfo viewInfo = (ClassSNP2GViewInfo)msg.obj;
				viewInfo.view.setBackgroundColor(0);

				// Cancel path: type 21 redraws the box from the unchanged check state, 23 restores
				// the delete icon, and 24 restores the idle up/down indicator.
				switch (mType) {
				case 21:
					boolean isChecked = viewInfo.info.isChecked();
					viewInfo.info.setChecked(isChecked);
					setCheckBox(viewInfo.imgOther, viewInfo.info.isChecked());
					break;
				case 23:
					viewInfo.imgOther.setImageResource(R.drawable.list_delete);
					break;
				case 24:
					viewInfo.imgOther.setImageResource(R.drawable.sysui_scroll_indicator_updown);
					break;
				}
				
			}else{
				// For the press timer (arg1 0), the row is highlighted only if the press is still
				// live and not yet highlighted; arg1 1 would bypass the isFinishTouch test.
				// Otherwise the activity gets ACTION_CANCEL with a null view and null info, so
				// osActivity must accept nulls.
				if(isSucceedEvent && (msg.arg1 == 1 || !isFinishTouch)){
					ClassSNP2GViewInfo viewInfo = (ClassSNP2GViewInfo)msg.obj;
					viewInfo.view.setBackgroundResource(R.drawable.sys_ui_photo_viewer_list_item_press2);
					if(mType == 23){
						viewInfo.imgOther.setImageResource(R.drawable.sysui_list_delete_hover);
					}

					isFinishTouch = true;
					sendOSActivity(viewInfo.view, MotionEvent.ACTION_DOWN, viewInfo.info);
				}else{
					sendOSActivity(null, MotionEvent.ACTION_CANCEL, null);
				}
			}
		};
	};
	
	/**
	 * Finishes a quick tap 100 ms after ACTION_UP. It clears the highlight, toggles the type 21
	 * check state, shows the active indicator for type 24, reports ACTION_UP, then starts the
	 * cooldown and redraws every row.
	 */
	Handler handlerUpEvent = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ClassSNP2GViewInfo viewInfo = (ClassSNP2GViewInfo)msg.obj;
			viewInfo.view.setBackgroundColor(0);
			
			switch (mType) {
			case 21:
				boolean isChecked = viewInfo.info.isChecked();
				viewInfo.info.setChecked(!isChecked);
				setCheckBox(viewInfo.imgOther, viewInfo.info.isChecked());
				break;
			case 23:
				viewInfo.imgOther.setImageResource(R.drawable.list_delete);
				break;
			case 24:
				viewInfo.imgOther.setVisibility(View.VISIBLE);
				viewInfo.imgOther.setImageResource(R.drawable.sysui_scroll_indicator_updown_active);
				break;
			}
			sendOSActivity(viewInfo.view, MotionEvent.ACTION_UP, viewInfo.info);
			setAbleTouch();
			refreshView();
		};
	};
	
	/**
	 * Set only by the constructor from setMenuKind; at most one of the two is true.
	 */
	private boolean   isMyMusic = false;
	private boolean   isDeezer = false;

	/**
	 * Re-enables touches from a short-lived background thread after sleeping 100 ms; an interrupt
	 * ends the sleep early and touch is still re-enabled.
	 */
	private void setAbleTouch(){
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mAbleTouch = true;
			}
		});
		thread.start();
	}
	// 1줄 텍스트 타입
	private View TYPE_ONE_TEXT(View view, int position, ViewGroup parent) {
		// Inflates the one-line layout only when no view is recycled. The holder caches child
		// views with their fixed fonts and sizes, so later binds only set content.
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_1, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);
			holder.img = (ImageView)view.findViewById(R.id.img);
			
			if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
				int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
				holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
			}
			
			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			// The text size is a string resource parsed as a float and then scaled by
			// ClassCommon.getScaleTextSize; a non-numeric resource throws NumberFormatException
			// here, outside any try.
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text)).floatValue())); 
			holder.llContents = (LinearLayout)view.findViewById(R.id.ll_contents);
			holder.llDevider = (LinearLayout)view.findViewById(R.id.ll_devider);
			holder.tvDevider = (TextView)view.findViewById(R.id.tv_devider);
			holder.tvDevider.setTypeface(mBoldTypeface);
			holder.tvDevider.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvDevider.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text)).floatValue()));
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();
		// 2줄 텍스트용 view가 재사용된 경우 새로 생성
		if(holder.tvSub1Name != null){
			return TYPE_ONE_TEXT(null, position, parent);
		}

			try{
				ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

				if(info == null) return view;

				// 행 높이를 화면 높이 / 목록 개수로 맞추고, 이미지는 행 높이의 4.8/5 크기로 적용
				int nH = 0;
				if(parent.getHeight() > 0){
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;	
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					// Worked sizing: with a parent height of 800 and an item count of 8, nH is
					// 100, nH4 is 20 and the image becomes 96 by 96. Dividing by 5 first
					// truncates, so nH 99 gives 19 and then 91. While the parent is unmeasured at
					// height 0, the layout's own heights are kept.
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
					
					params = holder.img.getLayoutParams();
					int nH4 = nH/5;
					params.height = (int)(nH4 * 4.8);
					params.width= params.height;
					holder.img.setLayoutParams(params);
					
					params = holder.llContents.getLayoutParams();
					params.height = nH;
					holder.llContents.setLayoutParams(params);
					
					params = holder.llDevider.getLayoutParams();
					params.height = nH;
					holder.llDevider.setLayoutParams(params);
				}
				
				
				// Divider 일경우, 구분 텍스트를 보여줌.
				if(info.isDevider()){
					holder.llContents.setVisibility(View.GONE);
					holder.llDevider.setVisibility(View.VISIBLE);
					holder.img.setVisibility(View.GONE);
					// The four leading spaces indent the divider label.
					holder.tvDevider.setText("    " + info.strValue);
				}else{
					holder.llContents.setVisibility(View.VISIBLE);
					holder.llDevider.setVisibility(View.GONE);
					holder.tvName.setText(info.strValue);
					holder.tvName.setBackgroundColor(0);
				}
				
				
				// This runs after the divider branch, so it decides image visibility last. A
				// failing resource id blanks the image instead of propagating.
				if(info.nNo < 0){
					holder.img.setVisibility(View.VISIBLE);
					try{
						holder.img.setImageResource(info.nLocalPath);
					}catch(Exception e){
						holder.img.setImageBitmap(null);
						e.printStackTrace();
					}
					holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
				}else{
					holder.img.setVisibility(View.GONE);
					holder.tvName.setTextColor(mContext.getResources().getColor(R.color.light_gray));
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			
		return view;
	}
	
	/**
	 * Image rows reuse the one-line layout, but their holder also caches imgPlay, the small
	 * shuffle indicator drawn over the artwork.
	 */
	private View TYPE_IMG_ONE_TEXT(View view, int position, ViewGroup parent) {
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_1, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);
			holder.imgPlay = (ImageView)view.findViewById(R.id.img_play);
			
			holder.llContents = (LinearLayout)view.findViewById(R.id.ll_contents);
			holder.llDevider = (LinearLayout)view.findViewById(R.id.ll_devider);
			holder.tvDevider = (TextView)view.findViewById(R.id.tv_devider);
			holder.tvDevider.setTypeface(mBoldTypeface);
			holder.tvDevider.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvDevider.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text)).floatValue()));
			
			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text)).floatValue()));
			holder.img = (ImageView)view.findViewById(R.id.img);
			
			if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
				int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
				holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
			}

			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();

			try{
				// 2줄 텍스트용 view가 재사용된 경우 2줄 타입으로 생성
				if(holder.tvSub1Name != null){
					return TYPE_IMG_TWO_TEXT(null, position, parent);
				}
				
				ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

				if(info == null) return view;

				int nH = 0;
				if(parent.getHeight() > 0){
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}

					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
					
					params = holder.img.getLayoutParams();
					int nH4 = nH/5;
					params.height = (int)(nH4 * 4.8);
					params.width= params.height;
					holder.img.setLayoutParams(params);
					
					params = holder.llContents.getLayoutParams();
					params.height = nH;
					holder.llContents.setLayoutParams(params);
					
					params = holder.llDevider.getLayoutParams();
					params.height = nH;
					holder.llDevider.setLayoutParams(params);
					
					//Play or Shuffle Icon image
					params = holder.imgPlay.getLayoutParams();
					// The indicator keeps a 30:36 ratio in steps of nH/49; with nH 100, 100/49 is
					// 2, giving 60 by 72, and any nH under 49 collapses it to 0.
					params.height = nH/49 * 30;
					params.width = nH/49 * 36;
					holder.imgPlay.setLayoutParams(params);
				}
				
				// Hidden on every bind so a view recycled from the shuffle row does not carry its
				// indicator to another row.
				holder.imgPlay.setVisibility(View.INVISIBLE);
				// Divider 일경우, 구분 텍스트를 보여줌.
				if(info.isDevider()){
					holder.llContents.setVisibility(View.GONE);
					holder.llDevider.setVisibility(View.VISIBLE);
					holder.img.setVisibility(View.GONE);
					holder.tvDevider.setText("    " + info.strValue);
					holder.tvDevider.setTextColor(mContext.getResources().getColor(R.color.white));

				}else{
					holder.llContents.setVisibility(View.VISIBLE);
					holder.llDevider.setVisibility(View.GONE);
					holder.img.setVisibility(View.VISIBLE);
					holder.tvName.setText(info.strValue);
					holder.tvName.setBackgroundColor(0);
					holder.tvName.setTextColor(mContext.getResources().getColor(R.color.light_gray));
					// Colors part of the title after it is set; see setText.
					setText(holder.tvName);
					
					if(isMyMusic){
						// Only the first row named "shuffle", in any case, gets the indicator and
						// fixed artwork; getStrValue must be non-null here.
						if(position == 0 && info.getStrValue().toLowerCase().equals("shuffle")){
							holder.imgPlay.setVisibility(View.VISIBLE);
							holder.imgPlay.setBackgroundResource(R.drawable.listindicator_shuffle);
							holder.img.setBackgroundResource(R.drawable.quickmix_sm);
							holder.img.setImageBitmap(null);
						}
						else{
							// Without a file path, nLocalPath -1 means no artwork and shows the
							// blank background; any other value is shown as a resource id.
							if(info.strLocalPath == null)
							{
								if(info.nLocalPath == -1){
									holder.img.setBackgroundResource(R.drawable.list_blank);
									holder.img.setImageBitmap(null);
								}else{
									holder.img.setImageResource(info.nLocalPath);
									holder.img.setBackgroundDrawable(null);
								}
							}
							else
							{
								if(info.strLocalPath == null){
									holder.img.setBackgroundResource(R.drawable.list_blank);
								}else{
									// Decodes the file synchronously on the calling thread, using
									// options from CUtil. A null result, such as from a missing or
									// unreadable file, falls back to the default art.
									Bitmap bm = BitmapFactory.decodeFile(info.strLocalPath, CUtil.GetBitmapOption());
									if(bm != null)
										holder.img.setImageBitmap(bm);
									else
										holder.img.setImageResource(R.drawable.snp2_art_mymusic_sm);
									holder.img.setBackgroundDrawable(null);
								}
							}
						}
					}
					else{
						if(position == 0 && info.getStrValue().toLowerCase().equals("shuffle")){
							holder.imgPlay.setVisibility(View.VISIBLE);
							holder.imgPlay.setImageResource(R.drawable.listindicator_shuffle);
							
							imageLoader.DisplayImage("",holder.img,R.drawable.quickmix_sm);
						}else{
							// Remote artwork goes through imageLoader, with nLocalPath passed as
							// the resource to use alongside the URL.
							imageLoader.DisplayImage(info.strURL,holder.img,info.nLocalPath);
						}
					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			
		return view;
	}
	
	/**
	 * Detaches the drawable before recycling its bitmap, so the view no longer references the
	 * recycled pixels. After this, anything else still holding that bitmap can no longer draw it,
	 * and exceptions are silently ignored.
	 */
	public void recycleBitmap(ImageView imageView){
		if(imageView == null)
			return;
		try{
		Drawable nDrawable = imageView.getDrawable();
		imageView.setImageBitmap(null);
	        if (nDrawable instanceof BitmapDrawable) {
	            BitmapDrawable bitmapDrawable = (BitmapDrawable) nDrawable;
	            Bitmap bitmap = bitmapDrawable.getBitmap();
	            if (bitmap != null) {   
	                bitmap.recycle();
	            }
	        }
	        if (nDrawable != null) {
	            nDrawable.setCallback(null);
	        }
		}catch(java.lang.Exception e)
		{
			
		}
	}

	/**
	 * Plain two-line rows with a bold white title, a light gray subtitle and a hidden image. Only
	 * the row container's height is sized, and unlike the other image builders nothing here is
	 * wrapped in try.
	 */
	private View TYPE_TWO_TEXT(View view, int position, ViewGroup parent) {
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_2, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_first)).floatValue()));

			holder.tvSub1Name = (TextView)view.findViewById(R.id.tv_sub1_name);
			holder.tvSub1Name.setTypeface(mBoldTypeface);
			holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvSub1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_second)).floatValue()));

			holder.img = (ImageView)view.findViewById(R.id.img);
			holder.img.setVisibility(View.GONE);
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();
		ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);
		// 1줄 텍스트용 view가 재사용된 경우 새로 생성
		if(holder.tvSub1Name == null){
			return TYPE_TWO_TEXT(null, position, parent);
		}
		
		if(info == null) return view;

				int nH = 0;
				if(parent.getHeight() > 0){  
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
				}
				
				holder.tvName.setText(info.strValue);
				holder.tvSub1Name.setText(info.getStrSubValue());
			
		return view;
	}
	
	/**
	 * Image plus two lines. A mismatched recycled view is replaced inline rather than by
	 * recursion, so view and holder are both reassigned before binding.
	 */
	private View TYPE_IMG_TWO_TEXT(View view, int position, ViewGroup parent) {
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_2, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_first)).floatValue()));

			holder.tvSub1Name = (TextView)view.findViewById(R.id.tv_sub1_name);
			holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvSub1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_second)).floatValue()));

			holder.img = (ImageView)view.findViewById(R.id.img);
			if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
				int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
				holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
			}
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();

			try{
				// 1줄 텍스트용 view가 재사용된 경우 새로 생성
				if(holder.tvSub1Name == null){
					view = mInflater.inflate(R.layout.snp2_browser_row_type_2, null);
					holder = new ViewHolderSNP2BrowserInfo();
					holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

					holder.tvName = (TextView)view.findViewById(R.id.tv_name);
					holder.tvName.setTypeface(mBoldTypeface);
					holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_first)).floatValue()));

					holder.tvSub1Name = (TextView)view.findViewById(R.id.tv_sub1_name);
					holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
					holder.tvSub1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_second)).floatValue()));

					holder.img = (ImageView)view.findViewById(R.id.img);
					if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
						int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
						holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
					}
					view.setTag(holder);
				}
				
				ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

				if(info == null) return view;

				int nH = 0;
				if(parent.getHeight() > 0){
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
					
								
					params = holder.img.getLayoutParams();
					int nH4 = nH/5;
					params.height = (int)(nH4 * 4.8);
					params.width= params.height;
					holder.img.setLayoutParams(params);
				}	
				
				holder.tvName.setText(info.strValue);
				holder.tvSub1Name.setText(info.getStrSubValue());
				holder.tvSub1Name.setVisibility(View.VISIBLE);
				// Only readable items get setText coloring on the subtitle; btIsReadable 0 marks
				// an unavailable entry.
				if(info.btIsReadable != 0)
					setText(holder.tvSub1Name);
				
				holder.img.setVisibility(View.VISIBLE);
				
				if(isMyMusic){
					// Resets to blank first, so a recycled row never keeps the previous item's
					// artwork when the new item has none.
					holder.img.setBackgroundResource(R.drawable.list_blank);
					holder.img.setImageBitmap(null);
					if(info.strLocalPath == null)
					{
						if(info.nLocalPath == -1)
							holder.img.setImageBitmap(null);
						else
							holder.img.setImageResource(info.nLocalPath);
						
					}
					else
					{
						Bitmap bm = BitmapFactory.decodeFile(info.strLocalPath, CUtil.GetBitmapOption());
						if(bm != null)
							holder.img.setImageBitmap(bm);
						else
							holder.img.setImageResource(R.drawable.snp2_art_mymusic_sm);
					}
				}else{
					// Writes the unavailable state into the list item itself, so the cleared URL
					// and not-available icon persist for later binds; the loader is then called
					// with a null URL and that icon.
					if(info.btIsReadable==0){
						info.strURL=null;
						info.nLocalPath=R.drawable.list_notavailable;
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.snp2_list_notavailable));
						holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.snp2_list_notavailable));
						holder.img.setImageResource(R.drawable.list_notavailable);
					}else{
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));                                                                              
						holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
					}
					imageLoader.DisplayImage(info.strURL,holder.img,info.nLocalPath);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		return view;
	}
	

	
	// 체크박스가 있는 1줄 텍스트 타입
	private View TYPE_CHECK_ONE_TEXT(View view, int position, ViewGroup parent) {
		// Checkbox rows use their own layout, and imgOther holds the check icon that setCheckBox
		// swaps between checked and unchecked drawables.
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_chk, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text)).floatValue()));

			holder.imgOther = (ImageView)view.findViewById(R.id.img_checked);
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();
		ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

			if(info != null){
				int nH = 0;
				if(parent.getHeight() > 0){  
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;	
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
					
					params = holder.imgOther.getLayoutParams();
					// The check icon is 4/5 of the row height, so nH 100 gives an icon of 80 by
					// 80.
					params.height = ((nH/5)*4);
					params.width= params.height;
					holder.imgOther.setLayoutParams(params);
					
					params = holder.tvName.getLayoutParams();
					params.height = nH;
					holder.tvName.setLayoutParams(params);
				}
				
				holder.tvName.setText(info.strValue);
				setCheckBox(holder.imgOther, info.isChecked());
			}
			
		return view;
	}
	/**
	 * Type 22 rows: the two-line layout with the subtitle hidden, a single title sized from
	 * common_list_1, and the delete icon in imgOther.
	 */
	private View TYPE_ACTIVE_ONE_TEXT(View view, int position, ViewGroup parent) {

		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_2, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setGravity(Gravity.CENTER_VERTICAL);
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.common_list_1)).floatValue()));

			holder.tvSub1Name = (TextView)view.findViewById(R.id.tv_sub1_name);
			holder.tvSub1Name.setVisibility(View.GONE);

			holder.img = (ImageView)view.findViewById(R.id.img);
			
			if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
				int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
				holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
			}

			holder.imgOther = (ImageView)view.findViewById(R.id.img_delete);
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();

			try{
				ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);

				if(info == null) return view;

				// 행 높이를 화면 높이 / 목록 개수로 맞추고, 이미지는 행 높이의 4.8/5 크기로 적용
				int nH = 0;
				if(parent.getHeight() > 0){
					if(ClassCommon.isLandscape(mContext)){
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;	
					}else{
						nH = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = nH;
					holder.llBg.setLayoutParams(params);
								
					params = holder.img.getLayoutParams();
					holder.img.setLayoutParams(params);
					int nH4 = nH/5;
					params.height = (int)(nH4 * 4.8);
					params.width= params.height;
					holder.img.setLayoutParams(params);
					
					params = holder.imgOther.getLayoutParams();
					if(mType == 23)
					{
						params.height = ((nH/5)*3);
						params.width= ((nH/5)*3);
					}
					else if(mType == 24)
					{
						params.height = ((nH/5)*3);
						params.width= ((nH/5)*3);
					}
					holder.imgOther.setLayoutParams(params);
					
				}
				
				holder.tvName.setText(info.strValue);
				holder.tvName.setBackgroundColor(0);
				holder.img.setVisibility(View.VISIBLE);
				if(mType == 22){
					holder.imgOther.setImageResource(R.drawable.list_delete);
					holder.imgOther.setClickable(false);
					holder.imgOther.setVisibility(View.VISIBLE);
				}

				// With no file path, nLocalPath is used directly as a resource id; a file path is
				// decoded, falling back to the default art when decoding returns null.
				if(info.strLocalPath == null){
						holder.img.setImageResource(info.nLocalPath);
				}
				else{
					Bitmap bm = BitmapFactory.decodeFile(info.strLocalPath, CUtil.GetBitmapOption());
					if(bm != null)
						holder.img.setImageBitmap(bm);
					else
						holder.img.setImageResource(R.drawable.snp2_art_mymusic_sm);
				}
					
			}catch (Exception e) {
				e.printStackTrace();
			}
		return view;
	}

	/**
	 * Returns the height stored by TYPE_ACTIVE_TWO_TEXT, or 0 before any type 23 or 24 row has
	 * been sized.
	 */
	public int getItemHeight() {
		return iRowHeight;
	}
	
	/**
	 * Types 23 and 24: two-line rows with artwork and an icon in imgOther. This is the only
	 * builder that stores its row height in iRowHeight.
	 */
	private View TYPE_ACTIVE_TWO_TEXT(View view, int position, ViewGroup parent) {
		if(view == null){
			view = mInflater.inflate(R.layout.snp2_browser_row_type_2, null);
			ViewHolderSNP2BrowserInfo holder = new ViewHolderSNP2BrowserInfo();
			holder.llBg = (LinearLayout)view.findViewById(R.id.ll_bg);

			holder.tvName = (TextView)view.findViewById(R.id.tv_name);
			holder.tvName.setTypeface(mBoldTypeface);
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_first)).floatValue()));

			holder.tvSub1Name = (TextView)view.findViewById(R.id.tv_sub1_name);
			holder.tvSub1Name.setTypeface(mBoldTypeface);
			holder.tvSub1Name.setTextColor(mContext.getResources().getColor(R.color.light_gray));
			holder.tvSub1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(mContext,Float.valueOf(mContext.getString(R.string.j_browser_text_second)).floatValue()));

			holder.img = (ImageView)view.findViewById(R.id.img);
			if(ClassCommon.isTablet && !ClassCommon.isLandscape(mContext)){
				int nPadding = ClassCommon.dpChangeToPx(mContext, 6);
				holder.img.setPadding(nPadding, nPadding, nPadding, nPadding);
			}

			holder.imgOther = (ImageView)view.findViewById(R.id.img_delete);
			view.setTag(holder);
		}

		ViewHolderSNP2BrowserInfo holder = (ViewHolderSNP2BrowserInfo) view.getTag();

			try{
				ClassSNP2BrowserInfo info = (ClassSNP2BrowserInfo) getItem(position);
				
				if(info == null) return view;

				// 행 높이를 화면 높이 / 목록 개수로 맞추고, 이미지는 행 높이의 4.8/5 크기로 적용
				if(parent.getHeight() > 0){
					if(ClassCommon.isLandscape(mContext)){
						iRowHeight = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_L;
					}else{
						iRowHeight = parent.getHeight() / BrowserMenuBaseActivity.BROWSER_LIST_ITEM_CNT_P;
					}
					
					ViewGroup.LayoutParams params = holder.llBg.getLayoutParams();
					params.height = iRowHeight;
					holder.llBg.setLayoutParams(params);
								
					params = holder.img.getLayoutParams();
					holder.img.setLayoutParams(params);
					int nH4 = iRowHeight/5;
					params.height = (int)(nH4 * 4.8);
					params.width= params.height;
					holder.img.setLayoutParams(params);
					
					params = holder.imgOther.getLayoutParams();
					// On tablets the icon is square: 2/5 of the row for type 23 and 3/5 for type
					// 24. On phones the size steps in units of iRowHeight/55; with 110 the unit is
					// 2, giving 66 by 68 for type 23 and 76 by 43 for type 24. Rows under 55
					// pixels collapse the icon to 0.
					if(ClassCommon.isTablet){
						if(mType == 23){
							params.height = ((iRowHeight/5)*2);
							params.width= ((iRowHeight/5)*2);
						}else if(mType == 24){
							params.height = ((iRowHeight/5)*3);
							params.width= ((iRowHeight/5)*3);
						}
					}else{
						if(mType == 23){
							params.height = ((iRowHeight/55)*33);
							params.width= ((iRowHeight/55)*34);
						}else if(mType == 24){
							params.height = (int)((iRowHeight/55)*38.4);
							params.width= (int)((iRowHeight/55)*21.599999999999998);
						}
					}
					
					holder.imgOther.setLayoutParams(params);
				}
				
				holder.tvName.setText(info.strValue);
				holder.tvName.setBackgroundColor(0);
				holder.tvSub1Name.setText(info.getStrSubValue());
				holder.tvSub1Name.setVisibility(View.VISIBLE);
				setText(holder.tvSub1Name);
				holder.img.setVisibility(View.VISIBLE);
				if(mType == 23){
					holder.imgOther.setImageResource(R.drawable.list_delete);
					holder.imgOther.setClickable(false);
					holder.imgOther.setVisibility(View.VISIBLE);
					// The first row's title gets the ffcc00 color unless isDeezer is set; every
					// other row is white.
					if(position == 0 && !isDeezer)
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.ffcc00));
					else
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
				}else if(mType == 24){
					// Only the row released last shows the active indicator, while the others keep
					// it invisible; removeSeletedPositon hides it again.
					if(position == m_nSelectedPosition){
						holder.imgOther.setVisibility(View.VISIBLE);
						holder.imgOther.setImageResource(R.drawable.sysui_scroll_indicator_updown_active);
					}else{
						holder.imgOther.setVisibility(View.INVISIBLE);
						holder.imgOther.setImageResource(R.drawable.sysui_scroll_indicator_updown);
					}
					holder.tvName.setTextColor(mContext.getResources().getColor(R.color.ffcc00));
				}
				
				if(isMyMusic){
					holder.img.setBackgroundResource(R.drawable.list_blank);
					holder.img.setImageBitmap(null);
					if(info.strLocalPath == null)
						holder.img.setImageResource(info.nLocalPath);
					else{
						Bitmap bm = BitmapFactory.decodeFile(info.strLocalPath, CUtil.GetBitmapOption());
						if(bm != null)
							holder.img.setImageBitmap(bm);
						else
							holder.img.setImageResource(R.drawable.snp2_art_mymusic_sm);
					}
				}else{
					// Same unavailable handling as TYPE_IMG_TWO_TEXT, including the change to the
					// item, but the text colors are left as set above.
					if(info.btIsReadable==0){
						info.strURL=null;
						info.nLocalPath=R.drawable.list_notavailable;
						holder.img.setImageResource(R.drawable.list_notavailable);
					}
					imageLoader.DisplayImage(info.strURL,holder.img,info.nLocalPath);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		return view;
	}
	
	/**
	 * Only type 21 rows show checkboxes; calls for other types, or with a null view, do nothing.
	 */
	private void setCheckBox(ImageView img, boolean isCheck){
		if(img == null) return;
		if(mType != 21) return;
		if(isCheck)
			img.setImageResource(R.drawable.list_checked);
		else
			img.setImageResource(R.drawable.list_unchecked);
	}
	
	

	/**
	 * Rebinds all visible rows through notifyDataSetChanged, which is how type 24 rows pick up a
	 * changed m_nSelectedPosition.
	 */
	public void refreshView(){
		notifyDataSetChanged();
	}
	
	/**
	 * Routes row events to osActivity on the hosting activity. Types 1 and 2 expect
	 * BrowserMenuOneTextActivity; 11, 12, 23 and 24 expect BrowserMenuImgOneTextActivity; 21 and
	 * 22 report nothing. Type 24 uses the reorder callback and passes the selected position.
	 */
	private void sendOSActivity(View v, int iEvent, ClassSNP2BrowserInfo info){
		switch (mType) {
		case 1:
		case 2:
			((BrowserMenuOneTextActivity)mContext).osActivity.onTouchLIstItem(v, iEvent, info);
			break;
		case 11:
		case 12:
		case 23:
			((BrowserMenuImgOneTextActivity)mContext).osActivity.onTouchLIstItem(v, iEvent, info);
			break;
		case 24:
			((BrowserMenuImgOneTextActivity)mContext).osActivity.onTouchReorderListItem(v, iEvent, info, m_nSelectedPosition);
			break;
		}

	}
	
	/**
	 * No section labels are exposed; the two methods below treat sections as plain character
	 * codes.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}


	/**
	 * A section is a character code, so section 65 returns the first item whose uppercased text
	 * starts with 'A'. The method returns -1 when no item matches, and every strValue must be
	 * non-empty or charAt(0) throws.
	 */
	@Override
	public int getPositionForSection(int section) {
		
		// '#' 섹션은 처음 위치
		if (section == 35)
			return 0;
		
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getStrValue().toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}
	
	private int mFirstChar = 0;
	
	
	/**
	 * Inverse of the lookup above: an item "beatles" gives 'B', code 66.
	 */
	@Override
	public int getSectionForPosition(int position) {
		mFirstChar = position;
		return getItem(position).getStrValue().toUpperCase().charAt(0);
	}
	

	
	private void setDividerText(TextView tv){
	}	
	
	
	
	/**
	 * Colors part of a line in place. With a bullet, it colors from the first bullet to the end,
	 * unless isDeezer is set: "Song • Artist" colors indices 5 to 13. Otherwise, with two distinct
	 * hyphens, it colors from one after the first hyphen to two before the last: "a - b - c" has
	 * hyphens at 2 and 6, so indices 3 to 5, " b", are colored. A single hyphen leaves the text
	 * unchanged.
	 */
	private void setText( TextView tvList)
	{
		try {
			String strName = tvList.getText().toString();
			if (strName.contains("•")) {
				if(isDeezer)
					 return;
				int iFirstIdx = strName.indexOf("•");
				int iLength = strName.length();
				SpannableStringBuilder ssb = new SpannableStringBuilder(strName);
				ssb.setSpan(new ForegroundColorSpan(0xFFFFA500), iFirstIdx, iLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvList.setText(ssb);
			} else if (strName.contains("-")) {
				int iFirstIdx = strName.indexOf("-");
				int iLength = strName.lastIndexOf("-");
				if(iFirstIdx == iLength)
					return;
				// Adjacent hyphens, as in "a--b", give a start of 2 and an end of 1; setSpan then
				// throws, and the catch leaves the text as it was.
				iFirstIdx++;
				iLength--;
				SpannableStringBuilder ssb = new SpannableStringBuilder(strName);
				ssb.setSpan(new ForegroundColorSpan(0xFFCCCCCC), iFirstIdx, iLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvList.setText(ssb);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Clears the released position and redraws, which hides the active indicator on type 24 rows.
	 */
	public void removeSeletedPositon(){
		m_nSelectedPosition = -1;
		notifyDataSetChanged();
		
	}
	
	/**
	 * Clears the image loader's data when the adapter is garbage-collected; when finalize runs is
	 * up to the collector, and it may never run.
	 */
	@Override
	protected void finalize() throws Throwable {
		imageLoader.clearData();
		super.finalize();
	}

}
