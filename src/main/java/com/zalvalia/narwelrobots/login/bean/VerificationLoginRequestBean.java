/*
 * Holds a mobile number, a verification code and a device id as plain mutable strings, set
 * together by the constructor or one by one by the setters. toString prints all three values,
 * verification code included.
 */
package com.zalvalia.narwelrobots.login.bean;

public class VerificationLoginRequestBean {

    private String mobile;
    private String verification;
    private String device_id;

    /**
     * Arguments are stored as given with no checks, so any of them may be null.
     */
    public VerificationLoginRequestBean(String mobile, String verification, String device_id) {
        this.mobile = mobile;
        this.verification = verification;
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "VerificationLoginRequestBean{" +
                "mobile='" + mobile + '\'' +
                ", verification='" + verification + '\'' +
                ", device_id='" + device_id + '\'' +
                '}';
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
