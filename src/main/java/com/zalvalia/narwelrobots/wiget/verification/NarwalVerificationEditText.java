/*
 * Provides an edit field whose caret cannot be moved away from the end of its text, so input can
 * only be appended or deleted from the end.
 */
package com.zalvalia.narwelrobots.wiget.verification;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NarwalVerificationEditText extends AppCompatEditText {

    public NarwalVerificationEditText(Context context) {
        super(context);
    }

    public NarwalVerificationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NarwalVerificationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps the caret pinned to the end of the text.
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The full text length is the only valid caret position, and setting it also collapses any
        // range the user selected by tapping or dragging.
        int length = getText().toString().length();
        setSelection(length);
    }
}
