/*
 * Handles two DownloadManager broadcasts. When a download finishes and its id matches the one
 * UpdaterUtils stored, it asks the system to open the downloaded file as an APK for installation.
 * When the download notification is clicked, it opens the system downloads list. A null intent, a
 * non-matching id, a missing DownloadManager, a null file URI or an install intent no activity can
 * handle each ends in a log line only.
 */
package com.zalvalia.narwelrobots.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.updater.UpdaterUtils;

public class ApkInstallReceiver extends BroadcastReceiver {
	private static final String TAG = "ApkInstallReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			LogUtil.d(TAG, "onReceive : but intent is null , return");
			return;
		}
		LogUtil.d(TAG, "onReceive : " + intent);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// A broadcast without the id extra yields -1, which is then compared exactly against
			// the stored id.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (downloadId == UpdaterUtils.getLocalDownloadId()) {
				LogUtil.d(TAG, "onReceive download complete and install , downloadId is " + downloadId);
				installApk(context, downloadId);
			}
		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
			//点击通知栏时打开系统下载列表
			Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// A receiver's context is not an activity, so starting an activity from it needs the
			// new-task flag.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * DownloadManager获取当前下载的文件的Uri路径，并调取系统安装界面安装
	 */
	private void installApk(Context context, long downloadId) {

		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm == null) {
			LogUtil.d(TAG, "installApk, but downloadManager is null,return");
			return;
		}
		// DownloadManager returns null here when the download did not complete successfully or the
		// id is unknown.
		Uri downloadFileUri = dm.getUriForDownloadedFile(downloadId);
		if (downloadFileUri != null) {
			LogUtil.d(TAG, "file location : " + downloadFileUri.getPath());
			installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			// From Android N the installer must be granted read access to the content URI, or it
			// cannot open the file.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Checks that some activity can handle the APK view intent first, since startActivity
			// would otherwise throw ActivityNotFoundException.
			if (installIntent.resolveActivity(context.getPackageManager()) != null) {
				LogUtil.d(TAG, "it will install automatically");

				context.startActivity(installIntent);
			} else {
				LogUtil.d(TAG, "install automatically fail , please install by yourself");

			}
		} else {
			LogUtil.d(TAG, "install failed because of downloadFileUri is null");
		}

	}
}
