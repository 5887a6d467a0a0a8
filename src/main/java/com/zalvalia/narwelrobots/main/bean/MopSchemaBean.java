/*
 * Wraps a NetBaseBean response with a nested ResultBean holding a list of SchemaBean entries, plus
 * a separate result count.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class MopSchemaBean extends NetBaseBean {

    private ResultBean result;
    /**
     * A plain int stored apart from the list; nothing here checks it against mop_scheme's size, so
     * the two can disagree.
     */
    private int result_count;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getResult_count() {
        return result_count;
    }

    public void setResult_count(int result_count) {
        this.result_count = result_count;
    }

    @Override
    public String toString() {
        return "MopSchemaBean{" +
                "result=" + result +
                ", result_count=" + result_count +
                '}';
    }

    /**
     * Static nested holder whose only field is the list; both it and the list are null until set.
     */
    public static class ResultBean {
        private List<SchemaBean> mop_scheme;

        public List<SchemaBean> getMop_scheme() {
            return mop_scheme;
        }

        public void setMop_scheme(List<SchemaBean> mop_scheme) {
            this.mop_scheme = mop_scheme;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "mop_scheme=" + mop_scheme +
                    '}';
        }
    }
}
