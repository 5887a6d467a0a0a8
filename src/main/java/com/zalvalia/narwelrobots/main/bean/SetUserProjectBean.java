/*
 * Command object that extends BaseSendCommandBean with a params holder carrying a single
 * user_project boolean.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;

public class SetUserProjectBean extends BaseSendCommandBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Prints only params. Anything held by BaseSendCommandBean is left out of this text.
        return "SetUserProjectBean.ParamsBean{" +
                "params=" + params +
                '}';
    }

    public static class ParamsBean {

        /**
         * Reads false until set, so a freshly built ParamsBean carries false.
         */
        private boolean user_project;

        public boolean isUser_project() {
            return user_project;
        }

        public void setUser_project(boolean user_project) {
            this.user_project = user_project;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "user_project=" + user_project +
                    '}';
        }
    }
}
