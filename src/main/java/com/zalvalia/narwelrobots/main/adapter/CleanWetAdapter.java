/*
 * Lets the user pick a wetness level for each room and stores it in that room's RoomInfoBean. On
 * bind, the bean's wet value is turned into a WetSelectLayout index. A change maps the index back
 * to a wet value, writes it into the same bean and passes the whole list to the
 * OnWetChangeListener. The two mappings swap values 0 and 1 between index and wet, so any edit to
 * one must be matched in the other.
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
import com.zalvalia.narwelrobots.wiget.WetSelectLayout;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.List;

public class CleanWetAdapter extends BaseAdapter<CleanWetAdapter.ViewHolder,RoomInfoBean>{
    private static final String TAG = "CleanWetAdapter";
    private List<RoomInfoBean> datas;
    private OnWetChangeListener listener;

    public CleanWetAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<RoomInfoBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_clean_wet,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder === ");
        final RoomInfoBean roomInfoBean = datas.get(position);
        holder.selectLayout.setRoomName(roomInfoBean.getRoomName());
        int wet = roomInfoBean.getWet();
        // Wet 1 selects index 1 and wet 0 selects index 2; any other value, e.g. 2 or 7, selects
        // index 3.
        if (wet == 1) {
            holder.selectLayout.selectIndex(1);
        } else if (wet == 0) {
            holder.selectLayout.selectIndex(2);
        } else {
            holder.selectLayout.selectIndex(3);
        }
        holder.selectLayout.setOnCheckedChangeListener(new WetSelectLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                LogUtil.d(TAG,"onCheckedChanged : index : "+ index);
                // Inverse of the bind mapping: index 1 gives wet 1, 2 gives 0 and 3 gives 2. A
                // stored 2 therefore shows as index 3 and is written back unchanged, while a
                // stored 7 also shows as index 3 and is stored as 2 if that index is picked. Any
                // other index changes no bean but still notifies the listener.
                switch (index) {
                    case 1:
                        roomInfoBean.setWet(1);
                        break;
                    case 2:
                        roomInfoBean.setWet(0);
                        break;
                    case 3:
                        roomInfoBean.setWet(2);
                        break;
                }
                if(listener != null){
                    // Sends the full list, whose beans are the caller's own objects, now holding
                    // the edited value.
                    listener.onWetChange(datas);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private WetSelectLayout selectLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.webSelectLayout);
        }
    }

    /**
     * Read each time a row's callback fires, so it also applies to rows already bound.
     */
    public void setOnWetChangeListener(OnWetChangeListener listener){
        this.listener = listener;
    }

    public interface OnWetChangeListener{
        void onWetChange(List<RoomInfoBean> data);
    }
}
