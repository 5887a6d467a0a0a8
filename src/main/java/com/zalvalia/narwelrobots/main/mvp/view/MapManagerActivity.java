/*
 * Lets the user edit a robot's room map with undo and redo, then save the result back to the
 * robot. Each edit is a whole MapBean snapshot, received over EventBus and pushed onto undoStack;
 * undo and redo move snapshots between undoStack and redoStack and redraw the new top. Saving is a
 * chain of steps: the robot's state is checked through the presenter, then its current map, then
 * the top snapshot's room layer is renumbered and sent through SocketManager. The socket reply
 * arrives as an EventBus event and leads to a room-name update. If saving is blocked because the
 * robot is offline or busy, the history is written to SharedPreferences, and initData restores it
 * from an intent extra.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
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
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
import com.zalvalia.narwelrobots.wiget.RoomManagerMapView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as a CleanContract view, answering presenter callbacks, and as an EventBus
 * subscriber between its registration in initModule and its unregistration in onDestroy.
 */
public class MapManagerActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    private static final String TAG = "MapManagerActivity";
    @BindView(R.id.room_view)
    RoomManagerMapView roomMapView;
    @BindView(R.id.iv_room_manager_forward)
    ImageView ivRedo;
    @BindView(R.id.iv_room_manager_back)
    ImageView ivUndo;
    @BindView(R.id.ll_undo_redo)
    LinearLayout llUndoRedo;

    private Unbinder bind;
    /**
     * Bottom holds the map as loaded (or the oldest cached snapshot) and the top holds the map
     * currently shown. Normally it holds at least one entry; only cacheToSP empties it.
     */
    private Stack<MapBean> undoStack = new Stack<>();
    /**
     * Snapshots removed by undo; any new edit arriving in onRoomLayerEvent clears it.
     */
    private Stack<MapBean> redoStack = new Stack<>();
    private ZalvaliaInfoDialog confirmBackDialog;
    private String mapId;
    private String robotId;
    /**
     * Room numbers of the last drawn map, set in drawMapData; remapMapData reads it, so a map must
     * have been drawn before saving.
     */
    private ArrayList<Integer> roomNumber;
    private TextView tvSave;
    /**
     * Stays 0 until a robot-info event arrives; onGetMapSuccess compares it with 4 to choose
     * between the building dialog and the upload.
     */
    private int curMainTask;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        if (robotInfoEventBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + robotInfoEventBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + robotInfoEventBean);
        // Only the latest main task is kept; it is read later, when the save reaches
        // onGetMapSuccess.
        curMainTask = robotInfoEventBean.getMain_task();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean getRobotInfoBean) {
        if (getRobotInfoBean == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "zzz onGetRobotInfoEvent : " + getRobotInfoBean);
        LogTool.getInstance().i("D", "Data from EventBus : " + getRobotInfoBean);
        // On failure curMainTask keeps its previous value and the error code is only logged.
        if (getRobotInfoBean.isSuccess()) {
            curMainTask = getRobotInfoBean.getMsg().getMain_task();
        } else {
            switch (getRobotInfoBean.getMain_code()) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapUpdateResponseBean(MapUpdateResponseBean mapUpdateResponseBean) {
        // Ends the spinner shown by updateMapData whatever the result code is; codes not listed
        // below change nothing else.
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + mapUpdateResponseBean);
        switch (mapUpdateResponseBean.getMsg().getCode()) {
            case 1:
            case 2:
                // Codes 1 and 2 share the success path; they differ only in the toast: 2 shows the
                // plain success text and 1 the alternative message.
                if (mapUpdateResponseBean.getMsg().getCode() == 2) {
                    ToastUtils.show(getString(R.string.map_manager_save_success));
                } else {
                    ToastUtils.show(getString(R.string.map_manager_save_success_robot_cleaning));
                }
                // Room names are taken from the snapshot that was just uploaded, the top of
                // undoStack, and turned into a list by RoomNameUtil with the 1000 argument.
                String strRoomName = undoStack.peek().getResult().getRoom_name();
                LogTool.getInstance().i("S", "/robot/map/room_name/ robotId:" + robotId + " mapId:" + mapId + " roomNameList:" + strRoomName);
                mPresenter.updateRoomName(robotId, mapId, RoomNameUtil.getRoomNameIntList(strRoomName, 1000));
                break;
            case 0:
            case 3:
                // Saves the edit history before the dialog sends the user to the main screen, so
                // the edits can be restored later.
                cacheToSP();
                showRobotOfflineDialog();
                break;
        }
    }

    /**
     * 当立即建图 或者 断网时缓存
     */
    private void cacheToSP() {
        // Pops every snapshot, so undoStack is left empty and the list is ordered newest first.
        // For example, a stack A, B, C (C on top) becomes [C, B, A].
        LogUtil.d(TAG, "cacheToSP");
        List<MapBean> mMapBeanList = new ArrayList<>();
        // The loop bound is computed once from the starting size, so each pop is matched and the
        // loop ends with the stack drained.
        for (int i = undoStack.size() - 1; i >= 0; i--) {
            mMapBeanList.add(undoStack.pop());
        }
        SharePreferenceUtil.getInstance(App.getContext()).saveMapManagerCache(robotId, mMapBeanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomLayerEvent(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from event");
        if (mapBean == null) {
            return;
        }
        RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
            @Override
            public void onHandleManagerMapData(ManagerMapBean roomMapBean) {
                drawMapData(roomMapBean);
            }
        });
        // A fresh edit makes the undone snapshots unreachable, just as in a text editor.
        redoStack.clear();
        undoStack.push(mapBean);
        updateIcon();
    }

    /**
     * Syncs the toolbar with the two stacks. With a single undo entry there is nothing to save or
     * undo, so Save is made unclickable and the undo icon is shown unselected.
     */
    private void updateIcon() {
        tvSave.setClickable(undoStack.size() > 1);
        tvSave.setTextColor(Color.parseColor("#303233"));
        // The undo/redo row follows isMapChange, so it stays visible after undoing back to the
        // original while redo entries remain.
        llUndoRedo.setVisibility(isMapChange() ? View.VISIBLE : View.GONE);
        ivUndo.setImageResource(undoStack.size() > 1 ? R.drawable.ic_map_manage_undo_select : R.drawable.ic_map_manage_undo_unselect);
        ivRedo.setImageResource(redoStack.size() > 0 ? R.drawable.ic_map_manage_redo_select : R.drawable.ic_map_manage_redo_unselect);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_manager);
    }

    @Override
    public void initModule() {
        bind = ButterKnife.bind(this);
        // Registration happens here, and unregistration in onDestroy, so the @Subscribe handlers
        // only receive events during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_map_manager));
        // tvSave is first set here, so updateIcon must not run before initData.
        tvSave = setRightText(getString(R.string.map_manager_save));
        tvSave.setTextColor(Color.parseColor("#303233"));
        tvSave.setFocusable(false);
        setBackBtn();
        final Intent intent = getIntent();
        // robotId and mapId always come from the clicked map, even when a cached history replaces
        // what is drawn.
        final MapBean clickedBean = JSONUtil.fromJSON(intent.getStringExtra("mapBean"), MapBean.class);
        robotId = clickedBean.getResult().getRobot_id();
        mapId = clickedBean.getResult().getMap_id();
        // The cache list is newest first, the order cacheToSP writes. Pushing from the last index
        // to the first rebuilds the stack with the newest snapshot on top.
        List<MapBean> mapManagerCacheExist = (List<MapBean>) JSONUtil.toCollection(intent.getStringExtra("mapManagerCacheExist"), List.class, MapBean.class);
        if (mapManagerCacheExist != null && mapManagerCacheExist.size() > 0) {
            for (int i = mapManagerCacheExist.size() - 1; i >= 0; i--) {
                undoStack.push(mapManagerCacheExist.get(i));
            }
            loadingmap(undoStack.peek());
        } else {
            undoStack.push(clickedBean);
            loadingmap(clickedBean);
        }
        updateIcon();
    }

    /**
     * True only between onResume and onPause; showDialog and hideDialog do nothing while it is
     * false.
     */
    private boolean isActive;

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

    private void loadingmap(final MapBean mapBean) {
        // Drawing is deferred until the view's first layout pass. The listener removes itself at
        // once, so the map is drawn a single time.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mapBean == null || mapBean.getResult() == null) {
                    LogTool.getInstance().w("D", "loadingmap , but the mapBean is null , do nothing");
                    return;
                }
                drawMap(mapBean);
            }
        });
    }

    private void drawMap(MapBean mapBean) {
        RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
            @Override
            public void onHandleManagerMapData(ManagerMapBean roomMapBean) {
                drawMapData(roomMapBean);
            }
        });
    }

    /**
     * A null result from RoomMapUtil is ignored, and roomNumber then keeps its previous value.
     */
    private void drawMapData(final ManagerMapBean roomMapBean) {
        if (roomMapBean == null) return;
        // runOnUiThread runs the block immediately on the main thread or posts it there, so the
        // view and roomNumber are updated on the UI thread whichever thread delivered the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomNumber = roomMapBean.getRoomNumber();
                roomMapView.setMapData(roomMapBean);
            }
        });
    }


    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits trigger the confirmation dialog instead of leaving the screen.
        if (isMapChange()) {
            showConfirmBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_room_manager_back, R.id.iv_room_manager_forward, R.id.tv_room_split,
            R.id.tv_room_merge, R.id.tv_title_right_text})
    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtil.isFastClick flags with the 1000 threshold are dropped
        // before any branch runs.
        if (ClickUtil.isFastClick(1000, v)) return;
        switch (v.getId()) {
            case R.id.iv_back:
                LogTool.getInstance().i("A", "Click : iv_back");
                if (isMapChange()) {
                    showConfirmBackDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right_text:
                //判断用户是否操作过地图
                LogTool.getInstance().i("A", "Click : iv_title_right_logo");
                // Without changes Save does nothing. Otherwise it starts the save chain: getRobot
                // leads to onGetRobotSuccess, then getMap leads to onGetMapSuccess, then
                // updateMapData runs.
                if (!isMapChange()) {
                    return;
                }
                showDialog();
                mPresenter.getRobot(robotId);
                break;
            case R.id.iv_room_manager_back:
                LogTool.getInstance().i("A", "Click : iv_room_manager_back");
                // The bottom snapshot is the original map and is never popped, so undo stops at
                // one entry.
                if (undoStack.size() == 1) {
                    return;
                }
                undoMap();
                break;
            case R.id.iv_room_manager_forward:
                LogTool.getInstance().i("A", "Click : iv_room_manager_forward");
                if (redoStack.size() == 0) {
                    return;
                }
                redoMap();
                break;
            case R.id.tv_room_split:
                LogTool.getInstance().i("A", "Click : tv_room_split");
                Intent intent = new Intent(this, RoomSplitActivity.class);
                // The split screen receives the current top snapshot as JSON; its result is
                // expected back as a MapBean event handled by onRoomLayerEvent.
                intent.putExtra("mapBean", JSONUtil.toJSON(undoStack.peek()));
                startActivity(intent);
                break;
            case R.id.tv_room_merge:
                LogTool.getInstance().i("A", "Click : tv_room_merge");
                startToRoomMerge();
                break;
        }
    }

    private void showConfirmBackDialog() {
        // Built once and reused. The isShowing check keeps repeated back presses from stacking a
        // second copy.
        if (confirmBackDialog == null) {
            confirmBackDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.map_manager_confirm_goback)
                    .setPositiveText(getString(R.string.named_room_do_no_back))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            // The positive button only closes the dialog, so the user stays on the
                            // map with their edits.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeText(getString(R.string.named_room_confirm_back_to_room_manager))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                            // The negative button drops the cached history for this robot and
                            // leaves without saving.
                            RoomManagerActivity.clearAllCache(MapManagerActivity.this, robotId);
                            finish();
                        }
                    })
                    .create();
        }
        if (!confirmBackDialog.isShowing()) {
            confirmBackDialog.show();
        }
    }

    /**
     * 用户是否操作的地图
     */
    private boolean isMapChange() {
        // Counts as changed unless exactly one snapshot exists and nothing can be redone. Undoing
        // back to the original therefore still counts as a change while redo entries remain.
        return !(undoStack.size() == 1 && redoStack.isEmpty());
    }


    /**
     * Moves the current top to redoStack and redraws the entry below it; the caller guarantees at
     * least two entries.
     */
    private void undoMap() {
        // pop, undo
        MapBean mapBean = undoStack.pop();

        // stack redo
        redoStack.push(mapBean);

        // undoStack peek()
        drawMap(undoStack.peek());
        updateIcon();
    }

    /**
     * Draws the most recently undone snapshot and makes it the top again; the caller guarantees
     * redoStack is not empty.
     */
    private void redoMap() {
        // pop, redo
        MapBean mapBean = redoStack.pop();
        // draw
        drawMap(mapBean);
        // stack undo
        undoStack.push(mapBean);

        updateIcon();
    }

    private void updateMapData() {
        MapBean mapBean = undoStack.peek();
        // A missing floor-type list is replaced by an empty one, so the socket call never receives
        // null.
        List<Integer> currentFloorType = mapBean.getCurFloorType();
        if (currentFloorType == null || currentFloorType.size() == 0) {
            currentFloorType = new ArrayList<>();
        }
        LogTool.getInstance().i("S", "/map_hub/set_single_layer_map  Parameter: mapId:" + mapId);

        showDialog();
        //开始重新编号
        mapBean.getResult().setRoom_layer(remapMapData(mapBean.getResult().getRoom_layer()));
        // The reply does not come back here: it arrives as a MapUpdateResponseBean event in
        // onMapUpdateResponseBean.
        SocketManager.getInstance().updateMap(true, mapBean.getResult().getMap_height(), mapBean.getResult().getMap_width(),
                mapId, 1, mapBean.getResult().getRoom_layer(), currentFloorType, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Decompresses the zlib-packed JSON list of cell values and rewrites each value above 1 as a
     * room bitmask under the new numbering, then packs it again. If the list cannot be parsed, the
     * input string is returned unchanged.
     */
    private String remapMapData(String room_layer) {
        //解压缩room_layer
        List<Integer> listRoomlayer = (List<Integer>) JSONUtil.toCollection(ZipUtils.jZlibUnZip(room_layer), List.class, Integer.class);
        if (listRoomlayer == null) {
            return room_layer;
        }
        //创建数组[],index为下标，value为编号
        final int[] mapIdx = new int[roomNumber.get(roomNumber.size() - 1) + 1];
        for (int i = 0, count = 1; i < roomNumber.size(); i++, count++) {
            mapIdx[roomNumber.get(i)] = count;
        }
        LogUtil.d(TAG, "roomNumber" + roomNumber + " mapIdx:" + Arrays.toString(mapIdx));
        // Remembers each distinct cell value already converted, so a value that repeats across
        // many cells is converted only once.
        SparseArray<Integer> tempMap = new SparseArray<>();

        //遍历，更新room_layer
        for (int i = 0; i < listRoomlayer.size(); i++) {
            Integer value = listRoomlayer.get(i);
            // Values 0 and 1 are copied through untouched; only larger values are treated as room
            // bitmasks.
            if (value != 0 && value != 1) {
                Integer res = 0;
                if (tempMap.get(value) == null) {
                    res = getNewMapValue(value, mapIdx);
                    tempMap.put(value, res);
                } else {
                    res = tempMap.get(value);
                }
                listRoomlayer.set(i, res);
            }
        }
        //编码
        return ZipUtils.jZlibZip(JSONUtil.toJSON(listRoomlayer));
    }

    /**
     * Walks the bits of value from the lowest upward. Bit 0 is passed while index is -1, so bit k
     * (k ≥ 1) reads maps[k-1] and sets that bit in result. With mapIdx [0, 1, 0, 2, 3] and value
     * 16 (bit 4), maps[3]=2 gives 1<<2 = 4. A looked-up entry of 0 sets bit 0.
     */
    private int getNewMapValue(int value, int[] maps) {
        int result = 0;
        int index = -1;
        while (value > 0) {
            if ((value & 1) == 1) {//个位是房间
                result |= (1 << maps[index]);
            }
            index++;
            value = value >> 1;
        }
        return result;
    }

    private void startToRoomMerge() {
        LogTool.getInstance().i("P", "To RoomUnitActivity");
        // Like the split screen, the merge screen receives the current top snapshot as JSON.
        MapBean mapBean = undoStack.peek();
        Intent intent = new Intent(this, RoomUnitActivity.class);
        intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Unbinding happens in finish, and the reference is cleared, so a second call to finish
        // does not unbind again.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        hideDialog();
        // Saving goes ahead only if the robot still holds the map that was opened; otherwise the
        // user is told the map changed and the screen closes.
        if (mapId.equals(mapBean.getResult().getMap_id())) {
            // A main task of 4 leads to the building dialog instead of the upload.
            if (curMainTask == 4) {
                showBuildingDialog();
            } else {
                updateMapData();
            }
        } else {
            showMapChangedDialog();
        }
    }

    private void showMapChangedDialog() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(R.string.map_manager_save_fail_map_changed)
                .setPositiveText(getString(R.string.dialog_confirm))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm", "To RoomManagerActivity", true);
                        dialog.dismiss();
                        hideDialog();
                        MapManagerActivity.this.finish();
                    }
                })
                .create().show();
    }

    private void showBuildingDialog() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(R.string.map_manager_save_fail_robot_mapping)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm", "To RoomManagerActivity", true);
                        // Keeps the history before leaving, so it can be restored when the robot
                        // is free.
                        cacheToSP();
                        dialog.dismiss();
                        hideDialog();
                        // Posts StopWorkSocketServiceEvent before starting the main screen.
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(MapManagerActivity.this);
                    }
                })
                .create().show();
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapBean);
        hideDialog();
        // Error codes not listed here only hide the spinner.
        switch (mapBean.getErr_code()) {
            case 99999://offline
                showRobotOfflineDialog();
                break;
            case 101502://no permission
                showNoPermissionDialog();
                break;
        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        LogTool.getInstance().i("D", "Data from server:" + robotBean);
        // Robot state 4 is handled as offline and 5 as building; any other state moves on to
        // fetching the robot's map.
        int state = robotBean.getResult().getState();
        if (state == 4) {
            showRobotOfflineDialog();
        } else if (state == 5) {
            //已经进入建图状态
            showBuildingDialog();
        } else {
            LogTool.getInstance().i("S", "Url: robot/robot_map/  Parameters: robotId:" + robotId, false);
            // The empty second argument is passed through as it is; the answer arrives in
            // onGetMapSuccess or onGetMapFail.
            mPresenter.getMap(robotId, "");
        }
    }

    private void showRobotOfflineDialog() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.map_manager_save_fail_robot_offline)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click confrim");
                        // Every snapshot is cached, so this screen can be rebuilt from the cache
                        // when it is opened again.
                        cacheToSP();
                        dialog.dismiss();
                        //跳转到Main页，停止心跳重连
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(MapManagerActivity.this);
                    }
                })
                .create().show();
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        LogTool.getInstance().w("D", "Data from server:" + robotBean);
        LogTool.getInstance().i("D", "Data from server:" + robotBean);
        hideDialog();
        // Other error codes only hide the spinner and end the save attempt.
        switch (robotBean.getErr_code()) {
            case 100102:
                //显示错误Dialog，提示用户
                showNoPermissionDialog();
                break;
            case 99999:
                showRobotOfflineDialog();
                break;
        }

    }

    private void showNoPermissionDialog() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(getString(R.string.map_manager_save_fail_no_permission))
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the offline and building dialogs, this path writes no cache, so
                        // the edits are dropped.
                        dialog.dismiss();
                        //跳转到Main页，停止心跳重连
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(MapManagerActivity.this);
                    }
                })
                .create().show();
    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {
        // Collapses the history to the saved top snapshot, so isMapChange becomes false and Save
        // is disabled again. It then clears the robot's cache and posts UpdateMapEvent.
        LogTool.getInstance().i("D", "Data form server:" + namedRoomBean);
        MapBean mapBean = undoStack.peek();
        undoStack.clear();
        undoStack.push(mapBean);
        redoStack.clear();
        updateIcon();
        RoomManagerActivity.clearAllCache(MapManagerActivity.this, robotId);
        EventBus.getDefault().post(new UpdateMapEvent());
    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {
        LogTool.getInstance().w("D", "Data from server:" + namedRoomBean);
        hideDialog();
        // Error codes not listed here only hide the spinner; the edit history stays as it was.
        switch (namedRoomBean.getErr_code()) {
            case 99999://offline
                showRobotOfflineDialog();
                break;
            case 100102://no permission
                showNoPermissionDialog();
                break;
            case 200001:
                ToastUtils.show("map_id不存在");
                break;
        }
    }

    @Override
    public void showDialog() {
        // Shows the shared progress dialog only while the screen is resumed and the dialog is not
        // already up.
        if (mDialog != null && !mDialog.isShowing() && isActive) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        // While paused this does nothing, so a dialog shown earlier stays up until a later call
        // made while resumed.
        if (mDialog != null && mDialog.isShowing() && isActive) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setSpecialListener() {

    }

    /**
     * This and the remaining CleanContract callbacks are left empty, since this screen makes only
     * the updateRoomName, getRobot and getMap presenter calls.
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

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

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean bean) {}

    @Override
    public void onCheckPermissionFail(PermissionBean bean) {}
}
