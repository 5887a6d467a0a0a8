/*
 * Lists the user's robots, fed from two sources in order. initData first shows any AllRobotsBean
 * JSON cached in SharePreferenceUtil, then asks the presenter for the server's list. On success
 * the new list is saved to that cache before it is shown, so the next opening starts from it. On
 * failure the rows already shown stay and a toast appears. A pushed working-status change runs the
 * same fetch again, so the EventBus registration made in initModule must be matched by the
 * unregister in onDestroy. Of the PersonalContract.View callbacks, only the two robot-list ones do
 * anything.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.adapter.RobotsAdapter;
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
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's robots with their state and last clean. The cached list shows at once and the
 * server's list replaces it; with no robot the adapter's single row leads to adding one.
 */
public class RobotsActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {
    private static final String TAG = "RobotsActivity";
    private RobotsAdapter robotsAdapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_robots);
    }

    @Override
    public void initModule() {
        // EventBus throws if the same subscriber registers twice, so this runs once per instance
        // and pairs with onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_robots_title));
        RecyclerView rvRobots = findViewById(R.id.rv_robots);
        rvRobots.setLayoutManager(new LinearLayoutManager(this));
        robotsAdapter = new RobotsAdapter(this);
        rvRobots.setAdapter(robotsAdapter);
        // The argument is the fallback when nothing is stored; an empty or unparsable cache leaves
        // the list empty until the server replies.
        String cache = SharePreferenceUtil.getInstance(this).getAllRobots("");
        if (!TextUtils.isEmpty(cache)) {
            AllRobotsBean cached = JSONUtil.fromJSON(cache, AllRobotsBean.class);
            // fromJSON can give null for bad JSON, so only a parsed bean reaches the adapter.
            if (cached != null) {
                robotsAdapter.notifyDataSetChanged(cached.getResult());
            }
        }
        // The fetch runs even when the cache was shown, so cached rows are always replaced by the
        // server's list once it arrives.
        mPresenter.getAllRobots();
    }

    /**
     * A robot changed state (pushed); the list is fetched again so its state line is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotWorkingStatusChangeEvent(RobotWorkingStatusChangeBean event) {
        LogTool.getInstance().i("D", "Data from event onRobotWorkingStatusChangeEvent");
        // Each push sends a full list request; several quick pushes send several requests, and
        // each reply redraws the list.
        mPresenter.getAllRobots();
    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {
        LogTool.getInstance().i("D", "Data from server : " + allRobotsBean);
        // The whole bean is stored so initData can parse it back as AllRobotsBean on the next
        // opening.
        SharePreferenceUtil.getInstance(this).saveAllRobots(allRobotsBean);
        robotsAdapter.notifyDataSetChanged(allRobotsBean.getResult());
    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {
        LogUtil.w(TAG, "onGetAllRobotsFail : " + allRobotsBean);
        // Rows already shown, cached or from an earlier reply, stay on screen.
        ToastUtils.showShort(getString(R.string.get_allrobots_failed));
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        // The presenter reports back through the PersonalContract.View callbacks of this activity.
        return new PersonalPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering pushes to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty: this screen only calls getAllRobots, so the profile, password, logout and avatar
     * callbacks have nothing to handle.
     */
    @Override
    public void onGetPersonInfoSuccess(PersonBean personBean) {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean personBean) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean avatarBean) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean avatarBean) {

    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean personBean) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean personBean) {

    }

    @Override
    public void onUpgradePwdSuccess(PersonBean personBean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean personBean) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }

    /**
     * Report, log upload and third-party callbacks are empty too; none of their requests are made
     * here.
     */
    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean deleteReportBean) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean deleteReportBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean unbindThirdPartyBean) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean unbindThirdPartyBean) {

    }
}
