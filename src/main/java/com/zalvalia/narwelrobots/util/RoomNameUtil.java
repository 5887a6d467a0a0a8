/*
 * Maps room numbers from a map to display names. initRoomName must run first: it fills a static
 * list of eight localized preset names, and getRoomNameByIndex uses the list positions 0 to 7 as
 * preset indexes. getRoomNameIntList turns a bracketed, comma-separated string into one int per
 * room, or builds negative placeholders when the string is empty. getRoomNameByRoomNum finds a
 * room's position in the map's room list and then reads its int at that position. Placeholders
 * become a numbered "drawn room" name, and presets become their name with a count when the same
 * preset appears more than once.
 */
package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间名工具类
 */
public class RoomNameUtil {
    private static List<String> roomNameList;

    /**
     * Each call replaces the list, and the order of the adds defines which index means which room.
     */
    public static void initRoomName(){
        roomNameList = new ArrayList<>();
        roomNameList.add(App.getContext().getString(R.string.room_name_master_bedroom));
        roomNameList.add(App.getContext().getString(R.string.room_name_Second_bedroom));
        roomNameList.add(App.getContext().getString(R.string.room_name_sitting_bedroom));
        roomNameList.add(App.getContext().getString(R.string.room_name_kitchen));
        roomNameList.add(App.getContext().getString(R.string.room_name_bathroom));
        roomNameList.add(App.getContext().getString(R.string.room_name_balcony));
        roomNameList.add(App.getContext().getString(R.string.room_name_study_room));
        roomNameList.add(App.getContext().getString(R.string.room_name_other));
    }

    /**
     * An index at or past the list size gives an empty string instead of throwing.
     */
    public static String getRoomNameByIndex(int index){
        String roomName = "";
        if(index< roomNameList.size()){
            roomName = roomNameList.get(index);
        }
        return roomName;
    }

    /**
     * Returns the live static list, so changes made by callers are seen by every other method.
     */
    public static List<String> getRoomNameList() {
        return roomNameList;
    }

    /**
     * For example, "[0,3,3]" has its first and last characters stripped and becomes {0,3,3}.
     * Elements must be bare integers without spaces, and an empty pair of brackets leaves one
     * empty element that parseInt rejects.
     */
    public static int[] getRoomNameIntList(String dstStr, int mapRoomsArrayListSize){
        int[] roomNames;
        if (TextUtils.isEmpty(dstStr)) {
            roomNames = new int[mapRoomsArrayListSize];
            // With a size of 3 this gives {-2,-3,-4}, so each unnamed room gets its own
            // placeholder below -1.
            int temp = -2;
            for (int i = 0; i < roomNames.length; i++, temp--){
                roomNames[i] = temp;
            }
        }else {
            List<String> roomList = Arrays.asList(dstStr.substring(1, dstStr.length() - 1).split(","));
            roomNames = new int[roomList.size()];
            for (int j = 0; j < roomList.size(); j++) {
                roomNames[j] = Integer.parseInt(roomList.get(j));
            }
        }
        return roomNames;
    }

    public static String getRoomNameByRoomNum(int[] roomNames, ArrayList<Integer> mapRoomsArrayList, int index) {
        int i = 0;
        for (; i < mapRoomsArrayList.size(); i++) {
            // get(i) returns an Integer that is unboxed to compare against the int index, so this
            // is a value comparison.
            if (mapRoomsArrayList.get(i) == index) {
                break;
            }
        }
        // A room number absent from the map list ends as -1 and yields an empty name.
        if (i >= mapRoomsArrayList.size()) {
            i = -1;
        }
        if (i != -1 && i < roomNames.length) {
            if (roomNames[i] < -1) {
                // A placeholder is turned back into a number: -2 gives drawn room 1 and -4 gives
                // drawn room 3.
                return App.getContext().getString(R.string.draw_room_name) + (roomNames[i] * -1 - 1);
            } else {
                return getRoomNameByIndex(roomNames[i]) + getRoomTimes(roomNames,i);
            }
        }else {
            return "";
        }
    }

    /**
     * Gives the suffix that tells duplicate presets apart: with {4,4,4}, index 0 has no earlier
     * match but a later one and gets " 1", index 1 gets " 2", and index 2 gets " 3". A value that
     * appears only once gets "".
     */
    public static String getRoomTimes(int[] roomNames, int index) {
        int count = 0;
        //查看index之前是否有相同roomNames[index]的值
        for (int j = index - 1; j >= 0; j--) {
            if (roomNames[j] == roomNames[index]) {
                count++;
            }
        }
        //如果之前没有相同的，查看index之后是否有
        if (count == 0) {
            // The forward scan only needs to learn whether a later duplicate exists, so it stops
            // at the first match, leaving the count at 1.
            for (int j = index + 1; j < roomNames.length; j++) {
                if (roomNames[j] == roomNames[index]) {
                    count++;
                    break;
                }
            }
        }else {
            // Adding one turns the number of earlier duplicates into this entry's own position
            // among them.
            count++;
        }

        return count == 0 ? "" : " " + count;
    }
}
