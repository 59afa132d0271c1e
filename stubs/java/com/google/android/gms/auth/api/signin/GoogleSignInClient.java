// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): gives the sign-in screen's Intent and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    // The sign-in screen is not rebuilt here; its result Intent is described in GoogleSignIn.
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    public void signOut() {
        // This returns nothing; the real signOut returns a Task<Void>.
        GoogleSignIn.lastSignedIn = null;
    }
}
