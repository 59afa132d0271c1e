// Stand-in for the AnyThink SDK (com.anythink.core.api): EU check from the device locale's country, and a
// GDPR consent dialog whose answer is kept for the install as the data level.
package com.anythink.core.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ATSDK {
    private static final String PREFS = "anythink_gdpr";
    private static final String KEY_LEVEL = "data_level";
    private static final int LEVEL_AGREED = 0;
    private static final int LEVEL_REFUSED = 1;
    private static final int LEVEL_UNKNOWN = 2;

    // The 27 EU member states.
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    /**
     * Decided from the locale alone, with no network request, so onErrorCallback is never called;
     * the SDK asks its server and can report an error.
     */
    public static void checkIsEuTraffic(Context context, final NetTrafficeCallback callback) {
        String country = Locale.getDefault().getCountry();
        if (country.isEmpty()) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        final boolean isEu = EU_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResultCallback(isEu);
            }
        });
    }

    public static int getGDPRDataLevel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LEVEL, LEVEL_UNKNOWN);
    }

    public static void showGdprAuth(final Context context, final ATGDPRAuthCallback callback) {
        // A plain dialog stands in for the SDK's web consent page, so onPageLoadFail is never
        // called.
        new AlertDialog.Builder(context)
                .setTitle("Data privacy")
                .setMessage("We and our partners use your data to show personalised ads. Do you agree?")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(context, LEVEL_AGREED, callback);
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(context, LEVEL_REFUSED, callback);
                    }
                })
                .show();
    }

    private static void answer(Context context, int level, ATGDPRAuthCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LEVEL, level).apply();
        callback.onAuthResult(level);
    }
}
