/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters.
 */
package com.zalvalia.narwelrobots.util;

import java.security.MessageDigest;

public class MD5Util {
    private MD5Util() {
        throw new UnsupportedOperationException("do not initialize");
    }

    public static String MD5(String str) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Uses the platform default charset, so the same text can hash differently where that
            // charset differs.
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] hexStr = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];// 获取字节信息
                // The byte is widened to an int with its sign first; shifting and masking keep the
                // high four bits, so byte 0xAB gives 'A' here and 'B' on the next step.
                hexStr[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexStr[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(hexStr);
        } catch (Exception e) {
            // Callers get null rather than an exception when hashing fails.
            return null;
        }
    }
}
