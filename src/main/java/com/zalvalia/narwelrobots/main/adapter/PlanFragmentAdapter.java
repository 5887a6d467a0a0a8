package com.zalvalia.narwelrobots.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.mvp.view.SchemaFragment;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.List;

public class PlanFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "PlanFragmentAdapter";
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    private MapBean mapBean;

    private AllRobotsBean.ResultBean currentRobot;

    private long dataVersion;

    public PlanFragmentAdapter(FragmentManager fm, MapBean mapBean, List<CleanProjectBean.ResultBean.SchemeBean> schemeList, AllRobotsBean.ResultBean currentRobot) {
        super(fm);
        LogUtil.d(TAG, "PlanFragmentAdapter schemeList :" + schemeList);
        this.mapBean = mapBean;
        this.schemeList = schemeList;
        this.currentRobot = currentRobot;
    }

    public void notifyDataSetChanged(List<CleanProjectBean.ResultBean.SchemeBean> schemeList) {
        this.schemeList = schemeList;
        dataVersion++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return SchemaFragment.newInstance(currentRobot, mapBean, schemeList.get(position), position);
    }

    @Override
    public int getCount() {
        return schemeList == null ? 0 : schemeList.size();
    }

    /**
     * Returns an id that stays the same for a position until the scheme list is replaced, so
     * FragmentPagerAdapter reuses the cached fragment by tag and builds a fresh one through
     * getItem only after a new list is set.
     */
    @Override
    public long getItemId(int position) {
        return (dataVersion << 32) + position;
    }

    /**
     * POSITION_NONE makes every page be recreated on notifyDataSetChanged, so a replaced
     * schemeList takes effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
