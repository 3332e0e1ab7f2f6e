/*
 * Pages a ViewPager through a fixed list of fragments, where page count and page content come
 * straight from the list given to the constructor.
 */
package com.drararen.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 支持由FragmentList组成的PagerAdapter
 */
@SuppressWarnings("ALL")
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must not be null, because getCount calls size() on it directly.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
