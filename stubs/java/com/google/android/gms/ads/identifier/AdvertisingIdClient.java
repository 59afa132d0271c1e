// Stand-in for Google Mobile Ads (com.google.android.gms.ads.identifier): an advertising id that is a random
// UUID kept for the install.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "gms_advertising_id";
    private static final String KEY_ID = "id";

    public static class Info {
        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // This is a per-app UUID kept in SharedPreferences, unlike the device-wide id from Play
        // services, whose client also rejects calls on the main thread.
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id);
    }
}
