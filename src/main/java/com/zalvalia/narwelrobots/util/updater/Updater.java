/*
 * Builds one DownloadManager request from the fields of an UpdaterConfig and stores the id that
 * enqueue returns through SharePreferenceUtil, where UpdaterUtils.getLocalDownloadId reads it
 * back. The single instance holds no state, so each download call depends only on the config it is
 * given.
 */
package com.zalvalia.narwelrobots.util.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

/**
 * Queues the update APK with the system DownloadManager and keeps the download id, which
 * ApkInstallReceiver matches when the download completes.
 */
public class Updater {
    private static final Updater INSTANCE = new Updater();

    private Updater() {
    }

    public static Updater getInstance() {
        return INSTANCE;
    }

    public void download(UpdaterConfig config) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.fileUrl));
        request.setTitle(config.title);
        request.setDescription(config.description);
        // The APK MIME type makes the completed file open as an installable package.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name comes from the same URL, so a URL ending in /app.apk is saved as app.apk
        // in the app's external Downloads folder.
        request.setDestinationInExternalFilesDir(config.context, Environment.DIRECTORY_DOWNLOADS,
                Uri.parse(config.fileUrl).getLastPathSegment());
        if (config.canMediaScanner) {
            request.allowScanningByMediaScanner();
        }
        DownloadManager manager = (DownloadManager) config.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the file arrives later.
        SharePreferenceUtil.getInstance(config.context).saveDownloadId(manager.enqueue(request));
    }
}
