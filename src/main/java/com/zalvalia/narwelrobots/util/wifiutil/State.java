package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * Wi-Fi connection state, one constant per android.net.NetworkInfo.State.
 */
public enum State {
    /**
     * Names must match NetworkInfo.State exactly, since WifiManager maps by name with valueOf.
     */
    CONNECTING, CONNECTED, SUSPENDED, DISCONNECTING, DISCONNECTED, UNKNOWN
}
