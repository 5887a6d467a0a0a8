package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

/**
 * Build list from the app distribution service: data.list holds the uploaded builds, newest
 * first.
 */
public class NewVersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NewVersionBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Newest first, so the first entry is the one to compare. An empty list leaves nothing to
         * compare.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }

        /**
         * buildKey names the build to install; buildVersionNo is its build number as text, which
         * the caller parses as an int.
         */
        public static class ListBean {

            /**
             * Kept with its version number, since the build to install is the one whose number was
             * compared.
             */
            private String buildKey;
            /**
             * Compare by parsed int, not as strings: "9" sorts after "10" as text, but 9 < 10.
             */
            private String buildVersionNo;

            public String getBuildKey() {
                return buildKey;
            }

            public String getBuildVersionNo() {
                return buildVersionNo;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "buildKey='" + buildKey + '\'' +
                        ", buildVersionNo='" + buildVersionNo + '\'' +
                        '}';
            }
        }
    }
}
