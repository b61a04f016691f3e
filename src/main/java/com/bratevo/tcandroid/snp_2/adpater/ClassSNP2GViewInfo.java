/*
 * Holds a view, its browser info item and a second image view as one value.
 */
package com.bratevo.tcandroid.snp_2.adpater;

import android.view.View;
import android.widget.ImageView;

import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

class ClassSNP2GViewInfo {

	// GUI 선언
	public View view = null;
	public ClassSNP2BrowserInfo info = null;
	public ImageView imgOther = null;

}
