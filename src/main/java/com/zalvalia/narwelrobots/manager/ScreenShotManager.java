package com.zalvalia.narwelrobots.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.Locale;

/**
 * Detects screenshots by watching the media store: when an image is added whose path looks like a
 * screenshot and that was taken just now, the listener gets its file path (on the main thread).
 * One shared instance; listening runs between startListen() and stopListen().
 */
public class ScreenShotManager {
    private static final String TAG = "ScreenShotManager";
    /**
     * Path fragments used by the system screenshot tools of common devices.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };
    /**
     * An image added longer ago than this is an old file being indexed, not a new screenshot.
     */
    private static final long MAX_AGE_SECONDS = 10;
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    private static ScreenShotManager instance;

    private final ContentResolver resolver;
    /**
     * Main-looper handler: observer callbacks, the media query and the listener all run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaObserver internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    private final MediaObserver externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    private OnScreenShotListener listener;
    /**
     * Guards start and stop so an observer is never registered twice or unregistered when not
     * registered.
     */
    private boolean listening;
    /**
     * The media store reports one image several times; each path is reported once.
     */
    private String lastPath;

    private ScreenShotManager(Context context) {
        // Application context, since the shared instance outlives whichever activity first asked
        // for it.
        resolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Returns the same instance on every call; only the first call's context is used.
     */
    public static synchronized ScreenShotManager newInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotManager(context);
        }
        return instance;
    }

    public ScreenShotManager setListener(OnScreenShotListener listener) {
        // A null listener still lets lastPath be recorded, so a shot seen then is not reported
        // later.
        this.listener = listener;
        return this;
    }

    public void startListen() {
        if (listening) {
            return;
        }
        listening = true;
        // Descendant changes count too, so an insert reported on an item's own uri still triggers
        // a check.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        if (!listening) {
            return;
        }
        listening = false;
        resolver.unregisterContentObserver(internalObserver);
        resolver.unregisterContentObserver(externalObserver);
    }

    /**
     * Looks at the newest image of the collection that changed and reports it if it is a fresh
     * screenshot.
     */
    private void handleChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Columns follow PROJECTION: 0 is the file path, 1 the add time.
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            // DATE_ADDED is in seconds, so milliseconds are divided down; an image added at 1000
            // and seen at 1008 is 8 seconds old and passes, at 1011 it does not.
            long now = System.currentTimeMillis() / 1000;
            if (isScreenShot(path) && Math.abs(now - dateAdded) <= MAX_AGE_SECONDS
                    && !path.equals(lastPath)) {
                lastPath = path;
                LogUtil.d(TAG, "screenshot : " + path);
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            // Without storage permission the query throws; screenshots are then not reported.
            LogUtil.w(TAG, "handleChange : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShot(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Locale.ROOT keeps matching independent of the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            handleChange(contentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
