/*
 * Shows what to prepare before adding a robot and passes the launch "type" on to the Wi-Fi reset
 * screen. initData reads the value from the launching intent, and a tap on the next-step button
 * starts ResetWifiShowActivity with the same value. The activity is registered with EventBus from
 * initModule until onDestroy, and in that window an add-success, reset-Wi-Fi or device-not-found
 * event closes it on the main thread.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First screen of adding a robot (from the main screen's "add" card): what to get ready, then on
 * to ResetWifiShowActivity with the same "type". The flow's end events close it.
 */
public class PrepareWorkActivity extends BaseActivity<DevicePresenter> {
    /**
     * Holds the "type" extra, or 0 when the intent has none; it is forwarded unchanged to the next
     * screen.
     */
    private int netOptType;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prepare_work);
    }

    @Override
    public void initModule() {
        findViewById(R.id.btn_next_step).setOnClickListener(this);
        // Registering here pairs with the unregister in onDestroy, so the three handlers below can
        // fire only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.title_add_robot));
        netOptType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onClick(View view) {
        // Only the next-step button is given this listener here; any other id that reaches onClick
        // has no effect.
        if (view.getId() == R.id.btn_next_step) {
            LogTool.getInstance().i("Click ：btn_next_step", "To ResetWifiShowActivity", true);
            Intent intent = new Intent(this, ResetWifiShowActivity.class);
            intent.putExtra("type", netOptType);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRobotSuccessEvent(AddDeviceSuccessEvent event) {
        LogTool.getInstance().i("D", "Data from event onAddRobotSuccessEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetWifiEvent(ResetWifiEvent event) {
        LogTool.getInstance().i("D", "Data from event onResetWifiEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotFoundGoBackEvent(DeviceNotFoundGoBackEvent event) {
        LogTool.getInstance().i("D", "Data from event onDeviceNotFoundGoBackEvent");
        // Only this handler checks isFinishing, so an event that arrives while the screen is
        // already closing does not call finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy means an event posted during teardown can still
        // reach the handlers above.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        // The screen creates no presenter and calls none.
        return null;
    }
}
