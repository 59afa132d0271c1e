// Stand-in for the Adjust SDK (com.adjust.sdk): gives the install an organic attribution, logs events, counts sessions.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static volatile AdjustConfig config;
    private static volatile AdjustAttribution attribution;
    private static int sessionCount = 0;

    /**
     * Gives every install an organic attribution with a locally made adid, unlike Adjust, whose
     * attribution comes from its servers.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        // The adid is made once and kept for the install.
        SharedPreferences prefs = adjustConfig.context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        final AdjustAttribution attr = new AdjustAttribution();
        attr.adid = adid;
        attr.network = "Organic";
        attribution = attr;
        Log.d(TAG, "onCreate token=" + adjustConfig.appToken + " environment=" + adjustConfig.environment + " adid=" + adid);
        final OnAttributionChangedListener listener = adjustConfig.onAttributionChangedListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAttributionChanged(attr);
                }
            });
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * Sends nothing: the event is only logged, and the success listener is always called while the
     * failure listener never is.
     */
    public static void trackEvent(AdjustEvent event) {
        StringBuilder line = new StringBuilder("trackEvent token=").append(event.eventToken)
                .append(" params=").append(event.callbackParameters);
        if (event.revenue != null) {
            line.append(" revenue=").append(event.revenue).append(' ').append(event.currency);
        }
        if (event.orderId != null) {
            line.append(" orderId=").append(event.orderId);
        }
        Log.d(TAG, line.toString());
        AdjustConfig c = config;
        final OnEventTrackingSucceededListener listener = c == null ? null : c.onEventTrackingSucceededListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess());
                }
            });
        }
    }

    /**
     * Every call counts a new session and reports success.
     */
    public static void onResume() {
        sessionCount++;
        Log.d(TAG, "onResume session=" + sessionCount);
        AdjustConfig c = config;
        final OnSessionTrackingSucceededListener listener = c == null ? null : c.onSessionTrackingSucceededListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
                }
            });
        }
    }
}
