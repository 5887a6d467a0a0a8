/*
 * Shows the screen reached after a robot is connected in the add‑device flow, where the user can
 * rename it and toggle automatic updates before leaving. The robot id comes from a JSON "robot"
 * intent extra parsed in initData. The confirm button, the back icon and the hardware back key all
 * send the trimmed name, that id and the update flag to the presenter's editRobot. The presenter
 * answers through the DeviceContract.View callbacks. On success the robot id becomes a push tag,
 * an AddDeviceSuccessEvent is posted, the main and tip screens are started and this one finishes.
 * On failure a toast chosen by error code is shown. Most other contract callbacks are empty.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.jpush.JPushManager;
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
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.personal.mvp.view.UserProgramActivity;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：添加设备流程中成功连接到设备后的页面
 *
 * @see DevicePresenter
 */


public class DeviceConnectSuccessActivity extends BaseActivity<DevicePresenter>
        implements DeviceContract.View {

    private static final String TAG = "DeviceConnectSuccessAct";

    @BindView(R.id.et_device_connect_rename)
    EditText etRename;
    @BindView(R.id.rl_user_plan)
    RelativeLayout rlUserProject;
    @BindView(R.id.iv_choose_plan)
    CheckBox checkBox;
    /**
     * Robot state parsed from the launching intent; robotId is set only when this parse yields a
     * non‑null bean, otherwise it stays null and is sent as such.
     */
    private RobotStateBean addRobotBean;
    private String robotId;
    private String deviceName;
    private String program_cn = "http://www.vendor.example/app.web/user_experience.html";
    private String program_en = "http://www.vendor.example/app.web/user_experience.html";


    /**
     * Sent to the server as 1 when true and 0 when false; it starts true and flips on each tap of
     * the plan checkbox.
     */
    private boolean isAutoUpdate = true;

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_connect_success);
    }

    @Override
    public void initModule() {
        // Views are looked up in the layout set by onCreateView, so binding only works once that
        // layout is in place.
        ButterKnife.bind(this);
    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_add_robot));

        // Only the parsed bean is null‑checked; its result is assumed present when the bean
        // exists.
        addRobotBean = JSONUtil.fromJSON(getIntent().getStringExtra("robot"), RobotStateBean.class);
        if (addRobotBean != null)
            robotId = addRobotBean.getResult().getRobot_id();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads whatever name the field holds when the screen resumes and puts the cursor after
        // it, so typing appends to it; a 7‑character name puts the cursor at index 7.
        deviceName = etRename.getText().toString().trim();
        etRename.setSelection(deviceName.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen does not close here. It closes only
        // when the edit request succeeds in onEditRobotSuccess and stays open if the request
        // fails.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogTool.getInstance().i("click ：go back button", "Url : /robot/ Parameters : " + robotId + " , , " + (isAutoUpdate ? 1 : 0), false);
                // Arguments are the trimmed name, the robot id, an empty third value and the
                // auto‑update flag as 1 or 0, the same call the confirm button makes.
                mPresenter.editRobot(etRename.getText().toString().trim(), robotId, "", isAutoUpdate ? 1 : 0);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.tv_user_project, R.id.btn_device_connect_rename_confirm, R.id.iv_back, R.id.iv_choose_plan})
    public void onClick(View v) {
        // iv_back shares the confirm branch, so the on‑screen back icon also saves the name
        // instead of only leaving.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.btn_device_connect_rename_confirm: {
                LogTool.getInstance().i("Click ：btn_device_connect_rename_confirm", "Url : /robot/ Parameters : " + robotId + " , , " + (isAutoUpdate ? 1 : 0), false);
                mPresenter.editRobot(etRename.getText().toString().trim(), robotId, "", isAutoUpdate ? 1 : 0);
                break;
            }
            case R.id.iv_choose_plan: {
                // Setting the box explicitly keeps its checked state equal to isAutoUpdate,
                // whatever the CheckBox's own toggle on click did.
                isAutoUpdate = !isAutoUpdate;
                checkBox.setChecked(isAutoUpdate);
                break;
            }
            case R.id.tv_user_project: {
                // With no break, control falls into default, which only breaks.
                startActivity(new Intent(this, UserProgramActivity.class));
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen and finishes this one without sending the rename request.
        LogTool.getInstance().i("click ：go back button", "To MainActivity", true);
        ActivityStarter.getInstance().startMainActivity(this);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {
        // Only the progress dialog is closed; nothing else on this screen depends on the add
        // result.
        hideDialog();
    }

    /**
     * Adds the robot id from the server reply as a push tag; a null reply or missing result is
     * skipped, so a partial response cannot throw here.
     */
    private void setRobotTag(EditRobotBean editRobot) {
        if ((editRobot == null) || (editRobot.getResult() == null)) {
            return;
        }
        JPushManager.getInstance().addTags(editRobot.getResult().getRobot_id());
    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {
        hideDialog();
    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robot) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robot) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobot) {
        LogTool.getInstance().i("D", "Data from server :" + editRobot.getMsg());
        hideDialog();
        setRobotTag(editRobot);
        // Subscribers to AddDeviceSuccessEvent on the default bus are told the device was added
        // before the navigation below runs.
        EventBus.getDefault().post(new AddDeviceSuccessEvent());
        LogTool.getInstance().i("P", "To MainActivity");
        ActivityStarter.getInstance().startMainActivity(this);
        LogTool.getInstance().i("P", "To RookieUserTipActivity");
        startActivity(new Intent(this, RookieUserTipActivity.class));
        // Finishing after both starts keeps this screen off the back stack, so back from the new
        // screens does not return to the rename step.
        finish();
    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobot) {
        // Logs the code with its reason text, closes the dialog and keeps the screen open, so the
        // user can change the name and confirm again.
        LogTool.getInstance().w("D", "errorcode = " + editRobot.getErr_code() + " Reason : " + ErrorCodeUtil.robotErrorCode(editRobot.getErr_code()));
        hideDialog();
        // Each recognised server code maps to its own message string; any other code, including
        // zero, falls to the generic edit‑failure message.
        switch (editRobot.getErr_code()) {
            case 100101: {
                ToastUtils.show(getString(R.string.robot_id_format_error));
                break;
            }
            case 100102: {
                ToastUtils.show(getString(R.string.permission_denied));
                break;
            }
            case 100103: {
                ToastUtils.show(getString(R.string.robot_has_been_binded));
                break;
            }
            case 100104: {
                ToastUtils.show(getString(R.string.machine_id_format_error));
                break;
            }
            case 100105: {
                ToastUtils.show(getString(R.string.require_robot_name_or_machine_id_or_firmware_version));
                break;
            }
            case 100106: {
                ToastUtils.show(getString(R.string.robot_name_format_error));
                break;
            }
            case 100107: {
                ToastUtils.show(getString(R.string.create_or_update_robot_information_failed));
                break;
            }
            default: {
                ToastUtils.show(getString(R.string.edit_device_fail));
                break;
            }
        }
    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {
        // Only the progress dialog is closed; the delete result is not otherwise used here.
        hideDialog();
    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean logBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean logBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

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
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void showDialog() {
        // mDialog belongs to the base activity and both show and hide guard it, so they are no‑ops
        // when no dialog exists.
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }
}
