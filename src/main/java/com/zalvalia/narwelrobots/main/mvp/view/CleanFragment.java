/*
 * Runs the robot clean-mode screen. It shows a title card with start, pause and stop buttons, and
 * swaps a child fragment in clean_content between an idle view and a cleaning view as robot state
 * changes. Robot state arrives over EventBus, either as pushed RobotInfoEventBean events or as
 * GetRobotInfoBean query replies converted to that type. onRobotInfoEvent stores the latest status
 * fields, and click reads them later to decide whether a start is allowed. Map data comes from
 * CleanPresenter through onGetMapSuccess, or from setMapBean, and the current scheme comes through
 * setCurSchema; start and plan management need both. Commands go out through the SocketManager
 * singleton, and their replies come back as further events handled here.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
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
import com.zalvalia.narwelrobots.main.event.RobotCleanModeChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.manager.CleanSystemUIManager;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.ForceEndResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MulitRoomCommandBean;
import com.zalvalia.narwelrobots.wiget.CleanReportDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清扫模式界面
 */

public class CleanFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {
    public static final String TAG = "CleanFragment";
    /**
     * Intent extra key under which the current scheme, serialized to JSON, is handed to
     * PlanManagementActivity.
     */
    public static final String CURRENT_SCHEMA = "current_schema";

