// Stand-in for the AppLovin SDK (com.applovin.sdk): one instance per SDK key, init posted to the main looper,
// and a mediation debugger dialog listing the ad units and whether each is ready.
package com.applovin.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    private final AppLovinSdkSettings settings;
    private String mediationProvider;
    private final Map<String, BooleanSupplier> adUnits = new LinkedHashMap<>();
    private Activity adUnitActivity;

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(settings);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        // Init never fails or waits on a network here; the listener always gets an empty
        // configuration on a later main-looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    // Stand-in plumbing: the MAX ad classes register here so the debugger can list them.
    public synchronized void registerAdUnit(String adUnitId, BooleanSupplier isReady, Activity activity) {
        adUnits.put(adUnitId, isReady);
        adUnitActivity = activity;
    }

    public synchronized void showMediationDebugger() {
        // Does nothing until an ad unit has registered, since the dialog needs that unit's
        // activity; the last registered activity is used.
        if (adUnitActivity == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, BooleanSupplier> unit : adUnits.entrySet()) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(unit.getKey()).append(": ")
                    .append(unit.getValue().getAsBoolean() ? "ready" : "not ready");
        }
        new AlertDialog.Builder(adUnitActivity)
                .setTitle("MAX Mediation Debugger")
                .setMessage(message.toString())
                .setPositiveButton("OK", null)
                .show();
    }
}
