/*
 * Screen with one switch for the robot's platform mode, 0 for normal and 1 for plateau. initData
 * takes the starting mode and machine id from intent extras, then asks SocketManager for robot
 * info. EventBus handlers keep plateauMode, curMainTask, taskQueue and robotState current and move
 * the switch to match. A toggle is accepted only when the connectivity receiver last saw a network
 * and the robot is idle. Moving to plateau goes through a confirm dialog, while moving back to
 * normal sends the command at once. initModule must run before initData, since it binds the
 * sblPlateau that initData uses, and the presenter's result callbacks are all left empty.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.NarwalSwitchButtonLayout;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotModeActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "RobotModeActivity";
    /**
     * Intent extra key for the starting mode; initData reads it with a default of 0, so a caller
     * that omits it starts with the switch off.
     */
    public static String ROBOT_PLATEAU_MODE = "robot_plateau_mode";

    @BindView(R.id.sbl_plateau)
    NarwalSwitchButtonLayout sblPlateau;
    private String machineId = "";
    private int plateauMode; //当前的平台模式，0-普通模式，1-高原模式
    private boolean isCurrentRobotConnectingNet = false;//当前机器是否处于连上网的过程中
    /**
     * Written only by NetworkReceiver; false until the first connectivity broadcast arrives, and
     * while false every toggle is undone and rejected with a toast.
     */
    private boolean hasNetWork;
    private NetworkReceiver networkReceiver;
    /**
     * Pending tasks from the latest robot info, replaced wholesale by each info event; any
     * non-empty list blocks a mode change.
     */
    private List<Integer> taskQueue = new ArrayList<>();
    /**
     * Main task from the latest robot info; any nonzero value blocks a mode change.
     */
    private int curMainTask;
    /**
     * Status from the latest robot info; a mode change is allowed only when it equals 100. It
     * starts at 0, so every toggle is refused until an info event has arrived.
     */
    private int robotState;
    /**
     * Created lazily on the first request to switch to plateau and then reused; robot info events
     * dismiss it when the reported mode differs from plateauMode.
     */
    private ZalvaliaInfoDialog confirmToSwitchPlateauModeDialog;
    private ZalvaliaInfoDialog robotIsWorkingDialog;

    /**
     * Runs on the main thread for any command that timed out; only a timeout of the set_mode
     * service shows the failure toast, and the switch position is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommandTimeoutEvent(CommandTimeOutEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (event.getCommand().getService().equals("/pita_clean_system/set_mode")) {
            ToastUtils.show(getString(R.string.robot_mode_plateau_set_fail));
        }
    }

    /**
     * A progress event for this machineId marks the robot as busy connecting to a network, one for
     * another machine clears the flag, and a time of -1 leaves it untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogUtil.d(TAG, "onConnectProgressEvent : " + event.getTime());
        if (event.getTime() != -1) {
            isCurrentRobotConnectingNet = event.getMachineId().equals(machineId) ? true : false;
        }
    }

    /**
     * Any non-null connect result clears the connecting flag, whichever machine it reports on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (event == null) {
            LogTool.getInstance().i("D", "Data from event is null");
            return;
        }
        isCurrentRobotConnectingNet = false;

    }

    /**
     * Pushed robot info: records every field the toggle guard reads and moves the switch to the
     * reported mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean bean) {
        if (bean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        curMainTask = bean.getMain_task();
        // A reported mode that differs from the shown one means the robot already changed mode, so
        // a pending plateau confirmation is dismissed rather than left to be confirmed against a
        // stale mode.
        if (plateauMode != bean.getRobot_mode()) {
            if (confirmToSwitchPlateauModeDialog != null && confirmToSwitchPlateauModeDialog.isShowing()) {
                confirmToSwitchPlateauModeDialog.dismiss();
            }
        }
        plateauMode = bean.getRobot_mode();
        // Any nonzero mode turns the switch on, so a value other than 0 or 1 would also show as
        // plateau.
        sblPlateau.setSwitchButton(plateauMode != 0);
        // Stored as given; the toggle listener reads its size to decide whether the robot is busy.
        taskQueue = bean.getTask_queue();
        robotState = bean.getNew_robot_status();
    }

    /**
     * Reply to a robot info request. On success it applies the same updates as onRobotInfoEvent,
     * read from bean.getMsg(); on failure it only logs the main code and leaves every field and
     * the switch as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean bean) {
        if (bean == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        if (bean.isSuccess()) {
            curMainTask = bean.getMsg().getMain_task();
            if (plateauMode != bean.getMsg().getRobot_mode()) {
                if (confirmToSwitchPlateauModeDialog != null && confirmToSwitchPlateauModeDialog.isShowing()) {
                    confirmToSwitchPlateauModeDialog.dismiss();
                }
            }
            plateauMode = bean.getMsg().getRobot_mode();
            sblPlateau.setSwitchButton(plateauMode != 0);
            taskQueue = bean.getMsg().getTask_queue();
            robotState = bean.getMsg().getNew_robot_status();
        } else {
            // Codes 2001 to 2004 each get their own warning; any other code is ignored without a
            // log.
            switch (bean.getMain_code()) {
                case 2001:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros failure ");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros exception");
                    break;
            }
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_robot_mode);
    }

    /**
     * Binds sblPlateau and registers for EventBus; both must happen before initData touches the
     * switch and requests robot info, or the view would be null and the reply could be missed.
     */
    @Override
    public void initModule() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.robot_setting_robot_mode));
        // The receiver is unregistered in finish or onDestroy, so it stays active for the life of
        // the screen.
        registerWifiReceiver();
        // Intent values are shown first; robot info received later overwrites them.
        plateauMode = getIntent().getIntExtra(ROBOT_PLATEAU_MODE, 0);
        // May be null if the extra is absent; onConnectProgressEvent then compares against null
        // and never sets the connecting flag.
        machineId = getIntent().getStringExtra("machine_id");
        sblPlateau.setSwitchButton(plateauMode != 0);
        initListener();
        // Asks the robot for its state; until a reply updates robotState from its initial 0, the
        // guard in the toggle listener refuses every change.
        SocketManager.getInstance().robotInfoCommand(true);
    }

    private void registerWifiReceiver() {
        networkReceiver = new NetworkReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Inner class so it can write hasNetWork directly; it recomputes availability on each
     * broadcast instead of reading the intent's extras.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (NetworkAvailable()) {
                hasNetWork = true;
            } else {
                hasNetWork = false;
            }
        }
    }

    /**
     * 判断网络是否可用,
     */
    private boolean NetworkAvailable() {
        // Reports true only for an active network that is available; a missing ConnectivityManager
        // or any exception gives false.
        try {
            ConnectivityManager manger = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manger != null) {
                NetworkInfo info = manger.getActiveNetworkInfo();
                return (info != null && info.isAvailable()) ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Each rejected path puts the switch back to the position for plateauMode. plateauMode itself
     * is never changed here, only by robot info events, so an accepted change shows as the robot's
     * mode once the robot reports it.
     */
    private void initListener() {
        sblPlateau.setListener(new NarwalSwitchButtonLayout.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged() {
                if (!hasNetWork) {
                    // Setting the opposite position and then the current one leaves the switch
                    // matching plateauMode: off for 0, on for 1.
                    if (plateauMode == 0) {
                        sblPlateau.setSwitchButton(true);
                        sblPlateau.setSwitchButton(false);
                    } else {
                        sblPlateau.setSwitchButton(false);
                        sblPlateau.setSwitchButton(true);
                    }
                    ToastUtils.show(R.string.robot_mode_plateau_set_fail);
                    return;
                }
                LogUtil.d(TAG, "taskQueue:" + taskQueue + " curMainTask:" + curMainTask + " robotState:" + robotState);
                if (plateauMode == 0) {
                    // Busy check: a network connection in progress, a nonzero main task, any
                    // queued task or a status other than 100 rejects the change. For example
                    // curMainTask 0, an empty queue, robotState 100 and no connection in progress
                    // go on to the confirm dialog.
                    if (isCurrentRobotConnectingNet || curMainTask != 0 || taskQueue.size() > 0 || robotState != 100) {
                        sblPlateau.setSwitchButton(true);
                        sblPlateau.setSwitchButton(false);
                        showRobotIsWorkingDialog();
                    } else {
                        showConfirmToSwitchPlateauMode();
                    }
                } else {
                    // Same busy check as above; leaving plateau mode skips the confirm dialog.
                    if (isCurrentRobotConnectingNet || curMainTask != 0 || taskQueue.size() > 0 || robotState != 100) {
                        sblPlateau.setSwitchButton(false);
                        sblPlateau.setSwitchButton(true);
                        showRobotIsWorkingDialog();
                    } else {
                        LogTool.getInstance().i("Click normal mode", "Url : /pita_clean_system/set_mode", false);
                        // The switch is left where the user put it; a later robot info event sets
                        // it to whatever mode the robot reports.
                        SocketManager.getInstance().changePlateauMode(false, true);
                    }
                }
            }
        });
    }

    /**
     * Built once and reused; the isShowing check keeps a repeated tap from calling show on a
     * dialog already on screen.
     */
    private void showConfirmToSwitchPlateauMode() {
        if (confirmToSwitchPlateauModeDialog == null) {
            confirmToSwitchPlateauModeDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.robot_mode_plateau_dialog_title)
                    .setMessage(R.string.robot_mode_plateau_confirm_to_switch_plateau_mode)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click Confirm", "Url : /pita_clean_system/set_mode", false);
                            // Sends plateau mode; plateauMode stays 0 until the robot reports the
                            // new mode.
                            SocketManager.getInstance().changePlateauMode(true, true);
                            dialog.dismiss();
                        }
                    }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click cancel");
                            // This dialog is reached only from normal mode, so cancel returns the
                            // switch to off.
                            sblPlateau.setSwitchButton(false);
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (!confirmToSwitchPlateauModeDialog.isShowing()) {
            confirmToSwitchPlateauModeDialog.show();
        }
    }

    /**
     * Built once with a single button that only closes it; the caller has already put the switch
     * back.
     */
    private void showRobotIsWorkingDialog() {
        if (robotIsWorkingDialog == null) {
            robotIsWorkingDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.robot_mode_plateau_set_fail_dialog_title)
                    .setMessage(R.string.robot_mode_plateau_robot_is_working)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click Confirm");
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (!robotIsWorkingDialog.isShowing()) {
            robotIsWorkingDialog.show();
        }
    }

    /**
     * Presenter for BaseActivity; none of the DeviceContract.View callbacks below act on its
     * results, since all mode state here comes from EventBus and SocketManager.
     */
    @Override
    protected DevicePresenter onCreatePresenter() {
        DevicePresenter devicePresenter = new DevicePresenter(this);
        return devicePresenter;
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * This and the following DeviceContract.View callbacks are empty, so results reaching them
     * change nothing on this screen.
     */
    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean bean) {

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
    public void onUpdateRobotSuccess(RobotUpdateBean bean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean bean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean bean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean bean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean bean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean bean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean bean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean bean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean bean) {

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

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean bean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean bean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean bean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {

    }


    /**
     * Unregistering happens in finish(); onDestroy() does it for an activity destroyed without
     * finish() being called.
     */
    @Override
    public void finish() {
        // After this, onDestroy sees isFinishing() as true and skips the receiver, so it is
        // unregistered only once.
        super.finish();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids a second unregister when finish already did it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only an activity destroyed without finish still holds the receiver; unregistering it
        // twice would throw IllegalArgumentException.
        if (!isFinishing()) {
            unregisterReceiver(networkReceiver);
        }
    }
}
