/*
 * Holds a response whose result wraps a list of SchemaBean entries under sweep_scheme, next to a
 * separate int result_count. It extends NetBaseBean and only stores and prints these values
 * through plain accessors.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class SweepSchemaBean extends NetBaseBean {

    private ResultBean result;
    /**
     * result_count is stored on its own and is never computed from the list size, so callers
     * should not assume the two match.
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

    public static class ResultBean {
        private List<SchemaBean> sweep_scheme;

        public List<SchemaBean> getSweep_scheme() {
            return sweep_scheme;
        }

        public void setSweep_scheme(List<SchemaBean> sweep_scheme) {
            this.sweep_scheme = sweep_scheme;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "sweep_scheme=" + sweep_scheme +
                    '}';
        }
    }

    /**
     * With nothing set this prints SweepSchemaBean{result=null, result_count=0}, because a null
     * reference concatenates as the text null.
     */
    @Override
    public String toString() {
        return "SweepSchemaBean{" +
                "result=" + result +
                ", result_count=" + result_count +
                '}';
    }
}
