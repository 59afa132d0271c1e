/*
 * Static facade that connects an Android game to several services: Adjust attribution and event
 * tracking, IronSource mediation with AppLovin MAX and Mintegral adapters, Tapjoy and IronSource
 * offerwalls, an AdMob app-open ad, Google Play Billing, and Google or Facebook sign-in.
 * onLanvotecInit reads keys from manifest meta-data, starts Adjust, fetches the entry config from
 * the SDK server, and runs a background loop. That loop calls InitIS once an activity exists, then
 * fills lanvotecData and notifies the caller once Adjust reports an attribution. Ad, level,
 * offerwall and session events are flattened into query-string text and sent through EventActive
 * as a single Adjust callback parameter. Purchases are mirrored in a JSON order list stored
 * through DataUtils, reported to the server with AddOrder, and then consumed or finished according
 * to the reply. All of this state sits in static fields, and most entry points read values that
 * onLanvotecInit and its loop set.
 */
package com.lanvotec.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.lanvotec.sdk.adapter.AdapterMAX;
import com.lanvotec.sdk.adapter.AdapterMintegral;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.ui.LoginActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LanvotecApplication {
    public static String gdpr_url = "https://sdk.vendor.example/gdpr.html";
    private static String TAG = "Lanvotec";
    private static String sdk_domain = "sdk.vendor.example";
    /**
     * Attribution snapshot handed to init listeners. Its adid stays null until the attribution
     * loop in onLanvotecInit copies it in, and AddOrder and UserLogin return without sending
     * anything while it is null.
     */
    private static LanvotecData lanvotecData = new LanvotecData();
    /**
     * Server entry config parsed by CheckEntry. It stays null until that request succeeds, and
     * while it is null CanPay returns false and wasInterPlayCap applies no interval.
     */
    private static EntryData entrydata;
    /**
     * Keys and tokens for every service. onLanvotecInit fills only the fields that are still empty
     * from manifest meta-data, so values assigned before it runs take priority over the manifest.
     */
    protected static LanvotecConfig config = new LanvotecConfig();
    private static Application app;
    /**
     * Epoch milliseconds at the last level ENTER. Event resets it to 0 on PASS, and 0 means there
     * is no start time to measure from, so the reported duration is 0.
     */
    private static long levelStartTime = 0;
    /**
     * Suffix appended to every LEVEL event. ENTER clears it and the next PASS builds it; until the
     * following ENTER, any later PASS or FAIL repeats the same suffix.
     */
    private static String passdata = "";
    /**
     * Advertising ID cached by getGAID; it stays null until that background lookup returns an ID.
     */
    private static String GAID = null;
    /**
     * Set before InitIS posts its work, so the polling loop in onLanvotecInit can call InitIS on
     * every pass while the setup still runs at most once per process.
     */
    private static boolean isInitSDK = false;
    /**
     * Set at the end of InitIS's UI-thread block, and only when config.appkey is non-empty.
     * GetInitState waits for it and CreateBanner refuses to run without it.
     */
    private static boolean isInitSDKSuccess = false;
    private static String testid = null;

    /**
     * Created in InitIS when still null. Every use in this class checks it for null first, because
     * ads may be requested before InitIS has run.
     */
    public static AdapterMAX max;
    /**
     * Every use in this class checks it for null before calling into it.
     */
    protected static AdapterMintegral mtg;

    /**
     * 广告激活回传
     */
    public static void EventAdvClick(String eventName) {
        // Uses event_adv_token rather than the event_active_token that EventActive uses, and
        // carries the name in the same eventdata callback parameter.
        AdjustEvent event = new AdjustEvent(config.event_adv_token);
        event.addCallbackParameter("eventdata", eventName);
        Adjust.trackEvent(event);
    }

    /**
     * Each empty argument gets a default: a fresh random order ID, USD, and the active-event
     * token. For example, RevenueEvent(null, 0.5, null, null) tracks 0.5 USD under
     * event_active_token with a newly generated order ID.
     */
    public static void RevenueEvent(String OrderID, double price, String Currency, String eventToken) {
        if (TextUtils.isEmpty(OrderID)) {
            OrderID = getRandomIdByUUId();
        }

        if (TextUtils.isEmpty(Currency)) {
            Currency = "USD";
        }
        if (TextUtils.isEmpty(eventToken)) {
            eventToken = config.event_active_token;
        }
        AdjustEvent revenue = new AdjustEvent(eventToken);
        revenue.setRevenue(price, Currency);
        revenue.setOrderId(OrderID);
        Adjust.trackEvent(revenue);
    }

    /**
     * Flattens one ad event into the query-string text sent by EventActive. When impression data
     * is present, its country, network, revenue and instance fill the cn, srcnetwork, am and zone
     * keys.
     */
    protected static void AdEvent(String adid, String adsource, EventValue eventvalue, ImpressionData impData) {
        double ecpm = 0;
        String countryCode = "";
        String place = "";
        String zone = "";
        if (impData != null) {
            countryCode = impData.getCountry();
            place = impData.getAdNetwork();
            // getRevenue returns a boxed Double that may be null. In that case ecpm stays 0 and
            // "0.0" is sent as am.
            if (impData.getRevenue() != null) {
                ecpm = impData.getRevenue();
            }
            zone = impData.getInstanceId();
            // A shown impression also books revenue through RevenueEvent, except for banners.
            // adunit_mrec has the same text as adunit_banner, so MREC impressions are excluded as
            // well.
            if (eventvalue == EventValue.ENTER && !adsource.equals(adunit_banner)) {
                RevenueEvent(null, ecpm, null, null);
            }
            EventActive("type=" + EventType.AD.name() + "&name=" + adid + "&adt=" + adsource + "&value=" + eventvalue.name() + "&cn=" + countryCode + "&srcnetwork=" + place + "&am=" + String.valueOf(ecpm) + "&zone=" + zone);
        } else {
            // Without impression data the same keys are sent with empty values, so both branches
            // produce the same set of fields.
            EventActive("type=" + EventType.AD.name() + "&name=" + adid + "&adt=" + adsource + "&value=" + eventvalue.name() + "&cn=&srcnetwork=&am=&zone=");
        }
    }

    /**
     * Lets callers outside IronSource, such as other mediation adapters, report ad events. It
     * wraps the values in a JSONObject using ImpressionData's key names and hands that to the
     * protected overload. zone fills both adUnit and instanceId. Any exception while building the
     * JSON or the ImpressionData drops the event without logging.
     */
    public static void AdEvent(String adid, String adsource, String place, String zone, String section_place, String country, EventValue eventvalue, double ecpm) {
        try {
            JSONObject json = new JSONObject();
            json.put("country", country);
            json.put("adUnit", zone);
            json.put("placement", section_place);
            json.put("adNetwork", place);
            json.put("instanceId", zone);
            json.put("revenue", ecpm);
            AdEvent(adid, adsource, eventvalue, new ImpressionData(json));
        } catch (Exception ignored) {

        }
    }

    /**
     * 关卡事件回传
     *
     * @param idwithnum : 关卡名或ID
     * @param value     : 事件值 enter 进入  pass 通过  fail 失败
     */
    public static void LevelEvent(String idwithnum, EventValue value) {
        // Sends the enum name, so the value text is ENTER, PASS, FAIL and so on. Event compares
        // these exact names.
        Event(EventType.LEVEL.name(), idwithnum, value.name());
    }

    public static void CustomEvent(String event, String value) {
        Event(EventType.CUSTOM.name(), event, value);
    }

    /**
     * LEVEL events get timing and ad-statistics handling through levelStartTime and passdata.
     * Every other type is forwarded to EventActive as type, name and value only.
     */
    protected static void Event(String type, String event, String value) {
        if (type.equals(EventType.LEVEL.name())) {

            if (value.equals(EventValue.ENTER.name())) {
                // Starting a level clears passdata, so the ENTER event itself carries no suffix
                // and the next PASS builds a fresh one.
                levelStartTime = new Date().getTime();
                passdata = "";
            }
            if (value.equals(EventValue.PASS.name())) {

                long levelSeconds = 0;
                if (levelStartTime > 0) {
                    // The duration is in whole seconds, truncated. Entering 95,400 ms before the
                    // PASS gives am=95. A PASS with no ENTER before it gives 0.
                    levelSeconds = (new Date().getTime() - levelStartTime) / 1000;
                    levelStartTime = 0;
                }

                int isinshow = 0;
                // isIntersShown is set by onInterstitialAdShowSucceeded and cleared here, so each
                // interstitial shown during a level is counted in only one PASS.
                if (isIntersShown) {
                    isinshow = 1;
                    isIntersShown = false;
                }

                int isready = 0;
                // Reports readiness at the moment of the PASS, not during the level, and does not
                // check MAX or Mintegral.
                if (IronSource.isInterstitialReady()) {
                    isready = 1;
                }

                int rew = 0;
                // rewardCount, intersRev and rewardRev are accumulated by the IronSource listeners
                // since the last PASS and zeroed here. For example, two rewarded impressions with
                // revenue 0.01 and 0.02 during a level send rewrev=0.03.
                if (rewardCount > 0) {
                    rew = rewardCount;
                    rewardCount = 0;
                }

                double irev = 0;
                if (intersRev > 0) {
                    irev = intersRev;
                    intersRev = 0;
                }

                double rrev = 0;
                if (rewardRev > 0) {
                    rrev = rewardRev;
                    rewardRev = 0;
                }

                // Built only when empty, so the suffix is fixed for this level even though the
                // counters above were already reset.
                if (TextUtils.isEmpty(passdata)) {
                    passdata = "&am=" + levelSeconds + "&isshow=" + isinshow + "&isready=" + isready + "&rew=" + rew + "&rewrev=" + rrev + "&intrev=" + irev;
                }
            }
            EventActive("type=" + type + "&name=" + event + "&value=" + value + passdata);
        } else {
            EventActive("type=" + type + "&name=" + event + "&value=" + value);
        }
    }

    /**
     * Common sink for level, custom, ad, offerwall and session-time events. All of them share one
     * Adjust event token and differ only in the eventdata text.
     */
    public static void EventActive(String data) {
        AdjustEvent event = new AdjustEvent(config.event_active_token);
        event.addCallbackParameter("eventdata", data);
        Adjust.trackEvent(event);
    }

    /**
     * 获取清单文件的Key
     */
    public static String get_meta_data(Application context, String key) {
        // Returns "" when the package lookup fails or the key is absent. Non-string meta-data
        // values come back as their toString text; for example, an integer value arrives as its
        // decimal digits.
        String msg = "";
        ApplicationInfo info;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "AndroidMainfest的缺少" + key);
            return msg;
        }
        Object value = info.metaData.get(key);
        if (value != null) {
            msg = value.toString();
        }
        return msg;
    }

    @SuppressLint("StaticFieldLeak")
    private static void getGAID(ActionCallback<String> callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AdvertisingIdClient.Info adInfo = null;
                String gaid = null;
                try {
                    // getAdvertisingIdInfo blocks on Play services, which is why the lookup runs
                    // in doInBackground instead of on the main thread.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    gaid = adInfo.getId();
                    GAID = gaid;
                    if (callback != null) {
                        callback.onResult(gaid);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return gaid;
            }

            @Override
            protected void onPostExecute(String result) {

            }
        }.execute();
    }

    /**
     * Copies the cached advertising ID into testid. When none is cached yet, it starts a lookup
     * and copies the ID once the background callback fires.
     */
    public static void setTestMode() {
        testid = GAID;
        if (testid == null) {
            getGAID(new ActionCallback<String>() {
                @Override
                public void onResult(String data) {
                    testid = GAID;
                }
            });
        }
    }

    /**
     * One-shot listener: the attribution loop calls it once and then sets it to null.
     */
    private static OnLanvotecInitedListener mlistener = null;

    /**
     * Sets up consent, the MAX adapter and IronSource on the UI thread. The interstitial and
     * banner units start immediately, while the rewarded unit starts only after the first
     * interstitial load settles or about 26 seconds pass. It requires an activity, because
     * IronSource.init and the AppLovin consent call take cur_act.
     */
    private static void InitIS(Activity cur_act) {
        if (!isInitSDK) {
            isInitSDK = true;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // From API 28, each process other than the main one needs its own WebView data
                    // directory suffix, and it must be set before that process creates a WebView.
                    // Ad SDKs render through WebViews, so the suffix is set before any ad code
                    // runs.
                    if (Build.VERSION.SDK_INT >= 28) {
                        String processName = Application.getProcessName();
                        if (!app.getPackageName().equals(processName)) {

                            WebView.setDataDirectorySuffix(processName);
                        }
                    }
                    // With no IronSource app key, no ad setup runs and isInitSDKSuccess stays
                    // false. isInitSDK is already true, so later calls do not retry.
                    if (!TextUtils.isEmpty(config.appkey)) {

                        // The EU check is asynchronous; the IronSource.init calls below do not
                        // wait for it. Outside the EU, no consent value is set here at all.
                        ATSDK.checkIsEuTraffic(app, new NetTrafficeCallback() {
                            @Override
                            public void onResultCallback(boolean isEuTraffic) {
                                if (app != null) {
                                    if (isEuTraffic) {
                                        String isagree = DataUtils.getData("isAgree");
                                        // A stored choice takes priority over the dialog: "1"
                                        // grants consent to IronSource and AppLovin, and any other
                                        // non-empty value refuses it.
                                        if (!TextUtils.isEmpty(isagree)) {
                                            if (isagree.equals("1")) {
                                                IronSource.setConsent(true);
                                                AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                            } else {
                                                IronSource.setConsent(false);
                                                AppLovinPrivacySettings.setHasUserConsent(false, cur_act);
                                            }
                                        } else {
                                            // With no stored choice, GDPR data level 2 shows the
                                            // consent page, level 0 stores and grants consent
                                            // without asking, and any other level stores and
                                            // applies a refusal.
                                            if (ATSDK.getGDPRDataLevel(app) == 2) {
                                                ATSDK.showGdprAuth(app, new ATGDPRAuthCallback() {
                                                    @Override
                                                    public void onAuthResult(int result) {
                                                        // A result of 0 from the consent page is treated as
                                                        // agreement; every other result is stored as a
                                                        // refusal.
                                                        if (result == 0) {
                                                            DataUtils.saveData("isAgree", "1");
                                                            IronSource.setConsent(true);
                                                            AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                                        } else {
                                                            DataUtils.saveData("isAgree", "0");
                                                            IronSource.setConsent(false);
                                                            AppLovinPrivacySettings.setHasUserConsent(false, cur_act);
                                                        }
                                                        // The public GDPR callback hears only explicit
                                                        // answers from the dialog, not stored choices or
                                                        // automatic decisions.
                                                        if (mGDPRAuthCallback != null) {
                                                            mGDPRAuthCallback.onAuthResult(result == 0);
                                                        }
                                                    }

                                                    @Override
                                                    public void onPageLoadFail() {
                                                        Log.d(TAG, "GDPR page load fail");
                                                        // When the consent page cannot load, consent is
                                                        // granted but nothing is stored, so the next launch
                                                        // without a stored choice asks again.
                                                        IronSource.setConsent(true);
                                                        AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                                    }
                                                });
                                            } else if (ATSDK.getGDPRDataLevel(app) == 0) {
                                                DataUtils.saveData("isAgree", "1");
                                                IronSource.setConsent(true);
                                                AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                            } else {
                                                DataUtils.saveData("isAgree", "0");
                                                IronSource.setConsent(false);
                                                AppLovinPrivacySettings.setHasUserConsent(false, cur_act);
                                            }
                                        }
                                    }
                                    Log.d(TAG, "checkIsEuTraffic_onResultCallback:" + isEuTraffic);
                                }
                            }

                            @Override
                            public void onErrorCallback(String e) {
                                Log.d(TAG, "checkIsEuTraffic_onErrorCallback:" + e);
                            }
                        });

                        // The adapter is created once and keeps the config it was given; later
                        // config changes do not reach it.
                        if (max == null) {
                            if (config != null) {
                                max = new AdapterMAX();
                                max.Init(config);
                            }
                        }
                        // Both listeners are registered before any IronSource.init call below.
                        RewardVideoAdInit();
                        InterstitialAdInit();
                        IronSource.setAdaptersDebug(false);

                        // Only interstitial and banner start now; the rewarded unit is started by
                        // the background wait below.
                        IronSource.init(cur_act, config.appkey, IronSource.AD_UNIT.INTERSTITIAL);
                        IronSource.init(cur_act, config.appkey, IronSource.AD_UNIT.BANNER);
                        LoadInterstitialAd();
                        // Polls isIntersLoading once per second, for at most 26 checks. Only
                        // onInterstitialAdReady clears that flag, so a failing interstitial load
                        // makes the rewarded unit start only after the full wait.
                        ThreadUtils.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                long loadTime = 0;
                                while (isIntersLoading && loadTime <= 25) {
                                    SystemClock.sleep(1000);
                                    loadTime++;
                                }
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        IronSource.init(cur_act, config.appkey, IronSource.AD_UNIT.REWARDED_VIDEO);
                                    }
                                });
                            }
                        });
                        // Writes IronSource's integration check for adapters and manifest entries
                        // to the log.
                        IntegrationHelper.validateIntegration(cur_act);

                        // Set right after the init calls are issued, not when IronSource reports
                        // that it has finished.
                        isInitSDKSuccess = true;
                        Log.d(TAG, "onInitSuccess");
                    }
                }
            });
        }
    }

    /**
     * Polls every 300 ms on a background thread until InitIS has finished and attribution has
     * supplied adid, then calls the listener once on that thread. The listener must be non-null,
     * because the loop exits only after calling it.
     */
    public static void GetInitState(final OnLanvotecInitedListener listener) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean isinit = false;
                while (!isinit) {
                    if (isInitSDKSuccess && !TextUtils.isEmpty(lanvotecData.adid)) {
                        if (listener != null) {
                            isinit = true;
                            listener.onLanvotecInited(lanvotecData);
                        }
                    }
                    SystemClock.sleep(300);
                }
            }
        });
    }

    /**
     * Entry point; it must run before the event, ad, offerwall, billing and login calls, which
     * read the state it sets up. Order: fetch the entry config, fill config from the manifest,
     * start Adjust and its lifecycle tracking, prepare the Tapjoy balance listener, then poll in
     * the background until an activity and an attribution are both available.
     */
    public static void onLanvotecInit(final OnLanvotecInitedListener listener) {
        mlistener = listener;
        app = OkApplication.get();
        // CheckEntry runs with no callback; its result reaches the rest of the class only through
        // entrydata and openadid.
        CheckEntry(null, null);

        if (TextUtils.isEmpty(config.adjust_token)) {
            config.adjust_token = get_meta_data(app, "adjust_token");
        }
        if (TextUtils.isEmpty(config.event_adv_token)) {
            config.event_adv_token = get_meta_data(app, "event_adv_token");
        }
        if (TextUtils.isEmpty(config.event_active_token)) {
            config.event_active_token = get_meta_data(app, "event_active_token");
        }

        if (TextUtils.isEmpty(config.appkey)) {
            config.appkey = get_meta_data(app, "appkey");
        }
        if (TextUtils.isEmpty(config.rewordvideo)) {
            config.rewordvideo = get_meta_data(app, "rewordvideo");
        }
        if (TextUtils.isEmpty(config.interstitial)) {
            config.interstitial = get_meta_data(app, "interstitial");
        }
        if (TextUtils.isEmpty(config.tapjoy_sdkkey)) {
            config.tapjoy_sdkkey = get_meta_data(app, "tapjoy_sdkkey");
        }
        if (TextUtils.isEmpty(config.tapjoy_offerwall)) {
            config.tapjoy_offerwall = get_meta_data(app, "tapjoy_offerwall");
        }
        if (TextUtils.isEmpty(config.admob_openadid)) {
            config.admob_openadid = get_meta_data(app, "admob_openadid");
        }

        if (TextUtils.isEmpty(config.cb_appid)) {
            config.cb_appid = get_meta_data(app, "cb_appid");
        }
        if (TextUtils.isEmpty(config.cb_appkey)) {
            config.cb_appkey = get_meta_data(app, "cb_appkey");
        }

        if (TextUtils.isEmpty(config.secretId)) {
            config.secretId = get_meta_data(app, "secretId");
        }
        if (TextUtils.isEmpty(config.info1)) {
            config.info1 = get_meta_data(app, "info1");
        }
        if (TextUtils.isEmpty(config.info2)) {
            config.info2 = get_meta_data(app, "info2");
        }

        if (TextUtils.isEmpty(config.info3)) {
            config.info3 = get_meta_data(app, "info3");
        }
        if (TextUtils.isEmpty(config.info4)) {
            config.info4 = get_meta_data(app, "info4");
        }

        if (TextUtils.isEmpty(config.applovin_sdk_key)) {
            config.applovin_sdk_key = get_meta_data(app, "applovin_sdk_key");
        }
        if (TextUtils.isEmpty(config.applovin_rew)) {
            config.applovin_rew = get_meta_data(app, "applovin_rew");
        }
        if (TextUtils.isEmpty(config.applovin_int)) {
            config.applovin_int = get_meta_data(app, "applovin_int");
        }

        AdjustConfig adjustconfig = new AdjustConfig(app, config.adjust_token,
                AdjustConfig.ENVIRONMENT_PRODUCTION);

        // The app secret is applied only when all five parts are present. Each part goes through
        // Long.parseLong, so each must be plain decimal text.
        if (!TextUtils.isEmpty(config.secretId) &&
                !TextUtils.isEmpty(config.info1) &&
                !TextUtils.isEmpty(config.info2) &&
                !TextUtils.isEmpty(config.info3) &&
                !TextUtils.isEmpty(config.info4)) {
            adjustconfig.setAppSecret(Long.parseLong(config.secretId),
                    Long.parseLong(config.info1),
                    Long.parseLong(config.info2),
                    Long.parseLong(config.info3),
                    Long.parseLong(config.info4));
        }

        // Verbose logging is switched on together with the production environment.
        adjustconfig.setLogLevel(LogLevel.VERBOSE);

        adjustconfig.setOnAttributionChangedListener(
                new OnAttributionChangedListener() {
                    @Override
                    public void onAttributionChanged(AdjustAttribution attribution) {

                    }
                });

        adjustconfig.setOnEventTrackingSucceededListener(
                new OnEventTrackingSucceededListener() {
                    @Override
                    public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                        Log.d(TAG, "eventSuccessResponseData");
                    }
                });

        adjustconfig.setOnEventTrackingFailedListener(
                new OnEventTrackingFailedListener() {
                    @Override
                    public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                        Log.d(TAG, "eventFailureResponseData");
                    }
                });

        adjustconfig.setOnSessionTrackingSucceededListener(
                new OnSessionTrackingSucceededListener() {
                    @Override
                    public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                        Log.d(TAG, "sessionSuccessResponseData");
                    }
                });

        adjustconfig.setOnSessionTrackingFailedListener(
                new OnSessionTrackingFailedListener() {
                    @Override
                    public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                        Log.d(TAG, "sessionFailureResponseData");
                    }
                });

        // Lets Adjust keep sending queued events and sessions while the app is in the background.
        adjustconfig.setSendInBackground(true);


        Adjust.onCreate(adjustconfig);
        // These callbacks are registered after activities may already have started, so the current
        // count is seeded from OkApplication. Without the seed, the first onActivityStopped would
        // push the count to zero too early and mark the app as backgrounded.
        AdjustLifecycleCallbacks atc = new AdjustLifecycleCallbacks();

        if (OkApplication.getCurrentActivity() != null) {
            atc.activityCount = OkApplication.GetActivityCount();
        }
        app.registerActivityLifecycleCallbacks(atc);
        // A manual resume for the activity already on screen: it starts the Adjust session and the
        // foreground timer. The null activity skips the open-ad load.
        atc.onActivityResumed(null);

        // One balance listener is shared by the baseline fetch and by GetOfferwall. It is created
        // only when a Tapjoy key exists.
        if (currencyListener == null) {
            if (!TextUtils.isEmpty(config.tapjoy_sdkkey)) {
                currencyListener = new TJGetCurrencyBalanceListener() {

                    @Override
                    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                        int reward = 0;
                        // The stored balance is the baseline that credits are measured against.
                        // The first response with nothing stored makes the reported balance the
                        // baseline.
                        String curBalancestr = DataUtils.getData("Tagjoy_Balance");

                        if (curBalancestr == null) {
                            curBalancestr = String.valueOf(balance);
                            DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));
                        }
                        if (mGetOfferwallTapjoyListener != null) {
                            int curBalanceint = DataUtils.convertToInt(curBalancestr);
                            // Stored 120 and reported 150 credits 30 and stores 150. A reported
                            // balance at or below the stored one credits nothing but still
                            // replaces the baseline.
                            reward = balance - curBalanceint;
                            DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));
                            if (reward > 0) {
                                EventActive("type=" + EventType.OW.name() + "&name=tapjoy&value=" + String.valueOf(reward) + "&am=" + String.valueOf(reward));
                                Log.i(TAG, "cur_get " + currencyName + ":" + reward);
                                if (mGetOfferwallTapjoyListener != null) {
                                    mGetOfferwallTapjoyListener.onCredited(reward);
                                }
                            }
                            // The request listener is one-shot. A balance response that arrives
                            // while no GetOfferwall request is pending only sets the baseline when
                            // none is stored; it credits nothing and does not move the baseline.
                            mGetOfferwallTapjoyListener = null;
                        }
                    }

                    @Override
                    public void onGetCurrencyBalanceResponseFailure(final String error) {
                        Log.i("Tapjoy", "getCurrencyBalance error: " + error);
                    }
                };
            }
        }
        // Runs until both an activity and an Adjust attribution exist, checking every 500 ms.
        // After one successful pass it breaks, so the offerwall and attribution setup below
        // happens once per process.
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Activity cur_act = OkApplication.getCurrentActivity();
                    if (cur_act != null) {
                        // Called on every pass; isInitSDK turns repeat calls into no-ops.
                        InitIS(cur_act);
                    }
                    AdjustAttribution attribution = Adjust.getAttribution();
                    if (attribution != null) {
                        if (cur_act != null) {
                            DataUtils.setContext(cur_act);
                            // The offerwall user ID is the Adjust adid followed by the package
                            // name.
                            String GID = getUserId(attribution.adid);
                            if (!TextUtils.isEmpty(config.appkey)) {
                                IronSource.setOfferwallListener(new OfferwallListener() {
                                    @Override
                                    public void onOfferwallAvailable(boolean isAvailable) {
                                        Log.d(TAG, "ironsource_onOfferwallAvailable: " + String.valueOf(isAvailable));
                                        // With no stored baseline, credits are requested as soon
                                        // as the offerwall is available, so onOfferwallAdCredited
                                        // can record a starting total.
                                        String curBalancestr = DataUtils.getData("Ironsource_Balance");
                                        if (curBalancestr == null) {
                                            IronSource.setUserId(getUserId(attribution.adid));
                                            IronSource.getOfferwallCredits();
                                        }
                                    }

                                    @Override
                                    public void onOfferwallOpened() {

                                    }

                                    @Override
                                    public void onOfferwallShowFailed(IronSourceError ironSourceError) {

                                    }

                                    @Override
                                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                                        int reward = 0;
                                        String curBalancestr = DataUtils.getData("Ironsource_Balance");

                                        if (curBalancestr == null) {
                                            curBalancestr = String.valueOf(totalCredits);
                                            DataUtils.saveData("Ironsource_Balance", curBalancestr);
                                        }
                                        if (mGetOfferwallIronSourceListener != null) {
                                            int curBalanceint = DataUtils.convertToInt(curBalancestr);
                                            // Same baseline scheme as the Tapjoy balance: the
                                            // credit is totalCredits minus the last stored total.
                                            // Stored 40 and totalCredits 55 credit 15.
                                            reward = totalCredits - curBalanceint;

                                            DataUtils.saveData("Ironsource_Balance", String.valueOf(totalCredits));
                                            if (reward > 0) {
                                                EventActive("type=" + EventType.OW.name() + "&name=ironsource&value=" + String.valueOf(reward) + "&am=" + String.valueOf(reward));
                                                if (mGetOfferwallIronSourceListener != null) {
                                                    mGetOfferwallIronSourceListener.onCredited(reward);
                                                }
                                            }
                                            mGetOfferwallIronSourceListener = null;
                                        }
                                        Log.i(TAG, "cur_get ironsource_offerwallCredited:" + credits);
                                        // Returning true acknowledges the credits to IronSource.
                                        return true;
                                    }

                                    @Override
                                    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                                        Log.i(TAG, ironSourceError.toString());
                                    }

                                    @Override
                                    public void onOfferwallClosed() {
                                        // The close listener is one-shot and is installed by
                                        // ShowOfferwall.
                                        if (mOfferwallIronSourceListener != null) {
                                            mOfferwallIronSourceListener.onClosed();
                                            mOfferwallIronSourceListener = null;
                                        }
                                        Log.d(TAG, "ironsource_offerwallClosed");
                                    }
                                });

                                IronSource.setUserId(GID);
                                // Enables client-side offerwall callbacks.
                                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                            }


                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Null attribution fields are replaced by "0". AymEvent,
                                    // AddOrder and UserLogin pass these fields to
                                    // URLEncoder.encode. adid is copied without a default.
                                    lanvotecData.adgroup = attribution.adgroup;
                                    if (lanvotecData.adgroup == null) {
                                        lanvotecData.adgroup = "0";
                                    }
                                    lanvotecData.creative = attribution.creative;
                                    if (lanvotecData.creative == null) {
                                        lanvotecData.creative = "0";
                                    }
                                    lanvotecData.network = attribution.network;
                                    if (lanvotecData.network == null) {
                                        lanvotecData.network = "0";
                                    }
                                    lanvotecData.adid = attribution.adid;

                                    String m_attnetwork = attribution.network;
                                    // Only the exact network text "Organic" counts as organic.
                                    if ("Organic".equals(m_attnetwork)) {
                                        lanvotecData.is_organic = true;
                                    } else {
                                        lanvotecData.is_organic = false;
                                    }

                                    if (mlistener != null) {
                                        // The init listener fires once, on the UI thread, after
                                        // lanvotecData is filled.
                                        mlistener.onLanvotecInited(lanvotecData);
                                        mlistener = null;
                                    }

                                    if (!TextUtils.isEmpty(config.tapjoy_sdkkey)) {
                                        // Waits for Tapjoy to connect by checking every 500 ms.
                                        // Tapjoy's own connection is not started in this class.
                                        ThreadUtils.Scheduler(new ThreadUtils.SchedulerCallback() {
                                            @Override
                                            public void run(Timer timer, int timerTimes) {


                                                if (Tapjoy.isConnected()) {
                                                    Log.d(TAG, "Tagjoy_onConnectSuccess");
                                                    // Uses the same user ID scheme as IronSource: the
                                                    // adid followed by the package name.
                                                    Tapjoy.setUserID(getUserId(attribution.adid));
                                                    String curBalancestr = DataUtils.getData("Tagjoy_Balance");

                                                    if (curBalancestr == null) {
                                                        // Fetches a balance only when no baseline is stored;
                                                        // the shared currencyListener then stores it.
                                                        Tapjoy.getCurrencyBalance(currencyListener);
                                                    }
                                                    Tapjoy.setActivity(cur_act);
                                                    String offs = config.tapjoy_offerwall;
                                                    if (TextUtils.isEmpty(offs)) {
                                                        // Falls back to the placement name Tapjoy_Offerwall
                                                        // when the manifest gives none.
                                                        offs = "Tapjoy_Offerwall";
                                                    }
                                                    offerwallPlacement = Tapjoy.getPlacement(offs, new TJPlacementListener() {
                                                        @Override
                                                        public void onRequestSuccess(TJPlacement tjPlacement) {
                                                            Log.d(TAG, "Tapjoy onRequestSuccess for placement " + tjPlacement.getName());
                                                            if (!tjPlacement.isContentAvailable()) {
                                                                Log.d(TAG, "Tapjoy No Offerwall content available");
                                                            }
                                                        }

                                                        @Override
                                                        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                                                            Log.d(TAG, "Tapjoy Offerwall onRequestFailure: " + tjError.message);
                                                        }

                                                        @Override
                                                        public void onContentReady(TJPlacement tjPlacement) {

                                                            Log.d(TAG, "Tapjoy Offerwall onContentReady");
                                                        }

                                                        @Override
                                                        public void onContentShow(TJPlacement tjPlacement) {

                                                        }

                                                        @Override
                                                        public void onContentDismiss(TJPlacement tjPlacement) {
                                                            if (mOfferwallTapjoyListener != null) {
                                                                mOfferwallTapjoyListener.onClosed();
                                                                mOfferwallTapjoyListener = null;
                                                            }
                                                            // Requests fresh content as soon as the offerwall
                                                            // closes, so the next showTJOfferwall finds content
                                                            // ready.
                                                            tjPlacement.requestContent();
                                                            Log.d(TAG, "Tagjoy offerwall closed " + tjPlacement.getName());
                                                        }

                                                        @Override
                                                        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

                                                        }

                                                        @Override
                                                        public void onRewardRequest(TJPlacement
                                                                                            tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                                                            Log.d(TAG, "onRewardRequest: itemid " + itemId);
                                                        }

                                                        @Override
                                                        public void onClick(TJPlacement tjPlacement) {
                                                            Log.d(TAG, "onClick for placement " + tjPlacement.getName());
                                                        }
                                                    });

                                                    offerwallPlacement.requestContent();
                                                    // Stops the timer after the first successful setup,
                                                    // so the placement is created only once.
                                                    timer.cancel();
                                                } else {
                                                    // Gives up after 15 seconds without a connection,
                                                    // which is when timerTimes reaches 30. The Tapjoy
                                                    // offerwall then stays unavailable for this process.
                                                    if (timerTimes * 500 >= 15000) {
                                                        timer.cancel();
                                                    }
                                                }

                                            }
                                        }, 500, 500);
                                    }
                                }
                            });

                            break;
                        } else {
                            SystemClock.sleep(500);
                        }
                    } else {
                        SystemClock.sleep(500);
                    }
                }
            }
        });
    }

    /**
     * Counts started-minus-stopped activities to detect when the app returns from the background.
     * It also forwards each resume to Adjust and reports the whole seconds spent in the foreground
     * when an activity pauses.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public int activityCount = 0;
        boolean isRunInBackground = false;

        private long start_time = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            // A start after every activity had stopped counts as a return from the background, and
            // the open ad is shown then when isAutoOpenAd is set.
            activityCount++;
            if (isRunInBackground) {
                isRunInBackground = false;
                if (activity != null) {
                    if (config.isAutoOpenAd) {
                        ShowOpenAd(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume restarts the foreground timer and tries to load an open ad, so one is
            // likely to be ready by the next return from the background.
            Adjust.onResume();
            start_time = System.currentTimeMillis() / 1000;
            if (activity != null && !TextUtils.isEmpty(openadid)) {
                LoadOpenAd();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            // Seconds in the foreground since the last resume. For example, a resume at 1000 s and
            // a pause at 1042 s sends "active=42". Pauses under a second send nothing.
            long active = (System.currentTimeMillis() / 1000) - start_time;
            start_time = 0;
            Log.d(TAG, "onActivityPaused: " + active);
            if (active > 0) {
                EventActive("active=" + active);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;

            // The count is clamped at zero, which also covers a stop that arrives without a
            // matching start.
            if (activityCount <= 0) {
                activityCount = 0;
                isRunInBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    /**
     * Sent by name as the value text, and Event compares against these exact names.
     */
    public enum EventValue {
        ENTER,
        PASS,
        FAIL,
        CLICK,
        NOTREADY,
        LOADFAIL
    }


    /**
     * Sent by name as the type key of EventActive text.
     */
    public enum EventType {
        AD,
        CUSTOM,
        LEVEL,
        OW
    }


    /* 广告回传分析 - Start*/
    public static String impDataStr = null;
    /**
     * The latest impression for each ad unit, kept by the impression listener. Click, end and show
     * callbacks report against these because they carry no revenue data of their own.
     */
    private static ImpressionData impData_reward = null;
    private static ImpressionData impData_inters = null;
    private static ImpressionData impData_banner = null;
    private static boolean isInitIronSource = false;

    /**
     * Digit 0–9 followed by the absolute UUID hash zero-padded to 15 digits. For example, a digit
     * of 7 and a hash of -12345 give "7000000000012345".
     */
    public static String getRandomIdByUUId() {
        int machineId = (int) (Math.random() * 10);
        int hashCodeV = UUID.randomUUID().toString().hashCode();
        if (hashCodeV < 0) {
            hashCodeV = -hashCodeV;
        }
        return machineId + String.format("%015d", hashCodeV);
    }


    private static void AymEvent(String activity_kind, String eventdata) {
        // Sends nothing until the attribution loop has filled network.
        if (lanvotecData.network == null) {
            return;
        }
        String random_value = getRandomIdByUUId();
        String package_name = OkApplication.getPackageName();

        StringBuffer fp_url = new StringBuffer();
        fp_url.append("https://" + sdk_domain + "/api/event.php?act=event");
        fp_url.append("&app_name=" + package_name);
        fp_url.append("&adid=" + lanvotecData.adid);
        fp_url.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        fp_url.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        fp_url.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        fp_url.append("&activity_kind=" + activity_kind);
        fp_url.append("&eventdata=" + URLEncoder.encode(eventdata));
        fp_url.append("&random=" + random_value);

        HTTPSUtils.HttpGet(fp_url.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String data) {
                if (success) {
                    Log.d(TAG, "AymEvent_Success");
                } else {
                    Log.d(TAG, "AymEvent_Faile");
                }
            }
        });

    }

    /**
     * Returns the versionCode, or 0 when the package lookup fails.
     */
    public static long getAPPVersionCode() {
        long version_code = 0;
        Application context;


        context = OkApplication.get();

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version_name = info.versionName;
            version_code = info.versionCode;
            System.out.println(version_code + " " + version_name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version_code;
    }

    private interface CheckStateCallback {
        void onResult(boolean success, EntryData data);
    }

    // 拉取入口配置
    private static void CheckEntry(final AdjustAttribution attribution, final CheckStateCallback callback) {
        String random_value = getRandomIdByUUId();
        long version = getAPPVersionCode();
        String package_name = OkApplication.getPackageName();

        StringBuffer fp_url = new StringBuffer();
        fp_url.append("https://" + sdk_domain + "/api/check.php?act=entry");
        fp_url.append("&app=" + package_name);
        fp_url.append("&ver=" + URLEncoder.encode(version + ""));
        fp_url.append("&random=" + random_value);

        HTTPSUtils.HttpGet(fp_url.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String data) {
                if (success) {

                    try {


                        entrydata = JSON.parseObject(data, EntryData.class);
                        Comparator<EntryData.AdunitData> comparator = new Comparator<EntryData.AdunitData>() {
                            @Override
                            public int compare(EntryData.AdunitData m1, EntryData.AdunitData m2) {
                                // Compares through the sign of the difference instead of casting
                                // it to int; a cast would round gaps smaller than 1 to 0 and treat
                                // those entries as equal.
                                double diff = m1.ecpm - m2.ecpm;
                                if (diff > 0) {
                                    return -1;
                                } else if (diff < 0) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        };

                        Collections.sort(entrydata.adt1, comparator);
                        Collections.sort(entrydata.adt2, comparator);
                        Collections.sort(entrydata.adt3, comparator);
                        Collections.sort(entrydata.adt4, comparator);
                        Collections.sort(entrydata.adt5, comparator);
                        if (entrydata.admob != null) {
                            if (!TextUtils.isEmpty(entrydata.admob.openadid)) {
                                // openadid is assigned only here, so open ads load only after the
                                // entry config supplies an ID. A load starts on the UI thread
                                // right away.
                                openadid = entrydata.admob.openadid;
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadOpenAd();
                                    }
                                });
                            }

                        }

                    } catch (Exception e) {
                        Log.d(TAG, "CheckEntry_error json format");
                    }
                    if (callback != null) {
                        callback.onResult(success, entrydata);
                    }

                    Log.d(TAG, "CheckEntry_Success");

                } else {
                    if (callback != null) {
                        callback.onResult(success, null);
                    }
                    Log.d(TAG, "CheckEntry_Faile");

                }
            }
        });

    }

    /**
     * 登录回调
     */
    public interface LoginCallback {
        void onResult(boolean success, LoginResult loginResult);
    }

    private interface AddOrderCallback {
        void onResult(boolean success, OrderResult orderresult);
    }

    // 向服务器提交订单
    private static void AddOrder(Order order, final AddOrderCallback callback) {
        if (lanvotecData.adid == null) {
            return;
        }
        String random_value = getRandomIdByUUId();
        String package_name = OkApplication.getPackageName();

        StringBuffer fp_url = new StringBuffer();
        fp_url.append("https://" + sdk_domain + "/api/ggorder.php?act=add");
        fp_url.append("&app=" + package_name);
        fp_url.append("&adid=" + lanvotecData.adid);
        fp_url.append("&pid=" + order.productId);
        fp_url.append("&token=" + order.token);
        fp_url.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        fp_url.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        fp_url.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        fp_url.append("&devOrderCode=" + order.devOrderCode);
        fp_url.append("&serverName=" + order.serverName);
        fp_url.append("&uid=" + order.user);
        // devParams goes through URLEncoder, so it must be non-null. The other order fields are
        // appended as they are.
        fp_url.append("&devParams=" + URLEncoder.encode(order.devParams));
        if (_loginResult != null) {
            // The SDK user ID is sent only after a UserLogin reply has been stored.
            fp_url.append("&sdkuser=" + _loginResult.uid);
        }
        fp_url.append("&random=" + random_value);

        HTTPSUtils.HttpGet(fp_url.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String data) {
                if (success) {
                    OrderResult orderresult = JSON.parseObject(data, OrderResult.class);
                    if (callback != null) {
                        callback.onResult(success, orderresult);
                    }
                    Log.d(TAG, "AddOrder_Success");
                } else {
                    if (callback != null) {
                        callback.onResult(success, null);
                    }
                    Log.d(TAG, "AddOrder_Faile");
                }
            }
        });
    }

    public static void Vibrator(long[] times) {
        Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of -1 plays the pattern once. The pattern alternates wait and vibrate
        // durations in milliseconds, so {0, 100, 50, 100} buzzes 100 ms, pauses 50 ms, then buzzes
        // 100 ms.
        vibrator.vibrate(times, -1);
    }

    public enum OfferwallType {
        IRONSOURCE,
        TAPJOY
    }

    public interface OnOfferwallCallback {
        void onClosed();
    }

    public interface OnGetOfferwallCallback {
        void onCredited(int count);
    }

    public interface GDPRAuthCallback {
        void onAuthResult(boolean is_agree);
    }

    /**
     * Pending credit requests; each is cleared by its balance listener after one response.
     */
    private static OnGetOfferwallCallback mGetOfferwallIronSourceListener = null;
    private static OnGetOfferwallCallback mGetOfferwallTapjoyListener = null;

    public static void GetOfferwall(OfferwallType type, OnGetOfferwallCallback listener) {

        if (type == OfferwallType.IRONSOURCE) {

            // The result arrives through the listeners set up in onLanvotecInit.
            mGetOfferwallIronSourceListener = listener;
            IronSource.setUserId(getUserId(lanvotecData.adid));
            IronSource.getOfferwallCredits();
        } else if (type == OfferwallType.TAPJOY) {
            mGetOfferwallTapjoyListener = listener;
            // currencyListener exists only when a Tapjoy key was configured when onLanvotecInit
            // ran.
            Tapjoy.getCurrencyBalance(currencyListener);
        }

    }

    private static String getUserId(String adid) {
        // Plain concatenation with no separator: adid "abc" and package "com.game" give
        // "abccom.game".
        String userid = adid + OkApplication.get().getPackageName();
        return userid;
    }

    /**
     * Stores the close listener and shows the offerwall. When the IronSource offerwall is
     * unavailable, a toast appears and the stored listener is not called. On the Tapjoy path,
     * content that is not ready shows nothing and gives no notice.
     */
    public static void ShowOfferwall(OfferwallType type, OnOfferwallCallback listener) {


        if (type == OfferwallType.IRONSOURCE) {
            mOfferwallIronSourceListener = listener;
            if (IronSource.isOfferwallAvailable()) {
                IronSource.showOfferwall();
            } else {
                Toast.makeText(OkApplication.getCurrentActivity().getApplicationContext(), "Fail to load offerwall, please relaunch the game.", Toast.LENGTH_LONG).show();
            }

        } else if (type == OfferwallType.TAPJOY) {

            mOfferwallTapjoyListener = listener;
            showTJOfferwall();
        }

    }

    private static void showTJOfferwall() {

        // The placement exists only after the Tapjoy scheduler in onLanvotecInit has connected.
        if (offerwallPlacement != null) {
            if (offerwallPlacement.isContentReady()) {
                offerwallPlacement.showContent();
            }
        }
    }

    /**
     * Created in onLanvotecInit only when a Tapjoy key is configured; shared by the baseline fetch
     * and GetOfferwall.
     */
    private static TJGetCurrencyBalanceListener currencyListener = null;
    private static TJPlacement offerwallPlacement = null;
    private static OnOfferwallCallback mOfferwallIronSourceListener = null;
    private static OnOfferwallCallback mOfferwallTapjoyListener = null;
    /**
     * Google App
     */
    public static void GGAppReview() {
        // Requests Google Play's in-app review flow for the current activity. A failed request is
        // ignored, and whether the dialog actually appears is up to Play.
        Activity cur_act = OkApplication.getCurrentActivity();
        ReviewManager manager = ReviewManagerFactory.create(cur_act);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> requestTask) {
                if (requestTask.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = requestTask.getResult();
                    manager.launchReviewFlow(cur_act, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
                }
            }
        });
    }


    /*支付处理*/
    private static BillingClient billingClient = null;
    /**
     * Lock shared by the four local-order helpers, so each read-modify-write of the stored "order"
     * JSON list runs without another one interleaving.
     */
    private static String purchsyn = "";

    /**
     * Adds or updates an order in the stored list. For the same product it first drops tokenless
     * entries older than an hour and tokened entries older than two days. It then looks for an
     * existing entry with the same devOrderCode: if that entry already has a token, nothing
     * changes; otherwise the old entry is replaced by the new one.
     */
    private static void AddLocalOrder(Order order) {
        synchronized (purchsyn) {
            List<Order> list = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if (list == null) {
                list = new ArrayList<Order>();
            }
            // Iterates backwards, so removing an entry does not shift the indices still to be
            // visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                Order l_order = list.get(i);
                if (l_order.productId.equals(order.productId)) {
                    if (l_order.token.equals("")) {
                        long curtime = System.currentTimeMillis();

                        // Example: a tokenless order for this product added 61 minutes ago is
                        // dropped, while one added 59 minutes ago is kept.
                        if (curtime - l_order.addtime >= 1 * 60 * 60 * 1000) {
                            list.remove(i);
                        }
                    } else {
                        if (System.currentTimeMillis() - l_order.addtime >= 2 * 24 * 60 * 60 * 1000) {
                            list.remove(i);
                        }
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                Order l_order = list.get(i);
                if (l_order.devOrderCode.equals(order.devOrderCode)) {
                    // An entry that already holds a purchase token is never overwritten, so a
                    // token cannot be replaced by a later call.
                    if (!l_order.token.equals("")) {
                        return;
                    } else {
                        list.remove(i);
                        break;
                    }
                }
            }

            // Keeps an existing addtime, so re-adding an order with a new token does not restart
            // its expiry.
            if (order.addtime == 0) {
                order.addtime = System.currentTimeMillis();

            }
            list.add(order);
            DataUtils.saveData("order", JSON.toJSONString(list));
        }
    }

    /**
     * Removes the stored order holding this purchase token and returns it. Callers look the token
     * up first with GetLocalOrderByToken.
     */
    private static Order RemoveLocalOrder(String token) {
        synchronized (purchsyn) {

            Order order = null;
            List<Order> list = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if (list == null) {
                list = new ArrayList<Order>();
            }
            for (int i = 0; i < list.size(); i++) {
                order = list.get(i);
                if (order.token.equals(token)) {
                    list.remove(i);
                    break;
                }
            }
            DataUtils.saveData("order", JSON.toJSONString(list));
            return order;
        }
    }

    /**
     * Finds the tokenless order that Pay stored for this product, so a purchase that returns from
     * Play can be matched to the caller's devOrderCode.
     */
    private static Order GetLocalOrderByPid(String productid) {
        synchronized (purchsyn) {
            List<Order> list = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if (list == null) {
                list = new ArrayList<Order>();
            }
            for (int i = 0; i < list.size(); i++) {
                Order order = list.get(i);
                if (order.productId.equals(productid) && order.token.equals("")) {
                    return order;
                }
            }
            return null;
        }
    }

    private static Order GetLocalOrderByToken(String token) {

        synchronized (purchsyn) {
            List<Order> list = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if (list == null) {
                list = new ArrayList<Order>();
            }
            for (int i = 0; i < list.size(); i++) {
                Order order = list.get(i);
                if (order.token.equals(token)) {
                    return order;
                }
            }
            return null;
        }
    }

    public interface BillingReadyCallback {
        void onReady();
    }

    /**
     * Builds one BillingClient lazily and calls listener.onReady once it is connected. If setup
     * does not return OK, or the service disconnects, onReady is never called and the pending Pay
     * or query does nothing.
     */
    private static BillingClient getBillingClient(BillingReadyCallback listener) {
        if (billingClient == null) {
            //注册订单更新监听
            billingClient = BillingClient.newBuilder(OkApplication.getCurrentActivity().getApplicationContext())
                    .enablePendingPurchases()
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                            int responseCode = billingResult.getResponseCode();
                            // Both a new purchase and an item that is already owned go through
                            // QueryAllPurchases. The owned case happens when an earlier purchase
                            // was never consumed, and that path finishes it.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ||
                                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                Log.d(TAG, "购买成功/已购买");
                                Log.d(TAG, "purchase:$purchase");
                                QueryAllPurchases(mPayCallback);
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                Log.d(TAG, "用户取消购买");
                                // The callback passed to the most recent Pay receives
                                // cancellations and errors.
                                if (mPayCallback != null) {
                                    mPayCallback.onError(billingResult.getResponseCode(), "cancel");
                                }

                            } else {
                                Log.d(TAG, "onPurchasesUpdated :${billingResult.responseCode}");
                                Log.d(TAG, "onPurchasesUpdated :${billingResult.debugMessage}");
                                if (mPayCallback != null) {
                                    mPayCallback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                                }
                            }
                        }
                    }).build();

        }
        if (!billingClient.isReady()) {
            //谷歌服务建立连接
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (listener != null) {
                            listener.onReady();

                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        } else {
            if (listener != null) {
                listener.onReady();

            }
        }
        return billingClient;
    }

    public interface PayCallback {
        public void onError(int errorcode, String msg);

        public void onPayed(String devOrderCode, String productId);
    }

    /**
     * Set by Pay and read by the purchase-update listener, so only the latest Pay caller hears
     * about purchase results.
     */
    private static PayCallback mPayCallback = null;

    /**
     * 充值
     */
    public static void Pay(Order order, PayCallback p_callback) {
        mPayCallback = p_callback;
        AddLocalOrder(order);

        final Activity cur_act = OkApplication.getCurrentActivity();

        billingClient = getBillingClient(new BillingReadyCallback() {
            @Override
            public void onReady() {

                final String skuId = order.productId;
                List<String> skus = new ArrayList();
                skus.add(skuId);
                SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                skuDetailsParams.setSkusList(skus).setType(BillingClient.SkuType.INAPP);

                billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {


                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuId.equals(skuDetails.getSku())) {
                                    Log.d(TAG, "商品信息:$skuDetails");
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    //拉起谷歌支付
                                    BillingResult responseCode = billingClient.launchBillingFlow(cur_act, billingFlowParams);

                                    Log.d(TAG, "launchBilling:${responseCode.responseCode}");
                                    Log.d(TAG, "launchBilling:${responseCode.debugMessage}");
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询并处理已购买的商品
     */
    public static void QueryAllPurchases(PayCallback payCallback) {
        getBillingClient(new BillingReadyCallback() {
            @Override
            public void onReady() {

                // queryPurchases reads Play's cached list of owned in-app items synchronously.
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                List<Purchase> purchaseList = result.getPurchasesList();
                for (Purchase purchase : purchaseList) {

                    Log.d(TAG, purchase.toString());
                    // Pending purchases are skipped until their state changes to PURCHASED.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Play refunds purchases that are not acknowledged within three days, so
                        // acknowledgement happens before the server report.
                        if (!purchase.isAcknowledged()) {//没有确认的，需要去手动确认
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                }
                            });
                        }
                        // The local order is matched by purchase token first, then by the
                        // tokenless order that Pay stored for the same product. When neither
                        // exists, a new order with a random devOrderCode is created so the
                        // purchase can still be reported.
                        Order localorder = GetLocalOrderByToken(purchase.getPurchaseToken());
                        if (localorder == null) {
                            localorder = GetLocalOrderByPid(purchase.getSku());
                            if (localorder != null) {
                                // The order keeps its devOrderCode, so AddLocalOrder replaces the
                                // tokenless entry with this tokened one.
                                localorder.token = purchase.getPurchaseToken();
                                AddLocalOrder(localorder);
                            } else {
                                localorder = new Order();
                                localorder.token = purchase.getPurchaseToken();
                                localorder.productId = purchase.getSku();
                                localorder.devOrderCode = getRandomIdByUUId();
                                AddLocalOrder(localorder);
                            }


                        }
                        final Order order = localorder;
                        // Every pass reports the purchase again. A local order is removed only
                        // when onPayed fires, so a failed report or a failed consume is retried by
                        // the next QueryAllPurchases.
                        AddOrder(localorder, new AddOrderCallback() {
                            @Override
                            public void onResult(boolean success, OrderResult orderresult) {
                                if (success) {
                                    // A consume value of 0 makes the purchase consumed on Play, so
                                    // the product can be bought again; any other value finishes it
                                    // without consuming.
                                    if (orderresult.consume == 0) {
                                        ConsumeParams consumeParams =
                                                ConsumeParams.newBuilder()
                                                        .setPurchaseToken(order.token)
                                                        .build();

                                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                                                Log.d(TAG, "consumeAsync:${result.debugMessage}");
                                                Log.d(TAG, "consumeAsync:${result.responseCode}");
                                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                    Order localorder = GetLocalOrderByToken(order.token);
                                                    if (localorder != null) {
                                                        Order removeorder = RemoveLocalOrder(localorder.token);
                                                        if (payCallback != null && removeorder != null) {
                                                            payCallback.onPayed(removeorder.devOrderCode, removeorder.productId);
                                                        }
                                                    }

                                                }
                                            }
                                        };
                                        billingClient.consumeAsync(consumeParams, listener);
                                    } else {

                                        Order localorder = GetLocalOrderByToken(order.token);
                                        if (localorder != null) {
                                            Order removeorder = RemoveLocalOrder(localorder.token);
                                            if (payCallback != null && removeorder != null) {
                                                payCallback.onPayed(removeorder.devOrderCode, removeorder.productId);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 开发者模式显示
     */
    public static void ShowDebugger() {
        // Requires a current activity; it is used both as the intent context and to start
        // DebugActivity.
        Activity cur_act = OkApplication.getCurrentActivity();
        Intent myIntent = new Intent(cur_act, DebugActivity.class);
        cur_act.startActivity(myIntent);
    }

    private static LoginResult _loginResult;

    /**
     * 用户登录（自定义）
     *
     * @param ltype  0游客 1 FB 2 GOOGLE
     */
    public static void UserLogin(String id, String token, String ltype, final LoginCallback listener) {
        if (lanvotecData.adid == null) {
            return;
        }
        String random_value = getRandomIdByUUId();
        String package_name = OkApplication.getPackageName();

        StringBuffer fp_url = new StringBuffer();

        fp_url.append("https://" + sdk_domain + "/api/userv2.php?act=login");
        fp_url.append("&app=" + package_name);
        fp_url.append("&adid=" + lanvotecData.adid);
        fp_url.append("&uid=" + id);
        fp_url.append("&token=" + token);
        fp_url.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        fp_url.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        fp_url.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        fp_url.append("&random=" + random_value);
        fp_url.append("&ltype=" + ltype);

        HTTPSUtils.HttpGet(fp_url.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String data) {
                if (success) {
                    _loginResult = JSON.parseObject(data, LoginResult.class);
                    if (_loginResult.code != 1) {
                        Log.e(TAG, " UserLogin faile : " + _loginResult.code + "  " + _loginResult.error);
                    } else {
                        Log.d(TAG, "UserLogin_Success");
                    }
                    if (listener != null) {
                        listener.onResult(success, _loginResult);
                    }

                } else {
                    if (listener != null) {
                        listener.onResult(success, null);
                    }
                    Log.d(TAG, "UserLogin_Faile");

                }
            }
        });
    }

    /**
     * Checks only for a cached Google account or Facebook token; nothing is verified with the
     * server.
     */
    public static boolean CheckLogin() {
        Activity cur_act = OkApplication.getCurrentActivity();
        GoogleSignInAccount gaccount = GoogleSignIn.getLastSignedInAccount(cur_act);

        if (gaccount != null) {
            return true;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            return true;

        }
        return false;
    }

    /**
     * 登录界面
     */
    public static void ShowLogin(final boolean canClose, final LoginCallback listener) {
        _loginCanClose = canClose;
        final Activity cur_act = OkApplication.getCurrentActivity();
        //非第一次登录
        GoogleSignInAccount gaccount = GoogleSignIn.getLastSignedInAccount(cur_act);


        if (gaccount != null) {
            // ltype "2" marks a Google login, as the UserLogin doc lists; the Google ID token is
            // sent as token.
            UserLogin(gaccount.getId(), gaccount.getIdToken(), "2", new LoginCallback() {
                @Override
                public void onResult(boolean success, LoginResult loginResult) {
                    if (loginResult.code != 1) {
                        LoginOut();
                        ShowLogin(canClose, listener);
                    } else {
                        if (listener != null) {
                            listener.onResult(true, loginResult);
                        }
                    }
                }
            });

        } else {

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                // ltype "1" marks a Facebook login; the access token is sent as token.
                UserLogin(accessToken.getUserId(), accessToken.getToken(), "1", new LoginCallback() {
                    @Override
                    public void onResult(boolean success, LoginResult loginResult) {
                        if (loginResult.code != 1) {
                            LoginOut();
                            ShowLogin(canClose, listener);
                        } else {
                            if (listener != null) {
                                listener.onResult(true, loginResult);
                            }
                        }
                    }
                });
            } else {

                _loginCallback = listener;
                Intent myIntent = new Intent(cur_act, LoginActivity.class);
                cur_act.startActivity(myIntent);
            }

        }
    }

    /**
     * Set only when ShowLogin has to open LoginActivity.
     */
    public static LoginCallback _loginCallback;
    public static boolean _loginCanClose;

    /**
     * 游客登录
     */
    public static void GuestLogin(final LoginCallback listener) {
        // A guest is identified by the Adjust adid, with an empty token and ltype "0". The
        // listener is always told true, so callers must check loginResult, which is null when the
        // request failed.
        String id = lanvotecData.adid;
        UserLogin(id, "", "0", new LoginCallback() {
            @Override
            public void onResult(boolean success, LoginResult loginResult) {
                if (listener != null) {
                    listener.onResult(true, loginResult);
                }
            }
        });
    }

    /**
     * 登出
     */
    public static void LoginOut() {
        // Signs out of whichever providers still hold a session, so the next CheckLogin returns
        // false.
        Activity cur_act = OkApplication.getCurrentActivity();
        GoogleSignInAccount gaccount = GoogleSignIn.getLastSignedInAccount(cur_act);
        if (gaccount != null) {
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build();
            // Build a GoogleSignInClient with the options specified by gso.
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(cur_act, gso);
            mGoogleSignInClient.signOut();
        }


        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Logs the Base64 SHA-1 hash of each signing certificate, which is the key hash format
     * Facebook Login asks for.
     */
    public static void GetFBSHA1Key() {
        try {
            Application context = OkApplication.get();

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    private static void is_child_directed() {
        // All of these flags are set as strings through IronSource metadata, which forwards them
        // to the mediated networks named in the comments below.
        IronSource.setMetaData("is_child_directed", "true");
        //是否应在向AdColony发送广告请求时设置COPPA标志
        IronSource.setMetaData("AdColony_COPPA", "true");
        //是否应在向AppLovin发送广告请求时设置ages_restricted_user标志  适用于ChildDirected配置中满足未满13岁的条件标准的用户
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", "true");
        //是否应在向 AdMob 发送广告请求时设置 TCFD 标志
        IronSource.setMetaData("AdMob_TFCD", "true");
        //是否应在向 AdMob 发送广告请求时设置 TFUA 标志
        IronSource.setMetaData("AdMob_TFUA", "true");
        //是否应在向Pangle发送广告请求时设置COPPA标志  0表示非儿童定向应用，1表示儿童定向应用
        IronSource.setMetaData("Pangle_COPPA", "1");
    }

    public static boolean CanPay() {
        // Payment stays off until the entry config arrives with canpay equal to 1.
        if (entrydata != null && entrydata.canpay == 1) {
            return true;
        }
        return false;
    }

    /* 广告回传分析 - End*/


    public static final String adunit_banner = "banner";
    public static final String adunit_mrec = "banner";
    public static final String adunit_inters = "interstitial";
    public static final String adunit_reward = "rewarded_video";
    public static final String adunit_openad = "OpenAd";

    // Interstitial config
    public static boolean isIntersShown = false;
    /**
     * volatile because InitIS's background wait reads it while the listener on another thread
     * clears it.
     */
    public static volatile boolean isIntersLoading = false;
    /**
     * Epoch milliseconds of the last interstitial show call, used for the cap; 0 means none has
     * been shown yet.
     */
    private static long lastIntersPlayTime = 0;
    public static OnInterstitialListener mInterstitialListener = null;

    /**
     * 插屏播放间隔是否已过
     */
    private static boolean wasInterPlayCap() {

        if (entrydata != null && entrydata.cap > 0) {
            if (lastIntersPlayTime > 0) {
                if (lastIntersPlayTime > new Date().getTime()) {
                    lastIntersPlayTime = new Date().getTime();
                }
                if (new Date().getTime() - lastIntersPlayTime < entrydata.cap * 1000) {
                    return false;
                }
            }
        }

        return true;
    }

    public interface OnInterstitialListener {
        public abstract void onClosed();
    }


    /**
     * 展示插屏
     */
    public static void ShowInterstitialAd(Activity activity, OnInterstitialListener listener) {
        mInterstitialListener = listener;
        if (wasInterPlayCap()) {
            if (max != null && max.InterstitialIsReady()) {
                max.ShowInterstitialVideo();
                lastIntersPlayTime = new Date().getTime();
            } else if (mtg != null && mtg.InterstitialVideoIsReady()) {
                mtg.ShowInterstitialVideo();
                lastIntersPlayTime = new Date().getTime();
            } else {
                // InterstitialIsReady also starts an IronSource load when none is ready.
                if (InterstitialIsReady()) {


                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                        lastIntersPlayTime = new Date().getTime();
                    } else {
                        AdEvent("DefaultInterstitial", adunit_inters, EventValue.NOTREADY, null);
                    }


                } else {
                    AdEvent("DefaultInterstitial", adunit_inters, EventValue.NOTREADY, null);
                }

            }
        } else {

            AdEvent("DefaultInterstitial", adunit_inters, EventValue.NOTREADY, null);
        }
    }

    // 加载广告
    private static void LoadInterstitialAd() {
        // isIntersLoading keeps repeated calls from stacking loads while one is in flight.
        if (isIntersLoading == false && !IronSource.isInterstitialReady()) {
            isIntersLoading = true;
            IronSource.loadInterstitial();
        }
    }


    private static void InterstitialAdInit() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Success clears both the backoff counter and the loading flag, which also ends
                // InitIS's wait for the rewarded init.
                retryAttempt = 0;
                isIntersLoading = false;
                Log.d(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdLoadFail:" + ironSourceError.getErrorMessage());
                // Retries forever with exponential backoff, leaving isIntersLoading set so other
                // calls do not start parallel loads. The delay is 2 to the power min(6, attempt)
                // seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits
                // 64 s. LOADFAIL is reported only on the third failure.
                retryAttempt++;
                if (retryAttempt == 3) {
                    AdEvent("IS" + ironSourceError.getErrorCode(), adunit_inters, EventValue.LOADFAIL, null);
                }
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.loadInterstitial();
                    }
                }, delayMillis);

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d(TAG, "onInterstitialAdClose");
                // Starts the next load before notifying the caller, so the ad can be ready again
                // for the next show.
                LoadInterstitialAd();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onClosed();
                    mInterstitialListener = null;
                }
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

                isIntersShown = true;
                Log.d(TAG, "onInterstitialAdVideoEnd");
                if (impData_inters != null) {
                    // Reports the show against the most recent interstitial impression, because
                    // this callback carries no impression data.
                    AdEvent(impData_inters.getPlacement(), impData_inters.getAdUnit(), EventValue.PASS, impData_inters);
                }

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdVideoError:" + ironSourceError.getErrorMessage());
                // A failed show still reports a close, so a caller waiting on the close can
                // continue.
                if (mInterstitialListener != null) {
                    mInterstitialListener.onClosed();
                    mInterstitialListener = null;
                }
            }

            @Override
            public void onInterstitialAdClicked() {
                if (impData_inters != null) {
                    AdEvent(impData_inters.getPlacement(), impData_inters.getAdUnit(), EventValue.CLICK, impData_inters);
                }
            }

            // 加载失败重试次数
            private int retryAttempt = 0;
        });
    }

    // 插屏是否准备好
    public static boolean InterstitialIsReady() {
        boolean isReady = false;
        isReady = IronSource.isInterstitialReady();
        if (!isReady) {
            LoadInterstitialAd();
        }
        if (mtg != null && mtg.InterstitialVideoIsReady()) {
            isReady = true;
        }
        if (max != null && max.InterstitialIsReady()) {
            isReady = true;
        }
        if (isReady) {
            if (!wasInterPlayCap()) {
                return false;
            }
        }
        return isReady;
    }

    /* end  Interstitial config*/

    public static int rewardCount = 0;
    public static double rewardRev = 0;
    public static double intersRev = 0;
    /**
     * Set only from the entry config in CheckEntry; an empty value makes LoadOpenAd return at
     * once.
     */
    protected static String openadid;


    /**
     * Reward Video
     */
    public static OnRewardListener mRewardListener = null;

    public interface OnRewardListener {
        public abstract void onReward(double ecpm);
    }

    // 展示广告
    public static void ShowRewardVideoAd(Activity activity, OnRewardListener listener) {

        mRewardListener = listener;
        if (max != null && max.RewardIsReady()) {
            max.ShowRewardVideo();
        } else {
            if (IronSource.isRewardedVideoAvailable()) {


                IronSource.showRewardedVideo();
            } else {

                AdEvent("DefaultRewardedVideo", adunit_reward, EventValue.FAIL, null);
            }
        }

    }

    // 广告是否准备好
    public static boolean RewardAdIsReady() {

        boolean isReady = IronSource.isRewardedVideoAvailable();
        if (max != null && max.RewardIsReady()) {
            isReady = true;
        }
        return isReady;
    }


    /**
     * Registers the impression listener for every IronSource ad unit, along with the
     * rewarded-video listener.
     */
    private static void RewardVideoAdInit() {

        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                if (impressionData.getAdUnit().equals(adunit_banner)) {
                    impData_banner = impressionData;
                }
                if (impressionData.getAdUnit().equals(adunit_reward)) {
                    impData_reward = impressionData;
                    // An impression without revenue adds nothing and hands no price on.
                    if (impData_reward.getRevenue() != null) {
                        rewardRev += impData_reward.getRevenue();

                        if (max != null) {
                            double revenue = impData_reward.getRevenue();
                            max.SetRewardVideoOtherPrice(revenue);
                        }
                    }
                }
                if (impressionData.getAdUnit().equals(adunit_inters)) {
                    impData_inters = impressionData;
                    if (impData_inters.getRevenue() != null) {
                        intersRev += impData_inters.getRevenue();
                        if (mtg != null) {
                            double revenue = impData_inters.getRevenue();

                            // Mintegral receives the revenue multiplied by 1000, while MAX
                            // receives it unchanged; for example, 0.002 becomes 2.0 for Mintegral.
                            mtg.SetIntersVideoOtherPrice(revenue * 1000);
                        }

                        if (max != null) {
                            double revenue = impData_inters.getRevenue();
                            max.SetIntersVideoOtherPrice(revenue);
                        }
                    }
                }
                impDataStr = impressionData.toString();
                // Every impression is reported as ENTER, which also books revenue through
                // RevenueEvent for non-banner units.
                AdEvent(impressionData.getPlacement(), impressionData.getAdUnit(), EventValue.ENTER, impressionData);
            }
        });


        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                if (available) {
                    Log.d(TAG, "onRewardedVideoAdLoaded");
                } else {
                    Log.d(TAG, "onRewardedVideoAdFailed");
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {
                if (impData_reward != null) {
                    AdEvent(impData_reward.getPlacement(), impData_reward.getAdUnit(), EventValue.PASS, impData_reward);
                }

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Log.d(TAG, "onReward:\n");
                // Counts rewards for the next level PASS. The eCPM passed on falls back to 0.001
                // when no rewarded impression with revenue has arrived.
                rewardCount++;
                double ecpm = 0.001;
                if (impData_reward != null) {
                    if (impData_reward.getRevenue() != null) {
                        ecpm = impData_reward.getRevenue();
                    }
                }

                if (mRewardListener != null) {
                    mRewardListener.onReward(ecpm);
                    mRewardListener = null;
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                if (impData_reward != null) {
                    AdEvent(impData_reward.getPlacement(), impData_reward.getAdUnit(), EventValue.CLICK, impData_reward);
                }

            }
        });
    }

    /* Open Ad */


    private static AppOpenAd openAd = null;
    /**
     * Marks a load in flight: it is non-null from the start of a load until the load callback
     * fires, so LoadOpenAd cannot start a second load meanwhile.
     */
    private static AdRequest requestOpenAd = null;
    /**
     * Epoch milliseconds when the current open ad finished loading.
     */
    private static long loadTime = 0;


    /**
     * With numHours 1, an ad loaded 3,600,000 ms or more ago counts as expired.
     */
    private static boolean wasOpenAdTimeout(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference >= numHours * numMilliSecondsPerHour);
    }

    // 展示
    public static void ShowOpenAd(final Activity activity) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Activity act = activity;
                if (act == null) {
                    act = OkApplication.getCurrentActivity();
                }
                if (openAd != null && act != null) {


                    openAd.show(act);
                } else {

                    LoadOpenAd();

                    Log.d(TAG, "ShowOpenAd: openAd is null");
                    Log.d(TAG, "Loading OpenAd");
                }
            }
        });

    }

    // 加载
    public static void LoadOpenAd() {
        // Drops an ad older than an hour, then starts a load only when no ad is held and no
        // request is in flight. Only landscape and portrait orientations start a load.
        if (TextUtils.isEmpty(openadid)) {
            return;
        }
        if (openAd != null) {
            if (wasOpenAdTimeout(1)) {
                openAd = null;
            }
        }

        if (openAd == null && requestOpenAd == null) {
            Application context = OkApplication.get();

            if (context == null) {
                return;
            }

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.d(TAG, "LoadOpenAd_onAdLoaded");

                            final String adunitid = ad.getAdUnitId();

                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show or a dismissal clears the ad and starts the
                                    // next load at once.
                                    openAd = null;
                                    LoadOpenAd();
                                    Log.d(TAG, " Error OpenAd Code " + adError.getCode());
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("country", "");
                                        json.put("adUnit", "");
                                        json.put("placement", openadid);
                                        json.put("adNetwork", "admob");
                                        json.put("instanceId", "");
                                        json.put("revenue", 0.0);
                                        ImpressionData impressionData = new ImpressionData(json);
                                        AdEvent("onAdFailedToShowFullScreenContent_" + adError.getMessage(), adunit_openad, EventValue.FAIL, impressionData);
                                    } catch (Exception ignored) {

                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    openAd = null;
                                    LoadOpenAd();
                                    Log.d(TAG, " Close OpenAd");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("country", "");
                                        json.put("adUnit", adunitid);
                                        json.put("placement", openadid);
                                        json.put("adNetwork", "admob");
                                        json.put("instanceId", adunitid);
                                        json.put("revenue", 0.0);
                                        ImpressionData impressionData = new ImpressionData(json);
                                        AdEvent(adunit_openad, adunit_openad, EventValue.ENTER, impressionData);
                                    } catch (Exception ignored) {

                                    }

                                }
                            });

                            // Storing the ad, clearing the in-flight marker and stamping loadTime
                            // together make the next LoadOpenAd skip loading for up to an hour.
                            openAd = ad;
                            requestOpenAd = null;
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("country", "");
                                json.put("adUnit", "");
                                json.put("placement", openadid);
                                json.put("adNetwork", "admob");
                                json.put("instanceId", "");
                                json.put("revenue", 0.0);
                                ImpressionData impressionData = new ImpressionData(json);
                                AdEvent("onAdFailedToLoad_" + loadAdError.getMessage(), adunit_openad, EventValue.FAIL, impressionData);
                            } catch (Exception ignored) {

                            }
                            // A failed load only clears the marker; it does not retry itself. The
                            // next resume or ShowOpenAd tries again.
                            requestOpenAd = null;
                        }
                    };

            requestOpenAd = new AdRequest.Builder().build();

            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppOpenAd.load(
                        context, openadid, requestOpenAd,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppOpenAd.load(
                        context, openadid, requestOpenAd,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
        }
    }

    /**
     * Banner   及 Banner_Continer
     */
    private static IronSourceBannerLayout banner = null;
    /**
     * Full-screen overlay added to the first activity that creates a banner; it is reused for
     * later banners and never removed.
     */
    private static FrameLayout bannerContainer = null;


    // 创建banner
    public static void CreateBanner(int height, int width, boolean isBottom, int paddingY, int paddingX) {
        Activity activity = OkApplication.getCurrentActivity();
        if (activity == null || !isInitSDKSuccess) {
            return;
        }
        IronSourceBannerLayout ironSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);

        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams bannerContainerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerContainer, bannerContainerParams);
        }
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isBottom) {
            bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerParams.bottomMargin = paddingY;
            bannerParams.leftMargin = paddingX;
        } else {
            bannerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerParams.topMargin = paddingY;
            bannerParams.leftMargin = paddingX;
        }
        bannerContainer.addView(ironSourceBannerLayout, bannerParams);
        // Hidden until the load callback makes it visible, so no empty frame shows while the ad
        // loads.
        ironSourceBannerLayout.setVisibility(View.INVISIBLE);
        ironSourceBannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ironSourceBannerLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes every view in the container, including banners created by
                        // earlier calls.
                        bannerContainer.removeAllViews();
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                if (impData_banner != null) {
                    AdEvent(impData_banner.getPlacement(), impData_banner.getAdUnit(), EventValue.CLICK, impData_banner);
                }
            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        // Only the most recent banner is tracked, so ClearBanner destroys just that one.
        banner = ironSourceBannerLayout;

        IronSource.loadBanner(ironSourceBannerLayout);
    }

    // 清除Banner
    public static void ClearBanner() {
        if (banner != null && bannerContainer != null) {

            // Destroys the tracked banner and empties the container; the container itself stays
            // attached for later banners.
            IronSource.destroyBanner(banner);

            banner = null;
            bannerContainer.removeAllViews();
        }
    }

    /**
     * Only builds the URL of the currency data page for this package; no request is made.
     */
    protected static String GetDataUrl() {
        String package_name = OkApplication.getPackageName();

        StringBuffer gdt_url = new StringBuffer();
        gdt_url.append("https://" + sdk_domain + "/getdata.html?");
        gdt_url.append("act=currency");
        gdt_url.append("&package=" + package_name);
        return gdt_url.toString();
    }

    /**
     * Told the user's answer only when the consent dialog in InitIS returns a result.
     */
    public static GDPRAuthCallback mGDPRAuthCallback = null;

}
