package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Google Play services' sign-in storage (not served): holds the account of the last
 * successful sign-in.
 */
public final class l {
    private static final l instance = new l();
    static GoogleSignInAccount account;

    /** getInstance. */
    public static l a(Context context) {
        return instance;
    }

    /** getSavedDefaultGoogleSignInAccount. */
    public GoogleSignInAccount b() {
        return account;
    }
}
