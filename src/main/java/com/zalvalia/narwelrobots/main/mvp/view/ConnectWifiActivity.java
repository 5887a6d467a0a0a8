/*
 * Lets the user pick the household Wi-Fi network and password that a robot will be given, then
 * passes them to the device-scan screen. initData reads the robot id and operation type from the
 * launching intent, sets the title and asks for location permission. Once permission is granted,
 * checkWifiState reads the connected network's SSID and IP, and a receiver registered in onResume
 * and removed in onPause calls it again when the network state changes. The confirm button checks
 * permission, a shown SSID, GPS, the password length and that the network is not a robot's own,
 * then starts ScanDeviceActivity with SSID, both IP forms, password, robot id and type. Three
 * EventBus events close the screen; it is registered in initModule and unregistered in onDestroy.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.helper.DialogHelper;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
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
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DeviceContract.View so DevicePresenter can be attached, but every presenter result
 * callback here has an empty body; the screen's work is driven by clicks, the permission callback
 * and Wi-Fi broadcasts.
 */
public class ConnectWifiActivity extends BaseActivity<DevicePresenter> implements
        DeviceContract.View {

    /**
     * 0 - 添加机器人
     * 1 - 重新配网
     */
    public static final String NET_OPT_TYPE = "type";
    public static final int NET_OPT_TYPE_RESET_NETWORK = 1;
    /**
     * Type 2 gets its own title but otherwise takes the same path as the other types; the type is
     * only used for the title and log text, and is passed on to the next screens.
     */
    public static final int NET_OPT_TYPE_ADD_NETWORK = 2;
    public static final int NET_OPT_TYPE_ADD_ROBOT = 0;

    private static final String TAG = "ConnectWifiActivity";
    /**
     * Intent extra keys shared with the screens this activity starts; IP_2_SEND carries the raw
     * int address and IP_2_CHECK its dotted form.
     */
    public static final String IP_2_SEND = "ip2send";
    public static final String IP_2_CHECK = "ip2check";
    public static final String SSID = "ssid";
    public static final String PWD = "pwd";
    public static final String ROBOT_ID = "robotId";
    /**
     * Shows either the connected network's unquoted SSID or the please_connect_wifi placeholder;
     * the confirm button compares this text, not the ssid field, to decide whether a network is
     * chosen.
     */
    @BindView(R.id.tv_ssid)
    TextView tvSSID;
    @BindView(R.id.et_wifi_pwd)
    EditText etWifiPwd;
    @BindView(R.id.btn_connect_wifi_confirm)
    TextView btnConnect;
    @BindView(R.id.rl_select_wifi)
    RelativeLayout rlSelectWiFi;
    @BindView(R.id.iv_pwd_see)
    ImageView ivPwdSee;
    @BindView(R.id.iv_config_setup_sequence)
    ImageView ivSequence;
    String unusedText;
    /**
     * Dotted-decimal form of ip2Send, built by intToIp in checkWifiState.
     */
    private String ip2Check;
    /**
     * Raw address from WifiInfo.getIpAddress, with the first octet in the lowest byte.
     */
    private int ip2Send;
    /**
     * Connected SSID with its surrounding quotes removed; set only by checkWifiState.
     */
    private String ssid;
    /**
     * Trimmed password, refreshed from the field by checkPwdNotNull before each hand-off; an empty
     * value passes validation.
     */
    private String pwd = "";
    /**
     * Whether the password is shown in plain text; flipped by the eye icon and read by the focus
     * listener to pick its icon.
     */
    private boolean isPwdSee;

    private String robotId;
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Both dialogs are built on first need and reused afterwards.
     */
    private ZalvaliaInfoDialog wifiSetDialog;
    private boolean fromRobotSetting;
    private ZalvaliaInfoDialog openGpsDialog;
    private int netOptType;
    /**
     * Set only by the permission grant callback; until then the confirm button asks for permission
     * again instead of going on.
     */
    private boolean isGranted = false;

    /**
     * Each of the three EventBus handlers closes this screen on the main thread; they receive
     * events only between the register in initModule and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRobotSuccessEvent(AddDeviceSuccessEvent event) {
        LogUtil.d(TAG, "onAddRobotSuccessEvent，重新获取所有机器人");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetWifiEvent(ResetWifiEvent event) {
        LogUtil.d(TAG, "onResetWifiEvent，重新获取所有机器人");
        finish();
    }

    /**
     * Unlike the other two handlers, this one skips finish when the activity is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotFoundGoBackEvent(DeviceNotFoundGoBackEvent event) {
        LogTool.getInstance()
                .i("D", "Data from event onDeviceNotFoundGoBackEvent");
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy ==== ");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_connect_wifi);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        //获取机器人id
        Intent intent = getIntent();
        robotId = intent.getStringExtra(ROBOT_ID);
        // A missing type falls back to adding a robot (0).
        netOptType = intent.getIntExtra(NET_OPT_TYPE, NET_OPT_TYPE_ADD_ROBOT);
        setBackBtn();
        // All three types show the same step image and differ only in title; any other type value
        // leaves both unchanged.
        if (netOptType == NET_OPT_TYPE_ADD_ROBOT) {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_2);
            setTitleText(getString(R.string.title_add_robot));
        } else if (netOptType == NET_OPT_TYPE_ADD_NETWORK) {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_2);
            setTitleText(getString(R.string.title_add_network));
        } else if (netOptType == NET_OPT_TYPE_RESET_NETWORK) {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_2);
            setTitleText(getString(R.string.title_reset_network));
        }
        // The eye icon has three looks: a selected open or closed eye while the field has focus,
        // depending on isPwdSee, and an unselected closed eye once focus leaves.
        etWifiPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (isPwdSee) {
                        ivPwdSee.setImageDrawable(
                                mContext.getDrawable(R.drawable.ic_pwd_see_select));
                    } else {
                        ivPwdSee.setImageDrawable(
                                mContext.getDrawable(R.drawable.ic_pwd_nosee_select));
                    }
                } else {
                    ivPwdSee.setImageDrawable(
                            mContext.getDrawable(R.drawable.ic_pwd_nosee_noselect));
                }
            }
        });
        // Wi-Fi details are read only after location permission is granted, because checkWifiState
        // is called from the grant callback.
        checkNeedPermission();
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume ");
        super.onResume();
        // A fresh receiver is registered on every resume and unregistered in onPause, so network
        // changes are tracked only while the screen is in the foreground.
        registerWifiReceiver();
        // The password is masked again on each resume, and the cursor is moved to the end of the
        // last validated password.
        etWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (!TextUtils.isEmpty(pwd)) {
            etWifiPwd.setSelection(pwd.length());
        }
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    @OnClick({R.id.iv_pwd_see, R.id.btn_connect_wifi_confirm, R.id.iv_switch_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_see:
                LogTool.getInstance().i("A", "Click ：iv_pwd_see");
                // Requesting focus fires the focus listener with the old isPwdSee value; the icon
                // set after the flip below overrides it.
                etWifiPwd.requestFocus();
                isPwdSee = !isPwdSee;
                LogUtil.d(TAG, "onClick =========== see ? " + isPwdSee);
                if (isPwdSee) {
                    ivPwdSee.setImageDrawable(mContext.getDrawable(R.drawable.ic_pwd_see_select));
                    etWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwdSee.setImageDrawable(
                            mContext.getDrawable(R.drawable.ic_pwd_nosee_select));
                    etWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The trimmed length never exceeds the text length, so the cursor position passed
                // to setSelection stays in range.
                String s = etWifiPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    etWifiPwd.setSelection(s.length());
                }
                break;
            case R.id.btn_connect_wifi_confirm:
                LogTool.getInstance().i("A", "Click : btn_connect_wifi_confirm");
                // Checks run in a fixed order, and any failing check ends the click: permission, a
                // chosen network, GPS, password length, then the robot-network check.
                if (!isGranted) {
                    checkNeedPermission();
                    return;
                }
                // The placeholder text means checkWifiState found no usable SSID.
                if (tvSSID.getText().toString().trim()
                        .equals(getString(R.string.please_connect_wifi))) {
                    showConnectWifiDialog();
                    return;
                }
                if (!isGpsOpen(this)) {
                    showOpenGpsDialog();
                    return;
                }
                if (!checkPwdNotNull()) {
                    return;
                }
                //关闭键盘
                hideSoftKeyboard(this);
                // A robot's own network ("Narwal_" or "Zalvalia_", as the scan screens match it)
                // is refused, so the user must pick the household network. This check runs after
                // the keyboard is hidden and the password is validated.
                if (tvSSID.getText().toString().trim().matches(".*(Narwal_|Zalvalia_).*")) {
                    ToastUtils.show(R.string.please_connect_yr_household_wifi);
                    tvSSID.startAnimation(shake);
                    return;
                }

                LogUtil.d(TAG, "已有wifi权限，已经拿到ssid，ip，pwd");
                LogTool.getInstance().i("P", netOptType == NET_OPT_TYPE_ADD_ROBOT ? "To ScanDeviceActivity" : "To ResetWifiShowActivity");
                // The password is logged only as asterisks, or as empty when none was entered.
                LogTool.getInstance().i("D", "WIFI Information : robot id : " + robotId + " SSID :" + tvSSID.getText().toString() + " IP : " + ip2Check + " password : " + (TextUtils.isEmpty(pwd) ? "" : "******") + " netOptType : " + netOptType);
                // Every operation type goes to ScanDeviceActivity; ssid, both IP forms and pwd are
                // the values last stored by checkWifiState and checkPwdNotNull.
                Intent intent = new Intent(this, ScanDeviceActivity.class);
                intent.putExtra(ConnectWifiActivity.ROBOT_ID, robotId);
                intent.putExtra(ConnectWifiActivity.SSID, ssid);
                intent.putExtra(ConnectWifiActivity.IP_2_SEND, ip2Send);
                intent.putExtra(ConnectWifiActivity.IP_2_CHECK, ip2Check);
                intent.putExtra(ConnectWifiActivity.PWD, pwd);
                intent.putExtra(NET_OPT_TYPE, netOptType);
                startActivity(intent);
                break;
            case R.id.iv_switch_wifi:
                // Switching networks also needs GPS on; without it the GPS dialog is shown
                // instead.
                if (!isGpsOpen(this)) {
                    showOpenGpsDialog();
                    return;
                }
                LogTool.getInstance()
                        .i("click : iv_switch_wifi", "To SwitchWifiActivity", true);
                intent = new Intent(this, SwitchWifiActivity.class);
                intent.putExtra(ROBOT_ID, robotId);
                intent.putExtra(NET_OPT_TYPE, netOptType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the location prompt once and reuses it, and show is skipped while it is already
     * visible.
     */
    private void showOpenGpsDialog() {
        if (openGpsDialog == null) {
            openGpsDialog = new ZalvaliaInfoDialog.Builder(ConnectWifiActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.dialog_need_to_open_gps)
                    .setSecondMessage(getString(R.string.click_to_check_open_gps),
                            Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogTool.getInstance()
                                            .i("Click : confirm ",
                                                    "To UserGuideActivity", true);
                                    Intent intent = new Intent();
                                    // The help link opens WebViewActivity with the help-center URL
                                    // and mode 1 when the app language is Chinese, and
                                    // UserGuideActivity otherwise.
                                    if (LocalManageUtil.isCurrentLanguageCN(
                                            App.getContext().getApplicationContext())) {
                                        intent.putExtra("url",
                                                getString(R.string.url_help_center));
                                        intent.putExtra("mode", 1);
                                        intent.setClass(ConnectWifiActivity.this,
                                                WebViewActivity.class);
                                    } else {
                                        intent.setClass(ConnectWifiActivity.this,
                                                UserGuideActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            }).setPositiveText(getString(R.string.dialog_confirm))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int i) {
                            d.dismiss();
                        }
                    }).create();
        }
        if (!openGpsDialog.isShowing()) {
            openGpsDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the log text depends on the operation type; navigation is the default back
        // behaviour.
        LogTool.getInstance()
                .i("Click : go back button",
                        netOptType == NET_OPT_TYPE_ADD_ROBOT ?
                                "ConnectWifiActivity to MainActivity" :
                                "ConnectWifiActivity to AddWifiActivity", true);
        super.onBackPressed();
    }

    /**
     * Hides the keyboard with HIDE_NOT_ALWAYS, which leaves it open if the user forced it to show.
     */
    private void dismissInputMethod() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method service exists and is active, and a
        // view has focus.
        boolean active = imm != null && imm.isActive();
        View focusView = getCurrentFocus();
        if (active && focusView != null) {
            imm.hideSoftInputFromWindow(
                    focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for the location permission group through PermissionUtils. A rationale dialog is shown
     * when the system calls for one, and a grant sets isGranted and reads the Wi-Fi state. A
     * permanent denial offers the app settings, while an ordinary denial does nothing and leaves
     * isGranted false, so the next confirm click asks again. The permission screen is made full
     * screen.
     */
    private void checkNeedPermission() {
        PermissionUtils.permission("android.permission-group.LOCATION").rationale(
                new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        LogUtil.d(TAG, "rationale === ");
                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                LogUtil.d(TAG, "onGranted");
                isGranted = true;
                checkWifiState();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever,
                                 List<String> permissionsDenied) {
                if (!permissionsDeniedForever.isEmpty()) {
                    DialogHelper.showOpenAppSettingDialog();
                }
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                ScreenUtils.setFullScreen(activity);

            }
        }).request();
    }

    /**
     * Besides the password, also requires a non-empty SSID text. It stores the trimmed field text
     * in pwd before either check. The password may be empty or at least 8 characters: "abc" (3) is
     * rejected with a shake, while "" and "abcdefgh" (8) pass.
     */
    private boolean checkPwdNotNull() {
        pwd = etWifiPwd.getText().toString().trim();
        if (TextUtils.isEmpty(tvSSID.getText().toString().trim())) {
            ToastUtils.show(R.string.please_connect_yr_household_wifi);
            tvSSID.startAnimation(shake);
            return false;
        }
        if (pwd.length() > 0 && pwd.length() < 8) {
            ToastUtils.show(getString(R.string.pwd_must_more_8));
            etWifiPwd.startAnimation(shake);
            return false;
        }
        return true;
    }

    @Override
    public void showDialog() {
        // Both show and dismiss do nothing when mDialog is null.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Every DeviceContract.View result callback in this class has an empty body, so presenter
     * results do not change this screen.
     */
    @Override
    public void onGetRobotFail(RobotBean robotBean) {
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
    }

    @Override
    public void onAddRobotSuccess(AddRobotBean bean) {
    }

    @Override
    public void onAddRobotFail(AddRobotBean bean) {
    }

    @Override
    public void onEditRobotSuccess(EditRobotBean bean) {
    }

    @Override
    public void onEditRobotFail(EditRobotBean bean) {
    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean bean) {
    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean bean) {
    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean bean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean bean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean bean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {
    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {
    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean bean) {
    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean bean) {
    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean bean) {
    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean bean) {
    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean bean) {
    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean bean) {
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {
    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {
    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean bean) {
    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean bean) {
    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean bean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean bean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean bean) {
    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean bean) {
    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {
    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {
    }

    /**
     * Non-static so it can call checkWifiState on this activity. The filter also subscribes to
     * Wi-Fi state and scan-result actions, but only network state changes trigger a re-read.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                LogUtil.d(TAG, "网络变化了");
                checkWifiState();
            }
        }
    }

    private void registerWifiReceiver() {
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance made by the matching onResume; each resume replaces
        // wifiReceiver with a new one.
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Reads the current Wi-Fi connection into ssid, ip2Send and ip2Check and updates tvSSID. A
     * radio that is off, turning on or off, or in an unknown state gets the grey placeholder and
     * the connect dialog. An enabled radio dismisses that dialog and reads the connection info.
     * The method returns early with no change when either system service is missing.
     */
    private void checkWifiState() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().
                getSystemService(CONNECTIVITY_SERVICE);
        if (wifiManager == null || connectivityManager == null) {
            return;
        }
        int wifiState = wifiManager.getWifiState();
        LogUtil.d(TAG, "wifiState : " + wifiState);
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
                LogTool.getInstance().w("D", "can't get Wifi information because of wifi_unknown/wifi_enabling/wifi_disabling/wifi_disabled");
                tvSSID.setText(R.string.please_connect_wifi);
                tvSSID.setTextColor(Color.parseColor("#999999"));
                showConnectWifiDialog();
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // The connect dialog closes as soon as the radio is on, whether or not a network
                // is joined.
                if (wifiSetDialog != null && wifiSetDialog.isShowing()) {
                    wifiSetDialog.dismiss();
                }

                // A disconnected network is only logged; the connection info is still read below.
                if (!networkInfo.isConnected()) {
                    LogTool.getInstance().d("D", "wifi is not connect");
                }
                WifiInfo mWifiInfo = wifiManager.getConnectionInfo();

                LogUtil.d(TAG, "wifi freq : " + mWifiInfo.getFrequency());
                // Both IP forms are stored before the SSID checks, so they are updated even when
                // the method later returns with the placeholder.
                ip2Send = mWifiInfo.getIpAddress();
                ip2Check = intToIp(ip2Send);
                LogUtil.d(TAG, "ip : " + ip2Check);
                ssid = mWifiInfo.getSSID();
                // An empty SSID means the network name cannot be shown yet. Location must be on
                // for the SSID to be readable, so the GPS dialog is offered. The method resets
                // tvSSID to the placeholder text and returns.
                if (TextUtils.isEmpty(ssid) || ssid == null) {
                    LogTool.getInstance()
                            .w("D", "can't get wifi information because ssid is empty ");
                    tvSSID.setText(R.string.please_connect_wifi);
                    tvSSID.setTextColor(Color.parseColor("#999999"));
                    if (!isGpsOpen(this)) {
                        showOpenGpsDialog();
                    }
                    return;
                }
                // When the SSID is reported as <unknown ssid>, the network info's extra info is
                // used instead.
                if ("<unknown ssid>".equals(ssid)) {
                    ssid = networkInfo.getExtraInfo();
                }
                // Quotes are removed by dropping the first and last characters, so the quoted
                // value "HomeNet" becomes HomeNet; a value made only of a pair of quotes becomes
                // empty and is caught by the next check.
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                if (TextUtils.isEmpty(ssid) || ssid == null) {
                    LogTool.getInstance()
                            .w("D", "can't get wifi information because ssid is empty");
                    tvSSID.setText(R.string.please_connect_wifi);
                    tvSSID.setTextColor(Color.parseColor("#999999"));
                    if (!isGpsOpen(this)) {
                        showOpenGpsDialog();
                    }
                    return;
                } else {
                    LogTool.getInstance().i("D", "connect to wifi! ssid = " + ssid + " ip : " + ip2Check);
                }

                // Dark text marks a real network name; grey (#999999) marks the placeholder.
                tvSSID.setText(ssid);
                tvSSID.setTextColor(Color.parseColor("#303233"));
                LogUtil.d(TAG, "ssid: " + ssid);
                break;
            default:
                break;
        }
    }

    /**
     * Checks only the GPS provider, so location served by other providers alone still returns
     * false.
     */
    public static final boolean isGpsOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether the connected network is on the 2.4 GHz band. Above API 21 it reads the
     * frequency from WifiInfo. On older versions it strips the SSID's quotes and takes the
     * frequency of the first scan result with that name. It is true only for 2401 to 2499 MHz:
     * 2437 gives true, 5180 gives false, and a frequency left at 0 gives false.
     */
    public boolean isWifi24G() {
        // 判断wifi是5.0G还是2.4G
        int freq = 0;
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (Build.VERSION.SDK_INT > 21) {
            freq = info.getFrequency();
        } else {
            String ssid = info.getSSID();
            if (ssid != null && ssid.length() > 2) {
                String ssidTemp = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(ssidTemp)) {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        LogUtil.d(TAG, "freq : " + freq);
        return freq > 2400 && freq < 2500;
    }

    /**
     * Built once and reused. Cancel only dismisses; the switch button opens SwitchWifiActivity
     * with the robot id and type when GPS is on, and the GPS dialog otherwise.
     */
    private void showConnectWifiDialog() {
        if (wifiSetDialog == null) {
            wifiSetDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.main_connect_wifi)
                    .setNegativeText(getString(R.string.dialog_cancel)).setNegativeClickListener(
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveText(getString(R.string.goto_switch))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (isGpsOpen(ConnectWifiActivity.this)) {
                                Intent intent = new Intent(ConnectWifiActivity.this,
                                        SwitchWifiActivity.class);
                                intent.putExtra(ROBOT_ID, robotId);
                                intent.putExtra(NET_OPT_TYPE, netOptType);
                                startActivity(intent);
                            } else {
                                showOpenGpsDialog();
                            }
                        }
                    }).create();
        }
        wifiSetDialog.show();
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * 去重ScanResult list的重名项
     */
    public static List<ScanResult> noSameName(List<ScanResult> old) {
        // Keeps the first result for each non-empty SSID in input order and drops results with
        // empty SSIDs, so A, empty, A, B gives A, B. Each step scans the result list, so the cost
        // grows with the square of the input size.
        List<ScanResult> result = new ArrayList<ScanResult>();
        for (ScanResult s : old) {
            if (!TextUtils.isEmpty(s.SSID) && !containName(result, s.SSID)) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * 检测ScanResult list是否有重名项
     */
    public static boolean containName(List<ScanResult> list, String name) {
        // Entries with an empty SSID never match, so an empty name always returns false.
        for (ScanResult s : list) {
            if (!TextUtils.isEmpty(s.SSID) && s.SSID.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean bean) {
    }

    @Override
    public void onGetRobotStateFail(RobotStateBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean bean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean bean) {
    }

    @Override
    public void onResetWifiConfFail(WifiConfBean bean) {
    }
}
