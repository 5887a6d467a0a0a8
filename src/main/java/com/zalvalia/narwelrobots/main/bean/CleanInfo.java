/*
 * Holds a list of entries, each pairing a room number with a clean count, both plain ints that
 * default to 0.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

public class CleanInfo {
    /**
     * Stored and returned by reference and null until set; no toString is defined, so printing
     * shows only the class name and hash.
     */
    private List<CleanArrayInfoBean> cleanArrayInfo;

    public List<CleanArrayInfoBean> getCleanArrayInfo() {
        return cleanArrayInfo;
    }

    public void setCleanArrayInfo(List<CleanArrayInfoBean> cleanArrayInfo) {
        this.cleanArrayInfo = cleanArrayInfo;
    }

    public static class CleanArrayInfoBean {
        private int roomnumber;
        private int cleantimes;

        public int getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(int roomnumber) {
            this.roomnumber = roomnumber;
        }

        public int getCleantimes() {
            return cleantimes;
        }

        public void setCleantimes(int cleantimes) {
            this.cleantimes = cleantimes;
        }
    }
}
