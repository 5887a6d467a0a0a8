/*
 * Shows a robot's live cleaning job: the status buttons, the battery and strength labels, a
 * loading animation over the room map, and a popup describing the active cleaning scheme. Robot
 * state first comes from the launch arguments and then from EventBus events. onRobotInfoEvent
 * copies that state into fields, which the click handlers and dialog builders read later. Firmware
 * numbered above 314, or 314 with a "b", carries the clean order and start time inside each
 * robot-info reply; older firmware makes onRobotInfoEvent request task info and the clean order
 * separately. A clean order triggers the presenter's scheme-list request, and that reply is
 * matched to a scheme, turned into per-room entries and pushed into the popup.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanOrderBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.PopShowSweepBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RoomMapViewDrawDownEvent;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
import com.zalvalia.narwelrobots.main.event.ShowPlanManagerEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.GetTaskInfoBean;
import com.zalvalia.narwelrobots.wiget.NarwalCleanSchemePop;
import com.zalvalia.narwelrobots.wiget.RoomMapView;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the CleanContract view for a CleanPresenter. Map and scheme results come back through
 * the presenter callbacks, most of which are empty here, while socket replies arrive as EventBus
 * events handled on the main thread. The host activity must be a WorkActivity, since several
 * callbacks cast to it.
 */
public class NewCleaningFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {


