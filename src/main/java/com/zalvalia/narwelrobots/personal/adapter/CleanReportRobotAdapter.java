/*
 * Binds a list of robot beans owned by the caller to rows that show a name and a tick.
 * notifyDataSetChanged(List) keeps the list reference and redraws every row. Selection lives in
 * each bean's isSelected flag, not in the adapter, so a change appears only after the list is
 * passed in again.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean.ResultBean;

import java.util.List;

/**
 * Robot picker rows of the report screens: the robot name and a tick on the selected robot. Taps
 * are handled by the owning list, which flips isSelected and passes the list back in.
 */
public class CleanReportRobotAdapter extends BaseAdapter<RecyclerView.ViewHolder, ResultBean> {
    /**
     * Stays null until the first notifyDataSetChanged(List); until then getItemCount returns zero.
     */
    private List<ResultBean> robotList;

    public CleanReportRobotAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<ResultBean> list) {
        robotList = list;
        // The whole list is rebound; rows have no per-item updates.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_clean_report_robot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultBean robot = robotList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvRobotName.setText(robot.getRobot_name());
        // INVISIBLE, not GONE, keeps the tick's space, so a row lays out the same whether it is
        // ticked or not.
        viewHolder.ivSelected.setVisibility(robot.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return robotList == null ? 0 : robotList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRobotName;
        final ImageView ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            // Each holder resolves its two views once, when the row is inflated.
            tvRobotName = itemView.findViewById(R.id.tv_report_robot_name);
            ivSelected = itemView.findViewById(R.id.iv_report_robot_selected);
        }
    }
}
