/*
 * Checks device helpers: vibration, the app's version code, manifest meta-data lookup, random ids
 * and the advertising id fetched in test mode.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class DeviceTest extends GameTestBase {
    @Test
    public void vibratorPlaysThePatternOnce() {
        long[] pattern = {0, 200, 100, 300};
        LanvotecApplication.Vibrator(pattern);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
        // A repeat of -1 means the pattern plays once without repeating.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void theAppsVersionAMissingMetaDataKeyAndARandomId() {
        assertEquals(1, LanvotecApplication.getAPPVersionCode());
        assertEquals("isappkey01", LanvotecApplication.get_meta_data(RuntimeEnvironment.getApplication(), "appkey"));
        // A key missing from the manifest gives an empty string rather than null.
        assertEquals("", LanvotecApplication.get_meta_data(RuntimeEnvironment.getApplication(), "no_such_key"));
        // The random id is 16 decimal digits.
        assertTrue(LanvotecApplication.getRandomIdByUUId().matches("\\d{16}"));
    }

    @Test
    public void testModeGetsTheAdvertisingId() throws Exception {
        // testid is private, so it is read by reflection.
        Field testid = LanvotecApplication.class.getDeclaredField("testid");
        testid.setAccessible(true);
        LanvotecApplication.setTestMode();
        // setTestMode fetches the id in the background, so the test waits until it is set.
        idleUntil(() -> {
            try {
                return testid.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // 36 characters of hex digits and dashes, the form of a UUID.
        assertTrue(((String) testid.get(null)).matches("[0-9a-f-]{36}"));
    }
}
