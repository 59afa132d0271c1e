// Stand-in for the Facebook SDK (com.facebook): the Facebook token of the logged-in user, kept for the process.
package com.facebook;

public class AccessToken {
    private static AccessToken current = null;

    private final String token;
    private final String userId;

    // Built by LoginManager from a login result (see LoginManager's top comment).
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    // Set by a successful login, cleared (null) by LoginManager.logOut().
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
