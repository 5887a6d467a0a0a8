/*
 * Receives JPush SDK broadcasts and handles each by its intent action. Registration,
 * notification-received, rich-push and connection events are only logged, while opening a
 * notification starts MessageListActivity in a new task. Custom messages are Base64-decoded,
 * parsed as JSON and turned into EventBus events chosen by their code field. Code 0001 posts a
 * forced-logout event, 0002 posts a robot status change built from the message content, and the
 * 300x codes post a generic JPushMsgEvent. Any exception from this work, including a null action
 * or malformed JSON, is caught and logged in onReceive, so it never leaves the receiver.
 */
package com.zalvalia.narwelrobots.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.MessageContentBean;
import com.zalvalia.narwelrobots.main.mvp.view.MessageListActivity;
import com.zalvalia.narwelrobots.personal.event.ForcedLogoutEvent;
import com.zalvalia.narwelrobots.util.Base64Util;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.RobotWorkingStatusChangeBean;
import com.zalvalia.narwelrobots.wiget.event.JPushMsgEvent;

import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    /**
     * These are the values of the decoded message's code field that dealWithJPushCustomMessage
     * matches on.
     */
    private static final String CUSTOM_MESSAGE_LOGIN_BY_OTHER_DEVICE = "0001"; //在其它设备登录
    private static final String CUSTOM_MESSAGE_ROBOT_STATE_CHANGE = "0002"; //机器人状态变化
    public static final String CUSTOM_MESSAGE_CLEAN_COMPLETE = "3001"; //清扫结束
    public static final String CUSTOM_MESSAGE_EXPLORER_END = "3002"; //探索结束
    public static final String CUSTOM_MESSAGE_ROBOT_ERROR = "3003"; //机器人错误
    public static final String CUSTOM_MESSAGE_SLAVE_USER_APPLY = "3004"; //从用户申请
    public static final String CUSTOM_MESSAGE_MASTER_USER_SHARE = "3005"; //主用户共享
    public static final String CUSTOM_MESSAGE_MASTER_USER_CANCEL_SHARE = "3006"; //主用户取消共享

    @Override
    public void onReceive(Context context, Intent intent) {
        // The catch-all keeps a bad payload from crashing the receiver; errors end up only in the
        // log.
        try {
            if (intent == null) {
                LogTool.getInstance().w("D", "JPush onReceive , intent should not be null, please check!");
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                LogTool.getInstance().w("D", "JPush onReceive , but the bundle is null , return");
                return;
            }

            LogTool.getInstance().i("D", "JPush onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // A null action throws NullPointerException here, which the catch below logs.
            switch (Objects.requireNonNull(intent.getAction())) {
                case JPushInterface.ACTION_REGISTRATION_ID: {
                    String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    LogTool.getInstance().i("D", "Jpush Registration Id : " + regId);
                    break;
                }
                case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                    // 极光推送自定义透传消息
                    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    // An empty payload has nothing to decode, so handling stops.
                    if (TextUtils.isEmpty(message)) {
                        LogTool.getInstance().w("D", "JPush message: but get EXTRA_MESSAGE is null , return");
                        return;
                    }

                    dealWithJPushCustomMessage(message);
                    break;
                }
                case JPushInterface.ACTION_NOTIFICATION_RECEIVED: {
                    int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    LogTool.getInstance().i("D", "JPush notificationId:" + notifactionId);
                    break;
                }
                case JPushInterface.ACTION_NOTIFICATION_OPENED: {
                    //打开自定义的Activity
                    LogTool.getInstance().i("D", "user open the notification");
                    // A receiver's context is not an activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                    Intent intent1 = new Intent(context, MessageListActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    break;
                }
                case JPushInterface.ACTION_RICHPUSH_CALLBACK: {
                    LogTool.getInstance().i("D", "Jpush user receive rich push call back : "
                            + bundle.getString(JPushInterface.EXTRA_EXTRA));
                    break;
                }
                case JPushInterface.ACTION_CONNECTION_CHANGE: {
                    // Reads the flag from the intent directly; it is the same value the extras
                    // bundle holds, and it defaults to false when absent.
                    boolean isConnected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                    LogTool.getInstance().w("D", "JPush: " + intent.getAction() + " connected state change to " + isConnected);
                    break;
                }
                default:
                    LogTool.getInstance().w("D", "JPush Unhandled intent - " + intent.getAction());
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Builds a multi-line log string from the bundle, reading each key with a type-specific getter
     * where a generic read would be wrong or unreadable. Extra JSON is expanded one line per inner
     * key, so an extra of {"a":"1","b":"2"} yields two lines, "[a - 1]" and "[b - 2]".
     */
    private static String printBundle(Bundle bundle) {
        if (bundle == null) {
            LogUtil.e(TAG, "printBundle , bundle is null!");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case JPushInterface.EXTRA_NOTIFICATION_ID:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case JPushInterface.EXTRA_CONNECTION_CHANGE:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case JPushInterface.EXTRA_EXTRA:
                    // An empty extra is skipped entirely; continue moves on to the next bundle
                    // key, not out of the switch.
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        LogUtil.i(TAG, "This message has no Extra data");
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "Get message extra JSON error!");
                    }
                    break;
                default:
                    // bundle.get returns the value as an Object, so any other type is printed
                    // through its string form.
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
                    break;
            }

        }
        return sb.toString();
    }

    /**
     * Decodes the Base64 payload and parses it as JSON, then branches on its code. A missing title
     * or code, or a missing field required by that code, throws JSONException up to onReceive.
     */
    private void dealWithJPushCustomMessage(String message) throws JSONException {
        LogTool.getInstance().i("D", "JPush message:" + message);
        //对内容解码
        String messageNew = Base64Util.decode(message);
        LogTool.getInstance().i("D", "JPush message after decode:" + messageNew);
        JSONObject jsonObject = new JSONObject(messageNew);
        String title = jsonObject.getString("title");
        String code = jsonObject.getString("code");
        switch (code) {
            case CUSTOM_MESSAGE_LOGIN_BY_OTHER_DEVICE:
                EventBus.getDefault().post(new ForcedLogoutEvent());
                break;
            case CUSTOM_MESSAGE_ROBOT_STATE_CHANGE:
                // For code 0002, content must be a JSON object holding robot_message and integer
                // old_state and new_state.
                JSONObject content = jsonObject.getJSONObject("content");
                String robotMessage = content.getString("robot_message");
                int oldState = content.getInt("old_state");
                int newState = content.getInt("new_state");
                RobotWorkingStatusChangeBean bean = new RobotWorkingStatusChangeBean();
                // robot_message is itself a JSON string, parsed a second time into the robot bean.
                AllRobotsBean.ResultBean robotBean = JSONUtil.fromJSON(robotMessage, AllRobotsBean.ResultBean.class);
                bean.setNewStatus(newState);
                bean.setTitle(title);
                bean.setOldStatus(oldState);
                bean.setRobotBean(robotBean);
                EventBus.getDefault().post(bean);
                break;
            case CUSTOM_MESSAGE_CLEAN_COMPLETE:
            case CUSTOM_MESSAGE_EXPLORER_END:
            case CUSTOM_MESSAGE_ROBOT_ERROR:
                // For these three codes, content is read as a string rather than as an object as
                // in 0002.
                String string = jsonObject.getString("content");
                MessageContentBean messageContentBean = JSONUtil.fromJSON(string, MessageContentBean.class);
                EventBus.getDefault().post(new JPushMsgEvent());
                break;
            case CUSTOM_MESSAGE_SLAVE_USER_APPLY:
                EventBus.getDefault().post(new JPushMsgEvent());
                break;
            case CUSTOM_MESSAGE_MASTER_USER_SHARE:
                EventBus.getDefault().post(new JPushMsgEvent());
                break;
            case CUSTOM_MESSAGE_MASTER_USER_CANCEL_SHARE:
                EventBus.getDefault().post(new JPushMsgEvent());
                break;
            // Unknown codes are ignored without logging.
            default:
                break;
        }
    }
}
