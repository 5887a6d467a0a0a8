/*
 * Shows a per-room mopping plan, giving the room name, clean count and a wetness label for each
 * RoomInfoBean. notifyDataSetChanged(List) stores the caller's list by reference and redraws all
 * rows. getItemCount reports 0 while no list has been set, so onBindViewHolder never indexes a
 * null list.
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

public class CleanSchemeMopAdapter extends BaseAdapter<CleanSchemeMopAdapter.ViewHolder,RoomInfoBean>{
    private static final String TAG = "CleanSchemeMopAdapter";
    private List<RoomInfoBean> datas;

    public CleanSchemeMopAdapter(Context context) {super(context);}

    @Override
    public void notifyDataSetChanged(List<RoomInfoBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_cleanscheme_mop,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder === ");
        RoomInfoBean room = datas.get(position);
        String roomName = room.getRoomName();
        holder.roomName.setText(roomName);
        // The gap view is hidden only at the last position, e.g. position 3 of a 4-room list.
        if(position == datas.size()-1){
            holder.gap.setVisibility(View.GONE);
        }
        // String.valueOf turns the count into text, because setText(int) would take the number as
        // a string resource id.
        holder.cleanTimes.setText(String.valueOf(room.getCleanTimes()));
        // Wet 0 maps to the pop_wet_Normal text and 1 to pop_wet_dry; any other value, such as 2
        // or -1, falls through to pop_wet_wet.
        if(room.getWet() == 0){
            holder.humidity.setText(R.string.pop_wet_Normal);
        }else if(room.getWet() == 1){
            holder.humidity.setText(R.string.pop_wet_dry);
        }else {
            holder.humidity.setText(R.string.pop_wet_wet);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the four text views of one row, looked up once when the row is inflated and reused on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView roomName;
        private TextView cleanTimes;
        private TextView humidity;
        private TextView gap;
        public ViewHolder(View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.tv_roomname);
            cleanTimes = itemView.findViewById(R.id.tv_times);
            humidity = itemView.findViewById(R.id.tv_humidity);
            gap = itemView.findViewById(R.id.tv_gap);
        }
    }
}
