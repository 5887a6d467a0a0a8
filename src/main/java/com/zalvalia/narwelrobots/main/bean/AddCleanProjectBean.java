/*
 * Mutable holder for one room's cleaning entry: its name, index, mode and repeat count. It has no
 * logic beyond accessors and a toString that prints all four fields.
 */
package com.zalvalia.narwelrobots.main.bean;

public class AddCleanProjectBean {
    private String roomName;
    private int cleanMode;
    private int cleanTimes;
    /**
     * Defaults to 0 when never set, which looks the same as a real index of 0.
     */
    private int roomIndex;

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getCleanTimes() {
        return cleanTimes;
    }

    public void setCleanTimes(int cleanTimes) {
        this.cleanTimes = cleanTimes;
    }

    /**
     * Prints the name in quotes, so a null name shows as 'null'.
     */
    @Override
    public String toString() {
        return "AddCleanProjectBean{" +
                "roomName='" + roomName + '\'' +
                ", cleanMode=" + cleanMode +
                ", cleanTimes=" + cleanTimes +
                ", roomIndex=" + roomIndex +
                '}';
    }
}
