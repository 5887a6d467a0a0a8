/*
 * Collects the values for a clean scheme upload: robot and map identifiers, a map image string,
 * scheme detail as a list of integers, mode, assignment time and a scheme reference. It can be
 * filled through the seven-argument constructor, or through the no-argument one plus setters.
 * Unlike the response beans it extends nothing, and toString prints every field.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

public class UploadCleanProjectRequestBean {

    private String robot_id;
    private String map_image;
    private List<Integer> scheme_detail;
    private int clean_model;
    private int assign_time;
    private String map_id;
    private String scheme_reference;

    /**
     * Each String field is wrapped in single quotes and each int appears bare. For example,
     * robot_id r1 and clean_model 2 print as robot_id='r1' and clean_model=2.
     */
    @Override
    public String toString() {
        return "UploadCleanProjectRequestBean{" +
                "robot_id='" + robot_id + '\'' +
                ", map_image='" + map_image + '\'' +
                ", scheme_detail='" + scheme_detail + '\'' +
                ", clean_model=" + clean_model +
                ", assign_time=" + assign_time +
                ", scheme_reference='" + scheme_reference + '\'' +
                ", map_id='" + map_id + '\'' +
                '}';
    }

    public String getScheme_reference() {
        return scheme_reference;
    }

    public void setScheme_reference(String scheme_reference) {
        this.scheme_reference = scheme_reference;
    }

    /**
     * Leaves every field at its default: null for the references and 0 for clean_model and
     * assign_time.
     */
    public UploadCleanProjectRequestBean() {
    }

    /**
     * The parameter order puts scheme_reference before map_id, the reverse of the field
     * declarations. Because both are Strings, passing them the other way round still compiles.
     */
    public UploadCleanProjectRequestBean(String robot_id, String map_image, List<Integer> scheme_detail,
                                         int clean_model, int assign_time, String scheme_reference,
                                         String map_id) {
        this.robot_id = robot_id;
        this.map_image = map_image;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getScheme_detail.
        this.scheme_detail = scheme_detail;
        this.clean_model = clean_model;
        this.assign_time = assign_time;
        this.scheme_reference = scheme_reference;
        this.map_id = map_id;
    }

    public String getRobot_id() {
        return robot_id;
    }

    public void setRobot_id(String robot_id) {
        this.robot_id = robot_id;
    }

    public String getMap_image() {
        return map_image;
    }

    public void setMap_image(String map_image) {
        this.map_image = map_image;
    }

    public List<Integer> getScheme_detail() {
        return scheme_detail;
    }

    public void setScheme_detail(List<Integer> scheme_detail) {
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


    public String getMap_id() {
        return map_id;
    }

    public void setMap_id(String map_id) {
        this.map_id = map_id;
    }
}
