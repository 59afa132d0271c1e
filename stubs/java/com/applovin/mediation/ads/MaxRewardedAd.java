// Stand-in for AppLovin MAX (com.applovin.mediation.ads): a rewarded ad that always loads, shows and rewards 1,
// with callbacks posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends FullscreenAd {
    // Test hook: revenue carried by the next ad loaded.
    public static double revenue = 0.002;

    private MaxRewardedAdListener listener;

    private MaxRewardedAd() {
    }

    // A fresh object per call, so no loaded ad carries over from an earlier caller.
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        // MAX itself hands back one shared instance per ad unit id.
        MaxRewardedAd rewardedAd = new MaxRewardedAd();
        sdk.registerAdUnit(adUnitId, rewardedAd::isReady, activity);
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener, MaxAdFormat.REWARDED, revenue);
    }

    public void showAd() {
        final MaxAd ad = take();
        if (ad == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (listener != null) {
                    // All callbacks fire in one posted task; in MAX they follow playback and the
                    // user closing the ad.
                    listener.onAdDisplayed(ad);
                    listener.onRewardedVideoStarted(ad);
                    listener.onRewardedVideoCompleted(ad);
                    listener.onUserRewarded(ad, new MaxReward() {
                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
