/*
 * Shows the Wi-Fi reset success message and sends the user on to NetWorkSettingActivity for the
 * same robot. Every way out (the back key, the back callback, the confirm button and iv_back)
 * posts FinishNetWorkEvent, starts NetWorkSettingActivity with the robotId extra and finishes this
 * screen. initData sets the title, the text and robotId once, and each exit path reads robotId
 * from that field. The DeviceContract.View callbacks are declared but do nothing.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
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
import com.zalvalia.narwelrobots.main.event.FinishNetWorkEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ResetWifiSuccessActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "ResetWifiSuccessActivity";

    @BindView(R.id.tv_device_connect_success)
    TextView showText;
    /**
     * Read in initData and copied onto every NetWorkSettingActivity intent; it is null if the
     * extra was missing.
     */
    private String robotId;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_wifi_success);
    }

    @Override
    public void initModule() {
        // Fills showText and wires the two click ids, which initData needs before it sets the
        // message text.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_reset_network));
        setBackBtn();
        showText.setText(getString(R.string.reset_wifi_success));
        // Leaves robotId null rather than throwing when there is no intent.
        if (getIntent() != null) {
            robotId = getIntent().getStringExtra("robotId");
            LogUtil.d(TAG, "robotId : " + robotId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key before it reaches onBackPressed, and returning true consumes the
        // event, so the default handling in super.onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogTool.getInstance().i("click ：go back button", "To MainActivity", true);
            // Posted before the settings screen is started, so any subscriber to
            // FinishNetWorkEvent can close its screen.
            EventBus.getDefault().post(new FinishNetWorkEvent());
            finish();
            Intent intent = new Intent(ResetWifiSuccessActivity.this, NetWorkSettingActivity.class);
            intent.putExtra("robotId", robotId);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        // No presenter is created for this screen, and nothing in this class uses one.
        return null;
    }

    @Override
    public void setSpecialListener() {

    }
    @Override
    @OnClick({R.id.btn_device_connect_rename_confirm, R.id.iv_back})
    public void onClick(View view) {
        // Built before the switch because both branches open the same screen with the same
        // robotId.
        Intent intent = new Intent(ResetWifiSuccessActivity.this, NetWorkSettingActivity.class);
        intent.putExtra("robotId", robotId);
        switch (view.getId())
        {
            // Both ids follow the same sequence: post FinishNetWorkEvent, open
            // NetWorkSettingActivity, then finish. Any other id does nothing, even though the
            // intent was built.
            case R.id.btn_device_connect_rename_confirm:
                LogTool.getInstance().i("Click ：btn_device_connect_rename_confirm", "To MainActivity", true);
                EventBus.getDefault().post(new FinishNetWorkEvent());
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                LogTool.getInstance().i("Click ：iv_back", "To MainActivity", true);
                EventBus.getDefault().post(new FinishNetWorkEvent());
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Covers back navigation that reaches onBackPressed without passing through onKeyDown, and
        // repeats the same exit sequence before the default handling.
        LogTool.getInstance().i("click ：go back button", "To MainActivity", true);
        EventBus.getDefault().post(new FinishNetWorkEvent());
        Intent intent = new Intent(ResetWifiSuccessActivity.this, NetWorkSettingActivity.class);
        intent.putExtra("robotId", robotId);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * These DeviceContract.View callbacks have empty bodies, and with no presenter nothing here
     * reacts to device results.
     */
    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    /**
     * 添加机器人
     *
     * @param bean
     */
    @Override
    public void onAddRobotSuccess(AddRobotBean bean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean bean) {

    }
/**
     * 删除机器人
     *
     * @param bean
     */
    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean bean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean bean) {

    }

    /**
     * 修改机器人信息
     */
    @Override
    public void onEditRobotSuccess(EditRobotBean bean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean bean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean bean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean bean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    /**
     * 获取机器人共享家庭列表
     *
     * @param bean
     */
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

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean bean) {

    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean bean) {

    }

    /**
     * 获取机器人信息
     */
    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean eventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean eventBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean bean) {

    }
    @Override
    public void onGetAllRobotsFailed(AllRobotsBean bean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean bean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean bean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean bean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean bean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean bean) {

    }

    /**
     * Last empty callback; each method of DeviceContract.View needs an override in this class too.
     */
    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {

    }
}
