/*
 * Static helpers around the platform WifiManager that turn Wi-Fi on and start a scan, read the
 * latest scan results, and build a WifiConfiguration from a name, password and security label,
 * then register and enable it. Scanning runs asynchronously, so scanWifiInfo returns whatever the
 * system last collected; calling scanStart first and waiting gives fresher results. The two
 * connect methods build the configuration the same way; connectWifi reports nothing, while
 * connectRobotWifi returns whether reconnecting was accepted. No state is kept between calls.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.zalvalia.narwelrobots.App;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {
    private static final String TAG = "WifiUtil";

    /**
     * The manager comes from App's application context, not from the argument passed in.
     */
    public static void scanStart(Context context){
        WifiManager wifiManager = (WifiManager) App.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A scan needs the radio on, so Wi-Fi is switched on first when it is off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        //开始扫描
        wifiManager.startScan();
    }
    public static List<ScanResult> scanWifiInfo(Context context) {
        //扫描获取WIFI列表
        WifiManager wifiManager = (WifiManager) App.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        final List<ScanResult> mWifiList = new ArrayList<>();
        mWifiList.clear();
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // These are the results of the last completed scan, not of a scan started by this call.
        final List<ScanResult> resultList = wifiManager.getScanResults();
        LogUtil.d(TAG,"mWifiList size  :" +resultList.size());
        return resultList;
    }

    /**
     * 连接
     * @param context
     * @param wifiName wifi名称
     * @param pwd 密码
     * @param capabilities 加密方式
     */
    public static void connectWifi(Context context,String wifiName, String pwd,String capabilities){
        // The platform expects the SSID and passphrase inside double quotes, so a wifiName of
        // MyNet becomes "MyNet" with the quote characters included.
        String ssid = "\"" + wifiName + "\"";
        String psw = "\"" + pwd + "\"";
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        //指定对应的SSID
        wifiConfiguration.SSID = ssid;
        LogUtil.d(TAG,"ssid : " + ssid + "  enc:" + capabilities);
        //开始分析对应的制作模式
        switch (capabilities) {
            case "WPA":
                wifiConfiguration.preSharedKey = psw;
                break;
            case "WEP":
                wifiConfiguration.wepKeys[0] = psw;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;
            case "OPEN":
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            default:
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        WifiManager wifiManager = (WifiManager) App.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // addNetwork gives the new entry's id, or -1 when the system refuses it.
        int netId = wifiManager.addNetwork(wifiConfiguration);
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        //遍历整个队列
        for (WifiConfiguration wifiConfig : list) {
            // The entry just added is used; if adding failed, the first configured entry whose
            // quoted SSID matches is used instead.
            if (wifiConfig.SSID != null && wifiConfig.SSID.equals(ssid)
                    && (netId == -1 || wifiConfig.networkId == netId)) {
                // Dropping the current link first, then enabling with true (which disables other
                // saved networks), then reconnecting makes the device switch to this entry.
                wifiManager.disconnect();
                LogUtil.d(TAG,"connect wifi");
                wifiManager.enableNetwork(wifiConfig.networkId, true);
                wifiManager.reconnect();
                break;
            }
        }
    }
    /**
     * Returns true only when a matching saved entry is found and reconnect accepts the request;
     * otherwise false.
     */
    public static boolean connectRobotWifi(Context context,String wifiName, String pwd,String capabilities){
        String ssid = "\"" + wifiName + "\"";
        String psw = "\"" + pwd + "\"";
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        //指定对应的SSID
        wifiConfiguration.SSID = ssid;
        LogUtil.d(TAG,"ssid : " + ssid + "  enc:" + capabilities);
        //开始分析对应的制作模式
        switch (capabilities) {
            case "WPA":
                wifiConfiguration.preSharedKey = psw;
                break;
            case "WEP":
                wifiConfiguration.wepKeys[0] = psw;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;
            case "OPEN":
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            default:
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // Unlike connectWifi, the manager is taken from the given context.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        int netId = wifiManager.addNetwork(wifiConfiguration);
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        //遍历整个队列
        for (WifiConfiguration wifiConfig : list) {
            // The entry just added is used; if adding failed, the first entry with the SSID is.
            if (wifiConfig.SSID != null && wifiConfig.SSID.equals(ssid)
                    && (netId == -1 || wifiConfig.networkId == netId)) {
                wifiManager.disconnect();
                LogUtil.d(TAG,"connect wifi");
                wifiManager.enableNetwork(wifiConfig.networkId, true);
                boolean result = wifiManager.reconnect();
                return result;
            }
        }
        // Reached when no saved entry matches the quoted SSID, so nothing was enabled.
        return false;
    }

}
