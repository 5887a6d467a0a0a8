/*
 * Shows a paged, pull-to-refresh list of clean reports for one robot, with a swipe menu to delete
 * a report and a tap that opens its details. Requests go out through PersonalPresenter, and
 * results come back through the onGetAllCleanReport callbacks, which fill cleanReportList and tell
 * the list whether more pages remain. currentPage and cleanReportList are shared by refresh, load
 * more, the success and failure callbacks, and the click listeners. setCurrentRobot supplies the
 * machine id that every request carries; until it is called, requests carry a null id. A
 * successful delete reloads the list from page 1.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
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
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 清扫报告
 *
 */
public class CleanReportFragment extends BaseFragment<PersonalPresenter> implements PersonalContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CleanReportFragment";

    /**
     * 清扫报告类型
     */
    private static final String CLEAN_REPORT_TYPE = "2";

    /**
     * Set in onCreateView and released in onDestroy, which clears both bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.srl_clean_report)
    SwipeRefreshLayout cleanReportRefresh;
    @BindView(R.id.nrv_clean_report)
    ZalvaliaRecyclerView recyclerView;

    private CleanReportAdapter adapter;
    /**
     * Taken from the robot passed to setCurrentRobot and sent with every page request.
     */
    private String mCurrentMachineId;
    /**
     * One-based page counter. Refresh and getAllReport reset it to 1, load more increases it, and
     * a failed load more steps it back.
     */
    private int currentPage;
    /**
     * Rows of the list in order, so a click or menu position indexes into it. Page 1 replaces it,
     * which may leave it null, and later pages append to it.
     */
    private List<AllCleanReportBean.ResultBean> cleanReportList;
    private AllRobotsBean.ResultBean currentRobot;
    private String currentRobotName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        View view = inflater.inflate(R.layout.fragment_clean_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");
        // The adapter and listeners must exist before any result arrives, because the success
        // callback calls adapter.notifyDataSetChanged.
        initRecyclerView();
        cleanReportRefresh.setOnRefreshListener(this);
        LogUtil.d(TAG, "onViewCreated mPresenter : " + mPresenter);
    }

    @Override
    public void setCurrentRobot(AllRobotsBean.ResultBean currentRobot) {
        LogUtil.d(TAG, "setCurrentRobot === " + currentRobot);
        this.currentRobot = currentRobot;
        // A null robot throws NullPointerException here before any field is changed.
        currentRobotName = currentRobot.getRobot_name();
        mCurrentMachineId = currentRobot.getMachine_id();
        LogUtil.d(TAG, "currentRobotName : " + currentRobotName + " , mCurrentMachineId : " + mCurrentMachineId);
        // A new robot starts again at page 1, so reports from the previous robot are replaced.
        getAllReport();
    }

    @Override
    public void fragmentChecked() {
        getAllReport();
    }

    /**
     * Starts a fresh load from page 1 and shows the spinner. If the presenter does not exist yet,
     * it only logs, and no request is sent.
     */
    private void getAllReport() {
        if (mPresenter != null) {
            currentPage = 1;
            cleanReportRefresh.setRefreshing(true);
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, CLEAN_REPORT_TYPE);
        } else {
            LogUtil.e(TAG, "setCurrentRobot mPresenter == null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume === " + mCurrentMachineId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void initRecyclerView() {
        adapter = new CleanReportAdapter(activity, 1);
        //点击事件
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With the default footer and auto load more, scrolling to the end calls moreListener
        // until loadMoreFinish reports that no more pages remain.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(moreListener);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setAdapter(adapter);
    }


    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first, so the row is not left open when the reload replaces the
            // data.
            menuBridge.closeMenu();
            // Positions past the end of the list are ignored, so a stale menu cannot delete
            // anything.
            if (cleanReportList != null && cleanReportList.size() > position) {
                int id = cleanReportList.get(position).getId();
                // On success, onDeleteReportSuccess reloads from page 1, and the deleted row
                // disappears then.
                mPresenter.deleteReport(id);
            }
        }
    };

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            int width = DensityUtil.dp2px(activity, 60);
            int textColor = Color.parseColor("#ffffff");
            // Returning before an item is added means that rows get no swipe menu while the list
            // is null or empty.
            if (cleanReportList == null || cleanReportList.size() == 0) {
                return;
            }
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setText(R.string.clean_project_item_delete)
                    .setTextColor(textColor)
                    .setBackgroundColor(Color.parseColor("#fb2443"))
                    .setTextSize(12)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (cleanReportList != null && cleanReportList.size() > 0) {
                LogUtil.d(TAG, "点击第 : " + position + " 个记录 : " + cleanReportList.get(position));
                // The detail screen gets the report id and the current robot serialized to a JSON
                // string.
                Intent intent = new Intent(activity, CleanDetailActivity.class);
                intent.putExtra("detail_id", cleanReportList.get(position).getId());
                intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                startActivity(intent);
            }
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            // The page is increased before the request. A failure other than 101401 steps it back,
            // so the same page is asked for again.
            currentPage++;
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, CLEAN_REPORT_TYPE);
        }
    };

    @Override
    public void onRefresh() {
        LogUtil.d(TAG, "onRefresh == ");
        // The spinner is already showing from the pull gesture, so only the page is reset before
        // the request.
        currentPage = 1;
        mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, CLEAN_REPORT_TYPE);
    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        LogUtil.d(TAG, "onCreatePresenter ==== ");
        return new PersonalPresenter(this);
    }

    /**
     * This and the other empty callbacks below are part of PersonalContract.View and do nothing on
     * this screen.
     */
    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean success) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean failed) {

    }

    /**
     * 获取所有清扫报告成功
     */
    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean success) {
        cleanReportRefresh.setRefreshing(false);
        LogUtil.d(TAG, "onGetAllCleanReportSuccess : " + success);
        // Example: page 1 with 5 reports gives 5 rows, and page 2 with 3 more gives 8. A null
        // result on a later page leaves the list as it was.
        if (currentPage == 1) {
            cleanReportList = success.getResult();
        } else if (success.getResult() != null) {
            cleanReportList.addAll(success.getResult());
        }
        if (cleanReportList != null) {
            // Every row, including rows from earlier pages, gets the current robot name before the
            // adapter is refreshed.
            for (AllCleanReportBean.ResultBean report : cleanReportList) {
                report.setRobotName(currentRobotName);
            }
        }
        adapter.notifyDataSetChanged(cleanReportList);
        // In loadMoreFinish, the first flag marks an empty result and the second tells whether
        // more pages remain. A page of 0 marks the list empty, a page of 3 ends paging, and a page
        // of 5 or more keeps load more on.
        if (success.getResult() == null || success.getResult().size() == 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false);
        } else {
            if (success.getResult().size() < 5) {
                LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
                recyclerView.loadMoreFinish(false, false);
            } else {
                LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
                recyclerView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean failed) {
        // The spinner stops on every failure. For a failed load more, currentPage is stepped back
        // and load more is released, so the next load more asks for that page again.
        cleanReportRefresh.setRefreshing(false);
        // Code 101401 only ends paging, with no message. Each other code shows a toast chosen by
        // the code, with a general message for unknown codes.
        int errCode = failed.getErr_code();
        switch (errCode) {
            case 101401:
                recyclerView.loadMoreFinish(true, false);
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
        // Example: a failed request for page 3 sets the page back to 2, so the next load more asks
        // for page 3 again. A failed page 1 shows only the toast.
        if (errCode != 101401 && currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean success) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean failed) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean success) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean failed) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean success) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean failed) {

    }

    @Override
    public void onGetPersonInfoSuccess(PersonBean success) {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean failed) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean success) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean failed) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean success) {
        LogUtil.d(TAG, "onDeleteReportSuccess : " + success);
        // Reloads from page 1 instead of removing the one row, so the list matches the server.
        getAllReport();
    }

    @Override
    public void onDeleteReportFail(DeleteReportBean failed) {
        // The list is left unchanged when a delete fails.
        ToastUtils.showShort(getString(R.string.delete_report_fail));
    }

    /**
     * No dialog is shown; loading appears only as the refresh spinner.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean success) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean failed) {

    }

    @Override
    public void onUpgradePwdSuccess(PersonBean success) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean failed) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean success) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean failed) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean success) {

    }

    @Override
    public void onLogoutFail(LogoutBean failed) {

    }

}
