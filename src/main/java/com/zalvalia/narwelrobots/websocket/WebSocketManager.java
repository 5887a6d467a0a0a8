/*
 * Runs a one-at-a-time command exchange with a robot over a WebSocket and posts the robot's
 * replies as EventBus events. Each command method stamps a bean with the machine id and a service
 * name, and queues it only while the socket is open. CommandTools hands each command to the take
 * listener, which holds the queue, sends the JSON and may show a progress dialog. onMessage keeps
 * only replies for the current machine and device, and each accepted response posts
 * ShouldExecuteNextCommandEvent(true) to release the queue. Response payloads are decompressed,
 * matched by service and parsed into beans. Call getInstance(machineId) before connect();
 * disConnect() clears the singleton.
 */
package com.zalvalia.narwelrobots.websocket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.AddAutoUpdateBean;
import com.zalvalia.narwelrobots.main.bean.BaseResultBean;
import com.zalvalia.narwelrobots.main.bean.CleanOrderBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.event.CleanReportEventBean;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.RobotCommandTimeOutEvent;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RosServiceConnectedBean;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.BuildMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.ChargeCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.DeleteWifiConfCommand;
import com.zalvalia.narwelrobots.websocket.bean.DeleteWifiConfResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.DisconnectBean;
import com.zalvalia.narwelrobots.websocket.bean.EmptyMapCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.FireWareUpdateResultBean;
import com.zalvalia.narwelrobots.websocket.bean.ForbiddenCommand;
import com.zalvalia.narwelrobots.websocket.bean.ForbiddenResponseBean;
import com.zalvalia.narwelrobots.websocket.bean.ForceEndResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetBaseMapBean;
import com.zalvalia.narwelrobots.websocket.bean.GetDefaultSchemaBean;
import com.zalvalia.narwelrobots.websocket.bean.GetDefaultSchemaCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetMapFromRobotEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetMapIdCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetMapIdResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetOriginalSchemaBean;
import com.zalvalia.narwelrobots.websocket.bean.GetOriginalSchemaCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotVoiceResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.GetRoomCountsBean;
import com.zalvalia.narwelrobots.websocket.bean.GetStartPoseCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.GetTaskInfoBean;
import com.zalvalia.narwelrobots.websocket.bean.MopCleanCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.MulitRoomCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.PitaControllerCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.RebootResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.RobotLanguageResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.RobotUpdateCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SendCMDCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SendCMDWithCleanOrderCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SendNoParamsCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SendSetModeCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SetDefaultSchemaBean;
import com.zalvalia.narwelrobots.websocket.bean.SetDefaultSchemaCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SetLanguageCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.SetRobotVoiceResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.SetVoiceModeCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.ShouldExecuteNextCommandEvent;
import com.zalvalia.narwelrobots.websocket.bean.SummonResponseEvent;
import com.zalvalia.narwelrobots.websocket.bean.SystemSetModeBean;
import com.zalvalia.narwelrobots.websocket.bean.UploadLogCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.UserUploadLogBean;
import com.zalvalia.narwelrobots.wiget.dialog.zalvalia_loading_dialog.command_dialog.CommandDialog;

import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the working state is static: currentMachineId, currentCommand, the queue and
 * commandTools all outlive an instance. disConnect nulls instance and commandTools but keeps the
 * queue object. The CommandTools built by the next instance is therefore given the same queue, and
 * nothing in this class empties it.
 */
