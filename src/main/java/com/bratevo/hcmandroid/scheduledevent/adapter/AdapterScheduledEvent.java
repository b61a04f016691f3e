/*
 * List adapter that builds fixed-height rows for EventmainListItem entries, each with an icon, an
 * overlay, an optional alarm badge and a title. Decoded icon bitmaps are kept in an LruCache keyed
 * by image name and sized in kilobytes, so a row whose image was decoded before skips the file
 * read. The title size is shared by all rows. Until a size is known, each row bound while it is
 * negative waits for its auto-fitting hidden title to be laid out and copies that size, and rows
 * bound afterwards reuse the stored value. setLongText supplies the text that the hidden title
 * fits to.
 */
package com.bratevo.hcmandroid.scheduledevent.adapter;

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
import com.bratevo.hcmandroid.scheduledevent.data.EventmainListItem;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.CUtil;

public class AdapterScheduledEvent
  extends BaseAdapter
{
  /**
   * Overlay bitmap scaled once, to the size of the first non-null icon, and shared by every later
   * row.
   */
  Bitmap fixBitmap;
  int minimumTextSize = 5;
  String longText = null;
  int lineCount = -1;
  boolean isItemOutSide = false;
  int itemOutSidePos = -1;
  Context mCtx;
  ArrayList<EventmainListItem> mList;
  /**
   * Shared title size. A negative value means it is not known yet, which makes getView read it
   * from the hidden title after layout.
   */
  float textSize;
  LruCache<String, Bitmap> mMemoryCache;
  
  public AdapterScheduledEvent(Context mCtx, ArrayList<EventmainListItem> mList)
  {
    this.mCtx = mCtx;
    this.mList = mList;
    this.textSize = -1.0F;
    // use an eighth of the available memory (in KB) for the bitmap cache
    int maxMemoryKb = (int)(Runtime.getRuntime().maxMemory() / 1024L);
    this.mMemoryCache = new LruCache<String, Bitmap>(maxMemoryKb / 8)
    {
      protected int sizeOf(String key, Bitmap bitmap)
      {
        // Entries are counted in kilobytes to match the capacity. A 200x200 ARGB_8888 bitmap is
        // 160000 bytes, so it counts as 156.
        return bitmap.getByteCount() / 1024;
      }
    };
  }
  
  public int getCount()
  {
    return this.mList.size();
  }
  
  public EventmainListItem getItem(int position)
  {
    return this.mList.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public String getText(int position)
  {
    return this.mList.get(position).strText;
  }
  
  public void setTextSize(float textSize)
  {
    this.textSize = textSize;
  }
  
  public void setLongText(String longText)
  {
    this.longText = longText;
  }
  
  public void setItemOutSide(boolean isItemOutSide, int itemOutSidePos)
  {
    this.isItemOutSide = isItemOutSide;
    this.itemOutSidePos = itemOutSidePos;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    if (convertView == null) {
      itemView = LayoutInflater.from(this.mCtx).inflate(R.layout.item_entertainment, parent, false);
    } else {
      itemView = convertView;
    }
    // Rows split the parent's current height evenly by the popup list count. With a 600 px parent
    // and a count of 5, each row is 120 px.
    int rowHeight = parent.getHeight() / this.mCtx.getResources().getInteger(R.integer.layout_popup_list_count);
    // The padding is converted from dp to pixels.
    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.mCtx.getResources().getInteger(R.integer.layout_popup_list_padding), this.mCtx.getResources().getDisplayMetrics());
    ImageView overlayImage = (ImageView)ViewHolder.get(itemView, R.id.item_img_overlay);
    ImageView iconImage = (ImageView)ViewHolder.get(itemView, R.id.item_img);
    final TextView titleText = (TextView)ViewHolder.get(itemView, R.id.item_title);
    final AutofitTextView hiddenTitleText = (AutofitTextView)ViewHolder.get(itemView, R.id.item_title_hidden);
    ImageView alarmImage = (ImageView)ViewHolder.get(itemView, R.id.item_img_alram);
    EventmainListItem item = getItem(position);
    // The cache is checked by image name before decoding from the path. A failed decode yields
    // null, which addBitmapToMemoryCache ignores, so that file is read again on the next bind.
    Bitmap bitmap = getBitmapFromMemCache(item.strImageName);
    if (bitmap == null)
    {
      bitmap = BitmapFactory.decodeFile(item.strImagePath, CUtil.GetBitmapOption());
      addBitmapToMemoryCache(item.strImageName, bitmap);
    }
    // nOption 1 shows the alarm badge, sized from the tablet or phone resources. Any other value
    // hides it, which is needed because a recycled row may still show the badge.
    if (item.nOption == 1)
    {
      alarmImage.setVisibility(View.VISIBLE);
      if (ClassCommon.isTablet)
      {
        alarmImage.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_entertainment_alram_width_tab, this.mCtx);
        alarmImage.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_entertainment_alram_height_tab, this.mCtx);
        alarmImage.setImageResource(R.drawable.urc_ic_et_event);
      }
      else
      {
        alarmImage.getLayoutParams().width = ClassCommon.getWidth(R.string.urc_entertainment_alram_width, this.mCtx);
        alarmImage.getLayoutParams().height = ClassCommon.getWidth(R.string.urc_entertainment_alram_height, this.mCtx);
        alarmImage.setImageResource(R.drawable.urc_ic_et_event);
      }
    }
    else
    {
      alarmImage.setVisibility(View.GONE);
    }
    // The hidden auto-fit title gets the shortened long text, a starting size and a maximum size,
    // and requestLayout makes it refit.
    if (this.longText != null)
    {
      hiddenTitleText.setTextSize(this.textSize);
      hiddenTitleText.setText(getLongText(this.longText));
      hiddenTitleText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(this.mCtx, R.integer.entertainment_listview_main));
      hiddenTitleText.requestLayout();
    }
    // A null bitmap clears the icon and leaves the overlay as the recycled view had it.
    iconImage.setImageBitmap(bitmap);
    if (bitmap != null)
    {
      if (this.fixBitmap == null) {
        this.fixBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.mCtx.getResources(), R.drawable.bg_main_item_overlay_normal), bitmap.getWidth(), bitmap.getHeight(), false);
      }
      overlayImage.setImageBitmap(this.fixBitmap);
      if (ClassCommon.isTablet) {
        overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
      }
    }
    titleText.setText(getText(position));
    titleText.setTypeface(FontFactory.getRegular());
    if (this.textSize < 0.0F) {
      // take the size the auto-fitting hidden title settles on once laid out
      titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
      {
        public void onGlobalLayout()
        {
          AdapterScheduledEvent.this.textSize = hiddenTitleText.getTextSize();
          // Pixels, matching getTextSize.
          titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdapterScheduledEvent.this.textSize);
          // Removing the listener after one pass keeps later layouts from overwriting the shared
          // size.
          titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });
    } else {
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }
    // listIconHeight keeps the full row height. Tablet rows are then shortened by the padding, so
    // 120 px minus 12 px gives 108.
    itemView.getLayoutParams().height = rowHeight;
    item.listIconHeight = rowHeight;
    if (this.mCtx.getResources().getBoolean(R.bool.isTablet)) {
      itemView.getLayoutParams().height = (rowHeight - (int)padding);
    }
    return itemView;
  }
  
  /**
   * Measures the pixel width of the text at the given size, using a throwaway TextView's paint.
   * Despite the name, it returns a width.
   */
  private int getTextSize(float size, String text)
  {
    TextView textView = new TextView(this.mCtx);
    textView.setTextSize(size);
    textView.setText(text);
    Rect bounds = new Rect();
    textView.getPaint().getTextBounds(text, 0, textView.getText().length(), bounds);
    return bounds.width();
  }
  
  /**
   * Lowers the shared textSize one unit at a time until the text's bounds are no wider than width
   * plus 200, then applies it in pixels. With width 600, text is shrunk until it fits within 800
   * px. The reduced size stays in textSize, so rows bound later use it too.
   */
  public void correctWidth(TextView textView, int width)
  {
    Paint paint = new Paint();
    Rect bounds = new Rect();
    paint.setTypeface(textView.getTypeface());
    paint.setTextSize(this.textSize);
    String text = textView.getText().toString();
    paint.getTextBounds(text, 0, text.length(), bounds);
    while (bounds.width() > width + 200)
    {
      this.textSize -= 1.0F;
      paint.setTextSize(this.textSize);
      paint.getTextBounds(text, 0, text.length(), bounds);
    }
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
  }
  
  /**
   * Replaces each listed punctuation character with '<', so "a.b" becomes "a<b", then keeps at
   * most 32 characters. Null gives an empty string. The length is taken before the replacement,
   * but each character is replaced by exactly one, so it still fits.
   */
  private String getLongText(String text)
  {
    if (text == null) {
      return "";
    }
    int length = text.length();
    if (length > 32) {
      length = 32;
    }
    return text.replaceAll("[.,'|?*<\":>+\\[\\]/']", "<").substring(0, length);
  }
  
  public void addBitmapToMemoryCache(String key, Bitmap bitmap)
  {
    if ((key == null) || (bitmap == null)) {
      return;
    }
    // An existing entry is kept rather than replaced, so the first bitmap stored under a name
    // stays in the cache.
    if (getBitmapFromMemCache(key) == null) {
      this.mMemoryCache.put(key, bitmap);
    }
  }
  
  public Bitmap getBitmapFromMemCache(String key)
  {
    // A hit also marks the entry as recently used, which delays its eviction.
    return this.mMemoryCache.get(key);
  }
}
