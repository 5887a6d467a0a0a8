/*
 * Shows the app's notifications through a single shared instance. init must be called before
 * sendNotification, because it sets the context and NotificationManager that sendNotification
 * uses. On Android O and later, init also creates the high-importance "Narwal" channel that every
 * notification is built for. Each notification opens the given activity's class when tapped and
 * uses the fixed id 1, so a new one replaces the one still shown.
 */
package com.zalvalia.narwelrobots.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;

public class NotificationUtil {

    private Context aContext;

    private NotificationManager notificationManager;

    private NotificationUtil(){}

    /**
     * The holder class is loaded on first call, which gives lazy and thread-safe creation of the
     * single instance through JVM class initialization.
     */
    public static final NotificationUtil getInstance(){
        return NotificationUtil.NotificationHolder.INSTANCE;
    }

    private static class NotificationHolder {
        private static final NotificationUtil INSTANCE = new NotificationUtil();
    }

    public void init(Context context) {
        aContext = context;
        notificationManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26, and notifications posted to a channel id that was never
        // created are not shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    new NotificationChannel("Narwal", "机器人消息", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public void sendNotification(CharSequence info, Context context, Activity activity){
        Intent intent2 = new Intent(context, activity.getClass());
        // Request code 0 and FLAG_CANCEL_CURRENT cancel any earlier pending intent from this
        // method before a new one is made, so only the latest intent stays valid.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(aContext, "Narwal")
                .setContentTitle(App.getContext().getString(R.string.app_name))
                .setContentText(info)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.zalvalia_logo)
                .setLargeIcon(BitmapFactory.decodeResource(aContext.getResources(), R.mipmap.zalvalia_logo))
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build();
        // Reusing id 1 updates or replaces the previous notification instead of stacking a new
        // one.
        notificationManager.notify(1, notification);
    }

}
