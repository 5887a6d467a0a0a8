/*
 * Shows the connect-timeout screen with its title and back button, and creates no presenter.
 * Pressing back writes a log line naming ConnectWifiActivity, then lets the inherited back
 * handling run.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;

public class ConnectTimeOutActivity extends BaseActivity<DevicePresenter> {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.time_out_activity);
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_connect_time_out));
        setBackBtn();
    }

    @Override
    public void onBackPressed() {
        // Logged before super.onBackPressed so that the entry is written before the default back
        // handling runs; the super call keeps that handling.
        LogTool.getInstance().i("Click ：go back button", "To ConnectWifiActivity", true);
        super.onBackPressed();
    }

    @Override
    public void setSpecialListener() {

    }
    @Override
    public void initModule() {

    }
    @Override
    public void onClick(View view) {

    }
}
