/*
 * Shows one robot's idle quick-clean screen: a room map, a room list that edits clean counts or
 * wetness, and buttons for start, summon, suction strength, mop washing, room management and
 * device management. The robot's JSON and its last status come from the fragment arguments. Later
 * status arrives over EventBus, mainly as GetRobotInfoBean replies that are converted and fed to
 * onRobotInfoEvent. That method caches status fields and rewrites button labels and tags, which
 * the click handlers read back. The map is requested from CleanPresenter when the view is created
 * and again after map update events. onGetMapSuccess draws it and seeds a default room selection,
 * and selections made on the map become roomInfoList, which the start button expands into a
 * quick-clean socket command.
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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zalvalia.narwelrobots.main.adapter.CleanTimesAdapter;
import com.zalvalia.narwelrobots.main.adapter.CleanWetAdapter;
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
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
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
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.RoomMapLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the CleanContract.View for CleanPresenter, though most of those callbacks are empty
 * here. It also listens to its own radio group so the room list can switch between the clean-times
 * adapter and the wetness adapter.
 */
public class QuickCleanIdleFragment extends BaseFragment<CleanPresenter> implements CleanContract.View, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "QuickCleanIdleFragment";
    private  Bundle arguments;
    /**
     * Raw robot JSON from the arguments; it is forwarded unchanged to RoomManagerActivity, while
     * the parsed copy is kept in currentRobot.
     */
    private String robotStr;
    private String machineId;
    /**
     * Robot id sent with every map and map-exist request and put into the intents for the settings
     * screens.
     */
    private String robotId;
    private  String robotInfoStr;
    /**
     * Set from the robot state at view creation, where state 4 counts as offline, and cleared by
     * any RobotOfflineStateChangedEvent. While it is true, the start button only shows a toast.
     */
    private  boolean isOffline;
    /**
     * Machine id from the latest ConnectProgressEvent. The offline popup compares it with
     * machineId to choose between the settings screens and the connection-check screen.
     */
    private  String connectingMachineId;
    /**
     * Connection operation type from ConnectProgressEvent, passed to CheckRobotConnectingActivity.
     * Any RobotConnectResultEvent resets it to -1.
     */
    private  int netOptType;
    private Unbinder unbinder;
    /**
     * Status code consulted only when newRobotStatus is 0. Every status check in this class tests
     * newRobotStatus first and falls back to this value.
     */
    private int robotStatus ;
    private   int newRobotStatus ;
    /**
     * Main task from the last robot info, or -1 before any arrives. A nonzero value makes
     * onRobotInfoEvent clear the room map, and 800 blocks starting a clean.
     */
    private int curMainTask = -1;
    /**
     * Whether the robot reports station contact. On firmware 314 and above, summoning is refused
     * with a toast while this is true.
     */
    private boolean stationContact;
    /**
     * Task queue from the last robot info event. showWashMopDialog and isIdleSystemWashMop call
     * contains on it, so both rely on a robot info event having been handled first.
     */
    private List<Integer> taskQueue ;
    /**
     * The six dialogs below are each built on first use with the attached activity and then
     * reused. onDestroyView nulls them, so the next view builds fresh ones.
     */
    private  ZalvaliaInfoDialog summonDialog;
    private  ZalvaliaInfoDialog stopSummonDialog;
    private ZalvaliaInfoDialog washMopDialog;
    private ZalvaliaInfoDialog stopWashMopDialog;
    private  String firmwareVersion;
    /**
     * Clean mode from the previous robot info event. onRobotInfoEvent compares the incoming mode
     * with this value before overwriting it, so it can tell when the map's default room order must
     * be rebuilt. Mode 3 selects the mop default order; any other mode selects the sweep order.
     */
    private  int curCleanMode;
    private  int lastCleanMode = 2;
    /**
     * Last mode_strength string, refreshed only while the clean mode is 2. The strength button
     * sends "normal_mode" when this equals "powerful_mode", and "powerful_mode" otherwise,
     * including while it is still null.
     */
    private  String modeStrength;
    private  AllRobotsBean.ResultBean currentRobot;
    private  View view;
    private ZalvaliaInfoDialog systemWashingTipDiaglog;
    /**
     * Current room selection. onRoomSelected replaces it with the list the map hands over, the
     * start button expands it into a command, and map updates and view destruction clear it.
     */
    private List<RoomInfoBean> roomInfoList = new ArrayList<>();
    private CleanTimesAdapter cleanTimesAdapter;
    private CleanWetAdapter cleanWetAdapter;
    private ZalvaliaInfoDialog noMapDialog;
    /**
     * Last successfully loaded map. Room name events write into it, and it is serialized for
     * RoomManagerActivity.
     */
    private MapBean mapBean;
    /**
     * Map id from the loaded map. While it is empty, starting a clean is refused or offers to
     * build a map.
     */
    private String mapId;
    /**
     * Room names and numbers taken from the processed map, used to look up each room's name when
     * building the default room list.
     */
    private int[] mapRoomName;
    private ArrayList<Integer> mapRoomNumber;
    /**
     * Default clean orders from the map result. CleanSchemaUtil.formatSchema turns them into a
     * list of room numbers, and the mop order is used in mode 3.
     */
    private String mopDefaultOrder;
    private String sweepDefultOrder;
    /**
     * False until a map result reports its sync flag, a map request fails, or a map update
     * response with code 1 or 2 arrives. While it is false, start and room management only show
     * the map-updating toast.
     */
    private boolean syncState;

    @BindView(R.id.room_view)
    RoomMapLayout roomMap;
    @BindView(R.id.ll_offline_no_map)
    LinearLayout llNoMap;
    @BindView(R.id.cv_schema)
    CardView cvSchema;
    @BindView(R.id.ll_opt)
    LinearLayout llOpt;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    @BindView(R.id.ll_clean_times)
    LinearLayout llCleanTimes;
    @BindView(R.id.tv_clean_times)
    TextView tvCleanTimes;
    @BindView(R.id.rb_quick_clean_times)
    RadioButton rbTimes;
    @BindView(R.id.rb_quick_clean_wet)
    RadioButton rbWet;
    @BindView(R.id.rg_quick_clean)
    RadioGroup rgQuickClean;
    @BindView(R.id.recyclerView)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.iv_clean_start)
    ImageView ivCleanStart;
    @BindView(R.id.iv_clean_pause)
    ImageView ivCleanPause;
    @BindView(R.id.iv_clean_stop)
    ImageView ivCleanStop;
    @BindView(R.id.tv_schema_empty)
    TextView tvSchemaEmpty;
    /**
     * Id passed to the last onCheckedChanged call. onRoomSelected reads it to decide which adapter
     * shows the new selection.
     */
    private int checkedId;

    /**
     * Receives the rooms selected on the map, shows the empty hint when none are selected, and
     * puts the selection into whichever list mode was last chosen.
     */
    private RoomMapLayout.OnRoomSelectedListener onRoomSelectedListener = new RoomMapLayout.OnRoomSelectedListener() {
        @Override
        public void onRoomSelected(List<RoomInfoBean> list) {
            if (curCleanMode == -1) {
                LogUtil.w(TAG, "cleanMode == -1 , \u5f02\u5e38");
                return;
            }
            // Stores the list object the map passed in rather than a copy, so later edits through
            // the adapters act on the same list.
            roomInfoList = list;
            tvSchemaEmpty.setVisibility(roomInfoList.size() == 0 ? View.VISIBLE : View.GONE);
            // Checking a radio button also fires onCheckedChanged, which sets the same adapter
            // again. Any checked id other than the wet button, including -1 after clearCheck,
            // falls back to the clean-times list.
            if (checkedId == R.id.rb_quick_clean_wet) {
                rbWet.setChecked(true);
                recyclerView.setAdapter(cleanWetAdapter);
                cleanWetAdapter.notifyDataSetChanged(roomInfoList);
            } else {
                rbTimes.setChecked(true);
                recyclerView.setAdapter(cleanTimesAdapter);
                cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
            }
            // An empty selection leaves neither list mode checked, so the next selection falls
            // back to the clean-times adapter unless the wet button is pressed first.
            if (roomInfoList.size() == 0) {
                rgQuickClean.clearCheck();
            }
            LogUtil.d(TAG, "onRoomSelected : " + list);
        }
    };


    /**
     * Handles every button on the screen. A second click on the same view within 1000 ms is
     * dropped, and nothing happens once the fragment is detached. The intent created here is only
     * filled in for device management.
     */
    @OnClick({R.id.iv_clean_start, R.id.tv_summon, R.id.tv_strength, R.id.tv_wash_mop, R.id.tv_room_management, R.id.tv_device_management})
    public void click(View v) {
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_summon://召回
                LogTool.getInstance().i("A", "Click : tv_summon");
                // Characters 1 to 5 of the firmware version are taken with the dots removed and
                // read as an integer. For example, "V3.1.4..." gives "3.1.4", then "314". A
                // shorter version counts as old firmware, as "v1.0.0" gives 100.
                String verionStr = firmwareVersion.length() < 6 ? "100" : firmwareVersion.substring(1, 6).replace(".", "");
                int versionInt = Integer.parseInt(verionStr);
                LogUtil.d(TAG, " versionInt : " + versionInt);
                // Firmware below 314 opens the summon dialog directly, without the station-contact
                // check that newer firmware gets.
                if (versionInt < 314) {
                    showSummonDialog();
                    return;
                }

                if (stationContact) {
                    ToastUtils.show(R.string.robot_is_in_station);
                    return;
                }
                showSummonDialog();
                break;
            case R.id.iv_clean_start:
                // Starting a clean passes these checks in order: the map is synced, the robot is
                // online, a map exists, at least one room is selected, and the robot is neither
                // summoning nor washing its mop. Each failed check shows its own toast and stops.
                if(!syncState){
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                LogTool.getInstance().i("A", "Click : quick clean iv_clean_start ");
                LogUtil.d(TAG, "quick clean start roomInfoList : " + roomInfoList);
                if (isOffline) {
                    ToastUtils.show(R.string.robot_is_off_line);
                    return;
                }

                // Without a map, modes below 2 only get a toast, while modes 2 and above get the
                // dialog that offers to build one.
                if(curCleanMode < 2 && TextUtils.isEmpty(mapId)) {
                    ToastUtils.show(R.string.no_clean_module_to_build_map);
                    return;
                }

                if(TextUtils.isEmpty(mapId)) {
                    showNoMapDialog();
                    return;
                }

                if (roomInfoList == null || roomInfoList.isEmpty()) {
                    ToastUtils.show(R.string.quick_clean_start_no_schema);
                    return;
                }

                // When newRobotStatus is set, 600 and 601 count as summoning and 400 to 407 as mop
                // washing. Otherwise the older robotStatus codes and main task 800 are checked.
                if (newRobotStatus != 0) {
                    if (newRobotStatus == 600 || newRobotStatus == 601) {
                        ToastUtils.show(R.string.user_summoning);
                        return;
                    }
                    if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                        ToastUtils.show(getString(R.string.washing_mop_not_clean));
                        return;
                    }
                } else {
                    // The range 101 < status ≤ 103 admits only 102 and 103.
                    if ((robotStatus > 101 && robotStatus <= 103) || curMainTask == 800) {
                        ToastUtils.show(R.string.user_summoning);
                        return;
                    }
                    if (robotStatus == 504 || robotStatus == 505 || robotStatus == 500 ||
                            robotStatus == 501 || robotStatus == 502 || robotStatus == 506 || robotStatus == 507 || robotStatus == 503) {
                        ToastUtils.show(getString(R.string.washing_mop_not_clean));
                        return;
                    }
                }

                // Each room is repeated once per clean time, with its wetness repeated alongside.
                // For example, room 2 with 2 times and wet 1, followed by room 5 with 1 time and
                // wet 3, gives room list [2,2,5] and wet list [1,1,3], and the log string
                // "[2,2,5]".
                StringBuilder cleanSchema = new StringBuilder();
                StringBuilder humidityList = new StringBuilder();
                List<Integer> list = new ArrayList<>();
                List<Integer> listTime = new ArrayList<>();

                list.clear();
                listTime.clear();

                cleanSchema.append("[");
                humidityList.append("[");
                for (RoomInfoBean roomInfoBean : roomInfoList) {
                    int times = roomInfoBean.getCleanTimes();
                    for (int i = 0; i < times; i++) {
                        cleanSchema.append(roomInfoBean.getRoomNum()).append(",");
                        list.add(roomInfoBean.getRoomNum());
                        humidityList.append(roomInfoBean.getWet()).append(",");
                        listTime.add(roomInfoBean.getWet());
                    }
                }
                // Drops the comma left after the last appended value before the closing bracket;
                // these strings are only logged.
                cleanSchema.deleteCharAt(cleanSchema.length() - 1).append("]");
                humidityList.deleteCharAt(humidityList.length() - 1).append("]");
                LogUtil.d(TAG, "start quick clean cleanScheme : " + cleanSchema);
                LogUtil.d(TAG, "start quick clean humidityList2Upload : " + humidityList);

                // Only the two integer lists and mapId go to the robot; the wetness values travel
                // in listTime.
                SocketManager.getInstance().startQuickCleanCommand(true, list, listTime, mapId);
                break;
            case R.id.tv_strength:
                //吸力
                if ("powerful_mode".equals(modeStrength)) {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL", false);
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL", false);
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }
                break;
            // Logs, then leaves the choice between starting and cancelling a wash to
            // showWashMopDialog, which reads the tag on the clicked view.
            case R.id.tv_wash_mop:
                LogTool.getInstance().i("Click : tv_wash_mop", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                showWashMopDialog(v);
                break;
            case R.id.tv_device_management:
                //跳转到设备管理界面
                LogTool.getInstance().i("A", "Click : tv_device_management");
                // Does nothing if the robot JSON was never parsed. StopWorkSocketServiceEvent is
                // posted before the settings screen starts.
                if (currentRobot != null) {
                    intent.setClass(activity, RobotSettingActivity.class);
                    intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                    intent.putExtra("from", "WorkActivity");
                    LogTool.getInstance().i("P", "To RobotSettingActivity");
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    startActivity(intent);
                }
                break;
            case R.id.tv_room_management:
                //跳转到房间管理界面
                if(!syncState){
                    ToastUtils.show(getString(R.string.map_manager_map_is_updating));
                    return;
                }
                LogTool.getInstance().i("A", "Click : tv_room_management");
                LogTool.getInstance().i("S", "Url : robot/map/exist:" + robotId);
                mPresenter.getMapExist(robotId);
                break;
        }
    }

    /**
     * Shows the system-washing tip instead of any dialog while a system mop wash is running.
     * Otherwise the "true" or "false" tag that dealMopWashing put on tv_wash_mop chooses between
     * the cancel dialog and the start dialog. Both confirmations send the same
     * startStopCleanMopCommand(true); the dialogs differ only in their message.
     */
    private void showWashMopDialog(View viewWashMop) {
        if (newRobotStatus != 0) {
            // System washing is assumed when newRobotStatus is from 404 to 499, when the task
            // queue holds 11, or when it holds 18 together with one of these main-task conditions:
            // main task 0, main task 1 without 6 queued, or main task 2 without 5 queued.
            if ((newRobotStatus >= 404 && newRobotStatus < 500) || taskQueue.contains(11)
                    || (curMainTask == 1 && taskQueue.contains(18) && !taskQueue.contains(6))
                    || (curMainTask == 2 && taskQueue.contains(18) && !taskQueue.contains(5))
                    || (curMainTask == 0 && taskQueue.contains(18))) {
                showSystemWashingTipDialog();
                return;
            }
        } else {
            // Older status codes that count as system washing when newRobotStatus is 0.
            if (robotStatus == 500 || robotStatus == 503 || robotStatus == 504 || robotStatus == 505
                    || robotStatus == 410 || robotStatus == 411) {
                showSystemWashingTipDialog();
                return;
            }
        }

        // The tag reads "true" only after dealMopWashing has seen a washing status, so this branch
        // offers cancellation.
        if ("true".equals(viewWashMop.getTag())) {
            if (stopWashMopDialog == null) {
                stopWashMopDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title).setMessage(R.string.dialog_wash_mop_cancel).setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Clicl : cancel");
                        dialog.dismiss();
                        SocketManager.getInstance().startStopCleanMopCommand(true);
                    }
                }).setNegativeClickListener(new DialogInterface.OnClickListener() {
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
                washMopDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.cleaning_activity_rebuild_map_warming_title).setMessage(R.string.dialog_wash_mop).setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm ", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                        dialog.dismiss();
                        SocketManager.getInstance().startStopCleanMopCommand(true);
                    }
                }).setNegativeClickListener(new DialogInterface.OnClickListener() {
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
     * Single-button notice that the running system mop wash cannot be cancelled, built once and
     * reused.
     */
    private void showSystemWashingTipDialog() {
        // 显示系统清水拖洗不可取消
        if (systemWashingTipDiaglog == null) {
            systemWashingTipDiaglog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.dialog_activity_warming_tips).setMessage(R.string.sys_mop_can_not_cancel).setPositiveClickListener(new DialogInterface.OnClickListener() {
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
     * Compares the button's current text with the summon string to decide which dialog to show.
     * dealSweepSummoning sets that text, so the label reflects the last reported summon state.
     * Both confirmations send summonCommand(true).
     */
    private void showSummonDialog() {
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title)).setMessage(R.string.summon_the_robot).setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : SUMMON", false);
                        SocketManager.getInstance().summonCommand(true);
                    }
                }).setNegativeClickListener(new DialogInterface.OnClickListener() {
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
                stopSummonDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title)).setMessage(R.string.summon_the_robot_cancel).setPositiveClickListener(new DialogInterface.OnClickListener() {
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
                }).create();
            }
            if (!stopSummonDialog.isShowing()) {
                stopSummonDialog.show();
            }
        }
    }

    /**
     * Offers map building when no map is loaded. Confirming sends buildMapCommand over the socket;
     * cancelling only closes the dialog.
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
     * Sticky delivery means a name update posted earlier is received as soon as the fragment
     * registers, which can be before a map is loaded or the views are bound; the null checks cover
     * both cases. The new names are written into mapBean as JSON, so RoomManagerActivity receives
     * them too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (mapBean != null) {
            mapBean.getResult().setRoom_name(JSONUtil.toJSON(event.getRoomNameList()));
            if (roomMap != null) {
                roomMap.setRoomName(event.getRoomNameList());
            }
        }
    }

    /**
     * Shows the loading dialog, requests the map again and empties the selection in place on both
     * the list and the map. Both adapters are created together in initRecyclerView, so when they
     * exist only the clean-times adapter is notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMapEvent(UpdateMapEvent event) {
        LogTool.getInstance().i("D", "Data from event");
        showDialog();
        mPresenter.getMap(robotId, "");
        roomInfoList.clear();
        if (cleanTimesAdapter != null) {
            cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
        } else if (cleanWetAdapter != null) {
            cleanWetAdapter.notifyDataSetChanged(roomInfoList);
        }
        if (roomMap != null) {
            roomMap.clearSelectedRoom();
        }
    }

    /**
     * Treats any such event as the robot coming online and clears the offline flag on both the
     * fragment and the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotOfflineStateChangedEvent(RobotOfflineStateChangedEvent event) {
        //当机器人状态为在线后，需要将机器人开启离线状态flag(拒过服务器返回的是离线状态)
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        isOffline = false;
        roomMap.setIsOffline(false);
    }

    /**
     * Remembers which robot is mid-connection and the operation type, for the offline popup's
     * retry button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogTool.getInstance().i("D", "Data from event : " + event);

        connectingMachineId = event.getMachineId();
        netOptType = event.getNetOptType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        netOptType = -1;
    }

    /**
     * Keeps the context as the activity. The dialogs are built with it, and it is cast to
     * WorkActivity for setSchemaName and setSyncState.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach ");
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTool.getInstance().i("D", "quick clean idle create");
        // The instance is retained across configuration changes; the view is rebuilt, and
        // onDestroyView drops what belongs to it.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        ((WorkActivity) activity).setSchemaName("");
        // Registration happens once per view. onDestroyView unregisters, keeping the pair balanced
        // across view rebuilds of this retained instance.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_quick_clean_idle, container, false);
        unbinder = ButterKnife.bind(this, view);
        arguments = getArguments();
        if (arguments != null) {
            robotStr = arguments.getString("current_robot");
            robotInfoStr = arguments.getString("robot_info");
            RobotInfoEventBean eventBean = JSONUtil.fromJSON(robotInfoStr, RobotInfoEventBean.class);
            currentRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
            firmwareVersion = currentRobot.getFirmware_version();
            machineId = currentRobot.getMachine_id();
            robotId = currentRobot.getRobot_id();
            // Robot state 4 is the only value treated as offline here.
            isOffline = currentRobot.getState() == 4;
            roomMap.setIsOffline(isOffline);
            onRobotInfoEvent(eventBean);

        }

        return view;
    }

    /**
     * Shows the loading dialog before requesting the map; onGetMapSuccess or onGetMapFail hides
     * it. The offline popup is scheduled before the list and the radio listener are set up, and
     * the radio group starts with nothing checked.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDialog();

        LogUtil.d(TAG, "onViewCreated ============== ");

        mPresenter.getMap(robotId, "");
        if (isOffline) {
            doOfflineWork();
        }

        initRecyclerView();
        rgQuickClean.setOnCheckedChangeListener(this);
        rgQuickClean.clearCheck();
    }

    /**
     * Posts to the screen's root view so the popup is shown only after the current layout pass.
     * Touches outside the popup do not dismiss it. Retry opens RobotSettingActivity and then
     * NetWorkSettingActivity on top of it, unless this robot is the one currently connecting; in
     * that case it opens CheckRobotConnectingActivity with netOptType.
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
                        .setBackgroundDimEnable(true)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, EasyPopup basePopup) {
                                View tv_retry = view.findViewById(R.id.tv_goto_network_setting_activity);
                                tv_retry.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogTool.getInstance().i("Click : tv_reset", "To ConnectWifiActivity", true);
                                        basePopup.dismiss();
                                        // A null connectingMachineId never equals machineId, so
                                        // without a progress event the settings path is taken.
                                        if (!machineId.equals(connectingMachineId)) {
                                            Intent intent = new Intent(activity, RobotSettingActivity.class);
                                            intent.putExtra("robotId", robotId);
                                            intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                                            intent.putExtra("from", "WorkActivity");
                                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                                            activity.startActivity(intent);
                                            Intent intent1 = new Intent(activity, NetWorkSettingActivity.class);
                                            intent1.putExtra("robotId", robotId);
                                            activity.startActivity(intent1);
                                        } else {
                                            Intent intent2 = new Intent(activity, CheckRobotConnectingActivity.class);
                                            intent2.putExtra("type", netOptType);
                                            activity.startActivity(intent2);
                                        }
                                    }
                                });

                                View btn_confirm = view.findViewById(R.id.btn_offline_confirm);
                                btn_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogTool.getInstance().i("A", "Click : btn_offline_confirm");
                                        basePopup.dismiss();
                                    }
                                });
                            }
                        })
                        .apply();
                View rlMain = activity.findViewById(R.id.rl_clean_idle_main);
                easyPopup.showAtLocation(rlMain, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Builds both adapters once per view. Each reports edits back by expanding every room into one
     * entry per clean time and passing that to the map. For example, room 4 with 3 times and wet 2
     * becomes room list [4,4,4] and wet list [2,2,2], so the map stays in step whichever list mode
     * is used.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        cleanTimesAdapter = new CleanTimesAdapter(activity);
        cleanTimesAdapter.setOnTimesChangeListener(new CleanTimesAdapter.OnTimesChangeListener() {
            @Override
            public void onTimesChange(List<RoomInfoBean> list) {
                if (roomMap != null) {
                    List<Integer> roomNumberList = new ArrayList<>();
                    List<Integer> wetList = new ArrayList<>();
                    for (RoomInfoBean bean : list) {
                        int times = bean.getCleanTimes();
                        for (int i = 0; i < times; i++) {
                            roomNumberList.add(bean.getRoomNum());
                            wetList.add(bean.getWet());
                        }
                    }
                    roomMap.setOriginalSelectedRoom(roomNumberList, wetList);
                }
            }
        });
        cleanWetAdapter = new CleanWetAdapter(activity);
        cleanWetAdapter.setOnWetChangeListener(new CleanWetAdapter.OnWetChangeListener() {
            @Override
            public void onWetChange(List<RoomInfoBean> list) {
                if (roomMap != null) {
                    List<Integer> roomNumberList = new ArrayList<>();
                    List<Integer> wetList = new ArrayList<>();
                    for (RoomInfoBean bean : list) {
                        int times = bean.getCleanTimes();
                        for (int i = 0; i < times; i++) {
                            roomNumberList.add(bean.getRoomNum());
                            wetList.add(bean.getWet());
                        }
                    }
                    roomMap.setOriginalSelectedRoom(roomNumberList, wetList);
                }
            }
        });
        recyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Requests fresh robot info on every resume. The reply arrives as a GetRobotInfoBean event and
     * is handled in onGetRobotInfoEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
        SocketManager.getInstance().robotInfoCommand(false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * showDialog and hideDialog check the shared loading dialog's state, so overlapping requests
     * neither show it twice nor dismiss it twice.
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

    /**
     * The instance survives configuration changes, so fields outlive the view. This resets map and
     * selection state and drops the dialogs built with the old activity; the next onAttach and
     * onCreateView rebuild them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView ============== ");
        lastCleanMode = 2;
        mapBean = null;
        roomInfoList.clear();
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
     * Central status handler, called for every status event and directly from onCreateView and
     * onGetRobotInfoEvent. It caches the status fields first, since the helpers and later clicks
     * read them. It updates the mode-dependent layout and stores the new clean mode, then
     * refreshes battery, strength, wash and summon labels and closes dialogs that no longer match
     * the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogTool.getInstance().d("D", "NewCleanIdleFragment onRobotInfoEvent : " + robotInfoEventBean);
        newRobotStatus = robotInfoEventBean.getNew_robot_status();
        curMainTask = robotInfoEventBean.getMain_task();
        robotStatus = robotInfoEventBean.getRobot_status();
        stationContact = robotInfoEventBean.isStation_contact();
        taskQueue = robotInfoEventBean.getTask_queue();

        // This local shadows the field, so the previous mode is still available for the change
        // check at the mode switch below.
        int curCleanMode = robotInfoEventBean.getClean_mode();
        // Modes above 1 reveal the operation bar, which onGetMapFail hides.
        if (curCleanMode > 1) {
            if (llOpt.getVisibility() == View.INVISIBLE) {
                llOpt.setVisibility(View.VISIBLE);
            }

            // Runs only once a map has supplied both default orders. For example, a switch from
            // mode 2 to mode 3 reloads the map with the mop default order and mop mode.
            if (roomMap != null && mopDefaultOrder != null && sweepDefultOrder != null) {
                if (this.curCleanMode != curCleanMode) {
                    List<RoomInfoBean> list = dealWithOriginalRoomInfo(CleanSchemaUtil.formatSchema(curCleanMode == 3 ? mopDefaultOrder : sweepDefultOrder), mapRoomName, mapRoomNumber);
                    roomMap.setIsMopMode(curCleanMode == 3, list);
                }
            }

            // Mode 2 shows the strength button and the clean-times list without the radio group.
            // Mode 3 shows the mop-wash button and the radio group, which chooses between the
            // times list and the wetness list.
            if (curCleanMode == 2) {
                tvStrength.setVisibility(View.VISIBLE);
                tvWashMop.setVisibility(View.GONE);
                tvCleanTimes.setVisibility(View.VISIBLE);
                rgQuickClean.setVisibility(View.GONE);
                if (recyclerView != null && cleanTimesAdapter != null) {
                    recyclerView.setAdapter(cleanTimesAdapter);
                    cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (curCleanMode == 3) {
                tvStrength.setVisibility(View.GONE);
                tvCleanTimes.setVisibility(View.GONE);
                rgQuickClean.setVisibility(View.VISIBLE);
                tvWashMop.setVisibility(View.VISIBLE);

            }
        } else {
            tvStrength.setVisibility(View.GONE);
            tvWashMop.setVisibility(View.GONE);

        }

        // setStrength reads this field, so it must be updated before setStrength is called.
        this.curCleanMode = curCleanMode;

        setBattery(robotInfoEventBean);

        setStrength(robotInfoEventBean);

        dealWithSysCleanMop(robotInfoEventBean);

        dealWithCleanMop(robotInfoEventBean);

        dealWithSummon(robotInfoEventBean);

        // The room map is cleared whenever the robot reports a main task other than 0.
        if (curMainTask != 0) {
            roomMap.clear();
        }

        dealWithDialog(robotInfoEventBean);
    }

    /**
     * While a system mop wash is idle-running, the start icon is replaced by the pause and stop
     * icons.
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
     * True when main task 0 runs the task named "SysMopOpt" or when 18 is anywhere in the queue.
     */
    private boolean isIdleSystemWashMop(List<Integer> taskQueue, int main_task, String task_name) {
        return (main_task == 0 && task_name.equals("SysMopOpt")) || taskQueue.contains(18);
    }

    /**
     * Closes open dialogs whose action has already happened. The wash dialog closes at new status
     * 402, 403, 406 or 407, or at older status 410 to 507. The summon dialog closes once summoning
     * is reported (600 or 601, or older 800), and the cancel-summon dialog closes in every other
     * case.
     */
    private void dealWithDialog(RobotInfoEventBean robotInfoEventBean) {
        int robot_status = robotInfoEventBean.getRobot_status();
        int new_robot_status = robotInfoEventBean.getNew_robot_status();
        if (new_robot_status != 0) {
            if (new_robot_status == 402 || new_robot_status == 403 || new_robot_status == 406 || new_robot_status == 407) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            }
            if (new_robot_status == 600 || new_robot_status == 601) {
                if (summonDialog != null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            } else {
                if (stopSummonDialog != null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        } else {
            if ((robot_status >= 410) && (robot_status <= 507)) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            }

            if (robot_status == 800) {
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
     * Only mode 2 refreshes the cached strength. The exact string "powerful_mode" picks the
     * powerful icon and text, and any other value picks normal. Bounds are set explicitly because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws using the drawable's own
     * bounds.
     */
    private void setStrength(RobotInfoEventBean robotInfoEventBean) {
        if (curCleanMode == 2) {
            modeStrength = robotInfoEventBean.getMode_strength();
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
    }

    /**
     * Summoning is reported by new status 600 or 601, or by 40 or 41 in the task queue. When
     * newRobotStatus is 0, older status 800 or 102 is used instead.
     */
    private void dealWithSummon(RobotInfoEventBean robotInfoEventBean) {
        List<Integer> taskQueue = robotInfoEventBean.getTask_queue();
        if (newRobotStatus != 0) {
            LogUtil.d(TAG, "newRobotStatus : " + newRobotStatus);
            if (newRobotStatus == 600 || newRobotStatus == 601 || taskQueue.contains(40) || taskQueue.contains(41)) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        } else {
            if (robotStatus == 800 || robotStatus == 102) {

                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        }
    }

    /**
     * The label written here is what showSummonDialog compares against, so this method decides
     * whether the next tap offers summon or cancel.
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
     * Washing is reported by new status 400 to 407, or by the older codes 410 to 413 and 500 to
     * 507 when newRobotStatus is 0.
     */
    private void dealWithCleanMop(RobotInfoEventBean robotInfoEventBean) {
        int robot_status = robotInfoEventBean.getRobot_status();
        if (newRobotStatus != 0) {
            if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                dealMopWashing(true);
            } else {
                dealMopWashing(false);
            }
        } else {
            switch (robot_status) {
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
     * Sets the icon and text, plus the "true" or "false" tag that showWashMopDialog reads.
     */
    private void dealMopWashing(boolean isWashinng) {
        if (isWashinng) {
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
     * The charging flag chooses the icon. A negative percentage hides the text, while 57 for
     * example is shown as "57%".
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
    }

    /**
     * A successful reply is converted and handled exactly like a pushed status event. On failure,
     * main codes 2001 to 2004 are only logged, and other codes are ignored.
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
            switch (getRobotInfoBean.getMain_code()) {
                case 2002:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros timeout");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros exception");
                    break;
                case 2001:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros failure");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onGetRobotInfoEvent call ros frequent");
                    break;

            }

        }
    }

    /**
     * Copies each field from the reply's msg into a new RobotInfoEventBean so a single handler can
     * serve both event types.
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

    /**
     * Only the clean-times id selects the times adapter. Every other id, including -1 from
     * clearCheck, attaches the wetness adapter to the same roomInfoList.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        this.checkedId = checkedId;
        if (checkedId == R.id.rb_quick_clean_times) {
            recyclerView.setAdapter(cleanTimesAdapter);
            cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
        } else {
            recyclerView.setAdapter(cleanWetAdapter);
            cleanWetAdapter.notifyDataSetChanged(roomInfoList);
        }
    }

    /**
     * This fragment takes no action on the presenter results below that have empty bodies.
     */
    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {}

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {}

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {}

    @Override
    public void onGetRobotFail(RobotBean robotBean) {}

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {}

    /**
     * Always hides the loading dialog first. Codes 1 and 2 show it again, request the map and
     * unblock start and room management; any other code leaves the screen as it is. A later
     * onGetMapSuccess overwrites syncState with the map's own flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapUpdateResponseBean(MapUpdateResponseBean mapUpdateResponseBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + mapUpdateResponseBean);
        int code = mapUpdateResponseBean.getMsg().getCode();
        switch (code) {
            case 1:
                showDialog();
                mPresenter.getMap(robotId, "");
                syncState = true;

                break;
            case 2:
                showDialog();
                mPresenter.getMap(robotId, "");
                syncState = true;
                break;
            case 3:
                break;
        }


    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {}

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {}

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {}

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {}

    /**
     * A clean-project result only ends the loading dialog here.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanSchemaBean) {
        LogTool.getInstance().i("D", "Data from server : " + cleanSchemaBean);
        hideDialog();

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanSchemaBean) {
        // The error code is translated by ErrorCodeUtil for the log line only.
        LogTool.getInstance().w("D", "Error code = " + cleanSchemaBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(cleanSchemaBean.getErr_code()));
        hideDialog();
    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {}

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {}

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {}

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {}

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {}

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {}

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemaBean) {}

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemaBean) {}

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {}

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {}

    /**
     * Shows the map layout, caches the map, its sync flag, default orders and map id, and reports
     * the sync flag to WorkActivity. The processed map is handed to the UI thread before the map
     * view is touched. There it is drawn, the default selection is built for the current clean
     * mode, and only then is the room-selection listener attached.
     */
    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from server : " + mapBean);
        hideDialog();
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , 1 , ");
        llNoMap.setVisibility(View.GONE);
        cvSchema.setVisibility(View.VISIBLE);
        llCleanTimes.setVisibility(View.VISIBLE);
        this.mapBean = mapBean;
        syncState = this.mapBean.getResult().isSync_state();
        ((WorkActivity) activity).setSyncState(syncState);
        MapBean.ResultBean resultBean = this.mapBean.getResult();
        mopDefaultOrder = resultBean.getMop_default_order();
        sweepDefultOrder = resultBean.getSweep_default_order();
        mapId = resultBean.getMap_id();
        RoomMapUtil.handleManagerMapData(this.mapBean, roomMap, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
            @Override
            public void onHandleManagerMapData(final ManagerMapBean managerMapBean) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomMap.drawBaseMap(managerMapBean);
                        mapRoomName = managerMapBean.getRoomName();
                        mapRoomNumber = managerMapBean.getRoomNumber();
                        // curCleanMode is read when the processed map is applied, so mode 3 at
                        // that moment selects the mop default order.
                        String defaultCleanOrder = curCleanMode == 3 ? mopDefaultOrder : sweepDefultOrder;
                        List<RoomInfoBean> list = dealWithOriginalRoomInfo(CleanSchemaUtil.formatSchema(defaultCleanOrder), mapRoomName, mapRoomNumber);
                        roomMap.setIsMopMode(curCleanMode == 3, list);
                        roomMap.setOnRoomSelectedListener(onRoomSelectedListener);
                    }
                });
            }
        });

    }

    /**
     * Folds an ordered list of room numbers into one bean per room, in order of first appearance.
     * Each occurrence adds one to that room's clean count, so [3,5,3] yields two beans, with room
     * 3 raised twice and room 5 once. Names come from RoomNameUtil using the map's name and number
     * arrays.
     */
    private List<RoomInfoBean> dealWithOriginalRoomInfo(List<Integer> defaultList, int[] mapRoomName, ArrayList<Integer> mapRoomNumber) {
        List<RoomInfoBean> roomInfoList = new ArrayList<>();
        for (int i = 0; i < defaultList.size(); i++) {
            Integer roomNum = defaultList.get(i);
            // The first number always creates a new bean; later numbers are searched for first.
            if (roomInfoList.isEmpty()) {
                RoomInfoBean roomInfoBean = new RoomInfoBean();
                String roomName = RoomNameUtil.getRoomNameByRoomNum(mapRoomName, mapRoomNumber, roomNum);
                roomInfoBean.setRoomName(roomName);
                roomInfoBean.setRoomNum(roomNum);
                roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                roomInfoList.add(roomInfoBean);
            } else {
                boolean isContains = false;
                RoomInfoBean roomInfoBean = null;
                int index = -1;
                // The loop stops at the first entry with a matching room, so isContains and index
                // describe that entry. With entries for rooms 3 and 5 and an incoming 3, the
                // existing bean for room 3 has its clean count raised.
                for (int j = 0; j < roomInfoList.size(); j++) {
                    if (roomInfoList.get(j).getRoomNum() == (roomNum)) {
                        isContains = true;
                        index = j;
                        break;
                    } else {
                        isContains = false;
                    }
                }
                if (isContains) {
                    roomInfoBean = roomInfoList.get(index);
                    roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                } else {
                    roomInfoBean = new RoomInfoBean();
                    String roomName = RoomNameUtil.getRoomNameByRoomNum(mapRoomName, mapRoomNumber, roomNum);
                    roomInfoBean.setRoomName(roomName);
                    roomInfoBean.setRoomNum(roomNum);
                    roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                    roomInfoList.add(roomInfoBean);
                }
            }
        }
        return roomInfoList;
    }

    /**
     * A failed map load sets syncState to true and reports that to WorkActivity, so the buttons
     * are not held in the updating state. It also swaps in the no-map layout. For error code 99999
     * the loading dialog stays up; every other code hides it.
     */
    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapBean);
        LogUtil.d(TAG, "onGetMapFail : " + mapBean);
        syncState = true;
        ((WorkActivity) activity).setSyncState(true);
        llNoMap.setVisibility(View.VISIBLE);
        llOpt.setVisibility(View.INVISIBLE);
        cvSchema.setVisibility(View.GONE);
        llCleanTimes.setVisibility(View.INVISIBLE);
        if (mapBean.getErr_code() != 99999) {
            hideDialog();
        }
    }

    /**
     * Opens room management with the exist flag, the raw robot JSON and the current map as JSON.
     */
    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {
        LogTool.getInstance().i("D", "Data from server:" + mapExistBean);
        //跳转到房间管理界面，携带参数robotStr
        Intent intent = new Intent(getActivity(), RoomManagerActivity.class);
        intent.putExtra("existMap", mapExistBean.getResult().isIs_exist());
        intent.putExtra("current_robot", robotStr);
        intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
        startActivity(intent);
    }

    /**
     * Error code 101502 shows a dialog whose only button stops the socket service and returns to
     * the main screen. Other codes are only logged.
     */
    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapExistBean);
        if(mapExistBean.getErr_code()==101502){
            new ZalvaliaInfoDialog.Builder(getActivity())
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(getString(R.string.room_manager_get_map_no_permission))
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(getActivity());
                        }
                    })
                    .create().show();

        }

    }

    /**
     * The presenter's robot-info and log callbacks below need no action here; status reaches this
     * screen through EventBus instead.
     */
    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {}

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {}

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {}

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {}

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {}
}
