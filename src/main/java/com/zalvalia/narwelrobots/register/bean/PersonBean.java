package com.zalvalia.narwelrobots.register.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * User record returned by the login, register, bind and /user/info calls. It is also stored as
 * JSON in the shared preferences (key userInfo) and read back from there.
 */
public class PersonBean extends NetBaseBean {

    /**
     * Null when the reply has no result object, so callers must check it before reading the user.
     */
    private ResultBean result;
    /**
     * Profile from the third-party platform; sent when a third-party login has no account yet
     * (error 111202), so the bind-phone flow can prefill it.
     */
    private ThirdPartInfoBean third_part_info;
    /**
     * Sent by the SMS login for a forgotten password; it authorises /user/password/reset.
     */
    private String reset_password_token;

    public ResultBean getResult() {
        return result;
    }

    public ThirdPartInfoBean getThird_part_info() {
        return third_part_info;
    }

    public String getReset_password_token() {
        return reset_password_token;
    }

    /**
     * reset_password_token is left out of the text, as the token is in ResultBean.
     */
    @Override
    public String toString() {
        return "PersonBean{" +
                "result=" + result +
                ", third_part_info=" + third_part_info +
                '}';
    }

    /**
     * Field names are the JSON keys as they stand. Renaming one breaks reading the server reply
     * and also the userInfo JSON already saved in the preferences.
     */
    public static class ResultBean {

        /**
         * Reads as 0 when the field is absent.
         */
        private int id;
        private String uuid;
        private String token;
        private String mobile;
        private String device_id;
        private String avatar;
        private String nickname;
        /**
         * 0 male, 1 female.
         */
        private int sex;
        /**
         * Whether a WeChat / Weibo account is bound. Read as booleans, so the server must send
         * true/false here (a string id would read as false).
         */
        private boolean wechat_login_id;
        private boolean weibo_login_id;

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * An absent sex field reads as 0, which means male.
         */
        public int getSex() {
            return sex;
        }

        public boolean isWechat_login_id() {
            return wechat_login_id;
        }

        public boolean isWeibo_login_id() {
            return weibo_login_id;
        }

        /**
         * The token is left out so that logging the user does not expose it.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "id=" + id +
                    ", uuid='" + uuid + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", device_id='" + device_id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    ", wechat_login_id=" + wechat_login_id +
                    ", weibo_login_id=" + weibo_login_id +
                    '}';
        }
    }

    /**
     * uid is the Weibo user id; union_id is the WeChat union id.
     */
    public static class ThirdPartInfoBean {

        private String uid;
        private String union_id;
        private String avatar;
        private String nickname;
        private int sex;

        public String getUid() {
            return uid;
        }

        public String getUnion_id() {
            return union_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Unlike ResultBean, every field is printed, and all of them are plain profile data.
         */
        @Override
        public String toString() {
            return "ThirdPartInfoBean{" +
                    "uid='" + uid + '\'' +
                    ", union_id='" + union_id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    '}';
        }
    }
}
