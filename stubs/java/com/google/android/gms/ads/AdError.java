// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad error with code and message (the stand-in never fails).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
