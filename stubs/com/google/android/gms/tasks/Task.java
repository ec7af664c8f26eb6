package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task (not served): a finished task holding its result or the
 * exception it failed with.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            // Google's wraps it in RuntimeExecutionException instead.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
