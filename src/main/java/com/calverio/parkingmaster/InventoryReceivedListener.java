/*
 * Handles the inventory query result by consuming any of the four ruby purchases the inventory
 * still holds. Each consume goes through the activity's billingHelper, with billingListener as the
 * callback. A failed query does nothing.
 */
package com.calverio.parkingmaster;

import com.calverio.parkingmaster.util.BillingEventListener;
import com.calverio.parkingmaster.util.IabResult;
import com.calverio.parkingmaster.util.Inventory;

class InventoryReceivedListener implements BillingEventListener {
    final GameActivity activity;

    InventoryReceivedListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onInventoryReceived(IabResult result, Inventory inventory) {
        if(!result.isFailure()) {
            // Each SKU is checked on its own, so several leftover purchases are all consumed, each
            // by a separate consume call.
            if(inventory.getPurchase("parkingmaster.ruby200") != null) {
                this.activity.billingHelper.consume(inventory.getPurchase("parkingmaster.ruby200"), this.activity.billingListener);
            }

            if(inventory.getPurchase("parkingmaster.ruby500") != null) {
                this.activity.billingHelper.consume(inventory.getPurchase("parkingmaster.ruby500"), this.activity.billingListener);
            }

            if(inventory.getPurchase("parkingmaster.ruby1000") != null) {
                this.activity.billingHelper.consume(inventory.getPurchase("parkingmaster.ruby1000"), this.activity.billingListener);
            }

            if(inventory.getPurchase("parkingmaster.ruby2000") != null) {
                this.activity.billingHelper.consume(inventory.getPurchase("parkingmaster.ruby2000"), this.activity.billingListener);
            }

        }
    }
}
