/*
 * Wraps the AppLovin MAX SDK to initialize it, keep one interstitial and one rewarded ad loaded,
 * and report ad events as query strings through LanvotecApplication. Init must run first: its
 * callback sets isInitSuccess and then creates both ad objects, and both ad setup methods return
 * early without that flag. The ready checks compare the revenue of the last loaded MAX ad with an
 * outside price set for the IronSource ad. When IronSource is ready, MAX counts as ready only if
 * its revenue is strictly higher. The loading flags are shared between listener callbacks, the
 * ready checks and a background wait loop.
 */
package com.lanvotec.sdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecConfig;
import com.lanvotec.sdk.OkApplication;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.ironsource.mediationsdk.IronSource;

import java.util.concurrent.TimeUnit;

public class AdapterMAX {
    public static String TAG = "AdapterMAX";

    public boolean isIniting = false;
    public boolean isInitSuccess = false;
    private AppLovinSdk max;
    private LanvotecConfig entryData = null;

    private MaxAd impData_reward = null;
    private MaxAd impData_inters = null;
    private MaxAd impData_banner = null;

    /**
     * Repeated calls do nothing once isIniting or isInitSuccess is set. If there is no current
     * activity, it returns before setting isIniting, so a later call can try again. isIniting is
     * only ever set to true, so only the first call that finds an activity starts initialization.
     */
    public void Init(LanvotecConfig cfg){
        if(isIniting)
            return;
        if(isInitSuccess)
            return;
        Activity cur_act = OkApplication.getCurrentActivity();
        if(cur_act == null)
            return;
        isIniting = true;

        entryData = cfg;

        AppLovinSdkSettings settings = new AppLovinSdkSettings();
        // The SDK key comes from the config, and the current activity serves as the context.
        max = AppLovinSdk.getInstance(cfg.applovin_sdk_key , settings, cur_act );
        max.getSettings().setVerboseLogging(true);
        max.getSettings().setMuted(true);
        max.setMediationProvider("max");

        // isInitSuccess is set before the two setup calls because both return early without it.
        // The interstitial is set up first, so isIntersLoading is already true when the rewarded
        // setup's wait loop first checks it.
        max.initializeSdk(new AppLovinSdk.SdkInitializationListener()  {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                isInitSuccess = true;

                InitInterstitialVideo(cur_act);
                InitRewardVideo(cur_act);
                Log.d(TAG, "onInitSuccess");
            }
        } );
    }

    /**
     * Sends one query-string event. obj may be null; with null, the network, amount
     * and zone fields are left empty.
     */
    private void AdEvent(String SDK ,String ADT, LanvotecApplication.EventValue val, MaxAd obj){
        // With an ad present, ENTER events for any format other than banner also pass the ad's
        // revenue to RevenueEvent. Example query:
        // "type=AD&name=MAX&adt=interstitial&value=ENTER&cn=&srcnetwork=<network>&am=0.01&zone=interstitial".
        if(obj != null){
            String network = obj.getNetworkName();

            double am = obj.getRevenue();
            if(val == LanvotecApplication.EventValue.ENTER && !ADT.equals("banner"))
                LanvotecApplication.RevenueEvent(null,am, null, null);

            LanvotecApplication.EventActive("type="+LanvotecApplication.EventType.AD.name() +
                    "&name="+SDK +
                    "&adt="+ADT +
                    "&value="+val.name() +
                    "&cn=" +
                    "&srcnetwork="+network +
                    "&am="+ String.valueOf(am) +
                    "&zone="+ADT
            );
        }else{
            LanvotecApplication.EventActive("type="+LanvotecApplication.EventType.AD.name() +
                    "&name="+SDK +
                    "&adt="+ADT +
                    "&value="+val.name() +
                    "&cn=" +
                    "&srcnetwork=" +
                    "&am=" +
                    "&zone="
            );
        }
    }


    //Interstitial
    private MaxInterstitialAd mInterstitialAd;
    /**
     * Volatile because the rewarded setup's background loop reads it on another thread. It is
     * cleared only in onAdLoaded, so that loop waits until an interstitial load succeeds.
     */
    private volatile boolean isIntersLoading = false;
    public void InitInterstitialVideo(Activity activity){
        if (!isInitSuccess) {
            Log.e(TAG, "InitInterstitialVideo fail : sdk is not init.");
            return;
        }

        if(activity == null)
            activity = OkApplication.getCurrentActivity();

        // The interstitial object is created once; later calls return here without reloading.
        if(mInterstitialAd != null)
            return;

        mInterstitialAd = new MaxInterstitialAd(entryData.applovin_int, max, activity);
        // Only the INTERSTITIAL branch adds to intersRev. For any format not matched, adt stays
        // empty in the reported event.
        mInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                String adt = "";
                MaxAdFormat type = maxAd.getFormat();
                if(type == MaxAdFormat.BANNER){
                    impData_banner = maxAd;
                    adt = "banner";
                }
                if(type == MaxAdFormat.REWARDED){
                    impData_reward = maxAd;
                    adt = "rewarded_video";
                }
                if(type == MaxAdFormat.INTERSTITIAL){
                    impData_inters = maxAd;
                    LanvotecApplication.intersRev += maxAd.getRevenue();
                    adt = "interstitial";
                }

                AdEvent("MAX", adt, LanvotecApplication.EventValue.ENTER, maxAd);
            }
        });
        mInterstitialAd.setListener(new MaxAdListener() {
            // Counts failures since the last successful load; onAdLoaded resets it to 0.
            private int retryAttempt = 0;
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdLoaded Network: " + maxAd.getNetworkName());
                retryAttempt = 0;
                isIntersLoading = false;

                // The loaded ad's revenue becomes the MAX bid that InterstitialIsReady compares
                // with intersVideo_otherPrice.
                intersVideo_amount = maxAd.getRevenue();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(TAG, "onInterstitialAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(maxError.getCode()));

                // Retries only when no ad is ready, so a failure while an ad is still usable does
                // not schedule another load.
                if(!mInterstitialAd.isReady()) {
                    retryAttempt++;

                    // LOADFAIL is sent once per failure streak, on the third failure, with the
                    // error code appended to "MAX" as the SDK name.
                    if(retryAttempt == 3)
                        AdEvent("MAX"+String.valueOf(maxError.getCode()), "interstitial", LanvotecApplication.EventValue.LOADFAIL, null);

                    // Retry with exponential backoff, capped at 64 seconds
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                    // Delay trace: attempt 1 waits 2 s, 2 waits 4 s, 3 waits 8 s, and attempt 6 or
                    // later waits 2^6 = 64 s. new Handler() posts to the Looper of the thread
                    // running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isIntersLoading = true;
                            mInterstitialAd.loadAd();
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdDisplayed Network: " + maxAd.getNetworkName());
                LanvotecApplication.isIntersShown = true;
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdClosed Network: " + maxAd.getNetworkName());
                AdEvent("MAX", "interstitial", LanvotecApplication.EventValue.PASS, maxAd);

                // The flag is set before reloading, so InterstitialIsReady does not start a second
                // load while this one runs.
                isIntersLoading = true;

                mInterstitialAd.loadAd();

                // onClosed fires, then the listener is cleared, so each registered listener is
                // called at most once.
                if(LanvotecApplication.mInterstitialListener != null){
                    LanvotecApplication.mInterstitialListener.onClosed();
                    LanvotecApplication.mInterstitialListener = null;
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdClicked Network: " + maxAd.getNetworkName());
                AdEvent("MAX", "interstitial", LanvotecApplication.EventValue.CLICK, maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.d(TAG, "onInterstitialAdFailed Network: " + maxAd.getNetworkName() + " error:" + String.valueOf(maxError.getCode()));
                AdEvent("MAX"+String.valueOf(maxError.getCode()), "interstitial", LanvotecApplication.EventValue.FAIL, maxAd);
                // A display failure also closes the caller's listener but does not start a reload
                // here.
                if(LanvotecApplication.mInterstitialListener != null){
                    LanvotecApplication.mInterstitialListener.onClosed();
                    LanvotecApplication.mInterstitialListener = null;
                }
            }
        });
        // This stays true until onAdLoaded, which also holds back the first rewarded load.
        isIntersLoading = true;
        mInterstitialAd.loadAd();
    }
    /**
     * Revenue of the latest loaded interstitial. The other price of 0 means no IronSource price
     * has been set since the last show.
     */
    private double intersVideo_amount = 0;
    private double intersVideo_otherPrice = 0;
    public void SetIntersVideoOtherPrice(double p){
        Log.d(TAG, "SetIntersVideoOtherPrice: "+p);
        intersVideo_otherPrice = p;
    }
    /**
     * Holds the last reported loss key, so the same amount/price pair is sent as a BidingLoss
     * event only once.
     */
    private String lastLoss = "";
    /**
     * Starts a load when no ad is ready and none is loading. Results: IronSource ready with price
     * 0 gives false. MAX ready with IronSource not ready gives true. Both ready gives true only if
     * the MAX revenue is higher: 0.012 vs 0.010 is true, and 0.010 vs 0.010 is false because a tie
     * goes to IronSource. MAX not ready gives false.
     */
    public boolean InterstitialIsReady(){
        boolean ret = false;
        if(mInterstitialAd != null){
            ret = mInterstitialAd.isReady();
            if(!ret && !isIntersLoading){
                isIntersLoading = true;
                mInterstitialAd.loadAd();
            }


            boolean ironIsReady = IronSource.isInterstitialReady();
            if(ironIsReady && intersVideo_otherPrice == 0){
                // IronSource is ready but its price is unknown
                Log.d(TAG, "IS not price");
                return false;
            }
            if(ret && !ironIsReady){
                Log.d(TAG, "IS inters not ready");
            }else{
                if(ret && ironIsReady){
                    //如果都准备了，就以价格去检测
                    if(intersVideo_amount > intersVideo_otherPrice){
                        //MAX Win
                    }else{
                        //loss
                        String lossKey = "MAX_"+intersVideo_amount+"_"+intersVideo_otherPrice;
                        Log.d(TAG, "BidingLoss: "+lossKey);
                        // The loss is logged on every check, but the event is sent only when the
                        // key changes, e.g. from "MAX_0.01_0.02" to "MAX_0.01_0.03".
                        if(!lastLoss.equals(lossKey)){
                            lastLoss = lossKey;
                            LanvotecApplication.CustomEvent("BidingLoss", lastLoss);
                        }
                        ret = false;
                    }
                }else{
                    if(!ret){
                        Log.d(TAG, "MAX inters not ready");
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Showing only happens when InterstitialIsReady passes, which can also start a load as a side
     * effect.
     */
    public void ShowInterstitialVideo(){
        if(InterstitialIsReady()) {
            Log.d(TAG, "BidingWin" + "MAX_"+intersVideo_amount+"_"+intersVideo_otherPrice);
            LanvotecApplication.CustomEvent("BidingWin", "MAX_"+intersVideo_amount+"_"+intersVideo_otherPrice);

            // Resetting the price means that, while IronSource is ready, the next check returns
            // false until SetIntersVideoOtherPrice supplies a new price.
            intersVideo_otherPrice = 0;

            mInterstitialAd.showAd();
        }
    }

    //Reward Video
    private MaxRewardedAd mRewardVideoAd;
    /**
     * Not volatile: outside the listener callbacks, it is written on the UI thread in the posted
     * runnable and in the ready check.
     */
    private boolean isRewardLoading = false;
    public void InitRewardVideo(Activity activity){
        if(!isInitSuccess){
            Log.e(TAG, "InitRewardVideo fail : sdk is not init.");
            return;
        }

        if(activity == null)
            activity = OkApplication.getCurrentActivity();

        // Created once, like the interstitial, so a second call does not add more listeners or
        // loads.
        if(mRewardVideoAd != null)
            return;
        mRewardVideoAd = MaxRewardedAd.getInstance(entryData.applovin_rew, max, activity);
        // Only the REWARDED branch adds to rewardRev; interstitial revenue is counted in the
        // interstitial's own listener.
        mRewardVideoAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                String adt = "";
                MaxAdFormat type = maxAd.getFormat();
                if(type == MaxAdFormat.BANNER){
                    impData_banner = maxAd;
                    adt = "banner";
                }
                if(type == MaxAdFormat.REWARDED){
                    impData_reward = maxAd;
                    adt = "rewarded_video";

                    LanvotecApplication.rewardRev += maxAd.getRevenue();
                }
                if(type == MaxAdFormat.INTERSTITIAL){
                    impData_inters = maxAd;
                    adt = "interstitial";
                }

                AdEvent("MAX", adt, LanvotecApplication.EventValue.ENTER, maxAd);
            }
        });

        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            private int retryAttempt = 0;
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoStarted Network: " + maxAd.getNetworkName());
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoCompleted Network: " + maxAd.getNetworkName());
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Counts every reward, passes the reward amount to the caller's listener, and
                // clears the listener so it fires once per registration.
                LanvotecApplication.rewardCount++;
                int amount = maxReward.getAmount();
                Log.d(TAG, "onReward Network: " + maxAd.getNetworkName() );

                if(LanvotecApplication.mRewardListener != null){
                    LanvotecApplication.mRewardListener.onReward(amount);
                    LanvotecApplication.mRewardListener = null;
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdLoaded Network: " + maxAd.getNetworkName());
                retryAttempt = 0;
                isRewardLoading = false;

                // The loaded ad's revenue becomes the bid that RewardIsReady compares with
                // rewardVideo_otherPrice.
                rewardVideo_amount = maxAd.getRevenue();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(TAG, "onRewardedVideoAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(maxError.getCode()));

                // Same retry scheme as the interstitial: LOADFAIL on the third failure, then a 2,
                // 4, 8, and up to 64 second backoff, reset by onAdLoaded.
                if(!mRewardVideoAd.isReady()) {
                    retryAttempt++;

                    if(retryAttempt == 3)
                        AdEvent("MAX"+String.valueOf(maxError.getCode()), "rewarded_video", LanvotecApplication.EventValue.LOADFAIL, null);

                    // Retry with exponential backoff, capped at 64 seconds
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRewardLoading = true;
                            mRewardVideoAd.loadAd();
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(TAG, "onRewardAdDisplayed Network: " + maxAd.getNetworkName());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdClosed Network: " + maxAd.getNetworkName());
                AdEvent("MAX", "rewarded_video", LanvotecApplication.EventValue.PASS, maxAd);

                // The reload starts right after the ad closes, so the next show request can find
                // an ad ready.
                isRewardLoading = true;
                mRewardVideoAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked Network: " + maxAd.getNetworkName());
                AdEvent("MAX", "rewarded_video", LanvotecApplication.EventValue.CLICK, maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed Network: " + maxAd.getNetworkName() + " error:" + String.valueOf(maxError.getCode()));
                AdEvent("MAX"+String.valueOf(maxError.getCode()), "rewarded_video", LanvotecApplication.EventValue.FAIL, maxAd);
                // Reloads right away. Unlike the interstitial path, no caller listener is notified
                // here.
                mRewardVideoAd.loadAd();
            }
        });
        // Wait until no interstitial is loading before the first rewarded load
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                // Polls once a second on a background thread. The application's own interstitial
                // flag is checked as well as this adapter's.
                while (isIntersLoading || LanvotecApplication.isIntersLoading){
                    SystemClock. sleep(1000);
                }
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the load if one already started meanwhile, for example from a
                        // RewardIsReady call or a retry.
                        if(!isRewardLoading){
                            isRewardLoading = true;
                            mRewardVideoAd.loadAd();
                        }
                    }
                });
            }
        });
    }
    /**
     * Revenue of the latest loaded rewarded ad. The other price of 0 means no IronSource price has
     * been set since the last show.
     */
    private double rewardVideo_amount = 0;
    private double rewardVideo_otherPrice = 0;
    public void SetRewardVideoOtherPrice(double p){
        Log.d(TAG, "SetRewardVideoOtherPrice: " + p);
        rewardVideo_otherPrice = p;
    }
    /**
     * Holds the last reported rewarded loss key, so each amount/price pair is sent as an event
     * only once.
     */
    private String lastRewardVideoLoss = "";
    /**
     * Same decision as InterstitialIsReady: IronSource ready with no price gives false, and when
     * both are ready MAX must have strictly higher revenue. A loss returns false directly instead
     * of falling through.
     */
    public boolean RewardIsReady(){
        boolean ret = false;
        if(mRewardVideoAd != null){
            ret = mRewardVideoAd.isReady();
            if(!ret && !isRewardLoading){
                isRewardLoading = true;
                mRewardVideoAd.loadAd();
            }

            boolean ironIsReady = IronSource.isRewardedVideoAvailable();
            if(ironIsReady && rewardVideo_otherPrice == 0){
                // IronSource is ready but its price is unknown
                Log.d(TAG, "IS not price");
                return false;
            }
            if(ret && !ironIsReady){
                Log.d(TAG, "IS rew not ready");
            }else{
                if(ret && ironIsReady) {
                    //如果都准备了，就以价格去检测
                    if(rewardVideo_amount > rewardVideo_otherPrice){
                        //MAX Win
                    }else{
                        //loss
                        String lossKey = "MAX_"+rewardVideo_amount+"_"+rewardVideo_otherPrice;
                        Log.d(TAG, "RewBidingLoss: " + lossKey);
                        if(!lastRewardVideoLoss.equals(lossKey)){
                            lastRewardVideoLoss = lossKey;
                            LanvotecApplication.CustomEvent("RewBidingLoss", lastRewardVideoLoss);
                        }
                        return false;
                    }
                }else{
                    if(!ret){
                        Log.d(TAG, "MAX rew not ready");
                    }
                }
            }
        }
        return ret;
    }
    public void ShowRewardVideo(){
        if(RewardIsReady()) {
            Log.d(TAG, "RewBidingWin" + "MAX_"+rewardVideo_amount+"_"+rewardVideo_otherPrice);
            LanvotecApplication.CustomEvent("RewBidingWin", "MAX_"+rewardVideo_amount+"_"+rewardVideo_otherPrice);

            // Clearing the price makes the next check return false while IronSource is ready,
            // until SetRewardVideoOtherPrice is called again.
            rewardVideo_otherPrice = 0;

            mRewardVideoAd.showAd();
        }
    }

    /**
     * max is assigned only in Init, so this needs Init to have found an activity first.
     */
    public void ShowMediationDebugger(){
        max.showMediationDebugger();
    }
}
