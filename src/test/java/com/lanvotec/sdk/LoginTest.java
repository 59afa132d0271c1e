/*
 * Tests the login flows. ShowLogin starts LoginActivity, whose Google and Facebook buttons start a
 * sign-in activity for a result. The test answers that activity, and the SDK then logs in, calls
 * back with a LoginResult and finishes the screen. Every callback appends its result to one list
 * in order, so each test reads results by call index. Also covered are the kept session, logout,
 * guest login, a refused login and closing the screen by an outside touch.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.lanvotec.sdk.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginTest extends GameTestBase {
    /**
     * Results arrive in callback order. The list is synchronized because idleUntil reads it while
     * callbacks add to it.
     */
    private final List<LoginResult> results = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void showLoginOpensTheScreenWhoseGoogleResultLogsInAndClosesItThenTheKeptSessionLogsInWithoutIt() {
        LoginActivity login = openLoginScreen(false);
        login.findViewById(R.id.btnGoogle).performClick();
        answer(login, new Intent().putExtra("id", "google-100").putExtra("idToken", "google-token"));
        idleUntil(login::isFinishing);
        // The tests treat code 1 as success; the refused login below checks for any other code.
        assertEquals(1, results.get(0).code);

        // Empties the record of started activities, so the check below sees only what the second
        // ShowLogin starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LanvotecApplication.ShowLogin(false, (success, result) -> results.add(result));
        idleUntil(() -> results.size() == 2);
        assertEquals(results.get(0).uid, results.get(1).uid);
        // With a kept session, ShowLogin answers with the same uid and starts no LoginActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(LanvotecApplication.CheckLogin());
        LanvotecApplication.LoginOut();
        assertFalse(LanvotecApplication.CheckLogin());
    }

    @Test
    public void theFacebookResultLogsInAndClosesTheScreen() {
        LoginActivity login = openLoginScreen(false);
        login.findViewById(R.id.btnFacebook).performClick();
        answer(login, new Intent().putExtra("user_id", "facebook-100").putExtra("token", "facebook-token"));
        idleUntil(login::isFinishing);
        assertEquals(1, results.get(0).code);
        assertTrue(LanvotecApplication.CheckLogin());
        LanvotecApplication.LoginOut();
    }

    @Test
    public void aTouchOutsideClosesTheScreenOnlyWhereShowLoginAllowsIt() {
        LoginActivity kept = openLoginScreen(false);
        touchOutside(kept);
        // With canClose false the outside touch is ignored and the screen stays open.
        assertFalse(kept.isFinishing());

        LoginActivity closable = openLoginScreen(true);
        touchOutside(closable);
        assertTrue(closable.isFinishing());
    }

    @Test
    public void aGuestKeepsItsSdkUserAndTheServerRefusesAGoogleLoginWithoutToken() {
        LanvotecApplication.GuestLogin((success, result) -> results.add(result));
        idleUntil(() -> results.size() == 1);
        LanvotecApplication.GuestLogin((success, result) -> results.add(result));
        idleUntil(() -> results.size() == 2);
        assertEquals(1, results.get(0).code);
        assertEquals(results.get(0).uid, results.get(1).uid);

        // With an empty second argument the server refuses: the code is not 1 and the result
        // carries an error message.
        LanvotecApplication.UserLogin("google-100", "", "2", (success, result) -> results.add(result));
        idleUntil(() -> results.size() == 3);
        assertNotEquals(1, results.get(2).code);
        assertFalse(results.get(2).error.isEmpty());
    }

    /**
     * ShowLogin only records an Intent for LoginActivity; Robolectric does not launch it. So the
     * Intent is taken and the Activity is built from it, and the looper is then run so its
     * start-up work completes.
     */
    private LoginActivity openLoginScreen(boolean canClose) {
        LanvotecApplication.ShowLogin(canClose, (success, result) -> results.add(result));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(login.getMainLooper()).idle();
        return login;
    }

    private static void touchOutside(LoginActivity login) {
        // ACTION_OUTSIDE is the event Android sends for a touch outside a window. LoginActivity
        // decides from ShowLogin's canClose whether to finish.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    }

    /** The sign-in screen that the button opened answers with the user's account. */
    private static void answer(LoginActivity login, Intent account) {
        // Takes the request the button started and delivers RESULT_OK with the given extras back
        // to LoginActivity, as the real sign-in screen would.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account);
    }
}
