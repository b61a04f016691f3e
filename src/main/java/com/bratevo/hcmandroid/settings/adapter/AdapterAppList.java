/*
 * Feeds a list of ClassAppInfo entries into list rows that show each app's name and icon over a
 * pressable background image. getView inflates item_applist once per row and caches its child
 * views in a ViewHolder stored as the row tag. On each bind it sizes the row from ClassCommon
 * values that differ for tablets and for the last row. Tapping the background image calls
 * onItemClick on the OAppLauncherListFrag given to the constructor, with the row position and an
 * id of -1. setItems swaps the backing list and makes the list view rebind.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.bratevo.hcmandroid.settings.data.ClassAppInfo;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.settings.OAppLauncherListFrag;

public class AdapterAppList extends BaseAdapter{
	private Context context;
	private ArrayList<ClassAppInfo> items;
	/**
	 * Holds a color resource id, not a color value. setTextStyle resolves it through
	 * getResources().getColor.
	 */
	private int nColorFirstText;
	
	private OAppLauncherListFrag osActivity;

	
	
	
	public AdapterAppList(Context per, ArrayList<ClassAppInfo> items, OAppLauncherListFrag activity) {
		context = per;
		this.items = items;
		osActivity = activity;
		
		nColorFirstText = R.color.ccdff7;
	}
	
	public int getCount() {
		return this.items.size();
	}
	public Object getItem(int position) {
		return items.get(position);
	}
	/**
	 * The id is the position itself, so it changes whenever items shift.
	 */
	public long getItemId(int position) { 
		return position;
	}
	
	public String getText(int position){
		return this.items.get(position).getAppName();
	}
	public Drawable getIcon(int position){
		return this.items.get(position).getAppIcon();
	}
	
	
	public void setItems(ArrayList<ClassAppInfo> items){
		this.items = items;
		// Makes the attached list view call getView again against the new list.
		notifyDataSetChanged();
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			convertView = inflater.inflate(R.layout.item_applist, parent, false);

			holder = new ViewHolder();
			holder.fg_app_item = (FrameLayout)convertView.findViewById(R.id.fg_app_item);
			holder.app_item = (ImageView)convertView.findViewById(R.id.app_item);
			holder.ll_app_icon = (LinearLayout)convertView.findViewById(R.id.ll_app_icon);
			holder.iv_app_icon = (ImageView)convertView.findViewById(R.id.iv_app_icon);
			holder.ll_app_text = (LinearLayout)convertView.findViewById(R.id.ll_app_text);
			holder.tv_app_text_first_line = (TextView)convertView.findViewById(R.id.tv_app_text_first_line);

			// Style is set only when a row is created, and recycled rows keep it because every row
			// shares the same font, color and size. The size is applied in pixels, taken from
			// ClassCommon.getTextScale for the dimension named urc_listup_text.
			setTextStyle(holder.tv_app_text_first_line, FontFactory.getRegular(), nColorFirstText, ClassCommon.getTextScale(
					ClassCommon.getTextSizeResourceId(context, "urc_listup_text"), context));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sizing is skipped while the parent has not been laid out and reports a height of 0, so
		// such rows keep their inflated size until they are rebound.
		if (parent.getHeight() > 0) {
			if (ClassCommon.isTablet) {//태블릿이면 정해치가 다르도록 한다.
				if (isLastItem(position)){
					holder.fg_app_item.getLayoutParams().height = ClassCommon
							.getWidth(R.string.urc_custom_list_item_height_last_tab,
									context);
				}else{
					holder.fg_app_item.getLayoutParams().height = ClassCommon
							.getWidth(R.string.urc_custom_list_item_height_tab,
									context);
				}
				holder.ll_app_icon.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_custom_list_icon_width_tab, context);
				// The cast requires ll_app_icon to sit inside a LinearLayout. If the 2dp
				// conversion yields 4px, the icon gets 4px on the left, top and bottom and 20px on
				// the right.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_app_icon.getLayoutParams();
				int resultValue = ClassCommon.dpChangeToPx(context, 2);//2dp를 화면 밀도에 맞는 px로 변환
				params.leftMargin = resultValue;
				params.topMargin = resultValue;
				params.rightMargin = resultValue*5;
				params.bottomMargin = resultValue;
				
			}else{
				if (isLastItem(position)){
					holder.fg_app_item.getLayoutParams().height = ClassCommon
							.getWidth(R.string.urc_custom_list_item_height_last,
									context);
				}else{
					holder.fg_app_item.getLayoutParams().height = ClassCommon
							.getWidth(R.string.urc_custom_list_item_height,
									context);
				}
				holder.ll_app_icon.getLayoutParams().width = ClassCommon
						.getWidth(R.string.urc_custom_list_icon_width,
								context);
			}
		}

		// The background is reset on every bind because a recycled view may last have been the
		// bottom row, which uses different drawables.
		if (isLastItem(position)) {//마지막 포지션이다.
			if(ClassCommon.isTablet){
				holder.app_item.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.urc_bg_fav_img_text_bottom_tab, R.drawable.urc_bg_fav_img_text_bottom_press_tab));	
			}else{
				holder.app_item.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.urc_bg_fav_img_text_bottom, R.drawable.urc_bg_fav_img_text_bottom_press));	
			}
		}else{//일반,그다음 포지션이다.
			if(ClassCommon.isTablet){
				holder.app_item.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.urc_bg_fav_img_text_tab, R.drawable.urc_bg_fav_img_text_press_tab));
			}else{
				holder.app_item.setImageDrawable(SelectorFactory.getSelector(context, R.drawable.urc_bg_fav_img_text, R.drawable.urc_bg_fav_img_text_press));
			}

		}
		
		ClassAppInfo item = items.get(position);
		if(holder == null)return convertView;
		holder.tv_app_text_first_line.setText(item.getAppName());
		
		holder.iv_app_icon.setImageDrawable(item.getAppIcon());
		

		holder.app_item.setSoundEffectsEnabled(false);
		// A fresh listener is set on each bind so that a recycled row reports its current
		// position, not the one it was built for.
		holder.app_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdapterAppList.this.osActivity.onItemClick(v, position, -1L);
			}
		});
		return convertView;
	}

		private void setTextStyle(TextView tv, Typeface font, int nColor, int scaleSize){
		tv.setTextColor(context.getResources().getColor(nColor));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize);
		tv.setTypeface(font);
	}
	/**
	 * True only for the final index. With 5 items only position 4 qualifies, and with one item
	 * position 0 does.
	 */
	private boolean isLastItem(int position){
		return (position == items.size() - 1 || items.size() == 1)
				? true : false;
	}
	
	public class ViewHolder {
		public FrameLayout	fg_app_item = null; 
		public ImageView    app_item = null;
		public LinearLayout ll_app_icon = null;
		public ImageView    iv_app_icon = null;
		public LinearLayout ll_app_text = null;
		public TextView     tv_app_text_first_line = null;
		
	}
	

	
}
