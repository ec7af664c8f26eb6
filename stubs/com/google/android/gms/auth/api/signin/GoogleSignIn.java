package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.net.Uri;

/**
 * Stand-in for Google Play services' GoogleSignIn (not served), a plain sign-in stand-in. The
 * sign-in screen (GoogleSignInClient.SIGN_IN_ACTION) is answered by the host; its result hands back
 * the account set with setAccount, or reports the sign-in cancelled when none is set.
 */
public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Sets the account that sign-in hands back (host hook for tests and the launcher). */
    public static void setAccount(String id, String name, String email, String photoUrl) {
        account = new GoogleSignInAccount(id, name, email, photoUrl == null ? null : Uri.parse(photoUrl));
    }

    /** The account that sign-in hands back, or null. */
    public static GoogleSignInAccount getAccount() {
        return account;
    }
}
