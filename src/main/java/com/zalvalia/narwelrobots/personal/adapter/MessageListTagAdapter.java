/*
 * Builds two message pages for a pager and records each fragment it creates in a map keyed by
 * position, which getFragments exposes. Entries appear only when getItem runs, that is, when
 * FragmentPagerAdapter has to create a page instead of reusing one the FragmentManager already
 * holds. Page count and titles come from the titles array.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.main.mvp.view.DeviceMessageFragment;
import com.zalvalia.narwelrobots.main.mvp.view.SystemMessageFragment;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageListTagAdapter extends FragmentPagerAdapter {
    private static final String TAG = "MessageListTagAdapter";
    private final String[] titles;
    private Map<Integer , BaseFragment> fragments = new HashMap<>();


    public MessageListTagAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        LogUtil.d(TAG, "getItem === ");
        // Position 1 gets the system message page; any other position gets the device message
        // page, and a repeat call for a position overwrites its map entry.
        if (position == 1) {
            fragment = new SystemMessageFragment();
            fragments.put(position,fragment);
        } else {
            fragment = new DeviceMessageFragment();
            fragments.put(position,fragment);
        }
        return fragment;
    }

    public Map<Integer,BaseFragment> getFragments() {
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
