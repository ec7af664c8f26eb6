package com.torletor.customer.helper;

import com.torletor.customer.activity.HomeActivity;

/**
 * Holds the HomeActivity that the fragments of the drawer are attached to.
 */
public final class ActivityHelper {
    /**
     * Static, so the activity stays held after it is destroyed, until attach is called again.
     */
    private static HomeActivity activity;

    private ActivityHelper() {
    }

    /**
     * Replaces any activity held before; null is stored as given.
     */
    public static void attach(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
