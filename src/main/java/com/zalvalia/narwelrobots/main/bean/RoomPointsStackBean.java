/*
 * Groups per-room data in one holder: point lists per room, door or dividing-line points keyed by
 * int, door values, int room names, per-room cleaning order lists and room-type numbers. Each
 * setter stores the reference it is given. No field is checked against another, so list lengths
 * and keys need not agree, and the getters hand back those same references.
 */
package com.zalvalia.narwelrobots.main.bean;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomPointsStackBean {

    /**
     * 每个房间的数据集合
     */
    private ArrayList<ArrayList<Float>> roomPoints;
    /**
     * 房间间门（分割线）
     */
    private SparseArray<List<Float>> doorsPoints;
    /**
     * 门（分割线）的真实值
     */
    private ArrayList<Integer> doorsValue;
    /**
     * 房间名字
     */
    private int[] roomName;
    /**
     * 房间的清洁顺序
     */
    private ArrayList<ArrayList<Integer>> unitOrder;

    /**
     * 房型编号
     */
    private ArrayList<Integer> roomNumber;

    public ArrayList<ArrayList<Float>> getRoomPoints() {
        return roomPoints;
    }

    public void setRoomPoints(ArrayList<ArrayList<Float>> roomPoints) {
        this.roomPoints = roomPoints;
    }

    public SparseArray<List<Float>> getDoorsPoints() {
        return doorsPoints;
    }

    public void setDoorsPoints(SparseArray<List<Float>> doorsPoints) {
        this.doorsPoints = doorsPoints;
    }

    public ArrayList<Integer> getDoorsValue() {
        return doorsValue;
    }

    public void setDoorsValue(ArrayList<Integer> doorsValue) {
        this.doorsValue = doorsValue;
    }

    public int[] getRoomName() {
        return roomName;
    }

    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
    }

    public ArrayList<ArrayList<Integer>> getUnitOrder() {
        return unitOrder;
    }

    public void setUnitOrder(ArrayList<ArrayList<Integer>> unitOrder) {
        this.unitOrder = unitOrder;
    }

    public ArrayList<Integer> getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(ArrayList<Integer> roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public String toString() {
        // roomName goes through Arrays.toString because an int[] concatenated directly prints only
        // its type and hash code. With Arrays.toString it prints as, for example, [1, 2], and a
        // null array prints null.
        return "RoomPointsStackBean{" +
                "roomPoints=" + roomPoints +
                ", doorsPoints=" + doorsPoints +
                ", doorsValue=" + doorsValue +
                ", roomName=" + Arrays.toString(roomName) +
                ", unitOrder=" + unitOrder +
                ", roomNumber=" + roomNumber +
                '}';
    }
}
