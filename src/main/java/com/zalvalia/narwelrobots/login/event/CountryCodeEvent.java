package com.zalvalia.narwelrobots.login.event;

/**
 * Posted when an area code is picked in the region list; regionCode is in "+86" form.
 */
public class CountryCodeEvent {

    /**
     * Null until setRegionCode is called; there is no constructor that takes it.
     */
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        return "CountryCodeEvent{" +
                "regionCode='" + regionCode + '\'' +
                '}';
    }
}
