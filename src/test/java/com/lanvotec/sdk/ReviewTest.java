/*
 * Checks that GGAppReview leads to the review flow being launched, seen as a line logged under the
 * ReviewManager tag.
 */
package com.lanvotec.sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ReviewTest extends GameTestBase {
    @Test
    public void theReviewFlowIsRequestedThenLaunched() {
        LanvotecApplication.GGAppReview();
        // The review stand-in logs each launch.
        idleUntil(() -> !ShadowLog.getLogsForTag("ReviewManager").isEmpty());
    }
}
