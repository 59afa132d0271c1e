// Stand-in for the AnyThink SDK (com.anythink.core.api): answer of the GDPR consent page (0 agreed, 1 refused).
package com.anythink.core.api;

public interface ATGDPRAuthCallback {
    void onAuthResult(int level);

    void onPageLoadFail();
}
