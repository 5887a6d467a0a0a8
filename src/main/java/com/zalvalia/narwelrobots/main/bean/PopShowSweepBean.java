/*
 * Groups a float area, an int progress value, a RoomInfoBean list and a scheme name, each with a
 * plain getter and setter and no checks.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.List;

public class PopShowSweepBean {
    private float cleanArea;//清扫面积
    private int cleanProcess;//清扫进度
    private List<RoomInfoBean> cleanList;//待清扫房间
    /**
     * Has no default, so it reads null until setSchemaName runs.
     */
    private String schemaName;

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public List<RoomInfoBean> getCleanList() {
        return cleanList;
    }

    public void setCleanList(List<RoomInfoBean> cleanList) {
        this.cleanList = cleanList;
    }

    public float getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(float cleanArea) {
        this.cleanArea = cleanArea;
    }

    public int getCleanProcess() {
        return cleanProcess;
    }

    public void setCleanProcess(int cleanProcess) {
        this.cleanProcess = cleanProcess;
    }

    /**
     * cleanList prints through List.toString, which calls each RoomInfoBean's own toString;
     * schemaName is quoted, so a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "PopShowSweepBean{" +
                "cleanArea=" + cleanArea +
                ", cleanProcess=" + cleanProcess +
                ", cleanList=" + cleanList +
                ", schemaName='" + schemaName + '\'' +
                '}';
    }
}
