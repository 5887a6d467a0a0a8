package com.zalvalia.narwelrobots;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's screenshot keys: the screen is saved as a PNG under Pictures/Screenshots and added
 * to the phone's media store (images, newest first), whose change the apps observe.
 */
final class Screenshots {
    private Screenshots() {
    }

    /** The images of the media store: path and the second it was added. */
    public static class MediaStoreImages extends ContentProvider {
        static final List<Object[]> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the two columns an observer reads. The list is walked from its end, so rows
            // come out newest first, as the media store's images are ordered.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
            for (int i = IMAGES.size() - 1; i >= 0; i--) {
                cursor.addRow(IMAGES.get(i));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Takes a screenshot; returns its file. */
    static File take(Phone phone) throws Exception {
        // Registering on every call attaches the provider to the current test's resolver before
        // the shot is announced.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots/Screenshot_" + System.currentTimeMillis() + ".png");
        phone.png(file);
        // DATE_ADDED counts seconds, so the millisecond clock is divided by 1000: 12345 ms becomes
        // 12.
        MediaStoreImages.IMAGES.add(new Object[]{file.getAbsolutePath(), System.currentTimeMillis() / 1000});
        // The row is added before the change is announced, so an observer that queries on the
        // change already finds the new file.
        phone.app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Lets the observers' work run before the file is returned.
        phone.settle();
        return file;
    }
}