    @BindView(R.id.iv_clean_start)
    ImageView ivCleanStart;
    @BindView(R.id.iv_clean_pause)
    ImageView ivCleanPause;
    @BindView(R.id.iv_clean_stop)
    ImageView ivCleanStop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.cv)
    RelativeLayout cardView;
    @BindView(R.id.siv)
    ScrollIndicatorView sivView;
    /**
     * Re-created on every onCreateView, including when the cached root view is reused, so the
     * bound widgets always point into the current view.
     */
    private Unbinder unbinder;
    /**
     * Root view cached on this retained instance so that later onCreateView calls reuse it instead
     * of inflating again.
     */
    private View view;
    /**
     * Both child fragments are created lazily on first need and then reused, so each replace shows
     * the same instance again.
     */
    private CleaningFragment cleaningFragment;
    private CleanIdleFragment cleanIdleFragment;
    /**
     * This fragment's own arguments, passed unchanged to whichever child fragment is created.
     */
    private Bundle arguments;

    /**
     * Dialogs are built once and reused; onAttach drops the first two so they are rebuilt with the
     * newly attached activity.
     */
    private ZalvaliaInfoDialog noMapDialog;
    private ZalvaliaInfoDialog forceEndDialog;
    private ZalvaliaInfoDialog callRobotBackDialog;

    /**
     * Raw JSON of the current robot, forwarded unchanged to the plan and room management screens.
     */
    private String robotStr;
    private String robotInfoStr;
    private AllRobotsBean.ResultBean currentRobot;

    /**
     * Read from the arguments on first inflation; while true it blocks start, pause, stop and room
     * management in click.
     */
    private boolean isOffline;
    /**
     * Null until setCurSchema supplies a scheme; start sends nothing and plan management refuses
     * to open while it is null.
     */
    private CleanProjectBean.ResultBean.SchemeBean curSchema;
    private String machineId;
    private String robotId;
    private MapBean mapBean;

    /**
     * The three default-order and humidity strings are copied from the map result in
     * onGetMapSuccess and are not read anywhere in this file.
     */
    private String originSweepSchema;
    private String originMopSchema;
    private String originalHumidity;
    /**
     * Set only when the map request fails with error code 101601; together with isOffline it
     * blocks plan management.
     */
    private boolean hasNoMap;
    private CleanReportDialog cleanReportDialog;
    /**
     * Sentinel -1 differs from every real mode, so the first setTitle call always sets the title;
     * onDestroyView resets it.
     */
    private int lastCleanMode = -1;
    /**
     * Sentinel -1 makes the first robot-info event always perform a child-fragment swap;
     * onDestroyView resets it.
     */
    private double lastMainTask = -1;
    /**
     * Main task from the latest robot info: 0 selects the idle child and 1 or 2 the cleaning
     * child; 800 also blocks start as summoning.
     */
    private int curMainTask = -1;
    private int time = 1;
    /**
     * Index of the selected indicator tab; tab 1 is not available and start refuses to run on it.
     */
    private int selectedIndex;
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    private boolean flat;
    /**
     * Map id from the last successful map fetch; when it is empty, start shows the no-map dialog.
     */
    private String mapId;
    private int cleanMode;
    /**
     * Whether the robot reported station contact; after a successful force end the call-back
     * dialog appears only when this is false.
     */
    private boolean stationContact;
    /**
     * Legacy status code, consulted by the start guard only when newRobotStatus is 0.
     */
    private int robotStatus;
    private int curCleanMode;
    private int newRobotStatus;

    /**
     * 清扫模式改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCleanModeChangedEvent(RobotCleanModeChangedEvent event) {
        // Only logs the event; title and labels follow the clean mode through setTitle when robot
        // info arrives.
        LogUtil.d(TAG, "onRobotCleanModeChangedEvent : " + event);
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotOfflineStateChangedEvent(RobotOfflineStateChangedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        // Clears the flag whatever the event holds, so the click actions that isOffline blocks are
        // allowed again.
        isOffline = false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // Stored in the inherited activity field that dialogs and string lookups use; the two
        // cached dialogs are dropped so they get rebuilt on the new activity.
        activity = (Activity) context;
        forceEndDialog = null;
        noMapDialog = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
        // Keeps this instance, and therefore its cached view, child fragments and status fields,
        // across configuration changes; the view reuse in onCreateView depends on it.
        setRetainInstance(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        // Registration happens once per view lifetime and is paired with the unregister in
        // onDestroyView, so a second onCreateView does not register twice.
        EventBus.getDefault().register(this);

        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned. Argument parsing and the map request are skipped on this path.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            unbinder = ButterKnife.bind(this, view);
            return view;
        }

        view = inflater.inflate(R.layout.fragment_clean, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Parsed only on first inflation. current_robot must decode to a robot object, because its
        // ids are read without a null check.
        arguments = getArguments();
        if (arguments != null) {
            isOffline = arguments.getBoolean("isOffline");
            robotStr = arguments.getString("current_robot");
            robotInfoStr = arguments.getString("robot_info");
            RobotInfoEventBean robotInfoEventBean = JSONUtil.fromJSON(robotInfoStr, RobotInfoEventBean.class);
            currentRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
            machineId = currentRobot.getMachine_id();
            robotId = currentRobot.getRobot_id();
            // With no decoded robot-info object, the child is chosen from the robot list state.
            // Otherwise the saved info is replayed through onRobotInfoEvent so buttons, title and
            // child match it.
            if (robotInfoEventBean == null) {
                switchFragmentByRobotState(currentRobot.getState());
            } else {
                onRobotInfoEvent(robotInfoEventBean);
            }

        }
        // title
        sivView.setText1(String.format(activity.getString(R.string.clean_plan_sweep_mop), activity.getString(R.string.clean_plan_sweep)));
        // Both indicator labels start with the sweep wording; setTitle rewrites them whenever a
        // clean mode change arrives.
        sivView.setText2(String.format(activity.getString(R.string.clean_point_sweep_mop), activity.getString(R.string.clean_plan_sweep)));


        cardView.setVisibility(View.VISIBLE);
        // When offline, the card shows the sweep title and an offline subtitle in place of live
        // status text.
        if (isOffline) {
            tvTitle.setText(getString(R.string.room_clean_mode_sweep));
            tvSubTitle.setText(getString(R.string.subTitle_robot_offline));
        }

        // The result arrives in onGetMapSuccess or onGetMapFail, which fill mapBean and mapId or
        // set hasNoMap.
        mPresenter.getMap(robotId, "");

        return view;
    }

    /**
     * Maps the robot list state to a child: 0 and 4 show the idle view and 1 shows the cleaning
     * view. Any other state commits an empty transaction and leaves the container as it was.
     */
    private void switchFragmentByRobotState(int taskState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        switch (taskState) {
            case 0:
            case 4:
                if (cleanIdleFragment == null) {
                    cleanIdleFragment = new CleanIdleFragment();
                    cleanIdleFragment.setArguments(arguments);
                }
                transaction.replace(R.id.clean_content, cleanIdleFragment);
                break;
            case 1:
                if (cleaningFragment == null) {
                    cleaningFragment = new CleaningFragment();
                    cleaningFragment.setArguments(arguments);
                }
                transaction.replace(R.id.clean_content, cleaningFragment);
                break;
            default:
                break;
        }
        // Allowing state loss lets the swap run even after the host has saved its state, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");

        sivView.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {

            @Override
            public boolean canSwitch(int position) {
                // Tab 1 always shows a coming-soon notice and vetoes the switch. Any other target
                // is allowed only when the current tab is not 0; with selectedIndex 0,
                // canSwitch(0) returns false.
                if (position == 1) {
                    new ZalvaliaInfoDialog.Builder(activity)
                            .setTitle(R.string.dialog_activity_warming_tips)
                            .setMessage(R.string.coming_soon)
                            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogTool.getInstance().i("A", "Click : confirm");
                                    dialog.dismiss();
                                }
                            }).create().show();
                    return false;
                } else {
                    return selectedIndex != 0;
                }
            }

            @Override
            public void onSelected(int position) {
                // Records the tab that start checks. Tab 1 commits an empty transaction, and any
                // other tab shows the idle child.
                selectedIndex = position;
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                switch (position) {
                    case 1:
                        break;
                    default:
                        if (cleanIdleFragment == null) {
                            cleanIdleFragment = new CleanIdleFragment();
                            cleanIdleFragment.setArguments(arguments);
                        }
                        beginTransaction.replace(R.id.clean_content, cleanIdleFragment);
                        break;
                }

                beginTransaction.commitAllowingStateLoss();

            }
        });


    }

    /**
     * 设置点击事件
     */
    @OnClick({R.id.iv_back, R.id.iv_clean_start, R.id.tv_plan_management, R.id.iv_robot_setting, R.id.tv_room_management, R.id.iv_clean_stop, R.id.iv_clean_pause})
    public void click(View v) {
        // Clicks that ClickUtil reports as fast repeats (1000 is passed as the interval) are
        // dropped before any command is sent.
        if (ClickUtil.isFastClick(1000, v))
            return;
        // This local shadows the activity field; returning on null keeps finish and startActivity
        // from running while the fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_clean_pause:
                //暂停/继续
                LogTool.getInstance().i("A", "Click : iv_clean_pause");
                // The same command serves for pause and resume; the icon flips later from
                // work_status in onRobotInfoEvent, not here.
                if (!isOffline) {
                    LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME");
                    SocketManager.getInstance().pauseContinueCommand(true);
                }
                break;
            case R.id.iv_clean_start:
                //开始清扫
                LogTool.getInstance().i("A", "Click : iv_clean_start ");
                // Start guards run in order: unavailable tab, offline, missing map (a dialog only,
                // with no return), then robot status. A guard that fires returns before any
                // command is sent.
                if (selectedIndex == 1) {
                    ToastUtils.show(getString(R.string.coming_soon));
                    return;
                }
                if (isOffline) {
                    ToastUtils.show(R.string.robot_is_off_line);
                    return;
                }
                if (TextUtils.isEmpty(mapId)) {
                    showNoMapDialog();
                }

                // A nonzero newRobotStatus takes precedence: 600 or 601 means summoning, and 400
                // through 407 means mop washing. Other values pass without checking the legacy
                // robotStatus.
                if (newRobotStatus != 0) {
                    switch (newRobotStatus) {
                        case 600:
                        case 601:
                            ToastUtils.show(R.string.user_summoning);
                            return;
                        default:
                            if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                                ToastUtils.show(getString(R.string.washing_mop_not_clean));
                                return;
                            }
                            break;
                    }
                } else {
                    // Legacy path, used only when newRobotStatus is 0. robotStatus 102 or 103, or
                    // main task 800, means summoning (101 passes), and 500 through 507 means mop
                    // washing.
                    if ((robotStatus > 101 && robotStatus <= 103)
                            || curMainTask == 800) {
                        ToastUtils.show(R.string.user_summoning);
                        return;
                    } else if (robotStatus == 504
                            || robotStatus == 505
                            || robotStatus == 500
                            || robotStatus == 501
                            || robotStatus == 502
                            || robotStatus == 506
                            || robotStatus == 507
                            || robotStatus == 503) {
                        ToastUtils.show(getString(R.string.washing_mop_not_clean));
                        return;
                    }
                }

                // The start command is sent only when both a scheme and a map id are known. The
                // scheme detail and humidity strings become integer lists through formatSchema,
                // and the map id comes from mapBean, not from the mapId field.
                if (null != curSchema) {
                    List<Integer> stateList = CleanSchemaUtil.formatSchema(curSchema.getScheme_detail());
                    List<Integer> humidityList = CleanSchemaUtil.formatSchema(curSchema.getHumidity());
                    if (null != mapBean && mapBean.getResult().getMap_id() != null) {
                        String mapId = mapBean.getResult().getMap_id();
                        LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME");
                        SocketManager.getInstance().startWashWithSchemaCommand(true, stateList, humidityList, mapId);
                    }
                }
                break;
            case R.id.iv_back:
                //回退
                activity.finish();
                break;
            case R.id.iv_robot_setting:
                LogTool.getInstance().i("A", "Click : iv_robot_setting");
                // 设置
                if (currentRobot != null) {
                    intent.setClass(activity, RobotSettingActivity.class);
                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                    intent.putExtra("from", "WorkActivity");
                    LogTool.getInstance().i("P", "To RobotSettingActivity");
                    startActivity(intent);
                }
                break;
            case R.id.tv_plan_management:
                LogTool.getInstance().i("A", "Click : tv_plan_management");
                //计划管理
                if (isOffline && hasNoMap) {
                    ToastUtils.show(R.string.offline_and_no_map);
                    return;
                }
                if (mapBean == null) {
                    if (curMainTask == 0) {
                        if (cleanIdleFragment != null) {
                            cleanIdleFragment.getMapBean();
                        }
                    }
                    return;
                }

                // The active child is asked to re-obtain the current scheme before the null check
                // below. Main task 1 asks neither child.
                if (curMainTask == 0) {
                    if (cleanIdleFragment != null) {
                        cleanIdleFragment.getCurCleanSchema();
                    }

                } else if (curMainTask == 2) {
                    if (cleaningFragment != null) {
                        cleaningFragment.getCurCleanSchema();
                    }
                }

                // If there is still no scheme, a toast is shown and the robot is asked for the map
                // id when idle or the clean order when cleaning, and nothing opens.
                if (null == curSchema) {
                    ToastUtils.show(R.string.obtaining_schema);
                    if (curMainTask == 0) {
                        //进入规划房间空闲状态，重新获取mapID
                        LogTool.getInstance().i("S", "Service : GET_MAP_ID");
                        SocketManager.getInstance().getMapIdCommand(false);
                    } else if (curMainTask == 2) {
                        //进入清扫中状态，重新获取clean_order
                        LogTool.getInstance().i("S", "Service : GET_CLEAN_ORDER");
                        SocketManager.getInstance().getCleanOrder(false);
                    }
                    return;
                }
                // The plan screen receives the main task, the raw robot JSON, and the map and
                // scheme re-serialized to JSON.
                intent.putExtra("main_task", curMainTask);
                intent.setClass(activity, PlanManagementActivity.class);
                intent.putExtra("current_robot", robotStr);
                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                intent.putExtra(CURRENT_SCHEMA, JSONUtil.toJSON(curSchema));
                LogTool.getInstance().i("P", "To PlanManagementActivity");
                startActivity(intent);
                // The transition override must follow startActivity to apply to that launch.
                getActivity().overridePendingTransition(R.anim.plan_bottom_in, R.anim.plan_bottom_silent);
                break;
            case R.id.tv_room_management:
                LogTool.getInstance().i("A", "Click : tv_room_management");
                // Room management needs the robot online and a map; with no map it only asks the
                // idle child to fetch one.
                if (isOffline) {
                    ToastUtils.show(R.string.robot_is_off_line);
                    return;
                }
                //房间管理
                if (mapBean == null) {
                    if (cleanIdleFragment != null) {
                        cleanIdleFragment.getMapBean();
                    }
                    return;
                }
                intent.setClass(getActivity(), RoomManagerActivity.class);
                intent.putExtra("current_robot", robotStr);
                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));

                startActivity(intent);
                break;
            case R.id.iv_clean_stop:
                //强制结束
                LogTool.getInstance().i("A", "Click : iv_clean_stop");
                // Stopping only opens a confirmation; the force-end command is sent from that
                // dialog.
                if (!isOffline) {
                    showForceEndDialog();
                }
                break;
        }
    }

    /**
     * 显示没有地图弹窗
     */
    private void showNoMapDialog() {

        // Built once with a cancel button and a build-map button, and reused afterwards; the
        // isShowing check keeps repeated taps from stacking copies.
        if (null == noMapDialog) {
            noMapDialog = new ZalvaliaInfoDialog.Builder(getContext())
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.no_map_idle)
                    .setPositiveText(getContext().getString(R.string.go_to_build_map))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm ", "to BuildMapFragment", true);
                            // The reply to this request arrives in onBuildMapCommand.
                            SocketManager.getInstance().buildMapCommand(true);
                            dialog.dismiss();
                        }
                    }).setNegativeText(getContext().getString(R.string.dialog_cancel))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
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

    /**
     * 进入建图命令回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildMapCommand(BuildMapCommandBean buildMapCommandBean) {
        // Only failures are acted on here, and only by logging codes 2001 to 2004; a successful
        // reply causes no change on this screen.
        if (buildMapCommandBean == null) {
            LogUtil.e(TAG, "onBuildMapCommand but the event is null");
            return;
        }
        LogUtil.d(TAG, "onBuildMapCommand ===== " + buildMapCommandBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + buildMapCommandBean);
        if (!buildMapCommandBean.isSuccess()) {
            int mainCode = buildMapCommandBean.getMain_code();
            switch (mainCode) {
                //异常信息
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
                default:
                    break;

            }
        }
    }


    /**
     * 显示强制结束确认弹窗
     */
    private void showForceEndDialog() {
        // Built once and reused. Confirming dismisses it and then sends force end, whose reply
        // arrives in onForceEndEvent; dealWithDialog also closes it once the robot goes idle.
        if (null == forceEndDialog) {
            forceEndDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.force_end_clean)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm",
                                    "Service  PITA_CLEAN_SYSTEM_COMMANDS  Command : NORMAL_FORCE_END", false);

                            SocketManager.getInstance().forceEndCommand(true);
                        }
                    }).setNegativeClickListener(new DialogInterface.OnClickListener() {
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView ============== ");
        // Unregistering here balances the register in onCreateView. The reset sentinels make the
        // first event of the next view re-apply the title, labels and child fragment on the reused
        // view.
        EventBus.getDefault().unregister(this);
        lastCleanMode = -1;
        lastMainTask = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接受机器人状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        // Entered from EventBus, from onCreateView with saved info and from onGetRobotInfoEvent.
        // It updates the title, stores the status fields that click reads, swaps the child, sets
        // the pause icon from work_status and closes stale dialogs.
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogTool.getInstance().d("D", "CleanFragment onRobotInfoEvent : " + robotInfoEventBean);

        setTitle(robotInfoEventBean);
        newRobotStatus = robotInfoEventBean.getNew_robot_status();
        cleanMode = robotInfoEventBean.getClean_mode();
        curMainTask = robotInfoEventBean.getMain_task();
        robotStatus = robotInfoEventBean.getRobot_status();
        stationContact = robotInfoEventBean.isStation_contact();

        // The child is swapped only when the main task changes: events with tasks 2, 2, 0 swap on
        // the first and third. Task values other than 0, 1 and 2 change nothing but are still
        // recorded as the last value.
        if (curMainTask != lastMainTask) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            switch (curMainTask) {
                case 1:
                case 2:
                    LogUtil.w(TAG, "CleaningFragment ：" + robotInfoEventBean);
                    ivCleanStart.setVisibility(View.INVISIBLE);
                    ivCleanPause.setVisibility(View.VISIBLE);
                    ivCleanStop.setVisibility(View.VISIBLE);
                    if (cleaningFragment == null) {
                        cleaningFragment = new CleaningFragment();
                        cleaningFragment.setArguments(arguments);
                    }
                    beginTransaction.replace(R.id.clean_content, cleaningFragment);
                    beginTransaction.commitAllowingStateLoss();
                    break;
                case 0:
                    LogUtil.w(TAG, "CleanIdleFragment :" + robotInfoEventBean);
                    ivCleanStart.setVisibility(View.VISIBLE);
                    ivCleanPause.setVisibility(View.INVISIBLE);
                    ivCleanStop.setVisibility(View.INVISIBLE);
                    if (cleanIdleFragment == null) {
                        cleanIdleFragment = new CleanIdleFragment();
                        cleanIdleFragment.setArguments(arguments);
                    }
                    beginTransaction.replace(R.id.clean_content, cleanIdleFragment);
                    beginTransaction.commitAllowingStateLoss();
                    break;
            }
            lastMainTask = curMainTask;
        }


        // 处理暂停或继续
        if (robotInfoEventBean.isWork_status())
            ivCleanPause.setImageResource(R.drawable.img_pause);
        else
            ivCleanPause.setImageResource(R.drawable.img_start);


        // 处理dialog
        dealWithDialog(robotInfoEventBean);
    }

    /**
     * Once the main task is 0 there is nothing left to force-end, so an open force-end
     * confirmation is dismissed before it can be confirmed.
     */
    private void dealWithDialog(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean.getMain_task() == 0) {
            if (null != forceEndDialog && forceEndDialog.isShowing()) {
                forceEndDialog.dismiss();
            }
        }
    }

    /**
     * The subtitle is refreshed on every event, while the title and labels change only when the
     * mode changes. Mode 2 is sweep, 3 is mop and anything else is unknown; for mode 5 the title
     * reads unknown and the labels keep the sweep wording.
     */
    private void setTitle(RobotInfoEventBean robotInfoEventBean) {
        CleanSystemUIManager.setSubTitle(tvSubTitle, robotInfoEventBean, false);
        curCleanMode = robotInfoEventBean.getClean_mode();
        if (curCleanMode != lastCleanMode) {
            // 设置标题
            tvTitle.setText(curCleanMode == 2 ?
                    getString(R.string.room_clean_mode_sweep) :
                    curCleanMode == 3 ?
                            getString(R.string.room_clean_mode_mop) : getString(R.string.room_clean_mode_unknown));

            sivView.setText1(String.format
                    (activity.getString(R.string.clean_plan_sweep_mop), curCleanMode == 3 ? activity.getString(R.string.clean_plan_mop) : activity.getString(R.string.clean_plan_sweep)));

            sivView.setText2(String.format
                    (activity.getString(R.string.clean_point_sweep_mop), curCleanMode == 3 ? activity.getString(R.string.clean_plan_mop) : activity.getString(R.string.clean_plan_sweep)));

            lastCleanMode = curCleanMode;
        }
    }

    /**
     * 查询机器人状态信息的回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoEvent) {
        // Logging happens before the null check; string concatenation prints null instead of
        // throwing.
        LogTool.getInstance().i("D", "Data from EventBus : " + getRobotInfoEvent);
        if (getRobotInfoEvent == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + getRobotInfoEvent);
        // A successful query reply is converted and goes through the same path as a pushed status
        // event, so both sources update the screen identically.
        if (getRobotInfoEvent.isSuccess()) {
            // 转换为 RobotInfoEventBean
            RobotInfoEventBean robotInfoEventBean = convertToRobotInfoEventBean(getRobotInfoEvent);
            onRobotInfoEvent(robotInfoEventBean);
        } else {
            int mainCode = getRobotInfoEvent.getMain_code();
            switch (mainCode) {
                //异常信息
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
                default:
                    break;

            }
        }
    }

    /**
     * Copies the reply's message field by field into a RobotInfoEventBean; the message must be
     * non-null, because its getters are called directly.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean getRobotInfoEvent) {
        GetRobotInfoBean.MsgBean msg = getRobotInfoEvent.getMsg();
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


    /**
     * 无规划清扫回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMulitRoomCleanCommand(MulitRoomCommandBean multisRoomComandBean) {
        // On a successful reply, status codes 21, 24, 25 and 33 each show a toast, and 33 also
        // asks the idle child to refetch the map; 0 and any other code are silent. Failure codes
        // 2001 to 2004 are only logged.
        LogTool.getInstance().i("D", "Data from EventBus : " + multisRoomComandBean);
        if (multisRoomComandBean == null) {
            LogUtil.e(TAG, "onMulitRoomCleanCommand but  the message is null");
            return;
        }
        LogUtil.d(TAG, "onMulitRoomCleanCommand : " + multisRoomComandBean);
        if (multisRoomComandBean.isSuccess()) {
            int status_code = multisRoomComandBean.getMsg().getStatus_code();
            switch (status_code) {
                case 21:
                    ToastUtils.show(getString(R.string.start_clean_fail_check_module));
                    break;
                case 24:
                    ToastUtils.show(getString(R.string.start_clean_fail_no_map));
                    break;
                case 25:
                    ToastUtils.show(getString(R.string.start_clean_fail_error_order));
                    break;
                case 33:
                    ToastUtils.show(R.string.map_not_the_newest);
                    if (cleanIdleFragment != null) {
                        cleanIdleFragment.getMapBean();
                    }
                    break;
                case 0:
                    break;
            }

        } else {
            int mainCode = multisRoomComandBean.getMain_code();
            switch (mainCode) {
                //异常信息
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
                default:
                    break;
            }
        }
    }

    /**
     * 强制结束清扫
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceEndEvent(ForceEndResponseEvent forceEndResponseEvent) {
        // The call-back offer appears only when the force end succeeded with status code 0 and the
        // last status showed no station contact.
        LogTool.getInstance().i("D", "Data from EventBus : " + forceEndResponseEvent);
        if (forceEndResponseEvent == null) {
            LogUtil.d(TAG, "onForceEndEvent but the event is null ");
            return;
        }
        LogUtil.d(TAG, "onForceEndEvent : " + forceEndResponseEvent);
        if (forceEndResponseEvent.isSuccess() && forceEndResponseEvent.getMsg().getStatus_code() == 0) {
            if (!stationContact) {
                showCallBackDialog();
            }
        }
    }


    /**
     * Built once and reused, with summon on confirm. The show is deferred by 1600 milliseconds
     * through a Handler on the calling thread's looper, which is the main thread for these events.
     */
    private void showCallBackDialog() {

        if (null == callRobotBackDialog) {
            callRobotBackDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.call_robot_back)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm",
                                    "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : SUMMON", false);
                            SocketManager.getInstance().summonCommand(true);
                        }
                    }).create();


        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked at run time because the dialog may already be showing or the activity
                // may be finishing when the delay ends.
                if (null != callRobotBackDialog && !callRobotBackDialog.isShowing() && !activity.isFinishing()) {
                    callRobotBackDialog.show();
                }

            }
        }, 1600);


    }


    /**
     * Replaces only mapBean; mapId stays as set by onGetMapSuccess, so the start guard's empty-map
     * check is not affected.
     */
    public void setMapBean(MapBean mapBean) {
        LogUtil.d(TAG, "setMapBean : " + mapBean);
        this.mapBean = mapBean;
    }

    /**
     * The only writer of curSchema in this file; start and plan management both depend on the
     * value stored here.
     */
    public void setCurSchema(CleanProjectBean.ResultBean.SchemeBean curSchema) {
        LogUtil.d(TAG, "curSchema : " + curSchema);
        this.curSchema = curSchema;
    }


    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }


    /**
     * Left empty: this screen takes no action on this presenter result, as with the other empty
     * callbacks below.
     */
    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean result) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean result) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {


    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {


    }

    @Override
    public void showDialog() {
        // mDialog is inherited; both checks keep a missing dialog from throwing and an open one
        // from being shown twice.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean response) {



    }

    @Override
    public void onCheckPermissionFail(PermissionBean response) {


    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    /**
     * The result object must be non-null, because its fields are read directly. mapId stored here
     * is what the start guard checks.
     */
    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from server : " + mapBean);
        hideDialog();
        LogUtil.d(TAG, "onGetMapSuccess : " + mapBean);
        this.mapBean = mapBean;
        MapBean.ResultBean result = mapBean.getResult();
        originMopSchema = result.getMop_default_order();
        originSweepSchema = result.getSweep_default_order();
        originalHumidity = result.getHumidity();
        mapId = result.getMap_id();
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().e("D", "robot_no_sweep_mode_error");
        hideDialog();
        LogUtil.d(TAG, "onGetMapFail : " + mapBean);
        int errCode = mapBean.getErr_code();
        // Error code 101601 marks the robot as having no map and shows no toast, while any other
        // code shows a generic error. In both cases the map is then requested from the robot over
        // the socket.
        if (errCode != 101601) {
            ToastUtils.show(getString(R.string.get_map_error));
        } else {
            hasNoMap = true;
        }
        LogTool.getInstance().i("S", "Service : GET_MAP");
        SocketManager.getInstance().getMapFromRobotCommand(false);
    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {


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
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }


    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean result) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }


    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }


    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

}
