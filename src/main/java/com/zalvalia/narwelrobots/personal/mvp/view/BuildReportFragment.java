/*
 * Shows one robot's paged list of reports of type "3" in a swipe-to-refresh list, with data
 * fetched through PersonalPresenter. setCurrentRobot, fragmentChecked and a pull-to-refresh reset
 * to page 1 and request data, while scrolling to the end increments currentPage and requests the
 * next page. onGetAllCleanReportSuccess replaces or appends to buildReportList and tells the list
 * whether more pages may follow. A swipe menu deletes a report by its id and a successful delete
 * reloads from page 1, while tapping a row opens CleanDetailActivity. The views bound in
 * onCreateView must exist before any load, since getAllReport touches buildReportRefresh directly.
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

import java.util.ArrayList;
import java.util.List;

public class BuildReportFragment extends BaseFragment<PersonalPresenter> implements PersonalContract.View, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BuildReportFragment";
    /**
     * Report type sent with every page request, whether from getAllReport, onRefresh or the
     * load-more listener.
     */
    private static final String BUILD_REPORT_TYPE = "3";
    @BindView(R.id.srl_build_report)
    SwipeRefreshLayout buildReportRefresh;
    @BindView(R.id.nrv_build_report)
    ZalvaliaRecyclerView recyclerView;
    private AllRobotsBean.ResultBean currentRobot;
    private String currentRobotName;
    private String mCurrentMachineId;
    private CleanReportAdapter adapter;
    /**
     * 1-based page of the latest request; the success handler uses it to choose between replacing
     * and appending, and a failed load-more steps it back.
     */
    private int currentPage;
    /**
     * Rows currently shown, and also the source of ids for delete and click; null until the first
     * successful page.
     */
    private List<AllCleanReportBean.ResultBean> buildReportList;
    private Unbinder unbinder;


    /**
     * Deletes the report under the swiped row: position i indexes buildReportList, so the size
     * check drops taps on rows that are no longer in the list. The list is reloaded only when the
     * presenter reports success.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge, int i) {
            swipeMenuBridge.closeMenu();
            if (buildReportList != null && buildReportList.size() > i) {
                int projectId = buildReportList.get(i).getId(); // 报告 id
                mPresenter.deleteReport(projectId);
            }
        }
    };

    // 删除菜单
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {

            // Delete button width: 60 dp converted to pixels through DensityUtil.
            int width = DensityUtil.dp2px(activity, 60);
            int white = Color.parseColor("#ffffff");

            // With no rows loaded, no delete button is added, so there is no menu to swipe open.
            if (buildReportList == null || buildReportList.size() == 0) {
                return;
            }
            // right
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
            deleteItem
                    .setText(R.string.clean_project_item_delete)
                    .setTextColor(white)
                    .setBackgroundColor(Color.parseColor("#fb2443"))
                    .setTextSize(12)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。
        }
    };


    /**
     * Opens the detail screen for the tapped row, passing the report id under "detail_id" and the
     * whole robot serialized to a JSON string under "current_robot".
     */
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {

            if (buildReportList != null && buildReportList.size() > 0) {

                LogUtil.d(TAG, "点击第 : " + position + " 个记录 : " + buildReportList.get(position));

                Intent intent = new Intent(activity, CleanDetailActivity.class);
                intent.putExtra("detail_id", buildReportList.get(position).getId());
                intent.putExtra("current_robot", JSONUtil.toJSON(currentRobot));
                startActivity(intent);
            }

        }
    };

    /**
     * Fired by the list when the user reaches the end, since auto load-more is enabled; the page
     * is advanced before the request so the success handler sees currentPage > 1 and appends.
     */
    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            currentPage++;
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, BUILD_REPORT_TYPE);

        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // Keeps the host as an Activity; it serves as the context for the adapter, menu items,
        // layout manager and intents. The cast requires the host to be an Activity.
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

        View view = inflater.inflate(R.layout.fragment_build_report, container, false);
        // Assigns buildReportRefresh and recyclerView; the unbinder is kept so onDestroy can clear
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.d(TAG, "onViewCreated ============== ");
        // The adapter and listeners are set up here, before any response can arrive, so the
        // success handler can call adapter.notifyDataSetChanged.
        initRecyclerView();
        buildReportRefresh.setOnRefreshListener(this);
        LogUtil.d(TAG, "onViewCreated mPresenter : " + mPresenter);

    }

    /**
     * Stores the selected robot: its name is stamped on every row and its machine id goes with
     * every request, then page 1 is loaded. currentRobot must not be null, as its getters are
     * called directly.
     */
    @Override
    public void setCurrentRobot(AllRobotsBean.ResultBean currentRobot) {

        LogUtil.d(TAG, "setCurrentRobot === " + currentRobot);
        this.currentRobot = currentRobot;
        currentRobotName = currentRobot.getRobot_name();
        mCurrentMachineId = currentRobot.getMachine_id();
        LogUtil.d(TAG, "currentRobotName : " + currentRobotName + " , mCurrentMachineId : " + mCurrentMachineId);

        getAllReport();

    }

    /**
     * Resets to page 1, shows the spinner and requests data; if the presenter does not exist yet,
     * it only logs and nothing loads. The spinner stays on until the success or fail callback
     * turns it off.
     */
    private void getAllReport() {
        if (mPresenter != null) {
            currentPage = 1;
            // 获取数据
            buildReportRefresh.setRefreshing(true);
            mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, BUILD_REPORT_TYPE);

        } else {
            LogUtil.e(TAG, "setCurrentRobot mPresenter == null");
        }
    }

    /**
     * Reloads from page 1 each time this fragment is selected.
     */
    @Override
    public void fragmentChecked() {
        getAllReport();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume === " + mCurrentMachineId);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Wires the list: a tap opens the detail screen, the swipe menu deletes, rows are laid out
     * linearly, and the library's default footer triggers moreListener automatically.
     */
    private void initRecyclerView() {

        adapter = new CleanReportAdapter(activity, 2);

        recyclerView.setSwipeItemClickListener(swipeItemClickListener);

        //设置菜单创建器
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 代理 监听点击动作
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // 开启加载更多功能
        recyclerView.useDefaultLoadMore(); // 使用默认的加载更多的View。
        recyclerView.setLoadMoreListener(moreListener); // 加载更多的监听。
        recyclerView.setAutoLoadMore(true); // 设置能否自动加载更多。

        // 设置数据源
        recyclerView.setAdapter(adapter);

    }

    /**
     * Pull-to-refresh: SwipeRefreshLayout already shows its own spinner, so only the page reset
     * and the request are needed here.
     */
    @Override
    public void onRefresh() {
        LogUtil.d(TAG, "onRefresh == ");
        currentPage = 1;
        // 获取数据
        mPresenter.getAllCleanReport(currentPage, mCurrentMachineId, BUILD_REPORT_TYPE);
    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        LogUtil.d(TAG, "onCreatePresenter ==== ");
        return new PersonalPresenter(this);
    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean avatarBean) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean avatarBean) {

    }

    @Override
    public void onUpgradePwdSuccess(PersonBean tBean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean tBean) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {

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
    public void onUpdatePersonalInfoSuccess(PersonBean personBean) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean personBean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean thirdPartyBean) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean tBean) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }


    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {
        // Stops the spinner for both first-page loads and load-more responses.
        buildReportRefresh.setRefreshing(false);

        LogUtil.d(TAG, "onGetAllCleanReportSuccess : " + allCleanReportBean);
        if (currentPage == 1) {
            // Page 1 replaces the list with the server's list, or with an empty list when the
            // result is null.
            buildReportList = allCleanReportBean.getResult() != null
                    ? allCleanReportBean.getResult() : new ArrayList<AllCleanReportBean.ResultBean>();
        } else if (allCleanReportBean.getResult() != null) {
            // A later page is appended; a null result leaves the list as it was.
            buildReportList.addAll(allCleanReportBean.getResult());
        }

        // Every row, old and new, gets the current robot's name.
        for (AllCleanReportBean.ResultBean it : buildReportList) {
            it.setRobotName(currentRobotName);
        }

        adapter.notifyDataSetChanged(buildReportList);

        // Chooses the footer state from the size of this page: empty means nothing more, fewer
        // than 5 means this was the last page, and 5 or more means another page may follow.
        // Example: if pages return 5, 5 and 2 rows, the third response stops further loading.
        if (allCleanReportBean.getResult() == null || allCleanReportBean.getResult().size() == 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false); // 数据是否为空， 是否有更多数据
        } else if (allCleanReportBean.getResult().size() < 5) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
            recyclerView.loadMoreFinish(false, false); // 数据是否为空， 是否有更多数据
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
            recyclerView.loadMoreFinish(false, true); // 数据是否为空， 是否有更多数据
        }
    }

    /**
     * Stops the spinner; for a failed load-more, it steps the page back and keeps load-more
     * enabled so the same page is retried. Example: a failure on page 3 sets currentPage to 2, and
     * the next onLoadMore asks for page 3 again.
     */
    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {
        buildReportRefresh.setRefreshing(false);
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true); // 数据是否为空， 是否有更多数据
        }

        // The error code selects the toast: 101401 shows nothing, and unknown codes show the
        // generic failure text.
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
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean allCleanReportBean) {

    }

    /**
     * Reloads from page 1 instead of removing the row locally, so row positions match the server's
     * list again.
     */
    @Override
    public void onDeleteReportSuccess(DeleteReportBean deleteReportBean) {
        LogUtil.d(TAG, "onDeleteReportSuccess : " + deleteReportBean);
        getAllReport();
    }

    @Override
    public void onDeleteReportFail(DeleteReportBean deleteReportBean) {

        // Only a toast is shown; the list is unchanged.
        ToastUtils.showShort(getString(R.string.delete_report_fail));
    }
}
