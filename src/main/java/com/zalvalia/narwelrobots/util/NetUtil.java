package com.zalvalia.narwelrobots.util;

import com.zalvalia.narwelrobots.api.ServerConfig;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Network helpers for the Wi-Fi setup flow.
 */
public class NetUtil {

    public interface PingCallback {
        void onResult(boolean isReachable);
    }

    /**
     * An IPv4 address from WifiInfo's int, whose lowest byte is the first part.
     */
    public static String intToIp(int ip) {
        // For example, 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * Tells on a background thread whether the ping host (ServerConfig) can be reached.
     */
    public static void pingNet(final PingCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    // Waits up to 3000 ms. Without ICMP rights Java may try TCP port 7, so false
                    // can also mean blocked.
                    reachable = InetAddress.getByName(ServerConfig.pingHost).isReachable(3000);
                } catch (IOException e) {
                    reachable = false;
                }
                // Runs on this background thread. Post to the main thread before touching views.
                callback.onResult(reachable);
            }
        }).start();
    }
}
