/*
 * Lets the user draw split lines across one room of a robot map, apply them to the map's
 * room-layer grid, and step back and forth through each edit. initData parses a MapBean from the
 * intent, and once roomMapView is laid out, RoomMapUtil turns it into a ManagerMapBean for
 * SplitRoomMapLayout. The layout reports add, confirm, delete and move events to the listeners
 * here; each event builds a fresh copy of the baseline map carrying the edited room layer and room
 * names, pushes it with a split-line copy onto undoStack, and clears redoStack. Room-layer cells
 * hold bit flags: a room's cells hold 2^(room+1), and boundary or door cells hold the sum of two
 * such flags. Leaving through save posts the top snapshot's MapBean on EventBus when any snapshot
 * holds a confirmed split.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.zalvalia.narwelrobots.main.bean.SplitRoomCacheBean;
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
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.SplitLineView;
import com.zalvalia.narwelrobots.wiget.SplitRoomMapLayout;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CleanContract.View, but every presenter callback below has an empty body; of the
 * contract, only showDialog and hideDialog are used, to show progress while a split is computed.
 */
public class RoomSplitActivity extends BaseActivity<CleanPresenter> implements CleanContract.View{
    private final static String TAG = "RoomSplitActivity";
    /**
     * Written only by onRoomSelectedListener; the add-split-line button checks it before asking
     * the layout for a new line.
     */
    private int selectedRoomNum = -1;//当前选择的房间号，-1表示未选择房间

