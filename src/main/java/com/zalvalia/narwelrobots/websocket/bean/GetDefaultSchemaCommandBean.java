/*
 * Carries one ParamsBean whose mode fills the params object of the request. The robot echoes that
 * mode back, and it ends up in GetDefaultSchemaBean.
 */
package com.zalvalia.narwelrobots.websocket.bean;

/**
 * /maphub/get_default_room_clean_order request: the robot's current default room order for a mode.
 */
public class GetDefaultSchemaCommandBean extends BaseSendCommandBean {

    /**
     * params : {"mode":0}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "GetDefaultSchemaCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * mode 0 sweep, 1 mop.
     */
    public static class ParamsBean {

        /**
         * Left at 0, this asks for the sweep order when setMode is never called.
         */
        private int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "mode=" + mode +
                    '}';
        }
    }
}
