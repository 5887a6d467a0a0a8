/*
 * Serves as the hub screen for a robot's map features: restricted areas, room naming,
 * cleaning-plan editing and map building. Each of the four cards records a selectMode, shows the
 * loading dialog and asks the presenter for the robot. onGetRobotSuccess then requests the map,
 * and onGetMapSuccess or onGetMapFail routes by selectMode to the next activity or to a build-map
 * socket command. Before routing, the sweep, mop and map-manager caches are wiped when the map id
 * or room name has changed, and cached forbidden areas are offered back only if they belong to the
 * current map. EventBus events track network progress, station contact, command timeouts and
 * build-map acknowledgements, and a build acknowledgement closes the screen one second later.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.zalvalia.narwelrobots.main.bean.UpdateMapEvent;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CleanContract.View so CleanPresenter can report results here. This screen only issues
 * getRobot, getMap and getAllCleanProject, so most of the contract's callbacks are left empty.
 */
public class RoomManagerActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    /**
     * Values stored in selectMode by onClick. They are read only after the asynchronous robot and
     * map replies arrive, to pick the screen or command that follows.
     */
    public static final int SELECT_RESTRICT = 1;
    public static final int SELECT_RENAME_ROOM = 2;
    public static final int SELECT_PLANING_ROOM = 3;
    public static final int SELECT_MAPPING = 4;
    /**
     * Intent extra keys that tell the next screen whether a cached sweep area, a cached mop
     * forbidden area or a cached map-manager list is being handed over.
     */
    public static final String SWEEP_FORBIDDEN_CACHE_EXIST = "sweepForbiddenCacheExist";
    public static final String MOP_FORBIDDEN_CACHE_EXIST = "MopForbiddenCacheExist";
    public static final String MAP_MANAGER_CACHE_EXIST = "mapManagerCacheExist";
    private static final String TAG = "RoomManagerActivity";
    @BindView(R.id.restricted_room)
    CardView restrictedRoom;
    @BindView(R.id.named_room)
    CardView namedRoom;
    @BindView(R.id.planning_room)
    CardView planningRoom;
    @BindView(R.id.rebuild_map)
    CardView rebuildMap;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_build_map)
    TextView tvBuildMap;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.ll_col2)
    LinearLayout llCol2;
    private ZalvaliaInfoDialog callRobotBackDialog;
    private String robotStr;
    /**
     * Raw JSON extras kept as received; robotStr is forwarded unchanged to RestrictionActivity.
     */
    private String mapBeanStr;
    private String robotId;
    /**
     * Last known map id, seeded from the mapBean extra and compared with every fetched map to
     * detect that the robot's map was replaced.
     */
    private String mapId;
    /**
     * One of the SELECT_ constants, written on each card tap and read by the map callbacks; the
     * last tap wins.
     */
    private int selectMode;
    /**
     * Filled from ConnectProgressEvent while a network operation is running on some robot. onClick
     * blocks all cards while this id equals currentMachineId.
     */
    private String connectingMachineId;
    private int connectingNetOpt;
    private boolean isConnectingRobot = false;
    private String currentMachineId;
    private AllRobotsBean.ResultBean curRobot;
    /**
     * Latest station-contact flag from RobotInfoEventBean, forwarded to FirmwareUpdateActivity.
     */
    private boolean isInStation;
    private Intent intent;
    private ZalvaliaInfoDialog commandTimeoutDialog;
    /**
     * True between onResume and onPause, so the timeout dialog is never shown on a paused screen.
     */
    private boolean isActive;
    /**
     * Last map from onGetMapSuccess. onGetAllCleanProjectSucceed attaches the clean project to it,
     * so it must be set before that callback runs.
     */
    private MapBean mapBean;
    /**
     * Compared with 4 before any build-map command; when it equals 4 the command is refused and
     * the screen closes.
     */
    private int mainTask;
    private Unbinder bind;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandTimeOutEvent(CommandTimeOutEvent bean) {
        LogTool.getInstance().i("D", "Data from event command timeout");
        showCommandTimeOutDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent bean) {
        LogUtil.d(TAG, "onConnectProgressEvent : " + bean.getTime());
        if (bean.getTime() != -1) {
            isConnectingRobot = true;
            connectingMachineId = bean.getMachineId();
            connectingNetOpt = bean.getNetOptType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent bean) {
        LogTool.getInstance().i("D", "Data from event:" + bean);
        if (bean == null) {
            LogTool.getInstance().i("D", "Data from event is null");
            return;
        }
        isConnectingRobot = false;
    }

    /**
     * Builds the dialog once and reuses it, so a second timeout while the dialog is showing does
     * not stack another one.
     */
    private void showCommandTimeOutDialog() {
        if (commandTimeoutDialog == null) {
            commandTimeoutDialog = new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.timeout_tip, Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogTool.getInstance().i("Click message", "To CommandTimeoutActivity");
                            startActivity(new Intent(RoomManagerActivity.this, CommandTimeoutActivity.class));
                        }

                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (isActive && !commandTimeoutDialog.isShowing()) {
            commandTimeoutDialog.show();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_manager);

    }

    @Override
    public void initModule() {
        // The Unbinder is kept in bind. The EventBus registration made here is undone in finish()
        // or onDestroy().
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_room_manager));
        setBackBtn();
        // Reads the launching extras. If the mapBean extra is missing or cannot be parsed, mapId
        // stays null, the first fetched map counts as changed, and all caches are cleared.
        intent = getIntent();
        robotStr = intent.getStringExtra("current_robot");
        mapBeanStr = intent.getStringExtra("mapBean");
        MapBean mapBean = JSONUtil.fromJSON(mapBeanStr, MapBean.class);
        if (mapBean != null) {
            mapId = mapBean.getResult().getMap_id();
        }
        // Without the existMap extra the default is false, so the card shows the build text rather
        // than the rebuild text.
        updateBuildMapText(intent.getBooleanExtra("existMap", false));
        curRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
        // The second card row is visible only when LocalManageUtil.isCurrentLanguageCN returns
        // true.
        llCol2.setVisibility(LocalManageUtil.isCurrentLanguageCN(this) ? View.VISIBLE : View.GONE);
        currentMachineId = curRobot.getMachine_id();
        robotId = curRobot.getRobot_id();
        LogUtil.d(TAG, "currentMachineId: " + currentMachineId);
    }

    /**
     * The chosen text also drives clickBuild, which compares against the rebuild string to decide
     * whether to ask for confirmation.
     */
    private void updateBuildMapText(boolean existMap) {
        tvBuildMap.setText(!existMap ? R.string.room_manager_build_map : R.string.reubild_map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Unregistering and stopping the socket service happen in finish(). Stopping the service does
     * not run when the activity is destroyed without finish() being called; onDestroy() also
     * unregisters from the event bus.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().stopService(this, TAG);
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @OnClick({R.id.restricted_room, R.id.named_room, R.id.rebuild_map, R.id.planning_room})
    @Override
    public void onClick(View view) {
        //点击延时
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        // While this robot is changing its network, every card is blocked. Operation types 2 and 1
        // each show their own toast; any other type blocks the tap silently.
        if (isConnectingRobot && connectingMachineId.equals(currentMachineId)) {
            if (connectingNetOpt == 2) {
                ToastUtils.show(R.string.named_room_robot_is_in_adding_wifi);
            } else if (connectingNetOpt == 1) {
                ToastUtils.show(R.string.named_room_robot_is_in_resetting_network);
            }
            return;
        }
        // All cards follow the same path: record selectMode, show the loading dialog, then call
        // getRobot. The choice only takes effect later, in onGetMapSuccess or onGetMapFail.
        switch (view.getId()) {
            case R.id.restricted_room:
                selectMode = SELECT_RESTRICT;
                LogTool.getInstance().i("A", "Click : restricted_room");
                showDialog();
                mPresenter.getRobot(robotId);
                break;
            case R.id.named_room:
                selectMode = SELECT_RENAME_ROOM;
                LogTool.getInstance().i("Click : named_room", "Url : robot/  Parameters: robotId:" + robotId, false);
                showDialog();
                mPresenter.getRobot(robotId);
                break;
            case R.id.planning_room:
                selectMode = SELECT_PLANING_ROOM;
                LogTool.getInstance().i("Click : planning_room", "Url : robot/  Parameters: robotId:" + robotId, false);
                showDialog();
                mPresenter.getRobot(robotId);
                break;
            case R.id.rebuild_map:
                selectMode = SELECT_MAPPING;
                LogTool.getInstance().i("Click : rebuild_map", "Url : robot/  Parameters: robotId:" + robotId, false);
                showDialog();
                mPresenter.getRobot(robotId);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfo(RobotInfoEventBean bean) {
        LogUtil.d(TAG, "onRobotInfo ");
        isInStation = bean.isStation_contact();
    }

    /**
     * Shown when renaming or planning is chosen on firmware that fails the version check, and the
     * robot reports an available update.
     */
    private void showUpdateRobotDialog() {
        new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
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
                        // The target screen gets the station flag, a marker that it came from
                        // here, and the robot as JSON.
                        Intent intent = new Intent(RoomManagerActivity.this, FirmwareUpdateActivity.class);
                        intent.putExtra("is_robot_in_station", isInStation);
                        intent.putExtra("IS_FROM_CLEAN_ACTIVITY", true);
                        intent.putExtra("current_robot", JSONUtil.toJSON(curRobot));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Entry point for building. It is reached from onGetMapSuccess or onGetMapFail when selectMode
     * is SELECT_MAPPING.
     */
    private void clickBuild() {
        if (mainTask == 4) {
            ToastUtils.show(R.string.building_not_opt_again);
            finish();
            return;
        }
        // The label text stands in for whether a map exists. The rebuild text asks for
        // confirmation first, while the build text sends the command at once. The label is set to
        // rebuild after a successful map fetch and to build after a failed one.
        if (tvBuildMap.getText().toString().equals(getString(R.string.reubild_map))) {
            new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.build_map_dialog_title)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click cancel");
                            dialog.dismiss();
                        }
                    }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogTool.getInstance().i("A", "Click confirm");
                    // The robot's reply comes back as a BuildMapCommandBean event, handled by
                    // onBuildMapCommand.
                    SocketManager.getInstance().buildMapCommand(true);
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            SocketManager.getInstance().buildMapCommand(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildMapCommand(BuildMapCommandBean bean) {
        if (bean == null) {
            LogUtil.e(TAG, "onBuildMapCommand but the event is null");
            return;
        }
        LogUtil.d(TAG, "onBuildMapCommand ===== " + bean);
        // After a one-second delay, finish() runs, which also unregisters from EventBus and stops
        // the socket service.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        if (bean != null && mapBean != null) {
            mapBean.setCleanProject(bean);
            startToMapManagerActivity(mapBean);

        }
    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
    }


    /**
     * Not reached from this screen, which never asks the presenter to delete a scheme.
     */
    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + robotBean);
        int state = robotBean.getResult().getState();
        if (state == 4) {
            ToastUtils.show(R.string.named_room_robot_is_offline);
            return;
        } else if (state == 5) {
            ToastUtils.show(getString(R.string.room_manager_robot_is_building));
            return;
        }

        // Renaming and planning require the version check against 324 to pass; restricted areas
        // and mapping skip it. A failed check offers a firmware update when getFirmware_update()
        // is 1, and otherwise shows a toast.
        boolean is324 = WorkActivity.isRobotVersionBiggerThanTargetVersion(curRobot.getFirmware_version(), 324);
        if (!is324 && (selectMode == SELECT_PLANING_ROOM || selectMode == SELECT_RENAME_ROOM)) {
            if (curRobot.getFirmware_update() == 1) {
                showUpdateRobotDialog();
            } else {
                ToastUtils.show(getString(R.string.clean_feature_is_developing));
            }
            return;
        }
        LogTool.getInstance().i("S", "Url: robot/robot_map/  Parameters: robotId:" + robotId, false);
        // The map reply arrives in onGetMapSuccess or onGetMapFail, where selectMode is read
        // again.
        mPresenter.getMap(robotId, "");

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {
        LogTool.getInstance().i("D", "Data from server:" + bean);
        hideDialog();
        int errCode = bean.getErr_code();
        switch (errCode) {
            case 99999:
                ToastUtils.show(R.string.no_net_work_try_latter);
                break;
            case 100102:
                showNoPermissionDialog();
                break;
        }
    }

    @Override
    public void onGetMapSuccess(MapBean beans) {
        hideDialog();
        // Stored for the planning path, which needs this map once the clean project arrives.
        mapBean = beans;
        boolean syncState = beans.getResult().isSync_state();
        // A successful fetch switches the label to the rebuild text, which changes clickBuild to
        // ask before rebuilding.
        updateBuildMapText(beans != null);
        LogTool.getInstance().i("D", "Data from server: " + beans);
        // A new map id invalidates every local cache for this robot. For example, if mapId is "A"
        // and the server returns "B", the caches are cleared, UpdateMapEvent is posted and mapId
        // becomes "B".
        if (!beans.getResult().getMap_id().equals(mapId)) {
            clearAllCache(this, robotId);
            EventBus.getDefault().post(new UpdateMapEvent());
            mapId = beans.getResult().getMap_id();
        }
        String roomNameNew = beans.getResult().getRoom_name();
        String roomName = SharePreferenceUtil.getInstance(this).getRoomName(robotId);
        // An empty stored room name, or one that differs from the server's, is overwritten and the
        // caches are cleared. For example, a stored "" with a server name of "Kitchen" saves
        // "Kitchen" and clears.
        if (TextUtils.isEmpty(roomName) || !roomName.equals(roomNameNew)) {
            SharePreferenceUtil.getInstance(this).saveRoomName(robotId, roomNameNew);
            clearAllCache(this, robotId);
        }

        // An unsynced map blocks every mode except SELECT_MAPPING, so a build can still start
        // while the map is updating.
        if (syncState || selectMode == SELECT_MAPPING) {
            switch (selectMode) {
                case SELECT_RESTRICT:
                    startToRestrictActivity(beans);
                    break;
                case SELECT_RENAME_ROOM:
                    startToReNameRoom(beans);
                    break;
                case SELECT_PLANING_ROOM:
                    // Planning needs the clean project first, so it continues in
                    // onGetAllCleanProjectSucceed instead of opening a screen here.
                    mPresenter.getAllCleanProject(robotId, "", 1, "");
                    break;
                case SELECT_MAPPING:
                    clickBuild();
                    break;
            }
        } else {
            ToastUtils.show(getString(R.string.map_manager_map_is_updating));
        }

    }

    /**
     * Public and static so it can run without an instance. Saving null under each of the three
     * per-robot keys is how a cache is cleared.
     */
    public static void clearAllCache(Context context, String robotId) {
        SharePreferenceUtil.getInstance(context).saveSweepForbiddenCache(robotId, null);
        SharePreferenceUtil.getInstance(context).saveMopForbiddenCache(robotId, null);
        SharePreferenceUtil.getInstance(context).saveMapManagerCache(robotId, null);
    }

    /**
     * Decides, for sweep and mop separately, whether a local forbidden-area cache may be offered,
     * then opens RestrictionActivity directly or after a dialog.
     */
    private void startToRestrictActivity(MapBean mapBean) {
        String newMapId = mapBean.getResult().getMap_id();
        String str1 = SharePreferenceUtil.getInstance(RoomManagerActivity.this).getSweepForbiddenCache(robotId);
        ForbiddenCache sweepForbiddenCache = JSONUtil.fromJSON(str1, ForbiddenCache.class);
        boolean sweepExist;
        // A sweep cache counts only when it parses, holds forbidden data and carries this map's
        // id. A cache tied to another map is deleted so it cannot be offered later.
        if (sweepForbiddenCache == null || TextUtils.isEmpty(sweepForbiddenCache.getForbiddenData())) {
            sweepExist = false;
        } else {
            if (sweepForbiddenCache.getMapId().equals(newMapId)) {
                sweepExist = true;
            } else {
                sweepExist = false;
                SharePreferenceUtil.getInstance(RoomManagerActivity.this).saveSweepForbiddenCache(robotId, null);
            }
        }

        String mopForbiddenStr = SharePreferenceUtil.getInstance(RoomManagerActivity.this).getMopForbiddenCache(robotId);
        // Same rule as the sweep cache, applied to the mop forbidden cache.
        ForbiddenCache mopForbiddenCache = JSONUtil.fromJSON(mopForbiddenStr, ForbiddenCache.class);
        boolean mopExist;
        if (mopForbiddenCache == null || TextUtils.isEmpty(mopForbiddenCache.getForbiddenData())) {
            mopExist = false;
        } else {
            if (mopForbiddenCache.getMapId().equals(newMapId)) {
                mopExist = true;
            } else {
                mopExist = false;
                SharePreferenceUtil.getInstance(RoomManagerActivity.this).saveMopForbiddenCache(robotId, null);
            }
        }
        Intent intent = new Intent(RoomManagerActivity.this, RestrictionActivity.class);
        intent.putExtra("current_robot", robotStr);
        // With neither cache usable, the local last-set timestamps, keyed by robotId plus the map
        // id, are compared with the server's polygon timestamps.
        if (!sweepExist && !mopExist) {
            long sweepTimeStamp = mapBean.getResult().getSweep_polygon_timestamp();
            long mopTimeStamp = mapBean.getResult().getMop_polygon_timestamp();
            long lastSetSweepForbiddenTimeStamp = SharePreferenceUtil.getInstance(RoomManagerActivity.this).getLastSetSweepForbiddenTimestamp(robotId + newMapId);
            long lastSetMopForbiddenTimeStamp = SharePreferenceUtil.getInstance(RoomManagerActivity.this).getLastSetMopForbiddenTimestamp(robotId + newMapId);
            // A newer local timestamp on either side means the server may not hold the latest
            // areas. For example, local sweep 200 against server sweep 150 shows a warning;
            // confirming still opens the screen with the server polygons.
            if (lastSetSweepForbiddenTimeStamp > sweepTimeStamp || lastSetMopForbiddenTimeStamp > mopTimeStamp) {
                new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                        .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.can_not_get_newest_forbidden)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                                intent.putExtra(SWEEP_FORBIDDEN_CACHE_EXIST, sweepExist);
                                intent.putExtra(MOP_FORBIDDEN_CACHE_EXIST, mopExist);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                intent.putExtra(SWEEP_FORBIDDEN_CACHE_EXIST, sweepExist);
                intent.putExtra(MOP_FORBIDDEN_CACHE_EXIST, mopExist);
                startActivity(intent);
            }
        } else {
            // At least one valid cache exists, so the user chooses between the cached areas and
            // the server's.
            new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.check_forbidden_existed)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting the cache replaces the server polygons with the cached
                            // ones. Only a cache that is valid for this map replaces them;
                            // otherwise the server list is kept.
                            mapBean.getResult().setSweep_polygon_list(!sweepExist ? mapBean.getResult().getSweep_polygon_list() : sweepForbiddenCache.getForbiddenData());
                            mapBean.getResult().setMop_polygon_list(!mopExist ? mapBean.getResult().getMop_polygon_list() : mopForbiddenCache.getForbiddenData());
                            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                            intent.putExtra(SWEEP_FORBIDDEN_CACHE_EXIST, sweepExist);
                            intent.putExtra(MOP_FORBIDDEN_CACHE_EXIST, mopExist);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining opens the screen with both flags false and the server
                            // polygons, then deletes both forbidden caches.
                            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                            intent.putExtra(SWEEP_FORBIDDEN_CACHE_EXIST, false);
                            intent.putExtra(MOP_FORBIDDEN_CACHE_EXIST, false);
                            startActivity(intent);
                            SharePreferenceUtil.getInstance(RoomManagerActivity.this).saveSweepForbiddenCache(robotId, null);
                            SharePreferenceUtil.getInstance(RoomManagerActivity.this).saveMopForbiddenCache(robotId, null);
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Offers a stored map-manager list before opening MapManagerActivity. A null or empty list
     * opens the screen straight away.
     */
    private void startToMapManagerActivity(MapBean mapBean) {
        LogTool.getInstance().i("P", "To MapManagerActivity");
        Intent intent = new Intent(this, MapManagerActivity.class);
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(this);
        List beanList = sp.getMapManagerCache(robotId);
        if (beanList != null && beanList.size() != 0) {
            new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.room_manager_have_map_manager_cache)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                            // The cached list goes along as JSON under MAP_MANAGER_CACHE_EXIST;
                            // its presence is what tells the next screen a cache was accepted.
                            intent.putExtra(MAP_MANAGER_CACHE_EXIST, JSONUtil.toJSON(beanList));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining opens the screen without the cache but leaves the cache
                            // stored, so it is offered again next time.
                            dialog.dismiss();
                            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                            startActivity(intent);
                        }
                    })
                    .create()
                    .show();
        } else {
            intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
            startActivity(intent);
        }

    }

    /**
     * Opens NamedRoomActivity with the fetched map; no cache is involved in renaming.
     */
    private void startToReNameRoom(MapBean mapBean) {
        Intent intent = new Intent(this, NamedRoomActivity.class);
        intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
        startActivity(intent);
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapBean);
        hideDialog();
        updateBuildMapText(false);
        int errCode = mapBean.getErr_code();
        switch (errCode) {
            // Code 101601 leads straight to the build flow in mapping mode. Other modes get the
            // no-map dialog, whose confirm button sends the same build command.
            case 101601:
                if (selectMode == SELECT_MAPPING) {
                    clickBuild();
                } else {
                    showNoMapDialog();
                }
                break;
            case 99999:
                ToastUtils.show(R.string.no_net_work_try_latter);
                break;
            case 101502:
                showNoPermissionDialog();
                break;
        }

    }

    /**
     * Lets the user start a build from a missing-map error. The mainTask check repeats the guard
     * in clickBuild because this path bypasses it.
     */
    private void showNoMapDialog() {
        new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(getString(R.string.room_manager_no_map))
                .setPositiveText(getString(R.string.go_to_build_map))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : BUILD_MAP_START", false);
                        dialog.dismiss();
                        if (mainTask == 4) {
                            ToastUtils.show(R.string.building_not_opt_again);
                            finish();
                            return;
                        }
                        SocketManager.getInstance().buildMapCommand(true);
                    }
                })
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Only a positive button is set. It posts StopWorkSocketServiceEvent before returning to the
     * main activity.
     */
    private void showNoPermissionDialog() {
        new ZalvaliaInfoDialog.Builder(RoomManagerActivity.this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(getString(R.string.room_manager_get_map_no_permission))
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(RoomManagerActivity.this);
                    }
                }).create().show();

    }

    /**
     * Renaming happens in NamedRoomActivity, so these callbacks stay empty here.
     */
    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean bean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean bean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean bean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean bean) {

    }

    /**
     * mDialog is inherited. The isShowing checks make repeated show or hide calls harmless.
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
     * Uploading clean projects is not requested from this screen.
     */
    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean bean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean bean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean bean) {

    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The remaining empty callbacks belong to presenter requests this screen never makes.
     */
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

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean mopSchemaBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean mopSchemaBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }
}
