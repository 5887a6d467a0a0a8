/*
 * Shows the user manual in an embedded web view. During setup it binds the views with ButterKnife,
 * sets the back button and title, turns on app caching, turns off zoom, and loads the Chinese or
 * English manual page. The page is chosen from the saved language setting, or from the device
 * locale when that setting follows the system. The web view's pause and resume follow the
 * activity's lifecycle. The activity implements the device view contract but supplies no
 * presenter, and every contract callback and the click handler are empty.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

import java.util.Locale;

/**
 * <pre>
 *     desc  : 用户手册
 * </pre>
 */
public class RobotUserManagerManualActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private static final String TAG = "RobotUserManagerManualA";

    /**
     * The only two pages this screen loads; setManualUrlByLanguage chooses one of them.
     */
    private final String manualUrlCn = "http://manual.example/web/user_guide/";
    private final String manualUrlEN = "http://manual.example/web/user_guide/en";

    /**
     * Set by ButterKnife.bind in initModule, so it is null before that call.
     */
    @BindView(R.id.web_view)
    ZalvaliaWebViewLayout webView;


    @Override
    protected DevicePresenter onCreatePresenter() {
        // Returns no presenter; the screen only shows a web page.
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_robot_user_manager_manual);
    }

    @Override
    public void initModule() {
        // Assigns webView; initData and the lifecycle methods use it, so they depend on this
        // binding having happened first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.title_add_robot));
        // The settings are applied before the URL is loaded, so the first page load already uses
        // the cache settings.
        setDefaultWebSettings(webView);

        setManualUrlByLanguage();
    }

    private void setDefaultWebSettings(ZalvaliaWebViewLayout zalvaliaWebViewLayout) {
        WebSettings settings = zalvaliaWebViewLayout.getWebView().getSettings();
        // App caching needs both the enable flag and a directory; getDir returns an app-private
        // folder named appcache and creates it if it does not exist.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());//设置 Application Caches 缓存目录
        settings.setSupportZoom(false);
    }

    private void setManualUrlByLanguage() {
        // A saved value of 1 picks Chinese and 2 picks English; any other value falls through to
        // the system locale.
        int lng = SharePreferenceUtil.getInstance(this).getSelectLanguage();
        if (lng == 1){
            //中文
            webView.loadUrl(manualUrlCn);
        }else if (lng == 2){
            //英文
            webView.loadUrl(manualUrlEN);
        }else{
            // 跟随系统
            Locale currentLocal = SharePreferenceUtil.getInstance(this).getSystemCurrentLocal();
            // Either test is enough: a zh_TW locale matches on the language, en_CN matches on the
            // country, and both load the Chinese page; en_US matches neither and loads the English
            // page.
            if (currentLocal.getLanguage().contains("zh") || currentLocal.getCountry().contains("CN")){
                 webView.loadUrl(manualUrlCn);
            }else{
                 webView.loadUrl(manualUrlEN);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are process-wide and pauseTimers in onPause stops them for every WebView,
        // so they must be resumed here or pages stay frozen after returning.
        webView.onResume();
        webView.getWebView().resumeTimers();
    }

    @Override
    protected void onPause() {
        // Pauses the web view before super.onPause, the reverse of onResume, which resumes after
        // super.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setSpecialListener() {

    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }



    /**
     * Every device contract callback below is empty, so any result passed to this screen is
     * ignored.
     */
    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean tResult) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean tResult) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean tResult) {

    }

    @Override
    public void onGetRobotFail(RobotBean tResult) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean tResult) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean tResult) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean tResult) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean tResult) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean tResult) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean tResult) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean tResult) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean tResult) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean tResult) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean tResult) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean tResult) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean tResult) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean tResult) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean tResult) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean tResult) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean tResult) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean tResult) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean tResult) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean tResult) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean tResult) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean tResult) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean tResult) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean tResult) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean tResult) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean tResult) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean disableErrBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean tResult) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean tResult) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean tResult) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean tResult) {

    }



    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean tResult) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean tResult) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean tResult) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean tResult) {

    }




}
