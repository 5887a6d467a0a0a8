package com.zalvalia.narwelrobots.wiget;

/**
 * @describe：地图View的公共部分。
 */
public interface IRoomMapView {

    //获取当前view的宽度
    int getWidth();

    //获取当前view的高度
    int getHeight();
}
