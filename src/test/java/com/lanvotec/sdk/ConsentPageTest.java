/*
 * Runs under a German locale with no saved answer, so starting the game shows the consent page;
 * accepting it is saved and passed on.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

@Config(qualifiers = "de-rDE")
public class ConsentPageTest extends GameTestBase {
    @Test
    public void euTrafficWithNoAnswerYetIsAskedAndTheAnswerIsSavedAndHandedOn() {
        AtomicReference<Boolean> told = new AtomicReference<>();
        // Set after start but before the click, since the callback is only called once the user
        // answers.
        LanvotecApplication.mGDPRAuthCallback = told::set;
        AlertDialog page = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button saves 1; the check waits for that before reading the networks'
        // consent.
        idleUntil(() -> "1".equals(DataUtils.getData("isAgree")));
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertEquals(Boolean.TRUE, AppLovinPrivacySettings.userConsent);
        assertEquals(Boolean.TRUE, told.get());
    }
}
