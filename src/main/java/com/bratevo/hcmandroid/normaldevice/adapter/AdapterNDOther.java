package com.bratevo.hcmandroid.normaldevice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.data.ClassNDOther;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.normaldevice.ONormalDeviceFrag;

/**
 * Pages of a device's "other" buttons. Like AppLauncherPagerAdapter, real page k sits at position
 * k+1, with empty pages at positions 0 and count-1. A tablet page shows two lists side by side.
 */
public class AdapterNDOther extends FragmentStatePagerAdapter {
    private ArrayList<ArrayList<ClassNDOther>> arrInfo;
    private ONormalDeviceFrag osFrag = null;

    public AdapterNDOther(FragmentManager mgr, ArrayList<ArrayList<ClassNDOther>> arrInfos, ONormalDeviceFrag o) {
        super(mgr);
        arrInfo = setElasticData(arrInfos);
        osFrag = o;
    }

    // Wraps the pages with an empty page at the start and at the end
    private ArrayList<ArrayList<ClassNDOther>> setElasticData(ArrayList<ArrayList<ClassNDOther>> arrInfos) {
        ArrayList<ArrayList<ClassNDOther>> arrElasticInfo = new ArrayList<ArrayList<ClassNDOther>>();
        arrElasticInfo.add(new ArrayList<ClassNDOther>());
        arrElasticInfo.addAll(arrInfos);
        arrElasticInfo.add(new ArrayList<ClassNDOther>());
        return arrElasticInfo;
    }

    /**
     * Copies page i to position i+1 and rebuilds the pages.
     */
    public void setItem(ArrayList<ArrayList<ClassNDOther>> arrInfo) {
        for (int i = 0; i < arrInfo.size(); i++) {
            this.arrInfo.set(i + 1, arrInfo.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Phone: one page per list, edges included. Tablet: two lists per page plus the two edge
     * pages, as PageViewArray and OtherPageIndicator count them.
     */
    @Override
    public int getCount() {
        if (ClassCommon.isTablet)
            return (arrInfo.size() + 1) / 2 + 1;
        return arrInfo.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (ClassCommon.isTablet)
            return PageViewArray.newInstance(position, arrInfo.size(), arrInfo, osFrag, true);
        return PageViewArray.newInstance(position, arrInfo.size(), arrInfo.get(position), osFrag);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, so setItem's data appears.
        return POSITION_NONE;
    }
}
