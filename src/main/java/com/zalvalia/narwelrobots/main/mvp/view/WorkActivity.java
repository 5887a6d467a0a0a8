/*
 * Runs the work screen for one robot: it parses the robot passed in the launching intent and swaps
 * fragments in the work_content container to show one of four screens. These are an idle plan
 * screen, an idle quick-clean screen, a cleaning screen or a map-building screen. The choice first
 * comes from the robot's listed state, then from the main task in each robot-info event received
 * over EventBus. Dialogs for error codes, command timeouts, clean and build reports, lost
 * connections and screenshot-triggered feedback hang off those events, and feedback is uploaded
 * through the presenter. The label text of tvPlanQuickClean, curMainTask and switchTo together
 * record which idle mode is current and whether a switch is pending. Views bound in initModule
 * must exist before initData writes to them.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.BuildMapEvent;
import com.zalvalia.narwelrobots.main.event.CleanReportEventBean;
import com.zalvalia.narwelrobots.main.event.RemovePermissionEvent;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.RosServiceConnectedBean;
import com.zalvalia.narwelrobots.main.event.ShowPlanManagerEvent;
import com.zalvalia.narwelrobots.main.event.StopWebSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.manager.CleanSystemUIManager;
import com.zalvalia.narwelrobots.manager.ScreenShotManager;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.Base64Util;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.BuildReportDialog;
import com.zalvalia.narwelrobots.wiget.CleanReportDialog;
import com.zalvalia.narwelrobots.wiget.NarwalMessageView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaErrorReportDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.event.ShowFeedbackDialogEvent;
import com.zyyoona7.popup.EasyPopup;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the clean view contract, but only the two upload-log callbacks do any work; every
 * other contract callback shown here has an empty body. The presenter is created in
 * onCreatePresenter and used only for uploadLog.
 */
