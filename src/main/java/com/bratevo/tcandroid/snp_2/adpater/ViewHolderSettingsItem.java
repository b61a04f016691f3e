/*
 * Groups a settings row's layout, icon, name and value texts and two image buttons in one object.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderSettingsItem {

	public LinearLayout row = null;
	public ImageView icon = null;
	public TextView name = null;
	public TextView value = null;

	public ImageButton ibtnOther = null;
	public ImageButton ibtnOther2 = null;
}
