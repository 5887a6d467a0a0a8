/*
 * Builder makes one dialog, setDialogData fills the area, start time and duration at once and
 * defers the map to the first layout pass, and showDialog shows and sizes the window. The map path
 * runs from the compressed show_layer through unzip and JSON parsing into a LocalMapResultBean
 * with the report's size, resolution, origin and station. RoomMapUtil turns that into a
 * LocalMapBean scaled for roomView, whose ratio is then reused to place the station through
 * handleRobotLocation before both are handed to the view.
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
import android.view.WindowManager;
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
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Map-build report shown when the robot finishes building a map (report task type 3): the new map
 * with the station, the mapped area, the start time and the time it took. Like CleanReportDialog
 * it is built through Builder and closes only from its close icon.
 */
public class BuildReportDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "BuildReportDialog";
    private final RoomMapView roomView;
    private final TextView tvBuildArea;
    private final TextView tvBuildStartTime;
    private final TextView tvBuildSpendTime;

    private BuildReportDialog(@NonNull Context context) {
        super(context, R.style.MyCustomDialog);
        // Inflated without a parent, then cast, so the layout's root must be a LinearLayout.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_build_report_dialog, null);
        // With both off, neither the back key nor a touch outside can close the report.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        roomView = contentView.findViewById(R.id.rv_build_report);
        tvBuildArea = contentView.findViewById(R.id.tv_build_area_value);
        tvBuildStartTime = contentView.findViewById(R.id.tv_build_date_value);
        tvBuildSpendTime = contentView.findViewById(R.id.tv_build_spend_value);
        contentView.findViewById(R.id.iv_build_report_close).setOnClickListener(this);
        setContentView(contentView);
    }

    private void setViewsWithData(CleanReportEventBean cleanReportEventBean) {
        // A missing report or result leaves every view as inflated and registers no map listener.
        if (cleanReportEventBean == null || cleanReportEventBean.getResult() == null) {
            return;
        }
        // Final so the layout listener below can capture it.
        final CleanReportEventBean.ResultBean reportResult = cleanReportEventBean.getResult();
        // Drawn after the first layout pass, when roomView has the size the map is scaled to.
        roomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before drawing so the map is drawn once, not again on every later layout
                // pass.
                roomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drawMap(reportResult);
            }
        });

        // Same formats as the clean report: one decimal plus a raised "2" for square metres.
        SpannableString tail = new SpannableString(" m2");
        // Positions 2 to 3 are the "2" of " m2": shrunk to half size and raised, so it reads as a
        // squared sign.
        tail.setSpan(new RelativeSizeSpan(0.5f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tail.setSpan(new SuperscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example an area of 12.34 formats as "12.3" and shows as "12.3 m²".
        SpannableStringBuilder area = new SpannableStringBuilder(new DecimalFormat("0.0").format(reportResult.getArea()));
        area.append(tail);
        // Both times are parsed with the same pattern, so their difference below is the build
        // duration.
        long start = TimeUtil.date2TimeStamp(reportResult.getStart_time(), "yyyy-MM-dd HH:mm:ss");
        long end = TimeUtil.date2TimeStamp(reportResult.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
        tvBuildArea.setText(area);
        // The start is formatted back with the parse pattern rather than shown as the raw string.
        tvBuildStartTime.setText(TimeUtil.timeStamp2Date(start, "yyyy-MM-dd HH:mm:ss"));
        // An end earlier than the start gives a negative value here.
        tvBuildSpendTime.setText(TimeUtil.getStringTimeInChinese(end - start));
    }

    /**
     * The new map comes zlib-compressed in show_layer; it is drawn like the clean report's map,
     * without a cleaning route, and with the station where the build started.
     */
    private void drawMap(CleanReportEventBean.ResultBean reportResult) {
        // The layer is inflated by jZlibUnZip and parsed by JSONUtil as a list of integers.
        List<Integer> showLayer = (List<Integer>) JSONUtil.toCollection(
                ZipUtils.jZlibUnZip(reportResult.getShow_layer()), List.class, Integer.class);
        // With no layer there is nothing to draw, but the text views are already filled.
        if (showLayer == null || showLayer.isEmpty()) {
            LogUtil.w(TAG, "showLayer is null or empty , return");
            return;
        }
        roomView.setMainTask(4);
        roomView.setReport(true);
        LocalMapResultBean localMapResultBean = new LocalMapResultBean();
        localMapResultBean.setHeight(reportResult.getMap_height());
        localMapResultBean.setWidth(reportResult.getMap_width());
        localMapResultBean.setShow_layer(showLayer);
        localMapResultBean.setResolution(reportResult.getResolution());
        localMapResultBean.setStation_pose_x(reportResult.getBase_station_x());
        localMapResultBean.setStation_pose_y(reportResult.getBase_station_y());
        // Angle and theta are fixed at 0 rather than taken from the report.
        localMapResultBean.setOrigin_angle(0);
        localMapResultBean.setOrigin_x(reportResult.getOrigin_x());
        localMapResultBean.setOrigin_y(reportResult.getOrigin_y());
        localMapResultBean.setTheta(0);
        // Scales the map data to roomView; the returned ratio is reused below to place the
        // station.
        LocalMapBean localMapBean = RoomMapUtil.handleReportMapData(localMapResultBean, roomView);

        // Only the station pose is set; the report supplies no robot pose.
        PositionEventBean positionEventBean = new PositionEventBean();
        positionEventBean.setStation_pose_x(reportResult.getBase_station_x());
        positionEventBean.setStation_pose_y(reportResult.getBase_station_y());
        PositionBean positionBean = new PositionBean();
        positionBean.setLocalMap(localMapResultBean);
        positionBean.setRatio(localMapBean.getRatio());
        positionBean.setRoomMapView(roomView);
        positionBean.setPositionEvent(positionEventBean);
        RobotLocation robotLocation = RoomMapUtil.handleRobotLocation(positionBean, 0);
        // The map is drawn first, then the station location is set on the same view.
        roomView.drawReportCleanMap(localMapBean);
        roomView.setRobotLocation(robotLocation);
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view this listener is registered on.
        if (v.getId() == R.id.iv_build_report_close) {
            dismiss();
        }
    }

    /**
     * Sized like CleanReportDialog: 85% by 80% of the screen, always taller than wide.
     */
    public void showDialog() {
        // The window attributes are changed after show(); on a 1080 by 2160 screen width 918 and
        // height 1728 give a 918 by 1728 window, and in landscape (2160 by 1080) 1836 and 864
        // still give 864 wide by 1836 tall.
        show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = (int) (ScreenUtils.getScreenWidth() * 0.85);
        int height = (int) (ScreenUtils.getScreenHeight() * 0.8);
        params.width = Math.min(width, height);
        params.height = Math.max(width, height);
        getWindow().setAttributes(params);
    }

    /**
     * Wraps one dialog; setDialogData fills it at once and create() returns it.
     */
    public static class Builder {
        private final BuildReportDialog dialog;

        public Builder(Context context) {
            // The dialog is created once here, so create() returns that same instance every time.
            dialog = new BuildReportDialog(context);
        }

        public Builder setDialogData(CleanReportEventBean cleanReportEventBean) {
            dialog.setViewsWithData(cleanReportEventBean);
            return this;
        }

        public BuildReportDialog create() {
            return dialog;
        }
    }
}
