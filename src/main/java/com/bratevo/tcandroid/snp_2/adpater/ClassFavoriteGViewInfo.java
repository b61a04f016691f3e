/*
 * Carries a touched row, its icon view and its item inside AdapterFavoriteList's handler messages.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.view.View;
import android.widget.ImageView;

import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

class ClassFavoriteGViewInfo {

	// adapterFavoriteList에서 사용함

	public View view = null;
	public ImageView chkbox = null;
	public ClassSNP2SettingsInfo info = null;

}
