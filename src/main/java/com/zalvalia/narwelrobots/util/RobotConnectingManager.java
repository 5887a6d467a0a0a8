/*
 * Static helpers that start, bind, unbind, stop and detect RobotConnectingService. Detection
 * matches the service's fully qualified class name against the ActivityManager list of running
 * services. startAndBindService both starts and binds, so the service outlives the binding until
 * stopService is called. bindService alone keeps the service alive only while a connection is
 * bound. Since Android O, getRunningServices returns only the caller's own services to third-party
 * apps, which is sufficient here because the service belongs to this app.
 */
package com.zalvalia.narwelrobots.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zalvalia.narwelrobots.service.RobotConnectingService;

import java.util.List;

public class RobotConnectingManager {

    /**
     * 将RobotConnectingService相关的操作放到这里进行调用
     */

    public static boolean isServiceRunning(Context context) {
        return isServiceWork(context, "com.zalvalia.narwelrobots.service.RobotConnectingService");
    }

    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 1000 running services are examined; a match beyond that count would be missed.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(1000);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            // The comparison is exact and case-sensitive on the full class name, so a renamed or
            // moved service class needs the string in isServiceRunning updated too.
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
    /**
     * 启动并绑定服务
     */
    public static void startAndBindService(Context context, ServiceConnection connection) {
        Intent audioService = new Intent(context, RobotConnectingService.class);
        // Starting before binding keeps the service running after every connection unbinds;
        // binding alone would end it with the last unbind.
        context.startService(audioService);
        context.bindService(audioService, connection, Context.BIND_AUTO_CREATE);
    }
    /**
     * 绑定服务
     */
    public static void bindService(Context context, ServiceConnection connection) {
        Intent audioService = new Intent(context, RobotConnectingService.class);
        context.bindService(audioService, connection, Context.BIND_AUTO_CREATE);
    }
    /**
     * 解绑服务
     */
    public static void unbindService(Context context, ServiceConnection connection) {
        // The connection must be one previously passed to bindService, otherwise Android throws
        // IllegalArgumentException.
        context.unbindService(connection);
    }
    /**
     * 停止服务
     */
    public static void stopService(Context context) {
        Intent audioService = new Intent(context, RobotConnectingService.class);
        context.stopService(audioService);
    }
}
