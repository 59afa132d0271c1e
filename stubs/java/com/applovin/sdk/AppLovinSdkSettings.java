// Stand-in for the AppLovin SDK (com.applovin.sdk): settings object that keeps the logging and mute flags.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    /**
     * Both flags are only stored; nothing in these stubs reads them, so logging and mute change
     * nothing.
     */
    private boolean verboseLogging;
    private boolean muted;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
