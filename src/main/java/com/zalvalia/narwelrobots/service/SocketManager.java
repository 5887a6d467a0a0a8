/*
 * Binds the WebSocket service, has it build a socket manager for the current machine, connects
 * that manager, and then relays robot commands to it. startService records the machine id, the
 * encryption flag and a caller tag, then binds. The bind callback creates and connects the manager
 * and keeps a reference to it. Every command method forwards to that reference and does nothing
 * while it is still null, that is, until the bind callback has run. stopService acts only when
 * given the same caller tag that started the service. It then disconnects the socket, unbinds, and
 * resets the shared instance and machine id.
 */
package com.zalvalia.narwelrobots.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.websocket.NewWebSocketManager;

import java.util.List;

public class SocketManager {
    /**
     * stopService sets this to null, so the next getInstance returns a new manager whose
     * websocketManager is null until it binds again.
     */
    private static volatile SocketManager instance;
    private boolean useEncrypt;
    /**
     * Assigned only in onServiceConnected, and null before that.
     */
    private NewWebSocketManager websocketManager;
    /**
     * Static, so it outlives a reset instance. It is read when the service connects and reset to
     * an empty string by a matching stopService.
     */
    private static String currentMachineId = "";
    /**
     * The tag of the caller that started the service. stopService compares it with its own
     * argument.
     */
    private String startActivity;
    private static final String TAG = "SocketManager";

    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    private SocketManager() {

    }

    public void startService(String machineId, Context c, boolean useEncrypt, String startActivity) {
        LogTool.getInstance().d("D", "startService ,machineId:" + machineId + " useEncrypt:" + useEncrypt + " startActivity:" + startActivity);
        // If the service is already running, it is not bound again. Robot info is requested
        // through the existing manager with encryption off, but on a freshly reset instance
        // websocketManager is null, so nothing is sent.
        if (!isServiceWork(c)) {
            this.startActivity = startActivity;
            currentMachineId = machineId;
            Intent intent = new Intent(c, WebSocketService.class);
            this.useEncrypt = useEncrypt;
            // Bound only, never started. With BIND_AUTO_CREATE the service lives only while bound,
            // so unbindService in stopService ends it.
            c.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            LogTool.getInstance().i("D", "want to start service but the service is runing");
            if (websocketManager != null) {
                websocketManager.robotInfoCommand(false);
            }

        }

    }

    public void stopService(Context c, String startActivity) {
        LogTool.getInstance().d("D", "stop WebSocket Service");
        // startActivity must be non-null. For example, if the service was started with "Main",
        // calling stop with "Settings" only logs a warning and leaves everything running.
        if (startActivity.equals(this.startActivity)) {
            if (instance != null) {
                instance = null;
                currentMachineId = "";
            }
            if (isServiceWork(c)) {
                LogTool.getInstance().i("S", "WebSocket disConnect");
                // The socket is disconnected before unbinding, so the connection is closed before
                // the service can be destroyed.
                if (websocketManager != null) {
                    websocketManager.disConnect();
                }
                // The binding belongs to serviceConnection of this instance. The instance
                // reference was cleared just above, but this object still performs the unbind.
                c.unbindService(serviceConnection);
            }
        } else {
            LogTool.getInstance().w("D", "start service activity is not equal stop service activity" + "startActivity is : " + this.startActivity + " stopActivity is " + startActivity);
        }

    }

    /**
     * Like every command method below, this forwards unchanged when the manager exists and is
     * silently dropped before the service has connected.
     */
    public void sendPing() {
        if (websocketManager != null) {
            websocketManager.sendPing();
        }
    }

