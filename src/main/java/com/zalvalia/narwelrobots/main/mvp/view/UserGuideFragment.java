/*
 * Builds the guide tab's view by inflating its layout, putting a ManualPagerAdapter on the pager,
 * and then giving that adapter three guide drawables.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.personal.adapter.ManualPagerAdapter;

import java.util.Arrays;

/**
 * The guide tab of UserGuideActivity: the guide pictures, one page each, swiped through.
 */
public class UserGuideFragment extends BaseFragment<DevicePresenter> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);
        ViewPager vpGuide = view.findViewById(R.id.vp_guide);
        ManualPagerAdapter adapter = new ManualPagerAdapter(activity);
        vpGuide.setAdapter(adapter);
        // The list goes to the adapter after setAdapter, as resource ids in page order.
        adapter.notifyDataSetChanged(Arrays.asList(R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3));
        return view;
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        // No presenter is made, because this tab sends no requests.
        return null;
    }
}
