/*
 * A FragmentStatePagerAdapter serves one AppLauncherViewArray fragment per page of launcher items,
 * with an empty page padded before and after the real pages. setItem overwrites the real pages in
 * place. Because getItemPosition returns POSITION_NONE, the following notifyDataSetChanged makes
 * the pager rebuild every page. setPrimaryItem stores the shown page index in mPosition, which
 * getPosition returns. Most other overrides only delegate to FragmentStatePagerAdapter.
 */
package com.bratevo.hcmandroid.settings.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bratevo.hcmandroid.settings.data.ClassLV;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.OMainActivity;

public class AppLauncherPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ArrayList<ClassLV>> arrInfo;
    AppLauncherViewArray fragment;
    private int mPosition = 0;
    private OMainActivity osFrag = null;

    public AppLauncherPagerAdapter(FragmentManager mgr, ArrayList<ArrayList<ClassLV>> arrInfos, OMainActivity o) {
        super(mgr);
        // Two real pages become four entries, [empty, page0, page1, empty], so getCount returns 4.
        arrInfos = setElasticData(arrInfos);
        arrInfo = arrInfos;
        osFrag = o;
        getPosition();
    }

    // Wraps the pages with an empty page at the start and at the end
    private ArrayList<ArrayList<ClassLV>> setElasticData(ArrayList<ArrayList<ClassLV>> arrInfos){

        ArrayList<ArrayList<ClassLV>> arrElasticInfo = new ArrayList<ArrayList<ClassLV>>();
        ArrayList<ClassLV> newItem = new ArrayList<ClassLV>();
        ArrayList<ClassLV> newItem1 = new ArrayList<ClassLV>();
        arrElasticInfo.add(newItem);
        for(int i = 0; i < arrInfos.size(); i++) arrElasticInfo.add(arrInfos.get(i));
        arrElasticInfo.add(newItem1);
        return arrElasticInfo;
    }

    public void setItem(ArrayList<ArrayList<ClassLV>> arrInfo){

        for(int i=0; i < arrInfo.size(); i++){
            // i+1 skips the leading empty page. With two original pages (size 4), passing three
            // pages overwrites the trailing empty page, and passing four throws
            // IndexOutOfBoundsException.
            this.arrInfo.set(i+1, arrInfo.get(i));
        }

        notifyDataSetChanged();

    }

    public int getPosition() {

        return mPosition;
    }

    @Override
    public int getCount() {
        return arrInfo.size();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The page count passed on includes both padding pages. `fragment` keeps the last page
        // created, which need not be the one shown.
        fragment = AppLauncherViewArray.newInstance(position, arrInfo.size(), arrInfo.get(position), osFrag);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The index counts the leading empty page, so the first real page is 1.
        mPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    public void setCurrentPage(int position, int loopCount) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and recreate all
        // fragments, so data changed by setItem is shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DBParser.CJYLogMsg("");
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }


}
