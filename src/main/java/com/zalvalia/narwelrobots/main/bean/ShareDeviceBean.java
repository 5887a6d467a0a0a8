/*
 * Response type that extends NetBaseBean with a result carrying a single share_string.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class ShareDeviceBean extends NetBaseBean{

    /**
     * Null until set, in which case toString prints result=null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ShareDeviceBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Stored exactly as given, and nothing here parses or validates it. A null value prints as
         * share_string='null'.
         */
        private String share_string;

        public String getShare_string() {
            return share_string;
        }

        public void setShare_string(String share_string) {
            this.share_string = share_string;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "share_string='" + share_string + '\'' +
                    '}';
        }
    }
}
