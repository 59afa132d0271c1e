/*
 * Runs the game under a French locale, which counts as EU traffic, with a refusal already saved.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "fr-rFR")
public class ConsentKeptTest extends GameTestBase {
    @Before
    @Override
    public void startGame() {
        // The user refused at an earlier start of the game.
        DataUtils.saveData("isAgree", "0");
        // The answer has to be stored before the game starts, as start decides whether to ask.
        super.startGame();
    }

    @Test
    public void euTrafficWithAnEarlierAnswerIsNotAskedAgain() {
        assertNull(ShadowAlertDialog.getLatestDialog());
        // The saved refusal is handed to both networks as false consent.
        assertEquals(Boolean.FALSE, IronSource.consent);
        assertEquals(Boolean.FALSE, AppLovinPrivacySettings.userConsent);
    }
}
