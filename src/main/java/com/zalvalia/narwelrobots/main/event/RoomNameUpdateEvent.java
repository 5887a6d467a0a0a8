/*
 * Wraps one int array that the constructor and setter store by reference, so later writes to the
 * caller's array show through getRoomNameList.
 */
package com.zalvalia.narwelrobots.main.event;

import java.util.Arrays;

public class RoomNameUpdateEvent {
    int[] roomNameList;

    public int[] getRoomNameList() {
        return roomNameList;
    }

    public void setRoomNameList(int[] roomNameList) {
        this.roomNameList = roomNameList;
    }

    public RoomNameUpdateEvent(int[] roomNameList) {

        this.roomNameList = roomNameList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents, for example [3, 7], or null when no array was
        // given.
        return "RoomNameUpdateEvent{" +
                "roomNameList=" + Arrays.toString(roomNameList) +
                '}';
    }
}
