/*
 * Covers three ways of leaving the caller's thread: a post to the main looper, a new thread per
 * task, and a Timer.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class ThreadUtils {
    /**
     * Built at class load on the main looper, so posts run on the main thread whatever thread
     * calls.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public interface SchedulerCallback {
        void run(Timer timer, int timerTimes);
    }

    public static void runInUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Calls the callback after delay ms and then every period ms, with the tick count from 1,
     * until it cancels the timer.
     */
    public static void Scheduler(final SchedulerCallback callback, long delay, long period) {
        // Each call makes its own Timer thread, which runs until the callback cancels it. Each
        // tick is timed from when the previous one actually ran.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            private int timerTimes = 0;

            @Override
            public void run() {
                timerTimes++;
                callback.run(timer, timerTimes);
            }
        }, delay, period);
    }
}
