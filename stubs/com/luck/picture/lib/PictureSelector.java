// Replacement for PictureSelector 2.2 (not served): PictureSelector, over the system picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for the caller's activity and turns its answer into local files. The
 * original library shows its own gallery, camera and cropper; here the system picker does the
 * choosing, and the chosen images are copied into the app's cache so that callers get plain paths.
 */
public final class PictureSelector {

    /** Where picked content is copied; kept from the last create, as results come back later. */
    private static Context sAppContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType {@link com.luck.picture.lib.config.PictureMimeType#ofImage()} */
    public PictureSelectionModel openGallery(int mimeType) {
        // The kind is ignored and only images are offered, whereas PictureSelector also opens
        // video and audio galleries.
        return new PictureSelectionModel(mActivity);
    }

    /**
     * The images picked, in order, from the result of the request started by
     * {@link PictureSelectionModel#forResult}; empty when nothing could be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || sAppContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            File file = new File(sAppContext.getCacheDir(),
                    "picture_" + System.currentTimeMillis() + "_" + i);
            if (copy(uris.get(i), file)) {
                result.add(new LocalMedia(file.getAbsolutePath()));
            }
        }
        return result;
    }

    private static boolean copy(Uri uri, File target) {
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            target.delete();
            return false;
        }
    }
}
