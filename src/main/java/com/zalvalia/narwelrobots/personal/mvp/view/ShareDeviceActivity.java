/*
 * Shows the family members a robot is shared with, and lets the user share the robot with a new
 * member or remove one. Every request goes through DevicePresenter. The member list is fetched on
 * resume, on pull-to-refresh, and after each successful share or removal. Each reply replaces the
 * field result, which both the swipe-menu builder and the swipe-menu click listener read. A
 * blocking progress dialog is shown before the share, delete and area-code requests and hidden in
 * their callbacks, while the refresh spinner marks list fetches; the robot id comes from the
 * launching intent and is sent with every robot request.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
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
import com.zalvalia.narwelrobots.personal.adapter.ShareDeviceAdapter;
import com.zalvalia.narwelrobots.util.CountryCodeUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaShareDeviceDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

public class ShareDeviceActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ShareDeviceActivity";
    @BindView(R.id.device_refresh)
    SwipeRefreshLayout deviceRefresh;
    @BindView(R.id.device_recycler_view)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.btn_add_family)
    Button btnAddFamily;
    /**
     * Holds the bindings made in initModule so onDestroy can release them.
     */
    private Unbinder bind;
    private ShareDeviceAdapter adapter;
    private String robotId;
    /**
     * Latest member list from the server; it is null until the first fetch succeeds, and a refresh
     * may replace it while a swipe menu or confirm dialog is open.
     */
    private List<ShareFamilyBean.ResultBean> result;

    /**
     * Handles a tap on a row's swipe action: it asks for confirmation, then asks the server to
     * remove that member from the robot.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener =
            new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                    // Skips a position past the current list, e.g. position 2 after a refresh
                    // shrank the list to 2 entries; then no dialog opens.
                    if (result != null && !result.isEmpty() && result.size() > position) {
                        final ShareFamilyBean.ResultBean resultBean = result.get(position);
                        ZalvaliaInfoDialog dialog = new ZalvaliaInfoDialog.Builder(ShareDeviceActivity.this)
                                .setTitle(result.get(position).isIs_accept() ? R.string.cut_family_relationship : R.string.do_not_invitation)
                                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : cancel");
                                        dialog.dismiss();
                                    }
                                }).setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : confirm");
                                        dialog.dismiss();
                                        // The member taken when the swipe action was clicked is
                                        // used, so a refresh that replaces the list while the
                                        // dialog is open does not change the entry removed.
                                        showDialog();
                                        LogTool.getInstance().i("S", "Url : robot/share/ Parameters : " + robotId + " , " + resultBean.getMobile());
                                        // The member is identified by mobile number plus area
                                        // code; the outcome arrives in onDeleteShareFamilySuccess
                                        // or onDeleteShareFamilyFail, which hide the progress
                                        // dialog.
                                        mPresenter.deleteShareFamily(robotId, resultBean.getMobile(), resultBean.getArea_code());
                                    }
                                }).create();
                        dialog.show();
                    }
                    // The menu is closed whether or not a dialog was opened.
                    menuBridge.closeMenu();
                }
            };
    /**
     * Builds the right-side swipe menu for a row's view type: one red action button whose height
     * matches the row.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            LogUtil.d(TAG, "onCreateMenu : " + viewType);
            int width = DensityUtil.dp2px(getApplicationContext(), 80);
            int textColor = Color.parseColor("#ffffff");
            // While no list has arrived yet, no item is added, so the row gets an empty menu.
            if (result == null || result.isEmpty()) {
                return;
            }
            // This is stored in a field but only used to pick the label below. Menus are built
            // per view type, and ShareDeviceAdapter gives accepted members type 2.
            isAccept = viewType == 2;
            // Accepted members are offered removal of authorization, pending ones cancellation of
            // the share.
            String title = isAccept ? getString(R.string.share_device_remove_auth) : getString(R.string.share_device_cancel_share);
            SwipeMenuItem rightItem = new SwipeMenuItem(getApplicationContext())
                    .setText(title)
                    .setTextColor(textColor)
                    .setBackgroundColor(Color.parseColor("#fb2443"))
                    .setTextSize(16)
                    .setBackground(R.drawable.btn_message_delete_shape)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightItem);
        }
    };
    /**
     * Written by the menu creator and read only there.
     */
    private boolean isAccept;
    /**
     * Row taps outside the swipe menu reach this listener, which does nothing.
     */
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {

        @Override
        public void onItemClick(View itemView, int position) {

        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_device);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void initModule() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.family_member));
        // Country codes are requested only while CountryCodeUtil reports none, in Chinese or
        // English depending on the app's current language.
        if (CountryCodeUtil.getCountyList().size() == 0) {
            showDialog();
            mPresenter.getAreaCode(LocalManageUtil.isCurrentLanguageCN(this) ? "cn" : "en");
        }
        deviceRefresh.setOnRefreshListener(this);
        initShareDeviceRecyclerView();
        // getShareFamilies sends robotId, so it must be read before the first list fetch.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back to this screen shows the current membership.
        getShareFamilies();
    }

    private void initShareDeviceRecyclerView() {
        adapter = new ShareDeviceAdapter(this);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initModule never ran, so only an existing binding is released.
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    protected DevicePresenter onCreatePresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void onRefresh() {
        getShareFamilies();
    }

    @Override
    @OnClick({R.id.btn_add_family})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_family:
                LogTool.getInstance().i("A", "Click : btn_add_family");
                showShareDeviceDialog();
                break;
        }
    }

    private void showShareDeviceDialog() {
        // Collects an area code, phone number and name for a new member; only the positive button
        // sends anything.
        ZalvaliaShareDeviceDialog dialog = new ZalvaliaShareDeviceDialog.Builder(this)
                .setTitle(R.string.share_device_dialog_title)
                .setNegativeListener(new ZalvaliaShareDeviceDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String areaCode, String phoneNumber,String name) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }

                })
                .setPositiveListener(new ZalvaliaShareDeviceDialog.OnClickListenerWithContentListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String areaCode, String phoneNumber,String name) {
                        // The input dialog closes and the progress dialog opens before the
                        // request; onShareDeviceSuccess or onShareDeviceFail hides it.
                        dialog.dismiss();
                        showDialog();
                        LogTool.getInstance().i("A", "Click : confirm");
                        LogTool.getInstance().i("S", "Url : robot/usertorobot_relate/ Parameters : " + robotId +" , " + phoneNumber + " , " + areaCode);
                        // Sends the entered phone number, area code and name for this robot.
                        mPresenter.shareDevice(robotId, phoneNumber, areaCode,name);
                    }

                })
                .create();
        dialog.show();
    }

    @Override
    public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {
        LogTool.getInstance().i("D", "Data from server : " + shareDeviceBean);
        hideDialog();
        LogUtil.d(TAG, "onShareDeviceSuccess : " + shareDeviceBean);
        // Refetches instead of inserting locally, so the list shows what the server holds.
        getShareFamilies();
    }

    private void getShareFamilies() {
        // The spinner is turned on for every fetch, not just pull-to-refresh, and both result
        // callbacks turn it off.
        deviceRefresh.setRefreshing(true);
        LogTool.getInstance().i("S", "Url : robot/share/  Parameters : " + robotId);
        mPresenter.getShareFamilies(robotId);
    }

    @Override
    public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {
        // The reason text from ErrorCodeUtil goes only to the log; the user sees the toast chosen
        // below.
        LogTool.getInstance().w("D", "error code = " + shareDeviceBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotShareErrorCode(shareDeviceBean.getErr_code()));
        hideDialog();
        // Three server codes get specific messages; any other code gets the generic share-failure
        // message.
        switch (shareDeviceBean.getErr_code()) {
            case 100401:
                ToastUtils.showShort(getString(R.string.no_robot_id));
                break;
            case 100402:
                ToastUtils.showShort(getString(R.string.params_error));
                break;
            case 100403:
                ToastUtils.showShort(getString(R.string.permission_error));
                break;
            default:
                ToastUtils.showShort(getString(R.string.share_device_fail));
        }
    }

    @Override
    public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {
        LogTool.getInstance().i("D", "Data from server : " + shareFamilyBean);
        deviceRefresh.setRefreshing(false);
        LogUtil.d(TAG, "onGetShareFamiliesSuccess : " + shareFamilyBean);
        // Replaces the list the swipe menu and its listener read; the adapter is handed the same
        // list object.
        result = shareFamilyBean.getResult();
        adapter.notifyDataSetChanged(result);
    }

    @Override
    public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {
        LogTool.getInstance().w("D", "error code = " + shareFamilyBean.getErr_code() + " Reason ： " + ErrorCodeUtil.robotShareErrorCode(shareFamilyBean.getErr_code()));
        deviceRefresh.setRefreshing(false);
        // Code 100401 and unlisted codes both show the fetch-failed message; result and the
        // adapter keep their previous contents.
        switch (shareFamilyBean.getErr_code()) {
            case 100401:
                LogUtil.w("onGetShareFamiliesFail:", "no robot_id");
                ToastUtils.showShort(getString(R.string.get_share_families_Faile));
                break;
            case 100402:
                ToastUtils.showShort(getString(R.string.params_error));
                break;
            case 100403:
                ToastUtils.showShort(getString(R.string.permission_error));
                break;
            default:
                ToastUtils.showShort(getString(R.string.get_share_families_Faile));
        }
    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {
        LogTool.getInstance().i("D", "Data from server : " + deleteShareFamilyBean);
        hideDialog();
        LogUtil.d(TAG, "onDeleteShareFamilySuccess : " + deleteShareFamilyBean);
        // The list is refetched after a removal, so the row disappears only once the server's new
        // list arrives.
        getShareFamilies();
    }

    @Override
    public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {
        LogTool.getInstance().w("D", "error code = " + deleteShareFamilyBean.getErr_code() + " Reason : " + ErrorCodeUtil.robotShareErrorCode(deleteShareFamilyBean.getErr_code()));
        hideDialog();
        // Uses the same code mapping as the fetch handler; unlisted codes show the delete-failure
        // message.
        switch (deleteShareFamilyBean.getErr_code()) {
            case 100401:
                LogUtil.w("onGetShareFamiliesFail:", "no robot_id");
                ToastUtils.showShort(getString(R.string.get_share_families_Faile));
                break;
            case 100402:
                ToastUtils.showShort(getString(R.string.params_error));
                break;
            case 100403:
                ToastUtils.showShort(getString(R.string.permission_error));
                break;
            default:
                ToastUtils.showShort(getString(R.string.delete_share_family_fail));
        }
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + areaCodeBean);
        // Hands the countries to CountryCodeUtil; the size check in initData skips this request
        // while that list is non-empty.
        CountryCodeUtil.setCountryList(areaCodeBean.getResult());
    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {
        hideDialog();
        // Failure is only logged; since the country list stays empty, the next initData requests
        // it again.
        LogTool.getInstance().w("D", "Data from server:" + areaCodeBean);
    }

    /**
     * This screen leaves these callbacks empty; of the presenter's requests it sends only
     * getAreaCode, getShareFamilies, shareDevice and deleteShareFamily.
     */
    @Override
    public void onAddRobotSuccess(AddRobotBean addRobotBean) {

    }

    @Override
    public void onAddRobotFail(AddRobotBean addRobotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

    }

    @Override
    public void onEditRobotSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onEditRobotFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void showDialog() {
        // Shows the base class's progress dialog only when it is not already up, so a second
        // request before the first answers does not show it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        // Dismisses only a showing dialog, so a callback that arrives after it closed does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

    }

    @Override
    public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

    }

    @Override
    public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

    }

    @Override
    public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

    }

    @Override
    public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotBean) {

    }

    @Override
    public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

    }

    @Override
    public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

    }

    @Override
    public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotStateFail(RobotStateBean robotStateBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }
}
