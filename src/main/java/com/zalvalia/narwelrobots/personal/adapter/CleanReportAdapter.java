/*
 * Turns a list of report beans supplied by the caller into rows. notifyDataSetChanged(List) keeps
 * the list reference and redraws every row, getItemCount reads its size, and onBindViewHolder
 * formats one bean into the five text views. The type given at construction never changes: it
 * picks the mode text and decides whether the failure colour can apply. Area and duration are
 * worked out again on every bind.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean.ResultBean;
import com.zalvalia.narwelrobots.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Report history rows, one per report so adapter positions index the caller's list: robot name,
 * start time, area, duration, and the kind of report. Type 1 lists clean reports (mode, or the
 * error text when the robot flagged the report), type 2 map-build reports.
 */
public class CleanReportAdapter extends BaseAdapter<RecyclerView.ViewHolder, ResultBean> {
    /**
     * Any type other than 2 is treated as a clean-report list.
     */
    private static final int TYPE_BUILD = 2;
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private final int type;
    /**
     * Holds the caller's list itself, not a copy, and stays null until the first
     * notifyDataSetChanged(List).
     */
    private List<ResultBean> reportList;

    public CleanReportAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void notifyDataSetChanged(List<ResultBean> list) {
        // Every call replaces the whole list and rebinds all rows; there are no item-level
        // notifications.
        reportList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_clean_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultBean report = reportList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvRobotName.setText(report.getRobotName());
        // Times are shown and subtracted at minute precision, as on the report detail screen.
        long start = TimeUtil.date2TimeStamp(report.getStart_time(), TIME_PATTERN);
        long end = TimeUtil.date2TimeStamp(report.getEnd_time(), TIME_PATTERN);
        viewHolder.tvStartTime.setText(TimeUtil.timeStamp2Date(start, TIME_PATTERN));
        // Duration is not a report field; it is end minus start, as parsed above.
        viewHolder.tvDuration.setText(TimeUtil.getStringTimeInChinese(end - start));
        viewHolder.tvArea.setText(formatArea(report.getArea()));
        // The mode text and the colour below read the same report_status, so they always agree.
        viewHolder.tvMode.setText(modeText(report));
        // Opaque yellow flags a report the robot marked as failed, as in the report dialog.
        viewHolder.tvMode.setTextColor(type != TYPE_BUILD && !report.isReport_status()
                ? 0xFFF1D000 : 0xFF969696);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs before data arrives.
        return reportList == null ? 0 : reportList.size();
    }

    private String modeText(ResultBean report) {
        // Map-build lists show one fixed label and ignore clean_mode and report_status.
        if (type == TYPE_BUILD) {
            return mContext.getString(R.string.clean_report_type_build);
        }
        String mode;
        // clean_mode 2 means sweep and 3 means mop; any other value, such as 0 or 1, falls to
        // unknown.
        if (report.getClean_mode() == 2) {
            mode = mContext.getString(R.string.clean_report_mode_sweep);
        } else if (report.getClean_mode() == 3) {
            mode = mContext.getString(R.string.clean_report_mode_mop);
        } else {
            mode = mContext.getString(R.string.clean_report_mode_unknown);
        }
        // The chosen template takes the mode name as its argument. For example, clean_mode 3 with
        // report_status true fills the mode template with the mop text, and with report_status
        // false it fills the error template instead.
        return String.format(mContext.getString(report.isReport_status()
                ? R.string.clean_report_mode_type : R.string.clean_report_error), mode);
    }

    /**
     * One decimal and "m2" with the 2 raised, e.g. "12.3 m²".
     */
    private static CharSequence formatArea(double area) {
        // In " m2" the index 0 is the space, 1 is 'm' and 2 is '2', so the spans over [2, 3) cover
        // only the '2'.
        SpannableString unit = new SpannableString(" m2");
        unit.setSpan(new RelativeSizeSpan(0.5f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unit.setSpan(new SuperscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // DecimalFormat rounds half-even and uses the locale's separator, so 12.34 gives "12.3"
        // and 12.25 gives "12.2".
        return new SpannableStringBuilder(new DecimalFormat("0.0").format(area)).append(unit);
    }

    /**
     * The five views are looked up once per inflated row and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRobotName;
        final TextView tvStartTime;
        final TextView tvMode;
        final TextView tvArea;
        final TextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            tvRobotName = itemView.findViewById(R.id.tv_report_item_robot_name);
            tvStartTime = itemView.findViewById(R.id.tv_report_item_start_time);
            tvMode = itemView.findViewById(R.id.tv_report_item_mode);
            tvArea = itemView.findViewById(R.id.tv_report_item_area);
            tvDuration = itemView.findViewById(R.id.tv_report_item_duration);
        }
    }
}
