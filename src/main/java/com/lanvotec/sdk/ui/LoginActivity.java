/*
 * Presents a login dialog offering Google and Facebook sign-in and forwards the provider's
 * credentials to the platform login. Each path ends in LanvotecApplication.UserLogin: Google sends
 * the account id and id token with provider code "2", Facebook sends the user id and access token
 * with "1". When the platform replies with code 1, the stored LanvotecApplication._loginCallback
 * receives the result, is cleared and the activity finishes. Google results return through
 * onActivityResult under request code 0x63. The same method forwards every result to the Facebook
 * CallbackManager, whose handler onCreate registers either at once or after the Facebook SDK
 * finishes initialising.
 */
package com.lanvotec.sdk.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.OkApplication;
import com.lanvotec.sdk.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    public String TAG = "LoginActivity";
    private static final int RESULT_PROFILE_ACTIVITY = 1;
    private static final int RESULT_POSTS_ACTIVITY = 2;
    private static final int RESULT_PERMISSIONS_ACTIVITY = 3;

    /**
     * Created in onCreate before either button can start a login; onActivityResult dereferences it
     * for every result, and FacebookLogin registers the Facebook handler on it.
     */
    private CallbackManager _fbCallback = null;
    /**
     * Built in onCreate from the google_client_id manifest value; its sign-in intent is what the
     * Google button launches.
     */
    private GoogleSignInClient mGoogleSignInClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the shared _loginCanClose flag is set, a touch outside the dialog finishes the
        // activity without any login result.
        if(LanvotecApplication._loginCanClose){
            //点击外部 关闭登录窗口
            setFinishOnTouchOutside(true);
        }

        setContentView(R.layout.activity_userlogin);

        //Google
        Application oApp = OkApplication.get();
        String google_cid = LanvotecApplication.get_meta_data(oApp,"google_client_id");
        // An empty client id is only logged here; the sign-in options are still built with it.
        if (TextUtils.isEmpty(google_cid)){
            Log.e(TAG,"google_client_id is empty");
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(google_cid).build();

        mGoogleSignInClient = GoogleSignIn.getClient(this,gso);
        GoogleSignIn.getLastSignedInAccount(this);

        Button btnGoogle = (Button) findViewById(R.id.btnGoogle);
        btnGoogle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // 0x63 is the request code that onActivityResult matches to recognise the Google
                // sign-in result.
                startActivityForResult(signInIntent,0x63);
            }
        });

        //FB
        _fbCallback = CallbackManager.Factory.create();
        // FacebookLogin needs an initialised SDK, so when it is not yet initialised, registration
        // runs inside the initialisation callback; otherwise it runs immediately.
        if(!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(oApp,new FacebookSdk.InitializeCallback() {
                @Override public void onInitialized() {
                    FacebookLogin();
                }
            });
        }else{
            FacebookLogin();
        }

        Button btnFacebook = (Button) findViewById(R.id.btnFacebook);
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fbId = LanvotecApplication.get_meta_data(OkApplication.get(),"com.facebook.sdk.ApplicationId");
                // The Facebook app id is read from manifest meta-data on each tap; when it is
                // empty, a warning is logged and no login starts.
                if(TextUtils.isEmpty(fbId)){
                    Log.w(TAG,"com.facebook.sdk.ApplicationId is Empty");
                    return;
                }
                // Asks only for public_profile; the outcome comes back through onActivityResult to
                // _fbCallback and from there to the handler registered in FacebookLogin.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
            }
        });
    }


    /**
     * Registers the handler that turns a Facebook login into a platform login. On success, the
     * user id and token are passed to UserLogin with provider code "1". Only a reply with code 1
     * while a _loginCallback is pending reaches the caller; the field is then set to null, so a
     * repeated success cannot fire it twice, and the activity closes. Any other code, a cancel or
     * an error leaves the dialog open; errors are only logged.
     */
    private void FacebookLogin(){
        LoginManager.getInstance().registerCallback(_fbCallback,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String accessToken = loginResult.getAccessToken().getToken();
                        LanvotecApplication.UserLogin(loginResult.getAccessToken().getUserId(), accessToken, "1",
                                new LanvotecApplication.LoginCallback() {
                                    @Override
                                    public void onResult(boolean bTrace, com.lanvotec.sdk.LoginResult result) {
                                        if(result.code == 1){
                                            if(LanvotecApplication._loginCallback != null){
                                                LanvotecApplication._loginCallback.onResult(true,result);
                                                LanvotecApplication._loginCallback = null;
                                                finish();
                                            }
                                        }
                                    }}
                        );
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(TAG,exception.toString());
                    }
                });
    }

    private void RequestFBInfo(){
        Bundle bundle = new Bundle();
        bundle.putString("fields","id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if(object != null){
                            try {
                                JSONObject fbUser = new JSONObject();
                                fbUser.put("id",object.getString("id"));
                                fbUser.put("name",object.getString("name"));
                                if(object.has("gender")){
                                    fbUser.put("gender",object.getString("gender"));
                                }
                                if(object.has("age_range")){
                                    fbUser.put("age_range",object.getString("age_range"));
                                }

                                JSONObject picture = object.optJSONObject("picture");
                                if(picture != null){
                                    JSONObject data = picture.optJSONObject("data");
                                    if(data != null){
                                        fbUser.put("icon",data.getString("url"));
                                    }
                                }
                                Log.d(TAG, "RequestFBInfo: "+object.toString());
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        } } });
        request.setParameters(bundle);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_PROFILE_ACTIVITY) {

        } else if (requestCode == RESULT_POSTS_ACTIVITY) {

        } else if (requestCode == RESULT_PERMISSIONS_ACTIVITY) {

        } else if (requestCode == 0x63) {
            // getResult throws ApiException when sign-in fails or is cancelled, and the catch
            // below logs the status code and message. On success, the account id and id token go
            // to UserLogin with provider code "2", under the same single-fire, finish-on-code-1
            // rule as Facebook.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount acct = task.getResult(ApiException.class);

                LanvotecApplication.UserLogin(acct.getId(), acct.getIdToken(), "2",
                        new LanvotecApplication.LoginCallback() {
                            @Override
                            public void onResult(boolean bTrace, com.lanvotec.sdk.LoginResult result) {
                                if(result.code == 1){
                                    if(LanvotecApplication._loginCallback != null){
                                        LanvotecApplication._loginCallback.onResult(true,result);
                                        LanvotecApplication._loginCallback = null;
                                        finish();
                                    }
                                }
                            }
                        });
            } catch (ApiException e) {
                Log.e(TAG,"google signInResult:failed code=" + e.getStatusCode() +" "+e.getStatus().getStatusMessage());
            }
        }
        // Runs for every request code, including 0x63, so the Facebook CallbackManager sees each
        // result and acts only on its own login requests.
        _fbCallback.onActivityResult(requestCode, resultCode, data);
    }
}
