/*
 * Holds a robot's position point, its direction angle and the charging station position as one
 * mutable value. All three are set by the single constructor and can each be replaced through a
 * setter.
 */
package com.zalvalia.narwelrobots.main.bean;

import android.graphics.PointF;

public class RobotLocation {
    /**
     * Stores the caller's PointF reference, not a copy, so later changes to that PointF show up
     * here.
     */
    private PointF point;
    private float theta;//方向角
    private PointF stationPoint;//充电站位置

    public RobotLocation(PointF point, float theta, PointF stationPoint) {
        this.point = point;
        this.theta = theta;
        this.stationPoint = stationPoint;
    }

    public PointF getStationPoint() {
        return stationPoint;
    }

    public void setStationPoint(PointF stationPoint) {
        this.stationPoint = stationPoint;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    /**
     * theta is stored as a float but returned widened to double, while setTheta accepts only a
     * float. A value read back must be cast down before it can be set again.
     */
    public double getTheta() {
        return theta;
    }

    public void setTheta(float theta) {
        this.theta = theta;
    }

    @Override
    public String toString() {
        return "RobotLocation{" +
                "point=" + point +
                ", theta=" + theta +
                ", stationPoint=" + stationPoint +
                '}';
    }
}
