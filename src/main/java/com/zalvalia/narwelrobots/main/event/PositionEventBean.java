/*
 * Mutable holder of five doubles, each with its own getter and setter, so the pose and station
 * fields can be filled separately and read back by a listener; toString prints all five for logs.
 */
package com.zalvalia.narwelrobots.main.event;

/**
 * Robot pose (x, y in map metres, theta its heading) and charging station position, used to place
 * the robot and station icons on a map.
 */
public class PositionEventBean {

    private double x;
    private double y;
    private double theta;
    /**
     * Only a position is kept for the station, with no heading.
     */
    private double station_pose_x;
    private double station_pose_y;

    public double getX() {
        return x;
    }

    /**
     * Stores any double as given, with no range or NaN check; all five fields stay 0.0 until set.
     */
    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getTheta() {
        return theta;
    }

    public void setTheta(double theta) {
        this.theta = theta;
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

    @Override
    public String toString() {
        return "PositionEventBean{" +
                "x=" + x +
                ", y=" + y +
                ", theta=" + theta +
                ", station_pose_x=" + station_pose_x +
                ", station_pose_y=" + station_pose_y +
                '}';
    }
}
