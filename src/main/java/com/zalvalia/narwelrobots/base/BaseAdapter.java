/*
 * Base for RecyclerView adapters that build one LayoutInflater from the given context; subclasses
 * inflate rows through getInflater and take new rows through their own notifyDataSetChanged(List).
 */
package com.zalvalia.narwelrobots.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * RecyclerView adapter that takes its rows as a list through notifyDataSetChanged(List).
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private final LayoutInflater inflater;

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * An overload beside the adapter's own final no-argument notifyDataSetChanged, not a
     * replacement for it.
     */
    public abstract void notifyDataSetChanged(List<T> dataList);
}
