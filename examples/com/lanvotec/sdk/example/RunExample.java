/*
 * Drives the example app from start to end. It builds GameActivity, pumps the main looper until
 * init has filled GameActivity.inited, and prints that data. It then takes the intent that
 * ShowDebugger started and builds the debug screen from it. Robolectric only records the
 * activities an app starts, so each screen has to be built here by hand.
 */
package com.lanvotec.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecData;
import com.lanvotec.sdk.ui.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the game under Robolectric, the host here: the game starts the SDK, prints what init hands
 * over, then opens the SDK's debug screen and prints its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game.class)
public class RunExample {
    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(GameActivity.class).setup();
        // At most 1500 rounds of a looper idle and a 20 ms sleep, so the wait is bounded at about
        // 30 seconds.
        for (int i = 0; i < 1500 && GameActivity.inited == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        LanvotecData data = GameActivity.inited;
        System.out.println("init: adid=" + data.adid + " network=" + data.network + " adgroup=" + data.adgroup
                + " creative=" + data.creative + " is_organic=" + data.is_organic);

        LanvotecApplication.ShowDebugger();
        // The intent that ShowDebugger recorded; building from it hands the screen whatever extras
        // it carries.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        printButtons(debug.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints the text of every Button in child order; other
     * leaf views are skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
