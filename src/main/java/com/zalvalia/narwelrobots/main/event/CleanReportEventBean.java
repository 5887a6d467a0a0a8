/*
 * Models a robot report: an outer envelope of service, params, machine_id, result_type and
 * device_id strings around a nested ResultBean describing one cleaning task and its map. The outer
 * class and ResultBean each keep plain fields behind getters and setters, and each has a toString
 * that prints every field. The outer toString embeds the nested one by string concatenation, which
 * calls ResultBean.toString when result is set and prints null otherwise. Nothing here parses or
 * validates; values arrive already typed through the setters.
 */
package com.zalvalia.narwelrobots.main.event;

import java.util.List;

public class CleanReportEventBean {
    private String service;
    /**
     * params is a single String, not a structured object, so any inner structure has to be parsed
     * by whoever reads it.
     */
    private String params;
    private ResultBean result;
    /**
     * machine_id exists both here and inside ResultBean. The two fields are independent, and
     * setting one does not update the other.
     */
    private String machine_id;
    private String result_type;
    private String device_id;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Static nested, so instances exist without an outer CleanReportEventBean. The outer result
     * field links the two only after setResult is called.
     */
    public static class ResultBean {

        /**
         * task_id is a String here, while UploadCleanProjectBean.ResultBean keeps task_id as an
         * int. Values crossing between them need conversion.
         */
        private String task_id;
        private int task_type;
        private String map_id;
        /**
         * map_width and map_height are ints that read 0 when never set. Code that sizes a grid
         * from them should expect 0.
         */
        private int map_width;
        private int map_height;
        /**
         * area and percent are floats, so toString prints them as Float.toString does, for example
         * 12.5, or 0.0 when unset.
         */
        private float area;
        private float percent;
        /**
         * The two default-order fields and room_layer are plain Strings. Unlike room_clean_order,
         * they are not split into a list here.
         */
        private String mop_default_order;
        private String room_layer;
        private String sweep_default_order;
        /**
         * start_time and end_time are Strings, not numbers, so any ordering or duration needs them
         * parsed first.
         */
        private String end_time;
        /**
         * The origin, resolution and base station coordinates are doubles that read 0.0 until set.
         * This class fixes no unit or frame for them.
         */
        private double origin_y;
        private double origin_x;
        /**
         * task_res and clean_mode are raw ints; this class gives no meaning to their values.
         */
        private int task_res;
        private int clean_mode;
        private String machine_id;
        private double resolution;
        private String start_time;
        /**
         * show_layer is a String here, while LocalMapResultBean holds its show_layer as a
         * List<Integer>.
         */
        private String show_layer;
        /**
         * room_clean_order is the only list in ResultBean. It is stored and returned as the same
         * reference and is null until set.
         */
        private List<Integer> room_clean_order;
        private double base_station_y;
        private double base_station_x;
        /**
         * report_status is a boolean whose getter is isReport_status, following the bean naming
         * for booleans. It defaults to false.
         */
        private boolean report_status;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public int getMap_width() {
            return map_width;
        }

        public void setMap_width(int map_width) {
            this.map_width = map_width;
        }

        public int getMap_height() {
            return map_height;
        }

        public void setMap_height(int map_height) {
            this.map_height = map_height;
        }

        public float getArea() {
            return area;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getMop_default_order() {
            return mop_default_order;
        }

        public void setMop_default_order(String mop_default_order) {
            this.mop_default_order = mop_default_order;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public double getOrigin_y() {
            return origin_y;
        }

        public void setOrigin_y(double origin_y) {
            this.origin_y = origin_y;
        }

        public double getOrigin_x() {
            return origin_x;
        }

        public void setOrigin_x(double origin_x) {
            this.origin_x = origin_x;
        }

        public int getTask_res() {
            return task_res;
        }

        public void setTask_res(int task_res) {
            this.task_res = task_res;
        }

        public int getClean_mode() {
            return clean_mode;
        }

        public void setClean_mode(int clean_mode) {
            this.clean_mode = clean_mode;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public double getResolution() {
            return resolution;
        }

        public void setResolution(double resolution) {
            this.resolution = resolution;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getShow_layer() {
            return show_layer;
        }

        public void setShow_layer(String show_layer) {
            this.show_layer = show_layer;
        }

        public List<Integer> getRoom_clean_order() {
            return room_clean_order;
        }

        public void setRoom_clean_order(List<Integer> room_clean_order) {
            this.room_clean_order = room_clean_order;
        }

        public double getBase_station_y() {
            return base_station_y;
        }

        public void setBase_station_y(double base_station_y) {
            this.base_station_y = base_station_y;
        }

        public double getBase_station_x() {
            return base_station_x;
        }

        public void setBase_station_x(double base_station_x) {
            this.base_station_x = base_station_x;
        }

        public boolean isReport_status() {
            return report_status;
        }

        public void setReport_status(boolean report_status) {
            this.report_status = report_status;
        }

        /**
         * Strings print in single quotes and numbers bare, while room_clean_order uses the list's
         * own toString, for example [3, 1, 2].
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "task_id='" + task_id + '\'' +
                    ", task_type=" + task_type +
                    ", map_id='" + map_id + '\'' +
                    ", map_width=" + map_width +
                    ", map_height=" + map_height +
                    ", area=" + area +
                    ", percent=" + percent +
                    ", mop_default_order='" + mop_default_order + '\'' +
                    ", room_layer='" + room_layer + '\'' +
                    ", sweep_default_order='" + sweep_default_order + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", origin_y=" + origin_y +
                    ", origin_x=" + origin_x +
                    ", task_res=" + task_res +
                    ", clean_mode=" + clean_mode +
                    ", machine_id='" + machine_id + '\'' +
                    ", resolution=" + resolution +
                    ", start_time='" + start_time + '\'' +
                    ", show_layer='" + show_layer + '\'' +
                    ", room_clean_order=" + room_clean_order +
                    ", base_station_y=" + base_station_y +
                    ", base_station_x=" + base_station_x +
                    ", report_status=" + report_status +
                    '}';
        }
    }

    /**
     * Builds one line from the envelope with result expanded inline. For example, with only
     * service set to s it gives service='s', params='null', result=null, and 'null' for each
     * remaining string.
     */
    @Override
    public String toString() {
        return "CleanReportEventBean{" +
                "service='" + service + '\'' +
                ", params='" + params + '\'' +
                ", result=" + result +
                ", machine_id='" + machine_id + '\'' +
                ", result_type='" + result_type + '\'' +
                ", device_id='" + device_id + '\'' +
                '}';
    }
}
