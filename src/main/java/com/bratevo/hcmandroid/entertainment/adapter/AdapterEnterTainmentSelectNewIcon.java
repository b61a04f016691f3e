package com.bratevo.hcmandroid.entertainment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ViewHolder;
import com.bratevo.hcmandroid.entertainment.data.SelectIconItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;

/**
 * 새로운 icon 설정 팝업 화면내 트랙 리스트를 위한 Adapter
 */
public class AdapterEnterTainmentSelectNewIcon extends BaseAdapter {
	Context mCtx;
	ArrayList<SelectIconItem> mList;
	LruCache<String, Bitmap> mMemoryCache; //Bitmap Image Cache

	/**
	 * 새로운 icon 설정을 위한 data 설정 
	 * @param ctx 새로운 icon 설정 팝업 창의 context
	 * @param list 트랙 리스트 
	 */
	public AdapterEnterTainmentSelectNewIcon(Context ctx, ArrayList<SelectIconItem> list) {
		mCtx = ctx;
		mList = list;

		// 1. Add the maximum memory. 
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Each adapter gets its own one-eighth-of-heap cache, so two live adapters can hold up to
		// a quarter of the heap.
		final int cacheSize = maxMemory / 8;

		// 2. Set the size of cash.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cash size will be measured by kB, rather than items quantity
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SelectIconItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Unlike the main list adapter, this one reuses convertView and only inflates when none is
		// given.
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(mCtx);
			convertView = inflater.inflate(R.layout.item_select_new_icon, parent, false);
		}

		// Row height is the parent height split by the list count, less the divider. For example,
		// 1000 px / 5 - 2 px gives 198 px. Before the parent is laid out, the height is 0.
		int height = parent.getHeight() / mCtx.getResources().getInteger(R.integer.layout_popup_list_count);
		int divider_height = (int)mCtx.getResources().getDimension(R.dimen.select_new_icon_divider_height);
		float padding_list = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					mCtx.getResources().getInteger(R.integer.layout_popup_list_padding),
					mCtx.getResources().getDisplayMetrics());
		
		ImageView image = (ImageView) ViewHolder.get(convertView, R.id.select_icon_item_img);

		SelectIconItem item = getItem(position);

		Bitmap bitmap = getBitmapFromMemCache(item.strImageName);

		// 如果缓存没有找到，重设 bitmap 数据  
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(item.strImagePath, CUtil.GetBitmapOption());
			//Add Bitmap cash
			addBitmapToMemoryCache(item.strImageName, bitmap);
		}

		image.setImageBitmap(bitmap);

		convertView.getLayoutParams().height = height - divider_height;
		
		//If it is a tablet, reset its height.
		if(mCtx.getResources().getBoolean(R.bool.isTablet))
			convertView.getLayoutParams().height = height -divider_height - (int)padding_list;
		
		return convertView;
	}

	public void onDestroyed() {
		mMemoryCache.evictAll();
	}
	
	/** 从LruCache 中 set Bitmap 数據 
	 * Cash Bitmap Image
	 * @param key Cash name
	 * @param bitmap Bitmap Image
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Null keys and null bitmaps are ignored, and an existing entry for a key is never
		// replaced.
		if (key != null && bitmap != null &&
				getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**사용자의 Cash값을 통한 Bitmap Image 추출
	 * @param key Cash name
	 * @return Bitmap Image
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
}
