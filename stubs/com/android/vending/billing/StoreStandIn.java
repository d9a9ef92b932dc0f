/*
 * Stand-in for the Google Play in-app billing service (com.android.vending.billing): it answers
 * unpaid. Billing is supported, no pack is owned and every purchase flow fails; only a test's own
 * ownForTest call makes the store own a pack, which a consume then removes.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The store's answers, as the in-app billing response codes.
 */
public final class StoreStandIn {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    static final Set<String> owned = new LinkedHashSet<>();

    private StoreStandIn() {
    }

    /**
     * Makes the store own the pack, as if it had been paid for outside the game.
     */
    public static void ownForTest(String sku) {
        owned.add(sku);
    }

    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    public static List<String> getOwnedSkus() {
        return new ArrayList<>(owned);
    }

    /**
     * No payment is ever made, so the flow ends as if the user backed out of it.
     */
    public static int buy(String sku) {
        return RESULT_USER_CANCELED;
    }

    public static int consume(String sku) {
        return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
