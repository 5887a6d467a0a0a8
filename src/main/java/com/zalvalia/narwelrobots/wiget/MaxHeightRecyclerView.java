/*
 * Swipe-menu recycler view that can cap its own height. A maximum read from XML replaces the
 * parent's height spec during measuring.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MaxHeightRecyclerView extends SwipeMenuRecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable. When the attribute is absent the default is the field's
        // initial 0, which leaves the cap off; match_parent and wrap_content also give
        // non-positive values.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpec = heightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST lets the list be shorter than the cap. With a cap of 300 px, content needing
            // 500 px is measured at 300 and scrolls. The parent's own spec is dropped here.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
