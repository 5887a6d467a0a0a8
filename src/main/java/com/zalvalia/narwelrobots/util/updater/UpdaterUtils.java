package com.zalvalia.narwelrobots.util.updater;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

/**
 * The id of the app update download queued by Updater.
 */
public class UpdaterUtils {

    /**
     * Reads back the id Updater.download saved, using the app-wide context so callers need none.
     */
    public static long getLocalDownloadId() {
        return SharePreferenceUtil.getInstance(App.getContext()).getDownloadId();
    }
}
