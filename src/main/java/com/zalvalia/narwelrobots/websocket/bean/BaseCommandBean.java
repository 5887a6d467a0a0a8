/*
 * Carries a command's outcome as a success flag and an integer status code; both read false and 0
 * until their setters run.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class BaseCommandBean {

    private boolean isCommandSuccess;

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isCommandSuccess() {
        return isCommandSuccess;
    }

    public void setCommandSuccess(boolean commandSuccess) {
        isCommandSuccess = commandSuccess;
    }

    @Override
    public String toString() {
        // Example: success true with code 3 prints BaseCommandBean{isCommandSuccess=true,
        // statusCode=3}.
        return "BaseCommandBean{" +
                "isCommandSuccess=" + isCommandSuccess +
                ", statusCode=" + statusCode +
                '}';
    }
}
