/*
 * Holds one scheme record for a robot. It stores robot and scheme ids, a scheme_detail string,
 * clean_model, assign_time and assign_status, an is_default value kept as an int, double
 * timestamps, and humidity as text. Getter and setter pairs only store and return values, and
 * toString dumps every field on one line.
 */
package com.zalvalia.narwelrobots.main.bean;

public class SchemaBean {

    private String robot_id;
    private String scheme_id;
    /**
     * Kept as an opaque string. Nothing in this bean parses or checks its contents.
     */
    private String scheme_detail;
    private int clean_model;
    private int assign_time;
    private boolean assign_status;
    /**
     * An int rather than a boolean, so callers compare it against a number. Any integer is stored
     * as given.
     */
    private int is_default;
    /**
     * Whole-number times of 10^7 or more print in scientific form. For example, 1600000000 appears
     * as created_at=1.6E9.
     */
    private double created_at;
    private double updated_at;
    /**
     * A String, unlike the numeric settings. It is null until set, and toString then prints
     * humidity='null'.
     */
    private String humidity;

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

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

    public int getAssign_time() {
        return assign_time;
    }

    public void setAssign_time(int assign_time) {
        this.assign_time = assign_time;
    }

    public boolean isAssign_status() {
        return assign_status;
    }

    public void setAssign_status(boolean assign_status) {
        this.assign_status = assign_status;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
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

    @Override
    public String toString() {
        return "SchemaBean{" +
                "robot_id='" + robot_id + '\'' +
                ", scheme_id='" + scheme_id + '\'' +
                ", scheme_detail='" + scheme_detail + '\'' +
                ", clean_model=" + clean_model +
                ", assign_time=" + assign_time +
                ", assign_status=" + assign_status +
                ", is_default=" + is_default +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", humidity='" + humidity + '\'' +
                '}';
    }
}
