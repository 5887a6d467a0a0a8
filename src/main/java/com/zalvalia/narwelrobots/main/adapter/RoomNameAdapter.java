/*
 * Lists room names in a RecyclerView with one selection marker. selectNum holds the selected
 * position, or -1 for none. It changes through setSelectNum or when a row is tapped, and both
 * paths refresh every row so the old mark clears. A tap also reports the position to
 * OnNameItemClickListener after asking for the refresh.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomNameAdapter extends BaseAdapter<RecyclerView.ViewHolder, String> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before data arrives; a list passed in later must be
     * non-null because getItemCount reads its size.
     */
    private List<String> roomNameList = new ArrayList<>();
    private int selectNum = -1;
    private OnNameItemClickListener listener;

    public void setListener(OnNameItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged(List<String> list) {
        roomNameList = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows; passing -1 clears the mark, and a value outside the list marks no row.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        notifyDataSetChanged();
    }

    public RoomNameAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_room_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setRoomName(roomNameList.get(position));
        // Each bind works out the marker again from selectNum, so a recycled holder never keeps a
        // stale selection.
        viewHolder.setSelectRoom(position == selectNum);
        viewHolder.setClickListener(position, listener);
    }

    @Override
    public int getItemCount() {
        return roomNameList.size();
    }

    public int getSelectNum() {
        return selectNum;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivSelect;
        TextView tvRoomName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
            llItem = itemView.findViewById(R.id.ll_item);
        }

        /**
         * room name or name title
         *
         * @param name room name
         */
        void setRoomName(String name) {
            tvRoomName.setText(name);
        }

        /**
         * @param isSelect is select or not
         */
        void setSelectRoom(boolean isSelect) {
            if (isSelect) {
                ivSelect.setImageResource(R.drawable.ic_named_room_select);
            } else {
                ivSelect.setImageResource(R.drawable.ic_named_room_unselect);
            }
        }

        void setClickListener(final int position, final OnNameItemClickListener listener) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The inner class writes the adapter's selectNum directly, using the position
                    // captured at bind time; the rebind requested next redraws every row with the
                    // new selection.
                    selectNum = position;
                    notifyDataSetChanged(roomNameList);
                    if (listener != null) {
                        listener.onNameClick(position);
                    }
                }
            });
        }
    }

    public interface OnNameItemClickListener {
        void onNameClick(int pos);
    }
}
