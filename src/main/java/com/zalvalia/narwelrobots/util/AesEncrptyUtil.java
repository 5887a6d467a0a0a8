/*
 * Wraps javax.crypto AES in two modes. CTR works with hex text: encryption returns hex and
 * decryption takes hex. ECB uses PKCS5 padding and Base64 text. Keys and IVs are used as their
 * UTF-8 bytes, so 16 ASCII characters give AES-128. Both CTR directions share ctr().
 */
package com.zalvalia.narwelrobots.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 with 16-character keys: CTR for the soft-AP exchange (cipher as uppercase hex), ECB for
 * the websocket frames and header (cipher as Base64). Failures are logged and give null.
 */
public class AesEncrptyUtil {
    private static final String TAG = "AesEncrptyUtil";

    public static String encryptCTR(byte[] data, String key, String iv) {
        // CTR adds no padding, so 5 input bytes give 5 cipher bytes, shown as 10 hex characters.
        byte[] cipher = ctr(Cipher.ENCRYPT_MODE, data, key, iv);
        return cipher == null ? null : toHex(cipher);
    }

    /**
     * The cipher is uppercase hex text.
     */
    public static String decryptCTR(String hexCipher, String key, String iv) {
        // fromHex runs before ctr's catch, so a non-hex pair throws NumberFormatException to the
        // caller instead of giving null.
        byte[] plain = ctr(Cipher.DECRYPT_MODE, fromHex(hexCipher), key, iv);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    public static String encryptECB(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 pads to whole 16-byte blocks. 5 bytes become 16 (24 Base64 characters), and 16
            // bytes become 32 because a full padding block is added.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "encryptECB : " + e.getMessage());
            return null;
        }
    }

    public static String decryptECB(String base64Cipher, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key usually fails the padding check and gives null. Bad Base64 throws
            // IllegalArgumentException, which is also caught.
            return new String(cipher.doFinal(Base64.decode(base64Cipher, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e(TAG, "decryptECB : " + e.getMessage());
            return null;
        }
    }

    private static byte[] ctr(int mode, byte[] data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // A key that is not 16, 24 or 32 bytes, or an IV that is not 16 bytes, fails init and
            // gives null.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e(TAG, "ctr : " + e.getMessage());
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a byte with %X treats it as unsigned, so -1 becomes FF and 10 becomes 0A.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static byte[] fromHex(String hex) {
        // Each two characters make one byte, so with an odd length the last character is never
        // read.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
