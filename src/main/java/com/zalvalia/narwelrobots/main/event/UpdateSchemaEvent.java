/*
 * Holds a list of SchemaBean items, kept by reference; it can be built empty and filled later with
 * setSchemaList, or given the list up front.
 */
package com.zalvalia.narwelrobots.main.event;

import com.zalvalia.narwelrobots.main.bean.SchemaBean;

import java.util.List;

/**
 * 更新计划
 */
public class UpdateSchemaEvent {
    /**
     * Leaves schemaList null until setSchemaList is called, so getSchemaList must be null-checked.
     */
    public UpdateSchemaEvent() {

    }

    public UpdateSchemaEvent(List<SchemaBean> schemaList) {
        this.schemaList = schemaList;
    }

    private List<SchemaBean> schemaList;

    public List<SchemaBean> getSchemaList() {
        return schemaList;
    }

    public void setSchemaList(List<SchemaBean> schemaList) {
        this.schemaList = schemaList;
    }

    @Override
    public String toString() {
        return "UpdateSchemaEvent{" +
                "schemaList=" + schemaList +
                '}';
    }
}
