/*
 * Holds a point array and a visited-point array, both stored by reference and not copied. The
 * one-argument constructor leaves visitedPoint null, so readers must allow for that.
 */
package com.zalvalia.narwelrobots.wiget;

public class ArrayPointBean {

    /**
     * Package-private, so classes in the wiget package can read or replace these arrays without
     * the getters.
     */
    float[] arrayPoint;
    float[] visitedPoint;

    public ArrayPointBean(float[] arrayPoint, float[] visitedPoint) {
        this.arrayPoint = arrayPoint;
        this.visitedPoint = visitedPoint;
    }

    public ArrayPointBean(float[] arrayPoint) {
        this.arrayPoint = arrayPoint;
    }

    public float[] getVisitedPoint() {
        return visitedPoint;
    }

    public void setVisitedPoint(float[] visitedPoint) {
        this.visitedPoint = visitedPoint;
    }

    public float[] getArrayPoint() {
        return arrayPoint;
    }

    public void setArrayPoint(float[] arrayPoint) {
        this.arrayPoint = arrayPoint;
    }
}
