/*
 * Masks password text by wrapping the typed sequence in a view that keeps its length but answers
 * '*' at every index, so the field shows one star per character.
 */
package com.zalvalia.narwelrobots.wiget;

import android.support.annotation.NonNull;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Password masking that shows every character as '*' instead of the platform's dot.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Each call wraps the given source by reference, so length() follows the text as it
        // changes.
        return new AsteriskCharSequence(source);
    }

    /**
     * Live view over the typed text: same length, every position reads as '*'.
     */
    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slicing keeps the masking: the sub-range of source is wrapped again, so any
            // substring also reads as stars.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @NonNull
        @Override
        public String toString() {
            // Built from length() alone: five typed characters give "*****", and the typed text
            // never appears in the result.
            char[] stars = new char[length()];
            java.util.Arrays.fill(stars, '*');
            return new String(stars);
        }
    }
}
