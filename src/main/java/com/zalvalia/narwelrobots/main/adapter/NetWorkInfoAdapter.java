/*
 * Lists Wi-Fi networks from the robot's data, with one row per WifiListBean. Row 0 is drawn with
 * the layout's own icon, text colors and current-link label, while every other row gets a
 * no-select icon and a fixed grey text color. The holder keeps the layout defaults it finds at
 * inflation so that a recycled row can go back to the row-0 look.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.RobotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看WiFi列表的Adapter
 */
public class NetWorkInfoAdapter extends BaseAdapter<RecyclerView.ViewHolder, RobotBean.ResultBean.WifiListBean> {

    private static final String TAG = "NetWorkInfoAdapter";
    private Context mContext;

    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives; notifyDataSetChanged
     * replaces the reference instead of copying the list.
     */
    private List<RobotBean.ResultBean.WifiListBean> list = new ArrayList<>();
    private String currentSsid;

    public void setCurrentSsid(String currentSsid) {
        this.currentSsid = currentSsid;
    }

    @Override
    public void notifyDataSetChanged(List<RobotBean.ResultBean.WifiListBean> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }

    public NetWorkInfoAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_robot_network_info, parent, false));
    }

    /**
     * Position i must be inside the current list; binding reads list.get(i) directly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).setBean(list.get(i), i);
        }
    }

    /**
     * Has no placeholder row: an empty list draws nothing.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner (non-static) class, so setBean can read the adapter's list size to find the last
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * where the name network of Wifi were showing
         */
        private TextView tvWifiName;
        /**
         * where the gap between of every wifi display
         */
        private TextView tvGap;
        /**
         * where the tip were showing
         */
        private TextView tvWifiTip;
        /**
         * where the icon of wifi signal display
         */
        private ImageView ivWifi;
        /**
         * shown on the first item of the list
         */
        private TextView tvCurrentLink;
        /**
         * Captured in the constructor, before any bind changes the views; these are the values row
         * 0 restores.
         */
        private Drawable defaultWifiIcon;
        private ColorStateList defaultTipColors;
        private ColorStateList defaultNameColors;
        private int defaultLinkVisibility;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWifiName = itemView.findViewById(R.id.tv_wifi_name);
            ivWifi = itemView.findViewById(R.id.iv_wifi);
            tvCurrentLink = itemView.findViewById(R.id.tv_current_link);
            tvGap = itemView.findViewById(R.id.tv_gap);
            tvWifiTip = itemView.findViewById(R.id.tv_wifi);
            defaultWifiIcon = ivWifi.getDrawable();
            defaultTipColors = tvWifiTip.getTextColors();
            defaultNameColors = tvWifiName.getTextColors();
            defaultLinkVisibility = tvCurrentLink.getVisibility();
        }

        /**
         * Both branches set the same four properties, so a holder recycled between row 0 and
         * another row never keeps state from its last position.
         */
        public void setBean(RobotBean.ResultBean.WifiListBean bean, int position) {
            tvWifiName.setText(bean.getSsid());
            // Hides the divider on the last row and shows it on the others.
            if (position == list.size() - 1) {
                tvGap.setVisibility(View.GONE);
            } else {
                tvGap.setVisibility(View.VISIBLE);
            }
            // Only position 0 gets the current-link label and the layout's original icon and
            // colors.
            if (position == 0) {
                tvCurrentLink.setVisibility(View.VISIBLE);
                ivWifi.setImageDrawable(defaultWifiIcon);
                tvWifiTip.setTextColor(defaultTipColors);
                tvWifiName.setTextColor(defaultNameColors);
            } else {
                // Restores the visibility that the layout defined, not a fixed GONE, so the layout
                // file decides how non-first rows hide the label.
                tvCurrentLink.setVisibility(defaultLinkVisibility);
                ivWifi.setImageResource(R.drawable.ic_wifi_no_select);
                tvWifiTip.setTextColor(Color.parseColor("#9F9F9F"));
                tvWifiName.setTextColor(Color.parseColor("#9F9F9F"));
            }
        }
    }
}
