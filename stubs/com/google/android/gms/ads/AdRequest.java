/*
 * Stand-in for Google Mobile Ads' AdRequest: an empty request, and the no-fill error code.
 */
package com.google.android.gms.ads;

/**
 * A request for an ad.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    /**
     * Builds a request.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
