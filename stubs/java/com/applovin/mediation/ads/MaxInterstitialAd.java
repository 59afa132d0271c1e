// Stand-in for AppLovin MAX (com.applovin.mediation.ads): an interstitial that always loads and shows unless a
// display error is set, with callbacks posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd extends FullscreenAd {
    // Revenue carried by each ad loaded.
    private static final double REVENUE = 0.002;
    // Test hook: when not 0, the next show fails with this error code, as when the network can't display its ad.
    public static int displayError = 0;

    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        sdk.registerAdUnit(adUnitId, this::isReady, activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener, MaxAdFormat.INTERSTITIAL, REVENUE);
    }

    public void showAd() {
        final MaxAd ad = take();
        if (ad == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (displayError != 0) {
                    final int code = displayError;
                    displayError = 0;
                    if (listener != null) {
                        listener.onAdDisplayFailed(ad, () -> code);
                    }
                    return;
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (listener != null) {
                    // Hidden follows displayed at once, with no ad screen between them; in MAX
                    // onAdHidden comes when the user closes the ad, and onAdClicked is never
                    // called here.
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
