/*
 * Adds the language reply's msg to the success and main_code inherited from
 * BaseResponseResultBean. A caller reads the language with getMsg().getType().
 */
package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to get_robot_language and set_robot_language: the robot's voice language.
 */
public class RobotLanguageResponseEvent extends BaseResponseResultBean {

    /**
     * msg : {"type":0}
     */

    private MsgBean msg;

    /**
     * msg is never assigned in this class and there is no setter, so it stays null unless it is
     * filled from outside; check it before calling getType.
     */
    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RobotLanguageResponseEvent{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", msg=" + msg +
                '}';
    }

    /**
     * type 0 Chinese, 1 English.
     */
    public static class MsgBean {

        /**
         * Left at 0, which reads as Chinese, unless a value is assigned.
         */
        private int type;

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "type=" + type +
                    '}';
        }
    }
}
