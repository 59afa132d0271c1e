// Stand-in for the Adjust SDK (com.adjust.sdk): callback the config hands to Adjust.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
