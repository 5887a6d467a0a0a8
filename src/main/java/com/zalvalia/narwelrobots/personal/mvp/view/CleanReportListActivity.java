/*
 * Shows a paged list of reports for one robot, switchable between two report kinds by a tab strip.
 * On start it asks the presenter for all robots, makes the first one current and requests page 1
 * of reports. The presenter's success callback replaces or extends reportList and pushes it into
 * whichever of two adapters matches the selected tab. Choosing a robot in the title pop-up,
 * switching tabs, pull-to-refresh and a successful delete all go through refreshReport, which
 * resets to page 1. The load-more listener advances currentPage, and the fail handler rolls it
 * back.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.zalvalia.narwelrobots.wiget.popWindow.ZalvaliaRobotListPop;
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
 * Acts as the view side of the personal contract; here only the robot list, report list and delete
 * results do real work, and most other callbacks are empty.
 */
public class CleanReportListActivity extends BaseActivity<PersonalPresenter>
        implements PersonalContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CleanReportListActivity";
    /**
     * Report type sent to the server while tab 0 is selected; BUILD_REPORT_TYPE is sent for any
     * other tab, chosen on each request from the position field.
     */
    private static final String CLEAN_REPORT_TYPE = "2";
    private static final String BUILD_REPORT_TYPE = "3";
    /**
     * Intent extra keys used when opening CleanDetailActivity: CURRENT_ROBOT carries the current
     * robot as JSON and CLEAN_DETAIL_ID carries the tapped report's id.
     */
    public static final String CURRENT_ROBOT = "current_robot";
    public static final String CLEAN_DETAIL_ID = "detail_id";
    /**
     * Name copied onto every loaded report; it is set together with mCurrentMachineId whenever the
     * current robot changes.
     */
    private String mCurrentRobotName;
    /**
     * These views are filled by ButterKnife.bind in initModule, so nothing may use them before
     * that call.
     */
    @BindView(R.id.ll_title_with_icon)
    LinearLayout llTitleWithIcon;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    ScrollIndicatorView mTabLayout;
    /**
     * Robot whose reports are listed; it is serialised to JSON when a row is opened.
     */
    private AllRobotsBean.ResultBean currentRobot;
    private ZalvaliaRobotListPop robotListPop;
    /**
     * Reports loaded so far across all pages for the current robot and tab: page 1 replaces the
     * list and later pages append to it. It stays null until the first successful load, which the
     * click and menu handlers check for.
     */
    private List<AllCleanReportBean.ResultBean> reportList;
    /**
     * One-based page of the latest request: refreshReport sets it to 1, load-more raises it before
     * asking, and a failed request beyond page 1 lowers it again.
     */
    private int currentPage = 1;
    private String mCurrentMachineId;
    private ImageView ivMore;
    /**
     * Played on the title arrow icon: open when the robot pop-up is shown, close when it is
     * dismissed.
     */
    private Animation open, close;
    /**
     * Selected tab. 0 means cleanAdapter and CLEAN_REPORT_TYPE; any other value means buildAdapter
     * and BUILD_REPORT_TYPE.
     */
    private int position = 0;
    /**
     * One adapter per tab, built with 1 and 2. cleanAdapter is created in initRecyclerView;
     * buildAdapter is created on the first switch to tab 1.
     */
    private CleanReportAdapter cleanAdapter, buildAdapter;
    /**
     * Robot list from the latest successful robots request; the title click opens the picker only
     * when this list is non-empty.
     */
    private List<AllRobotsBean.ResultBean> result;
    private AllRobotsBean allRobotsBean;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clean_report_list);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    /**
     * Order matters here. ivMore and the animations must exist before the pop-up's dismiss
     * listener can play them, and robotListPop must exist before the robots response reaches
     * updateRobotsData.
     */
    @Override
    public void initData() {
        setTitleTextWithIcon(getString(R.string.personal_item_record));
        // The arrow icon sits inside the title container, so it is looked up there rather than
        // bound.
        ivMore = (ImageView) llTitleWithIcon.findViewById(R.id.iv_choose_robot);
        setBackBtn();
        refreshLayout.setOnRefreshListener(this);
        initAnimator();
        initPop();
        initListener();
        getAllRobotBean();
        initRecyclerView();
    }

    /**
     * Wires the list: a tap opens the detail screen, a swipe shows the delete menu, and reaching
     * the end triggers moreListener. The list starts on cleanAdapter to match position 0.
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
     * Builds the robot picker. Picking a robot switches the current robot, machine id and name,
     * then reloads page 1 of the current tab.
     */
    private void initPop() {
        robotListPop = ZalvaliaRobotListPop.create(this)
                .apply()
                .setOnDismissListener(onDismissListener)
                .setOnRobotSelectedListener(new ZalvaliaRobotListPop.OnRobotSelectedListener() {
                    @Override
                    public void onRobotSelected(AllRobotsBean.ResultBean resultBean) {
                        currentRobot = resultBean;
                        mCurrentMachineId = resultBean.getMachine_id();
                        mCurrentRobotName = resultBean.getRobot_name();
                        refreshReport();
                    }
                });
    }

    /**
     * 展示背景变暗的Pop控件
     */
    private void showBgDimPop(View view) {

        // Half the height difference between the title bar and the clicked view is passed as the
        // last offset. For example, a 56-pixel title and a 40-pixel view give (56 - 40) / 2 = 8.
        int locationY = (rlTitle.getHeight() - view.getHeight()) / 2;
        robotListPop.showAtAnchorView(view, 2, 0, 0, locationY);
        ivMore.startAnimation(open);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-selecting the current tab does nothing. Any other index sets position, swaps the list's
     * adapter and asks for page 1; every index other than 0 is treated as tab 1.
     */
    private void initListener() {
        mTabLayout.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {
                @Override
                public void onSelected(int index) {
                    if (index == position) {
                        return;
                    }
                    if (index == 0) {
                        LogTool.getInstance().i("A", "Select : 0");
                        position = 0;
                        if (cleanAdapter == null) {
                            cleanAdapter = new CleanReportAdapter(CleanReportListActivity.this, 1);
                        }
                        recyclerView.setAdapter(cleanAdapter);
                    } else {
                        LogTool.getInstance().i("A", "Select : 1");
                        position = 1;
                        if (buildAdapter == null) {
                            buildAdapter = new CleanReportAdapter(CleanReportListActivity.this, 2);
                        }
                        recyclerView.setAdapter(buildAdapter);
                    }

                    // Page 1 is reloaded so that the adapter now shown gets data of its own type.
                    refreshReport();
                }

                @Override
                public boolean canSwitch(int index) {
                    return true;
                }
            });

    }

    /**
     * Clears every robot's selected flag, then marks the first robot as selected and current and
     * gives the list to the pop-up. It then requests the current page of the current tab. A null
     * bean or an empty robot list does nothing, so no reports are ever requested.
     */
    private void updateRobotsData(AllRobotsBean allRobotsBean) {
        if (null != allRobotsBean) {
            result = allRobotsBean.getResult();

            if (result != null && result.size() > 0) {
                for(AllRobotsBean.ResultBean resultBean : result) {
                    resultBean.setSelected(false);
                }
                currentRobot = result.get(0);
                currentRobot.setSelected(true);
                robotListPop.setData(result);
                mCurrentMachineId = currentRobot.getMachine_id();
                mCurrentRobotName = currentRobot.getRobot_name();

                // The spinner stays on until the success or fail handler turns it off.
                refreshLayout.setRefreshing(true);
                LogTool.getInstance().i("S",
                        "Url : /robot/clean_report/all  Parameters:"
                                + currentPage
                                + " , "
                                + mCurrentMachineId
                                + " , "
                                + (position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE));

                mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE);
            }
        }

    }

    private void initAnimator() {
        LinearInterpolator lin = new LinearInterpolator();
        open = AnimationUtils.loadAnimation(this, R.anim.triangle_open_anim);
        open.setInterpolator(lin);
        close = AnimationUtils.loadAnimation(this, R.anim.triangle_close_anim);
        close.setInterpolator(lin);
    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }


    @Override
    public void setSpecialListener() {

    }

    @Override
    @OnClick({R.id.ll_title_with_icon})
    public void onClick(View v) {
        // A click that ClickUtil.isFastClick flags with the 1000 argument is dropped before any
        // handling.
        if (ClickUtil.isFastClick(1000, v)) return;
        if (v.getId() == R.id.ll_title_with_icon) {
            LogTool.getInstance().i("A", "Click : ll_title_with_icon");
            // The picker opens only once a non-empty robot list has arrived.
            if (result != null && result.size() > 0) {
                showBgDimPop(v);
            }
        }
    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean personBean) {
        hideDialog();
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
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    /**
     * Page 1 replaces reportList, using an empty list if the server sent none; later pages append
     * to it. Every entry then gets the current robot name, the selected tab's adapter is
     * refreshed, and the load-more state is set from this page's size alone.
     */
    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {
        LogTool.getInstance().i("D", "Data from server : " + allCleanReportBean);
        LogUtil.d(TAG, "currentPage" + currentPage + " bean: " + allCleanReportBean.toString());
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            reportList = allCleanReportBean.getResult() != null ? allCleanReportBean.getResult()
                    : new ArrayList<AllCleanReportBean.ResultBean>();
        } else if (allCleanReportBean.getResult() != null) {
            reportList.addAll(allCleanReportBean.getResult());
        }

        //添加机器名称到记录
        for(AllCleanReportBean.ResultBean report : reportList) {
            report.setRobotName(mCurrentRobotName);
        }


        if (position == 0) {
            cleanAdapter.notifyDataSetChanged(reportList);
        } else {
            buildAdapter.notifyDataSetChanged(reportList);
        }
        // A page of 5 or more counts as possibly followed by more; a smaller page ends loading.
        // For example, 5 items give loadMoreFinish(false, true), 3 items give (false, false), and
        // 0 or null give (true, false), which marks the data as empty.
        if (allCleanReportBean.getResult()!=null&&allCleanReportBean.getResult().size() != 0) {
            if (allCleanReportBean.getResult().size() < 5) {
                LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
                recyclerView.loadMoreFinish(false,false);
            } else {
                LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
                recyclerView.loadMoreFinish(false,true);
            }
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true,false);
        }
    }

    /**
     * Stops the spinner, undoes the page step made by load-more, and shows a toast by error code.
     * 101401 shows nothing, and unknown codes get a generic failure message.
     */
    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {
        LogTool.getInstance().i("D", "error code = " + allCleanReportBean.getErr_code() +
                " Reason : " + ErrorCodeUtil.robotCleanReportAllErrorCode(allCleanReportBean.getErr_code()));
        refreshLayout.setRefreshing(false);
        // A page 1 failure leaves currentPage at 1. A later failure steps back one page, so a
        // failed page 3 leaves 2 and the next load-more asks for page 3 again;
        // loadMoreFinish(false, true) keeps loading available.
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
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
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }

    /**
     * Stores the bean and selects the first robot through updateRobotsData. The picker arrow shows
     * only when the result count is above 1. A count of 1 or 0 hides the arrow and makes the title
     * unclickable.
     */
    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {
        LogTool.getInstance().i("D", "Data from server : " + allRobotsBean);
        hideDialog();
        LogUtil.d(TAG, "onGetAllRobotsSuccess : " + allRobotsBean);
        this.allRobotsBean = allRobotsBean;
        updateRobotsData(allRobotsBean);
        if (this.allRobotsBean != null && this.allRobotsBean.getResult_count() > 1) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
            llTitleWithIcon.setClickable(false);
        }
    }

    /**
     * Shows a toast per robot error code, then hides the arrow and disables the title click. No
     * report request is made on this path.
     */
    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {
        LogTool.getInstance().w("D", "error code = " + allRobotsBean.getErr_code()
                + " Reason : " + ErrorCodeUtil.robotErrorCode(allRobotsBean.getErr_code()));
        hideDialog();
        switch (allRobotsBean.getErr_code()) {
            case 100101: {
                ToastUtils.showShort(getString(R.string.robot_id_format_error));
                break;
            }
            case 100102: {
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            }
            case 100103: {
                ToastUtils.showShort(getString(R.string.robot_has_been_binded));
                break;
            }
            case 100104: {
                ToastUtils.showShort(getString(R.string.machine_id_format_error));
                break;
            }
            case 100105: {
                ToastUtils.showShort(getString(R.string.require_robot_name_or_machine_id_or_firmware_version));
                break;
            }
            case 100106: {
                ToastUtils.showShort(getString(R.string.robot_name_format_error));
                break;
            }
            case 100107: {
                ToastUtils.showShort(getString(R.string.create_or_update_robot_information_failed));
                break;
            }
            default:
                ToastUtils.showShort(getString(R.string.get_allrobots_failed));
                break;
        }
        ivMore.setVisibility(View.GONE);
        llTitleWithIcon.setClickable(false);
    }

    /**
     * Reloads page 1 so that the deleted report disappears and list positions match the server
     * again.
     */
    @Override
    public void onDeleteReportSuccess(DeleteReportBean deleteReportBean) {
        LogTool.getInstance().i("D", "Data from server : " + deleteReportBean);
        //重新刷新列表
        refreshReport();
    }

    /**
     * The list is left as it was; only a toast reports the failure.
     */
    @Override
    public void onDeleteReportFail(DeleteReportBean deleteReportBean) {
        LogTool.getInstance().w("D","ErrData from server" + deleteReportBean );
        ToastUtils.showShort(getString(R.string.delete_report_fail));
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

    /**
     * mDialog belongs to the base activity; both methods do nothing when it is null.
     */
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
    public void onRefresh() {
        refreshReport();
    }


    /**
     * Starts over at page 1 for the current robot and tab with the spinner on, so the response
     * replaces reportList rather than appending to it.
     */
    private void refreshReport() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        LogTool.getInstance().i("S",
                "Url : /robot/clean_report/all  Parameters:"
                        + currentPage
                        + " , "
                        + mCurrentMachineId
                        + " , "
                        + (position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE));
        mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE : BUILD_REPORT_TYPE);
    }

    /**
     * Swipe-menu delete. It asks for confirmation and, on confirm, deletes the report at the
     * swiped position. The menu closes at once whatever the choice. The parameter named position
     * shadows the tab field here.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            new ZalvaliaInfoDialog.Builder(CleanReportListActivity.this)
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
                            dialog.dismiss();
                            // Guards against the list shrinking or being replaced while the dialog
                            // was open. For example, position 4 with only 3 reports returns
                            // without deleting.
                            if (reportList == null || reportList.size() <= position) {
                                return;
                            }
                            LogTool.getInstance().i("A", "Click : confirm");
                            int reportId = reportList.get(position).getId();
                            LogTool.getInstance().i("S", "Url : robot/clean_report/delete/ , Parameter :" + reportId);
                            mPresenter.deleteReport(reportId);
                        }
                    }).create().show();
            // 关闭菜单
            menuBridge.closeMenu();
        }
    };

    /**
     * Adds one 65 dp delete item on the right side of a row. While no reports are loaded it adds
     * nothing, so rows made then get no swipe menu.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = DensityUtil.dp2px(CleanReportListActivity.this, 65.0F);
            int tvColor = Color.parseColor("#ffffff");

            if (reportList == null || reportList.size() == 0) {
                return;
            }

            SwipeMenuItem deleteItem = new SwipeMenuItem(CleanReportListActivity.this);
            deleteItem.setText(R.string.clean_project_item_delete)
                    .setTextColor(tvColor)
                    .setBackground(R.drawable.btn_message_delete_shape)
                    .setTextSize(12)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Opens CleanDetailActivity with the tapped report's id and the current robot as JSON. Nothing
     * happens while no reports are loaded; the parameter named position shadows the tab field.
     */
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (reportList != null && reportList.size() > 0) {
                LogUtil.d(TAG, "点击第 : " + position + " 个记录 : " + reportList.get(position));
                LogTool.getInstance().i("Click : clean report"+ position,"To CleanDetailActivity",true);
                Intent intent = new Intent(CleanReportListActivity.this, CleanDetailActivity.class);
                intent.putExtra(CLEAN_DETAIL_ID, reportList.get(position).getId());
                intent.putExtra(CURRENT_ROBOT, JSONUtil.toJSON(currentRobot));
                startActivity(intent);
            }
        }
    };

    /**
     * Runs when auto load-more reaches the end of the list. It asks for the next page for the same
     * robot and tab, and because currentPage is then above 1 the success handler appends the
     * results.
     */
    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogTool.getInstance().i("A", "refresh more report");
            LogUtil.d(TAG, "onLoadMore ============== ");
            // The page advances before the request; the fail handler rolls it back.
            currentPage++;
            LogTool.getInstance().i("S", "Url : /robot/clean_report/all  " +
                    "Parameters:" + currentPage + " , " + mCurrentMachineId + " , " + (position == 0 ? "2" : "3"));
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, position == 0 ? CLEAN_REPORT_TYPE
                    : BUILD_REPORT_TYPE);
        }
    };

    /**
     * Shows the base dialog and asks the presenter for the robot list; both robots callbacks hide
     * the dialog again.
     */
    public void getAllRobotBean() {
        showDialog();
        LogTool.getInstance().i("S", "Url : /robot/");
        mPresenter.getAllRobots();
    }

    /**
     * Plays the close animation on the arrow however the picker was dismissed, matching the open
     * animation started in showBgDimPop.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            LogTool.getInstance().i("A", "ivMore close");
            ivMore.startAnimation(close);
        }
    };

}
