package com.zalvalia.narwelrobots.websocket.bean;

/**
 * robot_firmware_update request: asks the robot to install its pending firmware.
 */
public class RobotUpdateCommandBean extends BaseSendCommandBean {

    /**
     * params : {"firmware_update":1,"machine_id":"..."}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "RobotUpdateCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * firmware_update is the update type the server reported for the robot.
     */
    public static class ParamsBean {

        private int firmware_update;
        private String machine_id;

        /**
         * Pass the type the server reported unchanged; the robot answers with a
         * FireWareUpdateResultBean status_code.
         */
        public void setFirmware_update(int firmware_update) {
            this.firmware_update = firmware_update;
        }

        /**
         * Names the robot that is to install the firmware.
         */
        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "firmware_update=" + firmware_update +
                    ", machine_id='" + machine_id + '\'' +
                    '}';
        }
    }
}
