// Stand-in for AppLovin MAX (com.applovin.mediation.ads): what the interstitial and the rewarded ad share, an ad
// that always loads, with callbacks posted to the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    static final Handler handler = new Handler(Looper.getMainLooper());

    MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    void load(final MaxAdListener listener, MaxAdFormat format, double revenue) {
        // Loading never fails here: onAdLoadFailed is never called, where MAX reports no fill or
        // network errors through it.
        final MaxAd ad = new MaxAd(format, revenue);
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

    /** The loaded ad, taken for showing; null when none is loaded. */
    MaxAd take() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
