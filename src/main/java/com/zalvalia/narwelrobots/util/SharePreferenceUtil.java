/*
 * Persists app settings, login data, per-robot caches and one-time guide flags in a single
 * SharedPreferences file named "Zalvalia_sp", through a lazily created singleton. getInstance
 * opens the file once and keeps one shared editor. Every public save method goes through the
 * private typed helpers, which write with that editor and apply, while reads go straight to the
 * SharedPreferences object. Per-machine data appends the machine id to a fixed prefix, so each
 * robot gets its own entry. Object values such as user info, robot lists and forbidden-area caches
 * are stored as JSON text produced by JSONUtil.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenCache;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SharePreferenceUtil {
    private static final String TAG = "SharePreferenceUtil";
    private static SharePreferenceUtil mInstance;
    /**
     * Both of these are shared by every instance method and are set only in init, so they exist
     * once getInstance has run.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    private SharePreferenceUtil() {
    }

    /**
     * Opens the preference file only if it is not already open, but takes a fresh editor each time
     * it runs.
     */
    private static void init(Context context) {
        if (sp == null) {
            // MODE_MULTI_PROCESS表示多进程
            sp = context.getSharedPreferences("Zalvalia_sp",
                    Context.MODE_MULTI_PROCESS);
        }
        editor = sp.edit();
    }

    /**
     * Double-checked locking means the context is used only on the first call, to open the file.
     * Later calls ignore their argument and return the same instance.
     */
    public static SharePreferenceUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SharePreferenceUtil.class) {
                if (mInstance == null) {
                    init(context);
                    mInstance = new SharePreferenceUtil();
                }
            }
        }
        return mInstance;
    }

    public void saveLanguage(int type) {
        saveInt("language_select", type);
    }

    /**
     * Returns 0 when no language has been saved yet.
     */
    public int getSelectLanguage() {
        return getInt("language_select", 0);
    }

    /**
     * Held in memory only and never written to preferences, so it returns to Locale.CHINESE when
     * the process restarts. Because the class is a singleton, all callers share one value.
     */
    private Locale systemCurrentLocal = Locale.CHINESE;

    public Locale getSystemCurrentLocal() {
        return systemCurrentLocal;
    }

    public void setSystemCurrentLocal(Locale systemCurrentLocal) {
        this.systemCurrentLocal = systemCurrentLocal;
    }

    public void saveBaseMap(String baseMap) {
        saveString("baseMap", baseMap);
    }

    public String getBaseMap(String defaultValue) {
        return getString("baseMap", defaultValue);
    }


    public void saveAuthToken(String token) {
        saveString("authToken", token);
    }

    public String getAuthToken(String defaultValue) {
        String token = getString("authToken", defaultValue);
        // Logs only whether the token is empty, never its value.
        LogUtil.d(TAG, "token:" + (TextUtils.isEmpty(token) ? "empty" : "present"));
        return token;
    }

    public void getUUID() {
    }

    public void saveUUID(String uuid) {
        saveString("UUID", uuid);
    }

    public String getUUID(String defaultValue) {
        return getString("UUID", defaultValue);
    }

    public void saveDeviceId(String deviceId) {
        saveString("deviceId", deviceId);
    }

    public String getDeviceId(String defaultValue) {
        return getString("deviceId", defaultValue);
    }

    /**
     * Reads the token, uuid and mobile from personBean.getResult(), so that result must be
     * non-null. An empty countryCode or a loginMode of -1 leaves the stored value alone; for
     * example, saveUserInfo(bean, "", -1) keeps the current region code and login mode. The whole
     * bean is then stored as JSON under "userInfo". Each write is applied separately, not as one
     * batch.
     */
    public void saveUserInfo(PersonBean personBean, String countryCode, int loginMode) {
        saveAuthToken(personBean.getResult().getToken());
        saveUUID(personBean.getResult().getUuid());
        saveAccountNum(personBean.getResult().getMobile());
        if (!TextUtils.isEmpty(countryCode)) {
            saveRegionCode(countryCode);
        }
        if (loginMode != -1) {
            saveLoginMode(loginMode);
        }
        saveString("userInfo", JSONUtil.toJSON(personBean));
    }

    public String getUserInfo(String defaultValue) {
        return getString("userInfo", defaultValue);
    }

    public void saveAccountNum(String accountNum) {
        saveString("account", accountNum);
    }

    public String getAccountNum(String defaultValue) {
        return getString("account", defaultValue);
    }

    public void saveLoginMode(int loginMode) {
        saveInt("login_mode", loginMode);
    }

    public int getLoginMode() {
        return getInt("login_mode", 0);
    }

    public void saveAccountPwd(String pwd) {
        saveString("password", pwd);
    }

    public String getAccountPwd(String defaultValue) {
        return getString("password", defaultValue);
    }

    public void saveAllRobots(AllRobotsBean allRobotsBean) {
        saveString("all_robot", JSONUtil.toJSON(allRobotsBean));
    }

    public String getAllRobots(String defaultValue) {
        return getString("all_robot", defaultValue);
    }

    public void saveMapId(String mapId) {
        saveString("map_id", mapId);
    }

    public String getMapId(String defaultValue) {
        return getString("map_id", defaultValue);
    }

    public void saveCurrentMachineId(String machineId) {
        saveString("machine_id", machineId);
    }

    public String getCurrentMachineId(String defaultValue) {
        return getString("machine_id", defaultValue);
    }

    /**
     * The guide flags below are only ever set to true here. Each getter returns false until its
     * save method runs, and a flag can only be cleared by calling remove with its raw key.
     */
    public void saveHighLightWithMap() {
        saveBoolean("high_light_with_map", true);
    }

    public boolean getHighLightWithMap() {
        return getBoolean("high_light_with_map", false);
    }

    public void saveHighLightWithoutMap() {
        saveBoolean("high_light_without_map", true);
    }

    public boolean getHighLightWithoutMap() {
        return getBoolean("high_light_without_map", false);
    }

    public void saveAddSchemaHighLight() {
        saveBoolean("high_light_add_schema", true);
    }

    public boolean getAddSchemaHighLight() {
        return getBoolean("high_light_add_schema", false);
    }

    public void saveSelectTimeHighLight() {
        saveBoolean("high_light_select_times", true);
    }

    public boolean getSelectTimesHighLight() {
        return getBoolean("high_light_select_times", false);
    }

    public void saveSwapSequenceHighLight() {
        saveBoolean("high_light_swap_sequence", true);
    }

    public boolean getSwapSequenceHighLight() {
        return getBoolean("high_light_swap_sequence", false);
    }

    public void saveDownloadId(long downloadId) {
        saveLong("downloadId", downloadId);
    }

    /**
     * Prepends the plus sign, so callers pass digits only. For example, "86" is stored as "+86",
     * which matches the default that getRegionCode returns.
     */
    public void saveRegionCode(String regionCode) {
        saveString("region_code", "+" + regionCode);
    }

    public String getRegionCode() {
        return getString("region_code", "+86");
    }

    /**
     * For machine "A1" the key is "sweep_cache_A1". The getter returns an empty string when
     * nothing is cached.
     */
    public void saveSweepForbiddenCache(String machineId, ForbiddenCache forbiddenCache) {
        saveString("sweep_cache_" + machineId, JSONUtil.toJSON(forbiddenCache));
    }

    public String getSweepForbiddenCache(String machineId) {
        return getString("sweep_cache_" + machineId, "");
    }

    public void saveMopForbiddenCache(String machineId, ForbiddenCache forbiddenCache) {
        saveString("mop_cache_" + machineId, JSONUtil.toJSON(forbiddenCache));
    }

    public String getMopForbiddenCache(String machineId) {
        return getString("mop_cache_" + machineId, "");
    }

    public void saveLastSetSweepForbiddenTimestamp(String machineId, long timestamp) {
        saveLong("last_set_sweep_forbidden_timestamp_" + machineId, timestamp);
    }

    public long getLastSetSweepForbiddenTimestamp(String machineId) {
        return getLong("last_set_sweep_forbidden_timestamp_" + machineId, 0);
    }

    public void saveLastSetMopForbiddenTimestamp(String machineId, long timestamp) {
        saveLong("last_set_mop_forbidden_timestamp_" + machineId, timestamp);
    }

    public long getLastSetMopForbiddenTimestamp(String machineId) {
        return getLong("last_set_mop_forbidden_timestamp_" + machineId, 0);
    }

    /**
     * Unlike the other per-machine keys, this prefix has no underscore, so machine "A1" maps to
     * "room_nameA1".
     */
    public void saveRoomName(String machineId, String name) {
        saveString("room_name" + machineId, name);
    }

    public String getRoomName(String machineId) {
        return getString("room_name" + machineId, "");
    }

    public void saveMapManagerCache(String machineId, List<MapBean> mapCollect) {
        saveString("map_manager_cache_" + machineId, JSONUtil.toJSON(mapCollect));
    }

    /**
     * Reads the JSON under this machine's key, using an empty string as the fallback, and has
     * JSONUtil build a List of MapBean. The cast is unchecked.
     */
    public List<MapBean> getMapManagerCache(String machineId) {
        String jsonArray = getString("map_manager_cache_" + machineId, "");
        return (List<MapBean>) JSONUtil.toCollection(jsonArray, List.class, MapBean.class);
    }

    public void saveNetworkInfo(HashMap<String, String> hashMap) {
        saveString("network_info", JSONUtil.toJSON(hashMap));
    }

    public long getLastRenewalTokenTime() {
        return getLong("last_renewal_token_time", 0);
    }

    /**
     * Takes a boxed Long that is unboxed for saveLong, so a null argument throws
     * NullPointerException.
     */
    public void saveRenewalTokenTime(Long time) {
        saveLong("last_renewal_token_time", time);
    }

    public String getNetworkInfo() {
        return getString("network_info", "");
    }


    /**
     * A result of -1 means no download id has been stored.
     */
    public long getDownloadId() {
        return getLong("downloadId", -1);
    }

    /**
     * Every writer shares the one editor and calls apply, which updates memory at once and writes
     * to disk in the background without reporting failure.
     */
    private void saveString(String key, String value) {
        editor.putString(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    private void saveInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    private int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    private void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    private void saveLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    private long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    private void saveFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    private float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * Takes the stored key itself, such as "sweep_cache_A1", not the name of a save method.
     */
    public void remove(String key) {
        editor.remove(key).apply();
    }

    public void saveTestMachineId(String machineId) {
        saveString("111", machineId);
    }

    public String getTestMachineId(String defaultValue) {
        return getString("111", defaultValue);
    }

    public void saveTestIPAddress(String ip) {
        saveString("222", ip);
    }

    public String getTextIpAddress(String defaultValue) {
        return getString("222", defaultValue);
    }
}
