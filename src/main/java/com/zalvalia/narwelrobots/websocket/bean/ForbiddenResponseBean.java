package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to /maphub/forbidden_area; main_code 1000 means done. msg.type is copied from the echoed
 * request params (1 set sweep, 2 get sweep, 3 set mop, 4 get mop).
 */
public class ForbiddenResponseBean extends BaseResponseResultBean {

    /**
     * Set and get replies share this class, so check msg.type before reading anything as a set
     * result.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ForbiddenResponseBean{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", msg=" + msg +
                '}';
    }

    public static class MsgBean {

        private int type;

        public int getType() {
            return type;
        }

        /**
         * Filled from the request params that the robot echoes back, not from a field of its own.
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "type=" + type +
                    '}';
        }
    }
}
