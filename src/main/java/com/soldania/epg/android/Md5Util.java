/*
 * Computes the MD5 digest of a string's GBK-encoded bytes as 32 lowercase hex characters; a null
 * input or any failure, caught at the end, yields null.
 */
package com.soldania.epg.android;

import java.security.MessageDigest;

public class Md5Util {
    public static final String md5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = s.getBytes("GBK");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // High nibble first: byte 0xA5 widens to 0xFFFFFFA5, so the mask after >>> 4 keeps
                // 0xA, giving 'a' then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;

        }
    }
}
