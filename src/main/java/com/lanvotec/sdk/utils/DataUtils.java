/*
 * Every read and write opens the same private preferences file through whichever context is set,
 * so values survive restarts.
 */
package com.lanvotec.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvotec.sdk.OkApplication;

/**
 * The SDK's own string store, kept in SharedPreferences.
 */
public class DataUtils {
    private static Context context = null;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    private static SharedPreferences getPreferences() {
        // An explicit context wins; without one the Application from OkApplication is used, which
        // is null before its init.
        Context ctx = context != null ? context : OkApplication.get();
        return ctx.getSharedPreferences("lanvotec_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Gives null when nothing is stored under the key.
     */
    public static String getData(String key) {
        return getPreferences().getString(key, null);
    }

    public static void saveData(String key, String value) {
        // apply writes to disk in the background, but a getData right after it already sees the
        // value.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Gives 0 for text that is no number.
     */
    public static int convertToInt(String value) {
        try {
            // " 42 " gives 42; "4.2" or null throw and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
