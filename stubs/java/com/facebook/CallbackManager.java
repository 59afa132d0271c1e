// Stand-in for the Facebook SDK (com.facebook): routes an activity's results to the Facebook login (LoginManager).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {
    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // True when the result was the Facebook login's; other request codes are left alone.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
