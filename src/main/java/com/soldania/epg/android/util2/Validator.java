/*
 * Builds the request signature from a salt, the hashed device address and a minute timestamp, and
 * checks user input against fixed patterns. The timestamp comes from the server date until the
 * local clock is seen within five minutes of it; from then on timeSynced keeps every later call on
 * the local clock.
 */
package com.soldania.epg.android.util2;

import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.logging.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class Validator {
    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    public static final int SIGN_MODULUS = 999999999;

    protected static boolean timeSynced = false;

    public static String generateSignature() {
        long millis;

        if (timeSynced) {
            millis = System.currentTimeMillis();
        } else {
            String serverDate = NetworkDataBusiness.getServerDate();
            SimpleDateFormat dateFormat = DateUtil.createDefaultFormat();
            try {
                Date date = dateFormat.parse(serverDate);
                millis = date.getTime();

                long nowMillis = System.currentTimeMillis();
                long interval = 5 * 60 * 1000;
                // use the local clock once it is within five minutes of the server
                if (((nowMillis - millis) < interval) && ((millis - nowMillis) < interval)) {
                    millis = nowMillis;
                    timeSynced = true;
                }
            } catch (ParseException e) {
                LogUtil.error(e);
                // An unparsable server date signs with the epoch, and timeSynced stays false so
                // the next call asks the server again.
                millis = 0;
            }
        }

        // Minute resolution means calls within the same clock minute give the same signature; the
        // default time zone is used.
        String dateFilterStr = "yyyyMMddHHmm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFilterStr);
        String dateFilteredStr = dateFormat.format(new Date(millis));
        String signatureSrc = SIGN_SALT + NetworkUtils.getMacAddress() + dateFilteredStr;

        CRC32 crc32 = new CRC32();
        crc32.update(signatureSrc.getBytes());
        long crcValue = crc32.getValue();
        // CRC32 yields 0 to 4294967295 and the modulus folds it to at most 999999998; one zero is
        // prefixed under eight digits, so 1234567 becomes 01234567 but 123456 only 0123456.
        String signature = String.valueOf(crcValue % SIGN_MODULUS);
        if (signature.length() < 8) {
            signature = "0" + signature;
        }

        return signature;
    }

    public static boolean isAlphanumeric(String value) {
        // The star also accepts an empty string, and a hyphen is allowed alongside letters and
        // digits.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z-]*");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean isAlphanumericOrChinese(String value) {
        // Requires at least one character; underscore and the ideograph range in the pattern are
        // allowed.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\u4e00-\u9fa5]+$");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean isEmail(String value) {
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean hasMinLength6(String value) {
        return value.length() >= 6;
    }

}
