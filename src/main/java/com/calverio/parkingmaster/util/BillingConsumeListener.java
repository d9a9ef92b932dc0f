package com.calverio.parkingmaster.util;

/**
 * Told the result of consuming a purchase.
 */
public interface BillingConsumeListener {
    /**
     * Called before BillingHelper.consume returns, on the same thread.
     */
    void onConsumeFinished(Purchase purchase, IabResult result);
}
