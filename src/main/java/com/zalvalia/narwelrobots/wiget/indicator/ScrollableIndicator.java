package com.zalvalia.narwelrobots.wiget.indicator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Track of {@link ScrollIndicatorView} holding the indicator bar. Sliding the bar is done by
 * scrolling this view's content: a negative scroll x moves the bar to the right, and every step of
 * the animation reaches the View scroll-change listener.
 */
public class ScrollableIndicator extends LinearLayout {
    /**
     * Length of one slide, in milliseconds.
     */
    private static final int DURATION = 300;
    private final Scroller scroller;

    public ScrollableIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Animates the content scroll from where it is now to x.
     */
    public void smoothScrollTo(int x) {
        // The new slide starts from getScrollX(), the last position computeScroll applied, not
        // from the aborted slide's target.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Only x moves; y keeps its current offset.
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the duration is over; postInvalidate asks for the
        // next frame, which calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