public class WorkActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    /**
     * Used as the log tag and also as the owner key passed to every SocketManager startService and
     * stopService call.
     */
    public static final String TAG = "WorkActivity";
    /**
     * Bundle key under which switchFragment stores the latest robot-info event as JSON for the
     * fragments.
     */
    public static final String ROBOT_INFO = "robot_info";
    /**
     * Intent extra read in initData; when it is missing, the message view gets no red point.
     */
    public static final String SHOULD_SHOW_MESSAGE_RED_POINT = "showMessageRedPoint";
    public static final String CLEAN_MODE = "cleanMode";
    /**
     * The three values of switchTo: no pending switch, switch to quick clean, or switch to plan
     * clean once the robot reports it is idle.
     */
    private static final int SWITCH_TO_NONE = 0;
    private static final int SWITCH_TO_QUCIK_CLEAN = 1;
    private static final int SWITCH_TO_PLAN_CLEAN = 2;
    /**
     * These views are injected by ButterKnife.bind in initModule and stay null until that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.iv_show_plan)
    ImageView ivShowPlan;
    @BindView(R.id.rl_plan_name)
    RelativeLayout rlPlanName;
    @BindView(R.id.rl_opt)
    RelativeLayout rlOpt;
    @BindView(R.id.rl_my_message)
    NarwalMessageView rlMyMessage;
    @BindView(R.id.tv_plan_quick)
    TextView tvPlanQuickClean;
    @BindView(R.id.ll_plan_quick_layout)
    LinearLayout llPlanQuickCleanLayout;
    @BindView(R.id.iv_switch)
    ImageView ivSwitchPlanQuickClean;
    private int lastMainTask = -1;
    private NewCleanIdleFragment cleanIdleFragment;
    private QuickCleanIdleFragment quickCleanIdleFragment;
    private NewCleaningFragment cleaningFragment;
    private BuildMapFragment buildMapFragment;
    private boolean isInStation;
    /**
     * Last main task reported by the robot. Per switchFragment, 0 shows an idle screen, 1 and 2
     * show the cleaning screen, and 4 shows map building.
     */
    private int curMainTask;
    /**
     * One shared argument bundle handed to every fragment this activity creates. It is created in
     * initData only when the robot JSON parses, and switchFragment overwrites its keys before each
     * switch.
     */
    private Bundle bundle;
    private String currentRobotStr;
    /**
     * Gates opening the plan manager in onClick. It becomes true when a map update response
     * carries code 1 or 2, or when setSyncState is called.
     */
    private boolean syncState;
    private BuildReportDialog buildReportDialog;
    /**
     * State value used by showDefaultCleanIdleFragment: 5 selects map building, 1 or 2 selects
     * cleaning, and anything else selects the plan idle screen. changeRobotState keeps it in step
     * with curMainTask.
     */
    private int robotState;
    private String currentMachineId;
    /**
     * Last error code seen, so that showErrorCodeDialog does not pop the same error twice in a
     * row.
     */
    private int lastErrorCode;
    /**
     * True only between onResume and onPause. Screenshot feedback and the command-timeout dialog
     * are suppressed while it is false.
     */
    private boolean isActive;
    private TimeChangeReceiver timeChangeReceiver;
    private EasyPopup planQuickCleanPopup;
    private boolean isOffline;
    private CleanReportDialog cleanReportDialog;
    private boolean stationContact;
    private ZalvaliaInfoDialog callRobotBackDialog;
    private ZalvaliaInfoDialog forceEndDialog;
    private MapBean mapBean;
    /**
     * Pending idle-mode switch chosen from the popup while the robot is busy.
     * switchPlanQuickCleanAutomatically applies it once and resets it.
     */
    private int switchTo = SWITCH_TO_NONE;
    private int cleanMode;
    private ZalvaliaErrorReportDialog feedbackDialog;
    private String feedbackToUpload;
    private AllRobotsBean.ResultBean currentRobot;
    private String currentRobotId;
    private ZalvaliaInfoDialog noMapDialog;
    private ZalvaliaInfoDialog commandTimeoutDialog;
    private ZalvaliaInfoDialog errorDialog;
    /**
     * Robot status from the latest info event, preferring new_robot_status when it is non-zero;
     * dealWithDialog compares it with 600 and 800.
     */
    private int robotStatus;
    /**
     * Set on each online resume and cleared after the next time-tick broadcast, so the first tick
     * after a resume sends no ping.
     */
    private boolean firstInitWebSocket;

    /**
     * Reacts only to events for the robot shown here, and only when its status leaves 4, the value
     * initData treats as offline. In that case it clears the offline flag, copies the new status
     * into currentRobot, re-arms the screenshot listener and posts RobotOfflineStateChangedEvent
     * for other listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotWorkingStatusChangeEvent(RobotWorkingStatusChangeBean robotWorkingStatusChangeBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + robotWorkingStatusChangeBean);
        LogUtil.d(TAG, "收到机器人工作状态更新的event : oldStatus : " + robotWorkingStatusChangeBean.getOldStatus() + " --> newStatus : " + robotWorkingStatusChangeBean.getNewStatus());
        // The comparison is made on the event's id, so a null currentRobotId simply means no event
        // matches.
        if (!robotWorkingStatusChangeBean.getRobotBean().getRobot_id().equals(currentRobotId))
            return;
        if (robotWorkingStatusChangeBean.getOldStatus() == 4 &&
                robotWorkingStatusChangeBean.getNewStatus() != 4) {
            isOffline = false;
            if (currentRobot != null) {
                currentRobot.setState(robotWorkingStatusChangeBean.getNewStatus());
            }
            initWebSocketAndScreenShot();
            EventBus.getDefault().post(new RobotOfflineStateChangedEvent());

        }
    }

    /**
     * Hides the loading dialog for every response code. Only codes 1 and 2 mark the map as synced;
     * any other code leaves syncState as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapUpdateResponseBean(MapUpdateResponseBean event) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + event);
        int code = event.getMsg().getCode();
        switch (code) {
            case 1:
            case 2:
                syncState = true;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeenRemovePermissionEvent(RemovePermissionEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus:" + event);
        // Goes through the overridden finish, so losing permission also stops the socket service
        // and the time receiver.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildMapEvent(BuildMapEvent buildMapEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + buildMapEvent);
        mapBean = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle harvestOrMop = new Bundle();
        // A new instance is created when none exists or the current one is attached, because
        // setArguments throws on an active fragment once its state has been saved.
        if (buildMapFragment == null || buildMapFragment.isAdded()) {
            buildMapFragment = new BuildMapFragment();
        }
        harvestOrMop.putString("current_robot", currentRobotStr);
        buildMapFragment.setArguments(harvestOrMop);
        ft.replace(R.id.work_content, buildMapFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Only logs the event; a null event is logged as an error and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCommandTimeoutEvent(RobotCommandTimeOutEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "onRobotCommandTimeoutEvent is null");
            return;
        }
        LogUtil.d(TAG, "onRobotCommandTimeoutEvent : " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandTimeOutEvent(CommandTimeOutEvent event) {
        LogTool.getInstance().i("D", "Data from event command timeout");
        showCommandTimeOutDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopSocketEvent(StopWorkSocketServiceEvent event) {
        LogTool.getInstance().i("D", "Data from event StopSocketService");
        SocketManager.getInstance().stopService(this,TAG);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopWebSocketServiceEvent(StopWebSocketServiceEvent event) {
        LogTool.getInstance().i("D", "Data from event onStopWebSocketServiceEvent");
        SocketManager.getInstance().stopService(this,TAG);


        if (timeChangeReceiver != null) {
            try {
                unregisterReceiver(timeChangeReceiver);
                timeChangeReceiver = null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * The dialog is built once and reused. Its message is clickable and opens
     * CommandTimeoutActivity, while the positive button only dismisses it. It is shown only while
     * the activity is active and not already showing, so repeated timeouts do not stack dialogs.
     */
    private void showCommandTimeOutDialog() {
        if (commandTimeoutDialog == null) {
            commandTimeoutDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.timeout_tip, Color.parseColor("#1d4a9f"),
                            true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转界面
                                    LogTool.getInstance().i("Click message", "To CommandTimeoutActivity");
                                    startActivity(new Intent(WorkActivity.this, CommandTimeoutActivity.class));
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
        if (isActive && !commandTimeoutDialog.isShowing()) {
            commandTimeoutDialog.show();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work);
    }

    @Override
    public void initModule() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        LogUtil.d(TAG, "onResume");
        initWebSocketAndScreenShot();
        if (!isOffline) {
            firstInitWebSocket = true;
            LogTool.getInstance().d("D","startService");
            SocketManager.getInstance().startService(currentMachineId, this, isRobotVersionBiggerThanTargetVersion(currentRobot.getFirmware_version(), 321),TAG);
        }
    }

    /**
     * Returns true only when the parsed version equals targetVersion. The input is parsed the same
     * way as in isRobotVersionBiggerThanTargetVersion, and the same null, short and over-1000
     * cases return false.
     */
    public static boolean isRobotVersionBiggerEqualTargetVersion(String verString, int targetVersion) {
        LogTool.getInstance().i("D", "isRobotVersionBiggerThan321 :" + verString);
        // A null string or one shorter than 6 characters always counts as not matching.
        if (verString == null || verString.length() < 6) {
            return false;
        }else{
            int versionIntToWebSocket = 0;
            int j = 1;
            // Scans the first six characters from right to left, skipping non-digits, and weights
            // each digit by the next power of ten. For "v3.2.5" the digits 5, 2 and 3 give 5 + 20
            // + 300 = 325. For "3.2.10" the digits 0, 1, 2 and 3 give 0 + 10 + 200 + 3000 = 3210.
            for (int i = 5; i >= 0; i--) {
                if (verString.charAt(i) <= '9' && verString.charAt(i) >= '0') {
                    versionIntToWebSocket += (verString.charAt(i) - '0') * j;
                    j *= 10;
                }
            }
            LogTool.getInstance().i("D", "version Int To WebSocket:" + versionIntToWebSocket);
            // Parsed values above 1000, such as the 3210 from "3.2.10", always count as not
            // matching.
            if (versionIntToWebSocket > 1000) {
                return false;
            }
            return versionIntToWebSocket == targetVersion;
        }
    }

    /**
     * Parses the version as isRobotVersionBiggerEqualTargetVersion does and returns true only when
     * it is strictly greater than the target. With target 323, "v3.2.4" gives 324 and passes,
     * while "v3.2.3" gives 323 and fails. A null string, one shorter than six characters, or a
     * parsed value above 1000 returns false.
     */
    public static boolean isRobotVersionBiggerThanTargetVersion(String verString, int targetVersion) {
        LogTool.getInstance().i("D", "isRobotVersionBiggerThan321 :" + verString);

        if (verString == null || verString.length() < 6) {
            return false;
        }else{
            int versionIntToWebSocket = 0;
            int j = 1;
            for (int i = 5; i >= 0; i--) {
                if (verString.charAt(i) <= '9' && verString.charAt(i) >= '0') {
                    versionIntToWebSocket += (verString.charAt(i) - '0') * j;
                    j *= 10;
                }
            }
            LogTool.getInstance().i("D", "version Int To WebSocket:" + versionIntToWebSocket);
            if (versionIntToWebSocket > 1000) {
                return false;
            }
            return versionIntToWebSocket > targetVersion;
        }
    }

    private void initWebSocketAndScreenShot() {
        // Only arms a screenshot listener. Each screenshot opens a feedback dialog that, on
        // confirm, uploads the typed text together with the image. Nothing related to the
        // websocket happens here.
        ScreenShotManager screenShotManager;
        screenShotManager = ScreenShotManager.newInstance(this);
        screenShotManager.setListener
                (new ScreenShotManager.OnScreenShotListener() {
                    @Override
                    public void onShot(final String imagePath) {
                        LogUtil.d(TAG, "onShot imagePath : " + imagePath);

                        // Screenshots taken while the screen is paused are ignored, so no dialog
                        // opens over another app.
                        if (!isActive) {
                            return;
                        }
                        // Only one screenshot feedback dialog exists at a time; a new screenshot
                        // replaces the one already showing.
                        if (feedbackDialog != null && feedbackDialog.isShowing()) {
                            feedbackDialog.dismiss();
                            feedbackDialog = null;
                        }
                        feedbackDialog = new ZalvaliaErrorReportDialog.Builder(WorkActivity.this)
                                .setTitle(R.string.feedback_title)
                                .setTextHint(R.string.feedback_more_hint)
                                .setNegativeListener(new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, String contentStr) {
                                        LogTool.getInstance().i("A", "Click : cancel");
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveListener
                                        (new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, String contentStr) {
                                                LogTool.getInstance().i("A", "Click : confirm");
                                                LogUtil.d(TAG, "onFeedback " + contentStr);

                                                // The timestamp is taken in seconds at the moment of
                                                // confirming, not when the screenshot was taken.
                                                long create_time = System.currentTimeMillis() / 1000;
                                                feedbackToUpload = contentStr;
                                                // Each early return here leaves the dialog open
                                                // without uploading. This happens for an empty image
                                                // path, empty feedback text, or an image that cannot
                                                // be read or is empty, so the user can retry.
                                                if (TextUtils.isEmpty(imagePath)) {
                                                    LogUtil.w(TAG, "onShot , but the imagePath is null");

                                                    return;
                                                }
                                                byte[] data = null;
                                                if (TextUtils.isEmpty(feedbackToUpload)) {
                                                    LogUtil.w(TAG, "onShot , but the feedbackToUpload is null");
                                                    return;
                                                }
                                                try {
                                                    data = readStream(imagePath);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    LogUtil.w(TAG, "onShot" + e.getLocalizedMessage());
                                                }
                                                if (data == null || data.length <= 0) {
                                                    LogUtil.w(TAG, " onShot bytes is null");

                                                    return;
                                                }
                                                // The loading dialog shown here is hidden by
                                                // onUploadLogSuccess or onUploadLogFail; on success
                                                // the feedback dialog is also dismissed there.
                                                showDialog();
                                                LogTool.getInstance().i("S", "Url : /user/log/  " +
                                                        "Parameters : " + currentMachineId + " , " + feedbackToUpload);
                                                // Sends the image as Base64 along with its extension
                                                // taken from the last dot, so "/x/shot.png" yields
                                                // ".png". The type argument 0 marks screenshot
                                                // feedback; clean-report feedback sends 3.
                                                mPresenter.uploadLog(currentMachineId, feedbackToUpload, String.valueOf(Base64Util.encode(data)),
                                                        imagePath.substring(imagePath.lastIndexOf(".")),
                                                        create_time,
                                                        0,
                                                        currentRobot.getFirmware_version());
                                            }
                                        }).create();
                        feedbackDialog.show();
                    }
                }).startListen();

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Any I/O error, such as a missing file,
     * propagates to the caller; the screenshot handler catches it and treats the data as empty.
     */
    public static byte[] readStream(String path) throws Exception {
            FileInputStream inputStream = new FileInputStream(path);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
        while( (len=inputStream.read(buffer)) != -1){
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();

        return outputStream.toByteArray();
    }
    /**
     * 初始化各种
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // The time-tick receiver is registered before the robot is parsed, so it exists even when
        // the intent carries no usable robot.
        initReceiver();
        currentRobotStr = intent.getStringExtra("current_robot");
        // When the JSON is missing or does not parse, the whole block is skipped. No fragment is
        // shown, and bundle and the robot ids stay null.
        currentRobot = JSONUtil.fromJSON(currentRobotStr, AllRobotsBean.ResultBean.class);
        if (currentRobot != null) {
            currentMachineId = currentRobot.getMachine_id();
            currentRobotId = currentRobot.getRobot_id();
            SharePreferenceUtil.getInstance(this).saveCurrentMachineId(currentMachineId);
            robotState = currentRobot.getState();
            // A listed state of 4 counts as offline. The offline title and subtitle are set here
            // because no robot-info event will arrive to set them.
            isOffline = robotState == 4;
            bundle = new Bundle();
            bundle.putString("current_robot", currentRobotStr);
            // Chooses the first screen from the listed state before any live robot info arrives;
            // later robot-info events take over through switchFragment.
            showDefaultCleanIdleFragment(robotState);
            if (isOffline) {
                tvTitle.setText(getString(R.string.room_clean_mode_sweep));
                tvSubTitle.setText(getString(R.string.subTitle_robot_offline));
            }
        }
        final boolean shouldShowMessageRedPoint = intent.getBooleanExtra(SHOULD_SHOW_MESSAGE_RED_POINT, false);
        rlMyMessage.setRedPoint(shouldShowMessageRedPoint);
        // Outside a Chinese locale the plan and quick-clean switch is disabled. The layout stops
        // taking clicks and the switch icon is hidden, so the popup cannot be opened.
        if (!LocalManageUtil.isCurrentLanguageCN(this)) {
            llPlanQuickCleanLayout.setClickable(false);
            ivSwitchPlanQuickClean.setVisibility(View.GONE);
        } else {
            llPlanQuickCleanLayout.setClickable(true);
            ivSwitchPlanQuickClean.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFeedbackDialogEvent(final ShowFeedbackDialogEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (event != null) {
            final CleanReportEventBean.ResultBean result = event.getResultBean();
            int clean_mode = result.getClean_mode();
            String clean_type_str = (clean_mode == 2 ? mContext.getString(R.string.clean_report_mode_sweep) : (clean_mode == 3 ? mContext.getString(R.string.clean_report_mode_mop) : mContext.getString(R.string.clean_report_type_clean)));

            String textHint = String.format(mContext.getString(R.string.error_report_clean_hint), clean_type_str);
            final long startTimestamp = TimeUtil.date2TimeStamp(result.getStart_time(), "yyyy-MM-dd HH:mm:ss");
            feedbackDialog = new ZalvaliaErrorReportDialog.Builder(this)
                    .setTitle(R.string.feedback_title)
                    .setTextHint(textHint)
                    .setNoRadioGroup()
                    .setNegativeListener(new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {
                        @Override
                        public void onClick(DialogInterface dialog, String contentStr) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveListener(
                            new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {
                                @Override
                                public void onClick(DialogInterface dialog, String contentStr) {
                                    LogUtil.d(TAG, "onFeedback " + contentStr);
                                    dialog.dismiss();
                                    showDialog();
                                    LogTool.getInstance().i("A", "Click : confirm");
                                    LogTool.getInstance().i("S", "Url : /user/log/");
                                    // Unlike the screenshot path, this one closes the dialog
                                    // before uploading and sends no image or extension, using type
                                    // 3 with the clean's start time.
                                    mPresenter.uploadLog(currentMachineId, contentStr, null, null, startTimestamp / 1000, 3, currentRobot.getFirmware_version());

                                }
                            }).create();
            if (!feedbackDialog.isShowing()) {
                feedbackDialog.show();
            }
        }
    }

    /**
     * State 5 shows map building and hides the option bar. States 1 and 2 show the cleaning
     * screen, labelled plan for 1 and quick for 2. Every other state shows the plan idle screen.
     * An existing fragment instance is reused, so its original arguments stay in place.
     */
    private void showDefaultCleanIdleFragment(int robotState) {
        LogUtil.d(TAG, "zzz showDefaultCleanIdleFragment : " + robotState);
        LogTool.getInstance().i("D", "showDefaultCleanIdleFragment robot State : " + robotState);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (robotState == 5) {
            if (rlOpt.getVisibility() == View.VISIBLE) {
                rlOpt.setVisibility(View.GONE);
            }
            if (buildMapFragment == null) {
                buildMapFragment = new BuildMapFragment();
                buildMapFragment.setArguments(bundle);
            }

            ft.replace(R.id.work_content, buildMapFragment);
        } else if (robotState == 1 || robotState == 2) {
            if (rlOpt.getVisibility() == View.GONE) {
                rlOpt.setVisibility(View.VISIBLE);
            }
            if (robotState == 1) {
                tvPlanQuickClean.setText(R.string.plan_quick_clean_plan);
            } else {
                tvPlanQuickClean.setText(R.string.plan_quick_clean_quick);
            }
            if (cleaningFragment == null) {
                cleaningFragment = new NewCleaningFragment();
                cleaningFragment.setArguments(bundle);
            }
            ft.replace(R.id.work_content, cleaningFragment);

        } else {
            if (rlOpt.getVisibility() == View.GONE) {
                rlOpt.setVisibility(View.VISIBLE);
            }
            if (cleanIdleFragment == null) {
                cleanIdleFragment = new NewCleanIdleFragment();
                cleanIdleFragment.setArguments(bundle);
            }
            ft.replace(R.id.work_content, cleanIdleFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void initReceiver() {
        // ACTION_TIME_TICK fires once a minute and can only be received by a receiver registered
        // at runtime. It is unregistered in finish or on the websocket stop event.
        IntentFilter timeChangeFilter = new IntentFilter();
        timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeChangeReceiver = new TimeChangeReceiver();
        registerReceiver(timeChangeReceiver, timeChangeFilter);
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_show_plan, R.id.rl_plan_name,
            R.id.ll_plan_quick_layout, R.id.rl_my_message, R.id.iv_switch})
    public void onClick(View v) {
        // Clicks are dropped when ClickUtil reports a fast click for this view within the 1000
        // passed in.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show_plan:
            case R.id.rl_plan_name:
                // The plan manager stays closed until a map update response or setSyncState marks
                // the map as synced; until then a toast says the map is updating.
                if (!syncState) {
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                EventBus.getDefault().post(new ShowPlanManagerEvent());
                break;
            case R.id.iv_switch:
            case R.id.ll_plan_quick_layout:
                showSwitchPlanQuickCleanPopup(llPlanQuickCleanLayout);
                break;
            case R.id.rl_my_message:
                LogTool.getInstance().i("A", "Click : iv_robot_message");
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The stored map only decides whether switchPlanQuickCleanAutomatically shows the plan-name
     * row on the plan idle screen.
     */
    public void setMap(MapBean mapBean) {
        this.mapBean = mapBean;
    }

    /**
     * The dialog is built once and reused. Confirming sends the map-building command over the
     * socket, and the screen change then follows from the robot's reported main task.
     */
    private void showNoMapDialog() {
        if (noMapDialog == null) {
            noMapDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips).setMessage(R.string.no_map_idle)
                    .setPositiveText(getString(R.string.go_to_build_map))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm ", "to BuildMapFragment", true);
                            LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : BUILD_MAP_START");
                            SocketManager.getInstance().buildMapCommand(true);
                            dialog.dismiss();
                        }
                    }).setNegativeText(getString(R.string.dialog_cancel)).setNegativeClickListener(
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
        if (!noMapDialog.isShowing()) {
            noMapDialog.show();
        }
    }

    private void showSwitchPlanQuickCleanPopup(View layout) {
        // A new popup is built on every call. It offers the mode opposite to the current one, read
        // from the tvPlanQuickClean label: when the label shows plan, the popup offers quick, and
        // the reverse.
        planQuickCleanPopup = EasyPopup.create(this).setContentView(this, R.layout.layout_plan_quick_clean_switch).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup easyPopup) {
                final ImageView ivPlanQuickICon = view.findViewById(R.id.iv_plan_quick_icon);
                final TextView tvPlanQuickCleanPopup = view.findViewById(R.id.tv_plan_quick_clean_popup);
                LinearLayout llPlanQuickCleanPopup = view.findViewById(R.id.ll_plan_quick_clean);
                if (getString(R.string.plan_quick_clean_plan).equals(tvPlanQuickClean.getText().toString().trim())) {
                    ivPlanQuickICon.setImageResource(R.drawable.img_quick_clean);
                    tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_quick);
                } else {
                    ivPlanQuickICon.setImageResource(R.drawable.img_plan_clean);
                    tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_plan);
                }
                llPlanQuickCleanPopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        easyPopup.dismiss();
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Going from plan to quick needs firmware that parses above 323; going
                        // from quick to plan has no version check.
                        if (getString(R.string.plan_quick_clean_plan).equals(tvPlanQuickClean.getText().toString().trim())) {
                            if (isRobotVersionBiggerThanTargetVersion(currentRobot.getFirmware_version(), 323)
                            ) {
                                // The switch happens at once only while the robot is idle (main
                                // task 0). Otherwise the user is asked to force-end the current
                                // task, and the switch is applied when the robot next reports
                                // idle.
                                if (curMainTask == 0) {
                                    if (getString(R.string.plan_quick_clean_plan).equals(tvPlanQuickClean.getText().toString().trim())) {
                                        // Relabels the bar as quick and the popup item as plan,
                                        // then puts the quick idle screen in place, reusing any
                                        // existing instance.
                                        ivPlanQuickICon.setImageResource(R.drawable.img_plan_clean);
                                        tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_plan);
                                        tvPlanQuickClean.setText(R.string.plan_quick_clean_quick);
                                        if (quickCleanIdleFragment == null) {
                                            quickCleanIdleFragment = new QuickCleanIdleFragment();
                                            quickCleanIdleFragment.setArguments(bundle);
                                        }
                                        ft.replace(R.id.work_content, quickCleanIdleFragment);
                                    } else {
                                        ivPlanQuickICon.setImageResource(R.drawable.img_quick_clean);
                                        tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_quick);
                                        tvPlanQuickClean.setText(R.string.plan_quick_clean_plan);
                                        if (cleanIdleFragment == null) {
                                            cleanIdleFragment = new NewCleanIdleFragment();
                                            cleanIdleFragment.setArguments(bundle);
                                        }
                                        ft.replace(R.id.work_content, cleanIdleFragment);
                                    }
                                    ft.commitAllowingStateLoss();
                                } else {
                                    LogUtil.d(TAG, "zzz not idle");
                                    showForceEndAndSwitchCleanTypeDialog();
                                }
                            } else {
                                //如果有固件更新就提示固件更新
                                if (currentRobot.getFirmware_update() == 1) {
                                    // Shown only when the robot reports a pending firmware update
                                    // (1). Confirming opens the firmware update screen with the
                                    // robot and its station contact, then stops the socket service
                                    // here.
                                    new ZalvaliaInfoDialog.Builder(WorkActivity.this)
                                            .setTitle(R.string.dialog_activity_warming_tips)
                                            .setMessage(getString(R.string.clean_room_version_to_low))
                                            .setNegativeClickListener(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LogTool.getInstance().i("A", "Click cancel");
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveText(getString(R.string.clean_room_to_go_update_robot))
                                            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LogTool.getInstance().i("Click confirm ", "To FirmwareUpdateActivity", true);
                                                    Intent intent = new Intent(WorkActivity.this, FirmwareUpdateActivity.class);
                                                    intent.putExtra("is_robot_in_station", isInStation);
                                                    intent.putExtra("IS_FROM_CLEAN_ACTIVITY", true);
                                                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                                                    startActivity(intent);
                                                    SocketManager.getInstance().stopService(WorkActivity.this,TAG);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create().show();
                                } else if (currentRobot.getFirmware_update() == 0) {
                                    // A value of 0 only shows a toast; any value other than 0 or 1
                                    // does nothing.
                                    ToastUtils.show(getString(R.string.clean_feature_is_developing));
                                }
                            }
                        } else {
                            if (curMainTask == 0) {
                                if (getString(R.string.plan_quick_clean_plan).equals(tvPlanQuickClean.getText().toString().trim())) {
                                    ivPlanQuickICon.setImageResource(R.drawable.img_plan_clean);
                                    tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_plan);
                                    tvPlanQuickClean.setText(R.string.plan_quick_clean_quick);
                                    if (quickCleanIdleFragment == null) {
                                        quickCleanIdleFragment = new QuickCleanIdleFragment();
                                        quickCleanIdleFragment.setArguments(bundle);
                                    }
                                    ft.replace(R.id.work_content, quickCleanIdleFragment);
                                } else {
                                    // Relabels the bar as plan and the popup item as quick, then
                                    // shows the plan idle screen, reusing any existing instance.
                                    ivPlanQuickICon.setImageResource(R.drawable.img_quick_clean);
                                    tvPlanQuickCleanPopup.setText(R.string.plan_quick_clean_quick);
                                    tvPlanQuickClean.setText(R.string.plan_quick_clean_plan);
                                    if (cleanIdleFragment == null) {
                                        cleanIdleFragment = new NewCleanIdleFragment();
                                        cleanIdleFragment.setArguments(bundle);
                                    }
                                    ft.replace(R.id.work_content, cleanIdleFragment);
                                }
                                ft.commitAllowingStateLoss();
                            } else {
                                LogUtil.d(TAG, "zzz not idle");
                                showForceEndAndSwitchCleanTypeDialog();
                            }
                        }
                    }
                });
            }
        }).apply();
        // Anchored under the switch layout with a vertical offset of 10.
        planQuickCleanPopup.showAsDropDown(layout, 0, 10);
    }

    public void setSchemaName(String schemaName) {
        // The name is applied only during plan cleaning (2) or while idle (0). An empty name hides
        // the row but keeps its space, because INVISIBLE is used rather than GONE.
        LogUtil.d(TAG, "setSchemaName : mainTask : " + curMainTask + " , schemaName : " + schemaName);
        if (curMainTask == 2 || curMainTask == 0) {
            rlPlanName.setVisibility(TextUtils.isEmpty(schemaName) ? View.INVISIBLE : View.VISIBLE);
            tvPlanName.setText(schemaName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.d(TAG, "finish");
        SocketManager.getInstance().stopService(this,TAG);


        if (timeChangeReceiver != null) {
            try {
                unregisterReceiver(timeChangeReceiver);
                timeChangeReceiver = null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Marks the screen inactive and stops the screenshot listener that onResume armed again;
        // lastMainTask is reset to -1.
        super.onPause();
        isActive = false;
        ScreenShotManager.newInstance(this).stopListen();
        lastMainTask = -1;
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus delivery to this activity and drops the cached fragment instances, then
        // stores an empty string as the base map.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (cleanIdleFragment != null) {
            cleanIdleFragment = null;
        }
        if (cleaningFragment != null) {
            cleaningFragment = null;
        }
        SharePreferenceUtil.getInstance(this).saveBaseMap("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + robotInfoEventBean);

        LogTool.getInstance().i("D", "Data from EventBus : " + robotInfoEventBean);

        int previousMainTask = curMainTask;
        isInStation = robotInfoEventBean.isStation_contact();
        curMainTask = robotInfoEventBean.getMain_task();
        // After map building ends and the robot is idle, fetch the robot info again
        if (previousMainTask == 4 && curMainTask == 0) {
            LogTool.getInstance().i("S", "Service : " + "GET_ROBOT_INFO ");
            // The reply comes back as a GetRobotInfoBean, and onGetRobotInfoEvent routes it into
            // this method again.
            SocketManager.getInstance().robotInfoCommand(false);
        }
        switchFragment(curMainTask, previousMainTask, robotInfoEventBean);
        setTitle(robotInfoEventBean);
        // A non-zero new_robot_status wins; otherwise the older robot_status field is used.
        if (robotInfoEventBean.getNew_robot_status() != 0) {
            robotStatus = robotInfoEventBean.getNew_robot_status();
        } else {
            robotStatus = robotInfoEventBean.getRobot_status();
        }
        // Keeps robotState in step with the main task just received.
        changeRobotState(curMainTask);
        int errorCode = robotInfoEventBean.getError_code();
        stationContact = robotInfoEventBean.isStation_contact();
        cleanMode = robotInfoEventBean.getClean_mode();
        // Error handling runs before dealWithDialog, so an error dialog may appear in the same
        // pass that closes the force-end or call-back dialog.
        dealWithErrorCode(errorCode);
        dealWithDialog(robotInfoEventBean);

    }

    private void setTitle(RobotInfoEventBean robotInfoEventBean) {
        // The subtitle comes from CleanSystemUIManager. The title depends only on clean mode: 2
        // gives sweep, 3 gives mop, and anything else gives unknown.
        CleanSystemUIManager.setSubTitle(tvSubTitle, robotInfoEventBean, false);
        int clean_mode = robotInfoEventBean.getClean_mode();
        tvTitle.setText(clean_mode == 2 ? getString(R.string.room_clean_mode_sweep) : (clean_mode == 3 ? getString(R.string.room_clean_mode_mop) : getString(R.string.room_clean_mode_unknown)));
    }

    private void changeRobotState(int curMainTask) {
        // Maps main task to the state codes that showDefaultCleanIdleFragment understands: 1 gives
        // 2 (quick cleaning), 2 gives 1 (plan cleaning), 4 gives 5 (map building), and every other
        // task gives 0.
        switch (curMainTask) {
            case 1:
                robotState = 2;
                break;
            case 2:
                robotState = 1;
                break;
            case 4:
                robotState = 5;
                break;
            default:
                robotState = 0;
                break;
        }
    }

    private void dealWithDialog(RobotInfoEventBean robotInfoEventBean) {
        // Back at idle, a visible force-end prompt is closed because the task it asked about is
        // over. Status 600 or 800 closes the call-back prompt.
        if(robotInfoEventBean.getMain_task() == 0){
            if(this.forceEndDialog != null && this.forceEndDialog.isShowing())
                forceEndDialog.dismiss();
        }
        if (robotStatus == 600 || robotStatus == 800) {
            if (callRobotBackDialog != null && callRobotBackDialog.isShowing()) {
                callRobotBackDialog.dismiss();
            }
        }
    }


    private void dealWithErrorCode(int errorCode) {
        // Only codes from 2001 to 3999 raise a dialog; any other code, including 0, is just
        // recorded. So the sequence 2004, 2004 shows one dialog, while 2004, 0, 2004 shows it
        // twice because the 0 resets lastErrorCode.
        if (errorCode > 2000 && errorCode < 4000) {
            showErrorCodeDialog(errorCode);
        } else {
            lastErrorCode = errorCode;
        }
    }

    private void showErrorCodeDialog(int errorCode) {
        if (lastErrorCode == errorCode) {
            LogUtil.d(TAG, "上次的错误码和当前的错误码一致，不再弹框");
            return;
        }
        // A code in range with no case below, such as 2500, keeps an empty message but still shows
        // a dialog titled with the code.
        String errorMessage = "";
        switch (errorCode) {
            case 2001:
                errorMessage = getString(R.string.put_back_in_station);
                break;
            case 2002:
                errorMessage = getString(R.string.build_map_error);
                break;
            case 2003:
                errorMessage = getString(R.string.build_map_fail_retry);
                break;
            case 2004:
                errorMessage = getString(R.string.robot_stuck);
                break;
            case 2005:
                errorMessage = getString(R.string.system_error);
                break;
            case 2006:
                errorMessage = getString(R.string.no_map);
                break;
            case 2007:
                errorMessage = getString(R.string.can_not_find_station);
                break;
            case 2008:
                errorMessage = getString(R.string.outer_station_fail);
                break;
            case 2009:
                errorMessage = getString(R.string.robot_overlap_forbidden);
                break;
            case 2010:
                errorMessage = getString(R.string.can_not_connect_robot);
                break;
            case 2011:
                errorMessage = getString(R.string.can_not_summon_during_build_map);
                break;
            case 2012:
                errorMessage = getString(R.string.can_not_build_map_during_clean);
                break;
            case 2013:
                errorMessage = getString(R.string.do_not_redo_during_build_map);
                break;
            case 2014:
                errorMessage = getString(R.string.mop_humidity_error);
                break;
            case 2015:
                errorMessage = getString(R.string.room_in_segmentation);
                break;
            case 2016:
                errorMessage = getString(R.string.msg_building_not_op);
                break;
            case 3001:
                errorMessage = getString(R.string.side_brush_error);
                break;
            case 3002:
                errorMessage = getString(R.string.please_load_dust_box);
                break;
            case 3003:
                errorMessage = getString(R.string.please_check_the_dust_box);
                break;
            case 3004:
                errorMessage = getString(R.string.please_load_sweep_modul);
                break;
            case 3005:
                errorMessage = getString(R.string.please_load_modul);
                break;
            case 3006:
                errorMessage = getString(R.string.battery_low_wait);
                break;
            case 3007:
                errorMessage = getString(R.string.battery_low_can_not_work);
                break;
            case 3008:
                errorMessage = getString(R.string.robot_in_the_air);
                break;
            case 3009:
                errorMessage = getString(R.string.please_check_radar);
                break;
            case 3010:
                errorMessage = getString(R.string.please_check_collision_buffer);
                break;
            case 3011:
                errorMessage = getString(R.string.pleas_check_cliff_sensor);
                break;
            case 3012:
                errorMessage = getString(R.string.magnetic_field_error);
                break;
            case 3013:
                errorMessage = getString(R.string.please_check_battery);
                break;
            case 3014:
                errorMessage = getString(R.string.please_check_edgewise_sensor);
                break;
            case 3015:
                errorMessage = getString(R.string.dust_collection_fan_error);
                break;
            case 3016:
                errorMessage = getString(R.string.please_check_driving_wheel);
                break;
            case 3017:
                errorMessage = getString(R.string.station_overflow);
                break;
            case 3018:
                errorMessage = getString(R.string.please_check_clear_water_tank);
                break;
            case 3019:
                errorMessage = getString(R.string.please_check_slop_tank);
                break;
            case 3020:
                errorMessage = getString(R.string.please_check_flume);
                break;
            case 3021:
                errorMessage = getString(R.string.robot_trackslip);
                break;
            case 3022:
                errorMessage = getString(R.string.station_error);
                break;
        }
        // The single error dialog is reused, and its title and message are replaced with the
        // current error before it is shown.
        ZalvaliaInfoDialog dialog = getErrorDialog(errorCode, errorMessage);
        if (!dialog.isShowing()) {
            // When the screen is finishing, the method returns before recording the code, so the
            // same error can show again on a later event.
            if (isFinishing()) {
                return;
            }
            dialog.show();
        }
        lastErrorCode = errorCode;
    }

    private ZalvaliaInfoDialog getErrorDialog(int errorCode, String errorMessage) {
        // Builds the dialog once; later calls only replace its title, which is the robot-error
        // text followed by the code, and its message.
        if (errorDialog == null) {
            errorDialog = new ZalvaliaInfoDialog.Builder(WorkActivity.this)
                    .setTitle(getString(R.string.robot_error) + errorCode)
                    .setMessage(errorMessage)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else {
            errorDialog.setTitle(getString(R.string.robot_error) + errorCode);
            errorDialog.setMessage(errorMessage);
        }
        return errorDialog;
    }

    private void switchFragment(int curMainTask, int previousMainTask, RobotInfoEventBean robotInfoEventBean) {
        // The shared bundle is updated with the robot JSON and the current info before any branch
        // runs. A fragment is recreated only when the task differs from the previous one, so a
        // repeat of the same task replaces the same instance again. A task not listed below, such
        // as 3, commits an empty transaction.
        LogUtil.d(TAG, "zzz switchFragment : mainTask : " + curMainTask);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        bundle.putString("current_robot", currentRobotStr);
        bundle.putString(ROBOT_INFO, JSONUtil.toJSON(robotInfoEventBean));
        switch (curMainTask) {
            case 1:
                if (rlOpt.getVisibility() == View.GONE) {
                    rlOpt.setVisibility(View.VISIBLE);
                }
                // Task 1 is labelled quick and hides the plan-name row; task 2 below is labelled
                // plan and shows it.
                tvPlanQuickClean.setText(R.string.plan_quick_clean_quick);
                rlPlanName.setVisibility(View.INVISIBLE);
                if (cleaningFragment == null || curMainTask != previousMainTask) {
                    cleaningFragment = new NewCleaningFragment();
                    cleaningFragment.setArguments(bundle);
                }
                ft.replace(R.id.work_content, cleaningFragment);

                break;
            case 2:
                if (rlOpt.getVisibility() == View.GONE) {
                    rlOpt.setVisibility(View.VISIBLE);
                }
                tvPlanQuickClean.setText(R.string.plan_quick_clean_plan);
                rlPlanName.setVisibility(View.VISIBLE);

                if (cleaningFragment == null || curMainTask != previousMainTask) {
                    cleaningFragment = new NewCleaningFragment();
                    cleaningFragment.setArguments(bundle);
                }
                ft.replace(R.id.work_content, cleaningFragment);
                break;
            case 0:
                if (rlOpt.getVisibility() == View.GONE) {
                    rlOpt.setVisibility(View.VISIBLE);
                }
                // Idle decides between plan and quick screens from switchTo or the current label.
                switchPlanQuickCleanAutomatically(curMainTask, previousMainTask);
                break;
            case 4:
                // Map building hides the whole option bar; the other tasks show it again.
                if (rlOpt.getVisibility() == View.VISIBLE) {
                    rlOpt.setVisibility(View.GONE);
                }
                if (buildMapFragment == null || curMainTask != previousMainTask) {
                    buildMapFragment = new BuildMapFragment();
                    buildMapFragment.setArguments(bundle);
                }
                ft.replace(R.id.work_content, buildMapFragment);
                break;
        }

        ft.commitAllowingStateLoss();
    }

    private void showCallBackDialog(final CleanReportEventBean event) {
        // Task type 2 fills the message with the plan text, and any other type with the quick
        // text. A visible prompt is closed first and the single dialog reused. Showing waits 1000
        // ms and happens only if the robot still has no station contact and the screen is not
        // finishing, since a robot-info event may update stationContact in the meantime.
        // Confirming sends the summon command.
        int task_type = event.getResult().getTask_type();
        String text = String.format(getString(R.string.call_robot_back),
                (task_type == 2 ? getString(R.string.call_back_plan)
                        : getString(R.string.call_back_quick)));
        if (callRobotBackDialog != null && callRobotBackDialog.isShowing())
            callRobotBackDialog.dismiss();
        if (callRobotBackDialog == null) {
            callRobotBackDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips).setMessage(text)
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
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm", "Service : " +
                                    "PITA_CLEAN_SYSTEM_COMMANDS Command : SUMMON", false);
                            SocketManager.getInstance().summonCommand(true);
                        }
                    }).create();
        } else {
            callRobotBackDialog.setMessage(text);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callRobotBackDialog != null && !callRobotBackDialog.isShowing() && !stationContact && !isFinishing())
                    callRobotBackDialog.show();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoBean) {
        if (getRobotInfoBean == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "zzz onGetRobotInfoEvent : " + getRobotInfoBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + getRobotInfoBean);
        if (getRobotInfoBean.isSuccess()) {
            onRobotInfoEvent(convertToRobotInfoEventBean(getRobotInfoBean));
        } else {
            int main_code = getRobotInfoBean.getMain_code();
            switch (main_code) {
                case 2001:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros failure");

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRosConnectEvent(RosServiceConnectedBean rosServiceConnectedBean) {
        if (rosServiceConnectedBean == null) {
            return;
        }
        LogUtil.d(TAG, "onRosConnectEvent : " + rosServiceConnectedBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + rosServiceConnectedBean);
        // A lost connection shows a dialog whose only button closes this screen.
        if (!rosServiceConnectedBean.isConnected()) {
            new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.robot_connect_fail)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanReportEvent(CleanReportEventBean bean) {
        //显示工作报告 DIALOG
        LogUtil.d(TAG, "onCleanReportEvent,显示清洁报告的dialog : " + bean);

        // Task types 1 and 2 get a clean report and, when the robot is off its station, the
        // call-back prompt. Type 3 gets a build report. Any other type is ignored. A report
        // already showing is closed before the new one replaces it.
        int task_type = bean.getResult().getTask_type();
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);

        switch (task_type) {
            case 1:
            case 2:
                if (cleanReportDialog != null && cleanReportDialog.isShowing()) {
                    cleanReportDialog.dismiss();
                }
                cleanReportDialog = new CleanReportDialog.Builder(WorkActivity.this)
                        .setDialogData(bean).create();
                cleanReportDialog.showDialog();
                if (!stationContact) {
                    showCallBackDialog(bean);
                }
                break;
            case 3:
                if (buildReportDialog != null && buildReportDialog.isShowing()) {
                    buildReportDialog.dismiss();
                }
                buildReportDialog = new BuildReportDialog.Builder(WorkActivity.this)
                        .setDialogData(bean).create();
                // The build report is always built but shown only while the robot is still in map
                // building (task 4).
                if (curMainTask == 4) {
                    buildReportDialog.showDialog();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            finish();
        }
        return true;
    }

    /**
     * Copies each field of the reply message into a fresh robot-info event, so onRobotInfoEvent
     * can treat polled and pushed data the same way.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean getRobotInfoBean) {
        GetRobotInfoBean.MsgBean msg = getRobotInfoBean.getMsg();
        RobotInfoEventBean robotInfoEventBean = new RobotInfoEventBean();
        robotInfoEventBean.setCharge_status(msg.isCharge_status());
        robotInfoEventBean.setA1_shower(msg.getA1_shower());
        robotInfoEventBean.setA2_shower(msg.getA2_shower());
        robotInfoEventBean.setA5_shower(msg.getA5_shower());
        robotInfoEventBean.setBattery_per(msg.getBattery_per());
        robotInfoEventBean.setClean_bucket(msg.getClean_bucket());
        robotInfoEventBean.setClean_mode(msg.getClean_mode());
        robotInfoEventBean.setCleaned_area(msg.getCleaned_area());
        robotInfoEventBean.setCur_task_type(msg.getCur_task_type());
        robotInfoEventBean.setDust_box(msg.isDust_box());
        robotInfoEventBean.setError_code(msg.getError_code());
        robotInfoEventBean.setFan_status(msg.getFan_status());
        robotInfoEventBean.setFlume_status(msg.getFlume_status());
        robotInfoEventBean.setLight_status(msg.getLight_status());
        robotInfoEventBean.setMain_task(msg.getMain_task());
        robotInfoEventBean.setMode_strength(msg.getMode_strength());
        robotInfoEventBean.setOvf_status(msg.getOvf_status());
        robotInfoEventBean.setRobot_status(msg.getRobot_status());
        robotInfoEventBean.setSlop_bucket(msg.getSlop_bucket());
        robotInfoEventBean.setStation_contact(msg.isStation_contact());
        robotInfoEventBean.setStation_sub_mode(msg.getStation_sub_mode());
        robotInfoEventBean.setTask_name(msg.getTask_name());
        robotInfoEventBean.setWork_status(msg.isWork_status());
        robotInfoEventBean.setWorking_progress(msg.getWorking_progress());
        robotInfoEventBean.setMain_task(msg.getMain_task());
        robotInfoEventBean.setTask_queue(msg.getTask_queue());
        robotInfoEventBean.setNew_robot_status(msg.getNew_robot_status());
        return robotInfoEventBean;
    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {
        LogTool.getInstance().i("D", "Data from server : " + uploadLogBean);
        hideDialog();
        LogUtil.d(TAG, "onUploadLogSuccess : " + uploadLogBean);
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
            feedbackDialog = null;

        }
        ToastUtils.show(getString(R.string.log_success_thank));
        long create_time = uploadLogBean.getResult().getCreate_time();
        if (!isOffline) {
            LogTool.getInstance().i("S", "Service : USER_UPLOAD_LOG  Parameter : " + create_time);
            SocketManager.getInstance().uploadLogCommand(create_time, true);
        }
    }

    private void showForceEndAndSwitchCleanTypeDialog() {
        // Records the opposite of the current cleaning mode as the pending switch; any other main
        // task leaves switchTo unchanged. Cancel clears it, and confirm sends a force-end command.
        // The switch itself happens when the robot later reports idle and
        // switchPlanQuickCleanAutomatically runs. The dialog is built once and also closed by
        // dealWithDialog on idle.
        if (curMainTask == 2) {
            switchTo = SWITCH_TO_QUCIK_CLEAN;
        } else if (curMainTask == 1) {
            switchTo = SWITCH_TO_PLAN_CLEAN;
        }
        //提示强制结束
        if (forceEndDialog == null) {
            forceEndDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.force_end_and_switch_clean_type)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            switchTo = SWITCH_TO_NONE;
                            dialog.dismiss();
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            LogTool.getInstance().i("S", "Service : " + "PITA_CLEAN_SYSTEM_COMMANDS Command : NORMAL_FORCE_END");
                            SocketManager.getInstance().forceEndCommand(true);
                        }
                    })
                    .create();
        }
        forceEndDialog.show();

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {
        LogTool.getInstance().w("D", "Data from event : " + uploadLogBean);
        hideDialog();
        ToastUtils.show(getString(R.string.log_fail_try_latter));
    }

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

    private void switchPlanQuickCleanAutomatically(int curMainTask, int previousMainTask) {
        // Example: during plan cleaning (task 2) the user picks quick, so switchTo becomes quick.
        // After a force end the robot reports task 0 and this method shows the quick idle screen
        // labelled quick. switchTo is reset at the end, so a pending switch applies only once.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (switchTo == SWITCH_TO_QUCIK_CLEAN) {
            tvPlanQuickClean.setText(R.string.plan_quick_clean_quick);
            rlPlanName.setVisibility(View.INVISIBLE);
            if (quickCleanIdleFragment == null || curMainTask != previousMainTask) {
                quickCleanIdleFragment = new QuickCleanIdleFragment();
                quickCleanIdleFragment.setArguments(bundle);
            }
            ft.replace(R.id.work_content, quickCleanIdleFragment);
        } else if (switchTo == SWITCH_TO_PLAN_CLEAN) {
            tvPlanQuickClean.setText(R.string.plan_quick_clean_plan);
            // On the plan screen the plan-name row is visible only when a map has been set.
            rlPlanName.setVisibility(mapBean == null ?
                    View.INVISIBLE : View.VISIBLE);
            if (cleanIdleFragment == null || curMainTask != previousMainTask) {
                cleanIdleFragment = new NewCleanIdleFragment();
                cleanIdleFragment.setArguments(bundle);
            }
            ft.replace(R.id.work_content, cleanIdleFragment);
        } else {
            // With no pending switch, the mode named by the current label is kept.
            if (getString(R.string.plan_quick_clean_plan).equals(tvPlanQuickClean.getText().toString().trim())) {
                rlPlanName.setVisibility(mapBean == null ?
                        View.INVISIBLE : View.VISIBLE);
                if (cleanIdleFragment == null || curMainTask != previousMainTask) {
                    cleanIdleFragment = new NewCleanIdleFragment();
                    cleanIdleFragment.setArguments(bundle);
                }
                ft.replace(R.id.work_content, cleanIdleFragment);
            } else {
                rlPlanName.setVisibility(View.INVISIBLE);
                if (quickCleanIdleFragment == null || curMainTask != previousMainTask) {
                    quickCleanIdleFragment = new QuickCleanIdleFragment();
                    quickCleanIdleFragment.setArguments(bundle);
                }
                ft.replace(R.id.work_content, quickCleanIdleFragment);
            }
        }
        switchTo = SWITCH_TO_NONE;
        ft.commitAllowingStateLoss();
    }

    public void setSyncState(boolean state) {
        // Lets other code mark the map as synced, which unlocks the plan manager in onClick.
        syncState = state;
    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }


    /**
     * Inner receiver that reads and writes the activity's isOffline and firstInitWebSocket flags
     * from the main thread.
     */
    class TimeChangeReceiver extends BroadcastReceiver {
        //get only the time changes in every minute
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives with no action.
            switch (Objects.requireNonNull(intent.getAction())) {
                case Intent.ACTION_TIME_TICK:
                    LogUtil.d(TAG, "1 min passed");
                    // No ping goes out while offline, or on the first tick after an online resume.
                    if (!isOffline && !firstInitWebSocket) {
                        //发送一次ping包
                        LogTool.getInstance().i("S", "WebSocket : sendPing");
                        SocketManager.getInstance().sendPing();
                    }
                    break;
            }
            // Cleared after every broadcast, so the skip applies to one tick only. After a resume
            // at 10:00:30, the 10:01 tick is skipped and the 10:02 tick pings.
            firstInitWebSocket = false;
        }
    }
}
