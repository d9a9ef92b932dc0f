/*
 * Stand-in for Google Play services' ResultCallback: receives the result of a PendingResult.
 */
package com.google.android.gms.common.api;

/**
 * Called with the result once it is ready.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
