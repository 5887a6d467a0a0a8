/*
 * Binds message-center records to a RecyclerView, showing one placeholder row with an
 * empty-message background whenever there is no data. Each record's content is parsed from JSON
 * into MessageContentBean, and the record's numeric code plus the parsed fields choose both the
 * row's status icon and a localized summary made of the quoted robot name and a result or error
 * text. Edit mode, set through setEditMode and cleared when an empty list arrives, swaps the
 * status icon for a chosen/unchosen icon taken from each record's isSelected flag. Every data or
 * mode change rebinds the whole list.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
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
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.MessageContentBean;
import com.zalvalia.narwelrobots.manager.CleanSystemUIManager;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;

import java.util.List;

/**
 * 消息中心消息列表适配器
 */
public class DeviceMessageAdapter extends BaseAdapter<RecyclerView.ViewHolder, AllDeviceMessageBean.ResultBean.MessageListBean> {

    private static final String TAG = "DeviceMessageAdapter";
    /**
     * Stays null until the first notifyDataSetChanged call; while it is null or empty,
     * getItemCount and getItemViewType report the single placeholder row.
     */
    private List<AllDeviceMessageBean.ResultBean.MessageListBean> data;
    /**
     * Read at bind time to choose between the selection icon and the status icon, so a change only
     * shows after a full rebind.
     */
    private boolean isEditMode;

    /**
     * Replaces the list reference and, for an empty list, leaves edit mode, because the
     * placeholder row has nothing to select; the caller must pass a non-null list, since isEmpty
     * is called on it.
     */
    @Override
    public void notifyDataSetChanged(List<AllDeviceMessageBean.ResultBean.MessageListBean> data) {
        this.data = data;
        if (data.isEmpty()) {
            isEditMode = false;
        }
        LogUtil.d(TAG, "notifyDataSetChanged : " + data);
        super.notifyDataSetChanged();
    }

