package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Stand-in for Google Play services' GoogleSignInAccount (not served): the signed-in account's id,
 * name, email and picture.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** getId. */
    public String a() {
        return id;
    }

    /** getEmail. */
    public String b() {
        return email;
    }

    /** getDisplayName. */
    public String d() {
        return displayName;
    }

    /** getPhotoUrl. */
    public Uri e() {
        return photoUrl;
    }
}
