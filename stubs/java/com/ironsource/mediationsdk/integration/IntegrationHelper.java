// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): logs the integration check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        // The real helper logs whether each network adapter is integrated; this checks nothing.
        Log.d("IntegrationHelper", "validateIntegration " + (activity == null ? "null" : activity.getClass().getName()) + ": stand-in, nothing to check");
    }
}
