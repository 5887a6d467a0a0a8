/*
 * Shows one saved cleaning or map-building report. The launching Intent carries the report id and
 * a JSON description of the robot. The presenter fetches the report, and
 * onGetSingleCleanReportSuccess then fills the labels through setData and paints the map through
 * drawRoomMap. The presenter answers through the PersonalContract.View callbacks, and here only
 * the single-report and log-upload callbacks do any work. showDialog and hideDialog wrap each
 * request in the base class's mDialog. The feedback dialog's log upload reads machineId and
 * startTimestamp, which setData sets, and currentRobot, which getIntentData sets.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.LocalMapBean;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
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
import com.zalvalia.narwelrobots.share.uitool.ShareBoard;
import com.zalvalia.narwelrobots.share.uitool.ShareBoardListener;
import com.zalvalia.narwelrobots.share.uitool.SnsPlatform;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.RoomMapView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaErrorReportDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 历史清洁报告
 */

public class CleanDetailActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {
    private static final String TAG = "CleanDetailActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Canvas for the report map, which drawRoomMap fills from the report's compressed layer data.
     */
    @BindView(R.id.rv_report_detail)
    RoomMapView roomView;
    @BindView(R.id.iv_report_detail_share)
    ImageView ivShare;
    @BindView(R.id.tv_clean_mode)
    TextView tvCleanMode;
    @BindView(R.id.tv_clean_mode_value)
    TextView tvCleanModeValue;
    @BindView(R.id.tv_clean_area)
    TextView tvCleanArea;
    @BindView(R.id.tv_clean_area_value)
    TextView tvCleanAreaValue;
    @BindView(R.id.tv_clean_date)
    TextView tvCleanDate;
    /**
     * Shows the start time that setData parses and formats again at minute resolution.
     */
    @BindView(R.id.tv_clean_date_value)
    TextView tvCleanDataValue;
    @BindView(R.id.tv_clean_spend)
    TextView tvCleanSpend;
    @BindView(R.id.tv_clean_spend_value)
    TextView tvCleanSpendValue;
    /**
     * setData hides this row for map-building reports (task type 3) but never makes it visible
     * again, so for other reports it keeps its layout visibility.
     */
    @BindView(R.id.rl_clean_mode)
    RelativeLayout rlCleanMode;
    /**
     * Hidden for task type 3 and set visible for every other task type.
     */
    @BindView(R.id.ll_clean_times)
    LinearLayout llCleanTimes;

