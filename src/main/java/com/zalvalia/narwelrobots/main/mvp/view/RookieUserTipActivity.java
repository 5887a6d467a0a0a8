/*
 * Shows the beginner-tips screen and routes the user onward from three clickable views. onClick
 * throttles taps through ClickUtil. For the back and skip views it just closes the screen; for the
 * course view it opens a course screen and then closes this one. The course is WebViewActivity
 * loading the help-center URL string when LocalManageUtil reports the current language as Chinese,
 * and UserGuideActivity otherwise. Every DeviceContract.View callback has an empty body, so the
 * screen reacts to nothing but clicks.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;

// 新手指南
public class RookieUserTipActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "RookieUserTipActivity";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Sets the layout holding iv_back, rl_skip and tv_to_course. It must be in place before
        // binding, because the binding looks those views up in the window.
        setContentView(R.layout.activity_rookie_user_tip);
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        // No presenter is created for this screen, so nothing here drives the device callbacks
        // below.
        return null;
    }

    @Override
    public void initModule() {
        // Attaches onClick to the three ids listed in the @OnClick annotation; binding throws if
        // any of those views is missing from the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void initData() {
        // The title comes from the rookie_user_tip string resource, so it follows the app's
        // language.
        setBackBtn();
        setTitleText(getString(R.string.rookie_user_tip));
    }

    /**
     * One handler serves all three views and branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_skip, R.id.tv_to_course})
    @Override
    public void onClick(View v) {
        // A tap that ClickUtil reports as too quick, using the threshold 1000 passed here for this
        // view, is dropped before any navigation happens.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }

        // Built up front but only filled and started on the tv_to_course branch; the back and skip
        // branches leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back and skip share one path: the screen only finishes and starts nothing.
            case R.id.iv_back:
            case R.id.rl_skip:
                LogTool.getInstance().i("Click iv_back", "To MainActivity", true);
                finish();
                break;
            case R.id.tv_to_course:
                LogTool.getInstance().i("Click tv_to_course", "To UserGuideActivity", true);
                // Example: with Chinese as the current language, the intent targets
                // WebViewActivity with extras url and mode=1. Any other language opens
                // UserGuideActivity with no extras.
                if (LocalManageUtil.isCurrentLanguageCN(this)) {
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("url", getString(R.string.url_help_center));
                    intent.putExtra("mode", 1);
                } else {
                    intent.setClass(this, UserGuideActivity.class);
                }
                startActivity(intent);
                // Finishing after startActivity keeps this tip screen off the back stack, so
                // leaving the course does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, like every other DeviceContract.View callback in this class; the interface
     * requires them, and this screen uses none of their data.
     */
    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean bean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean bean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean bean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean bean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean bean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean bean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean bean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean bean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean bean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean bean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean bean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean bean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean bean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean bean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean bean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean bean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean bean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean bean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean bean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean bean) {

    }
}
