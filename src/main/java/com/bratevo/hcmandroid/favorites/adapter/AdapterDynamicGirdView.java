/*
 * Binds favorites into grid cells. getView inflates a cell or reuses a recycled one through a
 * ViewHolder kept in the view's tag, and sets icon sizes once per holder. Once the container has a
 * height, it places margins by row. isHardIcon then fills in the item's strImageUrl, and build
 * loads that name through ImageLoader. The counter nCycle is shared by all cells, so channel items
 * without an image get generic star icons in the order they are first bound. tabletMargin is
 * cached on the first tablet layout pass and exposed through getTabletTopMargin.
 */
package com.bratevo.hcmandroid.favorites.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.data.ClassListInfo;
import com.bratevo.tcandroid.snp_2.helper.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AdapterDynamicGirdView extends BaseDynamicGridAdapter {

	private Context context = null;

	private final String SPACE = " ";

	/**
	 * Row count of the grid, recomputed on each laid-out getView call. The double form shows
	 * whether the last row is partial.
	 */
	private Double m_dLineCount;
	private int m_iLineCount;
	/**
	 * Stays 0 until a tablet cell is laid out. It then holds 10 dp in pixels, which
	 * getTabletTopMargin returns.
	 */
	private int tabletMargin;
	/**
	 * Runs 1 to 12 and wraps around. Each channel item with an empty image URL takes the next
	 * value as its star icon number.
	 */
	private int nCycle;

	public ImageLoader imageLoader;

	public AdapterDynamicGirdView(Context context, ArrayList<ClassListInfo> items, int colCount) {
		super(context, items, colCount);

		this.tabletMargin = 0;
		m_dLineCount = 0.0;
		m_iLineCount = 0;
		nCycle = 0;

		this.context = context;

        imageLoader = new ImageLoader( context, true );	
		
	}

	/**
	 * Decodes a raw resource into a BitmapDrawable. The finally block closes the stream even if
	 * decoding throws, and an IOException from close is ignored.
	 */
	public Drawable backImg(int res) {
		Resources iRes = context.getApplicationContext().getResources();
		InputStream is = iRes.openRawResource(res);
		Drawable img;
		try {
			img = new BitmapDrawable(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return img;
	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();
	}

	/**
	 * Created once per inflated cell, so the sizing in the constructor is kept when the cell is
	 * recycled.
	 */
	private class ViewHolder {
		public ImageView item_img = null;
		public TextView item_text = null;
		
		private ViewHolder(View view) {

			item_img = (ImageView) view.findViewById(R.id.item_img);
			item_text = (TextView) view.findViewById(R.id.item_text);

			// Landscape phones use the getWidth overload with true, while tablets and portrait
			// phones use the two-argument form.
			if (ClassCommon.isLandscape(context) && !ClassCommon.isTablet) {
				item_img.getLayoutParams().height = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, context, true));
				item_img.getLayoutParams().width = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, context, true));
			} else {
				item_img.getLayoutParams().height = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_height, context));
				item_img.getLayoutParams().width = getSizeOdd(ClassCommon.getWidth(R.string.urc_fav_channel_icon_width, context));
			}
		}

		/**
		 * An indicator cell shows the fixed add/edit icon with no label. Other cells load
		 * imageUrl, and only generic star icons get a label, shortened by getItemText, in bold
		 * white.
		 */
		void build(String imageUrl, boolean bIndicator, String strText) {

			if (bIndicator) {

				imageLoader.DisplayImage ( "urc_icon_add_edit", item_img );

				item_text.setText("");
			} else {

				imageLoader.DisplayImage ( imageUrl, item_img );

				if (imageUrl.startsWith("urc_ic_generic_star_")) {
					item_text.setText(getItemText(strText));
					setTextStyle(item_text, FontFactory.getBold(), R.color.white,
							ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(context, "urc_grid_item_text"), context));
				} else {
					item_text.setText("");
				}

			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder viewHolder = null;
		View item = convertView;

		if (item == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			item = inflater.inflate(R.layout.urc_item_favorite_grid, container, false);

			viewHolder = new ViewHolder(item);

			item.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) item.getTag();
		}

		// Height is 0 before the container is laid out, and then margins are left as they were.
		if (container.getHeight() > 0) {

            // With 7 items and 3 columns, 7/3 gives 2.33. The int form is 2, and the fraction
            // raises it to 3 rows.
            m_dLineCount =  (double)getCount()/(double)getColumnCount();
            m_iLineCount = (int)(getCount()/getColumnCount());
            if ((m_dLineCount % 1) > 0)		m_iLineCount = m_iLineCount+1;


			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams ) viewHolder.item_img.getLayoutParams();

            int iTopMargin = 0;
            // On tablets, positions 0 to 2 get tabletMargin and later positions get 14 dp. Phones
            // use 12 dp for every cell.
            if (ClassCommon.isTablet) {
                if( tabletMargin == 0 )    tabletMargin = ClassCommon.dpChangeToPx(context, 10);
                if (position > 2)	iTopMargin = ClassCommon.dpChangeToPx(context, 14);
                else	iTopMargin = tabletMargin;
            } else iTopMargin = ClassCommon.dpChangeToPx(context, 12);
            params.topMargin = iTopMargin;

            // Only cells in the last row get a bottom margin, and position 0 never does. With 7
            // items and 3 columns, position 6 gives 6/3 = 2, which equals 3 - 1, so it gets the
            // bottom margin.
            if (position == 0)	params.bottomMargin = 0;
            else if ((int)(position/getColumnCount()) == m_iLineCount-1) params.bottomMargin = iTopMargin;
            else 	params.bottomMargin = 0;

            viewHolder.item_img.setLayoutParams(params);
            
            // The text view receives the same params instance, so it takes the image's size as
            // well as its margins.
            viewHolder.item_text.setLayoutParams(params);
		}

		ClassListInfo info = (ClassListInfo)getItem(position);

		// Called for its side effect on info.strImageUrl, which build reads next; the return value
		// is unused.
		isHardIcon(info);
		viewHolder.build(info.strImageUrl, info.bIndicator, info.strStationName);

		return item;
	}

	/**
	 * A null type changes nothing. A channel with an empty URL gets the next star name: when
	 * nCycle is 12 it wraps to 1, giving "urc_ic_generic_star_01". Any other type has its URL
	 * overwritten with "urc_ic_surf_" plus a short suffix, and an unknown type gets no suffix.
	 */
	private boolean isHardIcon(ClassListInfo info) {
		if (info.strType == null)	return false;

		if (info.strType.equals("channel")) {
			if (info.strImageUrl != null && info.strImageUrl.length() == 0) {

				nCycle++;
				if (nCycle > 12)	nCycle = 1;
				info.strImageUrl = "urc_ic_generic_star_" + String.format("%02d", nCycle);
			}
			return true;
		} else {
			info.strImageUrl = "urc_ic_surf_" + (info.strType.equals("mysurf") ? "my" :
				info.strType.equals("sportssurf") ? "sport" :
				info.strType.equals("newssurf") ? "news" :
				info.strType.equals("kidsurf") ? "kid" :
				info.strType.equals("moviesurf") ? "movie" :
				info.strType.equals("realitysurf") ? "reality" :
				info.strType.equals("musicsurf") ? "music" :
				info.strType.equals("lifestylesurf") ? "lifestyle" :
				info.strType.equals("dramasurf") ? "drama" :
				info.strType.equals("documentarysurf") ? "docu" :
				info.strType.equals("comedysurf") ? "comedy" :
				info.strType.equals("artsurf") ? "art" :
				"");
		}
		return false;
	}
	
	public int getTabletTopMargin () {
	    
	    return tabletMargin;
	}

	private void setTextStyle(TextView textView, Typeface typeFace, int color, int textSize) {
		textView.setTextColor(context.getResources().getColor(color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTypeface(typeFace);
	}

	/**
	 * Keeps the first word, cut to 8 characters, so "Discovery Channel" becomes "Discover". Null
	 * gives "".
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
	 * Rounds an odd size up to the next even number, so 45 becomes 46 and 46 stays 46.
	 */
	private int getSizeOdd(int nSize) {

		boolean bOdd = false;

		if (nSize % 2 != 0) bOdd = true;

		if (bOdd)	nSize++;

		return nSize;
	}

    /**
     * Delegates to the ImageLoader created in the constructor.
     */
    public boolean checkRefreshItem() {

        return imageLoader.checkRefreshData ();
    }
}
