/*
 * Runs the first step of connecting a robot to a network: it scans for Wi-Fi access points whose
 * SSID contains "Narwal_" or "Zalvalia_" and acts on how many it finds. A 30-second timer keeps
 * requesting scans, and a broadcast receiver filters the results each time they arrive. One match
 * triggers a wifi-config call to the server through the presenter, several matches hand off to
 * ChooseDeviceActivity, and none left when the timer ends shows a dialog. After a successful
 * server call, a 15-second check timer tries to join the robot access point and, once the phone is
 * on it, starts the connecting service with the target network credentials. EventBus events from
 * that service then open RobotConnectingActivity or show a failure dialog, while the flags
 * isActive, toSystemWifi and isCheckWifiStarted are shared by lifecycle callbacks, timers and
 * dialogs.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.NarwalWifiScanResultBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.FinishNetWorkEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.service.ConnectingManager;
import com.zalvalia.narwelrobots.service.event.NotReceiveSoftApEvent;
import com.zalvalia.narwelrobots.service.event.ReceiveSoftApEvent;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.NetUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.WifiUtil;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描设备页面
 */
public class ScanDeviceActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private static final String TAG = "ScanDeviceActivity";
    /**
     * 旋转动画
     */
    private RotateAnimation rotateAnim;
    /**
     * wifi列表
     */
    private List<ScanResult> wifiResultList = new ArrayList<>();
    /**
     * 机器人WiFi列表
     */
    private List<ScanResult> narwalWifiList = new ArrayList<>();

    /**
     * WiFi广播接收器
     */
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * True only while wifiReceiver is registered; every unregister site checks and clears it,
     * because unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean isRegister;
    /**
     * Target network name and password from the launching intent; they are forwarded to
     * ChooseDeviceActivity and sent to the robot in both connection payloads built by
     * checkWifiState.
     */
    private String ssid;
    private String pwd;
    /**
     * Read from the intent (ip2send defaults to -1 when absent) and only forwarded to
     * ChooseDeviceActivity; ip2Check is also written to the log.
     */
    private int ip2Send;
    private String ip2Check;
    /**
     * Server-side robot id from the intent; used by the reset wifi-config call and passed on to
     * the connecting service and the next activity.
     */
    private String robotId;
    /**
     * Operation kind from the extra "type", default 0: 0 picks the add-robot title and the add
     * wifi-config call, 1 and 2 pick the reset-network and add-network titles, and any non-zero
     * value uses the reset wifi-config call.
     */
    private int netOptType;
    /**
     * Filled by checkWifiState from the joined robot SSID and the phone's IP, then handed to the
     * connecting service; machineId also goes to RobotConnectingActivity.
     */
    private String machineId;
    private String robotApIp;
    /**
     * Set only when the 30-second scan timer ends; until then an empty scan result is ignored, so
     * the no-device dialog cannot appear early.
     */
    private boolean isScanningFinish = false;
    /**
     * The single robot access point chosen in selectNarwalWifi; userConnectRobotWifi and
     * showNotReceiveApDialog read its fields and assume it is already set.
     */
    private ScanResult currentScanResult;
    /**
     * Both timers are created lazily by their Logic getters and reused, so every cancel reaches
     * the same instance that was started.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when the user is sent to system Wi-Fi settings. After that, the check timer stops
     * auto-joining and only watches the connection, onResume restarts that timer, and a failure
     * shows the cant-connect dialog instead of the not-receive one.
     */
    private boolean toSystemWifi = false;
    /**
     * Bean wrappers of the matched robot scan results, filled alongside narwalWifiList and sent as
     * a Serializable extra when several robots are found.
     */
    private List<NarwalWifiScanResultBean> scanResultList = new ArrayList<>();
    private ZalvaliaInfoDialog noDeviceDialog;
    private CountDownTimer checkWifiCountDownTimer;
    /**
     * True between onResume and onPause; it gates the dialogs and the one-robot and many-robot
     * branches of selectNarwalWifi, so nothing is shown or launched while the screen is in the
     * background.
     */
    private boolean isActive = true;
    /**
     * Set when a wifi-config call succeeds, or fails with err code 100201, so that onResume can
     * restart the check timer that onPause cancelled; it is cleared when that timer finishes or
     * when the connecting service is started.
     */
    private boolean isCheckWifiStarted = false;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;

    /**
     * These dialogs are built on first use and cached, so any text computed from fields stays as
     * it was at first build.
     */
    private ZalvaliaInfoDialog notReceiveApDialog;
    private ZalvaliaInfoDialog cantConnectRobotDialog;
    private ZalvaliaInfoDialog resetWifiFailDialog;


    /**
     * 设备接收到手机消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSoftApEvent(ReceiveSoftApEvent event) {
        // Reached when the connecting service reports that the robot received the phone's data;
        // the flow moves on to the connecting screen.
        LogTool.getInstance().i("D", "Data from event receive soft ap");
        startToConnectingActivity();
    }

    /**
     * 设备未接收到手机消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotReceiveSoftApEvent(NotReceiveSoftApEvent event) {
        // The service is stopped before any dialog appears. If the user has not yet gone through
        // system Wi-Fi settings, they are offered that route; otherwise the cant-connect dialog,
        // which only leads back, is shown.
        LogTool.getInstance().i("D", "Data from event not receive soft ap");
        // 停止连接服务
        ConnectingManager.getInstance().stopService(ScanDeviceActivity.this);

        // 处理是否通过系统设置连接的情况
        if (!toSystemWifi) {
            showNotReceiveApDialog();
        } else {
            showCantConnectRobotDialog();
        }
    }


    /**
     * 显示无法连接机器Dialog
     */
    private void showCantConnectRobotDialog() {
        // The positive text is chosen from netOptType at first build (0 returns to main, other
        // values to network settings), and the click only finishes this screen.
        LogTool.getInstance().i("D", "showCantConnectRobotDialog");
        if (cantConnectRobotDialog == null) {
            cantConnectRobotDialog = new ZalvaliaInfoDialog.Builder(ScanDeviceActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(getString(R.string.cant_not_connect_to_robot))
                    .setPositiveText(getString(netOptType == 0 ? R.string.go_back_main : R.string.go_back_net_setting))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm", "To MainActivity/RobotSettingActivity", true);
                            finish();
                            dialog.dismiss();
                        }
                    }).create();
        }

        // isActive避免Dialog在屏幕锁屏后继续弹出
        if (isActive) {
            // When the screen is inactive the dialog is skipped, not queued, so a later call must
            // show it again.
            if (!cantConnectRobotDialog.isShowing()) {
                cantConnectRobotDialog.show();
            }
        }
    }


    /**
     * 显示NotReceiveApDialog
     */
    private void showNotReceiveApDialog() {
        LogTool.getInstance().i("D", "showNotReceiveApDialog");
        if (notReceiveApDialog == null) {
            // The message embeds currentScanResult.SSID, so a robot access point must already be
            // chosen; because the dialog is cached, it keeps the SSID from its first build.
            notReceiveApDialog = new ZalvaliaInfoDialog.Builder(ScanDeviceActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(getString(R.string.not_receive_ap_to_sys_wifi) + currentScanResult.SSID + getString(R.string.back_to_this_page))
                    .setPositiveText(getString(R.string.to_sys_wifi))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm", "To System Wifi Setting", true);
                            // Marked before leaving, so that onResume restarts the check timer and
                            // that timer only watches the connection the user makes by hand.
                            toSystemWifi = true;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).create();

        }
        // isActive避免Dialog在屏幕锁屏后继续弹出
        if (isActive) {
            if (!notReceiveApDialog.isShowing()) {
                notReceiveApDialog.show();
            }
        }

    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        LogTool.getInstance().i("D", "ScanDeviceActivity create view");
        setContentView(R.layout.activity_scan_device);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        // Subscribes to the soft-AP events posted while connecting; onDestroy removes the
        // subscription.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        getIntentData();
        // Wi-Fi is switched on first because the scans and joins below need it; the call returns
        // without waiting for the radio to come up.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // The receiver is registered before the timer starts, so results from the scans it
        // requests are caught; then the spinner starts, then the 30-second scan timer.
        registerBroadcast();
        startScanningAnim();
        scanCountDownTimerLogic().start();
    }

    private CountDownTimer scanCountDownTimerLogic() {
        if (countDownTimer == null) {
            LogTool.getInstance().i("D", "Scan Count Down Time create");
            // Runs 30 s with 1 s ticks. Ticks may request scans, and the finish does one last
            // filtering with isScanningFinish set, so an empty result then becomes the no-device
            // dialog.
            final long THIRTY_SECOND = 1000 * 30;
            countDownTimer = new CountDownTimer(THIRTY_SECOND, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A scan is requested only on ticks whose remaining milliseconds are a
                    // multiple of 5, e.g. 25000 yes and 24997 no; the results arrive through
                    // WifiBroadcastReceiver, not here.
                    if (millisUntilFinished % 5 == 0) {
                        LogTool.getInstance().i("ScanDeviceActivity", "onTick");
                        WifiUtil.scanStart(ScanDeviceActivity.this);
                    }
                }

                @Override
                public void onFinish() {
                    LogTool.getInstance().i("D", "Scan Count Down Timer finish");
                    // Must be set before scanWifi so that selectNarwalWifi treats zero matches as
                    // final.
                    isScanningFinish = true;
                    cancel();
                    scanWifi();
                }
            };
        }
        return countDownTimer;

    }


    private void registerBroadcast() {
        // A new receiver is created on each call; the callers rely on isRegister to unregister it
        // exactly once.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Only SCAN_RESULTS_AVAILABLE_ACTION is acted on by the receiver; the two state actions
        // are delivered but ignored.
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
        isRegister = true;
    }

    /**
     * 启动扫描动画
     */
    private void startScanningAnim() {
        // Rotates from 360 to 0 degrees around the view centre, counter-clockwise, once every 2 s;
        // a repeat count of -1 is Animation.INFINITE, so it runs until clearAnimation in finish.
        rotateAnim = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setInterpolator(new LinearInterpolator());
        ivScanning.setAnimation(rotateAnim);
        ivScanning.startAnimation(rotateAnim);
    }

    /**
     * 扫描WIFI信息
     */
    public void scanWifi() {
        LogTool.getInstance().i("D", "scan wifi method");
        // The lists are cleared before refilling so results from earlier broadcasts do not pile up
        // as duplicates; wifiResultList is then replaced by the helper's fresh list.
        wifiResultList.clear();
        narwalWifiList.clear();
        scanResultList.clear();
        wifiResultList = WifiUtil.scanWifiInfo(this);
        selectNarwalWifi();
    }

    @Override
    public void onClick(View v) {

    }


    private void getIntentData() {
        setBackBtn();
        // Missing string extras come back null, ip2send defaults to -1 and type defaults to 0; a
        // type other than 0, 1 or 2 leaves the title unset.
        Intent startIntent = getIntent();
        ssid = startIntent.getStringExtra("ssid");
        ip2Send = startIntent.getIntExtra("ip2send", -1);
        ip2Check = startIntent.getStringExtra("ip2check");
        robotId = startIntent.getStringExtra("robotId");
        netOptType = startIntent.getIntExtra("type", 0);
        pwd = startIntent.getStringExtra("pwd");

        if (netOptType == 0) {
            setTitleText(getString(R.string.title_add_robot));
        } else if (netOptType == 2) {
            setTitleText(getString(R.string.title_add_network));
        } else if (netOptType == 1) {
            setTitleText(getString(R.string.title_reset_network));
        }
    }


    // 筛选wifi列表中机器人wifi
    private void selectNarwalWifi() {
        for (ScanResult info : wifiResultList) {
            // Plain substring match on the SSID, so either prefix may appear anywhere in the name;
            // each match is stored both as a ScanResult and as a bean.
            if (info.SSID.contains("Narwal_") || info.SSID.contains("Zalvalia_")) {
                narwalWifiList.add(info);

                NarwalWifiScanResultBean bean = new NarwalWifiScanResultBean(info);
                scanResultList.add(bean);
            }
        }
        LogTool.getInstance().i("D", "scanResult:" + narwalWifiList);

        // Zero matches before the scan timer ends does nothing, and the next broadcast runs this
        // again.
        if (narwalWifiList.size() == 0 && (isScanningFinish)) {
            LogTool.getInstance().i("D", "size = 0 and finish");
            showNoDeviceDialog();

        }

        // 发现单个设备 连接该设备
        if (narwalWifiList.size() == 1 && isActive) {
            // With exactly one robot access point, scanning stops: the receiver is removed and the
            // scan timer cancelled, so later broadcasts cannot re-enter this branch and repeat the
            // server call.
            currentScanResult = narwalWifiList.get(0);
            LogUtil.d(TAG, "连接单个机器人");
            if (isRegister) {
                unregisterReceiver(wifiReceiver);
                isRegister = false;
            }

            scanCountDownTimerLogic().cancel();

            // A non-zero netOptType resets the existing robot's wifi config by robotId, while 0
            // registers one by machineId; either success starts the check timer.
            if (netOptType != 0) {
                LogTool.getInstance().i("S", "URL: /robot/wifi_conf/ Parameters:  robotId:" + robotId);
                mPresenter.resetWifiConf(robotId, 0);
            } else {
                // 从机器WiFi名称中取出machineId
                String scanResultSSID = currentScanResult.SSID;
                // Takes the text after the first underscore, e.g. "Narwal_AB12" gives "AB12"; an
                // earlier underscore wins, so "My_Narwal_AB" gives "Narwal_AB".
                String new_machineId = scanResultSSID.substring(scanResultSSID.indexOf("_") + 1);
                LogTool.getInstance().i("D", "ssid : " + scanResultSSID + " new MachineId:" + new_machineId);
                mPresenter.addRobotWifiConfig(new_machineId, 0);
            }

        } else if (narwalWifiList.size() > 1 && isActive) {
            // With several robots, all launch extras and the matched list are forwarded so
            // ChooseDeviceActivity can continue the same flow; this screen then finishes and posts
            // its finish events.
            LogUtil.d(TAG, "连接多个机器人");
            Intent intent = new Intent(this, ChooseDeviceActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("ip2send", ip2Send);
            intent.putExtra("ip2check", ip2Check);
            intent.putExtra("pwd", pwd);
            intent.putExtra("robotId", robotId);
            intent.putExtra("type", netOptType);

            LogTool.getInstance().i("P", "To ChooseDeviceActivity");
            intent.putExtra("deviceWifiList", (Serializable) scanResultList);
            startActivity(intent);
            finish();
        }
    }

    private void userConnectRobotWifi() {
        // Joins with an empty password. A capabilities value of "[ESS]", with no security flags,
        // is passed as "OPEN", and any other capabilities string is passed through as the
        // encryption type.
        String connectSSID = currentScanResult.SSID;
        String enc = currentScanResult.capabilities;
        LogTool.getInstance().d("D", "User Connect To RobotWifi  ssid:" + connectSSID + " pwd: " + " enc:" + enc);
        boolean connect = WifiUtil.connectRobotWifi(this, connectSSID, "", enc.equals("[ESS]") ? "OPEN" : enc);
        //用户手动连接机器wifi情况
        LogTool.getInstance().d("D", "isConnect : " + connect);
    }

    private CountDownTimer checkWifiCountDownTimerLogic() {
        if (checkWifiCountDownTimer == null) {
            LogTool.getInstance().i("D", "Check Wifi Count Down Timer create");
            final long FIFTEEN_SECOND = 1000 * 15;
            checkWifiCountDownTimer = new CountDownTimer(FIFTEEN_SECOND, 1000) {
                // Counts ticks on this timer instance; it is not reset when the timer is restarted
                // after onPause.
                int times = 0;

                @Override
                public void onTick(long millisUntilFinished) {

                    // On a fresh run of about 15 one-second ticks, auto-join is tried on ticks 0,
                    // 5 and 10, while the connection is checked on every tick.
                    if (times % 5 == 0) {

                        //如果是系统wifi设置连接情况，则不需要自动连接，只需要监测网络状态
                        if (!toSystemWifi) {
                            userConnectRobotWifi();
                        }

                    }
                    // Once the phone is on a robot access point, checkWifiState cancels this timer
                    // and starts the connecting service.
                    checkWifiState();
                    times++;
                }

                @Override
                public void onFinish() {
                    LogTool.getInstance().i("D", "Check Wifi Count Down Timer onFinish");
                    // On timeout without a successful start, a user who went to system settings
                    // gets the cant-connect dialog; otherwise the no-device dialog appears unless
                    // isServiceWork reports RobotConnectingService as running.
                    isCheckWifiStarted = false;
                    if (toSystemWifi) {
                        showCantConnectRobotDialog();
                    } else {

                        boolean isServiceWork = isServiceWork(ScanDeviceActivity.this, "com.zalvalia.narwelrobots.service.RobotConnectingService");
                        if (!isServiceWork) {
                            showNoDeviceDialog();
                        }
                    }

                }
            };
        }

        return checkWifiCountDownTimer;
    }

    @Override
    protected void onResume() {
        LogTool.getInstance().i("D", "onResume");
        super.onResume();
        isActive = true;
        //系统wifi设置连接的情况 需要手动在onResume启动该计时器，不然计时器已经被onPause cancel了
        if (toSystemWifi || isCheckWifiStarted) {
            checkWifiCountDownTimerLogic().start();
        }

    }

    @Override
    protected void onPause() {
        LogTool.getInstance().i("D", "on Pause ");
        super.onPause();
        isActive = false;
        // Cancelled so nothing auto-joins or starts the service in the background; the scan timer
        // is left running.
        checkWifiCountDownTimerLogic().cancel();


    }

    /**
     * 检测wifi状态 避免特殊情况
     */
    private void checkWifiState() {
        LogTool.getInstance().d("D", "check wifi state");
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (wm == null || connectivityManager == null) {
            return;
        }

        // Only the enabled state goes on to check the connection; the other states just log and
        // break.
        switch (wm.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
                LogTool.getInstance().w("D", "can't get Wifi information because of wifi_unknown/wifi_enabling/wifi_disabling/wifi_disabled");
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                NetworkInfo mWifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Not connected yet, so the next tick checks again.
                if (!mWifiInfo.isConnected()) {
                    LogTool.getInstance().d("D", "wifi isNotAvailable ,return");
                    return;
                } else {
                    WifiInfo WifiInfo = wm.getConnectionInfo();
                    String ssid = WifiInfo.getSSID();


                    if (ssid != null && !TextUtils.isEmpty(ssid)) {
                        // getSSID gives "<unknown ssid>" when the system withholds the name, so
                        // the NetworkInfo extra info is tried instead.
                        if ("<unknown ssid>".equals(ssid)) {
                            LogTool.getInstance().i("D", "\"<unknown ssid>\".equals(ssid)");
                            ssid = mWifiInfo.getExtraInfo();
                        }

                        // Quoted SSIDs are unwrapped, e.g. "\"Narwal_AB\"" becomes Narwal_AB; only
                        // the leading quote is tested, and the last character is always dropped.
                        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        LogTool.getInstance().i("D", "ssid : " + ssid);
                        if (ssid == null) {
                            return;
                        }

                        // A network without a robot prefix returns and leaves the timer running
                        // for the next tick.
                        if (!ssid.contains("Narwal_") && !ssid.contains("Zalvalia_")) {
                            LogTool.getInstance().d("D", "connect wifi not narwal but : " + ssid);
                            return;
                        }


                        // robotApIp keeps the phone IP up to its last dot and appends 1, e.g.
                        // a.b.c.37 becomes a.b.c.1, the address the connecting service is given
                        // for the robot.
                        String strIp = NetUtil.intToIp(WifiInfo.getIpAddress());
                        int last = strIp.lastIndexOf(".");
                        machineId = ssid.substring(ssid.indexOf("_") + 1);
                        robotApIp = strIp.substring(0, last + 1) + "1";


                        LogTool.getInstance().i("D", "ssid : " + ssid + " ip : " + ip2Check +
                                " password : ***" + " Ap_ip : " + robotApIp + " machineId : " + machineId);
                        // Returns without starting the service unless the derived address equals
                        // ServerConfig.robotApIp, so a robot-named network with a different
                        // address is ignored.
                        if (!ServerConfig.robotApIp.equals(robotApIp)) {
                            LogTool.getInstance().w("D", "robot apip is not 192.168.5.1");
                            return;
                        }
                        SharePreferenceUtil spu = SharePreferenceUtil.getInstance(this);
                        String uuid = spu.getUUID("");
                        // Builds two payloads for the service: "ssid+pwd" as raw bytes, and a JSON
                        // object with ssid, pwd, networkType, pingURL and the stored uuid.
                        // this.ssid is the target network from the intent, not the local SSID just
                        // read, and getBytes uses the platform default charset.
                        byte[] ssid2Send = (this.ssid + "+" + pwd).getBytes();
                        JsonObject globalDto = new JsonObject();
                        globalDto.addProperty("ssid", this.ssid);
                        globalDto.addProperty("pwd", pwd);
                        globalDto.addProperty("networkType", netOptType);
                        globalDto.addProperty("pingURL", "pool.ntp.org");
                        globalDto.addProperty("uuid", uuid);
                        byte[] jsonToSend = globalDto.toString().getBytes();

                        //取消checkWifiCountDown
                        isCheckWifiStarted = false;
                        // The flag is cleared and the timer cancelled before the service starts,
                        // so a later onResume does not restart the check and reach this point
                        // again.
                        checkWifiCountDownTimerLogic().cancel();
                        // 启动连接服务
                        ConnectingManager.getInstance().startService(ScanDeviceActivity.this, robotApIp, ssid2Send, jsonToSend,
                                machineId, netOptType, robotId);
                    } else {
                        LogTool.getInstance().d("D", "ssid is null || ssid is empty");
                    }
                    break;
                }
        }
    }


    private void startToConnectingActivity() {
        Intent intent = new Intent(ScanDeviceActivity.this, RobotConnectingActivity.class);
        LogTool.getInstance().i("P", "To RobotConnectingActivity");
        // machineId is set by checkWifiState, so this relies on that method having started the
        // service first.
        intent.putExtra("machine_id", machineId);
        intent.putExtra("robotId", robotId);
        intent.putExtra("type", netOptType);
        startActivity(intent);
        hideDialog();
        finish();
    }



    @Override
    public void finish() {
        LogTool.getInstance().i("D", "ScanActivity Finish");
        // Every exit, including dialog buttons and the many-robot path, posts both events before
        // cleanup; cancelling through the Logic getters builds a timer if none exists yet.
        EventBus.getDefault().post(new DeviceNotFoundGoBackEvent());
        EventBus.getDefault().post(new FinishNetWorkEvent());
        ivScanning.clearAnimation();
        scanCountDownTimerLogic().cancel();
        checkWifiCountDownTimerLogic().cancel();
        // Only unbinds from the connecting service; stopping it is done in
        // onNotReceiveSoftApEvent.
        ConnectingManager.getInstance().unBindService(this);

        if (isRegister) {
            unregisterReceiver(wifiReceiver);
            isRegister = false;
        }
        super.finish();
    }

    /***
     * 显示找不到设备wifi的对话框
     */
    private void showNoDeviceDialog() {
        LogTool.getInstance().i("D", "showNoDeviceDialog");
        if (noDeviceDialog == null) {
            // The negative button leaves through finish. The positive button sends the user to
            // system Wi-Fi settings after removing the scan receiver, so further scan results no
            // longer run selection.
            noDeviceDialog = new ZalvaliaInfoDialog.Builder(ScanDeviceActivity.this)
                    .setTitle(getString(R.string.dialog_activity_warming_tips))
                    .showConnectWifiTip()
                    .setNegativeText(getString(netOptType == 0 ? R.string.go_back_main : R.string.go_back_net_setting))

                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("A", "Clicl : cancel");
                            finish();
                        }
                    }).setNegativeTextColor(Color.parseColor("#1d4a9f"))
                    .setPositiveText(getString(R.string.handle_find_device))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm", "To System Wifi Setting", true);
                            toSystemWifi = true;

                            if (isRegister) {
                                //解除wifi广播
                                unregisterReceiver(wifiReceiver);
                                isRegister = false;
                            }
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
        }
        // isActive避免Dialog在屏幕锁屏后继续弹出
        if (!noDeviceDialog.isShowing() && isActive) {
            noDeviceDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        LogTool.getInstance().i("D", "onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The isRegister guard prevents unregistering a receiver that selection, the dialog or
        // finish already removed.
        if (isRegister) {
            unregisterReceiver(wifiReceiver);
            isRegister = false;
        }
    }


    /**
     * wifi广播
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            /*
             * 扫描结果可用时重新筛选机器人wifi
             */
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                LogTool.getInstance().d("D", "network  change!");
                scanWifi();
            }

        }


    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }


    /**
     * This and the following view callbacks, up to the wifi-config results, have empty bodies;
     * this screen only reacts to the reset and add wifi-config outcomes.
     */
    @Override
    public void onGetRobotSuccess(RobotBean entry) {

    }

    @Override
    public void onGetRobotFail(RobotBean entry) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean entry) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean entry) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean entry) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean entry) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean entry) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean entry) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean entry) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean entry) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean entry) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean entry) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean entry) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean entry) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean entry) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean entry) {

    }


    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean entry) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean entry) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean entry) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean entry) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobots) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobots) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean entry) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean entry) {

    }

    //更新机器 升级功能
    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean entry) {
    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean entry) {
    }


    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }


    //设置自动升级
    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean entry) {
    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean entry) {
    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean entry) {
    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean entry) {
    }


    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean entry) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean entry) {

    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean bean) {
        LogTool.getInstance().i("D", "Data from server : " + bean.toString());
        hideDialog();
        // The server accepted the reset; the flag lets onResume resume the check, and the 15 s
        // timer starts trying to join the robot access point.
        isCheckWifiStarted = true;
        checkWifiCountDownTimerLogic().start();
    }

    @Override
    public void onResetWifiConfFail(WifiConfBean bean) {
        LogTool.getInstance().w("D", "Data from server : " + bean.toString());
        hideDialog();
        // A failed reset ends the flow with a dialog whose button finishes this screen.
        showResetWifiFailDialog();
    }

    private void showResetWifiFailDialog() {
        if (null == resetWifiFailDialog) {
            resetWifiFailDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.reset_robot_wifi_fail)
                    .setPositiveText(getString(R.string.go_back_net_setting))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
        }
        // Unlike the other dialogs, this one is shown whether or not the screen is active.
        if (!resetWifiFailDialog.isShowing()) {
            resetWifiFailDialog.show();
        }
    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean bean) {
        LogTool.getInstance().i("D", "Data from server : " + bean);
        // Same follow-up as a successful reset: start the timer that joins the robot access point
        // and hands it the network details.
        isCheckWifiStarted = true;
        checkWifiCountDownTimerLogic().start();
    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        // Error code 100201 is handled like success and starts the check; any other failure shows
        // a toast and finishes the screen.
        if (bean.getErr_code() == 100201) {
            isCheckWifiStarted = true;
            checkWifiCountDownTimerLogic().start();
        } else {
            ToastUtils.show("添加网络失败，请稍后重试");
            finish();
        }
    }

}
