/*
 * Installs a process-wide handler for uncaught exceptions. initCrash must run first; it stores the
 * context and the earlier default handler, then installs this one. On a crash it puts the stack
 * trace, the app version, the phone brand, the OS release and every declared field of Build into a
 * shared map, logs the map through LogTool, waits three seconds and exits the process.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandlerManager implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlerManager";
    private static CrashHandlerManager instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashHandlerManager getInstance() {
        if (instance == null) {
            instance = new CrashHandlerManager();
        }
        return instance;
    }
    private Context  context;

    /**
     * The handler that was the default before initCrash ran. It is called only when
     * handleException returns false.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Keyed by info name, and filled anew on each crash. Later puts overwrite earlier ones with
     * the same key.
     */
    private Map<String, String> infoMap = new HashMap<>();

    private CrashHandlerManager() {

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleException returns true for any non-null throwable, so the earlier handler runs
        // only for a null throwable.
        if (!handleException(throwable) && uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }

    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Uses the context set by initCrash, so a crash before initCrash has run has no context to
        // use.
        collectionDeviceInfo(context, throwable);
        return true;
    }

    private void collectionDeviceInfo(Context context, Throwable throwable) {
        try {
            // 获得包管理器
            PackageManager pm = context.getPackageManager();
            // 得到该应用的信息
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                final StringWriter result = new StringWriter();
                // 把异常信息写入writer中
                throwable.printStackTrace(new PrintWriter(result));
                StringBuffer error = result.getBuffer();
                throwable.printStackTrace();
                // Writes the text "null" when the version name is missing, so the map value is
                // never null.
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
                infoMap.put("phone_brand", Build.BRAND);
                infoMap.put("phone_version", Build.VERSION.RELEASE);
                infoMap.put("error", error.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "获取信息失败");
        }
        // Runs even when the package lookup failed, so the Build details are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build's fields are static, so the object passed to get is ignored. The field
                // name becomes the map key.
                infoMap.put(field.getName(), field.get("").toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        LogTool.getInstance().c("C",infoMap.toString());

            // 延迟3秒后退出应用
            try {
                // Waits three seconds before exiting the process.
                Thread.sleep(3000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Ends the process with status 0. The method never returns normally.
            System.exit(0);

    }
    public void initCrash(Context context) {
        this.context=context;
        // Saved before being replaced, so crashes with a null throwable can still reach the
        // earlier handler.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandlerManager为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
