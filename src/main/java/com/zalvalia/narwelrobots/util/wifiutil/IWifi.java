package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * One Wi-Fi network as shown in the network list.
 */
public interface IWifi {
    /**
     * @return the SSID, without surrounding quotes
     */
    String name();
}
