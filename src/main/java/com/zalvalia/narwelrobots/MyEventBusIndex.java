/*
 * Gives EventBus a ready-made table of which methods on which classes receive which event types,
 * so that registering an object looks up its handlers by class instead of scanning its methods by
 * reflection. The static initializer builds one SimpleSubscriberInfo per subscriber class and
 * stores each through putIndex into a map keyed by that class. getSubscriberInfo answers EventBus
 * lookups from the same map. Each entry names a handler as a string together with its event class
 * and thread mode, and EventBus turns that name into a real method only when an instance of the
 * class registers. The map is written only while the class initializes and is only read
 * afterwards.
 */
package com.zalvalia.narwelrobots;

import com.zalvalia.narwelrobots.login.bean.SinaCodeEventBean;
import com.zalvalia.narwelrobots.login.bean.WeChatCodeEventBean;
import com.zalvalia.narwelrobots.login.event.CountryCodeEvent;
import com.zalvalia.narwelrobots.login.event.FinishResetEvent;
import com.zalvalia.narwelrobots.login.event.VerificationCountDownTimeEvent;
import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.login.mvp.view.SendVerificationActivity;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
import com.zalvalia.narwelrobots.main.adapter.RobotPagerAdapter;
import com.zalvalia.narwelrobots.main.bean.AddAutoUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CleanOrderBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.NoticeEventBus;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.UpdateMapEvent;
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.BuildMapEvent;
import com.zalvalia.narwelrobots.main.event.CleanReportEventBean;
import com.zalvalia.narwelrobots.main.event.CleanSchemeOptEvent;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.FinishNetWorkEvent;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.RefreshCleanProjectEvent;
import com.zalvalia.narwelrobots.main.event.RemovePermissionEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.event.RobotCleanModeChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RobotOfflineStateChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotOptEvent;
import com.zalvalia.narwelrobots.main.event.RobotUpgradeEvent;
import com.zalvalia.narwelrobots.main.event.RoomMapViewDrawDownEvent;
import com.zalvalia.narwelrobots.main.event.RoomNameUpdateEvent;
import com.zalvalia.narwelrobots.main.event.RosServiceConnectedBean;
import com.zalvalia.narwelrobots.main.event.SchemaSelectedEvent;
import com.zalvalia.narwelrobots.main.event.SchemePositionChangeEvent;
import com.zalvalia.narwelrobots.main.event.ShowPlanManagerEvent;
import com.zalvalia.narwelrobots.main.event.StopRobotConnectingEvent;
import com.zalvalia.narwelrobots.main.event.StopSettingSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.StopWebSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.event.VoiceChangeEvent;
import com.zalvalia.narwelrobots.main.mvp.view.AddWifiActivity;
import com.zalvalia.narwelrobots.main.mvp.view.BuildMapFragment;
import com.zalvalia.narwelrobots.main.mvp.view.CheckRobotConnectingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ChooseDeviceActivity;
import com.zalvalia.narwelrobots.main.mvp.view.CleanFragment;
import com.zalvalia.narwelrobots.main.mvp.view.CleanIdleFragment;
import com.zalvalia.narwelrobots.main.mvp.view.CleaningFragment;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectWifiActivity;
import com.zalvalia.narwelrobots.main.mvp.view.FirmwareUpdateActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MapManagerActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MopRestrictionFragment;
import com.zalvalia.narwelrobots.main.mvp.view.NetWorkSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NewCleanIdleFragment;
import com.zalvalia.narwelrobots.main.mvp.view.NewCleaningFragment;
import com.zalvalia.narwelrobots.main.mvp.view.PlanManagementActivity;
import com.zalvalia.narwelrobots.main.mvp.view.PrepareWorkActivity;
import com.zalvalia.narwelrobots.main.mvp.view.QuickCleanIdleFragment;
import com.zalvalia.narwelrobots.main.mvp.view.ResetWifiShowActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotConnectingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotLanguageSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotModeActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RoomManagerActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ScanDeviceActivity;
import com.zalvalia.narwelrobots.main.mvp.view.SchemaFragment;
import com.zalvalia.narwelrobots.main.mvp.view.ShareRobotWebActivity;
import com.zalvalia.narwelrobots.main.mvp.view.SweepRestrictionFragment;
import com.zalvalia.narwelrobots.main.mvp.view.VoiceSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WebViewActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WorkActivity;
import com.zalvalia.narwelrobots.personal.event.ForcedLogoutEvent;
import com.zalvalia.narwelrobots.personal.event.ReLoginEvent;
import com.zalvalia.narwelrobots.personal.mvp.view.BindThirdPartyActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.RobotsActivity;
import com.zalvalia.narwelrobots.receiver.NetChangeEvent;
import com.zalvalia.narwelrobots.service.RobotConnectingService;
import com.zalvalia.narwelrobots.service.event.NotReceiveSoftApEvent;
import com.zalvalia.narwelrobots.service.event.ReceiveSoftApEvent;
import com.zalvalia.narwelrobots.service.event.ResetWifiConfSuccessEvent;
import com.zalvalia.narwelrobots.service.event.StartApCountDownTimerEvent;
import com.zalvalia.narwelrobots.web.FinishWebEvent;
import com.zalvalia.narwelrobots.websocket.NewWebSocketManager;
import com.zalvalia.narwelrobots.websocket.WebSocketManager;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.DeleteWifiConfResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.FireWareUpdateResultBean;
import com.zalvalia.narwelrobots.websocket.bean.ForbiddenResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.ForceEndResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetMapFromRobotEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetMapIdResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.GetTaskInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.MulitRoomCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.RebootResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.RobotLanguageResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;
import com.zalvalia.narwelrobots.websocket.bean.SetDefaultSchemaBean;
import com.zalvalia.narwelrobots.websocket.bean.SetRobotVoiceResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.ShouldExecuteNextCommandEvent;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.NarwalDialogPhoneNumberInputView;
import com.zalvalia.narwelrobots.wiget.NarwalMessageView;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;
import com.zalvalia.narwelrobots.wiget.event.ClickMsgIconEvent;
import com.zalvalia.narwelrobots.wiget.event.JPushMsgEvent;
import com.zalvalia.narwelrobots.wiget.event.ShowFeedbackDialogEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Instances keep no state of their own, because every lookup reads the one static map. The table
 * only takes effect once an instance is passed to an EventBus builder through addIndex. When a
 * listed class registers, EventBus uses the entry here in place of reflection for that class.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * The keys are exact Class objects. A lookup for a subclass of a listed class does not match
     * the parent's entry, because Class equality is identity. That subclass is then handled on its
     * own, either by its own entry or by reflection.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // This is a plain HashMap with no locking. It is filled only inside this static block,
        // which the JVM completes before any thread can call getSubscriberInfo. After that, the
        // map is only read.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument, true, is the check-superclass flag, and the array lists the class's
        // handlers. When a RobotSettingActivity registers, EventBus calls
        // getDeclaredMethod("onRobotInfo", RobotInfoEventBean.class) on it. That method must
        // therefore be declared in this class itself, under this exact name and with exactly this
        // parameter type, or registration fails with an EventBusException. The same applies to
        // each name in this table.
        putIndex(new SimpleSubscriberInfo(RobotSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotInfo", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteWifiConfEvent", DeleteWifiConfResponseBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopWebSocketServiceEvent", StopWebSocketServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNoticeEvent", NoticeEventBus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetVoiceEvent", VoiceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetLanguageEvent", RobotLanguageResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRebootEvent", RebootResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotCommandTimeoutEvent", RobotCommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommandTimeOutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopSettingSocketServiceEvent", StopSettingSocketServiceEvent.class, ThreadMode.MAIN),
        }));

        // The three-argument SubscriberMethodInfo defaults to priority 0 and not sticky.
        // ThreadMode.MAIN runs the handler on the Android main thread. It is called directly
        // inside post when posted from that thread, and otherwise it is queued to the main looper
        // and called later. RobotCommandTimeOutEvent and CommandTimeOutEvent are separate classes
        // with separate handlers here, so each is matched by its own type.
        putIndex(new SimpleSubscriberInfo(WorkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotWorkingStatusChangeEvent", RobotWorkingStatusChangeBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMapUpdateResponseBean", MapUpdateResponseBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBeenRemovePermissionEvent", RemovePermissionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuildMapEvent", BuildMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotCommandTimeoutEvent", RobotCommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommandTimeOutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopSocketEvent", StopWorkSocketServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopWebSocketServiceEvent", StopWebSocketServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowFeedbackDialogEvent", ShowFeedbackDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRosConnectEvent", RosServiceConnectedBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCleanReportEvent", CleanReportEventBean.class, ThreadMode.MAIN),
        }));

        // The five-argument form with 0 and true means priority 0 and sticky. When this fragment
        // registers, EventBus at once hands it the last RoomNameUpdateEvent sent with postSticky,
        // if there is one. A fragment created after a rename still sees that rename. Every other
        // handler here only gets events posted after registration.
        putIndex(new SimpleSubscriberInfo(NewCleaningFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomNameUpdateEvent", RoomNameUpdateEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onShowPlanManagerEvent", ShowPlanManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalMapEvent", LocalMapResultBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomMapViewDrawDownEvent", RoomMapViewDrawDownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetTimesEvent", GetTaskInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCleanOrderEvent", CleanOrderBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // Here the CommandTimeOutEvent handler is named onSendCommandTimeoutEvent, while other
        // classes use onCommandTimeOutEvent. Each string has to match the method declared in its
        // own class, not a name shared across classes.
        putIndex(new SimpleSubscriberInfo(RobotModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSendCommandTimeoutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // This entry has the same two handlers as BindThirdPartyActivity's. Each class needs its
        // own entry because lookups go by exact class. If both activities are registered at once,
        // one posted WeChatCodeEventBean reaches both.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWeChatCodeEvent", WeChatCodeEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSinaCodeEvent", SinaCodeEventBean.class, ThreadMode.MAIN),
        }));

        // A view can subscribe as well as an activity. It receives CountryCodeEvent only between
        // registering and unregistering itself with the bus.
        putIndex(new SimpleSubscriberInfo(NarwalPhoneNumberInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCountryCodeEvent", CountryCodeEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same three handlers as ConnectWifiActivity and ResetWifiShowActivity.
        // One AddDeviceSuccessEvent reaches every one of these that is registered when it is
        // posted. All are priority 0, so EventBus calls them in the order they registered.
        putIndex(new SimpleSubscriberInfo(PrepareWorkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddRobotSuccessEvent", AddDeviceSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetWifiEvent", ResetWifiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceNotFoundGoBackEvent", DeviceNotFoundGoBackEvent.class, ThreadMode.MAIN),
        }));

        // This entry matches PrepareWorkActivity's, down to the method names and event types.
        // Changing a handler's name in one class does not change the strings for the others.
        putIndex(new SimpleSubscriberInfo(ConnectWifiActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddRobotSuccessEvent", AddDeviceSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetWifiEvent", ResetWifiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceNotFoundGoBackEvent", DeviceNotFoundGoBackEvent.class, ThreadMode.MAIN),
        }));

        // RobotWorkingStatusChangeBean is also handled by WorkActivity, MainActivity and
        // FirmwareUpdateActivity. A single post can update every registered screen among them.
        putIndex(new SimpleSubscriberInfo(RobotsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotWorkingStatusChangeEvent", RobotWorkingStatusChangeBean.class, ThreadMode.MAIN),
        }));

        // A service subscribes here. Because the mode is MAIN, these four handlers run on the main
        // thread even when the event is posted from a background thread.
        putIndex(new SimpleSubscriberInfo(RobotConnectingService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStartApCountDownTimerEvent", StartApCountDownTimerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetWifiConfSuccessEvent", ResetWifiConfSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotStateEvent", RobotStateBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopConnectingServiceEvent", StopRobotConnectingEvent.class, ThreadMode.MAIN),
        }));

        // These are the same handler names and types as five of NewCleaningFragment's, without the
        // room-name, plan and draw-down handlers. The two classes are looked up and resolved
        // separately, so the matching names do not connect them.
        putIndex(new SimpleSubscriberInfo(CleaningFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocalMapEvent", LocalMapResultBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetTimesEvent", GetTaskInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCleanOrderEvent", CleanOrderBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // This is a single handler. A posted FinishWebEvent reaches this activity only while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishWebEvent", FinishWebEvent.class, ThreadMode.MAIN),
        }));

        // Here onRoomNameUpdateEvent uses the three-argument form, so it is not sticky, unlike in
        // NewCleaningFragment, NewCleanIdleFragment and QuickCleanIdleFragment. A
        // RoomNameUpdateEvent posted before this fragment registers is not replayed to it.
        putIndex(new SimpleSubscriberInfo(SchemaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomNameUpdateEvent", RoomNameUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotOfflineStateChangedEvent", RobotOfflineStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // This entry duplicates LoginActivity's list. Keeping the two in step is manual, since
        // nothing here links one entry to another.
        putIndex(new SimpleSubscriberInfo(BindThirdPartyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWeChatCodeEvent", WeChatCodeEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSinaCodeEvent", SinaCodeEventBean.class, ThreadMode.MAIN),
        }));

        // ForcedLogoutEvent, ReLoginEvent, RobotOptEvent, RobotUpgradeEvent and NetChangeEvent
        // appear only in this entry. Among the listed classes, MainActivity is therefore their
        // only receiver.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogoutByOtherLoginEvent", ForcedLogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReLoginEvent", ReLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddRobotSuccessEvent", AddDeviceSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotUpdateEvent", RobotOptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotUpgradeEvent", RobotUpgradeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotWorkingStatusChangeEvent", RobotWorkingStatusChangeBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetChangeEvent", NetChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
        }));

        // These are the same two handlers as MopRestrictionFragment's. A ForbiddenResponseBean or
        // CommandTimeOutEvent reaches both fragments when both are registered.
        putIndex(new SimpleSubscriberInfo(SweepRestrictionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommandTimeOutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onForbiddenResponseEvent", ForbiddenResponseBean.class, ThreadMode.MAIN),
        }));

        // This is the third copy of the AddDeviceSuccessEvent, ResetWifiEvent and
        // DeviceNotFoundGoBackEvent handler set used by the Wi-Fi setup screens.
        putIndex(new SimpleSubscriberInfo(ResetWifiShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddRobotSuccessEvent", AddDeviceSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetWifiEvent", ResetWifiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceNotFoundGoBackEvent", DeviceNotFoundGoBackEvent.class, ThreadMode.MAIN),
        }));

        // RobotLanguageResponseEvent is also handled by RobotSettingActivity under the same method
        // name. If both activities are registered, both run for one post.
        putIndex(new SimpleSubscriberInfo(RobotLanguageSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetLanguageEvent", RobotLanguageResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotCommandTimeoutEvent", RobotCommandTimeOutEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same soft-AP pair as ChooseDeviceActivity's. Each class must declare
        // both methods with these exact names and parameter types.
        putIndex(new SimpleSubscriberInfo(ScanDeviceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveSoftApEvent", ReceiveSoftApEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotReceiveSoftApEvent", NotReceiveSoftApEvent.class, ThreadMode.MAIN),
        }));

        // FirmwareUpdateActivity takes status, upgrade-result and robot-info events.
        // AddAutoUpdateBean and FireWareUpdateResultBean are listed only here.
        putIndex(new SimpleSubscriberInfo(FirmwareUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotWorkingStatusChangeEvent", RobotWorkingStatusChangeBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddAutoUpgradeEvent", AddAutoUpdateBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFirmWareUpdateEvent", FireWareUpdateResultBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // FinishResetEvent is listed only in this entry.
        putIndex(new SimpleSubscriberInfo(SendVerificationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishEvent", FinishResetEvent.class, ThreadMode.MAIN),
        }));

        // DeviceNotFoundGoBackEvent also reaches PrepareWorkActivity, ConnectWifiActivity and
        // ResetWifiShowActivity. AddWifiActivity subscribes to that event alone.
        putIndex(new SimpleSubscriberInfo(AddWifiActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceNotFoundGoBackEvent", DeviceNotFoundGoBackEvent.class, ThreadMode.MAIN),
        }));

        // This is a subscriber that is not a screen. Because the mode is MAIN, its handler for
        // ShouldExecuteNextCommandEvent runs on the main thread, whatever thread posted the event.
        putIndex(new SimpleSubscriberInfo(WebSocketManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowExecuteNextCommandEvent", ShouldExecuteNextCommandEvent.class, ThreadMode.MAIN),
        }));

        // This view takes JPushMsgEvent and ClickMsgIconEvent, which appear only in this entry.
        putIndex(new SimpleSubscriberInfo(NarwalMessageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onJPushMsgEvent", JPushMsgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickMsgIconEvent", ClickMsgIconEvent.class, ThreadMode.MAIN),
        }));

        // FinishNetWorkEvent is listed only in this entry.
        putIndex(new SimpleSubscriberInfo(NetWorkSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishNetWorkEvent", FinishNetWorkEvent.class, ThreadMode.MAIN),
        }));

        // ConnectProgressEvent and RobotConnectResultEvent are listed for many classes. One
        // connection update can therefore run handlers in every registered screen, fragment and
        // adapter that names them.
        putIndex(new SimpleSubscriberInfo(RobotConnectingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same single handler as WebSocketManager's. If instances of both
        // classes are registered, each ShouldExecuteNextCommandEvent runs both handlers.
        putIndex(new SimpleSubscriberInfo(NewWebSocketManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowExecuteNextCommandEvent", ShouldExecuteNextCommandEvent.class, ThreadMode.MAIN),
        }));

        // This mirrors SweepRestrictionFragment, with the same method names and event types.
        putIndex(new SimpleSubscriberInfo(MopRestrictionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommandTimeOutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onForbiddenResponseEvent", ForbiddenResponseBean.class, ThreadMode.MAIN),
        }));

        // Here onSetVoiceEvent takes SetRobotVoiceResponseEvent, while in RobotSettingActivity the
        // same name takes VoiceChangeEvent. The lookup uses both the name and the parameter type,
        // so each class's signature must match its own line.
        putIndex(new SimpleSubscriberInfo(VoiceSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetVoiceEvent", SetRobotVoiceResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotCommandTimeoutEvent", RobotCommandTimeOutEvent.class, ThreadMode.MAIN),
        }));

        // This class uses the name onRobotInfo for RobotInfoEventBean, as RobotSettingActivity
        // does, where most classes use onRobotInfoEvent.
        putIndex(new SimpleSubscriberInfo(RoomManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommandTimeOutEvent", CommandTimeOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfo", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuildMapCommand", BuildMapCommandBean.class, ThreadMode.MAIN),
        }));

        // This entry has twelve handlers, each called only for its own event type, so the order of
        // the array does not set the order of calls. GetMapIdResponseEvent and
        // GetMapFromRobotEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(CleanIdleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshCleanSchema", RefreshCleanProjectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetDefaultSchemaEvent", SetDefaultSchemaBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemaSelectedEvent", SchemaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemeChangeEvent", SchemePositionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotOfflineStateChangedEvent", RobotOfflineStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemaChangedEvent", CleanSchemeOptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetMapIdEvent", GetMapIdResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetMapFromRobot", GetMapFromRobotEvent.class, ThreadMode.MAIN),
        }));

        // VerificationCountDownTimeEvent is listed only in this entry.
        putIndex(new SimpleSubscriberInfo(VerificationInputActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetVerificationCountDownTimeEvent", VerificationCountDownTimeEvent.class, ThreadMode.MAIN),
        }));

        // This class has the same connection-progress and result pair as RobotConnectingActivity.
        putIndex(new SimpleSubscriberInfo(CheckRobotConnectingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
        }));

        // This is the largest entry, with sixteen handlers. Its first one is sticky, so on
        // registration the last sticky RoomNameUpdateEvent is delivered at once. All the others
        // wait for new posts. Any handler added to this class must also be added to this array,
        // because a listed class is not scanned for handlers.
        putIndex(new SimpleSubscriberInfo(NewCleanIdleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomNameUpdateEvent", RoomNameUpdateEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUpdateMapEvent", UpdateMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotOfflineStateChangedEvent", RobotOfflineStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetDefaultSchemaEvent", SetDefaultSchemaBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshCleanSchema", RefreshCleanProjectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemaSelectedEvent", SchemaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemeChangeEvent", SchemePositionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSchemaChangedEvent", CleanSchemeOptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowPlanManagerEvent", ShowPlanManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuildMapCommand", BuildMapCommandBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMulitRoomCleanCommand", MulitRoomCommandBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMapUpdateResponseBean", MapUpdateResponseBean.class, ThreadMode.MAIN),
        }));

        // This entry mirrors ScanDeviceActivity's soft-AP handlers.
        putIndex(new SimpleSubscriberInfo(ChooseDeviceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveSoftApEvent", ReceiveSoftApEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotReceiveSoftApEvent", NotReceiveSoftApEvent.class, ThreadMode.MAIN),
        }));

        // This entry has one handler, for RobotConnectResultEvent.
        putIndex(new SimpleSubscriberInfo(ShareRobotWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
        }));

        // An adapter subscribes here. It receives connection events only while registered, which
        // depends on the adapter's own register and unregister calls.
        putIndex(new SimpleSubscriberInfo(RobotPagerAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
        }));

        // MapBean is handled only here, by onRoomLayerEvent. MapUpdateResponseBean also reaches
        // WorkActivity and the idle fragments that list it.
        putIndex(new SimpleSubscriberInfo(MapManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMapUpdateResponseBean", MapUpdateResponseBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomLayerEvent", MapBean.class, ThreadMode.MAIN),
        }));

        // BuildMapCommandBean is also handled by RoomManagerActivity, NewCleanIdleFragment and
        // CleanFragment. One post runs each handler that is registered.
        putIndex(new SimpleSubscriberInfo(BuildMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBuildMapCommand", BuildMapCommandBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLocalMapEvent", LocalMapResultBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomMapViewDrawDownEvent", RoomMapViewDrawDownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
        }));

        // RobotCleanModeChangedEvent is shared with CleanFragment, whose entry lists it under the
        // same method name.
        putIndex(new SimpleSubscriberInfo(PlanManagementActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotCleanModeChangedEvent", RobotCleanModeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
        }));

        // ForceEndResponseEvent appears only in this entry. MulitRoomCommandBean is shared with
        // NewCleanIdleFragment.
        putIndex(new SimpleSubscriberInfo(CleanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRobotCleanModeChangedEvent", RobotCleanModeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotOfflineStateChangedEvent", RobotOfflineStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuildMapCommand", BuildMapCommandBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMulitRoomCleanCommand", MulitRoomCommandBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onForceEndEvent", ForceEndResponseEvent.class, ThreadMode.MAIN),
        }));

        // This is the same single CountryCodeEvent handler as NarwalPhoneNumberInputView's. Both
        // views receive it if both are registered.
        putIndex(new SimpleSubscriberInfo(NarwalDialogPhoneNumberInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCountryCodeEvent", CountryCodeEvent.class, ThreadMode.MAIN),
        }));

        // As in NewCleanIdleFragment, the room-name handler is sticky, so a RoomNameUpdateEvent
        // sent earlier with postSticky is delivered as soon as this fragment registers.
        putIndex(new SimpleSubscriberInfo(QuickCleanIdleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomNameUpdateEvent", RoomNameUpdateEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUpdateMapEvent", UpdateMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotOfflineStateChangedEvent", RobotOfflineStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectProgressEvent", ConnectProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectResultEvent", RobotConnectResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRobotInfoEvent", RobotInfoEventBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRobotInfoEvent", GetRobotInfoBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMapUpdateResponseBean", MapUpdateResponseBean.class, ThreadMode.MAIN),
        }));
    }

    /**
     * The key is taken from the info itself, so the class passed to SimpleSubscriberInfo is what
     * lookups must match. A second entry for the same class would silently replace the first. Each
     * class above is put once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for the class being registered and then again for each of its
     * superclasses as it walks up the hierarchy. Each call asks about one exact class only.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is a single map lookup, with no search through superclasses or interfaces.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null result is used as the full handler list for that class. Methods declared in
        // the class but not named in its array are not found.
        if (info != null) {
            return info;
        } else {
            // Null means the class is not listed. EventBus then finds that class's handlers by
            // reflection, so an unlisted subscriber still gets events, only without the table.
            return null;
        }
    }
}
