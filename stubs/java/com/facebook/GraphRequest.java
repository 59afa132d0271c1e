// Stand-in for the Facebook SDK (com.facebook): a Graph API request; there is no Graph server, so it answers no data.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        // The access token is ignored here; the SDK sends it with the /me request.
        return new GraphRequest(callback);
    }

    // Nothing is sent, so the parameters are not kept.
    public void setParameters(Bundle parameters) {
    }

    // Calls back (posted) with a null object.
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(null, new GraphResponse());
                }
            }
        });
    }
}
