package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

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
import com.zalvalia.narwelrobots.main.event.VoiceChangeEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.SetRobotVoiceResponseEvent;
import com.zalvalia.narwelrobots.wiget.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The robot's voice volume: silent (0), normal (1) or loud (2). A tap sends set_robot_voice over
 * the robot socket RobotSettingActivity keeps open; the mark moves only when the robot confirms,
 * and the confirmed mode goes back to RobotSettingActivity as a VoiceChangeEvent.
 */
public class VoiceSettingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "VoiceSettingActivity";

    private SettingItemView voiceSilent;
    private SettingItemView voiceNormal;
    private SettingItemView voiceLoud;
    /**
     * The mode of the last command sent; the robot's reply does not repeat it.
     */
    private int requestedMode;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_setting);
    }

    @Override
    public void initModule() {
        voiceSilent = findViewById(R.id.voice_silent);
        voiceNormal = findViewById(R.id.voice_normal);
        voiceLoud = findViewById(R.id.voice_loud);
        // Registered before any command can be sent, so the reply is not missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_voice_title));
        LogUtil.d(TAG, "machineId : " + getIntent().getStringExtra("machineId"));
        showImg(getIntent().getIntExtra("voiceMode", 1));
    }

    @Override
    public void setSpecialListener() {
        voiceSilent.setOnClickListener(this);
        voiceNormal.setOnClickListener(this);
        voiceLoud.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A quick double tap sends one command.
        if (ClickUtil.isFastClick(1000, v)) return;
        switch (v.getId()) {
            case R.id.voice_silent:
                setVoice(0);
                break;
            case R.id.voice_normal:
                setVoice(1);
                break;
            case R.id.voice_loud:
                setVoice(2);
                break;
        }
    }

    private void setVoice(int mode) {
        LogTool.getInstance().i("Click : voice", "set Device Volume voiceMode: " + mode, false);
        requestedMode = mode;
        SocketManager.getInstance().setDeviceVolume(true, mode);
    }

    /**
     * The robot's status report carries its current voice mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean event) {
        if (event == null || !event.isSuccess() || event.getMsg() == null) {
            return;
        }
        showImg(event.getMsg().getVoice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetVoiceEvent(SetRobotVoiceResponseEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "onSetVoiceEvent but the event is null");
            return;
        }
        LogTool.getInstance().i("D", "Data from event : " + event);
        // A failed reply leaves the previous mark in place.
        if (event.isSuccess()) {
            showImg(requestedMode);
            VoiceChangeEvent voiceChangeEvent = new VoiceChangeEvent();
            voiceChangeEvent.voiceMode = requestedMode;
            EventBus.getDefault().post(voiceChangeEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCommandTimeoutEvent(RobotCommandTimeOutEvent event) {
        LogTool.getInstance().d("D", "Data from event onRobotCommandTimeoutEvent : " + event);
        ToastUtils.showShort(getString(R.string.websocket_timeout));
    }

    private void showImg(int voiceMode) {
        voiceSilent.showImg(voiceMode == 0);
        voiceNormal.showImg(voiceMode == 1);
        voiceLoud.showImg(voiceMode == 2);
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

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
}
