/*
 * Holds four int codes and a robot name for one message, each with a getter and setter, plus a
 * toString that lists all five.
 */
package com.zalvalia.narwelrobots.main.bean;

public class MessageContentBean {

    private int task_res;
    private int clean_mode;
    /**
     * task_type starts at -2 rather than Java's default 0, so a bean whose type was never set
     * reads -2, while an unset task_res, clean_mode or error_code reads 0 just like a real zero.
     */
    private int task_type=-2;
    private int error_code;
    private String robot_name;

    public int getTask_res() {
        return task_res;
    }

    public void setTask_res(int task_res) {
        this.task_res = task_res;
    }

    public int getClean_mode() {
        return clean_mode;
    }

    public void setClean_mode(int clean_mode) {
        this.clean_mode = clean_mode;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getRobot_name() {
        return robot_name;
    }

    public void setRobot_name(String robot_name) {
        this.robot_name = robot_name;
    }

    @Override
    public String toString() {
        return "MessageContentBean{" +
                "task_res=" + task_res +
                ", clean_mode=" + clean_mode +
                ", task_type=" + task_type +
                ", error_code=" + error_code +
                ", robot_name='" + robot_name + '\'' +
                '}';
    }
}
