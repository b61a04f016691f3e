/*
 * Lists ClassListInfo entries as selectable home rows, each with its first text line and a home
 * icon drawn on or off from bIndicator. Rows are inflated once from urc_item_setting_home, with
 * child views cached in a ViewHolder tag. On each bind they are sized from ClassCommon values that
 * differ for tablets and for the last row. Taps on the background image and on the iv_edit view
 * both call onItemClick on the OSettingsListSelectHomeFrag with the row position and -1. The
 * receiver can tell them apart only by the view it is passed.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.SelectorFactory;
import com.bratevo.hcmandroid.data.ClassListInfo;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.settings.OSettingsListSelectHomeFrag;

public class AdapterSelectHome extends BaseAdapter {
	private Context context;
	private ArrayList<ClassListInfo> items;
	private int nColorFirstText;

	private OSettingsListSelectHomeFrag osActivity;

	public AdapterSelectHome(Context per, ArrayList<ClassListInfo> items,
			OSettingsListSelectHomeFrag activity) {
		this.context = per;
		this.items = items;
		this.osActivity = activity;

		// Color resource id, turned into a color only inside setTextStyle.
		this.nColorFirstText = R.color.ccdff7;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList<ClassListInfo> items) {
		this.items = items;
		// Replaces the list reference and makes the list view rebind its rows.
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.urc_item_setting_home, parent, false);

			holder = new ViewHolder();
			holder.fg_item = (FrameLayout) convertView.findViewById(R.id.fg_item);
			holder.item = (ImageView) convertView.findViewById(R.id.item);
			holder.fl_icon = (FrameLayout) convertView.findViewById(R.id.fl_icon);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
			holder.tv_text_first_line = (TextView) convertView.findViewById(R.id.tv_text_first_line);

			// Text style is fixed at creation and left untouched on reuse. The size is in pixels,
			// from ClassCommon.getTextScale for urc_listup_text.
			setTextStyle(holder.tv_text_first_line, FontFactory.getRegular(), this.nColorFirstText, ClassCommon.getTextScale(
					ClassCommon.getTextSizeResourceId(this.context, "urc_listup_text"), this.context));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows bound before the parent's first layout, while its height is still 0, skip resizing
		// and keep their inflated dimensions.
		if (parent.getHeight() > 0) {

			if (ClassCommon.isTablet) {// 태블릿이면 정해치가 다르도록 한다.
				if (isLastItem(position)) {
					holder.fg_item.getLayoutParams().height = ClassCommon.getWidth(
							R.string.urc_custom_list_item_height_last_tab, this.context);
				} else {
					holder.fg_item.getLayoutParams().height = ClassCommon.getWidth(
							R.string.urc_custom_list_item_height_tab, this.context);
				}
				holder.fl_icon.getLayoutParams().width = ClassCommon
						.getWidth(R.string.urc_custom_list_icon_width_tab, this.context);
				// Requires fl_icon's parent to be a LinearLayout. Margins are 2dp on three sides
				// and five times that on the right, so at 2px per dp they come to 4px and 20px.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.fl_icon.getLayoutParams();
				int resultValue = ClassCommon.dpChangeToPx(this.context, 2);// 2dp를 화면 밀도에 맞는 px로 변환
				params.leftMargin = resultValue;
				params.topMargin = resultValue;
				params.rightMargin = resultValue * 5;
				params.bottomMargin = resultValue;

			} else {
				if (isLastItem(position)) {
					holder.fg_item.getLayoutParams().height = ClassCommon.getWidth(
							R.string.urc_custom_list_item_height_last, this.context);
				} else {
					holder.fg_item.getLayoutParams().height = ClassCommon
							.getWidth(R.string.urc_custom_list_item_height, this.context);
				}
				holder.fl_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_icon_width,
						this.context);
			}
		}

		// Reset on every bind because a recycled view may have served as the last row, whose
		// drawables differ.
		if (isLastItem(position)) {// 마지막 포지션이다.
			if (ClassCommon.isTablet) {
				holder.item.setImageDrawable(SelectorFactory.getSelector(this.context, R.drawable.urc_bg_fav_img_text_bottom_tab,
						R.drawable.urc_bg_fav_img_text_bottom_press_tab));
			} else {
				holder.item.setImageDrawable(SelectorFactory.getSelector(this.context, R.drawable.urc_bg_fav_img_text_bottom,
						R.drawable.urc_bg_fav_img_text_bottom_press));
			}
		} else {// 일반,그다음 포지션이다.
			if (ClassCommon.isTablet) {
				holder.item.setImageDrawable(SelectorFactory.getSelector(this.context, R.drawable.urc_bg_fav_img_text_tab,
						R.drawable.urc_bg_fav_img_text_press_tab));
			} else {
				holder.item.setImageDrawable(SelectorFactory.getSelector(this.context, R.drawable.urc_bg_fav_img_text,
						R.drawable.urc_bg_fav_img_text_press));
			}

		}

		ClassListInfo item = this.items.get(position);
		if (holder == null)
			return convertView;
		holder.tv_text_first_line.setText(item.strFirstText);

		// Set on every bind, so a recycled row never keeps the previous item's on or off icon.
		setCheckBox(holder.iv_icon, item.bIndicator);

		holder.item.setSoundEffectsEnabled(false);
		// The listener is replaced on each bind so that a reused row reports its current position.
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdapterSelectHome.this.osActivity.onItemClick(v, position, -1L);
			}
		});
		// iv_edit is looked up on every bind because the holder does not cache it. It forwards to
		// the same onItemClick, with the edit view passed as v.
		convertView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdapterSelectHome.this.osActivity.onItemClick(v, position, -1L);
			}
		});
		return convertView;
	}

	/**
	 * True only for the final index, for example position 2 of 3 items. A single item at position
	 * 0 is always last.
	 */
	private boolean isLastItem(int position) {
		return (position == this.items.size() - 1 || this.items.size() == 1) ? true : false;
	}

	private void setTextStyle(TextView tv, Typeface font, int nColor, int scaleSize) {
		tv.setTextColor(this.context.getResources().getColor(nColor));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize);
		tv.setTypeface(font);
	}

	public class ViewHolder {
		public FrameLayout fg_item = null;
		public ImageView item = null;
		public FrameLayout fl_icon = null;
		public ImageView iv_icon = null;
		public LinearLayout ll_text = null;
		public TextView tv_text_first_line = null;

	}

	/**
	 * 선택 여부에 따라 홈 아이콘을 켜짐/꺼짐 이미지로 바꾼다.
	 */
	private void setCheckBox(ImageView notice_img, boolean setShow) {
		boolean bSelected = setShow;
		if (bSelected) {
			notice_img.setImageResource(R.drawable.urc_bg_home_on);
		} else {
			notice_img.setImageResource(R.drawable.urc_bg_home_off);
		}
	}

}
