/*
 * Builds the rows of a favourites list in one of three layouts chosen by type (0 image and one
 * text, 1 image with name, time and sub-value, 2 check image and text) and turns touch events on
 * each row into press (state 0) and release (state 1) callbacks on the owning popup activity. A
 * down posts a delayed press message to handler, an up posts a release to handlerUpEvent, and a
 * cancel clears the highlight. The flags bSucceedEvent and bFinishTouch and the shared
 * iSelectedPosition tie these steps together. After a release the list is redrawn, which is how a
 * toggled check state reaches the screen.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.OFavoritePopUPActivity;

public class AdapterFavoriteList extends ArrayAdapter<ClassSNP2SettingsInfo> {

	private Context context = null;
	private ArrayList<ClassSNP2SettingsInfo> items = null;
	private OFavoritePopUPActivity osActivity = null;
	private Typeface face = null;
	private Typeface boldFace = null;

	/**
	 * Cleared on each up event and set back to true about 100 ms later by setAbleTouch.
	 */
	private boolean bAbleTouch = true;
	/**
	 * True from a down until a cancel; the delayed press message and the up branch act only while
	 * it is set.
	 */
	private boolean bSucceedEvent = false;
	/**
	 * Marks that the press callback was already sent for the current touch, so a short tap and the
	 * 200 ms press message never both send it.
	 */
	private boolean bFinishTouch = false;
	/**
	 * Position of the row touched last; the handlers read it when they run, not when the message
	 * was posted.
	 */
	private int iSelectedPosition = -1;
	private int type = -1;

	public Handler hInitImage = new Handler() {
		public void handleMessage(Message msg) {
			LinearLayout tmp = (LinearLayout) msg.obj;
		}
	};

	/**
	 * Handles both the delayed press from a down and the cancel message; arg2 == 10 marks a cancel
	 * and is checked first so a cancel only clears the highlight.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.arg2 == 10) {
				ClassFavoriteGViewInfo p = (ClassFavoriteGViewInfo) msg.obj;
				p.view.setBackgroundColor(Color.TRANSPARENT);
				return;
			}

			// A press arriving after a cancel is dropped because this flag is false; after a quick
			// tap the up branch has already set bFinishTouch, so the 200 ms message does nothing.
			if (bSucceedEvent) {
				if (msg.arg1 == 1 || !bFinishTouch) {
					ClassFavoriteGViewInfo p = (ClassFavoriteGViewInfo) msg.obj;
					p.view.setBackgroundResource(R.drawable.list_button_press_un9);
					bFinishTouch = true;
					osActivity.onTouchListItem(p.view.getId(), 0, iSelectedPosition);
				}
			}
		}
	};

	/**
	 * Finishes a release: in the checkbox layout it flips isChecked on the item, then clears the
	 * highlight, reports state 1 and redraws the rows so getView rebinds them from the data.
	 */
	Handler handlerUpEvent = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ClassFavoriteGViewInfo p = (ClassFavoriteGViewInfo) msg.obj;

			// checkbox list type
			if (type == 2) {
				p.info.isChecked = (p.info.isChecked) ? false : true;
				setCheckBox(p.chkbox, p.info.isChecked);
			}

			p.view.setBackgroundColor(Color.TRANSPARENT);
			osActivity.onTouchListItem(p.view.getId(), 1, iSelectedPosition);

			setAbleTouch();
			refreshView();
		}
	};

	/**
	 * The list is kept by reference, so changes to its items show on the next refreshView.
	 */
	public AdapterFavoriteList(Context context, int textViewResourceId, ArrayList<ClassSNP2SettingsInfo> items,
			OFavoritePopUPActivity sNP2SettingsMainActivity, int type) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.osActivity = sNP2SettingsMainActivity;

		this.type = type;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;

		switch (type) {
		case 0:
			v = IMG_ONE_TEXT(convertView, position, parent);
			break;
		case 1:
			v = IMG_MULTI_TEXT(convertView, position, parent);
			break;
		case 2:
			v = CHK_IMG_TEXT(convertView, position, parent);
			break;
		}

		// The holder is the tag set by whichever row builder inflated this view.
		final ViewHolderFavoriteItem holder = (ViewHolderFavoriteItem) v.getTag();
		final ClassSNP2SettingsInfo info = items.get(position);

		if (position == 0) {
			holder.seperater.setVisibility(View.VISIBLE);
		}
		else {
			holder.seperater.setVisibility(View.INVISIBLE);
		}

		if (info != null) {
			int iMaxCount = 6;

			// 기기 판별
			if (!ClassCommon.isTablet) {
				iMaxCount = Integer.parseInt(context.getString(R.string.overlay_max_cnt));
			}

			// Each row gets an equal share of the parent height: a 600 px parent with iMaxCount 6
			// gives 100, and the row is set to 99 px. Tablets use 6 rows, phones a count from a
			// resource; while the parent is unmeasured its height is 0 and the row keeps its
			// layout size.
			int adjHeight = parent.getHeight() / iMaxCount;

			if (parent.getHeight() > 0) {
				LayoutParams lparam = new LayoutParams(LayoutParams.FILL_PARENT, adjHeight - 1);
				holder.row.setLayoutParams(lparam);
				holder.row.requestLayout();
			}

			// In the checkbox layout the icon shows the check image, already set by CHK_IMG_TEXT.
			if (type != 2) {
				holder.icon.setImageBitmap(info.imgData);
			}

			holder.name.setText(info.strValue);
		}

		// A new listener is set on each bind because a recycled row must report the position and
		// item it now shows.
		holder.row.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN: {
						// Every message uses what 0, so a pending press or release from an earlier
						// touch makes this down be rejected; returning false leaves the touch
						// unconsumed.
						if (handler.hasMessages(0) || handlerUpEvent.hasMessages(0)) {
							Log.d("3412", "handler is busy");
							return false;
						}

						bSucceedEvent = true;
						bFinishTouch = false;
						iSelectedPosition = position;

						ClassFavoriteGViewInfo p = new ClassFavoriteGViewInfo();
						p.view = v;
						p.chkbox = holder.icon;
						p.info = info;

						Message message = new Message();
						message.what = 0;
						message.obj = p;
						message.arg1 = 0;

						// The press highlight and callback wait 200 ms, so a shorter tap is
						// handled by the up branch instead.
						handler.sendMessageDelayed(message, 200);

					}
						break;

					case MotionEvent.ACTION_UP: {
						bAbleTouch = false;
						iSelectedPosition = position;

						if (bSucceedEvent) {
							ClassFavoriteGViewInfo p = new ClassFavoriteGViewInfo();
							p.view = v;
							p.chkbox = holder.icon;
							p.info = info;

							Message message = new Message();
							message.what = 0;
							message.obj = p;
							message.arg1 = 1;

							// On a tap shorter than 200 ms the press has not been shown yet, so it
							// is shown and reported here and the release follows 100 ms later,
							// leaving the highlight visible for that time.
							if (!bFinishTouch) {
								bFinishTouch = true;

								v.setBackgroundResource(R.drawable.list_button_press_un9);
								osActivity.onTouchListItem(v.getId(), 0, iSelectedPosition);

								handlerUpEvent.sendMessageDelayed(message, 100);
							}
							else {
								handlerUpEvent.sendMessage(message);
							}
						}
						else {
							// After a cancel no release is reported; only the touch flag is reset.
							setAbleTouch();
						}
					}
						break;

					case MotionEvent.ACTION_CANCEL: {
						// Clearing the flag makes the still-pending press message do nothing; the
						// arg2 10 message clears the highlight through the handler.
						bSucceedEvent = false;

						ClassFavoriteGViewInfo p = new ClassFavoriteGViewInfo();
						p.view = v;
						p.chkbox = holder.icon;
						p.info = info;

						Message message = new Message();
						message.what = 0;
						message.obj = p;
						message.arg1 = 0;
						message.arg2 = 10;

						handler.sendMessage(message);
						v.setBackgroundColor(Color.TRANSPARENT);
					}
						break;
				}
				return true;
			}
		});

		return v;
	}

	/**
	 * Inflates and styles the row only when no view is being recycled; a recycled view keeps its
	 * holder and styling.
	 */
	private View IMG_ONE_TEXT(View convertView, int position, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snp2_fav_popup_list_row, null);

			ViewHolderFavoriteItem holder = new ViewHolderFavoriteItem();

			holder.seperater = (ImageView) v.findViewById(R.id.iv_separator);
			holder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			holder.icon = (ImageView) v.findViewById(R.id.iv_img);
			holder.name = (TextView) v.findViewById(R.id.tv_name);

			holder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
			// The size is a number stored as a string resource, scaled by
			// ClassCommon.getScaleTextSize and applied in sp.
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(
					context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(
							R.string.snp2_favorites_item_text)).floatValue()));
			holder.name.setTypeface(face);

			if (ClassCommon.isTablet && ClassCommon.isLandscape(context)) {
				// tablet landscape 에서만 설정이됨
				int dpPx = ClassCommon.dpChangeToPx(context, 5);
				holder.icon.setPadding(dpPx, dpPx, dpPx, dpPx);
			}

			v.setTag(holder);
		}

		return v;
	}

	/**
	 * Like IMG_ONE_TEXT with extra time and sub-value lines; it binds those two texts itself,
	 * while getView binds the name and icon.
	 */
	private View IMG_MULTI_TEXT(View convertView, int position, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snp2_fav_popup_list_startnow_row, null);

			ViewHolderFavoriteItem holder = new ViewHolderFavoriteItem();

			holder.seperater = (ImageView) v.findViewById(R.id.iv_separator);
			holder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			holder.icon = (ImageView) v.findViewById(R.id.iv_img);
			holder.name = (TextView) v.findViewById(R.id.tv_name);
			holder.subValue = (TextView) v.findViewById(R.id.tv_sub1_name);
			holder.time = (TextView) v.findViewById(R.id.tv_time);

			holder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.ffcc00));
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(
					context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(
							R.string.snp2_favorites_item_text)).floatValue()));
			holder.name.setTypeface(face);

			holder.time.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
			holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(
					context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(
							R.string.snp2_favorites_item_text)).floatValue()));
			holder.time.setTypeface(face);

			holder.subValue.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
			holder.subValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(
					context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(
							R.string.common_list_second_line_1)).floatValue()));
			holder.subValue.setTypeface(face);

			v.setTag(holder);
		}

		final ViewHolderFavoriteItem holder = (ViewHolderFavoriteItem) v.getTag();
		final ClassSNP2SettingsInfo info = items.get(position);

		if (info != null) {
			holder.time.setText(info.strTime);
			holder.subValue.setText(info.strSubValue);
		}

		return v;
	}

	/**
	 * Checkbox row: the icon view holds the check image, set on each bind from the item's
	 * isChecked.
	 */
	private View CHK_IMG_TEXT(View convertView, int position, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snp2_fav_popup_list_chkbox_row, null);

			ViewHolderFavoriteItem holder = new ViewHolderFavoriteItem();

			holder.seperater = (ImageView) v.findViewById(R.id.iv_separator);
			holder.row = (LinearLayout) v.findViewById(R.id.ll_bg);
			holder.icon = (ImageView) v.findViewById(R.id.iv_img);
			holder.name = (TextView) v.findViewById(R.id.tv_name);

			holder.name.setTextColor(context.getApplicationContext().getResources().getColor(R.color.light_gray));
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(
					context.getApplicationContext(), Float.valueOf(context.getApplicationContext().getString(
							R.string.snp2_favorites_item_text)).floatValue()));
			holder.name.setTypeface(face);

			v.setTag(holder);
		}

		final ViewHolderFavoriteItem holder = (ViewHolderFavoriteItem) v.getTag();
		final ClassSNP2SettingsInfo info = items.get(position);

		if (info != null) {
			setCheckBox(holder.icon, info.isChecked);
		}

		return v;
	}

	private void setCheckBox(ImageView img, boolean isChecked) {
		// A missing image view is ignored.
		if (img == null) return;

		if (isChecked) {
			img.setImageResource(R.drawable.list_checked);
		}
		else {
			img.setImageResource(R.drawable.list_unchecked);
		}
	}

	/**
	 * Waits 100 ms on a separate thread, then sets bAbleTouch back to true, so the UI thread is
	 * not blocked.
	 */
	private void setAbleTouch() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				bAbleTouch = true;
			}

		}).start();
	}

	/**
	 * Makes the list rebind its visible rows, so text, icons and check images follow the current
	 * items.
	 */
	public void refreshView() {
		notifyDataSetChanged();
	}

}
