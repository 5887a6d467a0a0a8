/*
 * Drives the cleaning screen for one robot: it turns robot status updates into the summon,
 * suction-strength, wash-mop and battery controls, and works out which saved clean scheme the
 * robot is running. Robot state comes from the fragment arguments or through EventBus as
 * RobotInfoEventBean or GetRobotInfoBean, which is converted first; onRobotInfoEvent stores it in
 * fields that the click handlers and dialogs read later. The room clean order from the robot is
 * matched against the scheme list the presenter returns, and the matching scheme goes to the
 * parent CleanFragment and, as per-room entries, to the popup model. Firmware version picks the
 * path: firmware that isVersionBiggerThan314b rejects fetches task start time and clean order with
 * separate socket commands, while newer firmware takes the start time from each GetRobotInfoBean
 * and re-requests the scheme list on each one.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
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
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.GetTaskInfoBean;
import com.zalvalia.narwelrobots.wiget.NarwalCleanSchemePop;
import com.zalvalia.narwelrobots.wiget.RoomMapView;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清洁界面
 */

public class CleaningFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {
    private static final String TAG = "CleaningFragment";
    private static final int WASHING = 1;
    /**
     * Used as the popup's anchor and as the source of its width and height.
     */
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;
    /**
     * Its text doubles as state: showSummonDialog compares it with R.string.summon to choose
     * between the summon and stop-summon dialogs.
     */
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    /**
     * Its tag, "true" or "false" as set by dealMopWashing, tells showWashMopDialog which dialog to
     * open.
     */
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    /**
     * Made visible on the first robot info event if it starts out INVISIBLE.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_battery)
    LinearLayout llBattery;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_plan_more_info)
    ImageView ivShowPop;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.roomView)
    RoomMapView roomMapView;

    /**
     * Root view kept across onCreateView calls, so the fragment reuses one inflated layout instead
     * of inflating again.
     */
    private View view;
    /**
     * Parsed from the "current_robot" argument in onViewCreated; supplies the robot id, machine id
     * and firmware version.
     */
    private AllRobotsBean.ResultBean currentRobot;
    private String robotId;
    private Unbinder unbinder;
    /**
     * Parent fragment that receives the matched scheme and the map; the cast in onCreate fails if
     * the parent is another type.
     */
    private CleanFragment cleanFragment;
    /**
     * Last reported suction mode; the strength button switches to the other mode based on it.
     */
    private String modeStrength;
    /**
     * These dialogs are built on first use and reused afterwards; dealWithDialog dismisses
     * whichever no longer fits the robot state.
     */
    private ZalvaliaInfoDialog summonDialog;
    private ZalvaliaInfoDialog washMopDialog;
    private ZalvaliaInfoDialog stopWashMopDialog;
    private ZalvaliaInfoDialog systemWashingTipDiaglog;
    private ZalvaliaInfoDialog stopSummonDialog;
    /**
     * Room ids in the robot's current clean order, compared element by element with each scheme's
     * parsed detail; null or empty selects the first scheme as the default plan. Reset to null in
     * onDestroyView.
     */
    private List<Integer> roomCleanOderList;
    /**
     * Task codes from the latest robot info; read with contains, so it must have been set by
     * onRobotInfoEvent before a wash-mop click.
     */
    private List<Integer> taskQueue;
    /**
     * Only the value 2 is acted on: it triggers the task-info and clean-order requests on older
     * firmware.
     */
    private int mainTask;
    /**
     * 2 selects the sweep scheme list and shows the strength button; 3 selects the mop scheme
     * list, shows the wash-mop button and puts the popup in mop mode.
     */
    private int cleanMode;
    /**
     * Rebuilt on each scheme-list response and handed to the popup model as the per-room list.
     */
    private List<RoomInfoBean> roomInfoList;
    private NarwalCleanSchemePop pop;
    private String machineId;
    /**
     * Scheme last matched to the robot's clean order; also passed to the parent fragment.
     */
    private CleanProjectBean.ResultBean.SchemeBean schemeBean;


    //洗拖布的时间戳
    private long startWashingTimeStamp = -1L;
    /**
     * Shared model for the popup, filled by robot info (area, progress), scheme matching (name)
     * and room conversion (room list).
     */
    private PopShowSweepBean popShowSweepBean;
    /**
     * When true, on firmware 314 and above, the summon button shows a toast instead of a dialog.
     */
    private boolean stationContact;

