/*
 * Stand-in for Google Play services' GoogleApiClient: connect() connects at once, with no sign-in
 * and no network; the stand-in services refuse calls while it is not connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * The connection that calls to the Play services go through.
 */
public class GoogleApiClient {
    boolean connected;

    public GoogleApiClient(Context context) {
    }

    public void connect() {
        // Real connect finishes later, asynchronously.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
