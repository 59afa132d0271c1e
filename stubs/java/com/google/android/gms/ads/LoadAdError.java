// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the error of a failed ad load (the stand-in never fails).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    LoadAdError(int code, String message) {
        super(code, message);
    }
}
