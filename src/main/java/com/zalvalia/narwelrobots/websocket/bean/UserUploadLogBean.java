package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to user_upload_log. createTime is copied from the echoed request params, naming the
 * feedback report the robot's logs belong to.
 */
public class UserUploadLogBean extends BaseResponseResultBean {

    /**
     * This is filled from the echoed request params, not from the reply body. There is no getter,
     * so only toString shows it.
     */
    private long createTime;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "UserUploadLogBean{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", createTime=" + createTime +
                '}';
    }
}
