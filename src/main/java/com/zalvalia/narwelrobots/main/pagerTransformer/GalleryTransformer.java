/*
 * Sets each page's scale and alpha from its pager position in three branches: left of -1, inside
 * [-1, 1], and right of 1. The two outer branches set identical values.
 */
package com.zalvalia.narwelrobots.main.pagerTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages to 0.9 once they are off screen. Alpha is dimmed only there and restored to opaque
 * inside [-1, 1].
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 0.9f;
    private static final float MAX_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(MAX_ALPHA);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else if (position <= 1) {
            if (position <= 0) {
                page.setScaleY(0.85f);
            } else {
                page.setScaleY(0.85f);
            }

            // The value is clamped at 0.9, so only a page with |position| under 0.1 grows:
            // position 0.05 gives 0.95, while 0.5 gives 0.5 and is raised to 0.9.
            float scaleFactor = Math.max(MAX_SCALE, 1.0f - Math.abs(position));

            page.setAlpha(1.0f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setAlpha(MAX_ALPHA);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        }


    }
}
