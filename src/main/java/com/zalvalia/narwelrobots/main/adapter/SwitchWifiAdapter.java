/*
 * Lists Wi-Fi entries by name and reports a tap on an entry's card to OnWifiClickListener with the
 * matching IWifi. The list is replaced as a whole through notifyDataSetChanged(List). Each bind
 * attaches the click listener again for the row's current position.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.util.wifiutil.IWifi;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

import java.util.ArrayList;
import java.util.List;

public class SwitchWifiAdapter extends BaseAdapter<RecyclerView.ViewHolder, IWifi> {
    private static final String TAG = "SwitchWifiAdapter";
    /**
     * Starts empty, so no rows show until data arrives; a replacement list must be non-null
     * because getItemCount reads its size.
     */
    private List<IWifi> list = new ArrayList<>();
    private OnWifiClickListener listener;

    @Override
    public void notifyDataSetChanged(List<IWifi> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnWifiClickListener listener) {
        this.listener = listener;
    }

    public SwitchWifiAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_device_wifi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        final IWifi iWifi = list.get(position);
        viewHolder.setBean(mContext, iWifi);
        // Passes the listener held at bind time, so a listener set later reaches a row only once
        // that row is bound again.
        viewHolder.setListener(listener, position);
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

        public void setBean(Context context, IWifi iWifi) {
            tvSsid.setText(iWifi.name());
        }

        public void setListener(final OnWifiClickListener listener, final int pos) {
            cvWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Looks the entry up in the adapter's current list at tap time, using the
                        // position captured when the row was bound.
                        listener.onWifiClick(list.get(pos));
                    }
                }
            });
        }

    }

    public interface OnWifiClickListener {
        void onWifiClick(IWifi iWifi);
    }
}
