/*
 * Holds a machine identifier, a result type and a result, all Strings, with plain accessors and a
 * toString that quotes each value. result is kept as raw text, and any structure inside it is not
 * parsed by this class; every field is null until its setter runs.
 */
package com.zalvalia.narwelrobots.main.event;

public class LocalMapEventBean {
    private String machine_id;
    private String result_type;
    private String result;

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LocalMapEventBean{" +
                "machine_id='" + machine_id + '\'' +
                ", result_type='" + result_type + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
