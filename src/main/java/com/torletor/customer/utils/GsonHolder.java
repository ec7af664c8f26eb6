package com.torletor.customer.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Eager singleton holding the one Gson the app shares.
 */
public final class GsonHolder {
    private static final Gson instance;

    private GsonHolder() {
    }

    public static Gson getInstance() {
        return instance;
    }

    static {
        instance = new GsonBuilder().create();
    }
}
