/*
 * Checks what the analytics calls send to Adjust: plain, custom and ad events, revenue, and level
 * events that carry time and ad figures. It also checks the active seconds reported when the game
 * leaves the foreground. Events are read back through GameTestBase and the Adjust log tag.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AnalyticsTest extends GameTestBase {
    @Test
    public void eventsReachAdjustWithTheirTokens() {
        // EventActive passes its text through unchanged.
        LanvotecApplication.EventActive("step=1");
        LanvotecApplication.CustomEvent("shop", "open");
        LanvotecApplication.EventAdvClick("banner_click");
        LanvotecApplication.AdEvent("unit1", "interstitial", "admob", "zone1", "main", "DE",
                LanvotecApplication.EventValue.ENTER, 0.25);

        assertTrue(activeEvents().contains("step=1"));
        assertTrue(activeEvents().contains("type=CUSTOM&name=shop&value=open"));
        // Only the click is tracked under the token advtoken01.
        assertEquals("[banner_click]", events("advtoken01").toString());
        assertTrue(activeEvents().contains(
                "type=AD&name=unit1&adt=interstitial&value=ENTER&cn=DE&srcnetwork=admob&am=0.25&zone=zone1"));
        // An impression other than a banner's is tracked as revenue too, in USD with an order id.
        assertTrue(revenueLogs().stream().anyMatch(m -> m.matches(".*revenue=0.25 USD orderId=\\d{16}")));

        // An explicit revenue event keeps the given order id, currency and token.
        LanvotecApplication.RevenueEvent("order-7", 1.99, "EUR", "buytoken01");
        assertTrue(revenueLogs().contains("trackEvent token=buytoken01 params={} revenue=1.99 EUR orderId=order-7"));
    }

    @Test
    public void levelPassCarriesTimeInLevelAndAdFiguresAndFailReusesThem() throws InterruptedException {
        // One rewarded view with a null activity, so the PASS figures show rew=1 and its price
        // 0.001.
        LanvotecApplication.ShowRewardVideoAd(null, ecpm -> { });
        idleUntil(() -> LanvotecApplication.rewardCount == 1);
        long beforeEnter = System.currentTimeMillis();
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.ENTER);
        long afterEnter = System.currentTimeMillis();
        // More than a second in the level, so the whole-second time is at least 1.
        Thread.sleep(1100);
        long beforePass = System.currentTimeMillis();
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.PASS);
        long afterPass = System.currentTimeMillis();
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.FAIL);

        // isready follows IronSource's own state at that moment, so it is read rather than fixed.
        String figures = "&isshow=0&isready=" + (IronSource.isInterstitialReady() ? 1 : 0)
                + "&rew=1&rewrev=0.001&intrev=0.0";
        List<String> events = activeEvents();
        String pass = "type=LEVEL&name=7&value=PASS&am=";
        String passed = events.stream().filter(e -> e.startsWith(pass)).findFirst().get();
        // Whole seconds in the level, as the clock readings around ENTER and PASS allow.
        long am = Long.parseLong(passed.substring(pass.length(), passed.indexOf('&', pass.length())));
        // For example, ENTER read between 1000 and 1002 ms and PASS between 2102 and 2103 ms give
        // bounds of 1100/1000 = 1 and 1103/1000 = 1, so am must be 1.
        assertTrue(am >= (beforePass - afterEnter) / 1000 && am <= (afterPass - beforeEnter) / 1000);
        assertTrue(events.contains("type=LEVEL&name=7&value=ENTER"));
        assertEquals(pass + am + figures, passed);
        // FAIL right after PASS carries the same am and figures, including rew=1.
        assertTrue(events.contains("type=LEVEL&name=7&value=FAIL&am=" + am + figures));
        // The counters were reset by the PASS.
        assertEquals(0, LanvotecApplication.rewardCount);
    }

    @Test
    public void leavingTheGameReportsWholeSecondsActive() throws InterruptedException {
        // Paused first, so each stay starts from the background.
        game.pause();
        // Under a second in the foreground is not reported: this stay begins as a second begins.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        // With no wait, resume and pause normally fall in the same second, so nothing is expected.
        stay(0);
        stay(1100);
    }

    /**
     * Keeps the game in the foreground for the given time: the seconds reported active when it
     * leaves are those that the clock readings around resume and pause allow, and none if that is 0.
     */
    private void stay(long millis) throws InterruptedException {
        int before = activeEvents().size();
        long beforeResume = second();
        game.resume();
        long afterResume = second();
        Thread.sleep(millis);
        long beforePause = second();
        game.pause();
        long afterPause = second();
        List<String> events = activeEvents();
        // No event is only allowed when resume and pause fell in the same whole second.
        if (events.size() == before) {
            assertEquals(afterResume, beforePause);
        } else {
            assertEquals(before + 1, events.size());
            long active = Long.parseLong(events.get(before).substring("active=".length()));
            // A reported stay lasts at least a second, hence the floor of 1. For example, resume
            // read at second 10 both times and pause at 11 both times means active must be exactly
            // 1.
            assertTrue(active >= Math.max(1, beforePause - afterResume) && active <= afterPause - beforeResume);
        }
    }

    /**
     * Whole seconds of the wall clock, the unit that the active report uses.
     */
    private static long second() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<String> revenueLogs() {
        // Keeps only the Adjust log lines that carry a revenue.
        return ShadowLog.getLogsForTag("Adjust").stream().map(l -> l.msg).filter(m -> m.contains(" revenue="))
                .collect(java.util.stream.Collectors.toList());
    }
}
