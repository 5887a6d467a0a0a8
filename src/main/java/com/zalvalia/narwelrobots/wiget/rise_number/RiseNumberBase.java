/*
 * Declares a chainable counter that raises a number from 0 over a set time. The withNumber
 * overloads set the target and setDuration sets the length, and each returns RiseNumberTextView.
 */
package com.zalvalia.narwelrobots.wiget.rise_number;

/**
 * 数字按指定时间从0开始连续增长的接口
 */
public interface RiseNumberBase {

    /**
     * 增长数字并设置最大数字
     *
     */
    RiseNumberTextView withNumber(float floatNumber, boolean isInt);

    /**
     * 设置增长动画的最大数值
     *
     */
    RiseNumberTextView withNumber(float number);

    /**
     * 设置增长动画的最大数值
     *
     */
    RiseNumberTextView withNumber(int number);

    /**
     * 设置增长动画的最大数值
     *
     */
    RiseNumberTextView withNumber(long number);

    /**
     * 设置动画长短 (/ms)
     */
    RiseNumberTextView setDuration(long duration);

    /**
     * 设置结束监听
     */
    void setOnEnd(RiseNumberTextView.EndListener callback);

    /**
     * Returns nothing, so it ends a chain of the setter calls.
     */
    void start();
}
