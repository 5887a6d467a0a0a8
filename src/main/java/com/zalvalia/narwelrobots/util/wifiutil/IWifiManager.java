package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * Wi-Fi scanning and state reporting for one screen. Listeners are called on the main thread.
 */
public interface IWifiManager {
    /**
     * Reflects the radio right now; it can still be false just after openWifi.
     */
    boolean isOpened();

    /**
     * Switching on is asynchronous; wait for the state change before relying on a scan.
     */
    void openWifi();

    /**
     * Requests a scan; the result arrives through the OnWifiChangeListener.
     */
    void scanWifi();

    /**
     * One listener of each kind; setting another replaces it and null clears it.
     */
    void setOnWifiChangeListener(OnWifiChangeListener listener);

    void setOnWifiConnectListener(OnWifiConnectListener listener);

    void setOnWifiStateChangeListener(OnWifiStateChangeListener listener);

    /**
     * Forgets the saved network configuration with this SSID, if any.
     */
    void removeWifi(IWifi wifi);

    /**
     * Stops listening for Wi-Fi broadcasts and drops the listeners.
     */
    void destroy();
}
