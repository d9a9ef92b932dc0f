package com.calverio.parkingmaster.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store reported in one inventory query, by SKU.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        // Keyed by SKU: a second purchase of the same SKU replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * Null when the SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
