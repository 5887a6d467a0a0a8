package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to /map_hub/set_single_layer_map (an edited map sent to the robot).
 */
public class MapUpdateResponseBean extends BaseResponseResultBean {

    /**
     * msg : {"code":2}
     */

    private MsgBean msg;

    /**
     * Check msg.code as well as main_code to know whether the map was stored.
     */
    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "MapUpdateResponseBean{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", msg=" + msg +
                '}';
    }

    /**
     * code 2 saved, 1 saved while the robot is cleaning; other values mean not saved.
     */
    public static class MsgBean {

        private int code;

        /**
         * Both 1 and 2 mean saved; treat every other value as not saved.
         */
        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "code=" + code +
                    '}';
        }
    }
}
