/*
 * Holds a response whose single ResultBean describes a robot record: identifiers, firmware and
 * network details, double timestamps, firmware_update and state codes, wifi_config, and flags such
 * as exist_map, is_auto_upgrade and add_user_success. The class adds only result to what
 * NetBaseBean provides. The nested bean stores values through getter and setter pairs with no
 * checks. toString renders the whole tree on one line.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class RobotStateBean extends NetBaseBean {

    /**
     * Null until set. toString prints result=null rather than throwing.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RobotStateBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Differs from RobotBean.ResultBean despite the shared name. It lacks map_id, the default
     * schemes, is_maste and wifi_list, stores timestamps as double, and adds exist_map,
     * wifi_config and add_user_success. The two nested types are therefore not interchangeable.
     */
    public static class ResultBean {

        private String auth_code;
        private String robot_id;
        private String robot_name;
        private String machine_id;
        private String firmware_version;
        private String firmware_two_version;
        private String ip_address;
        private String mac_address;
        private String subnet_mask;
        private String wifi_ssid;
        /**
         * A double holds whole numbers exactly up to 9007199254740992, far past the int limit. Its
         * text, however, switches to scientific form from 10^7 upward, so 1600000000 prints as
         * created_at=1.6E9.
         */
        private double created_at;
        private double updated_at;
        /**
         * These ints default to 0 when absent. A state of 0 read from an unset bean looks the same
         * as a real state 0.
         */
        private int firmware_update;
        private int state;
        private String last_clean_time;
        private boolean exist_map;
        private boolean is_auto_upgrade;
        /**
         * wifi_config is an int rather than a boolean. Any integer is stored exactly as given,
         * with no range check.
         */
        private int wifi_config;
        /**
         * Booleans default to false, so a missing add_user_success reads as a failure.
         */
        private boolean add_user_success;

        public String getAuth_code() {
            return auth_code;
        }

        public void setAuth_code(String auth_code) {
            this.auth_code = auth_code;
        }

        public String getRobot_id() {
            return robot_id;
        }

        public void setRobot_id(String robot_id) {
            this.robot_id = robot_id;
        }

        public String getRobot_name() {
            return robot_name;
        }

        public void setRobot_name(String robot_name) {
            this.robot_name = robot_name;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getFirmware_version() {
            return firmware_version;
        }

        public void setFirmware_version(String firmware_version) {
            this.firmware_version = firmware_version;
        }

        public String getFirmware_two_version() {
            return firmware_two_version;
        }

        public void setFirmware_two_version(String firmware_two_version) {
            this.firmware_two_version = firmware_two_version;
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

        public String getSubnet_mask() {
            return subnet_mask;
        }

        public void setSubnet_mask(String subnet_mask) {
            this.subnet_mask = subnet_mask;
        }

        public String getWifi_ssid() {
            return wifi_ssid;
        }

        public void setWifi_ssid(String wifi_ssid) {
            this.wifi_ssid = wifi_ssid;
        }

        public double getCreated_at() {
            return created_at;
        }

        public void setCreated_at(double created_at) {
            this.created_at = created_at;
        }

        public double getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(double updated_at) {
            this.updated_at = updated_at;
        }

        public int getFirmware_update() {
            return firmware_update;
        }

        public void setFirmware_update(int firmware_update) {
            this.firmware_update = firmware_update;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getLast_clean_time() {
            return last_clean_time;
        }

        public void setLast_clean_time(String last_clean_time) {
            this.last_clean_time = last_clean_time;
        }

        public boolean isExist_map() {
            return exist_map;
        }

        public void setExist_map(boolean exist_map) {
            this.exist_map = exist_map;
        }

        public boolean isIs_auto_upgrade() {
            return is_auto_upgrade;
        }

        public void setIs_auto_upgrade(boolean is_auto_upgrade) {
            this.is_auto_upgrade = is_auto_upgrade;
        }

        public int getWifi_config() {
            return wifi_config;
        }

        public void setWifi_config(int wifi_config) {
            this.wifi_config = wifi_config;
        }

        public boolean isAdd_user_success() {
            return add_user_success;
        }

        public void setAdd_user_success(boolean add_user_success) {
            this.add_user_success = add_user_success;
        }

        @Override
        public String toString() {
            // String fields print in single quotes, and a null one prints as 'null'. Numeric and
            // boolean fields print bare.
            return "ResultBean{" +
                    "auth_code='" + auth_code + '\'' +
                    ", robot_id='" + robot_id + '\'' +
                    ", robot_name='" + robot_name + '\'' +
                    ", machine_id='" + machine_id + '\'' +
                    ", firmware_version='" + firmware_version + '\'' +
                    ", firmware_two_version='" + firmware_two_version + '\'' +
                    ", ip_address='" + ip_address + '\'' +
                    ", mac_address='" + mac_address + '\'' +
                    ", subnet_mask='" + subnet_mask + '\'' +
                    ", wifi_ssid='" + wifi_ssid + '\'' +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", firmware_update=" + firmware_update +
                    ", state=" + state +
                    ", last_clean_time='" + last_clean_time + '\'' +
                    ", exist_map=" + exist_map +
                    ", is_auto_upgrade=" + is_auto_upgrade +
                    ", wifi_config=" + wifi_config +
                    ", add_user_success=" + add_user_success +
                    '}';
        }
    }
}
