package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * Told when the phone joins or leaves a Wi-Fi network.
 */
public interface OnWifiConnectListener {
    /**
     * Called once on the first network broadcast, then only when the connected flag flips.
     */
    void onConnectChanged(boolean isConnected);
}
