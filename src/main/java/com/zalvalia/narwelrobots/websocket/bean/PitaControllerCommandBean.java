/*
 * Holds one message of the shape in the sample below as a mutable bean: machine and device ids,
 * service name, result type, result, a decoded result string and a nested params object. Every
 * field starts null or zero until its setter runs. The nested ParamsBean carries an integer
 * command and a clean order list, and both toString methods print every field for logging.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

public class PitaControllerCommandBean {

    /**
     * params : {"cmd":1,"clean_order":[2,3,4,5]}
     * result_type : cmd
     * service : /pita_controller
     * result : success
     * decodedResult : {"topic":"/pose","msg":{"theta":-3.135359764099121,"x":-0.0229603685438633,"y":-0.0037696759216487408,"seq":0,"timestamp":1541680504}}
     */

    private String machine_id;
    /**
     * Null until setParams is called, in which case toString prints params=null rather than
     * failing.
     */
    private ParamsBean params;
    private String result_type;
    private String service;
    private String result;
    /**
     * Held as a String rather than a typed object, so the nested topic and msg values in the
     * sample are not checked or split out here.
     */
    private String decodedResult;
    /**
     * Set independently of machine_id; neither id is derived from the other.
     */
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDecodedResult() {
        return decodedResult;
    }

    public void setDecodedResult(String decodedResult) {
        this.decodedResult = decodedResult;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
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
        return "PitaControllerCommandBean{" +
                "machine_id='" + machine_id + '\'' +
                ", params=" + params +
                ", result_type='" + result_type + '\'' +
                ", service='" + service + '\'' +
                ", result='" + result + '\'' +
                ", decodedResult='" + decodedResult + '\'' +
                ", device_id='" + device_id + '\'' +
                '}';
    }

    /**
     * cmd is a primitive int, so an unset command reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public static class ParamsBean {
        /**
         * cmd : 1
         * clean_order : [2,3,4,5]
         */

        private int cmd;
        /**
         * Stored by reference as passed, so later changes to the caller's list show up through
         * getClean_order.
         */
        private List<Integer> clean_order;

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public List<Integer> getClean_order() {
            return clean_order;
        }

        public void setClean_order(List<Integer> clean_order) {
            this.clean_order = clean_order;
        }

        @Override
        public String toString() {
            // The list prints with its own toString, so the sample order gives clean_order=[2, 3,
            // 4, 5].
            return "ParamsBean{" +
                    "cmd=" + cmd +
                    ", clean_order=" + clean_order +
                    '}';
        }
    }
}
