package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's AccessToken (not served): the token of a finished sign-in, holding the
 * signed-in user's profile (id, name, email, picture) that a "me" request answers with.
 */
public class AccessToken {
    private static AccessToken current;
    final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** The stand-in's tokens do not expire. */
    public boolean isExpired() {
        return false;
    }
}
