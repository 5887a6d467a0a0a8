package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import com.zalvalia.narwelrobots.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers the cloud reads. Only stored values are sent, so before login there is no
 * Auth-Token header rather than an empty one.
 */
public class HttpHeaderUtil {

    public static Map<String, String> getCommonHeaders() {
        // Starts from the login set. Auth-Token is the only header added.
        Map<String, String> headers = getLoginHeaders();
        put(headers, "Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""));
        return headers;
    }

    /**
     * Login requests carry no token.
     */
    public static Map<String, String> getLoginHeaders() {
        // A new map each call, so callers may add to it freely.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(App.getContext());
        // Device-ID and UUID are also left out until they are stored.
        put(headers, "Device-ID", sp.getDeviceId(""));
        put(headers, "UUID", sp.getUUID(""));
        return headers;
    }

    private static void put(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }
}
