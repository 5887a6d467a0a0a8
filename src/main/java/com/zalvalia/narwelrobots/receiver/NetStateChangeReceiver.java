/*
 * Turns connectivity-change broadcasts into a NetChangeEvent posted on the default EventBus,
 * marking whether the active network is connected and, for Wi-Fi or mobile, its type. Wi-Fi state
 * broadcasts are only logged. One event object is created lazily and reused for every later post,
 * so subscribers receive the same instance each time with its fields overwritten.
 */
package com.zalvalia.narwelrobots.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zalvalia.narwelrobots.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NetStateChangeReceiver extends BroadcastReceiver {

    private final static String TAG = "NetStateChangeReceiver";
    /**
     * Reused across broadcasts, so a net type set earlier stays when a later broadcast reports no
     * connection or a network that is neither Wi-Fi nor mobile.
     */
    private NetChangeEvent event;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

            // Falls back to 0 when the state extra is missing.
            int wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, 0);
            LogUtil.d(TAG, "wifiState" + wifiState);
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            LogUtil.d(TAG, "CONNECTIVITY_ACTION");
            if (event == null) {
                event = new NetChangeEvent();
            }
            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info != null) {
                if (info.isConnected()) {
                    event.setConnected(true);
                    // Only Wi-Fi and mobile set a type; any other connected network leaves the
                    // previous type in place.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        LogUtil.d(TAG, "当前WiFi连接可用 ");
                        event.setNetType(ConnectivityManager.TYPE_WIFI);
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogUtil.d(TAG, "当前移动网络连接可用 ");
                        event.setNetType(ConnectivityManager.TYPE_MOBILE);
                    }
                } else {
                    LogUtil.d(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                    event.setConnected(false);
                }

                LogUtil.d(TAG, "info.getTypeName()" + info.getTypeName());
                LogUtil.d(TAG, "getSubtypeName()" + info.getSubtypeName());
                LogUtil.d(TAG, "getState()" + info.getState());
                LogUtil.d(TAG, "getDetailedState()"
                        + info.getDetailedState().name());
                LogUtil.d(TAG, "getDetailedState()" + info.getExtraInfo());
                LogUtil.d(TAG, "getType()" + info.getType());
            } else {
                LogUtil.d(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                event.setConnected(false);
            }
            // Posted on every connectivity broadcast, connected or not.
            EventBus.getDefault().post(event);
        }
    }
}
