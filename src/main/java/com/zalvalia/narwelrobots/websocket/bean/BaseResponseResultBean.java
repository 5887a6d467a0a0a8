package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Common part of a robot reply: success, and main_code (1000 when the robot carried the command
 * out).
 */
public class BaseResponseResultBean {
    /**
     * success alone does not show the command was carried out; main_code does.
     */
    private boolean success;
    /**
     * The underscore matches the reply key, so keep the name as it is.
     */
    private int main_code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getMain_code() {
        return main_code;
    }

    public void setMain_code(int main_code) {
        this.main_code = main_code;
    }

    @Override
    public String toString() {
        return "BaseResponseResultBean{" +
                "success=" + success +
                ", main_code=" + main_code +
                '}';
    }
}
