/*
 * Lets the user build or edit a cleaning scheme: an ordered list of room numbers, where a room
 * repeats once per cleaning pass, plus a parallel list of humidity values, both picked on a room
 * map. initData creates the two list adapters and then reads the intent extras; a non-empty
 * "schemeData" extra switches to edit mode and parses the stored room and humidity lists. Once the
 * map view is laid out, RoomMapUtil turns the MapBean into a ManagerMapBean, and on the UI thread
 * the activity draws it and collapses the flat lists into one RoomInfoBean per room in
 * roomInfoList. Map selections and adapter edits keep roomInfoList and the map in step. Saving
 * expands roomInfoList back into bracketed strings and sends them through the presenter as an edit
 * or an add, and the result callbacks hide the progress dialog, post EventBus events or show error
 * toasts.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.adapter.CleanTimesAdapter;
import com.zalvalia.narwelrobots.main.adapter.CleanWetAdapter;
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
import com.zalvalia.narwelrobots.main.event.CleanSchemeOptEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.SchemePositionChangeEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.RoomMapLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.EditSchemaNameDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewCleanSchemeActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {

    /**
     * Intent extra key for a scheme string that CleanSchemaUtil.formatSchema parses into
     * originalRoomInfo; the room order in that list decides how loaded rooms are sorted, and the
     * list is also handed to the map's setIsMopMode.
     */
    public static final String ORIGINAL_SCHEMA = "original_schema";
    private static final String TAG = "NewCleanSchemeActivity";
    /**
     * Fallback for the "cleanMode" and "robotState" extras when absent; while cleanMode holds this
     * value, onRoomSelected ignores every map selection.
     */
    public static final int CLEAN_MODE_NONE = -1;
    @BindView(R.id.tv_plan_empty)
    TextView tvPlanEmpty;
    @BindView(R.id.rv_plans)
    RecyclerView rvPlans;
    @BindView(R.id.siv_indicator)
    ScrollIndicatorView sivIndicator;
    @BindView(R.id.tv_times_humidity)
    TextView tvTimesHumidity;
    @BindView(R.id.rv_schema)
    RoomMapLayout roomMapView;

    @BindView(R.id.img_edit)
    ImageView imgEditName;

    @BindView(R.id.tv_sweep_times)
    TextView tvSweepTimes;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Copied from the loaded scheme's is_default; 1 swaps the title to the default plan string and
     * forces a fixed name, and the value is sent back unchanged with an edit. A new scheme leaves
     * it at 0.
     */
    private int currentSchemeIsDefault;
    /**
     * Scheme parsed from the "schemeData" extra; stays null when a new scheme is being created.
     */
    private CleanProjectBean.ResultBean.SchemeBean bean;
    private String machineId;
    private String schemeId;
    /**
     * Read from the intent (default 0) and only echoed back in SchemePositionChangeEvent after a
     * successful save.
     */
    private int schemePosition;
    /**
     * Name passed to the server on save; the rename dialog may replace it, and in add mode may set
     * it to an empty string. In add mode it stays null until the dialog sets it.
     */
    private String schemeName;
    /**
     * True only when the "schemeData" extra is non-empty; selects editCleanScheme over
     * addCleanProject and the title format used after renaming.
     */
    private boolean isEditMode = false;
    private LinearLayoutManager linearLayoutManager;
    private CleanTimesAdapter cleanTimesAdapter;
    private CleanWetAdapter cleanWetAdapter;
    private String robotId;
    private String originalSchema;

    /**
     * Value 1 shows the times/humidity tab indicator and passes true to setIsMopMode; value 0
     * makes saveScheme send "[]" instead of the humidity list; -1 blocks map selection.
     */
    private int cleanMode;
    /**
     * Flat room sequence, one entry per cleaning pass, e.g. [3,3,5] means room 3 twice and room 5
     * once; humidityList holds the humidity for the entry at the same index. Both are rewritten in
     * place by dealWithOriginalRoomInfo and saveScheme so they match roomInfoList.
     */
    private List<Integer> selectedRoomNumList = new ArrayList<>();
    private List<Integer> humidityList = new ArrayList<>();

    private Set<Integer> roomNum = new HashSet<>();

    /**
     * One RoomInfoBean per distinct room with its clean times and wet value; feeds both adapters
     * and is the only input saveScheme reads.
     */
    private List<RoomInfoBean> roomInfoList = new ArrayList<>();

    /**
     * 0 selects the times tab; any other index selects the humidity tab. Set by the indicator
     * listener and read by onRoomSelected to decide which adapter to attach.
     */
    private int curSelectedIndex = 0;
    private List<Integer> bestHumidity;
    private MapBean mapBean;
    private String mapId;
    private int robotState = -1;
    /**
     * roomName and roomNumber come from the ManagerMapBean after the map is processed; the
     * three-argument dealWithOriginalRoomInfo returns early while roomNumber is still null.
     */
    private int[] roomName;
    private ArrayList<Integer> roomNumber;
    /**
     * Rooms of the ORIGINAL_SCHEMA scheme, each room once; its indices give the sort order used by
     * checkIndexInOriginalRoomInfo.
     */
    private List<RoomInfoBean> originalRoomInfo;
    private boolean isFistUpload = true;

    /**
     * Receives the map's current selection, replaces roomInfoList with it and refreshes whichever
     * adapter matches the selected tab. It is attached last in the map setup, after the initial
     * lists have been pushed to the map.
     */
    private RoomMapLayout.OnRoomSelectedListener onRoomSelectedListener = new RoomMapLayout.OnRoomSelectedListener() {
        @Override
        public void onRoomSelected(List<RoomInfoBean> roomInfos) {
            if (cleanMode == CLEAN_MODE_NONE) {
                LogUtil.w(TAG, "cleanMode == -1 , 异常");
                return;
            }
            // roomInfoList now refers to the list passed in by the map, so the adapters and a
            // later save work on that list.
            roomInfoList = roomInfos;

            // The empty hint shows exactly when no room is selected.
            tvPlanEmpty.setVisibility(roomInfoList.size() == 0 ? View.VISIBLE : View.GONE);

            // The adapter is reattached, not only refreshed, because the tab may have changed
            // since the last selection.
            if (curSelectedIndex == 0) {
                rvPlans.setAdapter(cleanTimesAdapter);
                cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
            } else {
                rvPlans.setAdapter(cleanWetAdapter);
                cleanWetAdapter.notifyDataSetChanged(roomInfoList);
            }

            LogUtil.d(TAG, "onRoomSelected : " + roomInfos);
        }
    };


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Inflates the layout whose view ids the @BindView fields refer to.
        setContentView(R.layout.activity_new_clean_scheme);
    }

    @Override
    public void initModule() {
        // Fills the @BindView fields and wires the @OnClick handler; every method that touches a
        // view relies on this binding.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Adapters are created first because getIntentData ends by scheduling the map setup, whose
        // callback attaches cleanTimesAdapter, and the tab listener uses both adapters.
        initRecyclerView();
        getIntentData();
    }


    /**
     * Sets a vertical list on rvPlans and creates both adapters; their change listeners push the
     * edited rooms back to the map, while roomInfoList itself is not reassigned here.
     */
    private void initRecyclerView() {
        rvPlans.setLayoutManager(new LinearLayoutManager(this));

        cleanTimesAdapter = new CleanTimesAdapter(this);
        // Expands each room by its clean times into parallel room and humidity lists, e.g. room 2
        // (times 2, wet 1) and room 7 (times 1, wet 3) give [2,2,7] and [1,1,3], and sends them to
        // the map so its selection matches the edited list.
        cleanTimesAdapter.setOnTimesChangeListener(new CleanTimesAdapter.OnTimesChangeListener() {
            @Override
            public void onTimesChange(List<RoomInfoBean> roomInfos) {
                if (roomMapView != null) {
                    List<Integer> rooms = new ArrayList<>();
                    List<Integer> humidity = new ArrayList<>();
                    for (RoomInfoBean bean : roomInfos) {
                        int cleanTimes = bean.getCleanTimes();
                        for (int i = 0; i < cleanTimes; i++) {
                            rooms.add(bean.getRoomNum());
                            humidity.add(bean.getWet());
                        }
                    }
                    roomMapView.setOriginalSelectedRoom(rooms, humidity);
                }
            }
        });

        cleanWetAdapter = new CleanWetAdapter(this);
        // Same expansion as the times listener, run after a humidity value changes, so the map
        // receives the new wet value for every pass of that room.
        cleanWetAdapter.setOnWetChangeListener(new CleanWetAdapter.OnWetChangeListener() {
            @Override
            public void onWetChange(List<RoomInfoBean> roomInfos) {
                LogUtil.d(TAG, "onWebChange 111111");
                if (roomMapView != null) {
                    LogUtil.d(TAG, "onWebChange 222222");
                    List<Integer> rooms = new ArrayList<>();
                    List<Integer> humidity = new ArrayList<>();
                    for (RoomInfoBean bean : roomInfos) {
                        int cleanTimes = bean.getCleanTimes();
                        for (int i = 0; i < cleanTimes; i++) {
                            rooms.add(bean.getRoomNum());
                            humidity.add(bean.getWet());
                        }
                    }
                    roomMapView.setOriginalSelectedRoom(rooms, humidity);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentSchemeIsDefault == 1) {
            int robotState = this.robotState;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads all extras and sets the mode, title and visible widgets; initMapData runs last because
     * its callback consumes the selectedRoomNumList and humidityList filled here.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        cleanMode = intent.getIntExtra("cleanMode", CLEAN_MODE_NONE);
        robotState = intent.getIntExtra("robotState", CLEAN_MODE_NONE);

        originalSchema = intent.getStringExtra(ORIGINAL_SCHEMA);
        String jsonMapData = intent.getStringExtra("mapBean");
        // initMapData checks for a null mapBean or a null result, and in that case it draws
        // nothing.
        mapBean = JSONUtil.fromJSON(jsonMapData, MapBean.class);

        // Only mode 1 shows the tab indicator that switches between times and humidity; other
        // modes show the fixed times label.
        if (cleanMode == 1) {
            sivIndicator.setVisibility(View.VISIBLE);
            tvSweepTimes.setVisibility(View.GONE);
        } else {
            sivIndicator.setVisibility(View.GONE);
            tvSweepTimes.setVisibility(View.VISIBLE);
        }

        schemePosition = intent.getIntExtra("schemePosition", 0);
        machineId = intent.getStringExtra("machine_id");
        String schemaData = intent.getStringExtra("schemeData");
        // A non-empty scheme string means an existing scheme is edited; otherwise the screen
        // creates a new one.
        if (!TextUtils.isEmpty(schemaData)) {
            bean = JSONUtil.fromJSON(schemaData, CleanProjectBean.ResultBean.SchemeBean.class);
            LogUtil.d(TAG, "schema : " + bean);
            isEditMode = true;
            schemeId = bean.getScheme_id();
            currentSchemeIsDefault = bean.getIs_default();
            String schemeDetail = bean.getScheme_detail();
            String humidity = bean.getHumidity();
            schemeName = bean.getScheme_name();

            // Both stored strings are parsed into lists whose indices pair a room pass with its
            // humidity.
            selectedRoomNumList = CleanSchemaUtil.formatSchema(schemeDetail);
            humidityList = CleanSchemaUtil.formatSchema(humidity);


            // A normal scheme shows its own name in the title and the rename icon; the default
            // scheme shows the default plan string, and its name is replaced by a fixed Chinese
            // text that saveScheme then sends.
            if (currentSchemeIsDefault != 1) {
                tvTitle.setText(String.format(getString(R.string.edit_project), schemeName));
                imgEditName.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText(String.format(getString(R.string.edit_project), getString(R.string.station_default_plan)));
                schemeName = "基站默认清洁计划";
            }

        } else {
            // A new scheme starts with an empty selection, so the empty hint is shown and the
            // rename icon is offered.
            isEditMode = false;
            tvPlanEmpty.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.add_clean_project));
            imgEditName.setVisibility(View.VISIBLE);
        }

        // Switching tabs swaps the column label and the adapter while keeping the same
        // roomInfoList.
        sivIndicator.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {
            @Override
            public void onSelected(int index) {
                curSelectedIndex = index;
                if (index == 0) {
                    tvTimesHumidity.setText(R.string.times);
                    rvPlans.setAdapter(cleanTimesAdapter);
                    cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
                } else {
                    tvTimesHumidity.setText(R.string.humidity);
                    rvPlans.setAdapter(cleanWetAdapter);
                    cleanWetAdapter.notifyDataSetChanged(roomInfoList);
                }

            }

            @Override
            public boolean canSwitch(int index) {
                // Every tab may be selected at any time.
                return true;
            }
        });

        initMapData();
    }

    /**
     * Collapses a flat room sequence into one bean per distinct room, in order of first
     * appearance, adding one clean time per occurrence; e.g. [4,2,4] gives room 4 with two passes,
     * then room 2 with one. Names are looked up only when roomNumList is non-null, and no wet
     * value is set. The result is returned, not stored.
     */
    private List<RoomInfoBean> dealWithOriginalRoomInfo(List<Integer> selectedRoomNums, int[] roomNameArray, ArrayList<Integer> roomNumList) {
        List<RoomInfoBean> originalRoomInfo = new ArrayList<>();
        for (int i = 0; i < selectedRoomNums.size(); i++) {
            Integer roomNum = selectedRoomNums.get(i);
            if (originalRoomInfo.isEmpty()) {
                RoomInfoBean infoBean = new RoomInfoBean();
                if (roomNumList != null) {
                    infoBean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomNameArray, roomNumList, roomNum));
                }
                infoBean.setRoomNum(roomNum);
                infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                originalRoomInfo.add(infoBean);
            } else {
                // Linear search for an existing bean of this room; existsIndex holds its position
                // when found.
                boolean exists = false;
                int existsIndex = -1;
                for (int k = 0; k < originalRoomInfo.size(); k++) {
                    if (originalRoomInfo.get(k).getRoomNum() == roomNum) {
                        existsIndex = k;
                        exists = true;
                        break;
                    } else {
                        exists = false;
                    }
                }

                if (exists) {
                    RoomInfoBean infoBean = originalRoomInfo.get(existsIndex);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                } else {
                    RoomInfoBean infoBean = new RoomInfoBean();
                    if (roomNumList != null) {
                        infoBean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomNameArray, roomNumList, roomNum));
                    }
                    infoBean.setRoomNum(roomNum);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                    originalRoomInfo.add(infoBean);
                }
            }
        }

        return originalRoomInfo;
    }

    /**
     * Merges the flat lists into the field roomInfoList, sorts it by position in originalRoomInfo,
     * then rewrites both passed lists in place from the result and shows the times adapter. A room
     * keeps the humidity of its first occurrence; later repeats only add a pass, e.g. rooms
     * [5,3,5] with humidity [2,1,0] give room 5 (times 2, wet 2) and room 3 (times 1, wet 1).
     */
    private void dealWithOriginalRoomInfo(List<Integer> selectedRoomNums, List<Integer> humidityList, String roomNameStr) {
        // Room names are not known until the map has been processed, so nothing is built before
        // that.
        if (roomNumber == null) return;

        for (int i = 0; i < selectedRoomNums.size(); i++) {
            Integer roomNum = selectedRoomNums.get(i);
            if (roomInfoList.isEmpty()) {
                RoomInfoBean infoBean = new RoomInfoBean();
                if (roomNumber == null) {
                    infoBean.setRoomName("");
                } else {
                    infoBean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, roomNum));
                }
                infoBean.setRoomNum(roomNum);
                infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                // With no humidity list every room gets wet 0; a non-empty humidity list must be
                // at least as long as selectedRoomNums, or get(i) throws.
                infoBean.setWet(humidityList.isEmpty() ? 0 : humidityList.get(i));
                roomInfoList.add(infoBean);
            } else {
                boolean exists = false;
                int existsIndex = -1;
                for (int k = 0; k < roomInfoList.size(); k++) {
                    if (roomInfoList.get(k).getRoomNum() == roomNum) {
                        existsIndex = k;
                        exists = true;
                        break;
                    } else {
                        exists = false;
                    }
                }

                if (exists) {
                    RoomInfoBean infoBean = roomInfoList.get(existsIndex);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                } else {
                    RoomInfoBean infoBean = new RoomInfoBean();
                    if (roomNumber == null) {
                        infoBean.setRoomName("");
                    } else {
                        infoBean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, roomNum));
                    }

                    infoBean.setRoomNum(roomNum);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                    infoBean.setWet(humidityList.isEmpty() ? 0 : humidityList.get(i));
                    roomInfoList.add(infoBean);
                }
            }
        }

        // 按原始计划中的房间顺序排序
        RoomInfoBean[] roomInfos = new RoomInfoBean[roomInfoList.size()];
        roomInfoList.toArray(roomInfos);

        // Exchange sort on the index each room has in originalRoomInfo; rooms absent from it get
        // index 0 and move toward the front. On the first call from initMapData originalRoomInfo
        // is still null, so every index is 0 and the built order stays.
        for (int i = 0; i < roomInfos.length; i++) {
            for (int j = i + 1; j < roomInfos.length; j++) {
                int one = roomInfos[i].getRoomNum();
                int x = checkIndexInOriginalRoomInfo(one);
                int two = roomInfos[j].getRoomNum();
                int y = checkIndexInOriginalRoomInfo(two);
                if (x > y) {
                    RoomInfoBean temp = roomInfos[j];
                    roomInfos[j] = roomInfos[i];
                    roomInfos[i] = temp;
                }
            }
        }

        // A new ArrayList gives roomInfoList a resizable list independent of the array.
        roomInfoList = new ArrayList<>(Arrays.asList(roomInfos));

        // The callers pass the selectedRoomNumList and humidityList fields, so clearing and
        // refilling them here brings the fields into the expanded form of roomInfoList.
        selectedRoomNums.clear();
        humidityList.clear();

        for (RoomInfoBean bean : roomInfoList) {
            int cleanTimes = bean.getCleanTimes();
            for (int i = 0; i < cleanTimes; i++) { // 按清洁次数重复添加
                selectedRoomNums.add(bean.getRoomNum());
                humidityList.add(bean.getWet());
            }
        }

        LogUtil.d(TAG, "dealWithOriginalRoomInfo : " + roomInfoList);
        // The times adapter is shown after loading regardless of the tab index.
        rvPlans.setAdapter(cleanTimesAdapter);
        cleanTimesAdapter.notifyDataSetChanged(roomInfoList);
    }

    /**
     * Returns the position of roomNum in originalRoomInfo, or 0 when it is absent or the list is
     * null; since originalRoomInfo holds each room once, at most one position matches.
     */
    private int checkIndexInOriginalRoomInfo(int roomNum) {
        if (originalRoomInfo == null) return 0;
        int index = 0;
        for (int i = 0; i < originalRoomInfo.size(); i++) {
            if (originalRoomInfo.get(i).getRoomNum() == roomNum) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Defers the map work until roomMapView has been laid out; the listener removes itself first
     * so the setup runs once.
     */
    private void initMapData() {
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mapBean == null || mapBean.getResult() == null) {
                    LogUtil.w(TAG, "initMapData , but the mapBean is null , do nothing");
                    return;
                }
                // mapId is kept here because saveScheme sends it with both add and edit requests.
                MapBean.ResultBean resultBean = mapBean.getResult();
                mapId = resultBean.getMap_id();

                RoomMapUtil.handleManagerMapData(mapBean, roomMapView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                    @Override
                    public void onHandleManagerMapData(final ManagerMapBean managerMapBean) {
                        // The map result is applied through runOnUiThread because the block draws
                        // on views and rewrites fields the UI callbacks also use.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roomMapView.drawBaseMap(managerMapBean);
                                // roomName and roomNumber must be set before the next call, which
                                // otherwise returns without building roomInfoList.
                                roomName = managerMapBean.getRoomName();
                                roomNumber = managerMapBean.getRoomNumber();

                                // 初始化已选中的房间信息
                                dealWithOriginalRoomInfo(selectedRoomNumList, humidityList, mapBean.getResult().getRoom_name());

                                // Built after roomInfoList, so it is ready for later sorts and for
                                // the map's mode setup on the next line.
                                originalRoomInfo = dealWithOriginalRoomInfo(CleanSchemaUtil.formatSchema(originalSchema), roomName, roomNumber);
                                roomMapView.setIsMopMode(cleanMode == 1, originalRoomInfo);
                                // The lists are now in expanded form matching roomInfoList, so the
                                // map preselects the same passes the list shows.
                                roomMapView.setOriginalSelectedRoom(selectedRoomNumList, humidityList);
                                roomMapView.setOnRoomSelectedListener(onRoomSelectedListener);
                            }
                        });
                    }
                });

            }
        });
    }


    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right_text, R.id.img_edit})
    @Override
    public void onClick(View v) {
        // Drops the click when ClickUtil reports it as following too soon after a previous one,
        // with 500 as the interval.
        if (ClickUtil.isFastClick(500, v)) return;
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen without saving.
                finish();
                break;
            case R.id.tv_title_right_text:
                LogTool.getInstance().i("A", "Click : tv_title_right_text");
                // Saves with the current schemeName, which may still be null or empty for a new
                // scheme.
                saveScheme(schemeName);
                break;
            case R.id.img_edit:
                LogTool.getInstance().i("A", "Click : img_edit");
                showEditNameDialog();
                break;

        }
    }

    /**
     * Rename dialog prefilled with the current name and limited to 20 characters; the result only
     * updates schemeName and the title, and nothing is sent until save.
     */
    private void showEditNameDialog() {
        new EditSchemaNameDialog.Builder(this)
                .setTitle(R.string.edit_schema_name_dialog)
                .setTextHint(R.string.schema_name_hint_dialog)
                .setText(schemeName)
                .setTextMaxLength(20)
                .setTextBackground(R.drawable.et_scheme_name)
                .setTextGravity(Gravity.CENTER)
                .setPositiveListener(new EditSchemaNameDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String planName) {
                        LogTool.getInstance().i("A", "Click : confirm");
                        // An empty name is refused in edit mode (dialog stays open with a toast);
                        // in add mode it is accepted, clearing the name and restoring the plain
                        // add title.
                        if (planName == null || TextUtils.isEmpty(planName)) {
                            if (isEditMode) {
                                ToastUtils.showShort(getString(R.string.input_new_scheme_name));
                            } else {
                                dialog.dismiss();
                                schemeName = "";
                                tvTitle.setText(getString(R.string.add_clean_project));
                            }
                        } else {
                            // A non-empty name closes the dialog, and the title format depends on
                            // whether the scheme is edited or newly built.
                            dialog.dismiss();
                            schemeName = planName;
                            if (isEditMode) {
                                tvTitle.setText(String.format(getString(R.string.edit_project), schemeName));
                            } else {
                                tvTitle.setText(String.format(getString(R.string.new_bulid_project), schemeName));
                            }
                        }
                    }
                })
                .setNegativeListener(new EditSchemaNameDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String content) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Shown after a successful add or edit; its confirm button closes the activity before
     * dismissing the dialog.
     */
    private void showSaveDialog() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.save_shceme)
                .setPositiveText(getString(R.string.edit_schema_pop_Confirm))
                .setPositiveTextColor(0xFF1D4A9F)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm","To PlanManagementActivity");
                        finish();
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * Requires a non-empty roomInfoList, then expands it into bracketed comma lists and refreshes
     * both list fields to match; e.g. room 2 (times 2, wet 1) and room 6 (times 1, wet 3) give
     * "[2,2,6]" and "[1,1,3]". It then shows the progress dialog and sends an edit or an add
     * depending on the mode.
     */
    private void saveScheme(String planName) {
        LogUtil.d(TAG, "saveSchema roomInfoList : " + roomInfoList);
        if (roomInfoList == null || roomInfoList.isEmpty()) {
            ToastUtils.showShort(R.string.add_schema_no_selected_room);
            return;
        }

        StringBuilder cleanSchema = new StringBuilder();
        StringBuilder humidityList2Upload = new StringBuilder();

        // The fields are rebuilt from roomInfoList so they equal what is sent.
        selectedRoomNumList.clear();
        humidityList.clear();

        cleanSchema.append("[");
        humidityList2Upload.append("[");

        for (RoomInfoBean bean : roomInfoList) {
            int cleanTimes = bean.getCleanTimes();
            for (int i = 0; i < cleanTimes; i++) { // 按清洁次数重复添加
                cleanSchema.append(bean.getRoomNum()).append(",");
                selectedRoomNumList.add(bean.getRoomNum());

                humidityList2Upload.append(bean.getWet()).append(",");
                humidityList.add(bean.getWet());
            }
        }
        // Removes the trailing comma before closing the bracket, turning "[2,2,6," into "[2,2,6]".
        cleanSchema.deleteCharAt(cleanSchema.length() - 1).append("]");
        humidityList2Upload.deleteCharAt(humidityList2Upload.length() - 1).append("]");

        LogUtil.d(TAG, "saveSchema cleanScheme : " + cleanSchema);
        LogUtil.d(TAG, "saveSchema humidityList2Upload : " + humidityList2Upload);

        if (TextUtils.isEmpty(cleanSchema) || "[]".equals(cleanSchema)) {
            ToastUtils.showShort("请至少选择一个房间后再添加");
            return;
        }

        // Every add or edit result callback calls hideDialog, which closes this progress dialog.
        showDialog();
        if (isEditMode) {//编辑页面
            // In mode 0 the humidity argument is the literal "[]"; an edit also sends schemeId and
            // currentSchemeIsDefault, which an add does not.
            if (cleanMode == 0) {
                LogTool.getInstance().i("S", "/robot/scheme/  Parameters : " + robotId + " , " + schemeId + " , " + cleanSchema.toString() + " , []" + " , " + cleanMode + " , " + currentSchemeIsDefault + " ,  , " + mapId + " , " + planName);
                mPresenter.editCleanScheme(robotId, schemeId, cleanSchema.toString(), "[]", cleanMode, currentSchemeIsDefault, mapId, planName);
            } else {
                LogTool.getInstance().i("S", "/robot/scheme/  Parameters : " + robotId + " , " + schemeId + " , " + cleanSchema.toString() + " , " + humidityList2Upload.toString() + cleanMode + " , " + currentSchemeIsDefault + " ,  , " + mapId + " , " + planName);
                mPresenter.editCleanScheme(robotId, schemeId, cleanSchema.toString(), humidityList2Upload.toString(), cleanMode, currentSchemeIsDefault, mapId, planName);
            }
        } else {
            if (cleanMode == 0) {
                LogTool.getInstance().i("S", "/robot/scheme/  Parameters : " + robotId + " , " + cleanSchema.toString() + " , []" + " , " + cleanMode + " , " + currentSchemeIsDefault + " ,  , " + mapId + " , " + planName);
                mPresenter.addCleanProject(robotId, cleanSchema.toString(), "[]", cleanMode, mapId, planName);
            } else {
                LogTool.getInstance().i("S", "/robot/scheme/  Parameters : " + robotId + " , " + cleanSchema.toString() + " , " + humidityList2Upload.toString() + cleanMode + " , " + currentSchemeIsDefault + " ,  , " + mapId + " , " + planName);
                mPresenter.addCleanProject(robotId, cleanSchema.toString(), humidityList2Upload.toString(), cleanMode, mapId, planName);
            }
        }
    }


    @Override
    public void showDialog() {
        // mDialog may be null, in which case no progress is shown and hideDialog also does
        // nothing.
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog == null)
            return;
        mDialog.dismiss();
    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    /**
     * After an add succeeds: hides progress, posts CleanSchemeOptEvent with the clean mode, shows
     * the confirmation dialog and posts SchemePositionChangeEvent with the stored position; the
     * events go out before the user confirms.
     */
    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {
        LogTool.getInstance().i("D", "Data from server " + uploadCleanProjectBean);

        hideDialog();
        LogUtil.d(TAG, "onUploadCleanProjectSucceed : " + uploadCleanProjectBean);
        EventBus.getDefault().post(new CleanSchemeOptEvent(cleanMode));
        showSaveDialog();
        EventBus.getDefault().post(new SchemePositionChangeEvent(schemePosition, cleanMode));
    }

    /**
     * Logs the code with the text from ErrorCodeUtil, then maps each known scheme error code to
     * its toast; any other code gets the generic edit failure toast.
     */
    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {
        LogTool.getInstance().w("D", "Error Code = " + uploadCleanProjectBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(uploadCleanProjectBean.getErr_code()));

        hideDialog();
        switch (uploadCleanProjectBean.getErr_code()) {
            case 100601:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));//(100601) robot_id 参数格式错误
                break;
            case 100602:
                ToastUtils.showShort(getString(R.string.permission_denied));//(100602) 权限不足
                break;
            case 100603:
                ToastUtils.showShort(getString(R.string.scheme_id_format_error));//(100603) scheme_id 参数格式错误）
                break;
            case 100604:
                ToastUtils.showShort(getString(R.string.no_clean_scheme));//（100604）无该id值对应的清洁计划
                break;
            case 100605:
                ToastUtils.showShort(getString(R.string.assign_status_format_error));//（100605）assign_status参数格式错误
                break;
            case 100606:
                ToastUtils.showShort(getString(R.string.clean_model_format_error));//（100606）clean_model参数格式错误
                break;
            case 100607:
                ToastUtils.showShort(getString(R.string.is_default_format_error));//（100607）is_default参数格式错误
                break;
            case 100608:
                ToastUtils.showShort(getString(R.string.add_clean_project_but_exists));//（）100608，已存在当前请求相同的清洁计划内容
                break;
            case 100609:
                ToastUtils.showShort(getString(R.string.no_scheme_detail));//（100609）请至少选择一个房间后再添加
                break;
            case 100610:
                ToastUtils.showShort(getString(R.string.scheme_more_than_five));//（100610）最多支持5个计划的创建
                break;
            default:
                ToastUtils.showShort(getString(R.string.edit_clean_project_fail));
                break;
        }
    }

    /**
     * Same steps as an add success, except that the confirmation dialog is shown before both
     * events are posted.
     */
    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {
        LogTool.getInstance().i("D", "Data from server : " + editCleanSchemeBean);

        hideDialog();
        LogUtil.d(TAG, "onEditCleanSchemeSucceed : " + editCleanSchemeBean);

        showSaveDialog();
        EventBus.getDefault().post(new CleanSchemeOptEvent(cleanMode));

        EventBus.getDefault().post(new SchemePositionChangeEvent(schemePosition, cleanMode));
    }

    /**
     * Uses the same code-to-toast mapping as an add failure, including the generic edit failure
     * toast for unknown codes.
     */
    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {
        LogTool.getInstance().w("D", "Error Code = " + editCleanSchemeBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(editCleanSchemeBean.getErr_code()));

        hideDialog();
        switch (editCleanSchemeBean.getErr_code()) {
            case 100601:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));//(100601) robot_id 参数格式错误
                break;
            case 100602:
                ToastUtils.showShort(getString(R.string.permission_denied));//(100602) 权限不足
                break;
            case 100603:
                ToastUtils.showShort(getString(R.string.scheme_id_format_error));//(100603) scheme_id 参数格式错误）
                break;
            case 100604:
                ToastUtils.showShort(getString(R.string.no_clean_scheme));//（100604）无该id值对应的清洁计划
                break;
            case 100605:
                ToastUtils.showShort(getString(R.string.assign_status_format_error));//（100605）assign_status参数格式错误
                break;
            case 100606:
                ToastUtils.showShort(getString(R.string.clean_model_format_error));//（100606）clean_model参数格式错误
                break;
            case 100607:
                ToastUtils.showShort(getString(R.string.is_default_format_error));//（100607）is_default参数格式错误
                break;
            case 100608:
                ToastUtils.showShort(getString(R.string.add_clean_project_but_exists));//（）100608，已存在当前请求相同的清洁计划内容
                break;
            case 100609:
                ToastUtils.showShort(getString(R.string.no_scheme_detail));//（100609）请至少选择一个房间后再添加
                break;
            case 100610:
                ToastUtils.showShort(getString(R.string.scheme_more_than_five));//（100610）最多支持5个计划的创建
                break;
            default:
                ToastUtils.showShort(getString(R.string.edit_clean_project_fail));
                break;
        }
    }

    /**
     * Only hides the progress dialog and logs; no list or map state changes.
     */
    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {
        hideDialog();
        LogUtil.d(TAG, "onGetBestSchemaSuccess : " + bestSchemaBean);
    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {
        hideDialog();
        LogUtil.d(TAG, "onGetBestSchemaFail : " + bestSchemaBean);
    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }

    /**
     * Only hides the progress dialog; the returned schemes are not used here.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {
        hideDialog();
    }

    /**
     * Codes 101401, 101403 and 101404 are only logged, 101402 shows the permission toast, and any
     * other code shows the load failure toast.
     */
    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {
        hideDialog();
        switch (cleanProjectBean.getErr_code()) {
            case 101401:
                Log.w(TAG, "onGetAllCleanProjectFail:no machine_id");
                break;
            case 101402:
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            case 101403:
                Log.w(TAG, "onGetAllCleanProjectFail:type_error");
                break;
            case 101404:
                Log.w(TAG, "onGetAllCleanProjectFail:no clean_report_id");
                break;
            default:
                ToastUtils.showShort(getString(R.string.get_all_claen_project_fail));
        }
    }

    /**
     * No-op view contract callbacks: this screen does nothing with map, mop schema or map
     * existence results.
     */
    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    /**
     * Only hides the progress dialog.
     */
    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {
        hideDialog();
    }

    /**
     * Same mapping as the add and edit failures, with the generic edit failure toast as default.
     */
    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {
        LogTool.getInstance().w("D", "Error Code = " + deleteCleanSchemeBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(deleteCleanSchemeBean.getErr_code()));

        hideDialog();
        switch (deleteCleanSchemeBean.getErr_code()) {
            case 100601:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));//(100601) robot_id 参数格式错误
                break;
            case 100602:
                ToastUtils.showShort(getString(R.string.permission_denied));//(100602) 权限不足
                break;
            case 100603:
                ToastUtils.showShort(getString(R.string.scheme_id_format_error));//(100603) scheme_id 参数格式错误）
                break;
            case 100604:
                ToastUtils.showShort(getString(R.string.no_clean_scheme));//（100604）无该id值对应的清洁计划
                break;
            case 100605:
                ToastUtils.showShort(getString(R.string.assign_status_format_error));//（100605）assign_status参数格式错误
                break;
            case 100606:
                ToastUtils.showShort(getString(R.string.clean_model_format_error));//（100606）clean_model参数格式错误
                break;
            case 100607:
                ToastUtils.showShort(getString(R.string.is_default_format_error));//（100607）is_default参数格式错误
                break;
            case 100608:
                ToastUtils.showShort(getString(R.string.add_clean_project_but_exists));//（）100608，已存在当前请求相同的清洁计划内容
                break;
            case 100609:
                ToastUtils.showShort(getString(R.string.no_scheme_detail));//（100609）请至少选择一个房间后再添加
                break;
            case 100610:
                ToastUtils.showShort(getString(R.string.scheme_more_than_five));//（100610）最多支持5个计划的创建
                break;
            default:
                ToastUtils.showShort(getString(R.string.edit_clean_project_fail));
                break;
        }
    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {
        hideDialog();
    }

    /**
     * Same mapping as the other scheme failures, except that 100610 uses the more_than_5 string
     * and the default shows the delete failure toast.
     */
    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {
        hideDialog();
        switch (deleteAllCleanProjectBean.getErr_code()) {
            case 100601:
                ToastUtils.showShort(getString(R.string.robot_id_format_error));//(100601) robot_id 参数格式错误
                break;
            case 100602:
                ToastUtils.showShort(getString(R.string.permission_denied));//(100602) 权限不足
                break;
            case 100603:
                ToastUtils.showShort(getString(R.string.scheme_id_format_error));//(100603) scheme_id 参数格式错误）
                break;
            case 100604:
                ToastUtils.showShort(getString(R.string.no_clean_scheme));//（100604）无该id值对应的清洁计划
                break;
            case 100605:
                ToastUtils.showShort(getString(R.string.assign_status_format_error));//（100605）assign_status参数格式错误
                break;
            case 100606:
                ToastUtils.showShort(getString(R.string.clean_model_format_error));//（100606）clean_model参数格式错误
                break;
            case 100607:
                ToastUtils.showShort(getString(R.string.is_default_format_error));//（100607）is_default参数格式错误
                break;
            case 100608:
                ToastUtils.showShort(getString(R.string.add_clean_project_but_exists));//（）100608，已存在当前请求相同的清洁计划内容
                break;
            case 100609:
                ToastUtils.showShort(getString(R.string.no_scheme_detail));//（100609）请至少选择一个房间后再添加
                break;
            case 100610:
                ToastUtils.showShort(getString(R.string.more_than_5));//（100610）最多支持5个计划的创建
                break;
            default:
                ToastUtils.showShort(getString(R.string.delete_schema_fail));
                break;
        }
    }

    /**
     * No-op view contract callbacks: renaming rooms, robot data and log uploads need no reaction
     * on this screen.
     */
    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean m) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean m) {

    }

    @Override
    public void setSpecialListener() {

    }
}
