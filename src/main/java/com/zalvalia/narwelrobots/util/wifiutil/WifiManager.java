/*
 * Each instance registers its own receiver in the constructor, and that receiver stays registered
 * until destroy unregisters it. The receiver reads the listener fields each time a broadcast
 * arrives, so listeners can be set or replaced at any time. Scan-result broadcasts become a list
 * of Wifi names with duplicates removed. A Wi-Fi-enabled broadcast calls scanWifi again.
 * Network-state broadcasts go through onNetworkState, which compares each one with lastState and
 * lastConnected so that only changes are reported.
 */
package com.zalvalia.narwelrobots.util.wifiutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.WifiUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * IWifiManager on top of the system Wi-Fi service and WifiUtil. A broadcast receiver turns scan
 * results into a list with one entry per non-empty SSID, rescans once Wi-Fi has been switched on,
 * and reports connection changes.
 */
public class WifiManager implements IWifiManager {
    private static final String TAG = "WifiManager";

    private final Context context;
    /**
     * The name is fully qualified because this class's own name hides the platform WifiManager.
     */
    private final android.net.wifi.WifiManager systemWifiManager;
    private OnWifiChangeListener onWifiChangeListener;
    private OnWifiConnectListener onWifiConnectListener;
    private OnWifiStateChangeListener onWifiStateChangeListener;
    /**
     * This is null until the first network-state broadcast, so the first State always differs from
     * it and is reported.
     */
    private State lastState;
    /**
     * It is a Boolean rather than a boolean so that null can mean nothing has been seen yet, which
     * is different from a false reading.
     */
    private Boolean lastConnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                onScanResults();
            } else if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A scan requested while the radio was still switching on is lost, so scan again.
                int wifiState = intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE,
                        android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN);
                if (wifiState == android.net.wifi.WifiManager.WIFI_STATE_ENABLED) {
                    scanWifi();
                }
            } else if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // A broadcast without network info is ignored and leaves the remembered state
                // unchanged.
                NetworkInfo info = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    onNetworkState(info);
                }
            }
        }
    };

    private WifiManager(Context context) {
        this.context = context.getApplicationContext();
        systemWifiManager = (android.net.wifi.WifiManager) this.context
                .getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The receiver is registered without a Handler, so onReceive, and every listener it calls,
        // runs on the main thread.
        this.context.registerReceiver(receiver, filter);
    }

    /**
     * Each call makes a new instance with its own registered receiver, so each instance needs its
     * own destroy.
     */
    public static IWifiManager create(Context context) {
        return new WifiManager(context);
    }

    @Override
    public boolean isOpened() {
        return systemWifiManager.isWifiEnabled();
    }

    @Override
    public void openWifi() {
        // The result is ignored. Wi-Fi finishes turning on later, and the WIFI_STATE_CHANGED
        // broadcast that follows triggers a scan.
        systemWifiManager.setWifiEnabled(true);
    }

    @Override
    public void scanWifi() {
        // No list is returned here. It arrives through the SCAN_RESULTS_AVAILABLE broadcast and
        // onScanResults.
        WifiUtil.scanStart(context);
    }

    @Override
    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        onWifiChangeListener = listener;
    }

    @Override
    public void setOnWifiConnectListener(OnWifiConnectListener listener) {
        onWifiConnectListener = listener;
    }

    @Override
    public void setOnWifiStateChangeListener(OnWifiStateChangeListener listener) {
        onWifiStateChangeListener = listener;
    }

    @Override
    public void removeWifi(IWifi wifi) {
        // A null Wifi, or one with no name such as one made with new Wifi(), removes nothing.
        if (wifi == null || TextUtils.isEmpty(wifi.name())) {
            return;
        }
        List<WifiConfiguration> configs = systemWifiManager.getConfiguredNetworks();
        // A null list is treated as having no saved networks.
        if (configs == null) {
            return;
        }
        // Saved configurations keep the SSID in double quotes, as WifiUtil.connectWifi stores it.
        String ssid = "\"" + wifi.name() + "\"";
        for (WifiConfiguration config : configs) {
            // Every saved configuration that matches is removed, not just the first. For example,
            // the name Home is compared as "Home" with the quotes included.
            if (ssid.equals(config.SSID)) {
                systemWifiManager.removeNetwork(config.networkId);
            }
        }
    }

    @Override
    public void destroy() {
        onWifiChangeListener = null;
        onWifiConnectListener = null;
        onWifiStateChangeListener = null;
        context.unregisterReceiver(receiver);
    }

    /**
     * Keeps the first result of each SSID, in scan order, and drops hidden networks.
     */
    private void onScanResults() {
        List<ScanResult> results = WifiUtil.scanWifiInfo(context);
        // A LinkedHashSet keeps the order in which names are first seen and drops repeats. For
        // example, the results A, B, A and an empty SSID give the list A, B.
        Set<String> names = new LinkedHashSet<>();
        if (results != null) {
            for (ScanResult result : results) {
                // An empty SSID belongs to a hidden network and is skipped.
                if (!TextUtils.isEmpty(result.SSID)) {
                    names.add(result.SSID);
                }
            }
        }
        List<IWifi> wifiList = new ArrayList<>();
        for (String name : names) {
            wifiList.add(new Wifi(name));
        }
        LogUtil.d(TAG, "onScanResults : " + wifiList.size());
        if (onWifiChangeListener != null) {
            onWifiChangeListener.onWifiChanged(wifiList);
        }
    }

    /**
     * Reports a state or connection change only when it differs from the last one seen; the first
     * broadcast after registering always counts as a change.
     */
    private void onNetworkState(NetworkInfo info) {
        // valueOf matches by constant name, so State must keep a constant for each
        // NetworkInfo.State name; a name it lacks would throw IllegalArgumentException.
        State state = State.valueOf(info.getState().name());
        if (state != lastState) {
            lastState = state;
            if (onWifiStateChangeListener != null) {
                onWifiStateChangeListener.onStateChanged(state);
            }
        }
        boolean connected = info.isConnected();
        // State and connection are tracked separately. For example, CONNECTING and then CONNECTED
        // reports the state twice and the connection twice (false, then true), and a repeated
        // CONNECTED reports nothing.
        if (lastConnected == null || lastConnected != connected) {
            lastConnected = connected;
            if (onWifiConnectListener != null) {
                onWifiConnectListener.onConnectChanged(connected);
            }
        }
    }
}
