/*
 * A fragment that returns whatever the base Fragment's onCreateView returns, which by default is
 * null, so it shows no content of its own.
 */
package com.bratevo.hcmandroid.customview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ErrorDialogFrag extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
		
		
	}

}
