/*
 * Reads and writes typed values in the private "settings" SharedPreferences file, committing each
 * write synchronously. Only the "server_key" entry is AES-encrypted on write and decrypted on
 * read, using an AesCipher keyed by the package name. That entry must therefore go through this
 * class both ways to round-trip.
 */
package com.galvedex.busrogg.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Static, so each new PrefsHelper replaces the context used by every instance.
     */
    static Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * A value of another type stored under key makes getInt throw ClassCastException, and defValue
     * is returned instead.
     */
    public int getIntPref(String key, int defValue) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        try {
            int val = pref.getInt(key, defValue);
            return val;
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * getString sits outside the try, so a non-string value under key throws ClassCastException to
     * the caller. A null default with a missing key makes value.equals throw inside the try, which
     * returns defValue. A server_key that fails to decrypt also returns defValue rather than the
     * stored ciphertext.
     */
    public String getStringPref(String key, String defValue) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        String value = pref.getString(key, defValue);
        try {

            if (!value.equals("")) {
                if (key.equals("server_key")) {
                    // AesCipher needs at least 16 characters. A shorter package name throws here,
                    // and defValue is returned.
                    AesCipher aesCipher = new AesCipher(context.getPackageName());
                    value = aesCipher.decrypt(value);
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }

    }

    /**
     * A value of another type under key is caught and gives defValue.
     */
    public boolean getBooleanPref(String key, boolean defValue) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        try {
            boolean value = pref.getBoolean(key, defValue);
            return value;
        } catch (Exception e) {
            return defValue;
        }
    }

    public void putIntPref(String key, int value) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putStringPref(String key, String value) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        try {
            // If encryption throws, the plain value is stored instead. getStringPref then fails to
            // decrypt it and returns the default.
            if (key.equals("server_key")) {
                AesCipher aesCipher = new AesCipher(context.getPackageName());
                value = aesCipher.encrypt(value);
            }

            editor.putString(key, value);
        } catch (Exception e) {

            e.printStackTrace();
            editor.putString(key, value);
        }

        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public void putBooleanPref(String key, boolean value) {

        SharedPreferences pref = context.getSharedPreferences("settings", 0);// 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();

    }


}
