/*
 * Shows one robot's idle screen: its room map with the selected cleaning plan, battery level,
 * strength and mop-wash buttons, and the start, pause, stop and summon controls. Robot state comes
 * first from the fragment arguments and then from EventBus events delivered on the main thread.
 * onRobotInfoEvent copies that state into shared fields (status codes, main task, clean mode, task
 * queue), which the click handler and dialog helpers read to decide what each button may do.
 * Loading runs as a chain: onViewCreated asks the presenter for the map, onGetMapSuccess stores it
 * and asks for all cleaning plans, and onGetAllCleanProjectSucceed picks the sweep or mop list for
 * the current clean mode and draws it over the map. Commands reach the robot through the
 * SocketManager singleton, mostly after a confirmation dialog that is built once and reused until
 * the view is destroyed.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UpdateMapEvent;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.CleanSchemeOptEvent;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RefreshCleanProjectEvent;
import com.zalvalia.narwelrobots.main.event.RobotCleanModeChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
import com.zalvalia.narwelrobots.main.event.SchemaSelectedEvent;
import com.zalvalia.narwelrobots.main.event.SchemePositionChangeEvent;
import com.zalvalia.narwelrobots.main.event.ShowPlanManagerEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.MulitRoomCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SetDefaultSchemaBean;
import com.zalvalia.narwelrobots.wiget.RoomMapView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.popWindow.clean3.IdleSchemaDetailPopup;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP view for the idle screen. CleanPresenter reports server results through the
 * CleanContract.View callbacks below, and many of them are left empty here. Only the map,
 * plan-list and map-existence replies change this screen.
 */
public class NewCleanIdleFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {

    public static final String TAG = "NewCleanIdleFragment";
    /**
     * Intent extra key under which the whole plan list is passed as JSON to
     * PlanManagementActivity.
     */
    public static final String CLEAN_PROJECT_BEAN = "cleanProjectBean";
    /**
     * Intent extra key for the plan that is currently shown, also passed as JSON.
     */
    private static final String CURRENT_SCHEMA = "current_schema";

