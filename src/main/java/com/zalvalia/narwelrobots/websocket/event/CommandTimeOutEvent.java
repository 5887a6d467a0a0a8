/*
 * Carries the BaseSendCommandBean that a timeout concerns, holding it by reference so that a
 * handler receives the very command object passed in.
 */
package com.zalvalia.narwelrobots.websocket.event;

import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;

public class CommandTimeOutEvent {
    private BaseSendCommandBean command;

    public CommandTimeOutEvent(BaseSendCommandBean command) {
        this.command = command;
    }

    public BaseSendCommandBean getCommand() {
        return command;
    }

    public void setCommand(BaseSendCommandBean command) {
        this.command = command;
    }
}
