/*
 * Starts and binds the robot-connecting service, then hands it the connection parameters and tells
 * it to connect. startService keeps the parameters in fields, because they can only reach the
 * service once the bind callback delivers it. onServiceConnected then reads those fields, pushes
 * them into the service through its setters and calls startConnect. unBindService releases the
 * binding, and stopService also stops the service. Both clear the shared instance. Whether the
 * service is running is found by scanning the system's running-service list for the service's
 * class name.
 */
package com.zalvalia.narwelrobots.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.List;

public class ConnectingManager {
    /**
     * Created lazily by getInstance and set back to null by unBindService and stopService. The
     * next getInstance after that builds a fresh manager that has none of the old stored
     * parameters and no bound flag.
     */
    private static volatile ConnectingManager instance;
    private String apIp;
    /**
     * These fields are read only in onServiceConnected, so they must be set before bindService is
     * called.
     */
    private byte[] data2Send, data2SendNew;
    private String machineId, robotId;
    private int netOptType;
    /**
     * True only when bindService reported success. It guards unbindService so each binding is
     * released once, since unbinding a connection that is not registered throws
     * IllegalArgumentException.
     */
    private boolean bound;
    private static final String TAG = "ConnectingManager";

    public static ConnectingManager getInstance() {
        if (instance == null) {

            instance = new ConnectingManager();
        }
        return instance;
    }

    public ConnectingManager() {
    }

    public void startService(
            Context c,
            String apIp,
            byte[] data2Send,
            byte[] data2SendNew,
            String machineId,
            int netOptType,
            String robotId
    ) {
        LogTool.getInstance().d("D", "start robotConnecting Service");
        // When the service already runs, nothing is stored, started or bound, so the running
        // service keeps whatever parameters it received earlier.
        if (!isServiceWork(c)) {
            Intent intent = new Intent(c, RobotConnectingService.class);
            this.apIp = apIp;
            this.data2Send = data2Send;
            this.data2SendNew = data2SendNew;
            this.machineId = machineId;
            this.netOptType = netOptType;
            this.robotId = robotId;

            // The service is started as well as bound, so it keeps running after unbinding until
            // stopService is called.
            c.startService(intent);

            // When bindService returns false, onServiceConnected never runs and the stored
            // parameters never reach the service.
            bound = c.bindService(intent, robotConnectingConnection, Context.BIND_AUTO_CREATE);

            LogUtil.i("Jordan","Start RobotId:" + robotId);
        }
    }

    public void unBindService(Context c) {
        LogTool.getInstance().d("D", "unBind RobotConnecting Service");

        // Only the shared reference is cleared. Callers that still hold this object can keep using
        // it.
        if (instance != null) {
            instance = null;
        }

        if (bound) {
            LogTool.getInstance().i("S", "RobotConnecting disConnect");
            c.unbindService(robotConnectingConnection);
            bound = false;
        }

    }

    public void stopService(Context c) {
        LogTool.getInstance().d("D", "unBind RobotConnecting Service");

        if (instance != null) {
            instance = null;
        }

        if (isServiceWork(c)) {
            LogTool.getInstance().i("S", "RobotConnecting disConnect");
            Intent intent = new Intent(c,RobotConnectingService.class);
            // The service is unbound before stopService, because a service that was both started
            // and bound is destroyed only once it is stopped and has no bindings.
            if (bound) {
                c.unbindService(robotConnectingConnection);
                bound = false;
            }
            c.stopService(intent);
        }

    }


    public boolean isServiceWork(Context c) {

        return isServiceWork(c, "com.zalvalia.narwelrobots.service.RobotConnectingService");
    }

    private boolean isServiceWork(Context c, String name) {
        boolean isWork = false;
        ActivityManager management = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 40 running services are returned, so the check reports false when this
        // service lies beyond them.
        List<ActivityManager.RunningServiceInfo> lists = management.getRunningServices(40);
        if (lists.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lists.size(); i++) {
            // The match is on the fully qualified class name of each listed service.
            if (lists.get(i).service.getClassName().equals(name)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    private ServiceConnection robotConnectingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {


            LogTool.getInstance().i("D", "connecting service bind!");
            // This cast works only when the service returns its RobotConnectingServiceBinder,
            // which is a local binder in the same process.
            RobotConnectingService.RobotConnectingServiceBinder binder = (RobotConnectingService.RobotConnectingServiceBinder) service;
            RobotConnectingService robotConnectingService = binder.getService();
            robotConnectingService.setApIp(apIp);
            robotConnectingService.setData2Send(data2Send);
            robotConnectingService.setData2SendNew(data2SendNew);
            robotConnectingService.setMachineId(machineId);
            robotConnectingService.setNetOptType(netOptType);
            robotConnectingService.setRobotId(robotId);
            // startConnect runs after every setter, so the service holds all six parameters before
            // it connects.
            robotConnectingService.startConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. The bound flag stays true, so a later unbind still calls unbindService.
            LogUtil.d(TAG, "onServiceDisconnected");
        }
    };


}
