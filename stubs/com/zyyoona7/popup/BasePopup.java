// Replacement for zyyoona7 EasyPopup (not served): BasePopup, a builder over android.widget.PopupWindow.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * Popup configured by chained setters, then built by {@link #apply()}: apply calls
 * {@link #initAttributes()} (where subclasses set the content and options), inflates the content,
 * calls {@link #initViews} and sets up the PopupWindow. Setters return the subclass type T.
 */
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private int mAnimationStyle;
    private PopupWindow.OnDismissListener mOnDismissListener;

    /** Sets the content, size and options; called by {@link #apply()}. */
    protected abstract void initAttributes();

    /** Looks up and wires the content's views; called by {@link #apply()} after inflating. */
    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    /** Layout inflated at apply with the context set before. */
    public T setContentView(int layoutId) {
        mContentView = null;
        mLayoutId = layoutId;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        setContentView(layoutId);
        mWidth = width;
        mHeight = height;
        return self();
    }

    public T setContentView(Context context, int layoutId) {
        mContext = context;
        return setContentView(layoutId);
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        mContext = context;
        return setContentView(layoutId, width, height);
    }

    /** In pixels, or a ViewGroup.LayoutParams constant. */
    public T setWidth(int width) {
        mWidth = width;
        return self();
    }

    /** In pixels, or a ViewGroup.LayoutParams constant. */
    public T setHeight(int height) {
        mHeight = height;
        return self();
    }

    /**
     * True (the default): a touch outside the popup or Back dismisses it. False: touches outside
     * are swallowed, so only Back or dismiss() close it.
     */
    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        return self();
    }

    /** Darkens the activity behind the popup while it shows; see {@link #setDimValue}. */
    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    /** Opacity of the dim layer, from 0 (none) to 1 (black). */
    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    /**
     * Accepted for callers of the original library, which keeps this view to re-place the popup
     * when its size changes. Here every show call takes its own anchor and nothing is re-placed.
     */
    public T setAnchorView(View anchorView) {
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return self();
    }

    /** Builds the popup from the current settings; may be called again after changing them. */
    public T apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        initAttributes();
        if (mContentView == null) {
            if (mLayoutId == 0 || mContext == null) {
                throw new IllegalArgumentException("The content view needs a layout id and a context");
            }
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        initViews(mContentView, self());
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Focus keeps Back working in both modes. A focused popup gets every touch and closes on
        // one outside its content, unless the interceptor swallows it first.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable && mOutsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchInterceptor(mFocusAndOutsideEnable ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            }
        });
        mPopupWindow.setOnDismissListener(this);
        return self();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        beforeShow();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** Shows below the anchor's bottom-left corner, moved by the offsets. */
    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        beforeShow();
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /** {@link #showAtAnchorView(View, int, int, int, int)} with no offset. */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    /**
     * Shows next to the anchor.
     *
     * @param verticalGravity   0 centred on the anchor, 1 above it, 2 below it, 3 top edges
     *                          aligned, 4 bottom edges aligned
     * @param horizontalGravity 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges
     *                          aligned, 4 right edges aligned
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        beforeShow();
        mContentView.measure(sizeSpec(mWidth), sizeSpec(mHeight));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // Offsets are from the anchor's bottom-left corner, where a drop-down starts.
        switch (verticalGravity) {
            case 0:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case 1:
                y -= height + anchor.getHeight();
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            case 4:
                y -= height;
                break;
            default:
                break;
        }
        switch (horizontalGravity) {
            case 0:
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case 1:
                x -= width;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x -= width - anchor.getWidth();
                break;
            default:
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /** A view of the content, or null before apply. */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return mContentView == null ? null : (V) mContentView.findViewById(id);
    }

    /** Called when the popup closes; subclasses overriding it must call super. */
    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        clearDim();
    }

    private void beforeShow() {
        if (mPopupWindow == null) {
            apply();
        }
        if (mBackgroundDimEnable && mContext instanceof Activity) {
            ViewGroup root = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
            Drawable dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, root.getWidth(), root.getHeight());
            dim.setAlpha((int) (255 * mDimValue));
            ViewGroupOverlay overlay = root.getOverlay();
            overlay.clear();
            overlay.add(dim);
        }
    }

    private void clearDim() {
        if (mBackgroundDimEnable && mContext instanceof Activity) {
            ((ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView()).getOverlay().clear();
        }
    }

    private static int sizeSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
