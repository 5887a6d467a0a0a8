/*
 * Pairs a zone with its number as two mutable strings. The no-argument constructor leaves both
 * null until the setters are called.
 */
package com.zalvalia.narwelrobots.login.bean;

public class ZoneMap {
    private String zone;
    private String zoneNum;

    public ZoneMap() {

    }

    public ZoneMap(String zone, String zoneNum) {
        this.zone = zone;
        this.zoneNum = zoneNum;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(String zoneNum) {
        this.zoneNum = zoneNum;
    }

    @Override
    public String toString() {
        return "ZoneMap{" +
                "zone='" + zone + '\'' +
                ", zoneNum='" + zoneNum + '\'' +
                '}';
    }
}
