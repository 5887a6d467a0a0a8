/*
 * Regex checks on a string's characters. matches must cover the whole string, so the "all" checks
 * reject the empty string and the "contains" checks wrap the character class in .*; for example,
 * isAllNumber("12a") is false while isContainsNumber("12a") is true.
 */
package com.zalvalia.narwelrobots.util;

public class StringUtil {
    public static boolean isAllChinese(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+");
    }

    public static boolean isContainsChinese(String str) {
        return str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isAllEnglish(String str) {
        return str.matches("[a-zA-Z]+");
    }

    public static boolean isAllNumber(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * 是否只包含英文和数字
     */
    public static boolean isJustNumAndEnglish(String str) {
        return str.matches("[a-zA-Z0-9]+");
    }

    public static boolean isContainsEnglish(String str) {
        return str.matches(".*[a-zA-Z].*");
    }

    public static boolean isContainsNumber(String str) {
        return str.matches(".*[0-9].*");
    }

}
