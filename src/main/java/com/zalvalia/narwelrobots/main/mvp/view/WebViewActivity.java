package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.web.FinishWebEvent;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one web page: "url", with "title" in the title bar. Mode 1 is the help center, a site of
 * many pages: it is titled as help when no title is given, and back steps through its pages
 * before leaving.
 */
public class WebViewActivity extends BaseActivity<DevicePresenter> {
    private static final int MODE_HELP = 1;
    private ZalvaliaWebViewLayout webView;
    private int mode;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initModule() {
        webView = findViewById(R.id.web_view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        // Any mode other than 1 is a single page: it gets no default title, and back leaves at
        // once.
        mode = getIntent().getIntExtra("mode", 0);
        String title = getIntent().getStringExtra("title");
        // A title from the caller wins even in help mode; with neither, the title bar is left
        // unset.
        if (title == null && mode == MODE_HELP) {
            title = getString(R.string.screens_web_help_title);
        }
        if (title != null) {
            setTitleText(title);
        }
        setDefaultWebSettings(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Same settings as the other web screens: pages are cached in a private directory, no zoom.
     */
    private void setDefaultWebSettings(ZalvaliaWebViewLayout zalvaliaWebViewLayout) {
        WebSettings settings = zalvaliaWebViewLayout.getWebView().getSettings();
        settings.setAppCacheEnabled(true);
        // getDir creates the directory if it does not exist.
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setSupportZoom(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishWebEvent(FinishWebEvent event) {
        LogTool.getInstance().i("D", "Data from event onFinishWebEvent");
        // A second FinishWebEvent while already finishing does nothing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Outside help mode, back leaves even when the page has history.
        if (mode == MODE_HELP && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // onPause pauses the timers of every web view in the process; they restart here.
        webView.getWebView().resumeTimers();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, mirroring onResume, which resumes after super.onResume.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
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
