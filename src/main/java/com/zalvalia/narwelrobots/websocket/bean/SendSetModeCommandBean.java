/*
 * Carries a command whose params add a single String name, such as cleaning_mode in the sample, to
 * BaseCmdParamsBean.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class SendSetModeCommandBean extends BaseSendCommandBean{

    /**
     * service : /set_robot_para
     * params : {"name":"cleaning_mode"}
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

    /**
     * name stays null until set, and toString then prints name='null'.
     */
    public static class ParamsBean extends BaseCmdParamsBean{
        /**
         * name : cleaning_mode
         */

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }
}
