/*
 * Holds a robot-list response: a declared result_count and a list of ResultBean entries. Each
 * entry carries a robot's ids, name, firmware details, default schemes, state, network settings,
 * map and auto-upgrade flags, and an isSelected flag. It only stores values: there are no checks,
 * conversions or derived fields. Getters return references as stored, so changes through a
 * returned list show up in this bean.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class AllRobotsBean extends NetBaseBean {

    /**
     * Stored separately from the list; nothing here makes it match result.size().
     */
    private int result_count;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<ResultBean> result;

    public int getResult_count() {
        return result_count;
    }

    public void setResult_count(int result_count) {
        this.result_count = result_count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AllRobotsBean{" +
                "result_count=" + result_count +
                ", result=" + result +
                '}';
    }

    /**
     * One robot entry. Its text fields default to null and its number and boolean fields default
     * to 0 or false.
     */
    public static class ResultBean {

        /**
         * Both identifiers are plain strings with no format checks.
         */
        private String robot_id;
        private String machine_id;
        private String robot_name;
        private String firmware_version;
        /**
         * The sweep and mop defaults are ints with no range enforced here.
         */
        private int default_sweep_scheme;
        private int default_mop_scheme;
        /**
         * An int whose values are given no meaning in this class.
         */
        private int state;
        /**
         * Unlike the message beans' long created_at, this is an int, so it holds at most
         * 2147483647.
         */
        private int created_at;
        /**
         * The network fields ip_address, mac_address, wifi_ssid and subnet_mask are kept as
         * unparsed strings.
         */
        private String ip_address;
        private String mac_address;
        private String wifi_ssid;
        /**
         * An int rather than a boolean, so it can hold any value, not just 0 or 1.
         */
        private int firmware_update;
        /**
         * Defaults to false and is part of the printed state.
         */
        private boolean isSelected;
        /**
         * A string, unlike created_at, so any date handling falls to the caller.
         */
        private String last_clean_time;
        private String subnet_mask;

        /**
         * Both flags read false when never set.
         */
        private boolean exist_map;
        private boolean is_auto_upgrade;

        /**
         * The getter name adds an "is" prefix to the field name is_auto_upgrade, giving
         * isIs_auto_upgrade.
         */
        public boolean isIs_auto_upgrade() {
            return is_auto_upgrade;
        }

        public void setIs_auto_upgrade(boolean is_auto_upgrade) {
            this.is_auto_upgrade = is_auto_upgrade;
        }

        public boolean isExist_map() {
            return exist_map;
        }

        public void setExist_map(boolean exist_map) {
            this.exist_map = exist_map;
        }

        public String getSubnet_mask() {
            return subnet_mask;
        }

        public void setSubnet_mask(String subnet_mask) {
            this.subnet_mask = subnet_mask;
        }

        public String getLast_clean_time() {
            return last_clean_time;
        }

        public void setLast_clean_time(String last_clean_time) {
            this.last_clean_time = last_clean_time;
        }

        public int getFirmware_update() {
            return firmware_update;
        }

        public void setFirmware_update(int firmware_update) {
            this.firmware_update = firmware_update;
        }

        public String getIp_address() {
            return ip_address;
        }

        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public String getMac_address() {
            return mac_address;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public String getWifi_ssid() {
            return wifi_ssid;
        }

        public void setWifi_ssid(String wifi_ssid) {
            this.wifi_ssid = wifi_ssid;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getRobot_id() {
            return robot_id;
        }

        public void setRobot_id(String robot_id) {
            this.robot_id = robot_id;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getRobot_name() {
            return robot_name;
        }

        public void setRobot_name(String robot_name) {
            this.robot_name = robot_name;
        }

        public String getFirmware_version() {
            return firmware_version;
        }

        public void setFirmware_version(String firmware_version) {
            this.firmware_version = firmware_version;
        }

        public int getDefault_sweep_scheme() {
            return default_sweep_scheme;
        }

        public void setDefault_sweep_scheme(int default_sweep_scheme) {
            this.default_sweep_scheme = default_sweep_scheme;
        }

        public int getDefault_mop_scheme() {
            return default_mop_scheme;
        }

        public void setDefault_mop_scheme(int default_mop_scheme) {
            this.default_mop_scheme = default_mop_scheme;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        /**
         * Prints all seventeen fields, with text fields quoted, so a null shows as 'null'.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "robot_id='" + robot_id + '\'' +
                    ", machine_id='" + machine_id + '\'' +
                    ", robot_name='" + robot_name + '\'' +
                    ", firmware_version='" + firmware_version + '\'' +
                    ", default_sweep_scheme=" + default_sweep_scheme +
                    ", default_mop_scheme=" + default_mop_scheme +
                    ", state=" + state +
                    ", created_at=" + created_at +
                    ", ip_address='" + ip_address + '\'' +
                    ", mac_address='" + mac_address + '\'' +
                    ", wifi_ssid='" + wifi_ssid + '\'' +
                    ", firmware_update=" + firmware_update +
                    ", isSelected=" + isSelected +
                    ", last_clean_time='" + last_clean_time + '\'' +
                    ", subnet_mask='" + subnet_mask + '\'' +
                    ", exist_map=" + exist_map +
                    ", is_auto_upgrade=" + is_auto_upgrade +
                    '}';
        }
    }
}