    /**
     * Uses the base no-argument refresh so the current data is kept and only the icons are redrawn
     * in the new mode.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        super.notifyDataSetChanged();
    }

    public DeviceMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType only when there is no data; the anonymous holder
        // has nothing to bind, and onBindViewHolder skips it through the instanceof check.
        if (viewType == 0) {
            View emptyView = getInflater().inflate(R.layout.list_empty_view, parent, false);
            emptyView.setBackgroundResource(R.drawable.ic_message_empty_icon);
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        return new ViewHolder(getInflater().inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Placeholder holders fail this check, so binding the single empty row never reads the
        // data list.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            AllDeviceMessageBean.ResultBean.MessageListBean messageBean = data.get(i);
            if (messageBean == null) {
                LogUtil.d(TAG, "onBindViewHolder ,but messageBean is null");
                return;
            }
            // The icon step runs before setMessageInfo; both steps parse the same JSON content on
            // their own.
            if (isEditMode) {
                holder.setChooseState(messageBean);
            } else {
                holder.setReadState(messageBean);
            }
            holder.setMessageInfo(messageBean, mContext);
        }
    }

    /**
     * Type 0 is the empty placeholder and type 1 a real message; this pairs with getItemCount
     * returning 1 for no data.
     */
    @Override
    public int getItemViewType(int position) {
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns 1 rather than 0 for a null or empty list so the placeholder row is drawn.
     */
    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            return 1;
        }
        return data.size();
    }


    /**
     * Static so it can be reused without the adapter; every value it shows comes from the bean
     * passed to each setter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 状态图标
         */
        private ImageView ivReadChoose;
        /**
         * 消息内容
         */
        private TextView tvMessageSummary;
        /**
         * 消息时间
         */
        private TextView tvMessageTime;

        public ViewHolder(View view) {
            super(view);
            ivReadChoose = view.findViewById(R.id.iv_read_choose_icon);
            tvMessageSummary = view.findViewById(R.id.tv_message_summary);
            tvMessageTime = view.findViewById(R.id.tv_message_time);
        }

        /**
         * Returns the holder so calls can be chained.
         */
        public ViewHolder setChooseState(AllDeviceMessageBean.ResultBean.MessageListBean messageBean) {
            ivReadChoose.setImageResource(messageBean.isSelected() ? R.drawable.ic_named_room_select : R.drawable.ic_named_room_unselect);
            return this;
        }


        /**
         * 根据消息code与消息内容设置消息的状态图标
         *
         * @param messageBean
         */
        void setReadState(AllDeviceMessageBean.ResultBean.MessageListBean messageBean) {
//            消息状态
            ivReadChoose.setImageResource(R.drawable.img_message);
//            消息的具体内容
            MessageContentBean contentBean = JSONUtil.fromJSON(messageBean.getContent(), MessageContentBean.class);
//            消息的code
            int code = (messageBean.getCode() == null || TextUtils.isEmpty(messageBean.getCode())) ? 0 : Integer.parseInt(messageBean.getCode());
//            按消息类型设置消息状态的小图标
            if (contentBean != null) {
                // A null or empty code counts as 0, and a code that is not numeric makes
                // Integer.parseInt throw; when the content does not parse to a bean, the default
                // message icon set just above stays.
                switch (code) {
                    // Code 0 relies on error_code alone: 0 keeps the default icon, and any other
                    // value, -1 included, shows the error icon.
                    case 0:
                        ivReadChoose.setImageResource(contentBean.getError_code() == 0 ? R.drawable.img_message : R.drawable.iv_report_status_error);
                        break;
                    // Code 3000 keeps the default message icon set before the switch.
                    case 3000:
//                      任务异常
                        break;
                    case 3001:
//                        清洁完成
                        ivReadChoose.setImageResource(getCleanImgByTaskRes(contentBean.getTask_res()));
                        break;
                    case 3002:
//                        建图完成
                        ivReadChoose.setImageResource(getBuildImgByTaskRes(contentBean.getTask_res()));
                        break;
                    // task_type 3 picks the build-error icon, 1 or 2 the clean-error icon, and any
                    // other type the generic error icon; codes outside these cases keep the
                    // default icon.
                    case 3003:
//                        异常消息
                        ivReadChoose.setImageResource(contentBean.getTask_type() == 3 ? R.drawable.iv_robot_message_build_error : (contentBean.getTask_type() == 1 || contentBean.getTask_type() == 2) ? R.drawable.iv_robot_message_clean_error : R.drawable.iv_report_status_error);
                        break;
                    default:
                        break;
                }
            }
        }

        //        根据清扫结果，获取不同的状态图标
        private int getCleanImgByTaskRes(int task_res) {
            // task_res 7 or 8 gives the normal clean icon; every other value, 0 included, gives
            // the clean-error icon.
            switch (task_res) {
                case 7:
                case 8:
                    return R.drawable.iv_robot_status_clean;
                default:
                    return R.drawable.iv_robot_status_clean_error;
            }
        }

        //        根据建图结果，获取不同的状态图标
        private int getBuildImgByTaskRes(int task_res) {
            // Same rule as the clean lookup but with the build icons: 7 or 8 is normal, anything
            // else is the error icon.
            switch (task_res) {
                case 7:
                case 8:
                    return R.drawable.iv_robot_status_build;
                default:
                    return R.drawable.iv_robot_status_build_error;
            }
        }

        /**
         * 设置消息内容、时间等内容
         *
         * @param messageBean
         * @param context
         */
        void setMessageInfo(AllDeviceMessageBean.ResultBean.MessageListBean messageBean, Context context) {
            messageBean.isIs_view();
            // Parsed again here rather than shared with setReadState; when parsing yields null,
            // the raw content string is shown as the summary.
            MessageContentBean contentBean = JSONUtil.fromJSON(messageBean.getContent(), MessageContentBean.class);
            // Same code rule as the icon step, so the icon and the text always follow the same
            // branch for one record.
            int code = (messageBean.getCode() == null || TextUtils.isEmpty(messageBean.getCode())) ? 0 : Integer.parseInt(messageBean.getCode());
            if (contentBean != null) {
                LogTool.getInstance().i("D", "getContentString:" + contentBean);
                tvMessageSummary.setText(getContentString(code, messageBean.getRobot_name(), contentBean.getTask_res(),
                        contentBean.getClean_mode(), contentBean.getTask_type(), contentBean.getError_code(), context));
            } else {
                tvMessageSummary.setText(messageBean.getContent());
            }
            // created_at is read as seconds; the long literal makes the product long, so a value
            // such as 2,000,000,000 becomes 2,000,000,000,000 ms without int overflow.
            long time = messageBean.getCreated_at() * 1000L;
            LogUtil.d(TAG, "setMessageInfo :" + time);
            // The pattern gives a 24-hour clock with seconds, so rows never show AM/PM.
            String stringTime = TimeUtil.timeStamp2Date(time, "yyyy-MM-dd HH:mm:ss");
            LogUtil.d(TAG, "setMessageInfo : " + stringTime);
            tvMessageTime.setText(stringTime);
        }

        /**
         * 根据消息code、task_result与上下文，拼接多语言的消息内容
         * 出现错误时，拼接任务异常与故障原因
         */
        private StringBuilder getContentString(int code, String nickName, int task_result, int clean_mode, int task_type, int error_code, Context context) {
            // The name goes between literal quote marks, followed by the msg_point string and then
            // one result text picked by the branches below; when no branch matches, only the
            // quoted name and msg_point remain.
            StringBuilder builder = new StringBuilder();
            builder.append("\"");
//            避免出现过长的机器人名称，超过6个字符时截取
            if (nickName.length() > 6) {
                // Keeps the first 6 chars and adds an ellipsis, so a name such as "RobotVacuum"
                // appears as "RobotV..."; the name must be non-null, since length() is called on
                // it.
                builder.append(nickName.substring(0, 6));
                builder.append("...");
            } else {
                builder.append(nickName);
            }
            builder.append("\"").append(App.getContext().getString(R.string.msg_point));
            // The branch order matters: codes 3002, 3001 and 3000 win first, then any error_code
            // other than -1 or 0, and only then task_type. For example, code 0 with error_code 5
            // and task_type 1 shows the error text, not the clean result.
            if (code == 3002) {
//                建图结果
                builder.append(context.getString(getContentFromBuildMapRes(task_result)));
            } else if (code == 3001) {
//                清扫
                builder.append(context.getString(getContentFromCleanRes(clean_mode, task_result)));
            } else if (code == 3000) {
//                任务异常
                builder.append(context.getString(R.string.msg_task_error));
                builder.append("\n");
                builder.append(context.getString(R.string.msg_error_reason));
                builder.append(context.getString(CleanSystemUIManager.getMsgStringIdFromErrorCode(error_code)));
            } else if (error_code != -1 && error_code != 0) {
//                有任务异常发生,拼接异常详情
                builder.append(context.getString(R.string.msg_task_error));
                builder.append("\n");
                builder.append(context.getString(R.string.msg_error_reason));
                builder.append(context.getString(CleanSystemUIManager.getMsgStringIdFromErrorCode(error_code)));
            } else if (task_type == 3) {
                // Falls back to task_type when the code gives no result and there is no error: 3
                // uses the build-map text, and 1 or 2 use the clean text.
                builder.append(context.getString(getContentFromBuildMapRes(task_result)));
            } else if (task_type == 1 || task_type == 2) {
                builder.append(context.getString(getContentFromCleanRes(clean_mode, task_result)));
            }
            return builder;
        }

        /**
         * 根据建图的返回值拼接不同的消息内容
         *
         * @param task_result
         * @return
         */
        private int getContentFromBuildMapRes(int task_result) {
            // Starts from the normal-end text, so any task_result other than 8 to 13, such as 7 or
            // 0, reads as a normal end.
            int resInt = R.string.msg_build_normal_end;
            // Each value from 8 to 13 maps to its own forced-end text.
            switch (task_result) {
                case 8:
                    resInt = R.string.msg_build_force_end;
                    break;
                case 9:
                    resInt = R.string.msg_build_shut_down_force_end;
                    break;
                case 10:
                    resInt = R.string.msg_build_power_saving_force_end;
                    break;
                case 11:
                    resInt = R.string.msg_build_wrong_module_force_end;
                    break;
                case 12:
                    resInt = R.string.msg_build_over_flow_force_end;
                    break;
                case 13:
                    resInt = R.string.msg_build_pause_to_long_force_end;
                    break;
                default:
                    break;
            }
            return resInt;
        }

        /**
         * 获取具体的清洁返回值类型
         *
         * @param clean_mode
         * @param task_result
         * @return
         */
        private int getContentFromCleanRes(int clean_mode, int task_result) {
            // clean_mode 2 selects the vacuum strings and any other mode the mop strings; in both
            // families, only task_result 9 to 13 changes the text.
            int resInt = R.string.msg_clean_mop_end;

            // Unlike the build-map lookup, task_result 8 gets no forced-end text here: clean_mode
            // 2 with task_result 8 gives msg_clean_vacuum_end.
            if (clean_mode == 2) {
                resInt = R.string.msg_clean_vacuum_end;
                switch (task_result) {
                    case 9:
                        resInt = R.string.msg_clean_vacuum_shut_down_force_end;
                        break;
                    case 10:
                        resInt = R.string.msg_clean_vacuum_power_saving_force_end;
                        break;
                    case 11:
                        resInt = R.string.msg_clean_vacuum_wrong_module_force_end;
                        break;
                    case 12:
                        resInt = R.string.msg_clean_vacuum_over_flow_force_end;
                        break;
                    case 13:
                        resInt = R.string.msg_clean_vacuum_pause_to_long_force_end;
                        break;
                    default:
                        break;
                }
            } else {
                // Mirrors the vacuum switch value for value, giving the mop version of each text.
                switch (task_result) {
                    case 9:
                        resInt = R.string.msg_clean_mop_shut_down_force_end;
                        break;
                    case 10:
                        resInt = R.string.msg_clean_mop_power_saving_force_end;
                        break;
                    case 11:
                        resInt = R.string.msg_clean_mop_wrong_module_force_end;
                        break;
                    case 12:
                        resInt = R.string.msg_clean_mop_over_flow_force_end;
                        break;
                    case 13:
                        resInt = R.string.msg_clean_mop_pause_to_long_force_end;
                        break;
                    default:
                        break;
                }
            }
            return resInt;
        }

    }
}
