/*
 * A bound service that hands callers a local binder leading to itself, and that holds a socket
 * manager built on request. A client binds, gets the service from the binder, calls
 * initWebSocketManager, and then reads the public manager field. The lifecycle callbacks only log
 * and defer to the base class.
 */
package com.zalvalia.narwelrobots.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.NewWebSocketManager;

public class WebSocketService extends Service{
    /**
     * Null until initWebSocketManager runs. Each call to it replaces the reference.
     */
    public NewWebSocketManager manager;
    private static final String TAG = "WebSocketService";


    /**
     * One binder per service instance. getService returns this same service, which works only for
     * clients in the same process.
     */
    private WebSocketServiceBinder mBinder = new WebSocketServiceBinder();

    public class WebSocketServiceBinder extends Binder {
        public WebSocketService getService(){
            return WebSocketService.this;
        }

    }

    public WebSocketService() {
        super();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        LogUtil.d(TAG, "onCreate");
        super.onCreate();
    }

    /**
     * Creates a manager for the given machine and encryption setting, replacing any earlier one.
     */
    public void initWebSocketManager(String machineId,boolean useEncrypt){
        manager = new NewWebSocketManager(machineId,useEncrypt);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        LogUtil.d(TAG,"unbindService");
        super.unbindService(conn);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }


}
