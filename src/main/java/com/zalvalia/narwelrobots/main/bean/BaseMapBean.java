/*
 * Mutable holder for map data: nested point lists, a scale ratio, two origin pairs, a resolution,
 * start coordinates, scaled width and height, a max scale and a room array. It only stores values;
 * nothing here derives one field from another or checks ranges. Getters return the stored list and
 * array themselves and setters keep the references given, so callers and this bean share them.
 * toString prints every field, and the room array's contents are printed rather than its identity.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <br/> 摘要:静态小地图数据Bean
 * <br/>
 */

public class BaseMapBean {
    /**
     * Each inner list can have any length; nothing here fixes how many floats make up one entry.
     */
    private ArrayList<ArrayList<Float>> baseMapPoints; //底图数据
    private float ratio;//比例尺
    /**
     * origin_x and origin_y are a separate pair from base_origin_x and base_origin_y; this class
     * never relates them.
     */
    private double origin_x;
    private double origin_y;
    /**
     * No range check, so zero or negative values are stored as given.
     */
    private double resolution;
    /**
     * The start point, scaled size and max scale are floats that are never derived here; they are
     * only set and read.
     */
    private float mapPointStartX;
    private float mapPointStartY;
    private float mapScaleWidth;
    private float mapScaleHeight;
    private float mapMaxScale;
    private double base_origin_x;
    private double base_origin_y;
    /**
     * Holds an int array despite the name and may be null; getter and setter share the same array.
     */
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

    public float getMapMaxScale() {
        return mapMaxScale;
    }

    public void setMapMaxScale(float mapMaxScale) {
        this.mapMaxScale = mapMaxScale;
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

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public ArrayList<ArrayList<Float>> getBaseMapPoints() {
        return baseMapPoints;
    }

    public void setBaseMapPoints(ArrayList<ArrayList<Float>> baseMapPoints) {
        this.baseMapPoints = baseMapPoints;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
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

    public int[] getRoomName() {
        return roomName;
    }

    /**
     * Keeps the caller's array and does not copy it.
     */
    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
    }

    /**
     * Arrays.toString prints the room values, or "null" for a missing array, where plain
     * concatenation would print only the array's identity.
     */
    @Override
    public String toString() {
        return "BaseMapBean{" +
                "baseMapPoints=" + baseMapPoints +
                ", ratio=" + ratio +
                ", origin_x=" + origin_x +
                ", origin_y=" + origin_y +
                ", resolution=" + resolution +
                ", mapPointStartX=" + mapPointStartX +
                ", mapPointStartY=" + mapPointStartY +
                ", mapScaleWidth=" + mapScaleWidth +
                ", mapScaleHeight=" + mapScaleHeight +
                ", mapMaxScale=" + mapMaxScale +
                ", base_origin_x=" + base_origin_x +
                ", base_origin_y=" + base_origin_y +
                ", roomName=" + Arrays.toString(roomName) +
                '}';
    }
}
