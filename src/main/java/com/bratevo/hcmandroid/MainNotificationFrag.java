/*
 * Shows a notification page whose behaviour depends on an integer type and passes lifecycle, click
 * and data work to an OMainNotificationFrag built in the constructor with the same type. The base
 * fragment builds the frame; onCreateView adds the urc_frag_noti layout into rl_custom before the
 * delegate's onCreateView runs, so the delegate sees inflated content. setPageType maps the type
 * to the two side types and then calls showData, which loads delegate data on the first pass and,
 * for type 5, rebuilds the content text from arrStr.
 */
package com.bratevo.hcmandroid;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.customview.CustomLayoutButtonClick;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainNotificationFrag;

public class MainNotificationFrag extends BaseNotificationFrag implements CustomLayoutButtonClick.OnClickButtonListener {

    /**
     * Assigned in the constructor and dereferenced by every override below without a null check.
     */
    private OMainNotificationFrag osFrag;

    public MainNotificationFrag(int type) {
        // The type is stored before the delegate is built, so both hold the same value.
        this.type = type;

        osFrag = new OMainNotificationFrag(type, this);
    }

    @Override
    public void onAttach(Activity paramActivity) {
        DBParser.CJYLogMsg("");
        super.onAttach(paramActivity);

        osFrag.onAttach(paramActivity);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);

        // The layout is inflated with no parent and then added to rl_custom; the view returned is
        // the base class's mView.
        rl_custom.addView(RelativeLayout.inflate(getActivity(), R.layout.urc_frag_noti, null));

        osFrag.onCreateView();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DBParser.CJYLogMsg("");
        super.onActivityCreated(savedInstanceState);
        osFrag.onActivityCreated();
    }

    @Override
    public void onStart() {
        DBParser.CJYLogMsg("");
        super.onStart();

        osFrag.onStart();
    }


    @Override
    public void onResume() {
        DBParser.CJYLogMsg("");
        super.onResume();

        osFrag.onResume();
    }


    @Override
    public void onPause() {
        DBParser.CJYLogMsg("");
        super.onPause();

        osFrag.onPause();
    }


    @Override
    public void onStop() {
        DBParser.CJYLogMsg("");
        super.onStop();

        osFrag.onStop();
    }


    @Override
    public void onDestroyView() {
        DBParser.CJYLogMsg("");
        super.onDestroyView();

        osFrag.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        DBParser.CJYLogMsg("");

        osFrag.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();

        DBParser.CJYLogMsg("");

        osFrag.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DBParser.CJYLogMsg("");

        osFrag.onConfigurationChanged();
    }

    @Override
    public void onClickButton(View v, int id) {
        DBParser.CJYLogMsg("" + id);
        // Only the id is forwarded; the delegate gets null in place of the view.
        osFrag.onClickButton(null, id);
    }

    @Override
    public void onClickButton(View v) {
        osFrag.onClickButton(v);
    }

    @Override
    public void init() {
        super.init();

        // Registering this fragment on both views sends their clicks to the onClickButton
        // overrides above.
        custom_btns.setOnClickButtonListener(this);
        ll_noti.setOnClickButtonListener(this);
    }

    @Override
    public void changeOrientation(boolean isLandscape) {
        super.changeOrientation(isLandscape);

        ll_noti.setViewOrientation(isLandscape);
    }

    @Override
    public void setPageType(boolean isInit) {
        super.setPageType(isInit);

        // Types 1, 6, 8, 9 and 99 set both side types to 604, and types 2 to 5 and 7 set 603 and
        // 604, so type 3 gives 603 and 604. Any other type keeps the previous values.
        switch (type) {
            case 1:
            case 6:
            case 8:
            case 9:
            case 99:
                m_SideFirstType = 604;
                m_SideSecondType = 604;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                m_SideFirstType = 603;
                m_SideSecondType = 604;
                break;
            default: {
                break;
            }

        }

        // showData runs last so that the side types are already set when the page is rendered.
        showData(isInit);
    }

    @Override
    public void showData(boolean isInit) {
        // setData is called only on the initial pass, and before super.showData, so the base
        // renders freshly loaded data; later refreshes reuse the current fields.
        if (isInit) {
            osFrag.setData();
        }

        super.showData(isInit);

        if(type == 5 && arrStr != null){
            String str = content + "\n";
            // On a landscape phone the items are joined with spaces, otherwise with newlines. For
            // content "A" and items x and y this gives "A\nx y" or "A\nx\ny".
            if(ClassCommon.isLandScape && !ClassCommon.isTablet) {
                for(int i=0; i<arrStr.size(); i++) {
                    str += arrStr.get(i);
                    if(i != arrStr.size()-1)
                        str += " ";
                }
            }
            else {
                for(int i=0; i<arrStr.size(); i++) {
                    str += arrStr.get(i);
                    if(i != arrStr.size()-1)
                        str += "\n";
                }
            }

            if (ClassCommon.isTablet)
                ll_noti.setContentText(str);
            else {
                SpannableStringBuilder s = new SpannableStringBuilder(str);
                int size = 0;
                // In landscape the span size is the scaled notification text size minus 15;
                // otherwise it stays 0.
                if (ClassCommon.isLandscape(getActivity()))
                    size = ClassCommon.getTextScale(ClassCommon.getTextSizeResourceId(pMain, "urc_notification_contents"), pMain) - 15;
                // The string must be at least 24 characters long, or
                // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException.
                s.setSpan(new AbsoluteSizeSpan(size), 23, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ll_noti.setContentText(s);
            }
        }
    }
}
