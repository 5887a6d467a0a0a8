package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to POST /robot/ when a robot is added. The raw OkHttp caller counts err_code 10000 as
 * success and the Retrofit caller code 0; the result is the same robot record that
 * EditRobotBean carries, and is only logged.
 */
public class AddRobotBean extends NetBaseBean {

    /**
     * Same record type as EditRobotBean's result, so both replies are read with the same getters.
     */
    private RobotBean.ResultBean result;

    public RobotBean.ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AddRobotBean{" +
                "result=" + result +
                '}';
    }
}
