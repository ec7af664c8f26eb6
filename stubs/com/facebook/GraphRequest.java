package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's GraphRequest (not served): a "me" request answered from the signed-in
 * user that the access token holds, with no network.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The answer carries id, name, email and picture whatever fields are asked. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        // Calls back at once, unlike Facebook's, which answers asynchronously.
        callback.onCompleted(accessToken.user, new GraphResponse(accessToken.user));
    }
}
