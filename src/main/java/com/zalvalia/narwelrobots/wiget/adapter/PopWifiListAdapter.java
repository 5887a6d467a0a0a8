/*
 * Draws each Wi-Fi scan result as a row showing its SSID, taken from a list handed in through
 * notifyDataSetChanged(List) and kept by reference.
 */
package com.zalvalia.narwelrobots.wiget.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;

import java.util.List;

public class PopWifiListAdapter extends BaseAdapter<PopWifiListAdapter.ViewHolder, ScanResult> {

    private OnItemClickListener listener;
    private List<ScanResult> dataList;

    public PopWifiListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged(List<ScanResult> wifiList) {
        // Stores the caller's list without copying it and redraws every row. Before the first
        // call, getItemCount reports 0 and nothing is bound.
        this.dataList = wifiList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(getInflater().inflate(R.layout.item_pop_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setWiFiName(dataList.get(position).SSID);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWiFiName;

        public ViewHolder(View view) {
            super(view);
            tvWiFiName = (TextView) view.findViewById(R.id.tv_wifi_name);
        }

        /**
         * Returns the holder so calls can be chained.
         */
        public ViewHolder setWiFiName(String wifi) {
            tvWiFiName.setText(wifi);
            return this;
        }

        /**
         * Sets the click handler on the whole row view, not only on the name text.
         */
        public void OnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    interface OnItemClickListener {
        void onItemClick(String ssid);
    }
}
