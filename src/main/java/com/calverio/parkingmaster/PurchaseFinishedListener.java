/*
 * Handles the end of a purchase flow. A failure shows a toast. A success is passed to
 * billingHelper.consume, with the activity's billingListener as the callback, when its SKU is one
 * of the four ruby IDs.
 */
package com.calverio.parkingmaster;

import com.calverio.parkingmaster.util.IabResult;
import com.calverio.parkingmaster.util.Purchase;

class PurchaseFinishedListener implements com.calverio.parkingmaster.util.PurchaseFinishedListener {
    final GameActivity activity;

    PurchaseFinishedListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        if(result.isFailure()) {
            this.activity.showToast(this.activity.getString(2130968638));
        } else {
            // A successful purchase with any other SKU is neither consumed nor reported to the
            // player.
            if(purchase.getSku().equals("parkingmaster.ruby200")) {
                this.activity.billingHelper.consume(purchase, this.activity.billingListener);
            }

            if(purchase.getSku().equals("parkingmaster.ruby500")) {
                this.activity.billingHelper.consume(purchase, this.activity.billingListener);
            }

            if(purchase.getSku().equals("parkingmaster.ruby1000")) {
                this.activity.billingHelper.consume(purchase, this.activity.billingListener);
            }

            if(purchase.getSku().equals("parkingmaster.ruby2000")) {
                this.activity.billingHelper.consume(purchase, this.activity.billingListener);
            }

        }
    }
}
