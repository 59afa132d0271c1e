/*
 * Starts SDK init from the first screen's onCreate and keeps the attribution data the listener
 * later receives in a static field that callers can poll.
 */
package com.lanvotec.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecData;
import com.lanvotec.sdk.OnLanvotecInitedListener;

/**
 * The game's first screen: it starts the SDK and keeps the data that init hands over.
 */
public class GameActivity extends Activity {
    public static LanvotecData inited = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every create, so a poller waits for this init's answer rather than a stale
        // one from an earlier screen.
        inited = null;
        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                inited = data;
            }
        });
    }
}
