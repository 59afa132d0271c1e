/*
 * Builds a bare Activity instead of GameActivity, so init never runs, and checks that each call
 * fails quietly. Shows are reported as failures, readiness and purchases read false, and no banner
 * is added.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanvotec.sdk.example.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game calls the SDK before onLanvotecInit has started any ad network or fetched the entry
 * config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game.class)
public class BeforeInitTest {
    @Test
    public void noAdIsReadyNoBannerIsMadeAndPurchasesAreClosed() {
        AtomicInteger rewards = new AtomicInteger();
        LanvotecApplication.ShowRewardVideoAd(null, ecpm -> rewards.incrementAndGet());
        LanvotecApplication.ShowInterstitialAd(null, rewards::incrementAndGet);
        // Both shows are recorded at once with empty country, network, amount and zone: the
        // rewarded one as FAIL and the interstitial as NOTREADY.
        assertEquals("[type=AD&name=DefaultRewardedVideo&adt=rewarded_video&value=FAIL&cn=&srcnetwork=&am=&zone=, "
                        + "type=AD&name=DefaultInterstitial&adt=interstitial&value=NOTREADY&cn=&srcnetwork=&am=&zone=]",
                GameTestBase.events("null").toString());
        assertFalse(LanvotecApplication.RewardAdIsReady());

        assertFalse(LanvotecApplication.CanPay());

        // A plain screen gives CreateBanner something to attach to, yet its content stays empty.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        LanvotecApplication.CreateBanner(320, 50, true, 0, 0);
        assertEquals(0, content.getChildCount());
        // Neither listener was ever called.
        assertEquals(0, rewards.get());
    }
}
