package com.google.android.gms.common.api;

import java.io.Serializable;

/**
 * Stand-in for Google Play services' Status (not served): the status code of a call, 0 or less on
 * success.
 */
public class Status implements Serializable {
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
