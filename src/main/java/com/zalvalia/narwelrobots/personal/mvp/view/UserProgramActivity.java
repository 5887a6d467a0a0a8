/*
 * Shows a single web page, whose address is the string resource url_user_project, under a title
 * and back button. onCreateView adapts the screen to a design width of 360 before inflating the
 * layout. initData then applies cache and zoom settings to the inner web view before loading the
 * page. onResume and onPause forward to the web view, so its page and timers are resumed and
 * paused with the activity. A PersonalPresenter is created, but every PersonalContract callback
 * here has an empty body.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.mvp.contract.PersonalContract;
import com.zalvalia.narwelrobots.personal.mvp.presenter.PersonalPresenter;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

/**
 * Implements the same view contract as the other personal screens. Because all callbacks are
 * empty, no presenter result changes this screen.
 */
public class UserProgramActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View{
    private static final String TAG = "UserProgramActivity";

    @BindView(R.id.zalvalia_web)
    ZalvaliaWebViewLayout narweWeb;

    private Unbinder binder;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Must run before setContentView so the inflated layout is measured with the adapted
        // density.
        ScreenUtils.adaptScreen4VerticalSlide(this, 360);
        setContentView(R.layout.activity_user_program);
    }

    @Override
    public void initModule() {
        binder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_user_program));
        setBackBtn();
        // Settings are applied before loadUrl so the first load already uses them.
        setDefaultWebSettings(narweWeb);
        setUrlByLanguage();
    }

    private void setDefaultWebSettings(ZalvaliaWebViewLayout webview) {

        WebSettings settings = webview.getWebView().getSettings();
        settings.setAppCacheEnabled(true);
        // The cache lives in the app's private "appcache" directory. Mode 0 is
        // Context.MODE_PRIVATE.
        settings.setAppCachePath(getDir("appcache", 0).getPath());
        settings.setSupportZoom(false);

    }
    private void setUrlByLanguage() {
        // The address is a string resource, so Android returns the variant matching the device
        // locale when one exists.
        narweWeb.loadUrl(getString(R.string.url_user_project));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view's page and restarts the timers paused in onPause.
        narweWeb.onResume();
        narweWeb.getWebView().resumeTimers();
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, the reverse of the order used in onResume.
        narweWeb.onPause();
        narweWeb.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (binder != null) {
            binder = null;
        }
        super.onDestroy();
    }


    /**
     * Builds the presenter BaseActivity asks for. No callback below reacts to its results.
     */
    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }
    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetPersonInfoSuccess(PersonBean bean) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean bean) {

    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean bean) {

    }

    @Override
    public void onUpgradePwdSuccess(PersonBean bean) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean bean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean bean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean bean) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean bean) {

    }

    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean bean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean bean) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean bean) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean bean) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean bean) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean bean) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean bean) {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean bean) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean bean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean bean) {

    }

    @Override
    public void onLogoutFail(LogoutBean bean) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean bean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean bean) {

    }
}
