// Stand-in for Play Core in-app review (com.google.android.play.core.review): a ReviewManager whose flows always
// succeed; no review page is shown, launching one only logs a line (tag "ReviewManager").
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return succeeded(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.d("ReviewManager", "launchReviewFlow: no review page here, flow completed");
                return succeeded(null);
            }
        };
    }

    private static <T> Task<T> succeeded(final T result) {
        // These tasks are complete from the start, whereas real Play Core tasks finish later and
        // are read from a listener.
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public T getResult() {
                return result;
            }
        };
    }
}
