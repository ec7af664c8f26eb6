package com.facebook;

import android.content.Intent;

/**
 * Stand-in for Facebook's CallbackManager (not served): hands an activity result to the sign-in
 * callback registered for its request code.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
