/*
 * Builds two report pages for a pager and records each fragment instance in a list indexed by
 * position, which getFragments exposes. Both getItem and instantiateItem record through
 * putFragment, so the list holds newly built fragments as well as ones the FragmentManager hands
 * back.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.personal.mvp.view.BuildReportFragment;
import com.zalvalia.narwelrobots.personal.mvp.view.CleanReportFragment;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CleanReportTagAdapter extends FragmentPagerAdapter {
    private static final String TAG = "CleanReportTagAdapter";
    private final String[] titles;
    private List<BaseFragment> fragments = new ArrayList<>();


    public CleanReportTagAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        LogUtil.d(TAG, "getItem === ");
        // Position 1 gets the build report page; any other position gets the clean report page.
        if (position == 1) {
            LogUtil.d(TAG, "getItem === 111");
            fragment = new BuildReportFragment();
        } else {
            LogUtil.d(TAG, "getItem === 000");
            fragment = new CleanReportFragment();
        }

        // Stored by position, so asking again for a position replaces the entry for it.
        putFragment(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an already attached or restored fragment without calling
        // getItem, so that fragment is recorded here too.
        Object item = super.instantiateItem(container, position);
        putFragment(position, (BaseFragment) item);
        return item;
    }

    private void putFragment(int position, BaseFragment fragment) {
        // Pads with nulls so set has a slot: on an empty list, position 1 adds two nulls and then
        // fills index 1.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
    }

    /**
     * Returns the live list; pages not yet built leave null slots.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
