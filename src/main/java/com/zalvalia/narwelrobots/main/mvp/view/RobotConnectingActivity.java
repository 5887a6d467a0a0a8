/*
 * Shows the waiting screen while a robot is being connected to Wi-Fi, and reacts to progress and
 * result events that arrive through EventBus. The intent's "type" extra selects one of three
 * flows: add robot, add network or reset network. That value sets the title and the tip's
 * visibility, and later decides where a success result leads and which failure dialog texts
 * appear. Progress events update the DropView. Result events either open a success screen and
 * finish, or show a dialog whose buttons finish this screen, go to the main screen, or ask the
 * presenter for access to the robot. EventBus registration and view binding happen in initModule
 * and are undone in onDestroy.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.DropView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.net.DatagramSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the whole device view contract, but among the presenter callbacks only the
 * robot-apply pair does anything on this screen.
 */
public class RobotConnectingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private static final String TAG = "RobotConnectingActivity";
    /**
     * Intent extra key under which start2AddRobot hands the robot state, as JSON, to the success
     * screen.
     */
    public static final String ROBOT_DATA = "robot";
    public static final String ROBOT_ORIGIN_NAME = "ZalvaliaRobot";
    public static final int RECEIVE_PORT = 3456;
    public static final int START_ADD_ROBOT_ACTIVITY = 1;
    public static final int SHOW_CONNECTED_TIME_OUT_DIALOG = 3;
    public static final int START_ADD_WIFI_ACTIVITY = 5;
    public static final int START_RESET_WIFI_ACTIVITY = 6;
    public static final int CONFIG_NETWORK_ERROR = 8;
    public static final int HAS_BEEN_RESET = 9;
    public static final int HAVE_MASTER = 7;
    public static final int UPDATE_PROGRESS = 4;
    private boolean isReceiveThreadRunning;
    private Unbinder bind;
    /**
     * True between onResume and onPause; a success result in the add-robot flow opens the success
     * screen only while this is true, otherwise the screen just finishes.
     */
    private boolean isActive;
    /**
     * Flow read from the intent's "type" extra: 0 is add robot and is the default when the extra
     * is absent, 2 is add network, 1 is reset network.
     */
    private int netOptType;
    /**
     * Forwarded unchanged to the add-network and reset-network success screens.
     */
    private String robotId;
    private TextView tvRobotConnectingState;
    public DropView dropView;
    @BindView(R.id.tv_check_manager_tip)
    TextView checkRobotManagerTip;
    private ImageView ivSequence;
    /**
     * Closed and nulled in onDestroy if it was ever set.
     */
    private DatagramSocket socket;
    /**
     * Built on the first timeout and then reused; finish dismisses it and drops the reference.
     */
    private ZalvaliaInfoDialog timeoutDialog;
    private ZalvaliaInfoDialog haveUserDialog;
    /**
     * Sent to the presenter's getRobotApply from the have-user dialog; finish clears it.
     */
    private String machineId;
    private ZalvaliaInfoDialog notNetDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogUtil.d(TAG, "onConnectProgressEvent : " + event.getTime());
        int time = event.getTime();
        if (time != -1) {
            dropView.setText(time);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent connectResult) {
        LogTool.getInstance().i("D", "Data from event:" + connectResult);
        int result = connectResult.getResult();
        switch (result) {
            case 1:
                showTimeOutDialog();
                break;
            case 2:
                showNoNetworkDialog();
                break;
            case 3:
                showHaveUserDialog();
                break;
            case 4:
                showConfigNetWorkFailDialog();
                break;
            // Picks the reset dialog by flow; in the add-robot flow (netOptType 0) this code shows
            // nothing.
            case 5:
                if (netOptType == 1) {
                    showResetHasBeenResetDialog();
                } else if (netOptType == 2) {
                    showAddWifiHasBeenResetDialog();
                }
                break;
            // Success. In the add-robot flow the success screen opens only if the activity is in
            // the foreground; otherwise the screen just finishes. Any type other than 0 or 2,
            // including 1, goes to the reset success screen.
            case 0:
                if (netOptType == 0) {
                    if (isActive) {
                        RobotStateBean robotStateBean = connectResult.getRobotStateBean();
                        start2AddRobot(robotStateBean);
                    } else {
                        finish();
                    }
                } else if (netOptType == 2) {
                    start2AddWifi();
                } else {
                    start2ResetWifi();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown when the add-network flow reports that the robot was reset. Its only button leads to
     * the main screen and closes this one. A new dialog is built on each call, so repeated events
     * can stack dialogs.
     */
    private void showAddWifiHasBeenResetDialog() {
        if (!isFinishing()) {
            new ZalvaliaInfoDialog.Builder(RobotConnectingActivity.this).setTitle(getString(R.string.dialog_activity_warming_tips)).setMessage(R.string.add_wifi_fail_reset)
                    .setPositiveText(getString(R.string.go_back_main)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LogTool.getInstance().i("click ：cancel", "To MainActivity", true);
                    if (!isFinishing()) {
                        ActivityStarter.getInstance().startMainActivity(RobotConnectingActivity.this);
                        finish();
                    }
                }
            }).create().show();
        }
    }

    /**
     * Reset-network counterpart of showAddWifiHasBeenResetDialog, with the same build-per-call
     * behaviour and the same button action.
     */
    private void showResetHasBeenResetDialog() {
        if (!isFinishing()) {
            new ZalvaliaInfoDialog.Builder(RobotConnectingActivity.this).setTitle(getString(R.string.dialog_activity_warming_tips)).setMessage(R.string.reset_wifi_fail_reset)
                    .setPositiveText(getString(R.string.go_back_main)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogTool.getInstance().i("click ：cancel", "To MainActivity", true);
                    dialog.dismiss();
                    if (!isFinishing()) {
                        ActivityStarter.getInstance().startMainActivity(RobotConnectingActivity.this);
                        finish();
                    }
                }
            }).create().show();
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_robot_connecting);
    }

    @Override
    public void initModule() {
        // Binds the tip view and the click handlers; getIntentData sets the tip's visibility, so
        // binding has to happen before it runs.
        bind = ButterKnife.bind(this);
        // Registration is what lets the two @Subscribe methods receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

    }


    @Override
    public void initData() {
        setBackBtn();
        ivSequence = (ImageView) findViewById(R.id.iv_config_setup_sequence);
        dropView = (DropView) findViewById(R.id.dropview);
        // The drop view is started before any progress event can call setText on it.
        dropView.start();
        tvRobotConnectingState = (TextView) findViewById(R.id.tv_robot_connecting_state);
        // Runs last because it sets the image on ivSequence, which must already be looked up.
        getIntentData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }


    /**
     * Stores the ids and the flow type, then configures the screen for that flow; a type other
     * than 0, 1 or 2 leaves the title, image and tip as they are.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        machineId = intent.getStringExtra("machine_id");
        netOptType = intent.getIntExtra("type", 0);
        robotId = intent.getStringExtra("robotId");
        LogUtil.d(TAG, "robotId: " + robotId);
        LogUtil.d(TAG, "getIntentData netOptType : " + netOptType);
        if (netOptType == 0) {//添加机器人
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
            checkRobotManagerTip.setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.title_add_robot));
        } else if (netOptType == 2) {//配网
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
            checkRobotManagerTip.setVisibility(View.GONE);
            setTitleText(getString(R.string.title_add_network));
        } else if (netOptType == 1) {//重置网络
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_3);
            checkRobotManagerTip.setVisibility(View.GONE);
            setTitleText(getString(R.string.title_reset_network));
        }
    }

    private void showNoNetworkDialog() {

        // No dialog is built or shown once the window is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Built once and reused; the isShowing check below keeps a repeated no-network event from
        // showing it a second time.
        if (notNetDialog == null) {

            notNetDialog = new ZalvaliaInfoDialog.Builder(this).setTitle(getString(R.string.dialog_activity_warming_tips)).setMessage(getString(R.string.robot_connect_fail_no_net)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }).create();
        }

        if (!isFinishing() && !isDestroyed() && !notNetDialog.isShowing()) {
            notNetDialog.show();
        }

    }

    /**
     * Hands robotId to the reset success screen and closes this one; the overridden finish also
     * clears dialogs and the connecting state.
     */
    public void start2ResetWifi() {
        LogTool.getInstance().i("P", "To ResetWifiSuccessActivity");
        Intent intent = new Intent(this, ResetWifiSuccessActivity.class);
        intent.putExtra("robotId", robotId);
        LogUtil.d(TAG, "robotId: " + robotId);
        startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    public void start2AddWifi() {
        LogTool.getInstance().i("P", "To AddWifiSuccessActivity");
        Intent intent = new Intent(this, AddWifiSuccessActivity.class);
        intent.putExtra("robotId", robotId);
        startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }


    /**
     * Serializes the state bean with JSONUtil under ROBOT_DATA, so the receiving screen has to
     * parse it back from a string.
     */
    public void start2AddRobot(RobotStateBean robotStateBean) {
        LogTool.getInstance().i("P", "To DeviceConnectSuccessActivity");
        Intent intent = new Intent(this, DeviceConnectSuccessActivity.class);
        intent.putExtra(ROBOT_DATA, JSONUtil.toJSON(robotStateBean));
        startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Same guards and reuse as the no-network dialog. The positive button finishes this screen,
     * while the clickable help text opens ConnectTimeOutActivity and leaves this screen open.
     */
    private void showTimeOutDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (timeoutDialog == null) {
            // Built lazily, so the title reflects netOptType at the first timeout: 0 gives the
            // add-robot failure title, 1 the reset failure title, and any other value the
            // add-network failure title.
            timeoutDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(netOptType == 0 ? R.string.add_robot_fail : netOptType == 1 ? R.string.reset_wifi_fail : R.string.add_wifi_fail))
                    .setMessage(getString(R.string.robot_connect_fail_reason), Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogTool.getInstance().i("click ：See the help", "To ConnectTimeOutActivity", true);
                            startActivity(new Intent(RobotConnectingActivity.this, ConnectTimeOutActivity.class));
                        }
                    }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("click：confirm", "To ConnectWifiActivity", true);
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    }).create();
        }

        if (!isFinishing() && !isDestroyed() && !timeoutDialog.isShowing()) {
            timeoutDialog.show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        dismissDialogs();
        isReceiveThreadRunning = false;
        clearConnectingState();
    }

    /**
     * Only the timeout dialog is dismissed here; the other dialogs are dismissed by their own
     * buttons.
     */
    private void dismissDialogs() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }
    }


    private void clearConnectingState() {
        tvRobotConnectingState = null;
        machineId = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.unbind may only be called once, so the reference is cleared right after it.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        EventBus.getDefault().unregister(this);

        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_check_manager_tip})
    @Override
    public void onClick(View view) {

        if (ClickUtil.isFastClick(1000, view)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_check_manager_tip:
                LogTool.getInstance().i("click : tv_check_manager_tip", "To ShareRobotWebActivity", true);
                startActivity(new Intent(this, ShareRobotWebActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    /**
     * Shown when the robot already has a user. Negative goes to the main screen and finishes.
     * Positive asks the presenter for access using machineId; the answer arrives in
     * onGetRobotApplySuccess or onGetRobotApplyFail. The dialog is built once and is not shown
     * again while it is visible.
     */
    private void showHaveUserDialog() {
        if (haveUserDialog == null) {
            haveUserDialog = new ZalvaliaInfoDialog.Builder(RobotConnectingActivity.this).setTitle(R.string.fail_to_add_robot).setMessage(R.string.has_user).setNegativeText(getString(R.string.back_to_main)).setNegativeClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ActivityStarter.getInstance().startMainActivity(RobotConnectingActivity.this);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }).setPositiveText(getString(R.string.goto_add_robot_permission)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.getRobotApply(machineId);
                    dialog.dismiss();
                }
            }).create();
        }
        if (!haveUserDialog.isShowing()) {
            haveUserDialog.show();
        }
    }


    /**
     * A new dialog is built on each call. Confirming finishes this screen and then posts
     * ResetWifiEvent, which this class does not subscribe to.
     */
    private void showConfigNetWorkFailDialog() {
        new ZalvaliaInfoDialog.Builder(RobotConnectingActivity.this)
                .setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(netOptType == 2 ?
                        getString(R.string.add_wifi_fail) : getString(R.string.reset_wifi_fail) + getString(R.string.check_wifi_pwd_correct))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        RobotConnectingActivity.this.finish();
                        EventBus.getDefault().post(new ResetWifiEvent());
                    }
                }).create().show();

    }

    /**
     * This callback and the other empty contract callbacks below do nothing on this screen; only
     * the robot-apply results are handled.
     */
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
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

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
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {
        LogTool.getInstance().i("D", "Data from server :" + robotApplyBean);
        showApplyResultToast(true);
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {
        LogTool.getInstance().w("D", "Data from server :" + robotApplyBean);
        showApplyResultToast(false);
    }

    /**
     * Both apply outcomes end the same way: a toast naming success or failure, then the main
     * screen, then finish.
     */
    private void showApplyResultToast(boolean isSuccess) {
        int msgId = isSuccess ? R.string.apply_robot_success : R.string.apply_robot_fail;
        ToastUtils.show(getString(msgId));
        ActivityStarter.getInstance().startMainActivity(this);
        if (!isFinishing()) {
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
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean robotInfo) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean robotInfo) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean robotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }
}
