/*
 * Exercises the ad calls against the running game from GameTestBase: rewarded video, the open ad
 * from the entry config, banners and both offerwalls. Each test waits with idleUntil for
 * asynchronous loads. It then checks the results through the tracked events.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.lanvotec.sdk.utils.DataUtils;
import com.tapjoy.Tapjoy;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class AdsTest extends GameTestBase {
    /**
     * The event tracked each time an open ad is shown, with amount 0.0 and an empty country.
     */
    private static final String OPEN_AD_SHOWN =
            "type=AD&name=OpenAd&adt=OpenAd&value=ENTER&cn=&srcnetwork=admob&am=0.0&zone=openad-entry-001";

    @Test
    public void aRewardedVideoRewardsItsListener() {
        AtomicReference<Double> reward = new AtomicReference<>();
        LanvotecApplication.ShowRewardVideoAd(game.get(), reward::set);
        // The listener receives the price of the ad that was shown, here 0.001.
        idleUntil(() -> reward.get() != null);
        // IronSource showed it: its price was not known to MAX yet.
        assertEquals(0.001, reward.get(), 0);
        assertTrue(activeEvents().contains("type=AD&name=DefaultRewardedVideo&adt=rewarded_video&value=ENTER"
                + "&cn=US&srcnetwork=ironsource&am=0.001&zone=0"));
    }

    @Test
    public void theEntryConfigsOpenAdShowsAndTheNextLoadsAndItShowsOnReturnFromTheBackground() {
        idleUntil(() -> "openad-entry-001".equals(LanvotecApplication.openadid));
        LanvotecApplication.ShowOpenAd(game.get());
        idleUntil(() -> activeEvents().contains(OPEN_AD_SHOWN));
        // The second show only succeeds once the next ad has loaded, which the count of 2 proves.
        LanvotecApplication.ShowOpenAd(game.get());
        idleUntil(() -> Collections.frequency(activeEvents(), OPEN_AD_SHOWN) == 2);

        LanvotecApplication.config.isAutoOpenAd = true;
        // Pausing and stopping sends the game to the background, and start brings it back.
        // isAutoOpenAd is shared config, so it is put back at the end for later tests.
        game.pause().stop();
        game.start();
        idleUntil(() -> Collections.frequency(activeEvents(), OPEN_AD_SHOWN) == 3);
        LanvotecApplication.config.isAutoOpenAd = false;
    }

    @Test
    public void aBannerShowsOnceLoadedAndClearBannerRemovesIt() {
        LanvotecApplication.CreateBanner(320, 50, true, 10, 0);
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // CreateBanner adds its container as the last child of the content view, with the banner
        // inside.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof IronSourceBannerLayout);
        // The banner stays invisible until its ad loads.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);

        LanvotecApplication.ClearBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void offerwallsCreditWhatTheFirstVisitEarnsWhenTheyCloseAndNothingWithoutAnIncrease() {
        // At start, each offerwall's balance is asked for once and kept as the baseline.
        idleUntil(() -> "0".equals(DataUtils.getData("Ironsource_Balance")) && "0".equals(DataUtils.getData("Tagjoy_Balance")));
        List<Integer> credited = new ArrayList<>();
        // Raises IronSource's balance to 15, above the stored baseline of 0.
        IronSource.addOfferwallCredits(15);
        LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.IRONSOURCE,
                () -> LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.IRONSOURCE, credited::add));
        idleUntil(() -> credited.size() == 1);

        // The Tapjoy placement is requested once Tapjoy is connected, on a timer.
        Tapjoy.earnCurrency(30);
        AtomicInteger closed = new AtomicInteger();
        // Tapjoy is shown again on each round until one close has happened, since it only opens
        // once its placement is ready. After that close, closed stops further shows.
        idleUntil(() -> {
            if (closed.get() == 0) {
                LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.TAPJOY, () -> {
                    closed.incrementAndGet();
                    LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.TAPJOY, credited::add);
                });
            }
            return credited.size() == 2;
        });
        // Each credit is the rise over the stored balance: 15 - 0 and 30 - 0.
        assertEquals("[15, 30]", credited.toString());
        assertTrue(activeEvents().contains("type=OW&name=tapjoy&value=30&am=30"));

        // With no new earnings, a second query finds no rise and calls nothing.
        LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.IRONSOURCE, credited::add);
        LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.TAPJOY, credited::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, credited.size());
    }
}
