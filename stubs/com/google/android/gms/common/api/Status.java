/*
 * Stand-in for Google Play services' Status: a status code, where 0 and below mean success.
 */
package com.google.android.gms.common.api;

/**
 * The outcome of a call to a Play service.
 */
public final class Status {
    public static final int SUCCESS = 0;

    final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }
}
