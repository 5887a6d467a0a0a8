/*
 * Lists the user's robots in a RecyclerView, or a single placeholder row with an add-robot button
 * when there are none. getItemCount and getItemViewType follow one rule: a null or empty list
 * counts as one row of type 0, and any other list gives one row of type 1 per robot.
 * onCreateViewHolder picks the layout by that type, and onBindViewHolder fills only robot rows,
 * through chained ViewHolder setters that turn the bean's name, state and last clean time into
 * text.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean.ResultBean;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectWifiActivity;

import java.util.List;

public class RobotsAdapter extends BaseAdapter<RecyclerView.ViewHolder, ResultBean> {
    private static final String TAG = "RobotsAdapter";
    private List<ResultBean> robotList;
    private Context mContext;
    /**
     * Holds the add button from the most recently inflated placeholder row.
     */
    private ImageView addRobot;
    private View.OnClickListener onClickListener;

    public RobotsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void notifyDataSetChanged(List<ResultBean> list) {
        robotList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = getInflater().inflate(R.layout.layout_list_empty_robot, parent, false);
            addRobot = view.findViewById(R.id.add_robot);
            addRobot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button opens the Wi-Fi connection screen with the extra "type" set to 0.
                    Intent intent = new Intent(mContext, ConnectWifiActivity.class);
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }
            });
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // placeholder view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = getInflater().inflate(R.layout.item_robots_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is skipped here, so it needs no list entry; a null robot entry
        // returns without setting any text.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ResultBean resultBean = robotList.get(position);
            if (resultBean == null) return;
            viewHolder.setRobotName(resultBean.getRobot_name())
                    .setRobotState(resultBean.getState())
                    .setLstCleanTime(resultBean.getLast_clean_time());
        }


    }

    @Override
    public int getItemViewType(int position) {
        return robotList == null || robotList.size() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return robotList == null || robotList.size() == 0 ? 1 : robotList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pop_robot_list_icon)
        ImageView ivRobotIcon;
        @BindView(R.id.tv_pop_robot_name)
        TextView tvRobotName;
        @BindView(R.id.tv_robot_last_clean_time)
        TextView tvLastCleanTime;
        @BindView(R.id.tv_robot_state)
        TextView tvRobotState;

        /**
         * ButterKnife fills the four annotated view fields from the item layout.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each setter returns this so calls can be chained.
         */
        ViewHolder setRobotIcon(String url) {
            Glide.with(itemView).load(url).into(ivRobotIcon);
            return this;
        }

        ViewHolder setRobotName(String robotName) {
            tvRobotName.setText(robotName);
            return this;
        }

        ViewHolder setLstCleanTime(final String time) {
            // A null or empty time shows the no-clean message; otherwise the time is substituted
            // into the last-clean-time format string.
            if (TextUtils.isEmpty(time)) {
                tvLastCleanTime.setText(App.getContext().getString(R.string.robot_has_no_clean_opt));
            } else {
                tvLastCleanTime.setText(String.format(App.getContext().getString(R.string.clean_report_robot_last_clean_time), time));
            }
            return this;
        }

        ViewHolder setRobotState(int state) {
            // Idle is the default, so any state outside the cases below, such as 7, also shows as
            // idle; strings are read through App.getContext() rather than the adapter's context.
            String stateStr = App.getContext().getString(R.string.device_fragment_robot_idle);
            switch (state) {
                case 0:
                    // 休眠
                    stateStr = App.getContext().getString(R.string.device_fragment_robot_idle);
                    break;
                // States 1 and 2 both show as working.
                case 1:
                case 2:
                    stateStr = App.getContext().getString(R.string.robot_in_work);
                    break;
                case 4:
                    // 离线
                    stateStr = App.getContext().getString(R.string.device_fragment_robot_offline);
                    break;
                case 3:
                    // 机器人正在升级
                    stateStr = App.getContext().getString(R.string.device_fragment_robot_updating);
                    break;
                case 5:
                    // 建图中
                    stateStr = App.getContext().getString(R.string.device_fragment_robot_build_map);
                    break;
            }
            tvRobotState.setText(stateStr);
            return this;
        }

    }

}
