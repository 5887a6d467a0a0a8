/*
 * Pairs a nested list of float lists with one float ratio; the getter returns the stored list
 * itself, so changes made through it alter this bean, and an unset ratio reads 0.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.ArrayList;

public class LocalMapBean {
    private ArrayList<ArrayList<Float>> cleanPoints;
    private float ratio;

    public ArrayList<ArrayList<Float>> getCleanPoints() {
        return cleanPoints;
    }

    public void setCleanPoints(ArrayList<ArrayList<Float>> cleanPoints) {
        this.cleanPoints = cleanPoints;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "LocalMapBean{" +
                "cleanPoints=" + cleanPoints +
                ", ratio=" + ratio +
                '}';
    }
}
