package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

/**
 * /maphub/forbidden_area request: sets or reads the sweep or mop forbidden areas.
 */
public class ForbiddenCommand extends BaseSendCommandBean {

    /**
     * params : {"type":1,"timestamp":1580000000000,"polygon_list":[[[x,y,0],...4 corners]]}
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
        return "ForbiddenCommand{" +
                "params=" + params +
                '}';
    }

    public static class ParamsBean {

        /**
         * 1 set sweep, 2 get sweep, 3 set mop, 4 get mop; the robot echoes it in its reply.
         */
        private int type;
        /**
         * Save time of the areas; 0 for the get requests.
         */
        private long timestamp;
        /**
         * One polygon per area, each four [x, y, 0] corners in map metres (left-top, right-top,
         * right-bottom, left-bottom). Left out of the JSON for the get requests.
         */
        private List<List<List<Double>>> polygon_list;

        public int getType() {
            return type;
        }

        /**
         * Odd types set areas and even types read them; the reply's msg.type tells which request
         * it answers.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Use 0 for the get types 2 and 4.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Leave this null for the get types; each inner list is one corner, x, y, 0.
         */
        public void setPolygon_list(List<List<List<Double>>> polygon_list) {
            this.polygon_list = polygon_list;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "type=" + type +
                    ", timestamp=" + timestamp +
                    ", polygon_list=" + polygon_list +
                    '}';
        }
    }
}
