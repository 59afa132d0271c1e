/*
 * Drives the interstitial and rewarded flows in which LanvotecApplication picks between IronSource
 * and MAX by price. The ad classes' static fields set the revenues and display errors. The tests
 * tell which network showed, and why, from the activetoken01 events. These are ENTER, PASS, FAIL
 * and NOTREADY, plus BidingWin, RewBidingWin and RewBidingLoss carrying both prices. MAX's
 * rewarded loads are counted from AdapterMAX's log tag.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.adapter.AdapterMAX;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The price contest: MAX's ad shows only when it pays more than IronSource's last impression. The
 * adapter's first ads load as MAX starts (in the same pass of the main looper).
 */
public class InterstitialTest extends GameTestBase {
    /**
     * The event logged when the game asks for an interstitial that is not shown; every field after
     * value is empty.
     */
    private static final String NOTREADY =
            "type=AD&name=DefaultInterstitial&adt=interstitial&value=NOTREADY&cn=&srcnetwork=&am=&zone=";

    @Test
    public void theNetworkThatWinsOnPriceShowsThenThePlayCapHoldsTheNext() {
        AdapterMAX max = LanvotecApplication.max;
        idleUntil(() -> LanvotecApplication.CanPay() && max.isInitSuccess && IronSource.isInterstitialReady());
        AtomicInteger closed = new AtomicInteger();

        // IronSource is ready and its price not known yet: it shows, though MAX holds an ad.
        assertFalse(max.InterstitialIsReady());
        // This revenue becomes the am field, 0.001, of IronSource's ENTER event, and later the
        // price that MAX's ad is measured against.
        IronSource.impressionRevenue = 0.001;
        LanvotecApplication.ShowInterstitialAd(null, closed::incrementAndGet);
        idleUntil(() -> closed.get() == 1);
        assertTrue(activeEvents().contains("type=AD&name=DefaultInterstitial&adt=interstitial&value=ENTER"
                + "&cn=US&srcnetwork=ironsource&am=0.001&zone=0"));

        // Both networks hold an ad again and MAX's 0.002 wins, but the entry config's cap (30 s) has not passed.
        idleUntil(IronSource::isInterstitialReady);
        assertTrue(max.InterstitialIsReady());
        // The cap makes the SDK report not ready although both networks hold an ad, so the show
        // below logs NOTREADY and never calls the close callback.
        assertFalse(LanvotecApplication.InterstitialIsReady());
        LanvotecApplication.ShowInterstitialAd(null, closed::incrementAndGet);
        // One looper pass is enough to see that nothing closes: the count stays at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activeEvents().contains(NOTREADY));
        assertEquals(1, closed.get());

        // Past the cap, the show reaches MAX's adapter, which shows the winner to the game's listener.
        max.ShowInterstitialVideo();
        idleUntil(() -> closed.get() == 2);
        // The value reads winner_price_other price: MAX at 0.002 against IronSource's 0.001.
        assertTrue(activeEvents().contains("type=CUSTOM&name=BidingWin&value=MAX_0.002_0.001"));
        assertTrue(activeEvents().contains(
                "type=AD&name=MAX&adt=interstitial&value=PASS&cn=&srcnetwork=AppLovin&am=0.002&zone=interstitial"));

        // With IronSource's price handed on again, a MAX ad that fails to display still closes for the game's
        // listener, whether the game's show reaches it or the cap holds that show.
        max.SetIntersVideoOtherPrice(0.001);
        idleUntil(max::InterstitialIsReady);
        // Makes MAX's next display fail with code -23, which appears in the event name as MAX-23
        // with the value FAIL.
        MaxInterstitialAd.displayError = -23;
        LanvotecApplication.ShowInterstitialAd(null, closed::incrementAndGet);
        max.ShowInterstitialVideo();
        // Two show calls give one close in all: the count goes from 2 to 3.
        idleUntil(() -> closed.get() == 3);
        assertTrue(activeEvents().contains(
                "type=AD&name=MAX-23&adt=interstitial&value=FAIL&cn=&srcnetwork=AppLovin&am=0.002&zone=interstitial"));
    }

    @Test
    public void aReadyIronSourceWithNoPriceOrTheSamePriceHidesAReadyMaxAdAndTheLossIsReportedOnce() {
        AdapterMAX max = LanvotecApplication.max;
        List<Double> rewards = new ArrayList<>();
        // Only MAX's init is awaited; startGame already waited for IronSource's rewarded video.
        idleUntil(() -> max.isInitSuccess);

        // IronSource's price is not known yet: it shows and rewards its price, though MAX holds an ad.
        IronSource.impressionRevenue = 0.001;
        showRewardVideo(rewards);
        assertEquals(0.001, rewards.get(0), 0);

        // MAX's 0.002 wins over IronSource's 0.001 and rewards its amount; its next ad pays 0.001.
        MaxRewardedAd.revenue = 0.001;
        // The load count is taken before the show so that the wait below sees the reload that
        // follows it.
        long loads = maxLoads();
        showRewardVideo(rewards);
        // The reward here is 1, MAX's reward amount, while IronSource's reward was its price,
        // 0.001.
        assertEquals(1, rewards.get(1), 0);
        assertTrue(activeEvents().contains("type=CUSTOM&name=RewBidingWin&value=MAX_0.002_0.001"));
        // Waiting for this load makes sure MAX holds its 0.001 ad before the next round.
        idleUntil(() -> maxLoads() == loads + 1);

        // The win cleared IronSource's price, so IronSource shows again; then MAX's equal price loses.
        showRewardVideo(rewards);
        assertEquals(0.001, rewards.get(2), 0);
        // Asked twice, MAX stays not ready both times, yet the equal-price loss MAX_0.001_0.001 is
        // logged only once.
        assertFalse(max.RewardIsReady());
        assertFalse(max.RewardIsReady());
        assertEquals(1, Collections.frequency(activeEvents(), "type=CUSTOM&name=RewBidingLoss&value=MAX_0.001_0.001"));
    }

    /**
     * Shows a rewarded ad and waits until its callback adds exactly one value, so the list holds
     * each round's reward in order.
     */
    private static void showRewardVideo(List<Double> rewards) {
        int shown = rewards.size();
        LanvotecApplication.ShowRewardVideoAd(null, rewards::add);
        idleUntil(() -> rewards.size() == shown + 1);
    }

    /** How many rewarded ads MAX's adapter has seen load. */
    private static long maxLoads() {
        // The count only grows during a test, so callers compare it with a value taken earlier.
        return ShadowLog.getLogsForTag(AdapterMAX.TAG).stream()
                .filter(l -> l.msg.startsWith("onRewardedVideoAdLoaded ")).count();
    }
}
