/*
 * Stand-in for Google Mobile Ads' AdListener: the ad events a banner reports.
 */
package com.google.android.gms.ads;

/**
 * Told of a banner's ad events; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
