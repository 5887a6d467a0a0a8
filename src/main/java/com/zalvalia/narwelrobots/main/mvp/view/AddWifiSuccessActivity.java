/*
 * Confirms that a robot's network was added and returns the user to NetWorkSettingActivity with
 * the same robotId. The confirm button, the toolbar back icon, the hardware back key and
 * onBackPressed all take the same three steps. Each posts FinishNetWorkEvent on the default
 * EventBus, finishes this activity and starts NetWorkSettingActivity with the robotId extra. The
 * robotId comes from the launching Intent in initData.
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

import org.greenrobot.eventbus.EventBus;

/**
 * 添加WIFI成功界面
 *
 */

public class AddWifiSuccessActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    /**
     * Text view that initData fills with the add-WiFi success message.
     */
    @BindView(R.id.tv_device_connect_success)
    TextView showText;

    /**
     * Starts as "" and keeps that value only when there is no launching Intent. Otherwise
     * getStringExtra replaces it, with null if the extra is absent.
     */
    private String robotId = "";

    @Override
    protected DevicePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_success);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_add_network));
        setBackBtn();
        showText.setText(getString(R.string.add_wifi_success));
        //通过页面跳转传Robot的ID过来
        if (getIntent() != null) {
            // Read once here and reused by every path that opens NetWorkSettingActivity.
            robotId = getIntent().getStringExtra("robotId");
        }
    }

    @OnClick({R.id.btn_device_connect_rename_confirm, R.id.iv_back})
    @Override
    public void onClick(View view) {

        // Built before the switch because both button cases start the same screen with the same
        // robotId.
        Intent intent = new Intent(AddWifiSuccessActivity.this, NetWorkSettingActivity.class);
        intent.putExtra("robotId", robotId);
        switch (view.getId()) {

            case R.id.btn_device_connect_rename_confirm:
                LogTool.getInstance().i("Click：btn_device_connect_rename_confirm", "To MainActivity", true);
                // The event is posted before this activity finishes and before the next screen
                // starts, so subscribers can close their screens first.
                EventBus.getDefault().post(new FinishNetWorkEvent());
                finish();
                startActivity(intent);
                break;
            // The toolbar back icon copies the confirm button exactly, so both leave the screen
            // the same way.
            case R.id.iv_back:
                //设置返回按钮作用和onKeyDown这货一样
                LogTool.getInstance().i("click ：iv_back", "To MainActivity", true);
                EventBus.getDefault().post(new FinishNetWorkEvent());
                finish();
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. It runs the shared exit steps and returns true to
        // report the key as handled; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogTool.getInstance().i("click ：go back button", "To MainActivity", true);
            EventBus.getDefault().post(new FinishNetWorkEvent());
            finish();
            Intent intent = new Intent(AddWifiSuccessActivity.this, NetWorkSettingActivity.class);
            intent.putExtra("robotId", robotId);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The DeviceContract.View callbacks below have empty bodies, so results delivered to this
     * screen change nothing.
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

    @Override
    public void setSpecialListener() {

    }

    /**
     * Runs the same exit steps as the back key, then calls super.onBackPressed after finish() has
     * already been requested.
     */
    @Override
    public void onBackPressed() {
        LogTool.getInstance().i("click ：go back button", "To MainActivity", true);
        EventBus.getDefault().post(new FinishNetWorkEvent());
        finish();
        Intent intent = new Intent(AddWifiSuccessActivity.this, NetWorkSettingActivity.class);
        intent.putExtra("robotId", robotId);
        startActivity(intent);
        super.onBackPressed();
    }
}
