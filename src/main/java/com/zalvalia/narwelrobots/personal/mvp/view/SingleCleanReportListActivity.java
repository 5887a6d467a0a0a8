/*
 * Shows one robot's clean reports as a paged, swipeable list with two tabs, one per report type,
 * and lets the user open or delete a report. The robot arrives as JSON in the "curRobot" extra.
 * Its machine id goes into every request, and its name is stamped onto each loaded report.
 * Pull-to-refresh, a tab switch, onResume and a successful delete each reset to page 1 and call
 * getAllCleanReport, while reaching the end of the list requests the next page.
 * onGetAllCleanReportSuccess then replaces or extends reportList and decides whether more pages
 * remain. The field position selects both the adapter shown and the report type sent, so it has to
 * be set before a request goes out.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.adapter.CleanReportAdapter;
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
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view. Only the clean-report list, delete and failure callbacks do real
 * work here; the remaining PersonalContract callbacks are empty or only hide the dialog.
 */
public class SingleCleanReportListActivity extends BaseActivity<PersonalPresenter>
        implements PersonalContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SingleCleanReportListActivity";
    public static final String CLEAN_DETAIL_ID = "detail_id";
    public static final String CURRENT_ROBOT = "current_robot";

    /**
     * Page of the latest request. At 1 the next response replaces reportList, and above 1 it
     * appends to it. onLoadMore increments it, and a failed later page steps it back.
     */
    private int currentPage = 1;
    /**
     * Selected tab. 0 sends type "2" and shows cleanAdapter; 1 sends type "3" and shows
     * buildAdapter.
     */
    private int position = 0;
    private static final String CLEAN_REPORT_TYPE = "2", BUILD_REPORT_TYPE = "3";

    /**
     * Rows currently shown, shared by both tabs. The swipe menu, delete and item-click handlers
     * index it by adapter position, so it must stay in step with the adapter's rows.
     */
    private List<AllCleanReportBean.ResultBean> reportList;

    private String mCurrentMachineId, mCurrentRobotName;

    private AllRobotsBean.ResultBean currentRobot;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    ZalvaliaRecyclerView recyclerView;

    @BindView(R.id.tabLayout)
    ScrollIndicatorView mTabLayout;

    /**
     * cleanAdapter is built in initRecyclerView. buildAdapter stays null until tab 1 is first
     * chosen, which is also the first moment position becomes 1 and the success handler can reach
     * it.
     */
    private CleanReportAdapter cleanAdapter, buildAdapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_clean_report_list);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // getIntentData fills the machine id and robot name that every later request and response
        // handler reads.
        setTitleText(getString(R.string.personal_item_record));
        setBackBtn();
        getIntentData();
        refreshLayout.setOnRefreshListener(this);
        initListener();
        initRecyclerView();
    }

    private void initListener() {
        mTabLayout.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {
            @Override
            public void onSelected(int index) {
                // Reselecting the current tab returns early, so no duplicate request is sent.
                if (index == position) {
                    return;
                }
                if (index == 0) {
                    position = 0;
                    if (cleanAdapter == null) {
                        // Each adapter is kept once built, so switching back to a tab reuses the
                        // same instance instead of creating a new one.
                        cleanAdapter = new CleanReportAdapter(SingleCleanReportListActivity.this, 1);
                    }
                    recyclerView.setAdapter(cleanAdapter);
                } else {
                    position = 1;
                    if (buildAdapter == null) {
                        buildAdapter = new CleanReportAdapter(SingleCleanReportListActivity.this, 2);
                    }
                    recyclerView.setAdapter(buildAdapter);
                }
                // position is already updated at this point, so the request carries the new tab's
                // type. Its page-1 response replaces the list in the newly attached adapter.
                refreshReport();
            }

            @Override
            public boolean canSwitch(int index) {
                // No tab is ever refused.
                return true;
            }
        });
    }

    /**
     * Restarts paging: it shows the refresh spinner, sets page 1 so the response replaces
     * reportList, and requests the type chosen by position.
     */
    private void refreshReport() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        LogTool.getInstance().i("S", "Url : /robot/clean_report/all " +
                "" + " Parameters : "  + currentPage + " , " + mCurrentMachineId + " , " + (position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE));
        mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE);
    }

    /**
     * cleanAdapter is attached first because position starts at 0. With auto load-more on,
     * reaching the end calls moreListener. Whether it may fire again is decided by the
     * loadMoreFinish calls in the response handlers.
     */
    private void initRecyclerView() {
        cleanAdapter = new CleanReportAdapter(this, 1);
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(moreListener);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setAdapter(cleanAdapter);
    }

    /**
     * Runs every time the screen returns to the front, for example after CleanDetailActivity. It
     * resets currentPage to 1, so the response replaces the existing list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        LogTool.getInstance().i("S", "Url : /robot/clean_report/all " +
                "" + " Parameters : "  + currentPage + " , " + mCurrentMachineId + " , " + (position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE));
        mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE);
    }

    /**
     * Delete action from the swipe menu. After the user confirms, it deletes the report at
     * adapterPosition, and onDeleteReportSuccess then reloads page 1.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
            menuBridge.closeMenu();
            new ZalvaliaInfoDialog.Builder(SingleCleanReportListActivity.this)
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setPositiveText(getString(R.string.dialog_confirm))
                    .setNegativeText(getString(R.string.dialog_cancel))
                    .setMessage(getString(R.string.message_delete_report_content))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : cancel");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click : confirm");
                            dialog.dismiss();
                            // The bounds check skips the delete if the list shrank while the
                            // dialog was open, for example after a refresh returned fewer rows.
                            if (reportList != null && reportList.size() > adapterPosition) {
                                int detailId = reportList.get(adapterPosition).getId();
                                LogTool.getInstance().i("S", "Url : robot/clean_report/delete/ " +
                                        "" + " Parameters : " + detailId);
                                mPresenter.deleteReport(detailId);
                            }
                        }
                    })
                    .create().show();
            menuBridge.closeMenu();
        }
    };

    /**
     * Gives each row a single right-side delete button 65 dp wide. No menu is added while
     * reportList is null or empty.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = DensityUtil.dp2px(SingleCleanReportListActivity.this, 65);
            int textColor = Color.parseColor("#ffffff");
            if (reportList == null){
                return;
            }
            if (reportList.size() == 0){
                return;
            }
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(SingleCleanReportListActivity.this);
                deleteItem.setText(R.string.clean_project_item_delete).setTextColor(textColor)
                        .setBackground(R.drawable.btn_message_delete_shape)
                        .setTextSize(12).setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }

        }
    };

    /**
     * Opens CleanDetailActivity with the tapped report's id under CLEAN_DETAIL_ID and the robot,
     * serialized back to JSON, under CURRENT_ROBOT.
     */
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int adapterPosition) {
            if (reportList == null || reportList.size() <= 0) {
                return;
            }
            LogUtil.d(TAG, "点击第 : " + adapterPosition + " 个记录 : " + String.valueOf(reportList.get(adapterPosition)));
            LogTool.getInstance().i("Click : Clean Report" + adapterPosition, "To CleanDetailActivity", true);
            Intent intent = new Intent(SingleCleanReportListActivity.this, CleanDetailActivity.class);
            intent.putExtra(CLEAN_DETAIL_ID, reportList.get(adapterPosition).getId());
            intent.putExtra(CURRENT_ROBOT, JSONUtil.toJSON(currentRobot));
            startActivity(intent);
        }
    };

    /**
     * Parses the robot sent as JSON under "curRobot". It keeps the machine id for requests and the
     * name for labelling reports.
     */
    private void getIntentData() {
        currentRobot = JSONUtil.fromJSON(getIntent().getStringExtra("curRobot"), AllRobotsBean.ResultBean.class);
        mCurrentMachineId = currentRobot.getMachine_id();
        mCurrentRobotName = currentRobot.getRobot_name();
    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    @OnClick({})
    public void onClick(View v) {

        if (ClickUtil.isFastClick(1000, v)) {
        }

    }

    @Override
    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onGetPersonInfoSuccess(PersonBean person) {
        hideDialog();
    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean avatarBean) {
        hideDialog();
    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean person) {
        hideDialog();
    }

    @Override
    public void onUpgradePwdSuccess(PersonBean person) {
        hideDialog();
    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {

        hideDialog();
    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean unbindThirdPartyBean) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean singleCleanReportBean) {

    }

    /**
     * Example: page 1 with 10 results replaces the list and leaves load-more on. Page 2 with 3
     * results appends them, giving 13 rows, and turns load-more off. A page-1 null result leaves
     * an empty list, so the handlers that index reportList never see null after this.
     */
    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {
        LogTool.getInstance().i("D", "Data from server :" + allCleanReportBean);
        LogUtil.d(TAG, "currentPage" + currentPage + " bean: " + allCleanReportBean.toString());
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            reportList = allCleanReportBean.getResult();
            if (reportList == null) {
                reportList = new ArrayList<>();
            }
        } else if (allCleanReportBean.getResult() != null) {
            // This line appends to the list of page 1; a null result there starts an empty list.
            reportList.addAll(allCleanReportBean.getResult());
        }
        // Runs over all rows, including those from earlier pages, so appended reports also get the
        // robot name.
        for (AllCleanReportBean.ResultBean report : reportList) {
            report.setRobotName(mCurrentRobotName);
        }
        // Hands the whole list to the adapter of the current tab.
        if (position == 0){
            cleanAdapter.notifyDataSetChanged(reportList);
        }else {
            buildAdapter.notifyDataSetChanged(reportList);
        }
        // Null or empty results report empty data with no more pages. Fewer than 5 results are
        // taken as the last page. 5 or more leave load-more enabled for the next page.
        if (allCleanReportBean.getResult() == null) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false);
        } else if (allCleanReportBean.getResult().size() == 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false);
        } else if (allCleanReportBean.getResult().size() < 5) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
            recyclerView.loadMoreFinish(false, false);
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
            recyclerView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean deleteReportBean){
        LogTool.getInstance().i("D", "Data from server : " + deleteReportBean);
        // Reloads from page 1, so the deleted row disappears and adapter positions match
        // reportList again.
        refreshReport();
    }

    @Override
    public void onDeleteReportFail(DeleteReportBean deleteReportBean){
        LogTool.getInstance().w("D", "ErrData from server :" + deleteReportBean);
    }

    /**
     * Fires when the list end is reached. It advances currentPage so the response is appended
     * rather than replacing the list.
     */
    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            currentPage++;
            LogTool.getInstance().i("S", "Url : /robot/clean_report/all " +
                    "" + " Parameters : "  + currentPage + " , " + mCurrentMachineId + " , " + (position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE));
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE);
        }
    };

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean singleCleanReportBean) {

    }

    /**
     * A failed later page undoes the increment, so the next load-more retries the same page. A
     * failed page 1 keeps whatever list is already shown.
     */
    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {
        LogTool.getInstance().i("D", "error code = "
                + allCleanReportBean.getErr_code() + ErrorCodeUtil.robotCleanReportAllErrorCode(allCleanReportBean.getErr_code()));
        refreshLayout.setRefreshing(false);
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
        // Code 101401 shows no message. The other listed codes each show their own message, and
        // any other code shows a generic failure text.
        switch (allCleanReportBean.getErr_code()) {
            case 101401:
                break;
            case 101402:
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            case 101403:
                ToastUtils.showShort(getString(R.string.type_error));
                break;
            case 101404:
                ToastUtils.showShort(getString(R.string.no_clean_report_id));
                break;
            default:
                ToastUtils.showShort(getString(R.string.get_build_report_fail));
                break;
        }
    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean person) {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean person) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean avatarBean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean person) {

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean unbindThirdPartyBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {

    }

    /**
     * Pull-to-refresh reloads the current tab from page 1.
     */
    @Override
    public void onRefresh() {
        refreshReport();
    }
}
