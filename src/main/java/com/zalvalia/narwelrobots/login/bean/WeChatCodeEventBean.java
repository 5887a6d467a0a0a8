package com.zalvalia.narwelrobots.login.bean;

/**
 * Posted when WeChat authorisation succeeds, carrying the one-time auth code.
 */
public class WeChatCodeEventBean {

    private String code;

    public WeChatCodeEventBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Unlike SinaCodeEventBean, this prints the auth code, so logging the event writes it out.
        return "WeChatCodeEventBean{" +
                "code='" + code + '\'' +
                '}';
    }
}
