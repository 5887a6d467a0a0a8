/*
 * Shows a robot's cleaning schemes in a window sized to part of the screen, with two tabs picked
 * through a ScrollIndicatorView: index 0 shows the sweep list and 1 the mop list. initData parses
 * the robot, map, current scheme and a cached project from JSON intent extras. onResume asks
 * CleanPresenter for every scheme, and onGetAllCleanProjectSucceed passes the result to
 * upDateCurCleanProject, which picks the tab's list, marks the selected row and refreshes
 * PlanAdapter. Row taps post a SchemaSelectedEvent, edit and add open NewCleanSchemeActivity, and
 * delete goes through the presenter and then reloads. EventBus events update curCleanMode and
 * curMainTask, which decide whether a row can be selected.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.adapter.PlanAdapter;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.CleanSchemeOptEvent;
import com.zalvalia.narwelrobots.main.event.RefreshCleanProjectEvent;
import com.zalvalia.narwelrobots.main.event.RobotCleanModeChangedEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.SchemaSelectedEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:计划管理页
 */
public class PlanManagementActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {

    private static final String TAG = "PlanManagementActivity";

    @BindView(R.id.siv_plan_management)
    ScrollIndicatorView sivView;
    @BindView(R.id.rv_plans)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.rl_plan)
    RelativeLayout rlPlan;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    private Unbinder bind;


    /**
     * Tab index from the indicator: 0 reads the sweep list and anything else the mop list in
     * upDateCurCleanProject.
     */
    private int selectedIndex = 0;
    /**
     * Mode of the list on screen (0 sweep, 1 mop), set only in upDateCurCleanProject; a row can be
     * selected only when it equals curCleanMode, and it is sent to NewCleanSchemeActivity as
     * cleanMode.
     */
    private int showCleanModel = 0;
    private PlanAdapter planAdapter;
    private CleanProjectBean curCleanProjectBean;
    /**
     * The shown tab's list, taken from curCleanProjectBean; it is null until the first
     * upDateCurCleanProject, and the rows' is_selected flags are changed in place.
     */
    private List<CleanProjectBean.ResultBean.SchemeBean> schemaList;
    private String robotId;
    private String machineId;
    private String mapBeanStr;
    /**
     * Row last acted on or matched as selected; upDateCurCleanProject sends it in
     * RefreshCleanProjectEvent.
     */
    private int optPosition;
    private String sweepDefaultOrder;
    private String mopDefaultOrder;
    /**
     * Default order for the shown tab, sweep at start and switched with the tab; passed on as
     * original_schema.
     */
    private String originalSchema;
    /**
     * List sizes recorded when each tab is last shown; start2Schema compares the shown tab's count
     * with 5.
     */
    private int schemeSweepCount;
    private int schemeMopCount;

    private int robotState;
    public static final String ROBOT_STATE = "robotState";
    public static final String SCHEME_POSITION = "schemePosition";
    private String robotStr;
    private AllRobotsBean.ResultBean curRobot;
    /**
     * Scheme the robot is working with; upDateCurCleanProject finds its row by scheme_id, and a
     * row tap replaces it.
     */
    private CleanProjectBean.ResultBean.SchemeBean curSelectedSchema;
    private MapBean mapBean;
    /**
     * Robot's mode as 0 sweep or 1 mop, compared with showCleanModel to decide if rows of the
     * shown tab may be selected.
     */
    private int curCleanMode;
    /**
     * A value of 1 or 2 makes row taps do nothing and sets the adapter's clean flag.
     */
    private int curMainTask;


    /**
     * opt 1 opens the editor for the row; any other opt deletes the scheme through the presenter
     * under the progress dialog.
     */
    private PlanAdapter.OnPlanOptListener onPlanOptListener = new PlanAdapter.OnPlanOptListener() {
        @Override
        public void onPlanOpt(int opt, int position) {
            LogTool.getInstance().i("A", "Click : clean scheme" + position);
            LogUtil.d(TAG, "onPlanOpt : " + opt + " , position : " + position);
            optPosition = position;
            CleanProjectBean.ResultBean.SchemeBean optSchemeBean = schemaList.get(position);
            if (opt == 1) {
                // A blank name is filled before editing: row 0 gets the station default plan name,
                // any other row the plain plan name.
                if (TextUtils.isEmpty(optSchemeBean.getScheme_name())) {
                    if (position == 0) {
                        optSchemeBean.setScheme_name(getString(R.string.station_default_plan));
                    } else {
                        optSchemeBean.setScheme_name(getString(R.string.plan_name));
                    }
                }
                // With isCreate true the five-scheme cap is skipped and the row is sent along as
                // schemeData JSON.
                start2Schema(true, optSchemeBean, position);
            } else {
                showDialog();
                LogTool.getInstance().i("S", "Url : /robot/scheme/ "
                        + " Parameters : " + optSchemeBean.getRobot_id() + " , " + optSchemeBean.getScheme_id());
                // The answer arrives in onDeleteCleanSchemeSucceed or onDeleteCleanSchemeFail, and
                // both hide the dialog.
                mPresenter.deleteCleanScheme(optSchemeBean.getRobot_id(), optSchemeBean.getScheme_id());
            }
        }
    };

    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (null == schemaList) {
                return;
            }
            LogTool.getInstance().i("A", "Select Clean Schema : " + position);
            optPosition = position;
            // While main task is 1 or 2 a tap only records the position and changes no flag.
            if (curMainTask == 1 || curMainTask == 2) {
                return;
            }
            // All flags are cleared before the mode check, so a tap in the tab that is not the
            // robot's mode returns with no row chosen.
            for (CleanProjectBean.ResultBean.SchemeBean resultBean : schemaList) {
                resultBean.setIs_selected(false);
            }

            if (curCleanMode != showCleanModel) {
                return;
            }
            curSelectedSchema = schemaList.get(position);

            // Only a row whose own clean_model equals the robot's mode is selected; the event
            // carries 3 for mop and 2 for sweep, so mode 1 and row 2 post (3, 2).
            if (curSelectedSchema.getClean_model() == curCleanMode) {
                curSelectedSchema.setIs_selected(true);
                EventBus.getDefault().post(new SchemaSelectedEvent
                        ((curCleanMode == 1 ? 3 : 2), position));
            }

            planAdapter.notifyDataSetChanged(schemaList);
        }
    };

    /**
     * Switching tabs stores the index and redraws from the cached project with isFromServer false,
     * so no RefreshCleanProjectEvent is posted; canSwitch allows every tab.
     */
    private ScrollIndicatorView.OnScrollViewListener listener = new ScrollIndicatorView.OnScrollViewListener
    () {
        @Override
        public void onSelected(int position) {
            LogUtil.d(TAG, "onSelected : " + position);
            selectedIndex = position;
            upDateCurCleanProject(false);

        }

        @Override
        public boolean canSwitch(int position) {
            return true;
        }
    };

    /**
     * The event's mode 3 maps to 1 (mop) and any other value to 0; selection is cleared and a
     * dialog is shown whose confirm button closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotCleanModeChangedEvent(RobotCleanModeChangedEvent event) {
        LogTool.getInstance().i("D", "Data from EventBus: " + event);
        LogUtil.d(TAG, "onRobotCleanModeChangedEvent");
        int newCleanMode = event.getNewCleanMode();
        curCleanMode = newCleanMode == 3 ? 1 : 0;
        if (null != planAdapter) {
            planAdapter.setCurCleanMode(curCleanMode);
            // schemaList is null until the first load finishes, even though planAdapter already
            // exists after initData, so the rows are only reset once a list exists.
            if (null != schemaList) {
                for (CleanProjectBean.ResultBean.SchemeBean schemeBean : schemaList) {
                    schemeBean.setIs_selected(false);
                }
                planAdapter.notifyDataSetChanged(schemaList);
            }
        }

        new ZalvaliaInfoDialog.Builder(this).setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(R.string.robot_clean_mode_changed)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : confirm");
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }

    /**
     * Updates only the mode and task fields and the adapter's clean flag; the list is not redrawn
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoEvent(RobotInfoEventBean robotInfoEventBean) {
        LogTool.getInstance().i("D", "Data from EventBus: " + robotInfoEventBean);
        if (null == robotInfoEventBean) {
            LogUtil.e(TAG, "onRobotInfoEvent but the event is null");
            return;
        }
        LogUtil.d(TAG, "onRobotInfoEvent : " + robotInfoEventBean);
        int cleanMode = robotInfoEventBean.getClean_mode();
        // 0: sweep, 1: mop
        curCleanMode = cleanMode == 2 ? 0 : 1;
        curMainTask = robotInfoEventBean.getMain_task();
        if (curMainTask == 1 || curMainTask == 2) {
            planAdapter.setIsClean(true);
        } else {
            planAdapter.setIsClean(false);
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView because Android refuses it once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_management);
        Window window = this.getWindow();
        int width = DensityUtil.screenWidth(this);
        // The window takes 85% of the screen width and 70% of its height; a 1080 by 1920 screen
        // gives 918 by 1344.
        width = (int) (0.85f * width);
        int height = DensityUtil.screenHeight(this);
        height = (int) (0.7f * height);
        window.setLayout(width, height);
    }


    /**
     * View binding and the EventBus registration made here are both undone in finish.
     */
    @Override
    public void initModule() {
        LogUtil.d(TAG, "initModule");
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();

        robotStr = intent.getStringExtra("current_robot");
        curRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
        LogUtil.d(TAG, "curRobot : " + curRobot);
        // curRobot is parsed from JSON and used at once, so the current_robot extra must be
        // present.
        robotState = curRobot.getState();
        mapBeanStr = intent.getStringExtra("mapBean");
        mapBean = JSONUtil.fromJSON(mapBeanStr, MapBean.class);

        curMainTask = intent.getIntExtra("main_task", 0);

        curSelectedSchema = JSONUtil.fromJSON
                (intent.getStringExtra("current_schema"), CleanProjectBean.ResultBean.SchemeBean.class);
          // Without a current_schema extra curCleanMode stays 0 (sweep).
          if(null!=curSelectedSchema){
              LogUtil.d(TAG,"curSelectedSchema : "+curSelectedSchema.toString());
              curCleanMode = curSelectedSchema.getClean_model();
          }

        MapBean.ResultBean resultBean = mapBean.getResult();
        sweepDefaultOrder = resultBean.getSweep_default_order();
        mopDefaultOrder = resultBean.getMop_default_order();
        originalSchema = sweepDefaultOrder;

        machineId = curRobot.getMachine_id();
        robotId = curRobot.getRobot_id();

        // Registers the tab listener; selectedIndex is set next so that the page opens on the tab
        // of the robot's mode.
        sivView.setOnClickListener(listener);
        selectedIndex = curCleanMode == 0 ? 0 : 1;
        initRecyclerView();
        String curCleanProjectBeanStr = intent.getStringExtra("cleanProjectBean");
        // The cached project lets onGetAllCleanProjectSucceed tell if the server data changed.
        curCleanProjectBean = JSONUtil.fromJSON(curCleanProjectBeanStr, CleanProjectBean.class);
    }


    /**
     * The adapter gets its mode, operation listener and clean flag before it is attached; row taps
     * go to swipeItemClickListener.
     */
    private void initRecyclerView() {
        planAdapter = new PlanAdapter(this);
        planAdapter.setCurCleanMode(curCleanMode);
        planAdapter.setOnPlanOptListener(onPlanOptListener);
        if (curMainTask == 1 || curMainTask == 2) {
            planAdapter.setIsClean(true);
        } else {
            planAdapter.setIsClean(false);
        }

        recyclerView.setSwipeItemClickListener(swipeItemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);
    }

    @Override
    protected void onResume() {
        // Each resume reloads all schemes, and the progress dialog shown here is hidden by the
        // success or fail callback.
        super.onResume();
        LogUtil.d(TAG, "onResume ");
        showDialog();
        LogTool.getInstance().i("S", "Url : robot/scheme/ "
                + " Parameters : " + robotId + " , " + 1 + " ,"
        );
        mPresenter.getAllCleanProject(robotId, "", 1, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page closes whenever it loses the foreground, which includes start2Schema opening
        // NewCleanSchemeActivity.
        finish();
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @Override
    public void setSpecialListener() {

    }


    @Override
    @OnClick({R.id.iv_close, R.id.rl_add_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_add_plan:
                LogTool.getInstance().i("A", "Click : rl_add_plan");
                // Add passes isCreate false, so the five-scheme cap applies and no scheme data is
                // sent.
                start2Schema(false, null, 1);
                break;
            default:
        }
    }

    private void start2Schema(boolean isCreate, CleanProjectBean.ResultBean.SchemeBean resultBean,
                              int from) {
        // The cap uses the shown tab's count: on the sweep tab with 5 schemes, add shows the toast
        // and stops.
        if (!isCreate && ((showCleanModel == 0 && schemeSweepCount == 5)
                || (showCleanModel == 1 && schemeMopCount == 5))) {
            ToastUtils.showShort(getString(R.string.plan_more_than_five));
            return;
        }
        LogTool.getInstance().i("P", "To NewCleanSchemeActivity");
        Intent intent = new Intent(this, NewCleanSchemeActivity.class);
        intent.putExtra("mapBean", mapBeanStr);
        intent.putExtra("robotId", robotId);
        intent.putExtra("cleanMode", showCleanModel);
        intent.putExtra("original_schema", originalSchema);
        intent.putExtra("machine_id", machineId);
        // from becomes SCHEME_POSITION: the row index for an edit, 1 for add.
        intent.putExtra(SCHEME_POSITION, from);
        if (isCreate) {
            intent.putExtra("schemeData", JSONUtil.toJSON(resultBean));
        }
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.d(TAG, "finish");
        // bind is set to null after unbinding so that a second finish call does not unbind twice.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        EventBus.getDefault().unregister(this);
        overridePendingTransition(R.anim.plan_bottom_silent, R.anim.plan_bottom_out);
    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {
        LogTool.getInstance().i("D", "Data from server : " + cleanProjectBean);
        hideDialog();
        if (null == cleanProjectBean) {
            return;
        }
        LogUtil.d(TAG, "onGetAllCleanProjectSucceed" +
                "  curCleanProjectBean : " + JSONUtil.toJSON(curCleanProjectBean));
        // Server data is compared as JSON text with the cache: if equal, the list is only redrawn;
        // if not, the cache is replaced and a RefreshCleanProjectEvent is posted.
        if (null != curCleanProjectBean && JSONUtil.toJSON(curCleanProjectBean)
                .equals(JSONUtil.toJSON(cleanProjectBean))) {
            upDateCurCleanProject(false);
            return;
        }

        curCleanProjectBean = cleanProjectBean;

        upDateCurCleanProject(true);
    }

    //更新据
    public void upDateCurCleanProject(boolean isFromServer) {
        // The tab decides the list, count, default order, shown mode and indicator position; then
        // in the robot's own mode the row whose scheme_id matches curSelectedSchema is marked, and
        // in the other mode every row is cleared.
        LogUtil.d(TAG, "upDateCurCleanProject :" + isFromServer);
        if (selectedIndex == 0) {
            LogTool.getInstance().i("A", "selectIndex = 0;");
            schemaList = curCleanProjectBean.getResult().getSweep_scheme();
            schemeSweepCount = schemaList.size();
            originalSchema = sweepDefaultOrder;
            showCleanModel = 0;
            sivView.setCurrentItem(0);
        } else {

            LogTool.getInstance().i("A", "selectIndex = 1;");
            schemaList = curCleanProjectBean.getResult().getMop_scheme();
            schemeMopCount = schemaList.size();

            originalSchema = mopDefaultOrder;
            showCleanModel = 1;
            sivView.setCurrentItem(1);
        }
        boolean hasSelectPlan = false;
        for (int i = 0; i < schemaList.size(); i++) {
            CleanProjectBean.ResultBean.SchemeBean scheme = schemaList.get(i);
            if (curCleanMode != showCleanModel) {
                scheme.setIs_selected(false);
            } else if (null != curSelectedSchema) {
                String selectedSchemaId = curSelectedSchema.getScheme_id();
                String curSchemaId = scheme.getScheme_id();
                LogUtil.d(TAG,
                        "selectedSchemaId : " + selectedSchemaId + " curSchemaId:" + curSchemaId);
                // With ids a, b, c and b selected, optPosition becomes 1 and only that row is
                // marked.
                if (selectedSchemaId.equals(curSchemaId)) {
                    optPosition = i;
                    hasSelectPlan = true;
                    scheme.setIs_selected(true);
                } else {
                    scheme.setIs_selected(false);
                }
            } else {
                scheme.setIs_selected(false);
            }
        }
        // With no id match in the robot's own mode, row 0 becomes the selection. An empty list
        // leaves nothing selected.
        if (!hasSelectPlan && (curCleanMode == showCleanModel) && !schemaList.isEmpty()) {
            optPosition = 0;
            curSelectedSchema = schemaList.get(0);
            schemaList.get(0).setIs_selected(true);
        }
        planAdapter.notifyDataSetChanged(schemaList);

        // Only fresh server data is sent to other screens, with 3 for mop, 2 for sweep and the
        // selected row.
        if (isFromServer) {
            EventBus.getDefault().post(new RefreshCleanProjectEvent
                    (schemaList, curCleanMode == 1 ? 3 : 2, optPosition));
        }
    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {
        // The log line adds ErrorCodeUtil's text for the error code; the list on screen is left as
        // it is.
        LogTool.getInstance().w("D", "Error code = "
                + cleanProjectBean.getErr_code() + " Reason : "
                + ErrorCodeUtil.robotSchemeErrorCode((cleanProjectBean.getErr_code())));
        hideDialog();
        LogUtil.d(TAG, "onGetAllCleanProjectFail : " + cleanProjectBean);
    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {
        LogTool.getInstance().i("D", "Data from server : " + deleteCleanSchemeBean);
        hideDialog();
        LogUtil.d(TAG, "onDeleteCleanSchemeSucceed " + deleteCleanSchemeBean);
        LogTool.getInstance().i("S", "Url : robot/scheme/"
                + " Parameters : " + robotId + " , " + 1 + " , "
        );
        // A successful delete reloads the list and posts CleanSchemeOptEvent(0) to listeners.
        mPresenter.getAllCleanProject(robotId, "", 1, "");
        EventBus.getDefault().post(new CleanSchemeOptEvent(0));
    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {
        LogTool.getInstance().w("D", "Error code = "
                + deleteCleanSchemeBean.getErr_code() + " Reason : "
                + ErrorCodeUtil.robotSchemeErrorCode((deleteCleanSchemeBean.getErr_code())));
        hideDialog();
        LogUtil.d(TAG, "onDeleteCleanSchemeFail " + deleteCleanSchemeBean);
    }

    @Override
    public void showDialog() {
        // Show and hide check isShowing, so calls made in a row do not show or dismiss twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {
    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {
    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {
    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {
    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {
    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {
    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {
    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {
    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean
                                                    deleteAllCleanProjectBean) {
    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean factRoomResultBean) {
    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean factRoomResultBean) {
    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }
}
