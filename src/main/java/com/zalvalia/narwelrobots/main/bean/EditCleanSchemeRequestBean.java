/*
 * Bundles ten values for one scheme edit into a mutable object: the constructor fills all of them
 * in a single call, and each has a getter and setter for later reads or changes. Nothing is
 * validated or derived, so strings may be null and the ints accept any value, including negatives.
 */
package com.zalvalia.narwelrobots.main.bean;

public class EditCleanSchemeRequestBean {

    private String robot_id;
    private String scheme_id;
    private String map_image;
    private String map_data;
    private String scheme_detail;
    /**
     * clean_model, start_time, finish_time and is_default are raw ints stored straight from the
     * constructor or setters; no range, no check of start against finish and no 0/1 limit on
     * is_default is enforced.
     */
    private int clean_model;
    private int start_time;
    private int finish_time;
    private int is_default;
    private String map_id;

    /**
     * Parameters are positional and six of the ten are Strings, five of them adjacent before
     * clean_model, so swapping robot_id with scheme_id or map_image with map_data still compiles
     * without error.
     */
    public EditCleanSchemeRequestBean(String robot_id, String scheme_id, String map_image, String map_data, String scheme_detail, int clean_model, int start_time, int finish_time, int is_default, String map_id) {
        this.robot_id = robot_id;
        this.scheme_id = scheme_id;
        this.map_image = map_image;
        this.map_data = map_data;
        this.scheme_detail = scheme_detail;
        this.clean_model = clean_model;
        this.start_time = start_time;
        this.finish_time = finish_time;
        this.is_default = is_default;
        this.map_id = map_id;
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

    public void setScheme_detail(String scheme_detail) {
        this.scheme_detail = scheme_detail;
    }

    public int getClean_model() {
        return clean_model;
    }

    public void setClean_model(int clean_model) {
        this.clean_model = clean_model;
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

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getMap_id() {
        return map_id;
    }

    public void setMap_id(String map_id) {
        this.map_id = map_id;
    }
}
