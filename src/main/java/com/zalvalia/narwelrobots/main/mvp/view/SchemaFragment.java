/*
 * Shows one saved cleaning plan for a robot, together with live status controls for that robot.
 * newInstance packs the plan, the robot and the list position into fragment arguments.
 * onCreateView unpacks them, loads the base map from shared preferences, and fills the plan-detail
 * list by collapsing the plan's room sequence into one entry per room. Robot status arrives over
 * EventBus, either as a RobotInfoEventBean or as a GetRobotInfoBean that is converted first; each
 * status update refreshes the battery, strength, summon and mop-wash buttons. Button clicks send
 * socket commands, either directly or after a confirmation dialog. EventBus registration is done
 * at the end of onCreateView and undone in onDestroyView.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.adapter.SchemaDetailAdapter;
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
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.wiget.IdleRoomMapView;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchemaFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {
    /**
     * Log tag passed to LogUtil throughout the fragment.
     */
    private static final String TAG = "SchemaFragment";
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    @BindView(R.id.idle_room_map_view)
    IdleRoomMapView idleRoomMapView;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.tv_plan)
    TextView tvPlanName;
    @BindView(R.id.rv_schema_detail)
    RecyclerView rvSchemaDetail;
    @BindView(R.id.iv_more_info_close)
    ImageView ivMoreInfoClose;
    @BindView(R.id.tv_locate)
    TextView tvLocate;
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;
    @BindView(R.id.rl_schema_detail)
    RelativeLayout rlSchemaDetail;
    @BindView(R.id.tv_schema_detail_name)
    TextView tvSchemaDetailName;
    @BindView(R.id.ll_plan_wet)
    LinearLayout llPlanWet;
    /**
     * SCHEMA_DETAIL, CUR_ROBOT and SCHEMA_POSITION are the argument keys written by newInstance
     * and read back in onCreateView.
     */
    public static final String SCHEMA_DETAIL = "schema_detail";
    public static final String SCHEMA_POSITION = "position";
    public static final String MAP_BEAN = "map_bean";
    public static final String CUR_ROBOT = "robot";
    /**
     * Parsed from the base map stored in shared preferences, not from the arguments. onCreateView
     * gives it the current schema, and room-name events later rewrite its room names.
     */
    private MapBean mapBean;
    private String machineId;
    /**
     * Set to true in onCreateView when the robot's state is 4, and cleared by any offline-state
     * event.
     */
    private boolean isOffline;
    private CleanProjectBean.ResultBean.SchemeBean schemeBean;
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    /**
     * Position of this plan in its list. Position 0 always shows the station default plan title
     * instead of the scheme's own name.
     */
    private int position;
    /**
     * The three dialogs are each built on first use and then reused, so their listeners are
     * created only once per fragment.
     */
    private ZalvaliaInfoDialog summonDialog;
    private ZalvaliaInfoDialog stopSummonDialog;
    private ZalvaliaInfoDialog washMopDialog;
    /**
     * Declared as a double starting at -1 so that the first integer clean mode reported always
     * differs from it and sets the button visibility.
     */
    private double lastCleanMode = -1;
    private int curCleanMode;
    /**
     * A value of 0 means the robot reports only the older robotStatus codes, so the summon and mop
     * logic fall back to those codes.
     */
    private int newRobotStatus;
    private int robotStatus;
    /**
     * Last strength string reported while in mode 2. The strength click reads it to request the
     * opposite mode.
     */
    private String mode_strength;
    /**
     * Whether the robot touches its station. On newer firmware this blocks the summon click.
     */
    private boolean stationContact;
    /**
     * Read on each summon click to choose between the old and new summon rules.
     */
    private String firmwareVersion;
    private AllRobotsBean.ResultBean curRobot;
    /**
     * Created lazily by getSchemaDetailAnimator and shared by the open and close clicks.
     * onDestroyView drops it.
     */
    private ObjectAnimator schemaDetailAnimator;

    /**
     * Serializes the scheme and the robot to JSON strings and stores them with the position in the
     * arguments Bundle. The framework keeps those arguments when it recreates the fragment, and
     * onCreateView decodes them again.
     */
    public static SchemaFragment newInstance(AllRobotsBean.ResultBean robot,
                                             MapBean map, CleanProjectBean.ResultBean.SchemeBean schemeBean, int position) {
        LogUtil.d(TAG, "newInstance === ");
        SchemaFragment fragment = new SchemaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCHEMA_DETAIL, JSONUtil.toJSON(schemeBean));
        bundle.putString(CUR_ROBOT, JSONUtil.toJSON(robot));
        bundle.putInt(SCHEMA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread. Stores the new room names as JSON inside the cached map bean
     * and pushes the list to the map view. The whole update is skipped when no map bean was
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (mapBean != null) {
            mapBean.getResult().setRoom_name(JSONUtil.toJSON(event.getRoomNameList()));
            if (idleRoomMapView != null) {
                idleRoomMapView.setRoomName(event.getRoomNameList());
            }
        }
    }

    /**
     * Any offline-state event marks the robot as online. The event's contents are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotOfflineStateChangedEvent(RobotOfflineStateChangedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        isOffline = false;
    }

    /**
     * ButterKnife must bind the views before setDetailBean writes to them. The scheme must be
     * decoded before its detail string is parsed. Registering with EventBus last means status
     * events only arrive once the fields are filled. With no arguments, nothing is filled in, but
     * the fragment still registers.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView === ");
        View view = inflater.inflate(R.layout.fragment_schema, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            schemeBean = JSONUtil.fromJSON(bundle.getString(SCHEMA_DETAIL),
                    CleanProjectBean.ResultBean.SchemeBean.class);
            mapBean = JSONUtil.fromJSON(SharePreferenceUtil.getInstance(activity).getBaseMap(""), MapBean.class);
            curRobot = JSONUtil.fromJSON(bundle.getString(CUR_ROBOT),
                    AllRobotsBean.ResultBean.class);
            // The scheme's stored room sequence becomes an integer list and is attached to the map
            // bean as its current schema.
            List<Integer> curCleanSchemaList = CleanSchemaUtil.formatSchema(schemeBean.getScheme_detail());
            firmwareVersion = curRobot.getFirmware_version();
            position = bundle.getInt(SCHEMA_POSITION);
            mapBean.setCurSchema(curCleanSchemaList);
            // The first plan gets a fixed title. Other plans use their own name, or a generic plan
            // title when the name is empty.
            if (position == 0) {
                tvPlanName.setText(getString(R.string.station_default_plan));
            } else {
                tvPlanName.setText(TextUtils.isEmpty(schemeBean.getScheme_name()) ?
                        getString(R.string.clean_plan) :
                        schemeBean.getScheme_name());
            }
            // Robot state 4 is treated as offline when the fragment is created.
            isOffline = (curRobot.getState() == 4);
            machineId = curRobot.getMachine_id();
            setDetailBean();
        }
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Copies the already chosen plan title into the detail header, so it must run after tvPlanName
     * is set in onCreateView. The wet-level row is visible only for clean mode 1. The scheme
     * detail and humidity strings are parsed into parallel lists, collapsed per room, and shown
     * through a new adapter that uses the application context.
     */
    private void setDetailBean() {
        tvSchemaDetailName.setText(tvPlanName.getText().toString().trim());
        LogUtil.d(TAG, "curCleanMode :" + curCleanMode);
        int cleanMode = schemeBean.getClean_model();
        llPlanWet.setVisibility(cleanMode == 1 ? View.VISIBLE : View.GONE);
        String schemaStr = schemeBean.getScheme_detail();
        String wetModelStr = schemeBean.getHumidity();
        List<Integer> schemaList = CleanSchemaUtil.formatSchema(schemaStr);
        List<Integer> wetModelList = CleanSchemaUtil.formatSchema(wetModelStr);
        List<RoomInfoBean> roomInfoBeanList = dealWithOriginalRoomInfo(cleanMode, schemaList, wetModelList);
        rvSchemaDetail.setLayoutManager(new LinearLayoutManager(App.getContext()));
        SchemaDetailAdapter adapter = new SchemaDetailAdapter(App.getContext());
        rvSchemaDetail.setAdapter(adapter);
        adapter.notifyDataSetChanged(roomInfoBeanList);
    }

    /**
     * Turns an ordered room visit list into one entry per room, in order of first appearance,
     * counting repeat visits. Example: schemeList [3, 5, 3] with wetModelList [1, 2, 1] gives room
     * 3 with two visits and wet 1, then room 5 with one visit and wet 2. The wet value at a repeat
     * index is never read. An empty wetModelList gives wet 0 for every room. A non-empty
     * wetModelList must be at least as long as schemeList, or get(i) throws. An empty schemeList
     * returns an empty list.
     */
    private List<RoomInfoBean> dealWithOriginalRoomInfo(int cleanMode, List<Integer> schemeList,
                                                        List<Integer> wetModelList) {
        List<RoomInfoBean> roomInfoBeanList = new ArrayList<>();
        RoomInfoBean roomInfoBean;
        for (int i = 0; i < schemeList.size(); i++) {
            Integer roomNumber = schemeList.get(i);
            // On the first room the list is empty, so the entry is created directly. A new entry's
            // count is one more than the count a fresh RoomInfoBean starts with.
            if (roomInfoBeanList.isEmpty()) {
                roomInfoBean = new RoomInfoBean();
                roomInfoBean.setRoomNum(roomNumber);
                roomInfoBean.setCleanTimes(roomInfoBean.getCleanTimes() + 1);
                roomInfoBean.setWet(wetModelList.isEmpty() ? 0 :
                        wetModelList.get(i));
                roomInfoBean.setCleanMode(cleanMode);
                roomInfoBeanList.add(roomInfoBean);
            } else {
                boolean isContain = false;
                int pos = -1;
                // Linear search for an existing entry with the same room number. pos keeps the
                // index of the first match.
                for (int j = 0; j < roomInfoBeanList.size(); j++) {
                    RoomInfoBean infoBean = roomInfoBeanList.get(j);
                    if (infoBean.getRoomNum() == roomNumber) {
                        pos = j;
                        isContain = true;
                        break;
                    } else {
                        isContain = false;
                    }
                }
                // A repeat room only gains one visit. Its wet level and clean mode stay as set at
                // the first visit.
                if (isContain) {
                    RoomInfoBean infoBean = roomInfoBeanList.get(pos);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                } else {
                    RoomInfoBean infoBean = new RoomInfoBean();
                    infoBean.setRoomNum(roomNumber);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                    infoBean.setWet(wetModelList.isEmpty() ? 0 :
                            wetModelList.get(i));
                    infoBean.setCleanMode(cleanMode);
                    roomInfoBeanList.add(infoBean);
                }
            }
        }
        LogUtil.d(TAG, "dealWithOriginalRoomInfo : " + roomInfoBeanList);
        return roomInfoBeanList;
    }

    /**
     * Asks the robot for fresh status over the socket each time the fragment resumes, so the
     * buttons reflect the robot's current state after returning to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume get robot Info ");
        SocketManager.getInstance().robotInfoCommand(false);
    }

    /**
     * Unregistering mirrors the registration in onCreateView. The animator is cancelled and set to
     * null so that a new one is built against the next view's panel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView === ");
        EventBus.getDefault().unregister(this);
        if (schemaDetailAnimator != null) {
            getSchemaDetailAnimator().cancel();
            schemaDetailAnimator = null;
        }
    }

    /**
     * Also called directly by onGetRobotInfoEvent with a converted bean. The three status fields
     * are stored before dealWithCleanMop and dealWithSummon read them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        if (event == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + event);
        newRobotStatus = event.getNew_robot_status();
        robotStatus = event.getRobot_status();
        stationContact = event.isStation_contact();
        List<Integer> taskQueue = event.getTask_queue();
        dealWithCleanMop(event);
        dealWithSummon(taskQueue);

        // Visibility changes only when the mode differs from the last one seen. Mode 2 shows the
        // strength button and hides mop washing. Mode 3 hides strength and shows mop washing only
        // when main_task is non-zero. Any other mode leaves both buttons as they were.
        curCleanMode = event.getClean_mode();
        if (curCleanMode != lastCleanMode) {
            if (curCleanMode >= 1) {
                if (curCleanMode == 2) {
                    tvStrength.setVisibility(View.VISIBLE);
                    tvWashMop.setVisibility(View.INVISIBLE);
                } else if (curCleanMode == 3) {
                    tvStrength.setVisibility(View.INVISIBLE);
                    // main_task is checked only when the mode changes, so later main_task changes
                    // within mode 3 do not toggle the wash button.
                    if (event.getMain_task() == 0) {
                        tvWashMop.setVisibility(View.INVISIBLE);
                    } else {
                        tvWashMop.setVisibility(View.VISIBLE);
                    }
                }
            }
            lastCleanMode = curCleanMode;
        }
        // The locate button is shown on the first status update and stays visible.
        tvLocate.setVisibility(View.VISIBLE);
        // setStrength runs after curCleanMode is updated, so it uses the mode from this event.
        setBattery(event);
        setStrength(event);
    }

    /**
     * Chooses between two status schemes. With newRobotStatus 0, the old codes 800 or 102 mean
     * summoning. Otherwise, new codes 600 or 601, or task 40 or 41 in the queue, mean summoning.
     * Example: newRobotStatus 0 with robotStatus 102 shows the cancel-summon state. The task queue
     * is read only in the second branch, and there it must not be null.
     */
    private void dealWithSummon(List<Integer> taskQueue) {
        if (newRobotStatus == 0) {
            if (robotStatus == 800 || robotStatus == 102) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        } else {
            LogUtil.d(TAG, "newRobotStatus : " + newRobotStatus);
            if (newRobotStatus == 600 || newRobotStatus == 601 || taskQueue.contains(40) ||
                    taskQueue.contains(41)) {
                dealSweepSummoning(true);
            } else {
                dealSweepSummoning(false);
            }
        }
    }

    /**
     * setCompoundDrawables draws a drawable using its bounds, so each icon gets bounds equal to
     * its minimum size first. The button text set here is what showSummonDialog compares against
     * to choose between the summon and stop-summon dialogs.
     */
    private void dealSweepSummoning(boolean flag) {
        LogUtil.d(TAG, "isSummoning : " + flag);
        if (flag) {
            Drawable isSummoningDrawable = App.getContext().getResources()
                    .getDrawable(R.drawable.img_summon_cancel);
            isSummoningDrawable
                    .setBounds(0, 0, isSummoningDrawable.getMinimumWidth(),
                            isSummoningDrawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, isSummoningDrawable, null, null);
            tvSummon.setText(R.string.summon_cancel);
        } else {
            Drawable isNotSummonDrawable = App.getContext().getResources()
                    .getDrawable(R.drawable.img_summon);
            isNotSummonDrawable
                    .setBounds(0, 0, isNotSummonDrawable.getMinimumWidth(),
                            isNotSummonDrawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, isNotSummonDrawable, null, null);
            tvSummon.setText(R.string.summon);
        }
        tvSummon.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only in mode 2. Any string other than exactly "powerful_mode" shows the normal icon and
     * text. The stored mode_strength drives the next strength click.
     */
    private void setStrength(RobotInfoEventBean event) {
        if (curCleanMode == 2) {
            mode_strength = event.getMode_strength();
            if (mode_strength.equals("powerful_mode")) {
                Drawable powerfulIcon = App.getContext().getResources()
                        .getDrawable(R.drawable.img_strength_powerful);
                powerfulIcon.setBounds(0, 0, powerfulIcon.getMinimumWidth(), powerfulIcon.getMinimumHeight());
                tvStrength.setCompoundDrawables(null, powerfulIcon, null, null);
                tvStrength.setText(R.string.strength_powerful);
            } else {
                Drawable normalIcon = App.getContext().getResources()
                        .getDrawable(R.drawable.img_strength_normal);
                normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
                tvStrength.setCompoundDrawables(null, normalIcon, null, null);
                tvStrength.setText(R.string.strength_normal);
            }
        }
    }

    /**
     * The charging icon is chosen first, whatever the level. A negative percentage hides both the
     * icon and the text. Otherwise, 85 is shown as "85%".
     */
    private void setBattery(RobotInfoEventBean event) {
        if (event.isCharge_status()) {
            ivBattery.setImageResource(R.drawable.img_battery_charging);
        } else {
            ivBattery.setImageResource(R.drawable.img_battery_not_charging);
        }
        if (event.getBattery_per() < 0) {
            tvBattery.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
        } else {
            ivBattery.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(String.format("%d%%", event.getBattery_per()));
        }
    }

    /**
     * With newRobotStatus 0, the old codes 410 to 413 and 500 to 507 mean the mop is being washed.
     * Otherwise, new codes 400 to 407 inclusive mean the same. Example: newRobotStatus 0 with
     * status 503 shows the cancel-wash state.
     */
    private void dealWithCleanMop(RobotInfoEventBean event) {
        int status = event.getRobot_status();
        if (newRobotStatus == 0) {
            switch (status) {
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
            }
        } else {
            if (newRobotStatus >= 400 && newRobotStatus <= 407) {
                dealMopWashing(true);
            } else {
                dealMopWashing(false);
            }
        }
    }

    /**
     * The string tag "true" or "false" records the washing state. The wash-mop click reads this
     * tag to decide between sending a stop directly and asking for confirmation first.
     */
    private void dealMopWashing(boolean flag) {
        if (flag) {
            Drawable washMopCancel = App.getContext().getResources()
                    .getDrawable(R.drawable.img_wash_mop_cancel);
            washMopCancel
                    .setBounds(0, 0, washMopCancel.getMinimumWidth(),
                            washMopCancel.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, washMopCancel, null, null);
            tvWashMop.setText(R.string.wash_mop_cancel);
            tvWashMop.setTag("true");
        } else {
            Drawable notWashMop = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop);
            notWashMop
                    .setBounds(0, 0, notWashMop.getMinimumWidth(), notWashMop.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, notWashMop, null, null);
            tvWashMop.setText(R.string.wash_mop);
            tvWashMop.setTag("false");
        }
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    /**
     * Clicks that ClickUtil reports as fast within a 1000 ms window are dropped before any action
     * runs.
     */
    @OnClick({R.id.iv_plan_more_info, R.id.iv_more_info_close, R.id.tv_summon, R.id.tv_wash_mop,
            R.id.tv_strength, R.id.tv_locate})
    public void click(View view) {
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_plan_more_info:
                LogTool.getInstance().i("A", "click : iv_plan_more_info");
                // The detail panel must be visible before the scale animation starts, or the
                // growth would not be seen. The project panel is hidden only when the animation
                // ends.
                rlSchemaDetail.setVisibility(View.VISIBLE);
                getSchemaDetailAnimator()
                        .addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                rlSchemaDetail.setVisibility(View.VISIBLE);
                                rlProject.setVisibility(View.GONE);
                            }
                        });
                getSchemaDetailAnimator().start();
                break;
            case R.id.iv_more_info_close:
                LogTool.getInstance().i("A", "click : iv_more_info_close");
                // The project panel is shown first. The same animator is reversed to shrink the
                // detail panel from scale 1 back to 0.
                rlProject.setVisibility(View.VISIBLE);
                getSchemaDetailAnimator()
                        .addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // 一定要保证动画结束后，隐藏此View
                                rlSchemaDetail.setVisibility(View.INVISIBLE);
                                rlProject.setVisibility(View.VISIBLE);
                            }
                        });
                getSchemaDetailAnimator().reverse();
                break;
            case R.id.tv_locate:
                LogTool.getInstance().i("Click : tv_locate", "Service : POS_INFO  Command : ",
                        false);
                SocketManager.getInstance().robotLocate(true);
                break;
            case R.id.tv_strength:
                // Requests the opposite of the last reported strength. A null or unrecognised
                // value requests powerful mode.
                if ("powerful_mode".equals(mode_strength)) {
                    LogTool.getInstance().i("Click : tv_strength",
                            "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL", false);
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click : tv_strength",
                            "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL", false);
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }
                break;
            case R.id.tv_summon://召唤机器人、暂停召唤
                LogTool.getInstance().i("A", "Click : tv_summon");
                // characters 1..5 of the firmware version, dots removed, read as a number; a shorter
                // version counts as old firmware, as "v1.0.0" gives 100
                int versionInt = firmwareVersion.length() < 6 ? 100
                        : Integer.parseInt(firmwareVersion.substring(1, 6).replace(".", ""));
                LogUtil.d(TAG, " versionInt : " + versionInt);
                // Example: "v3.1.2" gives 312, below 314, so the dialog opens without the station
                // check. From 314 upward, a robot touching its station gets a toast and no dialog.
                if (versionInt < 314) {
                    showSummonDialog();
                } else {
                    if (stationContact) {
                        ToastUtils.show(R.string.robot_is_in_station);
                        return;
                    }
                    showSummonDialog();
                }
                break;
            case R.id.tv_wash_mop:
                // A tag of "false" means not washing, so a confirmation dialog is shown. Any other
                // tag, including no tag before the first status update, sends the same start/stop
                // command at once to cancel washing.
                if (("false").equals(view.getTag())) {
                    showWashMopDialog();
                } else {
                    LogTool.getInstance()
                            .i("Click : tv_wash_mop",
                                    "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                    SocketManager.getInstance().startStopCleanMopCommand(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scales the detail panel's Y axis from 0 to 1 over 500 ms with acceleration. The pivot is set
     * once, from the panel's height at creation, so the panel grows from its bottom edge. start
     * plays the animation forwards and reverse plays it backwards.
     */
    private ObjectAnimator getSchemaDetailAnimator() {
        if (schemaDetailAnimator == null) {
            schemaDetailAnimator = ObjectAnimator.ofFloat(rlSchemaDetail, "scaleY", 0f, 1.0f);
            schemaDetailAnimator.setDuration(500L);
            schemaDetailAnimator.setInterpolator(new AccelerateInterpolator());
            rlSchemaDetail.setPivotY(rlSchemaDetail.getHeight());
        }
        return schemaDetailAnimator;
    }

    /**
     * Confirming sends the same mop start/stop command as the direct path in click. The isShowing
     * check stops a second click from opening the dialog twice.
     */
    private void showWashMopDialog() {
        if (washMopDialog == null) {
            washMopDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.robot_auto_wash)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance()
                                    .i("Click : confirm",
                                            "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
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

    /**
     * Chooses the dialog by comparing the button's current text with the summon string set by
     * dealSweepSummoning. Both confirm buttons send the same summon command, so that one command
     * both starts and stops a summon.
     */
    private void showSummonDialog() {
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog =
                        new ZalvaliaInfoDialog.Builder(activity).setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                                .setMessage(R.string.summon_the_robot)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        LogTool.getInstance()
                                                .i("Click : confirm",
                                                        "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : SUMMON", false);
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
                stopSummonDialog =
                        new ZalvaliaInfoDialog.Builder(activity).setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                                .setMessage(R.string.summon_the_robot_cancel)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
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
     * A successful reply is converted and passed to onRobotInfoEvent, so both status paths share
     * one UI update. For a failure, codes 2001 to 2004 log a labelled warning, any other code is
     * ignored, and the screen is left unchanged either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        if (event == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + event);
        if (event.isSuccess()) {
            RobotInfoEventBean convertedEvent = convertToRobotInfoEventBean(event);
            onRobotInfoEvent(convertedEvent);
        } else {
            switch (event.getMain_code()) {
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
     * Copies each status field from the message into a new event bean. The message must be present
     * whenever the reply reports success.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean event) {
        GetRobotInfoBean.MsgBean msgBean = event.getMsg();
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
     * mDialog is inherited from BaseFragment. The null and isShowing checks stop a second show
     * call from stacking the dialog.
     */
    @Override
    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Mirrors showDialog: dismisses only a dialog that exists and is currently showing.
     */
    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The presenter's result callbacks from here on have no body, so none of their results change
     * this screen. Its state comes only from the arguments, shared preferences and EventBus
     * events.
     */
    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {
    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {
    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    /**
     * The map shown here is the base map read from preferences in onCreateView, so map results
     * from the presenter leave it unchanged.
     */
    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean allCleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean allCleanProjectBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    /**
     * Robot status reaches this fragment through the EventBus handlers above, so these presenter
     * callbacks update nothing.
     */
    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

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
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }
}
