package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RobotRefreshLayout extends SwipeRefreshLayout {

    public RobotRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public RobotRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Events other than MOVE are handled by the superclass as usual. MOVE is still passed to the
     * superclass so its drag tracking stays up to date, but it is never intercepted, so children keep receiving moves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                super.onInterceptTouchEvent(ev);
                return false;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }
}