    private String robotId;
    @BindView(R.id.roomView)
    RoomMapView roomMapView;
    @BindView(R.id.iv_clean_pause)
    ImageView ivCleanPause;
    @BindView(R.id.iv_clean_start)
    ImageView ivCleanStart;
    @BindView(R.id.iv_clean_stop)
    ImageView ivCleanStop;
    /**
     * Map id from the last successful map load. When it is empty, the start button offers to build
     * a map instead of cleaning.
     */
    private String mapId;
    /**
     * Latest robot info. It is kept so the plan detail popup can show the battery when it opens.
     */
    private RobotInfoEventBean curRobotInfoEvent;
    /**
     * Null until onGetMapSuccess runs. The plan and room screens need it, and showMapWithSchema
     * writes the selected rooms into it.
     */
    private MapBean mapBean;
    /**
     * Holds either the sweep list or the mop list of the loaded plans.
     * switchCleanSchemaByCleanMode chooses it by clean mode, and refresh events can replace it.
     * selectedPosition indexes into it.
     */
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    private ZalvaliaInfoDialog forceEndDialog;
    private ZalvaliaInfoDialog summonDialog;
    private ZalvaliaInfoDialog washMopDialog;
    private ZalvaliaInfoDialog stopWashMopDialog;
    private ZalvaliaInfoDialog stopSummonDialog;
    /**
     * Whether the robot touches its station. On firmware 314 and up, this turns a summon request
     * into a toast.
     */
    private boolean stationContact;
    /**
     * Last strength string reported while in clean mode 2. The strength button toggles away from
     * whatever value it holds.
     */
    private String mode_strength;
    private View view;
    private IdleSchemaDetailPopup idleSchemeDetailPopup;
    /**
     * Room numbers produced by map processing in showMapWithSchema. While it is null, the detail
     * popup gets empty room data.
     */
    private ArrayList<Integer> roomNumber;
    /**
     * Room names, filled by map processing or by the sticky room-name event.
     */
    private int[] roomName;
    private CleanProjectBean.ResultBean.SchemeBean curSchemeBean;
    private Bundle arguments;
    private AllRobotsBean.ResultBean currentRobot;
    private CleanProjectBean cleanProjectBean;
    /**
     * Main task from robot info. It is -1 until the first info arrives, and it is passed on to the
     * plan management screen.
     */
    private int curMainTask = -1;
    /**
     * Older status code. The checks below only read it when newRobotStatus is 0.
     */
    private int robotStatus;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_offline_no_map)
    LinearLayout llOfflineNoMap;
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    private Unbinder unbinder;
    /**
     * True between onResume and onPause. It limits the default-plan failure toast to a visible
     * screen.
     */
    private boolean isActive;
    private String firmwareVersion;
    private boolean isOffline;
    private ZalvaliaInfoDialog systemWashingTipDiaglog;
    /**
     * Robot JSON from the arguments, forwarded unchanged to the plan and room screens.
     */
    private String robotStr;
    private String robotInfoStr;
    private String machineId;
    /**
     * Machine id of the robot currently being connected, taken from ConnectProgressEvent. The
     * offline popup compares it with machineId.
     */
    private String connectingMachineId;
    /**
     * Network operation type from connect progress. It is set back to -1 on a connect result and
     * passed to CheckRobotConnectingActivity.
     */
    private int netOptType;
    private ZalvaliaInfoDialog noMapDialog;
    /**
     * Both modes start at 2 (sweep). As a result, a first robot info that also reports 2 triggers
     * no plan switch.
     */
    private int lastCleanMode = 2;
    private int curCleanMode = 2;
    /**
     * False until the map reports itself synced. While false, start, plan details and room
     * management only show a "map is updating" toast.
     */
    private boolean syncState;
    /**
     * Index of the shown plan in schemeList. It is reset to 0 whenever the clean mode changes.
     */
    private int selectedPosition;
    /**
     * Plan position waiting to be shown, taken from SchemePositionChangeEvent. -1 means none.
     * showMapWithSchema uses it once and then clears it.
     */
    private int newProjectedAddedShow = -1;
    /**
     * Task ids reported by the robot. The wash-mop, summon and system-wash checks test it for
     * fixed ids.
     */
    private List<Integer> taskQueue;
    /**
     * Newer status code. When it is non-zero, the checks below use it instead of robotStatus.
     */
    private int newRobotStatus;

    /**
     * Sticky subscriber, so a room-name event posted before registration is still delivered. The
     * event is not removed here, so it arrives again at each new registration. Nothing changes
     * while no map is loaded. Otherwise the names are written as JSON into the map result, which
     * later travels to the plan and room screens, and they are also kept for the detail popup and
     * the map view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent roomNameUpdateEvent) {
        LogTool.getInstance().i("D", "Data from event:" + roomNameUpdateEvent);
        if (mapBean != null) {
            mapBean.getResult().setRoom_name(JSONUtil.toJSON(roomNameUpdateEvent.getRoomNameList()));
            roomName = roomNameUpdateEvent.getRoomNameList();
            if (roomMapView != null) {
                roomMapView.setRoomName(roomNameUpdateEvent.getRoomNameList());
            }
        }
    }

    /**
     * Reloads the map with the progress dialog shown. Because onGetMapSuccess requests the plans
     * again, the plan list is refreshed too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMapEvent(UpdateMapEvent updateMapEvent) {
        LogTool.getInstance().i("D", "Data from event");
        showDialog();
        mPresenter.getMap(robotId, "");
    }

    /**
     * Any event of this type clears the offline flag. Its contents are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotOfflineStateChangedEvent(RobotOfflineStateChangedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        isOffline = false;
    }

    /**
     * Remembers which robot is connecting and how, so that the offline popup can send the user to
     * the matching screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent connectProgressEvent) {
        LogTool.getInstance().i("D", "Data from event : " + connectProgressEvent);
        connectingMachineId = connectProgressEvent.getMachineId();
        netOptType = connectProgressEvent.getNetOptType();
    }

    /**
     * Reply to the default-plan commands sent from onGetAllCleanProjectSucceed. Mode 0 is the
     * sweep default and mode 1 the mop default. A success is only logged. A failure is logged and,
     * only while the screen is resumed, also shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDefaultSchemaEvent(SetDefaultSchemaBean setDefaultSchemaBean) {
        Log.d(TAG, "onSetDefaultSchemaEvent : " + setDefaultSchemaBean);
        if (setDefaultSchemaBean.isSuccess()) {//消息成功，说明设置了一个默认
            if (setDefaultSchemaBean.getMode() == 0) {//清扫默认
                LogUtil.d(TAG, "修改 扫地默认清洁计划成功 ");
            } else if (setDefaultSchemaBean.getMode() == 1) {//拖地默认
                LogUtil.d(TAG, "修改 拖地默认清洁计划成功");
            }
        } else {//修改默认清洁计划失败
            if (!setDefaultSchemaBean.isSuccess()) {
                if (setDefaultSchemaBean.getMode() == 0) {
                    LogUtil.d(TAG, "修改 扫地默认清洁计划失败");
                } else if (setDefaultSchemaBean.getMode() == 1) {
                    LogUtil.d(TAG, "修改 拖地默认清洁计划失败 ");
                }
                if (isActive) {
                    ToastUtils.show(R.string.edit_default_schema_fail);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCleanSchema(RefreshCleanProjectEvent refreshCleanProjectEvent) {
        LogTool.getInstance().i("D", "Data from event:" + refreshCleanProjectEvent);
        // The list and position come from the event. An empty list, such as a mode with no plans
        // yet, leaves the shown plan as it is.
        if (refreshCleanProjectEvent.getSchemeList() != null
                && refreshCleanProjectEvent.getSelectPosition() < refreshCleanProjectEvent.getSchemeList().size()) {
            schemeList = refreshCleanProjectEvent.getSchemeList();
            selectedPosition = refreshCleanProjectEvent.getSelectPosition();
            curSchemeBean = schemeList.get(selectedPosition);
            showMapWithSchema(curSchemeBean, selectedPosition);
        }
    }

    /**
     * The event uses 2 for sweep and 3 for mop, and any current mode other than 3 is compared as
     * 2. For example, curCleanMode 1 accepts an event with mode 2. The position and plan are
     * stored before the mode check, so a mismatched event still changes the selection and only
     * skips the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemaSelectedEvent(SchemaSelectedEvent schemaSelectedEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + schemaSelectedEvent);
        int cleanMode = schemaSelectedEvent.getCurCleanMode();
        selectedPosition = schemaSelectedEvent.getSelectedPosition();
        curSchemeBean = schemeList.get(selectedPosition);
        if (cleanMode != (curCleanMode == 3 ? 3 : 2)) {
            LogUtil.d(TAG, "onSchemaSelectedEvent but cleanMode not curCleanMode return");
            return;
        }
        showMapWithSchema(curSchemeBean, selectedPosition);
    }

    /**
     * Records a plan position to show next. This only happens while the current plan has status 0
     * and the event's mode matches the robot's mode. Here 0 maps to 2 and any other value maps to
     * 3. The position takes effect at the next showMapWithSchema call, such as the one that
     * follows a plan-list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemeChangeEvent(SchemePositionChangeEvent schemePositionChangeEvent) {
        LogTool.getInstance().i("D", "Data from event:" + schemePositionChangeEvent);
        LogUtil.d(TAG, "onSchemeChangeEvent : " + schemePositionChangeEvent);
        LogUtil.d(TAG, "status : " + curSchemeBean.getStatus());
        LogUtil.d(TAG, "selectedPosition : " + selectedPosition);
        if (schemePositionChangeEvent == null) {
            return;
        }
        if (curSchemeBean.getStatus() != 0) {
            return;
        }
        int cleanMode = schemePositionChangeEvent.getCleanMode() == 0 ? 2 : 3;
        if (cleanMode != curCleanMode) {
            LogUtil.d(TAG, "onSchemaSelectedEvent but cleanMode not curCleanMode return");
            return;
        }
        newProjectedAddedShow = schemePositionChangeEvent.getPosition();
        LogUtil.d(TAG, "selectedPosition : " + selectedPosition);
    }

    /**
     * Any change to a plan reloads the whole plan list. The reply arrives in
     * onGetAllCleanProjectSucceed, which picks and draws the plan again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemaChangedEvent(CleanSchemeOptEvent cleanSchemeOptEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + cleanSchemeOptEvent);
        LogUtil.d(TAG, "onSchemaChangedEvent");
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , , 1 , ");
        mPresenter.getAllCleanProject(robotId, "", 1, "");
    }

    /**
     * A finished connection attempt clears the operation type back to -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent robotConnectResultEvent) {
        LogTool.getInstance().i("D", "Data from event:" + robotConnectResultEvent);
        netOptType = -1;
    }

    /**
     * Opens plan management only when a map is loaded. An offline robot without a map gets its own
     * toast, and any other missing map gets the build-map toast. Map, plans and current plan are
     * sent as JSON, together with the main task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlanManagerEvent(ShowPlanManagerEvent showPlanManagerEvent) {
        if (isOffline) {
            if (mapBean == null) {
                ToastUtils.show(R.string.offline_and_no_map);
                return;
            }
        }
        if (mapBean == null) {
            ToastUtils.show(getString(R.string.no_map_to_build));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("main_task", curMainTask);
        intent.setClass(activity, PlanManagementActivity.class);
        intent.putExtra("current_robot", robotStr);
        intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
        intent.putExtra(CLEAN_PROJECT_BEAN, JSONUtil.toJSON(cleanProjectBean));
        intent.putExtra(CURRENT_SCHEMA, JSONUtil.toJSON(curSchemeBean));
        LogTool.getInstance().i("P", "To PlanManagementActivity");
        startActivity(intent);
    }

    /**
     * Keeps the host as the activity used for dialogs, popups and the WorkActivity casts below.
     * Those casts throw ClassCastException if the host is another activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTool.getInstance().i("D", "clean idle create");
        setRetainInstance(true);//Activity 重建时保留此 Fragment 实例
    }

    /**
     * Views are bound before the arguments are read, because onRobotInfoEvent is called here
     * directly and writes to the bound views. The "current_robot" argument must be present, since
     * its fields are read without a null check. A robot state of 4 is treated as offline.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_clean_idle, container, false);
        unbinder = ButterKnife.bind(this, view);
        //数据在Host里传过来的
        arguments = getArguments();
        if (arguments != null) {
            robotStr = arguments.getString("current_robot");
            robotInfoStr = arguments.getString("robot_info");
            RobotInfoEventBean robotInfoEventBean = JSONUtil.fromJSON(robotInfoStr, RobotInfoEventBean.class);
            currentRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
            machineId = currentRobot.getMachine_id();
            firmwareVersion = currentRobot.getFirmware_version();
            robotId = currentRobot.getRobot_id();
            isOffline = currentRobot.getState() == 4;
            onRobotInfoEvent(robotInfoEventBean);
        }
        return view;
    }

    /**
     * The offline popup is only queued here. The map is requested in every case, so an offline
     * robot still shows its saved server map.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");
        if (isOffline) {
            doOfflineWork();
        }
        showDialog();
        mPresenter.getMap(robotId, ""); //地图内容
    }

    /**
     * Posting to the screen's root view delays the popup until that view has been attached and
     * laid out. Showing a popup needs an attached window.
     */
    private void doOfflineWork() {
        activity.findViewById(R.id.rl_clean_idle_main).post(new Runnable() {
            @Override
            public void run() {
                EasyPopup easyPopup = EasyPopup.create()
                        .setContentView(activity, R.layout.layout_offline_dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusAndOutsideEnable(false)
                        .setOutsideTouchable(false)
                        .setDimValue(0.4f)
                        .setBackgroundDimEnable(true);
                easyPopup.setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        view.findViewById(R.id.tv_goto_network_setting_activity).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogTool.getInstance().i("Click : tv_reset", "To ConnectWifiActivity", true);
                                easyPopup.dismiss();
                                // If no connection is in progress for this robot, including when
                                // connectingMachineId is null, the socket work is stopped and the
                                // robot settings screen opens with the network settings on top.
                                // Otherwise the connection progress screen opens with the stored
                                // operation type.
                                if (!machineId.equals(connectingMachineId)) {
                                    Intent intent = new Intent(activity, RobotSettingActivity.class);
                                    intent.putExtra("robotId", robotId);
                                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                                    intent.putExtra("from", "WorkActivity");
                                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                                    activity.startActivity(intent);
                                    Intent intent4 = new Intent(activity, NetWorkSettingActivity.class);
                                    intent4.putExtra("robotId", robotId);
                                    activity.startActivity(intent4);
                                } else {
                                    Intent intent = new Intent(activity, CheckRobotConnectingActivity.class);
                                    intent.putExtra("type", netOptType);
                                    activity.startActivity(intent);
                                }
                            }
                        });

                        view.findViewById(R.id.btn_offline_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogTool.getInstance().i("A", "Click : btn_offline_confirm");
                                easyPopup.dismiss();
                            }
                        });
                    }
                }).apply();
                easyPopup.showAtLocation(activity.findViewById(R.id.rl_clean_idle_main), Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * Asks an online robot for fresh info on each resume. The reply comes back as a
     * GetRobotInfoBean to onGetRobotInfoEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        isActive = true;
        if (!isOffline) {
            LogUtil.d(TAG, "onResume get robot Info");
            SocketManager.getInstance().robotInfoCommand(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Clicks on the same view within 1000 ms are dropped. The host is taken from getActivity() so
     * that nothing runs after the fragment has been detached.
     */
    @OnClick({R.id.tv_strength, R.id.tv_wash_mop, R.id.iv_clean_start, R.id.iv_clean_pause, R.id.iv_clean_stop, R.id.tv_room_management, R.id.tv_plan_more_info, R.id.tv_device_management, R.id.tv_summon})
    public void click(View view) {
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_clean_pause:
                LogTool.getInstance().i("A", "Click : iv_clean_pause");
                if (!isOffline) {
                    LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME");
                    SocketManager.getInstance().pauseContinueCommand(true);
                }
                break;
            // The start checks run in order: map sync, offline state, map present, summon or mop
            // washing in progress, and only then the command carrying the plan.
            case R.id.iv_clean_start:
                LogTool.getInstance().i("A", "Click : iv_clean_start ");
                if (!syncState) {
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                if (isOffline) {
                    ToastUtils.show(R.string.robot_is_off_line);
                    return;
                }
                // With no map, clean modes 0 and 1 only get a toast, while modes 2 and 3 fall
                // through to the offer to build a map.
                if (curCleanMode < 2 && TextUtils.isEmpty(mapId)) {
                    ToastUtils.show(R.string.no_clean_module_to_build_map);
                    return;
                }
                //是否有地图 -- 跳转 建图模块
                if (TextUtils.isEmpty(mapId)) {
                    showNoMapDialog();
                    return;
                }
                // The newer status blocks starting for 600 or 601 and for 400 to 407. The older
                // status blocks for 102, 103 or main task 800, and for each code from 500 to 507.
                // For example, newRobotStatus 0 with robotStatus 103 shows the summoning toast.
                if (newRobotStatus != 0) {
                    if (newRobotStatus == 600 || newRobotStatus == 601) {
                        ToastUtils.show(R.string.user_summoning);
                        return;
                    }
                    if (newRobotStatus >= 400 && newRobotStatus <= 407) {//正在洗拖布时不能开始清扫
                        ToastUtils.show(getString(R.string.washing_mop_not_clean));
                        return;
                    }
                } else {
                    if (robotStatus > 101 && robotStatus <= 103 || curMainTask == 800) {
                        ToastUtils.show(R.string.user_summoning);
                        return;
                    }
                    if (robotStatus == 504 || robotStatus == 505 || robotStatus == 500 || robotStatus == 501 || robotStatus == 502 || robotStatus == 506 || robotStatus == 507 || robotStatus == 503) {
                        ToastUtils.show(getString(R.string.washing_mop_not_clean));
                        return;
                    }
                }

                // The plan's room list and humidity strings are parsed into integer lists and sent
                // with the map id. With no plan, or with no map id in the loaded map, the click
                // does nothing.
                if (curSchemeBean != null) {
                    List<Integer> schemeDetail = CleanSchemaUtil.formatSchema(curSchemeBean.getScheme_detail());
                    List<Integer> humidity = CleanSchemaUtil.formatSchema(curSchemeBean.getHumidity());
                    if (mapBean == null || mapBean.getResult().getMap_id() == null) {
                        return;
                    }
                    String mapId = mapBean.getResult().getMap_id();
                    LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME");
                    SocketManager.getInstance().startWashWithSchemaCommand(true, schemeDetail, humidity, mapId);
                }

                break;
            case R.id.iv_clean_stop:
                LogTool.getInstance().i("A", "Click : iv_clean_stop");
                if (!isOffline) {
                    showForceEndDialog();
                }
                break;
            case R.id.tv_device_management:
                LogTool.getInstance().i("A", "Click : tv_device_management");
                if (currentRobot != null) {
                    intent.setClass(activity, RobotSettingActivity.class);
                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                    intent.putExtra("from", "WorkActivity");
                    LogTool.getInstance().i("P", "To RobotSettingActivity");
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    startActivity(intent);
                }
                break;
            case R.id.tv_plan_more_info:
                if (!syncState) {
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                LogUtil.d(TAG, "click tv_plan_more_info");
                LogTool.getInstance().i("A", "click : tv_plan_more_info");
                showIdleSchemaDetailPopup();
                break;
            // Room management first asks the server whether a map exists. onGetMapExistSuccess
            // opens the screen with the answer.
            case R.id.tv_room_management:
                if (!syncState) {
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                LogTool.getInstance().i("A", "Click : tv_room_management");
                LogTool.getInstance().i("S", "Url : robot/map/exist:" + robotId);
                mPresenter.getMapExist(robotId);
                break;
            // Sends powerful mode to normal mode, and any other value, null included, to powerful
            // mode. The label does not change here; setStrength updates it when the next robot
            // info reports the new mode.
            case R.id.tv_strength:
                if ("powerful_mode".equals(mode_strength)) {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL", false);
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL", false);
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }
                break;
            case R.id.tv_summon:
                LogTool.getInstance().i("A", "Click : tv_summon");
                // The firmware string is expected to hold a digit at index 1 followed by a dotted
                // three-part version. For example, "V3.1.4-x" gives the substring "3.1.4", which
                // becomes 314. A shorter string counts as old firmware, as "v1.0.0" gives 100.
                String strVer = firmwareVersion.length() < 6 ? "100" : firmwareVersion.substring(1, 6).replace(".", "");
                int versionInt = Integer.parseInt(strVer);//固件版本
                LogUtil.d(TAG, " versionInt : " + versionInt);
                // Below 314 the summon dialog always opens. From 314 up, a robot touching its
                // station gets a toast instead. Integer.parseInt throws if the five characters
                // hold anything other than digits and dots, and firmwareVersion must not be null.
                if (versionInt < 314) {
                    showSummonDialog();
                    return;
                } else if (stationContact) {
                    ToastUtils.show(R.string.robot_is_in_station);
                } else {
                    showSummonDialog();
                }
                break;
            case R.id.tv_wash_mop:
                LogTool.getInstance().i("Click : tv_wash_mop", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                showWashMopDialog(view);
                break;
        }
    }

    /**
     * The popup is created on first use and reused afterwards. Room names and numbers are passed
     * only once map processing has filled roomNumber; before that the popup gets empty room data.
     * It is centred on this fragment's root view.
     */
    private void showIdleSchemaDetailPopup() {
        if (idleSchemeDetailPopup == null) {
            idleSchemeDetailPopup = IdleSchemaDetailPopup.create(activity).apply();
        }
        if (roomNumber != null) {
            idleSchemeDetailPopup.setDetailBean(curSchemeBean, roomName, roomNumber);
        } else {
            idleSchemeDetailPopup.setDetailBean(curSchemeBean, new int[]{}, new ArrayList<>());
        }
        idleSchemeDetailPopup.setBattery(curRobotInfoEvent);
        idleSchemeDetailPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * A running system mop wash cannot be cancelled from here, so a tip dialog is shown instead.
     * With the newer status, this covers codes 404 to 499, a queue holding 11, or a queue holding
     * 18 combined with main task 0, main task 1 without 6, or main task 2 without 5. With the
     * older status, it covers codes 500, 503, 504, 505, 410 and 411. For example, newRobotStatus
     * 405 shows the tip.
     */
    private void showWashMopDialog(View view) {
        if (newRobotStatus != 0) {
            if (newRobotStatus >= 404 && newRobotStatus < 500 || taskQueue.contains(11)) {
                showSystemWashingTipDialog();
                return;
            } else if (curMainTask == 1 && taskQueue.contains(18) && !taskQueue.contains(6)) {
                showSystemWashingTipDialog();
                return;
            } else if (curMainTask == 2 && taskQueue.contains(18) && !taskQueue.contains(5)) {
                showSystemWashingTipDialog();
                return;
            } else if (curMainTask == 0 && taskQueue.contains(18)) {
                showSystemWashingTipDialog();
                return;
            }
        } else {
            if (robotStatus == 500 || robotStatus == 503 || robotStatus == 504 || robotStatus == 505 || robotStatus == 410 || robotStatus == 411) {
                showSystemWashingTipDialog();
                return;
            }
        }
        // The "true" tag set by dealMopWashing means a wash is in progress, so the cancel dialog
        // is shown. Both confirm buttons send the same start/stop toggle command.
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
                        }).create();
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
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogTool.getInstance().i("Click : confirm ", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                                dialog.dismiss();
                                SocketManager.getInstance().startStopCleanMopCommand(true);
                            }
                        })
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogTool.getInstance().i("A", "Click : cancel");
                                dialog.dismiss();
                            }
                        }).create();
            }
            if (!washMopDialog.isShowing()) {
                washMopDialog.show();
            }
        }

    }

    /**
     * Created once and reused. The isShowing check keeps repeated taps from stacking copies.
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
                    }).create();
        }
        if (!systemWashingTipDiaglog.isShowing()) {
            systemWashingTipDiaglog.show();
        }
    }

    /**
     * Picks the dialog by the button's current label, which dealSweepSummoning sets from robot
     * state. Both confirm buttons send summonCommand(true), which this screen uses both to start
     * and to cancel a summon.
     */
    private void showSummonDialog() {
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog = new ZalvaliaInfoDialog.Builder(activity)
                        .setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                        .setMessage(R.string.summon_the_robot)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : SUMMON", false);
                                SocketManager.getInstance().summonCommand(true);//发送召唤机器人
                            }
                        })
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogTool.getInstance().i("A", "Click : cancel");
                                dialog.dismiss();
                            }
                        }).create();
            }
            if (!summonDialog.isShowing()) {
                summonDialog.show();
            }
        } else {
            if (stopSummonDialog == null) {
                stopSummonDialog = new ZalvaliaInfoDialog.Builder(activity)
                        .setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                        .setMessage(R.string.summon_the_robot_cancel)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SocketManager.getInstance().summonCommand(true);
                            }
                        })
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
            }
            if (!stopSummonDialog.isShowing()) {
                stopSummonDialog.show();
            }
        }

    }

    /**
     * Built from getContext() on first use. Confirming sends the build-map command, and its reply
     * is handled in onBuildMapCommand.
     */
    private void showNoMapDialog() {
        if (noMapDialog == null) {
            noMapDialog = new ZalvaliaInfoDialog.Builder(getContext())
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.no_map_idle)
                    .setPositiveText(getContext().getString(R.string.go_to_build_map))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm ", "to BuildMapFragment", true);
                            LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : BUILD_MAP_START");
                            SocketManager.getInstance().buildMapCommand(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeText(getContext().getString(R.string.dialog_cancel))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();


        }
        if (!noMapDialog.isShowing()) {
            noMapDialog.show();
        }
    }

    /**
     * A success needs no action on this screen. Failure codes 2001 to 2004 are only logged with
     * their own messages, and any other failure code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildMapCommand(BuildMapCommandBean buildMapCommandBean) {
        if (buildMapCommandBean == null) {
            LogUtil.e(TAG, "onBuildMapCommand but the event is null");
            return;
        }
        LogUtil.d(TAG, "onBuildMapCommand ===== " + buildMapCommandBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + buildMapCommandBean);
        if (!buildMapCommandBean.isSuccess()) {
            int resultCode = buildMapCommandBean.getMain_code();
            switch (resultCode) {
                case 2001:
                    LogUtil.w(TAG, "onBuildMapCommand call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onBuildMapCommand call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onBuildMapCommand call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onBuildMapCommand call ros exception");
                    break;
            }
        }
    }

    /**
     * Confirming sends the force-end command. dealWithDialog closes this dialog as soon as the
     * robot reports main task 0.
     */
    private void showForceEndDialog() {
        if (forceEndDialog == null) {
            forceEndDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.force_end_clean)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm", "Service  PITA_CLEAN_SYSTEM_COMMANDS  Command : NORMAL_FORCE_END", false);
                            SocketManager.getInstance().forceEndCommand(true);
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (!forceEndDialog.isShowing()) {
            forceEndDialog.show();
        }
    }

    /**
     * lastCleanMode goes back to 2 so that the first robot info for a new view is compared from
     * the start. Unregistering here pairs with the register call in onCreateView, so a retained
     * instance is registered once per view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView ============== ");
        lastCleanMode = 2;
        // Dialogs are built on the host activity, so they are rebuilt for the next view.
        forceEndDialog = null;
        summonDialog = null;
        stopSummonDialog = null;
        washMopDialog = null;
        stopWashMopDialog = null;
        systemWashingTipDiaglog = null;
        noMapDialog = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Also called directly from onCreateView and onGetRobotInfoEvent, so every source of robot
     * info goes through the same updates. The fields are stored before the view helpers run,
     * because those helpers read the fields rather than the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        curRobotInfoEvent = robotInfoEventBean;
        LogTool.getInstance().d("D", "NewCleanIdleFragment onRobotInfoEvent : " + robotInfoEventBean);
        newRobotStatus = robotInfoEventBean.getNew_robot_status();
        curMainTask = robotInfoEventBean.getMain_task();
        robotStatus = robotInfoEventBean.getRobot_status();
        stationContact = robotInfoEventBean.isStation_contact();
        curCleanMode = robotInfoEventBean.getClean_mode();
        taskQueue = robotInfoEventBean.getTask_queue();
        LogUtil.d(TAG, "onRobotInfo : switch Clean Schema cur : " + curCleanMode + " , last : " + lastCleanMode);
        // A mode change to 1 or above resets the selection to the first plan, switches to the
        // matching list when plans are loaded, and tells other listeners about the new mode. For
        // example, going from 2 to 3 shows mop plan 0. A change to 0 only updates lastCleanMode.
        if (curCleanMode != lastCleanMode) {
            LogUtil.d(TAG, "onRobotInfo : switch Clean Schema because cleanMode change 111");
            if (curCleanMode >= 1) {
                LogUtil.d(TAG, "onRobotInfo : switch Clean Schema because cleanMode change 222");
                if (cleanProjectBean != null) {
                    LogUtil.d(TAG, "onRobotInfo : switch Clean Schema because cleanMode change 333");
                    selectedPosition = 0;
                    switchCleanSchemaByCleanMode(cleanProjectBean);
                }
                EventBus.getDefault().post(new RobotCleanModeChangedEvent(curCleanMode));
            }
            lastCleanMode = curCleanMode;
        }

        // Mode 2 shows only the strength button, and mode 3 shows only the mop-wash button. Modes
        // 0 and 1 hide both, and modes above 3 leave them as they were.
        if (curCleanMode > 1) {
            if (curCleanMode == 2) {
                tvStrength.setVisibility(View.VISIBLE);
                tvWashMop.setVisibility(View.INVISIBLE);
            } else if (curCleanMode == 3) {
                tvStrength.setVisibility(View.INVISIBLE);
                tvWashMop.setVisibility(View.VISIBLE);
            }
        } else {
            tvStrength.setVisibility(View.INVISIBLE);
            tvWashMop.setVisibility(View.INVISIBLE);
        }

        if (robotInfoEventBean.isWork_status()) {
            ivCleanPause.setImageResource(R.drawable.img_pause);
        } else {
            ivCleanPause.setImageResource(R.drawable.img_start);
        }
        setBattery(robotInfoEventBean);
        dealWithSysCleanMop(robotInfoEventBean);
        dealWithCleanMop(robotInfoEventBean);
        dealWithSummon(taskQueue);
        setStrength(robotInfoEventBean);
        dealWithDialog(robotInfoEventBean);
    }

    /**
     * During a system mop wash, start is hidden and pause and stop are shown. Otherwise only start
     * is shown. The pause icon was already chosen from the work status before this runs.
     */
    private void dealWithSysCleanMop(RobotInfoEventBean robotInfoEventBean) {
        if (isIdleSystemWashMop(taskQueue, robotInfoEventBean.getMain_task(), robotInfoEventBean.getTask_name())) {
            ivCleanStart.setVisibility(View.INVISIBLE);
            ivCleanPause.setVisibility(View.VISIBLE);
            ivCleanStop.setVisibility(View.VISIBLE);
        } else {
            ivCleanStart.setVisibility(View.VISIBLE);
            ivCleanPause.setVisibility(View.INVISIBLE);
            ivCleanStop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true for main task 0 with task name "SysMopOpt", or for a queue containing 18
     * whatever the main task. taskName must be non-null when the main task is 0, and the queue
     * must be non-null otherwise.
     */
    private boolean isIdleSystemWashMop(List<Integer> queue, int mainTask, String taskName) {
        if (mainTask == 0 && taskName.equals("SysMopOpt")) {
            return true;
        } else if (queue.contains(18)) {
            return true;
        }
        return false;
    }

    /**
     * With the newer status, summoning means code 600 or 601 or a queue containing 40 or 41. With
     * the older status, it means code 800 or 102. For example, newRobotStatus 0 and robotStatus
     * 102 shows the cancel-summon button.
     */
    private void dealWithSummon(List<Integer> queue) {
        if (newRobotStatus != 0) {
            LogUtil.d(TAG, "newRobotStatus : " + newRobotStatus);
            if (newRobotStatus == 600 || newRobotStatus == 601 || queue.contains(40) || queue.contains(41)) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        } else {
            if (robotStatus == 800 || robotStatus == 102) {
                //召唤中的状态
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        }

    }

    /**
     * The label set here is the text showSummonDialog compares against, which keeps button and
     * dialog in step. Bounds are set by hand because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with the bounds the drawable already has.
     */
    private void dealSweepSummoning(boolean isSummoning) {
        LogUtil.d(TAG, "isSummoning : " + isSummoning);
        if (isSummoning) {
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
        tvSummon.setVisibility(View.VISIBLE);
    }

    /**
     * Only runs in mode 2. The event must then carry a non-null strength. In other modes,
     * mode_strength keeps its last value, and the strength button toggles away from it.
     */
    private void setStrength(RobotInfoEventBean robotInfoEventBean) {
        if (curCleanMode == 2) {
            mode_strength = robotInfoEventBean.getMode_strength();
            if (mode_strength.equals("powerful_mode")) {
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
    }

    /**
     * With the newer status, codes 400 to 407 count as washing. With the older status, codes 410
     * to 413 and 500 to 507 do. For example, 0 and 412 shows the cancel-wash button.
     */
    private void dealWithCleanMop(RobotInfoEventBean robotInfoEventBean) {
        int work_status = robotInfoEventBean.getRobot_status();
        if (newRobotStatus != 0) {
            if(newRobotStatus>=400 && newRobotStatus<=407){
                dealMopWashing(true);
            }else {
                dealMopWashing(false);
            }
        }else{
            switch (work_status) {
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
                    break;
            }
        }
    }

    /**
     * The "true" or "false" tag is how showWashMopDialog later tells which of the two dialogs to
     * open.
     */
    private void dealMopWashing(boolean isMopWashing) {
        if (isMopWashing) {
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
     * A negative percentage hides the label, so a robot that reports no reading shows nothing.
     * Otherwise a value of 57 shows as "57%". The icon follows the charging flag either way.
     */
    private void setBattery(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean.isCharge_status()) {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_charging, null), null, null, null);
        } else {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_not_charging, null), null, null, null);
        }
        if (robotInfoEventBean.getBattery_per() < 0) {
            tvBattery.setVisibility(View.GONE);
        } else {
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(robotInfoEventBean.getBattery_per() + "%");
        }
        //idleSchemeDetailPopup 在 showIdleSchemaDetailPopup() 中创建
        if (idleSchemeDetailPopup != null) {
            idleSchemeDetailPopup.setBattery(robotInfoEventBean);
        }
    }

    /**
     * Closes any open dialog that no longer matches the robot's state. With the newer status, 402,
     * 403, 406 and 407 close the start-wash dialog, any other code closes the cancel-wash dialog,
     * 600 or 601 closes the summon dialog, and the rest close the cancel-summon dialog. With the
     * older status, the range 410 to 507 and code 800 take those roles. For example, 0 and 450
     * closes an open start-wash dialog.
     */
    private void dealWithDialog(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean.getMain_task() == 0) {
            if (forceEndDialog != null && forceEndDialog.isShowing()) {
                forceEndDialog.dismiss();
            }
        }
        int robotState = robotInfoEventBean.getRobot_status();
        int newRobotState = robotInfoEventBean.getNew_robot_status();
        if (newRobotState != 0) {
            if (newRobotState == 402 || newRobotState == 403 || newRobotState == 406 || newRobotState == 407) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            } else {
                if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                    stopWashMopDialog.dismiss();
                }
            }
            if(newRobotState == 600 || newRobotState == 601){
                if (summonDialog != null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            }else{
                if (stopSummonDialog != null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        } else {
            if (robotState >= 410 && robotState <= 507) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            } else {
                if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                    stopWashMopDialog.dismiss();
                }
            }
            if (robotState == 800) {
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
     * Reply to robotInfoCommand. A success is converted and fed through onRobotInfoEvent, so it
     * updates the screen like a pushed info event. Failures are only logged by code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + getRobotInfoBean);
        if (getRobotInfoBean == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + getRobotInfoBean);
        if (getRobotInfoBean.isSuccess()) {
            RobotInfoEventBean robotInfoEventBean = convertToRobotInfoEventBean(getRobotInfoBean);
            onRobotInfoEvent(robotInfoEventBean);
        } else {
            int resultCode = getRobotInfoBean.getMain_code();
            switch (resultCode) {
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

    /**
     * Copies each field of the reply message into a RobotInfoEventBean. getMsg() must be non-null.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean getRobotInfoBean) {
        GetRobotInfoBean.MsgBean msgBean = getRobotInfoBean.getMsg();
        RobotInfoEventBean robotInfoEventBean = new RobotInfoEventBean();
        robotInfoEventBean.setCharge_status(msgBean.isCharge_status());
        robotInfoEventBean.setA1_shower(msgBean.getA1_shower());
        robotInfoEventBean.setA2_shower(msgBean.getA2_shower());
        robotInfoEventBean.setA5_shower(msgBean.getA5_shower());
        robotInfoEventBean.setBattery_per(msgBean.getBattery_per());
        robotInfoEventBean.setClean_bucket(msgBean.getClean_bucket());
        robotInfoEventBean.setClean_mode(msgBean.getClean_mode());
        robotInfoEventBean.setCleaned_area(msgBean.getCleaned_area());
        robotInfoEventBean.setCur_task_type(msgBean.getCur_task_type());
        robotInfoEventBean.setDust_box(msgBean.isDust_box());
        robotInfoEventBean.setError_code(msgBean.getError_code());
        robotInfoEventBean.setFan_status(msgBean.getFan_status());
        robotInfoEventBean.setFlume_status(msgBean.getFlume_status());
        robotInfoEventBean.setLight_status(msgBean.getLight_status());
        robotInfoEventBean.setMain_task(msgBean.getMain_task());
        robotInfoEventBean.setMode_strength(msgBean.getMode_strength());
        robotInfoEventBean.setOvf_status(msgBean.getOvf_status());
        robotInfoEventBean.setRobot_status(msgBean.getRobot_status());
        robotInfoEventBean.setSlop_bucket(msgBean.getSlop_bucket());
        robotInfoEventBean.setStation_contact(msgBean.isStation_contact());
        robotInfoEventBean.setStation_sub_mode(msgBean.getStation_sub_mode());
        robotInfoEventBean.setTask_name(msgBean.getTask_name());
        robotInfoEventBean.setWork_status(msgBean.isWork_status());
        robotInfoEventBean.setWorking_progress(msgBean.getWorking_progress());
        robotInfoEventBean.setMain_task(msgBean.getMain_task());
        robotInfoEventBean.setTask_queue(msgBean.getTask_queue());
        robotInfoEventBean.setNew_robot_status(msgBean.getNew_robot_status());
        return robotInfoEventBean;
    }

    /**
     * Reply to the start-cleaning command. A successful reply can still carry status 24, 25 or 33;
     * each shows a toast, and 33 also reloads the map, which then reloads the plans. Any other
     * status is ignored, and failure codes are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMulitRoomCleanCommand(MulitRoomCommandBean mulitRoomCommandBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + mulitRoomCommandBean);
        if (mulitRoomCommandBean == null) {
            LogUtil.e(TAG, "onMulitRoomCleanCommand but  the message is null");
            return;
        }
        LogUtil.d(TAG, "onMulitRoomCleanCommand : " + mulitRoomCommandBean);
        if (mulitRoomCommandBean.isSuccess()) {
            int statusCode = mulitRoomCommandBean.getMsg().getStatus_code();
            switch (statusCode) {
                case 24:
                    //未建图
                    ToastUtils.show(getString(R.string.start_clean_fail_no_map));
                    break;
                case 25:
                    //错误命令
                    ToastUtils.show(getString(R.string.start_clean_fail_error_order));
                    break;
                case 33:
                    //地图不是最新
                    ToastUtils.show(R.string.map_not_the_newest);
                    showDialog();
                    mPresenter.getMap(robotId, "");
                    break;
            }
        } else {
            int resultCode = mulitRoomCommandBean.getMain_code();
            switch (resultCode) {
                case 2001:
                    LogUtil.w(TAG, "onMulitRoomCleanCommand call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onMulitRoomCleanCommand call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onMulitRoomCleanCommand call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onMulitRoomCleanCommand call ros exception");
                    break;
            }

        }
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean data) {
    }

    @Override
    public void onCheckPermissionFail(PermissionBean data) {
    }


    /**
     * Plans arriving also mean a map exists, so the no-map panel is hidden. When online, the first
     * sweep plan and the first mop plan are sent to the robot as its defaults, mode 0 and 1, and
     * the replies come to onSetDefaultSchemaEvent. Both lists must hold at least one plan for
     * get(0) to succeed.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean data) {
        LogTool.getInstance().i("D", "Data from server : " + data);
        hideDialog();
        llOfflineNoMap.setVisibility(View.GONE);
        cleanProjectBean = data;
        switchCleanSchemaByCleanMode(data);
        //只有在联网时才刷新service中的默认方案
        if (!isOffline) {
            List<Integer> scanSchemaDetail = CleanSchemaUtil.formatSchema(data.getResult().getSweep_scheme().get(0).getScheme_detail());
            List<Integer> scanSchemaHumidity = CleanSchemaUtil.formatSchema(data.getResult().getSweep_scheme().get(0).getHumidity());
            scanSchemaHumidity.clear();//清洁的不需要水量
            LogUtil.d(TAG, "上传默认扫地计划");
            SocketManager.getInstance().setDefaultSchemaCommand(0, scanSchemaDetail, scanSchemaHumidity, false);
            LogUtil.d(TAG, "上传默认拖地计划");
            List<Integer> mopSchemaDetail = CleanSchemaUtil.formatSchema(data.getResult().getMop_scheme().get(0).getScheme_detail());
            List<Integer> mopSchemaHumidity = CleanSchemaUtil.formatSchema(data.getResult().getMop_scheme().get(0).getHumidity());
            SocketManager.getInstance().setDefaultSchemaCommand(1, mopSchemaDetail, mopSchemaHumidity, false);
        }
    }

    /**
     * Mode 3 selects the mop list, and any other mode selects the sweep list. A position past the
     * end falls back to 0; for example, position 4 with 3 plans shows plan 0. The chosen list must
     * not be empty.
     */
    private void switchCleanSchemaByCleanMode(CleanProjectBean data) {
        LogUtil.d(TAG, "switchCleanSchemaByCleanMode : " + data + " , curCleanMode " + curCleanMode);
        if (curCleanMode == 3) {//拖地
            schemeList = data.getResult().getMop_scheme();
            selectedPosition = schemeList.size() <= selectedPosition ? 0 : selectedPosition;
            curSchemeBean = schemeList.get(selectedPosition);
        } else {//扫地
            schemeList = data.getResult().getSweep_scheme();
            selectedPosition = schemeList.size() <= selectedPosition ? 0 : selectedPosition;
            curSchemeBean = schemeList.get(selectedPosition);
        }
        showMapWithSchema(curSchemeBean, selectedPosition);
    }

    /**
     * A pending position from SchemePositionChangeEvent overrides the given one and is cleared
     * after use. Position 0 is always titled as the station default plan, and other plans use
     * their name or a placeholder. mapBean must already be loaded, because the plan's rooms are
     * written into it before drawing.
     */
    private void showMapWithSchema(CleanProjectBean.ResultBean.SchemeBean scheme, final int selectedPosition) {
        LogUtil.i(TAG, "show selected position:" + scheme + " " + selectedPosition);
        int curPosition = selectedPosition;
        if (newProjectedAddedShow != -1) {
            curPosition = newProjectedAddedShow;
            curSchemeBean = schemeList.get(curPosition);
            scheme = curSchemeBean;
            newProjectedAddedShow = -1;
        }
        if (curPosition == 0) {
            ((WorkActivity) activity).setSchemaName(getString(R.string.station_default_plan));
        } else {
            ((WorkActivity) activity).setSchemaName(TextUtils.isEmpty(scheme.getScheme_name()) ? getString(R.string.plan_name) : scheme.getScheme_name());
        }
        List<Integer> curSchema = CleanSchemaUtil.formatSchema(scheme.getScheme_detail());
        mapBean.setCurSchema(curSchema);
        // Map drawing waits for the view's next layout pass. The listener removes itself first, so
        // each call draws once. roomNumber and roomName set in the callback are the values the
        // detail popup reads later.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 20, new RoomMapUtil.OnHandleManagerMapDataListener() {
                    @Override
                    public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                        activity.runOnUiThread(new Runnable() { //切回主线程更新地图
                            @Override
                            public void run() {
                                roomNumber = managerMapBean.getRoomNumber();
                                roomName = managerMapBean.getRoomName();
                                roomMapView.setMapData(managerMapBean);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean data) {
    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean data) {
    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean data) {
    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean data) {
    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean data) {
    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean data) {
    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean data) {
    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean data) {
    }

    /**
     * Only logs the error with its reason text and hides the progress dialog. The plan and map
     * shown before stay on screen.
     */
    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean data) {
        LogTool.getInstance().w("D", "Error code = " + data.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(data.getErr_code()));
        hideDialog();
        LogUtil.d(TAG, "onGetAllCleanProjectFail : " + data);
    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean data) {
    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean data) {
    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean data) {
    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean data) {
    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean data) {
    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean data) {
    }

    /**
     * Besides requesting the plans, this stores the map and caches it as JSON in shared
     * preferences. It also updates mapId and syncState, which the click guards read, and gives
     * WorkActivity both the sync flag and the map.
     */
    @Override
    public void onGetMapSuccess(MapBean data) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server : " + data);
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , 1 , ");
        rl.setVisibility(View.VISIBLE);
        mPresenter.getAllCleanProject(robotId, "", 1, "");
        mapBean = data;
        SharePreferenceUtil.getInstance(activity).saveBaseMap(JSONUtil.toJSON(mapBean));
        mapId = mapBean.getResult().getMap_id();
        syncState = mapBean.getResult().isSync_state();
        ((WorkActivity) activity).setSyncState(syncState);
        ((WorkActivity) activity).setMap(mapBean);
    }

    /**
     * Codes 1 and 2 reload the map and mark it synced, which lifts the "map is updating" guards.
     * Any other code only hides the progress dialog. getMsg() must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapUpdateResponseBean(MapUpdateResponseBean mapUpdateResponseBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + mapUpdateResponseBean);
        int code = mapUpdateResponseBean.getMsg().getCode();
        if (code == 1 || code == 2) {
            showDialog();
            mPresenter.getMap(robotId, "");
            syncState = true;
            ((WorkActivity) activity).setSyncState(syncState);
        }
    }

    /**
     * A failed map load marks the map as synced, so the start button reaches the build-map offer
     * instead of the updating toast. The no-map panel replaces the map. Error code 99999 returns
     * before hideDialog, so the progress dialog stays open in that case.
     */
    @Override
    public void onGetMapFail(MapBean data) {
        LogTool.getInstance().w("D", "Data from server :" + data);
        syncState = true;//没地图了
        ((WorkActivity) activity).setSyncState(syncState);
        LogUtil.d(TAG, "onGetMapFail : " + data);
        llOfflineNoMap.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        if (data.getErr_code() == 99999) {
            return;
        }
        hideDialog();
    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {
    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {
    }

    /**
     * Opens room management with the server's existence flag, the robot JSON and the current map,
     * which may be null if no map was loaded.
     */
    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {
        LogTool.getInstance().i("D", "Data from server:" + mapExistBean);
        Intent intent = new Intent(getActivity(), RoomManagerActivity.class);
        intent.putExtra("existMap", mapExistBean.getResult().isIs_exist());
        intent.putExtra("current_robot", robotStr);
        intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
        startActivity(intent);
    }

    /**
     * Only error 101502 is acted on. A new dialog is built each time, and confirming it stops the
     * work socket service and returns to the main activity. Other codes are only logged.
     */
    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapExistBean);
        if (mapExistBean.getErr_code() == 101502) {
            ZalvaliaInfoDialog confirmDialog = new ZalvaliaInfoDialog.Builder(getActivity()).setTitle(R.string.cleaning_activity_rebuild_map_warming_title).setMessage(getString(R.string.room_manager_get_map_no_permission)).setPositiveText(getString(R.string.back_to_main)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    ActivityStarter.getInstance().startMainActivity(getActivity());
                }
            }).create();
            confirmDialog.show();
        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean data) {
    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean data) {
    }

    @Override
    public void onGetRobotFail(RobotBean data) {
    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean data) {
    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean data) {
    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean data) {
    }

    /**
     * Does nothing when the base class has no progress dialog. It only shows the dialog when
     * hidden, so calls made along the map and plan chain do not stack.
     */
    @Override
    public void showDialog() {
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * The counterpart of showDialog. It only dismisses a dialog that exists and is showing, so
     * extra calls do nothing.
     */
    @Override
    public void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
