/*
 * Lets the user merge two adjacent rooms on a robot map. The map arrives as a JSON extra and is
 * drawn into UnitRoomMapLayout once layout has run. Room taps fill selectRooms through the
 * selection listener, and the confirm button asks the map view to merge the two rooms only when
 * their summed door value is a known one. Undo, redo and merge all go through the map view, after
 * which updateIcon re-reads its undo and redo stacks. An undo stack deeper than one entry counts
 * as an unsaved change, which save persists and back asks about.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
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
import com.zalvalia.narwelrobots.main.bean.RoomPointsStackBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.wiget.UnitRoomMapLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Describe：合并房间
 */

public class RoomUnitActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    /**
     * Used only as the tag for the LogUtil debug output in getDoorValue.
     */
    private static final String TAG = "RoomUnitActivity";
    @BindView(R.id.room_map)
    UnitRoomMapLayout roomMapView;
    @BindView(R.id.ll_pre_restore_icon)
    LinearLayout llCancelRestore;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_undo)
    ImageView ivUndo;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;
    @BindView(R.id.tv_confirm_unit)
    TextView tvUnit;

    /**
     * Built on first use in showConfirmBackDialog and reused after that.
     */
    private ZalvaliaInfoDialog confirmBackDialog;
    /**
     * Door values of the current map, re-read from the map view after drawing, undo, redo and
     * merge; getDoorValue matches the selection's sum against these entries.
     */
    private ArrayList<Integer> doorsValue = new ArrayList<>();
    /**
     * Room numbers of the currently selected rooms, rebuilt on each selection callback and cleared
     * after a merge.
     */
    private List<Integer> selectRooms = new ArrayList<>();
    /**
     * Replaced by the map view's undo stack in initMapData and updateIcon; its bottom entry is the
     * starting map, so size 1 means nothing to undo and isMapChange returns false.
     */
    private Stack<RoomPointsStackBean> undoStack = new Stack<>();
    /**
     * Replaced by the map view's redo stack in updateIcon; empty means nothing to redo.
     */
    private Stack<RoomPointsStackBean> redoStack = new Stack<>();
    private MapBean mapBean;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_unit);
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        // Returns no presenter; nothing in this class sends a presenter request.
        return null;
    }

    @Override
    public void initModule() {
        // Fills the @BindView fields and wires the @OnClick handler; the bound views are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBottomTitleText(getString(R.string.map_unit_title));
        setBottomSaveImage();
        // Parses the map passed under the "mapBean" extra; if this yields null, initMapData only
        // logs and draws nothing.
        mapBean = JSONUtil.fromJSON(getIntent().getStringExtra("mapBean"), MapBean.class);
        initMapData();
    }

    private void initMapData() {
        // Waits for the first global layout so the map view has its measured size before the map
        // data is handled for it; the listener removes itself so this runs once.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mapBean != null) {
                    roomMapView.setOnRoomSelectedListener(onRoomSelectedListener);
                    // Map processing reports back through a callback; runOnUiThread keeps the
                    // drawing and the field updates on the UI thread, whichever thread delivers
                    // the callback.
                    RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                        @Override
                        public void onHandleManagerMapData(final ManagerMapBean mapData) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    roomMapView.drawBaseMap(mapData);
                                    doorsValue = mapData.getDoorsValue();
                                    undoStack = roomMapView.getUndoStack();
                                    updateIcon();
                                }
                            });
                        }
                    });
                } else {
                    LogTool.getInstance().w("D", "initMapData , but the mapBean is null , do nothing");
                }
            }
        });
    }

    /**
     * Save and back both rely on isMapChange: an untouched map just closes, while an edited one is
     * saved or needs confirmation first.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm_unit, R.id.iv_undo, R.id.iv_redo, R.id.iv_save, R.id.iv_help})
    @Override
    public void onClick(View view) {
        //双击屏蔽
        if (ClickUtil.isFastClick(200, view)) return;
        switch (view.getId()) {
            case R.id.iv_save:
                LogTool.getInstance().i("A", "Click: iv_save");
                // With no edits there is nothing to save, so the screen simply closes.
                if (!isMapChange()) {
                    finish();
                    return;
                } else {
                    // Saving runs before finish, so the map view still holds the edited rooms when
                    // saveMap reads them.
                    roomMapView.saveMap(mapBean);
                    finish();
                }
                break;
            case R.id.iv_undo:
                LogTool.getInstance().i("A", "Click : iv_undo");
                // A single entry is the starting map and cannot be undone, so this press changes
                // nothing.
                if (undoStack.size() == 1) return;
                roomMapView.undoMap();
                // Door values change with the room layout, so they are re-read after every undo,
                // redo or merge and before updateIcon.
                doorsValue = roomMapView.getDoorsValue();
                updateIcon();
                break;
            case R.id.iv_redo:
                LogTool.getInstance().i("A", "Click : iv_redo");
                if (redoStack.isEmpty()) return;
                roomMapView.redoMap();
                doorsValue = roomMapView.getDoorsValue();
                updateIcon();
                break;
            case R.id.iv_back:
                LogTool.getInstance().i("A", "Click iv_back");
                if (isMapChange()) {
                    showConfirmBackDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_confirm_unit:
                LogTool.getInstance().i("A", "Click : tv_confirm_unit");
                // A merge needs exactly two rooms whose summed door value is an entry of
                // doorsValue. For example, rooms 1 and 3 give 2^2 + 2^4 = 20, and 20 must be in
                // the list; otherwise a toast is shown and nothing changes.
                if (selectRooms.size() < 2 || getDoorValue() == -1 || selectRooms.size() != 2) {
                    ToastUtils.show(getString(R.string.map_unit_choose_2_near_room_to_unit));
                    return;
                } else {
                    int i = getDoorValue();
                    roomMapView.unitRoom(selectRooms.get(0), selectRooms.get(1), i);
                    // The selection is cleared and the button greyed after the merge, and
                    // updateIcon keeps it grey because selectRooms is now empty.
                    selectRooms.clear();
                    tvUnit.setBackgroundResource(R.drawable.bg_named_room_confirm_grey);
                    doorsValue = roomMapView.getDoorsValue();
                    updateIcon();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the back icon: unsaved edits raise the
        // confirmation dialog instead of closing.
        if (isMapChange()) {
            showConfirmBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showConfirmBackDialog() {
        if (confirmBackDialog == null) {
            confirmBackDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.map_unit_confirm_goback)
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
                            finish();
                        }
                    })
                    .create();
        }
        // Keeps the same dialog from being shown twice when back is pressed again while it is up.
        if (!confirmBackDialog.isShowing()) {
            confirmBackDialog.show();
        }
    }

    private boolean isMapChange() {
        // Change tracking rests on undo stack depth alone: undoing back to the starting entry
        // counts as unchanged even while redo entries remain.
        return undoStack.size() > 1;
    }

    @Override
    public void setSpecialListener() {

    }

    private void updateIcon() {
        // The confirm button is lit once two or more rooms are selected; the confirm handler still
        // accepts only exactly two.
        tvUnit.setBackgroundResource(selectRooms.size() >= 2 ? R.drawable.bg_named_room_confirm : R.drawable.bg_named_room_confirm_grey);
        // The stacks are re-read from the map view on every refresh, so the undo and redo handlers
        // test the view's current stacks.
        undoStack = roomMapView.getUndoStack();
        redoStack = roomMapView.getRedoStack();
        ivSave.setImageResource(R.drawable.ic_room_manage_confirm);
        // The undo/redo bar is hidden only in the untouched state, with just the starting entry
        // and no redo; otherwise each icon shows whether its action is available.
        if (undoStack.size() == 1 && redoStack.isEmpty()) {
            llCancelRestore.setVisibility(View.GONE);
        } else {
            llCancelRestore.setVisibility(View.VISIBLE);
            ivUndo.setImageResource(undoStack.size() > 1 ? R.drawable.ic_map_manage_undo_select : R.drawable.ic_map_manage_undo_unselect);
            ivRedo.setImageResource(redoStack.size() > 0 ? R.drawable.ic_map_manage_redo_select : R.drawable.ic_map_manage_redo_unselect);
        }
    }

    private UnitRoomMapLayout.OnRoomSelectedListener onRoomSelectedListener = new UnitRoomMapLayout.OnRoomSelectedListener() {
        @Override
        public void onRoomSelected(List<RoomInfoBean> selectRoomList) {
            // The listener hands over the whole current selection, so the list is rebuilt rather
            // than appended to.
            selectRooms.clear();
            for (RoomInfoBean infoBean : selectRoomList) {
                selectRooms.add(infoBean.getRoomNum());
            }
            updateIcon();
        }
    };

    /**
     * Returns the selection's summed door value when it equals an entry of doorsValue, else -1; an
     * empty selection sums to 0.
     */
    private int getDoorValue() {
        int doorValue = 0;
        for (int i = 0; i < selectRooms.size(); i++) {
            LogUtil.d(TAG, "getDoorValue : roomNum = " + String.valueOf(selectRooms.get(i)));
            // each room contributes the bit 2^(roomNum + 1)
            doorValue += Math.pow(2, selectRooms.get(i) + 1);
        }
        LogUtil.d(TAG, "getDoorValue : doorValue = " + doorValue);
        // Linear scan that returns on the first entry equal to the sum; each Integer entry is
        // unboxed, so the values are compared by number.
        for (int i = 0; i < doorsValue.size(); i++) {
            LogUtil.d(TAG, "getDoorValue orginDoorValue : " + String.valueOf(doorsValue.get(i)));
            if (doorValue == doorsValue.get(i)) {
                return doorValue;
            }
        }
        // -1 marks a selection that matches no door value, and the confirm handler rejects it.
        return -1;
    }

    /**
     * The presenter callbacks from here to the end have empty bodies; this screen sends no
     * presenter requests and reacts to none of them.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    /**
     * Clean project and schema results are ignored here as well.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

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
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    /**
     * Log upload and permission results likewise do nothing on this screen.
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    /**
     * Room name updates are not handled here either.
     */
    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean mapBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean mapBean) {

    }
}
