package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException (not served): a failed call, named by its status.
 */
public class ApiException extends Exception {

    public ApiException(Status status) {
        // Keeps only the text; Google's keeps the status for getStatusCode.
        super(status.toString());
    }
}
