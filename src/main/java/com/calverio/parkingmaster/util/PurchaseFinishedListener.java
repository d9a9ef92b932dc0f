package com.calverio.parkingmaster.util;

/**
 * Told the end of a purchase flow. The purchase is null on failure.
 */
public interface PurchaseFinishedListener {
    /**
     * Called before launchPurchaseFlow returns, on the caller's thread.
     */
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
