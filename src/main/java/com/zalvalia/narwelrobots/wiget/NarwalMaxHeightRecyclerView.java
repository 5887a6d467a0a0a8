/*
 * A RecyclerView whose height can be capped by a layout attribute. When the cap is positive,
 * measuring replaces the parent's height spec with an at-most spec of that size.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zalvalia.narwelrobots.R;

/**
 * 可限制最大高度的自定义RecyclerView
 */

public class NarwalMaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;
    public NarwalMaxHeightRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public NarwalMaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NarwalMaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
    }

    private void initAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NarwalMaxHeightRecyclerView);
        // mMaxHeight is still 0 here, so an absent attribute leaves it 0 and onMeasure applies no
        // cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec){
        if (mMaxHeight > 0) {
            // The parent's height mode is dropped: with a cap of 400 and an EXACTLY 1000 spec, the
            // list measures at most 400 high.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec,heightSpec);
    }

}
