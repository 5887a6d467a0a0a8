/*
 * Lets the user pick one of two robot languages and shows the language the robot has confirmed. At
 * start the screen marks the language type passed in the intent extra ROBOT_LANGUAGE. A tap sends
 * a language command to the robot through SocketManager but does not change the marks itself. The
 * marks move only when a successful RobotLanguageResponseEvent arrives over EventBus, while a
 * RobotCommandTimeOutEvent only shows a toast. View binding and EventBus registration are set up
 * in initModule and released in finish, with onDestroy unregistering when finish never ran.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.RobotLanguageResponseEvent;
import com.zalvalia.narwelrobots.wiget.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置机器人语言
 */
public class RobotLanguageSettingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView title;
    /**
     * Item for language type 0; its image is shown only while type 0 is the active language.
     */
    @BindView(R.id.language_cn)
    SettingItemView languageCn;
    /**
     * Item for language type 1; its image is shown only while type 1 is the active language.
     */
    @BindView(R.id.language_en)
    SettingItemView languageEn;

    /**
     * Binding created in initModule and released in finish; it is null until initModule runs,
     * which is why finish checks it.
     */
    private Unbinder binder;
    private String machineId;

    /**
     * Tag for the error logs written when an event arrives as null.
     */
    private static final String TAG = "RobotLanguageSettingActivity";
    /**
     * Intent extra key for the robot's current language type as an int; initData reads it with a
     * default of 0.
     */
    public static final String ROBOT_LANGUAGE = "robot_language";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_language_setting);
    }

    @Override
    public void initModule() {
        // Views are bound before the activity registers with EventBus, so any event delivered
        // afterwards finds languageCn and languageEn already set.
        binder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetLanguageEvent(RobotLanguageResponseEvent event) {
        // A null event is logged and ignored, leaving the marks as they were.
        if (event == null) {
            LogUtil.e(TAG, "onSetLanguageEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from event :" + RobotLanguageResponseEvent.class.getSimpleName() + " " + event);
        // 接受广播之后更改图片
        if (event.isSuccess()) {
            // Only a successful response moves the marks, and it uses the type carried in the
            // response, not the item that was tapped. On failure the marks keep showing the
            // earlier language, because onClickVoice never changes them.
            showImg(event.getMsg().getType());
        }

    }

    /**
     * websocket的事件超时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCommandTimeoutEvent(RobotCommandTimeOutEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "onRobotCommandTimeoutEvent is null");
            return;
        }
        LogTool.getInstance().d("D", "Data from event onRobotCommandTimeoutEvent : " + event);
        // Only a toast is shown; there is no local change to undo, because a tap does not touch
        // the marks.
        ToastUtils.showShort(getString(R.string.websocket_timeout));
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.set_robot_language));
        machineId = getIntent().getStringExtra("machine_id");
        // When the extra is missing, the value falls back to 0, so the type 0 item is marked.
        int language = getIntent().getIntExtra(ROBOT_LANGUAGE, 0);
        showImg(language);
    }

    @OnClick({
            R.id.language_cn,
            R.id.language_en,
    })
    void onClickVoice(View v) {
        // Each branch only sends the command and logs it; the marks wait for the response event.
        // Both language items are wired to this method by the binding class.
        switch (v.getId()) {
            case R.id.language_cn:
                LogTool.getInstance().i("Click : language_cn",
                        "set Device Language languageType: 0", false);
                //发送语言设置指令给机器人：
                SocketManager.getInstance().setDeviceLanguage(true, 0);

                break;
            case R.id.language_en:
                LogTool.getInstance().i("Click : language_cn",
                        "set Device Language languageType: 1", false);
                //发送语言设置指令给机器人：
                SocketManager.getInstance().setDeviceLanguage(true, 1);
                break;
        }
    }

    /**
     * Sets each item's image from one type value. For example, 1 shows languageEn and hides
     * languageCn. A value other than 0 or 1, such as 2, hides both.
     */
    private void showImg(int languageType) {
        languageCn.showImg(languageType == 0);
        languageEn.showImg(languageType == 1);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * Like the other DeviceContract.View callbacks in this class, this one is empty; the screen
     * reacts only to the two EventBus subscribers above.
     */
    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEvent) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEvent) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean offineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean offineBean) {

    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void finish() {
        // Views are unbound after super.finish(), and the null check covers a finish that runs
        // before initModule.
        super.finish();
        if (binder != null) {
            binder.unbind();
        }
        // Unregistering here stops event delivery as soon as the screen starts closing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Configuration changes destroy the activity without calling finish.
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check skips a second unregister when finish has already done it.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
