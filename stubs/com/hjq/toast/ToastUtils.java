// Replacement for the hjq toast library (not served): ToastUtils.init/show.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread, one at a time: a new toast replaces the one still showing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    /** Must be called once from Application.onCreate before the first show. */
    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int resId) {
        show(checkInit().getText(resId));
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(checkInit(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    private static Application checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        return sApplication;
    }
}
