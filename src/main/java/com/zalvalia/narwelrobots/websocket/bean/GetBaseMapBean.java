/*
 * Response carrying a newly built base map under msg: dimensions, resolution, origin and base
 * pose, a status code, and integer lists for clean, warning, room and obstacle data. The class
 * only stores values; nothing here checks them or relates one field to another. The sample in the
 * nested note shows the key names the fields mirror.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

/**
 * 获取新建地图的数据
 */

public class GetBaseMapBean extends BaseResponseResultBean{


    /**
     * Null until setMsg runs, so callers must check it before reading any map value.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * MsgBean declares no toString, so msg appears here in Object's default class-and-hash form
     * rather than as its field values.
     */
    @Override
    public String toString() {
        return "GetBaseMapBean{" +
                "msg=" + msg +
                '}';
    }

    /**
     * Map payload. Its getters for clean, warning and obs return List<?> while the setters take
     * List<Integer>, so readers get untyped lists and must cast the elements; getRoom keeps the
     * Integer type.
     */
    public static class MsgBean {
        /**
         * base_angle : 330.65448633611564
         * rooms : 0
         * obs : []
         * warning : []
         * base_x : 6.750000000000001
         * clean : [75296,75297,75298,75299,75606,75607,75608,75914,75915,77458,77459,77766,77767,77768]
         * base_y : -2.8000000000000034
         * height : 297
         * status_code : 0
         * width : 284
         * origin_x : -3.8499999999999943
         * origin_y : -0.9499999999999954
         * room : []
         * resolution : 0.05
         * origin_angle : 0
         *
         */

        private double base_angle;
        private int rooms;
        /**
         * map_id is absent from the sample above, and it stays null whenever setMap_id is never
         * called.
         */
        private String map_id;
        private double base_x;
        private double base_y;
        private int height;
        /**
         * Unset ints here read as 0, so a status_code of 0 and a missing one cannot be told apart.
         */
        private int status_code;
        private int width;
        private double origin_x;
        private double origin_y;
        private double resolution;
        private double origin_angle;
        /**
         * The four lists stay null until their setters run, which differs from the empty lists the
         * sample shows, so check for null before iterating.
         */
        private List<Integer> clean;
        private List<Integer> warning;
        private List<Integer> room;
        private List<Integer> obs;

        public int getRooms() {
            return rooms;
        }

        public void setRooms(int rooms) {
            this.rooms = rooms;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public double getOrigin_angle() {
            return origin_angle;
        }

        public void setOrigin_angle(double origin_angle) {
            this.origin_angle = origin_angle;
        }

        public double getBase_y() {
            return base_y;
        }

        public void setBase_y(double base_y) {
            this.base_y = base_y;
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public double getBase_x() {
            return base_x;
        }

        public void setBase_x(double base_x) {
            this.base_x = base_x;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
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

        public double getResolution() {
            return resolution;
        }

        public void setResolution(double resolution) {
            this.resolution = resolution;
        }

        public double getBase_angle() {
            return base_angle;
        }

        public void setBase_angle(double base_angle) {
            this.base_angle = base_angle;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it alter this
         * bean.
         */
        public List<?> getObs() {
            return obs;
        }

        public void setObs(List<Integer> obs) {
            this.obs = obs;
        }

        public List<?> getWarning() {
            return warning;
        }

        public void setWarning(List<Integer> warning) {
            this.warning = warning;
        }

        public List<?> getClean() {
            return clean;
        }

        public void setClean(List<Integer> clean) {
            this.clean = clean;
        }

        public List<Integer> getRoom() {
            return room;
        }

        public void setRoom(List<Integer> room) {
            this.room = room;
        }
    }
}
