package com.zalvalia.narwelrobots;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import standin.CloudStandIn;

/**
 * The push service between the cloud stand-in and the phone: a message the cloud pushes to an
 * account reaches the app when the app's push alias is that account's UUID (set at login).
 */
final class PushService {
    private PushService() {
    }

    static void connect(CloudStandIn cloud, Context app) {
        Handler main = new Handler(Looper.getMainLooper());
        cloud.pushService = (to, msg) -> main.post(() -> {
            if (to.uuid.equals(JPushInterface.getCurrentAlias())) {
                JPushInterface.deliverCustomMessage(app, msg);
            }
        });
    }
}
