package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (not served): a plain sign-in stand-in that needs no
 * set-up, so initialising it does nothing.
 */
public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
