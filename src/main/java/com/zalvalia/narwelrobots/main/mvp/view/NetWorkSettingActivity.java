/*
 * Holds the robot's id and, when it is known, the robot's JSON, and passes them to the network
 * info, add-Wi-Fi and reset-Wi-Fi screens when their entries are tapped. Both values come from the
 * launching intent in initData. The presenter fetches the robot only when the JSON is absent and
 * an id is present, and onGetRobotSuccess then stores the result as JSON. Registration with
 * EventBus happens in initModule and is undone in onDestroy, so the finish event is heard only
 * while the screen exists. getRobot is the only request this screen makes, which is why every
 * other DeviceContract callback is empty.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.zalvalia.narwelrobots.main.event.FinishNetWorkEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A robot's network settings: its network info, adding a home Wi-Fi and resetting its Wi-Fi.
 * RobotSettingActivity hands over the robot as JSON in "robotBean"; the other callers give only
 * "robotId", and the robot is then fetched for the network info. A finished network flow posts
 * FinishNetWorkEvent, which closes this screen.
 */
public class NetWorkSettingActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "NetWorkSettingActivity";
    /**
     * Null when the intent has no "robotId" extra; it is then passed on as null to the add and
     * reset screens.
     */
    private String robotId;
    /**
     * JSON of RobotBean.ResultBean, as NetWorkInfoActivity reads it.
     */
    private String robotBean;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_work_setting);
    }

    @Override
    public void initModule() {
        // Without this registration, onFinishNetWorkEvent is never called. It is paired with
        // unregister in onDestroy, and EventBus throws if the same instance is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_network_setting_title));
        robotId = getIntent().getStringExtra("robotId");
        // When both extras are given, the passed JSON wins and no fetch is made; when neither is
        // given, nothing is fetched and robotBean stays null.
        robotBean = getIntent().getStringExtra("robotBean");
        LogUtil.d(TAG, "robotId : " + robotId + " robotBean : " + robotBean);
        if (robotBean == null && robotId != null) {
            // The reply comes later through onGetRobotSuccess; a tap on network info before that
            // runs still sends the null robotBean.
            mPresenter.getRobot(robotId);
        }
    }

    @Override
    public void setSpecialListener() {
        findViewById(R.id.siv_network_info).setOnClickListener(this);
        findViewById(R.id.siv_add_wifi).setOnClickListener(this);
        findViewById(R.id.siv_reset_wifi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled in by the matching case and started once after the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.siv_network_info:
                LogTool.getInstance().i("Click : siv_network_info", "To NetWorkInfoActivity", true);
                // Without the robot yet, the info screen shows no Wi-Fi card.
                intent.setClass(this, NetWorkInfoActivity.class);
                intent.putExtra("robotBean", robotBean);
                break;
            case R.id.siv_add_wifi:
                LogTool.getInstance().i("Click : siv_add_wifi", "To AddWifiActivity", true);
                intent.setClass(this, AddWifiActivity.class);
                // AddWifiActivity gets only the id, never the robot's JSON.
                intent.putExtra("robotId", robotId);
                break;
            case R.id.siv_reset_wifi:
                LogTool.getInstance().i("Click : siv_reset_wifi", "To ResetWifiShowActivity", true);
                intent.setClass(this, ResetWifiShowActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("robotId", robotId);
                break;
            // Any other view id starts nothing; returning here avoids starting an Intent that
            // names no screen.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Runs on the main thread, whatever thread posts FinishNetWorkEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishNetWorkEvent(FinishNetWorkEvent event) {
        LogTool.getInstance().i("D", "Data from event onFinishNetWorkEvent");
        // Skips finish when the screen is already closing, for example when the event arrives
        // after the user left with back.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        LogTool.getInstance().i("D", "Data from server : " + robotBean);
        // Only getResult() is stored, as JSON, matching what the field and the info screen expect;
        // it replaces the null that initData left.
        this.robotBean = JSONUtil.toJSON(robotBean.getResult());
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        // A failure is only logged. robotBean stays null, so network info opens without the robot,
        // and nothing here repeats the fetch.
        LogUtil.w(TAG, "onGetRobotFail : " + robotBean);
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initModule, so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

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
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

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
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEvent) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEvent) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean offineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean offineBean) {

    }
}
