/*
 * Shows the add-network step for one robot and hands its robotId on to ResetWifiShowActivity when
 * the user taps the next-step button. Setup runs as setting the layout, then binding views and
 * registering with EventBus, then reading the robotId extra and stopping the robot connecting
 * service if RobotConnectingManager reports it running. The activity stays in the back stack after
 * launching the next screen. A DeviceNotFoundGoBackEvent posted later on the default EventBus
 * closes it. The EventBus registration made in initModule is undone in onDestroy.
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
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RobotConnectingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加WIFI界面
 *
 */

public class AddWifiActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    /**
     * Log tag for the LogUtil debug line that prints the received robotId.
     */
    private static final String TAG = "AddWifiActivity";
    /**
     * Robot id read from the launching Intent in initData and passed unchanged to the next screen;
     * null if the extra was not supplied.
     */
    private String robotId;
    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }
    /**
     * Delivered on the main thread, so finish() runs on the UI thread. The isFinishing check skips
     * the call when the activity is already closing, for example after a back press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotFoundGoBackEvent(DeviceNotFoundGoBackEvent event) {
        LogTool.getInstance().i("D", "Data from event onDeviceNotFoundGoBackEvent");
        if (!isFinishing()) {
            finish();
        }
    }


    /**
     * Sets the layout; the ButterKnife binding in initModule needs these views to exist.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi);
    }

    /**
     * Registration makes onDeviceNotFoundGoBackEvent receive events; it must be matched by the
     * unregister in onDestroy.
     */
    @Override
    public void initModule() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Title, back button and the robotId extra are set up here.
     */
    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.title_add_network));
        robotId = getIntent().getStringExtra("robotId");
        LogUtil.d(TAG, "robotId : " + robotId);
        //如果连接服务还在运行，停止该服务
        stopService();
    }

    /**
     * Calls RobotConnectingManager.stopService only after isServiceRunning returns true for this
     * context.
     */
    private void stopService() {
        if (RobotConnectingManager.isServiceRunning(AddWifiActivity.this)) {
            //停止服务
            RobotConnectingManager.stopService(AddWifiActivity.this);
        }
    }

    @Override
    public void setSpecialListener() {

    }

    /**
     * Unregistering keeps the default EventBus from holding and posting to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_next_step})
    @Override
    public void onClick(View view) {
        // Only the next-step button is routed here by the ButterKnife binding, but the id is still
        // checked before acting.
        if (view.getId() == R.id.btn_next_step) {
            LogTool.getInstance().i("Click ：btn_next_step", "To ConnectWifiActivity", true);
            // The next screen gets type 2 and the same robotId. finish() is not called, so this
            // screen stays underneath.
            Intent intent = new Intent(this, ResetWifiShowActivity.class);
            intent.putExtra("type",2);
            intent.putExtra("robotId", robotId);
            startActivity(intent);
        }

    }

    /**
     * Every DeviceContract.View callback from here to onBackPressed has an empty body, so results
     * delivered to this screen change nothing.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }


    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    /**
     * Logs the back press, then leaves the default back handling unchanged.
     */
    @Override
    public void onBackPressed() {
        LogTool.getInstance().i("Click：click back button", "To NetWorkSettingActivity", true);
        super.onBackPressed();
    }

}
