// Plain stand-in for the JPush SDK (push service; not served). No push server: init issues a
// registration id, tag/alias/mobile calls are remembered in memory, and a run or test hands
// messages to the app's receiver through deliverCustomMessage / deliverNotificationOpened.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static String registrationId = "";
    private static final Set<String> tags = new HashSet<>();
    private static String alias;
    private static String mobileNumber;

    private JPushInterface() {
    }

    /**
     * The stand-in has no log output to switch.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Issues a registration id on the first call and broadcasts it to the app, as the SDK does once
     * it has registered.
     */
    public static void init(Context context) {
        synchronized (JPushInterface.class) {
            if (registrationId.isEmpty()) {
                registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            }
        }
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /**
     * Empty until init has run.
     */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * This and the other tag, alias and mobile-number calls apply at once and report nothing; the
     * JPush SDK sends them to its server and reports each result, by sequence, to a
     * JPushMessageReceiver.
     */
    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /**
     * Queries only report to a result receiver, which the app does not have, so nothing changes.
     */
    public static void getAllTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void getAlias(Context context, int sequence) {
    }

    public static synchronized void setMobileNumber(Context context, int sequence, String number) {
        mobileNumber = number;
    }

    /**
     * Current tags, for runs and tests.
     */
    public static synchronized Set<String> getCurrentTags() {
        return Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public static synchronized String getCurrentAlias() {
        return alias;
    }

    public static synchronized String getCurrentMobileNumber() {
        return mobileNumber;
    }

    /**
     * Delivers a custom (pass-through) message to the app's receiver, as the push service would.
     */
    public static void deliverCustomMessage(Context context, String message) {
        send(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message));
    }

    /**
     * Tells the app's receiver that the user opened the notification with this id.
     */
    public static void deliverNotificationOpened(Context context, int notificationId) {
        send(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, notificationId));
    }

    /**
     * Broadcasts to the app's own package, so only its manifest-registered receiver gets it.
     */
    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
