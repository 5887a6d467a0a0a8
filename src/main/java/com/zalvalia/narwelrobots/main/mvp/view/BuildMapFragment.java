/*
 * Shows a robot's map-building screen and sends build-map commands to the robot through
 * SocketManager. onCreateView parses the robot from the fragment arguments and registers with
 * EventBus, and onDestroyView unregisters, so the subscribers only touch views while they exist.
 * onResume asks for robot info, and the reply comes back as a GetRobotInfoBean event. That event
 * is converted to a RobotInfoEventBean and sets the button states and the battery. Local-map
 * events feed RoomMapView and swap the loading animation for a preparing animation. The first
 * map-drawn event then hides that animation after one second.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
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
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RoomMapViewDrawDownEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.wiget.BuildReportDialog;
import com.zalvalia.narwelrobots.wiget.RoomMapView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter-backed view whose screen is driven almost entirely by EventBus subscribers running on
 * the main thread. Most CleanContract.View callbacks are empty, so presenter results do not change
 * this screen.
 */
public class BuildMapFragment extends BaseFragment<CleanPresenter> implements CleanContract.View {
    /**
     * Intent extra key under which existMap is passed to RoomManagerActivity.
     */
    public static final String EXIST_MAP = "existMap";
    public static final String TAG = "BuildMapFragment";

