/*
 * Carries a command whose params hold a single integer voice_mode, as in the sample. toString
 * delegates to ParamsBean.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class SetVoiceModeCommandBean extends BaseSendCommandBean{

    /**
     * service : /voice_mode
     * params : {"voice_mode":0}
     */

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "SetVoiceModeCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * A plain class, not a BaseCmdParamsBean subclass, so voice_mode is its only field; a bean
     * never set prints ParamsBean{voice_mode=0}, the same as the sample value.
     */
    public static class ParamsBean {
        /**
         * voice_mode : 0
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
            return "ParamsBean{" +
                    "voice_mode=" + voice_mode +
                    '}';
        }
    }
}
