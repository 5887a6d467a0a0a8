/*
 * Zooms pages out as they leave the center of a ViewPager and fades them in step with their scale.
 * Pages more than one page away are hidden, and every call writes a debug log line.
 */
package com.zalvalia.narwelrobots.main.pagerTransformer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvalia.narwelrobots.util.LogUtil;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;//最小缩放系数
    private static final float MIN_ALPHA = 0.5f;//最小透明度
    private static final String TAG = "ZoomOutPageTransformer";

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        //position 是具体的某个view对应的-1到1的值，最左边是-1，最右边是1，中间是0
        LogUtil.d(TAG, page + " , " + position);
        // Off screen only alpha is touched, so the page keeps the scale from its last in-range
        // call.
        if (position < -1) {
            page.setAlpha(0);

        } else if (position <= 1) { //[-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            //透明度随缩放系数线性变化
            page.setAlpha((MIN_ALPHA+
                    (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA))));

        } else { // (1,+Infinity]
            page.setAlpha(0);

        }

    }
}
