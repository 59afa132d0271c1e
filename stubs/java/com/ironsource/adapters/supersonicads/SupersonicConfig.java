// Stand-in for the IronSource Supersonic adapter config (com.ironsource.adapters.supersonicads): keeps the client-side callbacks flag.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();

    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        // Only stored; the real SDK uses it to turn on client-side offerwall credit callbacks.
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
