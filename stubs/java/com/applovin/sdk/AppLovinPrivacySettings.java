// Stand-in for the AppLovin SDK (com.applovin.sdk): keeps the consent value the app hands on.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    // Test hook: the last consent set, null until setHasUserConsent is called.
    public static Boolean userConsent = null;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        userConsent = hasUserConsent;
    }
}
