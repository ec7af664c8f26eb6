package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Google Play services' sign-in Storage (not served): holds the account of the last
 * successful sign-in.
 */
public final class Storage {
    private static final Storage instance = new Storage();
    static GoogleSignInAccount account;

    public static Storage getInstance(Context context) {
        return instance;
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return account;
    }
}
