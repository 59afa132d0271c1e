// Stand-in for the Adjust SDK (com.adjust.sdk): response data telling that an event failed to track.
package com.adjust.sdk;

/**
 * Carries no data here, unlike Adjust's, which has message and adid.
 */
public class AdjustEventFailure {
}
