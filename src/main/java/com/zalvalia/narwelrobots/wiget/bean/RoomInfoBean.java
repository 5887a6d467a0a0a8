/*
 * Holds one room's cleaning settings and its boundary as a flat list of alternating x and y
 * values, and derives a center point from that list when it is set, so the center getters read
 * zero until setPoints runs.
 */
package com.zalvalia.narwelrobots.wiget.bean;

import java.util.ArrayList;

public class RoomInfoBean {

    private int roomNum;	//房间号
    private int cleanTimes;	//清扫次数
    private int wet;		//湿度
    private ArrayList<Float> points;
    private int cleanMode;	//清扫模式
    private String roomName;
    private float centerX;
    private float centerY;

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public ArrayList<Float> getPoints() {
        return points;
    }

    /**
     * 传入房间边界点坐标  对空间的中心点进行计算
     */
    public void setPoints(ArrayList<Float> points) {
        // The list reference is kept as given and the center is computed only here, so later edits
        // to the list leave centerX and centerY stale.
        this.points = points;
        center(points);

    }
    /**
     * 借助centroid算法计算区域中心点
     */
    private void center(ArrayList<Float> mPoints) {
        float sum_x = 0;
        float sum_y = 0;
        // Steps two at a time, taking x from even and y from odd indexes; for 0,0,4,0,4,2,0,2 the
        // x sum is 8 and the y sum is 4.
        for(int i = 0; i < mPoints.size() - 1; i+=2){
            sum_x += mPoints.get(i);
            sum_y += mPoints.get(i + 1);
        }
        // Divides by the point count, giving the plain vertex average: 8/4 and 4/4 give (2,1). An
        // empty list gives 0/0, so both centers become NaN.
        centerX = sum_x/(mPoints.size()/2f);
        centerY = sum_y/(mPoints.size()/2f);
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getCleanTimes() {
        return cleanTimes;
    }

    public void setCleanTimes(int cleanTimes) {
        this.cleanTimes = cleanTimes;
    }

    public int getWet() {
        return wet;
    }

    public void setWet(int wet) {
        this.wet = wet;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        return "RoomInfoBean{" +
                "roomNum=" + roomNum +
                ", cleanTimes=" + cleanTimes +
                ", wet=" + wet +
                ", points=" + points +
                ", cleanMode=" + cleanMode +
                ", roomName='" + roomName + '\'' +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }
}
