/*
 * Holds one scheme record in a result field, on top of NetBaseBean. The record uses the same
 * fifteen fields as CleanProjectBean's SchemeBean but lacks is_selected, humidity and scheme_name.
 * It is reached only through getResult, which returns null until set, and toString prints the
 * outer bean with the record's text nested inside.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class EditCleanSchemeBean extends NetBaseBean {

    /**
     * result : {"robot_id":"(String):机器人IMEI号","scheme_id":"(String):方案ID","task_id":"(String):任务ID：
     *          如果没有任务，则为空字符串","map_image":"(String):地图截图路径","map_data":"(Blob):地图数据信息",
     *          "scheme_detail":"(Blob):方案详情","clean_model":"(Integer):清洁模式，1 : 标准，2 : 狠劲，3 : 静音，
     *          4 : 巡检，5 : 烟雾，6 : 亲宠，7 : 智能","cleaned_area":"(Blob):当前任务清洁面积，没有任务的话为空字符串",
     *          "assign_time":"(Integer):任务分配时间戳，没有任务、为时间戳最小值","start_time":"(Integer):任务开始时间戳，
     *          没有任务、为时间戳最小值","finish_time":"(Integer):任务完成时间戳，没有任务、为时间戳最小值","clean_time":
     *          "(Integer):当前任务清洁时间，没有任务的话为时间戳最小值","is_default":"(Integer):是否为默认方案，1为默认方案，
     *          0为非默认方案","status":"(Integer):任务状态，代表当前任务的运行状态","created_at":"(Integer):时间戳"}
     */

    private ResultBean result;

    /**
     * Returns the stored reference, so a caller that edits the returned ResultBean changes this
     * bean's result.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Prints result through ResultBean.toString, so a null result shows as result=null.
     */
    @Override
    public String toString() {
        return "EditCleanSchemeBean{" +
                "result=" + result +
                '}';
    }

    /**
     * A separate class from SchemeBean, so an instance of one cannot be passed where the other is
     * expected; values must be copied field by field.
     */
    public static class ResultBean {
        /**
         * robot_id : (String):机器人IMEI号
         * scheme_id : (String):方案ID
         * task_id : (String):任务ID：如果没有任务，则为空字符串
         * map_image : (String):地图截图路径
         * map_data : (Blob):地图数据信息
         * scheme_detail : (Blob):方案详情
         * clean_model : (Integer):清洁模式，1 : 标准，2 : 狠劲，3 : 静音，4 : 巡检，5 : 烟雾，6 : 亲宠，7 : 智能
         * cleaned_area : (Blob):当前任务清洁面积，没有任务的话为空字符串
         * assign_time : (Integer):任务分配时间戳，没有任务、为时间戳最小值
         * start_time : (Integer):任务开始时间戳，没有任务、为时间戳最小值
         * finish_time : (Integer):任务完成时间戳，没有任务、为时间戳最小值
         * clean_time : (Integer):当前任务清洁时间，没有任务的话为时间戳最小值
         * is_default : (Integer):是否为默认方案，1为默认方案，0为非默认方案
         * status : (Integer):任务状态，代表当前任务的运行状态
         * created_at : (Integer):时间戳
         */

        private String robot_id;
        /**
         * Kept as a String, so compare ids with equals rather than ==.
         */
        private String scheme_id;
        private String task_id;
        private String map_image;
        /**
         * map_data is printed in full by toString, whatever its length.
         */
        private String map_data;
        /**
         * scheme_detail stays as raw text; the sample types it as a blob, and nothing here parses
         * it into rooms or counts.
         */
        private String scheme_detail;
        /**
         * clean_model is an int code; this class does not restrict it to the listed modes.
         */
        private int clean_model;
        /**
         * cleaned_area is a String even though it describes an area, so any numeric use needs
         * parsing by the caller.
         */
        private String cleaned_area;
        /**
         * The four time fields and created_at are int, so they hold values up to 2147483647;
         * nothing here converts them.
         */
        private int assign_time;
        private int start_time;
        private int finish_time;
        private int clean_time;
        /**
         * is_default and status are int codes; the class gives no value a meaning and accepts any
         * int.
         */
        private int is_default;
        private int status;
        private int created_at;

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

        /**
         * task_id is returned as stored, so callers must handle both null and the empty string.
         */
        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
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

        /**
         * Stores the string as given, with no check that it is well formed.
         */
        public void setScheme_detail(String scheme_detail) {
            this.scheme_detail = scheme_detail;
        }

        public int getClean_model() {
            return clean_model;
        }

        public void setClean_model(int clean_model) {
            this.clean_model = clean_model;
        }

        public String getCleaned_area() {
            return cleaned_area;
        }

        public void setCleaned_area(String cleaned_area) {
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

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        /**
         * Strings print in single quotes, so a task_id set to "" shows as '' and a null one as
         * 'null'; ints print bare.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "robot_id='" + robot_id + '\'' +
                    ", scheme_id='" + scheme_id + '\'' +
                    ", task_id='" + task_id + '\'' +
                    ", map_image='" + map_image + '\'' +
                    ", map_data='" + map_data + '\'' +
                    ", scheme_detail='" + scheme_detail + '\'' +
                    ", clean_model=" + clean_model +
                    ", cleaned_area='" + cleaned_area + '\'' +
                    ", assign_time=" + assign_time +
                    ", start_time=" + start_time +
                    ", finish_time=" + finish_time +
                    ", clean_time=" + clean_time +
                    ", is_default=" + is_default +
                    ", status=" + status +
                    ", created_at=" + created_at +
                    '}';
        }
    }
}
