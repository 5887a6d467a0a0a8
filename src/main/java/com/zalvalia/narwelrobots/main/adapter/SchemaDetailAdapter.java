/*
 * Lists the rooms of a cleaning schema, one row per RoomInfoBean with the room name, the clean
 * count and, for non-zero clean modes, a wetness label. Data arrives only through
 * notifyDataSetChanged(List), and a null list shows no rows.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.List;

public class SchemaDetailAdapter extends BaseAdapter<SchemaDetailAdapter.ViewHolder, RoomInfoBean> {
    private List<RoomInfoBean> dataList;

    public SchemaDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<RoomInfoBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_idle_schema_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (dataList != null) {
            holder.setSchemaDetail(dataList.get(position));
            // Hides the divider under the last row so the list ends without a trailing line.
            if (position == dataList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWet;
        TextView tvCleanTimes;
        private TextView tvRoomName;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
            tvCleanTimes = itemView.findViewById(R.id.tv_clean_times);
            tvWet = itemView.findViewById(R.id.tv_wet);
            line = itemView.findViewById(R.id.line);
        }

        public void setSchemaDetail(RoomInfoBean bean) {
            // Clean mode 0 hides the wet label and any other mode shows it. Wet value 0 maps to
            // the Normal string, 1 to the dry string, and every other value to the wet string; for
            // example, 2 shows wet.
            if (bean.getCleanMode() == 0) {
                this.tvWet.setVisibility(View.GONE);
            } else {
                this.tvWet.setVisibility(View.VISIBLE);
                int wetValue = bean.getWet();
                tvWet.setText(wetValue == 0 ? App.getContext().getString(R.string.pop_wet_Normal)
                        : wetValue == 1 ? App.getContext().getString(R.string.pop_wet_dry) : App.getContext().getString(R.string.pop_wet_wet));
            }
            tvRoomName.setText(bean.getRoomName());
            // The count is turned into a String first, because passing an int to setText would be
            // read as a string resource id.
            tvCleanTimes.setText(String.valueOf(bean.getCleanTimes()));
        }
    }
}
