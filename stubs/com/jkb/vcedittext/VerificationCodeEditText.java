// Replacement for the jkb vcedittext library (not served): VerificationCodeEditText.
package com.jkb.vcedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for a code of fixed length: android:maxLength from the layout, 6 when not given. Reports
 * every change, and the code once its length is reached.
 */
public class VerificationCodeEditText extends EditText {

    private static final int DEFAULT_LENGTH = 6;

    private final int mCodeLength;
    private VerificationAction.OnVerificationCodeChangedListener mListener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        mCodeLength = a.getInt(0, DEFAULT_LENGTH);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
    }

    public void setOnVerificationCodeChangedListener(
            VerificationAction.OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the superclass constructor, before the listener can be set.
        if (mListener == null) {
            return;
        }
        mListener.onVerCodeChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == mCodeLength) {
            mListener.onInputCompleted(text);
        }
    }
}
