/*
 * Manages one WebSocket link to a cleaning robot with a given machine id. It turns app requests
 * into JSON commands and robot replies into EventBus events. Public command methods build a bean,
 * and enqueueCommand puts it on a static queue, but only while the socket is open. CommandTools
 * takes each command, and onCommandTake sends it and may show a CommandDialog with an 8 second
 * timeout. Incoming frames are decrypted when encryption is on, filtered by machine id and device
 * id, unzipped, parsed and posted as typed events. A matching reply, a 'service not exist' reply
 * or a dialog timeout passes true to shouldExecuteNextCommand, while taking a command passes
 * false.
 */
package com.zalvalia.narwelrobots.websocket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.api.ServerConfig;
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
import com.zalvalia.narwelrobots.util.AesEncrptyUtil;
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
import com.zalvalia.narwelrobots.websocket.bean.MapUpdateResponseBean;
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
import com.zalvalia.narwelrobots.websocket.bean.UpdateMapCommand;
import com.zalvalia.narwelrobots.websocket.bean.UploadLogCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.UserUploadLogBean;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.dialog.zalvalia_loading_dialog.command_dialog.CommandDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

public class NewWebSocketManager {

    private static final String TAG = "NewWebSocketManager";
    private static volatile NewWebSocketManager instance;
    /**
     * Static, so every manager instance shares one queue. enqueueCommand adds to it, and
     * initCommandTools hands this same queue to each new CommandTools.
     */
    private static BlockingQueue<BaseSendCommandBean> mCommandQueue = new LinkedBlockingQueue<>();
    /**
     * Kept as a field and reused so its last-command timestamp survives between calls.
     * getTaskInfoCommand uses it to refuse a second enqueue within 500 ms.
     */
    private SendNoParamsCommandBean getTaskInfoCommandBean;
    /**
     * Command most recently taken from the queue. onCommandTake sets it, and the main-thread post
     * reads it when it runs, so a later take before that post runs shows the newer command.
     */
    private static BaseSendCommandBean currentCommand;
    /**
     * Reused bean whose stored timestamp drives the 500 ms throttle in getCleanOrder.
     */
    private SendNoParamsCommandBean getCleanOrderCommandBean;
    /**
     * Reused bean whose stored timestamp drives the 500 ms throttle in getMapIdCommand. It is
     * separate from getMapFromRobotCommand, so the two requests never throttle each other.
     */
    private GetMapIdCommandBean getMapIdCommandBean;
    /**
     * Reused bean whose stored timestamp drives the 500 ms throttle in getMapFromRobotCommand.
     */
    private GetMapIdCommandBean getMapFromRobotCommand;
    /**
     * Reused by robotInfoCommand. That method stamps a timestamp on it but never compares against
     * it.
     */
    private BaseSendCommandBean getRobotInfoCommand;

    /**
     * Static and overwritten by each constructor. onMessage drops any frame whose machine_id
     * differs from it, and every command builder except the explicit-id setDeviceVolume stamps it
     * onto the command.
     */
    private static String currentMachineId;

    /**
     * When true, the handshake carries an APP-AUTH header. Every incoming frame is then decrypted,
     * and every outgoing frame except a connect command is encrypted with SECRET_KEY.
     */
    private boolean userEncrypt;
    /**
     * One key serves the handshake header, outgoing frames and incoming frames, so the server side
     * must use the same key or every frame fails to decode.
     */
    public static final String SECRET_KEY = "REPLACE_WITH_KEY";
    private RosServiceWebSocketClient client;
    /**
     * Last main_task reported in a robot_info frame. While it equals 4, sendCommand drops
     * everything except /pita_clean_system/command and pos_info.
     */
    private int mainTask;
    /**
     * Static so that the static TimeOutListener can reach it. Each new manager replaces it, and
     * disConnect sets it to null.
     */
    private static CommandTools commandTools;
    /**
     * Read once when the manager is built. Replies whose device_id differs are ignored, so a
     * device id saved later takes effect only in a new manager.
     */
    private String myDeviceId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId
            ("");
    /**
     * Read once at construction and stamped onto every command by enqueueCommand.
     */
    private String uuid = SharePreferenceUtil.getInstance(App.getContext()).getUUID("");

