// Stand-in for AppLovin MAX (com.applovin.mediation.ads): an interstitial that always loads and shows,
// with callbacks posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    // Test hook: revenue carried by the next ad loaded.
    public static double revenue = 0.002;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        sdk.registerAdUnit(adUnitId, this::isReady, activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        final MaxAd ad = new MaxAd(MaxAdFormat.INTERSTITIAL, revenue);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
