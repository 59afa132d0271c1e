/*
 * Starts the example game's Activity under Robolectric, with the example Game as its Application,
 * and before every test pumps the main looper until GameActivity.inited is set and IronSource has
 * a rewarded video available. Subclasses then use idleUntil to wait for callbacks the SDK posts to
 * the main thread. They read what the SDK sent to Adjust through events and activeEvents, which
 * parse the lines Adjust.trackEvent writes to the Robolectric log.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.example.Game;
import com.lanvotec.sdk.example.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as examples/ does (its Application handed to the SDK, its Activity calling
 * onLanvotecInit) with the server stand-in answering, and waits until the SDK is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game.class)
public abstract class GameTestBase {
    protected ActivityController<GameActivity> game;

    @Before
    public void startGame() {
        // setup() takes the Activity through create, start and resume and makes it visible, but
        // what it starts completes in later callbacks, so the wait below is needed.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Every test needs both the SDK's init data and a loaded rewarded video, so each one
        // begins from the same started state.
        idleUntil(() -> GameActivity.inited != null && IronSource.isRewardedVideoAvailable());
    }

    /** Runs what is posted to the main thread until the condition holds, for 20 s at most; else shows the log. */
    protected static void idleUntil(BooleanSupplier condition) {
        // 2000 rounds with a 10 ms sleep each give the 20 s limit. Each round first runs whatever
        // is due on the main looper and then lets real time pass.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, which would cut the wait
                // short without a trace.
                throw new AssertionError(e);
            }
        }
        // On a timeout the whole log is printed before the assertion fails, to show where start-up
        // or the flow stopped.
        if (!condition.getAsBoolean()) {
            ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The eventdata of each event sent to Adjust with the given token (the stand-in logs them). */
    protected static List<String> events(String token) {
        List<String> data = new ArrayList<>();
        // For a line such as trackEvent token=activetoken01 params={eventdata=type=AD&...} the
        // text between the prefix and the first } is kept. A match needs eventdata to be the first
        // callback parameter, and any parameter after it would end up inside the kept text.
        String prefix = "trackEvent token=" + token + " params={eventdata=";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            if (item.msg.startsWith(prefix)) {
                data.add(item.msg.substring(prefix.length(), item.msg.indexOf('}', prefix.length())));
            }
        }
        return data;
    }

    /**
     * The ad and bidding events the tests check are all sent with this token.
     */
    protected static List<String> activeEvents() {
        return events("activetoken01");
    }
}
