/*
 * Checks what the game receives once the SDK is up: the attribution data in GameActivity.inited,
 * with missing fields filled in, and no consent handed to IronSource. It also checks that a later
 * GetInitState call reports the same adid.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.example.GameActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class InitTest extends GameTestBase {
    @Test
    public void initHandsOverTheAttributionOnceTheAdSdksStarted() {
        LanvotecData data = GameActivity.inited;
        assertFalse(data.adid.isEmpty());
        assertEquals("Organic", data.network);
        assertTrue(data.is_organic);
        // Missing attribution fields become "0".
        assertEquals("0", data.adgroup);
        assertEquals("0", data.creative);
        // Outside the EU no consent is handed to the ad networks.
        assertNull(IronSource.consent);

        // GetInitState answers through a callback that may come on a later looper pass, so the
        // answer is caught in a reference and waited for.
        AtomicReference<LanvotecData> state = new AtomicReference<>();
        LanvotecApplication.GetInitState(state::set);
        idleUntil(() -> state.get() != null);
        assertEquals(data.adid, state.get().adid);
    }
}
