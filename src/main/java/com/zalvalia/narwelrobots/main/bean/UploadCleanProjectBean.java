/*
 * Holds a NetBaseBean response whose single result carries one scheme record. That record has
 * robot and scheme identifiers, a task number, map image and map data strings, and the scheme
 * detail as a string. It also has int fields for mode, area, timings, default flag and status,
 * plus a double created_at. Each field is a plain getter and setter pair with no checks or derived
 * values, and the class defines no toString.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class UploadCleanProjectBean extends NetBaseBean {


    /**
     * Stays null until setResult is called, so a chain such as getResult().getRobot_id() must
     * handle an absent result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without an outer instance. Its field names keep the
     * underscored form, and each accessor mirrors that name, for example getRobot_id.
     */
    public static class ResultBean {

        private String robot_id;
        private String scheme_id;
        private int task_id;
        private String map_image;
        private String map_data;
        /**
         * scheme_detail is a String here, whereas UploadCleanProjectRequestBean holds a field of
         * the same name as a List<Integer>. Moving a value between the two needs a conversion.
         */
        private String scheme_detail;
        private int clean_model;
        private int cleaned_area;
        /**
         * The four time fields are ints that read 0 when never set. No relation such as start
         * before finish is enforced.
         */
        private int assign_time;
        private int start_time;
        private int finish_time;
        private int clean_time;
        /**
         * is_default is an int rather than a boolean, so any value, including ones other than 0
         * and 1, is stored and returned unchanged.
         */
        private int is_default;
        private int status;
        /**
         * created_at is the only double field and, like the int fields, reads 0.0 until it is set.
         */
        private double created_at;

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

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getMap_image() {
            return map_image;
        }

        public void setMap_image(String map_image) {
            this.map_image = map_image;
        }

        public String getMap_data() {
            return map_data;
        }

        public void setMap_data(String map_data) {
            this.map_data = map_data;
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

        public int getCleaned_area() {
            return cleaned_area;
        }

        public void setCleaned_area(int cleaned_area) {
            this.cleaned_area = cleaned_area;
        }

        public int getAssign_time() {
            return assign_time;
        }

        public void setAssign_time(int assign_time) {
            this.assign_time = assign_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(int finish_time) {
            this.finish_time = finish_time;
        }

        public int getClean_time() {
            return clean_time;
        }

        public void setClean_time(int clean_time) {
            this.clean_time = clean_time;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getCreated_at() {
            return created_at;
        }

        public void setCreated_at(double created_at) {
            this.created_at = created_at;
        }
    }
}
