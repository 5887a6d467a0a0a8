/*
 * Carries a command whose params hold a single integer map_type, as in the sample. toString
 * delegates to ParamsBean, which prints that one value.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class SendMapTypeCommandBean extends BaseSendCommandBean {


    /**
     * service : /map_type
     * params : {"map_type":1}
     */

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "SendMapTypeCommandBean{" +
                "params=" + params +
                '}';
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Does not extend BaseCmdParamsBean, so it carries map_type alone; an unset map_type reads as
     * 0.
     */
    public static class ParamsBean {
        /**
         * map_type : 1
         */

        private int map_type;

        public int getMap_type() {
            return map_type;
        }

        public void setMap_type(int map_type) {
            this.map_type = map_type;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "map_type=" + map_type +
                    '}';
        }
    }
}
