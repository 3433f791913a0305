/*
 * Big-endian conversions, so intToBytes(258) gives {0, 0, 1, 2}.
 */
package com.welvorix.utils;

import java.io.UnsupportedEncodingException;

/**
 * Integers as 4 bytes, most significant first, and UTF-8 text.
 */
public class ByteUtil {
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytesToInt(byte[] b, int offset) {
        // Masking each byte with 0xff stops sign extension, so {0, 0, 0, (byte) 0xFF} reads as
        // 255. Needs offset + 3 inside the array.
        return (b[offset] & 0xff) << 24 | (b[offset + 1] & 0xff) << 16 | (b[offset + 2] & 0xff) << 8 | (b[offset + 3] & 0xff);
    }

    public static String byteToString(byte[] b) throws UnsupportedEncodingException {
        // Throws only if the platform lacks UTF-8.
        return new String(b, "UTF-8");
    }
}
