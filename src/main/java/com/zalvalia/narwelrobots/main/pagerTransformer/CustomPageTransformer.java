/*
 * Applies no transform at all, so pages keep their current scale, translation and alpha and the
 * pager scrolls plainly.
 */
package com.zalvalia.narwelrobots.main.pagerTransformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1.0f;//最小缩放系数
    private static final float MIN_ALPHA = 0.6f;//最小透明度

    @Override
    public void transformPage(@NonNull View view, float position) {
        //不做任何变换
    }
}
