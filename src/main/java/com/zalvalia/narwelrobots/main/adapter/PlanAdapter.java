/*
 * Shows the list of cleaning plans (schemes), where row 0 is always the default plan. Each row's
 * look depends on the plan's selected flag and clean mode, together with the adapter-wide current
 * clean mode and cleaning state, all set through setters that trigger a full rebind. Edit and
 * delete taps are sent to one OnPlanOptListener as a bit-flag type plus the row position.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.List;

/**
 * 计划列表
 */
public class PlanAdapter extends BaseAdapter<RecyclerView.ViewHolder, CleanProjectBean.ResultBean.SchemeBean> {

    private static final String TAG = "PlanAdapter";
    private List<CleanProjectBean.ResultBean.SchemeBean> list;
    /**
     * Compared with each plan's clean_model to decide whether an unselected plan name is drawn in
     * the active color.
     */
    private int curCleanMode;
    private OnPlanOptListener onPlanOptListener;
    /**
     * While true, every unselected plan name is drawn in the dimmed color, whatever the clean
     * mode.
     */
    private boolean isCleaning = false;

    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<CleanProjectBean.ResultBean.SchemeBean> list) {
        LogUtil.d(TAG, "notifyDataSetChanged : " + list);
        this.list = list;
        super.notifyDataSetChanged();
    }

    /**
     * Skips the refresh while no list has been set; the new mode still applies at the next bind.
     */
    public void setCurCleanMode(int curCleanMode) {
        this.curCleanMode = curCleanMode;
        if (list != null) {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes, even with no list, since getItemCount then returns 0.
     */
    public void setIsClean(boolean isCleaning) {
        this.isCleaning = isCleaning;
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // With a null or empty list, getItemCount is 0, so this guard only matters for a bind
            // that arrives while the list is being replaced.
            if (list == null || list.isEmpty()) {
                LogUtil.w(TAG, "onBindViewHolder , but the dataList is null or empty");
                return;
            }
            holder.setPlan(list.get(i), i, curCleanMode, isCleaning)
                    .setOptListener(onPlanOptListener, i);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnPlanOptListener(OnPlanOptListener onPlanOptListener) {
        this.onPlanOptListener = onPlanOptListener;
    }

    /**
     * The types are single bits, 1 and 2, so a receiver can test them with a bitwise AND.
     */
    public interface OnPlanOptListener {
        /**
         * 编辑模式
         */
        int PLAN_OPT_EDIT = 1 << 0;
        /**
         * 删除条目
         */
        int PLAN_OPT_DELETE = 1 << 1;

        /**
         * 处理计划列表的选项
         *
         * @param type 类型
         * @param pos  当前项
         */
        void onPlanOpt(int type, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 清洁模式图标
         */
        ImageView ivPlanCleanMode;
        /**
         * 计划名称
         */
        TextView tvPlanName;
        /**
         * 计划编辑
         */
        TextView tvPlanEdit;
        /**
         * 计划删除
         */
        ImageView ivPlanDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPlanCleanMode = itemView.findViewById(R.id.iv_plan_clean_mode);
            tvPlanName = itemView.findViewById(R.id.tv_plan_name);
            tvPlanEdit = itemView.findViewById(R.id.tv_plan_edit);
            ivPlanDelete = itemView.findViewById(R.id.iv_plan_delete);
        }

        /**
         * 设置计划的显示信息
         *
         * @param bean
         * @param position
         * @return
         */
        public ViewHolder setPlan(CleanProjectBean.ResultBean.SchemeBean bean, int position, int curCleanMode, boolean isCleaning) {
            Log.d(TAG, "planBean : " + bean + " position" + position);
            // clean_model 0 shows the sweep icon and any other value the mop icon; the same value
            // is compared with curCleanMode for unselected rows.
            int cleanMode = bean.getClean_model();
            // A selected plan shows its mode icon at wrap_content width, centered vertically, with
            // the name in the highlight color, whether or not cleaning is running.
            if (bean.isIs_selected()) {
                if (cleanMode == 0) {
                    ivPlanCleanMode.setImageResource(R.drawable.img_plan_sweep);
                } else {
                    ivPlanCleanMode.setImageResource(R.drawable.img_plan_mop);
                }
                // A new LayoutParams is built on every bind because the unselected branch narrows
                // the icon to zero width, and a recycled holder has to get its width back.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                ivPlanCleanMode.setLayoutParams(lp);
                tvPlanName.setTextColor(Color.parseColor("#1d4a9f"));
            } else {
                // Zero width hides the icon while still taking part in the RelativeLayout.
                ivPlanCleanMode.setLayoutParams(new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
                // For example, with cleaning off, curCleanMode 1 and an unselected plan of
                // clean_model 0, the name is dimmed; with clean_model 1, it gets the normal color.
                if (isCleaning) {
                    LogUtil.d(TAG, "iscleaning : " + isCleaning);
                    tvPlanName.setTextColor(Color.parseColor("#dddddd"));
                } else {
                    tvPlanName.setTextColor(curCleanMode == cleanMode ? Color.parseColor("#303233") : Color.parseColor("#dddddd"));
                }
            }
            // Row 0 is always the default plan with a fixed name and no delete button; other rows
            // show the delete button.
            if (position == 0) {
                tvPlanName.setText(R.string.station_default_plan);
                ivPlanDelete.setVisibility(View.INVISIBLE);
            } else {
                ivPlanDelete.setVisibility(View.VISIBLE);
                // An empty or null scheme name falls back to the generic plan_name string.
                tvPlanName.setText(TextUtils.isEmpty(bean.getScheme_name()) ? App.getContext().getString(R.string.plan_name) : bean.getScheme_name());
            }

            return this;
        }

        /**
         * 设置计划选项触发的监听
         *
         * @param listener
         * @param position
         * @return
         */
        public ViewHolder setOptListener(final OnPlanOptListener listener, final int position) {

            // Listeners are set on every bind with that bind's position; each list change here
            // calls notifyDataSetChanged, which rebinds rows with fresh positions. A null listener
            // makes the taps do nothing.
            tvPlanEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlanOpt(OnPlanOptListener.PLAN_OPT_EDIT, position);
                    }
                }
            });
            ivPlanDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlanOpt(OnPlanOptListener.PLAN_OPT_DELETE, position);
                    }
                }
            });
            return this;
        }

        /**
         * 根据是否当前清洁状态下设置是否高亮
         *
         * @param isCleaning 是否当前清洁状态下
         * @return
         */
        public ViewHolder setHighLightOrNot(boolean isCleaning) {
            // Changes the views only when isCleaning is true; with false, the row stays as setPlan
            // left it.
            if (isCleaning) {
                tvPlanName.setTextColor(Color.parseColor("#dddddd"));
                ivPlanCleanMode.setVisibility(View.INVISIBLE);
            }
            return this;
        }
    }
}
