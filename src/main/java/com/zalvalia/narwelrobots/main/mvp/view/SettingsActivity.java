/*
 * Shows the app settings list and opens the language screen from it. initModule makes this
 * activity the listener of the language row, and onClick starts AppLanguageActivity when that
 * row's id is tapped.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;

/**
 * App settings from the drawer; its one entry is the app language.
 */
public class SettingsActivity extends BaseActivity<DevicePresenter> {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initModule() {
        // findViewById returns null if activity_settings lacks this id, and the listener call then
        // throws.
        findViewById(R.id.siv_app_language).setOnClickListener(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_settings_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.siv_app_language) {
            LogTool.getInstance().i("Click : siv_app_language", "To AppLanguageActivity", true);
            startActivity(new Intent(this, AppLanguageActivity.class));
        }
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
