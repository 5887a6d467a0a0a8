/*
 * Shows a RecyclerView list of Wi-Fi scan results, one SSID per row, and reports a tapped row to a
 * registered listener. The caller passes a new result list through notifyDataSetChanged(List),
 * which swaps in that list and redraws every row. onBindViewHolder then fills each row from the
 * held list and attaches a click handler. The listener is handed to each row when it is bound, so
 * a listener set with setListener reaches only rows bound after that call.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

import java.util.ArrayList;
import java.util.List;

public class ChooseRobotWifiAdapter extends BaseAdapter<RecyclerView.ViewHolder, ScanResult>{
    private static final String TAG = "ChooseRobotWifiAdapter";
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives;
     * notifyDataSetChanged replaces this reference with the caller's list rather than copying its
     * entries.
     */
    private List<ScanResult> list = new ArrayList<>();
    private Context mContext;
    private OnDeviceWifiClickListener listener;

    public ChooseRobotWifiAdapter(Context context) {
        super(context);
        this.mContext = mContext;
    }

    @Override
    public void notifyDataSetChanged(List<ScanResult> data) {
        list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_device_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ScanResult wifiInfo = list.get(position);
            viewHolder.setBean(mContext, wifiInfo);
            // Passes the adapter's listener as it is at bind time, together with this position;
            // the row's click handler keeps both and does not read the adapter field again.
            viewHolder.setListener(listener,position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSsid;
        CardView cvWifi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSsid = itemView.findViewById(R.id.tv_ssid);
            cvWifi = itemView.findViewById(R.id.cv_wifi);
        }

        public void setBean(Context context,ScanResult device) {
            tvSsid.setText(device.SSID);
        }

        /**
         * The listener parameter is final so the anonymous click handler can capture it; a null
         * listener makes taps do nothing.
         */
        public void setListener(final OnDeviceWifiClickListener listener, final int position) {
            cvWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The entry is looked up in list when the tap happens, so it comes from
                        // whichever list is held then, indexed by the position saved at bind time.
                        LogUtil.d(TAG,"position:"+position+" wifiInfo:" +list.get(position));
                        listener.onWifiClick(position, list.get(position));
                    }
                }
            });
        }
    }

    public void setListener(OnDeviceWifiClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceWifiClickListener {
        void onWifiClick(int position, ScanResult info);
    }
}
