package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * Told on every change of the Wi-Fi connection state.
 */
public interface OnWifiStateChangeListener {
    /**
     * Never called twice in a row with the same state.
     */
    void onStateChanged(State wifiState);
}
