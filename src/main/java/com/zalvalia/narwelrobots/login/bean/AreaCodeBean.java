package com.zalvalia.narwelrobots.login.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

/**
 * Reply to GET user/area: the selectable countries and regions with their phone area codes.
 */
public class AreaCodeBean extends NetBaseBean {

    /**
     * Gson leaves this null when the reply has no result, so callers need a null check before
     * iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AreaCodeBean{" +
                "result=" + result +
                '}';
    }

    /**
     * area_code is in "+86" form; area_name is the Chinese name and area_name_en the English one.
     */
    public static class ResultBean {

        /**
         * No setters: the fields are filled only when Gson builds the bean from a reply.
         */
        private String area_code;
        private String area_name;
        private String area_name_en;

        public String getArea_code() {
            return area_code;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getArea_name_en() {
            return area_name_en;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "area_code='" + area_code + '\'' +
                    ", area_name='" + area_name + '\'' +
                    ", area_name_en='" + area_name_en + '\'' +
                    '}';
        }
    }
}
