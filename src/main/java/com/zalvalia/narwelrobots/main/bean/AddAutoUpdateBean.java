/*
 * Response bean that adds only an empty MsgBean payload to BaseResponseResultBean. Its toString
 * also prints the inherited success flag and main_code.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.websocket.bean.BaseResponseResultBean;

public class AddAutoUpdateBean extends BaseResponseResultBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AddAutoUpdateBean{" +
                "msg=" + msg +
                "success" + isSuccess() +
                "main_code" + getMain_code() +
                '}';
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Declares no fields, so the msg payload carries nothing beyond being present or null.
     */
    public static class MsgBean {
    }
}
