package com.calverio.parkingmaster.util;

/**
 * A pack the store reports as bought and not yet consumed.
 */
public class Purchase {
    /**
     * Only the SKU is kept, so two purchases of one pack cannot be told apart.
     */
    final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
