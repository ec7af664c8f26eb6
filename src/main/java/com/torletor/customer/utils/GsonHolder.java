package com.torletor.customer.utils;

import com.google.gson.GsonBuilder;

/**
 * Eager singleton; the instance holds no state.
 */
public final class GsonHolder {
    private static final GsonHolder instance = new GsonHolder();

    private GsonHolder() {
    }

    public static GsonHolder getInstance() {
        return instance;
    }

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The built Gson is discarded and nothing is stored.
        gsonBuilder.create();
    }
}
