// Replacement for PictureSelector 2.2 (not served): PictureMimeType.
package com.luck.picture.lib.config;

/**
 * Media kinds the gallery can be opened for.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Images only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
