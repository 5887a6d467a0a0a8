/*
 * Wraps a list of AddCleanProjectBean items, kept by reference from the constructor or setter
 * rather than copied.
 */
package com.zalvalia.narwelrobots.main.event;

import com.zalvalia.narwelrobots.main.bean.AddCleanProjectBean;

import java.util.List;

/**
 * 设置时间计划的事件。
 */
public class SchemaTimesEvent {
    private List<AddCleanProjectBean> dataList;

    public SchemaTimesEvent(List<AddCleanProjectBean> dataList) {
        this.dataList = dataList;
    }

    public List<AddCleanProjectBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddCleanProjectBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so each element appears via
        // AddCleanProjectBean's toString, or the list prints as null if none was given.
        return "SchemaTimesEvent{" +
                "dataList=" + dataList +
                '}';
    }
}
