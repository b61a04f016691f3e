/*
 * Shows favorite channels as a checkable list. Each row has an icon, a two-line label and a check
 * image that reflects the item's bIndicator. Tapping a row flips bIndicator on the shared
 * ClassListInfo, redraws the check image and reports the position to the fragment through
 * onItemClick. Row height, widths, margins and background depend on tablet or landscape mode and
 * on whether the row is last. These are set only after the parent has a height. Channels without
 * an image get a rotating generic star icon, counted by nCycle across all rows, with a short label
 * on it.
 */
package com.bratevo.hcmandroid.favorites.adapter;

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
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.tcandroid.snp_2.helper.ImageLoader;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.favorites.OFavoritesListLineUpFrag;

public class AdapterFavLineUp extends BaseAdapter {

	private Context context = null;
	private ArrayList<ClassListInfo> items = null;
	private OFavoritesListLineUpFrag osFrag = null;

	private final String SPACE = " ";
	/**
	 * These hold color resource ids, not color values, and setTextStyle resolves them with
	 * getColor.
	 */
	private int nColorFirstText = -1;
	private int nColorSecondText = -1;
	private int nColorIconText = -1;
	/**
	 * Counts from 1 to 12 and wraps around. It is shared by all rows and advanced only when a row
	 * has an empty image URL.
	 */
	private int nCycle = 0;

	public ImageLoader imageLoader; 
	
