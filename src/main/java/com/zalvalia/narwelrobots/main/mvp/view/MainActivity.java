/*
 * Hosts the home screen: a pager of robot cards fed by the presenter's robot list, plus a side
 * drawer of account pages and the app-update, token-renewal and logout flows. Data enters through
 * presenter callbacks and EventBus subscribers, which store the list in allRobots and rebuild the
 * pager adapter and the page-indicator dots. The card, page and long-click listener classes then
 * read that same list by page index. Tapping a card runs a chain linked by the toWorkActivity
 * flag: a version check, then a fresh robot fetch, then WorkActivity. EventBus registration in
 * initModule and the receiver registered in initData are both undone in onDestroy, and isActive,
 * true only between onResume and onPause, gates most dialogs.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.helper.DialogHelper;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
import com.zalvalia.narwelrobots.main.adapter.RobotPagerAdapter;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.NewFirVersionBean;
import com.zalvalia.narwelrobots.main.bean.NewVersionBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotOptEvent;
import com.zalvalia.narwelrobots.main.event.RobotUpgradeEvent;
import com.zalvalia.narwelrobots.main.event.StopRobotConnectingEvent;
import com.zalvalia.narwelrobots.main.event.StopWebSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MainPresenter;
import com.zalvalia.narwelrobots.main.pagerTransformer.CustomPageTransformer;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.event.ForcedLogoutEvent;
import com.zalvalia.narwelrobots.personal.event.ReLoginEvent;
import com.zalvalia.narwelrobots.personal.mvp.view.AboutActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.CleanReportListActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.PersonalInformationActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.RobotsActivity;
import com.zalvalia.narwelrobots.receiver.ApkInstallReceiver;
import com.zalvalia.narwelrobots.receiver.NetChangeEvent;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.service.ConnectingManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.AppUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RobotConnectingManager;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.updater.Updater;
import com.zalvalia.narwelrobots.util.updater.UpdaterConfig;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;
import com.zalvalia.narwelrobots.wiget.NarwalMessageView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 主要功能：管理已添加机器人；跳转机器人设置界面；跳转添加机器人界面
     **/
    private static final String TAG = "MainActivity";
    /**
     * Intent extra key under which a robot is passed as JSON text to WorkActivity,
     * RobotSettingActivity and FirmwareUpdateActivity.
     */
    public static final String CURRENT_ROBOT = "current_robot";
    public static final String OFFLINE = "isOffline";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.rl_my_message)
    NarwalMessageView rlMyMessage;
    @BindView(R.id.layout_point)
    RelativeLayout layoutPoint;
    @BindView(R.id.viewPager)
    ViewPager vpRobots;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.nav_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.content_main)
    RelativeLayout rlContentMain;

    @BindView(R.id.civ_personal_head)
    CircleImageView civPortrait;

    private boolean isOffline = false;

    /**
     * Last robot list from the server, or null when the server returned none. Every listener
     * indexes it by pager position, and the index allRobots.size() is the trailing page that the
     * card click listener treats as the add-robot entry.
     */
    private List<AllRobotsBean.ResultBean> allRobots;

    private CustomPageTransformer robotPageTransformer;
    private RobotCardViewLongClickListener robotCardViewLongClickListener;
    private RobotCardViewClickListener robotCardViewClickListener;
    /**
     * Time in milliseconds of the back press that showed the exit toast; exitApp measures the next
     * press against it.
     */
    private long firstTime;

    /**
     * Horizontal spacing in pixels between indicator dots, set from 24dp in initData.
     */
    private int margin;
    /**
     * Index-aligned pairs of dot views: when page i is current, entry i of selectRobot is shown
     * and entry i of noselectRobot is hidden.
     */
    private List<ImageView> selectRobot = new ArrayList<>();
    private List<ImageView> noselectRobot = new ArrayList<>();
    private ApkInstallReceiver apkInstallReceiver;
    /**
     * Dialogs are cached after their first build so repeated triggers reuse one instance. The
     * timeout and have-user dialogs are reset to null after their positive button, so the next
     * trigger rebuilds them with new arguments.
     */
    private ZalvaliaInfoDialog timeoutDialog, robotNeedUpgradeDialog, noticUpgradeDialog, addRobotSuccessDialog, haveUserDialog;
    /**
     * Robot on the current page, or the robot just refreshed by onGetRobotSuccess. The upgrade
     * dialog and startActivityFromCheck read it.
     */
    private AllRobotsBean.ResultBean currentRobot;
    /**
     * Page to restore after the adapter is replaced. onPageSelected keeps it in step, and the add
     * and update events adjust it.
     */
    private int pagePosition;
    private boolean existMap;
    /**
     * True when the trailing add-robot page is selected; showAllRobots then keeps the pager on the
     * trailing page after a reload.
     */
    private boolean isChooseLast;

    private Vibrator vibrator;
    private List<ImageView> allNoSelectRobot;
    private List<ImageView> allSelectRobot;
    /**
     * True only between onResume and onPause. While it is false, the connect-result dialogs and
     * the network-change refresh do nothing.
     */
    private boolean isActive;

    private String newAppUrl;
    String installUrl = "https://www.pgyer.com/apiv2/app/install";
    String versionUrl = "https://www.pgyer.com/apiv2/app/builds";
    /**
     * When false, newAppDialog skips its confirmation and goes straight to the permission request
     * and download. The app-update notice sets it false, and every newAppDialog call resets it to
     * true.
     */
    private boolean isShowGetNewVersionsDialog = true;
    /**
     * Set when the version check succeeds, so that the next onGetRobotSuccess opens WorkActivity
     * instead of redrawing the cards; it is cleared as soon as it is used.
     */
    private boolean toWorkActivity = false;

    /**
     * 被其他设备挤下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutByOtherLoginEvent(ForcedLogoutEvent forcedLogoutEvent) {
        LogTool.getInstance().i("D", "onLogoutByOtherLoginEvent");

        // An empty token means an earlier logout path already cleared this session, so the handler
        // returns and does not open login a second time.
        String authToken = SharePreferenceUtil.getInstance(this).getAuthToken("");
        LogUtil.d(TAG, "AuthorToken empty: " + TextUtils.isEmpty(authToken));
        if (TextUtils.isEmpty(authToken)) return;

        // Removing the token, UUID and renewal time ends the stored session; on its next run,
        // initData sends the user to login because the token is missing.
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
        SharePreferenceUtil.getInstance(this).remove("last_renewal_token_time");
        //解绑
        JPushManager.getInstance().clearTags();
        JPushManager.getInstance().deleteAlias();
        //关闭服务
        EventBus.getDefault().post(new StopWebSocketServiceEvent());
        EventBus.getDefault().post(new StopRobotConnectingEvent());
        ActivityStarter.getInstance().startLoginActivity(this);
        startActivity(new Intent(this, DialogActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoginEvent(ReLoginEvent reLoginEvent) {
        LogTool.getInstance().i("P", "onReLoginEvent To LoginActivity");
        LogUtil.d(TAG, "onReLoginEvent ,跳转到LoginActivity");
        // Same teardown as onLogoutByOtherLoginEvent but without the empty-token check, so it runs
        // even when the session was already cleared.
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
        SharePreferenceUtil.getInstance(this).remove("last_renewal_token_time");
        //解绑
        JPushManager.getInstance().clearTags();
        JPushManager.getInstance().deleteAlias();
        //关闭服务
        EventBus.getDefault().post(new StopWebSocketServiceEvent());
        EventBus.getDefault().post(new StopRobotConnectingEvent());
        ActivityStarter.getInstance().startLoginActivity(this);
        startActivity(new Intent(this, DialogActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRobotSuccessEvent(AddDeviceSuccessEvent addDeviceSuccessEvent) {
        LogTool.getInstance().i("D", "Data from eventBus : AddDeviceSuccessEvent");
        LogUtil.d(TAG, "收到添加新机器人的event，重新获取所有机器人");
        // Resetting to 0 makes the pager open on the first card once showAllRobots receives the
        // reloaded list.
        pagePosition = 0;
        getAllRobot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotUpdateEvent(RobotOptEvent robotUpdateEvent) {
        LogTool.getInstance().i("D", "Data from eventBus : onRobotUpdateEvent");
        LogUtil.d(TAG, "收到机器人更新的event");
        // Moves the restored page back by one before the reload, for example from page 2 to page
        // 1, and showAllRobots applies it when the list returns.
        pagePosition--;
        getAllRobot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotUpgradeEvent(RobotUpgradeEvent robotUpgradeEvent) {
        LogTool.getInstance().i("D", "Data from eventBus : RobotUpgradeEvent");
        LogUtil.d(TAG, "收到机器人升级的event");
        getAllRobot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotWorkingStatusChangeEvent(RobotWorkingStatusChangeBean robotWorkingStatusChangeBean) {
        LogTool.getInstance().i("D", "Data from eventBus : " + robotWorkingStatusChangeBean.toString());
        LogUtil.d(TAG, "收到机器人工作状态更新的event : " + "oldStatus : " + robotWorkingStatusChangeBean.getOldStatus() + " --> newStatus :  " + robotWorkingStatusChangeBean.getNewStatus());
        // Merges a pushed status change into the cached list in place instead of refetching. With
        // no cached list there is nothing to merge into, so the whole list is requested.
        AllRobotsBean.ResultBean newRobot = robotWorkingStatusChangeBean.getRobotBean();
        String robot_id = newRobot.getRobot_id();
        if (allRobots == null) {
            getAllRobot();
            return;
        }
        // Each entry whose robot_id matches is overwritten field by field and the pager is
        // redrawn. With no match, the event changes nothing on screen.
        for (AllRobotsBean.ResultBean oldRobot : allRobots) {
            if (robot_id.equals(oldRobot.getRobot_id())) {
                oldRobot.setState(newRobot.getState());
                oldRobot.setRobot_id(newRobot.getRobot_id());
                oldRobot.setIp_address(newRobot.getIp_address());
                oldRobot.setSubnet_mask(newRobot.getSubnet_mask());
                oldRobot.setWifi_ssid(newRobot.getWifi_ssid());
                oldRobot.setMac_address(newRobot.getMac_address());
                oldRobot.setCreated_at(newRobot.getCreated_at());
                oldRobot.setDefault_mop_scheme(newRobot.getDefault_mop_scheme());
                oldRobot.setDefault_sweep_scheme(newRobot.getDefault_sweep_scheme());
                oldRobot.setFirmware_update(newRobot.getFirmware_update());
                oldRobot.setFirmware_version(newRobot.getFirmware_version());
                oldRobot.setLast_clean_time(newRobot.getLast_clean_time());
                oldRobot.setMachine_id(newRobot.getMachine_id());
                oldRobot.setRobot_name(newRobot.getRobot_name());
                showAllRobots(allRobots);
            }
        }
    }

    /**
     * 手机网络状态改变的事件接收器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(NetChangeEvent netChangeEvent) {
        LogTool.getInstance().i("D", "Data from eventBus : NetChangeEvent");
        LogUtil.d(TAG, "onNetChangeEvent : " + netChangeEvent);
        // Refetches only when connectivity returns while the screen is in the foreground; onResume
        // fetches anyway for the background case.
        if (netChangeEvent.isConnected() && isActive) {
            getAllRobot();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {

        LogTool.getInstance().i("D", "Data from event:" + event);
        if (event == null) {
            LogTool.getInstance().i("D", "Data from event is null");
            return;
        }
        int netOptType = event.getNetOptType();
        String machineId = event.getMachineId();
        int result = event.getResult();
        // Result 0 shows the success dialog only when netOptType is 0. Result 1 shows the timeout
        // dialog titled by netOptType, and result 3 shows the have-user dialog for machineId;
        // other results show nothing. Every non-null event reloads the list afterwards.
        switch (result) {
            case 0:
                if (netOptType == 0) {
                    showAddRobotSuccessDialog();
                }
                break;
            case 1:
                showTimeOutDialog(netOptType);
                break;
            case 3:
                showHaveUserDialog(machineId);
                break;
            default:
                break;

        }
        getAllRobot();
    }

    private void showAddRobotSuccessDialog() {
        // Built lazily once; the show call is skipped while the dialog is already visible or the
        // activity is paused.
        if (addRobotSuccessDialog == null) {
            addRobotSuccessDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(R.string.add_robot_success))
                    .setMessage(getString(R.string.dialog_add_robot_success))
                    .setPositiveText(getString(R.string.dialog_confirm))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (!addRobotSuccessDialog.isShowing() && isActive) {
            addRobotSuccessDialog.show();
        }

    }

    private void showTimeOutDialog(int type) {
        if (timeoutDialog == null) {
            // The title is fixed when the dialog is built: netOptType 0 gives the add-robot
            // failure title, 1 the reset-wifi one, and any other value the add-wifi one. The
            // coloured message text is clickable and opens ConnectTimeOutActivity.
            timeoutDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(getString(type == 0 ? R.string.add_robot_fail : type == 1 ? R.string.reset_wifi_fail : R.string.add_wifi_fail))
                    .setMessage(getString(R.string.robot_connect_fail_reason), Color.parseColor("#1d4a9f"), true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogTool.getInstance().i("click ：See the help", "To ConnectTimeOutActivity ", true);
                            startActivity(new Intent(MainActivity.this, ConnectTimeOutActivity.class));
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dropping the instance lets the next timeout build a new dialog whose
                            // title matches that event's type, not the type of the first event
                            // seen.
                            resetTimeoutDialog();
                        }
                    }).create();
        }

        if (!timeoutDialog.isShowing() && isActive) {
            timeoutDialog.show();
        }
    }

    private void resetTimeoutDialog() {
        if (timeoutDialog != null) {
            timeoutDialog = null;
        }
    }

    private void showHaveUserDialog(String machineId) {
        if (haveUserDialog == null) {
            // The positive listener captures the machineId passed when the dialog is first built.
            // Nulling the field after an apply request lets the next call capture a new one.
            haveUserDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.fail_to_add_robot)
                    .setMessage(R.string.has_user)
                    .setNegativeText(getString(R.string.dialog_cancel))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel starts a fresh MainActivity and finishes this one, so the
                            // home screen is rebuilt from scratch.
                            ActivityStarter.getInstance().startMainActivity(MainActivity.this);
                            if (!isFinishing())
                                finish();
                        }
                    })
                    .setPositiveText(getString(R.string.goto_add_robot_permission))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.getRobotApply(machineId);
                            dialog.dismiss();
                            haveUserDialog = null;
                        }
                    }).create();
        }
        if (!haveUserDialog.isShowing() && isActive) {
            haveUserDialog.show();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        // Screen adaptation and the storage permission request run before setContentView. Passing
        // null only asks for the permission, because onGranted downloads nothing for an empty URL.
        ScreenUtils.adaptScreen4VerticalSlide(this, 360);
        requestPermission(null);

        setContentView(R.layout.activity_main);

    }



    //向服务器更新token
    private void renewalTokenTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long last_renewal_token_time = SharePreferenceUtil.getInstance(this).getLastRenewalTokenTime();
        // Renews when no renewal time is stored (0), or when at least one day but less than seven
        // days have passed. For example, a last renewal 3 days ago renews, while 2 hours ago or 8
        // days ago does not. onRenewalTokenSuccess stores the new time.
        if (last_renewal_token_time == 0 || (currentTimeMillis - last_renewal_token_time >= 1000 * 60 * 60 * 24 && currentTimeMillis - last_renewal_token_time < 1000 * 60 * 60 * 24 * 7)) {
            mPresenter.renewalToken();
        }
    }

    @Override
    public void initModule() {
        // Views must be bound before initData touches them, and this EventBus registration is
        // paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        initView();
        margin = DensityUtil.dp2px(this, 24);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        registerApkInstallReceiver();

        // Credentials handed over by the login screen take priority and are persisted; on a normal
        // launch the stored token is used instead.
        String authorToken = getIntent().getStringExtra(VerificationInputActivity.AUTHOR_TOKEN);
        String uuid = getIntent().getStringExtra("UUID");
        LogUtil.d(TAG, "authorToken empty:" + TextUtils.isEmpty(authorToken) + " uuid:" + uuid);
        if (!TextUtils.isEmpty(authorToken) && !TextUtils.isEmpty(uuid)) {
            SharePreferenceUtil.getInstance(this).saveAuthToken(authorToken);
            SharePreferenceUtil.getInstance(this).saveUUID(uuid);
        } else {
            authorToken = SharePreferenceUtil.getInstance(this).getAuthToken("");
        }

        String savedPhoneNumber = SharePreferenceUtil.getInstance(this).getAccountNum("");
        // Staying here needs both a token and a saved account number. Otherwise the user is sent
        // to login and this activity finishes before any request is sent.
        if (!TextUtils.isEmpty(authorToken) && !TextUtils.isEmpty(savedPhoneNumber)) {
            renewalTokenTime();
            LogTool.getInstance().i("OPEN APP", "Open Narwal App");
            getNewVersions();
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    // Slides the main content along with the drawer and shrinks the drawer's left
                    // padding from 0.382 of its width when closed to 0 when fully open. For
                    // example, at width 300px and offset 0.5 the content moves 150px and the
                    // padding is (int)(300*0.382*0.5) = 57px.
                    int measuredWidth = drawerView.getWidth();
                    rlContentMain.setTranslationX(measuredWidth * slideOffset);
                    navigationView.setPadding((int) (measuredWidth * 0.382 * (1 - slideOffset)), 0, 0, 0);
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });

        } else {
            ActivityStarter.getInstance().startLoginActivity(this);
            finish();
        }
    }

    private void getNewVersions() {
        LogTool.getInstance().i("S", "Url: app/andriod/check_update/");
        // The same constant 1809 is the build number that updateApp and onGetNewFirVersionSuccess
        // compare against.
        mPresenter.checkUpdate(1809);
    }


    private void registerApkInstallReceiver() {
        if (apkInstallReceiver == null) {
            apkInstallReceiver = new ApkInstallReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // Download-complete and notification-click broadcasts go to ApkInstallReceiver; onDestroy
        // undoes this registration.
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        filter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        registerReceiver(apkInstallReceiver, filter);

    }

    private void initView() {

        initViewPager();
    }

    private void initViewPager() {
        //设置ViewPager的间距以及预加载item数目
        vpRobots.setPageMargin(20);
        vpRobots.setOffscreenPageLimit(3);
        //初始化动画效果和监听
        robotPageTransformer = new CustomPageTransformer();
        robotCardViewLongClickListener = new RobotCardViewLongClickListener();
        robotCardViewClickListener = new RobotCardViewClickListener();
        vpRobots.addOnPageChangeListener(new RobotPageChangeListener());
        // A replaced robot adapter stops receiving connect events.
        vpRobots.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
            if (oldAdapter != null) {
                ((RobotPagerAdapter) oldAdapter).destroy();
            }
        });

    }


    @Override
    public void onRefresh() {
        getAllRobot();
    }

    /**
     * Both versions are sent even when empty; they are only logged as missing. The loading dialog
     * stays up until onCheckNeedUpgradeSuccess or onCheckNeedUpgradeFail hides it.
     */
    private void checkVersionNeedUpdate(String robotId, String appVersionName, String robotVersion) {
        if (TextUtils.isEmpty(appVersionName)) {
            LogUtil.w(TAG, "缺少app_version");
        }
        if (TextUtils.isEmpty(robotVersion)) {
            LogUtil.w(TAG, "缺少robot_version");
        }
        LogUtil.d(TAG, "checkVersionNeedUpdate :apperverion " + appVersionName + ",robovsersion " + robotVersion);
        LogTool.getInstance().i("S", "Url : robot/version_checking/  Parameters : " + robotId + " , " + appVersionName + " , " + robotVersion);
        mPresenter.checkNeedUpgrade(robotId, appVersionName, robotVersion);

        showDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        isActive = true;
        // 显示个人信息
        String personJsonStr = SharePreferenceUtil.getInstance(this).getUserInfo("");
        PersonBean personBean = JSONUtil.fromJSON(personJsonStr, PersonBean.class);
        if (personBean != null) {
            PersonBean.ResultBean personBeanResult = personBean.getResult();
            Glide.with(this)
                    .load(personBeanResult.getAvatar())
                    .into(civPortrait);
        }
        // Rebuilds the pager from the cached list at once, so the cards show the current
        // connecting-service state. It then shows the loading dialog and refreshes;
        // onGetAllRobotsSucceed or onGetAllRobotsFailed hides the dialog.
        showAllRobots();
        showDialog();
        getAllRobot();
    }

    private void getAllRobot() {

        LogTool.getInstance().i("S", "Url : /robot/");
        mPresenter.getAllRobots();
    }


    @Override
    protected MainPresenter onCreatePresenter() {
        return new MainPresenter(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回收资源
        if (vpRobots.getAdapter() != null)
            ((RobotPagerAdapter) vpRobots.getAdapter()).destroy();
        EventBus.getDefault().unregister(this);

        unregisterReceiver(apkInstallReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open drawer; otherwise it goes through the double-press exit.
            // The key is consumed in both cases.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return true;
            } else {
                exitApp(2000);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exitApp(long duration) {
        // 判断上次点击时间与此次点击时间的时间差是否大于2000毫秒
        if (System.currentTimeMillis() - firstTime >= duration) {
            ToastUtils.show(R.string.press_exit_again);
            firstTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void setSpecialListener() {

    }

    @OnClick({R.id.iv_show_drawer, R.id.rl_personal_center, R.id.piv_about_us, R.id.piv_clean_record,
            R.id.piv_settings, R.id.piv_user_guide, R.id.rl_my_message, R.id.tiv_logout, R.id
            .piv_information, R.id.piv_my_robots})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_show_drawer:
            case R.id.rl_personal_center:
                LogTool.getInstance().i("A", "Click : iv_show_drawer/rl_personal_center");
                // Opening the drawer also hides the red dot beside the menu icon.
                if (ivRedDot.getVisibility() == View.VISIBLE) {
                    ivRedDot.setVisibility(View.INVISIBLE);
                }
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.piv_information:
                LogTool.getInstance().i("Click : piv_information", "To PersonalInformationActivity", true);
                intent.setClass(this, PersonalInformationActivity.class);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.piv_my_robots:
                LogTool.getInstance().i("Click : piv_my_robots", "To RobotsActivity", true);
                intent.setClass(this, RobotsActivity.class);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.piv_about_us:
                LogTool.getInstance().i("Click : piv_about_us", "To AboutActivity", true);
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.piv_clean_record:
                LogTool.getInstance().i("Click : piv_clean_record", "To CleanReportListActivity", true);
                intent.setClass(this, CleanReportListActivity.class);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.piv_settings:
                LogTool.getInstance().i("Click : piv_settings", "To SettingsActivity", true);
                startActivity(new Intent(this, SettingsActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.piv_user_guide:
                LogTool.getInstance().i("Click : piv_user_guide", "To WebViewActivity", true);
                // A Chinese locale opens the help-center page in WebViewActivity with mode 1;
                // other locales open UserGuideActivity.
                if (LocalManageUtil.isCurrentLanguageCN(this)) {
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("url", getString(R.string.url_help_center));
                    intent.putExtra("mode", 1);
                } else {
                    intent.setClass(this, UserGuideActivity.class);
                }
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.rl_my_message:
                LogTool.getInstance().i("Click : rl_add_device", "To MessageListActivity", true);
                drawer.closeDrawer(GravityCompat.START);

                intent.setClass(this, MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.tiv_logout:
                LogTool.getInstance().i("A", "Click : tiv_logout");
                // Logout asks for confirmation first. Confirming shows the loading dialog and
                // calls the server, and onLogoutSuccess or onLogoutFail completes the flow.
                new ZalvaliaInfoDialog.Builder(this)
                        .setTitle(R.string.dialog_activity_warming_tips)
                        .setMessage(R.string.dialog_confirm_log_out)
                        .setNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogTool.getInstance().i("A", "Click : cancel");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showDialog();
                                LogTool.getInstance().i("Click : confirm", "Url : /user/logout", false);
                                mPresenter.logout();
                            }
                        })
                        .create().show();

                break;
        }
    }


    @Override
    public void onGetNewVersionsSuccess(NewVersionBean appVersion) {
        LogUtil.d(TAG, "onGetNewVersionsSuccess  ");
        LogTool.getInstance().i("D", "Data from server " + "onGetNewVersionsSuccess");
        updateApp(appVersion);
    }

    private void updateApp(NewVersionBean newVersionBean) {
        // Only the first entry of the returned build list is checked. A build number above 1809
        // opens the update dialog with an install URL that carries that build's key.
        NewVersionBean.DataBean.ListBean listBean = newVersionBean.getData().getList().get(0);
        if (Integer.parseInt(listBean.getBuildVersionNo()) > 1809) {
            String buildKey = listBean.getBuildKey();
            newAppDialog(installUrl + "?_api_key=YOUR_PGYER_API_KEY&buildKey=" + buildKey);
        } else {
            LogUtil.d(TAG, "当前没有更新的版本可以更新，返回");
        }
    }

    private void newAppDialog(String newUrl) {
        // With the flag true, the user confirms before the permission request and download; with
        // it false, the request follows at once. The flag is restored to true either way, so later
        // checks ask again.
        if (isShowGetNewVersionsDialog) {
            new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.app_new_version_available)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            requestPermission(newUrl);
                        }
                    }).create().show();
        } else {
            requestPermission(newUrl);
        }
        isShowGetNewVersionsDialog = true;
    }

    private void requestPermission(String newUrl) {

        // Storage permission must be granted before the update file is written. The URL is
        // downloaded only after a grant, and a permanent denial leads to the app-settings dialog.
        PermissionUtils.permission("android.permission-group.STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        DialogHelper.showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (!TextUtils.isEmpty(newUrl))
                            download(newUrl);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();

    }

    private void download(String newUrl) {
        if (TextUtils.isEmpty(newUrl)) {
            LogUtil.d(TAG, "download ,but the app url is empty");
            return;
        }
        // The updater downloads the file with the app name as its title and with media scanning
        // enabled; ApkInstallReceiver gets the download broadcasts.
        UpdaterConfig cfg = new UpdaterConfig.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setDescription("版本更新")
                .setFileUrl(newUrl)
                .setCanMediaScanner(true)
                .build();
        LogTool.getInstance().i("S", "Download : " + newUrl);
        Updater.getInstance().download(cfg);
    }

    @Override
    public void onGetNewVersionsFail(NewVersionBean newVersionBean) {
        ToastUtils.show(getString(R.string.get_newversion_fail));
        LogTool.getInstance().w("D", "error info : " + newVersionBean);
    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {
        LogUtil.d(TAG, "onGetAllRobotsSucceed : " + allRobotsBean);
        LogTool.getInstance().i("D", "Data from server : " + allRobotsBean);
        hideDialog();

        updateJPushTag(allRobotsBean);
        List<AllRobotsBean.ResultBean> result = allRobotsBean.getResult();

        // An empty or missing list clears the cache and the dots, then installs an adapter that
        // has no robots and no long-click listener.
        if (result != null && result.size() > 0) {
            showAllRobots(result);
        } else {
            allRobots = null;
            layoutPoint.removeAllViews();
            LogUtil.d(TAG, "isConnectingRobot 1:" + ConnectingManager.getInstance().isServiceWork(MainActivity.this));
            vpRobots.setAdapter(new RobotPagerAdapter(null, null, robotCardViewClickListener, ConnectingManager.getInstance().isServiceWork(MainActivity.this)));

        }

    }

    private void updateJPushTag(AllRobotsBean allRobotsBean) {
        // With no robots, the push tags are cleared. Otherwise the tag set is every robot_id plus
        // one language tag, and duplicates collapse in the HashSet. If push registration has no ID
        // yet, the tags are left unchanged until the next list load.
        if (allRobotsBean == null || allRobotsBean.getResult_count() < 1) {
            LogUtil.d(TAG, "没有机器人，清空JPushTags");
            JPushManager.getInstance().clearTags();
        } else {
            List<AllRobotsBean.ResultBean> robots = allRobotsBean.getResult();
            LogUtil.d(TAG, "获取机器人成功,开始更新tags");
            String registrationID = JPushInterface.getRegistrationID(App.getContext());
            if (TextUtils.isEmpty(registrationID)) {
                LogUtil.d(TAG, "极光推送未初始化完成，无法进行tags设置");
                return;
            }

            HashSet<String> tags = new HashSet<>();
            for (AllRobotsBean.ResultBean bean : robots) {
                tags.add(bean.getRobot_id());
            }
            tags.add(LocalManageUtil.isCurrentLanguageCN(this) ? "Chinese" : "English");
            LogUtil.d(TAG, "updateJPushTag ==== " + tags);
            //更新tags
            JPushManager.getInstance().setTags(tags);
        }
    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {
        LogUtil.d(TAG, "onGetAllRobotsFailed : " + allRobotsBean.getErr_code());
        LogTool.getInstance().w("D", "errorcode = " + allRobotsBean.getErr_code() + " reason :" + ErrorCodeUtil.robotErrorCode(allRobotsBean.getErr_code()));
        hideDialog();
        // Each known robot error code maps to a toast; any other code leaves only the log entry.
        switch (allRobotsBean.getErr_code()) {
            case 100101:
                ToastUtils.show(getString(R.string.robot_id_format_error));
                break;
            case 100102:
                ToastUtils.show(getString(R.string.permission_denied));
                break;
            case 100103:
                ToastUtils.show(getString(R.string.robot_has_been_binded));
                break;
            case 100104:
                ToastUtils.show(getString(R.string.machine_id_format_error));
                break;
            case 100105:
                ToastUtils.show(getString(R.string.require_robot_name_or_machine_id_or_firmware_version));
                break;
            case 100106:
                ToastUtils.show(getString(R.string.robot_name_format_error));
                break;
            case 100107:
                ToastUtils.show(getString(R.string.create_or_update_robot_information_failed));
                break;

        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        // Runs while holding the activity's monitor. Only the listed fields are copied from the
        // fresh robot into the cached entry with the same robot_id, and that entry becomes
        // currentRobot.
        synchronized (this) {
            LogTool.getInstance().i("D", "Data from server : " + robotBean);
            RobotBean.ResultBean result = robotBean.getResult();
            if (result == null) {
                LogUtil.d(TAG, "onGetRobotSuccess , but the result is null , return ");
                return;
            }
            if (allRobots == null) {
                LogUtil.d(TAG, "onGetRobotSuccess, but allRobots is null, return");
                return;
            }
            String currentRobotId = result.getRobot_id();
            if (TextUtils.isEmpty(currentRobotId)) {
                LogUtil.d(TAG, "onGetRobotSuccess , but the current robot has no robotId，return");
                return;
            }
            for (AllRobotsBean.ResultBean currentRobot : allRobots) {
                if (currentRobot == null) {
                    continue;
                }
                if (currentRobotId.equals(currentRobot.getRobot_id())) {

                    currentRobot.setIp_address(result.getIp_address());
                    currentRobot.setFirmware_update(result.getFirmware_update());
                    currentRobot.setFirmware_version(result.getFirmware_version());
                    currentRobot.setMac_address(result.getMac_address());
                    currentRobot.setMachine_id(result.getMachine_id());
                    currentRobot.setRobot_id(result.getRobot_id());
                    currentRobot.setState(result.getState());
                    currentRobot.setRobot_name(result.getRobot_name());
                    currentRobot.setWifi_ssid(result.getWifi_ssid());

                    this.currentRobot = currentRobot;
                    break;
                }
            }
            // When a successful version check started this fetch, the flag is consumed and
            // WorkActivity opens with the refreshed robot. Otherwise the cards are redrawn, as
            // after a tap on an upgrading robot.
            if (toWorkActivity) {
                toWorkActivity = false;
                startActivityFromCheck();
            } else {
                showAllRobots(allRobots);
            }
        }

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        LogTool.getInstance().w("D", "errorcode = " + robotBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotErrorCode(robotBean.getErr_code()));
        LogUtil.d(TAG, "onGetAllRobotsFailed : " + robotBean.getErr_code());
        // Codes 100104 to 100106 are only logged, the other listed codes show a toast, and unknown
        // codes do nothing.
        switch (robotBean.getErr_code()) {

            case 100101:
                ToastUtils.show(getString(R.string.robot_id_format_error));
                break;
            case 100102:
                ToastUtils.show(getString(R.string.permission_denied));
                break;
            case 100103:
                ToastUtils.show(getString(R.string.robot_has_been_binded));
                break;
            case 100104:
                LogUtil.w(TAG, "onGetRobotFail , machine_id format error");
                break;
            case 100105:
                LogUtil.w(TAG, "onGetRobotFail , require robot_name or machine_id or firmware_version");
                break;
            case 100106:
                LogUtil.w(TAG, "onGetRobotFail , robot_name format error");
                break;
            case 100107:
                ToastUtils.show(getString(R.string.create_or_update_robot_information_failed));
                break;

        }
    }

    @Override
    public void onGetNewFirVersionSuccess(NewFirVersionBean newFirVersionBean) {
        LogUtil.d(TAG, "onGetNewFirVersionSuccess : " + newFirVersionBean);
        LogTool.getInstance().i("D", "data from server : " + newFirVersionBean);
        // Three-step chain: a version above 1809 requests a download token, the token requests the
        // download URL, and the URL goes to newAppDialog. A failure at any step is only logged.
        if (Integer.parseInt(newFirVersionBean.getVersion()) > 1809) {
            //获取下载token
            LogTool.getInstance().i("S", "Url :  http://api.fir.im/apps/YOUR_FIR_APP_ID/download_token");
            mPresenter.getFirDownloadToken();
        } else {
            LogUtil.d(TAG, "当前没有更新的版本可以更新，返回");
        }
    }

    @Override
    public void onGetNewFirVersionFail(NewFirVersionBean newFirVersionBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + newFirVersionBean);
    }

    @Override
    public void onGetFirDownloadTokenSuccess(FirDownloadToken firDownloadToken) {
        LogUtil.d(TAG, "onGetFirDownloadTokenSuccess " + firDownloadToken);
        LogTool.getInstance().i("D", "Data from server : " + firDownloadToken);
        String downLoadToken = firDownloadToken.getDownload_token();
        //获取下载url
        LogTool.getInstance().i("S", "Url : http://download.fir.im/apps/YOUR_FIR_APP_ID/install");
        mPresenter.getFirDownloadUrl(downLoadToken);
    }

    @Override
    public void onGetFirDownloadTokenFail(FirDownloadToken firDownloadToken) {
        LogTool.getInstance().w("D", "ErrData from server : " + firDownloadToken);
    }

    @Override
    public void onGetFirDownloadUrlSuccess(FirDownloadUrl firDownloadUrl) {
        LogTool.getInstance().i("D", "Data from server : " + firDownloadUrl);
        LogUtil.d(TAG, "onGetFirDownloadUrlSuccess " + firDownloadUrl);
        newAppDialog(firDownloadUrl.getUrl());
    }

    @Override
    public void onGetFirDownloadUrlFail(FirDownloadUrl firDownloadUrl) {
        LogTool.getInstance().w("D", "ErrData from server : " + firDownloadUrl);
    }

    @Override
    public void onCheckNeedUpgradeSuccess(CheckVersionBean checkVersionBean) {
        LogTool.getInstance().i("D", "Data from server : " + "onCheckNeedUpgradeSuccess");
        hideDialog();
        LogUtil.d(TAG, "onCheckNeedUpgradeSuccess" + checkVersionBean.toString());
        // Links the version check to the next getRobot answer, so onGetRobotSuccess opens
        // WorkActivity with fresh data for currentRobot.
        toWorkActivity = true;
        mPresenter.getRobot(currentRobot.getRobot_id());
    }

    private void startActivityFromCheck() {
            // The robot travels as JSON under CURRENT_ROBOT, together with whether the message red
            // point is showing.
            Intent intent = new Intent(this, WorkActivity.class);
            intent.putExtra(CURRENT_ROBOT, JSONUtil.toJSON(currentRobot));
            intent.putExtra("showMessageRedPoint", rlMyMessage.getRedPointIsShow());
            LogTool.getInstance().i("P", "To WorkActivity");
            startActivity(intent);
    }

    @Override
    public void onCheckNeedUpgradeFail(CheckVersionBean checkVersionBean) {
        LogTool.getInstance().w("D", "errorcode = " + checkVersionBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotVersionCheckingErrorCode(checkVersionBean.getErr_code()));
        hideDialog();
        // 101801 is only logged, 101802 shows a toast, 101803 offers an app update and 101804
        // offers a robot firmware upgrade; other codes get no reaction.
        switch (checkVersionBean.getErr_code()) {
            case 101801:
                LogUtil.d(TAG, "onCheckNeedUpgradeFail" + "Missing Params");
                break;
            case 101802:
                LogUtil.d(TAG, "onCheckNeedUpgradeFail" + "找不到机器人版本");
                ToastUtils.show("版本检测异常");
                break;
            case 101803:
                //提醒app版本过旧
                LogUtil.d(TAG, "onCheckNeedUpgradeFail" + "App需要更新");
                noticeUpgradeDialog();
                break;
            case 101804:
                //显示升级对话框
                showRobotNeedUpgradeDialog();
                break;

        }
    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {
        LogTool.getInstance().i("D", "Data from server :" + robotApplyBean);
        showApplyResultToast(true);
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {
        LogTool.getInstance().w("D", "Data from server :" + robotApplyBean);
        showApplyResultToast(false);
    }

    @Override
    public void onCheckUpdateSuccess(CheckUpdateBean checkUpdateBean) {
        LogUtil.d(TAG, "onCheckUpdateSuccess  ");
        LogTool.getInstance().i("D", "Data from server " + "onCheckUpdateSuccess");
        CheckUpdateBean.ResultBean result = checkUpdateBean.getResult();
        // A download dialog appears only when the server flags an update.
        if (result.isIs_update()) {
            String download_url = result.getDownload_url();
            newAppDialog(download_url);
        }
    }

    @Override
    public void onCheckUpdateFail(CheckUpdateBean checkUpdateBean) {
        ToastUtils.show(getString(R.string.get_newversion_fail));
        LogTool.getInstance().w("D", "onCheckUpdateSuccess error info : " + checkUpdateBean);
    }

    @Override
    public void onRenewalTokenSuccess(TokenRenewalBean tokenRenewalBean) {
        LogTool.getInstance().i("D", "Data from server :" + tokenRenewalBean);
        long l = System.currentTimeMillis();
        // renewalTokenTime measures its one-to-seven-day window from this stored timestamp.
        SharePreferenceUtil.getInstance(this).saveRenewalTokenTime(l);
    }

    @Override
    public void onRenewalTokenFail(TokenRenewalBean tokenRenewalBean) {
        LogTool.getInstance().w("D", "Data from server :" + tokenRenewalBean);
    }

    private void showApplyResultToast(boolean isSuccess) {
        ToastUtils.show(getString(isSuccess ? R.string.apply_robot_success : R.string.apply_robot_fail));
    }

    private void showRobotNeedUpgradeDialog() {
        if (robotNeedUpgradeDialog == null) {
            // Built once, but the listener reads currentRobot at click time, so it uses the robot
            // selected at that moment. It passes only the id, machine id and firmware version to
            // FirmwareUpdateActivity.
            robotNeedUpgradeDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.robot_version_old_need_upgrade)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RobotBean robotBean = new RobotBean();
                            RobotBean.ResultBean resultBean = new RobotBean.ResultBean();
                            resultBean.setRobot_id(currentRobot.getRobot_id());
                            resultBean.setMachine_id(currentRobot.getMachine_id());
                            resultBean.setFirmware_version(currentRobot.getFirmware_version());
                            robotBean.setResult(resultBean);

                            LogTool.getInstance().i("Click : confirm ", "To FirmwareUpdateActivity", true);
                            Intent robotSettingIntent = new Intent(MainActivity.this, FirmwareUpdateActivity.class);
                            robotSettingIntent.putExtra(CURRENT_ROBOT, JSONUtil.toJSON(resultBean));
                            robotSettingIntent.putExtra("from", "MainActivity");
                            startActivity(robotSettingIntent);
                        }
                    }).create();
        }

        if (!robotNeedUpgradeDialog.isShowing()) {
            robotNeedUpgradeDialog.show();
        }
    }


    private void noticeUpgradeDialog() {
        if (noticUpgradeDialog == null) {
            // Confirming turns off newAppDialog's confirmation step and starts checkUpdate, so an
            // available update downloads without a second prompt.
            noticUpgradeDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.app_have_new_version)
                    .setNegativeText(getString(R.string.dialog_cancel))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveText(getString(R.string.dialog_go_update))
                    .setPositiveTextColor(0xff1D4A9F)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            isShowGetNewVersionsDialog = false;
                            getNewVersions();
                        }
                    }).create();
        }
        if (!noticUpgradeDialog.isShowing()) {
            noticUpgradeDialog.show();
        }
    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {
        LogTool.getInstance().i("D", "Data from server : " + logoutBean);
        LogTool.getInstance().i("P", "To LoginActivity");
        hideDialog();
        //解绑
        JPushManager.getInstance().clearTags();
        JPushManager.getInstance().deleteAlias();
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
        SharePreferenceUtil.getInstance(this).remove("last_renewal_token_time");
        ActivityStarter.getInstance().startLoginActivity(this);
        finish();

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {
        LogTool.getInstance().i("P", "To LoginActivity");
        LogTool.getInstance().w("D", "ErrData from server : " + logoutBean);
        hideDialog();
        int err_code = logoutBean.getErr_code();
        //无论logout是否成功，返回Login页面
        SharePreferenceUtil.getInstance(this).remove("UUID");
        EventBus.getDefault().post(new ForcedLogoutEvent());
        finish();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showDialog() {
        // The guards make both calls safe to repeat: there is no second show while visible and no
        // dismiss while hidden.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }


    private void showAllRobots(List<AllRobotsBean.ResultBean> result) {
        Log.d(TAG, "showAllRobots : " + result + " pagePosition : " + pagePosition);
        // Replaces the cache and installs a new adapter; the listener set in initViewPager
        // destroys the previous adapter.
        allRobots = result;
        int allRobotsSize = allRobots.size();
        LogUtil.d(TAG, "isConnectingRobot 2:" + ConnectingManager.getInstance().isServiceWork(MainActivity.this));
        vpRobots.setAdapter(new RobotPagerAdapter(allRobots, robotCardViewLongClickListener, robotCardViewClickListener, ConnectingManager.getInstance().isServiceWork(MainActivity.this)));
        // If the add page was last selected, pagePosition moves to the new list size so the pager
        // stays on the trailing page. For example, when 2 robots become 3, pagePosition 3 is the
        // new add page.
        if (!isChooseLast) {
            currentRobot = allRobots.get(vpRobots.getCurrentItem());
            LogUtil.d(TAG,"currentRobot"+currentRobot);
        } else {
            pagePosition = allRobotsSize;
        }
        vpRobots.setCurrentItem(pagePosition);
        // Dots are rebuilt for the new count, and the one for the current page is highlighted.
        if (allRobotsSize > 0) {
            LogUtil.d(TAG, "sizeD :" + allRobotsSize);
            addRobottoList(allRobotsSize);
            showPoint(vpRobots.getCurrentItem());

        }

    }

    private void showAllRobots() {
        // Redraws from the cache without a request; with no cache, the adapter gets no robots and
        // no long-click listener.
        if (allRobots != null) {
            LogUtil.d(TAG, "isConnectingRobot 3:" + ConnectingManager.getInstance().isServiceWork(MainActivity.this));
            vpRobots.setAdapter(new RobotPagerAdapter(allRobots, robotCardViewLongClickListener, robotCardViewClickListener, ConnectingManager.getInstance().isServiceWork(MainActivity.this)));
        } else {
            LogUtil.d(TAG, "isConnectingRobot 3:" + ConnectingManager.getInstance().isServiceWork(MainActivity.this));
            vpRobots.setAdapter(new RobotPagerAdapter(null, null, robotCardViewClickListener, ConnectingManager.getInstance().isServiceWork(MainActivity.this)));

        }
    }


    private void addRobottoList(int size) {
        Log.d(TAG, "robot size :" + size);
        selectRobot.clear();
        noselectRobot.clear();
        layoutPoint.removeAllViews();
        // Adds size + 1 dot pairs, the extra one standing for the trailing add page.
        for (int i = 0; i <= size; i++) {

            ImageView imgPageSelected = new ImageView(this);
            imgPageSelected.setImageResource(R.drawable.ic_current_robot);
            ImageView imgPageNoSelected = new ImageView(this);

            imgPageNoSelected.setImageResource(R.drawable.ic_notcurrent_robot);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);


            selectRobot.add(imgPageSelected);
            noselectRobot.add(imgPageNoSelected);


            // Offsets are in units of margin. An odd size of 3 gives -1, 0, 1, 2 for i = 0..3; an
            // even size of 2 gives -0.5, 0.5, 1.5 for i = 0..2, cast to int after multiplying.
            // Both dots of a pair share one params object, so they sit in the same spot.
            if (size % 2 == 1) {
                layoutParams.leftMargin = (i + 1 - (size + 1) / 2) *  margin   ;
            } else {
                layoutParams.leftMargin =(int)( (i + 1 - size / 2 -0.5)*margin   );
            }

            imgPageSelected.setLayoutParams(layoutParams);
            imgPageNoSelected.setLayoutParams(layoutParams);

            layoutPoint.addView(imgPageSelected);
            layoutPoint.addView(imgPageNoSelected);
        }
    }

    private void showPoint(int position) {
        // One view of each pair is visible: the selected dot at the given position and the
        // unselected dot everywhere else.
        for (int i = 0; i < selectRobot.size(); i++) {
            if (position == i) {
                selectRobot.get(i).setVisibility(View.VISIBLE);
                noselectRobot.get(i).setVisibility(View.GONE);
            } else {
                selectRobot.get(i).setVisibility(View.GONE);
                noselectRobot.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps pagePosition, currentRobot, isChooseLast and the dots in step with the pager.
     */
    class RobotPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.d(TAG, "onPageScrolled");

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.d(TAG, "onPageSelected : " + position);
            pagePosition = position;
            if (allRobots != null) {
                if (allRobots.size() > position) {
                    MainActivity.this.currentRobot = allRobots.get(position);
                    LogUtil.d(TAG, "currentRobot: " + currentRobot);
                }
                isChooseLast = pagePosition == allRobots.size();
            }

            showPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    class RobotCardViewLongClickListener implements RobotPagerAdapter.OnCardViewLongClickListener {
        @Override
        public void onCardViewLongClick(int position) {
            LogUtil.d(TAG, "onCardViewLongClick : " + position);
            // Out-of-range positions, including the add page at allRobots.size(), are ignored.
            if (allRobots == null || allRobots.size() <= position) {
                return;
            } else {
                LogTool.getInstance().i("Click ：onCardViewLongClick", "To RobotSettingActivity", true);
                AllRobotsBean.ResultBean selectedRobot = allRobots.get(position);
                LogUtil.d(TAG, "onCardViewClick 选中的机器人 : " + selectedRobot);
                if (allRobots == null || allRobots.size() <= 0) {
                    return;
                }
                // A 200 ms vibration confirms the long press before RobotSettingActivity opens
                // with the robot as JSON.
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(200);
                }
                AllRobotsBean.ResultBean resultBean = allRobots.get(position);
                Intent robotSettingIntent = new Intent(MainActivity.this, RobotSettingActivity.class);
                robotSettingIntent.putExtra(CURRENT_ROBOT, JSONUtil.toJSON(resultBean));
                robotSettingIntent.putExtra("from", "MainActivity");
                startActivity(robotSettingIntent);
            }
        }
    }

    /**
     * A single tap either starts the add flow or starts the version check that leads to
     * WorkActivity.
     */
    class RobotCardViewClickListener implements RobotPagerAdapter.OnCardViewClickListener {
        @Override
        public void onCardViewClick(int position) {
            LogTool.getInstance().i("A", "Click RobotCard Position:" + position);
            // With no robots or on the trailing page, the add flow starts with type 0. It opens
            // CheckRobotConnectingActivity while the connecting service runs, and
            // PrepareWorkActivity otherwise.
            if (allRobots == null || allRobots.isEmpty() || position == allRobots.size()) {

                Intent intent = new Intent();
                if (RobotConnectingManager.isServiceRunning(MainActivity.this)) {
                    intent.putExtra("type", 0);
                    intent.setClass(MainActivity.this, CheckRobotConnectingActivity.class);
                    LogTool.getInstance().i("P", "To CheckRobotConnectingActivity");
                } else {
                    intent.putExtra("type", 0);
                    intent.setClass(MainActivity.this, PrepareWorkActivity.class);
                    LogTool.getInstance().i("P", "To PrepareWorkActivity");
                }
                startActivity(intent);
            } else {

                if (allRobots.size() < position) {
                    return;
                }
                AllRobotsBean.ResultBean currentRobot = allRobots.get(position);

                if (currentRobot == null) return;
                // State 3 shows the upgrading toast and refetches the robot; toWorkActivity is
                // false, so onGetRobotSuccess only redraws. State 4 marks the robot offline, and
                // other states clear that mark.
                if (currentRobot.getState() == 3) {
                    ToastUtils.show(getString(R.string.robot_upgrading));
                    LogTool.getInstance().i("S", "Url : /robot , Parameters : " + currentRobot.getRobot_id());
                    mPresenter.getRobot(currentRobot.getRobot_id());
                    return;
                } else if (currentRobot.getState() == 4) {
                    isOffline = true;
                } else {
                    isOffline = false;
                }
                String robotId = currentRobot.getRobot_id();
                String appVersionName = AppUtil.getAppVersionName();
                LogUtil.d(TAG, "appVersionName : " + appVersionName);
                // Trims the versions sent to the check. For example, "1.2.3(45)" becomes "1.2.3",
                // and a firmware string longer than six characters keeps its first six, so
                // "1.0.5-rc" becomes "1.0.5-".
                if (appVersionName.contains("(")) {
                    appVersionName = appVersionName.substring(0, appVersionName.indexOf("("));
                }
                String robotVersion = currentRobot.getFirmware_version();
                robotVersion = (robotVersion != null && robotVersion.length() >= 6) ? robotVersion.substring(0, 6) : robotVersion;
                checkVersionNeedUpdate(robotId, appVersionName, robotVersion);
            }

        }
    }

}
