package com.zalvalia.narwelrobots.websocket.bean;

/**
 * /maphub/get_auto_gen_room_clean_order request: the room order the robot generated itself
 * for a mode.
 */
public class GetOriginalSchemaCommandBean extends BaseSendCommandBean {

    /**
     * params : {"mode":0}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "GetOriginalSchemaCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * mode 0 sweep, 1 mop.
     */
    public static class ParamsBean {

        private int mode;

        /**
         * The reply carries this value back as its mode, so set it for every request.
         */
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
