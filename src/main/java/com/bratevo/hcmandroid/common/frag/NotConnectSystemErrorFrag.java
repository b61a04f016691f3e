/*
 * Shows a fixed connection-failure screen as a fragment. When the activity is created, the message
 * text gets a scaled minimum size and a bold font. Both then and on each configuration change, the
 * spacer views above and below the message are resized on tablets only.
 */
package com.bratevo.hcmandroid.common.frag;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevo.hcmandroid.MainActivity;
import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.FontFactory;
import com.bratevo.hcmandroid.customview.autoresizetextview.AutofitTextView;

import kr.co.dallavex.hcmandroid.DBParser;

public class NotConnectSystemErrorFrag extends BaseFragment {

    /**
     * Set in onAttach; setUILayout() reads its tablet flag, so it must run after attach.
     */
    MainActivity pMain = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.view_failed_connect_system, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pMain = (MainActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setUILayout();

        AutofitTextView content = (AutofitTextView) getView().findViewById(R.id.connect_alart_msg_content);
        // The minimum size is in sp and is scaled from an integer resource through ClassCommon.
        content.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, ClassCommon.getScaleTextSize(getActivity(), R.integer.alart_not_connect_msg_content));
        content.setTypeface(FontFactory.getBold());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setUILayout();
	}

    private void setUILayout() {

        // On phones the spacer weights from the layout are left untouched.
        if (pMain._ISTABLET) {

            View topView = getView().findViewById(R.id.alert_top_empty_view);
            View bottomView = getView().findViewById(R.id.alert_bottom_empty_view);

            // Landscape gives each spacer weight 2.0, which pushes the content toward the middle;
            // portrait uses 0.2, so the content takes most of the height.
            if (ClassCommon.isLandscape(getActivity())) {
                ((android.widget.LinearLayout.LayoutParams) topView.getLayoutParams()).weight = 2.0f;
                ((android.widget.LinearLayout.LayoutParams) bottomView.getLayoutParams()).weight = 2.0f;
            } else {
                ((android.widget.LinearLayout.LayoutParams) topView.getLayoutParams()).weight = 0.2f;
                ((android.widget.LinearLayout.LayoutParams) bottomView.getLayoutParams()).weight = 0.2f;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change after passing it to the superclass.
        DBParser.KTHLogMsg("744 isVisibleToUser : " + isVisibleToUser);
    }
}
