/*
 * Caches a favourites row's child views for reuse; subValue and time stay null outside the
 * multi-text layout.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderFavoriteItem {
	// 기본

	public ImageView seperater = null;
	public LinearLayout row = null;
	public ImageView icon = null;
	public TextView name = null;

	// IMG_MULTI_TEXT 에서 사용
	public TextView subValue = null;
	public TextView time = null;
}
