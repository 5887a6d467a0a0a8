/*
 * Lets the user give each room on a saved map a name chosen from a fixed list, then saves the
 * names to the server. The map JSON arrives in the launching intent and is turned into
 * ManagerMapBean data once the map view has been laid out. That data fills two parallel arrays:
 * roomNameList, which the popup edits, and originRoomNameList, the last saved copy that
 * isNameChange compares against. Saving runs as a chain of presenter calls, each started by the
 * previous callback: getRobot, then getMap, then updateRoomName. Going back with unsaved edits
 * asks for confirmation first.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.adapter.RoomNameAdapter;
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
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.NamedRoomMapLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements every CleanContract.View callback, but only the robot, map and room-name callbacks do
 * anything; the rest are empty.
 */
public class NamedRoomActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {

    /**
     * Created once in initRoomNameEasyPopup and reused by every popup; it holds the currently
     * selected name index.
     */
    private RoomNameAdapter roomNameAdapter;
    private static final String TAG = "NamedRoomActivity";
    /**
     * Created once; its content view is rebuilt each time a room is tapped.
     */
    private EasyPopup roomNameEasyPop;
    private ZalvaliaInfoDialog confirmBackDialog;

    @BindView(R.id.iv_save)
    ImageView ivConfirm;
    @BindView(R.id.rl_room_name)
    RelativeLayout rlRoomName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.room_map)
    NamedRoomMapLayout roomMapView;


    private int currentSelectRoomNum = -1; //当前选择的房间编号
    /**
     * Room numbers in map order. Position i here matches position i in roomNameList, which is how
     * a tapped room finds its name slot.
     */
    private ArrayList<Integer> roomNumber = new ArrayList<>();
    /**
     * Name index for each room, edited in place by the popup. On each confirm, entries of -1 or
     * below in the other rooms are renumbered to -2, -3 and so on.
     */
    private int[] roomNameList;
    /**
     * Last saved copy of the names. It is replaced only after a successful save, so any difference
     * from roomNameList means the edits are unsaved.
     */
    private int[] originRoomNameList;
    private MapBean mapBean;
    /**
     * Taken from the intent's map. mapId is checked against the server's current map before names
     * are sent.
     */
    private String robotId, mapId;
    private ZalvaliaInfoDialog mapChangeDialog;
    private ZalvaliaInfoDialog noNetWorkDialog;
    private ZalvaliaInfoDialog noPermissionDialog;
    private RecyclerView rvRoomName;
    /**
     * The room tapped most recently. Until the first tap it holds the blank instance set in
     * initData.
     */
    private RoomInfoBean currentSelectRoomInfo;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_named_room);
    }

    @Override
    public void initModule() {
        setBottomTitleText(getString(R.string.rename_room));
        setBottomSaveText();
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Parses the map passed as JSON under the "mapBean" extra. The map view itself is
            // filled later, after layout.
            mapBean = JSONUtil.fromJSON(intent.getStringExtra("mapBean"), MapBean.class);
            robotId = mapBean.getResult().getRobot_id();
            mapId = mapBean.getResult().getMap_id();
            currentSelectRoomInfo = new RoomInfoBean();
            initMapData();
        }
        // The adapter and popup are created here; onRoomSelected shows nothing while
        // roomNameEasyPop is still null.
        updateSaveIcon();
        initRoomNameEasyPopup();
    }

    private void initMapData() {
        // Waits for the first global layout so the work starts only once the view has been laid
        // out. The listener removes itself, so this runs once.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mapBean == null || mapBean.getResult() == null) {
                    LogTool.getInstance().w("D", "initMapData , but the mapBean is null , do nothing");
                    return;
                }
                RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                    @Override
                    public void onHandleManagerMapData(final ManagerMapBean mapData) {
                        // Copies the names one by one into both arrays, so later edits to
                        // roomNameList change neither the map data nor the saved copy.
                        if (mapData.getRoomName() != null) {
                            roomNameList = new int[mapData.getRoomName().length];
                            originRoomNameList = new int[mapData.getRoomName().length];
                            for (int i = 0; i < roomNameList.length; i++) {
                                roomNameList[i] = mapData.getRoomName()[i];
                                originRoomNameList[i] = mapData.getRoomName()[i];
                            }
                        }
                        // Drawing and the room listener depend on room numbers being present;
                        // without them no room can be tapped.
                        if (mapData.getRoomNumber() != null) {
                            roomNumber = mapData.getRoomNumber();
                            // Moves the view work onto the UI thread, whichever thread delivers
                            // this callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    roomMapView.drawBaseMap(mapData);
                                    roomMapView.setOnRoomSelectedListener(onRoomSelectedListener);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the naming popup for the tapped room, preselects its current name and wires the close
     * and confirm buttons.
     */
    private NamedRoomMapLayout.OnRoomSelectedListener onRoomSelectedListener = new NamedRoomMapLayout.OnRoomSelectedListener() {
        @Override
        public void onRoomSelected(RoomInfoBean roomInfoBean) {
            currentSelectRoomInfo = roomInfoBean;
            if (roomNameEasyPop != null) {
                final ViewGroup.LayoutParams layoutParams = rlRoomName.getLayoutParams();
                // The content width is 80% of the name bar's layout width, so a width of 1000
                // gives 800; the height wraps its content. Outside touches do not dismiss the
                // popup, so only close or confirm can.
                roomNameEasyPop.setContentView(NamedRoomActivity.this, R.layout.layout_name_list_dialog, (int) (layoutParams.width *
                        0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusAndOutsideEnable(false)
                        .setOutsideTouchable(false)
                        .setDimValue(0.4f)
                        .setBackgroundDimEnable(true)
                        .setAnimationStyle(R.style.name_list_pop_animation)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, final EasyPopup easyPopup) {
                                final TextView tvConfirm = view.findViewById(R.id.tv_confirm_to_named);
                                TextView tvName = view.findViewById(R.id.tv_name);
                                currentSelectRoomNum = currentSelectRoomInfo.getRoomNum();
                                tvName.setText(currentSelectRoomInfo.getRoomName());
                                rvRoomName = view.findViewById(R.id.rv_room_name);
                                rvRoomName.setLayoutManager(new LinearLayoutManager(NamedRoomActivity.this));
                                rvRoomName.setAdapter(roomNameAdapter);
                                // Refills the adapter with RoomNameUtil's list every time the
                                // popup opens.
                                roomNameAdapter.notifyDataSetChanged(RoomNameUtil.getRoomNameList());
                                // Finds the tapped room's slot through roomNumber, then preselects
                                // the name stored in the same slot of roomNameList.
                                final int index = roomNumber.indexOf(currentSelectRoomNum);
                                roomNameAdapter.setSelectNum(roomNameList[index]);
                                // The confirm button is grey while no name is selected (a negative
                                // value). onNameClick turns it normal once a name is picked.
                                tvConfirm.setBackgroundResource(roomNameAdapter.getSelectNum() < 0 ? R.drawable
                                        .bg_named_room_confirm_grey : R.drawable.bg_named_room_confirm);
                                roomNameAdapter.setListener(new RoomNameAdapter.OnNameItemClickListener() {
                                    @Override
                                    public void onNameClick(int position) {
                                        if (position >= 0) {
                                            tvConfirm.setBackgroundResource(R.drawable.bg_named_room_confirm);
                                        }
                                    }
                                });
                                // Close leaves roomNameList unchanged, which discards the pick.
                                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogTool.getInstance().i("A", "Click iv_close");
                                        updateSaveIcon();
                                        easyPopup.dismiss();
                                    }
                                });
                                tvConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With no name selected, confirm does nothing.
                                        if (roomNameAdapter.getSelectNum() < 0) return;
                                        LogTool.getInstance().i("A", "Click tv_confirm_to_named");
                                        roomNameList[index] = roomNameAdapter.getSelectNum();
                                        // After the pick is stored, every other room at -1 or
                                        // below is renumbered -2, -3 and so on in list order. For
                                        // example, [-1, 3, -5, -2] with index 1 and pick 4 becomes
                                        // [-2, 4, -3, -4]. Rooms holding 0 or more keep their
                                        // value.
                                        int nextRoomName = -2;
                                        for (int i = 0; i < roomNumber.size(); i++) {
                                            if (i == index) continue;
                                            if (roomNameList[i] <= -1) {
                                                roomNameList[i] = nextRoomName;
                                                nextRoomName = nextRoomName - 1;
                                            }
                                        }
                                        // Only redraws the labels; nothing reaches the server
                                        // until save is pressed.
                                        roomMapView.updateRoomName(roomNameList);
                                        updateSaveIcon();
                                        easyPopup.dismiss();
                                    }
                                });
                            }
                        }).apply();
                roomNameEasyPop.showAtLocation(findViewById(R.id.rl_room_name), Gravity.CENTER, 0, 0);
            }
        }
    };

    private void initRoomNameEasyPopup() {
        // The guard ensures the adapter and popup are made only once.
        if (roomNameEasyPop == null) {
            roomNameAdapter = new RoomNameAdapter(NamedRoomActivity.this);
            roomNameEasyPop = EasyPopup.create();
        }
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_help, R.id.tv_save})
    public void onClick(View view) {
        // Clicks that ClickUtil.isFastClick flags, checked with 1000, are dropped before dispatch.
        if (ClickUtil.isFastClick(1000, view)) return;
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                LogTool.getInstance().i("A", "Click iv_back");
                if (isNameChange()) {
                    showConfirmBackDialog();
                } else {
                    finish();
                }
                break;
            // Help only writes a log line.
            case R.id.iv_help:
                LogTool.getInstance().i("A", "Click iv_help");
                break;
            case R.id.tv_save:
                LogTool.getInstance().i("A", "Click iv_confirm");
                // Save with no edits sends nothing. Otherwise the robot is fetched first, and
                // onGetRobotSuccess continues the chain.
                if (!isNameChange()) return;
                LogTool.getInstance().i("S", "Url : /robot/  Parameters: robotId:" + robotId, false);
                mPresenter.getRobot(robotId);
                break;
        }
    }

    /**
     * Always sets the same image, whatever the edit state.
     */
    private void updateSaveIcon() {
        ivConfirm.setImageResource(R.drawable.ic_room_manage_confirm);
    }

    private boolean isNameChange() {
        // Compares current names with the last saved ones element by element. Both arrays are
        // created together with the same length.
        LogUtil.d(TAG, "roomNameList:" + Arrays.toString(roomNameList) + "  originRoomNamList:" + Arrays.toString
                (originRoomNameList));
        // Room names are not loaded yet, so nothing can have changed
        if (roomNameList == null || originRoomNameList == null) {
            return false;
        }
        for (int i = 0; i < roomNameList.length; i++) {
            if (roomNameList[i] != originRoomNameList[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, the back press opens the confirm dialog instead of closing.
        if (isNameChange()) {
            showConfirmBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built once and reused. The positive button only closes the dialog and stays on this screen;
     * the negative button also finishes the activity and drops the edits.
     */
    private void showConfirmBackDialog() {
        if (confirmBackDialog == null) {
            confirmBackDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.named_room_confirm_back)
                    .setPositiveText(getString(R.string.named_room_do_no_back))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeText(getString(R.string.named_room_confirm_back_to_room_manager))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                            NamedRoomActivity.this.finish();
                        }
                    }).create();
        }
        // Prevents the same dialog from being shown twice.
        if (!confirmBackDialog.isShowing()) {
            confirmBackDialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {
    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {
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
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {
    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {
    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {
    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {
    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {
    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {
    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from server:" + mapBean);
        hideDialog();
        // Second step of saving: the names are sent only if the robot's current map_id still
        // equals the one this screen was opened with. Otherwise the map-changed dialog ends the
        // screen.
        if (mapBean.getResult().getMap_id().equals(mapId)) {
            LogTool.getInstance().i("S", "/robot/map/room_name/ robotId:" + robotId + " mapId:" + mapId + " " +
                    "roomNameList:" + Arrays.toString(roomNameList));
            mPresenter.updateRoomName(robotId, mapId, roomNameList);
        } else {
            showMapChangeDialog();
        }
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().w("D", "Data from server:" + mapBean);
        hideDialog();
        // Any other error code gets only the log line above.
        switch (mapBean.getErr_code()) {
            case 99999:
                showNoNetWorkDialog();
                break;
            case 101601:
                showNoPermissionDialog();
                break;
        }
    }

    /**
     * First step of saving. State 4 shows the no-network dialog, and state 5 shows a dialog that
     * stops the work socket service and returns to main. Any other state continues with getMap,
     * passing an empty second argument.
     */
    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        LogTool.getInstance().i("D", "Data from Server:" + robotBean);
        int state = robotBean.getResult().getState();
        if (state == 4) {
            showNoNetWorkDialog();
        } else if (state == 5) {
            // Built fresh each time, unlike the cached dialogs below.
            new ZalvaliaInfoDialog.Builder(NamedRoomActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.named_room_robot_is_in_building_map)
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(NamedRoomActivity.this);
                        }
                    }).create().show();
        } else {
            LogTool.getInstance().i("S", "Url: robot/robot_map/  Parameters: robotId:" + robotId, false);
            mPresenter.getMap(robotId, "");
        }
    }

    /**
     * Built once; confirming finishes this screen.
     */
    private void showMapChangeDialog() {
        if (mapChangeDialog == null) {
            mapChangeDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.named_room_map_is_change)
                    .setPositiveText(getString(R.string.dialog_confirm))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("Click : confirm", "To RoomManagerActivity", true);
                            dialog.dismiss();
                            NamedRoomActivity.this.finish();
                        }
                    }).create();
        }
        if (!mapChangeDialog.isShowing()) {
            mapChangeDialog.show();
        }
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        LogTool.getInstance().w("D", "Data from server:" + robotBean);
        hideDialog();
        // These permission codes differ from onGetMapFail's: 100102 here, 101601 there.
        switch (robotBean.getErr_code()) {
            case 99999:
                showNoNetWorkDialog();
                break;
            case 100102:
                showNoPermissionDialog();
                break;
        }
    }

    /**
     * Both this dialog and the no-permission dialog post StopWorkSocketServiceEvent before
     * starting the main activity.
     */
    private void showNoNetWorkDialog() {
        if (noNetWorkDialog == null) {
            noNetWorkDialog = new ZalvaliaInfoDialog.Builder(NamedRoomActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.named_room_no_net_work)
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm", "To RoomManagerActivity");
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(NamedRoomActivity.this);
                        }
                    }).create();
        }
        if (!noNetWorkDialog.isShowing()) {
            noNetWorkDialog.show();
        }
    }

    private void showNoPermissionDialog() {
        if (noPermissionDialog == null) {
            noPermissionDialog = new ZalvaliaInfoDialog.Builder(NamedRoomActivity.this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.named_room_no_permission)
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(NamedRoomActivity.this);
                        }
                    }).create();
        }
        if (!noPermissionDialog.isShowing()) {
            noPermissionDialog.show();
        }
    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void setSpecialListener() {

    }

    /**
     * Final step of saving. It stores the names locally as JSON under the robot id, clears
     * RoomManagerActivity's cache for that robot, and posts a sticky RoomNameUpdateEvent that
     * subscribers registering later still receive.
     */
    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean response) {
        LogTool.getInstance().i("D", "Data Form Server:" + response);
        hideDialog();
        ToastUtils.show(getString(R.string.named_room_save_room_name_success));
        SharePreferenceUtil.getInstance(this).saveRoomName(robotId, JSONUtil.toJSON(roomNameList));
        RoomManagerActivity.clearAllCache(this, robotId);
        EventBus.getDefault().postSticky(new RoomNameUpdateEvent(roomNameList));
        // Copying into originRoomNameList marks the edits as saved, so isNameChange returns false
        // and back closes without the dialog.
        System.arraycopy(roomNameList, 0, originRoomNameList, 0, roomNameList.length);
        updateSaveIcon();
    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean response) {
        LogTool.getInstance().w("D", "Data from server:" + response);
        hideDialog();
        // Uses the same network and permission codes as onGetRobotFail; 200001 shows a literal
        // toast, and other codes are only logged.
        switch (response.getErr_code()) {
            case 99999:
                showNoNetWorkDialog();
                break;
            case 100102:
                showNoPermissionDialog();
                break;
            case 200001:
                ToastUtils.show("map_id不存在");
                break;
        }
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
}
