/*
 * Opens the SDK's debug screen through ShowDebugger and presses each of its buttons in turn. For
 * each it checks the visible effect: banners, ads, offerwalls, review, purchases, consent page,
 * login and the mediation debugger.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DebugScreenTest extends GameTestBase {
    /**
     * Every button the screen must have; each is checked to be a Button before any is pressed.
     */
    private static final int[] BUTTONS = {R.id.banner, R.id.login, R.id.login2, R.id.openad, R.id.offerwallironsource,
            R.id.offerwalltapjoy, R.id.ggreview, R.id.googlepay, R.id.googleorder, R.id.gdprtest, R.id.debuglogin,
            R.id.debuglogout, R.id.meddebuger};

    @Test
    public void showDebuggerOpensTheScreenAndEachButtonReachesItsJob() {
        LanvotecApplication.ShowDebugger();
        DebugActivity debug = (DebugActivity) start(DebugActivity.class);
        TextView msg = debug.findViewById(R.id.txtMsg);
        for (int id : BUTTONS) {
            assertTrue(debug.findViewById(id) instanceof Button);
        }

        // The first press creates a banner and enters level F1; the second clears it and passes
        // level 1.
        press(debug, R.id.banner);
        ViewGroup content = debug.findViewById(android.R.id.content);
        ViewGroup banners = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(banners.getChildAt(0) instanceof IronSourceBannerLayout);
        assertTrue(activeEvents().contains("type=LEVEL&name=F1&value=ENTER"));
        press(debug, R.id.banner);
        assertEquals(0, banners.getChildCount());
        assertTrue(activeEvents().stream().anyMatch(e -> e.startsWith("type=LEVEL&name=1&value=PASS&am=")));

        press(debug, R.id.login);
        idleUntil(() -> ShadowToast.showedToast("发放奖励"));
        // The message field then shows the ad's impression data string.
        idleUntil(() -> msg.getText().toString().equals(LanvotecApplication.impDataStr));

        press(debug, R.id.login2);
        idleUntil(() -> ShadowToast.showedToast("插屏广告关闭"));

        // The open ad needs the entry config's id first.
        idleUntil(() -> LanvotecApplication.openadid != null);
        press(debug, R.id.openad);
        idleUntil(() -> activeEvents().stream().anyMatch(e -> e.startsWith("type=AD&name=OpenAd&adt=OpenAd&value=ENTER")));

        press(debug, R.id.offerwallironsource);
        idleUntil(() -> ShadowToast.showedToast("IRONSOURCE积分墙关闭"));
        // Tapjoy is pressed on each round, as its offerwall only opens once its placement is
        // ready.
        idleUntil(() -> {
            press(debug, R.id.offerwalltapjoy);
            return ShadowToast.showedToast("TAPJOY积分墙关闭");
        });

        press(debug, R.id.ggreview);
        // The review request shows only as a log under the ReviewManager tag.
        idleUntil(() -> !ShadowLog.getLogsForTag("ReviewManager").isEmpty());

        // Its product is one that the server keeps unconsumed, so the order query delivers it again.
        BillingClient.payNextFlow();
        press(debug, R.id.googlepay);
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("谷歌内购,订单发货："));
        // The order query then delivers the same product again, shown by its own toast prefix.
        press(debug, R.id.googleorder);
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("谷歌订单查询,补单发货："));

        press(debug, R.id.gdprtest);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        press(debug, R.id.debuglogin);
        // debuglogin only starts LoginActivity, which is built here from that intent.
        LoginActivity login = (LoginActivity) start(LoginActivity.class);
        login.findViewById(R.id.btnGoogle).performClick();
        // The Google sign-in result comes back with an id and a token, and the server login then
        // succeeds with code 1.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "google-7").putExtra("idToken", "google-token"));
        idleUntil(() -> ShadowLog.getLogsForTag("DebugActivity").stream().anyMatch(l -> l.msg.startsWith(" login success 1")));
        assertTrue(LanvotecApplication.CheckLogin());
        press(debug, R.id.debuglogout);
        // Logout clears the login at once, with no wait.
        assertFalse(LanvotecApplication.CheckLogin());

        press(debug, R.id.meddebuger);
        AlertDialog debugger = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(debugger.isShowing());
        // The mediation debugger shows as a dialog with this title.
        assertEquals("MAX Mediation Debugger", shadowOf(debugger).getTitle().toString());
    }

    /**
     * Takes the next activity the app started, checks that it targets the expected class and
     * builds it from that intent, so its extras reach it.
     */
    private static Activity start(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void press(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }
}
