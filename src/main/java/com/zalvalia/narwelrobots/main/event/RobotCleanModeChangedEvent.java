/*
 * Wraps a single int newCleanMode given at construction, which the setter can overwrite later. For
 * example, new RobotCleanModeChangedEvent(2) prints RobotCleanModeChangedEvent{newCleanMode=2}.
 */
package com.zalvalia.narwelrobots.main.event;

public class RobotCleanModeChangedEvent {
    private int newCleanMode;

    public RobotCleanModeChangedEvent(int newCleanMode) {
        this.newCleanMode = newCleanMode;
    }

    public int getNewCleanMode() {
        return newCleanMode;
    }

    public void setNewCleanMode(int newCleanMode) {
        this.newCleanMode = newCleanMode;
    }

    @Override
    public String toString() {
        return "RobotCleanModeChangedEvent{" +
                "newCleanMode=" + newCleanMode +
                '}';
    }
}
