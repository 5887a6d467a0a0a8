/*
 * Shows one image page per drawable resource id, loading each into a fresh ImageView with Glide.
 * Each page's ImageView is also its key object, so isViewFromObject compares by identity and
 * destroyItem removes that view from the container.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ManualPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Integer> dataList;

    public ManualPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps in the new list reference and asks the pager to refresh; a null list yields no pages.
     */
    public void notifyDataSetChanged(List<Integer> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new ImageView is built on every instantiate call, not taken from earlier pages.
        ImageView imageView = new ImageView(mContext);
        Glide.with(imageView).load(dataList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }
}
