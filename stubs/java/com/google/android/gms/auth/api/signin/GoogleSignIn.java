// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): no Google screen; the sign-in result Intent
// carries the account as plain String extras "id" (account id) and "idToken" (its id token). A result without "id"
// (or none at all) is a cancelled sign-in. The account signed in last is kept for the process until signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_ID_TOKEN = "idToken";
    private static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastSignedIn = null;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored, so requestIdToken has no effect; the token comes only from the
        // result Intent.
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInAccount account;
        if (data != null && data.getStringExtra(EXTRA_ID) != null) {
            account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN));
            lastSignedIn = account;
        } else {
            account = null;
        }
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (account != null) {
                    return account;
                }
                ApiException e = new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled"));
                if (exceptionType.isInstance(e)) {
                    throw exceptionType.cast(e);
                }
                // The real Task wraps a failure of another type in RuntimeExecutionException, not
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        };
    }
}
