package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Robot reply whose msg carries only a status_code (0 accepted, otherwise the command's reason
 * code). Shared by the command replies that read msg.status_code; nothing subscribes to this type
 * itself.
 */
public class StatusCodeResponseBean extends BaseResponseResultBean {

    /**
     * msg : {"status_code":0}
     */

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // getSimpleName lets each subclass log under its own name without overriding toString.
        return getClass().getSimpleName() + "{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", msg=" + msg +
                '}';
    }

    public static class MsgBean {

        /**
         * This stays 0 when the reply sets no status_code, and 0 reads as accepted.
         */
        private int status_code;

        public int getStatus_code() {
            return status_code;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "status_code=" + status_code +
                    '}';
        }
    }
}