	public AdapterFavLineUp(Context context, ArrayList<ClassListInfo> items, OFavoritesListLineUpFrag osFrag) { 

		this.context = context;
		this.items = items;
		this.osFrag = osFrag;

        imageLoader = new ImageLoader( context, false ); 
		
		nColorFirstText = R.color.ccdff7;
		nColorSecondText = R.color.ffcc00;
		nColorIconText = R.color.white;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * notifyDataSetChanged makes the list rebind every visible row from the new list.
	 */
	public void setItems(ArrayList<ClassListInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public LinearLayout item = null;
		public FrameLayout fl_icon = null;
		public ImageView iv_icon = null;
		public TextView tv_icon_text = null;
		public LinearLayout ll_text = null;
		public TextView tv_text_first_line = null;
		public TextView tv_text_second_line = null;
		public ImageView iv_chk_box = null;

		/**
		 * Fonts, colors and text sizes are set once here per inflated row and kept when the row is
		 * recycled.
		 */
		private ViewHolder(View view) {

			item = (LinearLayout) view.findViewById(R.id.item);
			fl_icon = (FrameLayout) view.findViewById(R.id.fl_icon);
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv_icon_text = (TextView) view.findViewById(R.id.tv_icon_text);
			setTextStyle(tv_icon_text, FontFactory.getBold(), nColorIconText, 
					ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_listup_icon_text"), context));
			ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
			tv_text_first_line = (TextView) view.findViewById(R.id.tv_text_first_line);
			setTextStyle(tv_text_first_line, FontFactory.getRegular(), nColorFirstText, 
					ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_listup_text"), context));
			tv_text_second_line = (TextView) view.findViewById(R.id.tv_text_second_line);
			setTextStyle(tv_text_second_line, FontFactory.getRegular(), nColorSecondText, 
					ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_listup_text"), context));

			iv_chk_box = (ImageView) view.findViewById(R.id.iv_chk_box);
		}

		/**
		 * isHardIcon must run before DisplayImage, because it may replace an empty strImageUrl
		 * with the star name that DisplayImage then loads. Only star icons get a label, taken from
		 * the first word of strFirstText.
		 */
		void build(ClassListInfo info) {

			tv_text_first_line.setText(info.strFirstText);
			tv_text_second_line.setText(info.strSecondText);

			if (isHardIcon(info)) {
				tv_icon_text.setText(getItemText(info.strFirstText));
			} else {
				tv_icon_text.setText("");
			}

			imageLoader.DisplayImage ( info.strImageUrl, iv_icon );

			// This is set on every bind because a recycled row still shows the check state of its
			// previous item.
			setCheckBox(iv_chk_box, info.bIndicator);

			// 클릭효과 제거
			item.setSoundEffectsEnabled(false);

		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		View item = convertView;

		if (item == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			item = inflater.inflate(R.layout.urc_item_favorite_channel_lineup, parent, false);

			viewHolder = new ViewHolder(item);

			item.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) item.getTag();
		}

		// Before layout the parent height is 0, and sizes, margins and background are left
		// unchanged.
		if (parent.getHeight() > 0) {

			// Tablets use the _tab dimension strings. The icon gets 2 dp on three sides and five
			// times that on its right. The text block gets 4 dp on all sides.
			if (ClassCommon.isTablet) {
				if (isLastItem(position)) {
					viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height_last_tab, context);
				} else {
					viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height_tab, context);
				}
				viewHolder.fl_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_icon_width_tab, context);
				viewHolder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width_tab, context);

				LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) viewHolder.fl_icon.getLayoutParams(); 

				int nCount = ClassCommon.dpChangeToPx(context, 2);
				pm.leftMargin = nCount;
				pm.topMargin = nCount;
				pm.rightMargin = nCount * 5;
				pm.bottomMargin = nCount;

				pm = (LinearLayout.LayoutParams) viewHolder.ll_text.getLayoutParams(); 

				nCount = ClassCommon.dpChangeToPx(context, 4);
				pm.leftMargin = nCount;
				pm.topMargin = nCount;
				pm.rightMargin = nCount;
				pm.bottomMargin = nCount;

			} else {

				// On phones, landscape mode picks the getWidth overload with true for height and
				// widths.
				if (isLastItem(position)) {
					if (ClassCommon.isLandScape) {
						viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height_last, context, true);
					} else {
						viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height_last, context);
					}

				} else {
					if (ClassCommon.isLandScape) {
						viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height, context, true);
					} else {
						viewHolder.item.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_custom_list_item_height, context);
					}
				}
				if (ClassCommon.isLandScape) {
					viewHolder.fl_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_icon_width, context, true);
					viewHolder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context, true);
				} else {
					viewHolder.fl_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_icon_width, context);
					viewHolder.iv_chk_box.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_chk_box_width, context);
				}
			}

			// The last row gets the bottom-edge background, so the list's end looks different from
			// the rows above it.
			if (isLastItem(position)) {

				if (ClassCommon.isTablet) {
					viewHolder.item.setBackgroundResource(R.drawable.urc_bg_fav_img_text_bottom_tab);
				} else {
					viewHolder.item.setBackgroundResource(R.drawable.urc_bg_fav_img_text_bottom);
				}
			} else {
				if (ClassCommon.isTablet) {
					viewHolder.item.setBackgroundResource(R.drawable.urc_bg_fav_img_text_tab);
				} else {
					viewHolder.item.setBackgroundResource(R.drawable.urc_bg_fav_img_text);
				}
			}
		}

		final ClassListInfo info = items.get(position);
		final ViewHolder holder = viewHolder;

		viewHolder.build(info);

		// A new listener replaces the old one on each bind, so a recycled row acts on its current
		// position and info rather than a stale one.
		viewHolder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 체크박스 상태 반전시키기.
				info.bIndicator = !info.bIndicator;
				setCheckBox(holder.iv_chk_box, info.bIndicator);

				// The fragment gets only the position; the view is null and the id is -1.
				osFrag.onItemClick(null, position, -1L);
			}
		});

		return item;
	}

	/**
	 * An empty URL takes the next star name and returns true; for example, nCycle 3 becomes 4 and
	 * gives "urc_ic_generic_star_04". A URL that already names a star also returns true, and any
	 * other URL returns false.
	 */
	private boolean isHardIcon(ClassListInfo info) {
		if (info.strImageUrl.equals("")) {

			nCycle++;
			if (nCycle > 12)	nCycle = 1;
			info.strImageUrl = "urc_ic_generic_star_" + String.format("%02d", nCycle);
			return true;
		} else if (info.strImageUrl.startsWith("urc_ic_generic_star_")) {

			return true;
		}
		return false;
	}

	/**
	 * Keeps the first word, cut to 8 characters. Null gives "".
	 */
	private String getItemText(String strText) {

		if (strText == null)	return "";

		if (strText.contains(SPACE)) {
			strText = strText.substring(0, strText.indexOf(SPACE));
		}
		strText = (strText.length() > 8) ? strText.substring(0, 8) : strText;

		return strText;
	}

	/**
	 * True for the final index. With one item, the only row is always last.
	 */
	private boolean isLastItem(int position) {
		return (position == items.size() - 1 || items.size() == 1);
	}

	private void setTextStyle(TextView textView, Typeface typeFace, int color, int textSize) {
		textView.setTextColor(context.getResources().getColor(color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTypeface(typeFace);
	}

	/**
	 * Shows the on or the off check drawable to match the flag.
	 */
	private void setCheckBox(ImageView imageView, boolean bCheckBox) {
		if (bCheckBox) {
			imageView.setImageResource(R.drawable.urc_ic_chk_on);
		} else {
			imageView.setImageResource(R.drawable.urc_ic_chk_off);
		}
	}
}
