package com.torletor.customer;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the analytics tracker that the screens report to.
 */
public class TorletorCustomer extends Application {
    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker, which every later call
     * shares.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
