/*
 * Result type of the request that binds a WeChat account; besides the base bean it holds only the
 * returned WeChat user id.
 */
package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * 用于绑定第三方微信登录
 */

public class BindThirdPartyBean extends NetBaseBean {

    /**
     * Stays null until a value is set.
     */
    private String wechat_user_id;

    public String getWechat_user_id() {
        return wechat_user_id;
    }

    public void setWechat_user_id(String wechat_user_id) {
        this.wechat_user_id = wechat_user_id;
    }
}
