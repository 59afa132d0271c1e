// Stand-in for the Facebook SDK (com.facebook.login): no Facebook screen; the login is started with
// startActivityForResult(new Intent("com.facebook.LOGIN"), 64206), and its result Intent carries the token as plain
// String extras "user_id" (Facebook user id) and "token" (access token). A result without both is a cancelled login.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are not used here.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    // Called by CallbackManager.onActivityResult: handles the login's result, ignores other request codes.
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        // resultCode is not checked: a result with both extras succeeds even if it is not
        // RESULT_OK, and onError is never called, unlike the SDK.
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (userId == null || token == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        AccessToken accessToken = new AccessToken(token, userId);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
