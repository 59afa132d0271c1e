/*
 * Hands the game's Application to the SDK in onCreate, before any activity is created.
 */
package com.lanvotec.sdk.example;

import android.app.Application;

import com.lanvotec.sdk.OkApplication;

/**
 * The game's Application: it hands itself to the SDK once, at start.
 */
public class Game extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OkApplication.init(this);
    }
}