    /**
     * onClose posts this task with a 6 second delay. On a fresh thread it reconnects only if the
     * client is still CLOSING or CLOSED, and it counts each attempt in reconnectTimes.
     */
    private Runnable mServiceReconnectTask = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checking the state here skips the reconnect when connectWebSocket has
                        // already moved the client on. The null check covers stopWebSocket having
                        // dropped the client during the delay.
                        if (client != null && (client.getReadyState().equals(WebSocket.READYSTATE.CLOSING) || client.getReadyState().equals(WebSocket.READYSTATE.CLOSED))) {
                            LogTool.getInstance().i("D", "WebSocket reconnect times:" + reconnectTimes);
                            client.reconnect();
                            // Raised only when reconnect was actually called. onClose stops
                            // scheduling once this reaches 10.
                            reconnectTimes++;
                        }
                    }
                }).start();
            }
        }
    };
    /**
     * Counts reconnect attempts since the last confirmed connection. Only a connect reply with a
     * non-zero robot_state resets it. For example, after ten scheduled attempts the next onClose
     * posts RosServiceConnectedBean(false) instead of retrying.
     */
    private long reconnectTimes;
    private Thread sendCommandThread;
    /**
     * Replaced by each showCommandDialog call whose top activity qualifies, even when the command
     * hides its dialog. Dismissals read this field on the main thread when they run.
     */
    private CommandDialog commandDialog;
    /**
     * Built by the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the manager. That thread must therefore have a Looper. onClose schedules
     * reconnects through it.
     */
    private final Handler handler;

    /**
     * Registers for ShouldExecuteNextCommandEvent, then builds CommandTools and the client. The
     * client is only configured here; connect must be called to open the link and start taking
     * commands.
     */
    public NewWebSocketManager(String machineId, final boolean encrypt) {
        currentMachineId = machineId;
        this.userEncrypt = encrypt;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initCommandTools();
        initWebSocket();

        handler = new Handler();
    }


    /**
     * Delivered on the main thread whichever thread posted the event. It forwards the flag to
     * CommandTools and dismisses any dialog, so every device-matched reply or 'service not exist'
     * reply closes the waiting dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowExecuteNextCommandEvent(ShouldExecuteNextCommandEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "onShowExecuteNextCommandEvent , but the event is null , return");
            return;
        }
        LogUtil.d(TAG, "onShowExecuteNextCommandEvent : " + event);
        // commandTools is null once disConnect has run.
        if (commandTools != null) {
            commandTools.shouldExecuteNextCommand(event.isShould());
        }
        safeDismiss();
    }

    /**
     * Wires the shared queue into a fresh CommandTools. connectWebSocket calls start on it when
     * the client is not yet open.
     */
    private void initCommandTools() {
        commandTools = new CommandTools();
        commandTools.setCommandQueue(mCommandQueue);
        commandTools.setOnCommandTakeListener(new CommandTools.OnCommandTakeListener() {
            // Called by CommandTools for each command it takes. Passing false before sending means
            // a reply, a 'service not exist' answer, a dialog timeout or the main_task 4 skip in
            // sendCommand must pass true again.
            @Override
            public void onCommandTake(BaseSendCommandBean command) {
                LogUtil.d(TAG, "onCommandTake : " + command);
                currentCommand = command;
                commandTools.shouldExecuteNextCommand(false);
                sendCommand(command);
                // Any dialog still open for the previous command is dismissed first. Both the
                // dismiss and the show below are posted to the main looper in that order, so the
                // old dialog closes before the new one is built.
                dismissCommandDialog(true);
                // The dialog needs the UI thread, so it is built in a main-thread post that reads
                // currentCommand when it runs.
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

    public void dismissCommandDialog(boolean success) {
        safeDismiss();
    }

    /**
     * Reads commandDialog when the post runs, not when it is queued. It closes whichever dialog is
     * current at that moment and does nothing once disConnect has set the field to null.
     */
    private void safeDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (commandDialog != null && commandDialog.isShowing()) {
                    commandDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns without showing anything when the command is null, when no top activity exists or it
     * is not one of six screens, when the command hides its dialog, or when its service is empty.
     * Otherwise it picks a message by service and posts show.
     */
    private void showCommandDialog(BaseSendCommandBean command) {
        if (command == null) {
            LogUtil.w(TAG, "showCommandDialog , but the command is null , return");
            return;
        }

        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            LogUtil.w(TAG, "showCommandDialog , but the top activity is null , return");
            return;
        }
        String name = activity.getLocalClassName();

        LogUtil.d(TAG, "showCommandDialog activity name : " + name);
        // Compared with getLocalClassName, which is relative to the app package. Moving or
        // renaming one of these activities therefore stops its command dialogs from appearing.
        if (name.equals("main.mvp.view.WorkActivity")
                || name.equals("main.mvp.view.RobotSettingActivity")
                || name.equals("main.mvp.view.RoomManagerActivity")
                || name.equals("main.mvp.view.RestrictionActivity")
                || name.equals("main.mvp.view.MapManagerActivity")
                || name.equals("main.mvp.view.RobotModeActivity")
        ) {

        } else {
            LogUtil.d(TAG, "showCommandDialog activity name not contains");
            return;
        }

        // The dialog is built and stored before the isShowDialog check, so a command that hides
        // its dialog still replaces commandDialog without showing it.
        commandDialog = new CommandDialog(activity);
        // 8000 ms. When CommandDialog reports a timeout, TimeOutListener closes the dialog and
        // releases the next command even though no reply arrived.
        commandDialog.setTimeOutMillis(8 * 1000L);
        commandDialog.setTimeOutListener(new TimeOutListener());
        commandDialog.setCurCommand(command);

        if (!command.isShowDialog()) {
            LogUtil.d(TAG, "showCommandDialog , current command NOT need to show dialog");
            return;
        }

        String service = command.getService();

        if (TextUtils.isEmpty(service)) {
            LogUtil.w(TAG, "showCommandDialog , but the service is null , return");
            return;
        }
        String msg = "";
        // Services without a case leave msg empty, and so do the set_mode, command,
        // robot_forced_end and connect cases. Their dialog shows with an empty message.
        switch (service) {
            case "get_robot_info":
                msg = App.getContext().getString(R.string.command_dialog_text_get_robot_info);
                break;
            case "/map_hub/get_maps":
            case "get_map":
                msg = App.getContext().getString(R.string.command_dialog_text_get_map);
                break;
            case "/map_hub/get_room_num":
                msg = App.getContext().getString(R.string.command_dialog_text_get_rooms);
                break;
            case "/pita_clean_system/set_mode":
                break;
            case "/pita_clean_system/command":
                break;
            case "/pita/info/tasks_info":
                msg = App.getContext().getString(R.string.command_dialog_text_get_clean_time);
                break;
            case "/maphub/get_default_room_clean_order":
                msg = App.getContext().getString(R.string.command_dialog_text_get_clean_schema);
                break;
            case "/maphub/set_default_room_clean_order":
                msg = App.getContext().getString(R.string.command_dialog_text_set_clean_scheam);
                break;
            case "/maphub/get_auto_gen_room_clean_order":
                msg = App.getContext().getString(R.string.command_dialog_text_get_clean_schema);
                break;
            case "user_upload_log":
                msg = App.getContext().getString(R.string.command_dialog_text_upload_log);
                break;
            case "robot_firmware_update":
                msg = App.getContext().getString(R.string.command_dialog_text_robot_upgrade);
                break;
            case "robot_forced_end":
                break;
            case "robot_reboot":
                msg = App.getContext().getString(R.string.command_dialog_text_reboot_robot);
                break;
            case "get_robot_voice":
                msg = App.getContext().getString(R.string.command_dialog_text_get_voice);
                break;
            case "set_robot_voice":
                msg = App.getContext().getString(R.string.command_dialog_text_set_voice);
                break;
            case "get_map_id":
                msg = App.getContext().getString(R.string.command_dialog_text_get_map_id);
                break;
            case "connect":
                break;
            case "add_auto_upgrade_task":
                msg = App.getContext().getString(R.string.add_auto_upgrade_task);
                break;
            case "/maphub/forbidden_area":
                // The cast holds because only ForbiddenCommand is sent with this service in the
                // builders below. The type codes follow those builders: 1 sets sweep areas, 2 gets
                // them, 3 sets mop areas, and anything else is treated as getting mop areas.
                int type = ((ForbiddenCommand) command).getParams().getType();
                if (type == 1) {
                    msg = App.getContext().getString(R.string.set_sweep_forbidden);
                } else if (type == 2) {
                    msg = App.getContext().getString(R.string.get_sweep_forbidden);
                } else if (type == 3) {
                    msg = App.getContext().getString(R.string.set_mop_forbidden);
                } else {
                    msg = App.getContext().getString(R.string.get_mop_forbidden);
                }
                break;
            case "delete_wifi_conf":
                msg = App.getContext().getString(R.string.delete_robot_wifi_conf);
                break;
            default:
                break;
        }

        final String msgContent = msg;
        commandDialog.setMessage(msgContent);

        // The null check covers disConnect clearing the field before this post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (commandDialog != null) {
                    commandDialog.show();
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to a manager. It reaches the queue loop through the static
     * commandTools field.
     */
    static class TimeOutListener implements CommandDialog.OnTimeOutListener {

        @Override
        public void onTimeOut(CommandDialog dialog) {
            LogTool.getInstance().w("D", "onTimeOut");
            // CommandTimeOutEvent is posted only when the dialog is still showing, so a dialog
            // already closed by a reply produces no timeout event. The queue is released either
            // way.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                EventBus.getDefault().post(new CommandTimeOutEvent(dialog.getCurCommand()));
            }
            if (commandTools != null) {
                commandTools.shouldExecuteNextCommand(true);
            }
        }
    }

    /**
     * Builds and configures the client without opening it. With encryption, APP-AUTH holds the
     * AES-ECB ciphertext of a JSON object carrying machine_id and the saved auth token, for
     * example {"machine_id":"m1","token":"t"}. A bad ServerConfig.webSocketUrl leaves client null,
     * so later connects, sends and enqueues all return early.
     */
    private void initWebSocket() {
        LogTool.getInstance().i("D", "WebSocket initWebSocket");
        long start = System.currentTimeMillis();
        try {
            URI uri = new URI(ServerConfig.webSocketUrl);
            if (userEncrypt) {
                JsonObject jsonObjectWrapper = new JsonObject();

                jsonObjectWrapper.addProperty("machine_id", currentMachineId);
                String appToken = SharePreferenceUtil.getInstance(App.getContext()).getAuthToken("");
                jsonObjectWrapper.addProperty("token", appToken);

                String encryptedToken = AesEncrptyUtil.encryptECB(jsonObjectWrapper.toString().getBytes(),
                        SECRET_KEY);

                LogUtil.d(TAG, "jsonObject machine_id:" + currentMachineId);
                Map<String, String> header = new HashMap<>();
                header.put("APP-AUTH", encryptedToken);
                client = new RosServiceWebSocketClient(uri, 10000, header);
            } else {
                client = new RosServiceWebSocketClient(uri, 10000);
            }
            // Every frame and close reaches the manager through this listener. stopWebSocket
            // detaches it before closing the client.
            client.setListener(listener);
            client.setTcpNoDelay(true);
            client.setReuseAddr(true);

            client.close();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            LogTool.getInstance().w("D", "WebSocket initWebSocket URISyntaxException :" + e.getMessage());
            LogUtil.d(TAG, "WebSocket startWebSocket : " + e.getMessage());
        }
        LogUtil.d(TAG, "initWebSocket : time : " + (System.currentTimeMillis() - start));
    }

    /**
     * Bridges client callbacks into the manager. Open starts the first command, messages are
     * routed by result_type, and closes drive the reconnect counter.
     */
    private RosServiceWebSocketClient.ServiceListener listener = new RosServiceWebSocketClient.ServiceListener() {
        // Without encryption the first command is connect, and its reply enqueues get_robot_info.
        // With encryption the connect step is skipped and robot info is requested directly. Either
        // request goes through the queue like any other command.
        @Override
        public void onOpen(ServerHandshake handshake) {
            LogTool.getInstance().i("D", "WebSocket onOpen");
            if (!userEncrypt) {
                onConnectCommand(false);
            } else {
                robotInfoCommand(false);
            }
        }

        @Override
        public void onMessage(String jsonStr) {
            // Every incoming frame is decrypted when encryption is on. The connect exemption
            // applies only to outgoing frames in sendCommand.
            if (userEncrypt) {
                jsonStr = AesEncrptyUtil.decryptECB(jsonStr, SECRET_KEY);
            }
            LogTool.getInstance().i("D", "Data from webSocket onMessage :" + jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getString throws JSONException when result, machine_id or, later, result_type is
                // missing. The catch below only logs it, so such frames are dropped.
                String result = jsonObject.getString("result");
                String machineId = jsonObject.getString("machine_id");
                // Frames for another robot are dropped. Because currentMachineId is static, the id
                // of the newest manager decides which frames pass.
                if (!currentMachineId.equals(machineId)) {
                    LogUtil.w(TAG , "WebSocket onMessage中的machineId和当前的machineId不一致，不处理数据");
                    return;
                }

                // The server reports an unknown service this way. When the frame names this
                // device, the queue is released so that one unsupported command does not hold back
                // the rest.
                if ("service not exist".equals(result)) {
                    LogUtil.w(TAG, "WebSocket onMessage ,  but service not exist");
                    if (myDeviceId.equals(jsonObject.optString("device_id"))) {
                        EventBus.getDefault().post(new ShouldExecuteNextCommandEvent(true));
                    }
                    return;
                }

                // An empty result ends processing without releasing the queue. It is checked only
                // after the 'service not exist' case.
                if (TextUtils.isEmpty(result)) {
                    LogUtil.d(TAG, "WebSocket onTextMessage : but the result is null, return");
                    return;
                }

                String resultType = jsonObject.getString("result_type");

                // Only four result types are handled, and any other type is ignored. Of these,
                // only 'response' releases the queue, through dealWithResponse.
                switch (resultType) {
                    case "localmaps":
                        // localmaps and robot_info pass on only the result field, while response
                        // and clean_report parse the whole frame again.
                        dealWithLocalMap(result);
                        break;
                    case "robot_info":
                        dealWithRobotInfo(result);
                        break;
                    case "response":
                        dealWithResponse(jsonStr);
                        break;
                    case "clean_report":
                        CleanReportEventBean report = JSONUtil.fromJSON(jsonStr, CleanReportEventBean.class);
                        EventBus.getDefault().post(report);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "WebSocket onMessage err : " + e.getMessage());
            }
        }

        // Retries are spaced 6000 ms apart. A close seen while the client is already open or
        // connecting again leaves the counter unchanged, because the task only counts calls it
        // actually makes.
        @Override
        public void onClose(int i, String s, boolean remote) {
            LogTool.getInstance().w("D", "WebSocket onClose : code:" + i + " reason:" + s + " remote:" + remote);
            LogUtil.w(TAG, "onClose code : " + i + " , reason : " + s + " ,remote : " + remote);
            if (reconnectTimes < 10L) {
                handler.postDelayed(mServiceReconnectTask, 1000 * 6);
            } else {
                EventBus.getDefault().post(new RosServiceConnectedBean(false));  //重连次数太多了，手动广播一下不连接
            }
        }

        // Errors are only logged. No reconnect is scheduled from here.
        @Override
        public void onError(Exception e) {
            LogTool.getInstance().w("D", "WebSocket onError :" + e.getLocalizedMessage());
            e.printStackTrace();
            LogUtil.e(TAG, "onError : " + e.getLocalizedMessage());
        }
    };


    /**
     * Handles result_type 'response'. A reply for another device is ignored without releasing the
     * queue. A matching reply releases the queue before any parsing, so even replies that later
     * fail to parse or carry an empty payload let the next command go. Every result except connect
     * and disconnect is zlib-decoded by ZipUtils and then dispatched by service.
     */
    private void dealWithResponse(String msg) throws JSONException {
        LogUtil.d(TAG, "onMessage dealWithResponse : " + msg);
        JSONObject responseJson = new JSONObject(msg);
        // service, result and device_id are all required. A missing one throws JSONException,
        // which onMessage catches, and the queue is not released.
        String service = responseJson.getString("service");
        String result = responseJson.getString("result");
        String requestDevice = responseJson.getString("device_id");

        if (TextUtils.isEmpty(requestDevice) || !myDeviceId.equals(requestDevice)) {
            LogUtil.w(TAG, "WebSocket onMessage中的deviceId : " + requestDevice);
            LogUtil.w(TAG, "WebSocket onMessage中的本地deviceId : " + myDeviceId);
            LogUtil.w(TAG, "WebSocket onMessage中的deviceId和当前的deviceId不一致，不处理数据");
            return;
        }

        EventBus.getDefault().post(new ShouldExecuteNextCommandEvent(true));

        // The connect result is read as plain JSON, not zlib-decoded, with robot_state inside
        // result.msg. For example, {"msg":{"robot_state":1}} resets the reconnect counter. Robot
        // info is requested whatever the state is.
        if ("connect".equals(service)) {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject msg1 = jsonObject.getJSONObject("msg");
            int robot_state = msg1.getInt("robot_state");
            if (robot_state != 0) {
                reconnectTimes = 0;  //只有当这个时候，表明确实连接到了机器
            }
            robotInfoCommand(false);
            return;
        }

        // The disconnect payload is not read; only a DisconnectBean is posted.
        if ("disconnect".equals(service)) {
            EventBus.getDefault().post(new DisconnectBean());
            return;
        }

        String decodingResult = ZipUtils.jZlibUnZip(result);

        if (TextUtils.isEmpty(requestDevice) || !myDeviceId.equals(requestDevice)) {
            LogUtil.e(TAG, "WebSocket onMessage中的deviceId : " + requestDevice);
            LogUtil.e(TAG, "WebSocket onMessage中的本地deviceId : " + myDeviceId);
            LogUtil.e(TAG, "WebSocket onMessage中的deviceId和当前的deviceId不一致，不处理数据");
            return;
        }

        // Empty payloads, a bare {} or the quoted string "{}" end processing here, after the queue
        // has already been released.
        if (TextUtils.isEmpty(decodingResult) || "\"{}\"".equals(decodingResult) || "{}".equals(decodingResult)) {
            LogUtil.d(TAG, "WebSocket dealWithResponse : but the result is null, return");
            return;
        }

        LogUtil.d(TAG, "WebSocket dealWithResponse decodingResult == " + decodingResult);

        switch (service) {
            case "/map_hub/get_maps":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Get_Maps");
                GetBaseMapBean mapBean = JSONUtil.fromJSON(decodingResult, GetBaseMapBean.class);
                EventBus.getDefault().post(mapBean);
                break;
            case "/map_hub/get_room_num":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Get_Room_Num");

                GetRoomCountsBean counts = JSONUtil.fromJSON(decodingResult, GetRoomCountsBean.class);
                EventBus.getDefault().post(counts);
                break;
            case "/pita_clean_system/command":
                //系统指令
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about System_Commands");

                // The whole frame is parsed here, not the decoded result, because the echoed
                // params.cmd picks the handler. The decoded result is attached afterwards for the
                // handler to parse.
                PitaControllerCommandBean commandBean = JSONUtil
                        .fromJSON(msg, PitaControllerCommandBean.class);

                if (commandBean == null)
                    break;

                BaseResultBean result1 = JSONUtil
                        .fromJSON(decodingResult, BaseResultBean.class);

                // A failed result is reported, but the typed event below is still posted, so
                // subscribers receive failures as well.
                if (!result1.isSuccess()) {
                    LogUtil.w(TAG, "WebSocket pita robot system commands error :" + result1);
                    dealWithCommandResult(result1);
                }

                commandBean.setDecodedResult(decodingResult);

                dealWithPitaController(commandBean);
                break;
            case "/pita/info/tasks_info":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about Task_Info");

                GetTaskInfoBean taskInfoBean = JSONUtil.fromJSON(decodingResult, GetTaskInfoBean.class);
                EventBus.getDefault().post(taskInfoBean);
                break;
            case "/pita_clean_system/set_mode":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about PITA_CLEAN_SYSTEM_SET_MODE");

                SystemSetModeBean setModeResultBean = JSONUtil.fromJSON(decodingResult, SystemSetModeBean.class);
                EventBus.getDefault().post(setModeResultBean);
                break;
            case "/maphub/get_default_room_clean_order":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_DEFAULT_SCHEMA");
                // The mode comes from the echoed request params in the frame and is copied onto
                // the decoded bean. The event therefore shows which mode the schema belongs to.
                JSONObject jsonObject1 = responseJson.getJSONObject("params");
                int mode = jsonObject1.getInt("mode");

                GetDefaultSchemaBean defaultSchemaBean = JSONUtil.fromJSON(decodingResult, GetDefaultSchemaBean.class);
                if (defaultSchemaBean == null) {
                    break;
                }
                defaultSchemaBean.setMode(mode);
                EventBus.getDefault().post(defaultSchemaBean);
                break;
            case "/maphub/set_default_room_clean_order":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about SET_DEFAULT_SCHEMA");
                JSONObject setSchemaParams = responseJson.getJSONObject("params");
                LogUtil.d(TAG, "setSchemaParams : " + setSchemaParams.toString());

                int setSchemaMode = setSchemaParams.getInt("mode");
                // order is rebuilt from the echoed request, not taken from the reply. Each element
                // must be a JSON integer within int range for the cast to succeed.
                JSONArray array = setSchemaParams.getJSONArray("order");
                LogUtil.d(TAG, "SET_DEFAULT_SCHEMA order : " + array);

                List<Integer> orders = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    int order = (int) array.get(i);
                    orders.add(order);
                }

                SetDefaultSchemaBean resultSchemaBean = JSONUtil.fromJSON(decodingResult, SetDefaultSchemaBean.class);
                if (resultSchemaBean == null) {
                    break;
                }
                resultSchemaBean.setMode(setSchemaMode);
                resultSchemaBean.setOrder(orders);

                EventBus.getDefault().post(resultSchemaBean);
                break;
            case "/maphub/get_auto_gen_room_clean_order":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ORIGINAL_SCHEMA");

                JSONObject jsonObject2 = responseJson.getJSONObject("params");
                int originalSchemaMode = jsonObject2.getInt("mode");

                GetOriginalSchemaBean originalSchemaBean = JSONUtil.fromJSON(decodingResult, GetOriginalSchemaBean.class);
                if (originalSchemaBean == null) {
                    break;
                }
                originalSchemaBean.setMode(originalSchemaMode);
                EventBus.getDefault().post(originalSchemaBean);
                break;
            case "get_robot_info":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ROBOT_INFO");

                GetRobotInfoBean robotInfoBean = JSONUtil.fromJSON(decodingResult, GetRobotInfoBean.class);
                EventBus.getDefault().post(robotInfoBean);
                break;
            case "get_robot_voice":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about GET_ROBOT_VOICE");

                GetRobotVoiceResponseEvent getRobotVoiceResponseEvent = JSONUtil.fromJSON(decodingResult, GetRobotVoiceResponseEvent.class);
                EventBus.getDefault().post(getRobotVoiceResponseEvent);
                break;
            case "set_robot_voice":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about SET_ROBOT_VOICE");

                SetRobotVoiceResponseEvent setRobotVoiceResponseEvent = JSONUtil.fromJSON(decodingResult, SetRobotVoiceResponseEvent.class);
                EventBus.getDefault().post(setRobotVoiceResponseEvent);
                break;
            case "user_upload_log":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about USER_UPLOAD_LOG");

                // create_time comes from the echoed request params and is copied onto the bean.
                // The event then carries the same create time that uploadLogCommand sent.
                JSONObject jsonObject = responseJson.getJSONObject("params");
                long createTime = jsonObject.getLong("create_time");

                UserUploadLogBean logBean = JSONUtil.fromJSON(decodingResult, UserUploadLogBean.class);

                if (logBean == null) {
                    break;
                }
                logBean.setCreateTime(createTime);
                EventBus.getDefault().post(logBean);

                break;
            case "robot_firmware_update":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_FIRMWARE_UPDATE");

                FireWareUpdateResultBean firmWareResultBean = JSONUtil.fromJSON(decodingResult, FireWareUpdateResultBean.class);

                EventBus.getDefault().post(firmWareResultBean);
                break;
            case "robot_forced_end":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_FORCED_END");
                ForceEndResponseEvent endResponseEvent = JSONUtil.fromJSON(decodingResult, ForceEndResponseEvent.class);
                EventBus.getDefault().post(endResponseEvent);
                break;
            case "robot_reboot":
                LogUtil.d(TAG, "WebSocket dealWithResponse onRosServiceResponse about ROBOT_REBOOT");

                RebootResponseEvent rebootResponseEvent = JSONUtil.fromJSON(decodingResult, RebootResponseEvent.class);
                EventBus.getDefault().post(rebootResponseEvent);
                break;
            case "get_map_id":
                GetMapIdResponseEvent mapIdBean = JSONUtil.fromJSON(decodingResult, GetMapIdResponseEvent.class);
                EventBus.getDefault().post(mapIdBean);
                break;
            // Replies to getting and setting the language share one event type.
            case "get_robot_language":
            case "set_robot_language":
                RobotLanguageResponseEvent languageResponseEvent = JSONUtil.fromJSON(decodingResult, RobotLanguageResponseEvent.class);
                EventBus.getDefault().post(languageResponseEvent);
                break;
            case "get_map":
                // translate2MapBean fills the event's MapBean in place before the event is posted,
                // so its return value is not needed here.
                GetMapFromRobotEvent event = JSONUtil.fromJSON(decodingResult, GetMapFromRobotEvent.class);
                translate2MapBean(event);
                EventBus.getDefault().post(event);

                LogUtil.d(TAG, "GET_MAP from Robot : " + event);
                break;

            case "add_auto_upgrade_task":
                AddAutoUpdateBean addAutoUpdateBean = JSONUtil.fromJSON(decodingResult, AddAutoUpdateBean.class);
                LogUtil.d(TAG, "ADD_AUTO_UPGRADE_TASK : " + addAutoUpdateBean);
                EventBus.getDefault().post(addAutoUpdateBean);
                break;
            case "/map_hub/room/clean_order_and_status":

                CleanOrderBean cleanOrderBean = JSONUtil.fromJSON(decodingResult, CleanOrderBean.class);
                LogUtil.d(TAG, "GET_CLEAN_ORDER : " + cleanOrderBean);
                EventBus.getDefault().post(cleanOrderBean);
                break;
            case "/maphub/forbidden_area":

                // type comes from the echoed params and is written into the decoded msg, so
                // subscribers can tell the four forbidden-area operations apart. Types 1 and 3 are
                // sets, 2 and 4 are gets.
                JSONObject jobj = responseJson.getJSONObject("params");

                int type = jobj.getInt("type");
                LogUtil.d(TAG, "FORBIDDEN_AREA opt type : " + type);
                ForbiddenResponseBean forbiddenResponseBean = JSONUtil.fromJSON(decodingResult, ForbiddenResponseBean.class);
                LogUtil.d(TAG, "FORBIDDEN_AREA : " + forbiddenResponseBean);
                forbiddenResponseBean.getMsg().setType(type);
                EventBus.getDefault().post(forbiddenResponseBean);
                break;
            case "delete_wifi_conf":
                DeleteWifiConfResponseBean deleteWifiConfResponseBean = JSONUtil.fromJSON(decodingResult, DeleteWifiConfResponseBean.class);
                EventBus.getDefault().post(deleteWifiConfResponseBean);
                break;
            case "pos_info":

                break;
            case "/map_hub/set_single_layer_map":
                MapUpdateResponseBean mapUpdateResponseBean = JSONUtil.fromJSON(decodingResult, MapUpdateResponseBean.class);
                EventBus.getDefault().post(mapUpdateResponseBean);
                break;
        }

    }

    /**
     * Only main_code 2001 becomes an event, a RobotCommandTimeOutEvent. The caller only logs other
     * failure codes.
     */
    private void dealWithCommandResult(BaseResultBean result1) {
        LogUtil.d(TAG, "dealWithCommandResult : " + result1);
        int code = result1.getMain_code();
        if (code == 2001) {
            EventBus.getDefault().post(new RobotCommandTimeOutEvent());
        }
    }


    /**
     * Copies ten map fields from the robot's msg into a new MapBean.ResultBean and attaches it to
     * the same event. Code that reads the MapBean shape can then use a map fetched from the robot.
     * A null event or msg leaves the event unchanged.
     */
    private GetMapFromRobotEvent translate2MapBean(GetMapFromRobotEvent event) {
        MapBean mapBean = new MapBean();
        if (event != null && event.getMsg() != null) {
            MapBean.ResultBean resultBean = new MapBean.ResultBean();

            GetMapFromRobotEvent.MsgBean msg = event.getMsg();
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

            event.setMapBean(mapBean);
        }
        return event;
    }

    /**
     * cmd is the code echoed from the request params. The codes match the senders below: 1 summon,
     * 2 build map, 3 room clean, 4 force end, 5 quick clean, 8 empty map, 9 charge, 10 mop.
     * pauseContinueCommand also sends 3, so its reply takes the room-clean path. Codes not listed
     * post nothing.
     */
    private void dealWithPitaController(PitaControllerCommandBean controllerBean) {
        LogUtil.d(TAG, "WebSocket dealWithPitaController : " + controllerBean);
        int cmd = controllerBean.getParams().getCmd();
        switch (cmd) {
            case 9:
                //回充
                dealWithCharge(controllerBean);
                break;
            case 8:
                //空地图
                dealWithEmptyMap(controllerBean);
                break;
            case 2:
                //建图
                dealWithBuildMap(controllerBean);
                break;
            case 5:
                //聚焦清扫
                dealWithFocusClean(controllerBean);
                break;
            case 3:
                //多房间清扫
                dealWithMulitRoomClean(controllerBean);
                break;
            case 1:
                //召唤
                dealWitSummon(controllerBean);
                break;
            case 4:
                //强制结束
                dealWithForceEnd(controllerBean);
                break;
            case 10:
                //拖地
                dealWithMopClean(controllerBean);
                break;
        }
    }

    /**
     * Parses the decoded reply to cmd 1 as a SummonResponseEvent and posts it.
     */
    private void dealWitSummon(PitaControllerCommandBean system) {
        LogUtil.d(TAG, "WebSocket dealWithForceEnd ===== ");

        SummonResponseEvent summonResponseEvent = JSONUtil.fromJSON(system.getDecodedResult(), SummonResponseEvent.class);
        EventBus.getDefault().post(summonResponseEvent);
    }

    /**
     * Reply to cmd 4. The separate robot_forced_end service posts this same ForceEndResponseEvent
     * type.
     */
    private void dealWithForceEnd(PitaControllerCommandBean system) {
        LogUtil.d(TAG, "WebSocket dealWithForceEnd ===== ");

        ForceEndResponseEvent forceEndResponseEvent = JSONUtil.fromJSON(system.getDecodedResult(), ForceEndResponseEvent.class);
        EventBus.getDefault().post(forceEndResponseEvent);
    }

    /**
     * Reply to cmd 8, posted as EmptyMapCommandBean.
     */
    private void dealWithEmptyMap(PitaControllerCommandBean bean) {
        LogUtil.d(TAG, "WebSocket dealWithEmptyMap ===== ");

        EmptyMapCommandBean mapCommandBean = JSONUtil.fromJSON(bean.getDecodedResult(), EmptyMapCommandBean.class);
        EventBus.getDefault().post(mapCommandBean);
    }

    /**
     * Reply to cmd 10 on the command service. switchSweepMode also uses 10, but on set_mode, so
     * its reply never reaches this method.
     */
    private void dealWithMopClean(PitaControllerCommandBean bean) {
        LogUtil.d(TAG, "WebSocket dealWithMopClean ===== ");

        MopCleanCommandBean mopCleanCommandBean = JSONUtil.fromJSON(bean.getDecodedResult(), MopCleanCommandBean.class);
        EventBus.getDefault().post(mopCleanCommandBean);
    }

    /**
     * Reply to cmd 9 from startStopChargeCommand, posted as ChargeCommandBean.
     */
    private void dealWithCharge(PitaControllerCommandBean bean) {
        LogUtil.d(TAG, "WebSocket dealWithCharge ===== ");
        ChargeCommandBean chargeCommandBean = JSONUtil.fromJSON(bean.getDecodedResult(), ChargeCommandBean.class);
        EventBus.getDefault().post(chargeCommandBean);
    }

    /*建图*/
    private void dealWithBuildMap(PitaControllerCommandBean bean) {
        // Reply to cmd 2 from buildMapCommand.
        LogUtil.d(TAG, "WebSocket dealWithBuildMap ===== ");

        BuildMapCommandBean buildMapCommandBean = JSONUtil.fromJSON(bean.getDecodedResult(), BuildMapCommandBean.class);
        EventBus.getDefault().post(buildMapCommandBean);
    }

    private void dealWithFocusClean(PitaControllerCommandBean bean) {
        LogUtil.d(TAG, "WebSocket dealWithFocusClean ===== ");
    }

    /**
     * Receives replies both to startWashWithSchemaCommand and to pauseContinueCommand, since both
     * send cmd 3. Both are posted as MulitRoomCommandBean.
     */
    private void dealWithMulitRoomClean(PitaControllerCommandBean bean) {
        LogUtil.d(TAG, "WebSocket dealWithMulitRoomClean ===== ");
        bean.getParams().getClean_order();

        MulitRoomCommandBean multiRoomCommandBean = JSONUtil.fromJSON(bean.getDecodedResult(), MulitRoomCommandBean.class);
        EventBus.getDefault().post(multiRoomCommandBean);
    }

    /*处理机器人信息
     * */

    private void dealWithRobotInfo(String msg) {
        // robot_info frames carry uncompressed JSON in result. Caching main_task here is what lets
        // sendCommand hold back most commands while it is 4. If parsing yields no bean, mainTask
        // keeps its previous value.
        LogUtil.d(TAG, "dealWithRobotInfo : " + msg);

        RobotInfoEventBean robotInfoEventBean = JSONUtil.fromJSON(msg, RobotInfoEventBean.class);
        if (robotInfoEventBean != null) {
            mainTask = robotInfoEventBean.getMain_task();
        }
        EventBus.getDefault().post(robotInfoEventBean);
    }

    /**
     * localmaps frames carry a zlib-compressed result. An empty decode, or the two-character
     * string "", means there is no map, and nothing is posted.
     */
    private void dealWithLocalMap(String result) {
        String decodingResult = ZipUtils.jZlibUnZip(result);
        if (TextUtils.isEmpty(decodingResult) || decodingResult.equals("\"\"")) {
            LogUtil.d(TAG, "dealWithLocalMap 解压解密出来的地图数据为空, 不做任何操作");
            return;
        }
        LocalMapResultBean bean = JSONUtil.fromJSON(decodingResult, LocalMapResultBean.class);

        EventBus.getDefault().post(bean);
    }


    //连接服务器
    private void connectWebSocket() {
        // A client that was never opened is connected, and a closing or closed one is reconnected.
        // In both cases CommandTools is started. An open client instead just gets a new robot-info
        // request. An IllegalStateException from connect is only logged, and the loop is still
        // started.
        LogTool.getInstance().i("D", "WebSocket connectWebSocket ");
        if (client == null) {
            LogTool.getInstance().i("D", "websocket connect but client is null");
            return;
        }
        if (!client.isOpen()) {
            LogTool.getInstance().i("D", "client is not open");
            if (client.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                try {
                    LogTool.getInstance().i("D", "WebSocket connect ");
                    client.connect();
                } catch (IllegalStateException e) {
                    LogTool.getInstance().i("D", "WebSocket connect fail :" + e.getLocalizedMessage());
                }
            } else if (client.getReadyState().equals(WebSocket.READYSTATE.CLOSING) || client.getReadyState().equals(WebSocket.READYSTATE.CLOSED)) {
                LogTool.getInstance().i("D", "WebSocket reconnect :");
                client.reconnect();
            }

            if (commandTools != null) {
                commandTools.start();
            }

        } else {
            LogTool.getInstance().i("D", "client is open and get robot info");
            robotInfoCommand(false);
        }

    }


    /**
     * Detaches the listener before closing and then drops the client. Afterwards isConnected is
     * false, and enqueueCommand, sendCommand and connectWebSocket all return early.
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

    /**
     * Can be called repeatedly. On an open client it only queues get_robot_info.
     */
    public void connect() {
        connectWebSocket();
    }

    /**
     * Steps run in order: stop EventBus delivery, detach and stop CommandTools so no further
     * command is taken, drop the dialog, then close the client. connect does nothing afterwards
     * because client stays null, so a new manager is needed to talk to the robot again.
     */
    public void disConnect() {
        LogTool.getInstance().i("D", "WebSocket disConnect");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (sendCommandThread != null) {
            sendCommandThread.interrupt();
            sendCommandThread = null;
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
            // Detaching the listener stops a pending timeout from posting CommandTimeOutEvent or
            // reaching commandTools once it is null.
            commandDialog.setTimeOutListener(null);
            commandDialog = null;
        }

        stopWebSocket();
    }

    /**
     * False once stopWebSocket has dropped the client.
     */
    public boolean isConnected() {
        return client != null ? client.isOpen() : false;
    }

    /**
     * A client that is not open is connected again, and an open one is asked for robot info. Each
     * path runs on a new thread, so the caller does not wait. A null client, before setup succeeds
     * or after disConnect, ends the call at once.
     */
    public void sendPing() {
        LogTool.getInstance().i("D", "WebSocket sendPing");
        if (client == null) {
            LogTool.getInstance().w("D", "WebSocket sendPing  but the client is null , return !");
            LogUtil.w(TAG, "WebSocket sendPing  but the client is null , return ! ");
            return;
        }

        if (client == null || !client.isOpen()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogTool.getInstance().w("D", "WebSocket sendPing , but the client is not connect , return ");
                    connect();
                    LogUtil.w(TAG, "WebSocket sendPing , but the client is not connect , return ");
                }
            }).start();
        } else {
            LogUtil.d(TAG, "WebSocket sendPing === ");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    robotInfoCommand(false);
                }
            }).start();
        }
    }


    /**
     * An early return here sends nothing, so no reply will arrive to release the queue for this
     * command.
     */
    private void sendCommand(BaseSendCommandBean commandBean) {
        if (commandBean == null) {
            LogUtil.w(TAG, "WebSocket sendCommand : the command should not be null ! please check");
            return;
        }

        if (client == null) {
            LogUtil.w(TAG, "WebSocket sendCommand " + commandBean + ", but the client is null , return ! ");
            return;
        }

        if (!client.getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
            LogUtil.w(TAG, "WebSocket sendCommand , but the client is not connect  ");
            return;
        }

        // While the robot reports main_task 4, only cleaning-system commands and pos_info are
        // sent. Any other command is dropped and the queue released at once. For example, a
        // get_map taken then is never sent, and no map event follows.
        if (mainTask == 4 && !commandBean.getService().equals("/pita_clean_system/command")
                && !commandBean.getService().equals("pos_info")) {
            commandTools.shouldExecuteNextCommand(true);
            LogUtil.w(TAG, "WebSocket sendCommand cur is EXPLORER");
            return;
        }

        try {
            LogTool.getInstance().i("D", "Send Command CurrentThread:" + Thread.currentThread().getName());
            if (client != null && client.getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
                LogUtil.d(TAG, "WebSocket sendCommand: " + JSONUtil.toJSON(commandBean));
                String sendStr = JSONUtil.toJSON(commandBean);
                // connect stays plain text even with encryption on. Every other payload becomes
                // the AES-ECB ciphertext of its JSON.
                if (!commandBean.getService().equals("connect") && userEncrypt) {
                    sendStr = AesEncrptyUtil.encryptECB(sendStr.getBytes(), SECRET_KEY);
                }
                LogTool.getInstance().i("S", "Send Command To WebSocket :" + sendStr);
                client.send(sendStr);
            }
        } catch (Exception e) {
            // Failures while serialising, encrypting or sending are only logged, and the command
            // is not retried.
            e.printStackTrace();
            LogUtil.e(TAG, "Client Not Connect");
        }
    }

    /**
     * Commands are queued only while the client is OPEN. At any other time they are discarded, not
     * kept for later. The uuid is stamped on the passed object itself, so reused beans carry it on
     * every send.
     */
    private void enqueueCommand(BaseSendCommandBean baseSendCommandBean) {
        LogUtil.d(TAG, "BaseSendCommandBean:" + baseSendCommandBean);
        if (client == null) {
            LogTool.getInstance().w("D", "Client is null");
            return;
        }
        if (client.isClosed()) {
            return;
        }
        if (!client.getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
            return;
        }

        baseSendCommandBean.setUuid(uuid);
        if (mCommandQueue != null) {
            mCommandQueue.add(baseSendCommandBean);
            LogUtil.d(TAG, "enqueueCommand : " + mCommandQueue);
        }
    }

    /**
     * Built fresh each time. Its reply is handled in the connect branch of dealWithResponse.
     */
    private void onConnectCommand(boolean showDialog) {
        LogTool.getInstance().i("D", "WebSocket onConnectCommand");

        BaseSendCommandBean baseSendCommandBean = new BaseSendCommandBean();
        baseSendCommandBean.setMachine_id(currentMachineId);
        baseSendCommandBean.setService("connect");
        baseSendCommandBean.setShowDialog(showDialog);
        enqueueCommand(baseSendCommandBean);
    }

    /**
     * Reuses one bean but has no 500 ms throttle, unlike the map and task getters. Every call
     * queues it again, so the same object can sit in the queue more than once.
     */
    public void robotInfoCommand(boolean showDialog) {
        if (getRobotInfoCommand == null) {
            getRobotInfoCommand = new BaseSendCommandBean();
        }

        getRobotInfoCommand.getLastCommandTimestamp();
        System.currentTimeMillis();

        getRobotInfoCommand.setMachine_id(currentMachineId);
        getRobotInfoCommand.setService("get_robot_info");
        getRobotInfoCommand.setShowDialog(showDialog);
        getRobotInfoCommand.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getRobotInfoCommand);
    }

    /**
     * The type value is sent as given. The reply is posted as RobotLanguageResponseEvent.
     */
    public void setDeviceLanguage(boolean showDialog, int type) {
        SetLanguageCommandBean setVoiceModeCommandBean = new SetLanguageCommandBean();
        setVoiceModeCommandBean.setMachine_id(currentMachineId);
        setVoiceModeCommandBean.setService("set_robot_language");
        setVoiceModeCommandBean.setShowDialog(showDialog);

        SetLanguageCommandBean.ParamsBean paramsBean = new SetLanguageCommandBean.ParamsBean();
        paramsBean.setType(type);
        setVoiceModeCommandBean.setParams(paramsBean);

        enqueueCommand(setVoiceModeCommandBean);
    }

    /**
     * Addressed to the current machine. The reply is posted as SetRobotVoiceResponseEvent.
     */
    public void setDeviceVolume(boolean showDialog, int voiceMode) {
        SetVoiceModeCommandBean setVoiceModeCommandBean = new SetVoiceModeCommandBean();
        setVoiceModeCommandBean.setMachine_id(currentMachineId);
        setVoiceModeCommandBean.setService("set_robot_voice");
        setVoiceModeCommandBean.setShowDialog(showDialog);

        SetVoiceModeCommandBean.ParamsBean paramsBean = new SetVoiceModeCommandBean.ParamsBean();
        paramsBean.setVoice_mode(voiceMode);
        setVoiceModeCommandBean.setParams(paramsBean);

        enqueueCommand(setVoiceModeCommandBean);
    }

    /**
     * Same command sent to an explicit machine id. Its reply is still processed only when the
     * reply's machine_id equals currentMachineId.
     */
    public void setDeviceVolume(String robotMachineId, boolean showDialog, int voiceMode) {
        SetVoiceModeCommandBean setVoiceModeCommandBean = new SetVoiceModeCommandBean();
        setVoiceModeCommandBean.setMachine_id(robotMachineId);
        setVoiceModeCommandBean.setService("set_robot_voice");
        setVoiceModeCommandBean.setShowDialog(showDialog);

        SetVoiceModeCommandBean.ParamsBean paramsBean = new SetVoiceModeCommandBean.ParamsBean();
        paramsBean.setVoice_mode(voiceMode);
        setVoiceModeCommandBean.setParams(paramsBean);

        enqueueCommand(setVoiceModeCommandBean);
    }

    /**
     * Builds the same command shape as upgrade, with the machine id both on the command and inside
     * params.
     */
    public void robotUpdateCommand(boolean showDialog, int firmwareUpdate) {
        RobotUpdateCommandBean robotUpdateCommandBean = new RobotUpdateCommandBean();
        robotUpdateCommandBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setService("robot_firmware_update");
        RobotUpdateCommandBean.ParamsBean paramsBean = new RobotUpdateCommandBean.ParamsBean();
        paramsBean.setFirmware_update(firmwareUpdate);
        paramsBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setParams(paramsBean);
        robotUpdateCommandBean.setShowDialog(showDialog);
        enqueueCommand(robotUpdateCommandBean);
    }

    /**
     * The reply is posted as RebootResponseEvent. If shown, the dialog uses the reboot message.
     */
    public void rebootCommand(boolean showDialog) {
        LogUtil.d(TAG, "rebootCommand");
        BaseSendCommandBean baseSendCommandBean = new BaseSendCommandBean();
        baseSendCommandBean.setMachine_id(currentMachineId);
        baseSendCommandBean.setService("robot_reboot");
        baseSendCommandBean.setShowDialog(showDialog);
        enqueueCommand(baseSendCommandBean);
    }

    /*获取清扫起点*/
    public void getPointCleanStartPose(boolean showDialog) {
        // Sent with no params. If shown, the dialog for this service has an empty message because
        // showCommandDialog has no case for it.
        GetStartPoseCommandBean getPointCleanStartPoseCommandBean = new GetStartPoseCommandBean();
        getPointCleanStartPoseCommandBean.setMachine_id(currentMachineId);
        getPointCleanStartPoseCommandBean.setService("/maphub/get_point_clean_start_pose");
        getPointCleanStartPoseCommandBean.setShowDialog(showDialog);
        enqueueCommand(getPointCleanStartPoseCommandBean);
    }

    /**
     * Throttled: a call within 500 ms of the last stamped one is dropped. For example, last =
     * 10,000 and now = 10,400 gives 400, so nothing is queued, while at now = 10,501 the command
     * goes through. The timestamp is stored even when enqueueCommand then discards the command
     * because the client is not open.
     */
    public void getMapFromRobotCommand(boolean showDialog) {
        if (getMapFromRobotCommand == null) {
            getMapFromRobotCommand = new GetMapIdCommandBean();
        }
        long last = getMapFromRobotCommand.getLastCommandTimestamp();
        long now = System.currentTimeMillis();

        if (now - last <= 500) {
            return;
        }
        getMapFromRobotCommand.setService("get_map");
        getMapFromRobotCommand.setMachine_id(currentMachineId);
        getMapFromRobotCommand.setShowDialog(showDialog);
        getMapFromRobotCommand.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getMapFromRobotCommand);
    }

    /**
     * Same 500 ms throttle as getMapFromRobotCommand, kept on its own bean.
     */
    public void getMapIdCommand(boolean showDialog) {
        if (getMapIdCommandBean == null) {
            getMapIdCommandBean = new GetMapIdCommandBean();
        }
        long last = getMapIdCommandBean.getLastCommandTimestamp();
        long now = System.currentTimeMillis();

        if (now - last <= 500) {
            return;
        }
        getMapIdCommandBean.setService("get_map_id");
        getMapIdCommandBean.setMachine_id(currentMachineId);
        getMapIdCommandBean.setShowDialog(showDialog);
        getMapIdCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getMapIdCommandBean);
    }


    //1、强制结束
    public void forceEndCommand(boolean showDialog) {
        // cmd 4 on the cleaning-system service. It passes the main_task 4 filter in sendCommand,
        // and its reply goes to dealWithForceEnd.
        SendCMDCommandBean sendCMDCommandBean = new SendCMDCommandBean();
        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        sendCMDCommandBean.setMachine_id(currentMachineId);
        sendCMDCommandBean.setService("/pita_clean_system/command");

        paramsBean.setCmd(4);
        sendCMDCommandBean.setParams(paramsBean);
        sendCMDCommandBean.setShowDialog(showDialog);

        enqueueCommand(sendCMDCommandBean);
    }

    //2、召唤
    public void summonCommand(boolean showDialog) {
        // cmd 1. Its reply goes to dealWitSummon and is posted as SummonResponseEvent.
        SendCMDCommandBean sendCMDCommandBean = new SendCMDCommandBean();
        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        sendCMDCommandBean.setMachine_id(currentMachineId);
        sendCMDCommandBean.setService("/pita_clean_system/command");

        paramsBean.setCmd(1);
        sendCMDCommandBean.setParams(paramsBean);
        sendCMDCommandBean.setShowDialog(showDialog);

        enqueueCommand(sendCMDCommandBean);
    }

    //3、上传日志
    public void uploadLogCommand(long creatTime, boolean showDialog) {
        // dealWithResponse reads create_time back from the echoed params and copies it onto
        // UserUploadLogBean.
        UploadLogCommandBean uploadLogCommandBean = new UploadLogCommandBean();
        uploadLogCommandBean.setMachine_id(currentMachineId);
        uploadLogCommandBean.setService("user_upload_log");

        UploadLogCommandBean.ParamsBean paramsBean = new UploadLogCommandBean.ParamsBean();
        paramsBean.setCreate_time(creatTime);
        uploadLogCommandBean.setParams(paramsBean);
        uploadLogCommandBean.setShowDialog(showDialog);
        enqueueCommand(uploadLogCommandBean);
    }

    //4、获取当前默认清扫计划
    public void getDefaultSchemaCommand(int mode, boolean showDialog) {
        // mode is echoed back by the reply and set on the posted GetDefaultSchemaBean.
        GetDefaultSchemaCommandBean getDefaultSchemaCommandBean = new GetDefaultSchemaCommandBean();
        getDefaultSchemaCommandBean.setMachine_id(currentMachineId);
        getDefaultSchemaCommandBean.setService("/maphub/get_default_room_clean_order");

        GetDefaultSchemaCommandBean.ParamsBean params = new GetDefaultSchemaCommandBean.ParamsBean();
        params.setMode(mode);
        getDefaultSchemaCommandBean.setParams(params);

        getDefaultSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(getDefaultSchemaCommandBean);
    }

    //5、获取当前自动清扫计划
    public void getOriginalSchemaCommand(int mode, boolean showDialog) {
        // mode is echoed back by the reply and set on the posted GetOriginalSchemaBean.
        LogUtil.d(TAG, "getOriginalSchemaCommand mode = " + mode);
        GetOriginalSchemaCommandBean getOriginalSchemaCommandBean = new GetOriginalSchemaCommandBean();
        getOriginalSchemaCommandBean.setMachine_id(currentMachineId);
        getOriginalSchemaCommandBean.setService("/maphub/get_auto_gen_room_clean_order");

        GetOriginalSchemaCommandBean.ParamsBean params = new GetOriginalSchemaCommandBean.ParamsBean();
        params.setMode(mode);
        getOriginalSchemaCommandBean.setParams(params);

        getOriginalSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(getOriginalSchemaCommandBean);
    }

    //6、设置默认清扫计划
    public void setDefaultSchemaCommand(int mode, List<Integer> order, List<Integer> order_id_floor_type, boolean showDialog) {

        // The reply event gets mode and order back from the echoed params. floor_type is not
        // copied onto it.
        LogUtil.d(TAG, "setDefaultSchemaCommand mode = " + mode + " , order = " + order);
        SetDefaultSchemaCommandBean setDefaultSchemaCommandBean = new SetDefaultSchemaCommandBean();
        setDefaultSchemaCommandBean.setMachine_id(currentMachineId);
        setDefaultSchemaCommandBean.setService("/maphub/set_default_room_clean_order");

        SetDefaultSchemaCommandBean.ParamsBean params = new SetDefaultSchemaCommandBean.ParamsBean();
        params.setMode(mode);
        params.setOrder(order);
        params.setFloor_type(order_id_floor_type);
        setDefaultSchemaCommandBean.setParams(params);

        setDefaultSchemaCommandBean.setShowDialog(showDialog);
        enqueueCommand(setDefaultSchemaCommandBean);
    }

    //7、设置扫地模式
    public void switchSweepMode(String name, boolean showDialog) {
        // cmd 10 on the set_mode service, separate from the mop cmd 10 on the command service. The
        // reply is posted as SystemSetModeBean.
        SendSetModeCommandBean sendSetModeCommandBean = new SendSetModeCommandBean();
        sendSetModeCommandBean.setMachine_id(currentMachineId);
        sendSetModeCommandBean.setService("/pita_clean_system/set_mode");

        SendSetModeCommandBean.ParamsBean paramsBean = new SendSetModeCommandBean.ParamsBean();
        paramsBean.setCmd(10);
        paramsBean.setName(name);
        sendSetModeCommandBean.setParams(paramsBean);
        sendSetModeCommandBean.setShowDialog(showDialog);
        enqueueCommand(sendSetModeCommandBean);
    }

    //8、回充/暂停回充
    public void startStopChargeCommand(boolean showDialog) {
        // cmd 9 with no extra params. The reply goes to dealWithCharge.
        SendCMDCommandBean sendCMDCommandBean = new SendCMDCommandBean();
        sendCMDCommandBean.setMachine_id(currentMachineId);
        sendCMDCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(9);
        sendCMDCommandBean.setParams(paramsBean);
        sendCMDCommandBean.setShowDialog(showDialog);

        enqueueCommand(sendCMDCommandBean);
    }

    //9、拖地/暂停拖地
    public void startStopCleanMopCommand(boolean showDialog) {
        // cmd 10 on the command service. The reply goes to dealWithMopClean.
        SendCMDCommandBean sendMopCommandBean = new SendCMDCommandBean();
        sendMopCommandBean.setMachine_id(currentMachineId);
        sendMopCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(10);
        sendMopCommandBean.setParams(paramsBean);
        sendMopCommandBean.setShowDialog(showDialog);

        enqueueCommand(sendMopCommandBean);
    }

    //10、定位
    public void robotLocate(boolean showDialg) {
        // pos_info is one of the two services sendCommand lets through while main_task is 4.
        // dealWithResponse posts no event for its reply.
        BaseSendCommandBean locateCommandBean = new BaseSendCommandBean();
        locateCommandBean.setMachine_id(currentMachineId);
        locateCommandBean.setShowDialog(showDialg);
        locateCommandBean.setService("pos_info");
        enqueueCommand(locateCommandBean);
    }

    //11、暂停\继续
    public void pauseContinueCommand(boolean showDialog) {
        // cmd 3 without a clean order. The reply shares the room-clean path with
        // startWashWithSchemaCommand.
        SendCMDCommandBean cmdCommandBean = new SendCMDCommandBean();
        cmdCommandBean.setMachine_id(currentMachineId);
        cmdCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(3);
        cmdCommandBean.setParams(paramsBean);
        cmdCommandBean.setShowDialog(showDialog);
        enqueueCommand(cmdCommandBean);
    }

    //12、 获取清扫时间和面积
    public void getTaskInfoCommand(boolean showDialog) {
        // Same 500 ms throttle as the map getters, kept on its own bean. The reply is posted as
        // GetTaskInfoBean.
        if (getTaskInfoCommandBean == null) {
            getTaskInfoCommandBean = new SendNoParamsCommandBean();
        }
        long last = getTaskInfoCommandBean.getLastCommandTimestamp();
        long now = System.currentTimeMillis();

        if (now - last <= 500) {
            return;
        }
        getTaskInfoCommandBean.setMachine_id(currentMachineId);
        getTaskInfoCommandBean.setService("/pita/info/tasks_info");
        getTaskInfoCommandBean.setShowDialog(showDialog);
        getTaskInfoCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getTaskInfoCommandBean);
    }


    //1、指定计划打扫
    public void startWashWithSchemaCommand(boolean showDialog, List<Integer> scheduleList, List<Integer> floor_type, String map_id) {
        // cmd 3 with room order, floor types and map id placed into params as given. The reply is
        // posted as MulitRoomCommandBean.
        SendCMDWithCleanOrderCommandBean sendCMDCommandBean = new SendCMDWithCleanOrderCommandBean();
        sendCMDCommandBean.setMachine_id(currentMachineId);
        sendCMDCommandBean.setService("/pita_clean_system/command");

        SendCMDWithCleanOrderCommandBean.ParamsBean paramsBean = new SendCMDWithCleanOrderCommandBean.ParamsBean();
        paramsBean.setCmd(3);
        paramsBean.setClean_order(scheduleList);
        paramsBean.setFloor_type(floor_type);
        paramsBean.setMapId(map_id);
        sendCMDCommandBean.setParams(paramsBean);
        sendCMDCommandBean.setShowDialog(showDialog);

        enqueueCommand(sendCMDCommandBean);
    }

    //2、快速清扫
    public void startQuickCleanCommand(boolean showDialog, List<Integer> roomOrder, List<Integer> floor_type, String map_id) {
        // cmd 5 with the same params as startWashWithSchemaCommand. Replies with cmd 5 go to
        // dealWithFocusClean.
        SendCMDWithCleanOrderCommandBean cmdCommandBean = new SendCMDWithCleanOrderCommandBean();
        cmdCommandBean.setMachine_id(currentMachineId);
        cmdCommandBean.setService("/pita_clean_system/command");

        SendCMDWithCleanOrderCommandBean.ParamsBean paramsBean = new SendCMDWithCleanOrderCommandBean.ParamsBean();
        paramsBean.setCmd(5);
        paramsBean.setClean_order(roomOrder);
        paramsBean.setFloor_type(floor_type);
        paramsBean.setMapId(map_id);
        cmdCommandBean.setParams(paramsBean);
        cmdCommandBean.setShowDialog(showDialog);

        enqueueCommand(cmdCommandBean);
    }

    //3、建图
    public void buildMapCommand(boolean showDialog) {
        // cmd 2 with no extra params. The reply is posted as BuildMapCommandBean.
        SendCMDCommandBean buildCommandBean = new SendCMDCommandBean();
        buildCommandBean.setMachine_id(currentMachineId);
        buildCommandBean.setService("/pita_clean_system/command");

        SendCMDCommandBean.ParamsBean paramsBean = new SendCMDCommandBean.ParamsBean();
        paramsBean.setCmd(2);
        buildCommandBean.setParams(paramsBean);
        buildCommandBean.setShowDialog(showDialog);

        enqueueCommand(buildCommandBean);
    }

    //4、固件升级
    public void upgrade(int type, boolean showDialog) {
        // Same command shape as robotUpdateCommand, with type sent as firmware_update.
        RobotUpdateCommandBean robotUpdateCommandBean = new RobotUpdateCommandBean();
        robotUpdateCommandBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setService("robot_firmware_update");

        RobotUpdateCommandBean.ParamsBean paramsBean = new RobotUpdateCommandBean.ParamsBean();
        paramsBean.setFirmware_update(type);
        paramsBean.setMachine_id(currentMachineId);
        robotUpdateCommandBean.setParams(paramsBean);
        robotUpdateCommandBean.setShowDialog(showDialog);
        enqueueCommand(robotUpdateCommandBean);
    }

    //5、自动升级
    public void setAutoUpgrade(boolean showDialog) {
        // The reply is posted as AddAutoUpdateBean.
        BaseSendCommandBean baseSendCommandBean = new BaseSendCommandBean();
        baseSendCommandBean.setMachine_id(currentMachineId);
        baseSendCommandBean.setShowDialog(showDialog);

        baseSendCommandBean.setService("add_auto_upgrade_task");
        baseSendCommandBean.setShowDialog(true);
        enqueueCommand(baseSendCommandBean);
    }

    //6、获取清扫计划和规划区域 状态。
    public void getCleanOrder(boolean show) {
        // Same 500 ms throttle, kept on its own bean. The reply is posted as CleanOrderBean.
        if (getCleanOrderCommandBean == null) {
            getCleanOrderCommandBean = new SendNoParamsCommandBean();
        }
        long last = getCleanOrderCommandBean.getLastCommandTimestamp();
        long now = System.currentTimeMillis();

        if (now - last <= 500) {
            return;
        }
        getCleanOrderCommandBean.setMachine_id(currentMachineId);
        getCleanOrderCommandBean.setService("/map_hub/room/clean_order_and_status");
        getCleanOrderCommandBean.setShowDialog(show);
        getCleanOrderCommandBean.setLastCommandTimestamp(System.currentTimeMillis());
        enqueueCommand(getCleanOrderCommandBean);
    }

    //7、设置拖地禁区
    public void setMopForbiddenArea(boolean showDialog, List<List<List<Double>>> allPolygonList, long timestap) {
        // Type 3 with a list of polygons, where each polygon is a list of points and each point a
        // list of doubles. The reply gets type 3 written into its msg.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);

        forbiddenCommand.setService("/maphub/forbidden_area");

        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(3);
        paramsBean.setTimestamp(timestap);
        paramsBean.setPolygon_list(allPolygonList);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    //8、获取拖地禁区
    public void getMopForbiddenArea(boolean showDialog) {
        // Type 4 with no polygons. The reply gets type 4 written into its msg.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);

        forbiddenCommand.setService("/maphub/forbidden_area");

        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(4);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    //9、设置扫地禁区
    public void setSweepForbiddenArea(boolean showDialog, List<List<List<Double>>> allPolygonList, long timestamp) {
        // Type 1 with polygons and a timestamp. The reply gets type 1 written into its msg.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);

        forbiddenCommand.setService("/maphub/forbidden_area");

        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(1);
        paramsBean.setPolygon_list(allPolygonList);
        paramsBean.setTimestamp(timestamp);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    //10、获取扫地禁区
    public void getSweepForbiddenArea(boolean showDialog) {
        // Type 2 with no polygons. The reply gets type 2 written into its msg.
        ForbiddenCommand forbiddenCommand = new ForbiddenCommand();
        forbiddenCommand.setMachine_id(currentMachineId);
        forbiddenCommand.setShowDialog(showDialog);

        forbiddenCommand.setService("/maphub/forbidden_area");

        ForbiddenCommand.ParamsBean paramsBean = new ForbiddenCommand.ParamsBean();
        paramsBean.setType(2);
        forbiddenCommand.setParams(paramsBean);
        enqueueCommand(forbiddenCommand);
    }

    //11、删除Wifi配置
    public void deleteWifiConf(boolean showDialog) {
        // The reply is posted as DeleteWifiConfResponseBean.
        DeleteWifiConfCommand deleteWifiConfCommand = new DeleteWifiConfCommand();
        deleteWifiConfCommand.setMachine_id(currentMachineId);
        deleteWifiConfCommand.setShowDialog(showDialog);
        deleteWifiConfCommand.setService("delete_wifi_conf");
        enqueueCommand(deleteWifiConfCommand);
    }

    /**
     * Sends a whole single-layer map: size, id, type, the map_vals string, and the user floor
     * types and clean orders. The reply is posted as MapUpdateResponseBean.
     */
    public void updateMapData(int height, int width, String mapId, int mapType, String mapVals, List<Integer> user_floor_type, List<Integer> user_sweep_clean_order, List<Integer> user_mop_clean_order, boolean showDialog) {
        UpdateMapCommand updateMapCommand = new UpdateMapCommand();
        updateMapCommand.setService("/map_hub/set_single_layer_map");
        UpdateMapCommand.ParamsBean paramsBean = new UpdateMapCommand.ParamsBean();
        paramsBean.setHeight(height);
        paramsBean.setWidth(width);
        paramsBean.setMap_id(mapId);
        paramsBean.setMap_type(mapType);
        paramsBean.setUser_floor_type(user_floor_type);
        paramsBean.setMap_vals(mapVals);
        paramsBean.setUser_sweep_clean_order(user_sweep_clean_order);
        paramsBean.setUser_mop_clean_order(user_mop_clean_order);
        updateMapCommand.setMachine_id(currentMachineId);
        updateMapCommand.setParams(paramsBean);
        updateMapCommand.setShowDialog(showDialog);
        enqueueCommand(updateMapCommand);
    }

    /**
     * cmd 40 on set_mode, with name HighLand or Normal. Like switchSweepMode, the reply is posted
     * as SystemSetModeBean.
     */
    public void changePlateauMode(boolean isHighland , boolean showDialog) {
        SendSetModeCommandBean sendSetModeCommandBean = new SendSetModeCommandBean();
        sendSetModeCommandBean.setMachine_id(currentMachineId);
        sendSetModeCommandBean.setService("/pita_clean_system/set_mode");

        SendSetModeCommandBean.ParamsBean paramsBean = new SendSetModeCommandBean.ParamsBean();
        paramsBean.setCmd(40);
        paramsBean.setName(isHighland?"HighLand":"Normal");
        sendSetModeCommandBean.setParams(paramsBean);
        sendSetModeCommandBean.setShowDialog(showDialog);
        enqueueCommand(sendSetModeCommandBean);
    }
}
