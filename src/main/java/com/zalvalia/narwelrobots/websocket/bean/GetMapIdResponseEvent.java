package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to get_map_id: the id of the map the robot is using (empty when it has none).
 */
public class GetMapIdResponseEvent extends BaseResponseResultBean {

    /**
     * msg : {"map_id":"..."}
     */

    private MsgBean msg;

    /**
     * The reply's msg object; map_id inside it is empty when the robot has no map.
     */
    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GetMapIdResponseEvent{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", msg=" + msg +
                '}';
    }

    public static class MsgBean {

        private String map_id;

        /**
         * Check for empty before using this as a map id.
         */
        public String getMap_id() {
            return map_id;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "map_id='" + map_id + '\'' +
                    '}';
        }
    }
}
