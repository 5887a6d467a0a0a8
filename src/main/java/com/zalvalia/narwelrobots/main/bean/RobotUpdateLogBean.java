package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to GET robot/firmware/update_version/: the newest firmware version and its change log.
 */
public class RobotUpdateLogBean extends NetBaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RobotUpdateLogBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Returned exactly as the server sent it.
         */
        private String change_log;
        /**
         * Shown cut to its first six characters (for example "v3.2.6"), so it must be at least
         * that long.
         */
        private String firmware_version;

        public String getChange_log() {
            return change_log;
        }

        /**
         * Returns the full text; the six-character cut is made by the caller, so "v3.2.6b" shows
         * as "v3.2.6".
         */
        public String getFirmware_version() {
            return firmware_version;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "change_log='" + change_log + '\'' +
                    ", firmware_version='" + firmware_version + '\'' +
                    '}';
        }
    }
}
