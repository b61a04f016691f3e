/*
 * Callbacks for button clicks, positional item clicks and tab-aware list item clicks.
 */
package com.bratevo.hcmandroid.common;

import android.view.View;

public interface CustomEventHandler {
	public void onButtonItemClicked(View v);
	public void onItemClick( int nPosition, View v);
	public void onListItemClick( View v, int nPosition, int nTabID);
}
