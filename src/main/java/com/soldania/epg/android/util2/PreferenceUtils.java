/*
 * Reads and writes single values in SharedPreferences, by default in the private file named
 * setting. Overloads without a context use the application instance, those with a file name open
 * that file instead, and every write path narrows down to an Editor overload that puts one key and
 * commits it. Getters read the setting file and return the caller's default for a missing key.
 */
package com.soldania.epg.android.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldania.epg.android.EpgApplication;

public class PreferenceUtils {
    public static SharedPreferences getPreferences(String preference, Context context) {
        // MODE_PRIVATE keeps the file readable and writable by this app only; the same name
        // returns the same shared instance within the process.
        return context.getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSettingPreferences(Context context) {
        return getPreferences("setting", context);
    }

    /**
     * Writes into the setting file through the application instance, so it works without a context
     * at hand.
     */
    public static void putString(String key, String value) {
        putString(key, value, EpgApplication.getInstance());
    }

    public static void putString(String key, String value, Context context) {
        final SharedPreferences.Editor prefs = getSettingPreferences(context).edit();
        putString(prefs, key, value);
    }

    public static void putString(SharedPreferences pref, String key, String value) {
        final SharedPreferences.Editor prefs = pref.edit();
        putString(prefs, key, value);
    }

    public static void putString(final SharedPreferences.Editor prefs, String key, String value) {
        prefs.putString(key, value);

        // commit writes to storage before returning, so each call blocks its thread and setting
        // several keys this way costs one write per key; its boolean result is not used.
        prefs.commit();
    }

    /**
     * Variant for a named preference file other than setting.
     */
    public static void putString(String preference, String key, String value, Context context) {
        final SharedPreferences pref = getPreferences(preference, context);
        putString(pref, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(key, value, EpgApplication.getInstance());
    }

    public static void putBoolean(String key, boolean value, Context context) {
        final SharedPreferences.Editor prefs = getSettingPreferences(context).edit();
        putBoolean(prefs, key, value);
    }

    public static void putBoolean(SharedPreferences pref, String key, boolean value) {
        final SharedPreferences.Editor prefs = pref.edit();
        putBoolean(prefs, key, value);
    }

    public static void putBoolean(final SharedPreferences.Editor prefs, String key, boolean value) {
        prefs.putBoolean(key, value);

        prefs.commit();
    }

    public static void putInt(String key, int value) {
        putInt(key, value, EpgApplication.getInstance());
    }

    public static void putInt(String key, int value, Context context) {
        final SharedPreferences.Editor prefs = getSettingPreferences(context).edit();
        putInt(prefs, key, value);
    }

    public static void putInt(final SharedPreferences.Editor prefs, String key, int value) {
        prefs.putInt(key, value);

        prefs.commit();
    }

    public static void putBoolean(String preference, String key, boolean value, Context context) {
        final SharedPreferences pref = getPreferences(preference, context);
        putBoolean(pref, key, value);
    }

    public static int getInt(final String key, final int defValue) {
        return getInt(key, defValue, EpgApplication.getInstance());
    }

    public static String getString(final String key, final String defValue) {
        return getString(key, defValue, EpgApplication.getInstance());
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        return getBoolean(key, defValue, EpgApplication.getInstance());
    }

    /**
     * Plain alias of getString, reading the setting file with the application context.
     */
    public static String getDefaultString(final String key, final String defValue) {
        return getString(key, defValue);
    }

    public static boolean getDefaultBoolean(final String key, final boolean defValue) {
        return getBoolean(key, defValue);
    }

    /**
     * A key stored with a different type makes getInt throw ClassCastException rather than return
     * defValue.
     */
    public static int getInt(final String key, final int defValue, Context context) {
        return getSettingPreferences(context).getInt(key, defValue);
    }

    public static String getString(final String key, final String defValue, Context context) {
        return getSettingPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(final String key, final boolean defValue, Context context) {
        return getSettingPreferences(context).getBoolean(key, defValue);
    }

    /**
     * Reads the operator ID from the application's current remote home, not from the setting file
     * or the passed context.
     */
    public static String getOperatorId(Context context) {
        return EpgApplication.getInstance().getCurrentRemoteHome().getOperator_id();
    }

}
