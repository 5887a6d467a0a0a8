/*
 * Request bean for the robot's prompt language: the caller fills a ParamsBean with setType,
 * attaches it with setParams, and toString nests the params' own text so a log line shows the
 * chosen type.
 */
package com.zalvalia.narwelrobots.websocket.bean;

/**
 * set_robot_language request: the language of the robot's voice prompts.
 */
public class SetLanguageCommandBean extends BaseSendCommandBean {

    /**
     * params : {"type":0}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "SetLanguageCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * type 0 Chinese, 1 English.
     */
    public static class ParamsBean {

        /**
         * Stays 0 until setType is called, so a bean sent without it asks for type 0.
         */
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "type=" + type +
                    '}';
        }
    }
}
