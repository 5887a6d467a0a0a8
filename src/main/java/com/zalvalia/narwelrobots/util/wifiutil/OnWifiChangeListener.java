package com.zalvalia.narwelrobots.util.wifiutil;

import java.util.List;

/**
 * Receives the network list after each finished scan.
 */
public interface OnWifiChangeListener {
    /**
     * The list is new on every call, holds one entry per SSID and may be empty.
     */
    void onWifiChanged(List<IWifi> wifiList);
}
