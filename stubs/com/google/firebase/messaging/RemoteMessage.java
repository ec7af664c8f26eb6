package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (not served): a data message, with its sender and data map.
 */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    /** A data message carries none. */
    public Object getNotification() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }
}
