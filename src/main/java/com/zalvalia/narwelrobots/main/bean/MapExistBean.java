/*
 * Wraps the map check reply in a result object with one flag; there are no setters, so both come
 * from the parsed reply.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to GET /robot/map/exist/: whether the server holds a map for the robot.
 */
public class MapExistBean extends NetBaseBean {

    /**
     * Null when the reply has no result, so check before calling isIs_exist.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MapExistBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Defaults to false, so an absent flag reads as no map.
         */
        private boolean is_exist;

        public boolean isIs_exist() {
            return is_exist;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "is_exist=" + is_exist +
                    '}';
        }
    }
}
