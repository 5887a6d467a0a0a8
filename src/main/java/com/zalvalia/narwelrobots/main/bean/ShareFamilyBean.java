package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

/**
 * Reply to GET robot/share/: the family members a robot is shared with.
 */
public class ShareFamilyBean extends NetBaseBean {

    /**
     * One entry per member the robot is shared with.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ShareFamilyBean{" +
                "result=" + result +
                '}';
    }

    /**
     * One member: the nickname given when sharing, the phone number with its area code ("+86"
     * form), and whether the invitation has been accepted.
     */
    public static class ResultBean {

        private String nickname;
        private String mobile;
        /**
         * Kept apart from mobile: deleteShareFamily needs the same mobile and area code pair to
         * name the member.
         */
        private String area_code;
        /**
         * False until the invitation is accepted; a missing key also reads as false.
         */
        private boolean is_accept;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getArea_code() {
            return area_code;
        }

        public boolean isIs_accept() {
            return is_accept;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "nickname='" + nickname + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", area_code='" + area_code + '\'' +
                    ", is_accept=" + is_accept +
                    '}';
        }
    }
}
