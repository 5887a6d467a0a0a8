/*
 * Scales and shifts each pager page by how far its center sits from the pager's center. The
 * distance comes from the page's left edge and the pager's scroll offset, not from the position
 * argument, so pages nearer the middle stay larger.
 */
package com.zalvalia.narwelrobots.main.pagerTransformer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustPagerTransformer implements ViewPager.PageTransformer {

    private int maxTranslateOffsetX;
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 180dp at density 2.625 gives
     * 472.5 + 0.5 = 473.
     */
    private int dp2px(Context context, float dp) {
        final float scale =  context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        maxTranslateOffsetX = dp2px(context, 180.f);
    }

    @Override
    public void transformPage(View view, float v) {
        if (viewPager == null) {
            // The parent is cached from the first page seen and must be a ViewPager, or the cast
            // throws.
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: a pager 1000px wide with a page center 500px right of the middle gives rate
        // 0.19, scale 0.81 and a leftward shift of 0.19 of the 180dp distance.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }
}
