package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to POST /robot/ when a robot is renamed or its auto-upgrade flag changes; result is the
 * updated robot record (robot_id, robot_name, ...).
 */
public class EditRobotBean extends NetBaseBean {

    /**
     * The updated robot record, of the same type as AddRobotBean's result.
     */
    private RobotBean.ResultBean result;

    public RobotBean.ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "EditRobotBean{" +
                "result=" + result +
                '}';
    }
}
