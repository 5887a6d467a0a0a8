/*
 * Shows and edits the settings of one robot, starting from a robot record passed in the intent as
 * JSON and kept current by presenter replies and by EventBus pushes from the robot socket.
 * initModule binds the views and registers for events, and initData relies on those bound rows
 * when it reads the intent, colours the rows and asks the presenter for the server record.
 * onGetRobotSuccess and setRobotInfo fill the rows and copy fresh values back into the intent
 * record, so later screens receive current data. Shared fields such as isOnline, machineId,
 * netOptType, connectingMachineId and isReboot link the event handlers, the click handler and the
 * presenter callbacks. Rebooting is a chain: the user confirms, the record is refreshed, the
 * command is sent, the reboot reply arrives, the robot is set offline and the screen returns to
 * the main activity.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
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
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RemovePermissionEvent;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOptEvent;
import com.zalvalia.narwelrobots.main.event.RobotUpgradeEvent;
import com.zalvalia.narwelrobots.main.event.StopSettingSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.StopWebSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.VoiceChangeEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.personal.mvp.view.ShareDeviceActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.SingleCleanReportListActivity;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RobotConnectingManager;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.DeleteWifiConfResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.RebootResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.RobotLanguageResponseEvent;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.QRCodeDialog;
import com.zalvalia.narwelrobots.wiget.RobotSettingItemView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaEditInfoDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of DeviceContract, so DevicePresenter reports each request through the
 * matching on...Success or on...Fail method. It also receives socket results as EventBus events on
 * the main thread, so each handler can touch views directly.
 */