    public void robotInfoCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.robotInfoCommand(isUseEncrypt);
        }
    }

    public void uploadLogCommand(long fileSize, boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.uploadLogCommand(fileSize, isUseEncrypt);
        }
    }

    public void forceEndCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.forceEndCommand(isUseEncrypt);
        }
    }

    public void switchSweepMode(String mode, boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.switchSweepMode(mode, isUseEncrypt);
        }
    }

    public void startStopCleanMopCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.startStopCleanMopCommand(isUseEncrypt);
        }
    }

    public void robotLocate(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.robotLocate(isUseEncrypt);
        }
    }

    public void summonCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.summonCommand(isUseEncrypt);
        }
    }

    public void getTaskInfoCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.getTaskInfoCommand(isUseEncrypt);
        }
    }

    public void getCleanOrder(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.getCleanOrder(isUseEncrypt);
        }
    }

    /**
     * The area and virtual-wall id lists are passed through as given, with no copy or check here.
     */
    public void setDefaultSchemaCommand(int schemaId, List<Integer> cleanAreaId, List<Integer> virtual_wall, boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.setDefaultSchemaCommand(schemaId, cleanAreaId, virtual_wall, isUseEncrypt);
        }
    }

    public void startWashWithSchemaCommand(boolean isUseEncrypt, List<Integer> cleanAreaId, List<Integer> virtual_wall, String mapId) {
        if (websocketManager != null) {
            websocketManager.startWashWithSchemaCommand(isUseEncrypt, cleanAreaId, virtual_wall,mapId);
        }
    }

    public void startQuickCleanCommand(boolean isUseEncrypt, List<Integer> cleanAreaId, List<Integer> virtual_wall,String mapId) {
        if (websocketManager != null) {
            websocketManager.startQuickCleanCommand(isUseEncrypt, cleanAreaId, virtual_wall,mapId);
        }
    }

    public void pauseContinueCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.pauseContinueCommand(isUseEncrypt);
        }
    }

    public void getMapIdCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.getMapIdCommand(isUseEncrypt);
        }
    }

    public void buildMapCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.buildMapCommand(isUseEncrypt);
        }
    }

    public void getMapFromRobotCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.getMapFromRobotCommand(isUseEncrypt);
        }
    }

    public void rebootCommand(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.rebootCommand(isUseEncrypt);
        }
    }

    /**
     * Unlike most commands, this one takes no encryption flag. The force flag and time go through
     * unchanged.
     */
    public void robotUpdateCommand(boolean isForce, int time) {
        if (websocketManager != null) {
            websocketManager.robotUpdateCommand(isForce, time);
        }
    }

    public void setDeviceVolume(boolean isUseEncrypt, int volume) {
        if (websocketManager != null) {
            websocketManager.setDeviceVolume(isUseEncrypt, volume);
        }
    }

    public void setAutoUpgrade(boolean isUseEncrypt) {
        if (websocketManager != null) {
            websocketManager.setAutoUpgrade(isUseEncrypt);
        }
    }

    public void setDeviceLanguage(boolean isUseEncrypt, int language) {
        if (websocketManager != null) {
            websocketManager.setDeviceLanguage(isUseEncrypt, language);
        }
    }

    public void upgrade(int period, boolean isForce) {
        if (websocketManager != null) {
            websocketManager.upgrade(period, isForce);
        }
    }

    public void setMopForbiddenArea(boolean isUseEncrypt, List<List<List<Double>>> data, long maxId) {
        if (websocketManager != null) {
            websocketManager.setMopForbiddenArea(isUseEncrypt, data, maxId);
        }
    }

    public void setSweepForbiddenArea(boolean isUseEncrypt, List<List<List<Double>>> data, long maxId) {
        if (websocketManager != null) {
            websocketManager.setSweepForbiddenArea(isUseEncrypt, data, maxId);
        }
    }

    /**
     * Forwards to updateMapData with the encryption flag moved from first to last place, and all
     * other arguments in the same order.
     */
    public void updateMap(boolean isUseEncrypt, int command, int floor, String mapId, int maxExtId, String mapData, List<Integer> maxVirtualWallId, List<Integer> maxNoGoId, List<Integer> maxWashAreaId) {
        if (websocketManager != null) {
            websocketManager.updateMapData(command, floor, mapId, maxExtId, mapData, maxVirtualWallId, maxNoGoId, maxWashAreaId, isUseEncrypt);
        }
    }
    public void changePlateauMode(boolean isUseEncrypt,boolean isEnablePlateauCmd){
        if(websocketManager != null){
            websocketManager.changePlateauMode(isUseEncrypt,isEnablePlateauCmd);
        }
    }

    /**
     * Checks for the WebSocket service by its fully qualified class name.
     */
    private boolean isServiceWork(Context c) {
        return isServiceWork(c, "com.zalvalia.narwelrobots.service.WebSocketService");
    }

    private boolean isServiceWork(Context c, String name) {
        boolean isWork = false;
        ActivityManager management = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 1000 running services are scanned. If the list is empty, the service is reported
        // as not running.
        List<ActivityManager.RunningServiceInfo> lists = management.getRunningServices(1000);
        if (lists.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).service.getClassName().equals(name)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogTool.getInstance().i("D", "Bind WebSocket Service");
            WebSocketService.WebSocketServiceBinder binder = (WebSocketService.WebSocketServiceBinder) service;
            WebSocketService webSocketService = binder.getService();
            // The manager is built from the static machine id and the encryption flag that
            // startService stored. A new manager is made each time the service connects, and it is
            // read back from the service's public field.
            webSocketService.initWebSocketManager(currentMachineId,useEncrypt);
            websocketManager = webSocketService.manager;
            LogTool.getInstance().i("S", "WebSocket connect");
            websocketManager.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. websocketManager keeps pointing at the old manager, so commands keep
            // going to it.
            LogTool.getInstance().i("D", "Disconnect WebSocket Service");
        }
    };
}
