// Replacement for the jkb vcedittext library (not served): VerificationAction.
package com.jkb.vcedittext;

/**
 * Holder of the verification code listener type.
 */
public interface VerificationAction {

    interface OnVerificationCodeChangedListener {

        /** Every change of the text, with TextWatcher.onTextChanged's arguments. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** The text has reached the code length. */
        void onInputCompleted(CharSequence s);
    }
}