public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile WebSocketManager instance = null;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of whichever thread first
     * calls getInstance; onClose uses it to delay reconnects. That thread must have a Looper, or
     * the constructor throws.
     */
    private final Handler handler;
    private RosServiceWebSocketClient client;
    /**
     * Counts the reconnect attempts made by mServiceReconnectTask. onClose stops scheduling
     * attempts once it reaches 10, and a connect reply whose robot_state is not 0 resets it to 0.
     */
    private long reconnectTimes;
    /**
     * Rewritten by every getInstance call. It is stamped onto every outgoing command and compared
     * with the machine_id of every incoming message, so replies from any other robot are dropped.
     */
    private static String currentMachineId;// 当前连接的机器人编号
    /**
     * The command last taken from the queue. It is set in onCommandTake before sending and read
     * later by the runnable that shows its dialog.
     */
    private static BaseSendCommandBean currentCommand;

    /**
     * Unbounded queue shared with CommandTools. enqueueCommand is the only producer in this class,
     * and CommandTools takes from it one command at a time.
     */
    private static BlockingQueue<BaseSendCommandBean> mCommandQueue =
            new LinkedBlockingQueue<>();

    /**
     * Static so that the static TimeOutListener can release the queue without a manager reference.
     * It is null after disConnect, so every use checks for null first.
     */
    private static CommandTools commandTools;
    /**
     * The dialog for the command in flight. showCommandDialog replaces it for each taken command
     * while a matching Activity is on top, and safeDismiss dismisses whichever one it holds when
     * its posted runnable runs.
     */
    private CommandDialog commandDialog;
    /**
     * Read once in the constructor from preferences. Only responses whose device_id equals it
     * release the queue or get parsed, so replies meant for other clients of the same robot are
     * ignored.
     */
    private String myDeviceId;// 本地的deviceId
    /**
     * These five beans are reused across calls instead of rebuilt, so the timestamp stored on each
     * survives between calls. Four of the request methods use it to drop a repeat that comes
     * within 500 ms.
     */
    private GetMapIdCommandBean getMapIdCommandBean;
    private SendNoParamsCommandBean getTaskInfoCommandBean;
    private GetMapIdCommandBean getMapFromRobotCommand;
    private SendNoParamsCommandBean getCleanOrderCommandBean;
    private BaseSendCommandBean getRobotInfoCommand;

    /**
     * The device id is read first because response filtering needs it. The manager then registers
     * on EventBus to receive ShouldExecuteNextCommandEvent, and CommandTools is wired to the
     * static queue. The reconnect handler is created last, on the calling thread.
     */
    private WebSocketManager() {
        myDeviceId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initCommandTools();
        initWebSocket();
        handler = new Handler();
    }

    /**
     * 当应该执行下一个command的时候回调
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowExecuteNextCommandEvent(ShouldExecuteNextCommandEvent event) {
        // A null event changes neither the queue hold nor the dialog.
        if (event == null){
            LogUtil.e(TAG,"onShowExecuteNextCommandEvent , but the event is null , return");
            return;
        }
        LogUtil.d(TAG, "onShowExecuteNextCommandEvent : " + event);
        if (commandTools!=null){
            // true lets CommandTools take the next queued command; onCommandTake calls the same
            // method with false. In this class, this call and the dialog timeout are the two
            // places that lift that hold.
            commandTools.shouldExecuteNextCommand(event.isShould());
        }
        // Runs even when isShould is false, so any release event also clears the progress dialog.
        safeDismiss();
    }

    /**
     * Double-checked locking builds the single manager once. currentMachineId is set outside the
     * lock on every call. For example, getInstance("A") followed by getInstance("B") returns the
     * same object, later commands carry B, and replies tagged A are ignored.
     */
    public static WebSocketManager getInstance(String machineId) {

        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        currentMachineId = machineId;
        return instance;

    }

    /**
     * The take listener runs once for each command CommandTools removes from the queue. It holds
     * the queue before sending, so the next command waits for this one's response, a
     * service-not-exist reply or the dialog timeout.
     */
    private void initCommandTools() {
        commandTools = new CommandTools();
        commandTools.setCommandQueue(mCommandQueue);
        commandTools.setOnCommandTakeListener(new CommandTools.OnCommandTakeListener() {
            @Override
            public void onCommandTake(BaseSendCommandBean command) {
                LogUtil.d(TAG, "onCommandTake : " + command);

                // Stored before sending so that the dialog runnable posted below shows this
                // command.
                currentCommand = command;
                commandTools.shouldExecuteNextCommand(false);
                WebSocketManager.this.sendCommand(command);

                // The dismiss and the show are both posted to the main looper, in this order. The
                // old dialog is dismissed first, then showCommandDialog builds and posts the new
                // one, so the dialog is never created on the CommandTools thread.
                dismissCommandDialog(true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showCommandDialog(currentCommand);
                    }
                });
            }

            @Override
            public void onCommandEmpty() {

            }
        });
    }

    /**
     * 取消ProgressDialog
     *
     * @param isImmed 是否马上执行
     */
    public void dismissCommandDialog(boolean isImmed) {
        // Posts the dismissal to the main thread through safeDismiss.
        safeDismiss();
    }

    /**
     * The runnable reads commandDialog when it runs, not when it is posted, so it dismisses
     * whichever dialog is current at that moment; a null field makes it a no-op. It can be called
     * from any thread.
     */
    private void safeDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (commandDialog != null) {
                    LogUtil.d(TAG, "safeDismiss commandDialog");
                    commandDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示指令ProgressDialog
     *
     * @param command 指令
     */
    private void showCommandDialog(BaseSendCommandBean command) {
        LogUtil.d(TAG, "showCommandDialog");
        // 当前指令是空，或者指令对应的字段为空，则不执行如下操作
        if (command == null) {
            LogUtil.w(TAG, "showCommandDialog , but the command is null , return ");
            return;
        }

        // The dialog needs an Activity context. With no Activity on top, nothing is shown and
        // commandDialog keeps its old value.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            LogUtil.w(TAG, "showCommandDialog , but the top activity is null , return");
            return;
        }
        // getLocalClassName gives the class name relative to the app package, so these two strings
        // must change if either Activity is moved or renamed. On any other screen no dialog is
        // built.
        String name = topActivity.getLocalClassName();
        LogUtil.d(WebSocketManager.TAG, "showCommandDialog activity name : " + name);
        if (!name.equals("main.mvp.view.WorkActivity") && !name.equals("main.mvp.view.RobotSettingActivity")) {
            LogUtil.d(WebSocketManager.TAG, "showCommandDialog activity name not contains");
            return;
        }

        // The dialog is built and stored before the isShowDialog check. A command that asks for no
        // dialog therefore still replaces the field, and a later safeDismiss dismisses that
        // unshown dialog.
        commandDialog = new CommandDialog(topActivity);
        // If the dialog is not dismissed within 10 seconds, TimeOutListener fires, shows a toast
        // and releases the queue.
        commandDialog.setTimeOutMillis(10 * 1000);
        commandDialog.setTimeOutListener(new TimeOutListener());
        // 当前指令是否需要显示Dialog
        if (!command.isShowDialog()) {
            LogUtil.d(TAG, "showCommandDialog , current command NOT need to show dialog");
            return;
        }
        // 当前指令对应的字段是否为空
        String service = command.getService();
        if (TextUtils.isEmpty(service)) {
            LogUtil.w(TAG, "showCommandDialog , but the service is null , return");
            return;
        }
        // Stays empty for services with a bare break and for any service not listed, such as
        // set_robot_language or /maphub/get_point_clean_start_pose, so their dialog shows no text.
        String messageString = "";
        switch (service) {
            case "connect":
                break;
            case "get_map_id":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_map_id);
                break;
            case "/map_hub/get_maps":
            case "get_map":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_map);
                break;
            case "user_upload_log":
                messageString = App.getContext().getString(R.string.command_dialog_text_upload_log);
                break;
            case "get_robot_voice":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_voice);
                break;
            case "set_robot_voice":
                messageString = App.getContext().getString(R.string.command_dialog_text_set_voice);
                break;
            case "get_robot_info":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_robot_info);
                break;
            case "/pita_clean_system/command":
                break;
            case "/pita_clean_system/set_mode":
                break;
            case "robot_forced_end":
                break;
            case "/pita/info/tasks_info":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_clean_time);
                break;
            case "/maphub/get_default_room_clean_order":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_clean_schema);
                break;
            case "/maphub/set_default_room_clean_order":
                messageString = App.getContext().getString(R.string.command_dialog_text_set_clean_scheam);
                break;
            case "/maphub/get_auto_gen_room_clean_order":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_clean_schema);
                break;
            case "robot_reboot":
                messageString = App.getContext().getString(R.string.command_dialog_text_reboot_robot);
                break;
            case "robot_firmware_update":
                messageString = App.getContext().getString(R.string.command_dialog_text_robot_upgrade);
                break;
            case "/map_hub/get_room_num":
                messageString = App.getContext().getString(R.string.command_dialog_text_get_rooms);
                break;
            case "add_auto_upgrade_task":
                messageString = App.getContext().getString(R.string.add_auto_upgrade_task);
                break;
            case "/maphub/forbidden_area":
                // The cast holds because every command built in this class with this service is a
                // ForbiddenCommand. Type 4, sent by getMopForbiddenArea, falls to the last branch,
                // as does any other unlisted type.
                int type = ((ForbiddenCommand) command).getParams().getType();
                if (type == 1) {//设置扫地禁区
                    messageString = App.getContext().getString(R.string.set_sweep_forbidden);
                } else if (type == 2) {//获取扫地禁区
                    messageString = App.getContext().getString(R.string.get_sweep_forbidden);
                } else if (type == 3) {//设置拖地禁区
                    messageString = App.getContext().getString(R.string.set_mop_forbidden);
                } else {
                    messageString = App.getContext().getString(R.string.get_mop_forbidden);
                }
                break;
            case "delete_wifi_conf":
                messageString = App.getContext().getString(R.string.delete_robot_wifi_conf);
                break;
        }

        commandDialog.setMessage(messageString);
        // The show is posted rather than called directly, and the runnable re-reads the field. If
        // disConnect nulls the field first, nothing is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (commandDialog != null) {
                    LogUtil.d(TAG, "commandDialog show");
                    commandDialog.show();
                }
            }
        });
    }

    /**
     * Static, so it sees only static state: it dismisses the dialog passed to it and releases the
     * queue through the static commandTools. Example: a command shown at 0 s with no reply by 10 s
     * gets a toast, a dismissal and a release. A late reply still posts its own release.
     */
    static class TimeOutListener implements CommandDialog.OnTimeOutListener {

        @Override
        public void onTimeOut(CommandDialog commandDialog) {
            LogUtil.d(TAG, "onTimeOut === ");

            ToastUtils.showShort(R.string.websocket_timeout);
            if (commandDialog != null) {
                if (commandDialog.isShowing()) {
                    commandDialog.dismiss();
                }
            }
            // 超时主动执行下一个command
            if (commandTools != null) {
                // Without this, a robot that never answers would hold the queue and every later
                // command would wait.
                commandTools.shouldExecuteNextCommand(true);
            }

        }
    }

    /**
     * Posted by onClose with a 6 s delay. The lock is on this Runnable object. The reconnect runs
     * on a fresh thread so the handler's thread is not held by it. reconnectTimes rises after each
     * attempt and is left alone when client is null.
     */
    private Runnable mServiceReconnectTask = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (client != null) {
                            LogUtil.d(TAG, "reconnect == : " + reconnectTimes);
                            LogTool.getInstance().i("D", "WebSocket reconnect");
                            client.reconnect();
                            reconnectTimes++;
                        }
                    }
                });
                mThread.start();
            }

        }
    };

    private void initWebSocket() {
        LogTool.getInstance().i("D", "WebSocket initWebSocket");
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        LogUtil.d(TAG, "initWebSocket : time : " + endTime);
    }

    /**
     * Socket callbacks. None of them calls CommandTools directly; releases go through
     * ShouldExecuteNextCommandEvent so the subscriber applies them on the main thread.
     */
    private RosServiceWebSocketClient.ServiceListener listener = new RosServiceWebSocketClient.ServiceListener() {
        @Override
        public void onOpen(ServerHandshake handshakedata) {
            LogTool.getInstance().i("D", "WebSocket onOpen");
            LogUtil.d(TAG, "onOpen");
            // Queues the connect handshake without a dialog. enqueueCommand drops it unless the
            // socket already reports OPEN. Its reply, with service connect, triggers
            // robotInfoCommand(true).
            onConnectCommand(false);
        }

        @Override
        public void onMessage(String message) {
            LogUtil.d(TAG, "WebSocket onMessage: " + message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws JSONException when result or machine_id is missing, so such
                // messages end in the catch below and are only logged.
                String result = jsonObject.getString("result");
                String robotMachineId = jsonObject.getString("machine_id");

                // Messages for any robot other than currentMachineId are logged and dropped. This
                // includes responses, so they never release the queue.
                if (!currentMachineId.equals(robotMachineId)) {
                    LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684machineId\u548c\u5f53\u524d\u7684machineId\u4e0d\u4e00\u81f4\uff0c\u4e0d\u5904\u7406\u6570\u636e");
                    return;
                }
                // 返回的接口数据中没有请求的service
                if ("service not exist".equals(result)) {
                    LogUtil.e(TAG, "WebSocket onMessage ,  but service not exist");
                    // Only a reply whose device_id equals myDeviceId releases the queue, so a
                    // service the robot lacks does not stall the next command.
                    if (myDeviceId.equals(jsonObject.optString("device_id"))) {
                        EventBus.getDefault().post(new ShouldExecuteNextCommandEvent(true));
                    }
                    return;
                }
                // Checked after the service-not-exist case, so an empty result is dropped without
                // releasing the queue.
                if (TextUtils.isEmpty(result)) {
                    LogUtil.d(TAG, "WebSocket onTextMessage : but the result is null, return");
                    return;
                }

                // result_type picks the handler, and unknown types are ignored. localmaps passes
                // the compressed result, which is unzipped later. robot_info passes result as
                // plain JSON. response and clean_report pass the whole message because the fields
                // they need sit outside result.
                String resultType = jsonObject.getString("result_type");

                switch (resultType) {
                    case "localmaps":// 地图数据单独处理逻辑
                        dealWithLocalMap(result);
                        break;
                    case "robot_info":
                        dealWithRobotInfo(result);
                        break;
                    case "response":
                        dealWithResponse(message);
                        break;
                    case "clean_report":
                        CleanReportEventBean cleanReportEventBean = JSONUtil.fromJSON(message, CleanReportEventBean.class);
                        EventBus.getDefault().post(cleanReportEventBean);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "WebSocket onMessage err : " + e.getMessage());
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            LogTool.getInstance().w("D", "WebSocket onClose : " + "code:" + code + " reason:" + reason + " remote:" + remote);
            LogUtil.w(TAG, "onClose code : " + code + " , reason : " + reason + " ,remote : " + remote);
            // Allows up to 10 attempts, each 6 s after a close. Example: with reconnectTimes at 9,
            // one more attempt is scheduled; once it reaches 10, the next close posts
            // RosServiceConnectedBean(false) instead. Within this manager the count drops back
            // only when a connect reply reports a non-zero robot_state.
            if (reconnectTimes < 10)
                handler.postDelayed(mServiceReconnectTask, 6 * 1000);
            else
                EventBus.getDefault().post(new RosServiceConnectedBean(false));
        }

        @Override
        public void onError(Exception ex) {
            // Only logs; retries are driven by onClose.
            LogTool.getInstance().w("D", "WebSocket onError :" + ex.getLocalizedMessage());
            ex.printStackTrace();
            LogUtil.e(TAG, "onError : " + ex.getLocalizedMessage());
        }
    };

    /*
     * 处理websocket的 response 数据 ，及时更新command的状态
     * */
    private void dealWithResponse(String message) throws JSONException {
        // Only service, result and device_id come from the envelope for every reply. Values a
        // handler needs, such as mode, type or create_time, are read back from the request params
        // echoed in the reply.
        LogUtil.d(TAG, "WebSocket dealWithResponse : " + message);
        JSONObject jsonObject = new JSONObject(message);
        String cmd = jsonObject.getString("service");
        String result = jsonObject.getString("result");

        /*
         * 只有是当前设备的result数据才处理
         * */
        String deviceId = jsonObject.getString("device_id");
        // getString throws if device_id is absent, so this check catches an empty value. A
        // mismatch returns before the queue is released, leaving the hold in place until a timeout
        // or another release.
        if (TextUtils.isEmpty(deviceId) || !myDeviceId.equals(deviceId)) {
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684deviceId : " + deviceId);
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684\u672c\u5730deviceId : " + myDeviceId);
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684deviceId\u548c\u5f53\u524d\u7684deviceId\u4e0d\u4e00\u81f4\uff0c\u4e0d\u5904\u7406\u6570\u636e");
            return;
        }

        // 获取到结果，意味着可以执行下一个命令了
        EventBus.getDefault().post(new ShouldExecuteNextCommandEvent(true));

        // The connect reply is not compressed: result is read as plain JSON with a msg.robot_state
        // field. A non-zero state resets the reconnect counter, then robot info is requested with
        // a dialog.
        if ("connect".equals(cmd)) {
            JSONObject msgObject = new JSONObject(result);
            JSONObject jsonMsg = msgObject.getJSONObject("msg");
            int state = jsonMsg.getInt("robot_state");
            if (state != 0) {
                reconnectTimes = 0;
            }
            robotInfoCommand(true);
            return;
        }
        if ("disconnect".equals(cmd)) {
            EventBus.getDefault().post(new DisconnectBean());
            return;
        }

        // 解压解密
        String decodingResult = ZipUtils.jZlibUnZip(result);
        if (TextUtils.isEmpty(deviceId) || !myDeviceId.equals(deviceId)) {
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684deviceId : " + deviceId);
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684\u672c\u5730deviceId : " + myDeviceId);
            LogUtil.e(TAG, "WebSocket onMessage\u4e2d\u7684deviceId\u548c\u5f53\u524d\u7684deviceId\u4e0d\u4e00\u81f4\uff0c\u4e0d\u5904\u7406\u6570\u636e");
            return;
        }
        // Empty output, an empty object, or an empty object wrapped in quotes all mean no data.
        // The queue was already released above.
        if (TextUtils.isEmpty(decodingResult) || "\"{}\"".equals(decodingResult) || "{}".equals(decodingResult)) {
            LogUtil.d(TAG, "WebSocket dealWithResponse : but the result is null, return");
            return;
        }

        LogUtil.d(TAG, "WebSocket dealWithResponse decodingResult == " + decodingResult);

        // Dispatch takes two steps: the first switch maps the service string to a case number, and
        // the second parses the payload into that case's bean and posts it. A new service needs an
        // entry in both. An unmatched one keeps -1 and falls to default, as
        // /maphub/get_point_clean_start_pose does, so its reply only releases the queue.
        int cmdType = -1;
        switch (cmd) {
            case "/pita/info/tasks_info":
                cmdType = 3;
                break;
            case "/maphub/set_default_room_clean_order":// 设置默认的扫描路径
                cmdType = 6;
                break;
            case "/maphub/get_default_room_clean_order"://获取默认的扫描路径
                cmdType = 5;
                break;
            case "/maphub/get_auto_gen_room_clean_order": // 获取系统的扫描路径
                cmdType = 7;
                break;
            case "/pita_clean_system/command": // 系统命令<start,暂停，充电等>
                cmdType = 2;
                break;
            case "/map_hub/get_maps": // 获取底图
                cmdType = 0;
                break;
            case "/pita_clean_system/set_mode":
                cmdType = 4;
                break;

            case "get_robot_info"://获取机器信息
                cmdType = 8;
                break;

            case "user_upload_log":
                cmdType = 9;
                break;
            case "robot_firmware_update":// 机器固件升级
                cmdType = 10;
                break;
            case "robot_forced_end":
                cmdType = 11;
                break;
            case "robot_reboot":
                cmdType = 12;
                break;

            case "get_robot_voice"://获取机器音量
                cmdType = 13;
                break;
            case "set_robot_voice"://设置机器音量
                cmdType = 14;
                break;
            case "get_map_id":
                cmdType = 15;
                break;

            case "/map_hub/get_room_num":
                cmdType = 1;
                break;
            case "get_robot_language":
                cmdType = 16;
                break;
            case "set_robot_language":
                cmdType = 17;
                break;
            case "get_map":
                cmdType = 18;
                break;
            case "add_auto_upgrade_task":
                cmdType = 19;
                break;
            case "/map_hub/room/clean_order_and_status":
                cmdType = 20;
                break;
            case "/maphub/forbidden_area":
                cmdType = 21;
                break;
            case "delete_wifi_conf":
                cmdType = 22;
                break;
        }

        switch (cmdType) {
            case 0:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Get_Maps");
                GetBaseMapBean getBaseMapBean = JSONUtil.fromJSON(decodingResult, GetBaseMapBean.class);
                EventBus.getDefault().post(getBaseMapBean);
                break;
            case 1:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Get_Room_Num");
                GetRoomCountsBean getRoomCountsBean = JSONUtil.fromJSON(decodingResult, GetRoomCountsBean.class);
                EventBus.getDefault().post(getRoomCountsBean);
                break;
            case 2:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about System_Commands");

                // The full message is parsed here because params.cmd, used for dispatch, sits
                // outside result. The success flag comes from the decompressed payload instead.
                PitaControllerCommandBean pitaControllerCommandBean = JSONUtil.fromJSON(message, PitaControllerCommandBean.class);
                if (pitaControllerCommandBean == null) return;

                /*
                 * 需要先判断一下该机器人的状态
                 * 如果main code == 2001 , 需要执行超时
                 * */
                BaseResultBean baseResultBean = JSONUtil.fromJSON(decodingResult, BaseResultBean.class);
                // A failed command is reported here and still dispatched below, so subscribers of
                // the per-command beans also see failures.
                if (!baseResultBean.isSuccess()) {// 当前指令执行失败了
                    LogUtil.w(TAG, "WebSocket pita robot system commands error :" + baseResultBean);
                    dealWithCommandResult(baseResultBean);
                }

                // The decoded payload rides on the bean so the dealWith helpers can parse their
                // own bean types from it.
                pitaControllerCommandBean.setDecodedResult(decodingResult);
                dealWithPitaController(pitaControllerCommandBean);
                break;
            case 3:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Task_Info");
                GetTaskInfoBean getTaskInfoBean = JSONUtil.fromJSON(decodingResult, GetTaskInfoBean.class);
                EventBus.getDefault().post(getTaskInfoBean);
                break;
            case 4:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about PITA_CLEAN_SYSTEM_SET_MODE");
                SystemSetModeBean systemSetModeBean = JSONUtil.fromJSON(decodingResult, SystemSetModeBean.class);
                EventBus.getDefault().post(systemSetModeBean);
                break;
            case 5:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_DEFAULT_SCHEMA");
                // mode is copied from the request params echoed in the envelope, not from the
                // payload, so subscribers know which clean mode the order belongs to.
                JSONObject getSchemaParamsObj = jsonObject.getJSONObject("params");
                int getSchemaMode = getSchemaParamsObj.getInt("mode");
                GetDefaultSchemaBean getDefaultSchemaBean = JSONUtil.fromJSON(decodingResult, GetDefaultSchemaBean.class);
                if (getDefaultSchemaBean == null) return;
                getDefaultSchemaBean.setMode(getSchemaMode);
                EventBus.getDefault().post(getDefaultSchemaBean);
                break;
            case 6:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about SET_DEFAULT_SCHEMA");
                // mode and the order list sent by setDefaultSchemaCommand are read back from
                // params and set on the posted bean; floor_type is not read back.
                JSONObject setSchemaParamsObj = jsonObject.getJSONObject("params");
                LogUtil.d(TAG, "setSchemaParams : " + setSchemaParamsObj.toString());
                int setSchemaMode = setSchemaParamsObj.getInt("mode");
                JSONArray orderArr = setSchemaParamsObj.getJSONArray("order");
                LogUtil.d(TAG, "SET_DEFAULT_SCHEMA order : " + orderArr);
                int orderSize = orderArr.length();
                List<Integer> order = new ArrayList<>();
                // Each order element must be a JSON integer for the Integer cast to succeed.
                // Example: an echoed order of [3,1,2] becomes the list 3, 1, 2.
                for (int i = 0; i < orderSize; i++) {
                    order.add((Integer) orderArr.get(i));
                }
                SetDefaultSchemaBean setDefaultSchemaBean = JSONUtil.fromJSON(decodingResult, SetDefaultSchemaBean.class);
                if (setDefaultSchemaBean == null) return;
                setDefaultSchemaBean.setMode(setSchemaMode);
                setDefaultSchemaBean.setOrder(order);
                EventBus.getDefault().post(setDefaultSchemaBean);
                break;
            case 7:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ORIGINAL_SCHEMA");
                JSONObject getOriginalSchemaParamsObj = jsonObject.getJSONObject("params");
                int getOriginalSchemaMode = getOriginalSchemaParamsObj.getInt("mode");
                GetOriginalSchemaBean getOriginalSchemaBean = JSONUtil.fromJSON(decodingResult, GetOriginalSchemaBean.class);
                if (getOriginalSchemaBean == null) return;
                getOriginalSchemaBean.setMode(getOriginalSchemaMode);
                EventBus.getDefault().post(getOriginalSchemaBean);
                break;
            case 8:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ROBOT_INFO");
                GetRobotInfoBean getRobotInfoBean = JSONUtil.fromJSON(decodingResult, GetRobotInfoBean.class);
                EventBus.getDefault().post(getRobotInfoBean);
                break;
            case 9:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about USER_UPLOAD_LOG");
                JSONObject userUploadLogParamsObj = jsonObject.getJSONObject("params");
                // create_time is the millisecond value passed to uploadLogCommand and echoed in
                // params, so a subscriber can match the reply to its request.
                long create_time = userUploadLogParamsObj.getLong("create_time");
                UserUploadLogBean userUploadLogBean = JSONUtil.fromJSON(decodingResult, UserUploadLogBean.class);
                if (userUploadLogBean == null) return;
                userUploadLogBean.setCreateTime(create_time);
                EventBus.getDefault().post(userUploadLogBean);
                break;
            case 10:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_FIRMWARE_UPDATE");
                FireWareUpdateResultBean fireWareUpdateResultBean = JSONUtil.fromJSON(decodingResult, FireWareUpdateResultBean.class);
                EventBus.getDefault().post(fireWareUpdateResultBean);
                break;

            case 11:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_FORCED_END");
                ForceEndResponseEvent forceEndResponse = JSONUtil.fromJSON(decodingResult, ForceEndResponseEvent.class);
                EventBus.getDefault().post(forceEndResponse);
                break;
            case 12:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_REBOOT");
                RebootResponseEvent rebootResponseEvent = JSONUtil.fromJSON(decodingResult, RebootResponseEvent.class);
                EventBus.getDefault().post(rebootResponseEvent);
                break;

            case 13://GET_ROBOT_VOICE,
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ROBOT_VOICE");
                GetRobotVoiceResponseEvent getRobotVoiceResponseEvent = JSONUtil.fromJSON(decodingResult, GetRobotVoiceResponseEvent.class);
                EventBus.getDefault().post(getRobotVoiceResponseEvent);
                break;
            case 14:
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about SET_ROBOT_VOICE");
                SetRobotVoiceResponseEvent setRobotVoiceResponseEvent = JSONUtil.fromJSON(decodingResult, SetRobotVoiceResponseEvent.class);
                EventBus.getDefault().post(setRobotVoiceResponseEvent);
                break;
            case 15:
                GetMapIdResponseEvent responseBean = JSONUtil.fromJSON(decodingResult, GetMapIdResponseEvent.class);
                EventBus.getDefault().post(responseBean);
                break;
            // Replies to both getting and setting the language are parsed into one bean type.
            case 16:
            case 17:
                RobotLanguageResponseEvent languageResponseEvent = JSONUtil.fromJSON(decodingResult, RobotLanguageResponseEvent.class);
                EventBus.getDefault().post(languageResponseEvent);
                break;
            case 18:
                GetMapFromRobotEvent mapResponseEvent = JSONUtil.fromJSON(decodingResult, GetMapFromRobotEvent.class);
                // Attaches a MapBean built from the message before posting, so subscribers receive
                // both forms of the map.
                translate2MapBean(mapResponseEvent);
                EventBus.getDefault().post(mapResponseEvent);
                LogUtil.d(TAG, "GET_MAP from Robot : " + mapResponseEvent);
                break;
            case 19:
                AddAutoUpdateBean updateBean = JSONUtil.fromJSON(decodingResult, AddAutoUpdateBean.class);
                LogUtil.d(TAG, "ADD_AUTO_UPGRADE_TASK : " + updateBean);
                EventBus.getDefault().post(updateBean);
                break;
            case 20:
                CleanOrderBean cleanOrderBean = JSONUtil.fromJSON(decodingResult, CleanOrderBean.class);
                LogUtil.d(TAG, "GET_CLEAN_ORDER : " + cleanOrderBean);
                EventBus.getDefault().post(cleanOrderBean);
                break;
            case 21:
                // type is read back from the request params and stored on the reply's msg, because
                // all four forbidden-area requests share one service. Types 1 and 3 are sets; 2
                // and 4 are gets.
                JSONObject forbiddenAreaParamsObj = jsonObject.getJSONObject("params");
                int opt_type = forbiddenAreaParamsObj.getInt("type");
                LogUtil.d(TAG, "FORBIDDEN_AREA opt type : " + opt_type);
                ForbiddenResponseBean responseBean1 = JSONUtil.fromJSON(decodingResult, ForbiddenResponseBean.class);
                LogUtil.d(TAG, "FORBIDDEN_AREA : " + responseBean1);
                responseBean1.getMsg().setType(opt_type);
                EventBus.getDefault().post(responseBean1);
                break;
            case 22:
                DeleteWifiConfResponseBean deleteWifiConfResponseBean =
                        JSONUtil.fromJSON(decodingResult, DeleteWifiConfResponseBean.class);
                EventBus.getDefault().post(deleteWifiConfResponseBean);
                break;
            default:
                break;
        }
    }

    /*
     * 处理每次发送的结果数据
     * */
    private void dealWithCommandResult(BaseResultBean baseResultBean) {
        LogUtil.d(TAG, "dealWithCommandResult : " + baseResultBean);
        if (baseResultBean.getMain_code() == 2001) {
            EventBus.getDefault().post(new RobotCommandTimeOutEvent());
        }
    }

    /**
     * 把机器返回的地图信息转换成MapBean，设置到事件中
     */
    private GetMapFromRobotEvent translate2MapBean(GetMapFromRobotEvent mapResponseEvent) {
        MapBean mapBean = new MapBean();
        if (mapResponseEvent != null && mapResponseEvent.getMsg() != null) {
            MapBean.ResultBean resultBean = new MapBean.ResultBean();
            GetMapFromRobotEvent.MsgBean msg = mapResponseEvent.getMsg();
            resultBean.setHumidity(msg.getHumidity());
            resultBean.setMap_height(msg.getMap_height());
            resultBean.setMap_width(msg.getMap_width());
            resultBean.setMap_id(msg.getMap_id());
            resultBean.setMop_default_order(msg.getMop_default_order());
            resultBean.setSweep_default_order(msg.getSweep_default_order());
            resultBean.setOrigin_x(msg.getOrigin_x());
            resultBean.setOrigin_y(msg.getOrigin_y());
            resultBean.setResolution(msg.getResolution());
            resultBean.setRoom_layer(msg.getRoom_layer());
            mapBean.setResult(resultBean);
            mapResponseEvent.setMapBean(mapBean);
        }
        return mapResponseEvent;
    }

    /**
     * Dispatches on the cmd echoed in the reply's params, which is the cmd value the request set:
     * 1 summon, 2 build map, 3 multi-room, 4 force end, 9 charge, 10 mop. pauseContinueCommand and
     * startWashWithSchemaCommand both send 3, so both replies land in dealWithMulitRoomClean. Any
     * cmd without a case is ignored. switchSweepMode's cmd 10 never arrives here because it uses
     * the set_mode service.
     */
    private void dealWithPitaController(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithPitaController : " + pitaControllerCommandBean);
        switch (pitaControllerCommandBean.getParams().getCmd()) {
            case 1:
                dealWitSummon(pitaControllerCommandBean);
                break;
            case 2://BUILD_MAP,
                dealWithBuildMap(pitaControllerCommandBean);
                break;
            case 3://MULITI_ROOM_CLEAN,
                dealWithMulitRoomClean(pitaControllerCommandBean);
                break;
            case 4://FORCE_END,
                dealWithForceEnd(pitaControllerCommandBean);
                break;
            case 5://FOCUS_CLEAN,
                dealWithFocusClean(pitaControllerCommandBean);
                break;
            case 8://EMPTY_MAP,
                dealWithEmptyMap(pitaControllerCommandBean);
                break;
            case 9://CHARGE,
                dealWithCharge(pitaControllerCommandBean);
                break;
            case 10://MOP_CLEAN,
                dealWithMopClean(pitaControllerCommandBean);
                break;
        }
    }

    /**
     * Parses the decoded payload of a cmd 1 reply as SummonResponseEvent and posts it.
     */
    private void dealWitSummon(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithForceEnd ===== ");
        SummonResponseEvent summonResponseEvent = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), SummonResponseEvent.class);
        EventBus.getDefault().post(summonResponseEvent);
    }

    /**
     * cmd 4 replies are posted as ForceEndResponseEvent, the same type the robot_forced_end
     * service produces in case 11.
     */
    private void dealWithForceEnd(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithForceEnd ===== ");
        ForceEndResponseEvent forceEndResponseEvent = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), ForceEndResponseEvent.class);
        EventBus.getDefault().post(forceEndResponseEvent);
    }

    /**
     * Handles a cmd 8 reply as EmptyMapCommandBean; no command method in this class sends cmd 8.
     */
    private void dealWithEmptyMap(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithEmptyMap ===== ");
        EmptyMapCommandBean emptyMapBean = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), EmptyMapCommandBean.class);
        EventBus.getDefault().post(emptyMapBean);
    }

    /**
     * Handles the cmd 10 reply from startStopCleanMopCommand.
     */
    private void dealWithMopClean(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithMopClean ===== ");
        MopCleanCommandBean mopCleanBean = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), MopCleanCommandBean.class);
        EventBus.getDefault().post(mopCleanBean);
    }

    /**
     * Handles the cmd 9 reply from startStopChargeCommand.
     */
    private void dealWithCharge(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithCharge ===== ");
        ChargeCommandBean chargeBean = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), ChargeCommandBean.class);
        EventBus.getDefault().post(chargeBean);
    }

    /**
     * Handles the cmd 2 reply from buildMapCommand.
     */
    private void dealWithBuildMap(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithBuildMap ===== ");
        BuildMapCommandBean buildMapBean = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), BuildMapCommandBean.class);
        EventBus.getDefault().post(buildMapBean);
    }

    /**
     * Only logs; no event is posted for cmd 5, and no method in this class sends cmd 5.
     */
    private void dealWithFocusClean(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithFocusClean ===== ");
    }

    /**
     * cmd 3 covers both pause/continue and clean-with-order requests, so subscribers get the same
     * MulitRoomCommandBean for either one.
     */
    private void dealWithMulitRoomClean(PitaControllerCommandBean pitaControllerCommandBean) {
        LogUtil.d(TAG, "WebSocket dealWithMulitRoomClean ===== ");
        pitaControllerCommandBean.getParams().getClean_order();
        MulitRoomCommandBean mulitRoomBean = JSONUtil.fromJSON(pitaControllerCommandBean.getDecodedResult(), MulitRoomCommandBean.class);
        EventBus.getDefault().post(mulitRoomBean);
    }

    /**
     * The robot_info result is parsed as plain JSON, without the decompression used for responses
     * and local maps.
     */
    private void dealWithRobotInfo(String message) {
        LogUtil.d(TAG, "dealWithRobotInfo : " + message);
        RobotInfoEventBean robotInfoBean = JSONUtil.fromJSON(message, RobotInfoEventBean.class);
        EventBus.getDefault().post(robotInfoBean);
    }

    /**
     * Local maps arrive compressed inside result. An empty output, or one that is just a pair of
     * quote characters, means no map, and nothing is posted.
     */
    private void dealWithLocalMap(String result) {
        String deCode = ZipUtils.jZlibUnZip(result);
        if (TextUtils.isEmpty(deCode) || deCode.equals("\"\"")) {
            LogUtil.d(TAG, "dealWithLocalMap \u89e3\u538b\u89e3\u5bc6\u51fa\u6765\u7684\u5730\u56fe\u6570\u636e\u4e3a\u7a7a, \u4e0d\u505a\u4efb\u4f55\u64cd\u4f5c");
            return;
        }
        LocalMapResultBean localMapResultBean = JSONUtil.fromJSON(deCode, LocalMapResultBean.class);
        EventBus.getDefault().post(localMapResultBean);
    }

    /**
     * Acts by ready state. NOT_YET_CONNECTED calls connect, and an IllegalStateException from that
     * call is only logged. CLOSING or CLOSED calls reconnect, and CONNECTING just waits. In every
     * not-open case CommandTools is started. An open socket only gets a fresh robot-info request
     * without a dialog.
     */
    private void connectWebSocket() {
        LogTool.getInstance().i("D", "WebSocket connectWebSocket ");
        if (client == null) return;
        if (!client.isOpen()) {
            if (client.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                try {
                    LogTool.getInstance().i("D", "WebSocket connect ");
                    client.connect();
                } catch (IllegalStateException e) {
                    LogTool.getInstance().i("D", "WebSocket reconnect :" + e.getLocalizedMessage());
                }
            } else if (client.getReadyState().equals(WebSocket.READYSTATE.CLOSING) || client.getReadyState().equals(WebSocket.READYSTATE.CLOSED)) {
                LogTool.getInstance().i("D", "WebSocket reconnect :");
                client.reconnect();
            }

            if (commandTools != null) {
                commandTools.start();
            }
        } else {// 如果处于连接状态重新发送获取机器人信息指令
            robotInfoCommand(false);
        }
    }

    /**
     * Clears the client's listeners, closes it and drops it. It then clears the singleton, so the
     * next getInstance builds a new manager with its own CommandTools and EventBus registration.
     */
    private void stopWebSocket() {
        LogTool.getInstance().i("D", "WebSocket stopWebSocket ");
        if (client != null) {
            LogTool.getInstance().i("D", "WebSocket stopWebSocket stop client ===");
            LogUtil.d(TAG, "WebSocket stopWebSocket stop client === ");
            client.setListener(null);
            client.removeListner();
            client.close();
            client = null;
        }
        instance = null;
    }

    public void connect() {
        connectWebSocket();
    }

    /**
     * Steps run in order: the manager unregisters from EventBus so no release event reaches it,
     * CommandTools is detached and stopped, the dialog is dropped, then the socket is closed and
     * the singleton cleared. Afterwards the command methods on this object return early because
     * client is null; get a new manager through getInstance.
     */
    public void disConnect() {
        LogTool.getInstance().i("D", "WebSocket disConnect");
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (commandTools != null) {
            commandTools.setOnCommandTakeListener(null);
            commandTools.stop();
            commandTools = null;
        }
        if (commandDialog != null) {
            // The dismiss runs later on the main thread, so it takes the dialog, not the field
            // cleared below.
            final CommandDialog dialog = commandDialog;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
            commandDialog.setTimeOutListener(null);
            commandDialog = null;
        }
        stopWebSocket();

    }

    /**
     * Returns false when there is no client, including after disConnect.
     */
    public boolean isConnected() {
        if (client != null) {
            return client.isOpen();
        }
        return false;
    }

    /*
     * 检测是否连接成功，未连接则重新连接
     * */
    public void sendPing() {
        LogTool.getInstance().i("D", "WebSocket sendPing");
        if (client == null) {
            LogTool.getInstance().w("D", "WebSocket sendPing  but the client is null , return !");
            LogUtil.w(TAG, "WebSocket sendPing  but the client is null , return ! ");
            return;
        }

        if (!client.isOpen()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogTool.getInstance().w("D", "WebSocket sendPing , but the client is not connect , return ");
                    connect();
                    LogUtil.w(TAG, "WebSocket sendPing , but the client is not connect , return ");
                }
            });
            thread.start();
            return;
        }
        LogUtil.d(TAG, "WebSocket sendPing === ");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                robotInfoCommand(false);
            }
        });
        thread.start();

    }


    // 在子线程中把命令发送给客户端
    private void sendCommand(final BaseSendCommandBean command) {
        // These guards return silently, so a taken command is not retried when the socket is not
        // open. onCommandTake has already held the queue, so the next command then waits for a
        // release event or the dialog timeout.
        if (command == null) {
            LogUtil.w(TAG, "WebSocket sendCommand : the command should not be null ! please check");
            return;
        }
        if (client == null) {
            LogUtil.w(TAG, "WebSocket sendCommand " + command + ", but the client is null , return ! ");
            return;
        }

        if (!client.isOpen()) {
            LogUtil.w(TAG, "WebSocket sendCommand , but the client is not connect  ");
            return;
        }

        // send runs on a new thread for each command; the log line serializes the command a second
        // time on the caller's thread.
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    client.send(JSONUtil.toJSON(command));
                }
            });
            thread.start();
            LogUtil.d(TAG, "WebSocket sendCommand: " + JSONUtil.toJSON(command));
        } catch (NotYetConnectedException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "Client Not Connect ");
        }
    }


    /**
     * Commands are accepted only while the socket is OPEN. Otherwise they are discarded, not
     * buffered, and the caller gets no signal. The queue is unbounded, so add does not fail for
     * lack of space.
     */
    private void enqueueCommand(BaseSendCommandBean command) {
        LogTool.getInstance().i("D", "enqueueCommand");
        if (client == null || client.isClosed()) return;
        if (!client.getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
            return;
        }
        if(mCommandQueue!=null){
            mCommandQueue.add(command);
            LogUtil.d(TAG, "enqueueCommand : " + mCommandQueue);
        }
    }


    /**
     * 连接打开后发送connect指令
     */
    private void onConnectCommand(boolean showDialog) {
        // Called only from onOpen, with false, so the handshake shows no dialog.
        BaseSendCommandBean onConnectCommand = new BaseSendCommandBean();
        onConnectCommand.setMachine_id(currentMachineId);

        onConnectCommand.setService("connect");
        onConnectCommand.setShowDialog(showDialog);

        enqueueCommand(onConnectCommand);
    }


    /**
     * 连接机器人，获取机器人相关信息
     *
     * @param showDialog 是否显示累加进度框
     */
    public void robotInfoCommand(boolean showDialog) {
        // Reuses one bean and records its timestamp. Unlike the map, map id, task info and clean
        // order requests, it has no 500 ms gate, so every call is queued. The connect reply,
        // sendPing and connectWebSocket all call it.
        if (getRobotInfoCommand == null) {
            getRobotInfoCommand = new BaseSendCommandBean();
        }

        getRobotInfoCommand.setMachine_id(currentMachineId);
        getRobotInfoCommand.setService("get_robot_info");
        getRobotInfoCommand.setShowDialog(showDialog);
        getRobotInfoCommand.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getRobotInfoCommand);
    }

    /**
     * 设置语言
     *
     * @param showDialog 是否显示累加进度框
     * @param type       语言类型
     */
    public void setDeviceLanguage(boolean showDialog, int type) {
        // The reply comes back as set_robot_language and is posted as RobotLanguageResponseEvent;
        // the dialog shows no text for it.
        SetLanguageCommandBean setLanguageCommandBean = new SetLanguageCommandBean();
        setLanguageCommandBean.setMachine_id(currentMachineId);
        setLanguageCommandBean.setService("set_robot_language");
        setLanguageCommandBean.setShowDialog(showDialog);

        SetLanguageCommandBean.ParamsBean paramsBean = new SetLanguageCommandBean.ParamsBean();
        paramsBean.setType(type);

        setLanguageCommandBean.setParams(paramsBean);
        enqueueCommand(setLanguageCommandBean);
    }

    /**
     * 设置语音音量
     *
     * @param showDialog 是否显示累加进度框
     * @param voiceMode  音量值
     */
    public void setDeviceVolume(boolean showDialog, int voiceMode) {
        // The reply arrives as set_robot_voice, case 14, and is posted as
        // SetRobotVoiceResponseEvent.
        SetVoiceModeCommandBean setVoiceModeCommandBean = new SetVoiceModeCommandBean();
        setVoiceModeCommandBean.setMachine_id(currentMachineId);
        setVoiceModeCommandBean.setService("set_robot_voice");
        setVoiceModeCommandBean.setShowDialog(showDialog);

        SetVoiceModeCommandBean.ParamsBean paramsBean = new SetVoiceModeCommandBean.ParamsBean();
        paramsBean.setVoice_mode(voiceMode);

        setVoiceModeCommandBean.setParams(paramsBean);
        enqueueCommand(setVoiceModeCommandBean);
    }

    /*
     * 固件升级
     * */
    public void robotUpdateCommand(boolean showDialog, int order) {
        // The machine id is sent both on the envelope and inside params. upgrade builds the same
        // command with its arguments in the other order.
        RobotUpdateCommandBean robotUpdateCommandBean = new RobotUpdateCommandBean();
        robotUpdateCommandBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setService("robot_firmware_update");

        RobotUpdateCommandBean.ParamsBean updateParamsBean = new RobotUpdateCommandBean.ParamsBean();
        updateParamsBean.setFirmware_update(order);
        updateParamsBean.setMachine_id(currentMachineId);

        robotUpdateCommandBean.setParams(updateParamsBean);
        robotUpdateCommandBean.setShowDialog(showDialog);
        enqueueCommand(robotUpdateCommandBean);
    }

    /**
     * 重启机器人
     *
     * @param showDialog 是否显示累加进度框
     */
    public void rebootCommand(boolean showDialog) {
        // The reply is posted as RebootResponseEvent, and the dialog uses the reboot text.
        LogUtil.d(TAG, "rebootCommand");
        BaseSendCommandBean rebootCommandBean = new BaseSendCommandBean();
        rebootCommandBean.setMachine_id(currentMachineId);
        rebootCommandBean.setService("robot_reboot");
        rebootCommandBean.setShowDialog(showDialog);
        enqueueCommand(rebootCommandBean);
    }

    public void getPointCleanStartPose(boolean showDialog) {
        // Neither the dialog switch nor the reply switch lists this service, so its dialog has no
        // text and its reply only releases the queue.
        GetStartPoseCommandBean startPoseCommandBean = new GetStartPoseCommandBean();
        startPoseCommandBean.setMachine_id(currentMachineId);
        startPoseCommandBean.setService("/maphub/get_point_clean_start_pose");
        startPoseCommandBean.setShowDialog(showDialog);
        enqueueCommand(startPoseCommandBean);
    }

    public void getMapFromRobotCommand(boolean showDialog) {
        if (getMapFromRobotCommand == null) {
            getMapFromRobotCommand = new GetMapIdCommandBean();
        }
        // Gate example: with the last call stored at 10,000 ms, a call at 10,400 is dropped (400 ≤
        // 500) and one at 10,501 goes through. The timestamp is saved before enqueueCommand runs,
        // so a call discarded because the socket is closed still blocks a retry for 500 ms.
        long lastCommandTimestamp = getMapFromRobotCommand.getLastCommandTimestamp();
        long nowTimestamp = System.currentTimeMillis();
        if (nowTimestamp - lastCommandTimestamp <= 500) {
            return;
        }
        getMapFromRobotCommand.setService("get_map");
        getMapFromRobotCommand.setMachine_id(currentMachineId);
        getMapFromRobotCommand.setShowDialog(showDialog);
        getMapFromRobotCommand.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getMapFromRobotCommand);
    }

    public void getMapIdCommand(boolean showDialog) {
        if (getMapIdCommandBean == null) {
            getMapIdCommandBean = new GetMapIdCommandBean();
        }
        // The same 500 ms gate applies, on this method's own bean. The reply is case 15,
        // GetMapIdResponseEvent.
        long lastCommandTimestamp = getMapIdCommandBean.getLastCommandTimestamp();
        long nowTimestamp = System.currentTimeMillis();
        if (nowTimestamp - lastCommandTimestamp <= 500) {
            return;
        }
        getMapIdCommandBean.setService("get_map_id");
        getMapIdCommandBean.setMachine_id(currentMachineId);

        getMapIdCommandBean.setShowDialog(showDialog);
        getMapIdCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getMapIdCommandBean);
    }

    public void forceEndCommand(boolean showDialog) {
        // Sends cmd 4 on the command service. The reply goes through dealWithPitaController to
        // dealWithForceEnd.
        SendCMDCommandBean forceEndCommandBean = new SendCMDCommandBean();
        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        forceEndCommandBean.setMachine_id(currentMachineId);
        forceEndCommandBean.setService("/pita_clean_system/command");
        paramsBean.setCmd(4);
        forceEndCommandBean.setParams(paramsBean);
        forceEndCommandBean.setShowDialog(showDialog);
        enqueueCommand(forceEndCommandBean);
    }

    /**
     * 机器人执行召唤指令
     *
     * @param showDialog 是否显示累加进度框
     */
    public void summonCommand(boolean showDialog) {
        // Sends cmd 1; the reply is posted as SummonResponseEvent.
        SendCMDCommandBean summonCommandBean = new SendCMDCommandBean();
        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        summonCommandBean.setMachine_id(currentMachineId);
        summonCommandBean.setService("/pita_clean_system/command");
        paramsBean.setCmd(1);
        summonCommandBean.setParams(paramsBean);
        summonCommandBean.setShowDialog(showDialog);
        enqueueCommand(summonCommandBean);
    }

    /**
     * 用户上传日志
     *
     * @param currentMilliSeconds 当前的毫秒数
     * @param showDialog          是否显示累加进度框
     */
    public void uploadLogCommand(long currentMilliSeconds, boolean showDialog) {
        // currentMilliSeconds goes out as params.create_time and comes back on the reply's params,
        // where case 9 copies it onto UserUploadLogBean.
        UploadLogCommandBean uploadLogCommandBean = new UploadLogCommandBean();
        uploadLogCommandBean.setMachine_id(currentMachineId);
        uploadLogCommandBean.setService("user_upload_log");

        UploadLogCommandBean.ParamsBean paramsBean = new UploadLogCommandBean.ParamsBean();
        paramsBean.setCreate_time(currentMilliSeconds);
        uploadLogCommandBean.setParams(paramsBean);
        uploadLogCommandBean.setShowDialog(showDialog);
        enqueueCommand(uploadLogCommandBean);
    }

    /**
     * 获取用户设置的扫描路径
     *
     * @param mode       类型<干洗，水洗>
     * @param showDialog 是否显示累加进度框
     */
    public void getDefaultSchemaCommand(int mode, boolean showDialog) {
        // mode rides in params, and case 5 copies it back onto GetDefaultSchemaBean from the
        // echoed params.
        GetDefaultSchemaCommandBean getDefaultSchemaCommandBean = new GetDefaultSchemaCommandBean();
        getDefaultSchemaCommandBean.setMachine_id(currentMachineId);
        getDefaultSchemaCommandBean.setService("/maphub/get_default_room_clean_order");
        GetDefaultSchemaCommandBean.ParamsBean defaultSchemaParamsBean = new GetDefaultSchemaCommandBean.ParamsBean();
        defaultSchemaParamsBean.setMode(mode);
        getDefaultSchemaCommandBean.setParams(defaultSchemaParamsBean);
        getDefaultSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(getDefaultSchemaCommandBean);
    }

    /**
     * 获取系统默认的扫描路径
     *
     * @param mode       类型<干洗，水洗>
     * @param showDialog 是否显示累加进度框
     */
    public void getOriginalSchemaCommand(int mode, boolean showDialog) {
        // The reply is case 7, and mode is restored onto GetOriginalSchemaBean from the echoed
        // params.
        LogUtil.d(TAG, "getOriginalSchemaCommand mode = " + mode);
        GetOriginalSchemaCommandBean getOriginalSchemaCommandBean = new GetOriginalSchemaCommandBean();
        getOriginalSchemaCommandBean.setMachine_id(currentMachineId);
        getOriginalSchemaCommandBean.setService("/maphub/get_auto_gen_room_clean_order");
        GetOriginalSchemaCommandBean.ParamsBean originalSchemaParamsBean = new GetOriginalSchemaCommandBean.ParamsBean();
        originalSchemaParamsBean.setMode(mode);
        getOriginalSchemaCommandBean.setParams(originalSchemaParamsBean);
        getOriginalSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(getOriginalSchemaCommandBean);
    }

    /**
     * 用户选择了家居的扫地路径，将路径发送给机器
     *
     * @param mode       类型<干洗，水洗>
     * @param order      路径顺序<3,1,2>
     * @param showDialog 是否显示累加进度框
     */
    public void setDefaultSchemaCommand(int mode, List<Integer> order, List<Integer> floorType, boolean showDialog) {
        // order and floorType go out in params. Case 6 reads mode and order back from the echoed
        // params, so order must hold plain integers.
        LogUtil.d(TAG, "setDefaultSchemaCommand mode = " + mode + " , order = " + order);
        SetDefaultSchemaCommandBean setDefaultSchemaCommandBean = new SetDefaultSchemaCommandBean();
        setDefaultSchemaCommandBean.setMachine_id(currentMachineId);
        setDefaultSchemaCommandBean.setService("/maphub/set_default_room_clean_order");
        SetDefaultSchemaCommandBean.ParamsBean defaultSchemaParamsBean = new SetDefaultSchemaCommandBean.ParamsBean();
        defaultSchemaParamsBean.setMode(mode);
        defaultSchemaParamsBean.setOrder(order);
        defaultSchemaParamsBean.setFloor_type(floorType);
        setDefaultSchemaCommandBean.setParams(defaultSchemaParamsBean);
        setDefaultSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(setDefaultSchemaCommandBean);
    }

    public void switchSweepMode(String cleanModeName, boolean showDialog) {
        // Uses the set_mode service with cmd 10 and the mode name. The reply is case 4,
        // SystemSetModeBean, and does not pass through dealWithPitaController.
        SendSetModeCommandBean setModeCommand = new SendSetModeCommandBean();
        setModeCommand.setMachine_id(currentMachineId);
        setModeCommand.setService("/pita_clean_system/set_mode");
        SendSetModeCommandBean.ParamsBean paramsBean = new SendSetModeCommandBean.ParamsBean();
        paramsBean.setCmd(10);
        paramsBean.setName(cleanModeName);
        setModeCommand.setParams(paramsBean);
        setModeCommand.setShowDialog(showDialog);
        enqueueCommand(setModeCommand);
    }

    /**
     * 充电命令
     *
     * @param showDialog 是否显示累加进度框
     */
    public void startStopChargeCommand(boolean showDialog) {
        // Sends cmd 9 on the command service; dealWithCharge handles the reply.
        SendCMDCommandBean startStopChargeCommandBean = new SendCMDCommandBean();
        startStopChargeCommandBean.setMachine_id(currentMachineId);
        startStopChargeCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean1 = new SendCMDCommandBean.ParamsBean();
        paramsBean1.setCmd(9);
        startStopChargeCommandBean.setParams(paramsBean1);
        startStopChargeCommandBean.setShowDialog(showDialog);
        enqueueCommand(startStopChargeCommandBean);
    }

    /**
     * 拖地命令
     *
     * @param showDialog 是否显示累加进度框
     */
    public void startStopCleanMopCommand(boolean showDialog) {
        // Sends cmd 10 on the command service, unlike switchSweepMode's cmd 10 on set_mode. The
        // reply goes to dealWithMopClean.
        SendCMDCommandBean startStopCleanMopCommandBean = new SendCMDCommandBean();
        startStopCleanMopCommandBean.setMachine_id(currentMachineId);
        startStopCleanMopCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean1 = new SendCMDCommandBean.ParamsBean();
        paramsBean1.setCmd(10);


        startStopCleanMopCommandBean.setParams(paramsBean1);
        startStopCleanMopCommandBean.setShowDialog(showDialog);
        enqueueCommand(startStopCleanMopCommandBean);
    }

    /**
     * 暂停继续命令
     *
     * @param showDialog 是否显示累加进度框
     */
    public void pauseContinueCommand(boolean showDialog) {
        // Sends cmd 3 with no clean order. startWashWithSchemaCommand sends the same cmd with an
        // order, and both replies end in dealWithMulitRoomClean.
        SendCMDCommandBean pauseContinueCommandBean = new SendCMDCommandBean();
        pauseContinueCommandBean.setMachine_id(currentMachineId);
        pauseContinueCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(3);


        pauseContinueCommandBean.setParams(paramsBean);
        pauseContinueCommandBean.setShowDialog(showDialog);
        enqueueCommand(pauseContinueCommandBean);
    }

    /**
     * 获取当前任务信息
     *
     * @param showDialog 是否显示累加进度框
     */
    public void getTaskInfoCommand(boolean showDialog) {
        if (getTaskInfoCommandBean == null) {
            getTaskInfoCommandBean = new SendNoParamsCommandBean();
        }
        // Uses the same 500 ms gate as getMapFromRobotCommand; the reply is case 3,
        // GetTaskInfoBean.
        long lastCommandTimestamp = getTaskInfoCommandBean.getLastCommandTimestamp();
        long nowTimestamp = System.currentTimeMillis();
        if (nowTimestamp - lastCommandTimestamp <= 500) {
            return;
        }
        getTaskInfoCommandBean.setMachine_id(currentMachineId);
        getTaskInfoCommandBean.setService("/pita/info/tasks_info");
        getTaskInfoCommandBean.setShowDialog(showDialog);
        getTaskInfoCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getTaskInfoCommandBean);
    }

    /**
     * 执行扫拖命令，直接带上扫描路径
     *
     * @param showDialog 是否显示累加进度框
     * @param cleanOrder 清扫的房间顺序
     * @param mapId      地图id
     */
    public void startWashWithSchemaCommand(boolean showDialog, List<Integer> cleanOrder, List<Integer> floorType, String mapId) {
        // Sends cmd 3 with the room order, floor types and map id in params.
        SendCMDWithCleanOrderCommandBean startStopCleanMopCommandBean = new SendCMDWithCleanOrderCommandBean();
        startStopCleanMopCommandBean.setMachine_id(currentMachineId);
        startStopCleanMopCommandBean.setService("/pita_clean_system/command");

        SendCMDWithCleanOrderCommandBean.ParamsBean paramsBean = new SendCMDWithCleanOrderCommandBean.ParamsBean();
        paramsBean.setCmd(3);
        paramsBean.setClean_order(cleanOrder);
        paramsBean.setFloor_type(floorType);
        paramsBean.setMapId(mapId);
        startStopCleanMopCommandBean.setParams(paramsBean);
        startStopCleanMopCommandBean.setShowDialog(showDialog);
        enqueueCommand(startStopCleanMopCommandBean);
    }

    /**
     * @param showDialog 是否显示累加进度框
     */
    public void buildMapCommand(boolean showDialog) {
        // Sends cmd 2; dealWithBuildMap handles the reply.
        SendCMDCommandBean buildMapCommandBean = new SendCMDCommandBean();
        buildMapCommandBean.setMachine_id(currentMachineId);
        buildMapCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(2);
        buildMapCommandBean.setParams(paramsBean);
        buildMapCommandBean.setShowDialog(showDialog);
        enqueueCommand(buildMapCommandBean);
    }

    public void upgrade(int order, boolean showDialog) {
        // Builds the same firmware update command as robotUpdateCommand.
        RobotUpdateCommandBean robotUpdateCommandBean = new RobotUpdateCommandBean();
        robotUpdateCommandBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setService("robot_firmware_update");

        RobotUpdateCommandBean.ParamsBean updateParamsBean = new RobotUpdateCommandBean.ParamsBean();
        updateParamsBean.setFirmware_update(order);
        updateParamsBean.setMachine_id(currentMachineId);

        robotUpdateCommandBean.setParams(updateParamsBean);
        robotUpdateCommandBean.setShowDialog(showDialog);
        enqueueCommand(robotUpdateCommandBean);
    }

    public void setAutoUpgrade(boolean showDialog) {
        BaseSendCommandBean autoUpdate = new BaseSendCommandBean();
        autoUpdate.setMachine_id(currentMachineId);
        autoUpdate.setShowDialog(showDialog);
        autoUpdate.setService("add_auto_upgrade_task");
        // This second call overrides the argument set above, so this command always asks for a
        // dialog.
        autoUpdate.setShowDialog(true);
        enqueueCommand(autoUpdate);
    }

    public void getCleanOrder(boolean showDialog) {
        if (getCleanOrderCommandBean == null) {
            getCleanOrderCommandBean = new SendNoParamsCommandBean();
        }
        // Uses the 500 ms gate. The reply service /map_hub/room/clean_order_and_status is case 20
        // and is posted as CleanOrderBean; its dialog shows no text.
        long lastCommandTimestamp = getCleanOrderCommandBean.getLastCommandTimestamp();
        long nowTimestamp = System.currentTimeMillis();
        if (nowTimestamp - lastCommandTimestamp <= 500) {
            return;
        }
        getCleanOrderCommandBean.setMachine_id(currentMachineId);
        getCleanOrderCommandBean.setService("/map_hub/room/clean_order_and_status");
        getCleanOrderCommandBean.setShowDialog(showDialog);
        getCleanOrderCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getCleanOrderCommandBean);
    }

    public void setMopForbiddenArea(boolean showDialog, List<List<List<Double>>> polygon_list) {
        // Sends type 3 with the polygons. The reply has its type restored from params in case 21.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);
        forbiddenCommand.setService("/maphub/forbidden_area");
        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(3);
        paramsBean.setPolygon_list(polygon_list);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    public void getMopForbiddenArea(boolean showDialog) {
        // Sends type 4 with no polygons; the dialog shows the get-mop text through the final else
        // branch.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);
        forbiddenCommand.setService("/maphub/forbidden_area");
        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(4);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    public void setSweepForbiddenArea(boolean showDialog, List<List<List<Double>>> polygon_list) {
        // Sends type 1 with the polygons.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);
        forbiddenCommand.setService("/maphub/forbidden_area");
        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(1);
        paramsBean.setPolygon_list(polygon_list);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    public void getSweepForbiddenArea(boolean showDialog) {
        // Sends type 2 with no polygons.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);
        forbiddenCommand.setService("/maphub/forbidden_area");
        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(2);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    public void deleteWifiConf(boolean showDialog) {
        // The reply is case 22, DeleteWifiConfResponseBean.
        DeleteWifiConfCommand command = new DeleteWifiConfCommand();
        command.setMachine_id(currentMachineId);
        command.setShowDialog(showDialog);
        command.setService("delete_wifi_conf");
        enqueueCommand(command);
    }
}
