/*
 * Response to a connect request: the base result fields plus a msg object whose robot_state
 * reports whether the robot is busy or idle, as the field's note lists.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class ConnectBean extends BaseResponseResultBean {


    /**
     * msg : {"robot_state":1}
     */

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ConnectBean{" +
                "msg=" + msg +
                '}';
    }

    /**
     * Nested payload. Left unset, robot_state is 0, which matches the busy code, so an absent
     * value and a busy robot look alike.
     */
    public static class MsgBean {
        /**
         * robot_state : 1
         *  0:表示正忙（无法获取断点信息）
         *  1：表示空闲
         */

        private int robot_state;

        public int getRobot_state() {
            return robot_state;
        }

        public void setRobot_state(int robot_state) {
            this.robot_state = robot_state;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "robot_state=" + robot_state +
                    '}';
        }
    }

}
