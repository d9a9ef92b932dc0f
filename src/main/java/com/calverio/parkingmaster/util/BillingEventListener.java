package com.calverio.parkingmaster.util;

/**
 * Told the result of an inventory query.
 */
public interface BillingEventListener {
    /**
     * Called before queryInventory returns; the result shown there is always OK.
     */
    void onInventoryReceived(IabResult result, Inventory inventory);
}