    @BindView(R.id.iv_split_line_undo)
    ImageView ivUndo;
    @BindView(R.id.iv_split_line_redo)
    ImageView ivRedo;
    @BindView(R.id.room_map)
    SplitRoomMapLayout roomMapView;
    @BindView(R.id.iv_save)
    ImageView ivConfirm;
    @BindView(R.id.btn_add_room_split_line)
    TextView tvAddSplitLine;
    private Unbinder bind;
    private MapBean mapBean;
    private String robotId;
    private String mapId;
    /**
     * Each entry is a full snapshot taken after one edit: a copy of the split line plus a MapBean
     * whose room_layer and room_name reflect that edit. The top entry is the state on screen. When
     * the stack is empty, the unedited mapBean is shown. Entries are pushed from the worker thread
     * in the operate listener as well as from the UI thread.
     */
    private Stack<SplitRoomCacheBean> undoStack = new Stack<>();
    /**
     * Filled only by undoSplitLine and emptied by every new operate or move event, so a new edit
     * drops any redo history.
     */
    private Stack<SplitRoomCacheBean> redoStack = new Stack<>();
    /**
     * Room numbers of the map currently drawn, refreshed every time RoomMapUtil hands back a
     * ManagerMapBean; getUpdateRoomName uses its size and the selected room's index in it.
     */
    private ArrayList<Integer> roomNumber;
    /**
     * Both dialogs are built on first use and then reused, and they are shown only when not
     * already showing.
     */
    private ZalvaliaInfoDialog splitLineNotConfirmDialog;
    private ZalvaliaInfoDialog confirmBackDialog;
    /**
     * Set by the positive button of the split-not-confirmed dialog before the line is confirmed,
     * so that the asynchronous confirm path posts its result and finishes the activity once it
     * completes or fails.
     */
    private boolean isFinishAfterConfirm=false;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_split);
    }

    @Override
    public void initModule() {
        // ButterKnife.bind must run before any @BindView field is read; initData touches ivConfirm
        // right away.
        setBottomTitleText(getString(R.string.title_split_room));
        setBottomSaveImage();
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mapBean is the baseline: it is assigned only here, and every later snapshot is built
            // from a copy of it, never by changing it.
            mapBean = JSONUtil.fromJSON(intent.getStringExtra("mapBean"), MapBean.class);
            robotId=mapBean.getResult().getRobot_id();
            mapId=mapBean.getResult().getMap_id();
            ivConfirm.setImageResource(R.drawable.ic_room_manage_confirm);
            initMapData();
        }
    }

    private void initMapData() {
        // Map conversion is deferred until the first global layout so that roomMapView has real
        // dimensions when it is passed to RoomMapUtil. The listener removes itself first, so the
        // map is loaded once and not on every later layout pass.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mapBean == null || mapBean.getResult() == null){
                    LogTool.getInstance().w("D","initMapData , but the mapBean is null , do nothing");
                    return;
                }
                roomMapView.setOnRoomSelectedListener(onRoomSelectedListener);
                roomMapView.setOnSplitLineOperateListener(onSplitLineOperateListener);
                roomMapView.setOnSplitLineMoveListener(onSplitLineMoveListener);
                // The result is applied inside runOnUiThread because it sets view data and the
                // roomNumber field that split handling reads; a null ManagerMapBean leaves the
                // view empty.
                RoomMapUtil.handleManagerMapData(mapBean, roomMapView,0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                    @Override
                    public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (managerMapBean != null){
                                    roomNumber=managerMapBean.getRoomNumber();
                                    roomMapView.setMapData(managerMapBean);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Handles the layout's add, confirm and delete events for a split line. It shows the progress
     * dialog, then does the grid work on a new thread. Every branch starts from copyANewMapBean
     * (the baseline) and a detached copy of the line, replaces room_layer with the layer of the
     * map now on screen, and fills room_name from the previous snapshot. It then pushes the
     * snapshot and redraws. Only the confirm branch changes the grid.
     */
    private SplitRoomMapLayout.OnSplitLineOperateListener onSplitLineOperateListener= new SplitRoomMapLayout.OnSplitLineOperateListener() {
        @Override
        public void onSplitLineOperate(ManagerMapBean managerMapBean, int selectedRoomNum, SplitLineView splitLineView, int state) {
            LogUtil.d(TAG,"onSplitLineOperate xxx : splitLineView : "+splitLineView +" , selectedRoomNum = "+selectedRoomNum+" , operateType "+state);
            showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ArrayList<Float>> lineInfo = managerMapBean.getRoomPoints();
                    Map<Integer, Map<Integer, float[]>> integerMap = managerMapBean.getPoints2Index();
                    List<Integer> roomLayerList = managerMapBean.getRoomLayer();
                    float ratio = managerMapBean.getRatio();
                    ArrayList<Integer> roomNumberList = managerMapBean.getRoomNumber();
                    // The new room's flag uses exponent lastRoom + 2. For rooms [0, 1, 2],
                    // lastRoom is 2 and the split-off part gets 2^4 = 16.
                    int lastRoom = roomNumberList.get(roomNumberList.size() - 1);
                    ArrayList<Integer> doorsValue = managerMapBean.getDoorsValue();
                    // The layer is copied so edits below never touch the list owned by the
                    // ManagerMapBean that is still drawn.
                    ArrayList<Integer> roomLayer = new ArrayList<>(roomLayerList);
                    MapBean newMapBean = copyANewMapBean();
                    SplitLineView newSplitLine = copyANewSplitLine(splitLineView,managerMapBean,selectedRoomNum);
                    // Adding a line leaves the grid unchanged. The snapshot only records the line
                    // in normal state, and room names are carried over from the top snapshot
                    // because the copy holds the baseline names.
                    if (state == SplitRoomMapLayout.SPLIT_LINE_OPERATE_TYPE_ADD) {
                        newSplitLine.setSplitLineState(SplitLineView.SPLIT_LINE_STATE_NORMAL);
                        // The layer is stored as ArrayList.toString() text, i.e. "[a, b, c]",
                        // compressed with ZipUtils.jZlibZip; every branch re-encodes it the same
                        // way.
                        String result = ZipUtils.jZlibZip(roomLayer.toString());
                        newMapBean.getResult().setRoom_layer(result);
                        if (!undoStack.isEmpty()){
                            SplitRoomCacheBean cacheBean = undoStack.peek();
                            newMapBean.getResult().setRoom_name(cacheBean.getMapBean().getResult().getRoom_name());
                        }
                    } else if (state == SplitRoomMapLayout.SPLIT_LINE_OPERATE_TYPE_CONFIRM) {
                        float x1 = splitLineView.getPoint1X();
                        float y1 = splitLineView.getPoint1Y();
                        float x2 = splitLineView.getPoint2X();
                        float y2 = splitLineView.getPoint2Y();
                        LogTool.getInstance().i("D","SplitLine x1: " + x1 + " y1:" + y1 + " x2:" + x2 + " y2:" + y2);
                        if (lineInfo == null || lineInfo.isEmpty()) {
                            // Returns early after hiding the progress dialog, and no undo entry
                            // is pushed.
                            hideDialogAfterFailedSplit();
                            return;
                        }
                        // lineInfo is indexed by room number, and each entry is a flat list of x,
                        // y outline coordinates for that room.
                        ArrayList<Float> points = lineInfo.get(selectedRoomNum);
                        if (points==null || points.isEmpty()){
                            hideDialogAfterFailedSplit();
                            return;
                        }

                        // Example: selected room 1 and lastRoom 2 give 2^2 + 2^4 = 4 + 16 = 20, a
                        // cell that belongs to both the old room and the new one.
                        int newRoomVal = (int) (Math.pow(2, selectedRoomNum + 1) + Math.pow(2, lastRoom + 1 + 1));//两个房间号的重叠值
                        // Cell indices under the line, as reported by the split line view; writing
                        // the boundary value there is what walls the room into two parts before
                        // the flood fill.
                        ArrayList<Integer> splitLineIndex = splitLineView.getSplitLineIndex();
                        for (int i = 0; i<splitLineIndex.size(); i++) {
                            //新边界点的房间信息值都更新成新的房间号
                            roomLayer.set(splitLineIndex.get(i), newRoomVal);
                        }

                        // Door values between the selected room and each neighbour are gathered
                        // first, so that separateRooms can move doors that end up on the split-off
                        // side over to the new room.
                        ArrayList<Integer> doorValueRelate=getDoorValueRelateToCurSelectedRoomNum(selectedRoomNum,roomNumberList,doorsValue);
                        // Must run after the line cells are set: the fill in separateRooms spreads
                        // only through cells still holding the old room flag, so the boundary
                        // cells stop it at the line.
                        separateRooms(roomLayer, selectedRoomNum, lastRoom,doorValueRelate);

                        Map<Integer, float[]> currentRoomLineInfo = integerMap.get(selectedRoomNum);
                        // Steps by two to read x, y pairs, and the size - 1 bound means a trailing
                        // unpaired value is never read. Each outline point within range of the
                        // line is marked as a boundary cell via points2Index.
                        for (int i = 0; i < points.size() - 1; i = i + 2) {
                            float roomPointX = points.get(i);
                            float roomPointY = points.get(i + 1);
                            splitPoints(x1, y1, x2,y2, roomPointX, roomPointY, selectedRoomNum, lastRoom, currentRoomLineInfo, roomLayer, ratio);
                        }
                        String result = ZipUtils.jZlibZip(roomLayer.toString());

                        //更新房间名
                        if (!undoStack.isEmpty()){
                            SplitRoomCacheBean cacheBean = undoStack.peek();
                            String roomNameString = getUpdateRoomName(selectedRoomNum, cacheBean.getMapBean().getResult().getRoom_name());
                            newMapBean.getResult().setRoom_name(roomNameString);
                        }

                        newMapBean.getResult().setRoom_layer(result);
                        // A confirmed line makes the UI step below clear the room selection, which
                        // greys the add-line button until another room is picked.
                        newSplitLine.setSplitLineState(SplitLineView.SPLIT_LINE_STATE_CONFIRMED);
                    } else {
                        String result = ZipUtils.jZlibZip(roomLayer.toString());
                        newMapBean.getResult().setRoom_layer(result);
                        if (!undoStack.isEmpty()){
                            SplitRoomCacheBean cacheBean = undoStack.peek();
                            newMapBean.getResult().setRoom_name(cacheBean.getMapBean().getResult().getRoom_name());
                        }
                        newSplitLine.setSplitLineState(SplitLineView.SPLIT_LINE_STATE_DELETED);
                    }
                    // Every operate event that reaches this point adds exactly one undo step and
                    // discards the redo history.
                    undoStack.push(new SplitRoomCacheBean(newSplitLine,newMapBean));
                    redoStack.clear();
                    SplitLineView splitLine = newSplitLine;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because it changes button backgrounds and
                            // clickability. After a confirm the selection becomes -1; otherwise
                            // the line's own room stays selected.
                            onRoomSelectedListener.onRoomSelected(splitLine.getSplitLineState() == SplitLineView.SPLIT_LINE_STATE_CONFIRMED ? -1 : splitLine.getCurSelectedRoomNum());
                            switchButtonState();
                        }
                    });
                    // The snapshot is converted and drawn. The roomNumber refresh matters because
                    // the next split's name update depends on the new room count. With
                    // isFinishAfterConfirm set, the new map is posted and the activity closes
                    // here.
                    RoomMapUtil.handleManagerMapData(newMapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                        @Override
                        public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    roomNumber = managerMapBean.getRoomNumber();
                                    LogUtil.w(TAG,"xxx : splitLine "+splitLine);
                                    roomMapView.setMapData(managerMapBean);
                                    roomMapView.setSplitLine(splitLine);
                                    if (isFinishAfterConfirm){
                                        EventBus.getDefault().post(newMapBean);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    };

    /**
     * Stores the selection and switches the add-line button background: grey for -1 (nothing
     * selected), normal for any room.
     */
    private SplitRoomMapLayout.OnRoomSelectedListener onRoomSelectedListener= new SplitRoomMapLayout.OnRoomSelectedListener() {
        @Override
        public void onRoomSelected(int roomNumber) {
            LogUtil.d(TAG,"onRoomSelected : "+roomNumber);
            selectedRoomNum=roomNumber;
            if (roomNumber == -1){
                tvAddSplitLine.setBackgroundResource(R.drawable.bg_named_room_confirm_grey);
            }else {
                tvAddSplitLine.setBackgroundResource(R.drawable.bg_named_room_confirm);
            }
        }
    };

    /**
     * Called when a line is dragged. It runs on the caller's thread with no progress dialog and no
     * redraw, and pushes a snapshot with the grid unchanged, so each reported move becomes its own
     * undo step that restores the moved line position.
     */
    private SplitRoomMapLayout.OnSplitLineMoveListener onSplitLineMoveListener= new SplitRoomMapLayout.OnSplitLineMoveListener() {
        @Override
        public void onSplitLineMove(SplitLineView splitLine, ManagerMapBean managerMapBean, int selectedRoomNum) {
            LogUtil.d(TAG,"onSplitLineOperated : ");
            List<Integer> roomLayerList = managerMapBean.getRoomLayer();
            ArrayList<Integer> roomLayer = new ArrayList<>(roomLayerList);
            SplitLineView newSplitLine = copyANewSplitLine(splitLine,managerMapBean,selectedRoomNum);
            MapBean newMapBean=copyANewMapBean();
            String result = ZipUtils.jZlibZip(roomLayer.toString());
            newMapBean.getResult().setRoom_layer(result);
            if (!undoStack.isEmpty()){
                SplitRoomCacheBean cacheBean = undoStack.peek();
                newMapBean.getResult().setRoom_name(cacheBean.getMapBean().getResult().getRoom_name());
            }
            undoStack.push(new SplitRoomCacheBean(newSplitLine,newMapBean));
            redoStack.clear();
            switchButtonState();
        }
    };

    /**
     * A door between two rooms is the sum of their flags. For current room 1 and room 3 the
     * candidate is 2^2 + 2^4 = 20, kept only if doorsValue contains it. Duplicates are skipped,
     * and the current room itself is never paired.
     */
    private ArrayList<Integer> getDoorValueRelateToCurSelectedRoomNum(int currentRoomNum,ArrayList<Integer> roomNumberList,ArrayList<Integer> doorsValue) {
        ArrayList<Integer> doorValueRelate=new ArrayList<>();
        for (Integer number:roomNumberList){
            if (number != currentRoomNum){
                int val = (int) (Math.pow(2, currentRoomNum + 1) + Math.pow(2, number+ 1));
                if (doorsValue.contains(val) && !doorValueRelate.contains(val)){
                    doorValueRelate.add(val);
                }
            }
        }
        return doorValueRelate;
    }

    /**
     * Builds a room-name array one slot longer than the decoded one. Negative names, and the slot
     * whose index equals the selected room number, receive new placeholders -2, -3, and so on,
     * other names are copied, and the last slot gets the next placeholder. Example: names [5, -1,
     * 7] with room 0 selected give [-2, -3, 7, -4]. If the selected room is not in roomNumber, or
     * its index is past the decoded names, the new int array stays at its default zeros.
     */
    private String getUpdateRoomName(int selectedRoomNum, String mapRoomName) {
        int[] roomName = RoomNameUtil.getRoomNameIntList(mapRoomName,roomNumber.size());
        int[] updateRoomName=new int[roomName.length+1];
        int indexOfRoomName = roomNumber.indexOf(selectedRoomNum);
        if (indexOfRoomName!=-1 && indexOfRoomName<roomName.length){
            int position=0;
            int roomNum=-2;
            for (int i=0;i<updateRoomName.length;i++){
                if (i==updateRoomName.length-1){
                    updateRoomName[position]=roomNum;
                }else if(roomName[i]<0 || i==selectedRoomNum){
                    updateRoomName[position++]=roomNum--;
                }else{
                    updateRoomName[position++]=roomName[i];
                }
            }
        }
        return JSONUtil.toJSON(updateRoomName);
    }

    /**
     * Builds new MapBean and ResultBean objects field by field from the baseline mapBean, so a
     * caller can set room_layer or room_name on the result without altering mapBean. The copy
     * always reflects the baseline and never the latest snapshot, so callers must overwrite the
     * edited fields.
     */
    private MapBean copyANewMapBean() {
        MapBean correspondMapBean=new MapBean();
        correspondMapBean.setCurSchema(mapBean.getCurSchema());
        correspondMapBean.setErr_code(mapBean.getErr_code());
        correspondMapBean.setMsg(mapBean.getMsg());
        correspondMapBean.setCode(mapBean.getCode());
        correspondMapBean.setCurFloorType(mapBean.getCurFloorType());
        MapBean.ResultBean result = new MapBean.ResultBean();
        MapBean.ResultBean resultBean = mapBean.getResult();
        result.setRoom_layer(resultBean.getRoom_layer());
        result.setMop_polygon_list(resultBean.getMop_polygon_list());
        result.setSweep_polygon_list(resultBean.getSweep_polygon_list());
        result.setBase_station_x(resultBean.getBase_station_x());
        result.setBase_station_y(resultBean.getBase_station_y());
        result.setCreated_at(resultBean.getCreated_at());
        result.setEdit_room_layer(resultBean.getEdit_room_layer());
        result.setHumidity(resultBean.getHumidity());
        result.setMap_height(resultBean.getMap_height());
        result.setMap_id(resultBean.getMap_id());
        result.setMap_width(resultBean.getMap_width());
        result.setMop_default_order(resultBean.getMop_default_order());
        result.setMop_polygon_timestamp(resultBean.getMop_polygon_timestamp());
        result.setOrigin_x(resultBean.getOrigin_x());
        result.setOrigin_y(resultBean.getOrigin_y());
        result.setResolution(resultBean.getResolution());
        result.setRobot_id(resultBean.getRobot_id());
        result.setRoom_name(resultBean.getRoom_name());
        result.setSweep_default_order(resultBean.getSweep_default_order());
        result.setSweep_polygon_timestamp(resultBean.getSweep_polygon_timestamp());
        result.setSync_state(resultBean.isSync_state());
        correspondMapBean.setResult(result);
        return correspondMapBean;
    }

    /**
     * Uses pointToLine to measure the outline point's distance to the line segment, with a
     * threshold of 2.5 * ratio (5 units when ratio is 2). Inside that range, it searches the
     * room's index-to-point map for an entry whose coordinates equal the point exactly and writes
     * the boundary value at that layer index. Only the first match is changed.
     */
    private void splitPoints(float x1, float y1, float x2,float y2, float roomPointX, float roomPointY, int selectedRoomNum, int lastRoom,
                             Map<Integer, float[]> currentRoomLineInfo, ArrayList<Integer> roomLayer, float ratio) {
        if ((float) pointToLine(x1, y1, x2, y2, roomPointX, roomPointY) <= 2.5f * ratio) {
            for (Map.Entry<Integer, float[]> entry : currentRoomLineInfo.entrySet()) {
                int key = entry.getKey();
                float[] value = entry.getValue();
                if (value[0] == roomPointX && value[1] == roomPointY) {
                    //key对应roomLayer的下标值
                    int newRoomVal = (int) (Math.pow(2, selectedRoomNum + 1) + Math.pow(2, lastRoom + 1 + 1));//两个房间号的重叠值
                    roomLayer.set(key, newRoomVal);
                    break;
                }
            }
        }
    }

    /**
     * Scans the layer for cells holding the old room flag and flood-fills each one found over its
     * eight neighbours. The scan stops after the first region that touches a boundary cell of this
     * split; that region's cells are relabelled to the new room flag. Door cells found next to the
     * region that match doorValueRelate are then re-pointed to the new room.
     */
    private void separateRooms(ArrayList<Integer> roomLayer, int currentRoomNumber, int lastRoom,ArrayList<Integer> doorValueRelate) {
        //分割线边界点的值：原房间值与新房间值之和
        int currentRoomVal = (int) (Math.pow(2, currentRoomNumber + 1) + Math.pow(2, lastRoom + 1 + 1));

        int mapWidth = mapBean.getResult().getMap_width();
        int mapHeight = mapBean.getResult().getMap_height();
        int mapArea = roomLayer.size();

        //上下左右以及对角线 8个方向
        int[] dx = {-1, 1, 0, 0, 1, -1, 1, -1};
        int[] dy = {0, 0, 1, -1, 1, 1, -1, -1};

        //判断房间内部与oldRoom的关系
        boolean allSameOldRoomVal = true;
        // Example: room 1 gives 2^2 = 4 for its interior cells, while its boundary cells, computed
        // above, hold 4 + 2^(lastRoom+2).
        int oldRoomVal2 = (int) Math.pow(2,currentRoomNumber+1);
        Set<Integer> set=new HashSet<>();
        Set<Integer> doorValue = new HashSet<>();
        Set<Integer> doorPositions = new HashSet<>();
        Queue<Integer> queue = new LinkedList<>();
        for (int i = 0; i < roomLayer.size(); i++) {
            Integer integer = roomLayer.get(i);
            if (integer == oldRoomVal2){
                set.clear();
                doorValue.clear();
                doorPositions.clear();
                // A fresh visited array is made for each fill, so a cell can be filled again when
                // the outer scan reaches it from a later index.
                boolean[] visited=new boolean[mapArea];
                queue.offer(i);
                visited[i]=true;
                while (!queue.isEmpty()){
                    int position = queue.poll();
                    set.add(position);
                    // The layer is row-major with mapWidth columns. With a width of 100, index 250
                    // is row 2, column 50.
                    int currentRow = position / mapWidth;
                    int currentColumn = position % mapWidth;
                    for (int a = 0; a < dx.length; a++) {
                        int nextPosition = currentColumn + dx[a];
                        int newRow = currentRow + dy[a];
                        // The bounds check keeps neighbours inside the map. Without it, a column
                        // step of -1 or +1 at an edge would wrap into the adjacent row through the
                        // linear index.
                        if (nextPosition >= 0 && newRow >= 0 && nextPosition < mapWidth && newRow < mapHeight) {
                            int nextIndex = newRow * mapWidth + nextPosition;
                            if (!visited[nextIndex]) {
                                // Any neighbour holding the boundary value shows that this region
                                // lies against the new line, so it is the side to split off.
                                if (roomLayer.get(nextIndex).equals(currentRoomVal)) {
                                    allSameOldRoomVal = false;
                                }
                                if (roomLayer.get(nextIndex) == oldRoomVal2){
                                    queue.offer(nextIndex);
                                    visited[nextIndex]=true;
                                }
                                // Neighbouring cells whose value is one of the related door values
                                // are remembered, both the value and the position, for rewriting
                                // after the fill.
                                for (Integer num:doorValueRelate){
                                    if (roomLayer.get(nextIndex).equals(num)){
                                        doorValue.add(num);
                                        doorPositions.add(nextIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The check sits outside the fill, so the scan ends only after a whole region has been
            // filled and found to touch the line.
            if (!allSameOldRoomVal) {
                break;
            }
        }
        for (Integer position:set){
            roomLayer.set(position, (int) Math.pow(2, lastRoom + 1 + 1));
        }
        for (Integer old:doorValue){
            // Removing the current room's flag leaves the neighbour's flag, and log2 gives its
            // exponent. Example: door 20 with room 1 gives 20 - 4 = 16 and an exponent of 4, so
            // the door becomes 2^(lastRoom+2) + 16.
            int doorRoomNum = (int) (Math.log(old - Math.pow(2, currentRoomNumber + 1)) / Math.log(2));
            // Any door cell shared with the split-off part is rewritten so that it pairs the new
            // room's flag with the same neighbour bit. Only matching door cells found beside the
            // flood-filled region are replaced.
            for (Integer position:doorPositions){
                if (roomLayer.get(position).equals(old)){
                    roomLayer.set(position, (int) (Math.pow(2, lastRoom + 1 + 1) + Math.pow(2, doorRoomNum)));
                }
            }
        }
    }

    /**
     * Returns the distance from (x0, y0) to the segment, not to the infinite line. If the angle at
     * either end is right or obtuse, the distance to that endpoint is returned; otherwise it is
     * the triangle's height from Heron's area. Example: segment (0,0)-(4,0) and point (2,3) give a
     * = 4, b = c ≈ 3.606, area 6, distance 2 * 6 / 4 = 3. The on-segment test uses exact floating
     * equality, so nearly collinear points fall through to the later cases.
     */
    public static double pointToLine(double x1, double y1, double x2, double y2, double x0, double y0) {
        double space = 0;
        double a, b, c;
        // a代表线段
        a = lineSpace(x1, y1, x2, y2);
        // b代表（x1,y1）到第三个点的距离
        b = lineSpace(x1, y1, x0, y0);
        // c代表（x2,y2）到第三个点的距离
        c = lineSpace(x2, y2, x0, y0);
        // 第三个点到（x1,y1）、（x2,y2）所在直线的垂线长度
        if (c + b == a) {
            // 点在线段上
            space = 0;
            return space;
        }
        // Tested after the on-segment case; a segment shorter than 0.000001 is treated as a point,
        // and b is returned.
        if (a <= 0.000001) {
            // 不是线段，是一个点
            space = b;
            return space;
        }
        if (c * c >= a * a + b * b) {
            // 组成直角三角形或钝角三角形，第三个点在（x1,y1）的外侧
            space = b;
            return space;
        }
        if (b * b >= a * a + c * c) {
            // 组成直角三角形或钝角三角形，第三个点在（x2,y2）的外侧
            space = c;
            return space;
        }
        // 组成锐角三角形，则求三角形的高
        double p = (a + b + c) / 2;// 半周长
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
        return space;
    }

    /** 计算两点之间的距离  **/
    public static double lineSpace(double x1, double y1, double x2, double y2) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        double lineLength = 0;
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    /**
     * Makes a line that snapshots can keep: a new SplitLineView under the same parent layout,
     * built for the given map and room. The edge point collections are copied into new ArrayLists
     * so that later changes to the live line's lists do not reach the snapshot. Both endpoints,
     * the state and the station-in-room flag are carried over.
     */
    private SplitLineView copyANewSplitLine(SplitLineView splitLineView,ManagerMapBean managerMapBean,int selectedRoomNum) {
        SplitRoomMapLayout parent = splitLineView.getParent();
        SplitLineView newSplitLine = new SplitLineView(parent,managerMapBean,selectedRoomNum);
        newSplitLine.setPointList(new ArrayList<>(splitLineView.getEdgePointQueue()),new ArrayList<>(splitLineView.getSortEdgePoints()));
        newSplitLine.setPoints(splitLineView.getPoint1X(),splitLineView.getPoint1Y(),splitLineView.getPoint2X(),splitLineView.getPoint2Y(),true,false);
        newSplitLine.setSplitLineState(splitLineView.getSplitLineState());
        newSplitLine.setSplitLineIndex(splitLineView.getSplitLineIndex());
        newSplitLine.setStationInRoom(splitLineView.isStationInCurSelectedRoom());
        return newSplitLine;
    }

    /**
     * Scans the whole undo stack, not just its top, so a confirmed split stays publishable even
     * when a later add or move entry sits above it.
     */
    private boolean hasConfirmedSplit() {
        for (SplitRoomCacheBean cacheBean : undoStack) {
            if (cacheBean.getSplitLineView().getSplitLineState() == SplitLineView.SPLIT_LINE_STATE_CONFIRMED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by the confirm branch when no outline data exists for the split. It hides the progress
     * dialog. If the save dialog asked to finish, it posts the top snapshot's map only when an
     * earlier confirmed split exists, then finishes either way.
     */
    private void hideDialogAfterFailedSplit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                if (isFinishAfterConfirm){
                    if (hasConfirmedSplit()){
                        EventBus.getDefault().post(undoStack.peek().getMapBean());
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Makes both buttons visible. Each one is clickable, focusable and shown with its selected
     * icon only while its stack is non-empty, which keeps undoSplitLine and redoSplitLine from
     * popping an empty stack. It changes views, so the operate listener calls it through
     * runOnUiThread.
     */
    private void switchButtonState() {
        LogUtil.d(TAG,"switchButtonState : undo num = "+undoStack.size());
        ivUndo.setVisibility(View.VISIBLE);
        ivRedo.setVisibility(View.VISIBLE);
        if (undoStack.isEmpty()){
            ivUndo.setClickable(false);
            ivUndo.setFocusable(false);
            ivUndo.setImageResource(R.drawable.ic_map_manage_undo_unselect);
        }else {
            ivUndo.setClickable(true);
            ivUndo.setFocusable(true);
            ivUndo.setImageResource(R.drawable.ic_map_manage_undo_select);
        }
        if (redoStack.isEmpty()){
            ivRedo.setClickable(false);
            ivRedo.setFocusable(false);
            ivRedo.setImageResource(R.drawable.ic_map_manage_redo_unselect);
        }else {
            ivRedo.setClickable(true);
            ivRedo.setFocusable(true);
            ivRedo.setImageResource(R.drawable.ic_map_manage_redo_select);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_save,R.id.iv_split_line_undo,R.id.iv_split_line_redo,R.id.btn_add_room_split_line})
    @Override
    public void onClick(View v) {
        // A click that ClickUtil reports as too fast, given 200 as its interval, is dropped before
        // any action runs.
        if (ClickUtil.isFastClick(200,v)){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // Same rule as onBackPressed: leave at once if there is no history or the latest
                // step deleted a line; otherwise ask before discarding the edits.
                if (!undoStack.isEmpty()){
                    SplitRoomCacheBean splitRoomCacheBean = undoStack.peek();
                    if (splitRoomCacheBean.getSplitLineView().getSplitLineState() == SplitLineView.SPLIT_LINE_STATE_DELETED){
                        finish();
                    }else {
                        showConfirmBackDialog();
                    }
                }else {
                    finish();
                }
                break;
            case R.id.iv_save:
                if (undoStack.size()>=1){
                    // Reads the top of the stack. State 6 means a line is placed but not applied,
                    // so the user is asked before leaving. The top entry's map is posted when any
                    // entry in the stack is a confirmed split (state 7).
                    SplitRoomCacheBean splitRoomCacheBean = undoStack.get(undoStack.size() - 1);
                    SplitLineView splitLineView = splitRoomCacheBean.getSplitLineView();
                    if (splitLineView.getSplitLineState() == SplitLineView.SPLIT_LINE_STATE_NORMAL){
                        showSplitLineNotConfirm();
                    }else {
                        if (hasConfirmedSplit()){
                            MapBean mapBean = splitRoomCacheBean.getMapBean();
                            EventBus.getDefault().post(mapBean);
                        }
                        finish();
                    }
                }else {
                    finish();
                }
                break;
            case R.id.iv_split_line_undo:
                undoSplitLine();
                break;
            case R.id.iv_split_line_redo:
                redoSplitLine();
                break;
            case R.id.btn_add_room_split_line:
                LogTool.getInstance().i("A","click btn_add_room_split_line");
                // A split line needs a selected room to split, so with nothing selected only a
                // toast is shown.
                if (selectedRoomNum == -1){
                    ToastUtils.show(R.string.split_room_choose_a_room_to_split_toast);
                }else {
                    roomMapView.addSplitLine();
                }
                break;
        }
    }

    /**
     * The positive button sets isFinishAfterConfirm before asking the layout to confirm the
     * pending line, because the worker thread started by that confirm reads the flag when it
     * completes. The negative button closes the screen without posting anything.
     */
    private void showSplitLineNotConfirm() {
        if (splitLineNotConfirmDialog == null){
            splitLineNotConfirmDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.split_room_confirm_to_split)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A","Click : confirm");
                            isFinishAfterConfirm=true;
                            roomMapView.confirmSplitLine();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A","Click : cancel");
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }
        if (!splitLineNotConfirmDialog.isShowing()){
            splitLineNotConfirmDialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back with no edits, or with a deleted line on top, leaves directly; any other top entry
        // brings up the confirm-back dialog.
        if (!undoStack.isEmpty()){
            SplitRoomCacheBean splitRoomCacheBean = undoStack.peek();
            if (splitRoomCacheBean.getSplitLineView().getSplitLineState() == SplitLineView.SPLIT_LINE_STATE_DELETED){
                super.onBackPressed();
            }else {
                showConfirmBackDialog();
            }
        }else {
            super.onBackPressed();
        }
    }
    /**
     * The positive button only dismisses the dialog and keeps the user here. The negative button
     * dismisses it and finishes without posting the edited map.
     */
    private void showConfirmBackDialog(){
        if (confirmBackDialog == null){
            confirmBackDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.split_room_confirm_go_back)
                    .setPositiveText(getString(R.string.named_room_do_no_back))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A","Click : confirm");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeText(getString(R.string.named_room_confirm_back_to_room_manager))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A","Click : cancel");
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }
        if (!confirmBackDialog.isShowing()){
            confirmBackDialog.show();
        }
    }

    /**
     * Moves the newest undone snapshot back onto the undo stack and redraws that snapshot's map
     * and line. It relies on the redo button being unclickable while redoStack is empty, since
     * Stack.pop throws EmptyStackException on an empty stack.
     */
    private void redoSplitLine() {
        SplitRoomCacheBean cacheBean = redoStack.pop();
        undoStack.push(cacheBean);
        if (!undoStack.isEmpty()){
            SplitRoomCacheBean splitRoomCacheBean = undoStack.peek();
            SplitLineView splitLineToShow = splitRoomCacheBean.getSplitLineView();
            RoomMapUtil.handleManagerMapData(cacheBean.getMapBean(), roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                @Override
                public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            roomNumber = managerMapBean.getRoomNumber();
                            roomMapView.setMapData(managerMapBean);
                            roomMapView.setSplitLine(splitLineToShow);
                        }
                    });
                }
            });
        }else {
            RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                @Override
                public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            roomNumber = managerMapBean.getRoomNumber();
                            roomMapView.setMapData(managerMapBean);
                            roomMapView.setSplitLine(null);
                        }
                    });
                }
            });
        }
        switchButtonState();
    }

    /**
     * Moves the top snapshot to the redo stack. If another snapshot remains, its map and line are
     * drawn; otherwise the baseline mapBean is drawn with no line. Like redo, it relies on
     * switchButtonState disabling the button when undoStack is empty.
     */
    private void undoSplitLine() {
        SplitRoomCacheBean cacheBean = undoStack.pop();
        redoStack.push(cacheBean);
        if (!undoStack.isEmpty()){
            SplitRoomCacheBean splitRoomCacheBean = undoStack.peek();
            SplitLineView splitLineToShow = splitRoomCacheBean.getSplitLineView();
            RoomMapUtil.handleManagerMapData(splitRoomCacheBean.getMapBean(), roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                @Override
                public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomNumber = managerMapBean.getRoomNumber();
                            roomMapView.setMapData(managerMapBean);
                            roomMapView.setSplitLine(splitLineToShow);
                        }
                    });
                }
            });
        }else {
            RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                @Override
                public void onHandleManagerMapData(ManagerMapBean managerMapBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomNumber = managerMapBean.getRoomNumber();
                            roomMapView.setMapData(managerMapBean);
                            roomMapView.setSplitLine(null);
                        }
                    });
                }
            });
        }
        switchButtonState();
    }

    /**
     * This and the following presenter callbacks are left empty; none of them affects the split
     * flow.
     */
    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean o) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean o) {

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

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean cleanProjectBean) {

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
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    /**
     * mDialog is inherited from BaseActivity. The checks make repeated calls harmless and skip the
     * call when no dialog exists.
     */
    @Override
    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    /**
     * Also reached after a failed confirm and after every redraw in the operate and redo paths, so
     * it must tolerate a dialog that is already hidden.
     */
    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
