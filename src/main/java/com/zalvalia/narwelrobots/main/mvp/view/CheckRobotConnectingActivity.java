/*
 * Shows the waiting screen of a robot network setup and moves on once a connection result arrives.
 * initData reads the "type" extra into netOptType (0 add robot, 1 reset Wi-Fi, 2 add Wi-Fi), sets
 * the title and tip, starts the DropView and registers a Wi-Fi receiver. It relies on the views
 * that initModule binds, and initModule also registers this activity with EventBus. Progress
 * events update the DropView. A result event overwrites netOptType and machineId, then opens a
 * success screen or shows a failure dialog. The only presenter request, getRobotApply, comes from
 * the existing-owner dialog, and its answer ends with a toast and a return to the main screen.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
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
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.NetUtil;
import com.zalvalia.narwelrobots.wiget.DropView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检查机器连接状态
 */
public class CheckRobotConnectingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private static final String TAG = "CheckRobotConnectingActivity";

    /**
     * Shows the progress value from ConnectProgressEvent; its animation starts in initData.
     */
    @BindView(R.id.dropview)
    DropView dropView;

    @BindView(R.id.tv_robot_connecting_state)
    TextView tvRobotConnectingState;

    @BindView(R.id.iv_config_setup_sequence)
    ImageView ivSequence;
    @BindView(R.id.tv_check_manager_tip)
    TextView tvCheckManagerTip;


    /**
     * Built on the first timeout and reused. dismissDialogs clears it in finish, so it is rebuilt
     * after that.
     */
    private ZalvaliaInfoDialog timeoutDialog;

    /**
     * Set from each result event and read when the user asks for access in the existing-owner
     * dialog; cleared in finish.
     */
    private String machineId;
    /**
     * Stays "" unless a successful result arrives for type 1 or 2. It is then passed on as the
     * "robotId" extra.
     */
    private String robotId = "";

    private WifiBroadcastReceiver wifiReceiver;
    /**
     * First taken from the intent, then replaced by every result event, so dialog titles and
     * branches follow the event's type.
     */
    private int netOptType;//0x00：添加机器流程、0x01：重置wifi、0x02：添加wifi流程
    /**
     * Dotted text of the current Wi-Fi address, rewritten on each network state change.
     */
    private String currentIp;

    /**
     * Built lazily and reused, so a repeated result shows the same instance instead of a new one.
     */
    private ZalvaliaInfoDialog notNetDialog;
    private ZalvaliaInfoDialog haveUserDialog;

    /**
     * An inner class so it can write currentIp and use the activity's context. Three actions are
     * registered, but only NETWORK_STATE_CHANGED_ACTION is acted on.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                LogUtil.d(TAG, "网络变化了");
                // If the system returns no WifiManager, currentIp keeps its previous value.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo reports the address as an int, or 0 when there is none;
                    // NetUtil.intToIp turns it into text.
                    int ipAddress = wifiInfo.getIpAddress();
                    currentIp = NetUtil.intToIp(ipAddress);
                    LogUtil.d(TAG, "currentIp : " + currentIp);
                }
            }
        }
    }

    /**
     * 接收连接的进度事件
     *
     * @param progressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent progressEvent) {
        LogUtil.d(TAG, "onConnectProgressEvent : " + progressEvent.getTime());
        int time = progressEvent.getTime();
        // A time of -1 is ignored and leaves the displayed value unchanged.
        if (time == -1) {
            return;
        }
        dropView.setText(time);
        // Only the add-robot flow swaps the status text at 100. The null check is needed because
        // finish nulls the view, and events can still arrive until onDestroy unregisters.
        if (time == 100 && netOptType == 0 && tvRobotConnectingState != null) {
            tvRobotConnectingState.setText(getString(R.string.robot_connected));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent connectResultEvent) {
        LogTool.getInstance().i("D", "Data from event:" + connectResultEvent);
        if (connectResultEvent == null) {
            LogTool.getInstance().i("D", "Data from event is null");
            return;
        }

        // Overrides the type from the intent, so the branches below follow the event.
        netOptType = connectResultEvent.getNetOptType();
        machineId = connectResultEvent.getMachineId();

        int result = connectResultEvent.getResult();
        // Codes as listed below. For example, result 0x00 with type 0x02 stores the robot id and
        // opens AddWifiSuccessActivity, while result 0x01 shows the timeout dialog for any type.
        switch (result) {
            //0x05:已重置、0x04：密码错误、 0x03：通过验证码接口返回已有拥有者、0x02：wifi连接无网络、0x01：连接超时、0x00：连接成功
            case 0x05:
                // 重置wifi，由于wifi被重置，连接失败
                if (netOptType == 0x01) {
                    showResetHasBeenResetDialog();
                } else if (netOptType == 0x02) {
                    showAddWifiHasBeenResetDialog();
                }
                break;
            case 0x04:
                // wifi config failed
                showConfigNetWorkFailDialog();
                break;
            case 0x03:
                // 弹确认框
                showHaveUserDialog();
                break;
            case 0x02:
                showNoNetworkDialog();
                break;
            case 0x01:
                showTimeOutDialog();
                break;
            case 0x00:
                if (netOptType == 0x00) {
                    start2AddRobot(connectResultEvent.getRobotStateBean());
                } else if (netOptType == 0x02) {
                    robotId = connectResultEvent.getRobotId();
                    start2AddWifi();
                } else {
                    robotId = connectResultEvent.getRobotId();
                    start2ResetWifi();
                }
                break;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_robot_connecting);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        dropView.start();

        if (getIntent() != null) {
            // Defaults to 0x00 when the extra is absent. A value outside 0 to 2 leaves the title
            // and tip as the layout defines them.
            netOptType = getIntent().getIntExtra("type", 0x00);

            if (netOptType == 0x00) {//0x00：添加机器流程、0x01：重置wifi、0x02：添加wifi流程
                // All three branches show the same sequence image. They differ only in the tip's
                // visibility and the title text.
                ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
                tvCheckManagerTip.setVisibility(View.VISIBLE);
                setTitleText(getString(R.string.title_add_robot));
            } else if (netOptType == 0x02) {
                ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
                tvCheckManagerTip.setVisibility(View.GONE);
                setTitleText(getString(R.string.title_add_network));
            } else if (netOptType == 0x01) {
                ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
                tvCheckManagerTip.setVisibility(View.GONE);
                setTitleText(getString(R.string.title_reset_network));
            }

        }
        // Registered here and unregistered in onDestroy.
        registerWifiReceiver();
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
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed and consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_check_manager_tip})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                LogTool.getInstance().i("click ：iv_back", "To MainActivity", true);
                // The back icon returns to the main screen and finishes, rather than going back to
                // the previous setup step.
                ActivityStarter.getInstance().startMainActivity(this);
                finish();
                break;
            case R.id.tv_check_manager_tip:
                LogTool.getInstance().i("click : tv_check_manager_tip ", "To ShareRobotWebActivity", true);
                // This activity is not finished here, so the user comes back to this screen after
                // the web page.
                intent = new Intent(this, ShareRobotWebActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Loading-dialog hooks from the contract; this screen shows none.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * The title is chosen when the dialog is first built: type 0x00 gives add-robot failure, 0x01
     * gives reset failure, and anything else gives add-Wi-Fi failure. Because the dialog is
     * cached, that title holds until finish drops it.
     */
    private void showTimeOutDialog() {
        if (timeoutDialog == null) {
            ZalvaliaInfoDialog.Builder builder = new ZalvaliaInfoDialog.Builder(this);
            String titleFail = getString(netOptType == 0x00 ? R.string.add_robot_fail
                    : netOptType == 0x01 ? R.string.reset_wifi_fail : R.string.add_wifi_fail);
            // The message carries a tappable link that opens ConnectTimeOutActivity while this
            // screen stays open.
            timeoutDialog = builder.setTitle(titleFail).setMessage(getString(R.string.robot_connect_fail_reason), Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogTool.getInstance().i("click ：See the help", "To ConnectTimeOutActivity", true);
                    Intent intent = new Intent(CheckRobotConnectingActivity.this, ConnectTimeOutActivity.class);
                    startActivity(intent);
                }
            }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LogTool.getInstance().i("click：confirm", "To ConnectWifiActivity", true);
                    // The isFinishing check avoids a second finish call, which would rerun the
                    // dismiss and clear steps in the finish override.
                    if (!CheckRobotConnectingActivity.this.isFinishing()) {
                        finish();
                    }
                }
            }).create();
        }
        // Keeps a repeated result event from calling show again on a dialog that is already
        // visible.
        if (!timeoutDialog.isShowing()) {
            timeoutDialog.show();
        }
    }

    /**
     * Confirming only finishes, so the user lands on whatever screen lies below this one in the
     * back stack.
     */
    private void showNoNetworkDialog() {
        if (notNetDialog == null) {
            notNetDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_activity_warming_tips))
                    .setMessage(getString(R.string.robot_connect_fail_no_net))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (!CheckRobotConnectingActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    })
                    .create();
        }
        if (!notNetDialog.isShowing()) {
            notNetDialog.show();
        }
    }

    /**
     * The state bean is sent as a JSON string under the "robot" extra. Finishing afterwards keeps
     * back navigation from returning to this waiting screen.
     */
    public void start2AddRobot(RobotStateBean stateBean) {
        LogTool.getInstance().i("P", "To DeviceConnectSuccessActivity");
        Intent intent = new Intent(this, DeviceConnectSuccessActivity.class);
        intent.putExtra("robot", JSONUtil.toJSON(stateBean));
        startActivity(intent);
        if (!this.isFinishing()) {
            finish();
        }
    }

    public void start2AddWifi() {
        LogTool.getInstance().i("P", "To AddWifiSuccessActivity");
        Intent intent = new Intent(this, AddWifiSuccessActivity.class);
        intent.putExtra("robotId", robotId);
        startActivity(intent);
        if (!this.isFinishing()) {
            finish();
        }
    }

    public void start2ResetWifi() {
        LogTool.getInstance().i("P", "To ResetWifiSuccessActivity");
        Intent intent = new Intent(this, ResetWifiSuccessActivity.class);
        intent.putExtra("robotId", robotId);
        startActivity(intent);
        if (!this.isFinishing()) {
            finish();
        }
    }

    /**
     * Cancel goes to the main screen. Confirm asks the presenter for access with the current
     * machineId, and the answer arrives in onGetRobotApplySuccess or onGetRobotApplyFail.
     */
    private void showHaveUserDialog() {
        if (haveUserDialog == null) {
            haveUserDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.fail_to_add_robot)
                    .setMessage(R.string.has_user)
                    .setNegativeText(getString(R.string.go_back_main))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            ActivityStarter.getInstance().startMainActivity(CheckRobotConnectingActivity.this);
                            if (!CheckRobotConnectingActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    })
                    .setPositiveText(getString(R.string.goto_add_robot_permission))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // machineId is read when the button is clicked, not when the dialog is
                            // built, so it holds the latest event's value.
                            mPresenter.getRobotApply(machineId);
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!haveUserDialog.isShowing()) {
            haveUserDialog.show();
        }
    }

    private void showConfigNetWorkFailDialog() {
        // Type 0x02 shows only the add-Wi-Fi failure text. Any other type shows the reset failure
        // text joined with the check-password text.
        String msg = netOptType == 0x02
                ? getString(R.string.add_wifi_fail)
                : (getString(R.string.reset_wifi_fail) + getString(R.string.check_wifi_pwd_correct));
        // Not cached, so each wrong-password result builds and shows a fresh dialog.
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(msg)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        finish();
                        // Posted after finish has been requested; this activity stays registered
                        // with EventBus until onDestroy.
                        EventBus.getDefault().post(new ResetWifiEvent());
                    }
                }).create().show();
    }

    /**
     * 已重置
     */
    private void showResetHasBeenResetDialog() {
        // Skips the dialog entirely when the activity is already finishing.
        if (!this.isFinishing()) {
            new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_activity_warming_tips))
                    .setMessage(R.string.reset_wifi_fail_reset)
                    .setPositiveText(getString(R.string.go_back_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("click ：cancel", "To MainActivity", true);
                            dialog.dismiss();
                            if (!CheckRobotConnectingActivity.this.isFinishing()) {
                                ActivityStarter.getInstance().startMainActivity(CheckRobotConnectingActivity.this);
                                finish();
                            }
                        }
                    })
                    .create().show();
        }
    }

    private void showAddWifiHasBeenResetDialog() {
        if (!this.isFinishing()) {
            new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_activity_warming_tips))
                    .setMessage(R.string.add_wifi_fail_reset)
                    .setPositiveText(getString(R.string.go_back_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("click ：cancel", "To MainActivity", true);
                            if (!CheckRobotConnectingActivity.this.isFinishing()) {
                                ActivityStarter.getInstance().startMainActivity(CheckRobotConnectingActivity.this);
                                finish();
                            }
                        }
                    })
                    .create().show();
        }
    }

    /**
     * super.finish runs first. The cached timeout dialog is then dismissed and the status view and
     * machineId are cleared. Finishing comes before onDestroy, so handlers that can still run must
     * cope with these nulls.
     */
    @Override
    public void finish() {
        super.finish();
        dismissDialogs();
        clearConnectingState();
    }

    /**
     * Nulling the field makes the next timeout build a new dialog, with a title taken from the
     * type current at that time.
     */
    private void dismissDialogs() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }
    }

    /**
     * Nulling the view is why onConnectProgressEvent checks it before writing text.
     */
    private void clearConnectingState() {
        tvRobotConnectingState = null;
        machineId = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initModule and the receiver registration from
        // initData.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wifiReceiver);
    }

    /**
     * This and the other contract callbacks below are empty; only the two robot-apply callbacks
     * act.
     */
    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean infoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean infoEventBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean stateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean stateBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean applyBean) {
        LogTool.getInstance().i("D", "Data from server :" + applyBean);
        // Success and failure differ only in the toast text; both end on the main screen.
        showApplyResultToast(true);
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean applyBean) {
        LogTool.getInstance().w("D", "Data from server :" + applyBean);
        showApplyResultToast(false);
    }

    private void showApplyResultToast(boolean isSuccess) {

        // For example, true shows the apply-success text and false the apply-failure text. Either
        // way the main screen opens next and this activity finishes.
        String toastMsg = isSuccess
                ? getString(R.string.apply_robot_success)
                : getString(R.string.apply_robot_fail);
        ToastUtils.show(toastMsg);

        ActivityStarter.getInstance().startMainActivity(this);
        if (!this.isFinishing()) {
            finish();
        }
    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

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
    public void onDeleteRobotSuccess(DeleteRobotBean bean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean bean) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean bean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean bean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean bean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean bean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean bean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {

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
