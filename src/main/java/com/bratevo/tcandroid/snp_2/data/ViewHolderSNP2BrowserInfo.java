/*
 * Holds the views of one browse-list row: background and content layouts, the icon, extra and play
 * images, the name and sub-name texts, and the divider views. Every field starts null and is set
 * from outside this class.
 */
package com.bratevo.tcandroid.snp_2.data;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolderSNP2BrowserInfo
{
	public LinearLayout llBg = null;
	public ImageView img = null;
	public TextView tvDevider = null;
	
	public TextView tvName = null;
	public TextView tvSub1Name = null;	
	public ImageView imgOther = null;
	
	public LinearLayout llContents = null;
	public LinearLayout llDevider = null;
	
	public ImageView imgPlay = null;
	
}
