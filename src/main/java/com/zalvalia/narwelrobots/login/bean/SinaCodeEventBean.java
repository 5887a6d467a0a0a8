package com.zalvalia.narwelrobots.login.bean;

/**
 * Posted when Weibo authorisation succeeds, carrying the access token and the Weibo uid.
 */
public class SinaCodeEventBean {

    /**
     * Both values are fixed at construction; there are no setters.
     */
    private String accessToken;
    private String uid;

    public SinaCodeEventBean(String accessToken, String uid) {
        this.accessToken = accessToken;
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The token is left out so that logging the event does not expose it.
     */
    @Override
    public String toString() {
        return "SinaCodeEventBean{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
