package com.zalvalia.narwelrobots.main.bean;

/**
 * JSON reply of a newer robot to the soft-AP network config datagram, e.g.
 * {"softwareVersion":"v3.1.41b"}. Older robots answer with plain text containing "Connect".
 */
public class NewNetConfigBean {

    /**
     * Set only for JSON replies; the plain-text replies of older robots do not map to this class.
     */
    private String softwareVersion;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public String toString() {
        return "NewNetConfigBean{" +
                "softwareVersion='" + softwareVersion + '\'' +
                '}';
    }
}
