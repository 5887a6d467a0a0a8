package com.zalvalia.narwelrobots.websocket.bean;

/**
 * user_upload_log request: asks the robot to upload its logs for a user feedback report.
 */
public class UploadLogCommandBean extends BaseSendCommandBean {

    /**
     * params : {"create_time":1580000000}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "UploadLogCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * create_time is the one the server returned for the feedback report (/user/log/), so the
     * robot's logs can be matched to it.
     */
    public static class ParamsBean {

        /**
         * Held as a long and passed back unchanged. It has to equal the create_time the server
         * returned for the report, or the logs cannot be matched to it.
         */
        private long create_time;

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "create_time=" + create_time +
                    '}';
        }
    }
}
