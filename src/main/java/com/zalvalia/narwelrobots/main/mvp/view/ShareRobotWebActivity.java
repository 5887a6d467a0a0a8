package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Help page opened from the connecting screen while a robot is being added: how to get access to
 * a robot that already has an owner. It is read while the connection goes on, and closes when
 * the result arrives so the connecting screen underneath can show it.
 */
public class ShareRobotWebActivity extends BaseActivity<DevicePresenter> {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_robot_web);
    }

    @Override
    public void initModule() {
        // Registered for the whole lifetime and unregistered only in onDestroy. A result arriving
        // while this page is open still closes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_share_robot_title));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        // Any connect result closes this page. The event's content is only logged, not checked.
        LogTool.getInstance().i("D", "Data from event : " + event);
        // Skips finish when the page is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