    private static final int MAP_MARGIN_IN_DP = 20;
    /**
     * Result of the last successful fetch; it stays null until onGetSingleCleanReportSuccess runs.
     */
    private SingleCleanReportBean.ResultBean reportResult;
    /**
     * 普通分享类型
     */
    private int mAction = SHARE_NORMAL;
    /**
     * The share-board listener runs a web-page share only while mAction equals this value, and
     * this class assigns mAction no other value.
     */
    private static final int SHARE_NORMAL = 9;
    /**
     * Created on the first showBroadView call and reused by later calls.
     */
    private ShareBoard mShareBoard;
    private static final int SWEEP_TYPE = 1;
    private static final int MOP_TYPE = 2;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The layout must be in place before initModule binds views, because binding looks the ids
        // up in this content.
        setContentView(R.layout.activity_clean_detail);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        getIntentData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that a pending request may still be showing, so it is not
        // left open on a finishing activity.
        hideDialog();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // -1 stands for a missing id; in that case no request is made and the views keep their
        // layout defaults.
        int detail_id = intent.getIntExtra("detail_id", -1);
        String robotString = intent.getStringExtra("current_robot");
        //解析获取当前机器人实体
        currentRobot = JSONUtil.fromJSON(robotString, AllRobotsBean.ResultBean.class);
        if (detail_id != -1) {
            // The loading dialog stays up until one of the single-report callbacks calls
            // hideDialog.
            showDialog();
            mPresenter.getSingleCleanReport(detail_id);
        }
    }

    /**
     * Set in setData and sent with the log upload to identify the robot.
     */
    private String machineId;
    /**
     * Start time in the unit TimeUtil.date2TimeStamp returns; it is divided by 1000 before it goes
     * to uploadLog.
     */
    private long startTimestamp;

    /**
     * 为页面上的控件设置数据
     *
     * @param result 选中一条历史报告的实体结果
     */
    private void setData(SingleCleanReportBean.ResultBean result) {
        machineId = result.getMachine_id();

        //获取报告的任务类型，3 为建图
        int type = result.getTask_type();
        // Task type 3 puts the build label into the title template, and any other type puts the
        // clean label there.
        tvTitle.setText(String.format(getString(R.string.title_report_detail),
                getString(type == 3 ?
                        R.string.report_detail_title_build : R.string.report_detail_title_clean)));
        //保留一位小数位
        String areaInt = new DecimalFormat("0.0").format(result.getArea());
        // Spans cover index 1 to the end, which is only the "2". That digit is drawn at half size
        // and raised, so an area of 12.34 shows as "12.3" followed by a squared-metre unit.
        String unitStr = "m2";
        SpannableString areaStr = new SpannableString(unitStr);
        areaStr.setSpan(new RelativeSizeSpan(0.5f),
                1, unitStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaStr.setSpan(new SuperscriptSpan(),
                1, unitStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder areaBuilder = new SpannableStringBuilder(areaInt + "");
        areaBuilder.append(areaStr);

        String end_time = result.getEnd_time();
        String start_time = result.getStart_time();
        // Both times are parsed at minute precision, so the duration counts whole minutes. For
        // example, a start of 10:05 and an end of 10:47 give a 42-minute span, which
        // getStringTimeInChinese formats.
        long endTimestamp = TimeUtil.date2TimeStamp(end_time, "yyyy-MM-dd HH:mm");
        startTimestamp = TimeUtil.date2TimeStamp(start_time, "yyyy-MM-dd HH:mm");
        // Turning the parsed start back into text with the same pattern gives a date label at
        // minute resolution.
        String startTye = TimeUtil.timeStamp2Date(startTimestamp, "yyyy-MM-dd HH:mm");
        long spendTimes = endTimestamp - startTimestamp;

        tvCleanDataValue.setText(startTye);
        tvCleanSpendValue.setText(TimeUtil.getStringTimeInChinese(spendTimes));
        tvCleanAreaValue.setText(areaBuilder);
        String cleanMode;
        // Clean mode 2 maps to sweep, 3 to mop, and any other value to unknown.
        if (result.getClean_mode() == 2) {
            cleanMode = getString(R.string.clean_report_mode_sweep);
        } else if (result.getClean_mode() == 3) {
            cleanMode = getString(R.string.clean_report_mode_mop);
        } else {
            cleanMode = getString(R.string.clean_report_mode_unknown);
        }
        // true picks the normal mode template for the mode label below, and false picks the error
        // template.
        reportStatus = result.isReport_status();
        if (reportStatus) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        // Map-building reports hide both rows and relabel the area, start and duration lines with
        // the build wording. Other reports show the clean-times row and use the clean wording.
        if (type == 3) {
            llCleanTimes.setVisibility(View.GONE);
            rlCleanMode.setVisibility(View.GONE);
            tvCleanArea.setText(String.format(getString(R.string.clean_report_item_cleaned_build_area),
                    getString(R.string.clean_report_type_build)));
            tvCleanDate.setText(String.format(getString(R.string.clean_report_item_cleaned_build_start),
                    getString(R.string.clean_report_type_build)));
            tvCleanSpend.setText(String.format(getString(R.string.clean_report_item_cleaned_build_elapsed_time),
                    getString(R.string.clean_report_type_build)));
        } else {
            llCleanTimes.setVisibility(View.VISIBLE);
            // Each template receives the mode name chosen above; these two strings come from the
            // application context, not the activity.
            tvCleanModeValue.setText(reportStatus ? String.format(App.getContext().getString(R.string.clean_report_mode_type), cleanMode) :
                    String.format(App.getContext().getString(R.string.clean_report_error), cleanMode));
            tvCleanMode.setText(getString(R.string.clean_report_clean_mode));
            tvCleanArea.setText(String.format(getString(R.string.clean_report_item_cleaned_build_area),
                    getString(R.string.clean_report_type_clean)));
            tvCleanDate.setText(String.format(getString(R.string.clean_report_item_cleaned_build_start),
                    getString(R.string.clean_report_type_clean)));
            tvCleanSpend.setText(String.format(getString(R.string.clean_report_item_cleaned_build_elapsed_time),
                    getString(R.string.clean_report_type_clean)));
        }
    }

    /**
     * 报告状态
     */
    private boolean reportStatus;
    /**
     * Set when a share request goes out; onRestart and onResume clear it.
     */
    private boolean isSharing;
    /**
     * True between onResume and onPause; the delayed check posted in onRestart reads it.
     */
    private boolean isResume;
    /**
     * Parsed from the Intent's current_robot JSON; only its firmware version is used, in the log
     * upload.
     */
    private AllRobotsBean.ResultBean currentRobot;

    @Override
    protected PersonalPresenter onCreatePresenter() {
        // The presenter receives this activity as its view, so its results come back through the
        // callbacks below.
        return new PersonalPresenter(this);
    }

    /**
     * The empty callbacks from here down to onGetAllRobotsFail belong to the shared contract and
     * have no role on this screen.
     */
    @Override
    public void onGetPersonInfoSuccess(PersonBean data) {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean data) {

    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean data) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean data) {

    }


    @Override
    public void onUpgradePwdSuccess(PersonBean data) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean data) {

    }


    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {

    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean data) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean data) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean data) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean data) {
    }

    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean data) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean data) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean data) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean data) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean data) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean data) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean data) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean data) {

    }

    @OnClick({R.id.iv_report_detail_share, R.id.iv_back})
    @Override
    public void onClick(View v) {
        // Repeat clicks that ClickUtil judges too quick for the 1000 window are dropped before any
        // action runs.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_report_detail_share:
                // Only records the share type; the board itself is opened by showBroadView.
                mAction = SHARE_NORMAL;
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds an error-report dialog with no radio group. Cancel only logs and dismisses. Confirm
     * dismisses, shows the loading dialog and uploads a log with the machine id, the start time
     * divided by 1000, the fixed value 3 and the robot's firmware version. onUploadLogSuccess or
     * onUploadLogFail hides the loading dialog again.
     */
    private void showFeedbackDialog() {
        new ZalvaliaErrorReportDialog.Builder(this)
                //设置对话框标题
                .setTitle(R.string.err_report_title)
                .setTextHint(R.string.err_report_more_hint)
                .setNoRadioGroup()
                //设置取消按钮监听
                .setNegativeListener(
                        new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {
                            @Override
                            public void onClick(DialogInterface dialog, String more) {
                                LogTool.getInstance().i("A", "Click : cancel");
                                dialog.dismiss();
                            }
                        })
                //设置确认按钮监听
                .setPositiveListener(
                        new ZalvaliaErrorReportDialog.OnClickListenerWithContentListener() {
                            @Override
                            public void onClick(DialogInterface dialog, String more) {
                                LogUtil.d(TAG, "onFeedback " + more);
                                dialog.dismiss();
                                showDialog();
                                LogTool.getInstance().i("A", "Click : confirm");
                                LogTool.getInstance().i("S", "Url : /user/log/");
                                // currentRobot comes from the Intent, while machineId and
                                // startTimestamp stay unset until a report has loaded.
                                mPresenter.uploadLog(machineId, more,
                                        startTimestamp / 1000, 3, currentRobot.getFirmware_version());
                            }
                        })
                .create()
                .show();


    }

    /**
     * Runs when a platform is picked on the board. For SHARE_NORMAL it builds web-page share
     * params with a title, text, link and the app logo bitmap, and sends them to the chosen
     * platform name. It then sets isSharing so onRestart can tell that the return came from a
     * share.
     */
    private ShareBoardListener mShareBoardListener = new ShareBoardListener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String share_media) {
            if (mAction == SHARE_NORMAL) {
                showDialog();
                ShareParams shareParams = new ShareParams();
                // 3：网页分享
                shareParams.setShareType(3);
                shareParams.setTitle("示例智能机器人");
                shareParams.setText("智慧生活");
                shareParams.setUrl("http://robot-vendor.example/feature.html");
                Bitmap icon = BitmapFactory.decodeResource(CleanDetailActivity.this.getResources(), R.mipmap.zalvalia_logo);
                shareParams.setImageData(icon);
                // mShareListener hides the loading dialog shown above, whether the share
                // completes, fails or is cancelled.
                JShareInterface.share(share_media, shareParams, mShareListener);
                isSharing = true;
            }
        }
    };
    /**
     * Every outcome only hides the loading dialog and logs, so the user sees no result message.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            hideDialog();
            LogUtil.d(TAG, "complete: platform = " + platform + " , action = " + action + " , data = " + data);
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            hideDialog();
            LogUtil.d(TAG, "error:" + errorCode + ",msg:" + error.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            hideDialog();

            LogUtil.d(TAG, "cancel: platform = " + platform + " , action = " + action);
        }
    };


    /**
     * Builds the board on the first call, with one entry for each platform name the share SDK
     * lists except WechatFavorite, and shows it on every call. A null platform list leaves the
     * board with no entries.
     */
    public void showBroadView() {
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);
            List<String> platformList = JShareInterface.getPlatformList();
            if (null != platformList) {
                for (String platform : platformList) {
                    if (WechatFavorite.Name.equals(platform))
                        continue;
                    SnsPlatform snsPlatform = createSnsPlatform(platform);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardListener);
        }
        mShareBoard.show();
    }


    /**
     * Maps a platform name to a label key, icon keyword and index. The two WeChat targets get
     * fixed resource key names with index 0. Any other platform uses its own name as the label,
     * with empty keywords and index 0.
     */
    private SnsPlatform createSnsPlatform(String platform) {
        SnsPlatform snsPlatform;
        String showWord = "";
        int index = 0;
        String keyword = "";
        if (platform.equals(Wechat.Name)) {
            showWord = "jiguang_socialize_text_weixin_key";
            index = 0;
            keyword = "jiguang_socialize_wechat";
        } else if (platform.equals(WechatMoments.Name)) {
            showWord = "jiguang_socialize_text_weixin_circle_key";
            index = 0;
            keyword = "jiguang_socialize_wxcircle";
        } else {
            showWord = platform;
        }
        snsPlatform = ShareBoard.createSnsPlatform(showWord, platform, keyword, keyword, index);
        return snsPlatform;
    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean data) {
        // Hides loading first, then keeps the result and passes the same object to setData for the
        // labels and to drawRoomMap for the map.
        hideDialog();
        LogUtil.d(TAG, "onGetSingleCleanReportSuccess : " + data);
        reportResult = data.getResult();
        setData(reportResult);
        drawRoomMap(reportResult);
    }

    private void drawRoomMap(SingleCleanReportBean.ResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        // show_layer arrives zlib-compressed. It is inflated to a JSON integer array, then wrapped
        // with the map width and height in a LocalMapResultBean. RoomMapUtil sizes that bean
        // against roomView before the view draws it.
        String mapLayerString = ZipUtils.jZlibUnZip(resultBean.getShow_layer());
        List<Integer> mapLayer = (List<Integer>) JSONUtil
                .toCollection(mapLayerString, List.class, Integer.class);
        LocalMapResultBean result = new LocalMapResultBean();
        result.setShow_layer(mapLayer);
        result.setWidth(resultBean.getMap_width());
        result.setHeight(resultBean.getMap_height());
        LocalMapBean bean = RoomMapUtil.handleReportMapData(result, roomView);
        roomView.drawReportCleanMap(bean);
    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean data) {
        hideDialog();
        // The two known error codes get their own messages, and any other code falls back to the
        // generic failure text.
        switch (data.getErr_code()) {
            case 101501:
                //您选择的报告不存在或已删除
                ToastUtils.showShort(getString(R.string.no_clean_report_id));
                break;
            case 101502:
                //权限不足
                ToastUtils.showShort(getString(R.string.permission_denied));
                break;
            default:
                //历史报告获取失败,请稍后重试
                ToastUtils.showShort(getString(R.string.single_report_get_fail));
                break;
        }
    }

    @Override
    public void onUploadLogSuccess(UploadLogBean data) {
        hideDialog();
        ToastUtils.showShort(getString(R.string.log_success_thank));
    }

    @Override
    public void onUploadLogFail(UploadLogBean data) {
        hideDialog();
        // Code 110701 adds its own message, and the generic retry message then follows in every
        // case.
        if (data.getErr_code() == 110701) {
            ToastUtils.showShort(getString(R.string.picture_base64_to_string_error));
        }
        ToastUtils.showShort(getString(R.string.log_fail_try_latter));
    }


    @Override
    public void setSpecialListener() {

    }


    @Override
    public void showDialog() {
        // Shows the dialog only if the base class created it and it is not already showing, so
        // repeated calls do not stack.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        // Mirrors showDialog: it does nothing when the dialog is absent or already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from another app, such as a share target, removes any loading dialog left
        // showing by the share.
        hideDialog();
        LogUtil.d(TAG, "onRestart");
        // isSharing is cleared first, so the check runs once per share. After 200 ms it logs only
        // if the activity has not yet resumed.
        if (isSharing) {
            isSharing = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isResume) {
                        LogUtil.d(TAG, "分享成功，留在微信");
                    }
                }
            }, 200);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Marks the screen as in the foreground for the delayed onRestart check, and drops any
        // share flag still pending.
        isSharing = false;
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
        // Cleared so the delayed onRestart check sees that the screen is not in the foreground.
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
    }
}