    private static final String TAG = "NewCleaningFragment";
    /**
     * Intent extra key under which onShowPlanManagerEvent passes the current scheme as JSON.
     */
    public static final String CURRENT_SCHEMA = "current_schema";


    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    @BindView(R.id.tv_plan_more_info)
    TextView tvPlanMoreInfo;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.gif)
    ImageView gif;
    @BindView(R.id.iv_clean_pause)
    ImageView ivCleanPause;
    @BindView(R.id.iv_clean_stop)
    ImageView ivCleanStop;
    @BindView(R.id.roomView)
    RoomMapView roomMapView;
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;

    private ZalvaliaInfoDialog forceEndDialog;
    private ZalvaliaInfoDialog washMopDialog;
    private ZalvaliaInfoDialog summonDialog;
    private ZalvaliaInfoDialog stopWashMopDialog;
    private ZalvaliaInfoDialog stopSummonDialog;
    private ZalvaliaInfoDialog systemWashingTipDiaglog;

    private Unbinder unbinder;
    private View view;
    /**
     * Last mode_strength from robot info; click compares it to "powerful_mode" to choose the
     * opposite mode to send.
     */
    private String modeStrength;
    /**
     * True while robot info reports station contact; for version numbers from 314 up, the summon
     * button then shows a toast instead of a dialog.
     */
    private boolean stationContact;

    private double selectedIndex;
    private RobotInfoEventBean curRobotInfoEvent;
    private List<RoomInfoBean> roomInfoList;
    private CleanProjectBean cleanProjectBean;
    private AnimationDrawable cleanAnimationDrawable;
    private int[] roomName;
    private ArrayList<Integer> roomNumber = new ArrayList<>();
    private MapBean mapBean;
    private LinearLayoutManager layoutManager;
    private AllRobotsBean.ResultBean currentRobot;
    private String robotId;
    private String machineId;
    private List<Integer> roomCleanOderList;
    private List<Integer> humidity;

    /**
     * -1 means no task start time is known, which lets older firmware request task info again.
     * onRobotInfoEvent sets 1 while that request is pending, and onGetTimesEvent or
     * convertToRobotInfoEventBean replace it with a parsed time.
     */
    private long startWashingTimeStamp = -1;

    private NarwalCleanSchemePop pop;
    /**
     * From robot info. 2 selects the sweep branch (strength button, sweep schemes); 3 selects the
     * mop branch (wash-mop button, mop schemes, mop mode in the popup).
     */
    private int cleanMode;
    /**
     * From robot info. 1 takes the first scheme and fills it with the live clean order; 2 searches
     * the scheme list for one matching that order. The value also picks the label of the
     * plan-details button.
     */
    private int mainTask;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Makes the preparing animation in onLocalMapEvent start at most once per loading run; cleared
     * together with isGifRunning when the map finishes drawing.
     */
    private boolean isPrepareGifRunning;
    /**
     * When not 0, newRobotStatus takes precedence in every status check; curRobotStatus
     * (robot_status) is consulted only when newRobotStatus is 0.
     */
    private int newRobotStatus;
    private int curRobotStatus;
    private CleanProjectBean.ResultBean.SchemeBean schemeBean;
    /**
     * Task codes from robot info; showWashMopDialog and onRobotInfoEvent test them only when
     * newRobotStatus is not 0, so it must be non-null then.
     */
    private List<Integer> taskQueue;
    private boolean isGifRunning;
    /**
     * Set true in onViewCreated so that each new view plays the loading animation once; runGifInit
     * clears it on the first start.
     */
    private boolean shouldPlayGif;
    /**
     * Lets older firmware request the clean order only once per view; onDestroyView sets it back
     * to true.
     */
    private boolean isFistTimeGetCleanOrder = true;
    /**
     * Computed once in onViewCreated from the firmware version and read by every robot-info update
     * and conversion.
     */
    private boolean isVersionMore314b;
    /**
     * Model behind the scheme popup. Cleaned area and progress come from robot info; the scheme
     * name and room list come from the matched scheme. It is pushed into pop whenever pop exists.
     */
    private PopShowSweepBean popShowSweepBean;
    private static final int WASHING = 1;
    private int lastCleanMode = -1;
    private int curCleanMode;


    /**
     * Sticky, so the last posted room-name update is also delivered right after registration. It
     * is dropped when no map has loaded yet. Otherwise the names replace the cached map's
     * room_name as JSON, so later intents that carry mapBean include them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (mapBean != null) {
            mapBean.getResult().setRoom_name(JSONUtil.toJSON(event.getRoomNameList()));
        }
    }


    /**
     * Keeps the host as the activity used for dialogs, intents, the WorkActivity casts and
     * runOnUiThread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        activity = (Activity) context;
    }


    /**
     * Opens plan management only after onGetMapSuccess has stored a map; before that it only shows
     * a toast. The robot, the map, the current scheme and the whole scheme reply travel as JSON
     * extras, so the receiving activity gets snapshots of this moment's state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlanManagerEvent(ShowPlanManagerEvent event) {
        if (mapBean == null) {
            ToastUtils.show(getString(R.string.obtaining_map));
        } else {
            Intent intent = new Intent();
            intent.putExtra("main_task", mainTask);
            intent.setClass(activity, PlanManagementActivity.class);
            intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
            intent.putExtra(CURRENT_SCHEMA, JSONUtil.toJSON(schemeBean));
            intent.putExtra("cleanProjectBean", JSONUtil.toJSON(cleanProjectBean));
            LogTool.getInstance().i("P", "To PlanManagementActivity");
            startActivity(intent);
        }
    }

    /**
     * A retained instance keeps fields such as mapBean, schemeBean and the flags while the view is
     * rebuilt; onDestroyView clears the parts tied to the old view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate == ");
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        // Registration happens before the views are bound. The only sticky subscriber touches only
        // mapBean, not views, so an immediate sticky delivery here is harmless.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_cleaning, container, false);

        // The @BindView fields must be bound before onViewCreated calls onRobotInfoEvent, which
        // writes to them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");
        shouldPlayGif = true;
        isGifRunning = false;
        isPrepareGifRunning = false;
        Bundle bundle = getArguments();
        String current_robot = bundle.getString("current_robot");
        RobotInfoEventBean robot_info = JSONUtil.fromJSON(bundle.getString("robot_info"),
                RobotInfoEventBean.class);
        currentRobot = JSONUtil.fromJSON(current_robot, AllRobotsBean.ResultBean.class);
        machineId = currentRobot.getMachine_id();
        robotId = currentRobot.getRobot_id();

        popShowSweepBean = new PopShowSweepBean();
        LogTool.getInstance().i("S", "Url : robot/robot_map/  Parameters : " + robotId + " ,");
        // Map request; the reply lands in onGetMapSuccess or onGetMapFail, and it is the only
        // source of mapBean apart from the room-name update.
        mPresenter.getMap(robotId, "");
        isVersionMore314b = isVersionBiggerThan314b(currentRobot.getFirmware_version());
        // Applies the launch-time snapshot at once, so the buttons reflect state before the first
        // socket reply; a null snapshot returns early inside onRobotInfoEvent.
        onRobotInfoEvent(robot_info);
        LogUtil.d(TAG, "isVersionMore314b : " + isVersionMore314b);
    }

    /**
     * Asks over the socket for current robot info on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogTool.getInstance().i("S", "onResume get_robot_info");
        SocketManager.getInstance().robotInfoCommand(false);
    }


    /**
     * Drops clicks that ClickUtil reports as too fast within the 1000 window. It then derives a
     * number from the firmware version, which only the summon branch uses.
     */
    @OnClick({R.id.tv_plan_more_info, R.id.iv_clean_pause, R.id.tv_strength, R.id.iv_clean_stop,
            R.id.tv_wash_mop, R.id.tv_summon, R.id.tv_device_management, R.id.tv_room_management})
    public void click(View view) {
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        Intent intent = new Intent();
        String firmware_version = currentRobot.getFirmware_version();
        // A null version or one shorter than six characters, such as "v1.0", is padded to "v1.0.0"
        // so that substring(1, 6) below has five characters to read. Characters 1 to 5 of any
        // other version must be digits and dots, or parsing throws.
        if (firmware_version == null || firmware_version.length() < 6) {
            firmware_version = "v1.0.0";
        }
        // Example: "v3.1.4b" gives the substring "3.1.4", then "314" and 314. The padded default
        // "v1.0.0" gives 100, which always takes the branch below 314.
        int versionInt = Integer.parseInt(firmware_version.substring(1, 6).replace(".", ""));
        LogUtil.d(TAG, " versionInt : " + versionInt);
        switch (view.getId()) {
            case R.id.tv_plan_more_info:
                LogTool.getInstance().i("A", "click : iv_plan_more_info");
                showCleaningSchemaPopup();
                break;
            case R.id.iv_clean_pause:
                LogTool.getInstance().i("Click : iv_clean_pause",
                        "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME", false);
                SocketManager.getInstance().pauseContinueCommand(true);
                break;
            case R.id.iv_clean_stop:
                LogTool.getInstance().i("A", "Click : iv_clean_stop");
                showForceEndDialog();
                break;
            case R.id.tv_strength:
                // Sends the mode opposite to the last reported one; a null modeStrength counts as
                // not powerful, so powerful mode is requested. The label changes only when a later
                // robot-info update reaches setStrength.
                if ("powerful_mode".equals(modeStrength)) {
                    LogTool.getInstance().i("Clicl : tv_strength"
                            , "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL");
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click: tv_strength"
                            , "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL");
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }

                break;
            case R.id.tv_wash_mop:
                LogTool.getInstance().i("A", "Click : tv_wash_mop");
                showWashMopDialog(view);
                break;
            case R.id.tv_summon:
                LogTool.getInstance().i("A", "Click : tv_summon");
                // Below 314 the dialog opens whatever the station contact is; from 314 up, a robot
                // that reports station contact gets a toast instead.
                if (versionInt < 314) {
                    showSummonDialog();
                } else {
                    if (stationContact) {
                        com.blankj.utilcode.util.ToastUtils.showLong(R.string.robot_is_in_station);
                    } else {
                        showSummonDialog();
                    }
                }
                break;
            case R.id.tv_room_management://“房间编辑”
                LogTool.getInstance().i("A", "Click : tv_room_management");
                // Opens room management with existMap set to true and the robot and cached map as
                // JSON extras.
                intent.setClass(activity, RoomManagerActivity.class);
                intent.putExtra("existMap", true);
                intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                startActivity(intent);
                break;
            case R.id.tv_device_management://设备管理
                if (currentRobot != null) {
                    intent.setClass(activity, RobotSettingActivity.class);
                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                    intent.putExtra("from", "WorkActivity");
                    LogTool.getInstance().i("P", "To RobotSettingActivity");
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * The popup is created once and sized from the screen: on a 1080 by 1920 screen it is 918 by
     * 1344 pixels. Each opening refreshes the start time, mop mode (cleanMode 3), battery and the
     * shared popShowSweepBean before showing it centred over the root view.
     */
    private void showCleaningSchemaPopup() {
        if (pop == null) {
            pop = NarwalCleanSchemePop.create(activity,
                    (int) (DensityUtil.screenWidth(activity) * 0.85f),
                    (int) (DensityUtil.screenHeight(activity) * 0.7f)).apply();
        }
        LogUtil.d(TAG, "startWashingTimeStamp : " + startWashingTimeStamp);
        pop.setTime(startWashingTimeStamp)
                .setIsMopMode(cleanMode == 3).setBattery(curRobotInfoEvent)
                .setBean(popShowSweepBean);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the confirmation dialog once and reuses it; the isShowing check prevents a second
     * show of the same instance. Confirming sends the force-end command, and dealWithDialog
     * dismisses the dialog when a later update reports main_task 0.
     */
    private void showForceEndDialog() {
        if (forceEndDialog == null) {
            forceEndDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.force_end_clean)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm",
                                    "Service  PITA_CLEAN_SYSTEM_COMMANDS  Command : NORMAL_FORCE_END", false);
                            SocketManager.getInstance().forceEndCommand(true);
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!forceEndDialog.isShowing()) {
            forceEndDialog.show();

        }

    }

    /**
     * 提示擦拭
     */
    private void showWashMopDialog(View view) {
        if (newRobotStatus != 0) {
            if (newRobotStatus >= 404 && newRobotStatus < 500) {
                showSystemWashingTipDialog();
                return;
            }
            if (taskQueue.contains(11)) {
                showSystemWashingTipDialog();
            } else if (mainTask == 1 && taskQueue.contains(18) && !taskQueue.contains(6)) {
                showSystemWashingTipDialog();
            } else if (mainTask == 2 && taskQueue.contains(18) && !taskQueue.contains(5)) {
                showSystemWashingTipDialog();
            } else {
                // The tag is the string "true" only after dealMopWashing(true); any other tag,
                // including none, opens the start dialog.
                if ("true".equals(view.getTag())) {
                    if (stopWashMopDialog == null) {
                        stopWashMopDialog = new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                                .setMessage(R.string.dialog_wash_mop_cancel)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Clicl : cancel");
                                        dialog.dismiss();
                                        // The stop and start dialogs both send the same
                                        // startStopCleanMopCommand(true); only their confirmation
                                        // text differs.
                                        SocketManager.getInstance().startStopCleanMopCommand(true);
                                    }
                                })
                                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    if (!stopWashMopDialog.isShowing()) {
                        stopWashMopDialog.show();
                    }
                } else {
                    if (washMopDialog == null) {
                        washMopDialog = new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                                .setMessage(R.string.dialog_wash_mop)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("Click : confirm ",
                                                "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                                        dialog.dismiss();
                                        SocketManager.getInstance().startStopCleanMopCommand(true);
                                    }
                                }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : cancel");
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    if (!washMopDialog.isShowing()) {
                        washMopDialog.show();
                    }
                }
            }
        } else {
            if (curRobotStatus == 500 || curRobotStatus == 503 || curRobotStatus == 504 || curRobotStatus == 505
                    || curRobotStatus == 410 || curRobotStatus == 411) {
                showSystemWashingTipDialog();
            } else {
                if ("true".equals(view.getTag())) {
                    if (stopWashMopDialog == null) {
                        stopWashMopDialog = new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                                .setMessage(R.string.dialog_wash_mop_cancel)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Clicl : cancel");
                                        dialog.dismiss();
                                        SocketManager.getInstance().startStopCleanMopCommand(true);
                                    }
                                })
                                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    if (!stopWashMopDialog.isShowing()) {
                        stopWashMopDialog.show();
                    }
                } else {
                    if (washMopDialog == null) {
                        washMopDialog = new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                                .setMessage(R.string.dialog_wash_mop)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("Click : confirm ",
                                                "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                                        dialog.dismiss();
                                        SocketManager.getInstance().startStopCleanMopCommand(true);
                                    }
                                }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : cancel");
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    if (!washMopDialog.isShowing()) {
                        washMopDialog.show();
                    }
                }
            }

        }
    }

    /**
     * A single-button tip, built once and reused; dismissing it sends nothing to the robot.
     */
    private void showSystemWashingTipDialog() {
        if (systemWashingTipDiaglog == null) {
            systemWashingTipDiaglog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.sys_mop_can_not_cancel)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!systemWashingTipDiaglog.isShowing()) {
            systemWashingTipDiaglog.show();
        }
    }

    /**
     * 召回机器
     */
    private void showSummonDialog() {
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog = new ZalvaliaInfoDialog.Builder(activity)
                        .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.whether_to_return_robot)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SocketManager.getInstance().summonCommand(true);
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            if (!summonDialog.isShowing()) {
                summonDialog.show();
            }
        } else {
            if (stopSummonDialog == null) {
                stopSummonDialog = new ZalvaliaInfoDialog.Builder(activity)
                        .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.whether_refuse_to_return_robot_incleaning)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogTool.getInstance().i("Click : confirm",
                                        "Service : PITA_CLEAN_SYSTEM_COMMANDS , Command : SUMMON");

                                SocketManager.getInstance().summonCommand(true);
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogTool.getInstance().i("Click : cancel", "Click : confirm");
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            if (!stopSummonDialog.isShowing()) {
                stopSummonDialog.show();
            }
        }
    }

    /**
     * Stops the timer and its task if present, and dismisses the popup if it is showing. It clears
     * the clean-order data and all six dialog references, so the next view rebuilds the dialogs
     * from the activity field. isFistTimeGetCleanOrder is reset so that older firmware fetches the
     * clean order again, and unregistering pairs with the register in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        roomCleanOderList = null;
        humidity = null;
        isFistTimeGetCleanOrder = true;
        forceEndDialog = null;
        washMopDialog = null;
        summonDialog = null;
        stopWashMopDialog = null;
        stopSummonDialog = null;
        systemWashingTipDiaglog = null;
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Supplies the presenter bound to this view; the getMap and getAllCleanProject requests go
     * through it.
     */
    @Override
    protected CleanPresenter onCreatePresenter() {
        return (new CleanPresenter(this));
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }


    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    /**
     * Picks the scheme that describes the running job and hands it to convertToRoomBean. cleanMode
     * selects the sweep or mop list, and mainTask decides between matching against the live order
     * and taking the first scheme. When nothing matches, schemeBean and the popup's room list keep
     * their previous values.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onGetAllCleanProjectSucceed(CleanProjectBean bean) {
        LogTool.getInstance().i("D", "Data from server : CleanProjectBean " + bean);
        LogUtil.d(TAG, "CleanProjectBean :" + bean.getResult().toString());
        // The whole reply is kept because plan management receives it as the "cleanProjectBean"
        // extra.
        cleanProjectBean = bean;
        CleanProjectBean.ResultBean result = bean.getResult();
        roomInfoList = new ArrayList<>();
        roomInfoList.clear();
        if (cleanMode == 2) {
            List<CleanProjectBean.ResultBean.SchemeBean> sweep_scheme = result.getSweep_scheme();
            if (mainTask == 2) {
                for (int i = 0; i < sweep_scheme.size(); i++) {
                    String scheme_detail = sweep_scheme.get(i).getScheme_detail();
                    LogUtil.d(TAG, "scheme_detail : " + scheme_detail
                            + "  roomCleanOderList:" + roomCleanOderList);
                    List<Integer> list = CleanSchemaUtil.formatSchema(scheme_detail);
                    // With no clean order, the first scheme is taken and labelled as the station
                    // default plan, and the loop stops on its first pass; an empty scheme list
                    // leaves schemeBean unchanged.
                    if (roomCleanOderList == null || roomCleanOderList.size() == 0) {
                        LogUtil.d(TAG, "roomCleanOderList.size() == 0");
                        schemeBean = sweep_scheme.get(0);
                        schemeBean.setScheme_name(getString(R.string.station_default_plan));
                        convertToRoomBean(schemeBean, mainTask);
                        break;
                    } else if (list.size() == roomCleanOderList.size()) {
                        boolean ok = true;
                        for (int j = 0; j < list.size(); j++) {
                            if (!list.get(j).equals(roomCleanOderList.get(j))) {
                                ok = false;
                            }
                        }
                        if (ok) {
                            schemeBean = sweep_scheme.get(i);
                            LogUtil.d(TAG, "sweep scheme_detail : " + schemeBean.getScheme_detail());
                            String scheme_name = schemeBean.getScheme_name();
                            // A match at index 0 is always relabelled as the station default plan;
                            // other matches keep their name, or fall back to the generic
                            // clean-plan string when the name is empty.
                            if (i == 0) {
                                schemeBean.setScheme_name(getString(R.string.station_default_plan));
                            } else {
                                schemeBean.setScheme_name(TextUtils.isEmpty(scheme_name) ? App.getContext().getString(R.string.clean_plan) : schemeBean.getScheme_name());
                            }
                            LogUtil.d(TAG, "getScheme_name : " + schemeBean.getScheme_name());
                            convertToRoomBean(schemeBean, mainTask);
                            break;
                        }
                    }
                }
            } else if (mainTask == 1) {
                // Takes the first sweep scheme, so the list must not be empty. It renames the
                // scheme and overwrites its detail with the live order, changing the object inside
                // cleanProjectBean that is later passed to plan management.
                schemeBean = sweep_scheme.get(0);
                schemeBean.setScheme_name(getString(R.string.point_clean_plan_name));
                schemeBean.setScheme_detail(JSONUtil.toJSON(roomCleanOderList));
                convertToRoomBean(schemeBean, mainTask);
            }

        } else if (cleanMode == 3) {
            List<CleanProjectBean.ResultBean.SchemeBean> mop_scheme = result.getMop_scheme();
            // Mop matching compares JSON text with spaces removed, not parsed lists, so it also
            // covers the humidity values.
            String roomCleandStr = JSONUtil.toJSON(roomCleanOderList);
            String humidityStr = JSONUtil.toJSON(humidity);
            if (roomCleandStr != null) {
                roomCleandStr = roomCleandStr.replaceAll(" ", "");
            }
            if (humidityStr != null) {
                humidityStr = humidityStr.replaceAll(" ", "");
            }
            LogUtil.d(TAG, "roomCleanOderList:" + roomCleandStr);
            if (mainTask == 2) {
                for (int i = 0; i < mop_scheme.size(); i++) {
                    LogUtil.w(TAG, "zzz0 : " + mop_scheme);
                    String scheme_detail = mop_scheme.get(i).getScheme_detail();
                    String humidity = mop_scheme.get(i).getHumidity();
                    String p = scheme_detail.replaceAll(" ", "");
                    String s = humidity.replaceAll(" ", "");

                    if (roomCleanOderList == null || roomCleanOderList.size() == 0) {
                        LogUtil.w(TAG, "zzz1 : " + mop_scheme);
                        LogTool.getInstance().d("D", "roomCleanOderList.size() == 0");
                        schemeBean = mop_scheme.get(0);
                        schemeBean.setScheme_name(getString(R.string.station_default_plan));
                        convertToRoomBean(schemeBean, mainTask);
                        break;
                    } else {
                        LogUtil.w(TAG, "zzz2 " + mop_scheme);
                        // A scheme matches when its detail text equals the order text and either
                        // its humidity text equals the live humidity or no live humidity is known.
                        // Example: the order [2,4] serialised as "[2,4]" matches a scheme detail
                        // "[2, 4]" once spaces are stripped.
                        if ((p.equals(roomCleandStr) && s.equals(humidityStr))
                                || (p.equals(roomCleandStr) && TextUtils.isEmpty(humidityStr))) {
                            schemeBean = mop_scheme.get(i);
                            LogTool.getInstance().d(TAG, "mop scheme_detail : " + schemeBean.getScheme_detail());
                            String scheme_name = schemeBean.getScheme_name();
                            if (i == 0) {
                                schemeBean.setScheme_name(getString(R.string.station_default_plan));
                            } else {
                                schemeBean.setScheme_name(TextUtils.isEmpty(scheme_name) ? App.getContext().getString(R.string.clean_plan) : schemeBean.getScheme_name());
                            }
                            convertToRoomBean(schemeBean, mainTask);
                            break;
                        }
                    }
                }
            } else if (mainTask == 1) {
                // Same as the sweep case, but the live humidity is also stored in the scheme, so
                // convertToRoomBean reads per-room wetness from it.
                schemeBean = mop_scheme.get(0);
                schemeBean.setScheme_name(getString(R.string.point_clean_plan_name));
                schemeBean.setScheme_detail(JSONUtil.toJSON(roomCleanOderList));
                schemeBean.setHumidity(JSONUtil.toJSON(humidity));
                convertToRoomBean(schemeBean, mainTask);
            }
        }
        // Pushes the model to an existing popup; the room list itself arrives later, through the
        // posted runnable in dealWithOriginalRoomInfo.
        if (pop != null) {
            pop.setBean(popShowSweepBean);
        }
    }

    /**
     * wash is the mainTask value. For any value other than 1, the host WorkActivity shows the
     * scheme name, or the station default plan string when the name is empty. The detail and
     * humidity strings are parsed with the same utility and passed on with the scheme's
     * clean_model.
     */
    private void convertToRoomBean(CleanProjectBean.ResultBean.SchemeBean bean, int wash) {
        LogUtil.d(TAG, "dealWithOriginalRoomInfo " + bean);
        if (wash != 1) {
            ((WorkActivity) activity).setSchemaName(TextUtils.isEmpty(bean.getScheme_name()) ? getString(R.string.station_default_plan) : bean.getScheme_name());
        }
        List<Integer> list = CleanSchemaUtil.formatSchema(bean.getScheme_detail());
        List<Integer> humidityList = CleanSchemaUtil.formatSchema(bean.getHumidity());
        int clean_model = bean.getClean_model();
        popShowSweepBean.setSchemaName(bean.getScheme_name());
        dealWithOriginalRoomInfo(list, humidityList, clean_model);
    }

    /**
     * 处理方案中的原始房间信息
     */
    private void dealWithOriginalRoomInfo(List<Integer> selectedRoomNumList, List<Integer> humidityList,
                                          int cleanMode) {
        RoomMapUtil.handleRoomNumber(mapBean, new RoomMapUtil.OnHandleRoomNumberListener() {
            @Override
            public void onHandleRoomNumber(ArrayList<Integer> roomNumber, int[] roomName) {
                // The loop is posted to the UI thread, so roomInfoList and popShowSweepBean change
                // on the same thread as the MAIN-mode event handlers that also use them.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectedRoomNumList.size(); i++) {
                            Integer integer = selectedRoomNumList.get(i);
                            // Only the first room reaches this branch; it builds the same bean as
                            // the not-found branch below.
                            if (roomInfoList.isEmpty()) {
                                RoomInfoBean roomInfoBean = new RoomInfoBean();
                                roomInfoBean.setRoomName(RoomNameUtil
                                        .getRoomNameByRoomNum(roomName, roomNumber, integer));
                                roomInfoBean.setRoomNum(integer);
                                roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                                roomInfoBean.setWet(humidityList.isEmpty() ? 0 :
                                        humidityList.get(i));
                                roomInfoBean.setCleanMode(cleanMode);
                                roomInfoList.add(roomInfoBean);
                            } else {
                                int index = -1;
                                boolean contain = false;
                                for (int k = 0; k < roomInfoList.size(); k++) {
                                    if (roomInfoList.get(k).getRoomNum() == integer) {
                                        contain = true;
                                        index = k;
                                        break;
                                    } else {
                                        contain = false;
                                    }
                                }
                                if (contain) {
                                    RoomInfoBean roomInfoBean = roomInfoList.get(index);
                                    roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                                } else {
                                    RoomInfoBean roomInfoBean = new RoomInfoBean();
                                    roomInfoBean.setRoomName(RoomNameUtil
                                            .getRoomNameByRoomNum(roomName, roomNumber, integer));
                                    roomInfoBean.setCleanMode(cleanMode);
                                    roomInfoBean.setRoomNum(integer);
                                    roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                                    roomInfoBean.setWet(humidityList.isEmpty() ? 0 :
                                            humidityList.get(i));
                                    roomInfoList.add(roomInfoBean);
                                }
                            }

                        }
                        LogUtil.d(TAG, "dealWithOriginalRoomInfo : " + roomInfoList);
                        // The popup shows the list on its next setBean call, which comes from
                        // robot info, a scheme reply or opening the popup.
                        popShowSweepBean.setCleanList(roomInfoList);
                    }
                });
            }
        });
    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {
        LogTool.getInstance().w("D", "Data form server :" + cleanProjectBean);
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
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    /**
     * Caches the map for room-name lookups, plan management and room management, and passes the
     * map and its sync flag to the host WorkActivity.
     */
    @Override
    public void onGetMapSuccess(MapBean bean) {
        LogTool.getInstance().i("D", "Data from server onGetMapSuccess:" + bean);
        hideDialog();
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , " + "1" + " , ");
        mapBean = bean;
        ((WorkActivity) activity).setSyncState(bean.getResult().isSync_state());
        ((WorkActivity) activity).setMap(mapBean);
    }

    /**
     * With no map, the host's sync state is set to true and mapBean stays null, so plan management
     * keeps showing its toast.
     */
    @Override
    public void onGetMapFail(MapBean bean) {
        LogTool.getInstance().w("D", "Reason : robot have no map");
        ((WorkActivity) activity).setSyncState(true);
    }

    @Override
    public void onGetMapExistSuccess(MapExistBean bean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean bean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean bean) {
    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean bean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean bean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean bean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    /**
     * mDialog is inherited; both methods do nothing when it is null, and each checks isShowing so
     * a show or dismiss is never repeated.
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

    @Override
    public void onUploadLogSuccess(UploadLogBean result) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean result) {

    }

    /**
     * Feeds each local map to the room view in mainTask 2 mode and asks it to draw only once the
     * loading animation has finished. While the loading animation runs and isReceiveMapEmpty is
     * true, the animation is swapped once for the preparing one: sweep frames when curCleanMode is
     * 2, mop frames otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalMapEvent(LocalMapResultBean bean) {
        LogUtil.d(TAG, "onLocalMapEvent == ");
        roomMapView.setMainTask(2);
        bean.setShouldDrawLocalMap(!isGifRunning);
        roomMapView.setLocalMapData(bean);
        if (isReceiveMapEmpty(bean)) {
            roomMapView.setVisibility(View.VISIBLE);
            if (isGifRunning && !isPrepareGifRunning) {
                isPrepareGifRunning = true;
                if (curCleanMode == 2) {
                    gif.setBackgroundResource(R.drawable.gif_sweep_preparing);
                } else {
                    gif.setBackgroundResource(R.drawable.gif_mop_preparing);
                }
                cleanAnimationDrawable = (AnimationDrawable) gif.getBackground();
                cleanAnimationDrawable.start();
            }
        }
    }

    /**
     * Acts only while the loading animation runs. One second after the map finishes drawing, it
     * shows the map, clears both animation flags, and stops and hides the animation, so later
     * local maps are drawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMapViewDrawDownEvent(RoomMapViewDrawDownEvent event) {
        LogTool.getInstance().i("D", "Data from event onRoomMapViewDrawDownEvent");
        if (isGifRunning) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomMapView.setVisibility(View.VISIBLE);
                    isGifRunning = false;
                    isPrepareGifRunning = false;
                    if (cleanAnimationDrawable != null && cleanAnimationDrawable.isRunning()) {
                        cleanAnimationDrawable.stop();
                    }
                    gif.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


    /**
     * True when station_pose_y is exactly 0.0, or when show_layer is null or empty; any one
     * condition is enough.
     */
    public boolean isReceiveMapEmpty(LocalMapResultBean bean) {
        return (bean.getStation_pose_y() == 0.0 && bean.getStation_pose_y() == 0.0)
                || bean.getShow_layer() == null || bean.getShow_layer().isEmpty();
    }


    /**
     * Older firmware path. A successful task-info reply sets the start time from task_st_time in
     * the "yyyy-MM-dd HH:mm:ss" format; a failure sets -1, which lets the next robot-info update
     * request it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTimesEvent(GetTaskInfoBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        if (bean == null) {
            LogUtil.e(TAG, "onGetTimesEvent, but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetTimesEvent : " + bean);
        GetTaskInfoBean.MsgBean msg = bean.getMsg();
        if (bean.isSuccess()) {
            String taskStartTime = msg.getTask_st_time();
            LogUtil.d(TAG, "taskStartTime = " + taskStartTime);
            startWashingTimeStamp = TimeUtil.date2TimeStamp(taskStartTime, "yyyy-MM-dd HH:mm:ss");
            LogUtil.d(TAG, "onGetTimesEvent : startWashingTimeStamp = " + startWashingTimeStamp);
        } else {
            startWashingTimeStamp = -1;
            switch (bean.getMain_code()) {
                default:
                    break;
            }
        }
    }


    /**
     * Central state update, called from onViewCreated, from EventBus and from onGetRobotInfoEvent
     * after conversion. It copies the status fields, refreshes the popup model, starts the loading
     * animation once, and on older firmware requests task info and the clean order. It then
     * redraws the buttons and dismisses dialogs that no longer fit the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onRobotInfoEvent(RobotInfoEventBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        if (bean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + bean);
        curRobotInfoEvent = bean;
        newRobotStatus = curRobotInfoEvent.getNew_robot_status();
        taskQueue = curRobotInfoEvent.getTask_queue();
        curRobotStatus = curRobotInfoEvent.getRobot_status();
        stationContact = curRobotInfoEvent.isStation_contact();
        cleanMode = curRobotInfoEvent.getClean_mode();
        mainTask = curRobotInfoEvent.getMain_task();

        popShowSweepBean.setCleanArea(curRobotInfoEvent.getCleaned_area());
        popShowSweepBean.setCleanProcess(curRobotInfoEvent.getWorking_progress());
        if (pop != null) {
            pop.setBean(popShowSweepBean);
        }


        // mainTask 1 and 2 set the details label; any other value keeps the previous text.
        if (mainTask == 1) {
            tvPlanMoreInfo.setText(R.string.clean_detail);
        } else if (mainTask == 2) {
            tvPlanMoreInfo.setText(R.string.plan_detail);
        }
        // Uses this event's clean mode for the animation; runGifInit does nothing after the first
        // run in a view.
        runGifInit(bean.getClean_mode());

        if (!isVersionMore314b) {
            LogUtil.d(TAG, "smaller than 314b");
            if (mainTask == 2) {
                // -1 means no start time is known. Setting 1 marks the request as sent, so later
                // updates do not repeat it until onGetTimesEvent stores a result.
                if (startWashingTimeStamp == -1) {
                    LogUtil.d(TAG, "startWashingTimeStamp");
                    LogTool.getInstance().i("S", "Service : PITA_INFO_TASK_INFO");
                    SocketManager.getInstance().getTaskInfoCommand(true);
                    startWashingTimeStamp = 1;
                }
                if (isFistTimeGetCleanOrder) {
                    //smaller than 314b
                    LogTool.getInstance().i("S", "Service : GET_CLEAN_ORDER");
                    SocketManager.getInstance().getCleanOrder(false);
                    isFistTimeGetCleanOrder = false;
                }
            }
        }

        // cleanMode 2 shows the strength button and hides wash-mop, 3 does the reverse; INVISIBLE
        // keeps the layout space, and other values leave both as they were.
        if (cleanMode == 2) {
            tvStrength.setVisibility(View.VISIBLE);
            tvWashMop.setVisibility(View.INVISIBLE);
        } else if (cleanMode == 3) {
            tvStrength.setVisibility(View.INVISIBLE);
            tvWashMop.setVisibility(View.VISIBLE);
        }

        // The summon button shows its cancel state for newRobotStatus 600 or 601, or for task 40
        // or 41 in the queue. When newRobotStatus is 0, it does so for robot_status 800.
        if (newRobotStatus != 0) {
            if (newRobotStatus == 600 || newRobotStatus == 601
                    || taskQueue.contains(40) || taskQueue.contains(41)) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        } else {
            if (curRobotStatus == 800) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        }
        // rl is revealed by the first update and stays visible afterwards.
        if (rl.getVisibility() == View.INVISIBLE) {
            rl.setVisibility(View.VISIBLE);
        }
        // work_status true shows the pause icon and false the start icon; the click handler sends
        // the same pauseContinueCommand in either case.
        if (bean.isWork_status()) {
            ivCleanPause.setImageResource(R.drawable.img_pause);
        } else {
            ivCleanPause.setImageResource(R.drawable.img_start);
        }
        dealWithCleanMop(curRobotInfoEvent);
        setBattery(curRobotInfoEvent);
        setStrength(curRobotInfoEvent);
        dealWithDialog(curRobotInfoEvent);
    }

    /**
     * Starts the loading animation only when none is running and this view has not played one yet,
     * using sweep loading frames for mode 2 and mop frames otherwise. The AnimationDrawable is
     * read back from the background because setBackgroundResource creates it.
     */
    private void runGifInit(int cleanMode) {
        if (!isGifRunning && shouldPlayGif) {
            gif.setVisibility(View.VISIBLE);
            if (cleanMode == 2) {
                gif.setBackgroundResource(R.drawable.gif_sweep_loading);
            } else {
                gif.setBackgroundResource(R.drawable.gif_mop_loading);
            }
            cleanAnimationDrawable = (AnimationDrawable) gif.getBackground();
            if (!cleanAnimationDrawable.isRunning()) {
                cleanAnimationDrawable.start();
            }
            isGifRunning = true;
            shouldPlayGif = false;
        }
    }

    /**
     * 扫地机器人是否存在召回状态处理
     */
    private void dealSweepSummoning(boolean isRecycleStatus) {
        if (isRecycleStatus) {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_summon_cancel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawable, null, null);
            tvSummon.setText(R.string.summon_cancel);
        } else {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_summon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawable, null, null);
            tvSummon.setText(R.string.summon);
        }
    }

    /**
     * Dismisses confirmation dialogs that no longer fit the reported state, and main_task 0 closes
     * the force-end dialog. With a non-zero new status, 402, 403, 406 and 407 close the start-wash
     * dialog and any other value closes the stop-wash dialog; 600 and 601 close the recall dialog
     * and any other value closes the cancel-recall dialog. With new status 0, robot_status 410 to
     * 507 and 800 play those roles.
     */
    private void dealWithDialog(RobotInfoEventBean bean) {

        if (bean.getMain_task() == 0) {
            if (forceEndDialog != null && forceEndDialog.isShowing()) {
                forceEndDialog.dismiss();
            }
        }
        int oldStatus = bean.getRobot_status();
        int newStatus = bean.getNew_robot_status();
        if (newStatus != 0) {
            switch (newStatus) {
                case 402:
                case 403:
                case 406:
                case 407:
                    if (washMopDialog != null && washMopDialog.isShowing()) {
                        washMopDialog.dismiss();
                    }
                    break;
                default:
                    if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                        stopWashMopDialog.dismiss();
                    }
            }
            if (newStatus == 600 || newStatus == 601) {
                if (summonDialog != null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            } else {
                if (stopSummonDialog != null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        } else {
            if (oldStatus >= 410 && oldStatus <= 507) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            } else {
                if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                    stopWashMopDialog.dismiss();
                }
            }
            if (oldStatus == 800) {
                if (summonDialog != null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            } else {
                if (stopSummonDialog != null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        }
    }

    /**
     * mode_strength must be non-null, since equals is called on it. "powerful_mode" shows the
     * powerful icon and text, and any other value shows the normal ones.
     */
    private void setStrength(RobotInfoEventBean bean) {
        modeStrength = bean.getMode_strength();
        LogUtil.d(TAG, "setStrength : " + bean);
        if (modeStrength.equals("powerful_mode")) {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_strength_powerful);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStrength.setCompoundDrawables(null, drawable, null, null);
            tvStrength.setText(R.string.strength_powerful);
        } else {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_strength_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStrength.setCompoundDrawables(null, drawable, null, null);
            tvStrength.setText(R.string.strength_normal);
        }
    }

    /**
     * The charging flag picks the icon. A negative battery_per hides the label, while 0 and up is
     * shown as, for example, "57%". An existing popup receives the same bean.
     */
    private void setBattery(RobotInfoEventBean bean) {
        if (bean.isCharge_status()) {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_charging, null)
                    , null, null, null);
        } else {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_not_charging, null)
                    , null, null, null);
        }
        if (bean.getBattery_per() < 0) {
            tvBattery.setVisibility(View.GONE);
        } else {
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(bean.getBattery_per() + "%");
        }
        if (pop != null) {
            pop.setBattery(bean);
        }
    }

    /**
     * The wash-mop button switches to its cancel state for newRobotStatus 400 to 407. When
     * newRobotStatus is 0, it does so for robot_status 410 to 413 or 500 to 507; every other value
     * shows the start state.
     */
    private void dealWithCleanMop(RobotInfoEventBean bean) {
        int oldStatus = bean.getRobot_status();
        if (newRobotStatus != 0) {
            if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                dealMopWashing(true);
                return;
            } else {
                dealMopWashing(false);
            }
        } else {
            switch (oldStatus) {
                case 410:
                case 411:
                case 412:
                case 413:
                    dealMopWashing(true);
                    break;
                case 500:
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                    dealMopWashing(true);
                    break;
                default:
                    dealMopWashing(false);
            }
        }
    }

    /**
     * 处理擦拭对应的UI
     */
    private void dealMopWashing(boolean isWashingMop) {
        if (isWashingMop) {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop_cancel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawable, null, null);
            tvWashMop.setText(R.string.wash_mop_cancel);
            tvWashMop.setTag("true");
        } else {
            Drawable drawable = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawable, null, null);
            tvWashMop.setText(R.string.wash_mop);
            tvWashMop.setTag("false");
        }
    }

    /**
     * Older firmware path. A successful reply stores the room order and requests the scheme list,
     * whose reply onGetAllCleanProjectSucceed matches against that order. A failure is only logged
     * and leaves the previous order in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCleanOrderEvent(CleanOrderBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        if (bean == null) {
            LogUtil.e(TAG, "onGetCleanOrderEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetCleanOrderEvent : " + bean);
        if (bean.isSuccess()) {
            roomCleanOderList = bean.getMsg().getRoom_clean_order();
            LogTool.getInstance().i("S", "getSchemeList  Parameter: " + robotId);
            mPresenter.getAllCleanProject(robotId, "", 1, "");
        } else {
            LogUtil.w(TAG, "onGetCleanOrderEvent wrong:" + bean.toString());
        }

    }

    /**
     * A successful reply is converted and run through onRobotInfoEvent. Failure codes 2001 to 2004
     * are only logged, so the screen keeps its last state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        if (bean == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + bean);
        if (bean.isSuccess()) {
            onRobotInfoEvent(convertToRobotInfoEventBean(bean));
        } else {
            switch (bean.getMain_code()) {
                case 2001:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros timeout");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros exception");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros frequent");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the reply's message fields into a RobotInfoEventBean. As side effects, it stores the
     * clean order and humidity used for scheme matching. On firmware that passes
     * isVersionBiggerThan314b, it also requests the scheme list and sets the start time, so every
     * successful robot-info reply triggers a scheme fetch.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean bean) {
        LogTool.getInstance().i("D", "convertToRobotInfoEventBean : " + bean);
        GetRobotInfoBean.MsgBean msg = bean.getMsg();
        RobotInfoEventBean eventBean = new RobotInfoEventBean();
        eventBean.setCharge_status(msg.isCharge_status());
        eventBean.setA1_shower(msg.getA1_shower());
        eventBean.setA2_shower(msg.getA2_shower());
        eventBean.setA5_shower(msg.getA5_shower());
        eventBean.setBattery_per(msg.getBattery_per());
        eventBean.setClean_bucket(msg.getClean_bucket());
        eventBean.setClean_mode(msg.getClean_mode());
        eventBean.setCleaned_area(msg.getCleaned_area());
        eventBean.setCur_task_type(msg.getCur_task_type());
        eventBean.setDust_box(msg.isDust_box());
        eventBean.setError_code(msg.getError_code());
        eventBean.setFan_status(msg.getFan_status());
        eventBean.setFlume_status(msg.getFlume_status());
        eventBean.setLight_status(msg.getLight_status());
        eventBean.setMain_task(msg.getMain_task());
        eventBean.setMode_strength(msg.getMode_strength());
        eventBean.setOvf_status(msg.getOvf_status());
        eventBean.setRobot_status(msg.getRobot_status());
        eventBean.setSlop_bucket(msg.getSlop_bucket());
        eventBean.setStation_contact(msg.isStation_contact());
        eventBean.setStation_sub_mode(msg.getStation_sub_mode());
        eventBean.setTask_name(msg.getTask_name());
        eventBean.setWork_status(msg.isWork_status());
        eventBean.setWorking_progress(msg.getWorking_progress());
        eventBean.setMain_task(msg.getMain_task());

        eventBean.setTask_queue(msg.getTask_queue());
        eventBean.setNew_robot_status(msg.getNew_robot_status());

        // Replaces any order from onGetCleanOrderEvent with what this reply carries, even when
        // that is null.
        roomCleanOderList = msg.getClean_order();

        humidity = msg.getHumidity();

        if (isVersionMore314b) {
            LogUtil.d(TAG, "version more than 314b1 And go to get all clean project");
            LogTool.getInstance().i("S", "getSchemeList : Parameters:" + robotId);
            mPresenter.getAllCleanProject(robotId, "", 1, "");
            startWashingTimeStamp = TimeUtil.date2TimeStamp(msg.getTask_st_time(), "yyyy-MM-dd HH:mm:ss");
            LogUtil.d(TAG, "convertToRobotInfoEventBean : startWashingTimeStamp = " + startWashingTimeStamp);
        }

        return eventBean;
    }

    /**
     * 判断S/W版本是否高于314b
     */
    public boolean isVersionBiggerThan314b(String version) {
        if (version == null) {
            LogTool.getInstance().w("D", "version is null");
            return false;
        }
        // Strings shorter than six characters skip parsing and return false, so they are treated
        // as older firmware.
        if (version.length() >= 6) {
            int versionInt = 0;
            String sub = version.substring(1, 6);
            int mult = 1;
            int length = sub.length();
            // Reads characters 1 to 5 from right to left and keeps only digits. Example: "v3.1.4b"
            // gives "3.1.4", so 4, then 1 times 10, then 3 times 100, giving 314, and the "b"
            // makes the result true. "v3.1.4" gives false, and "v3.1.5" gives 315 and true.
            for (int i = length - 1; i >= 0; i--) {
                if (sub.charAt(i) >= '0' && sub.charAt(i) <= '9') {
                    versionInt += (sub.charAt(i) - '0') * mult;
                    mult *= 10;
                }
            }
            LogTool.getInstance().i("D", "version : " + version + " versionInt : " + versionInt);
            LogUtil.d(TAG, "version : " + version + " versionInt : " + versionInt);
            // Only 314 passes this test; 313 and below fall through to the final false.
            if (versionInt > 313 && versionInt == 314) {
                if (version.contains("b")) {
                    return true;
                } else {
                    return false;
                }
            } else if(versionInt > 313){
                return true;
            }
            return false;
        } else {
            LogTool.getInstance().w("D", "version length :" + version.length());
            return false;
        }
    }

}
