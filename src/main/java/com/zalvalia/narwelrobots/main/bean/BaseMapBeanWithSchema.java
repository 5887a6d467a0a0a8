/*
 * Gathers what is needed to draw one map with a chosen cleaning scheme: two pairs of map origins,
 * resolution, pixel offsets, scale factors, the source map size, point arrays for doors and
 * restricted areas, room data, and the scheme itself. It only stores what callers set and hands it
 * back; nothing here derives one value from another, so callers must keep related fields
 * consistent. Every field starts at 0, 0.0 or null until its setter runs.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.Arrays;
import java.util.List;

public class BaseMapBeanWithSchema {
    /**
     * base_origin_x/y are kept apart from origin_x/y; the class stores both pairs independently
     * and never converts between them.
     */
    private double base_origin_x;
    private double base_origin_y;
    private float ratio;//1m==ratio像素值
    private double origin_x;//原点坐标
    private double origin_y;
    private double resolution;//比例尺

    //重新计算base的地图原点位置
    private float mapPointStartX;
    private float mapPointStartY;

    //根据原地图大小算出的地图缩放比例
    private float mapScaleWidth;
    private float mapScaleHeight;
    //原地图大小
    private int mapOriginWidth;
    private int mapOriginHeight;

    //当前选中的方案
    private CleanProjectBean.ResultBean.SchemeBean schemeBean;

    //门栏位置信息
    private float[] doorPoints;
    //禁区信息
    private float[] obsPoints;
    //房间分区信息
    private List<RoomCleanTimesAndPoints> roomsPointsAndCleanTimes;

    //示例分区数组
    private int[] roomName;

    public double getBase_origin_x() {
        return base_origin_x;
    }

    public void setBase_origin_x(double base_origin_x) {
        this.base_origin_x = base_origin_x;
    }

    public double getBase_origin_y() {
        return base_origin_y;
    }

    public void setBase_origin_y(double base_origin_y) {
        this.base_origin_y = base_origin_y;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public double getOrigin_x() {
        return origin_x;
    }

    public void setOrigin_x(double origin_x) {
        this.origin_x = origin_x;
    }

    public double getOrigin_y() {
        return origin_y;
    }

    public void setOrigin_y(double origin_y) {
        this.origin_y = origin_y;
    }

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public float getMapPointStartX() {
        return mapPointStartX;
    }

    public void setMapPointStartX(float mapPointStartX) {
        this.mapPointStartX = mapPointStartX;
    }

    public float getMapPointStartY() {
        return mapPointStartY;
    }

    public void setMapPointStartY(float mapPointStartY) {
        this.mapPointStartY = mapPointStartY;
    }

    public float getMapScaleWidth() {
        return mapScaleWidth;
    }

    public void setMapScaleWidth(float mapScaleWidth) {
        this.mapScaleWidth = mapScaleWidth;
    }

    public float getMapScaleHeight() {
        return mapScaleHeight;
    }

    public void setMapScaleHeight(float mapScaleHeight) {
        this.mapScaleHeight = mapScaleHeight;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through the returned array change
     * this bean; getObsPoints, getRoomName and getRoomsPointsAndCleanTimes behave the same way.
     */
    public float[] getDoorPoints() {
        return doorPoints;
    }

    /**
     * Keeps the reference it is given, so the caller and this bean share one array; null is
     * accepted, and toString then prints null for it.
     */
    public void setDoorPoints(float[] doorPoints) {
        this.doorPoints = doorPoints;
    }

    public float[] getObsPoints() {
        return obsPoints;
    }

    public void setObsPoints(float[] obsPoints) {
        this.obsPoints = obsPoints;
    }

    public List<RoomCleanTimesAndPoints> getRoomsPointsAndCleanTimes() {
        return roomsPointsAndCleanTimes;
    }

    public void setRoomsPointsAndCleanTimes(List<RoomCleanTimesAndPoints> roomsPointsAndCleanTimes) {
        this.roomsPointsAndCleanTimes = roomsPointsAndCleanTimes;
    }

    public int getMapOriginWidth() {
        return mapOriginWidth;
    }

    public void setMapOriginWidth(int mapOriginWidth) {
        this.mapOriginWidth = mapOriginWidth;
    }

    public int getMapOriginHeight() {
        return mapOriginHeight;
    }

    public void setMapOriginHeight(int mapOriginHeight) {
        this.mapOriginHeight = mapOriginHeight;
    }

    /**
     * If the object passed in is also held in a CleanProjectBean result list, both refer to one
     * instance, so a change such as setIs_selected made through either is seen by the other.
     */
    public CleanProjectBean.ResultBean.SchemeBean getSchemeBean() {
        return schemeBean;
    }

    public void setSchemeBean(CleanProjectBean.ResultBean.SchemeBean schemeBean) {
        this.schemeBean = schemeBean;
    }

    public int[] getRoomName() {
        return roomName;
    }

    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Prints every field, but the origin fields appear in a different order from their
        // declarations; arrays go through Arrays.toString, so doorPoints {1.5f, 2f} prints as
        // [1.5, 2.0] and a null array prints null, while schemeBean and the room list use their
        // own toString.
        return "BaseMapBeanWithSchema{" +
                "ratio=" + ratio +
                ", origin_x=" + origin_x +
                ", origin_y=" + origin_y +
                ", resolution=" + resolution +
                ", mapPointStartX=" + mapPointStartX +
                ", mapPointStartY=" + mapPointStartY +
                ", mapScaleWidth=" + mapScaleWidth +
                ", mapScaleHeight=" + mapScaleHeight +
                ", mapOriginWidth=" + mapOriginWidth +
                ", mapOriginHeight=" + mapOriginHeight +
                ", base_origin_x=" + base_origin_x +
                ", base_origin_y=" + base_origin_y +
                ", schemeBean=" + schemeBean +
                ", doorPoints=" + Arrays.toString(doorPoints) +
                ", obsPoints=" + Arrays.toString(obsPoints) +
                ", roomsPointsAndCleanTimes=" + roomsPointsAndCleanTimes +
                ", roomName=" + Arrays.toString(roomName) +
                '}';
    }
}
