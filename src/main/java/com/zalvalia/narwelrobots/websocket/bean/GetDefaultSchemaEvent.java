/*
 * Event object pairing a schema detail string with an integer mode. The constructor sets both, and
 * the setters can replace either afterwards.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class GetDefaultSchemaEvent {

    private String schemaDetail;
    private int mode;

    public GetDefaultSchemaEvent(String schemaDetail, int mode) {
        this.schemaDetail = schemaDetail;
        this.mode = mode;
    }

    public String getSchemaDetail() {
        return schemaDetail;
    }

    public void setSchemaDetail(String schemaDetail) {
        this.schemaDetail = schemaDetail;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Example: new GetDefaultSchemaEvent("a", 2) prints GetDefaultSchemaEvent{schemaDetail='a',
     * mode=2}.
     */
    @Override
    public String toString() {
        return "GetDefaultSchemaEvent{" +
                "schemaDetail='" + schemaDetail + '\'' +
                ", mode=" + mode +
                '}';
    }
}
