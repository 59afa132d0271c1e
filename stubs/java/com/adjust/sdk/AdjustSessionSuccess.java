// Stand-in for the Adjust SDK (com.adjust.sdk): response data telling that a session was tracked.
package com.adjust.sdk;

/**
 * Carries no data here, unlike Adjust's, which has message and adid.
 */
public class AdjustSessionSuccess {
}
