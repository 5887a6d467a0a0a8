// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeMenuItem.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a swipe menu, shown as a centred text on a background. Setters chain.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private CharSequence mText;
    private int mTextColor = 0xFF000000;
    private int mTextSize;
    private Drawable mBackground;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setText(int resId) {
        mText = mContext.getText(resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    /** Replaces any background set before. */
    public SwipeMenuItem setBackground(int resId) {
        mBackground = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    /** Replaces any background set before. */
    public SwipeMenuItem setBackgroundColor(int color) {
        mBackground = new ColorDrawable(color);
        return this;
    }

    /** In pixels, or a ViewGroup.LayoutParams constant. */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** In pixels, or a ViewGroup.LayoutParams constant; MATCH_PARENT fills the row's height. */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(mText);
        view.setTextColor(mTextColor);
        if (mTextSize > 0) {
            view.setTextSize(mTextSize);
        }
        // Each view needs its own drawable state, so a copy is used.
        if (mBackground != null && mBackground.getConstantState() != null) {
            view.setBackground(mBackground.getConstantState().newDrawable().mutate());
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        return view;
    }
}
