package com.zalvalia.narwelrobots.main.event;

/**
 * Robot websocket connection state; false is posted once reconnecting has been given up.
 */
public class RosServiceConnectedBean {

    /**
     * Set only by the constructor, so each state change needs a new instance.
     */
    private boolean connected;

    public RosServiceConnectedBean(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "RosServiceConnectedBean{" +
                "connected=" + connected +
                '}';
    }
}
