/*
 * Event describing one robot's state change. The poster fills the old and new status, a title and
 * the robot record through the setters. Receivers compare getOldStatus with getNewStatus and read
 * getRobotBean. The title has no getter and is read only by toString.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;

/**
 * Posted when a push reports that a robot's state changed (0 idle, 1/2 cleaning, 3 updating,
 * 4 offline, 5 building map); robotBean is the robot record sent with it.
 */
public class RobotWorkingStatusChangeBean {

    /**
     * Both statuses default to 0, which means idle. An event whose old status was never set
     * therefore reads as starting from idle, and old 1 with new 0 reads as cleaning having ended.
     */
    private int oldStatus;
    private int newStatus;
    private String title;
    private AllRobotsBean.ResultBean robotBean;

    public int getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(int oldStatus) {
        this.oldStatus = oldStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The stored record itself is returned, not a copy, so any change to it is seen by every
     * holder of this event.
     */
    public AllRobotsBean.ResultBean getRobotBean() {
        return robotBean;
    }

    public void setRobotBean(AllRobotsBean.ResultBean robotBean) {
        this.robotBean = robotBean;
    }

    @Override
    public String toString() {
        return "RobotWorkingStatusChangeBean{" +
                "oldStatus=" + oldStatus +
                ", newStatus=" + newStatus +
                ", title='" + title + '\'' +
                ", robotBean=" + robotBean +
                '}';
    }
}
