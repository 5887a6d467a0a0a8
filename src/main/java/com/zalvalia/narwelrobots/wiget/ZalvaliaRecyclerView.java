/*
 * A swipe-menu RecyclerView subclass that adds no behavior of its own; both constructors pass
 * straight through to the parent class.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ZalvaliaRecyclerView extends SwipeMenuRecyclerView {
    private static final String TAG = "ZalvaliaRecyclerView";

    public ZalvaliaRecyclerView(Context context) {
        super(context);
    }

    public ZalvaliaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
