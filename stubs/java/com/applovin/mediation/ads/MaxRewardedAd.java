// Stand-in for AppLovin MAX (com.applovin.mediation.ads): a rewarded ad that always loads, shows and rewards 1,
// with callbacks posted to the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    // Test hook: revenue carried by the next ad loaded.
    public static double revenue = 0.002;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    private MaxRewardedAd() {
    }

    // A fresh object per call, so no loaded ad carries over from an earlier caller.
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd rewardedAd = new MaxRewardedAd();
        sdk.registerAdUnit(adUnitId, rewardedAd::isReady, activity);
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        final MaxAd ad = new MaxAd(MaxAdFormat.REWARDED, revenue);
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
