/*
 * Holds a service reply of the shape in the sample: machine id, params, result type, service name
 * and result. All five are Strings that stay null until their setters run, and toString prints
 * each one.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class RosServiceResponseBean {

    /**
     * params : {"user_floor_type":[],"user_sweep_clean_order":[1,2,3,4],"user_mop_clean_order":[]}
     * result_type : cmd
     * service : /update_map
     * result : success
     */

    private String machine_id;
    /**
     * Kept as a String although the sample shows a JSON object, so values such as
     * user_sweep_clean_order stay inside this text and must be parsed separately to be read.
     */
    private String params;
    private String result_type;
    private String service;
    private String result;

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Each field is wrapped in quotes, so a null field prints as 'null'.
        return "RosServiceResponseBean{" +
                "machine_id='" + machine_id + '\'' +
                ", params='" + params + '\'' +
                ", result_type='" + result_type + '\'' +
                ", service='" + service + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
