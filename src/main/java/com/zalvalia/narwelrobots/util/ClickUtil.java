package com.zalvalia.narwelrobots.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 防止快速重复点击的工具
 */

public class ClickUtil {

    /**
     * 上次点击时用来保存点击时间和view 的容器
     */
    private static SparseArray<Long> lastClickViewArray = new SparseArray<>();

    /**
     * 设置view 的点击间隔 判断速度是否过快
     * @param clickInterval  点击的间隔
     * @param view 要点击的view
     * @return 点击间隔未超过clickInterval时返回true
     */
    public static boolean isFastClick(int clickInterval, View view) {
        /*保存当前这次点击的时间*/
        long curClickTime = System.currentTimeMillis();

        // Clicks are tracked per view id; views sharing an id (including NO_ID) share one timer,
        // and a blocked click does not push the timer forward.
        if (curClickTime - lastClickViewArray.get(view.getId(), (long) -1) > clickInterval) {
            /*更新click的控件和点击时间*/
            lastClickViewArray.put(view.getId(), curClickTime);
            return false;
        }
        return true;
    }

}
