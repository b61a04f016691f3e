/*
 * Binds MenuPopupItem entries to popup rows inflated from item_popup, fetching the container, text
 * and radio views through the shared ViewHolder.get helper. A row marked isMainViewDisabled is
 * left blank on the empty background. Any other row shows its room name in the regular font, with
 * a radio image that is hidden, on or off according to the item's flags.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.ViewHolder;
import com.bratevo.hcmandroid.customview.CustomEllipsizingTextView;
import com.bratevo.hcmandroid.settings.data.MenuPopupItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterMenuPopupWindow extends BaseAdapter {

	Context context;
	List<MenuPopupItem> mList;

	public AdapterMenuPopupWindow(Context context, ArrayList<MenuPopupItem> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MenuPopupItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, and only its contents are rebound below.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_popup, parent, false);
		}

		LinearLayout item_popup_container = (LinearLayout) ViewHolder.get(
				convertView, R.id.item_popup_container);
		CustomEllipsizingTextView item_popup_content = (CustomEllipsizingTextView) ViewHolder
				.get(convertView, R.id.item_popup_content);
		ImageView item_popup_radio = (ImageView) ViewHolder.get(convertView,
				R.id.item_popup_radio);

		MenuPopupItem item = getItem(position);
		// Both paths set the text, the radio visibility and the background, so none of these carry
		// over from an earlier item on a recycled row.
		if (item.isMainViewDisabled) {
			item_popup_content.setText("");
			item_popup_radio.setVisibility(View.GONE);
			item_popup_container.setBackgroundResource(R.drawable.bg_menu_popup_empty);
		} else {
			item_popup_content.setText(item.roomName);
			item_popup_content.setTypeface(FontFactory.getRegular());
			// The scaled size is applied in sp, so the user's font-size setting also enlarges it.
			item_popup_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(context,R.integer.entertainment_menu_popup));
			if (item.isRadioViewDisabled) {
				item_popup_radio.setVisibility(View.GONE);
			} else {
				item_popup_radio.setVisibility(View.VISIBLE);
				if (item.radioState) {
					item_popup_radio.setImageResource(R.drawable.img_radio_on);
				} else {
					item_popup_radio.setImageResource(R.drawable.img_radio_off);
				}
			}
			item_popup_container.setBackgroundResource(R.drawable.bg_btn_popup_normal);
		}

		return convertView;
	}

}
