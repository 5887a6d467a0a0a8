/*
 * Response to a robot voice query. The only payload is voice_mode inside msg, and msg is null
 * until setMsg runs, so check it before reading the value.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class GetRobotVoiceResponseEvent extends BaseResponseResultBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Example: voice_mode 50 prints as GetRobotVoiceResponseEvent{msg=MsgBean{voice_mode=50}}.
        return "GetRobotVoiceResponseEvent{" +
                "msg=" + msg +
                '}';
    }

    public static class MsgBean {
        /**
         * voice_mode : 50
         */

        private int voice_mode;

        public int getVoice_mode() {
            return voice_mode;
        }

        public void setVoice_mode(int voice_mode) {
            this.voice_mode = voice_mode;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "voice_mode=" + voice_mode +
                    '}';
        }
    }
}
