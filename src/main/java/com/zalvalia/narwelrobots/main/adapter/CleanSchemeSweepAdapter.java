/*
 * Shows a per-room sweeping plan, with each row giving a RoomInfoBean's name and clean count.
 * notifyDataSetChanged(List) stores the caller's list and redraws every row, and getItemCount
 * returns 0 until a list has been set.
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
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.List;

public class CleanSchemeSweepAdapter extends BaseAdapter<CleanSchemeSweepAdapter.ViewHolder,RoomInfoBean>{
    private static final String TAG = "CleanSchemeSweepAdapter";
    /**
     * Caller's list, held by reference; it is null until notifyDataSetChanged is first called.
     */
    private List<RoomInfoBean> datas;

    public CleanSchemeSweepAdapter(Context context) {super(context);}

    @Override
    public void notifyDataSetChanged(List<RoomInfoBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_cleanscheme_sweep,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder === ");
        RoomInfoBean room = datas.get(position);
        holder.roomName.setText(room.getRoomName());
        // Hides the gap view only at the last position, e.g. position 2 of a 3-room list.
        if(position == datas.size()-1){
            holder.gap.setVisibility(View.GONE);
        }
        // String.valueOf keeps the int from being taken as a string resource id by setText.
        holder.cleanTimes.setText(String.valueOf(room.getCleanTimes()));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the row's three text views so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView roomName;
        private TextView cleanTimes;
        private TextView gap;
        public ViewHolder(View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.tv_roomname);
            cleanTimes = itemView.findViewById(R.id.tv_times);
            gap = itemView.findViewById(R.id.tv_gap);
        }
    }
}
