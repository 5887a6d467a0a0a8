/*
 * Lets the user pick a robot's Wi-Fi access point from a list of nearby networks, then passes the
 * home network's SSID and password to the robot over that access point. The list starts from scan
 * results passed in by the caller. A five-second periodic scan and a broadcast receiver then keep
 * it current, filtered to SSIDs that contain one of the two robot prefixes. A tap stops scanning
 * and asks the presenter to reset or add the robot's Wi-Fi config. On success, a 15-second
 * countdown checks once a second whether the phone has joined the robot's access point, and
 * retries the join every fifth tick. Once the phone is on the expected address, ConnectingManager
 * is started, and EventBus soft-AP events lead either to RobotConnectingActivity or to a dialog
 * that points the user to the system Wi-Fi settings.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.adapter.ChooseRobotWifiAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseDeviceActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "ChooseDeviceActivity";
    /**
     * Intent extra key for a serialized list of NarwalWifiScanResultBean, used to fill the list
     * before the first scan broadcast arrives.
     */
    public static final String DEVICE_WIFI_LIST = "deviceWifiList";
    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * The filtered list shown by the adapter; scanWifi clears and refills it on every scan-results
     * broadcast.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private List<ScanResult> wifiResultList = new ArrayList<>();
    private ChooseRobotWifiAdapter adapter;
    /**
     * The timer and its task run the periodic scan; the first tap cancels both and sets them to
     * null so scanning stops while connecting.
     */
    private Timer timer;
    private TimerTask timerTask;
    private int connectWifiCount = 0;
    /**
     * Every unregister path checks and clears this flag, so the receiver is unregistered at most
     * once across the tap, settings-dialog, finish and onDestroy paths; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    private boolean isRegister;
    private List<NarwalWifiScanResultBean> scanResultBeanList;
    //点击的SSID
    private ScanResult currentScanResult;
    /**
     * Robot id from the intent; passed to resetWifiConf and ConnectingManager and forwarded to
     * RobotConnectingActivity.
     */
    private String robotId;
    private int ip2Send;
    /**
     * Set in checkWifiState to the text after the first underscore of the joined SSID, e.g.
     * "Abc_X12" gives "X12"; the tap handler uses a local variable of the same name that hides
     * this field.
     */
    private String machineId;
    private String ip2Check;
    /**
     * Home network SSID from the intent, sent to the robot with pwd; not the same as the local
     * ssid in checkWifiState, which is the network the phone is currently on.
     */
    private String ssid;
    /**
     * Going by the titles in initData: 0 adds a robot, 1 resets the network, 2 adds a network.
     * Type 0 takes the addRobotWifiConfig path; any other value takes resetWifiConf.
     */
    private int netOptType;
    /**
     * Set on the first tap and never reset here, so only the first tap starts the flow and later
     * taps only show a toast.
     */
    private boolean isWifiClick = false;

    //是否要跳转到系统的WiFi
    private boolean toSystemWifi = false;
    /**
     * Built once on first use, so its message keeps the SSID of the access point that was tapped
     * when it was first shown.
     */
    private ZalvaliaInfoDialog notReceiveApDialog;
    /**
     * True between onResume and onPause; the two dialogs are shown only while it is true.
     */
    private boolean isActive;
    private ZalvaliaInfoDialog cantConnectRobotDialog;
    /**
     * Home network password from the intent, sent together with ssid.
     */
    private String pwd;
    //WiFi检查倒计时是否在进行中
    private boolean checkWifiRunning = false;

    /**
     * Runs on the main thread when a ReceiveSoftApEvent is posted; it closes the progress dialog
     * and hands off to RobotConnectingActivity, which also finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSoftApEvent(ReceiveSoftApEvent event) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from event receive soft ap");
        startToConnectingActivity();
    }

    /**
     * Stops the connecting service, then picks a dialog. If the user has not yet been sent to the
     * system Wi-Fi settings, it offers that. If they already went there and the attempt failed
     * again, it shows the final dialog, whose only action is to leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotReceiveSoftApEvent(NotReceiveSoftApEvent event) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from event not receive soft ap");
        ConnectingManager.getInstance().stopService(this);
        if (!toSystemWifi) {
            showNotReceiveApDialog();
        } else {
            showCantConnectRobotDialog();
        }
    }

    /**
     * Built once and reused; its only button calls finish(), which also posts the go-back and
     * finish-network events and unbinds the service.
     */
    private void showCantConnectRobotDialog() {
        LogTool.getInstance().i("D", "showCantConnectRobotDialog");
        if (cantConnectRobotDialog == null) {
            cantConnectRobotDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(getString(R.string.cant_not_connect_to_robot))
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm", "To MainActivity/RobotSettingActivity", true);
                            finish();
                            dialog.dismiss();
                        }
                    }).create();
        }
        // The dialog is shown only while the screen is in front and not already showing, so the
        // soft-AP event and the countdown's onFinish cannot stack two copies.
        if (isActive && !cantConnectRobotDialog.isShowing()) {
            cantConnectRobotDialog.show();
        }
    }

    /**
     * Offers the system Wi-Fi settings so the user can join the robot's access point by hand.
     * Before opening the settings it unregisters the scan receiver, since the list no longer
     * matters.
     */
    private void showNotReceiveApDialog() {
        LogTool.getInstance().i("D", "showNotReceiveApDialog");
        if (notReceiveApDialog == null) {
            notReceiveApDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(getString(R.string.not_receive_ap_to_sys_wifi) +
                            currentScanResult.SSID + getString(R.string.back_to_this_page))
                    .setPositiveText(getString(R.string.to_sys_wifi))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm", "To System Wifi Setting", true);
                            // This flag makes onResume restart the countdown when the user comes
                            // back. It also stops onTick from joining automatically and sends
                            // later failures to the final dialog.
                            toSystemWifi = true;
                            if (isRegister) {
                                unregisterReceiver(wifiReceiver);
                                isRegister = false;
                            }
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (isActive && !notReceiveApDialog.isShowing()) {
            notReceiveApDialog.show();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        LogTool.getInstance().i("D", "onCreateView");
        setContentView(R.layout.activity_choose_device);
    }

    @Override
    public void initModule() {
        // Views must be bound before initData uses rvWifi; the EventBus registration is undone in
        // onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        rvWifi.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseRobotWifiAdapter(this);
        adapter.setListener(wifiClickListener);
        rvWifi.setAdapter(adapter);
        scanResults.clear();
        // Wi-Fi is switched on if it is off, because both scanning and joining need it; the code
        // does not wait for the state change, and the periodic scan simply tries again.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        //获得包裹信息
        Intent intent = getIntent();
        if (intent != null) {
            ssid = intent.getStringExtra("ssid");
            ip2Send = intent.getIntExtra("ip2send", -1);
            ip2Check = intent.getStringExtra("ip2check");
            robotId = intent.getStringExtra("robotId");
            LogUtil.d(TAG, "robotId : " + robotId);
            // The default of 0 means a missing extra gives the add-robot title and the add-robot
            // path in the tap handler.
            netOptType = intent.getIntExtra("type", 0);
            if (netOptType == 0) {
                setTitleText(getString(R.string.title_add_robot));
            } else if (netOptType == 2) {
                setTitleText(getString(R.string.title_add_network));
            } else if (netOptType == 1) {
                setTitleText(getString(R.string.title_reset_network));
            }
            pwd = intent.getStringExtra("pwd");
            // The caller's results are shown right away; the first scanWifi call replaces them
            // with a fresh filtered scan.
            scanResultBeanList = (List<NarwalWifiScanResultBean>) intent.getSerializableExtra(DEVICE_WIFI_LIST);
            LogUtil.d(TAG, "scanResultBeanList:" + scanResultBeanList);
            if (scanResultBeanList != null) {
                for (int i = 0; i < scanResultBeanList.size(); i++) {
                    scanResults.add(scanResultBeanList.get(i).getScanResult());
                }
            }
            adapter.notifyDataSetChanged(scanResults);
        }
        // The timer asks for a scan every five seconds, and the receiver rebuilds the list from
        // each results broadcast; together they keep the list current.
        startTimeTask();
        registerWifiReceiver();
    }

    /**
     * Call at most once per task: java.util.Timer throws IllegalStateException if a TimerTask that
     * was already scheduled is scheduled again. The first run is immediate, then one every 5000
     * ms.
     */
    private void startTimeTask() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    LogTool.getInstance().d(TAG, "scan start");
                    // Runs on the Timer's background thread; the results come back later through
                    // the broadcast receiver on the main thread.
                    WifiUtil.scanStart(ChooseDeviceActivity.this);
                }
            };
        }
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * wifi广播接收者
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        /**
         * The filter also delivers Wi-Fi state and network state changes, but only the
         * scan-results action rebuilds the list; the others are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                LogUtil.d(TAG, "网络变化了");
                scanWifi();
            }
        }
    }

    /**
     * Restarts the 15-second check when the user returns from the system settings, or when onPause
     * cut a running check short. The same CountDownTimer instance is reused, so start() begins a
     * fresh window while its tick counter keeps its old value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        if (toSystemWifi || checkWifiRunning) {
            getCheckWifiCountDownTimer().start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // Cancelling does not call onFinish, and checkWifiRunning stays true, so onResume knows to
        // restart the check.
        getCheckWifiCountDownTimer().cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still running here only if no robot was tapped; the tap handler already
        // cancels it and sets it to null.
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (isRegister) {
            unregisterReceiver(wifiReceiver);
            isRegister = false;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the tapped access point with an empty password. A capability string of exactly
     * "[ESS]", which lists no security, is passed as "OPEN"; anything else, e.g.
     * "[WPA2-PSK-CCMP][ESS]", is passed as it stands.
     */
    private void userConnectRobotWifi() {
        String SSID = currentScanResult.SSID;
        String enc = currentScanResult.capabilities;
        LogUtil.d(TAG, "enc" + enc);
        WifiUtil.connectWifi(ChooseDeviceActivity.this, SSID, "", enc.equals("[ESS]") ? "OPEN" : enc);
    }

    /**
     * Called on every countdown tick. It returns quietly unless Wi-Fi is enabled and connected,
     * the SSID contains a robot prefix, and the derived access-point address equals
     * ServerConfig.robotApIp. Only then does it build the payloads and start ConnectingManager.
     */
    private void checkWifiState() {
        LogTool.getInstance().d("D", "check wifi state");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifiManager == null || connectivityManager == null) {
            return;
        }
        //得到网络的情况
        int wifiState = wifiManager.getWifiState();
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_UNKNOWN:
                LogTool.getInstance().w("D", "can't get Wifi information because of wifi_unknown/wifi_enabling/wifi_disabling/wifi_disabled");
                break;
            case WifiManager.WIFI_STATE_ENABLED: {
                //当前WiFi可用
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Right after a join request the network is often not connected yet; returning
                // here lets the next tick try again.
                if (!info.isConnected()) {
                    LogTool.getInstance().d("D", "wifi isNotAvailable ,return");
                    return;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                //获得ssid
                String ssid = wifiInfo.getSSID();
                if (ssid != null && !TextUtils.isEmpty(ssid)) {
                    // WifiInfo reports "<unknown ssid>" when the SSID is hidden from the app, so
                    // the name is read from the NetworkInfo extra info instead.
                    if ("<unknown ssid>".equals(ssid)) {
                        LogTool.getInstance().i("D", "\"<unknown ssid>\".equals(ssid)");
                        ssid = info.getExtraInfo();
                    }
                    // Removes the first and last characters when the SSID is quoted: "\"Abc_X12\""
                    // becomes "Abc_X12".
                    if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                } else {
                    LogTool.getInstance().d("D", "ssid is null || ssid is empty");
                    return;
                }
                LogTool.getInstance().i("D", "ssid : " + ssid);
                if (ssid == null) {
                    return;
                }
                if (!ssid.contains("Narwal_") && !ssid.contains("Zalvalia_")) {
                    LogTool.getInstance().d("D", "connect wifi not narwal but : " + ssid);
                    return;
                }
                //获得IP地址
                String ip = NetUtil.intToIp(wifiInfo.getIpAddress());
                int pos = ip.lastIndexOf(".");
                machineId = ssid.substring(ssid.indexOf("_") + 1);
                String robotApIp = ip.substring(0, pos + 1) + "1";
                LogUtil.d(TAG, "robotApIp : " + robotApIp + " , machineId : " + machineId);
                LogTool.getInstance().i("D", "ssid : " + ssid + " ip : " + ip2Check + " password : "
                        + "***" + " Ap_ip : " + robotApIp + " machineId : " + machineId);
                // A network whose name matches a prefix but whose subnet does not give the
                // expected address is ignored, and the next tick checks again.
                if (!ServerConfig.robotApIp.equals(robotApIp)) {
                    LogTool.getInstance().w("D", "robot apip is not 192.168.5.1");
                    return;
                }
                String uuid = SharePreferenceUtil.getInstance(this).getUUID("");
                //返回一个byte数组，内容为ssid+password
                byte[] wifiConfByte = (this.ssid + "+" + pwd).getBytes();
                JsonObject wifiConfObject = new JsonObject();
                wifiConfObject.addProperty("ssid", this.ssid);
                wifiConfObject.addProperty("pwd", pwd);
                wifiConfObject.addProperty("networkType", netOptType);
                wifiConfObject.addProperty("pingURL", "pool.ntp.org");
                wifiConfObject.addProperty("uuid", uuid);
                byte[] NTPByte = wifiConfObject.toString().getBytes();
                showDialog();
                // The countdown is stopped and its flag cleared before the service starts, so no
                // later tick starts the service again and onResume does not restart the check; the
                // result then arrives as a soft-AP event.
                getCheckWifiCountDownTimer().cancel();
                checkWifiRunning = false;
                ConnectingManager.getInstance().startService(this, robotApIp, wifiConfByte, NTPByte, machineId, netOptType, robotId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 到连接中的Activity
     */
    private void startToConnectingActivity() {
        // Passes machineId, robotId and type to RobotConnectingActivity. DeviceNotFoundGoBackEvent
        // is posted here and again inside finish(), which also posts FinishNetWorkEvent.
        Intent to_connect_int = new Intent(this, RobotConnectingActivity.class);
        LogTool.getInstance().i("P", "To RobotConnectingActivity");
        to_connect_int.putExtra("machine_id", machineId);
        to_connect_int.putExtra("robotId", robotId);
        to_connect_int.putExtra("type", netOptType);
        //这里不需要返回DeviceNotFoundActivity
        EventBus.getDefault().post(new DeviceNotFoundGoBackEvent());
        startActivity(to_connect_int);
        hideDialog();
        finish();
    }

    /**
     * Every way out goes through here, including the dialog buttons, the presenter failures and
     * the hand-off. It posts both events, unbinds ConnectingManager and unregisters the receiver
     * if it is still registered, then finishes.
     */
    @Override
    public void finish() {
        LogTool.getInstance().i("D", "ChooseDeviceActivity finish");
        EventBus.getDefault().post(new DeviceNotFoundGoBackEvent());
        //用于结束不需要再配网的Activity
        EventBus.getDefault().post(new FinishNetWorkEvent());
        ConnectingManager.getInstance().unBindService(this);
        if (isRegister) {
            unregisterReceiver(wifiReceiver);
            isRegister = false;
        }
        super.finish();
    }

    /**
     * 注册一个广播接收者
     */
    private void registerWifiReceiver() {
        // A new receiver is created on each call; setting isRegister lets the unregister paths
        // know there is one to remove.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 系统启动扫描wifi后发的广播
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, filter);
        isRegister = true;
    }

    /**
     * 扫描wifi信息
     */
    private void scanWifi() {
        wifiResultList.clear();
        scanResults.clear();
        // The list is replaced with a fresh one from WifiUtil; the filter then keeps only entries
        // whose SSID contains either prefix anywhere in the name.
        wifiResultList = WifiUtil.scanWifiInfo(this);
        for (ScanResult scanResult : wifiResultList) {
            if (scanResult.SSID.contains("Narwal_") || scanResult.SSID.contains("Zalvalia_")) {
                scanResults.add(scanResult);
            }
        }
        LogTool.getInstance().d("D", "scanResults : " + scanResults);
        adapter.notifyDataSetChanged(scanResults);
    }

    /**
     * The first tap stops the scan timer and the receiver so the list stays fixed, records the
     * tapped result and asks the server to prepare the Wi-Fi config. The countdown starts only in
     * the server's success callbacks.
     */
    ChooseRobotWifiAdapter.OnDeviceWifiClickListener wifiClickListener = new ChooseRobotWifiAdapter.OnDeviceWifiClickListener() {
        @Override
        public void onWifiClick(int position, ScanResult result) {
            if (!isWifiClick) {
                showDialog();
                isWifiClick = true;
                LogTool.getInstance().d("D", "choose ScanResult : "
                        + result);

                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (isRegister) {
                    unregisterReceiver(wifiReceiver);
                    isRegister = false;
                }
                currentScanResult = result;
                // For a non-zero type, the existing robot's config is reset by robotId; for type
                // 0, a new config is requested for the machine id taken from the text after the
                // first underscore of the SSID.
                if (netOptType != 0) {
                    mPresenter.resetWifiConf(robotId, 0);
                } else {
                    String nearSSID = currentScanResult.SSID;
                    String machineId = nearSSID.substring(nearSSID.indexOf("_") + 1);
                    LogTool.getInstance().i("D", "ssid : " + nearSSID
                            + " new MachineId:"
                            + machineId);
                    mPresenter.addRobotWifiConfig(machineId, 0);
                }
            } else {
                ToastUtils.show(getString(R.string.choose_device_repeat_connecting));
            }
        }
    };

    @Override
    protected DevicePresenter onCreatePresenter() {
        // The presenter gets this activity as its DeviceContract.View, and its Wi-Fi config
        // results come back through the callbacks below.
        return new DevicePresenter(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The presenter calls made on this screen are resetWifiConf and addRobotWifiConfig, so this
     * and the other robot, share and edit callbacks are left empty.
     */
    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {
        // Server accepted the reset; the phone now has 15 seconds to join the robot's access
        // point.
        LogTool.getInstance().i("D", "Data from server : " + wifiConfBean);
        getCheckWifiCountDownTimer().start();
    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {
        // Hides the progress dialog, shows a toast and leaves through finish().
        hideDialog();
        LogTool.getInstance().w("D", "Data from server :" + wifiConfBean);
        ToastUtils.show("重置机器人状态失败，请稍后重试");
        finish();
    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {
        LogTool.getInstance().i("D", "Data from server : " + wifiConfBean);
        getCheckWifiCountDownTimer().start();
    }

    /**
     * Created lazily and shared by onResume, onPause, the server success callbacks and
     * checkWifiState, which cancels it.
     */
    private CountDownTimer checkWifiCountDownTimer;

    private CountDownTimer getCheckWifiCountDownTimer() {
        if (checkWifiCountDownTimer == null) {
            LogTool.getInstance().i("D", "check wifi count down timer create");
            // 15 seconds at one-second ticks gives about fifteen ticks. With a fresh counter,
            // ticks 0, 5 and 10 each try to join, unless the user was sent to the system settings,
            // in which case joining is left to them.
            checkWifiCountDownTimer = new CountDownTimer(15 * 1000, 1000) {

                                        // 当前时间段到达的次数
                                        int times = 0;

                                        @Override
                                        public void onTick(long l) {
                                            checkWifiRunning = true;
                                            if (times % 5 == 0 && !toSystemWifi) {
                                                userConnectRobotWifi();
                                            }
                                            checkWifiState();
                                            times++;
                                        }

                                        // The window ran out before a hand-off. After a trip to
                                        // the settings, the final dialog is shown. Otherwise the
                                        // settings dialog is shown only when isServiceWork reports
                                        // the named service as not running; if it is running,
                                        // nothing is shown here.
                                        @Override
                                        public void onFinish() {
                                            checkWifiRunning = false;
                                            hideDialog();
                                            LogTool.getInstance().i("D", "check wifi count down timer finish");
                                            if (toSystemWifi) {
                                                showCantConnectRobotDialog();
                                            } else {
                                                if (!isServiceWork(ChooseDeviceActivity.this, "com.zalvalia.narwelrobots.service.RobotConnectingService")) {
                                                    showNotReceiveApDialog();
                                                }
                                            }
                                        }
                                    }
            ;
        }
        return checkWifiCountDownTimer;
    }


    /**
     * Error code 100201 starts the same countdown as success; any other code shows a toast and
     * leaves through finish().
     */
    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {
        LogTool.getInstance().w("D", "Data  from server:" + wifiConfBean);
        //若返回错误码为100201，继续等待确认结果，其他情形视为配置失败
        if (wifiConfBean.getErr_code() == 100201) {
            getCheckWifiCountDownTimer().start();
        } else {
            ToastUtils.show("添加网络失败，请稍后重试");
            finish();
        }
    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {

    }

    /**
     * Both methods check the base class's mDialog and its current state, so repeated calls from
     * the tap, checkWifiState and the event handlers neither stack dialogs nor dismiss one that is
     * already closed.
     */
    @Override
    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The area-code, upgrade, update-log, info, state, offline and apply callbacks are likewise
     * empty; this screen takes no action on them.
     */
    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean robotApplyBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean robotApplyBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }
}
