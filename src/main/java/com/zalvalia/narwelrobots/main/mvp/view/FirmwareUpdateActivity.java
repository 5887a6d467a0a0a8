/*
 * Shows a robot's firmware version and lets the user upgrade it at once or switch automatic
 * upgrades on and off. initData parses the robot passed in the intent and asks DevicePresenter for
 * its server record. onGetRobotSuccess stores the auto-upgrade flag, update type and state,
 * fetches the change log when an update is pending, and initView lays out the controls. Upgrade
 * commands go out through SocketManager and their replies come back as EventBus events handled on
 * the main thread, while the auto-upgrade flag is changed through the presenter. The fields
 * nextSwitch, updateType, state and isInStation are shared by these callbacks and decide which
 * dialog or request each tap leads to.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.bean.AddAutoUpdateBean;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.NoticeEventBus;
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
import com.zalvalia.narwelrobots.main.event.RobotUpgradeEvent;
import com.zalvalia.narwelrobots.main.event.StopSettingSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.personal.mvp.view.UserProgramActivity;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.FireWareUpdateResultBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DeviceContract.View so DevicePresenter can deliver results; only the robot,
 * update-log and auto-upgrade callbacks act on them.
 */
public class FirmwareUpdateActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private final static String TAG = "FirmwareUpdateActivity";

    /**
     * 机器人是否在充电座上
     */
    public static final String IS_ROBOT_IN_STATION = "is_robot_in_station";

    private RobotBean.ResultBean robotBean;

    @BindView(R.id.layout_user_project)
    RelativeLayout layoutUserProject;
    @BindView(R.id.switch_robot_setting_userproject)
    SwitchView switchView;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.upgrade_atonce_layout)
    RelativeLayout upgradeAtOnceLayout;
    @BindView(R.id.img_red_point)
    ImageView redPoint;
    @BindView(R.id.firmware_version)
    TextView firmwareVersion;
    @BindView(R.id.version_reference)
    TextView versionReference;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rsv_auto_upgrade)
    RelativeLayout autoUpgradeLayout;

    /**
     * 当前设备
     */
    private AllRobotsBean.ResultBean curRobot;
    /**
     * Id of the robot shown; events for other robots are ignored by comparing against it, and it
     * is the id sent with every presenter request.
     */
    private String curRobotId;

    /**
     * Server record set by onGetRobotSuccess; onRobotWorkingStatusChangeEvent copies live fields
     * into it and redraws the screen from it.
     */
    private RobotBean.ResultBean robotData;
    /**
     * Auto-upgrade flag from the server record; initView derives the switch position and
     * nextSwitch from it.
     */
    private boolean isAutoUpgrade;
    /**
     * The auto-upgrade value the next switch tap will request, kept as the opposite of what the
     * switch shows; it flips only when the server confirms in onSetAutoUpgradeSuccess.
     */
    private boolean nextSwitch;
    /**
     * Firmware update value from the server; every branch here treats a value above zero as an
     * update being available, and the same value is sent with the upgrade command.
     */
    private int updateType;
    /**
     * Taken from the intent robot; onResume passes machineId to the socket service and uses
     * machineVersion to pick the service mode.
     */
    private String machineId, machineVersion;

    /**
     * Both dialogs are built on first use and reused, so repeated taps do not stack copies.
     */
    private ZalvaliaInfoDialog summonDialog, updateDialog;

    /**
     * Starts true, is replaced by the intent extra, then by each robot-info event; onClick reads
     * it to choose between the summon dialog and the upgrade dialog.
     */
    private boolean isInStation = true;
    /**
     * Filled by onGetRobotUpdateLogSuccess, which turns an empty log into an empty string; it
     * becomes the upgrade dialog's message.
     */
    private String changeLog;
    /**
     * Robot state from the server record; onClick refuses an upgrade when it is 4 or 3, per the
     * comments there.
     */
    private int state;
    /**
     * 是不是来自清扫页面的点击升级
     */
    private boolean isFromCleaningActivity;


    /**
     * Runs on the main thread because it redraws views; only events for the robot on this screen
     * change robotData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotWorkingStatusChangeEvent(RobotWorkingStatusChangeBean event) {
        if (event == null) {
            LogUtil.w(TAG, "onRobotWorkingStatusChangeEvent but the event is null , return");
            return;
        }

        LogTool.getInstance().i("D", "Data from EventBus :" + event);
        LogUtil.d(TAG, "onRobotWorkingStatusChangeEvent : " + event);
        AllRobotsBean.ResultBean newRobot = event.getRobotBean();
        if (newRobot.getRobot_id().equals(curRobotId)) { // 事件通知当前机器的信息
            robotData.setState(newRobot.getState());
            robotData.setRobot_id(newRobot.getRobot_id());
            robotData.setIp_address(newRobot.getIp_address());
            robotData.setSubnet_mask(newRobot.getSubnet_mask());
            robotData.setWifi_ssid(newRobot.getWifi_ssid());
            robotData.setMac_address(newRobot.getMac_address());
            robotData.setCreated_at(newRobot.getCreated_at());
            robotData.setDefault_mop_scheme(newRobot.getDefault_mop_scheme());
            robotData.setDefault_sweep_scheme(newRobot.getDefault_sweep_scheme());
            robotData.setFirmware_update(newRobot.getFirmware_update());
            robotData.setFirmware_version(newRobot.getFirmware_version());
            robotData.setLast_clean_time(newRobot.getLast_clean_time());
            robotData.setMachine_id(newRobot.getMachine_id());
            robotData.setRobot_name(newRobot.getRobot_name());
            // Redrawing re-applies the switch, upgrade-now row and red point from the stored
            // flags, which this event does not change; it only refreshes robotData.
            initView(robotData);
        }

    }

    /**
     * Reply to the socket task sent by upgradeToRobot. The server flag is changed only after the
     * robot accepts, and nextSwitch is still the value chosen by the tap because it flips only in
     * onSetAutoUpgradeSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAutoUpgradeEvent(AddAutoUpdateBean event) {
        if (event == null) {
            LogUtil.w(TAG, "onAddAutoUpgradeEvent but the event is null");
            return;
        }

        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        LogUtil.d(TAG, "onAddAutoUpgradeEvent : " + event);
        if (event.isSuccess()) {
            LogTool.getInstance().i("S", "Url : " + "/robot/  Parameters : " + nextSwitch + " , " + curRobotId);
            mPresenter.setAutoUpgrade(nextSwitch, curRobotId);
        } else {
            LogUtil.d(TAG, "onAddAutoUpgradeEvent fail :");
            ToastUtils.showShort(getString(R.string.auto_upgrade_fail));
            // The switch goes back to the state it showed before the tap, as in onSetAutoUpgradeFail.
            switchView.setOpened(!nextSwitch);
            hideDialog();
        }
    }

    /**
     * Reply to the upgrade command sent from the update dialog. A success reply still carries a
     * status code that may be a refusal, so each code picks its own toast or follow-up dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmWareUpdateEvent(FireWareUpdateResultBean event) {

        if (event == null) {
            LogUtil.w(TAG, "onFirmWareUpdateEvent but the event is null");
            return;
        }

        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        LogUtil.d(TAG, "onFirmWareUpdateEvent : " + event);
        if (event.isSuccess()) {
            FireWareUpdateResultBean.MsgBean msgBean = event.getMsg();
            // The red point is removed for every success reply, whatever its status code.
            redPoint.setVisibility(View.GONE);
            // Only 3006, 3008 and 3009 lead to more than a toast: the upgrade-return dialog, the
            // cancel-task dialog and the summon dialog. Codes not listed do nothing beyond hiding
            // the red point.
            switch (msgBean.getStatus_code()) {
                case 3001:
                    LogUtil.d(TAG, "onFirmWareUpdateEvent 重复下达指令");
                    ToastUtils.showShort("请不要重复发送升级请求,机器人会在空闲的时候进行升级");
                    break;
                case 3002:
                    LogUtil.d(TAG, "onFirmWareUpdateEvent 参数有误");
                    ToastUtils.showShort("升级指令参数有误");
                    break;
                case 3004:
                    LogUtil.d(TAG, "onFirmWareUpdateEvent 低电量");
                    ToastUtils.showShort("机器人电量过低,请稍后再试");
                    break;
                case 3005:
                    LogUtil.d(TAG, "onFirmWareUpdateEvent 清洁完成后升级");
                    ToastUtils.showLong("机器人会在清洁完成后进行升级");
                    break;
                case 3006:
                    LogUtil.d(TAG, "onFirmWareUpdateEvent" + "马上升级");
                    ToastUtils.showShort("机器人将会马上进行升级");
                    showUpgradeDialog();
                    break;
                case 3007:
                    LogUtil.e(TAG, "onFirmWareUpdateEvent" + " 其他异常");
                    ToastUtils.showShort("未知异常");
                    break;
                case 3008:
                    showInTaskDialog();
                    break;
                case 3009:
                    showSummonDialog();
                    break;
            }
        } else {
            // Main codes 2001 to 2004 only add a log line; every failure, listed or not, ends in
            // the same toast.
            switch (event.getMain_code()) {
                case 2001:
                    LogUtil.w(TAG, "onFirmWareUpdateEvent call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onFirmWareUpdateEvent call ros failure");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onFirmWareUpdateEvent call ros failure");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onFirmWareUpdateEvent call ros failure");
                    break;
            }
            ToastUtils.showShort("升级指令下达失败, 请稍后再试");
        }
    }

    /**
     * Asks the user to send the robot back to its station before upgrading; confirming sends the
     * summon command and the dialog stays cached for the next tap.
     */
    private void showSummonDialog() {
        //召回弹窗
        if (summonDialog == null) {
            summonDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.upgrade_must_in_station)
                    .setPositiveClickListener((dialog, which) -> {
                        LogTool.getInstance().i("A", "Click : confirm");
                        dialog.dismiss();
                        LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command: SUMMON");
                        // Once the robot reports that it has reached one of the states handled in
                        // onRobotInfoEvent, that handler dismisses this dialog if it is still
                        // open.
                        SocketManager.getInstance().summonCommand(true);
                    })
                    .setNegativeClickListener((dialog, which) -> {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    })
                    .create();
        }
        if (!summonDialog.isShowing()) {
            summonDialog.show();
        }
    }

    /**
     * Built anew on each call, unlike the summon and update dialogs. Confirming ends the robot's
     * current task and then opens the update dialog with the stored change log.
     */
    private void showInTaskDialog() {
        ZalvaliaInfoDialog dialog = new ZalvaliaInfoDialog.Builder(FirmwareUpdateActivity.this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.wanner_cancel_the_task)
                .setPositiveClickListener((dialog1, which) -> {
                    dialog1.dismiss();
                    LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command: NORMAL_FORCE_END", false);
                    // The force-end command is sent before the update dialog opens, so the upgrade
                    // the user may confirm next follows the ended task.
                    SocketManager.getInstance().forceEndCommand(true);
                    showFirmwareUpdateDialog(changeLog);
                })
                .setNegativeClickListener((dialog1, which) -> {
                    LogTool.getInstance().i("A", "Click : cancel");
                    dialog1.dismiss();
                }).create();

        dialog.show();
    }

    /**
     * Reached when the robot reports it will upgrade at once. From the cleaning screen the user
     * must confirm, which notifies other screens, stops the settings socket service and returns to
     * the main screen; otherwise this screen simply closes.
     */
    private void showUpgradeDialog() {
        if (isFromCleaningActivity) {
            ZalvaliaInfoDialog dialog = new ZalvaliaInfoDialog.Builder(FirmwareUpdateActivity.this)
                    .setTitle(R.string.robot_update_return)
                    .setPositiveClickListener((dialog1, which) -> {
                        dialog1.dismiss();
                        LogTool.getInstance().i("Click : confirm", "To MainActivity", true);
                        // Both events are posted before finish() unregisters this screen from
                        // EventBus.
                        EventBus.getDefault().post(new RobotUpgradeEvent());
                        EventBus.getDefault().post(new StopSettingSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(FirmwareUpdateActivity.this);
                        finish();
                    })
                    .create();
            dialog.show();
        } else {
            // Closing here also unregisters from EventBus and stops the socket service through the
            // overridden finish().
            finish();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_firmware_update);
    }

    @Override
    public void initModule() {
        // Views must be bound before initData writes to them, and registration must happen before
        // any socket replies arrive.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        LogUtil.d("FirmwareUpdateActivity", "onCreate");
        Intent intent = getIntent();
        // Defaults to true when the caller passes no station flag, so the update dialog is offered
        // before any robot-info event says otherwise.
        isInStation = intent.getBooleanExtra(IS_ROBOT_IN_STATION, true);

        // The current_robot extra must hold the robot as JSON; its id, machine id and version feed
        // the request below and onResume.
        curRobot = JSONUtil.fromJSON(intent.getStringExtra("current_robot"), AllRobotsBean.ResultBean.class);
        curRobotId = curRobot.getRobot_id();
        machineId = curRobot.getMachine_id();
        machineVersion = curRobot.getFirmware_version();

        isFromCleaningActivity = intent.getBooleanExtra("IS_FROM_CLEAN_ACTIVITY", false);
        firmwareVersion.setText(curRobot.getFirmware_version());
        tvTitle.setText(getString(R.string.title_robot_setting_firmware_update_dialog));
        tvTitle.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        // The rest of the screen waits for onGetRobotSuccess; until then only the version from the
        // intent is shown.
        getRobotInfo(curRobotId);

    }

    /**
     * The loading dialog opens only when a request goes out; an empty id just logs, so no reply
     * will come to hide anything.
     */
    private void getRobotInfo(String robotId) {
        if (TextUtils.isEmpty(robotId)) {
            LogUtil.e(TAG, " 缺少robotId,无法获取机器人信息");
        } else {
            showDialog();
            LogTool.getInstance().i("S", "Url : " + "/robot  Parameters : " + robotId);
            mPresenter.getRobot(robotId);
        }
    }

    /**
     * Lays out the controls from the stored flags. Only the robot's master sees the user-project
     * row and the auto-upgrade switch; other users get at most the upgrade-now row, and only while
     * auto-upgrade is off.
     */
    private void initView(RobotBean.ResultBean robot) {

        if (robot.isIs_maste()) {
            layoutUserProject.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.VISIBLE);
            // With auto-upgrade on, upgrading is left to the robot, so the upgrade-now row is
            // hidden and the next tap will turn auto-upgrade off.
            if (isAutoUpgrade/*机器自动升级状态为开启状态*/) {
                switchView.setOpened(true);
                //在自动升级状态时隐藏立即升级按钮
                upgradeAtOnceLayout.setVisibility(View.GONE);
                //非自动升级状态操作
                nextSwitch = false;
            } else {
                upgradeAtOnceLayout.setVisibility(View.VISIBLE);
                switchView.setOpened(false);
                nextSwitch = true;
            }
            // A new listener replaces the old one on each redraw, so it always reads the current
            // nextSwitch and updateType.
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                    // Turning auto-upgrade on while an update is pending goes to the robot first,
                    // and the server flag follows in onAddAutoUpgradeEvent; with no pending
                    // update, or when turning it off, the server is changed directly.
                    if (nextSwitch) { //下发升级任务
                        if (updateType > 0) { //下发升级任务!
                            upgradeToRobot();
                        } else {//下发自动升级任务
                            LogTool.getInstance().i("S", "Url : " + "/robot/  Parameters : " + nextSwitch + " , " + curRobotId);
                            mPresenter.setAutoUpgrade(nextSwitch, curRobotId);
                        }
                    } else { // 取消下发自动升级任务!
                        LogTool.getInstance().i("S", "Url : " + "/robot/  Parameters : " + nextSwitch + " , " + curRobotId);
                        mPresenter.setAutoUpgrade(nextSwitch, curRobotId);
                    }
                }
            });
        } else {
            layoutUserProject.setVisibility(View.GONE);
            if (isAutoUpgrade){
                switchView.setVisibility(View.GONE);
                upgradeAtOnceLayout.setVisibility(View.GONE);
                autoUpgradeLayout.setVisibility(View.GONE);
            }else {
                upgradeAtOnceLayout.setVisibility(View.VISIBLE);
                autoUpgradeLayout.setVisibility(View.GONE);
            }

        }
        // INVISIBLE keeps the red point's space in the layout, whereas onFirmWareUpdateEvent uses
        // GONE.
        if (updateType > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the socket auto-upgrade task to the robot; its reply arrives as an AddAutoUpdateBean
     * in onAddAutoUpgradeEvent, which then updates the server.
     */
    private void upgradeToRobot() {

        LogTool.getInstance().i("S", "Service : ADD_AUTO_UPGRADE_TASK  Parameters : " + nextSwitch);
        SocketManager.getInstance().setAutoUpgrade(true);
    }

    /**
     * Keeps isInStation current from the robot's live status and closes the summon dialog once the
     * robot reaches a listed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + robotInfoEventBean);
        // Updated before the state checks so the next upgrade tap uses the latest station contact.
        isInStation = robotInfoEventBean.isStation_contact();
        int workingState = robotInfoEventBean.getRobot_status();
        int new_robot_status = robotInfoEventBean.getNew_robot_status();
        // 机器人进入这些状态后不再需要召回弹窗
        if (new_robot_status != 0) {
            // A nonzero new status takes precedence and the older working status is read only when
            // it is zero; for example, new status 0 with working status 102 dismisses the dialog,
            // while new status 5 with working status 102 does not.
            switch (new_robot_status) {
                case 600:
                case 601:
                    if (summonDialog != null && summonDialog.isShowing()) {
                        summonDialog.dismiss();
                    }
                    break;
            }
        } else {
            switch (workingState) {
                case 800:
                case 102:
                    if (summonDialog != null && summonDialog.isShowing()) {
                        summonDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Another source of station contact; it only refreshes isInStation and changes no views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoBean) {
        LogUtil.d(TAG, "onRobotInfoEvent : " + getRobotInfoBean);
        isInStation = getRobotInfoBean.getMsg().isStation_contact();
    }


    @Override
    @OnClick({2131231061, 2131231607})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_atonce_layout: //立即升级
                LogTool.getInstance().i("A", "Click : upgrade_atonce_layout");
                // With no update pending, offline and upgrading states are not checked at all.
                if (updateType <= 0) { //已经是最新版本!
                    ToastUtils.showShort(getString(R.string.robot_is_the_latest_version));
                } else {
                    if (state == 4) { // 机器人离线
                        LogUtil.d(TAG, "update but the robot is offline return");
                        ToastUtils.showLong(getString(R.string.robot_offline));
                        return;
                    }
                    if (state == 3) { // 机器人正在升级
                        LogUtil.d(TAG, "update but the robot is updating");
                        ToastUtils.showLong(getString(R.string.robot_upgrading));
                        return;
                    }
                    // The robot must be on its station to upgrade, so the user is asked to summon
                    // it first.
                    if (!isInStation) { // 机器人不在充电座上
                        LogUtil.d(TAG, "not in station");
                        showSummonDialog();
                    } else {
                        showFirmwareUpdateDialog(changeLog);
                    }
                }
                break;
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.layout_user_project: // 用户项目
                LogTool.getInstance().i("Click : layout_user_project", "To UserProgramActivity", true);
                Intent intent = new Intent(FirmwareUpdateActivity.this, UserProgramActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    /**
     * Starts the robot socket service each time the screen comes back; the third argument is true
     * only when WorkActivity finds the firmware version above 321, and the trailing comment marks
     * the false branch as for old versions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int targetVersion = 321;
        if (WorkActivity.isRobotVersionBiggerThanTargetVersion(machineVersion, targetVersion)) {
            SocketManager.getInstance().startService(machineId, this, true, TAG);
        } else {
            SocketManager.getInstance().startService(machineId, this, false, TAG);//老版本
        }
    }

    /**
     * Unregistering from EventBus and stopping the socket service happen here, so they run on every
     * path that calls finish(), including the back button and the upgrade dialog; onDestroy does
     * both for a screen destroyed without finish().
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        // Both run after super.finish(), so no socket reply reaches this screen after it starts
        // closing.
        SocketManager.getInstance().stopService(this, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips a second unregister when finish() has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // When finishing, finish() has already stopped the service, so it is stopped here only for
        // a destroy that did not pass through finish().
        if (!isFinishing()) {
            SocketManager.getInstance().stopService(this, TAG);
        }
    }

    /**
     * Stores the flags every other handler reads, then shows either the current version with a
     * "latest" note or requests the change log for the pending update before redrawing.
     */
    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        LogTool.getInstance().i("D", "Data from server : " + robotBean);
        robotData = robotBean.getResult();
        isAutoUpgrade = robotData.isIs_auto_upgrade();
        updateType = robotData.getFirmware_update();
        state = robotData.getState();
        // With no update waiting the current version is shown, cut to its first six characters;
        // a missing or shorter version is shown as it is.
        if (updateType <= 0) {
            String version = robotData.getFirmware_version();
            // For example "1.2.345-beta" shows as "1.2.34", "1.2" shows as "1.2", and null is
            // passed through unchanged.
            version = version != null && version.length() >= 6 ? version.substring(0, 6) : version;
            firmwareVersion.setText(version);
            versionReference.setText(getString(R.string.current_version_is_the_lastest));
        } else {
            // The change log reply sets the offered version text and the change log that the
            // update dialog will show.
            LogTool.getInstance().i("S", "Url : " + "\"robot/firmware/update_version/  Patameters : " + curRobotId);
            mPresenter.getRobotUpdateLog(curRobotId);
        }
        initView(robotData);

        // The loading dialog is hidden even when a change log request is still out; both change
        // log callbacks hide it again.
        hideDialog();
    }


    /**
     * Each known server error code maps to its own message; any other code gets a generic retry
     * message, and the screen keeps what it already showed.
     */
    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        LogTool.getInstance().w("D", "error code = " + robotBean.getErr_code() + ErrorCodeUtil.robotErrorCode(robotBean.getErr_code()));
        hideDialog();
        switch (robotBean.getErr_code()) {
            case 100101:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));
                break;
            case 100102:
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            case 100103:
                ToastUtils.showShort(getString(R.string.robot_has_been_binded));
                break;
            case 100104:
                ToastUtils.showShort(getString(R.string.machine_id_format_error));
                break;
            case 100105:
                ToastUtils.showShort(getString(R.string.require_robot_name_or_machine_id_or_firmware_version));
                break;
            case 100106:
                ToastUtils.showShort(getString(R.string.robot_name_format_error));
                break;
            case 100107:
                ToastUtils.showShort(getString(R.string.create_or_update_robot_information_failed));
                break;
            default:
                ToastUtils.showShort("获取机器人信息失败，请稍后再试");
                break;

        }
    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {
        LogTool.getInstance().i("D", "Data from server : " + robotUpdateLogBean);
        hideDialog();
        // updateType was set by onGetRobotSuccess before this request went out, so the red point
        // reflects the same record.
        redPoint.setVisibility(updateType > 0 ? View.VISIBLE : View.GONE);
        LogUtil.d(TAG, "RobotUpdateLogSuccess : " + robotUpdateLogBean);
        changeLog = robotUpdateLogBean.getResult().getChange_log();
        if (TextUtils.isEmpty(changeLog)) {
            changeLog = "";
        }
        // Shows the offered version cut to its first six characters, as onGetRobotSuccess does for
        // the current one.
        firmwareVersion.setText(robotUpdateLogBean.getResult().getFirmware_version().substring(0, 6));
        versionReference.setText(changeLog);

    }

    /**
     * Only 101701 gets its own message; 101702 and every other code report that no update is
     * available.
     */
    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {
        LogTool.getInstance().i("D", "error code = " + robotUpdateLogBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotFirmwareUpdateVersionErrorCode(robotUpdateLogBean.getErr_code()));
        hideDialog();
        switch (robotUpdateLogBean.getErr_code()) {
            case 101701:
                ToastUtils.showShort(getString(R.string.robot_not_exists));
                break;
            case 101702:
                ToastUtils.showShort(getString(R.string.robot_not_have_update));
                break;
            default:
                ToastUtils.showShort(getString(R.string.robot_not_have_update));
                break;
        }
    }

    /**
     * Built once and reused, so its message is the change log passed on the first call. Confirming
     * sends the upgrade command, whose reply comes back in onFirmWareUpdateEvent.
     */
    private void showFirmwareUpdateDialog(String changeLog) {
        if (updateDialog == null) {
            updateDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.title_robot_setting_firmware_update_dialog)
                    .setMessage(changeLog)
                    .setNegativeClickListener((dialog, which) -> {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    })
                    .setPositiveClickListener((dialog, which) -> {
                        dialog.dismiss();
                        LogTool.getInstance().i("Click : confirm", "Service : ROBOT_FIRMWARE_UPDATE  Parameters : " + updateType, false);
                        // updateType is read when the button is pressed, so a value refreshed
                        // after the dialog was built is the one sent.
                        SocketManager.getInstance().upgrade(updateType, true);
                    }).create();
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * The server has accepted the value in nextSwitch, so the switch takes that position and
     * nextSwitch flips to the opposite for the next tap.
     */
    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {
        LogTool.getInstance().i("D", "Data from server : " + editRobotBean);
        if (nextSwitch) {
            ToastUtils.showShort(getString(R.string.will_auto_upgrade));
            switchView.setOpened(true);
            nextSwitch = false;

            upgradeAtOnceLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.showShort(getString(R.string.will_not_auto_upgrade));
            switchView.setOpened(false);
            nextSwitch = true;
            // Turning auto-upgrade off brings back the upgrade-now row, so the red point shows
            // again when an update is pending.
            redPoint.setVisibility( updateType>0 ? View.VISIBLE : View.INVISIBLE);
            upgradeAtOnceLayout.setVisibility(View.VISIBLE);
        }

        // Other screens are told that the robot changed, and the record is reloaded so the stored
        // flags match the server.
        NoticeEventBus event = new NoticeEventBus();
        EventBus.getDefault().post(event);
        getRobotInfo(curRobotId);

        hideDialog();
    }

    /**
     * Uses the same error messages as onGetRobotFail and leaves nextSwitch unchanged, so the next
     * tap requests the same value again.
     */
    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {
        LogTool.getInstance().i("D", "error code = " + editRobotBean.getErr_code() + ErrorCodeUtil.robotErrorCode(editRobotBean.getErr_code()));
        switch (editRobotBean.getErr_code()) {
            case 100101:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));
                break;
            case 100102:
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            case 100103:
                ToastUtils.showShort(getString(R.string.robot_has_been_binded));
                break;
            case 100104:
                ToastUtils.showShort(getString(R.string.machine_id_format_error));
                break;
            case 100105:
                ToastUtils.showShort(getString(R.string.require_robot_name_or_machine_id_or_firmware_version));
                break;
            case 100106:
                ToastUtils.showShort(getString(R.string.robot_name_format_error));
                break;
            case 100107:
                ToastUtils.showShort(getString(R.string.create_or_update_robot_information_failed));
                break;
            default:
                ToastUtils.showShort("获取机器人信息失败，请稍后再试");
                break;

        }
        // Since nextSwitch did not flip, its opposite is the position before the tap: with
        // auto-upgrade off, nextSwitch is true and the switch closes again.
        switchView.setOpened(!nextSwitch);
        hideDialog();
    }

    @Override
    public void setSpecialListener() {

    }


    /**
     * Tolerates a missing mDialog, so show and hide calls do nothing when the base class gives no
     * loading dialog.
     */
    @Override
    public void showDialog() {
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
     * From here on the DeviceContract.View callbacks have empty bodies, so those presenter results
     * cause no change on this screen.
     */
    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {
    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {
    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {
    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {
    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {
    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {
    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {
    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {
    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {
    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {
    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {
    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {
    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {
    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {
    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {
    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {
    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {
    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {
    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {
    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {
    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean updateBean) {
    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean updateBean) {
    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean eventBean) {
    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean eventBean) {
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {
    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {
    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean offlineBean) {
    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean offlineBean) {
    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {
    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {
    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {
    }
}
