// Replacement for zyyoona7 EasyPopup (not served): EasyPopup, a BasePopup configured by its caller.
package com.zyyoona7.popup;

import android.content.Context;
import android.view.View;

/**
 * Popup set up entirely through the chained setters; the caller wires the content's views in an
 * {@link OnViewListener}, run by {@link #apply()}.
 */
public class EasyPopup extends BasePopup<EasyPopup> {

    private OnViewListener mOnViewListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup().setContext(context);
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
    }

    @Override
    protected void initViews(View view, EasyPopup popup) {
        if (mOnViewListener != null) {
            mOnViewListener.initViews(view, popup);
        }
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
