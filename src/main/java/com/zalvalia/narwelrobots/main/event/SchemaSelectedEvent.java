/*
 * Pairs a clean-mode int with a selected-position int, both given at construction and replaceable
 * later through setters, with no range checks.
 */
package com.zalvalia.narwelrobots.main.event;

/**
 * 选择计划的事件
 */
public class SchemaSelectedEvent {

    private int curCleanMode;

    private int selectedPosition;

    /**
     * Arguments come in mode-then-position order, the reverse of SchemePositionChangeEvent's
     * constructor, so swapping the two compiles silently but mixes them up.
     */
    public SchemaSelectedEvent(int curCleanMode, int selectedPosition) {
        this.curCleanMode = curCleanMode;
        this.selectedPosition = selectedPosition;
    }

    public int getCurCleanMode() {
        return curCleanMode;
    }

    public void setCurCleanMode(int curCleanMode) {
        this.curCleanMode = curCleanMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public String toString() {
        return "SchemaSelectedEvent{" +
                "curCleanMode=" + curCleanMode +
                ", selectedPosition=" + selectedPosition +
                '}';
    }
}
