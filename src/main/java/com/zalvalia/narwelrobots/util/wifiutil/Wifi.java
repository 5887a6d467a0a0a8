package com.zalvalia.narwelrobots.util.wifiutil;

/**
 * A network known by its SSID. A Wifi made with the no-argument constructor has no name and
 * matches no saved network.
 */
public class Wifi implements IWifi {
    private String name;

    public Wifi() {
    }

    /**
     * Only code in this package can give a name, as WifiManager does from scan results.
     */
    Wifi(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        // Null for the no-argument constructor; removeWifi ignores such a Wifi.
        return name;
    }

    @Override
    public String toString() {
        return "Wifi{name='" + name + "'}";
    }
}
