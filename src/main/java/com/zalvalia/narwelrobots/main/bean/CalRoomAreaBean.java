package com.zalvalia.narwelrobots.main.bean;

/**
 * Result of checking a candidate split line: the cells visited on one side, that side's area
 * (including the line cells) and the absolute area difference between the two sides, which ranks
 * the candidates.
 */
public class CalRoomAreaBean {

    /**
     * One flag per map cell. toString prints only the array length, not how many cells were
     * visited.
     */
    private final boolean[] hasVisit;
    private final int area;
    /**
     * Smaller is better: sides of 40 and 34 cells give 6, and equal sides give 0.
     */
    private final int delta;

    public CalRoomAreaBean(boolean[] hasVisit, int area, int delta) {
        this.hasVisit = hasVisit;
        this.area = area;
        this.delta = delta;
    }

    public int getDelta() {
        return delta;
    }

    @Override
    public String toString() {
        return "CalRoomAreaBean{" +
                "visitedCells=" + (hasVisit == null ? 0 : hasVisit.length) +
                ", area=" + area +
                ", delta=" + delta +
                '}';
    }
}
