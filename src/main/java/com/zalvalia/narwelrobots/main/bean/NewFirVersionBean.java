package com.zalvalia.narwelrobots.main.bean;

/**
 * Latest-version answer of the fir.im distribution service; version is the build number as
 * text, which the caller parses as an int.
 */
public class NewFirVersionBean {

    /**
     * Kept as text. A non-numeric value makes the caller's int parse throw.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "NewFirVersionBean{" +
                "version='" + version + '\'' +
                '}';
    }
}
