package com.zalvalia.narwelrobots.receiver;

/**
 * Posted by NetStateChangeReceiver on a connectivity change. netType is a
 * ConnectivityManager.TYPE_* value (Wi-Fi or mobile) and keeps the last one seen.
 */
public class NetChangeEvent {

    /**
     * False until setConnected is called, so a fresh event reads as disconnected.
     */
    private boolean connected;
    /**
     * Defaults to 0, which equals ConnectivityManager.TYPE_MOBILE, so an unset type reads as
     * mobile.
     */
    private int netType;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "NetChangeEvent{" +
                "connected=" + connected +
                ", netType=" + netType +
                '}';
    }
}
