/*
 * Base for outgoing robot commands: holds the target machine and service names, this device's id,
 * a dialog flag, a retry count, a command id and the previous command's timestamp. The device id
 * is filled once, at construction, from the app's shared-preference store. Every other field
 * starts at its Java default (null, false or 0) and is set by the caller through the setters.
 * Subclasses with no body, such as GetMapIdCommandBean, inherit all of this unchanged.
 */
package com.zalvalia.narwelrobots.websocket.bean;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

public class BaseSendCommandBean {

    private String machine_id;
    private String service;
    private String device_id;
    private boolean showDialog;
    private int autoRetryTimes = 0; //自动重试次数
    private String uuid;//命令id
    private long lastCommandTimestamp;//上一个命令时间戳

    public long getLastCommandTimestamp() {
        return lastCommandTimestamp;
    }

    public void setLastCommandTimestamp(long lastCommandTimestamp) {
        this.lastCommandTimestamp = lastCommandTimestamp;
    }

    public int getAutoRetryTimes() {
        return autoRetryTimes;
    }

    public void setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }


    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Runs for every subclass as well, because their implicit constructors call it.
     * App.getContext() must therefore already be usable whenever any command object is created.
     * The empty string is the argument passed to getDeviceId.
     */
    public BaseSendCommandBean() {
        this.device_id = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");
    }

    @Override
    public String toString() {
        return "BaseSendCommandBean{" +
                "machine_id='" + machine_id + '\'' +
                ", service='" + service + '\'' +
                ", device_id='" + device_id + '\'' +
                ", showDialog=" + showDialog +
                ", autoRetryTimes=" + autoRetryTimes +
                ", uuid='" + uuid + '\'' +
                ", lastCommandTimestamp=" + lastCommandTimestamp +
                '}';
    }
}
