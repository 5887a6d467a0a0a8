package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.VoiceChangeEvent;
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
public class VoiceSettingActivity extends BaseActivity {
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
        // Normal (1) is shown until the caller's mode or the robot's status report says otherwise.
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
        // Kept for onSetVoiceEvent, which marks this mode and passes it on when the robot
        // confirms.
        requestedMode = mode;
        SocketManager.getInstance().setDeviceVolume(true, mode);
    }

    /**
     * The robot's status report carries its current voice mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotInfoEvent(GetRobotInfoBean event) {
        // A failed or empty status report leaves the mark as it is.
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
            // Posted only after the robot confirms, so RobotSettingActivity never shows a mode the
            // robot refused.
            EventBus.getDefault().post(voiceChangeEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCommandTimeoutEvent(RobotCommandTimeOutEvent event) {
        LogTool.getInstance().d("D", "Data from event onRobotCommandTimeoutEvent : " + event);
        // A timeout only warns; the mark stays where it was.
        ToastUtils.showShort(getString(R.string.websocket_timeout));
    }

    /**
     * Exactly one row is marked for 0, 1 or 2; any other value, e.g. 3, clears all three marks.
     */
    private void showImg(int voiceMode) {
        voiceSilent.showImg(voiceMode == 0);
        voiceNormal.showImg(voiceMode == 1);
        voiceLoud.showImg(voiceMode == 2);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Commands go straight through SocketManager, so no presenter is made.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initModule; replies that come after this are not delivered.
        EventBus.getDefault().unregister(this);
    }
}
