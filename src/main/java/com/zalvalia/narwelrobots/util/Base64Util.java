package com.zalvalia.narwelrobots.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text for images sent to the cloud and for push payloads.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        // NO_WRAP gives a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64 text to the UTF-8 text it carries.
     */
    public static String decode(String text) {
        // DEFAULT also accepts wrapped input. Malformed text throws IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
