/*
 * After billing setup succeeds, starts an inventory query whose result goes to the activity's
 * inventoryListener. A failed setup or a null billingHelper skips the query.
 */
package com.calverio.parkingmaster;

import com.calverio.parkingmaster.util.IabResult;
import com.calverio.parkingmaster.util.SetupListener;

class SetupFinishedListener implements SetupListener {
    final GameActivity activity;

    SetupFinishedListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if(result.isSuccess() && this.activity.billingHelper != null) {
            this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
        }

    }
}
