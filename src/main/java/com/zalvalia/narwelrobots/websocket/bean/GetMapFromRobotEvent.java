/*
 * Response holding a map read back from the robot. The msg payload carries map geometry, layer
 * strings, default sweep and mop orders, task timing and result, and a room clean order, while a
 * separate MapBean field sits beside it. The class only stores and prints these values; it never
 * builds mapBean from msg or checks one against the other, so keeping them consistent is left to
 * whoever fills them. toString prints msg through MsgBean's own toString, so a log line shows
 * every payload field.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import com.zalvalia.narwelrobots.main.bean.MapBean;

import java.util.List;

public class GetMapFromRobotEvent extends BaseResponseResultBean{


    /**
     * Null until setMsg runs; toString then prints msg=null.
     */
    private MsgBean msg;
    /**
     * Filled only through setMapBean and not derived from msg, so it may be null even when msg is
     * set.
     */
    private MapBean mapBean;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public MapBean getMapBean() {
        return mapBean;
    }

    public void setMapBean(MapBean mapBean) {
        this.mapBean = mapBean;
    }

    @Override
    public String toString() {
        return "GetMapFromRobotEvent{" +
                "msg=" + msg +
                ", mapBean=" + mapBean +
                '}';
    }

    /**
     * Map and task payload. Every field has a plain getter and setter, and none is validated, so
     * values such as percent or resolution are whatever the sender supplied.
     */
    public static class MsgBean {

        /**
         * Numeric fields left unset read 0 or 0.0, and report_status reads false, so absent values
         * look like real zeros.
         */
        private double origin_y;
        private int map_height;
        /**
         * room_layer and show_layer are held as opaque strings; nothing in this class parses them.
         */
        private String room_layer;
        /**
         * The default sweep and mop orders and the floor type are also plain strings, unlike the
         * List<?> room_clean_order, so their internal format is not checked here.
         */
        private String sweep_default_order;
        private int clean_mode;
        private String show_layer;
        /**
         * task_type and task_res are raw ints with no meaning attached in this class.
         */
        private int task_type;
        private double area;
        private int percent;
        private boolean report_status;
        private String floor_default_type;
        private String map_id;
        /**
         * start_time and end_time are strings, not numeric timestamps, so comparing or subtracting
         * them needs parsing first; no format is enforced here.
         */
        private String start_time;
        private String mop_default_order;
        private double origin_x;
        private int map_width;
        private String task_id;
        /**
         * humidity is a String here, whereas GetRobotInfoBean keeps a List<Integer> under the same
         * key, so the two cannot share handling code.
         */
        private String humidity;
        private String end_time;
        private int task_res;
        /**
         * This machine_id arrives in the payload and is separate from the machine_id a
         * BaseSendCommandBean sends; nothing here compares them.
         */
        private String machine_id;
        private double resolution;
        /**
         * Typed List<?>, so its elements have no declared type, and callers must check each
         * element's type before using it.
         */
        private List<?> room_clean_order;

        public double getOrigin_y() {
            return origin_y;
        }

        public void setOrigin_y(double origin_y) {
            this.origin_y = origin_y;
        }

        public int getMap_height() {
            return map_height;
        }

        public void setMap_height(int map_height) {
            this.map_height = map_height;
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

        public int getClean_mode() {
            return clean_mode;
        }

        public void setClean_mode(int clean_mode) {
            this.clean_mode = clean_mode;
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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public boolean isReport_status() {
            return report_status;
        }

        public void setReport_status(boolean report_status) {
            this.report_status = report_status;
        }

        public String getFloor_default_type() {
            return floor_default_type;
        }

        public void setFloor_default_type(String floor_default_type) {
            this.floor_default_type = floor_default_type;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getMop_default_order() {
            return mop_default_order;
        }

        public void setMop_default_order(String mop_default_order) {
            this.mop_default_order = mop_default_order;
        }

        public double getOrigin_x() {
            return origin_x;
        }

        public void setOrigin_x(double origin_x) {
            this.origin_x = origin_x;
        }

        public int getMap_width() {
            return map_width;
        }

        public void setMap_width(int map_width) {
            this.map_width = map_width;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getTask_res() {
            return task_res;
        }

        public void setTask_res(int task_res) {
            this.task_res = task_res;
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

        public List<?> getRoom_clean_order() {
            return room_clean_order;
        }

        public void setRoom_clean_order(List<?> room_clean_order) {
            this.room_clean_order = room_clean_order;
        }

        /**
         * Example: with map_id "m1", percent 40 and the rest unset, the output contains
         * map_id='m1' and percent=40, while every string field shows 'null' and room_clean_order
         * shows null.
         */
        @Override
        public String toString() {
            return "MsgBean{" +
                    "origin_y=" + origin_y +
                    ", map_height=" + map_height +
                    ", room_layer='" + room_layer + '\'' +
                    ", sweep_default_order='" + sweep_default_order + '\'' +
                    ", clean_mode=" + clean_mode +
                    ", show_layer='" + show_layer + '\'' +
                    ", task_type=" + task_type +
                    ", area=" + area +
                    ", percent=" + percent +
                    ", report_status=" + report_status +
                    ", floor_default_type='" + floor_default_type + '\'' +
                    ", map_id='" + map_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", mop_default_order='" + mop_default_order + '\'' +
                    ", origin_x=" + origin_x +
                    ", map_width=" + map_width +
                    ", task_id='" + task_id + '\'' +
                    ", humidity='" + humidity + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", task_res=" + task_res +
                    ", machine_id='" + machine_id + '\'' +
                    ", resolution=" + resolution +
                    ", room_clean_order=" + room_clean_order +
                    '}';
        }
    }
}
