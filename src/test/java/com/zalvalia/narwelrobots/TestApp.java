package com.zalvalia.narwelrobots;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * The app as the tests start it: Robolectric keeps static state from one test to the next in the
 * same JVM, so the singletons a new process would not have are cleared before App starts.
 */
public class TestApp extends App {
    /**
     * The classes are named as strings. A renamed class makes Class.forName fail, and every test
     * then fails with IllegalStateException.
     */
    private static final String[] SINGLETONS = {
            "org.greenrobot.eventbus.EventBus",
            "com.zalvalia.narwelrobots.api.ApiEngine",
            "com.zalvalia.narwelrobots.jpush.JPushManager",
            "com.zalvalia.narwelrobots.manager.ScreenShotManager",
            "com.zalvalia.narwelrobots.service.ConnectingManager",
            "com.zalvalia.narwelrobots.service.SocketManager",
            "com.zalvalia.narwelrobots.websocket.NewWebSocketManager",
            "com.zalvalia.narwelrobots.util.SharePreferenceUtil",
            "com.zalvalia.narwelrobots.util.LogTool",
            "com.zalvalia.narwelrobots.util.CrashHandlerManager",
            "com.zalvalia.narwelrobots.util.CountryCodeUtil",
            "com.zalvalia.narwelrobots.util.RoomNameUtil",
            "com.zalvalia.narwelrobots.util.FileUtil",
            "com.zalvalia.narwelrobots.util.SinaLoginAndShareUtils",
            "com.zalvalia.narwelrobots.util.VerificationCountDownTimerUtil",
            "com.zalvalia.narwelrobots.util.ClickUtil",
    };

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            reset(name);
        }
        // The command queue's consumer of the previous test would otherwise take this test's commands.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("CommandTools")) {
                t.interrupt();
            }
        }
        // The reset runs before super.onCreate, so App builds its singletons anew instead of
        // reusing the last test's.
        super.onCreate();
    }

    /** Empties the static collections of the class and clears its other static references. */
    private static void reset(String className) {
        try {
            for (Field f : Class.forName(className).getDeclaredFields()) {
                int m = f.getModifiers();
                // Primitives cannot be set to null, and strings are kept, so constants survive the
                // reset.
                if (!Modifier.isStatic(m) || f.getType().isPrimitive() || f.getType() == String.class) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                // Collections and SparseArrays are emptied in place, which also reaches final
                // fields that cannot be reassigned.
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof android.util.SparseArray) {
                    ((android.util.SparseArray<?>) value).clear();
                } else if (!Modifier.isFinal(m) && value != null && !(value instanceof java.util.concurrent.ExecutorService)) {
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
