/*
 * Shows the app's About screen: the version label and three link rows. onCreateView sets the
 * layout, initModule binds the views and fills the title bar, and initData writes the version, so
 * initData relies on tvAppVersion having been bound first. Each row opens WebViewActivity with a
 * page address and a title taken from string resources. No presenter is created, so the screen
 * sends no server requests.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WebViewActivity;
import com.zalvalia.narwelrobots.personal.mvp.presenter.PersonalPresenter;
import com.zalvalia.narwelrobots.util.AppUtil;
import com.zalvalia.narwelrobots.util.LogTool;

public class AboutActivity extends BaseActivity<PersonalPresenter> {

    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initModule() {
        // Binding must follow setContentView from onCreateView, because ButterKnife looks the
        // views up in the inflated layout.
        ButterKnife.bind(this);
        setBackBtn();
        setTitleText(getString(R.string.personal_item_about_zalvalia));
    }

    @Override
    public void initData() {
        // Keeps only the leading numeric part of the version name, so "1.2.3-beta" shows as
        // "Version 1.2.3". A version name that does not start with a number is shown whole.
        String version = "Version " + AppUtil.getAppVersionName().replaceFirst("^(\\d+(\\.\\d+)*).*$", "$1");
        tvAppVersion.setText(version);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        // Returns no presenter; nothing in this class touches mPresenter.
        return null;
    }

    @Override
    @OnClick({R.id.piv_user_protocol, R.id.piv_privacy_policy, R.id.piv_law})
    public void onClick(View view) {
        // One intent serves all three rows: each branch sets WebViewActivity as the target and
        // differs only in the "url" and "title" extras. An id outside the three falls to default,
        // and the intent is never started.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.piv_user_protocol:
                LogTool.getInstance().i("Click : piv_user_protocol", "To UserProtocolActivity", true);
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_user_protocol));
                intent.putExtra("title", getString(R.string.user_protocol));
                startActivity(intent);
                break;
            case R.id.piv_privacy_policy:
                LogTool.getInstance().i("Click : piv_privacy_policy", "To PrivacyActivity", true);
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_privacy));
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
                break;
            case R.id.piv_law:
                LogTool.getInstance().i("Click : piv_law", "To LawActivity", true);
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_law));
                intent.putExtra("title", getString(R.string.about_us_law));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
