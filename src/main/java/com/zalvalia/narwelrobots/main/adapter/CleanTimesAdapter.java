/*
 * Lets the user choose how many times each room is cleaned, and writes the choice back into that
 * room's RoomInfoBean. On bind, each row's SelectLayout is preset from the bean's count. Its
 * change callback updates the same bean object, then hands the whole list to the
 * OnTimesChangeListener. Because the edits go into the beans of the list passed to
 * notifyDataSetChanged, the caller's list already holds the new value when onTimesChange runs.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.SelectLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.List;

public class CleanTimesAdapter extends BaseAdapter<CleanTimesAdapter.ViewHolder,RoomInfoBean>{
    private static final String TAG = "CleanTimesAdapter";
    private List<RoomInfoBean> datas;
    private OnTimesChangeListener listener;

    public CleanTimesAdapter(Context context) {super(context);}

    @Override
    public void notifyDataSetChanged(List<RoomInfoBean> data) {
        LogUtil.d(TAG,"notifyDataSetChanged =========");
        datas = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_clean_time,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder === ");
        final RoomInfoBean roomInfoBean = datas.get(position);
        holder.selectLayout.setRoomName(roomInfoBean.getRoomName());
        int cleanTimes = roomInfoBean.getCleanTimes();
        // Counts 1 and 2 select the matching index; any other count, such as 0 or 5, selects index
        // 3.
        if (cleanTimes == 1) {
            holder.selectLayout.selectIndex(1);
        } else if (cleanTimes == 2) {
            holder.selectLayout.selectIndex(2);
        } else {
            holder.selectLayout.selectIndex(3);
        }
        // A new callback is set on every bind, so a recycled row writes only to the bean it was
        // most recently bound to.
        holder.selectLayout.setOnCheckedChangeListener(new SelectLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                LogUtil.d(TAG,"onCheckedChanged : index : "+ index);
                // Index 1 to 3 becomes count 1 to 3; any other index leaves the bean unchanged but
                // still notifies the listener below.
                switch (index) {
                    case 1:
                        roomInfoBean.setCleanTimes(1);
                        break;
                    case 2:
                        roomInfoBean.setCleanTimes(2);
                        break;
                    case 3:
                        roomInfoBean.setCleanTimes(3);
                        break;
                }
                if(listener != null){
                    // Passes the full list rather than only the changed room, so the receiver gets
                    // every room's count in one call.
                    listener.onTimesChange(datas);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private SelectLayout selectLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.selectedView);
        }
    }

    /**
     * Takes effect from the next change in any row, since each callback reads this field when it
     * fires.
     */
    public void setOnTimesChangeListener(OnTimesChangeListener listener){
        this.listener = listener;
    }

    public interface OnTimesChangeListener{
        void onTimesChange(List<RoomInfoBean> data);
    }
}
