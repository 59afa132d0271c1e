package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.adapter.AdapterMAX;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialTest extends GameTestBase {
    private static final String NOTREADY =
            "type=AD&name=DefaultInterstitial&adt=interstitial&value=NOTREADY&cn=&srcnetwork=&am=&zone=";

    @Test
    public void theNetworkThatWinsOnPriceShowsThenThePlayCapHoldsTheNext() {
        AdapterMAX max = LanvotecApplication.max;
        idleUntil(LanvotecApplication::CanPay);
        // IronSource's last impression paid 0.001; MAX holds an ad at 0.002.
        max.SetIntersVideoOtherPrice(0.001);
        idleUntil(max::InterstitialIsReady);
        AtomicInteger closed = new AtomicInteger();

        LanvotecApplication.ShowInterstitialAd(null, closed::incrementAndGet);
        idleUntil(() -> closed.get() == 1);
        assertTrue(activeEvents().contains("type=CUSTOM&name=BidingWin&value=MAX_0.002_0.001"));
        assertTrue(activeEvents().contains(
                "type=AD&name=MAX&adt=interstitial&value=PASS&cn=&srcnetwork=AppLovin&am=0.002&zone=interstitial"));
        assertTrue(IronSource.isInterstitialReady());
        assertFalse(activeEvents().contains(NOTREADY));

        // Both networks hold an ad again, but the entry config's cap (30 s) has not passed.
        max.SetIntersVideoOtherPrice(0.001);
        idleUntil(max::InterstitialIsReady);
        assertFalse(LanvotecApplication.InterstitialIsReady());
        LanvotecApplication.ShowInterstitialAd(null, closed::incrementAndGet);
        assertTrue(activeEvents().contains(NOTREADY));
        assertEquals(1, closed.get());
    }

    @Test
    public void aReadyIronSourceWithNoPriceOrTheSamePriceHidesAReadyMaxAdAndTheLossIsReportedOnce() {
        AdapterMAX max = LanvotecApplication.max;
        max.SetIntersVideoOtherPrice(0.001);
        max.SetRewardVideoOtherPrice(0.001);
        idleUntil(() -> max.InterstitialIsReady() && max.RewardIsReady());

        max.SetIntersVideoOtherPrice(0);
        max.SetRewardVideoOtherPrice(0);
        assertFalse(max.InterstitialIsReady());
        assertFalse(max.RewardIsReady());

        max.SetIntersVideoOtherPrice(0.002);
        max.SetRewardVideoOtherPrice(0.002);
        assertFalse(max.InterstitialIsReady());
        assertFalse(max.InterstitialIsReady());
        assertFalse(max.RewardIsReady());
        assertFalse(max.RewardIsReady());
        assertEquals(1, Collections.frequency(activeEvents(), "type=CUSTOM&name=BidingLoss&value=MAX_0.002_0.002"));
        assertEquals(1, Collections.frequency(activeEvents(), "type=CUSTOM&name=RewBidingLoss&value=MAX_0.002_0.002"));
    }
}
