/*
 * Holds the result of fetching a single cleaning report: the outer bean wraps one nested
 * ResultBean with that report's fields, and it is the type that PersonalModel.getSingleCleanReport
 * emits and that the view receives in onGetSingleCleanReportSuccess or onGetSingleCleanReportFail.
 * Every member is a plain getter or setter with no validation or conversion, so each field keeps
 * exactly what it was given. Until a value is set, int and double fields hold 0 or 0.0, the
 * boolean holds false and String fields hold null.
 */
package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class SingleCleanReportBean extends NetBaseBean {


    /**
     * Null until set, so callers must check it before reading any report field through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so a ResultBean can be created on its own without an enclosing SingleCleanReportBean
     * instance.
     */
    public static class ResultBean {

        private int id;
        /**
         * Machine, map and task identifiers are kept as strings, while the report's own id is an
         * int.
         */
        private String machine_id;
        private String map_id;
        /**
         * Map height and width are whole numbers, while percent and area further down are doubles
         * and can hold fractions.
         */
        private int map_height;
        private int map_width;
        /**
         * The layer and order fields are raw strings; nothing in this class parses them into a
         * structure.
         */
        private String show_layer;
        private int task_type;
        private int clean_mode;
        private String room_clean_order;
        private double percent;
        private String task_id;
        /**
         * Start and end times are strings, but created_at and updated_at below are doubles, so the
         * two pairs need different handling when formatted or compared.
         */
        private String start_time;
        private String end_time;
        private double area;
        private double created_at;
        private double updated_at;
        //房屋布局
        private String room_layer;
        //扫地模式下开始顺序
        private String sweep_default_order;
        //拖地模式下开始顺序
        private String mop_default_order;
        //是否上传报告
        private boolean report_status;

        /**
         * This boolean getter uses the is prefix; every other getter in the class uses get.
         */
        public boolean isReport_status() {
            return report_status;
        }

        public void setReport_status(boolean report_status) {
            this.report_status = report_status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public int getMap_height() {
            return map_height;
        }

        public void setMap_height(int map_height) {
            this.map_height = map_height;
        }

        public int getMap_width() {
            return map_width;
        }

        public void setMap_width(int map_width) {
            this.map_width = map_width;
        }

        public String getShow_layer() {
            return show_layer;
        }

        public void setShow_layer(String show_layer) {
            this.show_layer = show_layer;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public int getClean_mode() {
            return clean_mode;
        }

        public void setClean_mode(int clean_mode) {
            this.clean_mode = clean_mode;
        }

        public String getRoom_clean_order() {
            return room_clean_order;
        }

        public void setRoom_clean_order(String room_clean_order) {
            this.room_clean_order = room_clean_order;
        }
        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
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

        public String getRoom_layer() {
            return room_layer;
        }

        public void setRoom_layer(String room_layer) {
            this.room_layer = room_layer;
        }

        public String getSweep_default_order() {
            return sweep_default_order;
        }

        public void setSweep_default_order(String sweep_default_order) {
            this.sweep_default_order = sweep_default_order;
        }


        public String getMop_default_order() {
            return mop_default_order;
        }

        public void setMop_default_order(String mop_default_order) {
            this.mop_default_order = mop_default_order;
        }

        /**
         * Prints all twenty fields in declaration order, quoting each String field in single
         * quotes.
         */
        @Override
        public String toString() {
            // A null machine_id prints as machine_id='null' and an empty one as machine_id='', so
            // the quotes are the only way to tell an empty string apart in logs.
            return "ResultBean{" +
                    "id=" + id +
                    ", machine_id='" + machine_id + '\'' +
                    ", map_id='" + map_id + '\'' +
                    ", map_height=" + map_height +
                    ", map_width=" + map_width +
                    ", show_layer='" + show_layer + '\'' +
                    ", task_type=" + task_type +
                    ", clean_mode=" + clean_mode +
                    ", room_clean_order='" + room_clean_order + '\'' +
                    ", percent=" + percent +
                    ", task_id='" + task_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", area=" + area +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", room_layer='" + room_layer + '\'' +
                    ", sweep_default_order='" + sweep_default_order + '\'' +
                    ", mop_default_order='" + mop_default_order + '\'' +
                    ", report_status=" + report_status +
                    '}';
        }
    }
}
