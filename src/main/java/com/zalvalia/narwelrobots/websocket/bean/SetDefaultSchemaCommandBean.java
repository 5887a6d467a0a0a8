package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

/**
 * /maphub/set_default_room_clean_order request: makes a plan the robot's default for a mode.
 */
public class SetDefaultSchemaCommandBean extends BaseSendCommandBean {

    /**
     * params : {"mode":0,"order":[1,3,2],"floor_type":[]}
     */

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "SetDefaultSchemaCommandBean{" +
                "params=" + params +
                '}';
    }

    /**
     * mode 0 sweep, 1 mop; order lists room ids in cleaning order; floor_type carries the mop
     * humidity values (empty for sweep).
     */
    public static class ParamsBean {

        /**
         * Only 0 and 1 are described. The setter stores any int without checking it.
         */
        private int mode;
        /**
         * The list order is the cleaning order, so [1,3,2] cleans room 3 before room 2.
         */
        private List<Integer> order;
        /**
         * This list is sent next to order. The sample params carry an empty list here.
         */
        private List<Integer> floor_type;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setOrder(List<Integer> order) {
            this.order = order;
        }

        public void setFloor_type(List<Integer> floor_type) {
            this.floor_type = floor_type;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "mode=" + mode +
                    ", order=" + order +
                    ", floor_type=" + floor_type +
                    '}';
        }
    }
}
