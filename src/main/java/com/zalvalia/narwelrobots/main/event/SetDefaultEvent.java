/*
 * Wraps a single SchemaBean reference, passed to the constructor and returned unchanged by
 * getSchemaBean.
 */
package com.zalvalia.narwelrobots.main.event;

import com.zalvalia.narwelrobots.main.bean.SchemaBean;

/**
 * 设置默认计划的事件。
 */
public class SetDefaultEvent {
    private SchemaBean schemaBean;

    /**
     * A null bean is accepted, and toString then prints schemaBean=null.
     */
    public SetDefaultEvent(SchemaBean schemaBean) {
        this.schemaBean = schemaBean;
    }

    public SchemaBean getSchemaBean() {
        return schemaBean;
    }

    public void setSchemaBean(SchemaBean schemaBean) {
        this.schemaBean = schemaBean;
    }

    @Override
    public String toString() {
        return "SetDefaultEvent{" +
                "schemaBean=" + schemaBean +
                '}';
    }
}
