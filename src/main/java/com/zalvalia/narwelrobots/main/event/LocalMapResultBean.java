/*
 * Holds a map snapshot: grid width and height, resolution, origin position and angle, a pose given
 * by x, y and theta, a station position, a list of layer values and a drawing flag. Every member
 * is a plain field with a getter and setter, and toString prints them all. The class performs no
 * coordinate conversion itself.
 */
package com.zalvalia.narwelrobots.main.event;

import java.util.List;

public class LocalMapResultBean {

    private double origin_y;
    /**
     * height and width are ints that default to 0, so a bean that was never filled describes an
     * empty grid.
     */
    private int height;
    private int width;
    /**
     * resolution and the origin values are doubles with no unit fixed here. Converting a position
     * into a grid cell is left to the code that reads them.
     */
    private double resolution;
    private double origin_angle;
    private double origin_x;
    /**
     * show_layer is a List<Integer> held by reference and null until set. Iterating it without a
     * null check fails on an unfilled bean.
     */
    private List<Integer> show_layer;
    /**
     * x, y and theta default to 0.0 and are set one at a time; nothing here ties them together as
     * a single pose update.
     */
    private double y;
    private double x;
    private double theta;
    /**
     * The station position is separate from the robot pose fields and also reads 0.0 until set.
     */
    private double station_pose_x;
    private double station_pose_y;
    private boolean shouldDrawLocalMap;//是否显示局部图

    public boolean isShouldDrawLocalMap() {
        return shouldDrawLocalMap;
    }

    public void setShouldDrawLocalMap(boolean shouldDrawLocalMap) {
        this.shouldDrawLocalMap = shouldDrawLocalMap;
    }

    public double getStation_pose_x() {
        return station_pose_x;
    }

    public void setStation_pose_x(double station_pose_x) {
        this.station_pose_x = station_pose_x;
    }

    public double getStation_pose_y() {
        return station_pose_y;
    }

    public void setStation_pose_y(double station_pose_y) {
        this.station_pose_y = station_pose_y;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getTheta() {
        return theta;
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public double getOrigin_y() {
        return origin_y;
    }

    public void setOrigin_y(double origin_y) {
        this.origin_y = origin_y;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getOrigin_angle() {
        return origin_angle;
    }

    public void setOrigin_angle(double origin_angle) {
        this.origin_angle = origin_angle;
    }

    public double getOrigin_x() {
        return origin_x;
    }

    public void setOrigin_x(double origin_x) {
        this.origin_x = origin_x;
    }

    public List<Integer> getShow_layer() {
        return show_layer;
    }

    public void setShow_layer(List<Integer> show_layer) {
        this.show_layer = show_layer;
    }

    @Override
    public String toString() {
        return "LocalMapResultBean{" +
                "origin_y=" + origin_y +
                ", height=" + height +
                ", width=" + width +
                ", resolution=" + resolution +
                ", origin_angle=" + origin_angle +
                ", origin_x=" + origin_x +
                ", show_layer=" + show_layer +
                ", y=" + y +
                ", x=" + x +
                ", theta=" + theta +
                ", station_pose_x=" + station_pose_x +
                ", station_pose_y=" + station_pose_y +
                ", shouldDrawLocalMap=" + shouldDrawLocalMap +
                '}';
    }
}
