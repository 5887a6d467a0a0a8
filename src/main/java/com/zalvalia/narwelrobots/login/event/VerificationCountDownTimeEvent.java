/*
 * Carries one int countdown length, set by the constructor and changeable later through the
 * setter.
 */
package com.zalvalia.narwelrobots.login.event;

/**
 * 用于接受：注册时发送消息后进行倒计时
 */
public class VerificationCountDownTimeEvent {
    /**
     * 总共等待时间
     */
    int countDownTime;

    public VerificationCountDownTimeEvent(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }
}
