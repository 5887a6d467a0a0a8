package com.zalvalia.narwelrobots.main.bean;

import java.util.Arrays;

/**
 * One room of a plan map: its cells as x,y pairs ready for Canvas.drawPoints, and how many times
 * the plan cleans it (the shade it is drawn in).
 */
public class RoomCleanTimesAndPoints {

    private int times;
    /**
     * Flat pairs x0,y0,x1,y1,… as Canvas.drawPoints expects; 3 cells give 6 floats.
     */
    private float[] points;

    public int getTimes() {
        return times;
    }

    public float[] getPoints() {
        return points;
    }

    @Override
    public String toString() {
        // Prints every coordinate, so a large room gives a very long line.
        return "RoomCleanTimesAndPoints{" +
                "times=" + times +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
