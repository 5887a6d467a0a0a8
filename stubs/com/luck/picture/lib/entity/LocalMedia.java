// Replacement for PictureSelector 2.2 (not served): LocalMedia.
package com.luck.picture.lib.entity;

/**
 * One picked file.
 */
public class LocalMedia {

    private final String mCompressPath;

    public LocalMedia(String compressPath) {
        mCompressPath = compressPath;
    }

    /** Absolute path of the picked image's copy in the app's cache. */
    public String getCompressPath() {
        // Set here even without compression; the library fills it only after compressing.
        return mCompressPath;
    }
}
