package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The push service accepts tags and aliases made of letters, digits, Chinese characters and
 * _!@#$&*+=.|
 */
public class JPushUtil {
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        // Null and empty give false.
        return !TextUtils.isEmpty(s) && VALID.matcher(s).matches();
    }
}
