/*
 * Lists the family members a device is shared with, showing nickname, phone number with area code
 * and whether each accepted the share. A null or empty list yields one placeholder row of type 0
 * with an empty-state background image; otherwise every member gets one row from the same item
 * layout, typed by acceptance. onBindViewHolder fills member rows only, through chained ViewHolder
 * setters.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean.ResultBean;

import java.util.List;

public class ShareDeviceAdapter extends BaseAdapter<RecyclerView.ViewHolder, ResultBean> {
    private static final String TAG = "ShareDeviceAdapter";
    /**
     * Null until the first notifyDataSetChanged(list) call, which the count and view type treat
     * the same as empty.
     */
    private List<ResultBean> familyList;

    public ShareDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<ResultBean> list) {
        familyList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 both fall through to the same item layout; only type 0 gets the
        // placeholder.
        if (viewType == 0) {
            View view = getInflater().inflate(R.layout.list_empty_view, parent, false);
            view.setBackgroundResource(R.drawable.img_share_device_empty_icon);
            // The abstract base class needs a subclass, so an empty anonymous one holds the
            // placeholder view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View itemView = getInflater().inflate(R.layout.item_share_device_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null member entry returns without setting text; the placeholder holder never
            // reaches this branch.
            ResultBean resultBean = familyList.get(position);
            if (resultBean == null) return;
            viewHolder.setFamilyName(resultBean.getNickname())
                    .setUserMobile(resultBean.getMobile(), resultBean.getArea_code())
                    .setAuthState(resultBean.isIs_accept());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 whenever the list is null or empty, matching the single placeholder row counted
        // below; members are type 2 once they accepted, else 1 (their swipe menus differ).
        return familyList == null || familyList.size() == 0 ? 0 : familyList.get(position).isIs_accept() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return familyList == null || familyList.size() == 0 ? 1 : familyList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRobotIcon;
        TextView tvFamilyName;
        TextView tvUserMobile;
        TextView tvAuthState;

        /**
         * Looks up the four row views once, so each later bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivRobotIcon = itemView.findViewById(R.id.iv_share_device_icon);
            tvFamilyName = itemView.findViewById(R.id.tv_family_nick_name);
            tvUserMobile = itemView.findViewById(R.id.tv_family_user_mobile);
            tvAuthState = itemView.findViewById(R.id.tv_auth_state);
        }

        ViewHolder setRobotIcon(String url) {
            Glide.with(itemView).load(url).into(ivRobotIcon);
            return this;
        }

        ViewHolder setFamilyName(String familyName) {
            tvFamilyName.setText(familyName);
            return this;
        }

        ViewHolder setUserMobile(String phone, String num) {
            // Puts the area code in brackets before the number, so code "1" and phone "12345" show
            // as "(+1) 12345".
            tvUserMobile.setText("(+" + num + ") " + phone);
            return this;
        }

        ViewHolder setAuthState(boolean isAuth) {
            // True shows the accepted string and false the not-accepted string, both read through
            // the application context.
            tvAuthState.setText(isAuth ? App.getContext().getString(R.string.share_device_accept) : App.getContext().getString(R.string.share_device_not_accept));
            return this;
        }
    }
}
