/*
 * Shows a modal report of one cleaning run: a map drawn into a RoomMapView, plus the cleaning
 * mode, area, start time and duration. The nested Builder creates the dialog and fills it from a
 * CleanReportEventBean, and create returns that dialog; showDialog then shows it and sizes its
 * window. The text fields are filled at once. The map is built only in a one-shot callback after
 * the map view's first global layout. When the report has no success status, the mode value
 * becomes a tappable error label that posts a ShowFeedbackDialogEvent on the default EventBus.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.LocalMapBean;
import com.zalvalia.narwelrobots.main.bean.PositionBean;
import com.zalvalia.narwelrobots.main.bean.RobotLocation;
import com.zalvalia.narwelrobots.main.event.CleanReportEventBean;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.PositionEventBean;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.event.ShowFeedbackDialogEvent;
import com.zyyoona7.popup.EasyPopup;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CleanReportDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CleanReportDialog";
    private LinearLayout contentView;

    private RoomMapView roomView;
    private TextView tvCleanMode;
    private TextView tvCleanArea;
    private TextView tvCleanStartTime;
    private TextView tvCleanSpendTime;
    private TextView tvReportName;
    private TextView tvCleanModeTitle;

    private OnShareListener onShareListener;
    /**
     * Kept in a field because the deferred layout callback and the feedback click listener both
     * read it after setViewsWithData has returned.
     */
    private CleanReportEventBean.ResultBean reportResult;
    private EasyPopup pop;
    private Context mContext;


    /**
     * Constructors are private, so instances come only from Builder; this one applies the
     * MyCustomDialog theme.
     */
    private CleanReportDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    private CleanReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Inflated with a null parent, so the root's own layout size is not applied; showDialog
        // sets the window size instead.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_clean_report_dialog, null);
        // Back press and outside touches are both disabled, so the close icon handled in onClick
        // is the only way out of the dialog shown here.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Views are looked up on the inflated tree before it is attached, so the fields are ready
        // before any data is set.
        findView(contentView);
        setContentView(contentView);
    }

    private void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    private void setCleanReportData(CleanReportEventBean cleanReportEventBean) {
        setViewsWithData(cleanReportEventBean);
    }

    private void findView(View view) {
        roomView = view.findViewById(R.id.rv_clean_report);
        tvCleanMode = view.findViewById(R.id.tv_clean_mode_sweep_mop);
        tvCleanArea = view.findViewById(R.id.tv_clean_area_value);
        tvCleanStartTime = view.findViewById(R.id.tv_clean_date_value);
        tvCleanSpendTime = view.findViewById(R.id.tv_clean_spend_value);
        tvReportName = view.findViewById(R.id.tv_clean_report_name);
        tvCleanModeTitle = view.findViewById(R.id.tv_clean_mode);
        ImageView ivClose = view.findViewById(R.id.iv_clean_report_close);
        ivClose.setOnClickListener(this);
    }

    /*
     * 传入数据和View，填充控件
     * */
    private void setViewsWithData(CleanReportEventBean cleanReportEventBean) {
        // A null event or a null result leaves every view at its inflated default and registers no
        // map callback.
        if (cleanReportEventBean == null) {
            return;
        }
        reportResult = cleanReportEventBean.getResult();
        if (reportResult == null) {
            return;
        }
        // Global layout fires on every layout pass, so the listener removes itself first and
        // builds the map only once, after the view has a measured size.
        roomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // show_layer arrives zlib-compressed; it is inflated to JSON text and parsed into
                // a list of integers, and the cast to List<Integer> relies on JSONUtil returning
                // that list type.
                List<Integer> showLayer = (List<Integer>) JSONUtil.toCollection(
                        ZipUtils.jZlibUnZip(reportResult.getShow_layer()),
                        List.class,
                        Integer.class);
                //判断数据是否有效
                if (showLayer == null || showLayer.isEmpty()) {
                    LogUtil.w(TAG, "showLayer is null or empty , return");
                    return;
                }
                roomView.setMainTask(4);
                roomView.setReport(true);
                // Repackages the report's map size, resolution, base-station pose and origin into
                // the LocalMapResultBean shape that RoomMapUtil.handleReportMapData takes, with
                // angle and theta fixed at 0.
                LocalMapResultBean localMapResultBean = new LocalMapResultBean();
                localMapResultBean.setHeight(reportResult.getMap_height());
                localMapResultBean.setWidth(reportResult.getMap_width());
                localMapResultBean.setShow_layer(showLayer);
                localMapResultBean.setResolution(reportResult.getResolution());
                //设置定位信息
                localMapResultBean.setStation_pose_x(reportResult.getBase_station_x());
                localMapResultBean.setStation_pose_y(reportResult.getBase_station_y());
                //origin_angle与theta默认为0
                localMapResultBean.setOrigin_angle(0);
                //传递扫地报告中的地图原点坐标
                localMapResultBean.setOrigin_x(reportResult.getOrigin_x());
                localMapResultBean.setOrigin_y(reportResult.getOrigin_y());
                localMapResultBean.setTheta(0);
                // The ratio returned with the map data is copied into the PositionBean so the
                // robot location is scaled the same way as the drawn map.
                LocalMapBean localMapBean = RoomMapUtil.handleReportMapData(localMapResultBean, roomView);
                PositionBean positionBean = new PositionBean();
                positionBean.setLocalMap(localMapResultBean);
                positionBean.setRatio(localMapBean.getRatio());
                positionBean.setRoomMapView(roomView);

                //拼装RobotLocation
                PositionEventBean positionEventBean = new PositionEventBean();
                positionEventBean.setStation_pose_x(reportResult.getBase_station_x());
                positionEventBean.setStation_pose_y(reportResult.getBase_station_y());
                positionBean.setPositionEvent(positionEventBean);
                //方向固定为0
                RobotLocation robotLocation = RoomMapUtil.handleRobotLocation(positionBean, 0);
                // The map is drawn before the robot location is set on the same view.
                roomView.drawReportCleanMap(localMapBean);
                roomView.setRobotLocation(robotLocation);
            }
        });

        // One decimal place, so an area of 12.36 shows as "12.4" and 8 shows as "8.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Span range 2 to 3 covers only the "2" of " m2", which is drawn at half size and raised
        // as a superscript.
        SpannableString tail = new SpannableString(" m2");
        tail.setSpan(new RelativeSizeSpan(0.5f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tail.setSpan(new SuperscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String cleanArea = decimalFormat.format(reportResult.getArea());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(cleanArea));
        spannableStringBuilder.append(tail);
        String endTime = reportResult.getEnd_time();
        String time = reportResult.getStart_time();
        // Both strings are parsed with the same pattern, and end minus start is the duration
        // passed to getStringTimeInChinese; the start is then formatted back with that pattern for
        // display.
        long end = TimeUtil.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss");
        long date = TimeUtil.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
        String startDate = TimeUtil.timeStamp2Date(date, "yyyy-MM-dd HH:mm:ss");
        int cleanMode = reportResult.getClean_mode();
        tvCleanStartTime.setText(startDate);
        tvCleanSpendTime.setText(TimeUtil.getStringTimeInChinese(end - date));
        tvCleanArea.setText(spannableStringBuilder);
        //没用状态的清扫记录则是有问题的
        boolean reportStatus = cleanReportEventBean.getResult().isReport_status();
        // Mode 2 selects the sweep report name, 3 the mop name, and any other value the generic
        // clean name.
        tvReportName.setText(
                (cleanMode == 2) ?
                        R.string.clean_report_name_sweep :
                        (cleanMode == 3 ?
                                R.string.clean_report_mode_mop :
                                R.string.clean_report_name_clean));
        // A true status shows the mode value (2 sweep, 3 mop, anything else unknown) in the
        // layout's default style.
        if (reportStatus) {
            tvCleanMode.setText((
                                        cleanMode == 2) ?
                                        R.string.clean_mode_value_sweep :
                                        (cleanMode == 3 ?
                                                R.string.clean_mode_value_mop :
                                                R.string.clean_mode_value_unknown)
            );
        } else {
            // A false status shows the upload-error text in a fixed ARGB colour and puts the mode
            // type into the title through the clean_report_mode_type format string.
            tvCleanMode.setText(R.string.upload_error);
            tvCleanMode.setTextColor(0xFFF1D000);
            tvCleanModeTitle.setText(String.format(
                    mContext.getString(R.string.clean_report_mode_type),
                    mContext.getString(
                            (cleanMode == 2) ?
                                    R.string.clean_report_mode_sweep :
                                    (cleanMode == 3 ?
                                            R.string.clean_report_mode_mop :
                                            R.string.clean_report_type_clean))
            ));
            tvCleanMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogTool.getInstance().i("A", "Click tv_clean_mode_sweep_mop");
                    // The event carries this report's result so the subscriber can open feedback
                    // for it; this dialog stays open.
                    EventBus.getDefault().post(new ShowFeedbackDialogEvent(reportResult));
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_clean_report_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is created eagerly in the constructor and every setter forwards to it at once, so
     * setDialogData fills the views when it is called; create returns that same instance each
     * time.
     */
    public static class Builder {
        private CleanReportDialog cleanReportDialog;

        public Builder(Context context) {
            if (cleanReportDialog == null) {
                cleanReportDialog = new CleanReportDialog(context);
            }
        }


        public Builder setDialogData(CleanReportEventBean cleanReportEventBean) {
            cleanReportDialog.setCleanReportData(cleanReportEventBean);
            return this;
        }

        public Builder setOnShareListener(OnShareListener onShareListener) {
            cleanReportDialog.setOnShareListener(onShareListener);
            return this;
        }

        public CleanReportDialog create() {
            return cleanReportDialog;
        }
    }

    /**
     * The window attributes are read and changed after show(), once the dialog's window is in use.
     */
    public void showDialog() {
        show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size is 85% of screen width by 80% of screen height, swapped when wider than tall.
        // On a 1080x1920 screen: 918 wide, 1536 high, kept as is. On a 2000x1000 screen: 1700 and
        // 800 are swapped, giving width 800 and height 1700.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.85);
        int height = (int) (ScreenUtils.getScreenHeight() * 0.8);
        if (width > height) {
            params.height = width;
            params.width = height;
        } else {
            params.height = height;
            params.width = width;
        }
        getWindow().setAttributes(params);
    }

    /**
     * onShare is declared to receive a share type as an int, and the four constants here are the
     * defined type values.
     */
    public interface OnShareListener {
        int VX = 1;
        int WB = 2;
        int QQ = 3;
        int FC = 4;

        void onShare(int type);
    }
}
