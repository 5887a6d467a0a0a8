/*
 * Makes a new random device id on every call: a UUID with its hyphens removed, giving 32 hex
 * characters. The id is saved through SharePreferenceUtil and then returned.
 */
package com.zalvalia.narwelrobots.util;

import com.zalvalia.narwelrobots.App;

import java.util.UUID;

/**
 * 描述   生成唯一id的工具
 */


public class DeviceUtil {


    private DeviceUtil() {
    }

    /**
     * 生成随机的设备id并保存
     *
     * @return String id
     */
    public static String getDeviceId() {

        String deviceId = UUID.randomUUID().toString().replace("-", "");
        SharePreferenceUtil.getInstance(App.getContext()).saveDeviceId(deviceId);
        return deviceId;
    }
}
