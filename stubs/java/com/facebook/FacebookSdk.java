// Stand-in for the Facebook SDK (com.facebook): initialisation only; it is ready at once and says so on the main looper.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FacebookSdk {
    private static boolean initialized = false;

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context, final InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitialized();
                }
            });
        }
    }
}
