/*
 * Holds a response whose payload is one ResultBean describing a robot: identifiers, firmware and
 * network details, default sweep and mop schemes, timestamps, status flags and a list of
 * WifiListBean entries that each carry an ssid. The class adds only the result field to whatever
 * NetBaseBean provides. The nested beans are plain mutable holders with getter and setter pairs
 * and no validation. Each toString builds a one-line text by concatenation, and a nested bean's
 * text is embedded in its parent's, so printing a RobotBean dumps the whole tree.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

public class RobotBean extends NetBaseBean {

    /**
     * Null until set. toString then prints result=null rather than throwing, because string
     * concatenation turns a null reference into the text null.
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
        return "RobotBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Accessor names are built directly from the snake_case field names, such as getRobot_id and
     * isIs_maste. Renaming a field without renaming its accessors, or the reverse, breaks the
     * pairing that bean-style tools use to match them.
     */
    public static class ResultBean {

        private String auth_code;
        private String robot_id;
        private String map_id;
        private String robot_name;
        private String machine_id;
        private String firmware_version;
        private String firmware_two_version;
        private String ip_address;
        private String mac_address;
        private String subnet_mask;
        private String wifi_ssid;
        /**
         * Primitive fields default to 0 or false when never set. An absent value therefore cannot
         * be told apart from a real zero or false, so a default_sweep_scheme of 0 may mean either.
         */
        private int default_sweep_scheme;
        private int default_mop_scheme;
        /**
         * created_at and updated_at are int here, capped at 2147483647. RobotStateBean uses the
         * same field names but stores them as double, so values cannot be copied between the two
         * beans without a conversion.
         */
        private int created_at;
        private int updated_at;
        private int firmware_update;
        private int state;
        private String last_clean_time;
        private boolean is_maste;
        private boolean is_auto_upgrade;
        /**
         * Null until set, and nothing here replaces a null with an empty list. Callers must check
         * for null before iterating.
         */
        private List<WifiListBean> wifi_list;

        @Override
        public String toString() {
            // Unlike the other non-string fields, wifi_list is wrapped in single quotes. Its text
            // comes from the list's own toString, which for standard lists calls
            // WifiListBean.toString on each entry, giving for example
            // wifi_list='[WifiListBean{ssid='home'}]'. A null list prints as 'null'.
            return "ResultBean{" +
                    "auth_code='" + auth_code + '\'' +
                    ", robot_id='" + robot_id + '\'' +
                    ", map_id='" + map_id + '\'' +
                    ", robot_name='" + robot_name + '\'' +
                    ", machine_id='" + machine_id + '\'' +
                    ", firmware_version='" + firmware_version + '\'' +
                    ", firmware_two_version='" + firmware_two_version + '\'' +
                    ", ip_address='" + ip_address + '\'' +
                    ", mac_address='" + mac_address + '\'' +
                    ", subnet_mask='" + subnet_mask + '\'' +
                    ", wifi_ssid='" + wifi_ssid + '\'' +
                    ", default_sweep_scheme=" + default_sweep_scheme +
                    ", default_mop_scheme=" + default_mop_scheme +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", firmware_update=" + firmware_update +
                    ", state=" + state +
                    ", last_clean_time='" + last_clean_time + '\'' +
                    ", is_maste=" + is_maste +
                    ", is_auto_upgrade=" + is_auto_upgrade +
                    ", wifi_list='" + wifi_list + '\'' +
                    '}';
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it also
         * changes this bean.
         */
        public List<WifiListBean> getWifi_list() {
            return wifi_list;
        }

        public void setWifi_list(List<WifiListBean> wifi_list) {
            this.wifi_list = wifi_list;
        }

        /**
         * Because the field name already starts with is, the boolean getter takes the doubled
         * isIs_ form. The same applies to isIs_maste below.
         */
        public boolean isIs_auto_upgrade() {
            return is_auto_upgrade;
        }

        public void setIs_auto_upgrade(boolean is_auto_upgrade) {
            this.is_auto_upgrade = is_auto_upgrade;
        }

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

        public String getMap_id() {
            return map_id;
        }

        public void setMap_id(String map_id) {
            this.map_id = map_id;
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

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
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

        public boolean isIs_maste() {
            return is_maste;
        }

        public void setIs_maste(boolean is_maste) {
            this.is_maste = is_maste;
        }

        /**
         * Holds a single ssid string with no checks. A null ssid prints as ssid='null'.
         */
        public static class WifiListBean {

            private String ssid;

            public String getSsid() {
                return ssid;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }

            @Override
            public String toString() {
                return  "WifiListBean{" +
                        "ssid='" + ssid + '\'' +
                        '}';
            }
        }
    }
}
