package com.zalvalia.narwelrobots.main.event;

/**
 * Progress of a running network configuration, posted by RobotConnectingService.
 */
public class ConnectProgressEvent {

    /**
     * Progress in percent (100 when done); -1 means no progress value.
     */
    private int time;
    /**
     * 0 add robot, 1 reset Wi-Fi, 2 add Wi-Fi.
     */
    private int netOptType;
    /**
     * Lets listeners ignore progress that belongs to another robot's configuration.
     */
    private String machineId;

    public ConnectProgressEvent(int time, int netOptType, String machineId) {
        this.time = time;
        this.netOptType = netOptType;
        this.machineId = machineId;
    }

    /**
     * Returns the progress field described above; test for -1 before showing a percentage.
     */
    public int getTime() {
        return time;
    }

    /**
     * Only the three values documented above are defined.
     */
    public int getNetOptType() {
        return netOptType;
    }

    public String getMachineId() {
        return machineId;
    }

    @Override
    public String toString() {
        return "ConnectProgressEvent{" +
                "time=" + time +
                ", netOptType=" + netOptType +
                ", machineId='" + machineId + '\'' +
                '}';
    }
}
