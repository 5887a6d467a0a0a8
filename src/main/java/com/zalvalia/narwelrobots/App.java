package com.zalvalia.narwelrobots;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.receiver.NetStateChangeReceiver;
import com.zalvalia.narwelrobots.util.CrashHandlerManager;
import com.zalvalia.narwelrobots.util.DeviceUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.NotificationUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import cn.jiguang.share.android.api.JShareInterface;

/**
 * Starts what every screen relies on: the context for the static helpers, the event index, logs,
 * crash capture, notifications, push, sign-in SDKs, the network watcher, the device id and the
 * app language.
 */
public class App extends Application {
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Set in onCreate, so it is null for anything that runs before the application is created,
     * such as a content provider's onCreate.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every other step, so whatever they reach through App.getContext() is already
        // there.
        context = this;
        // installDefaultEventBus throws if the default bus already exists, so this has to come
        // before any EventBus.getDefault() call, including the re-login post in ApiEngine.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        Utils.init(this);
        com.hjq.toast.ToastUtils.init(this);
        LogTool.getInstance().init(this);
        CrashHandlerManager.getInstance().initCrash(this);
        // The last argument is Bugly's debug flag, off here.
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
        NotificationUtil.getInstance().init(this);
        JPushManager.getInstance().initJPush();
        WbSdk.install(this, new AuthInfo(this, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, ""));
        JShareInterface.init(this);
        // A connectivity broadcast reaches only receivers registered at run time (API 24+).
        registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // DeviceUtil makes a new id on every call, so it is asked only once, on first start.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(this).getDeviceId(""))) {
            DeviceUtil.getDeviceId();
        }
        // Recorded before the app language is applied on the next line.
        SharePreferenceUtil.getInstance(this).setSystemCurrentLocal(Locale.getDefault());
        LocalManageUtil.setApplicationLanguage(this);
        // Room names in the app language; the screens that show rooms expect the list filled.
        RoomNameUtil.initRoomName();
    }
}
