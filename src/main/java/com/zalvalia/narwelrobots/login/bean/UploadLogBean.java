package com.zalvalia.narwelrobots.login.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to POST /user/log/. result.create_time identifies the stored report and is forwarded to
 * the robot so it can attach its own logs.
 */
public class UploadLogBean extends NetBaseBean {

    /**
     * Null when the reply carries no result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "UploadLogBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Read as a long; 0 when the reply omits it.
         */
        private long create_time;

        public long getCreate_time() {
            return create_time;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "create_time=" + create_time +
                    '}';
        }
    }
}
