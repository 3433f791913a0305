/*
 * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex characters, or an empty string
 * if MD5 or UTF-8 is unavailable.
 */
package com.welvorix.dpsiplib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String getMD5(String str) {
        String mdResult = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("UTF-8"));
            byte[] digest = md.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // 0xFF & maps a signed byte to 0..255, so -1 gives "ff"; single-digit values are
                // padded, so 0x0A gives "0a", keeping two characters per byte.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {//0xff 显示一个字节的数据
                    hexString.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            mdResult = hexString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            mdResult = "";
        }
        return mdResult;
    }
}
