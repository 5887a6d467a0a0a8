package com.zalvalia.narwelrobots.personal.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.personal.mvp.view.BuildReportFragment;
import com.zalvalia.narwelrobots.personal.mvp.view.CleanReportFragment;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the clean report tabs: position 1 shows BuildReportFragment, every other
 * position shows CleanReportFragment.
 */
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
        if (position == 1) {
            LogUtil.d(TAG, "getItem === 111");
            fragment = new BuildReportFragment();
        } else {
            LogUtil.d(TAG, "getItem === 000");
            fragment = new CleanReportFragment();
        }

        // Every call appends, so if the pager asks again for a position the list holds more than
        // one fragment for it and its order follows call order, not position.
        fragments.add(fragment);
        return fragment;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        // The page count comes only from titles, so a null array gives no pages.
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check here; positions stay valid only while they come from getCount.
        return titles[position];
    }
}