    /**
     * Older status code; consulted only when newRobotStatus is 0.
     */
    private int curRobotStatus;
    private boolean isVersionMore314b;
    /**
     * Makes older firmware request the clean order once per view lifetime; set back to true in
     * onDestroyView.
     */
    private boolean isFistTimeGetCleanOrder = true;
    /**
     * When non-zero, this code decides button and dialog state and curRobotStatus is ignored.
     */
    private int newRobotStatus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // Kept as an Activity for building dialogs and the popup; the cast throws
        // ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate == ");
        // Null if this fragment is not nested; the cast requires the parent to be a CleanFragment.
        cleanFragment = (CleanFragment) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        // Registered on every view creation and unregistered in onDestroyView, so events are
        // received only while a view exists.
        EventBus.getDefault().register(this);
        // When the cached view comes back, it is first detached from its old parent, since a view
        // with a parent cannot be added to a new container; ButterKnife is bound again because
        // onDestroyView's lifecycle drops the earlier binding.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
        view = inflater.inflate(R.layout.sub_fragment_cleaning, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");

        // Needs arguments holding the "current_robot" and "robot_info" JSON strings; getArguments
        // returns null without them and the next line would throw.
        Bundle bundle = getArguments();
        String currentRobotStr = bundle.getString("current_robot");
        String robotInfoStr = bundle.getString("robot_info");
        RobotInfoEventBean robotInfoEventBean = JSONUtil.fromJSON(robotInfoStr, RobotInfoEventBean.class);
        currentRobot = JSONUtil.fromJSON(currentRobotStr, AllRobotsBean.ResultBean.class);
        machineId = currentRobot.getMachine_id();
        robotId = currentRobot.getRobot_id();
        popShowSweepBean = new PopShowSweepBean();
        LogTool.getInstance().i("S", "Url : robot/robot_map/  Parameters : " + robotId + " ,");
        // The map result arrives in onGetMapSuccess and is forwarded to the parent fragment.
        mPresenter.getMap(robotId, "");
        // Must run before onRobotInfoEvent, which branches on this flag; popShowSweepBean is
        // likewise created first because that method writes to it.
        isVersionMore314b = isVersionBiggerThan314b(currentRobot.getFirmware_version());
        // Replays the robot info passed in the arguments through the event handler, so the buttons
        // show the robot's state before the first socket update.
        onRobotInfoEvent(robotInfoEventBean);
        LogUtil.d(TAG, "isVersionMore314b : " + isVersionMore314b);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the socket for fresh robot info on each resume.
        SocketManager.getInstance().robotInfoCommand(false);
    }

    @OnClick({R.id.iv_plan_more_info, R.id.tv_strength, R.id.tv_summon, R.id.tv_wash_mop})
    public void click(View view) {
        // Taps arriving within 1000 ms are dropped, so a double tap cannot open two dialogs or
        // send two mode switches.
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }

