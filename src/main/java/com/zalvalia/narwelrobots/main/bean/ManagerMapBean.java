/*
 * Gathers map geometry and display settings in one mutable holder: nested room point lists,
 * obstacle and door points, a two-level index of float arrays, room numbers, names and layers,
 * origin and resolution, scale and start values, a station point, current scheme and floor-type
 * lists and a CleanProjectBean. Every member is a bare getter/setter pair with no checks, copies
 * or derived values, so any agreement between fields, such as list sizes matching room counts, is
 * up to the code that fills it.
 */
package com.zalvalia.narwelrobots.main.bean;

import android.graphics.PointF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ManagerMapBean {

    /**
     * Each inner list is one group of floats; nothing here ties the outer list's size or order to
     * roomNumber, roomName or roomLayer.
     */
    private ArrayList<ArrayList<Float>> roomPoints;
    /**
     * Same nested shape as roomPoints but with Integer elements, so values moved between the two
     * need an explicit conversion.
     */
    private ArrayList<ArrayList<Integer>> roomEdgePoints;
    /**
     * Flat, unlike the nested room lists: how consecutive values group into points is left to the
     * code that reads it.
     */
    private ArrayList<Float> obsPoints;
    /**
     * SparseArray keys are primitive ints; get on a key with no entry returns null, so each door
     * lookup needs a null check.
     */
    private SparseArray<List<Float>> doorsPoints;
    /**
     * An outer int key selects an inner map whose int key selects a float[]; either level can be
     * absent, so points2Index.get(a).get(b) throws NullPointerException when the outer key a has
     * no entry.
     */
    private Map<Integer, Map<Integer, float[]>> points2Index;
    private ArrayList<Integer> roomNumber;
    /*
     * 放大缩小比例
     */
    private float ratio;
    /**
     * origin_x, origin_y and resolution are doubles while the scale and start fields are floats,
     * so mixing them in float code needs an explicit (float) cast that may drop precision.
     */
    private double origin_x;
    private double origin_y;
    private double resolution;
    /**
     * Like every numeric field here it starts at 0 until set, so an unset start offset cannot be
     * told apart from a real zero.
     */
    private float mapPointStartX;
    private float mapPointStartY;
    /*
     * 宽度比例
     */
    private float mapScaleWidth;
    /*
     * 高度比例
     */
    private float mapScaleHeight;
    private float mapMaxScale;
    /**
     * An int array rather than a list; the getter returns the array itself, so writing into it
     * changes this bean's contents.
     */
    private int[] roomName;
    private ArrayList<Integer> doorsValue;
    /*
     * 充电点坐标
     */
    private PointF stationPoint;
    /**
     * curSchema, curFloorType and roomLayer start as null and stay null until their setters run,
     * so callers iterating them must check first.
     */
    private List<Integer> curSchema;
    private List<Integer> curFloorType;
    private List<Integer> roomLayer;
    private CleanProjectBean cleanProjectBean;
    /**
     * mapOriginWidth and mapOriginHeight are whole ints kept apart from the float scale fields; no
     * scaled size is computed from them here.
     */
    private int mapOriginWidth;
    private int mapOriginHeight;


    public int getMapOriginWidth() {
        return mapOriginWidth;
    }

    public void setMapOriginWidth(int mapOriginWidth) {
        this.mapOriginWidth = mapOriginWidth;
    }

    public int getMapOriginHeight() {
        return mapOriginHeight;
    }

    public void setMapOriginHeight(int mapOriginHeight) {
        this.mapOriginHeight = mapOriginHeight;
    }

    public CleanProjectBean getCleanProjectBean() {
        return cleanProjectBean;
    }

    public void setCleanProjectBean(CleanProjectBean cleanProjectBean) {
        this.cleanProjectBean = cleanProjectBean;
    }


    public ArrayList<ArrayList<Float>> getRoomPoints() {
        return roomPoints;
    }

    public void setRoomPoints(ArrayList<ArrayList<Float>> roomPoints) {
        this.roomPoints = roomPoints;
    }

    public ArrayList<ArrayList<Integer>> getRoomEdgePoints() {
        return roomEdgePoints;
    }

    public void setRoomEdgePoints(ArrayList<ArrayList<Integer>> roomEdgePoints) {
        this.roomEdgePoints = roomEdgePoints;
    }

    public Map<Integer, Map<Integer, float[]>> getPoints2Index() {
        return points2Index;
    }

    public void setPoints2Index(Map<Integer, Map<Integer, float[]>> points2Index) {
        this.points2Index = points2Index;
    }

    public ArrayList<Float> getObsPoints() {
        return obsPoints;
    }

    public void setObsPoints(ArrayList<Float> obsPoints) {
        this.obsPoints = obsPoints;
    }

    public SparseArray<List<Float>> getDoorsPoints() {
        return doorsPoints;
    }

    public void setDoorsPoints(SparseArray<List<Float>> doorsPoints) {
        this.doorsPoints = doorsPoints;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public double getOrigin_x() {
        return origin_x;
    }

    public void setOrigin_x(double origin_x) {
        this.origin_x = origin_x;
    }

    public double getOrigin_y() {
        return origin_y;
    }

    public void setOrigin_y(double origin_y) {
        this.origin_y = origin_y;
    }

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public float getMapPointStartX() {
        return mapPointStartX;
    }

    public void setMapPointStartX(float mapPointStartX) {
        this.mapPointStartX = mapPointStartX;
    }

    public float getMapPointStartY() {
        return mapPointStartY;
    }

    public void setMapPointStartY(float mapPointStartY) {
        this.mapPointStartY = mapPointStartY;
    }

    public float getMapScaleWidth() {
        return mapScaleWidth;
    }

    public void setMapScaleWidth(float mapScaleWidth) {
        this.mapScaleWidth = mapScaleWidth;
    }

    public float getMapScaleHeight() {
        return mapScaleHeight;
    }

    public void setMapScaleHeight(float mapScaleHeight) {
        this.mapScaleHeight = mapScaleHeight;
    }

    public float getMapMaxScale() {
        return mapMaxScale;
    }

    public void setMapMaxScale(float mapMaxScale) {
        this.mapMaxScale = mapMaxScale;
    }

    public int[] getRoomName() {
        return roomName;
    }

    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
    }

    public ArrayList<Integer> getDoorsValue() {
        return doorsValue;
    }

    public void setDoorsValue(ArrayList<Integer> doorsValue) {
        this.doorsValue = doorsValue;
    }

    public PointF getStationPoint() {
        return stationPoint;
    }

    public void setStationPoint(PointF stationPoint) {
        this.stationPoint = stationPoint;
    }

    public List<Integer> getCurSchema() {
        return curSchema;
    }

    public void setCurSchema(List<Integer> curSchema) {
        this.curSchema = curSchema;
    }

    public List<Integer> getCurFloorType() {
        return curFloorType;
    }

    public void setCurFloorType(List<Integer> curFloorType) {
        this.curFloorType = curFloorType;
    }

    public List<Integer> getRoomLayer() {
        return roomLayer;
    }

    public void setRoomLayer(List<Integer> roomLayer) {
        this.roomLayer = roomLayer;
    }

    public ArrayList<Integer> getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(ArrayList<Integer> roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * roomName goes through Arrays.toString so its numbers appear, while the float[] values inside
     * points2Index use the default array string and show only type and identity hash.
     */
    @Override
    public String toString() {
        return "ManagerMapBean{" +
                "roomPoints=" + roomPoints +
                ", roomEdgePoints=" + roomEdgePoints +
                ", obsPoints=" + obsPoints +
                ", doorsPoints=" + doorsPoints +
                ", points2Index=" + points2Index +
                ", roomNumber=" + roomNumber +
                ", ratio=" + ratio +
                ", origin_x=" + origin_x +
                ", origin_y=" + origin_y +
                ", resolution=" + resolution +
                ", mapPointStartX=" + mapPointStartX +
                ", mapPointStartY=" + mapPointStartY +
                ", mapScaleWidth=" + mapScaleWidth +
                ", mapScaleHeight=" + mapScaleHeight +
                ", mapMaxScale=" + mapMaxScale +
                ", roomName=" + Arrays.toString(roomName) +
                ", doorsValue=" + doorsValue +
                ", stationPoint=" + stationPoint +
                ", curSchema=" + curSchema +
                ", curFloorType=" + curFloorType +
                ", roomLayer=" + roomLayer +
                ", cleanProjectBean=" + cleanProjectBean +
                ", mapOriginWidth=" + mapOriginWidth +
                ", mapOriginHeight=" + mapOriginHeight +
                '}';
    }
}
