// Stand-in for the AnyThink SDK (com.anythink.core.api): whether the device counts as EU traffic.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEu);

    void onErrorCallback(String error);
}
