/*
 * Lets a horizontal pager sit inside a scrolling parent. On touch-down it stops the parent from
 * intercepting, and once a move is more vertical than horizontal it lets the parent intercept
 * again. Every event then goes on to ViewPager unchanged.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RobotViewPager extends ViewPager {
    private static final String TAG = "RobotViewPager";
    private int mLastX;
    private int mLastY;

    public RobotViewPager(@NonNull Context context) {
        super(context);
    }

    public RobotViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the previous event, not from touch-down, because
                // mLastX and mLastY update on every event; e.g. dx 3, dy 8 releases the parent,
                // while equal deltas keep it blocked.
                int dx = x - mLastX;
                int dy = y - mLastY;
                if (Math.abs(dx) < Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
