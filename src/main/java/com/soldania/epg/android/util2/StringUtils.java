/*
 * String helpers that treat null, the empty string and the literal text null alike as empty, plus
 * width and punctuation normalising and joining of JSON arrays.
 */
package com.soldania.epg.android.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class StringUtils {
    public static final String EMPTY = "";
    public static final int NO_INDEX = -1;

    public static boolean isEmpty(String input) {
        // The literal null text is tested with equals on the constant, so a null input causes no
        // exception.
        return "null".equals(input) || (input == null) || (input.length() == 0);
    }

    public static boolean isNotEmpty(String input) {
        return isEmpty(input) ? false : true;
    }

    public static String trimToEmpty(String input) {
        return (input == null) ? EMPTY : input.trim();
    }

    public static String nullToEmpty(String input) {
        return isEmpty(input) || "null".equals(input) ? EMPTY : input;
    }

    public static boolean isPresent(Object obj) {
        // Checks the object's toString, so an Integer 0 counts as present while a value printing
        // as null does not.
        return (obj != null) && !"null".equals(obj) && !isEmpty(obj.toString());
    }

    public static String zeroToEmpty(String input) {
        // Only the exact text 0 becomes empty; null and 00 come back unchanged.
        return (isNotEmpty(input) && input.equals("0")) ? EMPTY : input;
    }

    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 becomes 32, and codes 65281 to 65374 are shifted down by 65248, so 65281
            // becomes 33; all other characters are kept.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }

        return new String(c);
    }

    public static String normalizePunctuation(String input) {
        input = input.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(input);
        input = m.replaceAll("");
        return input.trim();
    }

    public static String joinJsonArray(JSONArray input) {
        StringBuffer sbuffer = new StringBuffer();
        try {
            for (int i = 0; i < input.length(); i++) {
                sbuffer.append(input.get(i).toString()).append(" ");
            }
            // Drops the trailing space after the last element, so [1,"x"] gives 1 x; on an error
            // the text joined so far is returned.
            if (sbuffer.length() > 1)
                sbuffer.delete(sbuffer.length() - 1, sbuffer.length());
        } catch (Exception e) {
        }
        return sbuffer.toString();
    }

}
