/*
 * Shows the step before Wi-Fi setup, where the user must tick a confirmation box before the Next
 * button works, then passes the robot id and setup type on to ConnectWifiActivity. The type extra
 * picks the screen title: adding a robot, adding a network or resetting the network. The activity
 * registers with EventBus in initModule and unregisters in onDestroy. While registered, any of
 * three events closes it, so later steps of the flow can dismiss this screen. The checkbox
 * listener is the one place that sets the Next button's look and enabled state, and the isChecked
 * field mirrors the box.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.zalvalia.narwelrobots.main.event.AddDeviceSuccessEvent;
import com.zalvalia.narwelrobots.main.event.DeviceNotFoundGoBackEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity with a DevicePresenter and implements DeviceContract.View, but nothing in
 * this class calls the presenter, so the view callbacks further down all have empty bodies.
 */
public class ResetWifiShowActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {
    private static final String TAG = "ResetWifiShowActivity";

    @BindView(R.id.btn_add_robot_reset_wifi)
    Button btnNext;
    @BindView(R.id.iv_icon)
    ImageView ivRobotOpt;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.cbx)
    CheckBox checkBox;
    @BindView(R.id.iv_config_setup_sequence)
    ImageView ivSequence;

    /**
     * Mirrors the checkbox state: the checkbox listener writes it on every change, and a click on
     * ll_check flips it before pushing it back to the box.
     */
    private boolean isChecked;
    private String pwd;
    private String ssid;
    private String robotId;
    private int netOptType;
    private String ip2Check;
    private int ip2Send;
    /**
     * Runs on the main thread and closes this screen once a device has been added, so the flow
     * does not come back to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRobotSuccessEvent(AddDeviceSuccessEvent event) {
        LogUtil.d(TAG, "onAddRobotSuccessEvent，重新获取所有机器人");
        finish();
    }
    /**
     * Handles a completed Wi-Fi reset the same way: the screen closes as soon as the event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetWifiEvent(ResetWifiEvent event) {
        LogUtil.d(TAG, "onResetWifiEvent，重新获取所有机器人");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotFoundGoBackEvent(DeviceNotFoundGoBackEvent event) {
        LogTool.getInstance().i("D", "Data from event onDeviceNotFoundGoBackEvent");
        // Skips a second finish() when the activity is already closing, for example after another
        // event has finished it.
        if (isFinishing()) {
            return;
        }
        finish();
    }
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_wifi_show);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy, and EventBus throws if the same object
        // registers twice, so initModule must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        // A missing type defaults to 0, the add-robot case, and robotId becomes null when its
        // extra is absent; both are forwarded unchanged when Next is pressed.
        netOptType = intent.getIntExtra("type", 0);
        setBackBtn();
        // All three known types show the same sequence image and differ only in title, and any
        // other type leaves both as the layout set them. For example, type 1 sets the
        // reset-network title.
        if (netOptType == 0)
        {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_1);
            setTitleText(getString(R.string.title_add_robot));
        } else if (netOptType == 2)
        {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_1);
            setTitleText(getString(R.string.title_add_network));
        }else if (netOptType == 1)
        {
            ivSequence.setImageResource(R.drawable.img_config_sequence_3_1);
            setTitleText(getString(R.string.title_reset_network));
        }
        // initView attaches the listener to checkBox, so it relies on the views that were bound in
        // initModule.
        initView();
        getIntData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box on every resume makes the user confirm again after returning from
        // ConnectWifiActivity. If the box was checked, this fires the listener and disables Next,
        // because CompoundButton notifies its listener only when the value actually changes.
        checkBox.setChecked(false);
    }

    private void initView()
    {
        // Keeps the Next button in step with the box: checked gives it the enabled background and
        // makes it clickable and focusable, and unchecked reverses all four settings.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtil.d(TAG, "onCheckedChanged : " + isChecked);
                // Qualified with the outer class because the parameter of the same name shadows
                // the field.
                ResetWifiShowActivity.this.isChecked = isChecked;
                if (isChecked)
                {
                    btnNext.setBackground( getDrawable(R.drawable.btn_net_config_custom_shape));
                    btnNext.setClickable(true);
                    btnNext.setFocusable(true);
                    btnNext.setEnabled(true);
                }else
                {
                    btnNext.setBackground( getDrawable(R.drawable.btn_net_config_custom_shape_disable));
                    btnNext.setEnabled(false);
                    btnNext.setClickable(false);
                    btnNext.setFocusable(false);
                }
            }
        });
        // Runs after the listener is attached, so a change to unchecked goes through it. On a box
        // that is already unchecked, no callback fires and the button keeps its layout state.
        checkBox.setChecked(false);
    }
    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }
    @Override
    public void setSpecialListener() {

    }



    private void getIntData()
    {

    }
    /**
     * The binding class wires both ids here through a debouncing listener, so rapid repeated taps
     * on the row or the button are dropped.
     */
    @Override
    @OnClick({R.id.ll_check, R.id.btn_add_robot_reset_wifi})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ll_check:
                LogTool.getInstance().d("A", "Click ：ll_check/cbx");
                // Flips the mirrored flag and pushes it to the box; the listener then writes the
                // same value back and updates Next.
                isChecked = !isChecked;
                checkBox.setChecked(isChecked);
                break;
            // Next is disabled while the box is unchecked, so this normally runs only after
            // confirmation. The robot id and type pass through unchanged, and this screen stays
            // open underneath until one of the EventBus events closes it.
            case R.id.btn_add_robot_reset_wifi:
                LogTool.getInstance().i("Click ：btn_add_robot_reset_wifi", "To ConnectWifiActivity", true);
                Intent netWorkIntent = new Intent(ResetWifiShowActivity.this, ConnectWifiActivity.class);
                netWorkIntent.putExtra("robotId", robotId);
                netWorkIntent.putExtra("type", netOptType);
                startActivity(netWorkIntent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to a destroyed activity; without it, EventBus would keep holding a
        // reference to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Only logs, then leaves the default back behaviour, which finishes this screen.
        LogTool.getInstance().i("Click ：go back button", "To ConnectWifiActivity", true);
        super.onBackPressed();
    }

    /**
     * The DeviceContract.View callbacks from here to the end have empty bodies, and since this
     * class makes no presenter requests, none of them changes the screen.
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
     * Last of the empty contract callbacks; any method added to DeviceContract.View needs an
     * override here as well, or the class will not compile.
     */
    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean bean) {

    }
}