        String firmwareVersion = currentRobot.getFirmware_version();
        // Parsed the same way as isVersionBiggerThan314b: non-digits are skipped, and a null
        // version or one shorter than 6 characters (such as "v1.0") counts as older.
        int firmwareVersionInt = parseFirmwareVersionInt(firmwareVersion);
        LogUtil.d(TAG, " versionInt : " + firmwareVersionInt);
        switch (view.getId()) {
            case R.id.iv_plan_more_info:
                // Created once, sized from rlProject's current width and height; later clicks
                // reuse it.
                if (pop == null) {
                    //如果为空就根据布局大小创建PopupWindow
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    rlProject.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
                    int width = rlProject.getWidth();
                    int height = rlProject.getHeight();
                    LogUtil.d(TAG, "width : " + width + " height :" + height);
                    pop = NarwalCleanSchemePop.create(activity, width, height).setOutsideTouchable(true).setFocusAndOutsideEnable(true).setAnchorView(rlProject).apply();
                }
                LogUtil.d(TAG, "startWashingTimeStamp : " + startWashingTimeStamp);
                // Time, mode and model are pushed on every open so the popup shows the latest
                // values even if it was built earlier.
                pop.setTime(startWashingTimeStamp).setIsMopMode(cleanMode == 3).setBean(popShowSweepBean);
                pop.showAtAnchorView(rlProject, 4, 0);
                break;

            case R.id.tv_strength:
                // Switches to the opposite mode; any value other than "powerful_mode", including
                // null before the first update, requests powerful mode.
                if ("powerful_mode".equals(modeStrength)) {
                    LogTool.getInstance().i("Clicl : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL");
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click: tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL");
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }
                break;

            case R.id.tv_summon:
                LogTool.getInstance().i("A", "Click : tv_summon");
                // Below 314 the station check is skipped and the dialog always opens; for example
                // "v3.1.3" gives 313. From 314 up, a robot touching the station gets a toast
                // instead.
                if (firmwareVersionInt < 314) {
                    showSummonDialog();
                    return;
                }

                if (stationContact) {
                    ToastUtils.showLong(R.string.robot_is_in_station);
                } else {
                    showSummonDialog();
                }
                break;
            case R.id.tv_wash_mop:
                LogTool.getInstance().i("A", "Click : tv_wash_mop");
                // The clicked view is passed on so its tag can pick the start or stop dialog.
                showWashMopDialog(view);
                break;

            default:
                break;
        }
    }

    /**
     * Takes characters 1 to 5 and folds their digits from right to left, so "v3.1.4b" gives
     * "3.1.4": 4×1 + 1×10 + 3×100 = 314. Five characters keep the result at or below 99999.
     */
    private int parseFirmwareVersionInt(String version) {
        if (version == null || version.length() < 6) {
            return 0;
        }
        String s = version.substring(1, 6);
        // Place weight; it grows by 10 only after a digit, so dots do not shift the value.
        int k = 1;
        int versionInt = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                versionInt += (s.charAt(i) - '0') * k;
                k *= 10;
            }
        }
        return versionInt;
    }

    private void showWashMopDialog(View view) {
        // With a new status code, washing cannot be changed when the code is in 404..499, the
        // queue has task 11, or it has task 18 without task 5; with only the older code, statuses
        // 410, 411, 500, 503, 504 and 505 block it. Blocked cases get the tip dialog and nothing
        // is sent.
        if (newRobotStatus != 0) {
            if ((newRobotStatus >= 404 && newRobotStatus < 500) || taskQueue.contains(11) || (taskQueue.contains(18) && !taskQueue.contains(5))) {
                showSystemWashingTipDialog();
                return;
            }
        } else {
            if (curRobotStatus == 500 || curRobotStatus == 503 || curRobotStatus == 504 || curRobotStatus == 505 || curRobotStatus == 410 || curRobotStatus == 411) {
                showSystemWashingTipDialog();
                return;
            }
        }

        // The tag is "true" only after dealMopWashing(true); both dialogs send the same
        // startStopCleanMopCommand, so the choice changes only the message the user confirms.
        if ("true".equals(view.getTag())) {
            if (stopWashMopDialog == null) {
                stopWashMopDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.dialog_wash_mop_cancel).setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                LogTool.getInstance().i("A", "Clicl : cancel");
                                dialog.dismiss();
                                SocketManager.getInstance().startStopCleanMopCommand(true);
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create();
            }

            // The isShowing check keeps a repeated tap from stacking a second show call on the
            // same dialog.
            if (!stopWashMopDialog.isShowing()) {
                stopWashMopDialog.show();
            }
        } else {

            if (washMopDialog == null) {
                washMopDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.dialog_wash_mop).setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                LogTool.getInstance().i("Click : confirm ", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                                dialog.dismiss();
                                SocketManager.getInstance().startStopCleanMopCommand(true);
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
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
     * Information only: its single button just dismisses.
     */
    private void showSystemWashingTipDialog() {
        if (systemWashingTipDiaglog == null) {
            systemWashingTipDiaglog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.sys_mop_can_not_cancel).setPositiveClickListener(new DialogInterface.OnClickListener() {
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

    private void showSummonDialog() {
        // The label set by dealSweepSummoning picks the dialog; both confirm buttons send the same
        // summonCommand.
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.whether_to_return_robot).setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                SocketManager.getInstance().summonCommand(true);
                                dialog.dismiss();
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create();
            }

            if (!summonDialog.isShowing()) {
                summonDialog.show();
            }
        } else {
            if (stopSummonDialog == null) {
                stopSummonDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.whether_refuse_to_return_robot_incleaning).setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS , Command : SUMMON");
                                SocketManager.getInstance().summonCommand(true);
                            }
                        }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                LogTool.getInstance().i("Click : cancel", "Click : confirm");
                                dialog.dismiss();
                            }
                        }).create();
            }

            if (!stopSummonDialog.isShowing()) {
                stopSummonDialog.show();
            }
        }
    }

    //调用这个方法，获取清洁规划
    public void getCurCleanSchema() {
        mPresenter.getAllCleanProject(robotId, "", 1, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is released with the view so the next view builds a new one anchored to the
        // new rlProject.
        if (pop != null) {
            pop.onDismiss();
            pop = null;
        }
        // Clearing these makes a recreated view request the clean order again on older firmware
        // and keeps it from matching schemes against an old order.
        roomCleanOderList = null;
        isFistTimeGetCleanOrder = true;
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }


    /**
     * Picks the sweep list for cleanMode 2 or the mop list for 3; other modes change nothing but
     * the room list. With no clean order the first scheme is taken as the default plan; otherwise
     * the first scheme whose parsed detail equals the order element by element wins, e.g. order
     * [3,1,2] matches detail [3,1,2] but not [3,1]. If nothing matches, the plan label and parent
     * keep their previous scheme.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {
        //获取规划列表成功
        LogTool.getInstance().i("D", "Data from server : CleanProjectBean " + cleanProjectBean);
        LogUtil.d(TAG, "CleanProjectBean :" + cleanProjectBean.getResult().toString());
        CleanProjectBean.ResultBean result = cleanProjectBean.getResult();//得到这个列表
        // A new list on each response, so convertToRoomBean starts from no rooms and the popup
        // gets only the matched scheme's rooms.
        roomInfoList = new ArrayList<>();
        roomInfoList.clear();
        //扫地
        if (cleanMode == 2) {
            List<CleanProjectBean.ResultBean.SchemeBean> sweepSchemeList = result.getSweep_scheme();
            for (int i = 0; i < sweepSchemeList.size(); i++) {
                String scheme_detail = sweepSchemeList.get(i).getScheme_detail();
                LogUtil.d(TAG, "scheme_detail : " + scheme_detail + "  roomCleanOderList:" + roomCleanOderList);
                List<Integer> schemeDetailList = CleanSchemaUtil.formatSchema(scheme_detail);
                //没有清洁顺序时使用默认方案
                if (roomCleanOderList == null || roomCleanOderList.size() == 0) {
                    LogUtil.d(TAG, "roomCleanOderList.size() == 0");
                    schemeBean = sweepSchemeList.get(0);
                    schemeBean.setScheme_name(getString(R.string.station_default_plan));
                    tvPlan.setText(schemeBean.getScheme_name());
                    tvPlan.setVisibility(View.VISIBLE);
                    cleanFragment.setCurSchema(schemeBean);
                    popShowSweepBean.setSchemaName(schemeBean.getScheme_name());
                    convertToRoomBean(schemeBean);
                    break;
                } else {
                    // Comparing sizes first keeps roomCleanOderList.get(j) within bounds.
                    if (schemeDetailList.size() == roomCleanOderList.size()) {
                        boolean isCurSchemaDetail = true;
                        for (int j = 0; j < schemeDetailList.size(); j++) {
                            // Integer.equals compares values, so ids above the small-integer cache
                            // still match.
                            if (!schemeDetailList.get(j).equals(roomCleanOderList.get(j))) {
                                isCurSchemaDetail = false;
                                break;
                            }
                        }
                        if (isCurSchemaDetail) {
                            schemeBean = sweepSchemeList.get(i);
                            LogUtil.d(TAG, "sweep scheme_detail : " + schemeBean.getScheme_detail());
                            String scheme_name = schemeBean.getScheme_name();
                            // The first scheme is relabelled as the default plan even when matched
                            // by order; others keep their name or fall back to the generic plan
                            // string when it is empty.
                            if (i == 0) {
                                schemeBean.setScheme_name(getString(R.string.station_default_plan));
                            } else {
                                schemeBean.setScheme_name(TextUtils.isEmpty(scheme_name) ? App.getContext().getString(R.string.clean_plan) : schemeBean.getScheme_name());
                            }
                            LogUtil.d(TAG, "getScheme_name : " + schemeBean.getScheme_name());
                            tvPlan.setText(schemeBean.getScheme_name());
                            tvPlan.setVisibility(View.VISIBLE);
                            cleanFragment.setCurSchema(schemeBean);
                            popShowSweepBean.setSchemaName(schemeBean.getScheme_name());
                            convertToRoomBean(schemeBean);
                            break;
                        }
                    }
                }
            }
        } else if (cleanMode == 3) {
            List<CleanProjectBean.ResultBean.SchemeBean> mopSchemeList = result.getMop_scheme();
            for (int i = 0; i < mopSchemeList.size(); i++) {
                List<Integer> schemeDetailList = CleanSchemaUtil.formatSchema(mopSchemeList.get(i).getScheme_detail());
                //默认方案
                if (roomCleanOderList == null || roomCleanOderList.size() == 0) {
                    LogUtil.d(TAG, "roomCleanOderList.size() == 0");
                    schemeBean = mopSchemeList.get(0);
                    schemeBean.setScheme_name(getString(R.string.station_default_plan));
                    tvPlan.setText(schemeBean.getScheme_name());
                    tvPlan.setVisibility(View.VISIBLE);
                    cleanFragment.setCurSchema(schemeBean);
                    popShowSweepBean.setSchemaName(schemeBean.getScheme_name());
                    convertToRoomBean(schemeBean);
                    break;
                } else {
                    if (schemeDetailList.size() == roomCleanOderList.size()) {
                        boolean isCurSchemaDetail = true;
                        for (int j = 0; j < schemeDetailList.size(); j++) {
                            if (!schemeDetailList.get(j).equals(roomCleanOderList.get(j))) {
                                isCurSchemaDetail = false;
                                break;
                            }
                        }
                        if (isCurSchemaDetail) {
                            schemeBean = mopSchemeList.get(i);
                            LogUtil.d(TAG, "mop scheme_detail : " + schemeBean.getScheme_detail());
                            String scheme_name = schemeBean.getScheme_name();
                            if (i == 0) {
                                schemeBean.setScheme_name(getString(R.string.station_default_plan));
                            } else {
                                schemeBean.setScheme_name(TextUtils.isEmpty(scheme_name) ? App.getContext().getString(R.string.clean_plan) : schemeBean.getScheme_name());
                            }
                            tvPlan.setText(schemeBean.getScheme_name());
                            tvPlan.setVisibility(View.VISIBLE);
                            popShowSweepBean.setSchemaName(schemeBean.getScheme_name());
                            cleanFragment.setCurSchema(schemeBean);
                            convertToRoomBean(schemeBean);
                            break;
                        }
                    }
                }

            }
        }

        // Pushes the new scheme name and room list to a popup that already exists.
        if (pop != null) {
            pop.setBean(popShowSweepBean);
        }


    }

    /**
     * The local cleanMode is the scheme's own model, not the fragment's field, and is copied onto
     * each room entry.
     */
    private void convertToRoomBean(CleanProjectBean.ResultBean.SchemeBean schemeBean) {
        List<Integer> schemDetailInBetStr = CleanSchemaUtil.formatSchema(schemeBean.getScheme_detail());
        List<Integer> wetIfInBetString = CleanSchemaUtil.formatSchema(schemeBean.getHumidity());
        int cleanMode = schemeBean.getClean_model();
        dealWithOriginalRoomInfo(schemDetailInBetStr, wetIfInBetString, cleanMode);
        //1.将schemDetailInBetStr转化为RoomIfoBean的List
        //2.cleanMode 写入list
        //3.wetIfInBetString 查看对应房间的index 写入bean 的wetType
    }

    /**
     * 处理房间信息
     */
    private void dealWithOriginalRoomInfo(List<Integer> schemDetailInBetStr, List<Integer> wetIfInBetString, int cleanMode) {
        // Collapses repeated room ids into one entry each, raising cleanTimes once per occurrence;
        // wetness comes from the position of the first occurrence, or 0 when the humidity list is
        // empty. Example: detail [2,5,2] with humidity [1,0,1] gives room 2 counted twice with wet
        // 1, and room 5 once with wet 0. A non-empty humidity list must be at least as long as the
        // detail list.
        for (int i = 0; i < schemDetailInBetStr.size(); i++) {
            Integer curRoomId = schemDetailInBetStr.get(i);
            if (roomInfoList.isEmpty()) {
                RoomInfoBean roomInforBean = new RoomInfoBean();
                roomInforBean.setRoomNum(curRoomId);
                roomInforBean.setCleanTimes(roomInforBean.getCleanTimes() + 1);
                roomInforBean.setWet(wetIfInBetString.isEmpty() ? 0 : wetIfInBetString.get(i));
                roomInforBean.setCleanMode(cleanMode);
                roomInfoList.add(roomInforBean);
            } else {
                boolean isExist = false;
                int index = -1;
                // Linear search by room number; index stays -1 only when isExist is false, so it
                // is read only after a hit.
                for (int j = 0; j < roomInfoList.size(); j++) {
                    int roomNum = roomInfoList.get(j).getRoomNum();
                    if (roomNum == curRoomId) {
                        index = j;
                        isExist = true;
                        break;
                    } else {
                        isExist = false;
                    }
                }

                if (isExist) {
                    RoomInfoBean roomInforBean = roomInfoList.get(index);
                    roomInforBean.setCleanTimes(roomInforBean.getCleanTimes() + 1);
                } else {
                    RoomInfoBean roomInforBean = new RoomInfoBean();
                    roomInforBean.setCleanMode(cleanMode);
                    roomInforBean.setRoomNum(curRoomId);
                    roomInforBean.setCleanTimes(roomInforBean.getCleanTimes() + 1);
                    roomInforBean.setWet(wetIfInBetString.isEmpty() ? 0 : wetIfInBetString.get(i));
                    roomInfoList.add(roomInforBean);
                }
            }
        }
        LogUtil.d(TAG, "dealWithOriginalRoomInfo : " + roomInfoList);
        // The popup model holds this same list, so a later rebuild must go through this call again
        // to reach it.
        popShowSweepBean.setCleanList(roomInfoList);
    }

    /**
     * 获取清洁项目列表失败
     *
     * @param cleanProjectBean
     */
    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {
        // Only logged; the plan label and popup keep their previous values.
        LogTool.getInstance().w("D", "Data form server :" + cleanProjectBean);
    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from server : " + mapBean);
        // Map handling is left to the parent fragment.
        cleanFragment.setMapBean(mapBean);
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().e("D", "Reason : robot have no map");
    }

    @Override
    public void showDialog() {
        // Shows the shared loading dialog only if it exists and is not already visible; hideDialog
        // mirrors this.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalMapEvent(LocalMapResultBean localMapResultBean) {
        LogUtil.d(TAG, "onLocalMapEvent == ");
        // The main task is set on the map view before the local map data is applied.
        roomMapView.setMainTask(2);
        roomMapView.setLocalMapData(localMapResultBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTimesEvent(GetTaskInfoBean getTaskInfoBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + getTaskInfoBean);
        if (getTaskInfoBean == null) {
            LogUtil.e(TAG, "onGetTimesEvent, but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetTimesEvent : " + getTaskInfoBean);
        GetTaskInfoBean.MsgBean msgBean = getTaskInfoBean.getMsg();
        boolean isSuccess = getTaskInfoBean.isSuccess();
        // On success the task start time, in "yyyy-MM-dd HH:mm:ss" form, becomes the washing
        // timestamp; on failure it is reset to -1 so the next robot info with main task 2 sends
        // the request again on older firmware.
        if (isSuccess) {

            String taskStartTime = msgBean.getTask_st_time();

            LogUtil.d(TAG, "taskStartTime = " + taskStartTime);

            startWashingTimeStamp = TimeUtil.date2TimeStamp(taskStartTime, "yyyy-MM-dd HH:mm:ss");
            LogUtil.d(TAG, "onGetTimesEvent : startWashingTimeStamp = " + startWashingTimeStamp);
        } else {
            startWashingTimeStamp = -1;
            switch (getTaskInfoBean.getMain_code()) {
                default:
                    break;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + robotInfoEventBean);
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + robotInfoEventBean);
        // taskQueue is read with contains below when newRobotStatus is non-zero, so the event must
        // carry a list then.
        newRobotStatus = robotInfoEventBean.getNew_robot_status();
        taskQueue = robotInfoEventBean.getTask_queue();
        curRobotStatus = robotInfoEventBean.getRobot_status();

        stationContact = robotInfoEventBean.isStation_contact();
        cleanMode = robotInfoEventBean.getClean_mode();
        mainTask = robotInfoEventBean.getMain_task();

        // Progress values go into the popup model on every update, and into an existing popup at
        // once.
        popShowSweepBean.setCleanArea(robotInfoEventBean.getCleaned_area());
        popShowSweepBean.setCleanProcess(robotInfoEventBean.getWorking_progress());
        if (pop != null) {
            pop.setBean(popShowSweepBean);
        }

        //判断版本,如果是小于314b那么就拉取洗拖把时间
        if (!isVersionMore314b) {
            LogUtil.d(TAG, "smaller than 314b");
            if (mainTask == 2) {
                //小于b版本
                if (startWashingTimeStamp == -1) {
                    LogUtil.d(TAG, "startWashingTimeStamp");
                    LogTool.getInstance().i("S", "Service : PITA_INFO_TASK_INFO");
                    SocketManager.getInstance().getTaskInfoCommand(true);
                    // Marks the request as sent, so updates arriving before its answer do not
                    // resend it; onGetTimesEvent replaces this value.
                    startWashingTimeStamp = 1;
                }

                // The clean order is asked for once per view; its answer in onGetCleanOrderEvent
                // then triggers the scheme request.
                if (isFistTimeGetCleanOrder) {
                    LogTool.getInstance().i("S", "Service : GET_CLEAN_ORDER");
                    SocketManager.getInstance().getCleanOrder(false);

                    isFistTimeGetCleanOrder = false;
                }
            }
        }
        //根据清洁模式显示风量或洗拖布按钮
        if (cleanMode == 2) {
            tvStrength.setVisibility(View.VISIBLE);
            tvWashMop.setVisibility(View.INVISIBLE);
        } else if (cleanMode == 3) {
            tvStrength.setVisibility(View.INVISIBLE);
            tvWashMop.setVisibility(View.VISIBLE);
        }

        // Status 600 or 601, or task 40 or 41 in the queue, puts the summon button in its cancel
        // state; with only the older code, status 800 does.
        if (newRobotStatus != 0) {
            if (newRobotStatus == 600 || newRobotStatus == 601 || taskQueue.contains(40) || taskQueue.contains(41)) {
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

        // Revealed once data has arrived; it stays visible afterwards.
        if (rl.getVisibility() == View.INVISIBLE) {
            rl.setVisibility(View.VISIBLE);
        }

        // Runs after newRobotStatus is stored, since dealWithCleanMop and dealWithDialog branch on
        // that field.
        dealWithCleanMop(robotInfoEventBean);
        setBattery(robotInfoEventBean);
        setStrength(robotInfoEventBean);
        dealWithDialog(robotInfoEventBean);
    }

    /**
     * Sets the summon button's icon and label; the label is what showSummonDialog compares.
     */
    private void dealSweepSummoning(boolean isSweepSummoning) {
        if (isSweepSummoning) {
            Drawable drawableSummonCancel = App.getContext().getResources().getDrawable(R.drawable.img_summon_cancel);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here or the
            // icon would not appear.
            drawableSummonCancel.setBounds(0, 0, drawableSummonCancel.getMinimumWidth(), drawableSummonCancel.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawableSummonCancel, null, null);
            tvSummon.setText(R.string.summon_cancel);
        } else {
            Drawable drawableSummon = App.getContext().getResources().getDrawable(R.drawable.img_summon);
            drawableSummon.setBounds(0, 0, drawableSummon.getMinimumWidth(), drawableSummon.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawableSummon, null, null);
            tvSummon.setText(R.string.summon);
        }
    }

    //处理dialog
    private void dealWithDialog(RobotInfoEventBean robotInfoEventBean) {
        // Closes the dialog that no longer fits: in a washing state (new codes 402, 403, 406, 407,
        // or older codes 410..507) the start-wash dialog, otherwise the stop-wash dialog. The
        // summon pair follows 600/601 or 800 the same way.
        int curRobotStauts = robotInfoEventBean.getRobot_status();
        if (newRobotStatus != 0) {
            if (newRobotStatus == 402 || newRobotStatus == 403 || newRobotStatus == 406 || newRobotStatus == 407) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            } else {
                if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                    stopWashMopDialog.dismiss();
                }
            }


            if (newRobotStatus == 600 || newRobotStatus == 601) {
                if (summonDialog != null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            } else {
                if (stopSummonDialog != null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        } else {
            if (curRobotStauts >= 410 && curRobotStauts <= 507) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            } else {
                if (stopWashMopDialog != null && stopWashMopDialog.isShowing()) {
                    stopWashMopDialog.dismiss();
                }
            }

            if (curRobotStauts == 800) {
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
     * 重新设置风量的模式
     *
     * @param robotInfoEventBean
     */
    private void setStrength(RobotInfoEventBean robotInfoEventBean) {
        // Stored for the next strength click; equals is called on it, so the event must carry a
        // non-null mode.
        modeStrength = robotInfoEventBean.getMode_strength();
        LogUtil.d(TAG, "setStrength : " + robotInfoEventBean);
        if (modeStrength.equals("powerful_mode")) {//强力模式
            Drawable drawablePowerful = App.getContext().getResources().getDrawable(R.drawable.img_strength_powerful);
            drawablePowerful.setBounds(0, 0, drawablePowerful.getMinimumWidth(), drawablePowerful.getMinimumHeight());
            tvStrength.setCompoundDrawables(null, drawablePowerful, null, null);
            tvStrength.setText(R.string.strength_powerful);
        } else {
            Drawable drawableNormal = App.getContext().getResources().getDrawable(R.drawable.img_strength_normal);
            drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
            tvStrength.setCompoundDrawables(null, drawableNormal, null, null);
            tvStrength.setText(R.string.strength_normal);
        }
    }

    /**
     * 根据电量进行对应的显示工作
     *
     * @param robotInfoEventBean 事件
     */
    private void setBattery(RobotInfoEventBean robotInfoEventBean) {
        // Only the icon choice depends on charging; the percentage text is set separately below.
        if (llBattery.getVisibility() == View.INVISIBLE) {
            llBattery.setVisibility(View.VISIBLE);
        }

        //充电状态
        boolean isCharging = robotInfoEventBean.isCharge_status();
        //如果是充电状态，那么要显示闪电的图标
        if (isCharging) {
            ivBattery.setImageResource(R.drawable.img_battery_charging);
        } else {
            ivBattery.setImageResource(R.drawable.img_battery_not_charging);
        }

        //获取电量
        int battery = robotInfoEventBean.getBattery_per();

        //等于-1说明没有获得到数据，那么就不显示电量的数据
        if (battery == -1) {
            tvBattery.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
        } else {
            tvBattery.setText(String.format("%d%%", battery));
            tvBattery.setVisibility(View.VISIBLE);
            ivBattery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理洗拖布按钮的显示
     *
     * @param robotInfoEventBean
     */
    private void dealWithCleanMop(RobotInfoEventBean robotInfoEventBean) {
        // New codes 400..407 count as washing; with only the older code, statuses 410..413 and
        // 500..507 do.
        int curRobotStauts = robotInfoEventBean.getRobot_status();
        if (newRobotStatus != 0) {
            if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                dealMopWashing(true);
            } else {
                dealMopWashing(false);
            }
        } else {
            switch (curRobotStauts) {
                case 410:
                case 411:
                case 412:
                case 413:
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
     * 控制拖把
     *
     * @param isWashing 根据当前状态码设置tv_wash_mop 的显示
     */

    private void dealMopWashing(boolean isWashing) {
        // The "true"/"false" tag is what showWashMopDialog reads to choose between stopping and
        // starting.
        if (isWashing) {
            Drawable drawableCancel = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop_cancel);
            drawableCancel.setBounds(0, 0, drawableCancel.getMinimumWidth(), drawableCancel.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawableCancel, null, null);
            tvWashMop.setText(R.string.wash_mop_cancel);
            tvWashMop.setTag("true");
        } else {
            Drawable drawableNormal = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop);
            drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawableNormal, null, null);
            tvWashMop.setText(R.string.wash_mop);
            tvWashMop.setTag("false");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCleanOrderEvent(CleanOrderBean cleanOrderBean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + cleanOrderBean);
        if (cleanOrderBean == null) {
            LogUtil.e(TAG, "onGetCleanOrderEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetCleanOrderEvent : " + cleanOrderBean);
        boolean isSuccess = cleanOrderBean.isSuccess();
        if (isSuccess) {
            CleanOrderBean.MsgBean msgBean = cleanOrderBean.getMsg();
            roomCleanOderList = msgBean.getRoom_clean_order();
            LogTool.getInstance().i("S", "getSchemeList  Parameter: " + robotId);
            mPresenter.getAllCleanProject(robotId, "", 1, "");//获取规划
        } else {
            LogUtil.w(TAG, "onGetCleanOrderEvent wrong:" + cleanOrderBean.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + getRobotInfoEvent);
        if (getRobotInfoEvent == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + getRobotInfoEvent);
        if (getRobotInfoEvent.isSuccess()) {
            // The conversion has side effects of its own, updating the clean order, scheme request
            // and washing time, before onRobotInfoEvent applies the state.
            onRobotInfoEvent(convertToRobotInfoEventBean(getRobotInfoEvent));
        } else {
            switch (getRobotInfoEvent.getMain_code()) {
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
     * Copies the message fields into the event type onRobotInfoEvent expects, and also updates the
     * fragment's clean order and, on newer firmware, the washing time.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean getRobotInfoBean) {
        LogTool.getInstance().i("D", "convertToRobotInfoEventBean : " + getRobotInfoBean);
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
        // Overwritten on every robot info reply whatever the firmware; the scheme list is only
        // re-requested here on newer firmware.
        roomCleanOderList = msgBean.getClean_order();//得到的结果
        if (isVersionMore314b) {
            LogUtil.d(TAG, "version more than 314b1 And go to get all clean project");
            LogTool.getInstance().i("S", "getSchemeList : Parameters:" + robotId);
            mPresenter.getAllCleanProject(robotId, "", 1, "");
            String taskStartTime = msgBean.getTask_st_time();
            // Newer firmware reports the start time in each reply, so the timestamp and any
            // existing popup are refreshed on every update.
            startWashingTimeStamp = TimeUtil.date2TimeStamp(taskStartTime, "yyyy-MM-dd HH:mm:ss");
            LogUtil.d(TAG, "convertToRobotInfoEventBean : startWashingTimeStamp = " + startWashingTimeStamp);
            if (pop != null) {
                pop.setTime(startWashingTimeStamp);
            }
        }
        return robotInfoEventBean;
    }

    /**
     * Parses the firmware version by taking characters 1..5 (the first character is skipped) and
     * folding their digits into an int, ignoring non-digits. For example, "v3.1.4b" gives "3.1.4"
     * and then 314, and "v3.14.2" gives "3.14." and then 314. A null version and a string shorter
     * than 6 characters count as older.
     */
    public boolean isVersionBiggerThan314b(String version) {

        // These guards repeat parseFirmwareVersionInt's own checks so the reason can be logged.
        if (version == null) {
            LogTool.getInstance().w("D", "version is null");
            return false;
        }

        if (version.length() < 6) {
            LogTool.getInstance().w("D", "version length :" + version.length());
            return false;
        }
        int versionInt = parseFirmwareVersionInt(version);

        LogTool.getInstance().i("D", "version : " + version + " versionInt : " + versionInt);
        LogUtil.d(TAG, "version : " + version + " versionInt : " + versionInt);
        // Examples: "v3.1.3" gives 313 and false; "v3.1.4b" gives 314 with a "b" and true;
        // "v3.1.4a" gives 314 without one and false; "v3.2.0" gives 320 and true. The "b" check
        // looks at the whole string.
        if (versionInt <= 313) {
            return false;
        } else if (versionInt == 314) {
            return version.contains("b") ? true : false;
        } else {
            return true;
        }
    }

    /**
     * The remaining contract callbacks have empty bodies, so this screen does nothing with those
     * presenter results.
     */
    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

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
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }
}
