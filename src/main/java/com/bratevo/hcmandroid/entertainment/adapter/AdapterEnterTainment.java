package com.bratevo.hcmandroid.entertainment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.common.ViewHolder;
import com.bratevo.hcmandroid.customview.autoresizetextview.AutofitTextView;
import com.bratevo.hcmandroid.entertainment.data.EntertainmentListItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;

/**
 *Entertainment 화면의 List 내에 Item에 대한 Adapter 
 */
public class AdapterEnterTainment extends BaseAdapter {
	Context mCtx;
	ArrayList<EntertainmentListItem> mList;
	float textSize;
	Bitmap fixBitmap;

	/**
	 * Bitmap 메모리 Cache
	 */
	LruCache<String, Bitmap> mMemoryCache;
	int minimumTextSize = 5;

	String longText = null;

	int lineCount = -1;

	boolean isItemOutSide = false;
	int itemOutSidePos = -1;

	public AdapterEnterTainment(Context ctx,
			ArrayList<EntertainmentListItem> list) {
		mCtx = ctx;
		this.mList = list;
		//AutoResize Text Size를 Reset.
		textSize = -1.0f;

		// 1. Get max memory.
		// 2. Set the size of Cache
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// The cache budget is one eighth of the max heap, in KB. For example, a 256 MB heap gives
		// 262144 KB / 8 = 32768 KB.
		final int cacheSize = maxMemory / 8;

		// 3. Set the size of the Cache
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			// Entries are weighed in KB to match the KB capacity. A 100x100 ARGB_8888 bitmap is
			// 40000 bytes, so it counts as 39; bitmaps under 1 KB count as 0.
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EntertainmentListItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getText(int position) {
		return getItem(position).strText;
	}

	/**
	 * Text size Number 설정
	 * @param size Text size 값
	 */
	public void setTextSize(float size) {
		textSize = size;
	}

	/**
	 * Long text pattern 의 텍스트를 설정
	 * @param text 텍스트
	 */
	public void setLongText(String text) {
		longText = text;
	}

	/**
	 * 전체 리스트의 위치 값에 대한 Item의 위치를 설정
	 * @param isItemOutSide Item의 위치
	 * @param itemOutSidePos Item의 위치 값
	 */
	public void setItemOutSide(boolean isItemOutSide, int itemOutSidePos) {
		this.isItemOutSide = isItemOutSide;
		this.itemOutSidePos = itemOutSidePos;

	}

	/**
	 * 전체 리스트 뷰에 해당하는 View를 설정
	 * @param position 전체 View의 위치 값
	 * @param convertView  전체 아이템에 해당하는 convertView
	 * @param parent 전체 리스트뷰에 해당하는 ViewGroup
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mCtx);
		// A fresh row is inflated on every call and convertView is never reused, so each row gets
		// its own views and layout listener.
		convertView = inflater.inflate(R.layout.item_entertainment, parent,
				false);

		//Item list height.
		int height = parent.getHeight()
				/ mCtx.getResources()
						.getInteger(R.integer.layout_popup_list_count);

		// This dp padding, converted to px, is only subtracted from the row height on tablets.
		float padding_list = TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						mCtx.getResources().getInteger(
								R.integer.layout_popup_list_padding),
						mCtx.getResources().getDisplayMetrics());

		ImageView imgOverlay = (ImageView) ViewHolder.get(convertView,
				R.id.item_img_overlay);
		ImageView image = (ImageView) ViewHolder.get(convertView,
				R.id.item_img);
		final TextView text = (TextView) ViewHolder.get(convertView,
				R.id.item_title);

		final AutofitTextView hiddenText = (AutofitTextView) ViewHolder.get(
				convertView, R.id.item_title_hidden);

		EntertainmentListItem item = getItem(position);

		// An item with nId -999 and an empty image name shows the bundled events drawable. That
		// drawable is decoded on every call and never cached.
		Bitmap bitmap = null;

		//------------------------------------
		//Cache Image Setting
		if (item.nId == -999 && item.strImageName.length() == 0)
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(),
					R.drawable.events);
		else
			bitmap = getBitmapFromMemCache(item.strImageName);

		// On a cache miss the image is decoded from strImagePath. If decoding yields null, nothing
		// is cached, so the decode is tried again on the next call.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(item.strImagePath,
					CUtil.GetBitmapOption());

			//Add Bitmap memory cache.
			addBitmapToMemoryCache(item.strImageName, bitmap);
		}
		//------------------------------------

		//------------------------------------
		//Dummy hidden text for AutofitTextView setting.
		if (longText != null) {
			// Set the text size of the dummy hidden text. The text size should
			// be consistent with the other texts.
			hiddenText.setTextSize(textSize);
			
			//Set the longest text into the dummy text.
			hiddenText.setText(getLongText(longText));

			//Modity Max text size and recall to autotext.
			hiddenText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 
					ClassCommon.getScaleTextSize(mCtx,R.integer.entertainment_listview_main));
			// requestLayout makes the hidden AutofitTextView refit under the new max size before
			// the layout listener below reads its size.
			hiddenText.requestLayout();
		}
		//------------------------------------

		//------------------------------------
		//Apply image setting.
		image.setImageBitmap(bitmap);

		// fixBitmap is scaled to the first non-null bitmap's width and height and then reused for
		// every later row, even when later images differ in size.
		if (bitmap != null) {
			// The scaled overlay bitmap is created once and reused.
			if (fixBitmap == null) {
				Bitmap of = BitmapFactory.decodeResource(mCtx.getResources(),
						R.drawable.bg_main_item_overlay_normal);
				fixBitmap = Bitmap.createScaledBitmap(of, bitmap.getWidth(),
						bitmap.getHeight(), false);
			}
			imgOverlay.setImageBitmap(fixBitmap);
			if (ClassCommon.isTablet)
				imgOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		//------------------------------------

		//------------------------------------
		//Text setting
		text.setText(getText(position));
		text.setTypeface(FontFactory.getRegular());

		// textSize is -1 until measured, as set in the constructor. The first layout pass copies
		// the hidden text's fitted px size into the shared field, so later rows skip the listener.
		if (textSize < 0.0f) {
			text.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							//The Size of the dummy text is calculated.
							textSize = hiddenText.getTextSize();

							//Set based on the size of dummy text.
							text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									textSize);

							// The listener removes itself so the size is taken only once per view.
							text.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});
		} else
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		//------------------------------------

		convertView.getLayoutParams().height = height;

		// The item keeps the untrimmed row height; the tablet padding below only changes the
		// layout params.
		item.listIconHeight = height;
		
		//If it is tablet, reguist the padding list. 
		if(mCtx.getResources().getBoolean(R.bool.isTablet))
			convertView.getLayoutParams().height = height - (int)padding_list;
		
		return convertView;
	}

	/**
	 * определение Text Size
	 * @param textSize Text Size
	 * @param strText  Text 내용
	 */
	private int getTextSize(float textSize, String strText) {
		// Returns the pixel width of strText drawn at textSize. setTextSize(float) takes sp here.
		Rect textSize_rect = new Rect();
		TextView text = new TextView(mCtx);
		text.setTextSize(textSize);
		text.setText(strText);

		text.getPaint().getTextBounds(strText, 0, text.getText().length(),
				textSize_rect);

		return textSize_rect.width();
	}
	
	public void onDestroyed() {
		mMemoryCache.evictAll();
	}
	
	/**
	 * width 수정.
	 * @param txt TextView 값
	 * @param width TextView의 width 
	 */
	public void correctWidth(TextView txt, int width) {
		// This shrinks the shared textSize field one px at a time until the text is no wider than
		// width + 200 px. The reduced size carries over to every later row.
		Paint paint = new Paint();
		Rect bounds = new Rect();

		paint.setTypeface(txt.getTypeface());
		paint.setTextSize(textSize);
		String strInfo = txt.getText().toString();
		paint.getTextBounds(strInfo, 0, strInfo.length(), bounds);

		//Shrink the text while it is wider than width + 200.
		while (bounds.width() > width + 200) {
			paint.setTextSize(--textSize);

			paint.getTextBounds(strInfo, 0, strInfo.length(), bounds);
		}

		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	/**
	 * Cache Memory에 image 추가
	 * @param key Cache 이름
	 * @param bitmap Bitmap Image
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Only the first bitmap for a key is kept. Each newly cached bitmap also updates the best
		// icon list height in ClassCommon from its dimensions.
		if (key != null && bitmap != null &&
				getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
			ClassCommon.setBestEntertainmentIconListHeight(mCtx, bitmap.getWidth(), bitmap.getHeight());
		}
	}

	/**
	 * Bitmap 추출.
	 * @param key Cache 이름
	 * @return Bitmap Image
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 *  Long text pattern의 텍스트를 설정
	 * @param text 텍스트
	 * @return 재설정한 텍스트
	 */
	private String getLongText(String text) {
		// A null input gives "", and the result is at most 32 chars. Punctuation is swapped one
		// for one with "<", so the length is unchanged and the substring stays in range; "a.b"
		// becomes "a<b".
		if (text == null)
			return "";

		int len_stang = text.length();

		len_stang = len_stang > 32 ? 32 : len_stang;

		//Regular expression
		String strExpression = "[.,'|?*<\":>+\\[\\]/']";

		String ret_value = text.replaceAll(strExpression, "<");

		ret_value = ret_value.substring(0, len_stang);

		return ret_value;
	}
}
