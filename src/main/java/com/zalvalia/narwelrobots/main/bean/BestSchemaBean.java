/*
 * Wraps a result holding best_order, a list of integers; for the sample order 1 to 4, toString
 * gives BestSchemaBean{result=ResultBean{best_order=[1, 2, 3, 4]}}.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class BestSchemaBean extends NetBaseBean {

    /**
     * result : {"best_order":[1,2,3,4]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BestSchemaBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        @Override
        public String toString() {
            return "ResultBean{" +
                    "best_order=" + best_order +
                    '}';
        }

        /**
         * Null until set, and toString then prints best_order=null; the list is stored and
         * returned by reference, not copied.
         */
        private List<Integer> best_order;

        public List<Integer> getBest_order() {
            return best_order;
        }

        public void setBest_order(List<Integer> best_order) {
            this.best_order = best_order;
        }
    }
}
