/*
 * Carries one map record: the part inherited from NetBaseBean, a nested ResultBean with the map's
 * own values, current scheme and floor-type Integer lists, and a CleanProjectBean. ResultBean is a
 * static nested class, so it is built and filled without any MapBean instance. None of the values
 * are parsed, checked or converted here; several share names and types with ManagerMapBean fields
 * and copy across directly, while others differ in type and need converting on the way.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class MapBean extends NetBaseBean {

    /**
     * Null until set, since no default ResultBean is created, so code reading
     * getResult().getMap_id() must check for null first.
     */
    private ResultBean result;
    private List<Integer> curSchema;
    private List<Integer> curFloorType;
    /**
     * The same CleanProjectBean type that ManagerMapBean stores under the name cleanProjectBean,
     * so the reference can be handed over as is.
     */
    private CleanProjectBean cleanProject;

    public List<Integer> getCurSchema() {
        return curSchema;
    }

    public void setCurSchema(List<Integer> curSchema) {
        this.curSchema = curSchema;
    }

    public List<Integer> getCurFloorType() {
        return curFloorType;
    }

    public void setCurFloorType(List<Integer> curFloorType) {
        this.curFloorType = curFloorType;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    public CleanProjectBean getCleanProject() {
        return cleanProject;
    }

    public void setCleanProject(CleanProjectBean cleanProject) {
        this.cleanProject = cleanProject;
    }


    /**
     * String concatenation prints a null result or list as null, and a set result through
     * ResultBean's own toString.
     */
    @Override
    public String toString() {
        return "MapBean{" +
                "result=" + result +
                ", curSchema=" + curSchema +
                ", curFloorType=" + curFloorType +
                ", cleanProject=" + cleanProject +
                '}';
    }

    /**
     * Static, so it holds no link to an enclosing MapBean and can be constructed on its own.
     */
    public static class ResultBean {

        private String robot_id;
        private String map_id;
        /**
         * room_layer is a String here, while ManagerMapBean keeps roomLayer as a List<Integer>, so
         * moving it across requires parsing the text.
         */
        private String room_layer;
        /**
         * origin_x, origin_y and resolution are doubles, the same types as ManagerMapBean's fields
         * of those names, so they copy without conversion.
         */
        private double origin_x;
        private double origin_y;
        private double resolution;
        private int map_height;
        /**
         * Both default orders are kept as unparsed Strings; any structure inside them is read by
         * the code that uses them.
         */
        private String mop_default_order;
        private String sweep_default_order;
        /**
         * map_width and map_height are ints, matching the int type of ManagerMapBean's
         * mapOriginWidth and mapOriginHeight.
         */
        private int map_width;
        /**
         * created_at is a 32-bit int while the polygon timestamps below are longs, so the two
         * kinds of time value do not share a range.
         */
        private int created_at;
        private String humidity;
        /**
         * base_station_x and base_station_y are doubles, but ManagerMapBean's stationPoint is a
         * PointF holding floats, so filling it narrows each coordinate with a cast.
         */
        private double base_station_x;
        private double base_station_y;
        /**
         * Sweep and mop polygon lists arrive as Strings, each paired with its own long timestamp;
         * nothing here parses them or compares the timestamps.
         */
        private String sweep_polygon_list;
        private String mop_polygon_list;
        private long sweep_polygon_timestamp;
        private long mop_polygon_timestamp;
        /**
         * A single String, whereas ManagerMapBean holds room names as an int[]; converting between
         * them is left to callers.
         */
        private String room_name;
        /**
         * A boolean, so its getter takes the is-prefix form isSync_state rather than
         * getSync_state.
         */
        private boolean sync_state;
        /**
         * Kept beside room_layer as a second independent String; nothing in this class relates the
         * two.
         */
        private String edit_room_layer;

        public String getRobot_id() {
            return robot_id;
        }

        public void setRobot_id(String robot_id) {
            this.robot_id = robot_id;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public String getRoom_layer() {
            return room_layer;
        }

        public void setRoom_layer(String room_layer) {
            this.room_layer = room_layer;
        }

        public double getOrigin_x() {
            return origin_x;
        }

        public void setOrigin_x(double origin_x) {
            this.origin_x = origin_x;
        }

        public double getOrigin_y() {
            return origin_y;
        }

        public void setOrigin_y(double origin_y) {
            this.origin_y = origin_y;
        }

        public double getResolution() {
            return resolution;
        }

        public void setResolution(double resolution) {
            this.resolution = resolution;
        }

        public int getMap_height() {
            return map_height;
        }

        public void setMap_height(int map_height) {
            this.map_height = map_height;
        }

        public String getMop_default_order() {
            return mop_default_order;
        }

        public void setMop_default_order(String mop_default_order) {
            this.mop_default_order = mop_default_order;
        }

        public String getSweep_default_order() {
            return sweep_default_order;
        }

        public void setSweep_default_order(String sweep_default_order) {
            this.sweep_default_order = sweep_default_order;
        }

        public int getMap_width() {
            return map_width;
        }

        public void setMap_width(int map_width) {
            this.map_width = map_width;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public double getBase_station_x() {
            return base_station_x;
        }

        public void setBase_station_x(double base_station_x) {
            this.base_station_x = base_station_x;
        }

        public double getBase_station_y() {
            return base_station_y;
        }

        public void setBase_station_y(double base_station_y) {
            this.base_station_y = base_station_y;
        }

        public String getSweep_polygon_list() {
            return sweep_polygon_list;
        }

        public void setSweep_polygon_list(String sweep_polygon_list) {
            this.sweep_polygon_list = sweep_polygon_list;
        }

        public String getMop_polygon_list() {
            return mop_polygon_list;
        }

        public void setMop_polygon_list(String mop_polygon_list) {
            this.mop_polygon_list = mop_polygon_list;
        }

        public long getSweep_polygon_timestamp() {
            return sweep_polygon_timestamp;
        }

        public void setSweep_polygon_timestamp(long sweep_polygon_timestamp) {
            this.sweep_polygon_timestamp = sweep_polygon_timestamp;
        }

        public long getMop_polygon_timestamp() {
            return mop_polygon_timestamp;
        }

        public void setMop_polygon_timestamp(long mop_polygon_timestamp) {
            this.mop_polygon_timestamp = mop_polygon_timestamp;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public boolean isSync_state() {
            return sync_state;
        }

        public void setSync_state(boolean sync_state) {
            this.sync_state = sync_state;
        }

        public String getEdit_room_layer() {
            return edit_room_layer;
        }

        public void setEdit_room_layer(String edit_room_layer) {
            this.edit_room_layer = edit_room_layer;
        }

        /**
         * String fields are wrapped in single quotes and numbers are not, so a null String prints
         * as 'null' and looks the same as the text null.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "robot_id='" + robot_id + '\'' +
                    ", map_id='" + map_id + '\'' +
                    ", room_layer='" + room_layer + '\'' +
                    ", origin_x=" + origin_x +
                    ", origin_y=" + origin_y +
                    ", resolution=" + resolution +
                    ", map_height=" + map_height +
                    ", mop_default_order='" + mop_default_order + '\'' +
                    ", sweep_default_order='" + sweep_default_order + '\'' +
                    ", map_width=" + map_width +
                    ", created_at=" + created_at +
                    ", humidity='" + humidity + '\'' +
                    ", base_station_x=" + base_station_x +
                    ", base_station_y=" + base_station_y +
                    ", sweep_polygon_list='" + sweep_polygon_list + '\'' +
                    ", mop_polygon_list='" + mop_polygon_list + '\'' +
                    ", sweep_polygon_timestamp=" + sweep_polygon_timestamp +
                    ", mop_polygon_timestamp=" + mop_polygon_timestamp +
                    ", room_name='" + room_name + '\'' +
                    ", sync_state=" + sync_state +
                    ", edit_room_layer='" + edit_room_layer + '\'' +
                    '}';
        }
    }

}
