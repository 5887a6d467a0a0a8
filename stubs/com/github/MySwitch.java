// Replacement for the switch view published as com.github.MySwitch (not served).
package com.github;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a border and a white knob, in the checked or unchecked
 * colours. A tap flips the state and then tells the listener, which may set it back;
 * {@link #setChecked} changes the state without telling the listener.
 */
public class MySwitch extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCheckColor = 0xFF1D4A9F;
    private int mCheckBorderColor = 0xFF1D4A9F;
    private int mUnCheckColor = 0xFF969696;
    private int mUnCheckBorderColor = 0xFF969696;
    private boolean mChecked;
    private OnSwitchClickListener mListener;

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCheckColor(int color) {
        mCheckColor = color;
        invalidate();
    }

    public void setCheckBorderColor(int color) {
        mCheckBorderColor = color;
        invalidate();
    }

    public void setUnCheckColor(int color) {
        mUnCheckColor = color;
        invalidate();
    }

    public void setUnCheckBorderColor(int color) {
        mUnCheckBorderColor = color;
        invalidate();
    }

    /** Redraws only when the state changes. */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean checked = !mChecked;
        setChecked(checked);
        // False from the listener refuses the change.
        if (mListener != null && !mListener.onSwitchClick(checked, true)) {
            setChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = getResources().getDisplayMetrics().density;
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mChecked ? mCheckBorderColor : mUnCheckBorderColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mRect.inset(border, border);
        mPaint.setColor(mChecked ? mCheckColor : mUnCheckColor);
        canvas.drawRoundRect(mRect, r - border, r - border, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mChecked ? getWidth() - r : r, r, r - 3 * border, mPaint);
    }

    public interface OnSwitchClickListener {
        /**
         * @param isOn       the new state
         * @param isFromUser true for a tap
         * @return false to put the switch back
         */
        boolean onSwitchClick(boolean isOn, boolean isFromUser);
    }
}