public class RobotSettingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    public static final String TAG = "RobotSettingActivity";
    public static final String FROM = "setting";
    public static final String ROBOT_DATA = "ROBOT_DATA";
    /**
     * Intent extra read in initData. When it is present and non-empty it replaces the id taken
     * from the robot JSON.
     */
    public static final String ROBOT_ID = "robotId";
    /**
     * Extra key under which the from-cleaning flag is passed to FirmwareUpdateActivity.
     */
    public static final String IS_FROM_CLEAN_ACTIVITY = "IS_FROM_CLEAN_ACTIVITY";
    /**
     * Server-side robot record. convertRobotData builds a first copy from the intent with
     * placeholder fields, and onGetRobotSuccess replaces it. onClick ignores every row while it is
     * null.
     */
    private RobotBean.ResultBean robotData;
    /**
     * Firmware update value from the server record. Any value above zero shows the extra marker on
     * the firmware row, and the value is passed unchanged to robotUpdateCommand.
     */
    private int updateType;
    /**
     * Current name from the server record, used to prefill the rename dialog.
     */
    private String robotName;
    /**
     * Setting rows are bound by ButterKnife in initModule. Every method that changes a row assumes
     * that binding has already run.
     */
    @BindView(R.id.rsv_edit_robot_name)
    RobotSettingItemView rsvEditRobotName;
    @BindView(R.id.rsv_firmware_update)
    RobotSettingItemView rsvFirmwareUpdate;
    @BindView(R.id.rsv_delete_robot)
    RobotSettingItemView rsvDeleteRobot;
    @BindView(R.id.rsv_reboot_device)
    RobotSettingItemView rsvReboot;
    @BindView(R.id.rsv_device_volume)
    RobotSettingItemView rsvDeviceVolume;

    /**
     * The locate and mode rows turn grey or black with the online state. The mode row is shown
     * only when the firmware passes the version check in setRobotInfo.
     */
    @BindView(R.id.rsv_robot_locate)
    RobotSettingItemView rsvRobotLocate;
    @BindView(R.id.rsv_robot_mode)
    RobotSettingItemView rsvRobotMode;
    @BindView(R.id.rsv_device_language)
    RobotSettingItemView rsvDeviceLanguage;

    @BindView(R.id.red_point)
    ImageView redPoint;
    private String robotIp;
    /**
     * Id used for every presenter request on this screen. It is set from the intent JSON, can be
     * overridden by the ROBOT_ID extra, and is refreshed from each server record.
     */
    private String curRobotId;
    /**
     * Taken from the server record. It decides whether the share row is visible and whether that
     * row shows its gap.
     */
    private boolean isMaster;
    /**
     * Starts false. initData sets it from the intent state, and any robot info push sets it true.
     * It gates the socket service start in onResume and the device-control rows in onClick.
     */
    private boolean isOnline = false;
    /**
     * True only when the "from" extra equals "WorkActivity". It switches the reboot and delete
     * flows to ask before returning to the main activity, or to open it first.
     */
    private boolean isFromCleaningActivity;

    /**
     * Built on first use and then reused, so repeated calls never stack copies of this dialog.
     */
    private ZalvaliaInfoDialog offlineDialog;
    private String robotVersion;
    /**
     * Robot record parsed from the intent. setRobotInfo keeps it in step with the server, and it
     * is sent as JSON to the clean-record and firmware screens.
     */
    private AllRobotsBean.ResultBean robotDetail;
    /**
     * True between onResume and onPause. The Wi-Fi, timeout and permission dialogs are shown only
     * while it is true.
     */
    private boolean isActive;
    private ZalvaliaInfoDialog beenRemovePermissionDialog;
    /**
     * Machine id of this robot. It is compared with connectingMachineId to decide whether a
     * network-setup event concerns this screen, and it is used to start the socket service.
     */
    private String machineId;
    /**
     * True when the intent record had state 4. It is passed to the network settings screen as
     * "isOffline".
     */
    private boolean ifOffline;
    /**
     * Network operation last reported by ConnectProgressEvent, with -1 meaning none. Going by the
     * row labels, 1 marks a network reset and 2 marks adding a network. onConnectResultEvent reads
     * it and then sets it back to -1.
     */
    private int netOptType = -1;
    @BindView(R.id.rsv_reset_wifi)
    RobotSettingItemView rsvResetWifi;
    /**
     * Last server record passed to setRobotInfo. It is sent as JSON to NetWorkSettingActivity.
     */
    private RobotBean.ResultBean robotBean;
    private ZalvaliaInfoDialog commandTimeoutDialog;
    @BindView(R.id.rsv_share_device)
    RobotSettingItemView rsvShareDevice;
    /**
     * Machine id from the latest progress event, which may belong to another robot.
     */
    private String connectingMachineId;
    /**
     * The fail dialog is dropped after its confirm button, so the next failure builds it again
     * with the title for that call. The success dialog is built once and then reused with the
     * title chosen at its first display.
     */
    private ZalvaliaInfoDialog wifiFailDialog;
    private ZalvaliaInfoDialog wifiSuccessDialog;

    /**
     * Set when the user confirms a reboot. setRobotInfo clears it and sends the reboot command.
     * onGetRobotFail clears it on code 100102 and shows the permission dialog instead.
     */
    private boolean isReboot = false;
    /**
     * Robot mode from the latest info push, passed to RobotModeActivity.
     */
    private int robotPlateauMode = 0;
    /**
     * True from a progress event for this machine until the next result event. While it is true
     * the robot mode row refuses clicks.
     */
    private boolean isCurrentRobotConnectingNet = false;
    /**
     * Station contact flag from the latest info push, passed to the firmware screen. It defaults
     * to true until a push arrives.
     */
    private boolean isInStation = true;
    /**
     * Voice mode from the robot. By the strings chosen, 0 is silent, 1 is normal and any other
     * value is loud.
     */
    private int voiceMode;
    /**
     * Language from the robot. 0 shows Chinese and any other value shows English.
     */
    private int robotLanguage;

    /**
     * Any info push proves the robot is reachable, so the rows turn black before the station
     * contact and mode values are stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfo(RobotInfoEventBean event) {
        LogUtil.d("RobotSettingActivity","onRobotInfo ");
        isOnline = true;
        isInStation = event.isStation_contact();
        showIsOfflineState();
        robotPlateauMode = event.getRobot_mode();

    }

    /**
     * Marks the robot online and reads its station and mode values from getMsg() before the
     * success flag is checked, so the message body is read on failed replies too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean event) {
        if (event == null) {
            LogUtil.e(TAG,"onGetRobotInfoEvent but the event is null");
            return;
        }
        isOnline = true;
        isInStation = event.getMsg().isStation_contact();
        showIsOfflineState();
        robotPlateauMode = event.getMsg().getRobot_mode();
        LogTool.getInstance().i("D", "Data from EventBus : " + event);

        LogUtil.d(TAG,"onGetRobotInfoEvent : " +event);
        // Only a successful reply updates the voice and language rows. Failures with main codes
        // 2001 to 2004 are logged, and other codes are dropped without any UI change.
        if(event.isSuccess()){
            showLanguageAndVoice(event);
        }else {
            switch (event.getMain_code()){
                case 2001:
                    LogUtil.w(TAG,"onGetRobotInfoEvent call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG,"onGetRobotInfoEvent call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG,"onGetRobotInfoEvent call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG,"onGetRobotInfoEvent call ros exception");
                    break;
            }
        }


    }

    /**
     * Main code 1000 is the only value that continues to the server delete, under the loading
     * dialog. The outcome comes back in onDeleteRobotSuccess or onDeleteRobotFail, and any other
     * code shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteWifiConfEvent(DeleteWifiConfResponseBean event) {
        LogUtil.d(TAG, "onDeleteWifiConfEvent : " + event);
        if (event.getMain_code() == 1000) {
            showDialog();
            mPresenter.deleteRobot(robotData.getRobot_id());
        }else {
            ToastUtils.showShort(R.string.delete_wifi_conf_fail);
        }
    }

    /**
     * Stops the socket service registered under this screen's TAG, the same tag that onResume
     * starts it with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopWebSocketServiceEvent(StopWebSocketServiceEvent event){
        LogTool.getInstance().i("D","Data from event onStopWebSocketServiceEvent");
        SocketManager.getInstance().stopService(RobotSettingActivity.this,TAG);
    }


    /**
     * Maps the numbers in the reply to row text. For example voice 2 shows the loud string and
     * language 1 shows English, and both numbers are kept for the settings screens opened from
     * onClick.
     */
    private void showLanguageAndVoice(GetRobotInfoBean event) {
        voiceMode = event.getMsg().getVoice();
        rsvDeviceVolume.setContent(getString(voiceMode == 0 ? R.string.device_voice_mode_silent : voiceMode == 1 ? R.string.device_voice_mode_normal : R.string.device_voice_mode_loud));
        robotLanguage = event.getMsg().getLanguage();
        rsvDeviceLanguage.setContent(getString(robotLanguage==0?R.string.device_language_chinese:R.string.device_language_english));
    }

    /**
     * The notice body is not read, and any notice just triggers a fresh server fetch of this
     * robot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEventBus event) {
        if (event == null){
            LogUtil.w(TAG,"onNoticeEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : NoticeEventBus");
        LogUtil.d(TAG, "onNoticeEvent : " + event);
        getRobotInfo(curRobotId);
    }

    /**
     * Applies a voice mode pushed from elsewhere with the same 0, 1 and other mapping used in
     * showLanguageAndVoice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetVoiceEvent(VoiceChangeEvent event) {
        if (event == null){
            LogUtil.e(TAG,"onSetVoiceEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        LogUtil.d(TAG, "onSetVoiceEvent : " + event);
        voiceMode = event.voiceMode;
        rsvDeviceVolume.setContent(getString(voiceMode == 0 ? R.string.device_voice_mode_silent : voiceMode == 1 ? R.string.device_voice_mode_normal : R.string.device_voice_mode_loud));
    }

    /**
     * Only successful replies change the stored language and the row. Failed replies leave both
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetLanguageEvent(RobotLanguageResponseEvent event){
        if (event == null){
            LogUtil.e(TAG,"onSetLanguageEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onSetLanguageEvent : " + event);
        if(event.isSuccess()){
            robotLanguage = event.getMsg().getType();
            rsvDeviceLanguage.setContent(getString(robotLanguage==0?R.string.device_language_chinese:R.string.device_language_english));
        }
    }

    /**
     * Acts only when the screen was opened from the cleaning activity, and does nothing otherwise.
     * Confirming posts RobotUpgradeEvent, opens the main activity and finishes this screen.
     */
    private void showUpgradeDialog() {
        if (isFromCleaningActivity) {
            new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(R.string.robot_update_return)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RobotUpgradeEvent());
                            ActivityStarter.getInstance().startMainActivity(RobotSettingActivity.this);
                            RobotSettingActivity.this.finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Handles the robot's reply to the reboot command that setRobotInfo sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRebootEvent(RebootResponseEvent event) {
        if (event ==null){
            LogUtil.w(TAG,"onRebootEvent but the event is null , return");
            return;
        }
        LogTool.getInstance().i("D","Data from EventBus :  RebootResponseEvent");
        LogUtil.d(TAG, "onRebootEvent : " + event);
        // On success the record is refreshed, then the offline step in showRebootingDialog
        // follows. A failure logs its main code and always shows the failed-reboot toast.
        if(event.isSuccess()){
            getRobotInfo(curRobotId);
            showRebootingDialog();
        }else {
            switch (event.getMain_code()){
                case 2001:
                    LogUtil.w(TAG,"onRebootEvent call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG,"onRebootEvent call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG,"onRebootEvent call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG,"onRebootEvent call ros exception");
                    break;
            }
            ToastUtils.showShort(getString(R.string.reboot_command_failed));
        }
    }

    /**
     * Both paths end in setRobotOffline under the loading dialog, and onSetRobotOfflineSuccess
     * then opens the main activity. From the cleaning activity the call waits for the user's
     * confirm and also posts RobotUpgradeEvent. Otherwise it starts at once after a long toast.
     */
    private void showRebootingDialog() {
        if (isFromCleaningActivity) {
            new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(R.string.robot_reboot_return)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RobotUpgradeEvent());
                            LogTool.getInstance().i("Click : confirm ", "Url : robot/offline", false);
                            showDialog();
                            mPresenter.setRobotOffline(curRobotId);
                        }
                    })
                    .create()
                    .show();
        } else {
            ToastUtils.showLong(getString(R.string.robot_is_rebooting_wait));
            LogTool.getInstance().i("Click : confirm ", "Url : robot/offline", false);
            showDialog();
            mPresenter.setRobotOffline(curRobotId);
        }
    }

    /**
     * Shows a fixed toast text. The event's content is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCommandTimeoutEvent(RobotCommandTimeOutEvent event){
        if (event == null){
            LogUtil.e(TAG,"onRobotCommandTimeoutEvent is null");
            return;
        }
        LogUtil.d(TAG, "onRobotCommandTimeoutEvent : " + event);
        ToastUtils.showShort("连接超时");
    }

    /**
     * Updates the network row only when the event's machine matches this robot. Type 1 or 2 sets
     * the in-progress label and type 0 greys the title. machineId must already be set, because
     * equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogTool.getInstance().i("D","Data from event : " + event);
        connectingMachineId = event.getMachineId();
        isCurrentRobotConnectingNet = event.getMachineId().equals(machineId);
        if (machineId.equals(connectingMachineId)) {
            if (event.getNetOptType() == 1) {
                rsvResetWifi.setContent(getString(R.string.robot_setting_in_reset_network));
            }else if (event.getNetOptType() == 2){
                rsvResetWifi.setContent(getString(R.string.robot_setting_in_add_network));
            }else if (event.getNetOptType() == 0){
                rsvResetWifi.setTitleTextGrey();
            }
        }
        // Stored even for another robot's event. onClick therefore also compares
        // connectingMachineId before treating a setup as this robot's.
        netOptType = event.getNetOptType();
    }


    /**
     * Every result ends any setup in progress, so the row is restored. Dialogs are shown only when
     * the last progress event was for this machine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        LogTool.getInstance().i("D","Data from event:" + event);
        isCurrentRobotConnectingNet = false;
        if (machineId.equals(connectingMachineId)) {
            rsvResetWifi.setTitleTextBlack();
            rsvResetWifi.setContent("");
            rsvResetWifi.setContentExtra(false);
            // Result 0 shows the success dialog, 1, 2 and 4 show the fail dialog, 5 shows the
            // been-reset dialog for the stored type, and any other code only restores the row. For
            // example, type 2 with result 0 calls showWifiSuccessDialog(true), while type 1 also
            // needs the result's machine id to equal machineId.
            switch (event.getResult()) {
                case 0:
                    if (netOptType == 2 || (netOptType == 1 && (event.getMachineId().equals(machineId)))){
                        showWifiSuccessDialog(netOptType == 2);
                    }
                    break;
                case 1:
                case 2:
                case 4:
                    if (netOptType == 2 || (netOptType == 1 && (event.getMachineId().equals(machineId)))){
                        showWifiFailDialog(netOptType == 2);
                    }
                    break;
                case 5:
                    if (netOptType == 1){
                        showResetHasBeenResetDialog();
                    }else if (netOptType == 2){
                        showAddWifiHasBeenResetDialog();
                    }
                    break;
            }
        } else {
            rsvResetWifi.setTitleTextBlack();
        }
        // Clears the operation so a later result is not read against a stale type, then refreshes
        // the server record.
        netOptType = -1;
        getRobotInfo(curRobotId);
    }

    /**
     * Skipped while finishing so no dialog is attached to a closing window. Confirming closes this
     * screen.
     */
    private void showAddWifiHasBeenResetDialog() {
        if (isFinishing()){
            return;
        }
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(getString(R.string.dialog_activity_warming_tips))
                .setMessage(R.string.add_wifi_fail_reset)
                .setPositiveText(getString(R.string.go_back_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Same as the add-network case but with the reset message. Confirming closes this screen.
     */
    private void showResetHasBeenResetDialog() {
        if (isFinishing()){
            return;
        }
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(getString(R.string.dialog_activity_warming_tips))
                .setMessage(R.string.reset_wifi_fail_reset)
                .setPositiveText(getString(R.string.go_back_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isFinishing()){
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Built only on the first call. Later calls reuse it and show it only while the screen is
     * active and the dialog is not already open.
     */
    private void showWifiSuccessDialog(boolean isNewWifi) {
        if (wifiSuccessDialog == null) {
            wifiSuccessDialog = new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(isNewWifi ? R.string.add_wifi_success:R.string.reset_wifi_success)
                    .setMessage(isNewWifi ? R.string.add_wifi_success_try:R.string.reset_wifi_success_try)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

        }
        if (!wifiSuccessDialog.isShowing() && isActive)
            wifiSuccessDialog.show();
    }

    /**
     * The message text is clickable and opens ConnectTimeOutActivity for help. Confirming
     * dismisses the dialog and drops the cached copy.
     */
    private void showWifiFailDialog(boolean isNewWifi) {
        if (wifiFailDialog == null) {
            wifiFailDialog = new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(isNewWifi ? R.string.add_wifi_fail:R.string.reset_wifi_fail)
                    .setMessage(getString(R.string.robot_connect_fail_reason), Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看帮助
                            LogTool.getInstance().i("click ：See the help", "To ConnectTimeOutActivity", true);
                            startActivity(new Intent(RobotSettingActivity.this, ConnectTimeOutActivity.class));
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            resetWifiFailDialog();
                        }
                    })
                    .create();
        }
        if (!wifiFailDialog.isShowing() && isActive)
            wifiFailDialog.show();
    }

    /**
     * Clearing the field makes the next failure build a new dialog, so its add or reset title
     * matches that call.
     */
    private void resetWifiFailDialog() {
        if (wifiFailDialog != null)
            wifiFailDialog = null;
    }

    /**
     * Any command timeout from the socket layer leads to the single shared timeout dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandTimeOutEvent(CommandTimeOutEvent event) {
        LogTool.getInstance().i("D", "Data from event command timeout");
        showCommandTimeOutDialog();
    }

    /**
     * Built once and reused, and it opens only while active and not already open, so a burst of
     * timeouts shows a single dialog. Its clickable message opens CommandTimeoutActivity.
     */
    private void showCommandTimeOutDialog() {
        if (commandTimeoutDialog == null) {
            commandTimeoutDialog = new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.timeout_tip, Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogTool.getInstance().i("Click message", "To CommandTimeoutActivity");
                            startActivity(new Intent(RobotSettingActivity.this, CommandTimeoutActivity.class));
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (isActive && !commandTimeoutDialog.isShowing())
            commandTimeoutDialog.show();
    }

    /**
     * This screen posts this event itself in onDeleteRobotSuccess and onSetRobotOfflineSuccess, so
     * while it is registered the post also stops its own socket service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSettingSocketServiceEvent(StopSettingSocketServiceEvent event) {
        LogTool.getInstance().i("D", "Data from event StopSettingSocketServiceEvent");
        SocketManager.getInstance().stopService(RobotSettingActivity.this, TAG);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_robot_setting);
    }

    /**
     * Registers for EventBus here. The matching unregister is in finish(), and in onDestroy when
     * the screen is destroyed without finish().
     */
    @Override
    public void initModule() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Needs the rows bound in initModule, since showIsOfflineState is called here. It reads the
     * robot JSON and the "from" extra, derives the ids and the online flag, and ends by asking the
     * presenter for the server record.
     */
    @Override
    public void initData() {
        LogUtil.d(TAG,"onCreate");
        Intent intent = getIntent();
        String robotStr = intent.getStringExtra("current_robot");
        String from = intent.getStringExtra("from");
        isFromCleaningActivity = "WorkActivity".equals(from);
        // A missing or unparsable extra leaves robotDetail null. The block below is then skipped
        // and curRobotId can come only from ROBOT_ID.
        robotDetail = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
        if (robotDetail != null) {
            robotVersion = robotDetail.getFirmware_version();
            convertRobotData(robotDetail);
            curRobotId = robotDetail.getRobot_id();
            machineId = robotDetail.getMachine_id();
            // State 4 marks the robot offline from the start. For example, state 4 gives ifOffline
            // true and isOnline false, so the device rows start grey and onResume does not start
            // the socket service.
            ifOffline = robotDetail.getState() == 4;
            isOnline = !ifOffline;
            SharePreferenceUtil.getInstance(this).saveCurrentMachineId(machineId);
        }

        // Runs after the JSON block, so a non-empty ROBOT_ID extra wins over the id inside the
        // robot JSON.
        if (getIntent().getStringExtra(ROBOT_ID) != null && !TextUtils.isEmpty(getIntent().getStringExtra(ROBOT_ID))) {
            curRobotId = getIntent().getStringExtra(ROBOT_ID);
        }
        showIsOfflineState();
        getRobotInfo(curRobotId);
    }

    /**
     * Reuses an existing robotData if there is one. Fields the intent record does not carry get
     * placeholders, namely empty strings, 0, false and null, until onGetRobotSuccess replaces the
     * whole object.
     */
    private void convertRobotData(AllRobotsBean.ResultBean robotDetail) {
        if (robotData == null) {
            robotData = new RobotBean.ResultBean();
        }
        robotData.setAuth_code("");
        robotData.setRobot_id(robotDetail.getRobot_id());
        robotData.setMap_id("");
        robotData.setRobot_name(robotDetail.getRobot_name());
        robotData.setFirmware_version(robotDetail.getFirmware_version());
        robotData.setFirmware_two_version("");
        robotData.setIp_address(robotDetail.getIp_address());
        robotData.setMac_address(robotDetail.getMac_address());
        robotData.setSubnet_mask(robotDetail.getSubnet_mask());
        robotData.setWifi_ssid(robotDetail.getWifi_ssid());
        robotData.setDefault_sweep_scheme(robotDetail.getDefault_sweep_scheme());
        robotData.setDefault_mop_scheme(robotDetail.getDefault_mop_scheme());
        robotData.setCreated_at(robotDetail.getCreated_at());
        robotData.setUpdated_at(0);
        robotData.setFirmware_update(robotDetail.getFirmware_update());
        robotData.setState(robotDetail.getState());
        robotData.setLast_clean_time(robotDetail.getLast_clean_time());
        robotData.setIs_maste(false);
        robotData.setWifi_list(null);
    }

    /**
     * Colours only the six rows that need the robot to answer. The colour is visual only; onClick
     * checks isOnline again before acting.
     */
    private void showIsOfflineState() {
        if (!isOnline) {
            rsvFirmwareUpdate.setTitleTextGrey();
            rsvDeviceVolume.setTitleTextGrey();
            rsvReboot.setTitleTextGrey();
            rsvDeviceLanguage.setTitleTextGrey();
            rsvRobotLocate.setTitleTextGrey();
            rsvRobotMode.setTitleTextGrey();
        }else {
            rsvFirmwareUpdate.setTitleTextBlack();
            rsvDeviceVolume.setTitleTextBlack();
            rsvReboot.setTitleTextBlack();
            rsvDeviceLanguage.setTitleTextBlack();
            rsvRobotLocate.setTitleTextBlack();
            rsvRobotMode.setTitleTextBlack();
        }
    }


    /**
     * Marks the screen active before any dialog can be requested. The socket service starts only
     * for an online robot, with a flag from comparing the firmware version to 321 and with this
     * TAG as owner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG,"onResume");
        isActive = true;
        if (isOnline)
            SocketManager.getInstance().startService(machineId, RobotSettingActivity.this, WorkActivity.isRobotVersionBiggerThanTargetVersion(robotVersion, 321), TAG);
    }

    /**
     * An empty or null id is logged and skipped. Otherwise the result arrives in onGetRobotSuccess
     * or onGetRobotFail.
     */
    private void getRobotInfo(String robotId) {
        if (TextUtils.isEmpty(robotId)) {
            LogUtil.e(TAG, "缺少robotId,无法获取机器人信息 ");
            return;
        }
        LogTool.getInstance().i("S", "Url : robot/firmware/update_version/" + robotId);
        mPresenter.getRobot(robotId);
    }

    /**
     * Applies a server record to the rows and to the local fields. It also mirrors the values into
     * robotDetail, which must be non-null, so the JSON later passed to other screens is current.
     */
    private void setRobotInfo(RobotBean.ResultBean robotData) {
        robotBean = robotData;
        rsvEditRobotName.setContent(robotData.getRobot_name());
        robotName = robotData.getRobot_name();
        // Shows at most the first six characters of the version. For example "3.2.6.1234" shows
        // "3.2.6.", while a shorter or null version is passed through unchanged.
        String firmwareVersion = robotData.getFirmware_version() != null && robotData.getFirmware_version().length() >= 6 ? robotData.getFirmware_version().substring(0, 6) : robotData.getFirmware_version();
        rsvFirmwareUpdate.setContent(firmwareVersion);
        updateType = robotData.getFirmware_update();
        rsvFirmwareUpdate.setContentExtra(updateType > 0);
        robotIp = robotData.getIp_address();
        curRobotId = robotData.getRobot_id();
        isMaster = robotData.isIs_maste();
        if (isMaster){
            rsvShareDevice.setVisibility(View.VISIBLE);
        }else {
            rsvShareDevice.setVisibility(View.GONE);
        }
        // Firmware passing the check against 326 shows the mode row and the row gaps, with the
        // share gap only for the master user. Older firmware hides the mode row.
        if (WorkActivity.isRobotVersionBiggerThanTargetVersion(robotData.getFirmware_version(),326)){
            rsvResetWifi.setTvGapVISIBLE();
            rsvRobotMode.setVisibility(View.VISIBLE);
            if (isMaster){
                rsvShareDevice.setTvGapVISIBLE();
            }else {
                rsvShareDevice.setTvGapInvisible();
            }
        }else {
            rsvRobotMode.setVisibility(View.GONE);
        }
        machineId = robotData.getMachine_id();
        robotDetail.setCreated_at(robotData.getCreated_at());
        robotDetail.setDefault_mop_scheme(robotData.getDefault_mop_scheme());
        robotDetail.setDefault_sweep_scheme(robotData.getDefault_sweep_scheme());
        robotDetail.setFirmware_update(robotData.getFirmware_update());
        robotDetail.setFirmware_version(robotData.getFirmware_version());
        robotDetail.setIp_address(robotData.getIp_address());
        robotDetail.setIs_auto_upgrade(robotData.isIs_auto_upgrade());
        robotDetail.setLast_clean_time(robotData.getLast_clean_time());
        robotDetail.setMac_address(robotData.getMac_address());
        robotDetail.setMachine_id(robotData.getMachine_id());
        robotDetail.setRobot_id(robotData.getRobot_id());
        robotDetail.setRobot_name(robotData.getRobot_name());
        robotDetail.setState(robotData.getState());
        robotDetail.setSubnet_mask(robotData.getSubnet_mask());
        robotDetail.setWifi_ssid(robotData.getWifi_ssid());
        // The reboot command is sent only after a fresh record has loaded. The flag is cleared
        // first, so a later refresh does not send the command again.
        if (isReboot){
            LogUtil.d(TAG,"is Reboot in setRobotinfo :"+isReboot);
            isReboot = false;
            LogTool.getInstance().i("S","Service : ROBOT_REBOOT");
            SocketManager.getInstance().rebootCommand(true);
        }
    }

    /**
     * Built once and shown only while active. Confirming finishes the screen and posts
     * RemovePermissionEvent.
     */
    private void showBeenRemovePermissionDialog() {
        if (beenRemovePermissionDialog == null) {
            beenRemovePermissionDialog = new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.been_remove_permission)
                    .setPositiveText(getString(R.string.go_back_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click：confirm", "To MainActivity", true);
                            dialog.dismiss();
                            finish();
                            EventBus.getDefault().post(new RemovePermissionEvent());
                        }
                    })
                    .create();
        }
        if (isActive && !beenRemovePermissionDialog.isShowing()) {
            beenRemovePermissionDialog.show();
        }
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void setSpecialListener() {

    }


    /**
     * Clicks on the same view within 1000 ms are dropped. Every row, including back and help, does
     * nothing until robotData exists. One Intent is shared by the cases and each case sets its own
     * target.
     */
    @Override
    @OnClick({R.id.rsv_edit_robot_name, R.id.rsv_firmware_update, R.id.rsv_delete_robot, R.id.rsv_reboot_device, R.id.rsv_device_volume, R.id.iv_back, R.id.rsv_help, R.id.rsv_clean_record,R.id.rsv_reset_wifi,R.id.rsv_share_device,R.id.rsv_robot_locate,R.id.rsv_robot_mode,R.id.rsv_device_language})
    public void onClick(final View view) {
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        if (robotData != null) {
            // State comes from robotData, which is the server value once a record has loaded.
            int state = robotData.getState();
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.rsv_clean_record:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    LogTool.getInstance().i("Click : rsv_clean_record", "To SingleCleanReportListActivity");
                    intent.setClass(RobotSettingActivity.this, SingleCleanReportListActivity.class);
                    intent.putExtra("curRobot", JSONUtil.toJSON(robotDetail));
                    startActivity(intent);
                    break;
                case R.id.rsv_edit_robot_name:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    LogTool.getInstance().i("A", "Click : rsv_edit_robot_name");
                    showEditNameDialog();
                    break;
                // Requires a loaded record and an online robot. The socket service is stopped
                // before the firmware screen opens, and onResume starts it again on return if the
                // robot is online.
                case R.id.rsv_firmware_update:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    if (!isOnline) {
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        break;
                    }
                    LogTool.getInstance().i("Click : rsv_firmware_update", "To FirmwareUpdateActivity", true);
                    intent.setClass(RobotSettingActivity.this, FirmwareUpdateActivity.class);
                    intent.putExtra(IS_FROM_CLEAN_ACTIVITY, isFromCleaningActivity);
                    intent.putExtra("current_robot", JSONUtil.toJSON(robotDetail));
                    intent.putExtra("is_robot_in_station",isInStation);
                    SocketManager.getInstance().stopService(this, TAG);
                    startActivity(intent);
                    break;
                case R.id.rsv_delete_robot:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    LogTool.getInstance().i("A", "Click :rsv_delete_robot");
                    showDeleteRobotDialog();
                    break;
                case R.id.rsv_device_volume:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    LogTool.getInstance().i("Click : rsv_device_volume", "To VoiceSettingActivity", true);
                    if (!isOnline) {
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        break;
                    }
                    intent.setClass(RobotSettingActivity.this, VoiceSettingActivity.class);
                    intent.putExtra("machineId", machineId);
                    intent.putExtra("voiceMode", voiceMode);
                    startActivity(intent);
                    break;
                // Reboot needs an online flag and a state that is neither 4 nor 3. Each of these
                // is rejected with its own toast before the confirm dialog.
                case R.id.rsv_reboot_device:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    if (!isOnline) {
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        break;
                    }
                    //状态：3：正在升级 4：离线
                    if (state == 4) {
                        ToastUtils.showLong(getString(R.string.robot_offline));
                        break;
                    } else if (state == 3) {
                        ToastUtils.showLong(getString(R.string.robot_upgrading));
                        break;
                    }
                    showRebootDialog();
                    break;
                // Chinese locale opens the help-center URL in WebViewActivity with mode 1. Other
                // locales open UserGuideActivity.
                case R.id.rsv_help:
                    if (LocalManageUtil.isCurrentLanguageCN(RobotSettingActivity.this)) {
                        intent.setClass(RobotSettingActivity.this, WebViewActivity.class);
                        intent.putExtra("url", getString(R.string.url_help_center));
                        intent.putExtra("mode", 1);
                    } else {
                        intent.setClass(RobotSettingActivity.this, UserGuideActivity.class);
                    }
                    startActivity(intent);
                    break;
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.rsv_share_device:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    LogTool.getInstance().i("Click : rsv_share_device", "To ShareDeviceActivity");
                    showShareDialog();
                    break;
                // If the connecting service runs and this machine is mid setup with type 1 or 2,
                // CheckRobotConnectingActivity opens with that type. Otherwise the network
                // settings screen opens with the robot JSON and the offline flag. "robotId" and
                // "fromWhere" are put on the intent in every case.
                case R.id.rsv_reset_wifi:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    intent.setClass(RobotSettingActivity.this, NetWorkSettingActivity.class);
                    intent.putExtra("robotId", curRobotId);
                    LogUtil.d(TAG,"netOptType:"+netOptType);
                    intent.putExtra("fromWhere",TAG);
                    if (RobotConnectingManager.isServiceRunning(this) && netOptType == 1 && machineId.equals(connectingMachineId)) {
                        LogTool.getInstance().i("Click ：rsv_reset_wifi", "To CheckRobotConnectingActivity", true);
                        intent.putExtra("type",1);
                        intent.setClass(this, CheckRobotConnectingActivity.class);
                    }else if (RobotConnectingManager.isServiceRunning(this) && netOptType == 2 && machineId.equals(connectingMachineId)) {
                        LogTool.getInstance().i("Click ：rsv_reset_wifi", "To CheckRobotConnectingActivity", true);
                        intent.putExtra("type",2);
                        intent.setClass(this, CheckRobotConnectingActivity.class);
                    }  else {
                        LogTool.getInstance().i("Click ：rsv_reset_wifi", "To NetWorkSettingActivity", true);
                        intent.setClass(RobotSettingActivity.this, NetWorkSettingActivity.class);
                        intent.putExtra("robotBean", JSONUtil.toJSON(robotBean));
                        intent.putExtra("isOffline", ifOffline);
                    }
                    startActivity(intent);
                    break;
                // Sends the locate command straight over the socket, without a dialog.
                case R.id.rsv_robot_locate:
                    if (!isOnline){
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        return;
                    }
                    SocketManager.getInstance().robotLocate(true);
                    break;
                // Refused both while offline and while this robot's network is being set up, with
                // the same offline toast in both cases.
                case R.id.rsv_robot_mode:
                    if (!isOnline || isCurrentRobotConnectingNet){
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        return;
                    }
                    LogTool.getInstance().i("Click rsv_robot_mode", "To RobotModeActivity", true);
                    intent.setClass(this,RobotModeActivity.class);
                    intent.putExtra(RobotModeActivity.ROBOT_PLATEAU_MODE,robotPlateauMode);
                    intent.putExtra("machine_id",machineId);
                    startActivity(intent);
                    break;
                // Needs a loaded record and an online robot, and passes the current language
                // number to the language screen.
                case R.id.rsv_device_language:
                    if (robotData == null) {
                        getRobotInfo(curRobotId);
                        break;
                    }
                    if (!isOnline) {
                        com.hjq.toast.ToastUtils.show(R.string.robot_setting_robot_is_offline);
                        break;
                    }
                    intent.setClass(RobotSettingActivity.this, RobotLanguageSettingActivity.class);
                    intent.putExtra("machine_id",machineId);
                    intent.putExtra("robot_language",robotLanguage);
                    startActivity(intent);
                    break;
            }
        }
    }



    /***
     * Shows the robot offline prompt dialog.
     */
    private void showOfflineDialog() {
        // Built once and reused. Unlike the other cached dialogs it does not check isActive before
        // showing.
        if (offlineDialog == null) {
            offlineDialog = new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                    .setTitle(getString(R.string.dialog_activity_warming_tips))
                    .setMessage(getString(R.string.robot_offline))
                    .setPositiveText(getString(R.string.dialog_confirm))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        if (!offlineDialog.isShowing())
            offlineDialog.show();
    }

    /**
     * Opens the share screen directly for the current robot id, without a dialog.
     */
    private void showShareDialog(){
        Intent intent = new Intent(this, ShareDeviceActivity.class);
        intent.putExtra("robotId",curRobotId);
        startActivity(intent);
    }


    /**
     * Runs the QR encoding off the main thread through QRCodeAsyncTask.
     */
    private void createQRCode(String data) {
        new QRCodeAsyncTask(this, data).execute();

    }

    /**
     * A static class holding only a weak reference, so a running task does not keep the activity
     * reachable. doInBackground decodes the logo and encodes the content at 150 dp with the logo
     * in the centre. onPostExecute shows the code in QRCodeDialog, or a toast when the encoder
     * returns null.
     */
    static class QRCodeAsyncTask extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<Activity> target;
        private String content;

        QRCodeAsyncTask(Activity target, String content) {
            this.target = new WeakReference<>(target);
            this.content = content;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(target.get().getResources(), R.mipmap.zalvalia_logo);
            return QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(target.get(), 150), Color.parseColor("#1BC4FC"), logoBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                showQRCodeDialog(target.get(), bitmap);
            } else {
                Toast.makeText(target.get(), "生成带logo的中文二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static so the background task can show the result without holding a reference to the outer
     * activity.
     */
    private static void showQRCodeDialog(Activity target, Bitmap bitmap) {
        QRCodeDialog dialog = new QRCodeDialog(target);
        dialog.setQrcode(bitmap);
        dialog.show();
    }


    /**
     * Shows the reboot confirmation dialog.
     */
    private void showRebootDialog() {
        // Confirming does not reboot at once. It sets isReboot and refreshes the record, and
        // setRobotInfo sends the command once the record arrives.
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.robot_setting_reboot_device)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : confirm");
                        dialog.dismiss();
                        isReboot = true;
                        getRobotInfo(curRobotId);
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows the delete robot confirmation dialog.
     */
    private void showDeleteRobotDialog() {
        // Confirming shows the loading dialog and sends the delete request for robotData's id. The
        // outcome is handled in onDeleteRobotSuccess or onDeleteRobotFail.
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(R.string.title_robot_setting_delete_robot_dialog)
                .setMessage(R.string.message_robot_setting_delete_robot)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog();
                        LogTool.getInstance().i("A", "Click : confirm");
                        LogTool.getInstance().i("S", "Url : /robot/usertorobot_relate/  Parameters : " + robotData.getRobot_id());
                        mPresenter.deleteRobot(robotData.getRobot_id());
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Shows the delete robot dialog for the master user.
     */
    private void showMasterDeleteRobotDialog() {
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(R.string.title_robot_setting_delete_robot_dialog)
                .setMessage(R.string.message_robot_setting_delete_robot)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows the firmware update confirmation dialog.
     */
    private void showFirmwareUpdateDialog(String firmwareDescribe) {
        // Does nothing before a record has loaded. Confirming sends the update command over the
        // socket with the stored updateType.
        if (robotData == null) {
            return;
        }
        new ZalvaliaInfoDialog.Builder(RobotSettingActivity.this)
                .setTitle(R.string.title_robot_setting_firmware_update_dialog)
                .setMessage(firmwareDescribe)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm ", "Service : ROBOT_FIRMWARE_UPDATE", false);
                        dialog.dismiss();
                        SocketManager.getInstance().robotUpdateCommand(true, updateType);
                    }
                })
                .create()
                .show();

    }

    /**
     * Shows the dialog for editing the robot name.
     */
    private void showEditNameDialog() {
        // Prefilled with the current name. Confirming sends the typed text, the robot id, the
        // firmware version and -1 to editRobot, and the result arrives in onEditRobotSuccess or
        // onEditRobotFail.
        new ZalvaliaEditInfoDialog.Builder(RobotSettingActivity.this)
                .setText(robotName)
                .setTitle(getString(R.string.robot_setting_edit_name_dialog_title))
                .setTextHint(R.string.edit_info_dialog_robot_name_hint)
                .setTextBackground(R.drawable.et_scheme_name)
                .setTextGravityCenter()
                .setNegativeListener(new ZalvaliaEditInfoDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String content) {
                        LogTool.getInstance().i("A", "Click :cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveListener(new ZalvaliaEditInfoDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String content) {
                        dialog.dismiss();
                        showDialog();
                        LogTool.getInstance().i("A", "Click : confirm");
                        LogTool.getInstance().i("S", "Url : /robot/  Parameters : " + content + " , " + curRobotId + " , " + robotData + " , " + robotData.getFirmware_version());
                        mPresenter.editRobot(content, curRobotId, robotData.getFirmware_version(), -1);
                    }
                }).create().show();
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server : " + robotBean);
        LogUtil.d(TAG, "onGetRobotSuccess : " + robotBean);
        robotData = robotBean.getResult();
        setRobotInfo(robotData);
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        hideDialog();
        LogTool.getInstance().w("D", "error code = " + robotBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotErrorCode(robotBean.getErr_code()));
        switch (robotBean.getErr_code()) {
            case 100101:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));
                break;
            case 100102:
                LogUtil.d(TAG,"isReboot in fail:"+isReboot);
                if (isReboot){
                    isReboot = false;
                    showBeenRemovePermissionDialog();
                }else {
                    ToastUtils.showShort(getString(R.string.permission_denied));
                }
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
        }
    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server : " + editRobotBean);
        LogUtil.d(TAG, "onEditRobotSuccess : " + editRobotBean);
        rsvEditRobotName.setContent(editRobotBean.getResult().getRobot_name());
        EventBus.getDefault().post(new RobotOptEvent());
        getRobotInfo(curRobotId);
    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {
        hideDialog();
        LogTool.getInstance().w("D", "error code = " + editRobotBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotErrorCode(editRobotBean.getErr_code()));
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
                ToastUtils.showShort(getString(R.string.edit_robot_name_fail));
                break;
        }
        ToastUtils.showShort(getString(R.string.edit_robot_name_fail));
    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server : " + deleteRobotBean);
        LogUtil.d(TAG, "onDeleteRobotSuccess : " + deleteRobotBean);
        ToastUtils.showShort(getString(R.string.robot_setting_delete_robot_success));
        EventBus.getDefault().post(new RobotOptEvent());
        if (isFromCleaningActivity){
            EventBus.getDefault().post(new StopSettingSocketServiceEvent());
            ActivityStarter.getInstance().startMainActivity(RobotSettingActivity.this);
        }
            finish();
    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean errBean) {
        hideDialog();
        LogTool.getInstance().w("D", "error code = " + errBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotUserToRobotRelateErrorCode(errBean.getErr_code()));
        switch (errBean.getErr_code()) {
            case 100501:
                ToastUtils.showShort(getString(R.string.no_robot_id));
                break;
            case 100502:
                ToastUtils.showShort(getString(R.string.no_robot));
                break;
            case 100503:
                ToastUtils.showShort(getString(R.string.no_share_string));
                break;
            case 100504:
                ToastUtils.showShort(getString(R.string.no_share_string));
                break;
            case 100505:
                ToastUtils.showShort(getString(R.string.share_user_mobile_error));
                break;
            case 100506:
                ToastUtils.showShort(getString(R.string.cancelled_share));
                break;
            case 100507:
                ToastUtils.showShort(getString(R.string.permission_error));
                break;
            default:
                ToastUtils.showShort(getString(R.string.robot_setting_delete_robot_fail));
                break;
        }
    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {
        hideDialog();
        LogTool.getInstance().i("D","Data from server:"+ bean);
        LogUtil.d(TAG,"onSetRobotOfflineSuccess :"+ bean);
        EventBus.getDefault().post(new StopSettingSocketServiceEvent());
        ActivityStarter.getInstance().startMainActivity(RobotSettingActivity.this);
        finish();
    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean errBean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server" + errBean);
        LogUtil.e(TAG,"onSetRobotOfflineFail :"+ errBean);
        switch (errBean.getErr_code()) {
            case 100501:
                ToastUtils.showShort(getString(R.string.no_robot_id));
                break;
            case 100502:
                ToastUtils.showShort(getString(R.string.no_robot));
                break;
            case 100503:
                ToastUtils.showShort(getString(R.string.no_share_string));
                break;
            case 100504:
                ToastUtils.showShort(getString(R.string.no_share_string));
                break;
            case 100505:
                ToastUtils.showShort(getString(R.string.share_user_mobile_error));
                break;
            case 100506:
                ToastUtils.showShort(getString(R.string.cancelled_share));
                break;
            case 100507:
                ToastUtils.showShort(getString(R.string.permission_error));
                break;
            default:
                ToastUtils.showShort(getString(R.string.robot_setting_delete_robot_fail));
                break;
        }
    }

    /**
     * These contract callbacks through onResetWifiConfFail have empty bodies, so those presenter
     * results leave this screen unchanged.
     */
    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {
    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean errBean) {
    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {
    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean errBean) {
    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {
    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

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
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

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
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {
    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }


    @Override
    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void finish() {
        super.finish();
        LogTool.getInstance().d("D", "RobotSetting finish");
        SocketManager.getInstance().stopService(RobotSettingActivity.this, TAG);
        hideDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
