/*
 * Hashes a string's UTF-8 bytes with MD5 and spells each of the 16 digest bytes as two hex digits,
 * high nibble first.
 */
package me.pelsatix.android.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
public final class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {}

    public static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops the sign bits the shift copies from a negative byte: 0xA7 (-89)
                // shifts to -6, and & 0x0f leaves 10, so 'a'.
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides MD5
            throw new IllegalStateException(e);
        }
    }
}
