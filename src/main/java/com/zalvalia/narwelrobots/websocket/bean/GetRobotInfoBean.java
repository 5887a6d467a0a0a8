/*
 * Response to a robot-info query. msg carries a status snapshot: battery level, charge and dock
 * contact, work and task state, cleaning mode and strength, bucket, dust-box, fan and light
 * states, voice and language settings, an error code, and lists for clean order, humidity and task
 * queue. The class only stores these values; the meanings listed in its notes are not enforced, so
 * any int or string the sender puts in is kept as is. toString prints every field, which makes it
 * the quickest way to inspect a full snapshot.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

public class GetRobotInfoBean extends BaseResponseResultBean {

    /**
     * msg : {"ovf_status":0,"work_status":false,"cur_task_type":1,"working_progress":64090,"clean_mode":0,"clean_bucket":0,"charge_status":true,"flume_status":4,"battery_per":90,"a1_shower":3,"main_task":0,"dust_box":true,"a2_shower":4,"fan_status":1,"light_status":1,"slop_bucket":0,"language":0,"voice":50,"error_code":4}
     */

    private MsgBean msg;

    /**
     * Returns null until setMsg runs, so anything reading a status field must check it first.
     */
    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "GetRobotInfoBean{" +
                "msg=" + msg +
                '}';
    }

    /**
     * Snapshot payload. Boolean and int fields left unset read false and 0, and 0 is a listed
     * state for several of them: idle for robot_status, standby for robot_mode and fully charged
     * for station_sub_mode. An absent value is therefore indistinguishable from that state.
     */
    public static class MsgBean {
        /**
         * ovf_status : 0
         * work_status : false
         * cur_task_type : 1
         * working_progress : 64090
         * clean_mode : 0
         * clean_bucket : 0
         * charge_status : true
         * flume_status : 4
         * battery_per : 90
         * a1_shower : 3
         * main_task : 0
         * dust_box : true
         * a2_shower : 4
         * fan_status : 1
         * light_status : 1
         * slop_bucket : 0
         * language : 0
         * voice : 50
         * error_code : 4
         */

        private int ovf_status;
        private boolean work_status;
        private int cur_task_type;
        /**
         * working_progress is a raw int; the sample value 64090 shows it is not limited to 0-100.
         */
        private int working_progress;
        private int clean_mode;
        private int clean_bucket;
        private boolean charge_status;
        /**
         * flume_status, slop_bucket and clean_bucket are ints with no meanings given here, so any
         * display mapping must come from outside this class.
         */
        private int flume_status;
        /**
         * battery_per is stored without a range check, so values outside 0-100 pass through
         * unchanged.
         */
        private int battery_per;
        private int a1_shower;
        private int main_task;
        private boolean dust_box;
        private int a2_shower;
        private int fan_status;
        private int light_status;
        private int slop_bucket;
        private int language;
        /**
         * voice is an int, like voice_mode in GetRobotVoiceResponseEvent, and the samples show 50
         * for both.
         */
        private int voice;
        /**
         * error_code is a raw int; this class maps no code to a message.
         */
        private int error_code;

        /**
         * task_name : 干扫
         */

        private String task_name;
        /**
         * cleaned_area is a float while GetMapFromRobotEvent keeps area as a double, so converting
         * between them can lose precision.
         */
        private float cleaned_area;
        /**
         * new_robot_status : 0
         * 0表示空闲，
         * 1表示清扫，
         * 2表示断电恢复，
         * 3表示前进，
         * 4表示后退，
         * 5表示左转，
         * 6表示右转，
         * 7表示快速前进
         */

        private int new_robot_status;

        public int getNew_robot_status() {
            return new_robot_status;
        }

        public void setNew_robot_status(int new_robot_status) {
            this.new_robot_status = new_robot_status;
        }

        /**
         * 0：待机
         * 1：手动
         * 2：回充
         * 3：正在自动
         * 4：暂停自动,回充暂停
         * 5：暂停回充
         * 6：上位机
         * 7：升级
         */

        private int robot_mode;


        /**
         * robot_mode codes differ from robot_status codes; for example, 3 is moving forward in
         * robot_status but automatic cleaning in robot_mode. Each value must be read against its
         * own field's table.
         */
        public int getRobot_mode() {
            return robot_mode;
        }

        public void setRobot_mode(int robot_mode) {
            this.robot_mode = robot_mode;
        }

        /**
         * mode_strength : 0_1
         * 0_0:表示湿拖中，水量处于最小状态
         * 0_1:表示湿拖中，水量处于中间状态
         * 0_2:表示湿拖中，水量处于最大状态
         * 1_0:表示保留字
         * 1_1:表示干扫中，吸力处于中间状态
         * 1_2:表示干扫中，吸力处于最大状态
         * 2_0:表示干湿扫中，吸力处于中间状态，水量处于最小状态
         * 2_1:表示干湿扫中，吸力处于中间状态，水量处于中间状态
         * 2_2:表示干湿扫中，吸力处于中间状态，水量处于最大状态
         * 3_0:表示干湿扫中，吸力处于最大状态，水量处于最小状态
         * 3_1:表示干湿扫中，吸力处于最大状态，水量处于中间状态
         * 3_2:表示干湿扫中，吸力处于最大状态，水量处于最大状态
         */

        private String mode_strength;
        /**
         * station_sub_mode : 2
         * 0:充满电
         * 1：正充电
         * 2：无回充电流
         */

        private int station_sub_mode;
        /**
         * a5_shower has no sample or note; like the other shower fields, it is an unchecked int.
         */
        private int a5_shower;

        /**
         * robot_status : 6
         * 0表示空闲，
         * 1表示清扫，
         * 2表示断电恢复，
         * 3表示前进，
         * 4表示后退，
         * 5表示左转，
         * 6表示右转，
         * 7表示快速前进，
         * 8 : 回充
         */

        private int robot_status;

        /**
         * station_contact : false
         * 回充触点是否接触,true 接触，false 未接触
         */

        private boolean station_contact;

        /**
         * task_st_time is a string that also appears in GetTaskInfoBean's payload; neither class
         * parses it.
         */
        private String task_st_time;
        /**
         * clean_order : [2,8,7,1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1]
         * 第1、2、...N个数字表示房间id,如果是-1表示结束
         * 第一个数字为0时表示全局扫，已规划好路径
         */

        private List<Integer> clean_order;

        /**
         * humidity : [2,2,0,0]   bucket里的水位状态
         * 第一个数字表示房间编号
         * 第二个数字表示拖地方式
         * 第三个数字表示水量大小
         * 第四个数字表示擦地布方式
         */

        private List<Integer> humidity;
        /**
         * task_queue : [1,7,2]  任务队列
         * 1表示全局扫
         * 2表示选区扫
         */

        private List<Integer> task_queue;

        /**
         * Returns the stored list reference, not a copy. It may be null or shorter than the four
         * positions its note describes, so check the size before calling get(3).
         */
        public List<Integer> getHumidity() {
            return humidity;
        }

        public void setHumidity(List<Integer> humidity) {
            this.humidity = humidity;
        }

        /**
         * Returned as stored and null until set; nothing here limits its entries to the task codes
         * its note lists.
         */
        public List<Integer> getTask_queue() {
            return task_queue;
        }

        public void setTask_queue(List<Integer> task_queue) {
            this.task_queue = task_queue;
        }

        public String getTask_st_time() {
            return task_st_time;
        }

        public void setTask_st_time(String task_st_time) {
            this.task_st_time = task_st_time;
        }

        /**
         * To read it as its note describes, walk from index 0 and stop at the first -1, so the
         * sample [2,8,7,1,-1,...] yields rooms 2, 8, 7 and 1. A list with no -1 must be bounded by
         * its size instead; this class does neither.
         */
        public List<Integer> getClean_order() {
            return clean_order;
        }

        public void setClean_order(List<Integer> clean_order) {
            this.clean_order = clean_order;
        }

        /**
         * mode_strength holds two digits joined by an underscore, as its note lists. Splitting
         * "2_1" on '_' gives "2" and "1", and nothing here validates that format.
         */
        public String getMode_strength() {
            return mode_strength;
        }

        public void setMode_strength(String mode_strength) {
            this.mode_strength = mode_strength;
        }

        public int getStation_sub_mode() {
            return station_sub_mode;
        }

        public void setStation_sub_mode(int station_sub_mode) {
            this.station_sub_mode = station_sub_mode;
        }

        public int getA5_shower() {
            return a5_shower;
        }

        public void setA5_shower(int a5_shower) {
            this.a5_shower = a5_shower;
        }

        /**
         * robot_status and new_robot_status share codes 0 to 7 in their notes, and only
         * robot_status lists 8 for recharging, so code handling new_robot_status should not expect
         * 8.
         */
        public int getRobot_status() {
            return robot_status;
        }

        public void setRobot_status(int robot_status) {
            this.robot_status = robot_status;
        }

        /**
         * station_contact and charge_status are stored independently; nothing here derives one
         * from the other.
         */
        public boolean isStation_contact() {
            return station_contact;
        }

        public void setStation_contact(boolean station_contact) {
            this.station_contact = station_contact;
        }

        public int getOvf_status() {
            return ovf_status;
        }

        public void setOvf_status(int ovf_status) {
            this.ovf_status = ovf_status;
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

        public int getClean_mode() {
            return clean_mode;
        }

        public void setClean_mode(int clean_mode) {
            this.clean_mode = clean_mode;
        }

        public int getClean_bucket() {
            return clean_bucket;
        }

        public void setClean_bucket(int clean_bucket) {
            this.clean_bucket = clean_bucket;
        }

        /**
         * charge_status is a single boolean, while station_sub_mode distinguishes three charging
         * states, so it carries less detail.
         */
        public boolean isCharge_status() {
            return charge_status;
        }

        public void setCharge_status(boolean charge_status) {
            this.charge_status = charge_status;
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

        public int getA1_shower() {
            return a1_shower;
        }

        public void setA1_shower(int a1_shower) {
            this.a1_shower = a1_shower;
        }

        public int getMain_task() {
            return main_task;
        }

        public void setMain_task(int main_task) {
            this.main_task = main_task;
        }

        public boolean isDust_box() {
            return dust_box;
        }

        public void setDust_box(boolean dust_box) {
            this.dust_box = dust_box;
        }

        public int getA2_shower() {
            return a2_shower;
        }

        public void setA2_shower(int a2_shower) {
            this.a2_shower = a2_shower;
        }

        public int getFan_status() {
            return fan_status;
        }

        public void setFan_status(int fan_status) {
            this.fan_status = fan_status;
        }

        public int getLight_status() {
            return light_status;
        }

        public void setLight_status(int light_status) {
            this.light_status = light_status;
        }

        public int getSlop_bucket() {
            return slop_bucket;
        }

        public void setSlop_bucket(int slop_bucket) {
            this.slop_bucket = slop_bucket;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public float getCleaned_area() {
            return cleaned_area;
        }

        public void setCleaned_area(float cleaned_area) {
            this.cleaned_area = cleaned_area;
        }

        public int getVoice() {
            return voice;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        /**
         * Prints all 32 fields, starting with mode_strength rather than following declaration
         * order, so search the output by field name.
         */
        @Override
        public String toString() {
            return "MsgBean{" +
                    "mode_strength='" + mode_strength + '\'' +
                    ", station_sub_mode=" + station_sub_mode +
                    ", a5_shower=" + a5_shower +
                    ", robot_status=" + robot_status +
                    ", station_contact=" + station_contact +
                    ", ovf_status=" + ovf_status +
                    ", work_status=" + work_status +
                    ", cur_task_type=" + cur_task_type +
                    ", working_progress=" + working_progress +
                    ", clean_mode=" + clean_mode +
                    ", clean_bucket=" + clean_bucket +
                    ", charge_status=" + charge_status +
                    ", flume_status=" + flume_status +
                    ", battery_per=" + battery_per +
                    ", a1_shower=" + a1_shower +
                    ", main_task=" + main_task +
                    ", dust_box=" + dust_box +
                    ", a2_shower=" + a2_shower +
                    ", fan_status=" + fan_status +
                    ", light_status=" + light_status +
                    ", slop_bucket=" + slop_bucket +
                    ", language=" + language +
                    ", task_name='" + task_name + '\'' +
                    ", cleaned_area=" + cleaned_area +
                    ", voice=" + voice +
                    ", error_code=" + error_code +
                    ", task_st_time='" + task_st_time + '\'' +
                    ", clean_order=" + clean_order +
                    ", humidity=" + humidity +
                    ", task_queue=" + task_queue +
                    ", new_robot_status=" + new_robot_status +
                    ", robot_mode=" + robot_mode +
                    '}';
        }
    }

}
