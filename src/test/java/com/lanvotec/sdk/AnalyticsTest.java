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
        LanvotecApplication.EventActive("step=1");
        LanvotecApplication.CustomEvent("shop", "open");
        LanvotecApplication.EventAdvClick("banner_click");
        LanvotecApplication.AdEvent("unit1", "interstitial", "admob", "zone1", "main", "DE",
                LanvotecApplication.EventValue.ENTER, 0.25);

        assertTrue(activeEvents().contains("step=1"));
        assertTrue(activeEvents().contains("type=CUSTOM&name=shop&value=open"));
        assertEquals("[banner_click]", events("advtoken01").toString());
        assertTrue(activeEvents().contains(
                "type=AD&name=unit1&adt=interstitial&value=ENTER&cn=DE&srcnetwork=admob&am=0.25&zone=zone1"));
        // An impression other than a banner's is tracked as revenue too, in USD with an order id.
        assertTrue(revenueLogs().stream().anyMatch(m -> m.matches(".*revenue=0.25 USD orderId=\\d{16}")));

        LanvotecApplication.RevenueEvent("order-7", 1.99, "EUR", "buytoken01");
        assertTrue(revenueLogs().contains("trackEvent token=buytoken01 params={} revenue=1.99 EUR orderId=order-7"));
    }

    @Test
    public void levelPassCarriesTimeInLevelAndAdFiguresAndFailReusesThem() throws InterruptedException {
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.ENTER);
        LanvotecApplication.ShowRewardVideoAd(null, ecpm -> { });
        idleUntil(() -> LanvotecApplication.rewardCount == 1);
        Thread.sleep(1100);
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.PASS);
        LanvotecApplication.LevelEvent("7", LanvotecApplication.EventValue.FAIL);

        String figures = "&am=1&isshow=0&isready=" + (IronSource.isInterstitialReady() ? 1 : 0)
                + "&rew=1&rewrev=0.001&intrev=0.0";
        List<String> events = activeEvents();
        assertTrue(events.contains("type=LEVEL&name=7&value=ENTER"));
        assertTrue(events.contains("type=LEVEL&name=7&value=PASS" + figures));
        assertTrue(events.contains("type=LEVEL&name=7&value=FAIL" + figures));
        // The counters were reset by the PASS.
        assertEquals(0, LanvotecApplication.rewardCount);
    }

    @Test
    public void leavingTheGameReportsWholeSecondsActive() throws InterruptedException {
        game.pause();
        int before = activeEvents().size();
        // Under a second in the foreground is not reported.
        game.resume().pause();
        assertEquals(before, activeEvents().size());

        game.resume();
        Thread.sleep(1100);
        game.pause();
        assertEquals("active=1", activeEvents().get(activeEvents().size() - 1));
    }

    private static List<String> revenueLogs() {
        return ShadowLog.getLogsForTag("Adjust").stream().map(l -> l.msg).filter(m -> m.contains(" revenue="))
                .collect(java.util.stream.Collectors.toList());
    }
}
