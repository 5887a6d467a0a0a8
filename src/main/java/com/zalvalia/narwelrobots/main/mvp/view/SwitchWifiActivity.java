/*
 * Lists nearby Wi-Fi networks, leaving out the one the phone is on, so the user can pick a network
 * for a robot. The robot id and operation type come from the intent, and the type sets the title.
 * IWifiManager scans, and each scan result first refreshes the current SSID shown in tvSsid from
 * the system Wi-Fi service, then fills the adapter with the other networks. Tapping a network
 * opens a password dialog; confirming it starts ScanDeviceActivity with the robot id, type,
 * password and SSID, then finishes. A button opens the system Wi-Fi settings instead.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.adapter.SwitchWifiAdapter;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.wifiutil.IWifi;
import com.zalvalia.narwelrobots.util.wifiutil.IWifiManager;
import com.zalvalia.narwelrobots.util.wifiutil.OnWifiChangeListener;
import com.zalvalia.narwelrobots.util.wifiutil.OnWifiConnectListener;
import com.zalvalia.narwelrobots.util.wifiutil.OnWifiStateChangeListener;
import com.zalvalia.narwelrobots.util.wifiutil.State;
import com.zalvalia.narwelrobots.util.wifiutil.Wifi;
import com.zalvalia.narwelrobots.util.wifiutil.WifiManager;
import com.zalvalia.narwelrobots.wiget.NarwalWifiConnectDialog;

import java.util.ArrayList;
import java.util.List;

public class SwitchWifiActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "SwitchWifiActivity";
    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;
    @BindView(R.id.tv_ssid)
    TextView tvSsid;

    /**
     * Created in initWifi, asked to scan there and on every onResume, and destroyed in onDestroy.
     */
    private IWifiManager wifiManager;
    /**
     * Holds the latest full scan result and is replaced by each onWifiChanged call.
     */
    private List<IWifi> wifiResultList = new ArrayList<>();
    /**
     * The filtered list handed to the adapter, cleared and refilled in place on every scan change.
     */
    private List<IWifi> switchWifiList = new ArrayList<>();
    /**
     * Set when a row is tapped and read by the dialog's confirm button to get the SSID to send.
     */
    private IWifi currentSelecteWifi;
    private SwitchWifiAdapter wifiAdapter;
    private String robotId;
    /**
     * Read from the intent extra "type" (0 add, 1 reset, 2 change) and passed unchanged to
     * ScanDeviceActivity.
     */
    private int netOptType;
    private String wifiName;
    private String wifiPwd;
    private String wifiSsid;
    private NarwalWifiConnectDialog wifiConnectDialog;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        getIntentData();
        //wifi列表
        wifiAdapter = new SwitchWifiAdapter(this);
        rvWifi.setLayoutManager(new LinearLayoutManager(this));
        rvWifi.setAdapter(wifiAdapter);
        wifiAdapter.setListener(wifiClickListener);

        // The adapter must exist before this call, because scan callbacks registered in initWifi
        // write straight into wifiAdapter.
        initWifi();
        //对话框
        initWifiEditDialog();
    }

    private void initWifi() {
        wifiManager = WifiManager.create(this);
        //wifi开关状态
        if (!wifiManager.isOpened()) {
            // Wi-Fi is switched on first if it is off, so the scan below can return results.
            wifiManager.openWifi();
        }
        //开始扫描
        wifiManager.scanWifi();

        wifiManager.setOnWifiChangeListener(new OnWifiChangeListener() {
            @Override
            public void onWifiChanged(List<IWifi> wifiList) {
                // checkWifiState runs before the filter because the loop compares each network
                // name with tvSsid's text, which that call has just refreshed.
                LogUtil.d(TAG, "onWifiChanged : " + wifiList);
                //切换wifi页面，获取当前wifi的ssid,显示
                checkWifiState();
                wifiResultList = wifiList;
                //去除当前wifi
                switchWifiList.clear();
                // Names are compared exactly against the trimmed label. For example, a scan of
                // HomeNet, Office and Guest while the phone is on Office leaves HomeNet and Guest
                // in the list.
                for (int i = 0; i < wifiResultList.size(); i++) {
                    //除去当前wifi
                    if (!wifiList.get(i).name().equals(tvSsid.getText().toString().trim())) {
                        switchWifiList.add(wifiResultList.get(i));
                    }
                }
                wifiAdapter.notifyDataSetChanged(switchWifiList);
            }
        });

        wifiManager.setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onConnectChanged(boolean isConnected) {
                LogUtil.d(TAG, "onConnectChanged : " + isConnected);
            }
        });

        wifiManager.setOnWifiStateChangeListener(new OnWifiStateChangeListener() {
            @Override
            public void onStateChanged(State wifiState) {//连接状态发生变化时回调
                LogUtil.d(TAG, "State : " + wifiState);
                wifiManager.removeWifi(new Wifi());
            }
        });
    }

    /**
     * Registered on the adapter in initData. It records the tapped network, then shows the dialog
     * with its name only if the dialog has been built and is not already showing, so repeated taps
     * never stack dialogs.
     */
    SwitchWifiAdapter.OnWifiClickListener wifiClickListener = new SwitchWifiAdapter.OnWifiClickListener() {
        @Override
        public void onWifiClick(IWifi wifiSelected) {
            currentSelecteWifi = wifiSelected;
            //选择wifi时显示对话框
            if (wifiConnectDialog != null) {
                if (!wifiConnectDialog.isShowing()) {
                    wifiConnectDialog.setWifiName(wifiSelected.name());
                    wifiConnectDialog.show();
                }
            }
        }
    };

    private void initWifiEditDialog() {
        // The negative button only dismisses. The positive button checks the password, stores the
        // password and SSID, then connects.
        wifiConnectDialog = new NarwalWifiConnectDialog.Builder(this).
                setTitle(R.string.dialog_connect_wifi)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A password of 1 to 7 characters shows a toast and returns before
                        // dismiss, so the dialog stays open. An empty password or one of 8 or more
                        // characters goes through. For example, "abc123" (6 characters) is
                        // rejected, while "" continues with an empty password.
                        if (wifiConnectDialog.getWifiPwd().length() < 8 && wifiConnectDialog.getWifiPwd().length() > 0) {
                            ToastUtils.show(getString(R.string.pwd_must_more_8));
                            return;
                        }
                        wifiPwd = wifiConnectDialog.getWifiPwd();
                        // The SSID is taken from the selection at confirm time, not from the
                        // dialog text.
                        wifiSsid = currentSelecteWifi.name();
                        dialog.dismiss();
                        // The dialog is dismissed before connectWifi, which finishes this
                        // activity.
                        connectWifi();
                    }
                }).create();

    }

    private void connectWifi() {
        LogTool.getInstance().i("D","user switch wifi info:"+currentSelecteWifi);
        // Besides the collected values, ip2send is always 0 and ip2check is always empty from this
        // screen.
        Intent intent = new Intent(this, ScanDeviceActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("type", netOptType);
        intent.putExtra("pwd", wifiPwd);
        intent.putExtra("ssid", wifiSsid);
        intent.putExtra("ip2send", 0);
        intent.putExtra("ip2check", "");
        startActivity(intent);
        // Finishing here means backing out of the scan screen skips this list.
        finish();
    }

    private void getIntentData() {
        setBackBtn();
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        //1：表示重置 2：表示更改 0：添加
        netOptType = intent.getIntExtra("type", 0);
        if (netOptType == 0) {
            setTitleText(getString(R.string.title_add_robot));
        } else if (netOptType == 2) {
            setTitleText(getString(R.string.title_add_network));
        } else if (netOptType == 1) {
            setTitleText(getString(R.string.title_reset_network));
        }
    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    protected void onResume() {
        // Rescans whenever the screen comes back to the front. wifiManager is used without a null
        // check, so initWifi must have run before the first resume.
        super.onResume();
        //开始扫描
        wifiManager.scanWifi();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Releases the scanner and its listeners, which were registered in initWifi.
        wifiManager.destroy();
    }

    /**
     * Uses the system Wi-Fi service (the local variable shadows the wrapper field) and updates
     * tvSsid only when Wi-Fi is enabled. In every other state it just logs, and the label keeps
     * its old text.
     */
    private void checkWifiState() {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If either system service is unavailable, the method returns and the label is left
        // unchanged.
        if (wifiManager == null || connectivityManager == null) {
            return;
        }
        int wifiState = wifiManager.getWifiState();
        LogUtil.d(TAG, "wifiState : " + wifiState);
        switch (wifiState) {
            case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:
                NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                String ssid = wifiManager.getConnectionInfo().getSSID();
                if (TextUtils.isEmpty(ssid) || ssid == null) {
                    LogTool.getInstance().w("D", "can't get wifi information because ssid is empty ");
                    ToastUtils.show("无法获取wifi信息,请检查");
                }
                // When the connection reports "<unknown ssid>", the name is taken from the Wi-Fi
                // NetworkInfo's extra info instead.
                if ("<unknown ssid>".equals(ssid)) {
                    ssid = mWifi.getExtraInfo();
                }
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                    // Quoted SSIDs lose their first and last character: "\"Office\"" becomes
                    // Office, so the name matches the scan list's names in the filter.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                String name = ssid;
                if (TextUtils.isEmpty(name)) {
                    LogTool.getInstance().w("D", "can't get wifi information because ssid is empty");
                }
                LogTool.getInstance().i("D", "user wifi in switch wifi activity:" + ssid);
                // An empty name still reaches the label, after the warnings and toast above, so
                // the filter then removes only networks with an empty name.
                tvSsid.setText(name);
                break;
            case android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN:
            case android.net.wifi.WifiManager.WIFI_STATE_DISABLING:
            case android.net.wifi.WifiManager.WIFI_STATE_ENABLING:
            case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:
                LogTool.getInstance().w("D", "can't get Wifi information because of wifi_unknown/wifi_enabling/" +
                        "wifi_disabling/wifi_disabled");
                LogUtil.d(TAG, "当前未连接WIFI");
                break;
        }

    }

    @OnClick(R.id.switch_system)
    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the previous one are ignored, on top of the debouncing listener
        // set by the binding class.
        if (ClickUtil.isFastClick(1000,v)){
            return;
        }
        switch (v.getId()) {
            case R.id.switch_system:
                LogTool.getInstance().i("Click : switch_system", "To System Setting Wifi", true);
                // Hands Wi-Fi selection to the system settings screen and closes this one.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected DevicePresenter onCreatePresenter() {
        // No presenter is created. This screen makes no DeviceContract requests, so the contract
        // callbacks below are left empty.
        return null;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean bean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean bean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean bean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean bean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean bean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean bean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean bean) {

    }


    @Override
    public void onAddRobotSuccess(AddRobotBean bean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean bean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean bean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean bean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean bean) {

    }


    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean event) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean event) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean bean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean bean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean bean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean bean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean bean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {

    }

}
