/*
 * Carries a command whose params add two lists of doubles, pt_clean_x and pt_clean_y, to
 * BaseCmdParamsBean. Both lists stay null until set. The outer toString delegates to the params,
 * which print the two lists.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

public class SendPointCleanCommandBean extends BaseSendCommandBean {

    /**
     * service : /cmd
     * params : {"pt_clean_x":[1.1,2.2,3.3,4.4],"pt_clean_y":[2.1,2.5,4.7,6.7]}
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
        return "SendPointCleanCommandBean{" +
                "params=" + params +
                '}';
    }

    public static class ParamsBean extends BaseCmdParamsBean{
        /**
         * pt_clean_x : [1.1,2.2,3.3,4.4]
         * pt_clean_y : [2.1,2.5,4.7,6.7]
         */

        private List<Double> pt_clean_x;
        /**
         * Set separately from pt_clean_x, with no size check between them, so a caller that pairs
         * entries by index must give both lists the same length.
         */
        private List<Double> pt_clean_y;

        public List<Double> getPt_clean_y() {
            return pt_clean_y;
        }

        public void setPt_clean_y(List<Double> pt_clean_y) {
            this.pt_clean_y = pt_clean_y;
        }

        public List<Double> getPt_clean_x() {
            return pt_clean_x;
        }

        public void setPt_clean_x(List<Double> pt_clean_x) {
            this.pt_clean_x = pt_clean_x;
        }

        @Override
        public String toString() {
            // Prints only these two lists, e.g. pt_clean_x=[1.1, 2.2, 3.3, 4.4], and leaves out
            // inherited fields.
            return "ParamsBean{" +
                    "pt_clean_x=" + pt_clean_x +
                    ", pt_clean_y=" + pt_clean_y +
                    '}';
        }
    }
}
