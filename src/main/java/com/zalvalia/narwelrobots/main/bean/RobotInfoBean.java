/*
 * Carries a status report for one machine: machine_id and result_type sit beside a ResultBean
 * holding current readings such as battery_per, error_code, cleaned_area, working_progress and the
 * bucket, box and station flags. Unlike the response beans in this package, it does not extend
 * NetBaseBean, so these three fields are all it holds. Getters and setters only store and return
 * values, and nothing is derived. toString nests the ResultBean text inside this bean's own.
 */
package com.zalvalia.narwelrobots.main.bean;

public class RobotInfoBean {

    private String machine_id;
    private String result_type;
    /**
     * Null until set. toString prints result=null in that case instead of failing.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RobotInfoBean{" +
                "machine_id='" + machine_id + '\'' +
                ", result_type='" + result_type + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Every field is primitive, so none can be null. A report whose fields were never set reads 0
     * or false throughout. For example, battery_per 0 and error_code 0 look exactly like real
     * readings of zero.
     */
    public static class ResultBean {

        /**
         * clean_bucket and slop_bucket are ints while dust_box is a boolean. The bucket fields can
         * therefore carry any integer level or code, whereas dust_box holds only two states.
         */
        private int clean_bucket;
        private boolean dust_box;
        private boolean charge_status;
        private int robot_status;
        private int fan_status;
        private boolean station_contact;
        private int light_status;
        private int error_code;
        /**
         * work_status is a boolean, but robot_status, fan_status and light_status are ints. Code
         * reading these must use the matching is or get accessor and type.
         */
        private boolean work_status;
        private int cur_task_type;
        /**
         * No setter here clamps or checks its value. setWorking_progress(150) stores 150, and a
         * negative cleaned_area is kept as given.
         */
        private int working_progress;
        private int mode_strength;
        private int cleaned_area;
        private int clean_mode;
        private int flume_status;
        /**
         * battery_per is also stored unclamped. setBattery_per(-1) keeps -1, and toString then
         * prints battery_per=-1.
         */
        private int battery_per;
        private int ovf_status;
        private int slop_bucket;

        public int getClean_bucket() {
            return clean_bucket;
        }

        public void setClean_bucket(int clean_bucket) {
            this.clean_bucket = clean_bucket;
        }

        public boolean isDust_box() {
            return dust_box;
        }

        public void setDust_box(boolean dust_box) {
            this.dust_box = dust_box;
        }

        public boolean isCharge_status() {
            return charge_status;
        }

        public void setCharge_status(boolean charge_status) {
            this.charge_status = charge_status;
        }

        public int getRobot_status() {
            return robot_status;
        }

        public void setRobot_status(int robot_status) {
            this.robot_status = robot_status;
        }

        public int getFan_status() {
            return fan_status;
        }

        public void setFan_status(int fan_status) {
            this.fan_status = fan_status;
        }

        public boolean isStation_contact() {
            return station_contact;
        }

        public void setStation_contact(boolean station_contact) {
            this.station_contact = station_contact;
        }

        public int getLight_status() {
            return light_status;
        }

        public void setLight_status(int light_status) {
            this.light_status = light_status;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public boolean isWork_status() {
            return work_status;
        }

        public void setWork_status(boolean work_status) {
            this.work_status = work_status;
        }

        public int getCur_task_type() {
            return cur_task_type;
        }

        public void setCur_task_type(int cur_task_type) {
            this.cur_task_type = cur_task_type;
        }

        public int getWorking_progress() {
            return working_progress;
        }

        public void setWorking_progress(int working_progress) {
            this.working_progress = working_progress;
        }

        public int getMode_strength() {
            return mode_strength;
        }

        public void setMode_strength(int mode_strength) {
            this.mode_strength = mode_strength;
        }

        public int getCleaned_area() {
            return cleaned_area;
        }

        public void setCleaned_area(int cleaned_area) {
            this.cleaned_area = cleaned_area;
        }

        public int getClean_mode() {
            return clean_mode;
        }

        public void setClean_mode(int clean_mode) {
            this.clean_mode = clean_mode;
        }

        public int getFlume_status() {
            return flume_status;
        }

        public void setFlume_status(int flume_status) {
            this.flume_status = flume_status;
        }

        public int getBattery_per() {
            return battery_per;
        }

        public void setBattery_per(int battery_per) {
            this.battery_per = battery_per;
        }

        public int getOvf_status() {
            return ovf_status;
        }

        public void setOvf_status(int ovf_status) {
            this.ovf_status = ovf_status;
        }

        public int getSlop_bucket() {
            return slop_bucket;
        }

        public void setSlop_bucket(int slop_bucket) {
            this.slop_bucket = slop_bucket;
        }

        @Override
        public String toString() {
            // No field is quoted, since none is a string, and fields print in declaration order. A
            // fresh object starts ResultBean{clean_bucket=0, dust_box=false, charge_status=false,
            // and every remaining field likewise reads 0 or false.
            return "ResultBean{" +
                    "clean_bucket=" + clean_bucket +
                    ", dust_box=" + dust_box +
                    ", charge_status=" + charge_status +
                    ", robot_status=" + robot_status +
                    ", fan_status=" + fan_status +
                    ", station_contact=" + station_contact +
                    ", light_status=" + light_status +
                    ", error_code=" + error_code +
                    ", work_status=" + work_status +
                    ", cur_task_type=" + cur_task_type +
                    ", working_progress=" + working_progress +
                    ", mode_strength=" + mode_strength +
                    ", cleaned_area=" + cleaned_area +
                    ", clean_mode=" + clean_mode +
                    ", flume_status=" + flume_status +
                    ", battery_per=" + battery_per +
                    ", ovf_status=" + ovf_status +
                    ", slop_bucket=" + slop_bucket +
                    '}';
        }
    }
}
