/*
 * All state is static and written only by init and the callback it registers, so every accessor
 * gives null or 0 before init runs. Lifecycle callbacks arrive on the main thread, so the fields
 * are updated there.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the game's Application and follows its activities from the game's start: how many are
 * started, and which one is resumed. The game hands its Application over once, in its own
 * Application.onCreate, through {@link #init(Application)}.
 */
public class OkApplication {
    private static Application app;
    private static Activity currentActivity;
    private static int activityCount = 0;

    public static void init(Application application) {
        app = application;
        // Reset so the count starts from 0 and no activity from an earlier init is kept.
        currentActivity = null;
        activityCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Rises on start and falls on stop, so it counts started activities: A started,
                // then B started gives 2, and then A stopped leaves 1. A count of 0 means none is
                // started.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Kept through pause and stop; only a later resume, or the destroy of this same
                // activity, replaces it.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A finished activity is let go; the one below it becomes current when resumed.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Application get() {
        return app;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static int GetActivityCount() {
        return activityCount;
    }

    /**
     * Needs init first, as app is null until then.
     */
    public static String getPackageName() {
        return app.getPackageName();
    }
}
