/*
 * Backs a RecyclerView of system messages and shows one placeholder row when the list is null or
 * empty. notifyDataSetChanged(list) stores the caller's list and leaves edit mode when the list is
 * empty. setEditMode switches every row's icon between a selected/unselected mark and a fixed
 * message icon. Row text comes from getContentString, which pulls a short "@" handle from the
 * content and, for codes 3004–3007, places it beside localized strings. The time column formats
 * created_at after multiplying it by 1000.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;

import java.util.List;

public class SysMessageAdapter extends BaseAdapter<RecyclerView.ViewHolder, AllSysMessageBean.ResultBean.MessageListBean> {
    private static final String TAG = "SysMessageAdapter";
    /**
     * When true, bound rows show the per-message selection mark instead of the message icon; an
     * empty list forces it back to false.
     */
    private boolean isEditMode;
    /**
     * Held by reference, not copied. It is null until the first list arrives, and getItemViewType
     * and getItemCount treat null like an empty list.
     */
    private List<AllSysMessageBean.ResultBean.MessageListBean> data;

    public SysMessageAdapter(Context context) {
        super(context);
    }

    /**
     * The list must be non-null because isEmpty is called on it directly; it is stored before the
     * refresh so the rebind reads the new rows.
     */
    @Override
    public void notifyDataSetChanged(List<AllSysMessageBean.ResultBean.MessageListBean> data) {
        this.data = data;

        // An empty list renders only the placeholder, so edit mode is dropped and is not still on
        // when items return.
        if (this.data.isEmpty()) {
            isEditMode = false;
        }
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because every visible row's icon depends on this flag.
     */
    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * View type 0 is the empty placeholder; an anonymous subclass is used because
     * RecyclerView.ViewHolder is abstract.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View emptyView = getInflater().inflate(R.layout.list_empty_view, parent, false);
            emptyView.setBackgroundResource(R.drawable.ic_message_empty_icon);
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        View itemView = getInflater().inflate(R.layout.item_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is not a ViewHolder, so nothing is bound to it.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // position indexes data directly; this holds because real rows exist only when data is
            // non-empty.
            final AllSysMessageBean.ResultBean.MessageListBean messageBean = data.get(position);
            if (messageBean == null) {
                LogUtil.d(TAG, "onBindViewHolder , but messageBean is null");
                return;
            }
            if (isEditMode) {
                viewHolder.setChooseState(messageBean);
            } else {
                viewHolder.setReadState(messageBean);
            }
            viewHolder.setMessageInfo(messageBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a null or 0-size list gives type 0 (placeholder); 3 items give type 1 for every
        // position.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Example: null or empty gives a count of 1, which is the placeholder row; 5 items give 5.
        return data != null && data.size() != 0 ? data.size() : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivReadChoose;
        private TextView tvMessageSummary;
        private TextView tvMessageTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivReadChoose = itemView.findViewById(R.id.iv_read_choose_icon);
            tvMessageSummary = itemView.findViewById(R.id.tv_message_summary);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
        }

        /**
         * The icon reflects the bean's isSelected flag; returns this so calls can be chained.
         */
        public ViewHolder setChooseState(AllSysMessageBean.ResultBean.MessageListBean messageBean) {
            ivReadChoose.setImageResource(messageBean.isSelected() ? R.drawable.ic_named_room_select : R.drawable.ic_named_room_unselect);
            return this;
        }

        public ViewHolder setReadState(AllSysMessageBean.ResultBean.MessageListBean messageBean) {
            ivReadChoose.setImageResource(R.drawable.img_message);
            return this;
        }

        /**
         * Unread messages (is_view false) render bold, and read ones render normal.
         */
        public ViewHolder setMessageInfo(AllSysMessageBean.ResultBean.MessageListBean messageBean) {
            boolean isRead = messageBean.isIs_view();
            String code = messageBean.getShare_string();
            //根据是否已读设置字体
            tvMessageSummary.setTypeface(Typeface.defaultFromStyle(isRead ? Typeface.NORMAL : Typeface.BOLD));
            tvMessageSummary.setText(getContentString(messageBean));
            // The cast makes the product a long. Example: created_at 1 becomes 1000 before it is
            // formatted with the pattern shown.
            String time = TimeUtil.timeStamp2Date(1000 * (long) messageBean.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
            tvMessageTime.setText(time);
            return this;
        }

        public static CharSequence getContentString(AllSysMessageBean.ResultBean.MessageListBean bean) {
            StringBuilder builder = new StringBuilder();
            StringBuilder userMobilePhone = getUserMobilePhone(bean.getContent());
            if (TextUtils.isEmpty(userMobilePhone)) {
                return bean.getContent();
            }
            // A null code maps to 0 and takes the default branch. A non-numeric code makes
            // Integer.parseInt throw NumberFormatException.
            int code = bean.getCode() == null ? 0 : Integer.parseInt(bean.getCode());
            switch (code) {
                //向主用户请求权限，提示主用户处理
                case 3004:
                    builder.append(userMobilePhone);
                    builder.append(" ");
                    builder.append(App.getContext().getString(R.string.msg_master_see_salve_user_apply_robot));
                    break;
                // Codes 3005 and 3006 follow the same pattern as 3004: the handle, a space, then
                // the code's localized string.
                case 3005:
                    builder.append(userMobilePhone);
                    builder.append(" ");
                    builder.append(App.getContext().getString(R.string.msg_master_user_share_robot));
                    break;
                case 3006:
                    builder.append(userMobilePhone);
                    builder.append(" ");
                    builder.append(App.getContext().getString(R.string.msg_master_user_cancel_share_robot));
                    break;
                // Code 3007 puts the handle between two localized strings, separated by spaces.
                case 3007:
                    builder.append(App.getContext().getString(R.string.msg_salve_see_user));
                    builder.append(" ");
                    builder.append(userMobilePhone);
                    builder.append(" ");
                    builder.append(App.getContext().getString(R.string.msg_salve_see_apply_robot));
                    break;
                // A numeric code outside 3004–3007 shows the raw content, even though a handle was
                // found.
                default:
                    builder.append(bean.getContent());
                    break;
            }
            return builder;
        }

        @NonNull
        private static StringBuilder getUserMobilePhone(String content) {
            StringBuilder builder = new StringBuilder();
            int index = content.indexOf(":");
            // Only a colon at index 0–5 counts. Example: "abcdef:1" (colon at 6) gives an empty
            // result, so the caller shows the raw content.
            if (index > 5 || index == -1) {
                return builder;
            }
            int length = 0;
            builder.append("@");
            for (int i = index + 1; i < content.length(); i++) {
                length++;
                if (content.charAt(i) == ',' || content.charAt(i) == ' ' || content.charAt(i) == '，') {
                    return builder;
                }
                // length counts characters read after the colon, and the 7th triggers the ellipsis
                // before it is appended. So at most 6 characters are kept.
                if (length > 6) {
                    builder.append("...");
                    return builder;
                }
                builder.append(content.charAt(i));
            }
            return builder;
        }
    }
}
