/*
 * Shows a long toast with the given text from any thread.
 */
package com.lanvotec.sdk.utils;

import android.widget.Toast;

import com.lanvotec.sdk.OkApplication;

public class ToastUtils {
    /**
     * Posted to the main thread, as its callers run on HTTP and billing threads.
     */
    public static void showToast(final String msg) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Uses the Application as context, so OkApplication.init must have run.
                Toast.makeText(OkApplication.get(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
