/*
 * Each call only logs or returns a constant, so a caller that checks InterstitialVideoIsReady
 * before showing never shows from here.
 */
package com.lanvotec.sdk.adapter;

import android.util.Log;

/**
 * Mintegral's place in the interstitial price contest. No config names this network, so it holds
 * no ad: it is never ready and shows nothing.
 */
public class AdapterMintegral {
    public static String TAG = "AdapterMintegral";

    private double intersVideo_otherPrice = 0;

    /**
     * Logs the price under TAG and keeps it.
     */
    public void SetIntersVideoOtherPrice(double p) {
        Log.d(TAG, "SetIntersVideoOtherPrice: " + p);
        intersVideo_otherPrice = p;
    }

    public boolean InterstitialVideoIsReady() {
        return false;
    }

    public void ShowInterstitialVideo() {
    }
}
