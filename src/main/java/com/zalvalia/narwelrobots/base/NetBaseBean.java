package com.zalvalia.narwelrobots.base;

/**
 * Fields every cloud reply carries: code 0 means success for the Retrofit calls, err_code 10000
 * for the raw OkHttp calls, and msg is the server's text.
 */
public class NetBaseBean {
    /**
     * Gson leaves an absent field at 0, so a reply without code reads as success for the Retrofit
     * calls, while a missing err_code reads as 0, not 10000.
     */
    private int code;
    private String msg;
    private int err_code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    @Override
    public String toString() {
        return "NetBaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", err_code=" + err_code +
                '}';
    }
}
