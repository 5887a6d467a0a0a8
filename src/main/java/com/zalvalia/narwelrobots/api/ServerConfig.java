package com.zalvalia.narwelrobots.api;

/**
 * The one place the app reads where the cloud and the robot are. The defaults are the addresses
 * the code was written against; a run or a test points them at stand-ins on this machine before
 * the first request.
 */
public final class ServerConfig {
    /** Root of the cloud REST API (Retrofit and the raw OkHttp calls). */
    public static String apiBaseUrl = "https://api.robot-service.example/";
    /** The cloud's websocket relay to the robots. */
    public static String webSocketUrl = "wss://ws.robot-service.example/app_websocket";
    /** The robot's soft-AP address while it waits for Wi-Fi credentials. */
    public static String robotApIp = "192.168.5.1";
    /** The robot's UDP port on its soft AP. */
    public static int robotUdpPort = 3456;
    /** Host the phone pings to tell "no network" from "robot did not answer". */
    public static String pingHost = "api.robot-service.example";

    /**
     * Holds only static settings. They are plain fields without synchronisation; ApiEngine rereads
     * apiBaseUrl on each getInstance.
     */
    private ServerConfig() {
    }
}
