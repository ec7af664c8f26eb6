package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' GoogleSignInOptions (not served): the stand-in's sign-in always
 * hands back id, name, email and picture, so the options hold nothing.
 */
public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /** requestEmail. */
        public Builder b() {
            return this;
        }

        /** build. */
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions();
        }
    }
}
