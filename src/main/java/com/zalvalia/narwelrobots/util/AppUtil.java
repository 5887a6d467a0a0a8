package com.zalvalia.narwelrobots.util;

import android.content.pm.PackageManager;

import com.zalvalia.narwelrobots.App;

/**
 * The installed app's version name, e.g. "1.8.9(1809)": callers cut the first five characters or
 * the part before "(".
 */
public class AppUtil {

    public static String getAppVersionName() {
        try {
            return App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this is rethrown unchecked and
            // not handled.
            throw new IllegalStateException(e);
        }
    }
}
