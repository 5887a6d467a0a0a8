/*
 * Carries a top-level main_code and success flag, plus a msg object with a status code and two
 * integer lists, room_clean_order and room_clean_order_status. Unlike several sibling beans it
 * does not extend NetBaseBean, so these top-level fields are declared here. toString nests
 * MsgBean's own text inside its output.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

public class CleanOrderBean {

    /**
     * msg : {"status_code":0,"room_clean_order_status":[1,1,1,1],"room_clean_order":[1,2,3,4]}
     * main_code : 0
     * success : true
     */

    private MsgBean msg;
    private int main_code;
    /**
     * Defaults to false, so a bean whose success was never set reads as unsuccessful.
     */
    private boolean success;

    @Override
    public String toString() {
        return "CleanOrderBean{" +
                "msg=" + msg +
                ", main_code=" + main_code +
                ", success=" + success +
                '}';
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public int getMain_code() {
        return main_code;
    }

    public void setMain_code(int main_code) {
        this.main_code = main_code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class MsgBean {

        /**
         * status_code : 0
         * room_clean_order_status : [1,1,1,1]
         * room_clean_order : [1,2,3,4]
         */

        private int status_code;
        /**
         * In the sample both lists have four entries; the class does not check that their lengths
         * match or that their entries line up by index.
         */
        private List<Integer> room_clean_order_status;
        private List<Integer> room_clean_order;

        @Override
        public String toString() {
            return "MsgBean{" +
                    "status_code=" + status_code +
                    ", room_clean_order_status=" + room_clean_order_status +
                    ", room_clean_order=" + room_clean_order +
                    '}';
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public List<Integer> getRoom_clean_order_status() {
            return room_clean_order_status;
        }

        public void setRoom_clean_order_status(List<Integer> room_clean_order_status) {
            this.room_clean_order_status = room_clean_order_status;
        }

        public List<Integer> getRoom_clean_order() {
            return room_clean_order;
        }

        /**
         * Keeps the list it is given, so later changes to that list show through here.
         */
        public void setRoom_clean_order(List<Integer> room_clean_order) {
            this.room_clean_order = room_clean_order;
        }
    }
}
