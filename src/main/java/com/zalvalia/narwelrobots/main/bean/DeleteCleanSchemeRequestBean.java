/*
 * Pairs a robot id with a scheme id; the only constructor takes both, so each instance starts with
 * both values set, though either may be null.
 */
package com.zalvalia.narwelrobots.main.bean;

public class DeleteCleanSchemeRequestBean {
    private String robot_id;
    private String scheme_id;

    public DeleteCleanSchemeRequestBean(String robot_id, String scheme_id) {
        this.robot_id = robot_id;
        this.scheme_id = scheme_id;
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

    /**
     * Prints both ids in single quotes, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "DeleteCleanSchemeRequestBean{" +
                "robot_id='" + robot_id + '\'' +
                ", scheme_id='" + scheme_id + '\'' +
                '}';
    }
}
