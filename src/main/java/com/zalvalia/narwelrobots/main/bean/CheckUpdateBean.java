/*
 * Holds the update check reply: a result object with an update flag and a download link, read only
 * through getters, so every value comes from the parsed reply.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to GET app/andriod/check_update/: whether a newer app build exists and where to download
 * its APK.
 */
public class CheckUpdateBean extends NetBaseBean {

    /**
     * Stays null when the reply has no result, so check it before reading the flag.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CheckUpdateBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Defaults to false, so a missing flag reads as no update.
         */
        private boolean is_update;
        private String download_url;

        public boolean isIs_update() {
            return is_update;
        }

        public String getDownload_url() {
            return download_url;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "is_update=" + is_update +
                    ", download_url='" + download_url + '\'' +
                    '}';
        }
    }
}
