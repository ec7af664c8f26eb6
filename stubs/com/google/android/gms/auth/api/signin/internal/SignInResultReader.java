package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' sign-in result reader (not served): reads the answer of the
 * sign-in screen. With no answer there is no result; otherwise the host's account, stored as the
 * signed-in one, or a cancelled status (12501) when the host has set none.
 */
public final class SignInResultReader {

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account = GoogleSignIn.getAccount();
        if (account == null) {
            return new GoogleSignInResult(null, new Status(12501));
        }
        Storage.account = account;
        return new GoogleSignInResult(account, new Status(0));
    }
}
