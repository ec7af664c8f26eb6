package com.facebook;

/**
 * Stand-in for Facebook's FacebookCallback (not served): told of a finished sign-in, or of a
 * cancelled one.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    /**
     * Has an empty default here; Facebook's interface also declares onError and gives no defaults.
     */
    default void onCancel() {
    }
}
