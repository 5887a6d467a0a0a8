// Replacement for PictureSelector 2.2 (not served): PictureSelectionModel.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Options of one gallery request. Only the number of images matters to the system picker; the
 * other options set up the original library's own gallery, camera, cropper and compressor and are
 * accepted without effect.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    /** More than 1 lets the picker return several images. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        // Only decides whether several images may be picked. The system picker sets no upper
        // limit, unlike PictureSelector, which stops at this number.
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    /**
     * Starts the system image picker; its answer comes to the activity's onActivityResult with
     * this request code, for {@link PictureSelector#obtainMultipleResult}.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMaxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }
}
