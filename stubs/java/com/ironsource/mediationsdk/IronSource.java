// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): every ad is at once available and shown in full, with its impression.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, BANNER, REWARDED_VIDEO
    }

    private static final String TAG = "IronSource";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // Test hook: the revenue every impression of the stand-in carries.
    public static double impressionRevenue = 0.001;

    private static final EnumSet<AD_UNIT> startedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static volatile String appKey;
    // Test hook: the consent last handed over, null until then.
    public static Boolean consent = null;
    private static final Map<String, String> metaData = new HashMap<>();
    private static String userId;
    private static boolean adaptersDebug;

    private static volatile boolean interstitialReady;
    private static volatile InterstitialListener interstitialListener;
    private static volatile RewardedVideoListener rewardedVideoListener;
    private static volatile OfferwallListener offerwallListener;
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();

    private static int totalCredits = 0;
    private static int creditsAtLastAsk = 0;

    public static synchronized void init(Activity activity, String key, AD_UNIT unit) {
        boolean offerwallWasAvailable = isOfferwallAvailable();
        startedUnits.add(unit);
        appKey = key;
        Log.d(TAG, "init " + unit + " appKey=" + key);
        // Rewarded video is available once it is initialized, with nothing fetched; the real SDK
        // reports availability as videos load.
        if (unit == AD_UNIT.REWARDED_VIDEO) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                    }
                }
            });
        }
        if (!offerwallWasAvailable && isOfferwallAvailable()) {
            postOfferwallAvailable();
        }
    }

    /**
     * This and the next three setters only store their values, and no ad here reads them; the real
     * SDK passes consent and metadata on to its networks.
     */
    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        synchronized (metaData) {
            metaData.put(key, value);
        }
    }

    public static void setUserId(String userId) {
        IronSource.userId = userId;
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /* Interstitial */

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                // This always becomes ready; the real load can end in onInterstitialAdLoadFailed.
                interstitialReady = true;
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final InterstitialListener listener = interstitialListener;
        final boolean ready = interstitialReady;
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onInterstitialAdShowFailed(noAdError());
                    return;
                }
                // No ad is drawn; opened, show succeeded and closed fire at once, while the real
                // SDK closes only when the user dismisses the ad.
                listener.onInterstitialAdOpened();
                impression("interstitial", "DefaultInterstitial");
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            }
        });
    }

    /* Rewarded video */

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static synchronized boolean isRewardedVideoAvailable() {
        // Stays true after each show; real availability follows the videos actually loaded.
        return startedUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        final RewardedVideoListener listener = rewardedVideoListener;
        final boolean available = isRewardedVideoAvailable();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!available) {
                    listener.onRewardedVideoAdShowFailed(noAdError());
                    return;
                }
                listener.onRewardedVideoAdOpened();
                impression("rewarded_video", "DefaultRewardedVideo");
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                // Here the reward always comes before the close; the real SDK may send it after
                // onRewardedVideoAdClosed.
                listener.onRewardedVideoAdRewarded(new Placement());
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /* Banner */

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!banner.destroyed && banner.bannerListener != null) {
                    banner.bannerListener.onBannerAdLoaded();
                    impression("banner", "DefaultBanner");
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    /* Offerwall */

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
        if (isOfferwallAvailable()) {
            postOfferwallAvailable();
        }
    }

    public static synchronized boolean isOfferwallAvailable() {
        // True once any unit is initialized with a non-empty key; the real SDK needs an offerwall
        // init, and this AD_UNIT has no offerwall value.
        return !startedUnits.isEmpty() && !TextUtils.isEmpty(appKey);
    }

    public static void showOfferwall() {
        final OfferwallListener listener = offerwallListener;
        final boolean available = isOfferwallAvailable();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!available) {
                    listener.onOfferwallShowFailed(noAdError());
                    return;
                }
                listener.onOfferwallOpened();
                listener.onOfferwallClosed();
            }
        });
    }

    public static void getOfferwallCredits() {
        final int credits;
        final int total;
        synchronized (IronSource.class) {
            total = totalCredits;
            // Credits count as reported before the listener answers, and its return value is
            // ignored; the real SDK sends them again when it returns false. After
            // addOfferwallCredits(5) twice, one ask gives (10, 10) and the next gives (0, 10).
            credits = total - creditsAtLastAsk;
            creditsAtLastAsk = total;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAdCredited(credits, total, false);
                }
            }
        });
    }

    // Test hook: the user earns credits in the offerwall; the next getOfferwallCredits reports them.
    public static synchronized void addOfferwallCredits(int credits) {
        totalCredits += credits;
    }

    private static void postOfferwallAvailable() {
        post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(true);
                }
            }
        });
    }

    // Runs on the main looper: hands one impression of the unit to every impression listener.
    private static void impression(String adUnit, String placement) {
        JSONObject json = new JSONObject();
        try {
            json.put("country", "US");
            json.put("adUnit", adUnit);
            json.put("placement", placement);
            json.put("adNetwork", "ironsource");
            json.put("instanceId", "0");
            json.put("revenue", impressionRevenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ImpressionData data = new ImpressionData(json);
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }

    private static IronSourceError noAdError() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void post(Runnable r) {
        handler.post(r);
    }
}
