/*
 * Holds one scheme record in a result field, on top of NetBaseBean. The record carries ids, a
 * detail string, a mode, assignment time and status, a default flag and two timestamps. toString
 * nests the record's text inside its own.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class DeleteCleanSchemeBean extends NetBaseBean {

    /**
     * result : {"robot_id":"robot_ID_1234","scheme_id":"1","scheme_detail":"[]","clean_model":0,
     *      "assign_time":0,"assign_status":false,"is_default":1,"created_at":1589253463,"updated_at":1589253463}
     */

    private ResultBean result;

    /**
     * Null until set, and toString then prints result=null.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DeleteCleanSchemeBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {
        /**
         * robot_id : robot_ID_1234
         * scheme_id : 1
         * scheme_detail : []
         * clean_model : 0
         * assign_time : 0
         * assign_status : false
         * is_default : 1
         * created_at : 1589253463
         * updated_at : 1589253463
         */

        private String robot_id;
        /**
         * scheme_id is a String here too, so compare it with equals; the sample value "1" is text,
         * not a number.
         */
        private String scheme_id;
        /**
         * In the sample scheme_detail is the two-character string [], kept as text rather than
         * parsed.
         */
        private String scheme_detail;
        private int clean_model;
        private int assign_time;
        /**
         * assign_status is a boolean while is_default stays an int, so the two flags are read
         * differently: one as true/false, the other as a number.
         */
        private boolean assign_status;
        private int is_default;
        /**
         * Both timestamps are double, unlike the int ones in the other scheme beans; toString
         * prints a whole double of ten million or more in exponent form, so 12345678 shows as
         * 1.2345678E7.
         */
        private double created_at;
        private double updated_at;

        public String getRobot_id() {
            return robot_id;
        }

        public void setRobot_id(String robot_id) {
            this.robot_id = robot_id;
        }

        public String getScheme_id() {
            return scheme_id;
        }

        public void setScheme_id(String scheme_id) {
            this.scheme_id = scheme_id;
        }

        public String getScheme_detail() {
            return scheme_detail;
        }

        public void setScheme_detail(String scheme_detail) {
            this.scheme_detail = scheme_detail;
        }

        public int getClean_model() {
            return clean_model;
        }

        public void setClean_model(int clean_model) {
            this.clean_model = clean_model;
        }

        public int getAssign_time() {
            return assign_time;
        }

        public void setAssign_time(int assign_time) {
            this.assign_time = assign_time;
        }

        public boolean isAssign_status() {
            return assign_status;
        }

        public void setAssign_status(boolean assign_status) {
            this.assign_status = assign_status;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public double getCreated_at() {
            return created_at;
        }

        public void setCreated_at(double created_at) {
            this.created_at = created_at;
        }

        public double getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(double updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Strings print in single quotes and numbers bare; the two doubles print in the form
         * described at created_at.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "robot_id='" + robot_id + '\'' +
                    ", scheme_id='" + scheme_id + '\'' +
                    ", scheme_detail='" + scheme_detail + '\'' +
                    ", clean_model=" + clean_model +
                    ", assign_time=" + assign_time +
                    ", assign_status=" + assign_status +
                    ", is_default=" + is_default +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    '}';
        }
    }
}
