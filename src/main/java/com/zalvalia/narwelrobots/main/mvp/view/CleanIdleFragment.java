/*
 * Shows a robot's idle screen: a pager of cleaning schemes, plus battery, suction strength, summon
 * and mop-wash controls. onCreateView reads the robot and its last robot-info JSON from the
 * arguments and applies that info. onViewCreated then asks the presenter for the map, and a
 * successful map load asks for all clean projects. When the projects arrive, the sweep or mop list
 * is chosen by the current clean mode and, when online, the first sweep and first mop schemes are
 * sent to the robot as defaults. EventBus handlers registered in onCreateView and unregistered in
 * onDestroyView feed live robot state, map ids and scheme changes back into these same fields and
 * views. The chosen scheme and map are also passed up to the parent CleanFragment.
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
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.adapter.PlanPagerAdapter;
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
import com.zalvalia.narwelrobots.main.event.CleanSchemeOptEvent;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RefreshCleanProjectEvent;
import com.zalvalia.narwelrobots.main.event.RobotCleanModeChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.SchemaSelectedEvent;
import com.zalvalia.narwelrobots.main.event.SchemePositionChangeEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.main.pagerTransformer.CustomPageTransformer;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetMapFromRobotEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetMapIdResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.SetDefaultSchemaBean;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanIdleFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {
    private static final String TAG = "CleanIdleFragment";
    private EasyPopup schemaDetailPop;
    /**
     * The list backing the pager: either the mop list or the sweep list of cleanProjectBean,
     * chosen by switchCleanSchemaByCleanMode. Pager indices are used directly as indices into it.
     */
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    /**
     * Scheme under the current pager page. It starts as element 0 of schemeList and is replaced in
     * onPageSelected, and each new value is pushed to parentFragment.
     */
    private CleanProjectBean.ResultBean.SchemeBean curSchemeBean;
    private String machineId, robotId;
    /**
     * Pager index last selected, either by the user swiping or by a SchemaSelectedEvent or
     * SchemePositionChangeEvent.
     */
    private int selectedPosition;
    /**
     * Latest clean_mode from robot info. A value of 3 selects mop schemes, and any other value
     * selects sweep schemes.
     */
    private int curCleanMode;
    private Bundle arguments;
    /**
     * When newRobotStatus is non-zero it decides summon and mop-wash state, and robotStatus is
     * only consulted when newRobotStatus is 0.
     */
    private int newRobotStatus, robotStatus;
    /**
     * Set from ConnectProgressEvent, reset to -1 by RobotConnectResultEvent, and forwarded as the
     * "type" extra to CheckRobotConnectingActivity.
     */
    private int netOptType; // connect progress type
    private String robotStr;
    private AllRobotsBean.ResultBean currentRobot;
    private String mapId;
    private MapBean mapBean;
    private CleanProjectBean cleanProjectBean;
    private Unbinder unbinder;
    private String originSweepSchema;
    private String originMopSchema;
    private String originalHumidity;
    private PlanPagerAdapter planPagerAdapter;
    /**
     * True only between onResume and onPause, and used to suppress the default-schema failure
     * toast while the screen is hidden.
     */
    private boolean isActive;
    /**
     * Held as a double so the int curCleanMode can be compared with it. The starting value of -1
     * makes the first robot info always count as a mode change, and onDestroyView resets it for
     * the next view.
     */
    private double lastCleanMode = -1;
    private String modeStrength;
    private boolean first = true;
    private int time = 1;
    /**
     * Station contact flag from the latest robot info, read when deciding whether a summon is
     * allowed.
     */
    private boolean stationContact;
    /**
     * Created lazily on first use and reused afterwards, then closed by dealWithDialog when robot
     * state makes it obsolete. The same applies to the two dialogs below.
     */
    private ZalvaliaInfoDialog summonDialog;
    private ZalvaliaInfoDialog stopSummonDialog;
    private ZalvaliaInfoDialog washMopDialog;
    private boolean noMapId = false;
    /**
     * Taken from the "isOffline" argument. It hides the bottom controls, suppresses robot-info and
     * default-schema requests, and triggers the offline popup.
     */
    private boolean isOffline = false;
    /**
     * Only refreshed by setStrength while curCleanMode is 2, and the strength button uses it to
     * pick the opposite mode.
     */
    private String mode_strength;
    /**
     * Machine id of the robot currently being paired, from ConnectProgressEvent. It is compared
     * with machineId in the offline popup.
     */
    private String connectingMachineId;
    private CustomPageTransformer customPageTransformer;
    /**
     * Inflated once and kept across onDestroyView, so a later onCreateView detaches and reuses it
     * instead of inflating again.
     */
    private View view;
    /**
     * Assigned in onViewCreated, and every later setCurSchema or setMapBean call depends on it
     * being set.
     */
    private CleanFragment parentFragment;

    @OnClick({R.id.tv_strength, R.id.tv_summon, R.id.tv_wash_mop})
    public void click(View v) {
        // Ignores taps that come within 1000 ms of the previous one, so one tap cannot send a
        // command twice.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_strength:
                // Toggles strength: "powerful_mode" requests normal, and any other value,
                // including null before the first robot info, requests powerful.
                if ("powerful_mode".equals(mode_strength)) {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : NORMAL", false);
                    SocketManager.getInstance().switchSweepMode("normal_mode", true);
                } else {
                    LogTool.getInstance().i("Click : tv_strength", "Service : PITA_CLEAN_SYSTEM_SET_MODE  Parameters : POWERFUL", false);
                    SocketManager.getInstance().switchSweepMode("powerful_mode", true);
                }
                break;
            case R.id.tv_summon:
                LogTool.getInstance().i("A", "Click : tv_summon");
                // Builds a comparable number from firmware characters 1 to 5 with the dots
                // removed. For example, a firmware string whose characters 1 to 5 are "3.1.4"
                // gives "314", which becomes 314. The string must have at least six characters, or
                // substring throws.
                int versionInt = Integer.parseInt(currentRobot.getFirmware_version().substring(1, 6).replace(".", ""));
                LogUtil.d(TAG, " versionInt : " + versionInt);
                // Below 314 the summon dialog always opens. From 314 on, a robot that is touching
                // its station gets a toast instead.
                if (versionInt < 314) {
                    showSummonDialog();
                } else {
                    if (stationContact) {
                        ToastUtils.show(R.string.robot_is_in_station);
                    } else {
                        showSummonDialog();
                    }
                }
                break;
            case R.id.tv_wash_mop:
                // The tag is written by dealMopWashing. "false" means no wash is running, so the
                // user confirms first. "true" means a wash is running, and the same start/stop
                // command is sent straight away to stop it.
                if ("false".equals(v.getTag())) {
                    showWashMopDialog();
                } else {
                    LogTool.getInstance().i("Click : tv_wash_mop", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                    SocketManager.getInstance().startStopCleanMopCommand(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirm dialog for starting a mop wash once. Its confirm button sends the same
     * start/stop command as the direct path in click.
     */
    private void showWashMopDialog() {
        if (washMopDialog == null) {
            washMopDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.robot_auto_wash)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click : confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS  Command : MOP_CLEAN_START_STOP", false);
                            SocketManager.getInstance().startStopCleanMopCommand(true);
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    }).create();
        }
        // Prevents a second show call on an already visible dialog after repeated taps.
        if (!washMopDialog.isShowing()) {
            washMopDialog.show();
        }
    }

    /**
     * Chooses between the start and stop dialogs by the button label, which dealSweepSummoning
     * sets from robot status. Both confirm buttons send the same summonCommand, which starts or
     * cancels depending on robot state.
     */
    private void showSummonDialog() {
        // The label equals the plain "summon" text only when the robot is not currently summoning.
        if (tvSummon.getText().toString().equals(getString(R.string.summon))) {
            if (summonDialog == null) {
                summonDialog = new ZalvaliaInfoDialog
                        .Builder(activity)
                        .setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                        .setMessage(R.string.summon_the_robot)
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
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
            // The button shows the cancel label, so this dialog asks to stop the summon.
            if (stopSummonDialog == null) {
                stopSummonDialog = new ZalvaliaInfoDialog
                        .Builder(activity)
                        .setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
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

    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_strength)
    TextView tvStrength;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.tv_wash_mop)
    TextView tvWashMop;
    @BindView(R.id.viewPager)
    ViewPager vpPlans;
    @BindView(R.id.cv_not_map)
    CardView cvNotMap;
    @BindView(R.id.ll_offline_no_map)
    LinearLayout llOfflineNoMap;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_battery)
    LinearLayout llBattery;

    /**
     * Asks the presenter for every scheme of this robot. The result lands in
     * onGetAllCleanProjectSucceed or onGetAllCleanProjectFail.
     */
    public void getCurCleanSchema() {
        mPresenter.getAllCleanProject(robotId, "", 1, "");
    }

    /**
     * The loading dialog opened here is closed by hideDialog in onGetMapSuccess or onGetMapFail.
     */
    public void getMapBean() {
        showDialog();
        mPresenter.getMap(robotId, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCleanSchema(RefreshCleanProjectEvent event) {
        // Requires schemeList to have been loaded already. Only a change in the number of schemes
        // triggers a reload, so edits that keep the count are not refetched here.
        int size = schemeList.size();
        if(event.getSchemeList().size() != size) {
            mPresenter.getAllCleanProject(robotId, "", 1, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDefaultSchemaEvent(SetDefaultSchemaBean event) {
        Log.d(TAG, "onSetDefaultSchemaEvent : " + event);
        // Mode 0 is the sweep default and mode 1 is the mop default, matching the two
        // setDefaultSchemaCommand calls in onGetAllCleanProjectSucceed.
        if (event.isSuccess()) {
            if (event.getMode() == 0) {
                LogUtil.d(TAG, "修改 扫地默认清洁计划成功 ");
            } else if (event.getMode() == 1) {
                LogUtil.d(TAG, "修改 拖地默认清洁计划成功");
            }
        } else {
            if (!event.isSuccess()) {
                if (event.getMode() == 0) {
                    LogUtil.d(TAG, "修改 扫地默认清洁计划失败");
                } else if (event.getMode() == 1) {
                    LogUtil.d(TAG, "修改 拖地默认清洁计划失败");
                }
                // A failure is always logged but only shown to the user while this fragment is
                // resumed.
                if (isActive) {
                    ToastUtils.show(R.string.edit_default_schema_fail);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemaSelectedEvent(SchemaSelectedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        LogUtil.d(TAG, "onSchemaSelectedEvent : " + event);
        int cleanMode = event.getCurCleanMode();
        selectedPosition = event.getSelectedPosition();
        // Maps the local mode onto the event's scale: 3 stays 3 and every other mode counts as 2.
        // For example, with curCleanMode 2 and an event mode of 3, the selection belongs to the
        // other list and is ignored. selectedPosition is still overwritten before this check.
        if (cleanMode != (curCleanMode != 3 ? 2 : 3)) { //说明此清洁计划切换到的清洁模式和当前的清洁模式不一致
            LogUtil.d(TAG, "onSchemaSelectedEvent but cleanMode not curCleanMode return");
            return;
        }
        if (vpPlans != null && vpPlans.getAdapter() != null) {
            int count = vpPlans.getAdapter().getCount();
            // Only positions inside the adapter's range are applied, so a stale index from another
            // list cannot move the pager out of bounds.
            if (selectedPosition <= count - 1) {
                LogUtil.d(TAG, "selectedPosition : " + selectedPosition);
                vpPlans.setCurrentItem(selectedPosition, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemeChangeEvent(SchemePositionChangeEvent event) {
        LogUtil.d(TAG, "onSchemeChangeEvent : " + event);
        // Reads curSchemeBean unconditionally, so this handler expects the schemes to have been
        // loaded first.
        LogUtil.d(TAG, "status : " + curSchemeBean.getStatus());
        LogUtil.d(TAG, "selectedPosition : " + selectedPosition);
        // The pager only follows the new position while the current scheme's status is 0.
        if (event != null
                && curSchemeBean.getStatus() == 0) {
            selectedPosition = event.getPosition();
            LogUtil.d(TAG, "selectedPosition : " + selectedPosition);
            vpPlans.setCurrentItem(selectedPosition, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotOfflineStateChangedEvent(RobotOfflineStateChangedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        // Any offline-state event clears the flag, whatever it carries, so pager scrolling again
        // hides and shows the bottom controls.
        isOffline = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchemaChangedEvent(CleanSchemeOptEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        LogUtil.d(TAG, "onSchemaChangedEvent");
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , , 1 , ");
        // Any add, edit or delete of a scheme triggers a full reload of all schemes.
        mPresenter.getAllCleanProject(robotId, "", 1, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogTool.getInstance().i("D", "Data from event : " + event);
        // Remembered so the offline popup can tell whether this robot is the one currently being
        // paired.
        connectingMachineId = event.getMachineId();
        netOptType = event.getNetOptType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        // Any connect result, successful or not, ends the pairing progress state.
        netOptType = -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // Kept as an Activity because the popup, dialogs and intents all need it.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
    }

    private void initViewPager() {
        // Gap of 20 pixels between pages. The offscreen limit keeps up to three pages on each side
        // of the current one alive.
        vpPlans.setPageMargin(20);
        vpPlans.setOffscreenPageLimit(3);
        customPageTransformer = new CustomPageTransformer();
        vpPlans.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtil.d(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int index) {
                // onPageSelected indexes schemeList directly, so the adapter's page count must
                // match this list's size.
                if (schemeList != null) {
                    LogUtil.d(TAG, "onPageSelected : " + index);
                    curSchemeBean = schemeList.get(index);
                    selectedPosition = index;
                    // Every page change is pushed to the parent, which keeps its current scheme in
                    // step with what is shown.
                    parentFragment.setCurSchema(curSchemeBean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.d(TAG, "onPageScrollStateChanged i : " + i);
                // While offline the bottom controls stay as they are regardless of scrolling.
                if (isOffline) {
                    return;
                }
                // State 1 is ViewPager dragging and state 0 is idle. The controls hide while a
                // page is being dragged and return once the pager settles.
                if (i == 1) {
                    if (rlBottom != null) {
                        rlBottom.setVisibility(View.INVISIBLE);
                    }
                    llBattery.setVisibility(View.INVISIBLE);
                }
                if (i == 0) {
                    rlBottom.setVisibility(View.VISIBLE);
                    llBattery.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        // Registered on every onCreateView and unregistered in onDestroyView, so each view
        // lifetime has exactly one registration.
        EventBus.getDefault().register(this);
        // Reusing the cached view: it is removed from its old parent first, because a view can
        // only have one parent. The bindings are renewed, and the arguments are not parsed again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            unbinder = ButterKnife.bind(this, view);
            return view;
        } else {
            view = inflater.inflate(R.layout.sub_fragment_idle, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        arguments = this.getArguments();
        if (arguments != null) {
            robotStr = arguments.getString("current_robot");
            isOffline = arguments.getBoolean("isOffline");
            // The "current_robot" argument must hold the robot JSON, since machineId and robotId
            // are read from the parsed bean straight away.
            currentRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
            machineId = currentRobot.getMachine_id();
            robotId = currentRobot.getRobot_id();
            String roboInfo = arguments.getString("robot_info");
            RobotInfoEventBean robotInfoEventBean = JSONUtil.fromJSON(roboInfo, RobotInfoEventBean.class);
            // Applies the robot state stored in the arguments so the controls are correct before
            // any live update. A null bean makes onRobotInfoEvent return early.
            onRobotInfoEvent(robotInfoEventBean);
        }
        initViewPager();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");
        // The parent must be a CleanFragment. It is set here, before any presenter callback can
        // call setCurSchema or setMapBean on it.
        parentFragment = (CleanFragment) getParentFragment();
        if (isOffline) {
            doOfflineWork();
        }
        // An empty map id is passed. A successful result chains into loading all clean projects
        // from onGetMapSuccess.
        mPresenter.getMap(robotId, "");
    }

    private void doOfflineWork() {
        // Posting delays the popup until the root view is attached and laid out, because
        // showAtLocation needs a window token from its anchor.
        activity.findViewById(R.id.rl_idle_main).post(new Runnable() {
            @Override
            public void run() {
                // A modal popup: focus and outside touches are disabled and the background is
                // dimmed to 0.4, so only its two buttons close it.
                final EasyPopup easyPopup = EasyPopup.create()
                        .setContentView(activity, R.layout.layout_offline_dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusAndOutsideEnable(false)
                        .setOutsideTouchable(false)
                        .setDimValue(0.4f)
                        .setBackgroundDimEnable(true)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, EasyPopup easyPopup) {
                                view.findViewById(R.id.tv_goto_network_setting_activity).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogTool.getInstance().i("Click : tv_reset", "To ConnectWifiActivity", true);
                                        easyPopup.dismiss();
                                        // Any robot other than the one being paired (including
                                        // when no pairing has been reported and
                                        // connectingMachineId is null) opens robot settings with
                                        // network settings launched on top. The robot being paired
                                        // opens the pairing progress screen with netOptType.
                                        if (!machineId.equals(connectingMachineId)) { // 不是正在配网的机器人，直接跳去配网页面
                                            Intent intent = new Intent(activity, RobotSettingActivity.class);
                                            intent.putExtra("robotId", robotId);
                                            intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                                            intent.putExtra("from", "WorkActivity");
                                            activity.startActivity(intent);
                                            Intent intent4 = new Intent(activity, NetWorkSettingActivity.class);
                                            intent4.putExtra("robotId", robotId);
                                            activity.startActivity(intent4);
                                        } else {
                                            Intent intent = new Intent(activity, CheckRobotConnectingActivity.class);
                                            intent.putExtra("type", netOptType);
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                                view.findViewById(R.id.btn_offline_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogTool.getInstance().i("A","Click : btn_offline_confirm");
                                        easyPopup.dismiss();
                                    }
                                });
                            }
                        })
                        .apply();
                easyPopup.showAtLocation(activity.findViewById(R.id.rl_idle_main), Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume =====");
        isActive = true;
        // Fresh robot info is only requested when online. The reply comes back as a
        // GetRobotInfoBean event.
        if (!isOffline) {
            LogUtil.d(TAG, "onResume get robot Info");
            SocketManager.getInstance().robotInfoCommand(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView ");
        // Clearing these makes a recreated view treat the next robot info as a mode change and
        // wait for a new map. It also drops the offline state until arguments are read again.
        lastCleanMode = -1;
        mapBean = null;
        isOffline = false;
        if (schemaDetailPop != null) schemaDetailPop.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy ");
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        // Supplies the presenter behind mPresenter, whose getMap and getAllCleanProject calls
        // drive this screen.
        return new CleanPresenter(this);
    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {
        LogTool.getInstance().i("D", "Data from server : " + cleanProjectBean);
        hideDialog();
        LogUtil.d(TAG, "onGetAllCleanProjectSucceed : " + cleanProjectBean);
        // A successful load replaces the no-map card with the scheme pager.
        cvNotMap.setVisibility(View.GONE);
        vpPlans.setVisibility(View.VISIBLE);
        this.cleanProjectBean = cleanProjectBean;
        switchCleanSchemaByCleanMode(cleanProjectBean);
        // When online, element 0 of each list is sent to the robot as the default: sweep as mode 0
        // and mop as mode 1. Both lists must therefore be non-empty. The replies arrive in
        // onSetDefaultSchemaEvent.
        if (!isOffline) {
            List<Integer> sweepSchema = CleanSchemaUtil.
                    formatSchema(cleanProjectBean.getResult().getSweep_scheme().get(0).getScheme_detail());
            List<Integer> sweepHumidity = CleanSchemaUtil.
                    formatSchema(cleanProjectBean.getResult().getSweep_scheme().get(0).getHumidity());
            // The sweep humidity list is emptied before sending, so mode 0 always goes out with no
            // humidity values.
            sweepHumidity.clear();// 扫地计划不带湿度
            LogUtil.d(TAG, "上传默认扫地计划");
            SocketManager.getInstance().setDefaultSchemaCommand(0, sweepSchema, sweepHumidity, false);
            LogUtil.d(TAG, "上传默认拖地计划");
            List<Integer> mopSchema = CleanSchemaUtil.
                    formatSchema(cleanProjectBean.getResult().getMop_scheme().get(0).getScheme_detail());
            List<Integer> mopHumidity = CleanSchemaUtil.
                    formatSchema(cleanProjectBean.getResult().getMop_scheme().get(0).getHumidity());
            SocketManager.getInstance().setDefaultSchemaCommand(1, mopSchema, mopHumidity, false);
        }
    }

    private void switchCleanSchemaByCleanMode(CleanProjectBean cleanProjectBean) {
        // Mode 3 shows mop schemes and every other mode shows sweep schemes. The first scheme
        // becomes current, and the pager position is not changed here.
        if (curCleanMode == 3) {
            schemeList = cleanProjectBean.getResult().getMop_scheme();
            curSchemeBean = schemeList.get(0);
        } else {
            schemeList = cleanProjectBean.getResult().getSweep_scheme();
            curSchemeBean = schemeList.get(0);
        }
        parentFragment.setCurSchema(curSchemeBean);
        // Offline screens keep the bottom controls and battery in their current state.
        if (!isOffline) {
            rlBottom.setVisibility(View.VISIBLE);
            llBattery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {
        // Only logs and closes the loading dialog, and the previously shown schemes stay on
        // screen.
        LogTool.getInstance().e("D", "Error code = " + cleanProjectBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotSchemeErrorCode(cleanProjectBean.getErr_code()));
        hideDialog();
        LogUtil.d(TAG, "onGetAllCleanProjectFail : " + cleanProjectBean);
    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        LogTool.getInstance().i("D", "Data from server : " + mapBean);
        hideDialog();
        LogUtil.d(TAG, "onGetMapSuccess : " + mapBean);
        LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , 1 , ");
        // The scheme request is sent before the map fields are stored. Its result is delivered
        // later through onGetAllCleanProjectSucceed.
        mPresenter.getAllCleanProject(robotId, "", 1, "");
        this.mapBean = mapBean;
        MapBean.ResultBean result = this.mapBean.getResult();
        // Keeps the map's default sweep and mop orders and its humidity along with the map id.
        originMopSchema = result.getMop_default_order();
        originSweepSchema = result.getSweep_default_order();
        originalHumidity = result.getHumidity();
        mapId = result.getMap_id();
        parentFragment.setMapBean(this.mapBean);
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        LogTool.getInstance().e("D", "Error code = " + mapBean + " Reason : robot no sweep_mode error");
        hideDialog();
        LogUtil.d(TAG, "onGetMapFail : " + mapBean);
        // The no-map layout shows for every failure.
        llOfflineNoMap.setVisibility(View.VISIBLE);
        // Error 101601 gets its own message and only when online. Every other code shows the
        // generic map error, offline or not.
        if (mapBean.getErr_code() != 101601) {
            ToastUtils.show(getString(R.string.get_map_error));
        } else {
            if (!isOffline) {
                ToastUtils.show(getString(R.string.robot_no_sweep_mode_error));
            }
        }
    }

    @Override
    public void showDialog() {
        // Both guards allow calls in any order and any number of times: show only acts on a hidden
        // dialog and hide only acts on a visible one.
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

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
        dealWithCleanMop(event, tvWashMop);
        // A non-zero new status takes precedence, and 600 or 601 means summoning. Otherwise the
        // older robotStatus decides, with 800 or 102 meaning summoning.
        if (newRobotStatus != 0) {
            LogUtil.d(TAG, "newRobotStatus : " + newRobotStatus);
            if (newRobotStatus == 600 || newRobotStatus == 601) {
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
        curCleanMode = event.getClean_mode();
        // Compares the int mode with the double last mode. Starting from -1, the first event
        // always passes. Modes below 1 are still recorded as last but change no controls.
        if (curCleanMode != lastCleanMode) { //说明清洁模式发生了变化
            if (curCleanMode >= 1) { //说明切换到了有效的清洁模式
                // Mode 2 shows the strength button and hides mop wash. Mode 3 hides strength and
                // shows mop wash only when main_task is non-zero. Other modes of at least 1 leave
                // visibility as it was but still switch schemes and post the event.
                if (curCleanMode == 2) {
                    tvStrength.setVisibility(View.VISIBLE);
                    tvWashMop.setVisibility(View.INVISIBLE);
                } else if (curCleanMode == 3) {
                    tvStrength.setVisibility(View.INVISIBLE);
                    if (event.getMain_task() == 0) {
                        tvWashMop.setVisibility(View.INVISIBLE);
                    } else {
                        tvWashMop.setVisibility(View.VISIBLE);
                    }
                }
                LogUtil.d(TAG, "onRobotInfo : switch Clean Schema because cleanMode change");
                // Schemes may not be loaded yet, for example on the first info from the arguments.
                // In that case the switch waits until onGetAllCleanProjectSucceed.
                if (cleanProjectBean != null) {
                    switchCleanSchemaByCleanMode(cleanProjectBean);
                }
                EventBus.getDefault().post(new RobotCleanModeChangedEvent(curCleanMode));
            }
            lastCleanMode = curCleanMode;
        }
        // These run after curCleanMode is updated, since setStrength reads the new mode.
        setBattery(event);
        setStrength(event);
        dealWithDialog(event);
    }

    /**
     * Sets the icon and the label text that showSummonDialog later compares with the plain
     * "summon" string.
     */
    private void dealSweepSummoning(boolean isSummoning) {
        LogUtil.d(TAG, "isSummoning : " + isSummoning);
        Drawable drawable;
        if (isSummoning) {
            drawable = App.getContext().getResources().getDrawable(R.drawable.img_summon_cancel);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. The same pattern appears in the other button updates.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawable, null, null);
            tvSummon.setText(R.string.summon_cancel);
        } else {
            drawable = App.getContext().getResources().getDrawable(R.drawable.img_summon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSummon.setCompoundDrawables(null, drawable, null, null);
            tvSummon.setText(R.string.summon);
        }
    }

    /**
     * Closes dialogs that robot state has made obsolete. The wash-confirm dialog closes once
     * washing states appear, the start-summon dialog once summoning starts, and the stop-summon
     * dialog once summoning ends.
     */
    private void dealWithDialog(RobotInfoEventBean event) {
        if (newRobotStatus != 0) {
            // Only new statuses 402, 403, 406 and 407 close the wash dialog here, a narrower set
            // than the 400 to 407 range that dealWithCleanMop treats as washing.
            if (newRobotStatus == 402 || newRobotStatus == 403 || newRobotStatus == 406 || newRobotStatus == 407) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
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
            int robot_status = event.getRobot_status();
            // With the older status, any value from 410 to 507 inclusive closes the wash dialog.
            if (robot_status >= 410 && robot_status <= 507) {
                if (washMopDialog != null && washMopDialog.isShowing()) {
                    washMopDialog.dismiss();
                }
            }
            if (robot_status == 800 || robot_status == 102) {
                if (summonDialog!= null && summonDialog.isShowing()) {
                    summonDialog.dismiss();
                }
            } else {
                if (stopSummonDialog!= null && stopSummonDialog.isShowing()) {
                    stopSummonDialog.dismiss();
                }
            }
        }
    }

    private void setStrength(RobotInfoEventBean event) {
        // Strength only applies in mode 2. The mode_strength string must be non-null then, and any
        // value other than "powerful_mode" is shown as normal.
        if (curCleanMode == 2) {
            Drawable drawable;
            mode_strength = event.getMode_strength();
            if (mode_strength.equals("powerful_mode")) {
                drawable = App.getContext().getResources().getDrawable(R.drawable.img_strength_powerful);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStrength.setCompoundDrawables(null, drawable, null, null);
                tvStrength.setText(R.string.strength_powerful);
            } else {
                drawable = App.getContext().getResources().getDrawable(R.drawable.img_strength_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStrength.setCompoundDrawables(null, drawable, null, null);
                tvStrength.setText(R.string.strength_normal);
            }
        }
    }

    private void setBattery(RobotInfoEventBean event) {
        // The icon reflects charging state first, but a negative percentage then hides both icon
        // and text.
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
            // The doubled percent sign prints a literal percent, so 57 is shown as "57%".
            tvBattery.setText(String.format("%d%%", event.getBattery_per()));
        }
    }

    private void dealWithCleanMop(RobotInfoEventBean event, TextView tvWashMop) {
        int robot_status = event.getRobot_status();
        // A non-zero new status counts as washing from 400 to 407 inclusive. Otherwise only the
        // listed older statuses, 410 to 413 and 500 to 507, count as washing.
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
     * Besides icon and text, stores the state as the string tag "true" or "false" that click reads
     * to decide whether to ask before sending the command.
     */
    private void dealMopWashing(boolean isWashing) {
        Drawable drawable;
        if (isWashing) {
            drawable = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop_cancel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawable, null, null);
            tvWashMop.setText(R.string.wash_mop_cancel);
            tvWashMop.setTag("true");
        } else {
            drawable = App.getContext().getResources().getDrawable(R.drawable.img_wash_mop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWashMop.setCompoundDrawables(null, drawable, null, null);
            tvWashMop.setText(R.string.wash_mop);
            tvWashMop.setTag("false");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean event) {
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        if (event == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + event);
        // A successful reply is converted and goes through the same path as a pushed
        // RobotInfoEventBean. Failure codes 2001 to 2004 are only logged, and other failures are
        // ignored, so the UI keeps its last state.
        if (event.isSuccess()) {
            RobotInfoEventBean robotInfoEventBean = convertToRobotInfoEventBean(event);
            onRobotInfoEvent(robotInfoEventBean);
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
            }
        }
    }

    /**
     * Copies each robot field from the reply's message into a new RobotInfoEventBean. The reply
     * must carry a non-null message.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean event) {
        GetRobotInfoBean.MsgBean eventMsg = event.getMsg();
        RobotInfoEventBean robotInfoBean = new RobotInfoEventBean();
        robotInfoBean.setCharge_status(eventMsg.isCharge_status());
        robotInfoBean.setA1_shower(eventMsg.getA1_shower());
        robotInfoBean.setA2_shower(eventMsg.getA2_shower());
        robotInfoBean.setA5_shower(eventMsg.getA5_shower());
        robotInfoBean.setBattery_per(eventMsg.getBattery_per());
        robotInfoBean.setClean_bucket(eventMsg.getClean_bucket());
        robotInfoBean.setClean_mode(eventMsg.getClean_mode());
        robotInfoBean.setCleaned_area(eventMsg.getCleaned_area());
        robotInfoBean.setCur_task_type(eventMsg.getCur_task_type());
        robotInfoBean.setDust_box(eventMsg.isDust_box());
        robotInfoBean.setError_code(eventMsg.getError_code());
        robotInfoBean.setFan_status(eventMsg.getFan_status());
        robotInfoBean.setFlume_status(eventMsg.getFlume_status());
        robotInfoBean.setLight_status(eventMsg.getLight_status());
        robotInfoBean.setMain_task(eventMsg.getMain_task());
        robotInfoBean.setMode_strength(eventMsg.getMode_strength());
        robotInfoBean.setOvf_status(eventMsg.getOvf_status());
        robotInfoBean.setRobot_status(eventMsg.getRobot_status());
        robotInfoBean.setSlop_bucket(eventMsg.getSlop_bucket());
        robotInfoBean.setStation_contact(eventMsg.isStation_contact());
        robotInfoBean.setStation_sub_mode(eventMsg.getStation_sub_mode());
        robotInfoBean.setTask_name(eventMsg.getTask_name());
        robotInfoBean.setWork_status(eventMsg.isWork_status());
        robotInfoBean.setWorking_progress(eventMsg.getWorking_progress());
        robotInfoBean.setMain_task(eventMsg.getMain_task());
        robotInfoBean.setTask_queue(eventMsg.getTask_queue());
        robotInfoBean.setNew_robot_status(eventMsg.getNew_robot_status());
        return robotInfoBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMapIdEvent(GetMapIdResponseEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus " + event);
        if (event == null) {
            LogUtil.e(TAG, "onGetMapIdEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetMapIdEvent : " + event);
        // An empty map id only sets noMapId and stops. Otherwise the map is fetched by id, and
        // onGetMapSuccess then stores the id and loads schemes. The local mapId here does not
        // update the field.
        if (event.isSuccess()) {
            String mapId = event.getMsg().getMap_id();
            if (TextUtils.isEmpty(mapId)) {
                noMapId = true;
                return;
            }
            LogTool.getInstance().i("S", "Url : robot/robot_map/  Parameters : " + robotId + " , " + mapId);
            mPresenter.getMap(robotId, mapId);
        } else {
            switch (event.getMain_code()) {
                case 2001:
                    LogUtil.w(TAG, "onGetMapIdEvent call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onGetMapIdEvent call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onGetMapIdEvent call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onConnectEvent call ros exception");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMapFromRobot(GetMapFromRobotEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus " + event);
        if (event == null) {
            LogUtil.e(TAG, "onGetMapFromRobot but the event is null");
            return;
        }
        LogUtil.d(TAG, "onGetMapFromRobot : " + event);
        // Stores a map pushed from the robot the same way onGetMapSuccess stores a server map and
        // then reloads schemes. The loading dialog is not touched on this path.
        if (event.isSuccess()) {
            mapBean = event.getMapBean();
            LogTool.getInstance().i("S", "Url : robot/scheme/  Parameters : " + robotId + " , , 1 ,");
            mPresenter.getAllCleanProject(robotId, "", 1, "");
            MapBean.ResultBean result = mapBean.getResult();
            originMopSchema = result.getMop_default_order();
            originSweepSchema = result.getSweep_default_order();
            originalHumidity = result.getHumidity();
            mapId = result.getMap_id();
            parentFragment.setMapBean(mapBean);
        } else {
            switch (event.getMain_code()) {
                case 2001:
                    LogUtil.w(TAG, "onGetMapFromRobot call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onGetMapFromRobot call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onGetMapFromRobot call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onGetMapFromRobot call ros exception");
                    break;
            }
        }
    }

    /**
     * This and the following contract callbacks have empty bodies, so those presenter results
     * leave the screen unchanged.
     */
    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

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
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    /**
     * Robot info for this screen comes through onRobotInfoEvent and onGetRobotInfoEvent, and this
     * presenter callback has an empty body.
     */
    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    /**
     * 上传日志成功
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    /**
     * 上传日志失败
     */
    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }
}
