// Stand-in for Play Core in-app review (com.google.android.play.core.review): the token for showing one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
