/*
 * Fragment that only shows the alart layout: onCreateView inflates it into the container's layout
 * params without attaching it, because the framework adds the returned view itself.
 */
package com.bratevo.hcmandroid.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevo.hcmandroid.R;

public class AlartDialogFrag extends Fragment{


    public AlartDialogFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.alart, container, false);
    }
}
