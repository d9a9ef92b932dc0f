/*
 * Stand-in for Google Play services' PendingResult: the stand-in services answer at once, so the
 * result is already there and is handed to the callback as soon as one is set.
 */
package com.google.android.gms.common.api;

/**
 * A result that a callback can be given.
 */
public final class PendingResult<R> {
    final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
