/*
 * Holds one snapshot of robot state as a plain mutable bean. Each of its 28 private fields has a
 * getter and setter that pass the value through unchanged, with no range checks, so a battery_per
 * of 150 or -1 is stored as given. Fields that were never set keep Java defaults: 0 for numbers,
 * false for booleans and null for the String and List fields. toString prints every field in
 * declaration order for logging.
 */
package com.zalvalia.narwelrobots.main.event;

import java.util.List;

/**
 * Snake_case field names are mirrored in the accessor names, as in getMode_strength and
 * isStation_contact, and in the toString labels, so renaming a field means renaming both its
 * accessors and its label.
 */
public class RobotInfoEventBean {

    /**
     * One of only two String fields besides task_name's; it is null until set, unlike the numeric
     * fields.
     */
    private String mode_strength;

    private int station_sub_mode;

    /**
     * a1_shower, a2_shower and a5_shower are three independent int fields; nothing here links or
     * checks them against each other.
     */
    private int a5_shower;

    private int robot_status;

    /**
     * Defaults to false, so a bean whose station_contact was never set reads the same as one that
     * reported false; the same holds for every boolean field here.
     */
    private boolean station_contact;

    private int ovf_status;

    private boolean work_status;

    private int cur_task_type;
    /**
     * 清扫进度
     */
    private int working_progress;
    /**
     * 当前清扫模式
     */
    private int clean_mode;

    private int clean_bucket;
    /**
     * 是否正在充电
     */
    private boolean charge_status;

    private int flume_status;
    /**
     * 电量(%)
     */
    private int battery_per;

    private int a1_shower;

    private int main_task;

    private boolean dust_box;

    private int a2_shower;

    private int fan_status;

    private int light_status;

    private int slop_bucket;
    /**
     * 执行成功
     */
    private boolean success;
    /**
     * 任务名称
     */
    private String task_name;

    /**
     * 清扫中已经清扫的面积
     */
    private float cleaned_area;
    /**
     * 机器错误码
     */
    private int error_code;

    /**
     * Held by reference and null until setTask_queue is called, so callers must check for null
     * before iterating.
     */
    private List<Integer> task_queue;

    /**
     * Kept alongside robot_status as a separate int; nothing in this class copies one into the
     * other or keeps them in step.
     */
    private int new_robot_status;

    private int robot_mode;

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

    public int getRobot_status() {
        return robot_status;
    }

    public void setRobot_status(int robot_status) {
        this.robot_status = robot_status;
    }

    /**
     * Boolean fields get is-prefixed getters, while every other field gets a get-prefixed one.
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

    /**
     * No clamping happens here or in setBattery_per, which accepts any int, so a stored 120 comes
     * back as 120.
     */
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    /**
     * The area is a float, so toString prints it with a decimal point, for example 12.0 for a
     * value of 12.
     */
    public float getCleaned_area() {
        return cleaned_area;
    }

    public void setCleaned_area(float cleaned_area) {
        this.cleaned_area = cleaned_area;
    }

    /**
     * Returns 0 when no error code was set, since 0 is the int default.
     */
    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this bean's state.
     */
    public List<Integer> getTask_queue() {
        return task_queue;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getTask_queue.
     */
    public void setTask_queue(List<Integer> task_queue) {
        this.task_queue = task_queue;
    }

    public int getNew_robot_status() {
        return new_robot_status;
    }

    public void setNew_robot_status(int new_robot_status) {
        this.new_robot_status = new_robot_status;
    }

    public int getRobot_mode() {
        return robot_mode;
    }

    public void setRobot_mode(int robot_mode) {
        this.robot_mode = robot_mode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset task_name prints as
        // task_name='null'; task_queue uses the list's own toString, for example [1, 2], or null.
        return "RobotInfoEventBean{" +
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
                ", success=" + success +
                ", task_name='" + task_name + '\'' +
                ", cleaned_area=" + cleaned_area +
                ", error_code=" + error_code +
                ", task_queue=" + task_queue +
                ", new_robot_status=" + new_robot_status +
                ", robot_mode=" + robot_mode +
                '}';
    }
}
