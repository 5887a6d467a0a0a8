/*
 * Carries a command whose ParamsBean extends BaseCmdParamsBean with a clean order list, a floor
 * type list and a map id, as in the sample. Each of the three stays null until set. toString on
 * the outer bean delegates to the params toString.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

public class SendCMDWithCleanOrderCommandBean extends BaseSendCommandBean{

    /**
     * service : /cmd
     * params : {"cmd":0,"clean_order":[1,2,3,4],"mapId":"00ddcee2-a856-4efb-8020-685465f96638"}
     */

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "SendCMDWithCleanOrderCommandBean{" +
                "params=" + params +
                '}';
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean extends BaseCmdParamsBean{

        /**
         * Stored by reference, so a caller that later edits its list changes what this bean holds.
         */
        private List<Integer> clean_order;
        private List<Integer> floor_type;
        /**
         * Unlike the snake_case fields beside it, this one is camelCase, matching the mapId key in
         * the sample.
         */
        private String mapId;

        public String getMapId() {
            return mapId;
        }

        public void setMapId(String mapId) {
            this.mapId = mapId;
        }

        public List<Integer> getFloor_type() {
            return floor_type;
        }

        public void setFloor_type(List<Integer> floor_type) {
            this.floor_type = floor_type;
        }


        public List<Integer> getClean_order() {
            return clean_order;
        }

        public void setClean_order(List<Integer> clean_order) {
            this.clean_order = clean_order;
        }


        @Override
        public String toString() {
            // Prints only the three fields declared here; anything inherited from
            // BaseCmdParamsBean is left out of this string.
            return "ParamsBean{" +
                    "clean_order=" + clean_order +
                    ", floor_type=" + floor_type +
                    ", mapId='" + mapId + '\'' +
                    '}';
        }
    }
}
