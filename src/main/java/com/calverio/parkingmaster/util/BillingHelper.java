package com.calverio.parkingmaster.util;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.StoreStandIn;

/**
 * Talks to the billing store and hands each answer to the given listener, on the caller's thread.
 */
public class BillingHelper {
    /**
     * IabResult.isSuccess compares against this, so the store's own OK code is the only success.
     */
    public static final int RESULT_OK = StoreStandIn.RESULT_OK;

    final Context context;

    public BillingHelper(Context context) {
        this.context = context;
    }

    public void startSetup(SetupListener listener) {
        // The listener runs before startSetup returns, with whatever code the store gave.
        int response = StoreStandIn.isBillingSupported(context.getPackageName());
        listener.onSetupFinished(new IabResult(response));
    }

    public void queryInventory(BillingEventListener listener) {
        Inventory inventory = new Inventory();
        // Each owned SKU becomes one Purchase; a SKU listed twice keeps one entry in Inventory's
        // map.
        for (String sku : StoreStandIn.getOwnedSkus()) {
            inventory.addPurchase(new Purchase(sku));
        }
        // Always reported OK: reading the owned list has no failure code to pass on.
        listener.onInventoryReceived(new IabResult(RESULT_OK), inventory);
    }

    /**
     * The store has no purchase screen to show, so requestCode names no activity result here.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        int response = StoreStandIn.buy(sku);
        if (response == RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(response), new Purchase(sku));
        } else {
            // Any code other than OK passes no purchase, so listeners must check for null.
            listener.onPurchaseFinished(new IabResult(response), null);
        }
    }

    public void consume(Purchase purchase, BillingConsumeListener listener) {
        // purchase must not be null; only its SKU is sent to the store.
        int response = StoreStandIn.consume(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(response));
    }
}
