/*
 * The callback that init calls with the attribution data; GameActivity keeps what it receives.
 */
package com.lanvotec.sdk;

public interface OnLanvotecInitedListener {
    void onLanvotecInited(LanvotecData data);
}