    @BindView(R.id.gif)
    ImageView gif;

    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.room_build_map)
    RoomMapView roomMapView;

    @BindView(R.id.iv_build_start)
    ImageView ivBuildStart;

    @BindView(R.id.iv_build_pause)
    ImageView ivBuildPause;

    @BindView(R.id.iv_build_stop)
    ImageView ivBuildStop;

    /**
     * Read from the "isOffline" argument. While it is true, every click that passes the debounce
     * is rejected with a toast, including the device-management and room-management entries.
     */
    private boolean isOffline;/*机器是否离线*/
    /* 判断动画是否开启 */
    private boolean shouldPlayGif;
    /**
     * Parsed from the "current_robot" JSON argument and serialized again when opening
     * RobotSettingActivity.
     */
    private AllRobotsBean.ResultBean curRobot;
    private View view;
    private MapBean mapBean;
    /**
     * The raw argument JSON, forwarded unchanged to RoomManagerActivity instead of serializing
     * curRobot again.
     */
    private String robotStr;
    private Unbinder unbinder;
    /**
     * True from onViewCreated until the first LocalMapResultBean arrives. It makes the animation
     * swap in onLocalMapEvent happen only once.
     */
    private boolean isInitGifRunning;//本地地图准备回来之前回显示收图动画
    private ObjectAnimator alphaAnimator;
    /**
     * Copied from curRobot.isExist_map() and handed to RoomManagerActivity under EXIST_MAP.
     */
    private boolean existMap;
    private String machineId;
    /*
     *记录上一次的状态，
     * */
    private double lastMainTask = -1;
    /**
     * The drawable currently running on the gif view. It must be read again whenever the gif
     * background resource changes, because the old reference would point at a drawable that is no
     * longer shown.
     */
    private AnimationDrawable buildAnimationDrawable;
    private BuildReportDialog buildReportDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // The host context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException. The stored activity is later used for dialogs, intents and dp
        // conversion.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        // Registration here is paired with unregister in onDestroyView. Events therefore reach the
        // subscribers only while the bound views exist.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_build_map, container, false);
        // Binds the @BindView fields to rootView. This must happen before any of those views is
        // used, which starts in onViewCreated.
        unbinder = ButterKnife.bind(this, rootView);

        // The arguments must be present and carry "current_robot" as JSON. Nothing here checks for
        // null, and curRobot is dereferenced just below.
        Bundle bundle = getArguments();
        robotStr = bundle.getString("current_robot");
        isOffline = bundle.getBoolean("isOffline");
        curRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
        machineId = curRobot.getMachine_id();
        existMap = curRobot.isExist_map();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");

        // The gif background must be an AnimationDrawable, otherwise the cast throws. The first
        // animation starts here only if it is not already running.
        buildAnimationDrawable = (AnimationDrawable) gif.getBackground();
        if (buildAnimationDrawable != null && !buildAnimationDrawable.isRunning()) {
            buildAnimationDrawable.start();
        }
        // Both flags start true. shouldPlayGif stays true until the first drawn map, and
        // isInitGifRunning stays true until the first local map.
        shouldPlayGif = true;
        isInitGifRunning = true;

    }

    /**
     * Each resume sends robotInfoCommand(false). The answer arrives in onGetRobotInfoEvent and
     * restores the buttons and battery after the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*恢复界面数据*/
        SocketManager.getInstance().robotInfoCommand(false);
    }

    @OnClick({R.id.tv_device_management, R.id.iv_build_start, R.id.iv_build_pause, R.id.iv_build_stop, R.id.tv_room_management})
    public void click(View v) {
        // When ClickUtil.isFastClick reports a repeat click on this view within its 1000 window,
        // the click is dropped before the offline check.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        if (isOffline) {
            ToastUtils.show(R.string.robot_offline);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_build_start:/*建图开始*/
                LogTool.getInstance().i("A", "Click : iv_build_start");
                LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : BUILD_MAP_START");
                // The buttons are not switched here. Start hides only when a robot-info event with
                // main_task 4 arrives, so the UI follows the robot's reported state rather than
                // the tap.
                SocketManager.getInstance().buildMapCommand(true);
                break;
            case R.id.iv_build_stop:/*建图结束*/
                LogTool.getInstance().i("A", "Click : iv_build_stop");
                LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : NORMAL_FORCE_END");
                // Stop only opens a confirmation. forceEndCommand is sent from the dialog's
                // positive button.
                showForceEndDialog();
                break;
            case R.id.iv_build_pause:/*建图暂停*/
                LogTool.getInstance().i("A", "Click : iv_build_pause");
                LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : START_ROOMCLEAN_GLOBAL_PAUSE_RESUME");
                // The same command serves both pause and resume. onRobotInfoEvent shows which one
                // applies by swapping the icon according to work_status.
                SocketManager.getInstance().pauseContinueCommand(true);

                break;
            case R.id.tv_room_management:
                Intent intent = new Intent();
                intent.setClass(getActivity(), RoomManagerActivity.class);
                intent.putExtra("current_robot", robotStr);
                intent.putExtra("mapBean", JSONUtil.toJSON(mapBean));
                intent.putExtra(EXIST_MAP, existMap);
                startActivity(intent);
                break;
            case R.id.tv_device_management:
                // With no robot there is nothing to configure, so the click does nothing.
                if (curRobot != null) {
                    Intent settingActivityIntent = new Intent();
                    settingActivityIntent.setClass(activity, RobotSettingActivity.class);
                    settingActivityIntent.putExtra("current_robot", JSONUtil.toJSON(curRobot));
                    settingActivityIntent.putExtra("from", "WorkActivity");
                    LogTool.getInstance().i("P", "To RobotSettingActivity");
                    // The event is posted before startActivity, so the stop request goes out while
                    // this fragment is still in front.
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());/*准备去下一个界面，终止WebSocketService*/
                    startActivity(settingActivityIntent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it. Confirm dismisses the dialog and sends
     * forceEndCommand(true), and cancel only dismisses. dealWithDialog closes the dialog on its
     * own when the robot reports main_task 0.
     */
    private void showForceEndDialog() {
        if (forceEndDialog == null) {
            forceEndDialog = new ZalvaliaInfoDialog.Builder(activity)
                    .setTitle(getString(R.string.cleaning_activity_rebuild_map_warming_title))
                    .setMessage(getString(R.string.force_end_building))
                    .setPositiveText(getString(R.string.dialog_confirm)).setPositiveTextColor(-14857569)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("Click confirm", "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : NORMAL_FORCE_END", false);
                            SocketManager.getInstance().forceEndCommand(true);
                        }
                    }).setNegativeText(getString(R.string.dialog_cancel)).setNegativeTextColor(-9671572)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        // Repeated stop taps reuse the same instance, so the dialog is shown only if it is not
        // already visible.
        if (!forceEndDialog.isShowing()) {
            forceEndDialog.show();
        }
    }

    /*
     * 建图报告
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildMapCommand(BuildMapCommandBean event) {
        if (event == null) {
            LogUtil.e(TAG, "onBuildMapCommand but the event is null");
            return;
        }
        LogUtil.d(TAG, "onBuildMapCommand ===== " + event);
        LogTool.getInstance().i("D", "Data from EventBus : " + event);
        if (event.isSuccess()){
            LogUtil.d(TAG, "onBuildMapCommand success ");
            int code = event.getMsg().getStatus_code();
            if (code == 0) {
                LogUtil.d(TAG, "onBuildMapCommand success and code == 0 ");
            }else {
                LogUtil.d(TAG, "onBuildMapCommand success but the code == "+code);
            }

        }else {
            int mainCode = event.getMain_code();
            switch (mainCode) {
                case 2001:
                    LogUtil.w(TAG, "onBuildMapCommand call ros failure");
                    break;
                case 2002:
                    LogUtil.w(TAG, "onBuildMapCommand call ros timeout");
                    break;
                case 2003:
                    LogUtil.w(TAG, "onBuildMapCommand call ros frequent");
                    break;
                case 2004:
                    LogUtil.w(TAG, "onBuildMapCommand call ros exception");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * A new single-button dialog is built on every call. Its confirm button only logs and
     * dismisses.
     */
    private void showCleanModelErrorDialog() {
        new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.dialog_activity_warming_tips).setMessage(R.string.build_map_with_sweep_mode_please).setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogTool.getInstance().i("A", "Click : confirm");
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Builds the recall dialog once. Confirm dismisses it and sends summonCommand(true), and
     * cancel only dismisses.
     */
    private void showCallBackDialog() {
        if (callRobotBackDialog == null) {
            callRobotBackDialog = new ZalvaliaInfoDialog.Builder(activity).setTitle(R.string.call_robot_back).setNegativeClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {/*取消召回*/
                    LogTool.getInstance().i("A", "Click : cancel");
                    dialog.dismiss();
                }
            }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {/*确定召回*/
                    LogTool.getInstance().i("A", "Click : confirm");
                    dialog.dismiss();
                    LogTool.getInstance().i("S", "Service : PITA_CLEAN_SYSTEM_COMMANDS Command : SUMMON");
                    SocketManager.getInstance().summonCommand(true);
                }
            }).create();
        }
        // The show is deferred by 1600 ms on the calling thread's looper. At run time it is
        // skipped if the dialog is already showing or the activity is finishing, so a late call
        // during teardown does not show a dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != callRobotBackDialog && !callRobotBackDialog.isShowing() && !activity.isFinishing()) {/*处于关闭状态*/
                    callRobotBackDialog.show();
                }
            }
        }, 1600);
    }

    @Override
    public void onDestroyView() {
        LogUtil.d(TAG, "onDestroyView =============");
        super.onDestroyView();
        // Unregisters before any later teardown, so no subscriber runs against views that are
        // being destroyed. The animator is cancelled only if one was set.
        EventBus.getDefault().unregister(this);
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy =============");
        super.onDestroy();
    }

    /**
     * The presenter gets this view, whose contract callbacks below are almost all empty.
     */
    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalMapEvent(LocalMapResultBean integer) {
        LogTool.getInstance().i("D", "Data from EventBus :LocalMapResultBean:" + integer);

        /*建图的时候收到local_map需要显示地图*/
        roomMapView.setMainTask(4);
        // For example, the first event after onViewCreated sees shouldPlayGif true and sends the
        // flag as false. Once onRoomMapViewDrawDownEvent has cleared shouldPlayGif, later events
        // carry true.
        integer.setShouldDrawLocalMap(!shouldPlayGif);
        roomMapView.setLocalMapData(integer);

        // On the first event only, the gif view is resized to 350 by 500 dp, converted to pixels
        // by DensityUtil. The preparing animation is then started. The reference is re-read
        // because setBackgroundResource replaces the drawable.
        if (isInitGifRunning) {
            isInitGifRunning = false;
            ViewGroup.LayoutParams params = gif.getLayoutParams();
            params.width = DensityUtil.dp2px(activity, 350.0F);
            params.height = DensityUtil.dp2px(activity, 500.0F);
            gif.setBackgroundResource(R.drawable.gif_build_preparing);
            buildAnimationDrawable = (AnimationDrawable) gif.getBackground();
            buildAnimationDrawable.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMapViewDrawDownEvent(RoomMapViewDrawDownEvent event) {
        LogTool.getInstance().i("D", "Data from event onRoomMapViewDrawDownEvent");

        /* 第一次画完地图后，停止并隐藏准备动画 */
        if (shouldPlayGif) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // It checks isRunning before stopping, because the drawable may have been
                    // replaced or may never have started.
                    if (buildAnimationDrawable != null && buildAnimationDrawable.isRunning()) {
                        buildAnimationDrawable.stop();
                    }
                    gif.setVisibility(View.GONE);
                }
            }, 1000);
            shouldPlayGif = false;
        }

    }

    /*
     * 是否收到了空地图，当起点坐标为0；0，和地图信息非layer0 是空的信息
     * */
    public boolean isReceiveMapEmpty(LocalMapResultBean bean) {

        // Returns true when getStation_pose_y() is 0, or when show_layer is null or empty. The
        // null test comes before isEmpty, so a missing layer list returns true without throwing.
        return (bean.getStation_pose_y() == 0 && bean.getStation_pose_y() == 0) || bean.getShow_layer() == null || bean.getShow_layer().isEmpty();
    }

    /**
     * Turns a robot status into button and battery state. main_task 4 shows pause and stop and
     * hides start, and main_task 0 shows only start. Other values leave the visibility as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean registerLayerBean) {
        if (registerLayerBean == null) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null ");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : " + registerLayerBean);
        LogUtil.d(TAG, "onRobotInfoEvent : " + registerLayerBean);
        // For example, main_task 4 with work_status false hides start and shows stop, and shows
        // pause with the img_start icon so the button offers resume.
        int main_task = registerLayerBean.getMain_task();
        if (main_task == 4) {/*开始建图*/
            ivBuildStart.setVisibility(View.INVISIBLE);
            ivBuildPause.setVisibility(View.VISIBLE);
            ivBuildStop.setVisibility(View.VISIBLE);
        } else if (main_task == 0) {
            ivBuildStart.setVisibility(View.VISIBLE);
            ivBuildPause.setVisibility(View.INVISIBLE);
            ivBuildStop.setVisibility(View.INVISIBLE);
        }
        // The pause icon is updated for every event, even when main_task leaves visibility
        // unchanged.
        if (registerLayerBean.isWork_status()) {
            ivBuildPause.setImageResource(R.drawable.img_pause);
        } else {
            ivBuildPause.setImageResource(R.drawable.img_start);
        }

        setBattery(registerLayerBean);
        dealWithDialog(registerLayerBean);
    }

    /**
     * Picks the charging or not-charging icon from charge_status. A negative battery_per hides the
     * text, while 0 or above shows it, so 57 becomes "57%" and 0 still shows "0%".
     */
    private void setBattery(RobotInfoEventBean registerLayerBean) {
        if (registerLayerBean.isCharge_status()) {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_charging, null), null, null, null);
        } else {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_battery_not_charging, null), null, null, null);
        }

        if (registerLayerBean.getBattery_per() < 0) {
            tvBattery.setVisibility(View.GONE);
        } else {
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(registerLayerBean.getBattery_per() + "%");
        }
    }

    /**
     * Once the robot reports main_task 0, building has ended and the stop button is hidden, so an
     * open force-end confirmation is dismissed.
     */
    private void dealWithDialog(RobotInfoEventBean registerLayerBean) {
        if (registerLayerBean.getMain_task() == 0) {
            if (forceEndDialog != null && forceEndDialog.isShowing()) {
                forceEndDialog.dismiss();
            }
        }
    }

    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    private ZalvaliaInfoDialog forceEndDialog;
    private ZalvaliaInfoDialog callRobotBackDialog;

    /**
     * Handles the reply to robotInfoCommand. On success it converts the reply and reuses
     * onRobotInfoEvent, so both event types render the same way. Failures are only logged by
     * main_code, and the screen keeps its last state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean registerLayerBeans) {
        if (registerLayerBeans == null) {
            LogUtil.e(TAG, "onGetRobotInfoEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from EventBus : " + registerLayerBeans);
        LogUtil.d(TAG, "onGetRobotInfoEvent : " + registerLayerBeans);
        if (registerLayerBeans.isSuccess()) {
            onRobotInfoEvent(convertToRobotInfoEventBean(registerLayerBeans));
        } else {
            int mainCode = registerLayerBeans.getMain_code();
            switch (mainCode) {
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
     * Copies the reply's msg fields one by one into a new RobotInfoEventBean. getMsg() must be
     * non-null. A field added to RobotInfoEventBean keeps its default value unless it is also
     * copied here.
     */
    private RobotInfoEventBean convertToRobotInfoEventBean(GetRobotInfoBean registerLayerBeans) {
        GetRobotInfoBean.MsgBean registerLayerBean = registerLayerBeans.getMsg();
        RobotInfoEventBean registerLayerBean1 = new RobotInfoEventBean();
        registerLayerBean1.setCharge_status(registerLayerBean.isCharge_status());
        registerLayerBean1.setA1_shower(registerLayerBean.getA1_shower());
        registerLayerBean1.setA2_shower(registerLayerBean.getA2_shower());
        registerLayerBean1.setA5_shower(registerLayerBean.getA5_shower());
        registerLayerBean1.setBattery_per(registerLayerBean.getBattery_per());
        registerLayerBean1.setClean_bucket(registerLayerBean.getClean_bucket());
        registerLayerBean1.setClean_mode(registerLayerBean.getClean_mode());
        registerLayerBean1.setCleaned_area(registerLayerBean.getCleaned_area());
        registerLayerBean1.setCur_task_type(registerLayerBean.getCur_task_type());
        registerLayerBean1.setDust_box(registerLayerBean.isDust_box());
        registerLayerBean1.setError_code(registerLayerBean.getError_code());
        registerLayerBean1.setFan_status(registerLayerBean.getFan_status());
        registerLayerBean1.setFlume_status(registerLayerBean.getFlume_status());
        registerLayerBean1.setLight_status(registerLayerBean.getLight_status());
        registerLayerBean1.setMain_task(registerLayerBean.getMain_task());
        registerLayerBean1.setMode_strength(registerLayerBean.getMode_strength());
        registerLayerBean1.setOvf_status(registerLayerBean.getOvf_status());
        registerLayerBean1.setRobot_status(registerLayerBean.getRobot_status());
        registerLayerBean1.setSlop_bucket(registerLayerBean.getSlop_bucket());
        registerLayerBean1.setStation_contact(registerLayerBean.isStation_contact());
        registerLayerBean1.setStation_sub_mode(registerLayerBean.getStation_sub_mode());
        registerLayerBean1.setTask_name(registerLayerBean.getTask_name());
        registerLayerBean1.setWork_status(registerLayerBean.isWork_status());
        registerLayerBean1.setWorking_progress(registerLayerBean.getWorking_progress());
        registerLayerBean1.setMain_task(registerLayerBean.getMain_task());
        registerLayerBean1.setTask_queue(registerLayerBean.getTask_queue());
        registerLayerBean1.setNew_robot_status(registerLayerBean.getNew_robot_status());
        return registerLayerBean1;
    }

    /**
     * The remaining CleanContract.View callbacks are empty, so presenter successes and failures
     * leave this screen unchanged.
     */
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
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean registerLayerBeans) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean registerLayerBeans) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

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
    public void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean namedRoomBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

}
