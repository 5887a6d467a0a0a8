package com.zalvalia.narwelrobots.register.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to the multipart upload; result is the URL of the stored avatar image.
 */
public class AvatarBean extends NetBaseBean {

    private String result;

    /**
     * Null when the reply has no result field.
     */
    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AvatarBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
