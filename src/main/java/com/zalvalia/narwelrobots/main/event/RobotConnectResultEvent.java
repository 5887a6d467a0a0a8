/*
 * Reports the outcome of a connection attempt as an int net operation type and an int result code,
 * optionally with a RobotStateBean, a machine id and a robot id. Five constructors cover different
 * subsets of these. Every one sets netOptType and result, and any member a constructor does not
 * take stays null until its setter is called.
 */
package com.zalvalia.narwelrobots.main.event;

import com.zalvalia.narwelrobots.main.bean.RobotStateBean;

/**
 * 直连homebase 之后返回的结果
 */

public class RobotConnectResultEvent {
    private int netOptType;
    private int result;
    /**
     * robotStateBean stays null after the (netOptType, result) constructor, the three-argument
     * machineId constructor and the four-argument id constructor, so readers must check it.
     */
    private RobotStateBean robotStateBean;

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    private String machineId;
    private String robotId;

    /**
     * Result codes run from 0 to 5. The constructors store result exactly as passed, without
     * comparing it to these values.
     */
    public final static int SUCCESS = 0;
    public final static int FAIL_TIME_OUT = 1;
    public final static int FAIL_NO_NETWORK = 2;
    public final static int FAIL_HAVE_MASTER = 3;
    public final static int FAIL_CONFIG_NETWORK = 4;
    public final static int HAS_BEEN_RESET = 5;

    public RobotConnectResultEvent(int netOptType, int result, RobotStateBean robotStateBean,
                                   String machineId, String robotId) {
        this.netOptType = netOptType;
        this.result = result;
        this.robotStateBean = robotStateBean;
        this.machineId = machineId;
        this.robotId = robotId;
    }

    public RobotConnectResultEvent(int netOptType, int result, String machineId, String robotId) {
        this.netOptType = netOptType;
        this.result = result;
        this.machineId = machineId;
        this.robotId = robotId;
    }

    /**
     * Leaves robotId and robotStateBean null; only the machine id accompanies the result.
     */
    public RobotConnectResultEvent(int netOptType, int result, String machineId) {
        this.netOptType = netOptType;
        this.result = result;
        this.machineId = machineId;
    }

    public RobotConnectResultEvent(int netOptType, int result, RobotStateBean robotStateBean) {
        this.netOptType = netOptType;
        this.result = result;
        this.robotStateBean = robotStateBean;
    }

    public RobotStateBean getRobotStateBean() {
        return robotStateBean;
    }

    public void setRobotStateBean(RobotStateBean robotStateBean) {
        this.robotStateBean = robotStateBean;
    }

    /**
     * The minimal form: all three reference fields remain null.
     */
    public RobotConnectResultEvent(int netOptType, int result) {
        this.netOptType = netOptType;
        this.result = result;
    }

    public int getNetOptType() {
        return netOptType;
    }

    public void setNetOptType(int netOptType) {
        this.netOptType = netOptType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineId() {
        return machineId;
    }

    /**
     * Prints netOptType, result, robotStateBean and machineId. For example, new
     * RobotConnectResultEvent(1, 0) gives netOptType=1, result=0, robotStateBean=null,
     * machineId='null'.
     */
    @Override
    public String toString() {
        return "RobotConnectResultEvent{" +
                "netOptType=" + netOptType +
                ", result=" + result +
                ", robotStateBean=" + robotStateBean +
                ", machineId='" + machineId + '\'' +
                '}';
    }
}
