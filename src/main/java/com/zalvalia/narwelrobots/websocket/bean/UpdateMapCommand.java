/*
 * Carries a map update command whose ParamsBean holds three integer lists, a map id, the map
 * values as a String, and integer map type, width and height, as in the sample. Lists and Strings
 * stay null and the ints stay 0 until set. Neither class defines toString, so printing either one
 * falls back to inherited behaviour.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

public class UpdateMapCommand extends BaseSendCommandBean {

    /**
     * params : {"user_floor_type":[],"user_sweep_clean_order":[1,2,3,4],"user_mop_clean_order":[],"map_id":"xxxx-xxxx-xxxx-xxxxx","map_vals":"dsdsgsfs","map_type":1,"width":10,"height":10}
     */

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Does not extend BaseCmdParamsBean, so none of the command fields used by the cmd beans are
     * present here.
     */
    public static class ParamsBean {

        private List<Integer> user_floor_type;
        private List<Integer> user_sweep_clean_order;
        private List<Integer> user_mop_clean_order;

        private String map_id;

        /**
         * Treated as an opaque String; nothing in this class decodes it or checks it against width
         * and height.
         */
        private String map_vals;

        /**
         * This and the width and height ints below are primitives, so an unset value reads as 0.
         */
        private int map_type;

        private int height;

        private int width;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
        }

        public String getMap_vals() {
            return map_vals;
        }

        public void setMap_vals(String map_vals) {
            this.map_vals = map_vals;
        }

        public int getMap_type() {
            return map_type;
        }

        public void setMap_type(int map_type) {
            this.map_type = map_type;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public List<Integer> getUser_sweep_clean_order() {
            return user_sweep_clean_order;
        }

        public void setUser_sweep_clean_order(List<Integer> user_sweep_clean_order) {
            this.user_sweep_clean_order = user_sweep_clean_order;
        }

        /**
         * The wildcard return type means callers reading elements get Object and must cast, even
         * though the setter accepts only List<Integer>.
         */
        public List<?> getUser_floor_type() {
            return user_floor_type;
        }

        public void setUser_floor_type(List<Integer> user_floor_type) {
            this.user_floor_type = user_floor_type;
        }

        public List<Integer> getUser_mop_clean_order() {
            return user_mop_clean_order;
        }

        public void setUser_mop_clean_order(List<Integer> user_mop_clean_order) {
            this.user_mop_clean_order = user_mop_clean_order;
        }
    }
}
