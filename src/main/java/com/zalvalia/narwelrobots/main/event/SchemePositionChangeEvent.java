/*
 * Carries a position and a clean mode as two ints, set by the constructor and changeable through
 * setters without any checks.
 */
package com.zalvalia.narwelrobots.main.event;

public class SchemePositionChangeEvent {
    private int position, cleanMode;

    /**
     * Takes position first and cleanMode second, the opposite order to
     * SchemaSelectedEvent(curCleanMode, selectedPosition); both are plain ints, so a swap is not
     * caught.
     */
    public SchemePositionChangeEvent(int position, int cleanMode) {
        this.position = position;
        this.cleanMode = cleanMode;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "SchemePositionChangeEvent{" +
                "position=" + position +
                ", cleanMode=" + cleanMode +
                '}';
    }
}
